package com.pelvoFen.bridgeTheWall.screen;

import android.view.MotionEvent;

import com.pelvoFen.bridgeTheWall.GL2GameSurfaceRenderer;

/**
 * Draw a simple Window for Showing or Hiding.
 * Window is simple.
 * You should override draw as you want show it.
 */
public class Window {
	/**
	 * Subclasses switch this to show or hide. Back presses are ignored while it is false.
	 */
	protected boolean enabled = false;
	protected float alpha = 0;
	/**
	 * Stays set until resetBackPressed, so callers poll getBackPressed and then reset it.
	 */
	protected boolean backPressed = false;
	
	public Window(){};
	
	public boolean getEnabled(){
		return enabled;
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	public boolean getBackPressed() {
		return backPressed;
	}
	
	public void resetBackPressed() {
		backPressed = false;
	}
	
	public void onBackPressed() {
		if(enabled){
			backPressed = true;
		}
	}
	
	public void refreshTexture() {
	}
	
	public void update(float timeStep) {
	}
	
	public void onTouchEvent(MotionEvent e) {
	}
	
	/**
	 * You should destroy something like Texture, if your Window has.
	 */
	public void destroy() {
		
	}
	
	/**
	 * How had Window be drawn?
	 * 
	 * @param renderer GLSurfaceRenderer
	 */
	public void draw(GL2GameSurfaceRenderer renderer) {
		
	}
}
