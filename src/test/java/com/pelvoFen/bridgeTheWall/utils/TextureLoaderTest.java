/*
 * Checks that TextureLoader keeps one texture id per asset path: repeated loads return the same id
 * until unloadAssetTexture or clear drops it, and the next load then gets a new id.
 */
package com.pelvoFen.bridgeTheWall.utils;

import android.opengl.GLES20;

import com.pelvoFen.bridgeTheWall.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TextureLoaderTest {
	private static final String PATH = "img/play_screen/wall.png";

	private static int load() {
		return TextureLoader.loadTextureFromAsset(PATH, GLES20.GL_REPEAT, GLES20.GL_CLAMP_TO_EDGE);
	}

	@Test
	public void aPathKeepsItsTextureUntilUnloadedOrCleared() {
		// The activity is built before any load, so that loading happens with an activity already
		// created.
		Robolectric.buildActivity(GameActivity.class).create();
		int first = load();
		assertEquals(first, load());

		TextureLoader.unloadAssetTexture(PATH);
		int second = load();
		assertNotEquals(first, second);

		TextureLoader.clear();
		int third = load();
		assertNotEquals(second, third);
		// A load after clear fills the cache again, so later loads return that same id.
		assertEquals(third, load());
	}
}
