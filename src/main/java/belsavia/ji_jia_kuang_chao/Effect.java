/*
 * Short-lived visual effects such as hit sparks, explosions, pickup markers and money pop-ups.
 * initEffect resets a reusable instance and picks its animation tables by type. On each call,
 * paint first re-anchors some types to the player sprite in Engine, then subtracts the Map offsets
 * and draws an image, a money label or an animation frame. paint reads index but never advances
 * it.
 */
package belsavia.ji_jia_kuang_chao;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Effect {
	byte type;
	short w, h;
	float x, y;
	// 起始位置,跟随主角的特效作为相对偏移使用
	float startX, startY;
	int imgIndex[][];
	short frameData[][];
	short clipData[][];
	float sx, sy;
	byte dir;
	byte index, index2;
	int num;

	public void initEffect(byte type, float x, float y, byte dir, int num) {
		this.type = type;
		this.x = x;
		this.startX = this.x;
		this.y = y;
		this.startY = this.y;
		this.dir = dir;
		index = 0;
		index2 = 0;
		// num is read only by type 13, which shows it as the money amount.
		this.num = num;

		// Each listed case zeroes w and h; types 7 and 13 get no animation tables, since paint
		// draws them without any.
		switch (type) {
		case 8:
			w = h = 0;
			imgIndex = Data.EF_IMG_HIT;
			frameData = Data.EF_F_HIT;
			clipData = Data.EF_C_HIT;
			break;
		case 9:
			w = h = 0;
			imgIndex = Data.EF_IMG_HIT2;
			frameData = Data.EF_F_HIT2;
			clipData = Data.EF_C_HIT2;
			break;
		case 10:
			w = h = 0;
			imgIndex = Data.EF_IMG_HIT3;
			frameData = Data.EF_F_HIT3;
			clipData = Data.EF_C_HIT3;
			break;
		case 4:
			w = h = 0;
			imgIndex = Data.EF_IMG_WEAPON_03;
			frameData = Data.EF_F_WEAPON_03;
			clipData = Data.EF_C_WEAPON_03;
			break;
		case 2:
			w = h = 0;
			imgIndex = Data.EF_IMG_WEAPON_04;
			frameData = Data.EF_F_WEAPON_04;
			clipData = Data.EF_C_WEAPON_04;
			break;
		case 11:
			w = h = 0;
			imgIndex = Data.EF_IMG_WEAPON_03_2;
			frameData = Data.EF_F_WEAPON_03_2;
			clipData = Data.EF_C_WEAPON_03_2;
			break;
		case 3:
			w = h = 0;
			imgIndex = Data.EF_IMG_DEAD_BOOM;
			frameData = Data.EF_F_DEAD_BOOM;
			clipData = Data.EF_C_DEAD_BOOM;
			break;
		case 5:
			w = h = 0;
			imgIndex = Data.EF_IMG_DANKE;
			frameData = Data.EF_F_DANKE;
			clipData = Data.EF_C_DANKE;
			break;
		case 12:
			w = h = 0;
			imgIndex = Data.EF_IMG_GET_ITEM;
			frameData = Data.EF_F_GET_ITEM;
			clipData = Data.EF_C_GET_ITEM;
			break;
		case 6:
			w = h = 0;
			imgIndex = Data.EF_IMG_SUPERWEAPON;
			frameData = Data.EF_F_SUPERWEAPON;
			clipData = Data.EF_C_SUPERWEAPON;
			break;
		case 14:
			w = h = 0;
			imgIndex = Data.EF_IMG_MENU;
			frameData = Data.EF_F_MENU;
			clipData = Data.EF_C_MENU;
			break;
		case 15:
			w = h = 0;
			imgIndex = Data.EF_IMG_LOADING;
			frameData = Data.EF_F_LOADING;
			clipData = Data.EF_C_LOADING;
			break;
		case 7:
			w = h = 0;
			break;
		case 13:
			w = h = 0;
		}
	}

	public void paint(Canvas canvas, Paint paint) {
		// For types 4 and 11, startX and startY act as an offset from the sprite, so the effect
		// follows the player; an offset of (10, -20) with the sprite at (100, 200) draws at (110,
		// 180).
		if (type == 4 || type == 11) {
			x = Engine.sprite.x + startX;
			y = Engine.sprite.y + startY;
		} else if (type == 7) {
			// Type 7 moves down 30 units on every paint call, so its speed depends on how often
			// paint runs.
			y = y + 30;
		} else if (type == 10) {
			// Type 10 is pinned to the sprite's front edge in its shooting direction, half the
			// sprite's height up; with a sprite w of 40 and dir 0, x is the sprite's x minus 20.
			dir = Engine.sprite.shootDir;
			x = Engine.sprite.x + (dir == 0 ? -Engine.sprite.w / 2 : Engine.sprite.w / 2);
			y = Engine.sprite.y - Engine.sprite.h / 2;
		} else if (type == 12) {
			x = Engine.sprite.x;
			y = Engine.sprite.y - Engine.sprite.h / 2;
		} else if (type == 13) {
			x = Engine.sprite.x;
			y = Engine.sprite.y - Engine.sprite.h;
		}
		sx = x - Map.setOffX;
		sy = y - Map.setOffY;
		// Type 7 draws one fixed image onto GameCanvas.buffercanvas, mirrored by dir.
		if (type == 7) {
			GameTools.drawImage(GameCanvas.buffercanvas, GameCanvas.gamepaint, GameTools.IMG_EFFECT_14, sx, sy, dir == 0 ? GameTools.QY_HORIZONTAL
					: GameTools.QY_TRANS, GameTools.QY_HV);
		} else if (type == 13) {
			// 金钱获得提示,随 index 上移
			GameTools.drawString(GameCanvas.buffercanvas, GameCanvas.gamepaint, "+$", 0xffc700, (int) (sx - 5), (int) (sy - index * 2 + GameTools.FONT_SIZE), GameTools.QY_RB);
			GameTools.drawString(GameCanvas.buffercanvas, GameCanvas.gamepaint, num + "", 0xffc700, (int) (sx + 5), (int) (sy - index * 2 + GameTools.FONT_SIZE), GameTools.QY_BOTTOM);
		} else {
			// All other types draw their current animation frame, mirrored when dir is 0.
			GameTools.drawRoleFrame(canvas, paint, imgIndex, sx, sy, index, clipData, frameData, GameTools.QY_HV, dir == 0);
		}
	}

}
