/*
 * Moves, animates and fires for the main character sprite, tracking its health and weapon state.
 * The constructor maps the starting data type to a weapon. changeData then points imgIndex,
 * frameData and clipData at the matching Data tables. Each tick, spriteMotion advances the frame
 * index of action st, steps x on run frames, fires on fixed frames and leaves a shot when its
 * cycle ends; spriteMove and pushed handle the rest of the movement with clamping, and paint draws
 * the frame. Much of this reads or writes static state in Engine: upgrades, bullet counts and the
 * damage window.
 */
package belsavia.ji_jia_kuang_chao;

import android.graphics.Canvas;
import android.graphics.Paint;

public class GameSprite {
	
	/**
	 * World position; movement clamps x to 0..Map.mapWidth and y to 200..385, and paint subtracts
	 * the map offset to get sx, sy.
	 */
	float x,y;
	float sx,sy;
	short w,h;
	/**
	 * Data set 0..8 passed to changeData; the constructor gives weapon 0 to types 0/2, 1 to 4/6, 2
	 * to 1/5 and 3 to 3/7.
	 */
	byte dataType;
	
	int [][]imgIndex;		// 图片ID数组
	short[][] frameData[];	// 每一个动作下面总共有多少帧
	short[] clipData[];
	
	/**
	 * Frame within frameData[st]; states 0, 1 and 4 wrap it to 0, states 2 and 3 end the shot
	 * instead.
	 */
	byte index;	// 动作下标
	/**
	 * 0 stand, 1 run, 2 shoot, 3 shoot while running, 5 death; spriteMove and pushed do not move
	 * the sprite in 4 or 5.
	 */
	byte st;	// 当前动作
	/**
	 * Set by spriteMove from the cosine sign: 0 left, 1 right, -1 when there is no horizontal
	 * component.
	 */
	byte dir;	// 当前方向
	/**
	 * Angle given to GameTools sine and cosine, whose results are scaled by 65536.
	 */
	int moveAngle;
	
	int hp;
	int hpMax;
	int def;	// 防御
	/**
	 * Loaded on frame 0 of a shot; setST starts a new shot only while it is 0.
	 */
	short shootCoolTime;	// 射击速度
	short injureTime;	// 当前受击时间
	byte spriteSpeed;
	
	/**
	 * 0 means facing left: bullet offsets go negative and paint mirrors the frame.
	 */
	byte shootDir;			// 射击方向，用于射击判断
	byte weaponType;	// 武器种类
	
	/**
	 * pushed adds pushFroceX and pushFroceY each call and clears them once pushFroceTime is 0.
	 */
	short pushFroceTime;
	int pushFroceX;
	int pushFroceY;
	
	/**
	 * While nonzero, reduceHp ignores all damage.
	 */
	short wdTime;
	float shootF;
	
	/**
	 * The dir argument becomes shootDir, while dir starts at 1.
	 */
	public GameSprite(float x, float y, byte dir, byte type){
		this.x = x;
		this.y = y;
		w = 64;
		h = 98;
		hpMax = 72 + Engine.up_hp;
		hp = hpMax;
		def = 0 + Engine.up_def;
		this.dir = 1;
		shootDir = dir;
		dataType = type;
		switch (dataType) {
		case 0:
		case 2:
			weaponType = 0;
			break;
		case 1:
		case 5:
			weaponType = 2;
			break;
		case 3:
		case 7:
			weaponType = 3;
			break;
		case 4:
		case 6:
			weaponType = 1;
			break;
		}
		shootCoolTime = 0;
		wdTime = 0;
		injureTime = 0;
		pushFroceTime = 0;
		
		// frameData must be set before spriteMotion or paint index into it.
		changeData(type);
		setST((byte)0);
	}
	
