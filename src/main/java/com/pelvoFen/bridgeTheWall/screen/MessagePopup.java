/*
 * Shows a popup with a caller-supplied message over a translucent backdrop, dismissed by an
 * invisible OK button. Touch-up events are scaled through the renderer and passed to the button.
 * The following update turns a recorded touch into the one-frame okButtonTouched flag and clears
 * the inherited enabled flag. Textures for the popup set are loaded in the constructor, reloaded
 * in refreshTexture, and unloaded in destroy.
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
import com.pelvoFen.bridgeTheWall.component.screen.MessageText;

public class MessagePopup extends Window {

	private static final String TAG = "MessagePopup";

	private GL2GameSurfaceRenderer renderer;

	//COMPONENTS
	private Background trBackground; 	//transparent background
	private Background background;
	MessageText messageText;
	private InvisibleButton okButton;

	//BOOLEANS
	public boolean okButtonTouched = false;

	//CONSTRUCTOR
	public MessagePopup(GL2GameSurfaceRenderer renderer, String message) {
		this.renderer = renderer;

		BunchTextureLoader.loadTextures(BunchTextureLoader.MESSAGE_POPUP_TEXTURES_PATH);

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
				"img/message_popup/message_popup_bg.png",
				new PointF(1024, 1024),
				new PointF(840, 420)
		);
		// The message is handed to MessageText at a fixed position. This popup does not measure or
		// wrap it.
		messageText = new MessageText(224, 163, message);
		okButton = new InvisibleButton(new PointF(405, 340), new PointF(150, 60));

		enabled = true;
	}

	@Override
	public void refreshTexture() {
		BunchTextureLoader.loadTextures(BunchTextureLoader.MESSAGE_POPUP_TEXTURES_PATH);

		//COMPONENTS
		trBackground.refreshTexture();
		background.refreshTexture();
		messageText.refreshTexture();
	}

	@Override
	public void update(float deltaTime) {
		// The flag is reset on every update, so a press is reported for exactly one update cycle.
		okButtonTouched = false;

		if (okButton.getIsTouched()) {
			// Clearing enabled stops onTouchEvent from passing further touches to the button.
			enabled = false;
			// The button is reset so that the same touch is not reported again on a later update.
			okButton.reset();
			okButtonTouched = true;
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		Log.d(TAG, "onTouchEvent");

		if (enabled) {
			// Only finger-up events are forwarded, so a press counts when the finger lifts.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				PointF scaledTouchLocation =
						renderer.getScaledTouchLocation(event.getX(), event.getY());

				okButton.onTouchEvent(scaledTouchLocation,renderer.soundManager);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The sound plays only if the popup is still enabled after super.onBackPressed() has run.
		if(enabled){
			renderer.soundManager.playSound(renderer.soundManager.buttonSoundID);
		}
	}

	@Override
	public void draw(GL2GameSurfaceRenderer renderer) {
		//INIT
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glUniform1f(renderer.iAlpha, 1.0f);

		//DRAW
		trBackground.draw(renderer);
		background.draw(renderer);
		messageText.draw(renderer);

	}

	@Override
	public void destroy() {
		trBackground.destroy();
		background.destroy();

		BunchTextureLoader.unloadTextures(BunchTextureLoader.MESSAGE_POPUP_TEXTURES_PATH);
	}

}
