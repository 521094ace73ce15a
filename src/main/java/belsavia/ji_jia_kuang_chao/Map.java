/*
 * Tracks the camera for a scrolling level through the static offsets setOffX and setOffY, which
 * Item also reads, and draws the level's background layers. moveScreen steps the horizontal offset
 * toward keeping the player at a fixed screen column and clamps it to the map. moveBg shifts two
 * pipe positions, and drawBg and drawRoad paint the sky strip, tiled ground and animated tiles
 * relative to the offsets. Constructing a Map resets both offsets to zero.
 */
package belsavia.ji_jia_kuang_chao;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Map {
	/* 地图类型 */
	static byte mapType;

	/* 地图世界宽 */
	public static int mapWidth;
	/* 地图世界高 */
	public static int mapHeight;

	/* 窗口偏移量 */
	public static float setOffX;
	public static float setOffY;

	/**
	 * With half the screen width here, both scroll directions hold the player at the screen
	 * centre.
	 */
	int posX = GameTools.SCREEN_WIDTH / 2;

	/* 管道的X位置 */
	static int[] startX = new int[2];
	static int gifIndex;

	/* 背景动画帧数据 */
	static short[][] c_bg = { { 0, 0, 0, 27, 31, },
			{ 1, 0, 0, 27, 31, },
			{ 2, 0, 0, 27, 31, }, 
			};
	static short[][] f_bg = { { 0, 0, 9, }, { 1, 0, 9, }, { 2, 0, 9, },
			 };

	public Map(byte mapType, int mapW, int mapH) {
		Map.mapType = mapType;
		mapWidth = mapW;
		mapHeight = mapH;

		setOffY = 0;
		setOffX = 0;
	}

	/**
	 * 根据主角位置移动屏幕
	 * 
	 * @param playerX
	 *            主角X的世界坐标
	 * @param playerY
	 *            主角Y的世界坐标
	 * @param dir
	 *            移动的方向 -1无效 0向右 1向左
	 * @param speed
	 *            屏幕移动的速度
	 */
	public void moveScreen(float playerX, float playerY, byte dir, byte speed) {
		if (dir != -1) {
			if (dir == 0) {
				// Snap when the player is within one step of the target. For example, with a 480
				// px screen, setOffX 100, playerX 345 and speed 5, the gap |345 - 340| is 5, so
				// setOffX becomes 105.
				if (Math.abs(playerX - (setOffX + GameTools.SCREEN_WIDTH - posX)) <= speed)
					setOffX = playerX - (GameTools.SCREEN_WIDTH - posX);
				else if (playerX - setOffX < GameTools.SCREEN_WIDTH - posX)
					setOffX = setOffX - speed;
			} else {
				if (Math.abs(playerX - (posX + setOffX)) <= speed)
					setOffX = playerX - posX;
				else if (playerX - setOffX > posX)
					setOffX = setOffX + speed;
			}

			// The short casts drop fractions. min is applied last, so a map narrower than the
			// screen gives a negative offset.
			setOffX = (short) Math.max(setOffX, 0);
			setOffX = (short) Math.min(setOffX, mapWidth - GameTools.SCREEN_WIDTH);
		}

	}

	public void drawRoad(Canvas c, Paint p) {
		switch (mapType) {
		case 0:
			// The tile count rounds up. For example, a mapWidth of 2000 draws 2 tiles, covering
			// 2562 px.
			for (int i = 0; i < mapWidth / 1281 + 1; i++) {
				GameTools.drawImage(c, p, GameTools.IMG_MAP_00, -setOffX + i * 1281, -setOffY, GameTools.QY_TRANS,
						GameTools.QY_TOP);
			}
			break;
		case 1:
			for (int i = 0; i < mapWidth / 640 + 1; i++) {
				GameTools.drawImage(c, p, GameTools.IMG_MAP_01_00, -setOffX + i * 640, -setOffY, GameTools.QY_TRANS,
						GameTools.QY_TOP);
			}

			// 渲染管道
			GameTools.drawImage(c, p, GameTools.IMG_MAP_01_01, startX[0] - setOffX, 92 - setOffY, GameTools.QY_TRANS, GameTools.QY_HV);
			GameTools.drawImage(c, p, GameTools.IMG_MAP_01_02, startX[1] - setOffX, 60 - setOffY, GameTools.QY_TRANS,
					GameTools.QY_TH);

			for (int i = 0; i < mapWidth / 96 + 1; i++) {
				GameTools.drawImage(c, p, GameTools.IMG_MAP_01_03, -setOffX + i * 96, 184 - setOffY, GameTools.QY_TRANS,
						GameTools.QY_TOP);

				GameTools.drawRoleFrame(c, p, new int[][] { { GameTools.IMG_MAP_04_00 }, { GameTools.IMG_MAP_04_01 },
						{ GameTools.IMG_MAP_04_02 } }, -setOffX + i * 96 + 24, 184 - setOffY + 276,
						gifIndex, c_bg, f_bg, GameTools.QY_HV, false);
			}

			// The frame advances once per drawRoad call and wraps after the last f_bg row.
			if (++gifIndex > f_bg.length - 1) {
				gifIndex = 0;
			}
			break;
		}
	}

	public void moveBg() {
		switch (mapType) {
		case 1:
			if (GameCanvas.gameIndex % 4 == 0) {
				startX[0]--;
			}
			// A pipe that scrolls off the left of the view is moved ahead of the view's right
			// side.
			if (startX[0] <= setOffX - 60) {
				startX[0] = ((int) (setOffX + 914));
			}
			startX[1]--;
			if (startX[1] <= setOffX - 275) {
				startX[1] = ((int) (setOffX + 1129));
			}
			break;
		}
	}

	public void drawBg(Canvas c, Paint p) {
		// The strip scrolls at 30% of the camera speed, for parallax.
		GameTools.qy_fillRect(c, p, 0xbffe, -setOffX * 30 / 100, -setOffY,
				mapWidth, 80);
	}
}
