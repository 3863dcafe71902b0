package com.sun.admin.cis.common;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * The SplitterPane class extends JSplitPane to track
 * "snapping" of the divider to the top and bottom.
 */

public class SplitterPane extends JSplitPane {

    /**
     * Tracks the top component's share of the pane height as a fraction, starting at 0.75. Only
     * resizes of the top component reach it.
     */
    static class SplitterComponentListener extends ComponentAdapter {

	private double dividerPercent;
	private SplitterPane outerPane;
	private SplitterPane splitPane;
	private int count;

	public SplitterComponentListener (SplitterPane cp, SplitterPane p) {
	    super ();
	    outerPane = cp;
	    outerPane = cp;
	    dividerPercent = 3./4;
	    splitPane = p;
	}

	public void componentResized(ComponentEvent e) {
	    // Refreshes the snap flags from the current heights before they are tested below.
	    splitPane.notifyResize();
	    // When the pane is at the bottom, keep the last stored percent
	    if (splitPane.isSplitterAtExtremeBottom()) {
		return;
	    }

	    if (splitPane.isSplitterAtExtremeTop()) {
		//  Pane snapped to the top
		dividerPercent = 0.;
		return;
	    }
	    int topHeight = (splitPane.getTopComponent()).
		getSize().
		height;
	    int bottomHeight = (splitPane.getBottomComponent()).
		getSize().
		height;
	    int dividerThickness = splitPane.getDividerSize();
	    // Integer division halves the divider size. Example: top 300, divider 8, pane 400 gives
	    // (300+4+2)/400 = 0.765.
	    double newPercent = (double)(topHeight + dividerThickness/2+2)/
		splitPane.getSize().height;
	    double percentDifference = 
		Math.abs(newPercent - dividerPercent);
	    // Changes of 1% or less are ignored, so small layout jitter does not move the stored
	    // fraction.
	    if (percentDifference > 0.01) {
		dividerPercent = newPercent;
	    }
	}
	public double getDividerPercent() {
	    return dividerPercent;
	}
    }

    private boolean splitPaneAtTop = false;
    private boolean splitPaneAtBottom = false;
    private SplitterComponentListener splitterListener;

    public SplitterPane(int orientation, Component top, Component bottom) {
	super (orientation, top, bottom);
	top.addComponentListener(splitterListener = 
				 new SplitterComponentListener(this, this));
    }

    public void setSplitterAtExtremeTop () {
	setDividerLocation(0.);
	splitPaneAtTop = true;
	splitPaneAtBottom = false;
    }
    public boolean isSplitterAtExtremeTop () {
	return splitPaneAtTop;
    }

    public void setSplitterAtExtremeBottom () {
	setDividerLocation(1.0);
	splitPaneAtTop = false;
	splitPaneAtBottom = true;
    }
    public boolean isSplitterAtExtremeBottom () {
	return splitPaneAtBottom;
    }

    /**
     * Values of 0 or less snap to the top and values of 1 or more snap to the bottom. Values in
     * between set a proportional location and clear both flags.
     */
    public void setDividerPercent(double percentage) {
	if (percentage <= 0.) {
	    setSplitterAtExtremeTop();
	} else if (percentage >= 1.) {
	    setSplitterAtExtremeBottom();
	} else {
	    setDividerLocation(percentage);
	    splitPaneAtTop = false;
	    splitPaneAtBottom = false;
	}
    }

    /**
     * When snapped, returns exactly 0 or 1. Otherwise returns the listener's value, which may
     * differ from the real divider by up to 0.01.
     */
    public double getCurrentDividerPercent() {
	if (splitPaneAtTop) {
	    return 0.;
	} else if (splitPaneAtBottom) {
	    return 1.0;
	} else {
	    return splitterListener.getDividerPercent();
	}
    }
    //  Returns the divider percent tracked by the listener,
    //  ignoring whether the splitter is snapped to top or bottom.
    public double getNonSnappedDividerPercent() {
	return splitterListener.getDividerPercent(); 
    }
    //  Recomputes the top/bottom state flags from the current
    //  heights of the two components.
    public void notifyResize() {
	int topHeight = (getTopComponent()).
	    getSize().
	    height;
	int bottomHeight = (getBottomComponent()).
	    getSize().
	    height;
	//  Reset the state flags
	splitPaneAtBottom = false;
	splitPaneAtTop = false;
	// Both flags can end up true if both components have zero height.
	if (topHeight == 0) {
	    splitPaneAtTop = true;
	}
	if (bottomHeight == 0) {
	    splitPaneAtBottom = true;
	}
    }
}
