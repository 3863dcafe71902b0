/*
 * A menu whose popup opens on whichever side keeps it on the screen. setPopupMenuVisible asks
 * getPopupMenuOrigin for an offset relative to the menu. showPopupAt makes the same check for a
 * popup shown at a point within another component.
 */
package com.sun.admin.cis.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A menu that places its popup so that it stays on the screen.
 */
public class JMenuPlus extends JMenu {

    /** Creates a new instance of JMenuPlus */
    public JMenuPlus(String label) {
        super(label);
    }

    /**
     * Shows or hides the popup menu at the computed origin.
     */
    public void setPopupMenuVisible(boolean b) {
        // Acts only on a change of state, and shows the popup only while the menu itself is
        // showing, since the origin needs its screen location.
        if (b != isPopupMenuVisible()) {
            if (b && isShowing()) {
                Point origin = getPopupMenuOrigin();
                getPopupMenu().show(this, origin.x, origin.y);
            } else {
                getPopupMenu().setVisible(false);
            }
        }
    }

    /**
     * Computes the popup origin relative to this menu, flipping it when the
     * popup would extend past the screen edge.
     */
    protected Point getPopupMenuOrigin() {
        int x = 0;
        int y = 0;
        JPopupMenu popupMenu = getPopupMenu();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension menuSize = getSize();
        Dimension popupSize = popupMenu.getSize();

        // A popup not yet shown has zero size, so its preferred size is used instead.
        if (popupSize.width == 0) {
            popupSize = popupMenu.getPreferredSize();
        }

        Point position = getLocationOnScreen();
        // A submenu opens to the right of its item, or to the left when that would cross the
        // screen edge. For example, with the item at x 900, an item width of 100 and a popup width
        // of 150 on a 1024-wide screen, the total of 1150 is too wide, so x becomes -150.
        if (getParent() instanceof JPopupMenu) {
            if (position.x + menuSize.width + popupSize.width < screenSize.width) {
                x = menuSize.width;
            } else {
                x = -popupSize.width;
            }

            if (position.y + popupSize.height < screenSize.height) {
                y = 0;
            } else {
                y = menuSize.height - popupSize.height;
            }
        } else {
            // A top-level menu opens below itself, aligned to its left edge, and moves above or
            // aligns right when it would leave the screen.
            if (position.x + popupSize.width < screenSize.width) {
                x = 0;
            } else {
                x = menuSize.width - popupSize.width;
            }
            if (position.y + menuSize.height + popupSize.height < screenSize.height) {
                y = menuSize.height;
            } else {
                y = -popupSize.height;
            }
        }
        return new Point(x, y);
    }

    public void showPopupAt(Component invoker, int x, int y) {
        int menuX = 0;
        int menuY = 0;
        JPopupMenu popupMenu = getPopupMenu();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension menuSize = getSize();
        Dimension popupSize = popupMenu.getSize();

        if (popupSize.width == 0) {
            popupSize = popupMenu.getPreferredSize();
        }
        Point position = new Point(x, y);
        // The point is converted to screen coordinates only for the edge tests. The popup is still
        // shown relative to the invoker, shifted left or up by its own size when needed.
        SwingUtilities.convertPointToScreen(position, invoker);
        if (position.x + popupSize.width < screenSize.width) {
            menuX = x;
        } else {
            menuX = x - popupSize.width;
        }
        if (position.y + menuSize.height + popupSize.height < screenSize.height) {
            menuY = y;
        } else {
            menuY = y - popupSize.height;
        }
        popupMenu.show(invoker, menuX, menuY);
    }
}
