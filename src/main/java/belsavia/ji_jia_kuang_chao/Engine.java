/*
 * Runs one play session of a side-scrolling shooter. Static vectors of enemies, bullets, two
 * effect layers and items are the shared state: the add* helpers append to them, runGame advances
 * them every frame, and drawGame paints them. initGame must run before runGame or drawGame,
 * because it builds the vectors, the map and the player sprite. Each runGame call moves the map,
 * applies at most one 100 ms timer tick, updates bullets, player, enemies, effects and items, then
 * lets rankEnd decide whether the level is over. Story mode counts gameTime down and spawns
 * enemies from a per-rank script; free mode counts up from one shared script.
 */
package belsavia.ji_jia_kuang_chao;

import java.util.Vector;

public class Engine {
	/**
	 * Sets every level to state 0 with grade -1, then opens level 0 with state 1. rankEnd later
	 * writes state 2 for a cleared level and opens the next one. Grades run 1 to 3 and are only
	 * ever raised, so -1 marks a level with no grade yet.
	 */
	public Engine(GameCanvas canvas) {
		this.canvas = canvas;
		for (int i = 0; i < rankData.length; i++) {
			rankData[i][0] = 0;
			rankData[i][1] = -1;
		}
		rankData[0][0] = 1;
	}

	/**
	 * Scratch holders used by the add* helpers. Each helper builds into one of these, appends it
	 * and sets it back to null, so none of them holds a live object between calls.
	 */
	static Bullet bullet;
	static Map map = null;
	static GameSprite sprite = null;
	static Enemy enemy;
	GameCanvas canvas = null;
	static Effect effect;
	static Item item;

	/**
	 * Created fresh by initData. The update and draw loops skip a list while it is still null.
	 */
	static Vector<Enemy> enemys = null;
	static Vector<Bullet> bullets = null;
	static Vector<Effect> effects = null;
	static Vector<Effect> effects2 = null;
	static Vector<Item> items = null;

	/**
	 * 0 selects story mode and 1 selects free mode in initGame, runGame and rankEnd.
	 */
	static byte mode;
	static byte life = 0;
	static int score = 0;
	static boolean isShooting;
	/**
	 * 画弹道线
	 */
	static boolean isDrawShootLine;
	/**
	 * runGame compares the two values to fire its 100 ms tick. initData sets both to the current
	 * clock.
	 */
	static long startTime, runTime;
	/**
	 * Current story level. It indexes rankData and Data.giveEnemys, except that level 19 reads
	 * Data.giveEnemys3.
	 */
	static byte rank;
	/**
	 * 各子弹剩余数
	 */
	static int[] bulletNum = new int[5];
	/**
	 * 各子弹总数
	 */
	static int[] bulletNumMax = { 999, 400, 8, 15, 1 };
	/**
	 * 各子弹库存无限
	 */
	static boolean[] hasBulletNoLimit = { true, false, false, false, false };
	/**
	 * 各武器开放状态
	 */
	static boolean[] weaponLimit = { true, true, true, true, true };
	/**
	 * 评级
	 */
	static byte assessment;
	/**
	 * 关卡进度信息
	 */
	static byte[][] rankData = new byte[20][2];
	/**
	 * 跑出地图的敌人数
	 */
	static byte runAwayNums = 0;
	static int gold = 0;
	/**
	 * 关卡计时
	 */
	static int gameTime;
	static byte[] lev_up = new byte[4];
	static byte[] lev_up2 = new byte[4];
	static byte[] lev_up3 = new byte[4];
	static byte giveEnemyType[];
	static final short[][] lev_gold = { { 2000, 4000, 5000, 8000, 10000 },
			{ 2000, 4000, 5000, 8000, 10000 },
			{ 5000, 8000, 10000, 12000, 15000 },
			{ 7000, 10000, 15000, 20000, 30000 } };

	static final int[][] lev_gold2 = { { 0, 0, 0, 0, 0 },
		{ 4000, 8000, 12000, 16000, 20000 },
		{ 5000, 8000, 10000, 12000, 15000 },
		{ 10000, 15000, 20000, 30000, 50000 } };
	static final int[][] lev_gold3 = { { 10000, 15000, 30000, 50000 },
		{ 10000, 15000, 30000, 50000 },
		{ 5000, 10000, 15000, 20000 },
		{ 5000, 10000, 15000, 20000 } };
	/**
	 * 累计获得威力，生命，防御，移速，金钱奖励
	 */
	static short[] up_attack = new short[4];
	static int up_hp = 0;
	static int up_def = 0;
	/**
	 * Added to a base of 12 to give the screen-follow speed passed to map.moveScreen.
	 */
	static byte up_speed = 0;
	static int up_gold = 0;
	/**
	 * 无双时间
	 */
	static short superWeaponTime;
	/**
	 * 无双冷却时间
	 */
	static int superWeaponCoolTime;
	/**
	 * 伤害闪屏时间
	 */
	static short injureTime;
	/**
	 * Cleared by deelInjureTime2 when injureTime lands exactly on 0.
	 */
	static short injureNum;
	static boolean isComplete = false;
	static boolean isOver = false;
	/**
	 * Milliseconds since the level began, raised in 100 ms steps. Spawn scripts match it by
	 * equality, so script times must be multiples of 100.
	 */
	static int gameTimeBackGround;
	/**
	 * Counted by removeEnemy only in story ranks 4 and 13. rankEnd compares it with 30 and 80
	 * there.
	 */
	static int killRobotNum;

	/**
	 * Types 0 to 3 are the player's weapon slots and use one round of stock each. Higher types,
	 * such as the type 4 blast made by a falling type 7 effect, spend nothing.
	 */
	public static void addBulletToBullets(byte type, float x, float y,
			float destX, float destY, float lineY, byte camp, byte dir) {
		if (type < 4) {
			reduceBulletNum(mode, type);
		}
		bullet = new Bullet();
		bullet.initBullet(type, x, y, destX, destY, lineY, camp, dir);
		bullets.addElement(bullet);
		bullet = null;
	}

	/**
	 * Never takes stock below 0, and leaves unlimited weapons untouched. The mode argument does
	 * not affect the result.
	 */
	public static void reduceBulletNum(byte mode, byte type) {
		if (bulletNum[type] <= 0)
			return;
		if (!hasBulletNoLimit[type]) {
			bulletNum[type]--;
		}
	}

	public static void addEnemyToEnemys(byte type, byte form, float x, float y,
			byte dir, boolean canChangeForm, boolean canRunAway) {
		enemy = new Enemy(type, form, x, y, dir, canChangeForm, canRunAway);
		enemys.addElement(enemy);
		enemy = null;
	}

	public static void addEffectToEffects(byte type, float x, float y,
			byte dir, int num) {
		effect = new Effect();
		effect.initEffect(type, x, y, dir, num);
		effects.addElement(effect);
		effect = null;
	}

	/**
	 * effects2 is the lower layer: drawGame paints it under items and enemies, while effects is
	 * painted on top of everything except the interface.
	 */
	public static void addEffectToEffects2(byte type, float x, float y,
			byte dir, int num) {
		effect = new Effect();
		effect.initEffect(type, x, y, dir, num);
		effects2.addElement(effect);
		effect = null;
	}

	public static void addItemToItems(byte type, float x, float y, byte dir) {
		item = new Item();
		item.initItem(type, x, y, dir);
		items.addElement(item);
		item = null;
	}

	/**
	 * initData must come first because it creates the vectors that the mode setup and later frames
	 * use. The player is placed at (600, 310) after the map exists.
	 */
	public void initGame() {
		initData();
		switch (mode) {
		case 0:
			initStoryMode();
			break;
		case 1:
			initFreeMode();
			break;
		}
		sprite = new GameSprite(600, 310, (byte) 0, (byte) 0);
	}

