/*
 * Base for property panels: subclasses fill their fields from a source object and write edits back
 * to a target, which may throw SerialPortException.
 */
package com.sun.admin.serialmgr.client;

import com.sun.admin.serialmgr.common.SerialPortException;

import javax.swing.JPanel;

public abstract class AbstractPropsPanel extends JPanel {
    protected abstract void dialogDataExchange(Object target)
        throws SerialPortException;

    protected abstract void dialogDataInitialize(Object source);

    protected abstract String getHelpName();
}
