/*
 * Runs one play session: a Box2D world is stepped in fixed 1/60 s slices, the cart drives right
 * across generated walls, and taps near wall edges add joints; when two neighbouring walls have
 * facing joints a bridge is built between them. The box2DWorldAxis offset is handed to the cart,
 * walls and bridges when they are built and is updated in place each frame so the cart holds a
 * fixed screen x. Walls are spawned ahead and destroyed once scrolled past, and onTouchEvent only
 * records a tap, which the next update consumes. The caller learns of game over and pause presses
 * by reading getGameOver and pauseButtonToched after update.
 */
package com.pelvoFen.bridgeTheWall.screen;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.pelvoFen.bridgeTheWall.BunchTextureLoader;
import com.pelvoFen.bridgeTheWall.GL2GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.SoundManager;
import com.pelvoFen.bridgeTheWall.component.play.BackgroundMountain;
import com.pelvoFen.bridgeTheWall.component.play.BackgroundSky;
import com.pelvoFen.bridgeTheWall.component.play.Box2dBodyContactListener;
import com.pelvoFen.bridgeTheWall.component.play.Bridge;
import com.pelvoFen.bridgeTheWall.component.play.Cart;
import com.pelvoFen.bridgeTheWall.component.play.Wall;
import com.pelvoFen.bridgeTheWall.component.screen.InnockButton;
import com.pelvoFen.bridgeTheWall.data.DataSource;
import com.pelvoFen.bridgeTheWall.utils.DecoratedCharacterView;

import java.util.ArrayList;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.World;

public class PlayScreen extends Window
{
	private static final String TAG = "PlayScreen";

    /**
     * Screen point the view keeps the cart on: x is always pinned to 240, y to 270 only while the
     * cart is no more than 120 below it.
     */
    private static final PointF CAR_POS_IN_SCREEN_RESPECT = new PointF(240, 270);

    /**
     * Screen units per Box2D meter, which is also the meter of the score. For example, 4000 units
     * of travel gives 100m.
     */
    public static final int WORLD_SCALE = 40;
    
    private GL2GameSurfaceRenderer renderer;
    
    private World box2Dworld;
    
    private SoundManager soundManager;
    private DataSource dataSource;

    private Cart cart;
    /**
     * Kept in left-to-right order, because each new wall is appended past the last one; the bridge
     * code relies on index i-1 and i+1 being the physical neighbours.
     */
    private ArrayList<Wall> walls;
    /**
     * World position of the wall to spawn next, filled by calculateNextWallState and used once its
     * screen x (world x plus axis x) drops below the screen width.
     */
    private PointF nextwallPosition;
    private float nextWallWidth;
    private ArrayList<Bridge> bridges;
    /**
     * World-to-screen offset: screen = world + axis, so a tap is turned into world space by
     * subtracting it. It is mutated in place, so any component holding the reference sees the
     * current value.
     */
    private PointF box2DWorldAxis;
    
    private static final float TIME_STEP = (1f / 60f);
    private static final int VEL_ITERATION = 6;
    private static final int POS_ITERATION = 2;
    /**
     * Time left over after whole steps, always below TIME_STEP after the step loop; carried into
     * the next frame and used as the interpolation fraction.
     */
    private float deltaTimeAccumulator = 0.0f;
    
    private int distance;
    /**
     * Next distance threshold for a speed-up; it rises by 10 each time it is passed.
     */
    private int distanceForSpeedInc;
    
    private BackgroundSky backgroundSky;
    private BackgroundMountain backgroundMountain;
    
    private boolean paused;
    private boolean gameOver;
    
    private DecoratedCharacterView scoreView;
    private InnockButton pauseButton;
    
    /**
     * True only in the frame in which the pause button was handled, since update clears it first.
     */
    public boolean pauseButtonToched;
    
