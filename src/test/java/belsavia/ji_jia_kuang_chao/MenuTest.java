/*
 * Walks the menus as a player would, tapping points on the 854x480 frame and waiting on posted
 * frames so that slide-in bars and timed states have run. The opening ignores taps until past
 * frame 30, and the menu bar ignores taps while it slides in. An open dialog holds the render
 * thread until it is answered. Back buttons slide out before ST_MENU is reached, which is why
 * those steps use await. sortTop is checked directly on a plain array before its result is shown
 * on the top-five screen.
 */
package belsavia.ji_jia_kuang_chao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Launch, opening, main menu, exit, level select, loading, tips, top five, help, about. */
public class MenuTest extends HostedGame {

	@Test
	public void launchDrawsTheOpeningFullScreen() {
		// Launch must set the fullscreen window flag, read the 854-pixel width, create the engine,
		// register the accelerometer listener and show the init result toast.
		assertTrue((game.activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(854, GameActivity.actWidth);
		assertNotNull(GameCanvas.engine);
		assertTrue(shadowOf((SensorManager) game.activity.getSystemService(Context.SENSOR_SERVICE))
				.hasListener(game.activity));
		assertEquals("初始化结果：初始化完成（计费替身）", ShadowToast.getTextOfLatestToast());
		int before = game.surface.posted.get();
		game.frames(5);
		assertTrue(game.surface.posted.get() >= before + 5);
		assertEquals(GameCanvas.ST_OPEN, GameCanvas.gameStatus);
		Bitmap screen = game.screen();
		// A pixel near the top centre that is not opaque black shows that the opening has actually
		// drawn into the frame.
		assertNotEquals(0xff000000, screen.getPixel(427, 100));
	}

	@Test
	public void openingTapsOnlyAfterFrameThirtyAndStartsMenuMusic() {
		game.frames(3);
		// Three frames in, a tap is too early and leaves the opening in place.
		game.tap(427, 240);
		assertEquals(GameCanvas.ST_OPEN, GameCanvas.gameStatus);
		game.frames(40);
		// Effect type 14 is present in the opening by frame 43 and gone once the menu takes over.
		assertTrue(hasEffect(14));
		game.tap(427, 240);
		assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
		assertTrue(GameCanvas.sound.player[Sound.SOUND_M_OPEN].isPlaying());
		assertFalse(hasEffect(14));
	}

	/**
	 * Scans GameCanvas.effects2 for an effect of the given type; returns false when the list has
	 * none.
	 */
	private static boolean hasEffect(int type) {
		for (Effect e : GameCanvas.effects2)
			if (e.type == type)
				return true;
		return false;
	}

	@Test
	public void menuButtonsActOnceTheBarIsIn() {
		game.frames(32);
		game.tap(427, 240);
		// A tap while the bar is still sliding in is ignored, so the state stays ST_MENU.
		game.tap(662, 414); // about, while the bar is still sliding in
		assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
		game.frames(12);
		// Each pair is a button's x on the bar's row at y=414 and the state its tap must reach.
		// After each tap the test returns to the menu and waits twelve frames for the bar to slide
		// in again.
		int[][] buttons = { { 68, GameCanvas.ST_RANK_CHOOSE }, { 306, GameCanvas.ST_SHOP },
				{ 425, GameCanvas.ST_TOP }, { 544, GameCanvas.ST_HELP }, { 663, GameCanvas.ST_ABOUT } };
		for (int[] b : buttons) {
			game.tap(b[0], 414);
			assertEquals(b[1], GameCanvas.gameStatus);
			GameCanvas.setST(GameCanvas.ST_MENU);
			game.frames(12);
		}
		// (35, 35) toggles music and (95, 35) toggles effects. The music icon's pixel is read
		// before music is turned back on and compared after, to show the icon is redrawn.
		game.tap(35, 35);
		assertFalse(GameCanvas.sound.music);
		assertFalse(GameCanvas.sound.player[Sound.SOUND_M_OPEN].isPlaying());
		game.tap(95, 35);
		assertFalse(GameCanvas.sound.soundEffects);
		game.frames(2);
		int musicIcon = game.screen().getPixel(35, 35);
		game.tap(35, 35);
		game.frames(2);
		assertTrue(GameCanvas.sound.music);
		assertNotEquals(musicIcon, game.screen().getPixel(35, 35));
	}

	@Test
	public void exitAsksAndNoBringsTheFramesBack() {
		toMenu();
		game.tap(782, 414);
		AlertDialog d = game.dialog();
		assertEquals("确定退出游戏?", shadowOf(d).getMessage());
		// While the dialog shows no frames are posted, so two waits return the same count; after
		// No the count grows again, and the back key asks the same question.
		int stalled = game.frames(3);
		assertEquals(stalled, game.frames(3));
		game.press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.frames(5) > stalled);
		game.back();
		assertEquals("确定退出游戏?", shadowOf(game.dialog()).getMessage());
	}

	@Test
	public void levelSelectHonoursLocksAndThePurchase() {
		toMenu();
		game.tap(68, 414);
		game.frames(18);
		game.tap(339, 98); // level 2, locked
		assertEquals(GameCanvas.ST_RANK_CHOOSE, GameCanvas.gameStatus);
		// Marks level 3 open in rankData. Without the full version its tap asks to buy, and No
		// drops back to the menu rather than to level select.
		Engine.rankData[2][0] = 1; // level 3 open, but the full version is not bought
		game.tap(428, 98);
		AlertDialog d = game.dialog();
		assertEquals("立即开启正版，仅需0.1元，即可拥有！", shadowOf(d).getMessage());
		game.press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
		game.frames(12);
		game.tap(68, 414);
		game.frames(18);
		game.tap(265, 420); // back slides out to the menu
		await(GameCanvas.ST_MENU);
		game.frames(12);
		game.tap(68, 414);
		game.frames(18);
		// Level 1 is open from the start, so its tap goes straight to loading with rank 0.
		game.tap(250, 98);
		assertEquals(GameCanvas.ST_LOAD, GameCanvas.gameStatus);
		assertEquals(0, Engine.rank);
	}

	@Test
	public void loadingLeadsThroughStoryAndTipsToPlay() {
		Engine.rank = 0;
		// Jumps straight to loading; after 25 frames the rockers and the sprite exist.
		GameCanvas.setST(GameCanvas.ST_LOAD);
		game.frames(25);
		assertNotNull(GameCanvas.rocker);
		assertNotNull(Engine.sprite);
		await(GameCanvas.ST_TIP2);
		// With isNew left true by freshProcess, loading ends on ST_TIP2. The first tap stays there
		// and the second moves to ST_TIP, where only the continue button at (261, 389) starts
		// play.
		game.tap(427, 240);
		assertEquals(GameCanvas.ST_TIP2, GameCanvas.gameStatus);
		game.tap(427, 240);
		assertEquals(GameCanvas.ST_TIP, GameCanvas.gameStatus);
		game.tap(100, 100); // outside the panel's continue button
		assertEquals(GameCanvas.ST_TIP, GameCanvas.gameStatus);
		game.tap(261, 389);
		assertEquals(GameCanvas.ST_PLAY, GameCanvas.gameStatus);
		assertTrue(GameCanvas.sound.player[Sound.SOUND_M_PLAY].isPlaying());
	}

	@Test
	public void topFiveKeepsTheBestInOrder() {
		int[] top = { 500, 400, 300, 200, 100 };
		// sortTop puts 350 in its place and drops the last entry. 200 only ties the lowest and
		// changes nothing, while 900 goes first and pushes 200 out.
		GameCanvas.sortTop(top, 350);
		assertArrayEquals(new int[] { 500, 400, 350, 300, 200 }, top);
		GameCanvas.sortTop(top, 200);
		assertArrayEquals(new int[] { 500, 400, 350, 300, 200 }, top);
		GameCanvas.sortTop(top, 900);
		assertArrayEquals(new int[] { 900, 500, 400, 350, 300 }, top);
		// The sorted array becomes the table that the top-five screen draws.
		GameCanvas.top = top;
		toMenu();
		game.tap(425, 414);
		game.frames(20);
		assertEquals(GameCanvas.ST_TOP, GameCanvas.gameStatus);
		game.tap(265, 405);
		await(GameCanvas.ST_MENU);
	}

	@Test
	public void helpPagesWrapBothWays() {
		toMenu();
		game.tap(544, 414);
		game.frames(20);
		// Going back from page 0 wraps to 4. Five nexts from 4 pass through 0, 1, 2, 3 and end on
		// 4 again, and one more wraps to 0.
		game.tap(124, 180); // previous from the first page
		assertEquals(4, (int) ReflectionHelpers.getStaticField(GameCanvas.class, "gifIndex"));
		for (int i = 0; i < 5; i++)
			game.tap(730, 180);
		assertEquals(4, (int) ReflectionHelpers.getStaticField(GameCanvas.class, "gifIndex"));
		game.tap(730, 180);
		assertEquals(0, (int) ReflectionHelpers.getStaticField(GameCanvas.class, "gifIndex"));
		game.tap(265, 435);
		await(GameCanvas.ST_MENU);
	}

	@Test
	public void aboutShowsItsPageAndGoesBack() {
		toMenu();
		// The about page's back button sits at (265, 405), the same place as on the top-five
		// screen.
		game.tap(663, 414);
		game.frames(20);
		assertEquals(GameCanvas.ST_ABOUT, GameCanvas.gameStatus);
		game.tap(265, 405);
		await(GameCanvas.ST_MENU);
	}
}
