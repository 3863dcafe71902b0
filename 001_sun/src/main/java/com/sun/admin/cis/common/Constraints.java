package com.sun.admin.cis.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Adds a component to a container laid out by a GridBagLayout, with the
 * constraints given as arguments.
 */
public class Constraints {

    /**
     * Places the component at (gridx, gridy), gridwidth by gridheight
     * cells, filled and anchored as given, with weights and insets
     * (top, left, bottom, right).
     */
    public static void constrain(Container container, Component component,
	int gridx, int gridy, int gridwidth, int gridheight,
	int fill, int anchor, double weightx, double weighty,
	int top, int left, int bottom, int right) {

	GridBagConstraints c = new GridBagConstraints();
	c.gridx = gridx;
	c.gridy = gridy;
	c.gridwidth = gridwidth;
	c.gridheight = gridheight;
	c.fill = fill;
	c.anchor = anchor;
	c.weightx = weightx;
	c.weighty = weighty;
	if (top + left + bottom + right > 0)
	    c.insets = new Insets(top, left, bottom, right);

	container.add(component, c);
    }

    /**
     * As above, without insets.
     */
    public static void constrain(Container container, Component component,
	int gridx, int gridy, int gridwidth, int gridheight,
	int fill, int anchor, double weightx, double weighty) {

	constrain(container, component, gridx, gridy, gridwidth, gridheight,
	    fill, anchor, weightx, weighty, 0, 0, 0, 0);
    }

    /**
     * As above, neither filled nor weighted, anchored at the north-west.
     */
    public static void constrain(Container container, Component component,
	int gridx, int gridy, int gridwidth, int gridheight) {

	constrain(container, component, gridx, gridy, gridwidth, gridheight,
	    GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
	    0.0, 0.0, 0, 0, 0, 0);
    }

    /**
     * As above, neither filled nor weighted, anchored at the north-west,
     * with insets (top, left, bottom, right).
     */
    public static void constrain(Container container, Component component,
	int gridx, int gridy, int gridwidth, int gridheight,
	int top, int left, int bottom, int right) {

	constrain(container, component, gridx, gridy, gridwidth, gridheight,
	    GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
	    0.0, 0.0, top, left, bottom, right);
    }
}