    public PlayScreen(GL2GameSurfaceRenderer renderer)
    {    
        this.walls = new ArrayList<Wall>();
        
        this.nextwallPosition = new PointF();

        this.bridges = new ArrayList<Bridge>();

        this.distance = 0;
        this.distanceForSpeedInc = 10;
        
        this.paused = false;
        this.gameOver = false;
        
        this.pauseButtonToched = false;
        
        // Must be -1 before init runs, because createCartAndInitialsWalls starts the engine loop
        // only on -1; the field's default of 0 would look like an existing stream.
        this.carRunningStreamID = -1;

        init(renderer);
    }
    
    /**
     * Textures and the play sound group are loaded before any component is built, and the world
     * and axis must exist before createCartAndInitialsWalls, which passes both to the cart and
     * walls.
     */
    private void init(GL2GameSurfaceRenderer renderer)
    {
    	this.renderer = renderer;
        this.soundManager = renderer.soundManager;
        this.dataSource = renderer.dataSource;

        BunchTextureLoader.loadTextures(BunchTextureLoader.PLAY_SCREEN_TEXTURES_PATH);
        
        // The play sound group is unloaded again in destroy().
        renderer.soundManager.loadSounds(SoundManager.SOUND_GROUP_PLAY);
        
        this.box2Dworld = createABox2DWorld();
        
        this.box2DWorldAxis = new PointF();
        
        scoreView = new DecoratedCharacterView(945, 15, "0m", "0123456789m", "img/play_screen/score_num_sprite.png", 512, 64, 32, 44, 2, 3);
        
        pauseButton = new InnockButton(15, 479, "img/play_screen/pause_button.png", new PointF(64, 64), new RectF(0, 0, 50, 46), new RectF(-10, -10, 60, 56));
        
        backgroundSky = new BackgroundSky();
        backgroundMountain = new BackgroundMountain();

        createCartAndInitialsWalls();
    }
    
    /**
     * Reloads the play texture bundle, then has every drawable part, including each current wall
     * and bridge, refresh its own texture.
     */
    @Override
    public void refreshTexture()
    {
        BunchTextureLoader.loadTextures(BunchTextureLoader.PLAY_SCREEN_TEXTURES_PATH);
        
        scoreView.refreshTexture();
        pauseButton.refreshTexture();
        backgroundSky.refreshTexture();
        backgroundMountain.refreshTexture();
        cart.refreshTexture();
        
        for (int i = 0; i < walls.size(); i++)
        {
            walls.get(i).refreshTexture();
        }
        
        for (int i = 0; i < bridges.size(); i++)
        {
            bridges.get(i).refreshTexture();
        }
    }
    
    private World createABox2DWorld()
    {
        // Positive y is downward, matching screen coordinates, where a cart y above 750 means it
        // fell off the bottom.
        Vec2 gravity = new Vec2(0f, 9.8f);
        World world = new World(gravity, true);
        
        // Set a contact listener so that things will be known about collisions.
        world.setContactListener(new Box2dBodyContactListener());

        return world;
    }
    
    /**
     * Builds the starting layout: the cart 35 units above the anchor y, a wall spanning x 0 to 550
     * at y 285 and one spanning 700 to 1100 at y 325, leaving a 150-unit gap. The next wall is
     * then computed from the second wall; with distance 0 it starts 150 to 200 past x 1100. After
     * a reset the old engine stream id survives, so the loop is reused and only its volume is
     * matched to the new cart.
     */
    private void createCartAndInitialsWalls()
    {
        // Create the cart with wheels at the beginning at fixed world position.
        this.cart = new Cart(new PointF(CAR_POS_IN_SCREEN_RESPECT.x, CAR_POS_IN_SCREEN_RESPECT.y - 35), box2Dworld, box2DWorldAxis);
        
        // Create initial walls.
        Wall w1 = new Wall(new PointF(0, 285), 550, box2Dworld, box2DWorldAxis);
        walls.add(w1);
        
        Wall w2 = new Wall(new PointF(700, 325), 400, box2Dworld, box2DWorldAxis);
        walls.add(w2);
        
        updateBox2DWorldAxis();
        
        // calculate for the initials wall.
        calculateNextWallState();
        
        if (carRunningStreamID == -1)
        {
            playCarRunningSound();
            
            if (paused) pauseCarRunningSound();
        }
        updateCarRunningSoundVolume();
    }
    