	/**
	 * Refills every weapon to its maximum and unlocks every weapon. The rank switch below then
	 * locks weapons and zeroes their stock.
	 */
	public void initStoryMode() {
		for (int i = 0; i < bulletNumMax.length; i++) {
			bulletNum[i] = bulletNumMax[i];
		}
		hasBulletNoLimit = new boolean[] { true, false, false, false, };
		weaponLimit = new boolean[] { true, true, true, true, true };
		life = 0;
		gameTime = 100000;
		// Clears spawn-done flags so the level's script replays. Rank 19 uses Data.giveEnemys3
		// instead of Data.giveEnemys.
		for (int i = 0; i < Data.giveEnemys[rank].length; i++) {
			Data.giveEnemys[rank][i][3] = 0;
		}
		for (int i = 0; i < Data.giveEnemys3.length; i++) {
			Data.giveEnemys3[i][3] = 0;
		}
		byte mapType = 1;
		// Ranks not listed keep every weapon, the 100000 ms clock and map type 1. For example,
		// rank 0 leaves only weapons 0 and 1 usable and locks the skill slot. Ranks 4, 9, 13, 15
		// and 19 get their own clocks, which drawInterFace shows.
		switch (rank) {
		case 0:
			weaponLimit[4] = false;
			weaponLimit[2] = false;
			bulletNum[2] = 0;
			weaponLimit[3] = false;
			bulletNum[3] = 0;
			mapType = 0;
			break;
		case 1:
			weaponLimit[4] = false;
			weaponLimit[1] = false;
			bulletNum[1] = 0;
			weaponLimit[3] = false;
			bulletNum[3] = 0;
			gameTime = 100000;
			mapType = 0;
			break;
		case 2:
			weaponLimit[4] = false;
			weaponLimit[1] = false;
			bulletNum[1] = 0;
			weaponLimit[2] = false;
			bulletNum[2] = 0;
			mapType = 0;
			break;
		case 4:
			killRobotNum = 0;
			gameTime = 70000;
			mapType = 0;
			break;
		case 6:
			weaponLimit[4] = false;
			mapType = 0;
			break;
		case 9:
			gameTime = 130000;
			mapType = 0;
			break;
		case 11:
			weaponLimit[4] = false;
			mapType = 0;
			break;
		case 13:
			killRobotNum = 0;
			gameTime = 100000;
			mapType = 0;
			break;
		case 15:
			gameTime = 185000;
			mapType = 0;
			break;
		case 17:
			weaponLimit[4] = false;
			mapType = 0;
			break;
		case 19:
			gameTime = 240000;
			mapType = 0;
			break;
		}
		// All story maps are 1708 by 480. Only the type changes from rank to rank.
		map = new Map(mapType, 1708, 480);
	}

	/**
	 * Free mode has no weapon locks and no clock. gameTime counts up from whatever value it held,
	 * and the map type is chosen at random.
	 */
	public void initFreeMode() {
		for (int i = 0; i < bulletNumMax.length; i++) {
			bulletNum[i] = bulletNumMax[i];
		}
		// Clears the spawned flags in the single free-mode script, so every entry can fire again.
		for (int i = 0; i < Data.giveEnemys2[0].length; i++) {
			Data.giveEnemys2[0][i][3] = 0;
		}
		life = 0;
		hasBulletNoLimit = new boolean[] { true, false, false, false, false };
		weaponLimit = new boolean[] { true, true, true, true, true };
		map = new Map((byte) GameTools.nextInt(1), 1708, 480);
	}

	/**
	 * Resets the per-session lists, flags and timers. gold, rankData and the up_* bonuses carry
	 * over between sessions.
	 */
	public void initData() {
		startTime = runTime = System.currentTimeMillis();
		enemys = new Vector<Enemy>();
		bullets = new Vector<Bullet>();
		effects = new Vector<Effect>();
		effects2 = new Vector<Effect>();
		items = new Vector<Item>();
		isShooting = false;
		isDrawShootLine = false;
		isComplete = false;
		isOver = false;
		score = 0;
		gameTimeBackGround = 0;
		injureTime = 0;
		injureNum = 0;
		runAwayNums = 0;
		superWeaponCoolTime = 0;
		superWeaponTime = 0;
		// initGame builds the new Map only after this method, so this test reads whatever
		// Map.mapType held before that Map is built.
		if (Map.mapType == 1) {
			Map.startX[0] = 700;
			Map.startX[1] = 427;
		}
	}

	/**
	 * Overwrites e with e2's values field by field. Fields not listed here stay with e.
	 * resetEnemys relies on this to swap two enemies' contents in place.
	 */
	public void EnemyToEnemy(Enemy e, Enemy e2) {
		e.attack = e2.attack;
		e.attack2 = e2.attack2;
		e.attackCoolTime = e2.attackCoolTime;
		e.canChangeForm = e2.canChangeForm;
		e.canRunAway = e2.canRunAway;
		e.changeMoveAngleTime = e2.changeMoveAngleTime;
		e.clipData = e2.clipData;
		e.color = e2.color;
		e.dir = e2.dir;
		e.enemySpeed = e2.enemySpeed;
		e.form = e2.form;
		e.frameData = e2.frameData;
		e.h = e2.h;
		e.hp = e2.hp;
		e.hpMax = e2.hpMax;
		e.imgIndex = e2.imgIndex;
		e.index = e2.index;
		e.index2 = e2.index2;
		e.lastMoveAngle = e2.lastMoveAngle;
		e.lockDest = e2.lockDest;
		e.moveAngle = e2.moveAngle;
		e.pushFroceTime = e2.pushFroceTime;
		e.pushFroceX = e2.pushFroceX;
		e.pushFroceY = e2.pushFroceY;
		e.st = e2.st;
		e.sx = e2.sx;
		e.sy = e2.sy;
		e.w = e2.w;
		e.type = e2.type;
		e.x = e2.x;
		e.y = e2.y;
	}

	/**
	 * 按y坐标排序敌人，y越大越靠后绘制
	 */
	public void resetEnemys() {
		// Selection sort into ascending y, so enemies lower on screen are drawn later and overlap
		// those above them. For example, y values [300, 260, 350] need no swap for the last slot;
		// the second pass moves 300 into slot 1, giving [260, 300, 350].
		if (enemys != null) {
			Enemy e = null;
			Enemy e2 = null;
			// Each pass finds the largest y among the first j enemies and moves it to slot j-1,
			// shrinking the unsorted range by one.
			for (int j = enemys.size(); j > 0; j--) {
				int swapIndex = 0;
				// Starts at 0, so if no enemy in the range has y above 0, swapIndex stays 0.
				float maxH = 0;
				for (int i = 0; i < j; i++) {
					e = enemys.elementAt(i);
					if (e.y > maxH) {
						swapIndex = i;
						maxH = e.y;
					}
				}
				if (swapIndex != j - 1) {
					// 交换，此时e为第j-1个敌人
					Enemy saved = e.copyEnemy();
					// The two Enemy objects keep their vector slots and only their fields are
					// exchanged, via a copy of e and two EnemyToEnemy calls. Any reference held
					// elsewhere now sees the other enemy's data.
					e2 = enemys.elementAt(swapIndex);
					EnemyToEnemy(e, e2);
					enemys.setElementAt(e, j - 1);
					EnemyToEnemy(e2, saved);
					enemys.setElementAt(e2, swapIndex);
				}
			}

		}

	}

