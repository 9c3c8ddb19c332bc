/*
 * Checks BunchTextureLoader's private getWrap by reflection. REPEAT, MIRRORED_REPEAT and
 * CLAMP_TO_EDGE give their GLES20 modes, any other name clamps, and null throws.
 */
package com.pelvoFen.bridgeTheWall;

import android.opengl.GLES20;

import org.junit.Test;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static org.junit.Assert.*;

public class BunchTextureLoaderTest {

	private static int wrap(String name) throws Exception {
		Method getWrap = BunchTextureLoader.class.getDeclaredMethod("getWrap", String.class);
		getWrap.setAccessible(true);
		return (Integer) getWrap.invoke(null, name);
	}

	@Test
	public void wrapNamesGiveTheirGlModesAndUnknownNamesClamp() throws Exception {
		assertEquals(GLES20.GL_REPEAT, wrap("REPEAT"));
		assertEquals(GLES20.GL_MIRRORED_REPEAT, wrap("MIRRORED_REPEAT"));
		assertEquals(GLES20.GL_CLAMP_TO_EDGE, wrap("CLAMP_TO_EDGE"));
		assertEquals(GLES20.GL_CLAMP_TO_EDGE, wrap("WRAP"));
		// The invoked method's NullPointerException arrives wrapped in InvocationTargetException.
		// The AssertionError from fail() is not caught here, so it still fails the test.
		try {
			wrap(null);
			fail();
		} catch (InvocationTargetException e) {
			assertTrue(e.getCause() instanceof NullPointerException);
		}
	}
}
