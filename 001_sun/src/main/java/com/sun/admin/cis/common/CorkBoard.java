package com.sun.admin.cis.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;

/**
 * A layout in which every component stays where it was put
 * (setLocation), sized to its preferred size, as notes pinned on a cork
 * board. The container wants room enough to show all of them.
 */
public class CorkBoard implements LayoutManager {

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
	Dimension size = new Dimension(0, 0);
	Component[] comps = parent.getComponents();
	for (int i = 0; i < comps.length; i++) {
	    if (!comps[i].isVisible())
		continue;
	    Point p = comps[i].getLocation();
	    Dimension d = comps[i].getPreferredSize();
	    size.width = Math.max(size.width, p.x + d.width);
	    size.height = Math.max(size.height, p.y + d.height);
	}
	Insets insets = parent.getInsets();
	size.width += insets.left + insets.right;
	size.height += insets.top + insets.bottom;
	return size;
    }

    public Dimension minimumLayoutSize(Container parent) {
	return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
	Component[] comps = parent.getComponents();
	for (int i = 0; i < comps.length; i++)
	    comps[i].setSize(comps[i].getPreferredSize());
    }
}
