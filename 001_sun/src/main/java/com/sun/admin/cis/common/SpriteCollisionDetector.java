/*
 * Checks every ordered pair of distinct sprites in the arena, using two nested enumerations over
 * the same sprite list, and reports each pair whose next move will intersect to the arena.
 */
package com.sun.admin.cis.common;

import java.util.Enumeration;

public class SpriteCollisionDetector extends CollisionDetector {
	public SpriteCollisionDetector(CollisionArena arena) {
		super(arena);
	}
	
	public void detectCollisions() {
		Enumeration sprites = arena.getSprites().elements();
		Sprite s1, s2;
		while (sprites.hasMoreElements()) {
			s1 = (Sprite) sprites.nextElement();
			// A fresh enumeration is taken for each outer sprite, so both (a, b) and (b, a) are
			// tested.
			Enumeration others = arena.getSprites().elements();
			while (others.hasMoreElements()) {
				s2 = (Sprite) others.nextElement();
				if (s2 != s1 && s1.willIntersect(s2)) {
					arena.spriteCollision(s1, s2);
				}
			}
		}
	}
}
