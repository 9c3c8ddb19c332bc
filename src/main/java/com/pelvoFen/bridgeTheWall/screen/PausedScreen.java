/*
 * Shows the pause menu: a heading and three text buttons for resume, restart and main menu. A
 * touch down is passed to every button. The next onDrawFrame turns a marked button into its public
 * clicked flag, clears the mark and plays the button sound. Textures are created in the
 * constructor, can be reloaded through loadTexture and are released by destroy.
 */
package com.pelvoFen.bridgeTheWall.screen;

import android.graphics.PointF;
import android.text.Layout.Alignment;
import android.view.MotionEvent;

import com.pelvoFen.bridgeTheWall.GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.R;
import com.pelvoFen.bridgeTheWall.component.screenComponent.ScreenText;

import javax.microedition.khronos.opengles.GL10;

public class PausedScreen implements GameScreen {
	
	private ScreenText heading;
	private ScreenText resumeButton, restartButton, mainMenuButton;
	public boolean resumeClicked=false, restartClicked=false, mainMenuClicked=false;
	private GameSurfaceRenderer renderer;
	
	public PausedScreen(GameSurfaceRenderer renderer, GL10 gl) {
		this.renderer=renderer;
		
		heading=new ScreenText(new PointF(50,80),700,renderer.context.getString(R.string.paused_heading),60,Alignment.ALIGN_CENTER);
		heading.loadTexture(gl, renderer.context);
		
		// The three buttons share x 225 and width 350, so each spans 225 to 575 and is centred on
		// 400, like the heading spanning 50 to 750. They are stacked 60 apart at y 210, 270 and
		// 330.
		resumeButton=new ScreenText(new PointF(225,210),350,renderer.context.getString(R.string.resume_button),40,Alignment.ALIGN_CENTER);
		resumeButton.loadTexture(gl,renderer.context);
		
		restartButton=new ScreenText(new PointF(225,270),350,renderer.context.getString(R.string.restart_button),40,Alignment.ALIGN_CENTER);
		restartButton.loadTexture(gl,renderer.context);
		
		mainMenuButton=new ScreenText(new PointF(225,330),350,renderer.context.getString(R.string.main_menu_button),40,Alignment.ALIGN_CENTER);
		mainMenuButton.loadTexture(gl,renderer.context);
	}
	
	public void loadTexture(GL10 gl) {
		heading.loadTexture(gl, renderer.context);
		resumeButton.loadTexture(gl, renderer.context);
		restartButton.loadTexture(gl,renderer.context);
		mainMenuButton.loadTexture(gl, renderer.context);
	}
	
	public void onDrawFrame(GL10 gl) {
		
		// The else-if chain handles at most one button per frame. If two are marked, resume wins,
		// and the others keep their marks for later frames.
		if(resumeButton.isTouched) {
			resumeClicked=true;
			resumeButton.isTouched=false;
			renderer.playButtonSound();
		}
		else if(restartButton.isTouched) {
			restartClicked=true;
			restartButton.isTouched=false;
			renderer.playButtonSound();
		}
		else if(mainMenuButton.isTouched) {
			mainMenuClicked=true;
			mainMenuButton.isTouched=false;
			renderer.playButtonSound();
		}
		
		heading.draw(gl);
		resumeButton.draw(gl);
		restartButton.draw(gl);
		mainMenuButton.draw(gl);
	}
	
	public void onTouchEvent(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN) {
			resumeButton.onTouchEvent(event);
			restartButton.onTouchEvent(event);
			mainMenuButton.onTouchEvent(event);
		}
	}
	
	public void destroy(GL10 gl) {
		heading.destroy(gl);
		resumeButton.destroy(gl);
		restartButton.destroy(gl);
		mainMenuButton.destroy(gl);
	}
}
