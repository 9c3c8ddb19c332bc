/*
 * Draws a string as a row of equal-sized glyph quads cut from one horizontal texture strip. init
 * builds one vertex buffer per character of textureMap. arrangeDrawTextureList maps each character
 * of value to one of those buffers and measures the width. calculateDrawPosition turns x, y, scale
 * and the alignments into drawX and drawY. draw then issues one quad per character. Position
 * setters recompute the draw position, and x, y, scale, alpha and value round-trip through a
 * Bundle.
 */
package com.pelvoFen.bridgeTheWall.utils;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;

import com.pelvoFen.bridgeTheWall.GL2GameSurfaceRenderer;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class DecoratedCharacterView {
	private static final String TAG = "DecoratedCharacterView";
	
	public float x = 0;
	public float y = 0;
	/**
	 * Multiplies both glyph size and glyph advance; stays 1 unless set or restored from a Bundle.
	 */
	private float scale = 1;
	public float alpha = 1;
	public boolean visible = true;
	
	public final static int ALIGN_LEFT = 1;
	public final static int ALIGN_RIGHT = 2;
	public final static int ALIGN_TOP = 3;
	public final static int ALIGN_BOTTOM = 4;
	public final static int ALIGN_CENTER = 5;
	
	private FloatBuffer[] vertexBuffers;
	private ShortBuffer drawListBuffer;
	/**
	 * One entry per character of value, each an index into vertexBuffers.
	 */
	private int[] vertexBuffersDrawList;
	
	private int texture;
	
	private float letterWidth;
	private float letterHeight;
	
	private int hAlign = ALIGN_LEFT;
	private int vAlign = ALIGN_TOP;
	
	private String texturePath;
	private String textureMap;
	
	private String value = "";
	/**
	 * Unscaled: characters × letterWidth; scale is applied only when aligning.
	 */
	private float width = 0;
	
	// 정렬에 따라 계산된 실제 그리기 위치
	private float drawX = 0;
	private float drawY = 0;
	
	public DecoratedCharacterView(float x, float y, String value, String textureMap, String texturePath, float textureWidth, float textureHeight, float letterWidth, float letterHeight, int hAlign, int vAlign) 
	{
		this.x = x;
		this.y = y;
		this.value = value;
		init(textureMap, texturePath, textureWidth, textureHeight, letterWidth, letterHeight, hAlign, vAlign);
	}
	
	/**
	 * Rebuilds a view from getDataBundle output; scale and alpha come from the bundle instead of
	 * the defaults.
	 */
	public DecoratedCharacterView(Bundle dataBundle, String textureMap, String texturePath, float textureWidth, float textureHeight, float letterWidth, float letterHeight, int hAlign, int vAlign) 
	{
		x = dataBundle.getFloat("x");
		y = dataBundle.getFloat("y");
		scale = dataBundle.getFloat("scale");
		alpha = dataBundle.getFloat("alpha");
		value = dataBundle.getString("value");
				
		init(textureMap, texturePath, textureWidth, textureHeight, letterWidth, letterHeight, hAlign, vAlign);
	}
	
	public void init(String textureMap, String texturePath, float textureWidth, float textureHeight, float letterWidth_, float letterHeight_, int hAlign_, int vAlign_)
	{
		// TextureRegion을 초기화한다.
		letterWidth = letterWidth_;
		letterHeight = letterHeight_;
		hAlign = hAlign_;
		vAlign = vAlign_;
		this.texturePath = texturePath;
		this.textureMap = textureMap;
		
		// vertex 버퍼를 생성한다.
		vertexBuffers = new FloatBuffer[textureMap.length()];
		
		for(int i=0; i < vertexBuffers.length; i++)
		{
			// Every quad sits at the origin; draw moves each one into place with a translation.
			RectF positionRect = new RectF(0, 0, letterWidth, letterHeight);
			
			// Glyph i is cut from column i × letterWidth, e.g. letterWidth 20 and i 3 gives
			// texture x 60 to 80.
			float textureLeft = i * letterWidth;
			RectF textureRect = new RectF(textureLeft, 0f, textureLeft + letterWidth, letterHeight);
			
			vertexBuffers[i] = OpenGLUtils.createVertexBuffer2(positionRect, textureRect, new PointF(textureWidth, textureHeight));
		}
		
		drawListBuffer = OpenGLUtils.createDrawListBuffer();
		
		// Arrangement runs last because it reads textureMap and letterWidth, which are set above.
		loadTexture();
		arrangeDrawTextureList();
	}
	
	private void loadTexture()
	{
		texture = TextureLoader.loadTextureFromAsset(texturePath, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
	}
	
	public void refreshTexture() {
		// Only the texture is reloaded; the vertex buffers are kept.
		loadTexture();
	}
	
	public Bundle getDataBundle() 
	{
		Bundle dataBundle = new Bundle();
		
		dataBundle.putFloat("x",  x);
		dataBundle.putFloat("y",  y);
		dataBundle.putFloat("scale", scale);
		dataBundle.putFloat("alpha", alpha);
		dataBundle.putString("value", value);
		return dataBundle;
	}
	
	/******************************* Public Methods ***********************************/
	
	public float getX() {
		return x;
	}
	
	public void setX(float x) {
		this.x = x;
		calculateDrawPosition();
	}
	
	public float getY() {
		return y;
	}
	
	public void setY(float y) {
		this.y = y;
		calculateDrawPosition();
	}
	
	
	public float getScale() {
		return scale;
	}
	
	public void setScale(float scale) {
		this.scale = scale;
		calculateDrawPosition();
	}
	
	public String getValue() {
		return value;
	}
	
	public boolean setValue(String value) {
		// Strings are compared by reference, so an equal but distinct string still rebuilds the
		// list and returns true.
		if (this.value != value) {
			this.value = value;
			arrangeDrawTextureList();
			return true;
		}
		return false;
	}
	
	private void arrangeDrawTextureList() {
		int valueCount = value.length();
		
		vertexBuffersDrawList = new int[valueCount];
		
		for (int i = 0; i < valueCount; i++) {
			char c = value.charAt(i);
			int index = textureMap.indexOf(c);
			// A character missing from textureMap draws as glyph 0. An empty value gives an empty
			// list and width 0.
			vertexBuffersDrawList[i] = (index >= 0)? index: 0;
		}
		
		width = valueCount * letterWidth;
		
		calculateDrawPosition();
	}
	

	// 정렬값에 따라 draw 위치를 재계산한다.
	private void calculateDrawPosition() {
		
		// Example for ALIGN_CENTER: value "123", letterWidth 20, scale 2, x 100 gives width 60, so
		// drawX = 100 − 60×2/2 = 40.
		switch (hAlign) {
		
		case ALIGN_LEFT:
			drawX = x;
			break;
		case ALIGN_CENTER:
			drawX = x - (width * scale / 2f);
			break;
		case ALIGN_RIGHT: 	// hAlign값이 right일때
			drawX = x - (width * scale);
			break;
		}
		
		// Vertical alignment uses letterHeight because the text is a single row.
		switch (vAlign) {
		case ALIGN_TOP:	
			drawY = y;
			break;
		case ALIGN_CENTER:
			drawY = y - (letterHeight * scale / 2f);
			break;
		case ALIGN_BOTTOM:
			drawY = y - (letterHeight * scale);
			break;
		}
	}		

	/**
	 * Returns digit n counted from 1 in base digitCount; for value 345, base 10, n 2: 345/10 =
	 * 34.5, 34.5 % 10 = 4.5, truncated to 4.
	 */
	private int getNthDigit(int value, int digitCount, int n) {
		
		return (int) (value / Math.pow(digitCount, n-1) % digitCount);
		
	}
		
	public void draw(GL2GameSurfaceRenderer renderer) {
				
		// Each vertex is 5 floats (20 bytes): 3 position then 2 texture coordinates, hence
		// position(3) before the texture pointer.
		for (int i = 0; i < vertexBuffersDrawList.length; i++) {
			
			((Buffer) vertexBuffers[vertexBuffersDrawList[i]]).position(0);
			GLES20.glVertexAttribPointer
			(
				renderer.iPosition, 
				3,								// coords per vertex
				GLES20.GL_FLOAT, 
				false,
				20, 							// stride
				vertexBuffers[vertexBuffersDrawList[i]] 
			);							
	        ((Buffer) vertexBuffers[vertexBuffersDrawList[i]]).position(3);
	        GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 20, vertexBuffers[vertexBuffersDrawList[i]]);
	        
	        // The result is projection × view × translation × scale, so each quad is scaled
	        // locally and then shifted by i × letterWidth × scale; the z scale of 0 flattens
	        // depth.
	        Matrix.setIdentityM(renderer.m_fIdentity, 0);
	        Matrix.translateM(renderer.m_fIdentity, 0, 
	        		drawX + (i * letterWidth * this.scale), drawY, 1);
			Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
			Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0);
			Matrix.scaleM(renderer.m_fVPMatrix, 0, scale, scale, 0);
	        GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);
	        GLES20.glUniform1f(renderer.iAlpha, alpha);
	        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
	        GLES20.glUniform1i(renderer.iTexLoc, 0);
	        // 6 indices form the two triangles of one glyph quad from the shared index buffer.
	        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
		}
	}
	
	
	/**
	 * Only drops the buffer references; the texture is not deleted here.
	 */
	public void destroy() {
		vertexBuffers = null;
		drawListBuffer = null;
	}
}
