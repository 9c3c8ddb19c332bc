/*
 * Draws a spinning progress indicator made of two layered textures on one quad spanning -32 to 32.
 * update turns elapsed time into an ever-growing rotation angle. draw, through drawAPart, renders
 * the static back texture first and then the rotating circle over it at the same spot. Both layers
 * share the same quad buffers.
 */
package com.pelvoFen.bridgeTheWall.component.screen;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.pelvoFen.bridgeTheWall.GL2GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.utils.OpenGLUtils;
import com.pelvoFen.bridgeTheWall.utils.TextureLoader;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class ProgressAnimation {
	private static final String TAG = "ProgressAnimation";
	private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;

	private int textureCircle = -1;	
	private int textureBack = -1;
	
	/**
	 * In degrees; it is never wrapped and keeps growing with time.
	 */
	private float angleCircle = 0;


	public float x;
	public float y;
	
	public ProgressAnimation(float x, float y) {
		this.x = x;
		this.y = y;
		
		// The bounds are symmetric about 0, so the quad's center sits at the model origin and the
		// rotation spins it in place.
		vertexBuffer = OpenGLUtils.createVertexBuffer(-32, -32, 32, 32);	
		drawListBuffer = OpenGLUtils.createDrawListBuffer();
		
		loadTexture();
	}
	
	public void refreshTexture() {
		loadTexture();
	}
	
	private void loadTexture() {
		textureCircle = TextureLoader.loadTextureFromAsset("img/common/progress_animation_circle.png", GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
		textureBack = TextureLoader.loadTextureFromAsset("img/common/progress_animation_back.png", GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
	}
	
	public void update(float deltaTime) {	
		// One full turn per second: a 16 ms frame adds 5.76 degrees.
		angleCircle += deltaTime * 360;
	}
	
	public void draw(GL2GameSurfaceRenderer renderer) {			
		// The back is drawn first so that the circle ends up on top.
		drawAPart(renderer, x, y, 0, textureBack);
		drawAPart(renderer, x, y, angleCircle, textureCircle);
	}
	
	/**
	 * The x and y parameters shadow the fields; draw passes the fields in.
	 */
	public void drawAPart(GL2GameSurfaceRenderer renderer, float x, float y, float angle, int texture) {	
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 20, vertexBuffer);	
        
        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 20, vertexBuffer);
		
     	Matrix.setIdentityM(renderer.m_fIdentity, 0);           	
     	Matrix.translateM(renderer.m_fIdentity, 0, x, y, 1.0f);
     	// rotateM comes after translateM, so each vertex is rotated about the model origin first
     	// and then moved to (x, y).
     	Matrix.rotateM(renderer.m_fIdentity, 0, angle, 0, 0, 1);
     	
     	Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
    	Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0);
        GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(renderer.iTexLoc, 0);
        
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
	}
	
	/**
	 * Nulls the buffers, so draw and drawAPart must not be called afterwards.
	 */
	public void destroy() {
		vertexBuffer = null;
    	drawListBuffer = null;
	}
}
