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
 * Background mountains that are tiled
 * 
 */
public class BackgroundMountain {
	private static final String TAG = "BackgroundMountain";

	// background width (pixels)
	public static final float WIDTH = 43;

	// texture id
	private int texture = -1;

	// background position
	private float x = 0;
	private float y = 28f;

	// alpha
	private float alpha = 1;

	// vertex, index buffer
	private FloatBuffer vertexBuffer;
	private ShortBuffer drawListBuffer;

	/**
	 * Builds one quad 2024 wide and 512 tall. The texture repeats mirrored across its width and
	 * clamps at the top and bottom edges.
	 */
	public BackgroundMountain() {

		// vertex buffer
		vertexBuffer = OpenGLUtils.createVertexBuffer2(new RectF(0, 0, 2024,
				512), new RectF(0, 0, 2024, 512), new PointF(1024, 512));
		// Index buffer for the two triangles that draw() renders as six indices.
		drawListBuffer = OpenGLUtils.createDrawListBuffer();

		// load texture
		loadTexture();
	}

	// load texture
	private void loadTexture() {

		// load the texture
		texture = TextureLoader.loadTextureFromAsset(
				"img/play_screen/background_mountain.png",
				GLES20.GL_MIRRORED_REPEAT, GLES20.GL_CLAMP_TO_EDGE);
	}

	// refresh texture
	public void refreshTexture() {
		// Texture ids do not survive a lost GL context, so this reloads the asset and replaces the
		// stored id.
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
	 * Draw the background mountains
	 */
	public void draw(GL2GameSurfaceRenderer renderer) {

		// vertices
		vertexBuffer.position(0);
		// Each vertex is 5 floats (x, y, z, u, v), so the stride is 5 * 4 = 20 bytes.
		GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT,
				false, 5 * 4, vertexBuffer);

		// tex coords
		vertexBuffer.position(3);
		// Offset 3 skips x, y, z, so this attribute reads u, v from the same interleaved buffer.
		GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT,
				false, 5 * 4, vertexBuffer);

		// model matrix
		Matrix.setIdentityM(renderer.m_fIdentity, 0);
		// The renderer's matrices are shared by every drawn object, so this one must be reset
		// before translating. z is fixed at 1.
		Matrix.translateM(renderer.m_fIdentity, 0, x, y, 1f);

		// set modelview projection matrix
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0,
				renderer.m_fIdentity, 0);
		// Result is projection * view * model. Matrix products do not commute, so the two
		// multiplies must stay in this order.
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0,
				renderer.m_fVPMatrix, 0);
		GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false,
				renderer.m_fVPMatrix, 0);

		// texture
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		// The sampler reads texture unit 0, so the bind above must land on that unit.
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