	/**
	 * Paint order sets layering: road, ground effects, items, sorted enemies, player, bullets, top
	 * effects, then the interface.
	 */
	public void drawGame() {
		if (map != null) {
			map.drawRoad(GameCanvas.buffercanvas, GameCanvas.gamepaint);
		}
		if (effects2 != null) {
			for (int i = effects2.size() - 1; i >= 0; i--) {
				Effect effect = effects2.elementAt(i);
				effect.paint(GameCanvas.buffercanvas, GameCanvas.gamepaint);
			}
		}
		if (items != null) {
			for (int i = items.size() - 1; i >= 0; i--) {
				Item item = items.elementAt(i);
				item.paint(GameCanvas.buffercanvas, GameCanvas.gamepaint);
			}
		}
		// 绘制机器人
		if (enemys != null) {
			// Sorting is skipped in the pause menu.
			if (GameCanvas.gameStatus != GameCanvas.ST_MID_MENU) {
				// Sorting is done while drawing, so enemy order is rebuilt every painted frame.
				resetEnemys();
			}
			// Walked forward so that after the sort, higher-y enemies are painted last.
			for (int i = 0; i < enemys.size(); i++) {
				Enemy e = enemys.elementAt(i);
				e.paint(GameCanvas.buffercanvas, GameCanvas.gamepaint);
			}
		}
		// 绘制玩家
		if (sprite != null) {
			sprite.paint(GameCanvas.buffercanvas, GameCanvas.gamepaint);
		}
		if (bullets != null) {
			for (int i = bullets.size() - 1; i >= 0; i--) {
				Bullet bullet = bullets.elementAt(i);
				bullet.paint(GameCanvas.buffercanvas, GameCanvas.gamepaint);
			}
		}
		// 绘制效果
		if (effects != null) {
			for (int i = effects.size() - 1; i >= 0; i--) {
				Effect effect = effects.elementAt(i);
				effect.paint(GameCanvas.buffercanvas, GameCanvas.gamepaint);
			}
		}
		// 绘制ui
		drawInterFace(0, 0);
	}

	/**
	 * Draws on top of the playfield. (x, y) shifts the whole interface.
	 */
	public void drawInterFace(int x, int y) {
		if (enemys != null) {
			for (int i = enemys.size() - 1; i >= 0; i--) {
				Enemy enemy = enemys.elementAt(i);
				if (enemy.st != 3
						&& enemy.type != 0) {
					// Bar width is the enemy width rounded up to an even number. For w = 45 it is
					// 46: the left cap sits at sx - 23, 23 two-pixel middle pieces follow, and the
					// right cap sits at sx + 23. The bar is 10 px above the enemy's top, and
					// enemies in state 3 or of type 0 get no bar.
					GameTools.drawImage(GameCanvas.buffercanvas, GameCanvas.gamepaint,
							GameTools.IMG_HEALTH_00, enemy.sx - (enemy.w + enemy.w % 2)
									/ 2, enemy.sy - enemy.h - 10, GameTools.QY_TRANS, GameTools.QY_RT);
					for (int j = 0; j < (enemy.w + enemy.w % 2) / 2; j++) {
						GameTools.drawImage(GameCanvas.buffercanvas,
								GameCanvas.gamepaint, GameTools.IMG_HEALTH_01,
								enemy.sx - (enemy.w + enemy.w % 2) / 2 + j * 2,
								enemy.sy - enemy.h - 10, GameTools.QY_TRANS, GameTools.QY_TOP);
					}
					GameTools.drawImage(GameCanvas.buffercanvas,
							GameCanvas.gamepaint, GameTools.IMG_HEALTH_02, enemy.sx
									+ (enemy.w + enemy.w % 2) / 2, enemy.sy
									- enemy.h - 10, GameTools.QY_TRANS, GameTools.QY_TOP);
					// Red fill width is width * hp / hpMax in integer maths, multiplied first. For
					// example, 46 * 50 / 100 gives 23 px.
					GameTools.qy_fillRect(GameCanvas.buffercanvas, GameCanvas.gamepaint,
							0xff0000, enemy.sx - (enemy.w + enemy.w % 2) / 2,
							enemy.sy - enemy.h - 10 + 2,
							(enemy.w + enemy.w % 2) * enemy.hp / enemy.hpMax, 4);
				}
			}
		}
		// 技能槽
		if (weaponLimit[4]) {
			// The skill slot shows one image when weaponLimit[4] is open and the other when it is
			// locked.
			GameTools.drawImage(GameCanvas.buffercanvas,
					GameCanvas.gamepaint, GameTools.IMG_UI_PLAY_FRAME09, x + GameTools.SCREEN_WIDTH - 32 - 31,
					y + 250, GameTools.QY_TRANS, GameTools.QY_BOTTOM);
		} else {
			GameTools.drawImage(GameCanvas.buffercanvas,
					GameCanvas.gamepaint, GameTools.IMG_UI_PLAY_FRAME10, x + GameTools.SCREEN_WIDTH - 32 - 31,
					y + 250, GameTools.QY_TRANS, GameTools.QY_BOTTOM);
		}
		// Cooldown overlay assumes a 40000 ms full cooldown. With 20000 ms left, a 30 px strip of
		// the 61 px image is drawn from source row 30, so the covered part shrinks as time runs
		// out.
		if (superWeaponCoolTime > 0) {
			GameTools.drawImage(GameCanvas.buffercanvas,
					GameCanvas.gamepaint, GameTools.IMG_UI_PLAY_FRAME10, 0,
					(40000 - superWeaponCoolTime) * 61 / 40000, 61,
					superWeaponCoolTime * 61 / 40000, x + GameTools.SCREEN_WIDTH - 32 - 31, y
							+ 250, GameTools.QY_TRANS, GameTools.QY_BOTTOM);
		}
		// 开火按钮UI
		GameTools.drawImage(GameCanvas.buffercanvas, GameCanvas.gamepaint,
				isShooting ? GameTools.IMG_UI_PLAY_FRAME11 : GameTools.IMG_UI_PLAY_FRAME12,
				x + GameTools.SCREEN_WIDTH - 60, y + 295 + 25, GameTools.QY_TRANS, GameTools.QY_HV);
		// 武器选择ui
		for (int i = 0; i < 4; i++) {
			// Four weapon slots 115 px apart. The slot matching sprite.weaponType uses the
			// highlighted frame.
			GameTools.drawImage(GameCanvas.buffercanvas, GameCanvas.gamepaint,
					sprite.weaponType == i ? GameTools.IMG_UI_PLAY_FRAME00
							: GameTools.IMG_UI_PLAY_FRAME02, x + 175 + i * 115, y + 480
							- 2, GameTools.QY_TRANS, GameTools.QY_BOTTOM);
			// Icon ids are taken as pairs: ICON00 + 2i for the selected slot and ICON01 + 2i
			// otherwise.
			GameTools.drawImage(GameCanvas.buffercanvas,
					GameCanvas.gamepaint, sprite.weaponType == i ? i * 2 + GameTools.IMG_UI_PLAY_ICON00
							: i * 2 + GameTools.IMG_UI_PLAY_ICON01, x + 232 + i * 115, y + 436,
					GameTools.QY_TRANS, GameTools.QY_HV);
			if (hasBulletNoLimit[i]) {
				GameTools.drawImage(GameCanvas.buffercanvas,
						GameCanvas.gamepaint, sprite.weaponType == i ? GameTools.IMG_UI_PLAY_NUM05
								: GameTools.IMG_UI_PLAY_NUM06, x + 232 + i * 115, y + 465,
						GameTools.QY_TRANS, GameTools.QY_HV);
			} else {
				GameTools.drawNumber(GameCanvas.buffercanvas, GameCanvas.gamepaint,
						sprite.weaponType == i ? GameTools.IMG_UI_PLAY_NUM02
								: GameTools.IMG_UI_PLAY_NUM03,
						Data.ui_play_num02, bulletNum[i], x + 260 + i * 115, y
								+ 470, 0, GameTools.QY_RB);
			}
		}
		// 绘制血量
		if (sprite != null) {
			drawHeart(x, y, sprite.hp, sprite.hpMax);
		}
		// 金币
		GameTools.drawImage(GameCanvas.buffercanvas, GameCanvas.gamepaint, GameTools.IMG_UI_PLAY_DEC02, x + 299,
				y + 11, GameTools.QY_TRANS, GameTools.QY_TOP);
		GameTools.drawNumber(GameCanvas.buffercanvas,
				GameCanvas.gamepaint, GameTools.IMG_UI_PLAY_NUM00,
				Data.ui_play_num00, gold, x + 385 + 150, y + 60, 5, GameTools.QY_RB);
		// 分数
		GameTools.drawImage(GameCanvas.buffercanvas, GameCanvas.gamepaint, GameTools.IMG_UI_PLAY_DEC03, x + 562, y + 11, GameTools.QY_TRANS,
				GameTools.QY_TOP);
		GameTools.drawNumber(GameCanvas.buffercanvas, GameCanvas.gamepaint, GameTools.IMG_UI_PLAY_NUM01,
				Data.ui_play_num00, score, x + 660 + 150, y + 60, 5, GameTools.QY_RB);
		// These ranks match the ranks given their own clock in initStoryMode. Ranks 4 and 13 also
		// show the kill count that rankEnd checks.
		if (mode == 0) {
			if (rank == 4 || rank == 9 || rank == 13 || rank == 15
					|| rank == 19) {
				GameCanvas.drawTimeNum2(GameCanvas.buffercanvas, GameCanvas.gamepaint, GameTools.IMG_UI_PLAY_NUM00,
						Data.ui_play_num00, x + 797, y + 108, gameTime / 1000,
						30);
			}
			if (rank == 4 || rank == 13) {
				GameTools.drawNumber(GameCanvas.buffercanvas, GameCanvas.gamepaint, GameTools.IMG_UI_PLAY_NUM01,
						Data.ui_play_num00, killRobotNum, x + 797, y + 108
								+ 30 + 15, 0, GameTools.QY_RB);
			}
		}
		// 损伤闪屏
		if (sprite != null && sprite.injureTime > 0) {
			// The red overlay shows only on even values of sprite.injureTime, so it flickers as
			// deelInjureTime counts down each frame.
			if (sprite.injureTime % 2 == 0) {
				GameTools.drawImage(GameCanvas.buffercanvas, GameCanvas.gamepaint,
						GameTools.IMG_EFFECT_THEDYING00, x, y, GameTools.QY_TRANS, GameTools.QY_TOP);
			}
		}
		GameTools.drawImage(GameCanvas.buffercanvas, GameCanvas.gamepaint, GameTools.IMG_UI_MENU_ICON00, x,
				y + 72, GameTools.QY_TRANS, GameTools.QY_TOP);
		GameTools.drawImage(GameCanvas.buffercanvas, GameCanvas.gamepaint,
				GameCanvas.sound.soundEffects ? GameTools.IMG_UI_MENU_ICON01
						: GameTools.IMG_UI_MENU_ICON02, x, y + 72 + 50
						+ 10, GameTools.QY_TRANS, GameTools.QY_TOP);
		GameTools.drawImage(GameCanvas.buffercanvas, GameCanvas.gamepaint,
				GameCanvas.sound.music ? GameTools.IMG_UI_MENU_ICON03
						: GameTools.IMG_UI_MENU_ICON04, x, y + 72 + 50 + 50
						+ 20, GameTools.QY_TRANS, GameTools.QY_TOP);
	}

