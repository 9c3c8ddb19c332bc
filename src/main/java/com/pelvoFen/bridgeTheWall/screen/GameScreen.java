/*
 * Screen contract: draw one GL frame per call and receive touches.
 */
package com.pelvoFen.bridgeTheWall.screen;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public interface GameScreen {
	void onDrawFrame(GL10 gl);
	void onTouchEvent(MotionEvent event);
}
