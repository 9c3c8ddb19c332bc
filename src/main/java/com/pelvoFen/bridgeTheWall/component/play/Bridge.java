package com.pelvoFen.bridgeTheWall.component.play;

import android.graphics.PointF;

import com.pelvoFen.bridgeTheWall.GL2GameSurfaceRenderer;
import com.pelvoFen.bridgeTheWall.screen.PlayScreen;

import java.util.ArrayList;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

/**
 * Bridge
 * 
 */
public class Bridge {
	private static final String TAG = "Bridge";

	// bridge start position
	private float x, y;
	private float width;
	private float angle;
	private float angleDegree;

	// list of bridge blocks
	private ArrayList<BridgeBlock> blocks = new ArrayList<BridgeBlock>();

	// parent position
	private PointF parent;

	// Alpha
	private float alpha = 1;

	// body
	private Body body;

	public Bridge(PointF position, float width, float angle, World world,
			PointF parent) {

		// set values
		x = position.x;
		y = position.y;
		this.width = width;
		this.angle = angle;
		this.parent = parent;

		// convert angle from radian to degree
		angleDegree = angle * (180.0f / (float) Math.PI);

		// create the body
		createBody(world);

		// create blocks
		float blockWidth = BridgeBlock.WIDTH;
		// Blocks are squeezed to fill width exactly. For example, width 100 gives num = 3 and
		// scaleX = 100 / 136 ≈ 0.735, so blocks sit about 31.6 apart.
		int num = (int) (width / blockWidth) + 1;
		float scaleX = width / (blockWidth * num + 7);
		float blockSpace = scaleX * blockWidth;
		for (int i = 0; i < num; i++) {
			float dist = i * blockSpace;
			// Math.cos and Math.sin take radians, while BridgeBlock takes angleDegree, because its
			// rotation uses degrees.
			PointF blockPos = new PointF(x + (float) Math.cos(angle) * dist, y
					+ (float) Math.sin(angle) * dist);
			// Every block shares the same parent reference, so moving parent moves the whole
			// bridge.
			blocks.add(new BridgeBlock(blockPos, angleDegree, scaleX, parent));
		}
	}

	/**
	 * Refresh texture
	 */
	public void refreshTexture() {

		// refresh for blocks
		for (int i = 0; i < blocks.size(); i++) {
			blocks.get(i).refreshTexture();
		}
	}

	/**
	 * Create bridge body
	 * 
	 * @param world
	 */
	private void createBody(World world) {

		// bridge body def
		BodyDef bodyDef = new BodyDef();
		// Pixel coordinates are divided by WORLD_SCALE to get physics-world units. The same factor
		// applies to the fixture below.
		bodyDef.position.set(x / PlayScreen.WORLD_SCALE, y / PlayScreen.WORLD_SCALE);

		// create body
		body = world.createBody(bodyDef);

		// create body fixture
		PolygonShape bridgeShape = new PolygonShape();
		// Centers the box half the width along the bridge angle, raised 5 pixels, relative to the
		// body origin.
		Vec2 center = new Vec2((float) Math.cos(angle) * (width / 2) / PlayScreen.WORLD_SCALE,
				((float) Math.sin(angle) * (width / 2) + 5) / PlayScreen.WORLD_SCALE);
		// setAsBox takes half-extents: width / 2 along the bridge and 5 pixels across, giving a
		// 10-pixel-thick box rotated by angle.
		bridgeShape.setAsBox(width / 2 / PlayScreen.WORLD_SCALE, 5f / PlayScreen.WORLD_SCALE, center, angle);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = bridgeShape;
		body.createFixture(fixtureDef);

		// user data
		body.setUserData(new Box2DUserData(Box2DUserData.BODY_TYPE_BRIDGE));
	}

	/**
	 * Getter
	 * 
	 * @return
	 */
	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public PointF getPosition() {
		return new PointF(x, y);
	}

	public float getWidth() {
		return width;
	}

	/**
	 * Draw
	 */
	public void draw(GL2GameSurfaceRenderer renderer) {

		// blocks
		for (int i = 0; i < blocks.size(); i++) {
			BridgeBlock block = blocks.get(i);
			block.draw(renderer);
		}
	}

	/**
	 * Destroy bridge
	 * 
	 * @param world
	 */
	public void destroy(World world) {

		// destroy body
		world.destroyBody(body);
	}
}