	/**
	 * The heart bar is cropped to hp * 227 / hpMax px. For example, 60 of 100 hp shows 136 px.
	 */
	public void drawHeart(int x, int y, int hp, int hpMax) {
		GameTools.drawImage(GameCanvas.buffercanvas, GameCanvas.gamepaint,
				GameTools.IMG_UI_PLAY_DEC00, x + 9, y + 8, GameTools.QY_TRANS, GameTools.QY_TOP);
		GameTools.drawImage(GameCanvas.buffercanvas, GameCanvas.gamepaint,
				GameTools.IMG_UI_PLAY_DEC01, 0, 0, hp * 227 / hpMax, 33, x + 45,
				y + 29, GameTools.QY_TRANS, GameTools.QY_TOP);
	}

	/**
	 * Marks where the current weapon's range ends: a 20 by 1 dash on the facing side, at a height
	 * set per weapon.
	 */
	public void drawShootLine() {
		if (sprite != null) {
			switch (sprite.weaponType) {
			case 0:
				// shootDir 0 faces left. For weapon 0 facing right, the dash starts at sx +
				// B_RANGE[0] + 45.
				GameTools.qy_fillRect(GameCanvas.buffercanvas, GameCanvas.gamepaint,
						isDrawShootLine ? 0xff0000 : 0xffffff,
						sprite.sx
								+ (sprite.shootDir == 0 ? -65
										- Data.B_RANGE[0] : Data.B_RANGE[0]
										+ 65 - 20),
						sprite.y - 44, 20, 1);
				break;
			case 1:
				GameTools.qy_fillRect(GameCanvas.buffercanvas, GameCanvas.gamepaint,
						isDrawShootLine ? 0xff0000 : 0xffffff,
						sprite.sx
								+ (sprite.shootDir == 0 ? -85
										- Data.B_RANGE[1] : Data.B_RANGE[1]
										+ 85 - 20),
						sprite.y - 22, 20, 1);
				break;
			case 2:
				GameTools.qy_fillRect(GameCanvas.buffercanvas, GameCanvas.gamepaint,
						isDrawShootLine ? 0xff0000 : 0xffffff,
						sprite.sx
								+ (sprite.shootDir == 0 ? -85
										- Data.B_RANGE[2] : Data.B_RANGE[2]
										+ 85 - 20),
						sprite.y - 79, 20, 1);
				break;
			case 3:
				GameTools.qy_fillRect(GameCanvas.buffercanvas, GameCanvas.gamepaint,
						isDrawShootLine ? 0xff0000 : 0xffffff,
						sprite.sx
								+ (sprite.shootDir == 0 ? -80
										- Data.B_RANGE[3] : Data.B_RANGE[3]
										+ 80 - 20),
						sprite.y - 82, 20, 1);
				break;
			}

			// The red colour lasts one draw only. The flag has to be set again before each call
			// for the line to stay red.
			isDrawShootLine = false;
		}
	}