    public boolean getGameOver()
    {
        return this.gameOver;
    }
    
    public void resetGameOver()
    {
        this.gameOver = false;
    }
    
    public int getScore()
    {
        return this.distance;
    }
    
    /**
     * Shows the HUD again; the engine loop restarts only if object sounds are switched on.
     */
    public void resume()
    {
        this.paused = false;
        
        scoreView.visible = true;
        pauseButton.visible = true;
        
        if (dataSource.getIsObjectSoundOn())
            resumeCarRunningSound();
    }
    
    public void pause()
    {
        this.paused = true;
        
        scoreView.visible = false;
        pauseButton.visible = false;
        
        pauseCarRunningSound();
    }
    
    /**
     * Resumes the engine loop only when sound is on and play is not paused; turning sound off
     * always pauses it.
     */
    public void onObjectSoundStateChanged()
    {
        if (dataSource.getIsObjectSoundOn())
        {
            if (!paused)
                resumeCarRunningSound();
        }
        else pauseCarRunningSound();
    }
    
    public void onRendererPaused()
    {
       pauseCarRunningSound();
    }
    
    private int carRunningStreamID;
    
    /**
     * Volume is speed / 20, so a cart speed of 10 plays at 0.5. The returned stream id is kept for
     * every later pause, resume, volume change and stop.
     */
    private void playCarRunningSound()
    {
        Log.d(TAG, "playCarRunningSound");
        float velocityNorm = cart.getSpeed();
        carRunningStreamID = soundManager.playSound(soundManager.carRunningSoundID, velocityNorm / 20.0f, 5, true);
    }
    
    /**
     * Starts a fresh loop if none has been played yet, otherwise resumes the stored stream.
     */
    private void resumeCarRunningSound()
    {
        Log.d(TAG, "resumeCarRunningSound");
        if (carRunningStreamID == -1)
        {
            Log.d(TAG, "playCarRunningSound");
            playCarRunningSound();
        }
        else
        {
        	soundManager.resumeSound(carRunningStreamID);
        	Log.d(TAG, "resumeSound");
        }
    }
    
    private void pauseCarRunningSound()
    {
        if (carRunningStreamID != -1)
            soundManager.pauseSound(carRunningStreamID);
    }
    
    private void updateCarRunningSoundVolume()
    {
        float velocityNorm = cart.getSpeed();
        soundManager.setVolume(carRunningStreamID, velocityNorm / 20.0f);
    }
    
    /**
     * Removes the bodies of the cart, every wall and every bridge from the same world, then
     * rebuilds the start layout. A new axis object means the new parts start with a zero offset.
     * gameOver and paused are left as they are; resetGameOver clears the flag separately.
     */
    public void reset()
    {
        cart.destroy(box2Dworld);
        cart = null;
        
        while (walls.size() > 0)
        {
            walls.get(0).destroy(box2Dworld);
            walls.remove(0);
        }
        
        while (bridges.size() > 0)
        {
            bridges.get(0).destroy(box2Dworld);
            bridges.remove(0);
        }
        
        deltaTimeAccumulator = 0.0f;
        box2DWorldAxis = new PointF();
        
        distance = 0;
        distanceForSpeedInc = 10;
        
        createCartAndInitialsWalls();
    }
    
    /**
     * Last ACTION_DOWN point in game-screen units. The next unpaused update consumes and clears
     * it, so at most one tap is handled per frame, and a tap made while paused waits until play
     * resumes.
     */
    private PointF actionDownPoint;
    
