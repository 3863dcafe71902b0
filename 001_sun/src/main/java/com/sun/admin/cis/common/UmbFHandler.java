/*
 * An animated playfield on a wallpaper image with NUM (19) single-image sprites laid out in two
 * rows; a mouse press starts the animation if it is stopped and stops it if it is running. Each
 * sprite gets its own one-frame sequence, a move vector from the parallel pntX and pntY arrays,
 * and a move interval that depends on its index. When a sprite hits an edge, the matching velocity
 * component is reversed so the sprite bounces.
 */
package com.sun.admin.cis.common;

import java.awt.Choice;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class UmbFHandler extends Playfield implements ItemListener {
	
	private Choice collisionChoice;
	private boolean collisionsEnabled = false;
	
	private int NUM = 19;
	
	private Vector vImages = new Vector();
	private Vector vSequences = new Vector();
	private Vector vSprites = new Vector();
	
	/**
	 * Both arrays need at least NUM entries, because the setup loop reads index i up to NUM-1.
	 */
	private int[] pntX = { -1, 2, 5, -3,  9,  7, 4, -6, 2, -8, 
		-1, 2, 5, -3,  9,  7, 4, -6, 2 };
	private int[] pntY = { -1, 3, 6, -3,  8,  8, 5, -6, 1, -8,
		  6, -3, 8,  8,  5, -6, 1, -8, -5 };
	
	public UmbFHandler() {
		setWallpaperImage(
			Constants.loadImageIcon("back06_06.gif").getImage());

		makeSequencesAndSprites();

		// Clicking toggles the animation
		addMouseListener(
			new MouseAdapter() {
				public void mousePressed(MouseEvent ev) {
					if(running()) {
						stop();
					} else {
						start();
					}
				}
			}
		);
	}
	
	public void itemStateChanged(ItemEvent ie) {
		if(ie.getSource() == collisionChoice) {
			if(collisionChoice.getSelectedIndex() == 0) {
				collisionsEnabled = true;
			} else {
				collisionsEnabled = false;
			}
		}
	}
	
	public void edgeCollision(Sprite s, Orientation o) {
		// Left and right edges flip horizontal motion, and any other orientation flips vertical
		// motion.
		if((o == Orientation.RIGHT) || (o == Orientation.LEFT))
			s.reverseX();
		else
			s.reverseY();
	}
	
	private void makeSequencesAndSprites() {
		for(int i = 0; i < NUM; i++) {
			vImages.addElement(new Image[1]);
		}
		Image[] curImages;
		
		int startX = 5;
		int startY = 10;
		
		for(int i = 0; i < NUM; i++) {
			// second row starts at the tenth sprite
			if(i == 10) {
				startY = 100;
				startX = 5;
			}
			curImages = (Image[]) vImages.elementAt(i);
			curImages[0] = (Constants.loadImageIcon("umbBar"+i+".gif")).getImage();
			
			vSequences.addElement (new Sequence (this, curImages));
			
			vSprites.addElement (new Sprite (this, 
				(Sequence) vSequences.elementAt(i), 
				new Point (	 startX, startY)));
			// Spacing of 70 places sprite 9 at x=635, then the row change puts sprite 10 back at
			// x=5 on y=100.
			startX += 70;
			
			((Sequence) vSequences.elementAt(i))
				.setAdvanceInterval (150);
			((Sprite) vSprites.elementAt(i))
				.setMoveVector (new Point(pntX[i], pntY[i]));
			((Sprite) vSprites.elementAt(i))
				.setMoveInterval ( ( i + 20 ) * 2 );
		}

		for(int i = 0; i < NUM; i++) {
			add((Sprite) vSprites.elementAt(i));
		}
	}
	
	/**
	 * Overriding update to call paint directly skips the inherited update behavior on every
	 * repaint.
	 */
	public void update(Graphics g) {
		paint(g);
	}
	
}
