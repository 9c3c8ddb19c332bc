/*
 * Handles physics contacts between tagged bodies. When a car body starts touching a bridge, the
 * bridge's fixture becomes a sensor and stops pushing back. Untagged bodies are ignored. The other
 * callbacks are empty, so nothing turns the sensor flag off again.
 */
package com.pelvoFen.bridgeTheWall.component.playComponent;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.dynamics.contacts.Contact;

public class Box2dBodyContactListener implements ContactListener {

	// the car body passes through the bridge by turning the bridge fixture into a sensor
	public void beginContact(Contact contact) {
		Box2DUserData userData1 = (Box2DUserData) contact.m_fixtureA.m_body.getUserData();
		Box2DUserData userData2 = (Box2DUserData) contact.m_fixtureB.m_body.getUserData();

		// Both fixture orders are checked, because the physics engine may report either body as A;
		// only the bridge side is changed.
		if (userData1 != null && userData2 != null) {
			if (userData1.getBodyType() == Box2DUserData.BODY_TYPE_CAR_BODY && 
					userData2.getBodyType() == Box2DUserData.BODY_TYPE_BRIDGE) {
				contact.m_fixtureB.m_isSensor = true;
			} else if (userData1.getBodyType() == Box2DUserData.BODY_TYPE_BRIDGE && 
					userData2.getBodyType() == Box2DUserData.BODY_TYPE_CAR_BODY) {
				contact.m_fixtureA.m_isSensor = true;
			}
		}
	}

	public void endContact(Contact contact) {
		
	}

	public void preSolve(Contact contact, Manifold oldManifold) {
		
	}

	public void postSolve(Contact contact, ContactImpulse impulse) {
	
	}
}
