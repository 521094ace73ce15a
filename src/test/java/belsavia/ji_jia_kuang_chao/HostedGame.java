package belsavia.ji_jia_kuang_chao;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the tests: each test starts the game as a new process would (Robolectric keeps the game's
 * static fields from one test to the next in a JVM, so they are set back to their first values) and
 * stops its render thread afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi", shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class HostedGame {
	GameHost game;

	@Before
	public void launch() {
		freshProcess();
		game = new GameHost().start();
	}

	@After
	public void halt() {
		game.stop();
	}

	static void freshProcess() {
		GameCanvas.engine = null;
		GameCanvas.sound = null;
		GameCanvas.effects2 = null;
		GameCanvas.rocker = GameCanvas.rocker2 = null;
		GameCanvas.gameStatus = GameCanvas.lastStatus = GameCanvas.ST_OPEN;
		GameCanvas.gameIndex = 0;
		GameCanvas.isNew = GameCanvas.isDown = true;
		GameCanvas.shopIndex = 0;
		GameCanvas.top = new int[5];
		for (String f : new String[] { "isBackToMenu", "isexit", "isNotEnoughMoney", "isBuySuc" })
			ReflectionHelpers.setStaticField(GameCanvas.class, f, false);
		ReflectionHelpers.setStaticField(GameCanvas.class, "index", 0);
		ReflectionHelpers.setStaticField(GameCanvas.class, "gifIndex", 0);
		GameActivity.isPause = GameActivity.isPayGame = GameActivity.isPayNewGift = false;
		Engine.sprite = null;
		Engine.map = null;
		Engine.enemys = null;
		Engine.gold = Engine.up_hp = Engine.up_def = Engine.up_gold = Engine.score = 0;
		Engine.up_speed = 0;
		Engine.mode = Engine.rank = 0;
		Engine.lev_up = new byte[4];
		Engine.lev_up2 = new byte[4];
		Engine.lev_up3 = new byte[4];
		Engine.up_attack = new short[4];
		Engine.bulletNumMax = new int[] { 999, 400, 8, 15, 1 };
	}

	/** Lets the opening run past frame 30 and taps into the main menu, waiting for its bar. */
	void toMenu() {
		game.frames(32);
		game.tap(427, 240);
		game.frames(12);
		assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
	}

	/** Stops the render thread and sets up the level as drawLoad does, so the engine can be stepped. */
	void freeze(int mode, int rank) {
		game.stop();
		Engine.mode = (byte) mode;
		Engine.rank = (byte) rank;
		GameCanvas.rocker = new Rocker((byte) 0, 85, 345, 65, 85, 345, 35f, (byte) -1);
		GameCanvas.rocker2 = new Rocker((byte) 1, 744, 440, 107, 744, 440, 107, (byte) 0);
		GameCanvas.engine.initGame();
		GameCanvas.gameStatus = GameCanvas.ST_PLAY;
	}

	/** One game tick of runGame: 100 ms of game time. */
	static void tick() {
		Engine.startTime = 0;
		GameCanvas.engine.runGame();
	}

	static void ticks(int n) {
		for (int i = 0; i < n; i++)
			tick();
	}

	/** Waits (up to a few seconds) for the game to reach a state. */
	void await(byte state) {
		for (int i = 0; i < 150 && GameCanvas.gameStatus != state; i++)
			game.frames(1);
		assertEquals(state, GameCanvas.gameStatus);
	}
}
