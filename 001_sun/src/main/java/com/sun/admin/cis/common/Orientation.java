package com.sun.admin.cis.common;

/**
 * The four edges of a CollisionArena, as handed to edgeCollision.
 */
public class Orientation {

    public static final Orientation TOP = new Orientation("top");
    public static final Orientation BOTTOM = new Orientation("bottom");
    public static final Orientation LEFT = new Orientation("left");
    public static final Orientation RIGHT = new Orientation("right");

    private String name;

    private Orientation(String name) {
	this.name = name;
    }

    public String toString() {
	return name;
    }
}
