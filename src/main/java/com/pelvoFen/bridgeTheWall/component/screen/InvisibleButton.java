/*
 * Detects taps inside an undrawn rectangle at position with size dimention, latching isTouched and
 * playing the button sound until reset clears the latch.
 */
package com.pelvoFen.bridgeTheWall.component.screen;

import android.graphics.PointF;

import com.pelvoFen.bridgeTheWall.SoundManager;

public class InvisibleButton{
	private static final String TAG = "InvisibleButton";
	
	private PointF position;
	private PointF dimention;

	public boolean enabled = true;
	
	private boolean isTouched = false;

	public InvisibleButton(PointF position, PointF dimention) {
		this.position = position;
		this.dimention = dimention;
	}
	
	public boolean getIsTouched() {
		return isTouched;
	}
	 	
	 public void reset() {
		 isTouched = false;
	 }
	 
	 public void onTouchEvent(PointF point, SoundManager soundManager) {
		 if (enabled) {
			 // Unlike the drawn buttons, any event action counts here, not only finger-up; touches
			 // exactly on an edge are excluded.
			 if (point.x > position.x && point.x < position.x + dimention.x && point.y > position.y && point.y < position.y + dimention.y) {			 
	    		isTouched = true;
	    		soundManager.playSound(soundManager.buttonSoundID);
			}
		 }
	 }
	 
}
