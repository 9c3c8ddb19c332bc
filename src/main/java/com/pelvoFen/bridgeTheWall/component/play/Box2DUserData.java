package com.pelvoFen.bridgeTheWall.component.play;

/**
 * This class contains user data for a Body in Box2d physics engine
 * 
 */
public class Box2DUserData {

	// body types
	public static final int BODY_TYPE_CAR_BODY = 1;
	public static final int BODY_TYPE_CAR_WHEEL = 2;
	public static final int BODY_TYPE_BRIDGE = 3;
	public static final int BODY_TYPE_WALL = 4;

	// store body type
	private int bodyType = 0;

	/**
	 * constructor
	 * 
	 * @param bodyType
	 */
	public Box2DUserData(int bodyType) {
		// Fixed at construction. 0, the field default, matches none of the BODY_TYPE constants.
		this.bodyType = bodyType;
	}

	/**
	 * Get body type
	 * 
	 * @return
	 */
	public int getBodyType() {
		return bodyType;
	}
}
