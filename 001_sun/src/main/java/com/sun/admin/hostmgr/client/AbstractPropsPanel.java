package com.sun.admin.hostmgr.client;

import com.sun.admin.hostmgr.common.HostException;

import javax.swing.JPanel;

/**
 * A tab of a properties dialog: moves values between its widgets and a
 * HostData or NetworkData.
 */
public abstract class AbstractPropsPanel extends JPanel {

    /**
     * Checks the widgets' values and writes them into the data object; a
     * value that is not valid gets the focus and is reported by the
     * HostException.
     */
    public abstract void dialogDataExchange(Object dataObject)
	throws HostException;

    /**
     * Fills the widgets from the data object.
     */
    public abstract void dialogDataInitialize(Object dataObject);
}
