/*
 * Abstract panel whose subclasses set the focus listener that callers read through
 * getFocusListener.
 */
package com.sun.admin.usermgr.client;

import java.awt.event.FocusListener;

import javax.swing.JPanel;

public abstract class UMgrPropsPanel extends JPanel {

    public FocusListener getFocusListener() {
        return focusListener;
    }

    protected FocusListener focusListener;
}
