package com.sun.admin.fsmgr.client;

import javax.swing.JPanel;

/**
 * Abstract base class for the <code>FsMgrPanel</code> panels.
 */
public  abstract class FsMgrPanel extends JPanel {


    /**
     * The <code>update</code>method is supposed to be called 
     * to update the panel with the current data.
     */
    protected abstract void update();

}
