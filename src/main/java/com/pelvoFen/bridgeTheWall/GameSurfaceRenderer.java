/*
 * Runs an OpenGL ES 1.x game loop on an Android surface, fitting a fixed 800x480 virtual screen
 * into whatever surface size it receives. It keeps a small state machine of screens keyed by a
 * short index and forwards touches to whichever screen is current. Each frame the play screen is
 * drawn first as a backdrop; in menu states a shared background and the menu are drawn on top.
 * Menus are created lazily on their first draw and destroyed when left. State changes happen only
 * inside onDrawFrame, which reads click flags that the screens set from touches.
 */
package com.pelvoFen.bridgeTheWall;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.view.MotionEvent;

import com.pelvoFen.bridgeTheWall.component.screenComponent.CommonBackground;
import com.pelvoFen.bridgeTheWall.component.screenComponent.SoundButton;
import com.pelvoFen.bridgeTheWall.screen.InstructionScreen;
import com.pelvoFen.bridgeTheWall.screen.PausedScreen;
import com.pelvoFen.bridgeTheWall.screen.PlayScreen;
import com.pelvoFen.bridgeTheWall.screen.ScoreScreen;
import com.pelvoFen.bridgeTheWall.screen.StartScreen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameSurfaceRenderer implements GLSurfaceView.Renderer { 
	
	// virtual screen dimensions
	public static final float ASPECT_RATIO = (float) 800 / 480;
	public static final int VIRTUAL_WIDTH = 800;
	public static final int VIRTUAL_HEIGHT = 480;
	
	/**
	 * Surface size and the viewport rectangle that holds the scaled virtual screen, all in
	 * physical pixels; they keep the virtual size until onSurfaceChanged sets them.
	 */
	private int screenWidth = VIRTUAL_WIDTH;
	private int screenHeight = VIRTUAL_HEIGHT;
	private int screenCropX = 0;
	private int screenCropY = 0;
	private int screenCropWidth = VIRTUAL_WIDTH;
	private int screenCropHeight = VIRTUAL_HEIGHT;
	
	/**
	 * Physical pixels per virtual unit; one factor serves both axes, so the virtual screen keeps
	 * its 800:480 shape.
	 */
	public static float screenScale = 1.0f;
	
	// screen indices
	private static final short START_SCREEN_INDEX = 1;
	private static final short INSTRUCTION_SCREEN_INDEX = 2;
	private static final short PLAY_SCREEN_INDEX = 3;
	private static final short SCORE_SCREEN_INDEX = 4;
	private static final short PAUSED_SCREEN_INDEX = 5;
	
	/**
	 * Written only in onDrawFrame, but onTouchEvent and pauseGame also read it to pick their
	 * target.
	 */
	private short currentScreenIndex = START_SCREEN_INDEX;
	
	public Context context;
	
	// instance of all screens
	private PlayScreen playScreen;
	
	private StartScreen startScreen;
	private InstructionScreen instructionScreen;
	private PausedScreen pausedScreen;
	private ScoreScreen scoreScreen;
	
	private CommonBackground commonBackground;
	/**
	 * Created once in onSurfaceChanged and kept across every screen switch; the draw and touch
	 * paths use it without a null check, so they rely on that call having run.
	 */
	public SoundButton soundButton;
	
	private SoundPool soundPool;
	private int buttonSoundID;
	
	/**
	 * Nothing in this class sets it; once true, every frame finishes the activity instead of
	 * drawing.
	 */
	public boolean isCloseRequested = false;
	
	public GameSurfaceRenderer(Context context) {
		this.context = context;
		
		// initializing the sound pool and loading sounds
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		buttonSoundID = soundPool.load(context, R.raw.button_sound, 1);
	}
	
	// called when the surface is created or recreated
	// used to initialize opengl rendering logic
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace(GL10.GL_BACK);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glDisable(GL10.GL_DITHER);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}

	// called after surface creation and whenever the view changes (as in orientation)
	// used to fit the virtual screen into the surface
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// For a 1280x720 surface the ratio is 1.78, which is at least 800/480 = 1.67, so the first
		// branch runs; 1024x768 gives 1.33 and takes the second.
		float screenAspectRatio = (float) width / height;
		
		// scale the virtual screen to fit and crop the remaining area
        if (screenAspectRatio >= ASPECT_RATIO) {
        	screenCropWidth = width;
        	screenWidth = width;
        	screenCropHeight = height;
        	screenHeight = height;
        	
        	// wider surface: fit height, center horizontally
        	screenScale = (float) screenHeight / VIRTUAL_HEIGHT;
        	screenCropX = (int) ((width - screenScale * VIRTUAL_WIDTH) / 2);
        	screenCropY = 0;
        	screenCropWidth = (int) (screenScale * VIRTUAL_WIDTH);
        } else {
        	screenCropWidth = width;
        	screenWidth = width;
        	screenCropHeight = height;
        	screenHeight = height;
        	
        	// taller surface: fit width, align to the top
        	screenScale = (float) screenCropWidth / VIRTUAL_WIDTH;
        	screenCropX = 0;
        	screenCropHeight = (int) (screenScale * VIRTUAL_HEIGHT);
        	screenCropY = (int) (height - screenScale * VIRTUAL_HEIGHT);
        }
        
        // reset current matrix to the "identity"
        // change this to projection
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // The viewport confines output to the crop rectangle and the ortho projection maps 0..800
        // by 0..480 onto it, so all drawing code works in virtual units only.
        gl.glViewport(screenCropX, screenCropY, screenCropWidth, screenCropHeight);
        GLU.gluOrtho2D(gl, 0.0f, VIRTUAL_WIDTH, 0.0f, VIRTUAL_HEIGHT);
        gl.glScissor(screenCropX, 0, screenCropWidth, screenCropHeight);

        // select the model view matrix
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        
        // call the screens reload texture method
        if (playScreen != null) {
        	playScreen.loadTexture(gl);
        }
        if (startScreen != null) {
        	startScreen.loadTexture(gl);
        }
        if (instructionScreen != null) {
        	instructionScreen.loadTexture(gl);
        }
        if (scoreScreen != null) {
        	scoreScreen.loadTexture(gl);
        }
        if (pausedScreen != null) {
        	pausedScreen.loadTexture(gl);
        }
        if (commonBackground != null) {
        	commonBackground.loadTexture(gl, context);
        }
        
        if (soundButton == null) {
        	soundButton = new SoundButton();
        }
        soundButton.loadTexture(gl, context);
	}

	// called when a frame is drawn
	// used to draw a frame
	@Override
	public void onDrawFrame(GL10 gl) {
		// The context must be a BridgeTheWallActivity for this cast to succeed.
		if (isCloseRequested) {
			((BridgeTheWallActivity) context).finish();
		} else {
			// clearing the screen
			gl.glScissor(0, 0, screenWidth, screenHeight);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			gl.glScissor(screenCropX, screenCropY, screenCropWidth, screenCropHeight);
			
			// Every menu state draws the play screen first, so the game shows behind the shared
			// background and the menu.
			switch(currentScreenIndex) {
			case START_SCREEN_INDEX:
				drawPlayScreen(gl);
				drawCommonBackground(gl);
				drawStartScreen(gl);
				
				// checking for screen switches
				if (startScreen.playClicked) {
					// The start screen is destroyed, so its playClicked flag goes with it; a play
					// screen that was left over or abandoned is reset before it runs again.
					destroyStartScreen(gl);
					destroyCommonBackground(gl);
					if (playScreen.isGameOver) {
						playScreen.reset(gl);
						playScreen.isGameOver = false;
					}
					playScreen.running = true;
					currentScreenIndex = PLAY_SCREEN_INDEX;
				} else if (startScreen.instructionClicked) {
					// Cleared by hand because the start screen stays alive behind the instruction
					// screen and is reused on return; otherwise it would switch straight back.
					startScreen.instructionClicked = false;
					currentScreenIndex = INSTRUCTION_SCREEN_INDEX;
				}
				break;
			case INSTRUCTION_SCREEN_INDEX:
				drawPlayScreen(gl);
				drawCommonBackground(gl);
				drawInstructionScreen(gl);
				
				if (instructionScreen.backClicked) {
					destroyInstructionScreen(gl);
					currentScreenIndex = START_SCREEN_INDEX;
				}
				break;
			case PLAY_SCREEN_INDEX:
				drawPlayScreen(gl);
				if (playScreen.isGameOver) {
					currentScreenIndex = SCORE_SCREEN_INDEX;					
				}
				// Checked after game over, so if both flags are set in the same frame, the paused
				// state wins.
				if (playScreen.isGamePaused) {
					currentScreenIndex = PAUSED_SCREEN_INDEX;
				}
				break;
			case SCORE_SCREEN_INDEX:
				drawPlayScreen(gl);
				drawCommonBackground(gl);
				drawScoreScreen(gl);
				
				if (scoreScreen.playAgainClicked) {
					// Destroying the score screen means the next game over builds a new one with
					// the new distance.
					destroyScoreScreen(gl);
					playScreen.reset(gl);
					playScreen.running = true;
					playScreen.isGameOver = false;
					currentScreenIndex = PLAY_SCREEN_INDEX;
				} else if (scoreScreen.mainMenuClicked) {
					destroyScoreScreen(gl);
					currentScreenIndex = START_SCREEN_INDEX;
				}
				break;
			case PAUSED_SCREEN_INDEX:
				drawPlayScreen(gl);
				drawCommonBackground(gl);
				drawPausedScreen(gl);
				
				if (pausedScreen.resumeClicked) {
					pausedScreen.resumeClicked = false;
					destroyPausedScreen(gl);
					playScreen.isGamePaused = false;
					playScreen.running = true;
					currentScreenIndex = PLAY_SCREEN_INDEX;
				} else if (pausedScreen.restartClicked) {
					pausedScreen.restartClicked = false;
					destroyPausedScreen(gl);
					playScreen.reset(gl);
					playScreen.running = true;
					currentScreenIndex = PLAY_SCREEN_INDEX;
				} else if (pausedScreen.mainMenuClicked) {
					pausedScreen.mainMenuClicked = false;
					destroyPausedScreen(gl);
					// Marking the round as over makes the next start screen get built with the
					// true flag and makes starting again reset the round.
					playScreen.isGameOver = true;
					currentScreenIndex = START_SCREEN_INDEX;
				}
				break;
			}
			// Drawn last, so the sound toggle sits above every state.
			soundButton.draw(gl);
		}
	}
	
	// pauses the game if it is currently being played
	public void pauseGame() {
		// In any other state this call does nothing.
		if (currentScreenIndex == PLAY_SCREEN_INDEX) {
			playScreen.pauseGame();
		}
	}
	
	private void drawPlayScreen(GL10 gl) {
		if (playScreen == null) {
			playScreen = new PlayScreen(this, gl);
		}
		playScreen.onDrawFrame(gl);
	}
	
	private void drawPausedScreen(GL10 gl) {
		if (pausedScreen == null) {
			pausedScreen = new PausedScreen(this, gl);
		}
		pausedScreen.onDrawFrame(gl);
	}
	
	private void drawStartScreen(GL10 gl) {
		if (startScreen == null) {
			// The flag tells the new start screen whether a finished or abandoned round exists.
			if (playScreen != null && playScreen.isGameOver) {
				startScreen = new StartScreen(this, gl, true);
			} else {
				startScreen = new StartScreen(this, gl, false);
			}
		}
		startScreen.onDrawFrame(gl);
	}
	
	private void drawInstructionScreen(GL10 gl) {
		if (instructionScreen == null) {
			instructionScreen = new InstructionScreen(this, gl);
		}
		instructionScreen.onDrawFrame(gl);
	}
	
	private void drawScoreScreen(GL10 gl) {
		if(scoreScreen == null) {
			// The distance is captured once, when the score screen is built.
			scoreScreen = new ScoreScreen(this, gl, playScreen.distanceCovered);
		}
		scoreScreen.onDrawFrame(gl);
	}
	
	private void drawCommonBackground(GL10 gl) {
		// Unlike the screens, the background uploads its texture right after construction.
		if (commonBackground == null) {
			commonBackground = new CommonBackground();
			commonBackground.loadTexture(gl, context);
		}
		commonBackground.draw(gl);
	}
	
	private void destroyStartScreen(GL10 gl) {
		// Each destroy helper nulls its field, so the next draw in that state builds a fresh
		// object.
		if (startScreen != null) {
			startScreen.destroy(gl);
			startScreen = null;
		}
	}
	
	private void destroyPlayScreen(GL10 gl) {
		if (playScreen != null) {
			playScreen.destroy(gl);
			playScreen = null;
		}
	}
	
	private void destroyPausedScreen(GL10 gl) {
		if (pausedScreen != null) {
			pausedScreen.destroy(gl);
			pausedScreen = null;
		}
	}
	
	private void destroyInstructionScreen(GL10 gl) {
		if (instructionScreen != null) {
			instructionScreen.destroy(gl);
			instructionScreen = null;
		}
	}
	
	private void destroyScoreScreen(GL10 gl) {
		if (scoreScreen != null) {
			scoreScreen.destroy(gl);
			scoreScreen = null;
		}
	}
	
	private void destroyCommonBackground(GL10 gl) {
		if (commonBackground != null) {
			commonBackground.destroy(gl);
			commonBackground = null;
		}
	}
	
	public void onTouchEvent(MotionEvent event) {
		// Maps a physical touch into virtual units: with cropX 40 and scale 1.5, x = 640 becomes
		// (640-40)/1.5 = 400, the virtual center. Y needs no offset because the picture is aligned
		// to the top.
		event.setLocation((event.getX() - screenCropX) / screenScale, event.getY() / screenScale);
		
		// Touches come on the UI thread, while the GL thread builds a screen on its first draw and
		// destroys the old one before switching, so the current screen may not exist yet.
		switch(currentScreenIndex) {
		case START_SCREEN_INDEX:
			if (startScreen != null) {
				startScreen.onTouchEvent(event);
			}
			break;
		case INSTRUCTION_SCREEN_INDEX:
			if (instructionScreen != null) {
				instructionScreen.onTouchEvent(event);
			}
			break;
		case PLAY_SCREEN_INDEX:
			if (playScreen != null) {
				playScreen.onTouchEvent(event);
			}
			break;
		case SCORE_SCREEN_INDEX:
			if (scoreScreen != null) {
				scoreScreen.onTouchEvent(event);
			}
			break;
		case PAUSED_SCREEN_INDEX:
			if (pausedScreen != null) {
				pausedScreen.onTouchEvent(event);
			}
			break;
		}
		// The toggle's own click sound plays whenever it is touched, whatever its isOn state.
		soundButton.onTouchEvent(event);
		if (soundButton.isTouched) {
			soundButton.isTouched = false;
			soundPool.play(buttonSoundID, 1, 1, 0, 0, 1);
		}
	}
	
	public void playButtonSound() {
		// Other button clicks sound only while the toggle is on.
		if (soundButton.isOn) {
			soundPool.play(buttonSoundID, 1, 1, 0, 0, 1);
		}
	}
	
	private void destroy(GL10 gl) {
		// Releases every screen and the background, then the sound button and the loaded sound.
		destroyStartScreen(gl);
		destroyPlayScreen(gl);
		destroyPausedScreen(gl);
		destroyInstructionScreen(gl);
		destroyScoreScreen(gl);
		destroyCommonBackground(gl);
		
		soundButton.destroy(gl);
		
		soundPool.unload(buttonSoundID);
	}
}
