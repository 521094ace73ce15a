package belsavia.ji_jia_kuang_chao;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * The start: runs the game under Robolectric and plays it from commands on standard input, one a
 * line. After each command the latest frame is written to target/screen.png and any new dialog or
 * toast text is printed. The game's save is kept in target/ from one run to the next, as a phone
 * keeps it between launches. Run it with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi", shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(Play.class);
		r.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	/** The save kept between runs; without it a run starts a new game. */
	static final File KEPT = new File("target/belsavia_ji_jia_kuang_chao_save");

	private AlertDialog shown;
	private int toasts;

	@Test
	public void play() throws Exception {
		if (KEPT.exists())
			Files.copy(KEPT.toPath(), save().toPath(), StandardCopyOption.REPLACE_EXISTING);
		GameHost game = new GameHost().start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		System.out.println("game started: tap X Y | down X Y | move X Y | up | back | wait N | yes | no | item N | pause | resume | tilt X Y Z | quit");
		float lastX = 0, lastY = 0;
		report(game);
		String line;
		while ((line = in.readLine()) != null) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			try {
				switch (w[0]) {
				case "tap": game.tap(f(w[1]), f(w[2])); break;
				case "down": game.down(lastX = f(w[1]), lastY = f(w[2])); break;
				case "move": game.move(lastX = f(w[1]), lastY = f(w[2])); break;
				case "up": game.up(lastX, lastY); break;
				case "back": game.back(); break;
				case "wait": game.frames(Integer.parseInt(w[1])); break;
				case "yes": game.press(DialogInterface.BUTTON_POSITIVE); break;
				case "no": game.press(DialogInterface.BUTTON_NEGATIVE); break;
				case "item": game.item(Integer.parseInt(w[1])); break;
				case "pause": game.pause(); break;
				case "resume": game.resume(); break;
				case "tilt": game.tilt(f(w[1]), f(w[2]), f(w[3])); break;
				case "quit": game.stop(); keep(); return;
				default: System.out.println("unknown command: " + line); continue;
				}
			} catch (RuntimeException e) {
				System.out.println("command failed: " + line + " (" + e + ")");
			}
			if (!w[0].equals("wait") && !w[0].equals("pause"))
				game.frames(3);
			System.out.println("> " + line.trim() + "   [state " + GameCanvas.gameStatus + ", frame " + GameCanvas.gameIndex + "]");
			report(game);
		}
		game.stop();
		keep();
	}

	/** The save in the app's files folder, which Robolectric makes new for each run. */
	private static File save() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), KEPT.getName());
	}

	/** Copies the game's save to target/ after each command, so that it outlives the exit dialog's System.exit. */
	private static void keep() throws IOException {
		if (save().exists())
			Files.copy(save().toPath(), KEPT.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	private void report(GameHost game) throws Exception {
		game.idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d != shown && d.isShowing()) {
			shown = d;
			ShadowAlertDialog s = org.robolectric.Shadows.shadowOf(d);
			System.out.println("dialog: " + (s.getTitle() == null || s.getTitle().length() == 0 ? "" : s.getTitle() + " | ")
					+ (s.getMessage() != null && s.getMessage().length() > 0 ? s.getMessage()
							: "items " + Arrays.toString(s.getItems())));
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		game.save("target/screen.png");
		keep();
	}
}
