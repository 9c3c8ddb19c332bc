/*
 * Shows the start popup: two stacked background layers and three invisible hit areas for play,
 * help and privacy policy. The constructor loads this popup's texture bunch and enables the popup.
 * onTouchEvent only records which hit area a finger-up landed on. The next update turns that into
 * a one-frame public flag and disables the popup, or opens the privacy policy page in a browser.
 * Callers must read the flags after update and before the next update, which clears them. destroy
 * releases both layers and unloads the bunch.
 */
package com.pelvoFen.bridgeTheWall.screen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.pelvoFen.bridgeTheWall.BunchTextureLoader;
import com.pelvoFen.bridgeTheWall.GL2GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.component.screen.Background;
import com.pelvoFen.bridgeTheWall.component.screen.InvisibleButton;

public class StartPopup extends Window {
	
	private static final String TAG = "StartPopup";
	
	/**
	 * Same position and size as background and drawn under it.
	 */
	private Background trBackground;
	/**
	 * Set for a single update cycle only; scoreBoardButtonTouched is never set true here, only
	 * cleared.
	 */
	public boolean playButtonTouched = false;
	public boolean helpButtonTouched = false;
	public boolean scoreBoardButtonTouched = false;
	private GL2GameSurfaceRenderer renderer;
	
	private Background background;
	private InvisibleButton playButton;
	private InvisibleButton helpButton;
	private InvisibleButton privacyPolicyButton;
	
	public StartPopup(GL2GameSurfaceRenderer renderer) {
		this.renderer = renderer;
		// The bunch must be loaded before the Background objects are built; destroy unloads the
		// same path.
		BunchTextureLoader.loadTextures(BunchTextureLoader.START_POPUP_TEXTURES_PATH);
		
		trBackground = new Background(renderer,
				new PointF(60f, 60f), "img/common/popup_transparent_bg.png", 
				new PointF(1024f, 1024f), new PointF(840f, 420f));
		
		background = new Background(renderer,
				new PointF(60f, 60f), "img/start_popup/start_popup_bg.png", 
				new PointF(1024f, 1024f), new PointF(840f, 420f));
		
		// Hit areas share x 340 and a 280 first extent, stacked downward at y 251, 322 and 372.
		playButton = new InvisibleButton(new PointF(340f, 251f), new PointF(280f, 60f));
		helpButton = new InvisibleButton(new PointF(340f, 322f), new PointF(280f, 44f));
		privacyPolicyButton = new InvisibleButton(new PointF(340f, 372f), new PointF(280f, 44f));
		
		// Enabled so onTouchEvent accepts taps as soon as the popup exists.
		enabled = true;
	}
	
	@Override
	public void refreshTexture() {
		// Reloads the bunch before each layer refreshes, so both layers rebind to freshly loaded
		// textures.
		BunchTextureLoader.loadTextures(BunchTextureLoader.START_POPUP_TEXTURES_PATH);
		trBackground.refreshTexture();
		background.refreshTexture();
	}
	
	@Override
	public void update(float timeStep) {
		// 터치버튼 상태를 리셋한다.
		playButtonTouched = false;
		// Cleared every frame, so a press is reported for exactly one update.
		helpButtonTouched = false;
		scoreBoardButtonTouched = false;
		
		// The else-if chain handles at most one button per update; the others keep their touched
		// state for a later update.
		if (playButton.getIsTouched()) {
			// Disabling makes onTouchEvent ignore further taps and makes onBackPressed do nothing.
			enabled = false;
			playButton.reset();
			playButtonTouched = true;
		}
		else if (helpButton.getIsTouched()) {
			enabled = false;
			helpButton.reset();
			helpButtonTouched = true;
		}
		else if (privacyPolicyButton.getIsTouched()) {
			// Unlike the other buttons, the popup stays enabled, so it is still usable after
			// returning from the browser.
			privacyPolicyButton.reset();
			Uri uri = Uri.parse("http://games.example/privacy.html");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			
			// A missing browser or a refused launch is only logged; the popup keeps running.
			try {
				renderer.context.startActivity(intent);
			} catch (SecurityException e) {
				Log.d(TAG, "SecurityException Error");
			} catch (ActivityNotFoundException e) {
				Log.d(TAG, "ActivityNotFoundException Error");
			}
		}
	}
	
	@Override
	public void onTouchEvent(MotionEvent e) {		
		// Only ACTION_UP counts, so each tap is tested once, after the finger lifts.
		if (enabled && e.getAction() == MotionEvent.ACTION_UP) {
			
			// Converted to scene coordinates, the same space as the hit areas built in the
			// constructor.
			PointF locationOnScene = renderer.getScaledTouchLocation(e.getX(), e.getY());
			
			playButton.onTouchEvent(locationOnScene, renderer.soundManager);
			helpButton.onTouchEvent(locationOnScene, renderer.soundManager);
			privacyPolicyButton.onTouchEvent(locationOnScene, renderer.soundManager);
		}
	}
	
	@Override
	public void onBackPressed() {
		// super sets backPressed only when enabled, and the sound follows the same check.
		super.onBackPressed();
		if(enabled){
			renderer.soundManager.playSound(renderer.soundManager.buttonSoundID);
		}
	}

	@Override
	public void draw(GL2GameSurfaceRenderer renderer) {
		
		// Texture unit 0 and full opacity are set once and shared by both layer draws.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glUniform1f(renderer.iAlpha, 1f);
		
		// trBackground를 표시한다
		trBackground.draw(renderer);
		
		// 배경
		background.draw(renderer);
	}
	
	@Override
	public void destroy() {		
		trBackground.destroy();
		background.destroy();
		
		// Unloaded only after both layers are destroyed.
		BunchTextureLoader.unloadTextures(BunchTextureLoader.START_POPUP_TEXTURES_PATH);
	}
	
}