    @Override
    public void update(float deltaTime)
    {
        pauseButtonToched = false;
        
        if (!paused)
        {
            // A frame of 0.1 s or more is dropped whole, so no catch-up burst of six or more steps
            // is run after a stall.
            if (deltaTime >= 0.1f) return;
            
            // Get latest world cordinates of cart, walls and wall joints 
            deltaTimeAccumulator += deltaTime;
            // Example: 0.005 s carried over plus a 0.03 s frame gives 0.035, so two steps run and
            // about 0.0017 s is left.
            while (deltaTimeAccumulator >= TIME_STEP) // deltaTime can be more big that TIME_STEP, if so then Box2d will jump.
            {
                // 1. Copy the graphical state of the Box2D physics model
                cart.copyBodyState();
                
                // 2. Advance the physical model by one step. 
                // This internally writes new positions to the bodies.
                box2Dworld.step(TIME_STEP, VEL_ITERATION, POS_ITERATION);
                
                // 3. Clear all outside forces.
                box2Dworld.clearForces();
                                        
                deltaTimeAccumulator -= TIME_STEP;
            }
            // Fraction of the next step already elapsed, in [0, 1); in the example above 0.0017 /
            // 0.0167 gives about 0.1.
            cart.updateGraphics(deltaTimeAccumulator / TIME_STEP);
            
            // Recomputed after stepping so the score, the spawn check and the tap conversion below
            // all use this frame's position.
            updateBox2DWorldAxis();
            
            // update score, background sky and mountain
            distance = Math.abs((int)(box2DWorldAxis.x / WORLD_SCALE));
            scoreView.setValue(distance + "m");
            
            // Parallax: the sky moves at a tenth and the mountains at three tenths of the cart's
            // movement, in the opposite direction.
            backgroundSky.move(-cart.getChangeInPosition().x * 0.1f);
            backgroundMountain.move(-cart.getChangeInPosition().x * 0.3f);
            
            // At most one speed-up per frame: at distance 11 the threshold moves to 20 and the
            // speed rises by 0.3, and the engine volume follows.
            if (distance > distanceForSpeedInc)
            {
                distanceForSpeedInc += 10;
                cart.increaseSpeed(0.3f);
                updateCarRunningSoundVolume();
            }
            
            // Only one wall can spawn per frame; the next wall is computed at once so the check
            // can fire again on a later frame.
            if ((nextwallPosition.x + box2DWorldAxis.x) < GL2GameSurfaceRenderer.GAME_SCREEN_WIDTH)
            {
                Wall w1 = new Wall(nextwallPosition, nextWallWidth, box2Dworld, box2DWorldAxis);
                walls.add(w1);
                
                // calculate state of next wall for future
                calculateNextWallState();
            }
            
            // Check if user touched any wall joint to create a bridge b/w 2 walls
            if (actionDownPoint != null)
            {
                // The pick radius is 80 screen units divided by the projection scale. A wall's
                // left joint point is its position and its right joint point is (x + width, y).
                // One tap can hit joints on several walls: when it lands on both sides of a gap,
                // wall i gets its right joint first, but the bridge is made when wall i+1 then
                // gets its left joint and finds its neighbour's right joint already present.
                PointF actionDownPointInWorld = new PointF(actionDownPoint.x - box2DWorldAxis.x, actionDownPoint.y - box2DWorldAxis.y);
                actionDownPoint = null;
                for (int i = 0; i < walls.size(); i++)
                {
                    Wall currentWall = walls.get(i);
                    
                    if ((!currentWall.getHaveLeftJointForBridge())
                        && getDistanceBetween2Points(actionDownPointInWorld, currentWall.getPosition()) < 80 / renderer.getProjectionScale())
                    {
                        currentWall.addLeftJointForBridge();
                        soundManager.playSound(soundManager.bridgeJointAddedSoundID);
                        
                        if (i > 0)
                        {
                            Wall prevWall = walls.get(i - 1);
                            if (prevWall.getHaveRightJointForBridge())
                                createBridgeBetweenWalls(prevWall, currentWall);
                        }
                    }
                    
                    if ((!currentWall.getHaveRightJointForBridge())
                            && getDistanceBetween2Points(actionDownPointInWorld, new PointF(currentWall.getX() + currentWall.getWidth(), currentWall.getY())) < 80 / renderer.getProjectionScale())
                    {
                        currentWall.addRightJointForBridge();
                        soundManager.playSound(soundManager.bridgeJointAddedSoundID);
                        
                        if (i < (walls.size() - 1))
                        {
                            Wall nextWall = walls.get(i + 1);
                            if (nextWall.getHaveLeftJointForBridge())
                                createBridgeBetweenWalls(currentWall, nextWall);
                        }
                    }
                }
            }
            
            // delete Wall which are not visible from screen anymore.
            for (int i = 0; i < walls.size(); i++)
            {
                Wall w = walls.get(i);
                if ((w.getX() + w.getWidth()) < Math.abs(box2DWorldAxis.x))
                {
                    w.destroy(box2Dworld);
                    walls.remove(i);
                    i--;
                }
            }
            
            // delete Bridge which are not visible from screen anymore.
            for (int i = 0; i < bridges.size(); i++)
            {
                Bridge b = bridges.get(i);
                if ((b.getX() + b.getWidth()) < Math.abs(box2DWorldAxis.x))
                {
                    b.destroy(box2Dworld);
                    bridges.remove(i);
                    i--;
                }
            }
            
            // if cart go out of screen bottom then game over
            if (cart.getY() > 750.0f)
            {
                pause();
                this.gameOver = true;
            }
            
            // check if pause button is touched or not
            if (pauseButton.getIsTouched())
            {
                pauseButton.reset();
                pause();
                this.pauseButtonToched = true;
            }
        }
    }
    
