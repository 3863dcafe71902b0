package com.sun.admin.procmgr.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * A KeyListener for the Enter key hit on the rate input value. Forwards
 * the key press to the rate listener as an action.
 */
final class RateKeyListener implements KeyListener {

    private final ActionListener rateListener;

    RateKeyListener(ActionListener rl) {
        rateListener = rl;
    }

    /**
     * Only Enter is forwarded, on key press. The new event keeps the key event's source and id, so
     * the rate listener sees a key-press id and a null action command, not ACTION_PERFORMED.
     */
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                ActionEvent enterAction = new ActionEvent(event.getSource(), event.getID(), null);
                rateListener.actionPerformed(enterAction);
        }
    }

    public void keyReleased(KeyEvent event) {
        //ignore
    }

    public void keyTyped(KeyEvent event) {
        // ignore
    }
}
