/*
 * Renders and runs a game drawn in a fixed 960x540 area, scaled to fit the device surface and
 * centred with black bars. GLSurfaceView calls onSurfaceCreated, onSurfaceChanged and onDrawFrame.
 * The owning activity forwards lifecycle, focus, touch, back and ad-closed events. Those lifecycle
 * events set flags that decide whether each frame updates game state, draws, or both. Each update
 * runs a small state machine of one screen plus at most one popup, built and torn down on demand,
 * and coordinates the banner and full-screen ads through GameActivity. Frames are paced to about
 * 60 per second by sleeping out the rest of each period.
 */
package com.pelvoFen.bridgeTheWall;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;

import com.pelvoFen.bridgeTheWall.component.screen.OnOffButton;
import com.pelvoFen.bridgeTheWall.component.screen.ProgressAnimation;
import com.pelvoFen.bridgeTheWall.data.DataSource;
import com.pelvoFen.bridgeTheWall.screen.HelpPopup;
import com.pelvoFen.bridgeTheWall.screen.MessagePopup;
import com.pelvoFen.bridgeTheWall.screen.PausedPopup;
import com.pelvoFen.bridgeTheWall.screen.PlayScreen;
import com.pelvoFen.bridgeTheWall.screen.QuitPopup;
import com.pelvoFen.bridgeTheWall.screen.ScorePopup;
import com.pelvoFen.bridgeTheWall.screen.StartPopup;
import com.pelvoFen.bridgeTheWall.utils.OpenGLUtils;
import com.pelvoFen.bridgeTheWall.utils.TextureLoader;

