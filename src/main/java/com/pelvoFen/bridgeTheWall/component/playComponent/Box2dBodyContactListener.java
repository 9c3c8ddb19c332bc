package com.pelvoFen.bridgeTheWall.component.playComponent;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.dynamics.contacts.Contact;

public class Box2dBodyContactListener implements ContactListener {

	// the car body passes through the bridge by disabling their contact, on every step
	public void beginContact(Contact contact) {
		// Bodies without user data give null and are ignored below; user data of any other class
		// makes the cast fail.
		Box2DUserData userData1 = (Box2DUserData) contact.m_fixtureA.m_body.getUserData();
		Box2DUserData userData2 = (Box2DUserData) contact.m_fixtureB.m_body.getUserData();

		// Either fixture order is handled. Only this contact is disabled, so the wheels still
		// stand on the bridge.
		if (userData1 != null && userData2 != null) {
			if (userData1.getBodyType() == Box2DUserData.BODY_TYPE_CAR_BODY && 
					userData2.getBodyType() == Box2DUserData.BODY_TYPE_BRIDGE) {
				contact.setEnabled(false);
			} else if (userData1.getBodyType() == Box2DUserData.BODY_TYPE_BRIDGE && 
					userData2.getBodyType() == Box2DUserData.BODY_TYPE_CAR_BODY) {
				contact.setEnabled(false);
			}
		}
	}

	public void endContact(Contact contact) {
		
	}

	// Box2D enables every contact again before each step
	public void preSolve(Contact contact, Manifold oldManifold) {
		beginContact(contact);
	}

	public void postSolve(Contact contact, ContactImpulse impulse) {
	
	}
}
