/*
 * Implements a toggle button that swaps between an on texture and an off texture. A finger-up
 * inside the touch area flips isOn and latches stateChanged. Callers poll getStateChanged, read
 * getIsOn, then call resetStateChanged. Both textures share one quad, so draw only chooses which
 * handle to bind.
 */
package com.pelvoFen.bridgeTheWall.component.screen;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.MotionEvent;

import com.pelvoFen.bridgeTheWall.GL2GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.SoundManager;
import com.pelvoFen.bridgeTheWall.utils.OpenGLUtils;
import com.pelvoFen.bridgeTheWall.utils.TextureLoader;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class OnOffButton {
	private static final String TAG = "OnOffButton";
	
	private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
	
	/**
	 * Both handles come from loadTexture; refreshTexture replaces both at once.
	 */
	private int onTexture;
	private int offTexture;
	/**
	 * Relative to (x, y), not absolute screen coordinates.
	 */
	private RectF touchRect;
	private String onTexturePath;
	private String offTexturePath;

	private float x;
	private float y;
	private float alpha = 1;
	
	private boolean visible = true;
	private boolean enabled = true;
	
	private boolean stateChanged = false;
	/**
	 * The constructor overwrites this default with its isOn argument.
	 */
	private boolean isOn = true;
	
	public OnOffButton(float x, float y, boolean isOn, String onTexturePath, String offTexturePath, PointF textureSize, RectF imageRect, RectF touchRect) {
		this.x = x;
		this.y = y;
		this.isOn = isOn;
		this.onTexturePath = onTexturePath;
		this.offTexturePath = offTexturePath;
		this.touchRect = touchRect;
		
		vertexBuffer = OpenGLUtils.createVertexBuffer2(imageRect, imageRect, textureSize);
		drawListBuffer = OpenGLUtils.createDrawListBuffer();
		
		loadTexture();
	}
	
	public void refreshTexture() {
		loadTexture();
	}
	
	private void loadTexture() {
		onTexture = TextureLoader.loadTextureFromAsset(onTexturePath, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
		offTexture = TextureLoader.loadTextureFromAsset(offTexturePath, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
	}
	
	public boolean getStateChanged() {
		return stateChanged;
	}

	public boolean getIsOn() {
		return isOn;
	}
	
	public void resetStateChanged() {
		stateChanged = false;
	}
	
	 public void onTouchEvent(int action, PointF point, SoundManager soundManager) {
		 if (enabled) {
			if (action == MotionEvent.ACTION_UP) {	
				 // The comparisons are strict, so a touch exactly on an edge of the offset
				 // rectangle does not toggle.
				 if (point.x >x + touchRect.left && point.x < x + touchRect.right && point.y > y + touchRect.top && point.y < y + touchRect.bottom) {							   
					// Every hit flips the state. Two hits before resetStateChanged leave isOn
					// where it started while stateChanged still reads true, so read getIsOn rather
					// than assuming a flip.
					isOn =  !isOn;
					stateChanged = true;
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

        // Unit 0 is made active explicitly so the bound texture matches the sampler value 0 set
        // below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        
        // The texture is chosen each frame from isOn, so a toggle shows on the next draw without
        // reloading anything.
        if (isOn) {
        	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, onTexture);	
        } else {
        	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, offTexture);	
        }
        GLES20.glUniform1i(renderer.iTexLoc, 0);
        
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
	}
    
    /**
     * After this, draw would fail on the null buffers, so call it only once the button is no
     * longer drawn.
     */
    public void destroy() {
		vertexBuffer = null;
    	drawListBuffer = null;
	}
}
