package com.sun.admin.cis.common;

import java.awt.Component;
import java.awt.Image;

/**
 * The images of an animated Sprite, shown in turn: the next one after
 * every advance interval.
 */
public class Sequence {

    private Component owner;
    private Image[] images;
    private int current = 0;
    private long advanceInterval = 0;
    private long lastAdvance = 0;

    /**
     * @param owner the component the images are drawn on
     * @param images the frames, in order
     */
    public Sequence(Component owner, Image[] images) {
	this.owner = owner;
	this.images = images;
    }

    public void setAdvanceInterval(long interval) {
	advanceInterval = interval;
    }

    /**
     * Moves on to the next image if the advance interval has passed.
     */
    public void advance(long now) {
	if (now - lastAdvance >= advanceInterval) {
	    current = (current + 1) % images.length;
	    lastAdvance = now;
	}
    }

    public Image getCurrentImage() {
	return images[current];
    }

    public int getWidth() {
	Image i = getCurrentImage();
	return i == null ? 0 : Math.max(0, i.getWidth(owner));
    }

    public int getHeight() {
	Image i = getCurrentImage();
	return i == null ? 0 : Math.max(0, i.getHeight(owner));
    }
}
