package com.sun.admin.volmgr.client.util;

import javax.swing.JFrame;

/**
 * Keeps a frame from taking input while a window over it is open, as a
 * modal dialog would.
 */
public class ModalWindowHelper {

    private JFrame frame;
    private int blocks = 0;

    public ModalWindowHelper(JFrame frame) {
        this.frame = frame;
    }

    /**
     * Stops input to the frame; calls nest with release.
     */
    public synchronized void block() {
        if (frame != null && blocks++ == 0)
            frame.setEnabled(false);
    }

    /**
     * Lets the frame take input again once each block is released.
     */
    public synchronized void release() {
        if (frame != null && blocks > 0 && --blocks == 0) {
            frame.setEnabled(true);
            frame.toFront();
        }
    }
}
