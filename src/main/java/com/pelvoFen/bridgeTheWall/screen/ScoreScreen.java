/*
 * Shows the end-of-run result: the stored best distance, the new one, and buttons to play again,
 * submit to the Scoreloop leaderboard, open the leaderboards or return to the main menu. The best
 * score is read from shared preferences in the constructor. A new best is written back when play
 * again or main menu is touched. onTouchEvent marks buttons and onDrawFrame acts on the marks. A
 * submission runs on the UI thread, and a progress animation is drawn until onScoreSubmit clears
 * scoreSubmitting.
 */
package com.pelvoFen.bridgeTheWall.screen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.text.Layout.Alignment;
import android.view.MotionEvent;

import com.pelvoFen.bridgeTheWall.BridgeTheWallActivity;
import com.pelvoFen.bridgeTheWall.GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.R;
import com.pelvoFen.bridgeTheWall.component.screenComponent.ProgressAnimation;
import com.pelvoFen.bridgeTheWall.component.screenComponent.ScreenText;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import javax.microedition.khronos.opengles.GL10;

public class ScoreScreen implements GameScreen, OnScoreSubmitObserver {
	
	private ScreenText heading;
	private ScreenText bestScoreLabel, bestScoreValue, newScoreLabel, newScoreValue;
	private ScreenText playAgainButton, submitScoreButton, mainMenuButton,highScoreButton;
	/**
	 * This is the left offset for the score block. The heading's point is (x+100, x+10), which is
	 * (150, 60).
	 */
	private float x=50,y=50;
	public boolean playAgainClicked=false,mainMenuClicked=false;
	private GameSurfaceRenderer renderer;
	private int newScore;
	private int bestScore;
	private ProgressAnimation progressAnimation;
	/**
	 * This flag is set on the UI thread when a submission starts and cleared in onScoreSubmit.
	 * onDrawFrame reads it to create or free the progress animation, and onTouchEvent reads it to
	 * block button input.
	 */
	private boolean scoreSubmitting=false;
	
	public ScoreScreen(GameSurfaceRenderer renderer, GL10 gl, int score) {
		this.newScore=score;
		// Mode 0 opens the preference file privately. A missing bestScore key yields 0, so the
		// first run shows 0 as the best.
		SharedPreferences scorePref=renderer.context.getSharedPreferences(renderer.context.getString(R.string.scorePrefFileName), 0);
		bestScore=scorePref.getInt("bestScore",0);
		
		this.renderer=renderer;
		
		heading=new ScreenText(new PointF(x+100,x+10),500,renderer.context.getString(R.string.score_heading),60,Alignment.ALIGN_CENTER);
		heading.loadTexture(gl, renderer.context);
		
		bestScoreLabel=new ScreenText(new PointF(x+30,150),500,renderer.context.getString(R.string.best_distance),35,Alignment.ALIGN_NORMAL);
		bestScoreLabel.loadTexture(gl,renderer.context);
		
		bestScoreValue=new ScreenText(new PointF(x+30,190),200,bestScore+"", 45, Alignment.ALIGN_NORMAL);
		bestScoreValue.loadTexture(gl,renderer.context);
		
		newScoreLabel=new ScreenText(new PointF(x+30,245),400,renderer.context.getString(R.string.new_distance),35,Alignment.ALIGN_NORMAL);
		newScoreLabel.loadTexture(gl,renderer.context);
		
		newScoreValue=new ScreenText(new PointF(x+30,285),200,score+"", 45, Alignment.ALIGN_NORMAL);
		newScoreValue.loadTexture(gl, renderer.context);
		

		playAgainButton=new ScreenText(new PointF(370,195),350,renderer.context.getString(R.string.play_again_button),40,Alignment.ALIGN_OPPOSITE);
		playAgainButton.loadTexture(gl, renderer.context);
		
		submitScoreButton=new ScreenText(new PointF(350,250),370,renderer.context.getString(R.string.submit_score_button),40,Alignment.ALIGN_OPPOSITE);
		submitScoreButton.loadTexture(gl, renderer.context);
		
		highScoreButton=new ScreenText(new PointF(370,305),350,renderer.context.getString(R.string.highscore_button),40,Alignment.ALIGN_OPPOSITE);
		highScoreButton.loadTexture(gl, renderer.context);
		
		mainMenuButton=new ScreenText(new PointF(370,360),350,renderer.context.getString(R.string.main_menu_button),40,Alignment.ALIGN_OPPOSITE);
		mainMenuButton.loadTexture(gl, renderer.context);
	}
	
