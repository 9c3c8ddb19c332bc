/*
 * Draws a mountain layer that scrolls left and repeats, using one textured 1356x338 quad. move
 * shifts an offset and wraps it every 1356 virtual units. draw repeats the quad from that offset
 * until the 800-unit virtual width is covered. The constructor builds the GL buffers, loadTexture
 * must run on the GL thread before draw, and destroy frees the texture name.
 */
package com.pelvoFen.bridgeTheWall.component.playComponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.pelvoFen.bridgeTheWall.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class BackgroundMountain {
	/**
	 * The quad corners are listed in triangle-strip order: bottom-left, top-left, bottom-right,
	 * top-right.
	 */
	private float vertices[] = {
			0.0f, 0.0f, 0.0f,
			0.0f, 338.0f, 0.0f,
			1356.0f, 0.0f, 0.0f,
			1356.0f, 338.0f, 0.0f
	};
	
	/**
	 * t is 1 at the bottom edge because bitmap rows are uploaded top row first.
	 */
	private float texture[] = {
			0.0f, 1.0f,
			0.0f, 0.0f,
			1.0f, 1.0f,
			1.0f, 0.0f
	};
	
	private float x = 0.0f;
	private float y = 0.0f;
	
	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;
	
	private int[] textureIDs = new int[1];
	
	public BackgroundMountain() {
		// Four bytes per float; GL pointer calls need direct buffers in native byte order.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		
		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
		
		byteBuffer = ByteBuffer.allocateDirect(texture.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		
		textureBuffer = byteBuffer.asFloatBuffer();
		textureBuffer.put(texture);
		textureBuffer.position(0);
	}
	
	public void loadTexture(GL10 gl, Context context) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.background_mountain);

		gl.glGenTextures(1, textureIDs, 0);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIDs[0]);
		
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		
		bitmap.recycle();
	}
	
	public void move(float move) {
		x -= move;
		
		// The wrap keeps the remainder so the scroll doesn't jump: x = -1360 becomes -4. It
		// subtracts the width only once per call.
		if (x < -1356.0f) {
			x = -(-1356.0f - x);
		}
	}
	
	public void draw(GL10 gl) {
		// With x = -600, copies are drawn at -600 and 756; with x = -100, the second copy would
		// start at 1256, so only one is drawn.
		for (float drawX = x; drawX < 800; drawX += 1356) {
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			
	        gl.glEnable(GL10.GL_BLEND);
	        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	        
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIDs[0]);
			
			// The modelview matrix is reset for each copy, so the translations don't add up.
			gl.glLoadIdentity();
			
	        gl.glTranslatef(drawX, y, 0);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
			
			gl.glDisable(GL10.GL_BLEND);
			
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
	}
	
	public void destroy(GL10 gl) {
		gl.glDeleteTextures(1, textureIDs, 0);
	}
}
