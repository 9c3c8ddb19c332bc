/*
 * Builds the instructions page from text textures and an animation, draws them each frame, and
 * turns a touch on the back text into the public backClicked flag. Touch handling only marks the
 * button. The next onDrawFrame reads and clears that mark, plays the button sound and sets the
 * flag, so a click takes effect on the following frame.
 */
package com.pelvoFen.bridgeTheWall.screen;

import android.graphics.PointF;
import android.text.Layout.Alignment;
import android.view.MotionEvent;

import com.pelvoFen.bridgeTheWall.GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.R;
import com.pelvoFen.bridgeTheWall.component.screenComponent.InstructionAnimation;
import com.pelvoFen.bridgeTheWall.component.screenComponent.ScreenText;

import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

public class InstructionScreen implements GameScreen {
	
	private ScreenText heading;
	private ScreenText detail;
	private ScreenText backButton;
	public boolean backClicked=false;
	private InstructionAnimation instructionAnimation;
	private GameSurfaceRenderer renderer;
	
	public InstructionScreen(GameSurfaceRenderer renderer, GL10 gl) {
		this.renderer=renderer;
		String languageCode=Locale.getDefault().getLanguage();
		
		heading=new ScreenText(new PointF(100,60),600,renderer.context.getString(R.string.instruction_heading),60,Alignment.ALIGN_CENTER);
		heading.loadTexture(gl, renderer.context);
		
		// German, Spanish and Russian get size 23 for the detail text. Every other language gets
		// 24.
		if(languageCode.equals("de") || languageCode.equals("es") || languageCode.equals("ru"))
		detail=new ScreenText(new PointF(70,130),450,renderer.context.getString(R.string.instruction_detail),23,Alignment.ALIGN_NORMAL);
		else
			detail=new ScreenText(new PointF(70,130),450,renderer.context.getString(R.string.instruction_detail),24,Alignment.ALIGN_NORMAL);
		detail.loadTexture(gl,renderer.context);
		
		backButton=new ScreenText(new PointF(530,370),200,renderer.context.getString(R.string.back_button),40,Alignment.ALIGN_OPPOSITE);
		backButton.loadTexture(gl,renderer.context);
		
		instructionAnimation=new InstructionAnimation(new PointF(530,160));
		instructionAnimation.loadTexture(gl, renderer.context);
	}
	
	/**
	 * Reloads textures for the objects the constructor built, repeating its loads without creating
	 * new components.
	 */
	public void loadTexture(GL10 gl) {
		heading.loadTexture(gl, renderer.context);
		detail.loadTexture(gl,renderer.context);
		backButton.loadTexture(gl, renderer.context);
		instructionAnimation.loadTexture(gl, renderer.context);
	}
	
	public void onDrawFrame(GL10 gl) {
		
		if(backButton.isTouched) {
			backClicked=true;
			backButton.isTouched=false;
			renderer.playButtonSound();
		}
		
		heading.draw(gl);
		detail.draw(gl);
		backButton.draw(gl);
		instructionAnimation.draw(gl);
	}
	
	public void onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN reaches the button; moves and releases are ignored.
		if(event.getAction()==MotionEvent.ACTION_DOWN) {
			backButton.onTouchEvent(event);
		}
	}
	
	public void destroy(GL10 gl) {
		heading.destroy(gl);
		detail.destroy(gl);
		backButton.destroy(gl);
		instructionAnimation.destroy(gl);
		
		// The fields are nulled after freeing, so no other method of this screen may be called
		// after destroy.
		heading=null;
		detail=null;
		backButton=null;
		instructionAnimation=null;
	}
}
