package com.pelvoFen.bridgeTheWall.utils;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Shader program and quad buffers. A quad is four vertices of x, y, z (0), u, v floats (a 20 byte
 * stride, texture coordinates from float 3), drawn as two triangles by six indices.
 */
public class OpenGLUtils {
	private static final String TAG = "OpenGLUtils";
	
	// Corners in order: top-left, bottom-left, bottom-right, top-right.
	private static final short[] DRAW_ORDER = {0, 1, 2, 0, 2, 3};
	
	/**
	 * Compiles both shaders and links them. A compile or link error is logged and gives 0.
	 */
	public static int LoadProgram(String vertexShader, String fragmentShader) {
		int vertexShaderId = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
		int fragmentShaderId = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
		if (vertexShaderId == 0 || fragmentShaderId == 0) {
			return 0;
		}
		
		int programId = GLES20.glCreateProgram();
		GLES20.glAttachShader(programId, vertexShaderId);
		GLES20.glAttachShader(programId, fragmentShaderId);
		GLES20.glLinkProgram(programId);
		
		int[] linked = new int[1];
		GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linked, 0);
		if (linked[0] == 0) {
			Log.e(TAG, "Program link failed: " + GLES20.glGetProgramInfoLog(programId));
			GLES20.glDeleteProgram(programId);
			return 0;
		}
		// Once linked, the program keeps what it needs of the shaders.
		GLES20.glDeleteShader(vertexShaderId);
		GLES20.glDeleteShader(fragmentShaderId);
		return programId;
	}
	
	private static int loadShader(int type, String source) {
		int shaderId = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shaderId, source);
		GLES20.glCompileShader(shaderId);
		
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compiled, 0);
		if (compiled[0] == 0) {
			Log.e(TAG, "Shader compile failed: " + GLES20.glGetShaderInfoLog(shaderId));
			GLES20.glDeleteShader(shaderId);
			return 0;
		}
		return shaderId;
	}
	
	/**
	 * A quad over the whole texture. The 1st and 3rd arguments bound y, the 2nd and 4th bound x.
	 */
	public static FloatBuffer createVertexBuffer(float top, float left, float bottom, float right) {
		return createVertexBuffer2(new RectF(left, top, right, bottom), new RectF(0, 0, 1, 1), new PointF(1, 1));
	}
	
	/**
	 * A quad showing textureRegion of a texture of textureSize pixels. Game y grows downward, so
	 * the quad's top takes the region's top.
	 */
	public static FloatBuffer createVertexBuffer2(RectF quad, RectF textureRegion, PointF textureSize) {
		float u0 = textureRegion.left / textureSize.x;
		float u1 = textureRegion.right / textureSize.x;
		float v0 = textureRegion.top / textureSize.y;
		float v1 = textureRegion.bottom / textureSize.y;
		float[] vertices = {
				quad.left, quad.top, 0, u0, v0,
				quad.left, quad.bottom, 0, u0, v1,
				quad.right, quad.bottom, 0, u1, v1,
				quad.right, quad.top, 0, u1, v0,
		};
		FloatBuffer buffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(vertices);
		buffer.position(0);
		return buffer;
	}
	
	public static ShortBuffer createDrawListBuffer() {
		ShortBuffer buffer = ByteBuffer.allocateDirect(DRAW_ORDER.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		buffer.put(DRAW_ORDER);
		buffer.position(0);
		return buffer;
	}
}
