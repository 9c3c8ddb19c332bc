/*
 * Game-over popup showing the final distance over a translucent layer, with invisible play-again
 * and home hit areas. The score is formatted once, as score plus "m", at construction. Touch
 * handling matches the quit popup: finger-up points are scaled and passed to both buttons, and the
 * next update raises a one-frame public flag for the touched one. It also disables the popup so no
 * second choice is taken. Textures are loaded when built or refreshed and unloaded in destroy.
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
import com.pelvoFen.bridgeTheWall.utils.DecoratedCharacterView;

public class ScorePopup extends Window
{
	private static final String TAG = "ScorePopup";
    
	private GL2GameSurfaceRenderer renderer;
	
	private Background trBackground;
    private Background background;
    private DecoratedCharacterView scoreView;
    
    private InvisibleButton playAgainButton;
    private InvisibleButton homeButton;
	
	public boolean playAgainButtonTouched;
	public boolean homeButtonTouched;
	
	/**
	 * score is shown as given, for example 57 is drawn as "57m".
	 */
	public ScorePopup(GL2GameSurfaceRenderer renderer, int score)
	{
        this.playAgainButtonTouched = false;
        this.homeButtonTouched = false;
        
        this.renderer = renderer;
        
        BunchTextureLoader.loadTextures(BunchTextureLoader.SCORE_POPUP_TEXTURES_PATH);
        
        trBackground = new Background(renderer, new PointF(60, 60), "img/common/popup_transparent_bg.png", new PointF(1024, 1024), new PointF(840, 420));
        background = new Background(renderer, new PointF(60, 60), "img/score_popup/score_popup_bg.png", new PointF(1024, 1024), new PointF(840, 420));
        scoreView = new DecoratedCharacterView(501, 275, score + "m", "0123456789m", "img/score_popup/score_num_sprite.png", 512, 64, 43, 55, 5, 5);
        
        // Two 210 by 50 hit areas at x 155 and x 635, both at y 362.
        playAgainButton = new InvisibleButton(new PointF(155, 362), new PointF(210, 50));
        homeButton = new InvisibleButton(new PointF(635, 362), new PointF(210, 50));
        
        this.enabled = true;
	}
	
	@Override
	public void refreshTexture()
	{
	    BunchTextureLoader.loadTextures(BunchTextureLoader.SCORE_POPUP_TEXTURES_PATH);
	    
	    trBackground.refreshTexture();
	    background.refreshTexture();
	    scoreView.refreshTexture();
	}
	
	/**
	 * Flags are reset each frame, so each is true for only one update. Play again is tested first
	 * and wins if both buttons report a touch.
	 */
	@Override
	public void update(float deltaTime)
	{
	    this.playAgainButtonTouched = false;
	    this.homeButtonTouched = false;
        
        if (playAgainButton.getIsTouched())
        {
            this.enabled = false;
            
            playAgainButton.reset();
            
            this.playAgainButtonTouched = true;
        }        
        else if (homeButton.getIsTouched())
        {
            this.enabled = false;
            
            homeButton.reset();
            
            this.homeButtonTouched = true;
        }
	}

	@Override
	public void onTouchEvent(MotionEvent event)
	{
	    Log.d(TAG, "onTouchEvent");
	    
		// Ignores everything but finger-up, and every touch once a choice has disabled the popup.
		if (this.enabled && event.getAction() == MotionEvent.ACTION_UP)
        {
			PointF scaledPoint = renderer.getScaledTouchLocation(event.getX(), event.getY());
			
			playAgainButton.onTouchEvent(scaledPoint, renderer.soundManager);
			homeButton.onTouchEvent(scaledPoint, renderer.soundManager);
        }
	}
	
	/**
	 * The score is drawn last so it sits on top of the popup image.
	 */
	@Override
	public void draw(GL2GameSurfaceRenderer renderer)
	{
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(renderer.iAlpha, 1.0f);
        
		trBackground.draw(renderer);
        background.draw(renderer);
        scoreView.draw(renderer);
	}
	
	/**
	 * Frees the score view with the backgrounds before unloading the popup texture bundle.
	 */
	@Override
	public void destroy()
	{
		trBackground.destroy();
        background.destroy();
        scoreView.destroy();
        BunchTextureLoader.unloadTextures(BunchTextureLoader.SCORE_POPUP_TEXTURES_PATH);
	}
}
