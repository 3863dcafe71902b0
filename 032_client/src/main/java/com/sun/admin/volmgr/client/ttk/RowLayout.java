package com.sun.admin.volmgr.client.ttk;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * Lays components out side by side in one row at their preferred sizes,
 * from the left and at the top, each centred in the row's height.
 */
public class RowLayout implements LayoutManager2 {

    /** Row alignment: from the left edge. */
    public static final int LEFT = 0;

    /** Component constraint: centred vertically. */
    public static final Object VCENTER = "vcenter";

    private static final int GAP = 5;

    public RowLayout(int alignment) {
    }

    public void addLayoutComponent(Component comp, Object constraints) {}

    public void addLayoutComponent(String name, Component comp) {}

    public void removeLayoutComponent(Component comp) {}

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.0f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {}

    public Dimension preferredLayoutSize(Container target) {
        Insets in = target.getInsets();
        Dimension d = new Dimension(0, 0);
        Component[] comps = target.getComponents();

        for (int i = 0; i < comps.length; i++) {
            Dimension p = comps[i].getPreferredSize();
            d.width += p.width + (i > 0 ? GAP : 0);
            d.height = Math.max(d.height, p.height);
        }
        d.width += in.left + in.right;
        d.height += in.top + in.bottom;
        return d;
    }

    public Dimension minimumLayoutSize(Container target) {
        return preferredLayoutSize(target);
    }

    public void layoutContainer(Container target) {
        Insets in = target.getInsets();
        Component[] comps = target.getComponents();
        // the row is as high as its highest component, at the top
        int height = 0;
        for (int i = 0; i < comps.length; i++)
            height = Math.max(height, comps[i].getPreferredSize().height);
        height = Math.min(height, target.getHeight() - in.top - in.bottom);
        int x = in.left;

        for (int i = 0; i < comps.length; i++) {
            Dimension p = comps[i].getPreferredSize();
            int h = Math.min(p.height, height);
            comps[i].setBounds(x, in.top + (height - h) / 2, p.width, h);
            x += p.width + GAP;
        }
    }
}
