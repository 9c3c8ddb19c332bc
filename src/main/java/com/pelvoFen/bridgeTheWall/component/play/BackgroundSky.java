package com.pelvoFen.bridgeTheWall.component.play;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.pelvoFen.bridgeTheWall.GL2GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.utils.OpenGLUtils;
import com.pelvoFen.bridgeTheWall.utils.TextureLoader;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Background sky
 * 
 */
public class BackgroundSky {
	private static final String TAG = "BackgroundSky";

	// background width (pixels)
	public static final float WIDTH = 43;

	// texture id
	private int texture = -1;

	// background position
	private float x = 0;
	private float y = 0f;

	// alpha
	private float alpha = 1;

	// vertex, index buffer
	private FloatBuffer vertexBuffer;
	private ShortBuffer drawListBuffer;

	/**
	 * Same layout as the mountains: one 2024 x 512 quad, mirrored repeat horizontally and clamped
	 * vertically.
	 */
	public BackgroundSky() {

		// vertex buffer
		vertexBuffer = OpenGLUtils.createVertexBuffer2(new RectF(0, 0, 2024,
				512), new RectF(0, 0, 2024, 512), new PointF(1024, 512));
		// Six indices forming two triangles, matching the count passed to glDrawElements.
		drawListBuffer = OpenGLUtils.createDrawListBuffer();

		// load texture
		loadTexture();
	}

	// load texture
	private void loadTexture() {

		// load the texture background sky
		texture = TextureLoader.loadTextureFromAsset(
				"img/play_screen/background_sky.png", GLES20.GL_MIRRORED_REPEAT,
				GLES20.GL_CLAMP_TO_EDGE);
	}

	// refresh texture
	public void refreshTexture() {
		// A recreated GL context invalidates old texture ids, so the asset is loaded again and the
		// id replaced.
		loadTexture();
	}

	/**
	 * Getter
	 * 
	 * @return
	 */
	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public PointF getPosition() {
		return new PointF(x, y);
	}

	/**
	 * Make the background move
	 * 
	 * @param moveDist
	 */
	public void move(float moveDist) {

		// set the background new location
		x = x + moveDist;

		// if background moved too far left, shift it back by one tile
		if (x < -1024) {

			// reset the position
			x = x + 1024;
		}
	}

	/**
	 * Draw the background sky, moving
	 */
	public void draw(GL2GameSurfaceRenderer renderer) {

		// vertices
		vertexBuffer.position(0);
		// Interleaved layout: x, y, z, u, v per vertex, giving a 20-byte stride.
		GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT,
				false, 5 * 4, vertexBuffer);

		// tex coords
		vertexBuffer.position(3);
		// Starting at float 3 points this attribute at u, v inside each 20-byte vertex.
		GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT,
				false, 5 * 4, vertexBuffer);

		// model matrix
		Matrix.setIdentityM(renderer.m_fIdentity, 0);
		// The model matrix is shared renderer scratch space, so it is reset first. Only x scrolls,
		// because y stays 0.
		Matrix.translateM(renderer.m_fIdentity, 0, x, y, 1f);

		// set modelview projection matrix
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0,
				renderer.m_fIdentity, 0);
		// Gives projection * view * model. Swapping the multiplies changes the result.
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0,
				renderer.m_fVPMatrix, 0);
		GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false,
				renderer.m_fVPMatrix, 0);

		// texture
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		// Points the sampler at unit 0, where the sky texture was just bound.
		GLES20.glUniform1i(renderer.iTexLoc, 0);

		// alpha
		GLES20.glUniform1f(renderer.iAlpha, alpha);

		// draw it out
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6,
				GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
	}

	/**
	 * Destroy
	 */
	public void destroy() {
		// empty
	}
}
