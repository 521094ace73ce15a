/*
 * Projectiles for both sides. initBullet resets a reusable instance and takes its size, colour,
 * per-step speed and animation tables from its type. fly moves it one step along its path and
 * cycles its frame, and paint turns its world position into screen space by subtracting the Map
 * offsets before drawing. initBullet must run first, because fly and paint branch on the type and
 * use the tables it sets.
 */
package belsavia.ji_jia_kuang_chao;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 子弹的实体类
 */
public class Bullet {
	float x, y;
	// 发射起点,抛物线弹道使用
	float startX, startY;
	// 屏幕坐标
	float sx, sy;
	// source:玩家, 敌人
	byte camp;
	byte type;
	float speed;
	// 飞到哪
	float destX, destY;
	byte dir;
	int imgIndex[][];
	short frameData[][];
	short clipData[][];
	// 颜色
	int color;
	// 飞行角度
	int angle;
	short w, h;
	int index;
	short range;
	float lineY;

	/**
	 * initBullet,初始化 bullet
	 * 
	 * @param type
	 * @param x
	 * @param y
	 * @param destX
	 * @param destY
	 * @param lineY
	 * @param camp
	 * @param dir
	 */
	public void initBullet(byte type, float x, float y, float destX, float destY, float lineY, byte camp, byte dir) {
		this.type = type;
		this.x = x;
		this.startX = this.x;
		this.y = y;
		this.startY = this.y;
		this.destX = destX;
		this.destY = destY;
		this.lineY = lineY;
		this.camp = camp;
		this.dir = dir;

		// Range is read from a per-type table in Data indexed by type, so type must lie within
		// that table's bounds.
		range = Data.B_RANGE[type];
		// Speed is the distance moved per fly call; for example, type 0 moves 1.0 × 60 = 60 units
		// each step. Types 1, 2 and 5 set no animation tables here.
		switch (type) {
		case 0:
			w = h = 8;
			color = 0xffffff;
			speed = 1.0F * 60;
			imgIndex = Data.B_IMG_01;
			frameData = Data.B_F_ENEMY_0;
			clipData = Data.B_C_ENEMY_0;
			break;
		case 1:
			w = 40;
			h = 15;
			color = 0xffffff;
			speed = 1.5F * 60;
			break;
		case 2:
			w = h = 2;
			color = 0xffffff;
			speed = 1F * 60;
			break;
		case 3:
			w = 50;
			h = 10;
			color = 0xffffff;
			speed = 100.0F;
			imgIndex = Data.B_IMG_04;
			frameData = Data.B_F_04;
			clipData = Data.B_C_04;
			break;
		case 4:
			w = 152;
			h = 91;
			color = 0xff0000;
			speed = 20.0F;
			imgIndex = Data.B_IMG_SUPERWEAPON;
			frameData = Data.B_F_SUPERWEAPON;
			clipData = Data.B_C_SUPERWEAPON;
			break;
		case 5:
			w = h = 1;
			color = 0xff0000;
			speed = 20.0F;
			break;
		case 6:
			w = 15;
			h = 15;
			color = 0xff0000;
			speed = 20.0F;
			imgIndex = Data.B_IMG_ENEMY_3;
			frameData = Data.B_F_ENEMY_3;
			clipData = Data.B_C_ENEMY_3;
			break;
		case 7:
			w = h = 8;
			color = 0xffffff;
			speed = 20.0F;
			imgIndex = Data.B_IMG_ENEMY_0;
			frameData = Data.B_F_ENEMY_0;
			clipData = Data.B_C_ENEMY_0;
			break;
		case 8:
		case 10:
			w = 62;
			h = 140;
			color = 0xff0000;
			speed = 20.0F;
			imgIndex = Data.B_IMG_ENEMY_5;
			frameData = Data.B_F_ENEMY_5;
			clipData = Data.B_C_ENEMY_5;
			break;
		case 9:
			w = 50;
			h = 8;
			color = 0xff0000;
			speed = 20.0F;
			imgIndex = Data.B_IMG_ENEMY_7;
			frameData = Data.B_F_ENEMY_7;
			clipData = Data.B_C_ENEMY_7;
			break;
		}
		angle = 0;
		index = 0;
	}

	// 移动子弹并推进动画帧
	public void fly() {
		// Types 8, 10 and 4 stay where they were created. Type 6 moves sideways by speed and takes
		// its height from a parabola through the start and destination points. Every other type
		// moves sideways only, leftward when dir is 0.
		switch (this.type) {
		case 8:
			break;
		case 10:
		case 4:
			break;
		case 6:// 抛物线
			x += dir == 0 ? -speed : speed;
			y = GameTools.setLoctionParabola(startX, startY, destX, destY, x, 60);
			break;
		default:
			if (type != 8 && type != 10 && type != 4)
				x += dir == 0 ? -speed : speed;
			break;
		}
		// Loops the frame counter: with 4 frames, index runs 0, 1, 2, 3, 0.
		if (frameData != null) {
			index++;
			if (index > frameData.length - 1) {
				index = 0;
			}
		}
	}

	public void paint(Canvas canvas, Paint paint) {
		sx = x - Map.setOffX;
		sy = y - Map.setOffY;
		if (type == 1) {
			// Type 1 draws a single image onto GameCanvas.buffercanvas, mirrored according to dir.
			GameTools.drawImage(GameCanvas.buffercanvas, GameCanvas.gamepaint, GameTools.IMG_ZIDAN_02, sx, sy, dir == 0 ? GameTools.QY_HORIZONTAL
					: GameTools.QY_TRANS, GameTools.QY_HV);
		} else if (type == 0 || type == 3
				|| type == 6
				|| type == 7 || type == 8 || type == 10
				|| type == 9 || type == 4) {
			GameTools.drawRoleFrame(canvas, paint, imgIndex, sx, sy, index, clipData, frameData, GameTools.QY_HV, dir == 0);
		} else {
			// Types without an image are drawn as a solid w by h rectangle centred on the screen
			// position; an 8-wide bullet starts 4 pixels left of sx.
			GameTools.qy_fillRect(canvas, paint, color, sx - w / 2, sy - h / 2, w, h);
		}
	}

}
