/*
 * Tests how the game responds to the host's lifecycle and hardware. Pausing ends the render
 * thread, stops the menu music and moves to ST_PHONE; resuming brings frames back, and a tap
 * returns to the menu with its music. A pause under the exit dialog shows that dialog again on
 * resume. The play screen's two toggles silence music and effects, and accelerometer readings
 * reach GameActivity's static fields until the activity is destroyed.
 */
package belsavia.ji_jia_kuang_chao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.SensorManager;

import org.junit.Test;

/** Pause and resume, sound, and the accelerometer. */
public class DeviceTest extends HostedGame {

	@Test
	public void pauseShowsThePausedScreenAndATapResumes() {
		toMenu();
		game.pause();
		assertEquals(GameCanvas.ST_PHONE, GameCanvas.gameStatus);
		assertFalse(GameCanvas.gamethread.isAlive());
		assertFalse(GameCanvas.sound.player[Sound.SOUND_M_OPEN].isPlaying());
		// The count taken while paused is the baseline: only a thread started again by resume can
		// push it past this within three frames.
		int frames = game.surface.posted.get();
		game.resume();
		assertTrue(game.frames(3) > frames);
		// On the paused screen a tap in the middle returns to the status it left, and the menu
		// track plays again.
		game.tap(427, 240);
		assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
		assertTrue(GameCanvas.sound.player[Sound.SOUND_M_OPEN].isPlaying());
	}

	@Test
	public void pauseUnderADialogShowsItAgainOnResume() {
		toMenu();
		game.tap(782, 414);
		AlertDialog exit = game.dialog();
		assertEquals("确定退出游戏?", shadowOf(exit).getMessage());
		// Should the pause wait on the dialog's thread for good, the dialog is closed after 10 s.
		Thread watchdog = new Thread(() -> {
			try {
				Thread.sleep(10000);
				exit.dismiss();
			} catch (InterruptedException e) {
			}
		});
		watchdog.start();
		long start = System.currentTimeMillis();
		// pause must return before the watchdog fires; the elapsed-time check fails if pause only
		// returned because the watchdog closed the dialog.
		game.pause();
		watchdog.interrupt();
		assertTrue(System.currentTimeMillis() - start < 10000);
		assertFalse(GameCanvas.gamethread.isAlive());
		game.resume();
		// Resume must show the exit question again; after No, a tap on the paused screen goes back
		// to the menu.
		assertEquals("确定退出游戏?", shadowOf(game.dialog()).getMessage());
		game.press(AlertDialog.BUTTON_NEGATIVE);
		game.tap(427, 240);
		assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
	}

	@Test
	public void playToggleSilenceMusicAndEffects() {
		freeze(0, 0);
		GameCanvas.setST(GameCanvas.ST_PLAY);
		assertTrue(GameCanvas.sound.player[Sound.SOUND_M_PLAY].isPlaying());
		assertFalse(GameCanvas.sound.player[Sound.SOUND_M_OPEN].isPlaying());
		game.tap(346, 442); // a weapon change plays its effect
		assertTrue(shadowOf(GameCanvas.sound.soundPool).wasResourcePlayed(R.raw.changeweapon));
		// On the play screen (25, 217) toggles music and (25, 157) toggles effects, as the checks
		// after each tap show.
		game.tap(25, 217);
		assertFalse(GameCanvas.sound.music);
		assertFalse(GameCanvas.sound.player[Sound.SOUND_M_PLAY].isPlaying());
		game.tap(25, 157);
		assertFalse(GameCanvas.sound.soundEffects);
		shadowOf(GameCanvas.sound.soundPool).clearPlayed();
		// With effects off, changing back to slot 1 must not play the weapon-change sound.
		game.tap(231, 442);
		assertFalse(shadowOf(GameCanvas.sound.soundPool).wasResourcePlayed(R.raw.changeweapon));
		// Music stays off across a state change, so the menu's track does not start.
		GameCanvas.setST(GameCanvas.ST_MENU);
		assertFalse(GameCanvas.sound.player[Sound.SOUND_M_OPEN].isPlaying());
	}

	@Test
	public void accelerometerReadingsLandUntilDestroy() {
		game.tilt(1.5f, -2f, 9.8f);
		assertEquals(1.5f, GameActivity.senX, 0);
		assertEquals(-2f, GameActivity.senY, 0);
		assertEquals(9.8f, GameActivity.senZ, 0);
		SensorManager sm = (SensorManager) game.activity.getSystemService(Context.SENSOR_SERVICE);
		// Destroying the activity must unregister it as a sensor listener.
		game.controller.pause().stop().destroy();
		assertFalse(shadowOf(sm).hasListener(game.activity));
	}
}
