/*
 * Implements a textured button that latches a press when a finger is lifted inside its touch area.
 * Callers feed touch events through onTouchEvent, poll getIsTouched, and call reset once the press
 * is handled; until then the latch stays set across frames. Drawing follows the same path as the
 * other screen components: an interleaved quad translated to (x, y) and drawn with alpha.
 */
package com.pelvoFen.bridgeTheWall.component.screen;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;

import com.pelvoFen.bridgeTheWall.GL2GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.SoundManager;
import com.pelvoFen.bridgeTheWall.utils.OpenGLUtils;
import com.pelvoFen.bridgeTheWall.utils.TextureLoader;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class InnockButton{
	private static final String TAG = "InnockButton";
	
	/**
	 * Screen position; both the drawn quad and the touch rectangle are offset by it.
	 */
	public float x = 0;
	public float y = 0;
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
	
	/**
	 * Touch area relative to (x, y), not absolute screen coordinates.
	 */
	private RectF touchRect;
	private String texturePath;
	private int texture;

	public boolean visible = true;
	private float alpha = 1;
	public boolean enabled = true;
	
	private boolean isTouched = false;

	public InnockButton(float x, float y, String texturePath, PointF textureSize, RectF imageRect, RectF touchRect) {
		this.x = x;
		this.y = y;
		this.texturePath = texturePath;
		this.touchRect = touchRect;
		init(textureSize, imageRect);
	}
	
	/**
	 * imageRect serves as both the quad bounds and the texture region within textureSize. Calling
	 * init again rebuilds the buffers and loads a new texture handle.
	 */
	public void init(PointF textureSize, RectF imageRect) {	
		vertexBuffer = OpenGLUtils.createVertexBuffer2(imageRect, imageRect, textureSize);
		drawListBuffer = OpenGLUtils.createDrawListBuffer();
		loadTexture();
	}

	/**
	 * Returns a new, empty Bundle on every call.
	 */
	public Bundle getDataBundle() {
		return new Bundle();
	}
	
	public void refreshTexture() {
		loadTexture();
	}
	
	private void loadTexture() {
		texture = TextureLoader.loadTextureFromAsset(texturePath, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
	}
	
	/**
	 * Applied as the iAlpha uniform on the next draw.
	 */
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public boolean getIsTouched() {
		return isTouched;
	}
	 	
	 public void reset() {
		 isTouched = false;
	 }
	 
	 public void onTouchEvent(int action, PointF point, SoundManager soundManager) {
		 if (enabled) {
			 // Only finger-up events count, so pressing inside and sliding out before lifting does
			 // not register.
			 if (action == MotionEvent.ACTION_UP) {
				// The bounds are strict. With x = 100 and touchRect.left = 0, a touch at exactly
				// 100 misses and one at 100.5 hits.
				if (point.x > x + touchRect.left && point.x < x + touchRect.right && point.y > y + touchRect.top && point.y < y + touchRect.bottom) {			 
		    		// Stays true until reset(); further hits just set it again and replay the
		    		// sound.
		    		isTouched = true;
		    		soundManager.playSound(soundManager.buttonSoundID);
				}
			}
		 }
	 }
	 
    public void draw(GL2GameSurfaceRenderer renderer) {	
	 	GLES20.glUniform1f(renderer.iAlpha, alpha);
	 	
	 	vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 20, vertexBuffer);	
        
        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 20, vertexBuffer);
		
     	Matrix.setIdentityM(renderer.m_fIdentity, 0);           	
     	Matrix.translateM(renderer.m_fIdentity, 0, x, y, 1.0f);
     	
     	Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
    	Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0);
        GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(renderer.iTexLoc, 0);
        
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
	}
}