	/**
	 * Needs map and sprite, so initGame must have run.
	 */
	public void runGame() {
		map.moveBg();
		map.moveScreen(sprite.x, sprite.y, sprite.dir, (byte) (up_speed + 12));
		runTime = System.currentTimeMillis();
		// Fires at most once per call. startTime jumps to now rather than adding 100, so a 250 ms
		// gap between frames still counts as one 100 ms step.
		if (runTime - startTime >= 100) {
			startTime = runTime;
			switch (mode) {
			case 0:
				gameTime -= 100;
				if (gameTime < 0) {
					gameTime = 0;
				}
				deelGiveEnemyStoryMode(rank);
				break;
			case 1:
				gameTime += 100;
				deelGiveEnemyFreeMode();
				break;
			}
			deelSuperWeaponCoolTime();
			deelSuperWeaponTime();
			deelInjureTime2();
			deelWdTime();
			gameTimeBackGround += 100;
			// Clears the bitmap cache whenever gameTime is a nonzero multiple of 20000, for
			// example at 80000 and 60000 while a story clock runs down.
			if (gameTime != 0 && gameTime % 20000 == 0) {
				GameTools.removeAllBitmap();
			}
		}
		if (bullets != null) {
			// Walked from the end so that removals inside checkBulletHit do not shift entries not
			// yet visited.
			for (int i = bullets.size() - 1; i >= 0; i--) {
				Bullet bullet = bullets.elementAt(i);
				checkBulletHit(bullet);
				bullet.fly();
			}
		}
		// 玩家
		if (sprite != null) {
			sprite.spriteMotion();
			sprite.pushed();
			// A stick angle of -1 means no input. States 4 and 5 block movement. Without input,
			// state 1 falls back to 0 and state 3 to 2, the reverse of the pairing spriteShoot
			// uses.
			if (GameCanvas.rocker != null && GameCanvas.rocker.angle != -1
					&& sprite.st != 4
					&& sprite.st != 5) {
				sprite.moveAngle = GameCanvas.rocker.angle;
				sprite.changeSpeed();
				sprite.spriteMove();
			} else if (sprite.st == 1) {
				sprite.setST((byte) 0);
			} else if (sprite.st == 3) {
				sprite.setST((byte) 2);
			}
			changeSpriteDir();
			deelShootCoolTime();
			deelInjureTime();
			deelPushFroceTime();
		}
		if (enemys != null) {
			// Walked from the end because removeEnemy deletes the current enemy. Minions added by
			// deelCallRobot0 land past the current index, so they are first processed on the next
			// frame. removeEnemy runs last so an enemy set to state 4 this frame is removed at
			// once.
			for (int i = enemys.size() - 1; i >= 0; i--) {
				Enemy e = enemys.elementAt(i);
				e.enemyMotion();
				e.enemyMove();
				deelPushFroceTime(e);
				deelAttackCoolTime(e);
				AI_ALL(e);
				deelEnemyRunOut(e);
				removeEnemy(e);
			}
		}
		if (effects != null) {
			for (int i = effects.size() - 1; i >= 0; i--) {
				Effect effect = effects.elementAt(i);
				// Type 7 falls until 380 px below its startY, then becomes a type 4 player-side
				// bullet on that ground line and disappears.
				if (effect.type == 7) {
					// 落到地面后生成子弹
					if (effect.y >= effect.startY + 380) {
						addBulletToBullets((byte) 4, effect.x, effect.startY
								+ 380, 0, 0, effect.startY
								+ 380, (byte) 0, effect.dir);
						effects.removeElement(effect);
						GameCanvas.sound.startSoundPool(Sound.SOUND_E_SUPERWEAPON);
					}
				} else if (effect.type == 10) {
					effect.index++;
					if (effect.index > effect.frameData.length - 1) {
						effect.index = 0;
					}
				} else if (effect.type == 13) {
					effect.index++;
					if (effect.index > 10) {
						effects.removeElement(effect);
					}
				} else {
					effect.index++;
					if (effect.index > effect.frameData.length - 1) {
						effects.removeElement(effect);
					}
				}
			}
		}
		if (effects2 != null) {
			for (int i = effects2.size() - 1; i >= 0; i--) {
				Effect effect = effects2.elementAt(i);
				// Type 6 is a ground marker. After 10 full frame loops it spawns a type 7 effect
				// 380 px above itself, the same distance type 7 falls before turning into a
				// bullet.
				if (effect.type == 6) {
					effect.index++;
					if (effect.index > effect.frameData.length - 1) {
						effect.index = 0;
						effect.index2++;
						if (effect.index2 == 10) {
							addEffectToEffects((byte) 7, effect.x, effect.y
									- 380, effect.dir, 0);
							effects2.removeElement(effect);
						}
					}
				} else {
					effect.index++;
					if (effect.index > effect.frameData.length - 1) {
						effects2.removeElement(effect);
					}
				}
			}
		}
		if (items != null) {
			for (int i = items.size() - 1; i >= 0; i--) {
				Item item = items.elementAt(i);
				item.itemMove();
				checkHitItem(item);
			}
		}
		rankEnd();
	}

	/**
	 * Runs every frame and saves the progress store each time. isOver is cleared only by initData,
	 * so once set, later calls repeat the end steps.
	 */
	public void rankEnd() {
		byte killRobotNum_maxBoss = 30;
		byte killRobotNum_maxBoss_2 = 80;
		switch (mode) {
		case 0:
			// Death ends the level only when no lives remain and the final frame of the state 5
			// animation is showing.
			if (life == 0 && sprite.hp <= 0 && sprite.st == 5
					&& sprite.index == sprite.frameData[0].length - 1) {
				isOver = true;
			}
			// The level also ends when the script's last entry time has passed and no enemy is
			// left. This reads the last row's time, so script rows must be in time order.
			if(rank==19){
				if (enemys != null
						&& enemys.size() == 0
						&& gameTimeBackGround >= Data.giveEnemys3[Data.giveEnemys3.length - 1][0]) {
					isOver = true;
				}
			}else{
			if (enemys != null
					&& enemys.size() == 0
					&& gameTimeBackGround >= Data.giveEnemys[rank][Data.giveEnemys[rank].length - 1][0]) {
				isOver = true;
			}
			}
			// Timed ranks can also end early when the clock reaches 0: ranks 4 and 13 if too few
			// kills, ranks 9 and 15 if a type 2 enemy survives, rank 19 if a type 5 or 8 enemy
			// survives.
			switch (rank) {
			case 4:
				if (gameTime <= 0
						&& killRobotNum < killRobotNum_maxBoss) {
					isOver = true;
				}
				break;
			case 9:
			case 15:
				if (gameTime <= 0 && enemys!=null) {
					for (int i = enemys.size() - 1; i >= 0; i--) {
						Enemy e = enemys.elementAt(i);
						if (e.type == 2) {
							isOver = true;
						}
					}
				}
				break;
			case 13:
				if (gameTime <= 0
						&& killRobotNum < killRobotNum_maxBoss_2) {
					isOver = true;
				}
				break;
			case 19:
				if (gameTime <= 0 && enemys!=null) {
					for (int i = enemys.size() - 1; i >= 0; i--) {
						Enemy e = enemys.elementAt(i);
						if (e.type == 5 || e.type == 8) {
							isOver = true;
						}
					}
				}
				break;
			}
			// Clearing needs the player alive plus the same rank condition that could end a timed
			// rank, so a level ended by the clock with its target unmet is a failure.
			if (isOver) {
				if (sprite.hp > 0) {
					isComplete = true;
				} else {
					isComplete = false;
				}
				switch (rank) {
				case 4:
					if (killRobotNum < killRobotNum_maxBoss) {
						isComplete = false;
					}
					break;
				case 9:
				case 15:
					if (enemys!=null) {
						for (int i = enemys.size() - 1; i >= 0; i--) {
							Enemy e = enemys.elementAt(i);
							if (e.type == 2) {
								isComplete = false;
							}
						}
					}
					break;
				case 13:
					if (killRobotNum < killRobotNum_maxBoss_2) {
						isComplete = false;
					}
					break;
				case 19:
					if(enemys!=null){
						for (int i = enemys.size() - 1; i >= 0; i--) {
							Enemy e = enemys.elementAt(i);
							if (e.type == 5 || e.type == 8) {
								isComplete = false;
							}
						}
					}
					break;
				}
				if (isComplete) {
					rankData[rank][0] = 2;
					// 评级
					if (rank < 5) {
						// Grade thresholds are 3000, 2000 and similar numbers divided by hpMax in
						// integer maths. With hpMax 100, rank 2 gives grade 3 at hp 30 or more,
						// grade 2 at 20 to 29, otherwise grade 1.
						if (sprite.hp >= 3000 / sprite.hpMax) {
							assessment = 3;
						} else if (sprite.hp >= 2000 / sprite.hpMax
								&& sprite.hp < 3000 / sprite.hpMax) {
							assessment = 2;
						} else {
							assessment = 1;
						}
					} else if (rank >= 5 && rank < 10) {
						// With hpMax 100 this band gives grade 3 at hp 60 or more and grade 2 at
						// 40 to 59. The upper bound of 60 is a fixed number, not divided by hpMax.
						if (sprite.hp >= 6000 / sprite.hpMax) {
							assessment = 3;
						} else if (sprite.hp >= 4000 / sprite.hpMax
								&& sprite.hp < 60) {
							assessment = 2;
						} else {
							assessment = 1;
						}
					} else {
						// With hpMax 100, ranks 10 and up give grade 3 at hp 90 or more and grade
						// 2 at 60 to 89.
						if (sprite.hp >= 9000 / sprite.hpMax) {
							assessment = 3;
						} else if (sprite.hp >= 6000 / sprite.hpMax
								&& sprite.hp < 90) {
							assessment = 2;
						} else {
							assessment = 1;
						}
					}
					// Keeps the best grade. A weaker replay never lowers the stored grade.
					if (assessment > rankData[rank][1]) {
						rankData[rank][1] = assessment;
					}
					// 下一关开启
					if (rank + 1 < rankData.length) {
						// Opens the next level only if it is still locked, so a cleared state 2 is
						// not reset to 1.
						if (rankData[rank + 1][0] == 0) {
							rankData[rank + 1][0] = 1;
						}
					}
				}
				GameCanvas.setST(GameCanvas.ST_SCORE);
			}
			break;
		case 1:
			// Free mode ends only on death. The run always counts as complete, and its score goes
			// into the top list.
			if (life == 0 && sprite.hp <= 0 && sprite.st == 5
					&& sprite.index == sprite.frameData[0].length - 1) {
				isComplete = true;
				GameCanvas.sortTop(GameCanvas.top, score);
				GameCanvas.setST(GameCanvas.ST_SCORE);
			}
			break;
		}
		// Progress is saved on every frame, not only when a level ends.
		GameCanvas.saveRMS();
	}