    /**
     * The view follows the cart down only while its y is at most 390. Below that axis.y freezes,
     * so the cart drops out of view until the game-over check at 750 fires.
     */
    private void updateBox2DWorldAxis()
    {
        box2DWorldAxis.x = CAR_POS_IN_SCREEN_RESPECT.x - cart.getX();
        if (cart.getY() <= CAR_POS_IN_SCREEN_RESPECT.y + 120) // 270 + 120
            box2DWorldAxis.y = CAR_POS_IN_SCREEN_RESPECT.y - cart.getY();
    }
    
    /**
     * Picks the next wall from four distance bands, reading the last wall, so walls must not be
     * empty. Up to 100m: gap 150-200, step 0-50, width 300-500. Up to 200m: gap 200-300, step
     * 30-80, width 200-400. Up to 300m: gap 300-400, step 60-110, width 200-300. Beyond 300m: gap
     * 400-500, step 80-130, width 300-450.
     */
    private void calculateNextWallState()
    {
        Wall lastWall = walls.get(walls.size() - 1);
        float lastWallPlusWidth = lastWall.getX() + lastWall.getWidth();
        
        if (distance <= 100)
        {
            nextwallPosition.x = lastWallPlusWidth + 150 + ((float)Math.random() * 50);
            nextwallPosition.y = calculateNextWallYPos(lastWall.getY(), 0, 50);
            nextWallWidth =  300f + ((float)Math.random() * 200);
        }
        else if (distance > 100 && distance <= 200)
        {
            nextwallPosition.x = lastWallPlusWidth + 200 + ((float)Math.random() * 100);
            nextwallPosition.y = calculateNextWallYPos(lastWall.getY(), 30, 50);
            nextWallWidth =  200f + ((float)Math.random() * 200);
        }
        else if (distance > 200 && distance <= 300)
        {
            nextwallPosition.x = lastWallPlusWidth + 300 + ((float)Math.random() * 100);
            nextwallPosition.y = calculateNextWallYPos(lastWall.getY(), 60, 50);
            nextWallWidth =  200f + ((float)Math.random() * 100);
        }
        else
        {
            nextwallPosition.x = lastWallPlusWidth + 400 + ((float)Math.random() * 100);
            nextwallPosition.y = calculateNextWallYPos(lastWall.getY(), 80, 50);
            nextWallWidth =  300f + ((float)Math.random() * 150);
        }
    }
    
