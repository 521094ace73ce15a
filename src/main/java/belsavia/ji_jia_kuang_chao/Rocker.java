package belsavia.ji_jia_kuang_chao;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 虚拟摇杆. Type 0 is the move stick: a base circle with a knob that follows the finger. Type 1 is
 * the left/right switch: its left half sets dir 0 and its right half dir 1.
 */
public class Rocker {
	byte type;
	/* 摇杆底盘圆心与半径 */
	float RockerCircleX, RockerCircleY, RockerCircleR;
	/* 小摇杆圆心与半径 */
	float SmallRockerCircleX, SmallRockerCircleY, SmallRockerCircleR;
	/* 摇杆角度，-1为无输入 */
	int angle = -1;
	/* 小摇杆离圆心的距离 */
	int len;
	/* 方向 0左 1右 */
	byte dir;
	/* 手指相对圆心的弧度 */
	double rad;

	public Rocker(byte type, float x, float y, float r, float smallX,
			float smallY, float smallR, byte dir) {
		this.type = type;
		RockerCircleX = x;
		RockerCircleY = y;
		RockerCircleR = r;
		SmallRockerCircleX = smallX;
		SmallRockerCircleY = smallY;
		SmallRockerCircleR = smallR;
		this.dir = dir;
	}

	/**
	 * 圆心(x1, y1)指向触点(x2, y2)的弧度
	 */
	public double getRad(float x1, float y1, float x2, float y2) {
		return Math.atan2(y2 - y1, x2 - x1);
	}

	/**
	 * 小摇杆停在圆心(centerX, centerY)、半径R的圆周上rad弧度处
	 */
	public void getXY(float centerX, float centerY, float R, double rad) {
		SmallRockerCircleX = (float) (R * Math.cos(rad)) + centerX;
		SmallRockerCircleY = (float) (R * Math.sin(rad)) + centerY;
	}

	public void paint(Canvas c, Paint p) {
		p.setStyle(Paint.Style.FILL);
		if (type == 0) {
			GameTools.qy_drawCircle(c, p, 0x4a5a6a, RockerCircleX,
					RockerCircleY, RockerCircleR);
			GameTools.qy_drawCircle(c, p, angle == -1 ? 0xb0c4d8 : 0xffd54f,
					SmallRockerCircleX, SmallRockerCircleY, SmallRockerCircleR);
		} else {
			// 当前方向一侧高亮
			GameTools.qy_fillRect(c, p, dir == 0 ? 0xffd54f : 0x4a5a6a,
					RockerCircleX - RockerCircleR, RockerCircleY - 35,
					(int) RockerCircleR, 71);
			GameTools.qy_fillRect(c, p, dir == 1 ? 0xffd54f : 0x4a5a6a,
					RockerCircleX, RockerCircleY - 35, (int) RockerCircleR, 71);
			GameTools.drawString(c, p, "<", 0x000000,
					(int) (RockerCircleX - RockerCircleR / 2),
					(int) RockerCircleY + 8, GameTools.HCENTER);
			GameTools.drawString(c, p, ">", 0x000000,
					(int) (RockerCircleX + RockerCircleR / 2),
					(int) RockerCircleY + 8, GameTools.HCENTER);
		}
	}
}
