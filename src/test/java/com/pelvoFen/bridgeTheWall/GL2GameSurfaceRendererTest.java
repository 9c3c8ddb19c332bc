/*
 * Checks that the renderer letterboxes the 960x540 game. On 2400x1080 the height limits the scale
 * to 1080/540 = 2, leaving 240 pixels spare on each side. The centre 1200,540 therefore maps to
 * (1200-240)/2, 540/2 = 480,270.
 */
package com.pelvoFen.bridgeTheWall;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GL2GameSurfaceRendererTest {

	/** The surface's centre maps back to the game's centre. */
	private static void assertLetterboxedAtScale2(int width, int height) {
		GameDriver game = new GameDriver(width, height);
		assertEquals(2.0f, game.renderer.getProjectionScale(), 0f);
		PointF touch = game.renderer.getScaledTouchLocation(width / 2f, height / 2f);
		assertEquals(480f, touch.x, 0f);
		assertEquals(270f, touch.y, 0f);
	}

	@Test
	public void widerAndTallerSurfacesAreLetterboxed() {
		assertLetterboxedAtScale2(2400, 1080);
		// On 1920x1200 the width limits the scale to 2, leaving 60 pixels spare above and below.
		assertLetterboxedAtScale2(1920, 1200);
	}
}
