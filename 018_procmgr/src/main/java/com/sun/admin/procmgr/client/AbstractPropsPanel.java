package com.sun.admin.procmgr.client;

import com.sun.admin.procmgr.common.ProcessException;

import javax.swing.JPanel;

/**
 * The Abstract Class of PropsPanel
 */
public abstract class AbstractPropsPanel extends JPanel {

    /**
     * The Method which HAS to be implemented by
     * the subclass and the subsequent AddPanel classes.
     *<p>
     * This is invoked to exchange the addPanel
     * or editPanel dialog data between the panel
     * widgets and its model
     */
    protected abstract void dialogDataExchange (Object obj)
     throws ProcessException;

    /**
     * The Method which HAS to be implemented by
     * the subclass and the subsequent AddPanel classes.
     *<p>
     * This is invoked to initialize the addPanel
     * or editPanel dialog data between the panel
     * widgets and its model
     */
    protected abstract void dialogDataInitialize (Object obj);

}
