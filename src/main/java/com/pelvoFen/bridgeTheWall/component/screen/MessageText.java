/*
 * Renders a possibly multi-line string into a texture and draws it as a quad at (x, y).
 * loadTexture splits the text on newlines and draws each line in 40-pixel white anti-aliased type,
 * centered horizontally on a transparent 512x256 bitmap. It then uploads that bitmap through
 * TextureLoader. draw binds that texture and uses the renderer's shared matrices. The text is
 * fixed at construction, so showing different text means building a new instance.
 */
package com.pelvoFen.bridgeTheWall.component.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.pelvoFen.bridgeTheWall.GL2GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.utils.OpenGLUtils;
import com.pelvoFen.bridgeTheWall.utils.TextureLoader;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class MessageText {
	private static final String TAG = "MessageText";
	
	private int texture = -1;
	
	public float x = 0;
	public float y = 0;
	
    private Paint txtPaint;
    private Canvas bmpCanvas;     
	    
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;

	
	private String text; 

	public MessageText(float x, float y, String text) {
		this.x = x;
		this.y = y;
		this.text = text;
		
		vertexBuffer = OpenGLUtils.createVertexBuffer(0, 0, 256, 512);
		drawListBuffer = OpenGLUtils.createDrawListBuffer();
		
		loadTexture();
	}

	public void refreshTexture() {
		loadTexture();
	}

	/**
	 * Rebuilds the Paint, Canvas and bitmap on every call. An empty string still yields one line,
	 * because split returns a single empty element; a null text throws.
	 */
	public void loadTexture() {
		txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		txtPaint.setTextSize(40);
		txtPaint.setAntiAlias(true);		
		txtPaint.setColor(Color.parseColor("#FFFFFF"));
		
		Bitmap textureBitmap = Bitmap.createBitmap(512, 256, Bitmap.Config.ARGB_8888);
        textureBitmap.eraseColor(0);
        
        bmpCanvas = new Canvas();
        bmpCanvas.setBitmap(textureBitmap);
		
		Rect textRect = new Rect();
		String[] lines = text.split("\n");
		txtPaint.getTextBounds(lines[0], 0, lines[0].length(), textRect);
		// The first line's height is used for every line, so lines with taller or shorter glyphs
		// are still spaced evenly.
		float sample_text_height = textRect.height();
		
		// For two lines of height 30: block = 2*30 + 15 = 75, so yStart = (102 - 75) / 2 = 13.5
		// and the baselines fall at 43.5 and 88.5.
		int verticalPadding = 15;
		int height = 102;
		// vertically center the block of lines within the message area
		float yStart = (height - (sample_text_height * lines.length + verticalPadding * (lines.length - 1))) / 2;
		
		Log.d(TAG, "yStart: " + yStart);
		
		for (int i = 0; i < lines.length; i++) {	
			txtPaint.getTextBounds(lines[i], 0, lines[i].length(), textRect);
			
			// Both operands are ints, so this is integer division before the float conversion: a
			// 301-pixel-wide line starts at 105.
			float xStart = (512 - textRect.width()) / 2;
			// drawText takes a baseline, hence the extra sample_text_height to move from the top
			// of the line to its baseline.
			float yPosition = yStart + sample_text_height + (sample_text_height + verticalPadding) * i;
			
			Log.d(TAG, "textY" + yPosition);
			bmpCanvas.drawText(lines[i], xStart, yPosition, txtPaint);
		}
		
		texture = TextureLoader.loadTexture(textureBitmap, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
	}
	
	public void draw(GL2GameSurfaceRenderer renderer) {	
	 	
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

	public void destroy() {
	}
	
}
