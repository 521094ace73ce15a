package belsavia.ji_jia_kuang_chao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The host's part of a SurfaceView: Robolectric gives no Surface, so this shadow hands the game a
 * holder whose lockCanvas draws into an 854x480 Bitmap, and lets the host announce the surface
 * (surfaceCreated) as Android does once the view's window is up.
 */
@Implements(SurfaceView.class)
public class GameSurface extends ShadowSurfaceView {
	static Holder current;

	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		current = holder;
		return holder;
	}

	public static class Holder extends FakeSurfaceHolder {
		final Bitmap frame = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		final ReentrantLock lock = new ReentrantLock();
		final AtomicInteger posted = new AtomicInteger();

		@Override
		public Canvas lockCanvas() {
			lock.lock();
			return new Canvas(frame);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			posted.incrementAndGet();
			lock.unlock();
		}

		/** What Android does when the view's surface comes up. */
		void create() {
			for (SurfaceHolder.Callback c : getCallbacks()) {
				c.surfaceCreated(this);
				c.surfaceChanged(this, 0, 854, 480);
			}
		}

		/** A copy of the last frame the game posted. */
		Bitmap snapshot() {
			lock.lock();
			try {
				return frame.copy(Bitmap.Config.ARGB_8888, false);
			} finally {
				lock.unlock();
			}
		}
	}
}
