package com.sun.admin.hostmgr.client;

import javax.swing.JPanel;

/**
 * A tab of a properties dialog: moves values between its widgets and a
 * HostData or NetworkData (dialogDataExchange, dialogDataInitialize).
 */
public abstract class AbstractPropsPanel extends JPanel {
}
