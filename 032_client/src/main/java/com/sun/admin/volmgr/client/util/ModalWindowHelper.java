package com.sun.admin.volmgr.client.util;

import javax.swing.JFrame;

/**
 * Keeps a frame from taking input while a window over it is open, as a
 * modal dialog would.
 */
public class ModalWindowHelper {

    private JFrame frame;
    private boolean blocked = false;

    public ModalWindowHelper(JFrame frame) {
        this.frame = frame;
    }

    /**
     * Stops input to the frame (again blocking changes nothing).
     */
    public synchronized void block() {
        if (frame != null && !blocked) {
            blocked = true;
            frame.setEnabled(false);
        }
    }

    /**
     * Lets the frame take input again.
     */
    public synchronized void release() {
        if (frame != null && blocked) {
            blocked = false;
            frame.setEnabled(true);
            frame.toFront();
        }
    }
}
