/*
 * Draws one textured rectangle of a fixed size at a movable position, using the renderer's shader
 * handles and shared matrices. The constructor builds the quad's interleaved vertex data and index
 * list and loads the texture from an asset path. draw then feeds those to the renderer each frame.
 * refreshTexture reloads the same asset into a new handle, and destroy drops the buffers, after
 * which draw can no longer be called.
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

public class Background {
	private static final String TAG = "Background";
	
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
	   
	private String texturePath;
	/**
	 * Holds -1 until loadTexture stores the handle returned by TextureLoader.
	 */
	private int texture = -1;
	
    public PointF position = new PointF();
	
	private float alpha = 1;

	public Background(GL2GameSurfaceRenderer renderer, PointF position, String texturePath, PointF textureSize, PointF dimention) {
		this.texturePath = texturePath;
		this.position = position;
		
		// The rectangle from (0,0) to dimention is passed twice, once as the quad and once as its
		// region within a texture of size textureSize.
		vertexBuffer = OpenGLUtils.createVertexBuffer2(new RectF(0, 0, dimention.x, dimention.y), new RectF(0, 0, dimention.x, dimention.y), textureSize);	
		drawListBuffer = OpenGLUtils.createDrawListBuffer();
		loadTexture();
	}

	public void refreshTexture() {
		loadTexture();
	}
	
	private void loadTexture() {
		texture = TextureLoader.loadTextureFromAsset(texturePath, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
	}

	
	public void draw(GL2GameSurfaceRenderer renderer) {	
	 	GLES20.glUniform1f(renderer.iAlpha, alpha);
	 	
	 	// Each vertex is 5 floats (a 20-byte stride): 3 position floats, then 2 texture
	 	// coordinates. So the position pointer starts at float 0 and the texcoord pointer at float
	 	// 3.
	 	vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 20, vertexBuffer);	
        
        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 20, vertexBuffer);
		
     	// The model matrix is a pure translation to position. It is combined as projection × view
     	// × model in the renderer's shared scratch arrays, which every component here overwrites
     	// on each draw.
     	Matrix.setIdentityM(renderer.m_fIdentity, 0);           	
     	Matrix.translateM(renderer.m_fIdentity, 0, position.x, position.y, 1.0f);
     	
     	Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
    	Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fVPMatrix, 0);
        GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

        // There is no glActiveTexture call here, and the sampler is set to unit 0, so this relies
        // on unit 0 being the active unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(renderer.iTexLoc, 0);
        
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
	}

	public void destroy() {
		vertexBuffer = null;
    	drawListBuffer = null;
	}

}
