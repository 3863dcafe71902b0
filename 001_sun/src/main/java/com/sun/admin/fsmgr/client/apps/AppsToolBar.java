package com.sun.admin.fsmgr.client.apps;

import javax.swing.JPanel;

/**
 * This class implements the toolbar for the filesystem manager main Applet
 */
public class AppsToolBar extends JPanel {
}
