package com.sun.admin.volmgr.client.util;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Helpers for windows and components of the tool.
 */
public class GUIUtil {

    private GUIUtil() {}

    /**
     * The console window the tool shows in.
     */
    public static JFrame getAppFrame() {
        return Util.getApp().getFrame();
    }

    /**
     * The frame a component is in, or the console window if it is in none.
     */
    public static JFrame getParentJFrame(Component c) {
        JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, c);

        return (frame != null) ? frame : getAppFrame();
    }

    /**
     * Asks a yes or no question; true for yes.
     */
    public static boolean getConfirmation(Component parent, String title,
                                          String message) {
        return JOptionPane.showConfirmDialog(parent, message, title,
            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) ==
            JOptionPane.YES_OPTION;
    }

    /**
     * The component and all components inside it.
     */
    public static Component[] getDescendentComponents(Component c) {
        Vector v = new Vector();

        addDescendents(c, v);
        return (Component[]) v.toArray(new Component[v.size()]);
    }

    private static void addDescendents(Component c, Vector v) {
        v.addElement(c);
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++)
                addDescendents(children[i], v);
        }
    }

    /**
     * Shows the tool busy.
     */
    public static void waitOn() {
        Util.getApp().setWaitCursor();
    }

    public static void waitOff() {
        Util.getApp().clearWaitCursor();
    }
}
