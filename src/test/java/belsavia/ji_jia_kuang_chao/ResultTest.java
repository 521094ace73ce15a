/*
 * Drives the game through level endings, star grades, endless mode and the pause menu, then checks
 * the Engine and GameCanvas statics that each step leaves behind. Each scenario calls freeze with
 * two numbers, arranges the end of a run with endScript or die, runs a tick, and asserts the
 * outcome.
 */
package belsavia.ji_jia_kuang_chao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Level results, endless mode and the pause menu, with the rules of Engine.rankEnd. */
public class ResultTest extends HostedGame {

	/**
	 * Sets the background clock to 100 past the first column of the script's last row and empties
	 * the enemy list, so that the next tick can end the level, as the tests expect. Rank 19 reads
	 * Data.giveEnemys3 and every other rank reads its row of Data.giveEnemys.
	 */
	private static void endScript(int rank) {
		int[][] script = rank == 19 ? Data.giveEnemys3 : Data.giveEnemys[rank];
		Engine.gameTimeBackGround = script[script.length - 1][0] + 100;
		Engine.enemys.clear();
	}

	/**
	 * Ends the run by setting hp to 0 and the sprite to state 5.
	 */
	private static void die() {
		Engine.sprite.hp = 0;
		Engine.sprite.setST((byte) 5);
		Engine.sprite.index = (byte) (Engine.sprite.frameData[0].length - 2); // the next tick shows the last frame
	}

	@Test
	public void clearedLevelGradesUnlocksAndSurvivesARestart() {
		freeze(0, 0);
		endScript(0);
		Engine.sprite.hp = 30;
		tick();
		assertTrue(Engine.isComplete);
		assertEquals(GameCanvas.ST_SCORE, GameCanvas.gameStatus);
		assertEquals(2, Engine.assessment);
		assertEquals(1, Engine.rankData[1][0]);
		// The values are read back only after the activity is finished and a new host is started:
		// rankData[0][0] has moved from 1 to 2, and rankData[0][1] holds the 2 stars.
		game.activity.finish();
		freshProcess();
		game = new GameHost().start();
		assertEquals(2, Engine.rankData[0][0]);
		assertEquals(2, Engine.rankData[0][1]);
		assertEquals(1, Engine.rankData[1][0]);
		assertEquals(0, Engine.rankData[2][0]);
	}

	@Test
	public void resultButtonsReplayOrAskForTheFullVersion() {
		freeze(0, 0);
		endScript(0);
		tick();
		GameCanvas.me.stateSleep();
		game.frames(26);
		game.tap(667, 370); // next level
		// Without a paid copy, the next-level button shows a purchase prompt, and declining it
		// leads to the main menu.
		assertEquals("立即开启正版，仅需0.1元，即可拥有！", shadowOf(game.dialog()).getMessage());
		game.press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);

