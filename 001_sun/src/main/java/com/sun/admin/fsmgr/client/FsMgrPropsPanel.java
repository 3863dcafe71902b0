package com.sun.admin.fsmgr.client;

import java.awt.event.FocusListener;

import javax.swing.JPanel;

/**
 * Class designed to capture the attributes of FsMgrPropsPanel
 * that are common to all of the panels specific to the 
 * various modules. 
 */
public abstract class FsMgrPropsPanel  extends JPanel {
  
    protected FocusListener focusListener;

    protected FocusListener getFocusListener() {
	// Returns whatever a subclass stored; null until one is assigned.
	return focusListener;
    }

}