	/**
	 * 敌人跑出地图
	 */
	public void deelEnemyRunOut(Enemy e) {
		// An enemy past the right edge that may run away is put into state 4, and removeEnemy
		// deletes it in the same frame. It adds to runAwayNums and flashes the player for 6
		// frames.
		if (e.x >= Map.mapWidth) {
			if (e.canRunAway && e.hp > 0 && e.st != 4) {
				e.setST((byte) 4);
				runAwayNums ++;
				sprite.injureTime = 6;
			}
		}
	}

	/**
	 * 更换玩家方向
	 */
	public void changeSpriteDir() {
		// The second stick sets the shooting side, except in states 4 and 5 or when that stick is
		// absent.
		if (sprite.st == 4
				|| sprite.st == 5 || GameCanvas.rocker2 == null) {
			return;
		}
		sprite.shootDir = GameCanvas.rocker2.dir;
	}

	/**
	 * 控制玩家射击行为
	 */
	public static void spriteShoot() {
		// Any state other than 1, 2, 3 and 5 switches to 2, and state 1 switches to 3. States 2, 3
		// and 5 are left as they are.
		if (sprite.st != 1 && sprite.st != 2
				&& sprite.st != 3
				&& sprite.st != 5) {
			sprite.setST((byte) 2);
		} else if (sprite.st == 1) {
			sprite.setST((byte) 3);
		}
	}

	/**
	 * shootCoolTime, sprite.injureTime and both pushFroceTime counters count frames, while the 100
	 * ms tick handles wdTime, injureTime and the super weapon timers.
	 */
	public void deelShootCoolTime() {
		if (sprite.shootCoolTime > 0) {
			sprite.shootCoolTime--;
		}
	}

	/**
	 * Effects of type 10 are cleared only if wdTime lands exactly on 0. A value that is not a
	 * multiple of 100 goes below zero instead.
	 */
	public void deelWdTime() {
		if (sprite.wdTime > 0) {
			sprite.wdTime -= 100;
			if (sprite.wdTime == 0 && effects != null) {
				for (int i = effects.size() - 1; i >= 0; i--) {
					Effect effect = effects.elementAt(i);
					if (effect.type == 10) {
						effects.removeElement(effect);
					}
				}
			}
		}
	}

	public void deelInjureTime() {
		if (sprite.injureTime > 0) {
			sprite.injureTime--;
		}
	}

	public void deelPushFroceTime() {
		if (sprite.pushFroceTime > 0) {
			sprite.pushFroceTime--;
		}
	}

	public void deelAttackCoolTime(Enemy e) {
		if (e.attackCoolTime > 0) {
			e.attackCoolTime--;
		}
	}

	public void deelPushFroceTime(Enemy e) {
		if (e.pushFroceTime > 0) {
			e.pushFroceTime--;
		}
	}

	/**
	 * storymode
	 */
	public void deelGiveEnemyStoryMode(byte rank) {
		// Script rows are [time ms, type, side, spawned flag]. A row fires when gameTimeBackGround
		// equals its time and its flag is 0. Setting the flag stops it from firing twice.
		if(rank==19){
			for (int i = 0; i < Data.giveEnemys3.length; i++) {
				if (gameTimeBackGround == Data.giveEnemys3[i][0]
						&& Data.giveEnemys3[i][3] == 0) {
					byte type = (byte) Data.giveEnemys3[i][1];
					if (type == 6) {
						type = 2;
					} else if(type == 9){
						type = 8;
					}
					// Side 0 spawns at x = 50 facing 1; any other side spawns 50 px from the right
					// edge facing 0. Script types 6 and 9 are spawned as 2 and 8, and scripted
					// enemies cannot change form or run away.
					addEnemyToEnemys(type, (byte) 0,
							Data.giveEnemys3[i][2] == 0 ? 50 : Map.mapWidth - 50,
									GameTools.nextInt(250,400), Data.giveEnemys3[i][2] == 0 ? (byte) 1
											: (byte) 0, false,false);
					Data.giveEnemys3[i][3] = 1;
				}
			}
		}else{
		for (int i = 0; i < Data.giveEnemys[rank].length; i++) {
			if (gameTimeBackGround == Data.giveEnemys[rank][i][0]
					&& Data.giveEnemys[rank][i][3] == 0) {
				byte type = (byte) Data.giveEnemys[rank][i][1];
				if (type == 6) {
					type = 2;
				} else if(type == 9){
					type = 8;
				}
				addEnemyToEnemys(type, (byte) 0,
						Data.giveEnemys[rank][i][2] == 0 ? 50 : Map.mapWidth - 50,
								GameTools.nextInt(250,400), Data.giveEnemys[rank][i][2] == 0 ? (byte) 1
										: (byte) 0, false,false);
				Data.giveEnemys[rank][i][3] = 1;
			}
		}
		}
	}

	/**
	 * Same rules as deelGiveEnemyStoryMode, reading row 0 of Data.giveEnemys2.
	 */
	public void deelGiveEnemyFreeMode() {
		for (int i = 0; i < Data.giveEnemys2[0].length; i++) {
			if (gameTimeBackGround == Data.giveEnemys2[0][i][0]
					&& Data.giveEnemys2[0][i][3] == 0) {
				byte type = (byte) Data.giveEnemys2[0][i][1];
				if (type == 6) {
					type = 2;
				} else if(type == 9){
					type = 8;
				}
				addEnemyToEnemys(type, (byte) 0,
						Data.giveEnemys2[0][i][2] == 0 ? 50 : Map.mapWidth - 50,
								GameTools.nextInt(250,400), Data.giveEnemys2[0][i][2] == 0 ? (byte) 1
										: (byte) 0, false,false);
				Data.giveEnemys2[0][i][3] = 1;
			}
		}
	}

