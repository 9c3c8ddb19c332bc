package com.pelvoFen.bridgeTheWall;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as Android would, with Robolectric as the host: GameActivity is created, started,
 * resumed and focused, then this thread does the GL thread's part for a few seconds. The log goes
 * to stdout. Run it with: mvn test -Dtest=RunGame
 */
@RunWith(RobolectricTestRunner.class)
public class RunGame {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().windowFocusChanged(true).get();
		GL2GameSurfaceRenderer renderer = ((GameSurfaceView) activity.findViewById(R.id.gameScreen)).getRenderer();

		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1920, 1080);
		long end = System.currentTimeMillis() + Long.getLong("seconds", 3) * 1000;
		while (System.currentTimeMillis() < end) {
			renderer.onDrawFrame(null);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
