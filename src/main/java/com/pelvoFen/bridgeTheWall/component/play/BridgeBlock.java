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
 * Bridge block
 * 
 */
public class BridgeBlock {
	private static final String TAG = "BridgeBlock";

	// block width
	public static final float WIDTH = 43;

	// texture id
	private int texture = -1;

	// block position (relative to parent)
	private float x;
	private float y;

	// horizontal scale
	private float scaleX = 1;

	// angle
	private float angle;

	// Alpha
	private float alpha = 1;

	// parent position
	private PointF parent;

	// vertex, index buffer
	private FloatBuffer vertexBuffer;
	private ShortBuffer drawListBuffer;

	/**
	 * Constructor
	 * 
	 * @param position
	 * @param angle
	 * @param scaleX
	 * @param parent
	 */
	public BridgeBlock(PointF position, float angle, float scaleX, PointF parent) {

		// set values
		x = position.x;
		y = position.y;
		this.angle = angle;
		this.scaleX = scaleX;
		// Kept by reference, not copied, so later changes to parent shift where this block is
		// drawn.
		this.parent = parent;

		// create square
		vertexBuffer = OpenGLUtils.createVertexBuffer2(new RectF(0, -42,
				50, 8), new RectF(0, 0, 50, 50), new PointF(64,
				64));
		// Quad is 50 wide and spans y -42 to 8. It samples a 50 x 50 region of a 64 x 64 texture.
		drawListBuffer = OpenGLUtils.createDrawListBuffer();

		// load texture
		loadTexture();
	}

	// load texture
	private void loadTexture() {
		texture = TextureLoader.loadTextureFromAsset(
				"img/play_screen/bridge_block.png", GLES20.GL_CLAMP_TO_EDGE,
				GLES20.GL_CLAMP_TO_EDGE);
	}

	// refresh texture
	public void refreshTexture() {
		loadTexture();
	}

	/**
	 * Get position relative to parent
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
	 * Draw
	 */
	public void draw(GL2GameSurfaceRenderer renderer) {

		// vertices
		vertexBuffer.position(0);
		GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT,
				false, 5 * 4, vertexBuffer);

		// tex coords
		vertexBuffer.position(3);
		GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT,
				false, 5 * 4, vertexBuffer);

		// model matrix
		Matrix.setIdentityM(renderer.m_fIdentity, 0);
		// Drawn at parent plus local offset, so x and y stay relative to parent.
		Matrix.translateM(renderer.m_fIdentity, 0, parent.x + x, parent.y + y,
				1f);
		// Matrix.rotateM takes degrees, which is why Bridge converts its radian angle before
		// constructing blocks.
		Matrix.rotateM(renderer.m_fIdentity, 0, angle, 0, 0, 1);

		// set modelview projection matrix
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0,
				renderer.m_fIdentity, 0);
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0,
				renderer.m_fVPMatrix, 0);
		// scaleM multiplies on the right, so the scale acts in block-local space before rotation
		// and translation. The block shrinks along its own length, and local z collapses to 0.
		Matrix.scaleM(renderer.m_fVPMatrix, 0, scaleX, 1, 0);
		GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false,
				renderer.m_fVPMatrix, 0);

		// texture
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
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