	/**
	 * 检测子弹是否命中
	 */
	public void checkBulletHit(Bullet bullet) {
		// hurtShowX stays -1 until the first hit, so the hit spark uses the first enemy struck.
		float hurtShowX=-1;
		if (bullet.camp == 0) {
			boolean isToRemove = false;
			for (int j = enemys.size() - 1; j >= 0; j--) {
				Enemy e = enemys.elementAt(j);
				if (e.st != 3
						&& e.st != 4) {
					// The bullet must be within 50 px of the enemy's ground line in depth, and its
					// swept path must overlap the enemy's body box.
					if (Math.abs(bullet.lineY - e.y) < 50
							&& checkBulletLocus(bullet, e.x - e.w / 2, e.y
									- e.h, e.w, e.h)) {
						// The type 4 blast hurts only on frames 1 to 6, gets no up_attack bonus,
						// and is not removed on contact; it lasts until its animation ends.
						if (bullet.type == 4) {
							if (bullet.index > 0 && bullet.index < 7) {
								e.reduceHp(Data.B_POWER[bullet.type]);
							}
						} else if(bullet.type==3){
							// 范围伤害
							for (int k = enemys.size() - 1; k >= 0; k--) {
								Enemy e2 = enemys.elementAt(k);
								if(e!=e2 && e2.st!=3 && e2.st!=4){
									// Type 3 splash hits every other enemy overlapping a 160 by 80
									// box centred on the struck enemy's position, and knocks each
									// one back 100 px.
									if(GameTools.qy_rectHitRect(e.x-80,e.y-40,160,80,e2.x-e2.w/2,e2.y-e2.h,e2.w,e2.h)){
										e2.reduceHp(Data.B_POWER[bullet.type]+up_attack[bullet.type]);
										e2.pushFroceX=bullet.dir==0?-100:100;
										e2.pushFroceTime=2;
									}
								}
							}
							e.reduceHp(Data.B_POWER[bullet.type]+up_attack[bullet.type]);
						}
						else {
							e.reduceHp(Data.B_POWER[bullet.type]+up_attack[bullet.type]);
						}
						// Knockback runs for 2 frames: type 1 pushes 2 px, type 3 pushes 100 px,
						// in the bullet's travel direction.
						switch (bullet.type) {
						case 1:
							e.pushFroceX = bullet.dir == 0 ? -2
									: 2;
							e.pushFroceTime = 2;
							break;
						case 3:
							e.pushFroceX = bullet.dir == 0 ? -100
									: 100;
							e.pushFroceTime = 2;
							break;
						}
						// The spark sits 5 px to the right of the enemy for a bullet facing 0 and
						// 5 px to the left otherwise.
						if(hurtShowX==-1){
							if(bullet.dir==0){
								hurtShowX=e.x+5;
							}else{
								hurtShowX=e.x-5;
								}
						}
						// Types 0 and 2 stop at the first enemy hit. Other types keep checking the
						// rest of the list and can damage every enemy they overlap.
						if (!isToRemove) {
							isToRemove = true;
							if (bullet.type == 2
									|| bullet.type == 0) {
								break;
							}
						}
					}
				}
			}
			if (isToRemove) {
				if(bullet.type==3){
					addEffectToEffects((byte) 2, hurtShowX, bullet.y, (byte) (1-bullet.dir), 0);
				}else{
					addEffectToEffects((byte) 8, hurtShowX, bullet.y, (byte) (1-bullet.dir), 0);
				}
				// One spark is shown per bullet per frame, however many enemies it hit.
				if(bullet.type != 4)bullets.removeElement(bullet);
			}
		} else {
			// Enemy-side bullets are tested against the player with the same lane and swept-box
			// rule.
			if (Math.abs(bullet.lineY - sprite.y) < 50
					&& checkBulletLocus(bullet, sprite.x - sprite.w / 2,
							sprite.y - sprite.h, sprite.w, sprite.h)) {
				// Types 8 and 10 hurt only on frames 4 and 5 and stay until their animation ends.
				// Other enemy bullets hit once and are removed.
				if (bullet.type == 8 || bullet.type == 10) {
					if(bullet.index == 4 || bullet.index==5){
						if(hurtShowX==-1){
							if(bullet.dir==0){
								hurtShowX=sprite.x+5;
							}else{
								hurtShowX=sprite.x-5;
								}
						}
						sprite.reduceHp(Data.B_POWER[bullet.type]);
						addEffectToEffects((byte) 8, hurtShowX, bullet.y, (byte) (1-bullet.dir), 0);
					}
				} else {
					if(hurtShowX==-1){
						if(bullet.dir==0){
							hurtShowX=sprite.x+5;
						}else{
							hurtShowX=sprite.x-5;
							}
					}
					addEffectToEffects((byte) 8, hurtShowX, bullet.y, (byte) (1-bullet.dir), 0);
					sprite.reduceHp(Data.B_POWER[bullet.type]);
					bullets.removeElement(bullet);
				}
			}
		}
		// Vector.removeElement returns false for a bullet already removed above, so these range
		// and map checks need no guard.
		if (bullet.type == 6) {
			if (bullet.dir == 0) {
				if (bullet.x <= bullet.destX) {
					System.out.println("超过射程");
					bullets.removeElement(bullet);
				}
			} else {
				if (bullet.x >= bullet.destX) {
					System.out.println("超过射程");
					bullets.removeElement(bullet);
				}
			}
		} else if (bullet.type == 8 || bullet.type == 10 || bullet.type == 4) {
			if (bullet.index >= bullet.frameData.length - 1) {
				bullets.removeElement(bullet);
			}
		} else {
			// Other bullets end when their sweep reaches a 10 px wide, full-height strip at startX
			// plus or minus range.
			if (checkBulletLocus(bullet, bullet.startX + bullet.range - 5,
					Map.setOffY, 10, Map.mapHeight)
					|| checkBulletLocus(bullet, bullet.startX - bullet.range
							- 5, Map.setOffY, 10, Map.mapHeight)) {
				System.out.println("超过射程");
				bullets.removeElement(bullet);
			}
		}
		// Every bullet is removed once it leaves the map horizontally.
		if (bullet.x < 0 || bullet.x > Map.mapWidth) {
			System.out.println("飞出地图");
			bullets.removeElement(bullet);
		}
	}

	/**
	 * Sweeps the bullet's box ahead in its travel direction, so a fast bullet cannot skip past a
	 * target. With speed 30 and width 10 it tests 3 boxes at offsets 0, 10 and 20, negated when
	 * dir is 0. If width is at least speed, one box is tested.
	 */
	public boolean checkBulletLocus(Bullet bullet, float x, float y, int w,
			int h) {
		int lenSteps = 0;
		if (bullet.w > bullet.speed) {
			lenSteps = 1;
		} else {
			lenSteps = (int) bullet.speed / bullet.w;
		}

		for (int i = 0; i < lenSteps; i++) {
			if (GameTools.qy_rectHitRect(x, y, w, h, bullet.x - bullet.w / 2
					+ (bullet.dir == 0 ? -bullet.w * i
							: bullet.w * i), bullet.y - bullet.h / 2, bullet.w,
					bullet.h)) {
				System.out.println("子弹轨迹  i : " + i);
				return true;
			}
		}
		return false;
	}

