package com.sun.admin.patchmgr.client;

import javax.swing.JPanel;

/**
 * A tab of the patch properties dialog, with the help page of the tab as a whole.
 */
public abstract class AbstractPropsPanel extends JPanel {

    public abstract String getHelpName();
}
