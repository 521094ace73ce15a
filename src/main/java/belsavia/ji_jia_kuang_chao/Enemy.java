/*
 * Models one enemy robot: its per-type stats and sprite tables, how it steers toward or around the
 * player, and a small state machine that steps one animation frame per call. The constructor fills
 * stats by type and starts state 0. enemyMove picks a heading, sets the facing and clamps the
 * position. enemyMotion walks index through frameData[st] and, on chosen frames, moves the body,
 * hurts Engine.sprite, spawns bullets or effects, or pays score and gold. reduceHp moves the enemy
 * into state 3 when its hp runs out. Once state 4 is reached, enemyMotion has no branch for it and
 * enemyMove and paint return early.
 */
package belsavia.ji_jia_kuang_chao;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Enemy {
	/**
	 * st is the state: 0 loops its walk frames, 1 and 2 play once and fall back to 0, 3 plays the
	 * death frames, and 4 ends all activity. index is the frame within frameData[st], and index2
	 * counts replays of a whole animation.
	 */
	byte type, st, index, index2;
	/**
	 * sx and sy are the screen position, recomputed by paint from the map offset on every draw.
	 */
	float x, y, sx, sy;
	/**
	 * Headings come from GameTools.getAngle or GameTools.nextInt(0, 360). changeMoveAngleTime
	 * counts enemyMove calls so that a new heading is chosen at a fixed interval.
	 */
	int moveAngle, lastMoveAngle, changeMoveAngleTime;
	/**
	 * dir is 0 when the heading's cosine is negative and 1 otherwise. It mirrors every x offset
	 * and flips the sprite in paint.
	 */
	byte dir, form;
	boolean lockDest;
	byte pushFroceTime;
	/**
	 * enemyMove adds the push values to the position and zeroes them when pushFroceTime is 0.
	 */
	int pushFroceX, pushFroceY;
	short attackCoolTime;
	boolean canChangeForm;// 能切换形态
	boolean canRunAway;// 能否离开屏幕
	int hp, hpMax;
	// ---------------------------attribute-----------------------
	static final private byte[] ALLSPEED = new byte[] {
			(byte) (40 / GameTools.getFrame(1.0F)),
			(byte) (100 / GameTools.getFrame(1.0F)),
			(byte) (120 / GameTools.getFrame(1.0F)),
			(byte) (80 / GameTools.getFrame(1.0F)),
			(byte) (40 / GameTools.getFrame(1.0F)),
			(byte) (40 / GameTools.getFrame(1.0F)),
			(byte) (60 / GameTools.getFrame(1.0F)),
			(byte) (60 / GameTools.getFrame(1.0F)),
			(byte) (60 / GameTools.getFrame(1.0F)),
			(byte) (100 / GameTools.getFrame(1.0F)) };
	/**
	 * Starting hp, indexed by type; the constructor copies the matching entry into both hp and
	 * hpMax.
	 */
	private static final short[] ALLLIFE = new short[] { 1, 10, 30, 10, 30,
			150,100, 15,220,150};
	/**
	 * Scale for movement along the heading in enemyMove. Type 2 raises it to 32 during its state-1
	 * dash and restores ALLSPEED[type] on frame 5.
	 */
	byte enemySpeed;

	/**
	 * attack is split across the hits of a state-1 strike, and attack2 feeds the state-2 beam of
	 * types 6 and 9, divided by 7.
	 */
	int attack, attack2;
	// 攻击范围
	short w, h;
	int color;

	/**
	 * Each of the three tables is shared with other enemies of the same look; for example, type 7
	 * uses type 1's tables. frameData[st].length gives the number of frames in state st.
	 */
	int[][] imgIndex;
	short[][][] frameData;
	short[][] clipData;

	// --------------------------------------------------------------------------------------------------------
	public Enemy(byte type, byte form, float x, float y, byte dir,
			boolean canChangeForm, boolean canRunAway) {
		this.type = type;
		this.x = x;
		this.y = y;
		// The first heading points at the player, with a random vertical offset added to the
		// target.
		this.moveAngle = lastMoveAngle = GameTools.getAngle(
				(int) (Engine.sprite.x - x), (int) (Engine.sprite.y - 50 + GameTools
						.nextInt(100) - y));
		// The facing starts at 0 here; enemyMove recomputes it from the heading on its first call.
		this.dir = 0;
		this.form = form;
		this.lockDest = false;
		this.pushFroceTime = 0;
		// The cooldown starts at the number of frames in three seconds, as reported by
		// GameTools.getFrame.
		this.attackCoolTime = (short) GameTools.getFrame(3.0F);
		this.canChangeForm = canChangeForm;
		this.canRunAway = canRunAway;
		switch (type) {
		case 0:
			hpMax = hp = ALLLIFE[0];
			enemySpeed = ALLSPEED[0];
			attack = 1;
			attack2=1;
			w = 29;
			h = 24;
			color = 0x2400ff;
			imgIndex = Data.E_IMG_ROBOT_0;
			frameData = Data.E_F_ROBOT_0;
			clipData = Data.E_C_ROBOT_0;
			break;
		case 1:
			hpMax = hp = ALLLIFE[1];
			enemySpeed = ALLSPEED[1];
			attack = 5;
			attack2=5;
			w = 93;
			h = 88;
			color = 0x2400ff;
			imgIndex = Data.E_IMG_ROBOT_1;
			frameData = Data.E_F_ROBOT_1;
			clipData = Data.E_C_ROBOT_1;
			break;
		case 2:
			hpMax = hp = ALLLIFE[2];
			enemySpeed = ALLSPEED[2];
			attack = 10;
			attack2=10;
			w = 103;
			h = 92;
			color = 0x2400ff;
			imgIndex = Data.E_IMG_ROBOT_2;
			frameData = Data.E_F_ROBOT_2;
			clipData = Data.E_C_ROBOT_2;
			break;
		case 3:
			hpMax = hp = ALLLIFE[3];
			enemySpeed = ALLSPEED[3];
			attack = 2;
			attack2=2;
			w = 92;
			h = 74;
			color = 0x2400ff;
			imgIndex = Data.E_IMG_ROBOT_3;
			frameData = Data.E_F_ROBOT_3;
			clipData = Data.E_C_ROBOT_3;
			break;
		case 4:
			hpMax = hp = ALLLIFE[4];
			enemySpeed = ALLSPEED[4];
			attack = 2;
			attack2=2;
			w = 128;
			h = 66;
			color = 0x2400ff;
			imgIndex = Data.E_IMG_ROBOT_4;
			frameData = Data.E_F_ROBOT_4;
			clipData = Data.E_C_ROBOT_4;
			break;
		case 5:
			hpMax = hp = ALLLIFE[5];
			enemySpeed = ALLSPEED[5];
			attack = attack2 = 15;
			w = 198;
			h = 130;
			color = 0x2400ff;
			imgIndex = Data.E_IMG_ROBOT_5;
			frameData = Data.E_F_ROBOT_5;
			clipData = Data.E_C_ROBOT_5;
			break;
		case 7:
			hpMax = hp = ALLLIFE[7];
			enemySpeed = ALLSPEED[7];
			attack = 10;
			attack2 = 15;
			w = 93;
			h = 88;
			color = 0x2400ff;
			imgIndex = Data.E_IMG_ROBOT_1;
			frameData = Data.E_F_ROBOT_1;
			clipData = Data.E_C_ROBOT_1;
			break;
		case 8:
			hpMax = hp = ALLLIFE[8];
			enemySpeed = ALLSPEED[8];
			attack = 20;
			attack2 = 70;
			w = 198;
			h = 130;
			color = 0x2400ff;
			imgIndex = Data.E_IMG_ROBOT_5;
			frameData = Data.E_F_ROBOT_5;
			clipData = Data.E_C_ROBOT_5;
			break;
		}
		// Reset through setST so that state 0 begins at frame 0 with a zero replay count.
		setST((byte) 0);
	}

	/**
	 * Used only by copyEnemy, which then fills in every field itself.
	 */
	private Enemy() {
	}

	/**
	 * Both counters must be reset so the new state's animation starts from its first frame.
	 * Calling this with the current state restarts that animation.
	 */
	public void setST(byte st) {
		this.st = st;
		index = 0;
		index2 = 0;
	}

	/**
	 * Copies every instance field. imgIndex, frameData and clipData are array references, so the
	 * copy shares those tables with the original.
	 */
	public Enemy copyEnemy() {
		Enemy en = new Enemy();
		en.attack = this.attack;
		en.attack2 = this.attack2;
		en.attackCoolTime = this.attackCoolTime;
		en.canChangeForm = this.canChangeForm;
		en.canRunAway = this.canRunAway;
		en.changeMoveAngleTime = this.changeMoveAngleTime;
		en.clipData = this.clipData;
		en.color = this.color;
		en.dir = this.dir;
		en.enemySpeed = this.enemySpeed;
		en.form = this.form;
		en.frameData = this.frameData;
		en.h = this.h;
		en.hp = this.hp;
		en.hpMax = this.hpMax;
		en.imgIndex = this.imgIndex;
		en.index = this.index;
		en.index2 = this.index2;
		en.lastMoveAngle = this.lastMoveAngle;
		en.lockDest = this.lockDest;
		en.moveAngle = this.moveAngle;
		en.pushFroceTime = this.pushFroceTime;
		en.pushFroceX = this.pushFroceX;
		en.pushFroceY = this.pushFroceY;
		en.st = this.st;
		en.sx = this.sx;
		en.sy = this.sy;
		en.w = this.w;
		en.type = this.type;
		en.x = this.x;
		en.y = this.y;

		return en;
	}

	/**
	 * Damage counts only while hp is above 0, so hits on a dying enemy change nothing. For
	 * example, hp 10 hit for 12 gives -2, which is clamped to 0, switches to state 3 and plays a
	 * death sound chosen by type.
	 */
	public void reduceHp(int attack) {
		if (hp > 0) {
			hp -= attack;
			if (hp <= 0) {
				hp = 0;
				switch (type) {
				case 0:
					if (st != 3)
						setST((byte) 3);
					GameCanvas.sound.startSoundPool(GameTools.nextInt(1) + Sound.SOUND_E_DEAD_ROBOT_0_0);
					return;
				case 5:
				case 6:
				case 8:
				case 9:
					if (st != 3)
						setST((byte) 3);
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_DEADBOOM);
					return;
				default:
					if (st != 3)
						setST((byte) 3);
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_DEADBOOM2);
					return;
				}
			}
		}
	}

	/**
	 * Call this once per tick. Each call advances index by one frame, and the state and frame
	 * decide what happens on that tick.
	 */
	public void enemyMotion() {
		switch (st) {
		case 0:
			// In state 0 the body moves by a stride tied to the current walk frame, so the motion
			// matches the legs. No step is taken when the heading's cosine is exactly 0. For
			// example, type 0 on frame 2 facing left gives x -= 6.
			int cosB = GameTools.cosineTimes65536(moveAngle);
			if (cosB != 0) {
				switch (type) {
				case 0:
					switch (index) {
					case 0:
						this.x += dir == 0 ? -3 : 3;
						break;
					case 1:
						this.x += dir == 0 ? -3 : 3;
						break;
					case 2:
						this.x += dir == 0 ? -6 : 6;
						break;
					case 3:
						this.x += dir == 0 ? -4 : 4;
						break;
					}
					break;
				case 1:
				case 7:
					switch (index) {
					case 0:
						this.x += dir == 0 ? -12 : 12;
						break;
					case 1:
						this.x += dir == 0 ? -12 : 12;
						break;
					case 2:
						this.x += dir == 0 ? -6 : 6;
						break;
					case 3:
						this.x += dir == 0 ? -6 : 6;
						break;
					case 4:
						this.x += dir == 0 ? -8 : 8;
						break;
					case 5:
						this.x += dir == 0 ? -4 : 4;
						break;
					}
					break;
				case 3:
					switch (index) {
					case 2:
						this.x += dir == 0 ? -4 : 4;
						break;
					case 3:
						this.x += dir == 0 ? -9 : 9;
						break;
					case 4:
						this.x += dir == 0 ? -7 : 7;
						break;
					case 5:
						this.x += dir == 0 ? -5 : 5;
						break;
					case 7:
						this.x += dir == 0 ? -10 : 10;
						break;
					case 8:
						this.x += dir == 0 ? -8 : 8;
						break;
					case 10:
						this.x += dir == 0 ? -7 : 7;
						break;
					}
					break;
				case 4:
					switch (index) {
					case 0:
						this.x += dir == 0 ? -12 : 12;
						break;
					case 1:
						this.x += dir == 0 ? -0 : 0;
						break;
					case 2:
						this.x += dir == 0 ? -0 : 0;
						break;

					case 3:
						this.x += dir == 0 ? -8 : 8;
						break;
					case 4:
						this.x += dir == 0 ? -0 : 0;
						break;
					case 5:
						this.x += dir == 0 ? -9 : 9;
						break;
					case 6:
						this.x += dir == 0 ? -0 : 0;
						break;
					case 7:
						this.x += dir == 0 ? -16 : 16;
						break;
					case 8:
						this.x += dir == 0 ? -0 : 0;
						break;
					case 9:
						this.x += dir == 0 ? -7 : 7;
						break;
					case 10:
						this.x += dir == 0 ? -0 : 0;
						break;
					case 11:
						this.x += dir == 0 ? -0 : 0;
						break;
					case 12:
						this.x += dir == 0 ? -20 : 20;
						break;
					case 13:
						this.x += dir == 0 ? -0 : 0;
						break;
					case 14:
						this.x += dir == 0 ? -8 : 8;
						break;
					case 15:
						this.x += dir == 0 ? -0 : 0;
						break;
					case 16:
						this.x += dir == 0 ? -13 : 13;
						break;
					case 17:
						this.x += dir == 0 ? -0 : 0;
						break;
					}
					break;
				// These types glide by their table speed on every frame instead of using per-frame
				// strides.
				case 2:
				case 6:
				case 9:
					this.x += dir == 0 ? -ALLSPEED[type]
							: ALLSPEED[type];
					break;
				case 5:
				case 8:
					this.x += dir == 0 ? -ALLSPEED[type]
							: ALLSPEED[type];
					break;
				}
			}
			// Walking loops: after the last frame the animation returns to frame 0 and stays in
			// state 0.
			if (++index > frameData[st].length - 1)
				index = 0;
			break;
		case 1:
			switch (type) {
			case 1:
				// 判断攻击范围是否与角色碰撞
				if (index == 3) {
					// A hit needs the player within 50 units vertically and an overlap, tested by
					// Engine.enemysAttack, with a w by h box centred on x and rising from y.
					if (Math.abs((Engine.sprite.y - this.y)) < 50
							&& Engine.enemysAttack(x - w / 2, y - h, w, h, Engine.sprite)) {
						Engine.sprite.reduceHp(attack);
						Engine.sprite.pushFroceX = (dir == 0 ? -8
								: 8);
						Engine.sprite.pushFroceTime = 2;
					}
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_ROBOT1_0);
				}

				break;
			case 6:
			case 9:
				// Two strike frames, 1 and 4, each dealing half of attack with a 90 by 72 box
				// placed ahead of the facing side.
				if (index == 1 || index == 4) {
					if (index == 1)
						GameCanvas.sound.startSoundPool(Sound.SOUND_E_ROBOT6_0);
					if (Math.abs((Engine.sprite.y - this.y)) < 50
							&& Engine.enemysAttack(x
									+ (dir == 0 ? -155 : 65), y
									- 84, 90, 72, Engine.sprite)) {
						Engine.sprite.reduceHp(attack / 2);
						Engine.sprite.pushFroceX = (dir == 0 ? -15
								: 15);
						Engine.sprite.pushFroceTime = 2;
					}
				}
				break;
			case 8:
				// Frames 4 to 6 each deal attack / 3 with integer division, so attack 20 gives 6
				// per frame and 18 if all three frames land.
				if (index == 4 || index == 5 || index == 6) {
					if (index == 4) {
						GameCanvas.sound.startSoundPool(Sound.SOUND_E_ROBOT5_0);
					}
					if (Math.abs((Engine.sprite.y - this.y)) < 50
							&& Engine.enemysAttack(x
									+ (dir == 0 ? -208 : 0), y - 88,
									208, 88, Engine.sprite)) {
						Engine.sprite.reduceHp(attack / 3);
						Engine.sprite.pushFroceX = (dir == 0 ? -15
								: 15);
						Engine.sprite.pushFroceTime = 2;
					}
				}
				break;
			case 2:
				// Frame 0 re-aims at the player and raises the speed to 32. Because enemyMove
				// still moves type 2 along its heading in state 1, this produces a charge.
				if (index == 0) {
					lastMoveAngle = moveAngle = GameTools.getAngle(
							(int) (Engine.sprite.x - this.x),
							(int) (Engine.sprite.y - this.y));
					enemySpeed = 32;
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_ROBOT2);
				}
				if (index > 0) {
					if (Math.abs((Engine.sprite.y - this.y)) < 50
							&& Engine.enemysAttack(x - w / 2, y - h, w, h,
									Engine.sprite)) {
						// Every frame after the first can hit, for attack / 5 each; attack 10
						// gives 2 per frame.
						Engine.sprite.reduceHp(attack / 5);
						Engine.sprite.pushFroceX = (dir == 0 ? -32
								: 32);
						Engine.sprite.pushFroceTime = 2;
					}
				}
				if (index == 5)
					enemySpeed = ALLSPEED[type];
				break;
			}
			// A strike plays once, then the enemy goes back to walking.
			if (++index > frameData[st].length - 1)
				setST((byte) 0);
			break;
		case 2:
			switch (type) {
			case 0:
				if (index == 8) {
					// Bullet spawn points are mirrored by dir, so the shot leaves from the front
					// of the enemy.
					Engine.addBulletToBullets((byte) 5, this.x
							+ (dir == 0 ? -40 : 40), this.y - 26,
							0, 0, y, (byte) 1, dir);
				}
				break;
			case 7:
				if (index == 2) {
					Engine.addBulletToBullets(
							(byte) 9,
							this.x + (dir == 0 ? -60 : 90),
							this.y - 63, 0, 0, y, (byte) 1, dir);
					Engine.addBulletToBullets(
							(byte) 9,
							this.x + (dir == 0 ? -60 : 90),
							this.y - 48, 0, 0, y, (byte) 1, dir);
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_ROBOT1_1);
				}
				break;
			case 8:
				if (index == 2) {
					Engine.addBulletToBullets(
							(byte) 10,
							this.x + (dir == 0 ? -220 : 220),
							this.y, 0, 0, y, (byte) 1, dir);
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_ROBOT5_1);
				} else if (index == 3) {

					Engine.addBulletToBullets(
							(byte) 10,
							this.x + (dir == 0 ? -320 : 320),
							this.y, 0, 0, y, (byte) 1, dir);
				}

				break;
			case 3:
				if (index == 3) {

					// Four bullets from slightly different points, each given the player's current
					// position as an extra pair of arguments.
					Engine.addBulletToBullets((byte) 6, this.x
							+ (dir == 0 ? 10 : -10), this.y - 60,
							Engine.sprite.x, Engine.sprite.y, y,
							(byte) 1, dir);
					Engine.addBulletToBullets((byte) 6, this.x
							+ (dir == 0 ? -10 : 10), this.y - 63,
							Engine.sprite.x, Engine.sprite.y, y,
							(byte) 1, dir);
					Engine.addBulletToBullets((byte) 6, this.x
							+ (dir == 0 ? 8 : -8), this.y - 40,
							Engine.sprite.x, Engine.sprite.y, y,
							(byte) 1, dir);
					Engine.addBulletToBullets((byte) 6, this.x
							+ (dir == 0 ? -15 : 15), this.y - 45,
							Engine.sprite.x, Engine.sprite.y, y,
							(byte) 1, dir);
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_ROBOT3);
				}

				break;
			case 4:
				if (index == 1) {
					Engine.addBulletToBullets(
							(byte) 7,
							this.x + (dir == 0 ? -122 : 122),
							this.y - 48, 0, 0, y, (byte) 1, dir);
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_ROBOT4);
				}

				break;
			case 6:
			case 9:
				// Frames 5 to 11 test a 226 by 60 box ahead on every frame, so a player who stays
				// inside can take up to seven hits of attack2 / 7.
				if (index > 4 && index < 12) {
					if (index == 5) {
						GameCanvas.sound.startSoundPool(Sound.SOUND_E_ROBOT6_1);
					}
					if (Engine.enemysAttack(x
							+ (dir == 0 ? -154 : 20), y - 40, 226,
							60, Engine.sprite)) {
						Engine.sprite.reduceHp(attack2/7);
					}
				}

				break;
			case 5:
				if (index == 2) {
					Engine.addBulletToBullets((byte) 8, this.x
							+ (dir == 0 ? -220 : 220), this.y, 0,
							0, y, (byte) 1, dir);
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_ROBOT5_1);
				} else if (index == 3) {
					Engine.addBulletToBullets((byte) 8, this.x
							+ (dir == 0 ? -320 : 320), this.y,
							0, 0, y, (byte) 1, dir);
				}

				break;
			}
			// Type 4 replays its firing animation until index2 reaches 6, so it plays six passes
			// in all and fires once per pass on frame 1. Other types return to state 0 after one
			// pass.
			if (++index > frameData[st].length - 1) {
				if (type == 4) {
					index = 0;
					if (++index2 < 6)
						break;
				}
				setST((byte) 0);
			}
			break;
		case 3:
			// The large types spawn effect 3 once, on the first death frame.
			if ((type == 5 || type == 6 || type==8 || type==9) && index == 0) {
				Engine.addEffectToEffects((byte) 3, this.x, this.y,
						dir, 0);
			}
			// Type 0 replays its death animation six times through index2, in the same way as type
			// 4 fires. The reward is paid only at the end, and state 4 has no branch here, so
			// score and gold are added once.
			if (++index > frameData[st].length - 1) {
				if (type == 0) {
					index = 0;
					if (++index2 < 6)
						break;
				}
				switch (type) {
				case 0:
					Engine.score += 50;
					break;
				case 1:
					Engine.score += 100;
					break;
				case 2:
					Engine.score += 200;
					break;
				case 3:
					Engine.score += 300;
					break;
				case 4:
					Engine.score += 400;
					break;
				case 5:
					Engine.score += 500;
					break;
				case 6:
					Engine.score += 600;
					break;
				case 7:
					Engine.score += 300;
					break;
				case 8:
					Engine.score += 1500;
					break;
				case 9:
					Engine.score += 2000;
					break;
				}
				// Gold is looked up by type and by Engine.lev_up3[3].
				Engine.addGold(Data.gold_enemy[type][Engine.lev_up3[3]]);
				setST((byte) 4);
			}
			break;
		}
	}

	/**
	 * Dying and finished enemies neither steer nor move.
	 */
	public void enemyMove() {
		if (st == 4 || st == 3)
			return;// 状态位空
		changeMoveAngleTime++;
		// 随机移动
		switch (type) {

		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			int num;
			// Every GameTools.getFrame(1.5f) calls, num chooses the heading. At 30 or more it aims
			// at the player, from 10 to 29 getAngle gets a zero vector, and below 10 it takes a
			// random angle.
			if (changeMoveAngleTime % (GameTools.getFrame(1.5f)) == 0) {
				num = GameTools.nextInt(100);
				if (num >= 30)
					this.lastMoveAngle = moveAngle = GameTools.getAngle(
							(int) (Engine.sprite.x - x),
							(int) (Engine.sprite.y - y)); // 追趡主角
				else if (num >= 10 && num < 30)
					this.lastMoveAngle = moveAngle = GameTools.getAngle(
							(int) (x - x), (int) (y - y));
				else
					this.lastMoveAngle = moveAngle = GameTools.nextInt(0, 360);

			}
			break;
		}

		int sinB = GameTools.sineTimes65536(moveAngle);
		int cosB = GameTools.cosineTimes65536(moveAngle);
		// The facing follows the horizontal sign of the heading.
		if (cosB < 0)
			dir = 0;
		else
			dir = 1;
		// Vertical drift is applied only outside the attack states, so the enemy holds its line
		// while striking or firing.
		if (st != 1 && st != 2) {
			// The product is sine x 65536 x speed, and >> 16 floors it. Any negative product
			// therefore moves at least one unit up per call, since -1 >> 16 is -1.
			this.y = this.y + ((enemySpeed * sinB) >> 16) + pushFroceY;
		}
		// Only type 2 moves horizontally here; other types move horizontally only through the
		// state-0 strides in enemyMotion.
		if (type == 2 && st != 2) {

			this.x = this.x + ((enemySpeed * cosB) >> 16) + pushFroceX;
			this.y = this.y + ((enemySpeed * sinB) >> 16) + pushFroceY;
		}
		// ------ 努力方向 ------
		if (pushFroceTime == 0)
			pushFroceX = pushFroceY = 0;

		// x never goes below 0, and it is capped at the map width only when the enemy may not
		// leave the screen.
		this.x = Math.max(0, x);
		if (!canRunAway)
			this.x = Math.min(Map.mapWidth, x);
		// On reaching an edge the enemy picks a new heading at once, aiming at the player when num
		// is 40 or more.
		if (this.x == 0 || this.x == Map.mapWidth) {
			int num = GameTools.nextInt(100);

			if (num >= 40)
				this.lastMoveAngle = moveAngle = GameTools.getAngle(
						(int) (Engine.sprite.x - x),
						(int) (Engine.sprite.y - y)); // 追趡主角
			else if (num >= 10 && num < 40)
				this.lastMoveAngle = moveAngle = GameTools.getAngle(
						(int) (x - x), (int) (y - y));
			else
				this.lastMoveAngle = moveAngle = GameTools.nextInt(0, 360);
		}
		// y
		this.y = Math.max(230.0F, y);
		// Together with the line above, this keeps y between 230 and 400; for example, y 420
		// becomes 400.
		this.y = Math.min(400.0F, y);
	}

	// 绘制角色
	public void paint(Canvas g, Paint p) {
		// Finished enemies are not drawn.
		if (st == 4)
			return;
		sx = x - Map.setOffX;
		sy = y - Map.setOffY;

		// Draws the current frame of the current state, flipped when the enemy faces dir 0.
		GameTools.drawRoleFrame(g, p, imgIndex, sx, sy, index, clipData,
				frameData[st], GameTools.QY_HV, dir == 0);
	}
}
