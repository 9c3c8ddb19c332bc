/*
 * Steps a PlayScreen directly, one update of 1/60 game seconds at a time, on a renderer whose
 * activity is only created. Its walls, bridges and cart are read once by reflection; the lists are
 * the screen's own, so they show later changes.
 */
package com.pelvoFen.bridgeTheWall.screen;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pelvoFen.bridgeTheWall.GL2GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.GameActivity;
import com.pelvoFen.bridgeTheWall.GameDriver;
import com.pelvoFen.bridgeTheWall.component.play.Bridge;
import com.pelvoFen.bridgeTheWall.component.play.Cart;
import com.pelvoFen.bridgeTheWall.component.play.Wall;
import com.pelvoFen.bridgeTheWall.utils.DecoratedCharacterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.*;

/**
 * PlayScreen's rules, stepped at 60 updates a game second. Its renderer has no surface, so touches
 * are in game coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {
	private PlayScreen play;
	private List<Wall> walls;
	private List<Bridge> bridges;
	private Cart cart;

	@SuppressWarnings("unchecked")
	@Before
	public void setUp() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).create().get();
		play = new PlayScreen(new GL2GameSurfaceRenderer(activity));
		// Enabled, as the play button leaves it in the full game.
		play.setEnabled(true);
		walls = (List<Wall>) field("walls");
		bridges = (List<Bridge>) field("bridges");
		cart = (Cart) field("cart");
	}

	private Object field(String name) {
		return GameDriver.get(play, name);
	}

	/** A tap on a point of the world, taken in the next update. */
	private void tapWorld(float x, float y) {
		// Adding box2DWorldAxis turns a world point into touch coordinates, and the update after
		// the ACTION_DOWN takes the tap.
		PointF axis = (PointF) field("box2DWorldAxis");
		long now = SystemClock.uptimeMillis();
		play.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x + axis.x, y + axis.y, 0));
		play.update(1 / 60f);
	}

	@Test
	public void aBridgeJoinsOnlyTheFacingEdgesOfNeighbouringWalls() {
		Wall first = walls.get(0), second = walls.get(1);

		// The first wall's left edge and the second wall's right edge each take a joint. They do
		// not face each other, so no bridge forms, and the second wall's left edge alone forms
		// none either.
		tapWorld(first.getX(), first.getY());
		tapWorld(second.getX() + second.getWidth(), second.getY());
		assertTrue(first.getHaveLeftJointForBridge());
		assertTrue(second.getHaveRightJointForBridge());
		assertEquals(0, bridges.size());

		tapWorld(second.getX(), second.getY());
		assertEquals(0, bridges.size());
		// The first wall's right edge joined with the second wall's left edge makes a bridge. The
		// bridge starts 5 units left of the first wall's right edge.
		tapWorld(first.getX() + first.getWidth(), first.getY());
		assertEquals(1, bridges.size());
		assertEquals(first.getX() + first.getWidth() - 5, bridges.get(0).getX(), 0f);
	}

	@Test
	public void aBridgeFinishedOnceTheCartTipsIntoTheGapLetsItFallAndEndsTheRun() {
		Wall first = walls.get(0), second = walls.get(1);
		// Runs at most 600 updates, 10 game seconds, until the cart passes x 580. A bridge built
		// after that point does not hold the cart.
		for (int i = 0; i < 600 && cart.getX() <= 580; i++) {
			play.update(1 / 60f);
		}
		tapWorld(first.getX() + first.getWidth(), first.getY());
		tapWorld(second.getX(), second.getY());
		assertEquals(1, bridges.size());

		for (int i = 0; i < 600 && !play.getGameOver(); i++) {
			play.update(1 / 60f);
		}
		assertTrue(play.getGameOver());
	}

	@Test
	public void wallsAreSpawnedAheadAndRemovedBehindAndSpeedRisesEveryTenMetres() {
		Wall first = walls.get(0), second = walls.get(1);
		tapWorld(first.getX() + first.getWidth(), first.getY());
		tapWorld(second.getX(), second.getY());

		// With a bridge in place, running until x 1000 gives 19 metres. The first wall and its
		// bridge are removed behind the cart, a wall has been spawned past the second, and the
		// speed is 5.3.
		for (int i = 0; i < 1200 && cart.getX() < 1000; i++) {
			play.update(1 / 60f);
		}
		assertEquals(19, play.getScore());
		assertFalse(walls.contains(first));
		assertTrue(bridges.isEmpty());
		Wall last = walls.get(walls.size() - 1);
		assertTrue(last.getX() > second.getX() + second.getWidth());
		assertEquals(5.3f, cart.getSpeed(), 0.0001f);
	}

	@Test
	public void aCartBelowY750EndsTheRunWithTheDistanceAsScore() {
		// Without a bridge the cart falls below y 750 and the run ends. The score view holds the
		// distance but is hidden.
		for (int i = 0; i < 1200 && !play.getGameOver(); i++) {
			play.update(1 / 60f);
		}
		assertTrue(play.getGameOver());
		assertTrue(cart.getY() > 750);
		assertTrue(play.getScore() > 0);
		assertEquals(play.getScore() + "m", ((DecoratedCharacterView) field("scoreView")).getValue());
		assertFalse(((DecoratedCharacterView) field("scoreView")).visible);

		// Once the run is over, updates no longer move the cart.
		float y = cart.getY();
		play.update(1 / 60f);
		assertEquals(y, cart.getY(), 0f);
	}
}