		// The second run ends by death, so isComplete stays false, but the result screen still
		// offers a replay, which reloads the level.
		game.stop();
		freeze(0, 0);
		die();
		tick();
		assertFalse(Engine.isComplete);
		GameCanvas.me.stateSleep();
		game.frames(26);
		game.tap(297, 370); // replay
		assertEquals(GameCanvas.ST_LOAD, GameCanvas.gameStatus);
	}

	@Test
	public void rankGoalsDecideTheResult() {
		freeze(0, 4); // 30 kills in 70 s
		// With the clock at 0 and 29 kills, one short of the 30 needed, the level is over but not
		// complete. With 30 kills and the script ended, it is complete.
		Engine.killRobotNum = 29;
		Engine.gameTime = 0;
		tick();
		assertTrue(Engine.isOver);
		assertFalse(Engine.isComplete);
		freeze(0, 4);
		Engine.killRobotNum = 30;
		endScript(4);
		tick();
		assertTrue(Engine.isComplete);

		for (int rank : new int[] { 9, 15 }) { // every steel thug in time
			freeze(0, rank);
			Engine.gameTime = 0;
			// A type 2 enemy still alive when the clock reaches 0 fails levels 9 and 15.
			Engine.addEnemyToEnemys((byte) 2, (byte) 0, 100, 300, (byte) 0, false, false);
			tick();
			assertTrue(Engine.isOver);
			assertFalse(Engine.isComplete);
		}
		freeze(0, 19); // every chariot in 240 s
		Engine.gameTime = 0;
		// In level 19, a live type 8 enemy blocks completion. Ending the script instead completes
		// the level.
		Engine.addEnemyToEnemys((byte) 8, (byte) 0, 100, 300, (byte) 0, false, false);
		tick();
		assertFalse(Engine.isComplete);
		freeze(0, 19);
		endScript(19);
		tick();
		assertTrue(Engine.isComplete);
		assertEquals(2, Engine.rankData[19][0]); // the last level opens nothing after it

		freeze(0, 13);
		// Dying fails the level even without the clock running out.
		die();
		tick();
		assertTrue(Engine.isOver);
		assertFalse(Engine.isComplete);
	}

	@Test
	public void starsFollowTheHpLeft() {
		// Each case is {rank, hp left, expected stars}. With hpMax 72, hp of 72, 30 and 10 give 3,
		// 2 and 1 stars. With 100, hp of 95, 85 and 50 give 3, 2 and 1 stars.
		int[][] cases = { { 0, 72, 3 }, { 0, 30, 2 }, { 0, 10, 1 }, { 12, 95, 3 }, { 12, 85, 2 }, { 12, 50, 1 } };
		for (int[] c : cases) {
			Engine.up_hp = c[0] < 10 ? 0 : 28; // hpMax 72, or 100 with the upgrades
			freeze(0, c[0]);
			endScript(c[0]);
			Engine.sprite.hp = c[1];
			tick();
			assertEquals("rank " + c[0] + " hp " + c[1], c[2], Engine.assessment);
		}
	}

	@Test
	public void endlessModeWaitsForThePurchase() {
		toMenu();
		// The endless button at (187, 414) shows a toast and stays on the menu until isPayGame is
		// set. After that, it loads mode 1.
		game.tap(187, 414);
		assertEquals("别太心急哦~请先试玩关卡模式吧！", ShadowToast.getTextOfLatestToast());
		assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
		GameActivity.isPayGame = true; // a paid copy, set by the test alone
		game.tap(187, 414);
		assertEquals(GameCanvas.ST_LOAD, GameCanvas.gameStatus);
		assertEquals(1, Engine.mode);
		await(GameCanvas.ST_TIP2);
		game.tap(427, 240);
		assertEquals(GameCanvas.ST_PLAY, GameCanvas.gameStatus);

		freeze(1, 0);
		ticks(21); // {2000, 0, 0, 0} of Data.giveEnemys2
		assertEquals(1, Engine.enemys.size());
		// Score 850 goes in at index 1 of the top list and pushes 800 down to index 2, so {900,
		// 800, ...} becomes {900, 850, 800, ...}.
		GameCanvas.top = new int[] { 900, 800, 0, 0, 0 };
		Engine.score = 850;
		die();
		tick();
		assertEquals(GameCanvas.ST_SCORE, GameCanvas.gameStatus);
		assertEquals(850, GameCanvas.top[1]);
		assertEquals(800, GameCanvas.top[2]);
	}

	@Test
	public void pauseMenuRestartsReturnsOrContinues() {
		freeze(0, 0);
		GameCanvas.me.stateSleep();
		game.tap(25, 97); // pause button
		assertEquals(GameCanvas.ST_MID_MENU, GameCanvas.gameStatus);
		game.frames(22);
		// Restart opens a confirmation state. The button at (544, 310) declines and returns to the
		// pause menu, and the one at (291, 310) accepts and loads the level.
		game.tap(427, 172); // restart asks first
		assertEquals(GameCanvas.ST_NEW, GameCanvas.gameStatus);
		game.tap(544, 310);
		assertEquals(GameCanvas.ST_MID_MENU, GameCanvas.gameStatus);
		game.frames(22);
		game.tap(427, 172);
		game.tap(291, 310);
		assertEquals(GameCanvas.ST_LOAD, GameCanvas.gameStatus);

		GameCanvas.setST(GameCanvas.ST_PLAY);
		// Back during play pauses. The button at (427, 307) asks before returning to the main
		// menu, where only the positive answer leaves.
		game.back();
		assertEquals(GameCanvas.ST_MID_MENU, GameCanvas.gameStatus);
		game.frames(22);
		game.tap(427, 307);
		assertEquals("是否返回主菜单?", shadowOf(game.dialog()).getMessage());
		game.press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(GameCanvas.ST_MID_MENU, GameCanvas.gameStatus);
		game.frames(22);
		game.tap(261, 389); // continue
		assertEquals(GameCanvas.ST_PLAY, GameCanvas.gameStatus);
		game.back();
		game.frames(22);
		game.tap(427, 307);
		game.dialog();
		game.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);

		GameCanvas.setST(GameCanvas.ST_MID_MENU);
		// Back from the pause menu goes to ST_SET_FREE, and the game then settles on the main
		// menu.
		game.back();
		assertEquals(GameCanvas.ST_SET_FREE, GameCanvas.gameStatus);
		await(GameCanvas.ST_MENU);
	}
}
