package com.sun.admin.cis.common;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.util.Enumeration;

/**
 * The CollisionArena calls methods from this class to see if
 *the Sprites collide with edges.
 *
 *Collision of each sprite with each edge is checked
 *instead of checking edges with sprites
 */
public class EdgeCollisionDetector extends CollisionDetector{
    /**
     * creates an edge collision detector for the given arena
     *
     */
     public EdgeCollisionDetector (CollisionArena owner) {
         super(owner);
     }

    /**
     * This called to detect edge collisions
     * get arena size, starting location, width, height of sprite
     *
     *
     */
    public void detectCollisions() {
        Sprite current;
        Point location;
        int top;
        int bottom;  //Y coordinate for bottom of arena
        int right;  //X coordinate for right of arena
        int left;      //X coordinate for left of arena
        int spriteWidth;
        int spriteHeight;
        Dimension arenaSize;
        Insets arenaInsets;
        Enumeration spriteTracker;
        int spriteRight;
        int spriteBottom;

        //get the list of sprites
        spriteTracker = arena.getSprites().elements();
        //get the arena size
        arenaSize = arena.getSize();
        //get the arena insets
        arenaInsets = arena.getInsets();
        //get the edges
        bottom = arenaSize.height-arenaInsets.bottom;
        // The edges lie inside the insets. For example, a width of 400 with a right inset of 10
        // puts the right edge at 390.
        right = arenaSize.width-arenaInsets.right;
        top = arenaInsets.top;
        left = arenaInsets.left;

        // One sprite can get two calls in a single pass, one horizontal and one vertical, when it
        // reaches a corner.
        while (spriteTracker.hasMoreElements()) {
            current = (Sprite) spriteTracker.nextElement();
            // The test uses the position after the next move, so the arena is told before the
            // sprite is drawn past an edge.
            location = current.getNextLocation();//use location at next step
            current.getMoveVector();
            spriteWidth = current.getBounds().width;//use current size
            spriteHeight = current.getBounds().height;
            spriteRight = location.x + spriteWidth;
            spriteBottom = location.y + spriteHeight;


            //see if it hits the right edge
            if( spriteRight > right) {
                arena.edgeCollision(current, Orientation.LEFT);
            } else {
                //see if it hits the left edge
                if (location.x < left) {
                    arena.edgeCollision(current, Orientation.RIGHT);
                }
            }
            //see if it hits the bottom
            if( spriteBottom > bottom) {
                arena.edgeCollision(current, Orientation.BOTTOM);
            } else {
                //see if it hits the top
                if (location.y < top) {
                    arena.edgeCollision(current, Orientation.TOP);
                }
            }
        }//while more sprites
    }//detectCollisions
}//Edge collision detector class
