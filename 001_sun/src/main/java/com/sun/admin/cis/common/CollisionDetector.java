/*
 * Base for collision detectors: subclasses implement detectCollisions against the arena given at
 * construction.
 */
package com.sun.admin.cis.common;

public abstract class CollisionDetector {

    protected CollisionArena arena;


    public abstract void detectCollisions();

    public CollisionDetector(CollisionArena arena) {
        this.arena = arena;
    }
}
