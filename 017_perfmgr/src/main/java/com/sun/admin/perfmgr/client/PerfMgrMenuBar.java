/*
 * Adds the inherited action and help menus in that order and fixes the minimum size to the
 * preferred size. It then registers the inherited content listener with the given Content.
 */
package com.sun.admin.perfmgr.client;

import javax.swing.JMenu;

public class PerfMgrMenuBar extends MainMenuBar {

    private Content content;

    public PerfMgrMenuBar(VPerfMgr vg, Content content) {
	super(vg);
	this.content = content;
	add((JMenu) actionMenu);
	add((JMenu) helpMenu);
	setMinimumSize(getPreferredSize());
	content.addContentListener(contentListener);
    }
 
    protected void notifySelectionChange(int count) {
    }
}
