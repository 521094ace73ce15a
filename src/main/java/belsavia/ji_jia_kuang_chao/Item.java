/*
 * Holds one pickup's world position, size, facing and animation frame. initItem sets these and its
 * screen position from Map's scroll offsets, itemMove advances the frame, and paint recomputes the
 * screen position from the current offsets before drawing one sprite for type 0 or three for type
 * 1.
 */
package belsavia.ji_jia_kuang_chao;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Item {
	float x;
	float y;
	/**
	 * startX and startY keep the spawn point, while x and y hold the current world position.
	 */
	float startX;
	float startY;

	/**
	 * Screen coordinates are world coordinates minus Map.setOffX/setOffY; paint refreshes them so
	 * they follow scrolling.
	 */
	float sx;
	float sy;

	short w;
	short h;

	byte index;

	byte type;

	byte dir;// 0右1左

	/**
	 * 初始化道具的信息
	 * 
	 * @param type
	 *            道具的种类
	 * @param x
	 *            世界X坐标
	 * @param y
	 *            世界Y坐标
	 * @param dir
	 *            方向
	 */
	public void initItem(byte type, float x, float y, byte dir) {
		this.type = type;
		this.x = x;
		this.startX = x;

		this.y = y;
		this.startY = y;

		sx = x - Map.setOffX;
		sy = y - Map.setOffY;

		this.dir = dir;
		this.index = 0;
		// Type 0 is 30x36 and type 1 is 60x55; any other type keeps its previous w and h.
		switch (type) {
		case 0:
			w = 30;
			h = 36;
			break;
		case 1:
			w = 60;
			h = 55;
			break;
		}
	}

	/**
	 * 切换动画帧
	 */
	public void itemMove() {
		// Frames cycle 0..3, selecting images IMG_TOOL0 to IMG_TOOL3.
		index++;
		index %= 4;
	}

	/**
	 * 渲染道具
	 * 
	 * @param c
	 * @param p
	 */
	public void paint(Canvas c, Paint p) {
		sx = x - Map.setOffX;
		sy = y - Map.setOffY;

		if (type == 0) {
			GameTools.drawImage(c, p, GameTools.IMG_TOOL0 + index, sx, sy, dir == 0 ? GameTools.QY_HORIZONTAL : GameTools.QY_TRANS, GameTools.QY_BH);
		} else if (type == 1) {
			// Type 1 draws the same frame three times: once raised 19 px, and once each 15 px to
			// the left and right at the base height.
			GameTools.drawImage(c, p, GameTools.IMG_TOOL0 + index, sx, sy - 19, dir == 0 ? GameTools.QY_HORIZONTAL
					: GameTools.QY_TRANS, GameTools.QY_BH);
			GameTools.drawImage(c, p, GameTools.IMG_TOOL0 + index, sx - 15, sy, dir == 0 ? GameTools.QY_HORIZONTAL
					: GameTools.QY_TRANS, GameTools.QY_BH);
			GameTools.drawImage(c, p, GameTools.IMG_TOOL0 + index, sx + 15, sy, dir == 0 ? GameTools.QY_HORIZONTAL
					: GameTools.QY_TRANS, GameTools.QY_BH);
		}

	}
}
