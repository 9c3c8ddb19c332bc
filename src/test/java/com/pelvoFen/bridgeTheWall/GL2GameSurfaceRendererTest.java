package com.pelvoFen.bridgeTheWall;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GL2GameSurfaceRendererTest {

	@Test
	public void aTallerSurfaceIsLetterboxedTopAndBottom() {
		GameDriver game = new GameDriver(1920, 1200);
		assertEquals(2.0f, game.renderer.getProjectionScale(), 0f);
		PointF touch = game.renderer.getScaledTouchLocation(960, 600);
		assertEquals(480f, touch.x, 0f);
		assertEquals(270f, touch.y, 0f);
	}
}