	/**
	 * Damage first accumulates in Engine.injureNum during a 5000 window; passing 20 sets wdTime to
	 * 3000, clears the window and spawns effect 10 ahead. The triggering hit still lands, since
	 * wdTime was tested on entry. Example: hits of 8, 8, 8 give 8, 16, 24, so the third triggers.
	 */
	public void reduceHp(int demage){
		
		if (hp > 0 && wdTime == 0) {
			
			if (Engine.injureTime == 0)
				Engine.injureTime = 5 * 1000;
			
			if (Engine.injureTime > 0) {
				Engine.injureNum += demage;
				
				if (Engine.injureNum > 20) {
					wdTime = 3 * 1000;
					Engine.injureNum = 0;
					Engine.injureTime = 0;
					Engine.addEffectToEffects((byte)10, x + (shootDir == 0 ? -w / 2 : w / 2), 
							y - h / 2, shootDir, 0);
				}
			}
			
			// Defence is subtracted with a floor of 1: demage 10, def 4 deals 6; def 12 deals 1.
			demage -= def;
			if (demage <= 0) {
				demage = 1;
			}
			
			if (demage > 0) {
				hp -= demage;
				injureTime = 6;
				
				// hp never goes below 0, and death switches to state 5 with its sound.
				if (hp <= 0) {
					hp = 0;
					setST((byte)5);
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_DEADBOOM);
				}
			}
		}
	}
	
	/**
	 * Shooting states need ammo for the current weapon or the unlimited flag, otherwise the
	 * request is ignored. Switching between 2 and 3 keeps index so a shot in progress continues. A
	 * fresh shot resets index only when shootCoolTime is 0, otherwise the sprite falls back to
	 * stand (for 2) or run (for 3). Any other state is set directly and restarts at frame 0.
	 */
	public void setST(byte st){
		
		if (st == 2) {
			if (Engine.bulletNum[weaponType] > 0 || Engine.hasBulletNoLimit[weaponType]) {
				if (this.st == 3) {
					this.st = st;
				} else {
					if (shootCoolTime == 0) {
						this.st = st;
						index = 0;
					} else if (this.st != 0) {
						this.st = 0;
						index = 0;
					}
				}
			}
		} else if (st == 3) {
			if (Engine.bulletNum[weaponType] > 0 || Engine.hasBulletNoLimit[weaponType]) {
				if (this.st == 2) {
					this.st = st;
				} else {
					if (shootCoolTime == 0) {
						this.st = st;
						index = 0;
					} else if (this.st != 1) {
						this.st = 1;
						index = 0;
					}
				}
			}
		} else {
			this.st = st;
			index = 0;
		}
	}
	
	/**
	 * 切枪
	 */
	public void changeWeapon(byte ID){
		// Choosing the current weapon does nothing. Otherwise dataType is picked from the current
		// one, and index and shootCoolTime reset without changing st.
		if (weaponType != ID) {	// 当武器不一样的时候
			weaponType = ID;
			switch (weaponType) {
			case 0:
				if (dataType == 1 || dataType == 4 || dataType == 5) {
					dataType = 0;
				} else if (dataType == 3 || dataType == 6 || dataType == 7) {
					dataType = 2;
				}
				break;

			case 1:
				if (dataType == 5 || dataType == 0 || dataType == 1) {
					dataType = 4;
				} else if (dataType == 7 || dataType == 2 || dataType == 3) {
					dataType = 6;
				}
				break;

			case 2:
				if (dataType == 0 || dataType == 2 || dataType == 3) {
					dataType = 1;
				} else if (dataType == 4 || dataType == 6 || dataType == 7) {
					dataType = 5;
				}
				break;

			case 3:
				if (dataType == 2 || dataType == 0 || dataType == 1) {
					dataType = 3;
				} else if (dataType == 6 || dataType == 4 || dataType == 5) {
					dataType = 7;
				}
				break;
			}
			
			index = 0;
			shootCoolTime = 0;
			changeData(dataType);
			GameCanvas.sound.startSoundPool(Sound.SOUND_E_CHANGEWEAPON);
		}
	}
	
	/**
	 * 切换数据
	 */
	public void changeData(byte type){
		// Each type also calls GameTools.removeBitmap on the three IMG_G entries not numbered like
		// its tables, or all four for type 8. Types outside 0..8 leave the tables unchanged.
		switch (type) {
		case 0:
			imgIndex = Data.S_IMG_INDEX01_01;
			frameData = Data.S_F_G01_01;
			clipData  = Data.S_C_G01_01;
			GameTools.removeBitmap(GameTools.IMG_G02);
			GameTools.removeBitmap(GameTools.IMG_G03);
			GameTools.removeBitmap(GameTools.IMG_G04);
			break;

		case 1:
			imgIndex = Data.S_IMG_INDEX01_02;
			frameData = Data.S_F_G01_02;
			clipData  = Data.S_C_G01_02;
			GameTools.removeBitmap(GameTools.IMG_G02);
			GameTools.removeBitmap(GameTools.IMG_G03);
			GameTools.removeBitmap(GameTools.IMG_G04);
			break;

		case 2:
			imgIndex = Data.S_IMG_INDEX02_01;
			frameData = Data.S_F_G02_01;
			clipData  = Data.S_C_G02_01;
			GameTools.removeBitmap(GameTools.IMG_G01);
			GameTools.removeBitmap(GameTools.IMG_G03);
			GameTools.removeBitmap(GameTools.IMG_G04);
			break;

		case 3:
			imgIndex = Data.S_IMG_INDEX02_02;
			frameData = Data.S_F_G02_02;
			clipData  = Data.S_C_G02_02;
			GameTools.removeBitmap(GameTools.IMG_G01);
			GameTools.removeBitmap(GameTools.IMG_G03);
			GameTools.removeBitmap(GameTools.IMG_G04);
			break;

		case 4:
			imgIndex = Data.S_IMG_INDEX03_01;
			frameData = Data.S_F_G03_01;
			clipData  = Data.S_C_G03_01;
			GameTools.removeBitmap(GameTools.IMG_G01);
			GameTools.removeBitmap(GameTools.IMG_G02);
			GameTools.removeBitmap(GameTools.IMG_G04);
			break;

		case 5:
			imgIndex = Data.S_IMG_INDEX03_02;
			frameData = Data.S_F_G03_02;
			clipData  = Data.S_C_G03_02;
			GameTools.removeBitmap(GameTools.IMG_G01);
			GameTools.removeBitmap(GameTools.IMG_G02);
			GameTools.removeBitmap(GameTools.IMG_G04);
			break;

		case 6:
			imgIndex = Data.S_IMG_INDEX04_01;
			frameData = Data.S_F_G04_01;
			clipData  = Data.S_C_G04_01;
			GameTools.removeBitmap(GameTools.IMG_G01);
			GameTools.removeBitmap(GameTools.IMG_G02);
			GameTools.removeBitmap(GameTools.IMG_G03);
			break;

		case 7:
			imgIndex = Data.S_IMG_INDEX04_02;
			frameData = Data.S_F_G04_02;
			clipData  = Data.S_C_G04_02;
			GameTools.removeBitmap(GameTools.IMG_G01);
			GameTools.removeBitmap(GameTools.IMG_G02);
			GameTools.removeBitmap(GameTools.IMG_G03);
			break;
			
		case 8:
			imgIndex = Data.S_IMG_INDEX05;
			frameData = Data.S_F_G05;
			clipData  = Data.S_C_G05;
			GameTools.removeBitmap(GameTools.IMG_G01);
			GameTools.removeBitmap(GameTools.IMG_G02);
			GameTools.removeBitmap(GameTools.IMG_G03);
			GameTools.removeBitmap(GameTools.IMG_G04);
			break;
		}
	}
	
	/**
	 * 主角动作
	 */
	public void spriteMotion(){
		int moveX = 0;
		
		switch (st) {
		case 0:	// 站立动作
			if (++index > frameData[st].length - 1)
				index = 0;
			break;
			
			
		case 1:	// 奔跑动作
			// Run frames 0..5 step 9, 7, 12, 7, 6, 12 plus Engine.up_speed, 53 per cycle with no
			// upgrade, signed by dir; frames 2 and 5 play the step sound.
			moveX = GameTools.cosineTimes65536(moveAngle);
			
			if (moveX != 0) {
				switch (index) {
				case 0:
					x += (dir == 0 ? -9 - Engine.up_speed : 9 + Engine.up_speed);
					break;

				case 1:
					x += (dir == 0 ? -7 - Engine.up_speed : 7 + Engine.up_speed);
					break;

				case 2:
					x += (dir == 0 ? -12 - Engine.up_speed : 12 + Engine.up_speed);
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_RUN);
					break;

				case 3:
					x += (dir == 0 ? -7 - Engine.up_speed : 7 + Engine.up_speed);
					break;

				case 4:
					x += (dir == 0 ? -6 - Engine.up_speed : 6 + Engine.up_speed);
					break;

				case 5:
					x += (dir == 0 ? -12 - Engine.up_speed : 12 + Engine.up_speed);
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_RUN);
					break;
				}
			}
			
			/** 碰到脚下的0类敌人时，敌人切换到状态3 */
			if (Engine.enemys != null) {
				// A type 0 enemy overlapping the 80 by 27 box centred on x just above y is
				// switched to state 3.
				for (int i = Engine.enemys.size() - 1; i >= 0; i--) {
					Enemy e = Engine.enemys.elementAt(i);
					if (e.type == 0 && Engine.spriteAttack(x - 40, y - 15, 80, 
							27, e)) {
						e.setST((byte)3);
						GameCanvas.sound.startSoundPool(Sound.SOUND_E_DEAD_ROBOT_0_0 + GameTools.nextInt(1));
					}
				}
			}
			
			if (++index > frameData[st].length - 1)
				index = 0;
			break;

		case 2:
		case 3:
			if (st == 3) {
				moveX = GameTools.cosineTimes65536(moveAngle);
				
				if (moveX != 0) {
					switch (index) {
					case 0:
						x += (dir == 0 ? -9 - Engine.up_speed : 9 + Engine.up_speed);
						break;

					case 1:
						x += (dir == 0 ? -7 - Engine.up_speed : 7 + Engine.up_speed);
						break;

					case 2:
						x += (dir == 0 ? -12 - Engine.up_speed : 12 + Engine.up_speed);
						GameCanvas.sound.startSoundPool(Sound.SOUND_E_RUN);
						break;

					case 3:
						x += (dir == 0 ? -7 - Engine.up_speed : 7 + Engine.up_speed);
						break;

					case 4:
						x += (dir == 0 ? -6 - Engine.up_speed : 6 + Engine.up_speed);
						break;

					case 5:
						x += (dir == 0 ? -12 - Engine.up_speed : 12 + Engine.up_speed);
						GameCanvas.sound.startSoundPool(Sound.SOUND_E_RUN);
						break;
					}
				}
			}
			
			// Cooldown is set once per shot: 6 or 4 ticks for weapons 0 and 1, and
			// GameTools.getFrame(1f) times 2 or times 1 for weapons 2 and 3.
			if (index == 0) {
				switch (weaponType) {
				case 0:
					shootCoolTime = 6;
					break;

				case 1:
					shootCoolTime = 4;
					break;

				case 2:
					shootCoolTime = (short)(GameTools.getFrame(1f) * 2);
					break;

				case 3:
					shootCoolTime = (short)(GameTools.getFrame(1f) * 1);
					break;
				}
			}
			
			switch (weaponType) {
			case 0:
				// Three bullets per cycle, on frames 1, 3 and 5, 85 ahead and 42 up.
				if (index == 1 || index == 3 || index == 5) {
					Engine.addBulletToBullets((byte) 0, x + (shootDir == 0 ? -85 : 85), y - 42, 0, 0, y,
							(byte) 0, shootDir);
					Engine.isDrawShootLine = true;
					
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_WEAPON0);
				}
				break;
				
			case 1:
				if (index == 1 || index == 3) {
					Engine.addBulletToBullets((byte) 1, x + (shootDir == 0 ? -105 : 105), y - 15 - GameTools.nextInt(2) * 10, 0,
							0, y, (byte) 0, shootDir);
					Engine.isDrawShootLine = true;
				}
				
				if (index == 0)
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_WEAPON1);
				break;

			case 2:
				if (index == 0)
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_WEAPON2);
				
				// Frame 5 spends one round and lays effect 11 plus 16 effect 4 segments 44 apart,
				// from offset 205 to 865.
				if (index == 5) {
					Engine.bulletNum[2] -= 1;
					Engine.addEffectToEffects((byte)11, (shootDir == 0 ? -140 : 140), -79, shootDir, 0);
					for (int i = 0; i < 16; i++) {
						Engine.addEffectToEffects((byte)4, (shootDir == 0 ? -205 - i * 44 : 205 + i * 44), -79, shootDir, 0);
					}
					Engine.isDrawShootLine = true;
				}
				
				// Frame 6 damages every enemy within 50 of y that overlaps a 710 by 65 box on the
				// facing side.
				if (index == 6) {
					if (Engine.enemys != null) {
						for (int i = Engine.enemys.size() - 1; i >= 0; i--) {
							Enemy e = Engine.enemys.elementAt(i);
							if (Math.abs(e.y - y) < 50) {
								if (Engine.spriteAttack(x + (shootDir == 0 ? -710 : 60), y - 113 , 710, 65, e)) {
									e.reduceHp(Data.B_POWER[2] + Engine.up_attack[2]);
									
									Engine.addEffectToEffects((byte) 9, e.x, e.y - e.h / 2, dir, 0);
								}
							}
						}
					}
				}
				break;
				
			case 3:
				if (index == 1) {
					Engine.addBulletToBullets((byte) 3, x + (shootDir == 0 ? -105 : 105), y - 82, 0, 0, y,
							(byte) 0, shootDir);
					Engine.addEffectToEffects((byte)5, x, y, shootDir, 0);
					Engine.isDrawShootLine = true;
					
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_WEAPON3);
				}
				break;
			}
			
			/** 边跑边射时，碰到脚下的0类敌人，敌人切换到状态3 */
			if (st == 3 && Engine.enemys != null) {
				for (int i = Engine.enemys.size() - 1; i >= 0; i--) {
					Enemy e = Engine.enemys.elementAt(i);
					if (e.type == 0 && Engine.spriteAttack(x - 40, y - 15, 80, 
							27, e)) {
						e.setST((byte)3);
						GameCanvas.sound.startSoundPool(Sound.SOUND_E_DEAD_ROBOT_0_0 + GameTools.nextInt(1));
					}
				}
			}
			
			// After the last frame, setST returns to stand or run, which also resets index.
			if (++index > frameData[st].length - 1)	// 攻击动作完成一遍后执行代码
				setST(st == 2 ? (byte)0 : (byte)1);
			break;
			
			
		case 4:
			// State 4 cycles over the standing action's frame count.
			if (++index > frameData[0].length - 1)
				index = 0;
			break;
			
			
		case 5:	// 死亡特效
			// Effect 3 is spawned on the first death tick, after which index keeps counting; paint
			// draws nothing in this state.
			if (index == 0)
				Engine.addEffectToEffects((byte)3, x, y, dir, 0);
			index++;
			break;
		}
	}
	
	public void spriteMove(){
		// Movement is fixed point: with spriteSpeed 8 and moveY 32768, (8 * 32768) >> 16 adds 4 to
		// y. Only y changes here; x moves in spriteMotion.
		int moveY = GameTools.sineTimes65536(moveAngle);
		int moveX = GameTools.cosineTimes65536(moveAngle);
		
		if (moveX < 0)
			dir = 0;
		else if (moveX > 0)
			dir = 1;
		else
			dir = -1;
		
		if (st != 4 && st != 5)
			this.y += ((spriteSpeed * moveY) >> 16);
		
		x = Math.max(0, x);
		x = Math.min(Map.mapWidth, x);
		
		this.y = Math.max(200, this.y);
		this.y = Math.min(385, this.y);
	}
	
	public void pushed(){
		if (st != 4 && st != 5) {
			x += pushFroceX;
			y += pushFroceY;
		}
		
		// The force is applied before this test, so the tick where pushFroceTime reaches 0 still
		// moves the sprite once.
		if (pushFroceTime == 0) {
			pushFroceX = pushFroceY = 0;
		}
		
		x = Math.max(0, x);
		x = Math.min(Map.mapWidth, x);
		
		y = Math.max(200, y);
		y = Math.min(385, y);
	}
	
	public void changeSpeed(){
		// Stand becomes run and shoot becomes run-and-shoot, the latter subject to setST's ammo
		// check.
		if (st == 0)
			setST((byte)1);
		else if (st == 2)
			setST((byte)3);
		
		// Speed per tick: if GameTools.getFrame(1f) gives 20 and up_speed is 0, 160 / 20 = 8.
		spriteSpeed = (byte)((160 + Engine.up_speed) / GameTools.getFrame(1f));
	}
	
	public void paint(Canvas g, Paint p){
		sx = x - Map.setOffX;
		sy = y - Map.setOffY;
		
		if (st == 5) {
			return;
		}
		// Out-of-range frames only print st and skip drawing for this tick.
		if (index > frameData[st].length - 1) {
			System.out.println("st : " + st);
		} else {
			// A rounded rectangle w + 10 wide spanning sy - 10 to sy + 20 is drawn before the
			// frame.
			GameTools.qy_drawRoundRect(g, p, 0, sx - w / 2 - 5,
					sy - 10, (int)(sx + w / 2 + 5), (int)sy + 20, 50);
			GameTools.drawRoleFrame(g, p, imgIndex, sx, sy, index, clipData, frameData[st],
					GameTools.QY_HV, shootDir == 0);
		}
	}
}