	public void loadTexture(GL10 gl) {
		heading.loadTexture(gl, renderer.context);
		bestScoreLabel.loadTexture(gl,renderer.context);
		bestScoreValue.loadTexture(gl, renderer.context);
		newScoreLabel.loadTexture(gl, renderer.context);
		newScoreValue.loadTexture(gl, renderer.context);
		playAgainButton.loadTexture(gl, renderer.context);
		submitScoreButton.loadTexture(gl, renderer.context);
		highScoreButton.loadTexture(gl, renderer.context);
		mainMenuButton.loadTexture(gl, renderer.context);
		
		// The progress animation exists only while a submission is running, so it is reloaded only
		// then.
		if(progressAnimation!=null) {
			progressAnimation.loadTexture(gl, renderer.context);
		}
	}
	
	public void onDrawFrame(GL10 gl) {
		if(playAgainButton.isTouched) {
			playAgainClicked=true;
			playAgainButton.isTouched=false;
			renderer.playButtonSound();
		}
		else if(submitScoreButton.isTouched) {
			submitScoreButton.isTouched=false;
			renderer.playButtonSound();
			submitScore();
		}
		else if(highScoreButton.isTouched) {
			highScoreButton.isTouched=false;
			renderer.playButtonSound();
			renderer.context.startActivity(new Intent(renderer.context,LeaderboardsScreenActivity.class));
		}
		else if(mainMenuButton.isTouched) {
			mainMenuClicked=true;
			mainMenuButton.isTouched=false;
			renderer.playButtonSound();
		}
		
		heading.draw(gl);
		bestScoreLabel.draw(gl);
		bestScoreValue.draw(gl);
		newScoreLabel.draw(gl);
		newScoreValue.draw(gl);
		playAgainButton.draw(gl);
		submitScoreButton.draw(gl);
		highScoreButton.draw(gl);
		mainMenuButton.draw(gl);
		
		// The animation is created here because loading textures needs the GL object, which the
		// UI-thread code that sets scoreSubmitting does not have. Once the flag drops, the
		// animation is freed on the next frame.
		if(scoreSubmitting) {
			if(progressAnimation==null) {
				progressAnimation=new ProgressAnimation();
				progressAnimation.loadTexture(gl, renderer.context);
			}
			progressAnimation.draw(gl);
		}
		else {
			if(progressAnimation!=null) {
				progressAnimation.destroy(gl);
				progressAnimation=null;
			}
		}

	}
	
	/**
	 * Posts the submission to the activity's UI thread, so renderer.context must be a
	 * BridgeTheWallActivity or the cast fails. The higher of the stored best and the new distance
	 * is sent. With best 120 and new 95 it submits 120.0; with best 120 and new 150 it submits
	 * 150.0.
	 */
	private void submitScore() {
		((BridgeTheWallActivity)renderer.context).runOnUiThread(new Runnable() {
			public void run() {
				scoreSubmitting=true;
				ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(ScoreScreen.this);
				Double score=Double.valueOf(bestScore);
				if(newScore>bestScore)
					score=Double.valueOf(newScore);
				ScoreloopManagerSingleton.get().onGamePlayEnded(score, null);
			}
		});
	}

	/**
	 * Runs whatever the result code or exception: it ends the progress state and opens the result
	 * overlay activity.
	 */
	public void onScoreSubmit(int code, Exception e) {
		scoreSubmitting=false;
		renderer.context.startActivity(new Intent(renderer.context,ShowResultOverlayActivity.class));
	}
	
	public void onTouchEvent(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN) {
			// While a submission is running, touches are swallowed, so no button can be marked.
			if(!scoreSubmitting) {
				playAgainButton.onTouchEvent(event);
				submitScoreButton.onTouchEvent(event);
				mainMenuButton.onTouchEvent(event);
				highScoreButton.onTouchEvent(event);
			}
		}
		// This check runs after every touch event, not only ACTION_DOWN, and before onDrawFrame
		// clears the marks. It saves newScore only when it beats the best read at construction,
		// and commit writes it synchronously.
		if((playAgainButton.isTouched || mainMenuButton.isTouched) && newScore>bestScore) {
			SharedPreferences scorePref=renderer.context.getSharedPreferences((renderer.context.getString(R.string.scorePrefFileName)), 0);
			SharedPreferences.Editor prefEditor=scorePref.edit();
			prefEditor.putInt("bestScore", newScore);
			prefEditor.commit();
		}
	}
	
	public void destroy(GL10 gl) {
		heading.destroy(gl);
		bestScoreLabel.destroy(gl);
		bestScoreValue.destroy(gl);
		newScoreLabel.destroy(gl);
		newScoreValue.destroy(gl);
		playAgainButton.destroy(gl);
		submitScoreButton.destroy(gl);
		highScoreButton.destroy(gl);
		mainMenuButton.destroy(gl);
	}
}
