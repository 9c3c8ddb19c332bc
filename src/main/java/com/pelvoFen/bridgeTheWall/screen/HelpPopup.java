/*
 * Shows a help popup over the game: a translucent backdrop, the help artwork and an animation,
 * closed by one invisible back button. Touches are scaled by the renderer and passed to the
 * button, and the next update turns a recorded touch into the public backButtonTouched flag. It
 * also clears the inherited enabled flag, so later touches are ignored. The popup's textures are
 * loaded when it is built, reloaded by refreshTexture, and unloaded in destroy.
 */
package com.pelvoFen.bridgeTheWall.screen;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.pelvoFen.bridgeTheWall.BunchTextureLoader;
import com.pelvoFen.bridgeTheWall.GL2GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.component.screen.Background;
import com.pelvoFen.bridgeTheWall.component.screen.HelpAnimation;
import com.pelvoFen.bridgeTheWall.component.screen.InvisibleButton;

public class HelpPopup extends Window {

	private static final String TAG = "HelpPopup";

	private GL2GameSurfaceRenderer renderer;

	//COMPONENTS
	private Background trBackground;
	private Background background;
	private HelpAnimation animation;
	private InvisibleButton backButton;

	//BOOLEANS
	public boolean backButtonTouched = false;

	//CONSTRUCTOR
	public HelpPopup(GL2GameSurfaceRenderer renderer) {
		this.renderer = renderer;

		BunchTextureLoader.loadTextures(BunchTextureLoader.HELP_POPUP_TEXTURES_PATH);

		// Both backgrounds get the same placement and dimensions, so the translucent layer sits
		// exactly under the help art.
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
				"img/help_popup/help_popup_bg.png",
				new PointF(1024, 1024),
				new PointF(840, 420)
		);
		animation = new HelpAnimation(new PointF(650, 200));
		backButton = new InvisibleButton(new PointF(740, 442), new PointF(150, 50));

		enabled = true;
	}

	//PUBLIC METHODS
	public void refreshTexture() {
		BunchTextureLoader.loadTextures(BunchTextureLoader.HELP_POPUP_TEXTURES_PATH);

		//COMPONENTS
		trBackground.refreshTexture();
		background.refreshTexture();
		animation.refreshTexture();
	}

	@Override
	public void update(float deltaTime) {
		// The flag is cleared at the start of every update, so it stays true only until the next
		// update. Whoever reads it must check between updates.
		backButtonTouched = false;

		if (backButton.getIsTouched()) {
			// Disabling first means onTouchEvent stops forwarding touches after the popup has been
			// dismissed.
			enabled = false;
			backButton.reset();
			backButtonTouched = true;
		}

		animation.update(deltaTime);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		Log.d(TAG, "onTouchEvent");

		if (enabled) {
			// Only the finger-up event counts as a press. Down and move events are ignored.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				PointF scaledTouchLocation =
						renderer.getScaledTouchLocation(event.getX(), event.getY());
				
				backButton.onTouchEvent(scaledTouchLocation,renderer.soundManager);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// This check runs after super.onBackPressed(), so it sees whatever enabled state that call
		// leaves.
		if(enabled){
			renderer.soundManager.playSound(renderer.soundManager.buttonSoundID);
		}
	}

	@Override
	public void draw(GL2GameSurfaceRenderer renderer) {
		//INIT
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// The alpha uniform is set to 1.0, so the components draw at full opacity unless they
		// change it.
		GLES20.glUniform1f(renderer.iAlpha, 1.0f);

		//DRAW
		trBackground.draw(renderer);
		background.draw(renderer);
		animation.draw(renderer);

	}

	@Override
	public void destroy() {
		trBackground.destroy();
		background.destroy();

		BunchTextureLoader.unloadTextures(BunchTextureLoader.HELP_POPUP_TEXTURES_PATH);
	}

}
