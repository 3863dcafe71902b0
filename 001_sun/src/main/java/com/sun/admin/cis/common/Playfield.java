package com.sun.admin.cis.common;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.util.Vector;

/**
 * A panel Sprites move over, on a tiled wallpaper. While started, a
 * Stopwatch moves the sprites, reports their collisions with the edges
 * and with each other, and repaints the panel (drawn off screen first).
 */
public abstract class Playfield extends Panel
    implements CollisionArena, StopwatchClient {

    private Vector sprites = new Vector();
    private Image wallpaper = null;
    private Stopwatch stopwatch = new Stopwatch(this, 20);
    private CollisionDetector edgeDetector = new EdgeCollisionDetector(this);
    private CollisionDetector spriteDetector =
	new SpriteCollisionDetector(this);
    private Image offscreen = null;

    public void setWallpaperImage(Image image) {
	wallpaper = image;
    }

    public void add(Sprite sprite) {
	sprites.addElement(sprite);
    }

    public Vector getSprites() {
	return sprites;
    }

    public void start() {
	stopwatch.start();
    }

    public void stop() {
	stopwatch.stop();
    }

    public boolean running() {
	return stopwatch.isRunning();
    }

    public void tick(Stopwatch s) {
	edgeDetector.detectCollisions();
	spriteDetector.detectCollisions();
	long now = System.currentTimeMillis();
	for (int i = 0; i < sprites.size(); i++)
	    ((Sprite) sprites.elementAt(i)).advance(now);
	repaint();
    }

    public void spriteCollision(Sprite s1, Sprite s2) {
    }

    public void edgeCollision(Sprite s, Orientation o) {
    }

    public void paint(Graphics g) {
	Dimension d = getSize();
	if (d.width <= 0 || d.height <= 0)
	    return;
	if (offscreen == null || offscreen.getWidth(this) != d.width
	    || offscreen.getHeight(this) != d.height)
	    offscreen = createImage(d.width, d.height);
	Graphics og = offscreen.getGraphics();
	og.setColor(getBackground());
	og.fillRect(0, 0, d.width, d.height);
	if (wallpaper != null) {
	    int w = wallpaper.getWidth(this);
	    int h = wallpaper.getHeight(this);
	    if (w > 0 && h > 0) {
		for (int x = 0; x < d.width; x += w)
		    for (int y = 0; y < d.height; y += h)
			og.drawImage(wallpaper, x, y, this);
	    }
	}
	for (int i = 0; i < sprites.size(); i++)
	    ((Sprite) sprites.elementAt(i)).paint(og);
	og.dispose();
	g.drawImage(offscreen, 0, 0, this);
    }
}
