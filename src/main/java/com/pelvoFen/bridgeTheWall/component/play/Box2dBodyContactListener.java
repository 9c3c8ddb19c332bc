/*
 * Watches jbox2d contacts and, when a body tagged as the car body touches one tagged as the
 * bridge, turns the bridge fixture into a sensor, so Box2D stops producing collision responses
 * against it. Tags come from Box2DUserData on each body, and a contact where either body has none
 * is ignored.
 */
package com.pelvoFen.bridgeTheWall.component.play;

import android.util.Log;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.dynamics.contacts.Contact;

/**
 * This class listens for Box2D events related to game
 * 
 */
public class Box2dBodyContactListener implements ContactListener {
	private static final String TAG = "Box2dBodyContactList";

	@Override
	public void beginContact(Contact contact) {

		// get user data for 2 objects
		Box2DUserData userDataA = (Box2DUserData) contact.m_fixtureA.m_body
				.getUserData();
		Box2DUserData userDataB = (Box2DUserData) contact.m_fixtureB.m_body
				.getUserData();

		// null check
		if (userDataA == null || userDataB == null)
			return;

		// if bridge collide with car, set bridge to sensor
		if (userDataA.getBodyType() == Box2DUserData.BODY_TYPE_CAR_BODY
				&& userDataB.getBodyType() == Box2DUserData.BODY_TYPE_BRIDGE) {
			// Box2D does not fix which fixture is A, so both orders are checked; here B is the
			// bridge.
			contact.m_fixtureB.setSensor(true);
		} else if (userDataA.getBodyType() == Box2DUserData.BODY_TYPE_BRIDGE
				&& userDataB.getBodyType() == Box2DUserData.BODY_TYPE_CAR_BODY) {
			contact.m_fixtureA.setSensor(true);
		}
		// Logged for every contact between two tagged bodies, whichever branch ran.
		Log.d(TAG, "Bridge set to sensor!");
	}

	@Override
	public void endContact(Contact contact) {
	}

	/**
	 * 任何一种预处理后都会立即调用，这样我们可以决定是否被接触。这一事件也可以用来决定恒定接触。 setEnabled允许我们禁止接触。
	 */
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
