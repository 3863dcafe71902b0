package com.sun.admin.volmgr.client.util;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

/**
 * Listens to a window shown over a frame: the frame takes no input while
 * the window is shown.
 */
public class ModalComponentListener extends ComponentAdapter {

    private ModalWindowHelper helper;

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
    }

    public void componentHidden(ComponentEvent e) {
        helper.release();
    }
}
