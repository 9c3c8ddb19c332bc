/*
 * Plays an eight-frame looping sprite animation from one 1024x512 sheet at three frames per
 * second. The constructor precomputes one vertex buffer per frame, each a 200x200 quad whose
 * texture region is a different cell of the sheet, and all frames share one index buffer. update
 * advances frameIndex from elapsed time, and draw picks the buffer for the current frame, so only
 * the chosen buffer changes between frames.
 */
package com.pelvoFen.bridgeTheWall.component.screen;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.pelvoFen.bridgeTheWall.GL2GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.utils.OpenGLUtils;
import com.pelvoFen.bridgeTheWall.utils.TextureLoader;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class HelpAnimation {
	private static final String TAG = "HelpAnimation";
	
	/**
	 * One buffer per frame; the array length is also the frame count used for wrapping in update.
	 */
	private FloatBuffer[] vertexBuffers = new FloatBuffer[8];
    private ShortBuffer drawListBuffer;
	   
	private int texture = -1;

	private float alpha = 1;

	private PointF position;
	
	/**
	 * Cells per row in the sheet: frame i sits at column i % 4, row i / 4.
	 */
	private int spriteColumn = 4;

	private static final int FPS = 3;
	private static final float FRAME_TIME = 1f / FPS;
	private int frameIndex = 0;
	private float passedTime = 0;


	public HelpAnimation(PointF position) {
		this.position = position;
		
		for (int i = 0; i < vertexBuffers.length; i++) {
			// Frame 5, for example, gets column 1, row 1, which is the region (200,200)-(400,400).
			vertexBuffers[i] = OpenGLUtils.createVertexBuffer2(new RectF(0, 0, 200, 200), new RectF(i % spriteColumn * 200, (i / spriteColumn) * 200, i % spriteColumn * 200 + 200, (i / spriteColumn) * 200 + 200), new PointF(1024, 512));	
		}
		drawListBuffer = OpenGLUtils.createDrawListBuffer();
		loadTexture();
	}

	private void loadTexture() {
		texture = TextureLoader.loadTextureFromAsset("img/help_popup/help_sprite.png", GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
	}
	
	public void refreshTexture() {
		loadTexture();
	}

	public void update(float deltaTime) {
		passedTime += deltaTime;

		// Subtracting FRAME_TIME (about 0.333 s) instead of zeroing keeps the leftover time. So
		// 0.4 s elapsed advances one frame and carries about 0.067 s. A single call advances at
		// most one frame, however large deltaTime is.
		if (passedTime >= FRAME_TIME) {
			passedTime -= FRAME_TIME;

			frameIndex++;
			// After frame 7 the index wraps back to 0.
			if (frameIndex == vertexBuffers.length) {
				frameIndex = 0;
			}
		}
	}

	public void draw(GL2GameSurfaceRenderer renderer) {	
		vertexBuffers[frameIndex].position(0);
        GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 20, vertexBuffers[frameIndex]);	
        
        vertexBuffers[frameIndex].position(3);
        GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 20, vertexBuffers[frameIndex]);
		
     	Matrix.setIdentityM(renderer.m_fIdentity, 0);           	
     	Matrix.translateM(renderer.m_fIdentity, 0, position.x, position.y, 1.0f);
     	
     	Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
    	Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0);
        GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

        // Selects unit 0 explicitly, matching the sampler value set just below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(renderer.iTexLoc, 0);
        GLES20.glUniform1f(renderer.iAlpha, alpha);
        
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
	}

	public void destroy() {
	}

}