import java.util.Date;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GL2GameSurfaceRenderer implements GLSurfaceView.Renderer {
	
	public Context context;
	
	public DataSource dataSource;
	public SoundManager soundManager;
	
	private static final int MAX_FPS = 60;
	/**
	 * Integer division gives 16 ms, so a frame that took 5 ms of work sleeps 11 ms.
	 */
	private static final int FRAME_PERIOD = 1000 / MAX_FPS;
	private static final String TAG = "GL2GameSurfaceRenderer";
	
	public static final int GAME_SCREEN_WIDTH = 960;
	public static final int GAME_SCREEN_HEIGHT = 540; 
	/**
	 * Width over height of the game area, about 1.778; surfaces at or above it are limited by
	 * height, narrower ones by width.
	 */
	private static final float GAME_AREA_RATIO = (float)GAME_SCREEN_WIDTH / (float)GAME_SCREEN_HEIGHT;
	
	private int surfaceWidth = 0;
	private int surfaceHeight = 0;
    
    /**
     * Surface pixels per game unit, recomputed in changeRenderingSurface and used to map touches
     * back into game units.
     */
    private float projectionScale = 1.0f;
    
    private int projectedScreenX = 0;			// X posotion of the game screen on the surface
    private int projectedScreenY = 0;			// Y posotion of the game screen on the surface
    private int projectedScreenWidth = GAME_SCREEN_WIDTH;		// The width of projected game screen
    private int projectedScreenHeight = GAME_SCREEN_HEIGHT;	// The height of projected game screen
	
	private static final int SCREEN_NOTHING_INDEX = 0;
	private static final int SCREEN_PLAY_INDEX = 1;
	/**
	 * Only one screen and one popup are active at a time; these indices select which objects
	 * update, draw and receive input.
	 */
	private int screenIndex = SCREEN_NOTHING_INDEX;

	private static final int POPUP_NOTHING_INDEX = 0;
	private static final int POPUP_START_INDEX = 1;
	private static final int POPUP_PAUSED_INDEX = 2;
	private static final int POPUP_QUIT_INDEX = 3;
	private static final int POPUP_HELP_INDEX = 4;
	private static final int POPUP_SCORE_INDEX = 5;
	private static final int POPUP_MESSAGE_INDEX = 6;
	private int popupIndex = POPUP_NOTHING_INDEX;
	
	private PlayScreen playScreen;
	
	private StartPopup startPopup;
	private PausedPopup pausedPopup;
	private QuitPopup quitPopup;
	private HelpPopup helpPopup;
	private ScorePopup scorePopup;
	private MessagePopup messagePopup;

	public float[] m_fIdentity = new float[16];
	public float[] m_fViewMatrix = new float[16];
	public float[] m_fProjMatrix = new float[16];
	public float[] m_fVPMatrix = new float[16];

	public int iProgId;
	public int iPosition;
	public int iTexCoords;
	public int iTexLoc;
	public int iVPMatrix;
	public int iAlpha;
	
	private long lastFrameTime;
	
	/**
	 * Lifecycle flags combined by calculateCanRender; paused starts true so the first updated
	 * frame resets the frame clock.
	 */
	private boolean resumed = false;
	private boolean focused = false;
	private boolean surface = false;
	private boolean canUpdate = false;
	private boolean canDraw = false;
	private boolean paused = true;
	private boolean surfaceChanged = false;
	
	/**
	 * Score of the last finished game, kept so the score popup can be rebuilt after the message
	 * popup closes.
	 */
	private int score = 0;
	
	ProgressAnimation progressAnimation;
	
	OnOffButton onOffButton;
	
	/**
	 * True while an interstitial is on screen, so losing focus to the ad does not raise the paused
	 * popup.
	 */
	boolean showingFullScreenAd = false;
	boolean isInterstitialAdJustClosed = false;
	
	/**
	 * Starts at construction time, so the first full-screen ad cannot appear until 40 seconds
	 * after the renderer is built.
	 */
	private Long lastTimeOfFullScreenAd = new Date().getTime();
	
	public GL2GameSurfaceRenderer(Context context){
		this.context = context;
		this.dataSource = new DataSource(this.context);
		this.soundManager = new SoundManager(this.context, this.dataSource);
		// Common sounds are loaded up front, before any surface exists.
		this.soundManager.loadSounds(SoundManager.SOUND_GROUP_COMMON);
	}
	
	public float getProjectionScale(){
		return this.projectionScale;
	}
	
	public void onSurfaceCreated(GL10 unused, EGLConfig config){
		Log.d(GL2GameSurfaceRenderer.TAG, "onSurfaceCreated ");
		
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		GLES20.glEnable(GLES20.GL_BLEND);
		// Source colour is added unscaled, which suits textures with premultiplied alpha; the
		// fragment shader scales all four channels by a_alpha to keep that form when fading.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// The eye sits at z=-5 with up pointing along -y. Combined with the orthographic
		// projection, game y=0 lands at the top of the area and y grows downward, like the touch
		// coordinates from getScaledTouchLocation.
		Matrix.setLookAtM(this.m_fViewMatrix, 0, 0.0f, (float)GAME_SCREEN_HEIGHT, -5.0f, 0.0f, (float)GAME_SCREEN_HEIGHT, 0.0f, 0.0f, -1.0f, 0.0f);

		String vertexShader = 
				"attribute vec4 a_position;" +
				"attribute vec2 a_texCoords;" +
				"uniform mat4 u_VPMatrix;" +
				"varying vec2 v_texCoords;" +
				"void main(){" +
					"gl_Position = u_VPMatrix * a_position;" +
					"v_texCoords = a_texCoords;" +
				"}";
		String fragShader = 
				"precision mediump float;" +
				"varying vec2 v_texCoords;" +
				"uniform sampler2D u_texId;" +
				"uniform float a_alpha;" +
				"void main(){" +
					"gl_FragColor = texture2D(u_texId, v_texCoords) * a_alpha;" +
				"}";

		// Handles are looked up again on every surface creation, because a new GL context
		// invalidates the old program and its locations.
		this.iProgId = OpenGLUtils.LoadProgram(vertexShader, fragShader);
		this.iPosition = GLES20.glGetAttribLocation(this.iProgId, "a_position");
		this.iTexCoords = GLES20.glGetAttribLocation(this.iProgId, "a_texCoords");
		this.iTexLoc = GLES20.glGetUniformLocation(this.iProgId, "u_texId");
		this.iVPMatrix = GLES20.glGetUniformLocation(this.iProgId, "u_VPMatrix");
		this.iAlpha = GLES20.glGetUniformLocation(this.iProgId, "a_alpha");
		
		GLES20.glUseProgram(this.iProgId);
		GLES20.glEnableVertexAttribArray(this.iPosition);
		GLES20.glEnableVertexAttribArray(this.iTexCoords);
		
		// Textures from a previous GL context are no longer valid, so the cache is emptied and
		// every live component reloads its textures.
		TextureLoader.clear();
		
		refreshTextures();
		
		this.surface = true;
		calculateCanRender();
	}
	
	public void onSurfaceDestroyed(){
		Log.d(GL2GameSurfaceRenderer.TAG, "onSurfaceDestroyed");
		
		this.surface = false;
		calculateCanRender();
	}

	/**
	 * Only the size is recorded here; the viewport is applied on the next drawable frame in
	 * onDrawFrame.
	 */
	public void onSurfaceChanged(GL10 unused, int width, int height){
		Log.d(GL2GameSurfaceRenderer.TAG, "onSurfaceChanged");
		this.surfaceWidth = width; 
		this.surfaceHeight = height;
		this.surfaceChanged = true;
	}
	
	/**
	 * Fits the game area inside the surface, keeping its aspect. For 2400x1080 the ratio is 2.22,
	 * so the scale is 1080/540=2, the width 1920 and the x offset (2400-1920)/2=240. For 1024x768
	 * the ratio is 1.33, so the scale is 1024/960≈1.067, the height 576 and the y offset 96.
	 */
	private void changeRenderingSurface(){
		
		if ((float)this.surfaceWidth / (float)this.surfaceHeight >= GAME_AREA_RATIO){
			this.projectionScale = (float) this.surfaceHeight / GAME_SCREEN_HEIGHT;
		} else {
			this.projectionScale = (float) this.surfaceWidth / GAME_SCREEN_WIDTH;
		}
		Log.d(TAG, "projectionScale: " +this.projectionScale);
		
		this.projectedScreenWidth = (int) (GAME_SCREEN_WIDTH * this.projectionScale);
		this.projectedScreenX = (int)((this.surfaceWidth - GAME_SCREEN_WIDTH * this.projectionScale) / 2);
		
		this.projectedScreenHeight = (int) (GAME_SCREEN_HEIGHT * this.projectionScale);
		this.projectedScreenY = (int)((this.surfaceHeight - GAME_SCREEN_HEIGHT * this.projectionScale) / 2);
		
		// The viewport and scissor box both cover only the centred game rectangle, so drawing in
		// game units always fills exactly that area.
		GLES20.glViewport(this.projectedScreenX, this.projectedScreenY, this.projectedScreenWidth, this.projectedScreenHeight);
		GLES20.glScissor(this.projectedScreenX, this.projectedScreenY, this.projectedScreenWidth, this.projectedScreenHeight);
		Matrix.orthoM(this.m_fProjMatrix, 0, 0.0f, GAME_SCREEN_WIDTH, 0.0f, GAME_SCREEN_HEIGHT, 0.0f, 6.0f);		
	}
	
	public void onSurfaceResumed(){
		Log.d(GL2GameSurfaceRenderer.TAG, "onSurfaceResumed");
		
		this.resumed = true;
		
		calculateCanRender();
	}
	
	public void onSurfacePaused(){
		Log.d(GL2GameSurfaceRenderer.TAG, "onSurfacePaused");
		
		this.resumed = false;
		
		calculateCanRender();
	}
	
	public void onWindowFocusChanged(boolean hasFocus){
		Log.d(GL2GameSurfaceRenderer.TAG, "onWindowFocusChanged : " + hasFocus);
		this.focused = hasFocus;
		calculateCanRender();
		if (!hasFocus){
			Log.d(GL2GameSurfaceRenderer.TAG, "focus goes out");
		}
	}
	
	/**
	 * Updating needs the activity resumed, window focus and a surface, while drawing needs only
	 * resumed and a surface, so the last frame keeps showing while another window has focus. Any
	 * loss of update rights marks the game paused and tells the play screen.
	 */
	private void calculateCanRender(){
		this.canUpdate = this.resumed && this.focused && this.surface;
		this.canDraw = this.resumed && this.surface;
		if (!this.canUpdate){
			this.paused = true;
			if (this.playScreen != null){
				this.playScreen.onRendererPaused();
			}
		}
	}
	
	public void onDrawFrame(GL10 unused) {
		// Get current time
		long now = System.currentTimeMillis();
		
		// When resuming from a pause, lastFrameTime is reset first, so the first update gets 0
		// seconds instead of the whole pause.
		if (this.canUpdate){
			if (this.paused){
				this.lastFrameTime = now;
			}
			// Calculate the time that has elapsed since the last frame (in seconds)
			float elapsedSec = (int)(now - this.lastFrameTime) / 1000.0f;
			this.update(elapsedSec);
			this.lastFrameTime = now;
			// Cleared only after update, so update still sees paused=true on the first frame after
			// a pause and can open the paused popup.
			this.paused = false;
		}
		
		if (this.canDraw){

			// need to set screen viewport AFTER surface creation
			if (this.surfaceChanged){
				this.surfaceChanged = false;
				this.changeRenderingSurface();
			}
			this.draw();
		}
		
		// Calculate the number of milliseconds to sleep
		int sleepTime = (int)(GL2GameSurfaceRenderer.FRAME_PERIOD - (System.currentTimeMillis() - now));

		if (sleepTime > 0){
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e){
				// ignore the exception
			}
		}
		
	}
	
	/**
	 * Reloads the common texture set, then asks each component that currently exists to rebind its
	 * textures; components that are null are built later with fresh textures.
	 */
	private void refreshTextures() {
		BunchTextureLoader.loadTextures(BunchTextureLoader.COMMON_TEXTURES_PATH);
		if (this.onOffButton != null){
			this.onOffButton.refreshTexture();
		}
		if (this.startPopup != null){
			this.startPopup.refreshTexture();
		}
		if (this.pausedPopup != null){
			this.pausedPopup.refreshTexture();
		}
		if (this.quitPopup != null){
			this.quitPopup.refreshTexture();
		}
		if (this.helpPopup != null){
			this.helpPopup.refreshTexture();
		}
		if (this.playScreen != null){
			this.playScreen.refreshTexture();
		}
		if (this.scorePopup != null){
			this.scorePopup.refreshTexture();
		}
		if (this.messagePopup != null){
			this.messagePopup.refreshTexture();
		}
	}
	
	/**
	 * Advances one frame. The sound button and ad-closed handling run first, then the screen may
	 * open a popup, and then the active popup may close itself or switch to another popup.
	 */
	private void update(float elapsedSec){
		
		// Created lazily on the first update at (10,10), with its initial state read from the
		// stored sound setting.
		if (this.onOffButton == null){
			this.onOffButton = new OnOffButton(10.0f, 10.0f, 
								this.dataSource.getIsObjectSoundOn(), 
								"img/common/sound_button_on.png", 
								"img/common/sound_button_off.png",
								new PointF(64, 64),
								new RectF(0, 0, 60, 46),
								new RectF(-10, -10, 70, 56));
		}
		

		// A toggle is persisted once, and the flag is reset so the change is not saved again next
		// frame.
		if (this.onOffButton.getStateChanged()){
			this.onOffButton.resetStateChanged();
			this.dataSource.setIsObjectSoundOn(this.onOffButton.getIsOn());
			if (this.playScreen != null){
				this.playScreen.onObjectSoundStateChanged();
			}
		}
		
		if (this.progressAnimation != null){
			this.progressAnimation.update(elapsedSec);
		}
		
		// Set by onInterstitialAdClosed; the score popup created at game over is only shown once
		// the ad has closed.
		if (this.isInterstitialAdJustClosed) {
			this.isInterstitialAdJustClosed = false;
			this.showingFullScreenAd = false;
			this.showPopup(GL2GameSurfaceRenderer.POPUP_SCORE_INDEX);
		}
		
		switch(this.screenIndex){
		// First update only: the play screen is built in a paused state under the start popup.
		case SCREEN_NOTHING_INDEX:
			// First screen
			// Start game screen
			this.createPlayScreen();
			this.playScreen.pause();
			this.showScreen(SCREEN_PLAY_INDEX);
			this.createStartPopup();
			this.showPopup(POPUP_START_INDEX);
			break;
		case SCREEN_PLAY_INDEX:
			this.playScreen.update(elapsedSec);
			// Opens the paused popup on a back press, or when the game was paused by lifecycle
			// with no popup or ad already covering it.
			if (this.playScreen.getBackPressed() || (this.paused && this.popupIndex == POPUP_NOTHING_INDEX && !showingFullScreenAd)){
				if (this.playScreen.getBackPressed()){
					this.playScreen.resetBackPressed();
				}
				this.playScreen.setEnabled(false);
				this.playScreen.pause();
				this.createPausedPopup();
				this.showPopup(POPUP_PAUSED_INDEX);
			} else if (this.playScreen.pauseButtonToched){
				this.playScreen.setEnabled(false);
				this.createPausedPopup();
				this.showPopup(POPUP_PAUSED_INDEX);
			} else if (this.playScreen.getGameOver()){
				this.playScreen.setEnabled(false);
				this.playScreen.resetGameOver();
				
				this.score = this.playScreen.getScore();
				this.createScorePopup();
				if (this.canShowFullScreenAd()){
					this.showFullScreenAd();
				} else {
					this.showPopup(POPUP_SCORE_INDEX);	
				}
			}
			break;
		}
		
		// Each popup branch sets popupIndex to nothing and destroys the popup before possibly
		// showing another, so its touched flags never carry over to a fresh instance.
		switch(this.popupIndex){
		case POPUP_NOTHING_INDEX:
			break;
		case POPUP_START_INDEX:
			this.startPopup.update(elapsedSec);
			if (this.startPopup.getBackPressed()){
				this.startPopup.resetBackPressed();
				this.popupIndex = POPUP_NOTHING_INDEX;
				this.destroyStartPopup();
				this.createQuitPopup();
				this.showPopup(POPUP_QUIT_INDEX);
			} else if (this.startPopup.playButtonTouched){

				this.popupIndex = POPUP_NOTHING_INDEX;
				this.destroyStartPopup();
				
				this.playScreen.resume();
				this.playScreen.setEnabled(true);
			} else if (this.startPopup.helpButtonTouched){
				this.popupIndex = POPUP_NOTHING_INDEX;
				this.destroyStartPopup();
				this.createHelpPopup();
				this.showPopup(POPUP_HELP_INDEX);
			}
			break;
		case POPUP_PAUSED_INDEX:
			this.pausedPopup.update(elapsedSec);
			// Back acts like resume here.
			if (this.pausedPopup.resumeButtonTouched || this.pausedPopup.getBackPressed()){
				this.pausedPopup.resetBackPressed();
				this.popupIndex = POPUP_NOTHING_INDEX;
				this.destroyPausedPopup();
				
				this.playScreen.resume();
				this.playScreen.setEnabled(true);
			} else if (this.pausedPopup.restartButtonTouched){
				Log.d(GL2GameSurfaceRenderer.TAG, "pausedPopup.restartButtonTouched");
				this.popupIndex = POPUP_NOTHING_INDEX;
				this.destroyPausedPopup();
				this.playScreen.reset();

				this.playScreen.resume();
				this.playScreen.setEnabled(true);
			} else if (this.pausedPopup.homeButtonTouched){
				this.popupIndex = POPUP_NOTHING_INDEX;
				this.destroyPausedPopup();
				this.createStartPopup();
				this.showPopup(POPUP_START_INDEX);			
				this.playScreen.reset();
			}
			break;
		case POPUP_QUIT_INDEX:
			this.quitPopup.update(elapsedSec);
			if (this.quitPopup.noButtonTouched || this.quitPopup.getBackPressed()){
				this.quitPopup.resetBackPressed();
				this.popupIndex = POPUP_NOTHING_INDEX;			
				this.destroyQuitPopup();
				this.createStartPopup();
				this.showPopup(POPUP_START_INDEX);
			} else if (this.quitPopup.yesButtonTouched){
				// Yes closes the activity.
				this.exitGame();
			}
			break;
		case POPUP_HELP_INDEX:
			this.helpPopup.update(elapsedSec);
			if (this.helpPopup.backButtonTouched || this.helpPopup.getBackPressed()){
				this.helpPopup.resetBackPressed();
				this.popupIndex = POPUP_NOTHING_INDEX;			
				this.destroyHelpPopup();
				this.createStartPopup();
				this.showPopup(POPUP_START_INDEX);
			}
			break;
		case POPUP_SCORE_INDEX:
			this.scorePopup.update(elapsedSec);
			if (this.scorePopup.playAgainButtonTouched){

				this.popupIndex = POPUP_NOTHING_INDEX;
				this.destroyScorePopup();
				this.playScreen.reset();

				this.playScreen.resume();
				this.playScreen.setEnabled(true);

			} else if (this.scorePopup.homeButtonTouched){
				this.popupIndex = POPUP_NOTHING_INDEX;
				this.destroyScorePopup();
				this.createStartPopup();
				this.showPopup(POPUP_START_INDEX);			
				this.playScreen.reset();
			}
			break;
		// After OK, the score popup is rebuilt from the stored score and shown.
		case POPUP_MESSAGE_INDEX:
			this.messagePopup.update(elapsedSec);
			if (this.messagePopup.okButtonTouched || this.messagePopup.getBackPressed()){
				this.messagePopup.resetBackPressed();
				this.popupIndex = POPUP_NOTHING_INDEX;			
				this.destroyMessagePopup();
				this.createScorePopup();
				this.showPopup(POPUP_SCORE_INDEX);
			}
			break;
		}
	}
	
	private void createPlayScreen(){
		this.playScreen = new PlayScreen(this);
	}
	
	private void destroyPlayScreen(){
		this.playScreen.destroy();
		this.playScreen = null;
	}
	
	private void showScreen(int screenIndex){
		this.screenIndex = screenIndex;
	}
	
	private void createStartPopup(){
		this.startPopup = new StartPopup(this);
	}
	
	private void destroyStartPopup(){
		this.startPopup.destroy();
		this.startPopup = null;
	}

	private void createPausedPopup(){
		this.pausedPopup = new PausedPopup(this);
	}
	
	private void destroyPausedPopup(){
		this.pausedPopup.destroy();
		this.pausedPopup = null;
	}
	
	private void createQuitPopup(){
		this.quitPopup = new QuitPopup(this);
	}
	
	private void destroyQuitPopup(){
		this.quitPopup.destroy();
		this.quitPopup = null;
	}

	private void createHelpPopup(){
		this.helpPopup = new HelpPopup(this);
	}
	
	private void destroyHelpPopup(){
		this.helpPopup.destroy();
		this.helpPopup = null;
	}
	
	private void createScorePopup(){
		this.scorePopup = new ScorePopup(this, this.score);
	}
	
	private void destroyScorePopup(){
		this.scorePopup.destroy();
		this.scorePopup = null;
	}
	
	private void createMessagePopup(String message){
		this.messagePopup = new MessagePopup(this, message);
	}
	
	private void destroyMessagePopup(){
		this.messagePopup.destroy();
		this.messagePopup = null;
	}
	
	/**
	 * Besides recording the active popup, the start and paused popups move the banner ad to the
	 * top centre and make it visible; the other popups leave the banner as it is.
	 */
	private void showPopup(int popupIndex){
		this.popupIndex = popupIndex;
		switch(popupIndex){
		case POPUP_NOTHING_INDEX:
			break;
		case POPUP_START_INDEX:
			((GameActivity)this.context).changeAdPosition(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			((GameActivity)this.context).setBannerAdVisiblity(true);
			break;
		case POPUP_PAUSED_INDEX:
			((GameActivity)this.context).changeAdPosition(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			((GameActivity)this.context).setBannerAdVisiblity(true);
			break;
		case POPUP_SCORE_INDEX:
			break;
		}
	}

	private void createProgressAnimation(){
		this.progressAnimation = new ProgressAnimation(GAME_SCREEN_WIDTH / 2, GAME_SCREEN_HEIGHT / 2);
	}
	
	private void destroyProgressAnimation(){
		this.progressAnimation.destroy();
		this.progressAnimation = null;
	}
	
	/**
	 * Draws the screen, then the popup over it, then the sound button and progress animation on
	 * top. With the LEQUAL depth test, later draws at equal depth win, so this order sets the
	 * layering.
	 */
	private void draw(){
		// Clear color and depth buffer
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		
		switch(this.screenIndex){
		case SCREEN_NOTHING_INDEX:
			break;
		case SCREEN_PLAY_INDEX:
			this.playScreen.draw(this);
			break;
		}
		
		switch(this.popupIndex){
		case POPUP_NOTHING_INDEX:
			break;
		case POPUP_START_INDEX:
			this.startPopup.draw(this);
			break;
		case POPUP_PAUSED_INDEX:
			this.pausedPopup.draw(this);
			break;
		case POPUP_QUIT_INDEX:
			this.quitPopup.draw(this);
			break;
		case POPUP_HELP_INDEX:
			this.helpPopup.draw(this);
			break;
		case POPUP_SCORE_INDEX:
			this.scorePopup.draw(this);
			break;
		case POPUP_MESSAGE_INDEX:
			this.messagePopup.draw(this);
			break;
		}

			
		// Draw sound button
		if (this.onOffButton != null){
			this.onOffButton.draw(this);
		}
		
		// Draw progress animation
		if (this.progressAnimation!= null){
			this.progressAnimation.draw(this);
		}
	}
	
	/**
	 * The sound button gets the touch mapped into game units, while the screen and the active
	 * popup each receive the raw event.
	 */
	public void onTouchEvent(MotionEvent event){
		// Update sound button
		if (this.onOffButton != null){
			this.onOffButton.onTouchEvent(event.getAction(), this.getScaledTouchLocation(event.getX(), event.getY()), this.soundManager);
		}
		
		switch(this.screenIndex){
		case SCREEN_NOTHING_INDEX:
			break;
		case SCREEN_PLAY_INDEX:
			this.playScreen.onTouchEvent(event);
			break;
		}

		switch(this.popupIndex){
		case POPUP_NOTHING_INDEX:
			break;
		case POPUP_START_INDEX:
			this.startPopup.onTouchEvent(event);
			break;
		case POPUP_PAUSED_INDEX:
			this.pausedPopup.onTouchEvent(event);
			break;
		case POPUP_QUIT_INDEX:
			this.quitPopup.onTouchEvent(event);
			break;
		case POPUP_HELP_INDEX:
			this.helpPopup.onTouchEvent(event);
			break;
		case POPUP_SCORE_INDEX:
			this.scorePopup.onTouchEvent(event);
			break;
		case POPUP_MESSAGE_INDEX:
			this.messagePopup.onTouchEvent(event);
			break;
		}
	}
	
	/**
	 * Maps surface pixels to game units by removing the bar offset and dividing by the scale. On
	 * 2400x1080 (scale 2, x offset 240), a touch at (1200,540) becomes (480,270), the centre of
	 * the game area.
	 */
	public PointF getScaledTouchLocation(float xInput, float yInput){
		float x = (xInput - this.projectedScreenX) / this.projectionScale;
		float y = (yInput - this.projectedScreenY) / this.projectionScale;
		return new PointF(x, y);
	}
	
	/**
	 * Back presses are only recorded by the screen and popup; the resulting flags are acted on in
	 * the next update.
	 */
	public void onBackPressed(){
		switch(this.screenIndex){
		case SCREEN_NOTHING_INDEX:
			break;
		case SCREEN_PLAY_INDEX:
			this.playScreen.onBackPressed();
			break;
		}
		
		switch(this.popupIndex){
		case POPUP_NOTHING_INDEX:
			break;
		case POPUP_START_INDEX:
			this.startPopup.onBackPressed();
			break;
		case POPUP_PAUSED_INDEX:
			this.pausedPopup.onBackPressed();
			break;
		case POPUP_QUIT_INDEX:
			this.quitPopup.onBackPressed();
			break;
		case POPUP_HELP_INDEX:
			this.helpPopup.onBackPressed();
			break;
		case POPUP_SCORE_INDEX:
			this.scorePopup.onBackPressed();
			break;
		case POPUP_MESSAGE_INDEX:
			this.messagePopup.onBackPressed();
			break;
		}
	}
	
	private void exitGame(){
		((GameActivity)this.context).finish();
	}
	
    public void onStart(){

    }

    public void onStop(){

    }
    
    public void onInterstitialAdClosed() {
		Log.d(TAG, "onInterstitialAdClosed");
		this.isInterstitialAdJustClosed = true;
    }
    
    /**
     * If no interstitial is loaded, a load is requested and false is returned, so the score popup
     * is shown straight away. With an ad loaded, more than 40,000 ms must have passed since the
     * last one was shown.
     */
    private boolean canShowFullScreenAd(){
    	
    	// Full screen ads are shown at most once every 40 seconds
    	Long now = new Date().getTime();
    	
    	if (((GameActivity)this.context).isInterstitialAdLoaded()) {
    		return (now - this.lastTimeOfFullScreenAd) > (40 * 1000);
    	} else {
    		((GameActivity)this.context).triggerInterstitialAdLoad();
    		return false;
    	}
    }
    
    /**
     * The timestamp is taken when the ad is requested to show, so the 40 second gap counts from
     * the start of the ad.
     */
    private void showFullScreenAd(){
    	this.showingFullScreenAd = true;
    	
    	Log.d(TAG, "showFullScreenAd");
    	
    	this.lastTimeOfFullScreenAd = new Date().getTime();

    	((GameActivity)this.context).showInterstitial();
    } 
}
