package belsavia.ji_jia_kuang_chao;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs GameActivity on Robolectric as Android would: media info for MediaPlayer, an accelerometer,
 * the activity's lifecycle, the game's surface, touches, keys and the main looper. Used by the start
 * (Play) and the tests; the game's own GameThread draws the frames.
 */
public class GameHost {
	ActivityController<GameActivity> controller;
	GameActivity activity;
	GameSurface.Holder surface;
	Sensor accelerometer;
	private long downTime;

	/** Launches the game with the surface up, as a new process would start it. */
	public GameHost start() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(accelerometer);
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		surface = GameSurface.current;
		surface.create();
		idle();
		return this;
	}

	/** Stops the render thread so that the next launch in this JVM starts alone. */
	public void stop() {
		GameCanvas.threadrun = false;
		try {
			if (GameCanvas.gamethread != null)
				GameCanvas.gamethread.join(2000);
		} catch (InterruptedException e) {
		}
	}

	public void idle() {
		ShadowLooper.idleMainLooper();
	}

	/** Waits until the game has posted n more frames (or they stop coming), running the main looper. */
	public int frames(int n) {
		int target = surface.posted.get() + n;
		long end = System.currentTimeMillis() + 200L * n + 2000;
		while (surface.posted.get() < target && System.currentTimeMillis() < end) {
			idle();
			sleep(5);
		}
		idle();
		return surface.posted.get();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
		idle();
	}

	public void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(float x, float y) {
		down(x, y);
		up(x, y);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	public void tilt(float x, float y, float z) {
		SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x, y, z }).build());
	}

	public void pause() {
		controller.pause();
		idle();
	}

	public void resume() {
		controller.resume();
		idle();
	}

	/** The latest dialog if it is still showing, waiting a little for one made on the render thread. */
	public AlertDialog dialog() {
		long end = System.currentTimeMillis() + 1500;
		do {
			idle();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d.isShowing())
				return d;
			sleep(10);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	/** Presses the showing dialog's button (AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE). */
	public void press(int which) {
		AlertDialog d = dialog();
		d.getButton(which).performClick();
		// the listener runs on the dialog's thread, which dismisses the dialog after it
		for (int i = 0; i < 200 && d.isShowing(); i++) {
			idle();
			sleep(10);
		}
		idle();
	}

	public void item(int n) {
		shadowOf(dialog()).clickOnItem(n);
		idle();
	}

	/** Real time passes; Robolectric's SystemClock.sleep would only move its own clock. */
	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	public Bitmap screen() {
		return surface.snapshot();
	}

	public void save(String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
