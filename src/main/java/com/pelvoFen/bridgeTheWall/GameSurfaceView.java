/*
 * Puts a GL2GameSurfaceRenderer behind this GLSurfaceView with an OpenGL ES 2.0 context, and
 * forwards lifecycle, focus, surface-destroyed and touch events to it. On pause and on surface
 * destruction the renderer hears first. On resume it hears after the GL thread restarts.
 */
package com.pelvoFen.bridgeTheWall;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * The game surface: creates the OpenGL ES 2.0 renderer and hands it the platform's events.
 */
public class GameSurfaceView extends GLSurfaceView {
	
	private GL2GameSurfaceRenderer renderer;
	
	public GameSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This must come before setRenderer, which starts the GL thread with this context version.
		setEGLContextClientVersion(2);
		this.renderer = new GL2GameSurfaceRenderer(context);
		setRenderer(this.renderer);
	}
	
	public GL2GameSurfaceRenderer getRenderer() {
		return this.renderer;
	}
	
	public void onStart() {
		this.renderer.onStart();
	}
	
	public void onStop() {
		this.renderer.onStop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.renderer.onSurfaceResumed();
	}
	
	@Override
	public void onPause() {
		this.renderer.onSurfacePaused();
		super.onPause();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		this.renderer.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.renderer.onSurfaceDestroyed();
		super.surfaceDestroyed(holder);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.renderer.onTouchEvent(event);
		// Returning true consumes every event, so the view keeps receiving the rest of each
		// gesture.
		return true;
	}
}
