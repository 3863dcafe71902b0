package com.sun.admin.volmgr.client.util;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Listens to a window shown over a frame: the frame takes no input while
 * the window is shown, until it is hidden or closed (a window disposed
 * at once tells only that it closed).
 */
public class ModalComponentListener extends ComponentAdapter {

    private ModalWindowHelper helper;
    private boolean watching = false;

    /**
     * @param frame the frame kept from input, which the helper holds.
     */
    public ModalComponentListener(JFrame frame, ModalWindowHelper helper) {
        this.helper = helper;
    }

    /**
     * Blocks the frame; the event may be null for a window already shown.
     */
    public void componentShown(ComponentEvent e) {
        helper.block();
        if (e != null && e.getComponent() instanceof Window && !watching) {
            watching = true;
            ((Window) e.getComponent()).addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent we) {
                    helper.release();
                }
            });
        }
    }

    public void componentHidden(ComponentEvent e) {
        helper.release();
    }
}
