/*
 * Reads back OpenGLUtils' quad and index buffers and checks every vertex's x, y, z, u and v.
 */
package com.pelvoFen.bridgeTheWall.utils;

import android.graphics.PointF;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OpenGLUtilsTest {

	private static float[] floats(FloatBuffer buffer) {
		float[] values = new float[buffer.capacity()];
		// Reading the whole capacity from position 0 does not depend on where the buffer's
		// position was left.
		buffer.position(0);
		buffer.get(values);
		return values;
	}

	@Test
	public void aQuadHasItsCornersAndTheTextureRegionTopOnTop() {
		// BridgeBlock's quad: a 50x50 region of a 64x64 texture
		float[] quad = floats(OpenGLUtils.createVertexBuffer2(new RectF(0, -42, 50, 8), new RectF(0, 0, 50, 50), new PointF(64, 64)));
		// v runs down the texture. The quad's top y of -42 takes v 0, and its bottom y of 8 takes
		// 50/64, the region's bottom.
		assertArrayEquals(new float[] {
				0, -42, 0, 0, 0,
				0, 8, 0, 0, 50 / 64f,
				50, 8, 0, 50 / 64f, 50 / 64f,
				50, -42, 0, 50 / 64f, 0,
		}, quad, 0f);

		ShortBuffer drawList = OpenGLUtils.createDrawListBuffer();
		short[] indices = new short[6];
		drawList.get(indices);
		assertArrayEquals(new short[] {0, 1, 2, 0, 2, 3}, indices);
	}

	@Test
	public void createVertexBufferTakesYThenXBoundsOverTheWholeTexture() {
		// The cart body: 256 wide, 64 high
		float[] quad = floats(OpenGLUtils.createVertexBuffer(-32, -128, 32, 128));
		// The arguments are top, left, bottom and right. They give y from -32 to 32 and x from
		// -128 to 128, with u and v spanning 0 to 1.
		assertArrayEquals(new float[] {
				-128, -32, 0, 0, 0,
				-128, 32, 0, 0, 1,
				128, 32, 0, 1, 1,
				128, -32, 0, 1, 0,
		}, quad, 0f);
	}
}