	/**
	 * No pickups happen in states 5 and 6.
	 */
	public void checkHitItem(Item item) {
		if (sprite.st != 5
				&& sprite.st != 6) {
			// The pickup box is the player's width by the lowest 30 px of the sprite.
			if (GameTools.qy_rectHitRect(sprite.x - sprite.w / 2, sprite.y
					- 30, sprite.w, 30, item.x - item.w
					/ 2, item.y - item.h, item.w, item.h)) {
				switch (item.type) {
				case 0:
					// Type 0 heals a fifth of hpMax, for example 20 of 100. Type 1 heals to full.
					// Both are capped at hpMax.
					sprite.hp += sprite.hpMax / 5;
					if (sprite.hp > sprite.hpMax) {
						sprite.hp = sprite.hpMax;
					}
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_Z_GET_ITEM);
					break;
				case 1:
					sprite.hp += sprite.hpMax;
					if (sprite.hp > sprite.hpMax) {
						sprite.hp = sprite.hpMax;
					}
					GameCanvas.sound.startSoundPool(Sound.SOUND_E_Z_GET_ITEM2);
					break;
				}
				// Any touched item is removed and shows a type 12 effect, even a type with no case
				// above.
				items.removeElement(item);
				addEffectToEffects((byte) 12, sprite.x, sprite.y
						- sprite.h / 2, sprite.shootDir, 0);
			}
		}
	}

	/**
	 * 移除敌人
	 */
	public void removeEnemy(Enemy e) {
		// State 4 marks an enemy for removal. In ranks 4 and 13 it counts as a kill whether it was
		// destroyed or ran off the map.
		if (e.st == 4) {
			if (mode == 0) {
				if (rank == 4 || rank == 13) {
					killRobotNum++;
				}
			}
			if (e.type != 0) {
				// Two rolls: under 5 to drop at all, then under 10 for the type 1 full heal. If
				// nextInt(100) yields 0 to 99, that is a 5% drop, with 1 drop in 10 being type 1.
				if (GameTools.nextInt(100) < 5) {
					if (GameTools.nextInt(100) < 10) {
						addItemToItems((byte) 1, e.sx, e.sy, e.dir);
					} else {
						addItemToItems((byte) 0, e.sx, e.sy, e.dir);
					}
				}
			}
			enemys.removeElement(e);
		}
	}

	/**
	 * 敌人AI
	 */
	public void AI_ALL(Enemy e) {
		// Attacks start only from states outside 1 to 4 and with a zero cooldown. Cooldowns are
		// frames, counted down by deelAttackCoolTime.
		switch (e.type) {
		case 0:
		case 3:
		case 4:
		case 5:
			// The trigger box is the body box stretched 427 px toward the facing side. With x =
			// 800 and w = 60 facing 0, it spans 343 to 830. State 2 is the ranged attack.
			if (GameTools.qy_pointHitRect(sprite.x, sprite.y, e.x
					+ (e.dir == 0 ? -e.w / 2
							- 427 : -e.w / 2), e.y - e.h,
							e.w + 427, e.h)) {
				if (e.st != 1 && e.st != 2
						&& e.st != 3
						&& e.st != 4 && e.attackCoolTime == 0) {
					e.setST((byte) 2);
					if (e.type == 4) {
						e.attackCoolTime = (short) GameTools.getFrame(5);
					} else if (e.type == 5) {
						e.attackCoolTime = 120;
					} else if (e.type == 3) {
						e.attackCoolTime = (short) GameTools.getFrame(3);
					} else {
						e.attackCoolTime = 40;
					}
				}
			}
			break;
		case 1:
			// Type 1 reacts only when the player's point is inside its own body box, using state
			// 1.
			if (GameTools.qy_pointHitRect(sprite.x, sprite.y, e.x - e.w / 2,
					e.y - e.h, e.w, e.h)) {
				if (e.st != 1 && e.st != 2
						&& e.st != 3
						&& e.st != 4 && e.attackCoolTime == 0) {
					e.setST((byte) 1);
					e.attackCoolTime = 60;
				}
			}
			break;
		case 2:
		case 6:
			// Same stretched box with a 240 px reach, using state 1.
			if (GameTools.qy_pointHitRect(sprite.x, sprite.y, e.x
					+ (e.dir == 0 ? -e.w / 2
							- 240 : -e.w / 2), e.y
							- e.h, e.w + 240, e.h)) {
				if (e.st != 1 && e.st != 2
						&& e.st != 3
						&& e.st != 4 && e.attackCoolTime == 0) {
					e.setST((byte) 1);
					e.attackCoolTime = 80;
				}
			}
			break;
		// Melee in the body box comes first; otherwise the 427 px box starts a state 2 ranged
		// attack.
		case 7:
		case 9:
			// 近攻击
			if (GameTools.qy_pointHitRect(sprite.x, sprite.y, e.x - e.w / 2,
					e.y - e.h, e.w, e.h)) {
				if (e.st != 1 && e.st != 2
						&& e.st != 3
						&& e.st != 4 && e.attackCoolTime == 0) {
					e.setST((byte) 1);
					switch (e.type) {
					case 7:
						e.attackCoolTime = 60;
						break;
					case 8:
						e.attackCoolTime = 80;
						break;
					case 9:
						e.attackCoolTime = 80;
						break;
					}
				}
			} else if (GameTools.qy_pointHitRect(sprite.x, sprite.y, e.x
					+ (e.dir == 0 ? -e.w / 2
							- 427 : -e.w / 2), e.y - e.h,
							e.w + 427, e.h)) {
				if (e.st != 1 && e.st != 2
						&& e.st != 3
						&& e.st != 4 && e.attackCoolTime == 0) {
					e.setST((byte) 2);
					switch (e.type) {
					case 7:
						e.attackCoolTime = (short) GameTools.getFrame(3);
						break;
					case 8:
						e.attackCoolTime = 140;
						break;
					case 9:
						e.attackCoolTime = 60;
						break;
					}
				}
			}
			break;
		// Within 240 px it uses state 1. Within 427 px it first calls in minions, then uses state
		// 2 with a 140 frame cooldown.
		case 8:
			if (GameTools.qy_pointHitRect(sprite.x, sprite.y, e.x
					+ (e.dir == 0 ? -e.w / 2
							- 240 : -e.w / 2), e.y
							- e.h, e.w + 240, e.h)) {
				if (e.st != 1 && e.st != 2
						&& e.st != 3
						&& e.st != 4 && e.attackCoolTime == 0) {
					e.setST((byte) 1);
					e.attackCoolTime = 80;
				}
			} else if (GameTools.qy_pointHitRect(sprite.x, sprite.y, e.x
					+ (e.dir == 0 ? -e.w / 2
							- 427 : -e.w / 2), e.y - e.h,
							e.w + 427, e.h)) {
				if (e.st != 1 && e.st != 2
						&& e.st != 3
						&& e.st != 4 && e.attackCoolTime == 0) {
					deelCallRobot0(e);
					e.setST((byte) 2);
					e.attackCoolTime = 140;
				}
			}
			break;
		}
	}

	/**
	 * 敌人攻击
	 */
	public static boolean enemysAttack(float rx, float ry, int rw, int rh,
			GameSprite s) {
		// Body boxes throughout are centred on x with their bottom edge at y: (x - w/2, y - h, w,
		// h).
		return GameTools.qy_rectHitRect(rx, ry, rw, rh, s.x - s.w / 2, s.y - s.h, s.w,
				s.h);
	}

	/**
	 * 玩家攻击
	 */
	public static boolean spriteAttack(float rx, float ry, int rw, int rh,
			Enemy e) {
		return GameTools.qy_rectHitRect(rx, ry, rw, rh, e.x - e.w / 2, e.y - e.h, e.w,
				e.h);
	}

	public void deelCallRobot0(Enemy e) {
		// Adds five type 0 enemies 30 px apart, starting at the caller's left edge, 10 px above
		// its y. For x = 500 and w = 60 they spawn at 470, 500, 530, 560 and 590.
		for (int i = 0; i < 5; i++) {
			addEnemyToEnemys((byte) 0, (byte) 0, i
					* 30 + (e.x - e.w / 2), e.y - 10, e.dir, false, false);
		}
	}

	public void deelSuperWeaponTime() {
		if (superWeaponTime > 0) {
			// With 100 ms steps, volleys of 4 random ground markers drop whenever the remaining
			// time is a multiple of 250. Starting from 1000 that happens at 1000 and 500.
			if (superWeaponTime % 250 == 0) {
				for (int i = 0; i < 4; i++) {
					addEffectToEffects2((byte) 6, GameTools
							.nextInt(Map.mapWidth),
							GameTools.nextInt(120) + 250, (byte) 1, 0);
				}
			}
			superWeaponTime -= 100;
		}
	}

	/**
	 * The screen-hurt timer runs in 100 ms steps. Its count resets only on an exact landing at 0.
	 */
	public void deelInjureTime2() {
		if (injureTime > 0) {
			injureTime -= 100;
			if (injureTime == 0) {
				injureNum = 0;
			}
		}
	}

	/**
	 * Counts down the skill cooldown in 100 ms steps. drawInterFace shades the skill slot while
	 * this is above 0.
	 */
	public void deelSuperWeaponCoolTime() {
		if (superWeaponCoolTime > 0) {
			superWeaponCoolTime -= 100;
		}
	}

	/**
	 * Zero and negative amounts change nothing. Positive amounts also show a type 13 popup
	 * carrying the amount above the player.
	 */
	public static void addGold(int goldNum) {
		if(goldNum>0){
		gold += goldNum;
		addEffectToEffects((byte)13, sprite.x, sprite.y-sprite.h,(byte)0, goldNum);
		}
	}
}
