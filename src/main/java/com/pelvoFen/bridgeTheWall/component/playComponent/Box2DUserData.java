/*
 * Tags a physics body with a kind constant so contact callbacks can tell car bodies, wheels,
 * bridges and walls apart; the kind is fixed when the tag is built.
 */
package com.pelvoFen.bridgeTheWall.component.playComponent;

public class Box2DUserData {
	public static final int BODY_TYPE_CAR_BODY = 1;
	public static final int BODY_TYPE_CAR_WHEEL = 2;
	public static final int BODY_TYPE_BRIDGE = 3;
	public static final int BODY_TYPE_WALL = 4;
	
	private int bodyType = 0;
	
	public Box2DUserData(int bodyType) {
		this.bodyType = bodyType;
	}
	
	public int getBodyType() {
		return bodyType;
	}
}
