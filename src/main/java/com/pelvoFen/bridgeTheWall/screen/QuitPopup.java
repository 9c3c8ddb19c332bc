/*
 * Quit confirmation popup: a translucent layer and a popup image share one placement, with two
 * invisible hit areas for yes and no. onTouchEvent passes finger-up points, scaled to game units,
 * to both buttons. The next update turns a touched button into a one-frame public flag and
 * disables the popup so later touches are ignored. Textures are loaded in the constructor and in
 * refreshTexture and released in destroy.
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

public class QuitPopup extends Window
{
	private static final String TAG = "QuitPopup";
    
	private GL2GameSurfaceRenderer renderer;
	
	private Background trBackground;
    private Background background;
    
    private InvisibleButton yesButton;
    private InvisibleButton noButton;
	
	public boolean yesButtonTouched;
	public boolean noButtonTouched;
    
	/**
	 * Enabled as soon as it is built, so it accepts touches at once.
	 */
	public QuitPopup(GL2GameSurfaceRenderer renderer)
	{
        this.yesButtonTouched = false;
        this.noButtonTouched = false;
        
        this.renderer = renderer;
        
        BunchTextureLoader.loadTextures(BunchTextureLoader.QUIT_POPUP_TEXTURES_PATH);
        
        trBackground = new Background(renderer, new PointF(60, 60), "img/common/popup_transparent_bg.png", new PointF(1024, 1024), new PointF(840, 420));
        background = new Background(renderer, new PointF(60, 60), "img/quit_popup/quit_popup_bg.png", new PointF(1024, 1024), new PointF(840, 420));
        
        // Hit areas of 150 by 60 at x 273 (yes) and x 543 (no), both at y 300.
        yesButton = new InvisibleButton(new PointF(273, 300), new PointF(150, 60));
        noButton = new InvisibleButton(new PointF(543, 300), new PointF(150, 60));
        
        this.enabled = true;
	}
	
	@Override
	public void refreshTexture()
	{
	    BunchTextureLoader.loadTextures(BunchTextureLoader.QUIT_POPUP_TEXTURES_PATH);
	    
	    trBackground.refreshTexture();
	    background.refreshTexture();
	}
	
	/**
	 * Both flags are cleared every frame, so a true value lasts one update. Yes is tested first
	 * and wins if both buttons report a touch.
	 */
	@Override
	public void update(float deltaTime)
	{
	    this.yesButtonTouched = false;
        this.noButtonTouched = false;
        
        if (yesButton.getIsTouched())
        {
            this.enabled = false;
            
            yesButton.reset();
            
            this.yesButtonTouched = true;
        }        
        else if (noButton.getIsTouched())
        {
            this.enabled = false;
            
            noButton.reset();
            
            this.noButtonTouched = true;
        }
	}

	@Override
	public void onTouchEvent(MotionEvent event)
	{
	    Log.d(TAG, "onTouchEvent");
	    
		// Only finger-up events are tested, and only until a button has been handled.
		if (this.enabled && event.getAction() == MotionEvent.ACTION_UP)
        {
			PointF scaledPoint = renderer.getScaledTouchLocation(event.getX(), event.getY());
			
			yesButton.onTouchEvent(scaledPoint, renderer.soundManager);
			noButton.onTouchEvent(scaledPoint, renderer.soundManager);
        }
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		
		if (this.enabled)
        {
            renderer.soundManager.playSound(renderer.soundManager.buttonSoundID);
        }
	}
	
	@Override
	public void draw(GL2GameSurfaceRenderer renderer)
	{
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(renderer.iAlpha, 1.0f);
        
		trBackground.draw(renderer);
        background.draw(renderer);
	}
	
	/**
	 * Releases the backgrounds before unloading the shared popup texture bundle.
	 */
	@Override
	public void destroy()
	{
		trBackground.destroy();
        background.destroy();
        BunchTextureLoader.unloadTextures(BunchTextureLoader.QUIT_POPUP_TEXTURES_PATH);
	}
}
