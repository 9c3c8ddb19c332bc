/*
 * Shows the main menu: the game title and text buttons to play, read the instructions or open the
 * leaderboards. Touch-down events mark buttons. The next onDrawFrame handles one marked button,
 * setting playClicked or instructionClicked or starting the leaderboards activity directly, and
 * plays the button sound. Textures load in the constructor, can be reloaded with loadTexture, and
 * are freed by destroy.
 */
package com.pelvoFen.bridgeTheWall.screen;

import android.content.Intent;
import android.graphics.PointF;
import android.text.Layout.Alignment;
import android.view.MotionEvent;

import com.pelvoFen.bridgeTheWall.GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.R;
import com.pelvoFen.bridgeTheWall.component.screenComponent.ScreenText;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

public class StartScreen implements GameScreen {
	
	private ScreenText heading;
	private ScreenText playButton, instructionButton, highScoreButton;
	public boolean playClicked=false,instructionClicked=false;
	private GameSurfaceRenderer renderer;
	
	public StartScreen(GameSurfaceRenderer renderer, GL10 gl, boolean isPlayAgain) {
		this.renderer=renderer;
		String languageCode=Locale.getDefault().getLanguage();
		// German and Dutch get a title size of 60. All other languages use 72.
		if(languageCode.equals("de") || languageCode.equals("nl"))
			heading=new ScreenText(new PointF(50,80),700,renderer.context.getString(R.string.app_name),60,Alignment.ALIGN_CENTER);
		else
			heading=new ScreenText(new PointF(50,80),700,renderer.context.getString(R.string.app_name),72,Alignment.ALIGN_CENTER);
		
		heading.loadTexture(gl, renderer.context);
		
		String playString=renderer.context.getString(R.string.play_button);
		// isPlayAgain only swaps the first button's label to the play-again string; the button
		// behaves the same either way.
		if(isPlayAgain)
			playString=renderer.context.getString(R.string.play_again_button);
		
		playButton=new ScreenText(new PointF(225,210),350,playString,40,Alignment.ALIGN_CENTER);
		playButton.loadTexture(gl,renderer.context);
		
		instructionButton=new ScreenText(new PointF(225,270),350,renderer.context.getString(R.string.instruction_button),40,Alignment.ALIGN_CENTER);
		instructionButton.loadTexture(gl,renderer.context);
		
		highScoreButton=new ScreenText(new PointF(225,330),350,renderer.context.getString(R.string.highscore_button),40,Alignment.ALIGN_CENTER);
		highScoreButton.loadTexture(gl,renderer.context);
	}
	
	public void loadTexture(GL10 gl) {
		heading.loadTexture(gl, renderer.context);
		playButton.loadTexture(gl, renderer.context);
		instructionButton.loadTexture(gl,renderer.context);
		highScoreButton.loadTexture(gl, renderer.context);
	}
	
	public void onDrawFrame(GL10 gl) {
		
		// The else-if order gives play priority over instructions and leaderboards when several
		// are marked. Unhandled marks stay set for later frames.
		if(playButton.isTouched) {
			playClicked=true;
			playButton.isTouched=false;
			renderer.playButtonSound();
		}
		else if(instructionButton.isTouched) {
			instructionClicked=true;
			instructionButton.isTouched=false;
			renderer.playButtonSound();
		}
		else if(highScoreButton.isTouched) {
			// Opening the leaderboards sets no public flag. It starts the leaderboard activity
			// from inside the drawing call.
			highScoreButton.isTouched=false;
			renderer.playButtonSound();
			renderer.context.startActivity(new Intent(renderer.context,LeaderboardsScreenActivity.class));
		}
		
		heading.draw(gl);
		playButton.draw(gl);
		instructionButton.draw(gl);
		highScoreButton.draw(gl);
	}
	
	public void onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is forwarded, and it goes to all three buttons.
		if(event.getAction()==MotionEvent.ACTION_DOWN) {
			playButton.onTouchEvent(event);
			instructionButton.onTouchEvent(event);
			highScoreButton.onTouchEvent(event);
		}
	}
	
	public void destroy(GL10 gl) {
		heading.destroy(gl);
		playButton.destroy(gl);
		instructionButton.destroy(gl);
		highScoreButton.destroy(gl);
	}
}
