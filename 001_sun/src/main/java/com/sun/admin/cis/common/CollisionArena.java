/*
 * Supplies sprites, size and insets to collision detection and receives callbacks for sprites
 * hitting each other or an edge.
 */
package com.sun.admin.cis.common;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

public interface CollisionArena {
    public Vector getSprites();
    public Dimension getSize();
    public Insets getInsets();

    public void spriteCollision(Sprite sn1, Sprite sn2);
    public void edgeCollision(Sprite sn1,
        Orientation orientation);        
}
