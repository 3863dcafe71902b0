package com.sun.admin.cis.common;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * An image sequence moving over a Playfield: every move interval it
 * moves by its move vector.
 */
public class Sprite {

    private Component owner;
    private Sequence sequence;
    private Point location;
    private Point moveVector = new Point(0, 0);
    private long moveInterval = 0;
    private long lastMove = 0;

    public Sprite(Component owner, Sequence sequence, Point location) {
	this.owner = owner;
	this.sequence = sequence;
	this.location = new Point(location);
    }

    public void setMoveVector(Point v) {
	moveVector = new Point(v);
    }

    public Point getMoveVector() {
	return new Point(moveVector);
    }

    public void setMoveInterval(long interval) {
	moveInterval = interval;
    }

    /**
     * Where the next move takes the sprite.
     */
    public Point getNextLocation() {
	return new Point(location.x + moveVector.x, location.y + moveVector.y);
    }

    public Rectangle getBounds() {
	return new Rectangle(location.x, location.y,
	    sequence.getWidth(), sequence.getHeight());
    }

    public void reverseX() {
	moveVector.x = -moveVector.x;
    }

    public void reverseY() {
	moveVector.y = -moveVector.y;
    }

    /**
     * True if the two sprites overlap after their next moves.
     */
    public boolean willIntersect(Sprite other) {
	Point p = getNextLocation();
	Point q = other.getNextLocation();
	Rectangle r1 = new Rectangle(p.x, p.y,
	    sequence.getWidth(), sequence.getHeight());
	Rectangle r2 = new Rectangle(q.x, q.y,
	    other.sequence.getWidth(), other.sequence.getHeight());
	return r1.intersects(r2);
    }

    /**
     * Moves and turns to the next image when their intervals have passed.
     */
    public void advance(long now) {
	if (now - lastMove >= moveInterval) {
	    location.translate(moveVector.x, moveVector.y);
	    lastMove = now;
	}
	sequence.advance(now);
    }

    public void paint(Graphics g) {
	Image i = sequence.getCurrentImage();
	if (i != null)
	    g.drawImage(i, location.x, location.y, owner);
    }
}