    /**
     * maxOffset is the width of the range, not its top, so the arguments (30, 50) give 30-80. On a
     * coin flip it first tries a smaller y, kept only above 150; otherwise a larger y, kept only
     * below 400; failing both, it takes the smaller y anyway. Example: y 380 with offset 40 gives
     * 340 either way, because 420 is not below 400.
     */
    private float calculateNextWallYPos(float currentWallYPos, float minOffset, float maxOffset)
    {
        float offset = minOffset + ((float)Math.random() * maxOffset);
        float newYPos = 0;
        
        double randomValue = Math.random();
        int randomInt = (int)Math.floor(randomValue * 2);
        if (randomInt == 0)
        {
            newYPos = currentWallYPos - offset;
            if (newYPos > 150)
                return newYPos;
        }
        
        newYPos = currentWallYPos + offset;
        if (newYPos < 400f)
            return newYPos;
        
        newYPos = currentWallYPos - offset;
        return newYPos;
    }
    
    private float getDistanceBetween2Points(PointF point1, PointF point2)
    {
        return PointF.length(point2.x - point1.x, point2.y - point1.y);
    }
    
    /**
     * Spans from 5 units inside wallA's right edge to 5 units inside wallB's left edge, at each
     * wall's top. For walls at 0-550 (y 285) and 700 (y 325) this gives (545, 285) to (705, 325),
     * a length of about 164.9 and an angle of atan2(40, 160), about 0.245 rad.
     */
    private void createBridgeBetweenWalls(Wall wallA, Wall wallB)
    {
        final float finOffsetInEdge = 5;
        
        PointF point1 = new PointF(wallA.getX() + wallA.getWidth() - finOffsetInEdge, wallA.getY());
        PointF point2 = new PointF(wallB.getX() + finOffsetInEdge, wallB.getY());
        
        float bridgeLength = PointF.length(point2.x - point1.x, point2.y - point1.y);
        float angle = (float)Math.atan2(point2.y - point1.y, point2.x - point1.x);
        
        Bridge newBridge = new Bridge(point1, bridgeLength, angle, box2Dworld, box2DWorldAxis);
        bridges.add(newBridge);
        
        soundManager.playSound(soundManager.bridgeCreatedSoundID);
    }
    
    /**
     * Back-to-front order: backgrounds, walls, cart, bridges over the cart, joint markers, then
     * the HUD on top.
     */
    @Override
    public void draw(GL2GameSurfaceRenderer renderer)
    {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(renderer.iAlpha, 1.0f);
        
        backgroundSky.draw(renderer);
        backgroundMountain.draw(renderer);
        
        for (int i = 0; i < walls.size(); i++)
        {
            walls.get(i).drawWall(renderer);
        }

        cart.draw(renderer);

        for (int i = 0; i < bridges.size(); i++)
        {
            bridges.get(i).draw(renderer);
        }
        
        for (int i = 0; i < walls.size(); i++)
        {
            walls.get(i).drawBridgeJoints(renderer);
        }
        
        if (scoreView.visible) scoreView.draw(renderer);
        if (pauseButton.visible) pauseButton.draw(renderer);
    }
    
    /**
     * Only ACTION_DOWN is stored for bridge picking, but every action is forwarded to the pause
     * button.
     */
    @Override
	public void onTouchEvent(MotionEvent event)
	{
		// for avoiding events from previous screen
    	if (this.enabled)
        {
    		PointF touchedPoint = renderer.getScaledTouchLocation(event.getX(), event.getY());
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                actionDownPoint = touchedPoint;
            }
            
            pauseButton.onTouchEvent(event.getAction(), touchedPoint, soundManager);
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

    /**
     * Stops the engine stream before its sound group is unloaded.
     */
    @Override
    public void destroy()
    {
        BunchTextureLoader.unloadTextures(BunchTextureLoader.PLAY_SCREEN_TEXTURES_PATH);
        
        soundManager.stopSound(carRunningStreamID);
        renderer.soundManager.unloadSounds(SoundManager.SOUND_GROUP_PLAY);
    }
}
