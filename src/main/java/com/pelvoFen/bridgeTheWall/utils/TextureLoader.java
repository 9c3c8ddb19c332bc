package com.pelvoFen.bridgeTheWall.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.pelvoFen.bridgeTheWall.GameActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Makes GL textures for the one current GL context. Asset textures are kept by path, so a path
 * loaded again gives the same id until it is unloaded or the ids are cleared.
 */
public class TextureLoader {
	
	private static final HashMap<String, Integer> assetTextures = new HashMap<String, Integer>();
	
	public static int loadTextureFromAsset(String path, int wrapS, int wrapT) {
		Integer texture = assetTextures.get(path);
		if (texture != null) {
			return texture;
		}
		
		Bitmap bitmap;
		try (InputStream in = GameActivity.getAppContext().getAssets().open(path)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new RuntimeException("Cannot read texture " + path, e);
		}
		int id = loadTexture(bitmap, wrapS, wrapT);
		bitmap.recycle();
		
		assetTextures.put(path, id);
		return id;
	}
	
	public static int loadTexture(Bitmap bitmap, int wrapS, int wrapT) {
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
		
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrapS);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrapT);
		
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		return ids[0];
	}
	
	public static void unloadAssetTexture(String path) {
		Integer texture = assetTextures.remove(path);
		if (texture != null) {
			GLES20.glDeleteTextures(1, new int[] {texture}, 0);
		}
	}
	
	/**
	 * Forgets every id without deleting it, for a new GL context that has none of them.
	 */
	public static void clear() {
		assetTextures.clear();
	}
}
