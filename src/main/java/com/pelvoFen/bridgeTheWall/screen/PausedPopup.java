/*
 * Shows the pause menu over the game, with translucent backdrop art and three invisible buttons:
 * resume, restart and home. A touch-up is scaled through the renderer and offered to all three
 * buttons. The next update picks one touched button, resets it, clears the inherited enabled flag,
 * and raises the matching public flag for that update cycle only. Textures for the popup are
 * loaded on construction, reloaded in refreshTexture, and unloaded in destroy.
 */
package com.pelvoFen.bridgeTheWall.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.pelvoFen.bridgeTheWall.BunchTextureLoader;
import com.pelvoFen.bridgeTheWall.GL2GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.component.screen.Background;
import com.pelvoFen.bridgeTheWall.component.screen.InvisibleButton;

public class PausedPopup extends Window {

	private static final String TAG = "PausedPopup";
	
	private GL2GameSurfaceRenderer renderer;
	
	//COMPONENTS
	private Background trBackground; 	//transparent background
	private Background background;
	private InvisibleButton resumeButton;
	private InvisibleButton restartButton;
	private InvisibleButton homeButton;
	
	//BOOLEANS
	public boolean resumeButtonTouched = false;
	public boolean restartButtonTouched = false;
	public boolean homeButtonTouched = false;
	
	//CONSTRUCTOR
	public PausedPopup(GL2GameSurfaceRenderer renderer) {
		this.renderer = renderer;
		
		BunchTextureLoader.loadTextures(BunchTextureLoader.PAUSED_POPUP_TEXTURES_PATH);
		
		trBackground = new Background(
				renderer,
				new PointF(60, 60),
				"img/common/popup_transparent_bg.png",
				new PointF(1024, 1024),
				new PointF(840, 420)
		);
		background = new Background(
				renderer,
				new PointF(60, 60),
				"img/paused_popup/paused_popup_bg.png",
				new PointF(1024, 1024),
				new PointF(840, 420)
		);
		// The three buttons share the same x and size and are stacked 70 units apart vertically:
		// 248, 318 and 388.
		resumeButton = new InvisibleButton(new PointF(340, 248), new PointF(280, 50));
		restartButton = new InvisibleButton(new PointF(340, 318), new PointF(280, 50));
		homeButton = new InvisibleButton(new PointF(340, 388), new PointF(280, 50));
		
		enabled = true;
	}

	//PUBLIC METHODS
	public void refreshTexture() {
		BunchTextureLoader.loadTextures(BunchTextureLoader.PAUSED_POPUP_TEXTURES_PATH);
		
		//COMPONENTS
		trBackground.refreshTexture();
		background.refreshTexture();
	}
	
	@Override
	public void update(float deltaTime) {
		// All three flags are cleared first, so each is true for at most one update after its
		// button was pressed.
		resumeButtonTouched = false;
		restartButtonTouched = false;
		homeButtonTouched = false;
		
		// In this else-if chain at most one flag is raised per update. If several buttons report
		// touched, resume wins over restart, and restart wins over home.
		if (resumeButton.getIsTouched()) {
			// Disabling here blocks onTouchEvent from forwarding any more touches once a choice
			// has been made.
			enabled = false;
			resumeButton.reset();
			
			resumeButtonTouched = true;
			
			Log.d(TAG, "resumeButtonTouched");
		} else if (restartButton.getIsTouched()) {
			enabled = false;
			restartButton.reset();

			restartButtonTouched = true;
		} else if (homeButton.getIsTouched()) {
			enabled = false;
			homeButton.reset();

			homeButtonTouched = true;
		}
	}
	
	@Override
	public void onTouchEvent(MotionEvent event) {
		Log.d(TAG, "onTouchEvent");
		
		if (enabled) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				PointF scaledTouchLocation =
						renderer.getScaledTouchLocation(event.getX(), event.getY());

				// Every button receives the same scaled point and decides for itself whether it
				// was hit.
				resumeButton.onTouchEvent(scaledTouchLocation,renderer.soundManager);
				restartButton.onTouchEvent(scaledTouchLocation,renderer.soundManager);
				homeButton.onTouchEvent(scaledTouchLocation,renderer.soundManager);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The click sound depends on the enabled state left after super.onBackPressed() has run.
		if(enabled){
			renderer.soundManager.playSound(renderer.soundManager.buttonSoundID);
		}
	}

	@Override
	public void draw(GL2GameSurfaceRenderer renderer) {
		//INIT
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// Full opacity is set before the components are drawn on texture unit 0.
		GLES20.glUniform1f(renderer.iAlpha, 1.0f);
		
		//DRAW
		trBackground.draw(renderer);
		background.draw(renderer);
		
	}
	
	@Override
	public void destroy() {
		trBackground.destroy();
		background.destroy();
		
		BunchTextureLoader.unloadTextures(BunchTextureLoader.PAUSED_POPUP_TEXTURES_PATH);
	}
	
}
