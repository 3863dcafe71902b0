/*
 * Supplies the content pane for the performance tool. It sets the inherited sort and column-width
 * preference keys and owns the PerfMgrMenuBar, which getMenuBar returns and which registers itself
 * as a listener on this content when it is built.
 */
package com.sun.admin.perfmgr.client;

import com.sun.admin.cis.common.ResourceStrings;

public class PerfMgrContent extends Content {

    private PerfMgrMenuBar pmMenuBar;
    public PerfMgrContent(VPerfMgr vg) {
	super(vg);
	
        sortPreferencesKey = "perfmgr.disablesorting";
	// The key follows the runtime class name, which here gives
	// "com.sun.admin.perfmgr.client.PerfMgrContent.colWidthPreferences".
	colWidthPreferencesKey = getClass().getName() + ".colWidthPreferences";
	pmMenuBar = new PerfMgrMenuBar(vg, this);
    }
    
    public void find(Object o) {
    }
    
    public String whatAmI() {
	return ResourceStrings.getString(bundle, "BEANNAME");
    }

    public void onDoubleClick() {
    }

    public String [][] getColumnHeaders() {
	return null;
    }

    public MainMenuBar getMenuBar() {
	return pmMenuBar;
    }

    public void refresh(boolean silent) {
    }

    public void clear(boolean updateDisplay, boolean clearData) {
    }

    public void updateInfoBar() {
    }

    public void updateDefaultColumns() {
    }

    protected void setUpdatePreferences(boolean state) {
    }

    protected void updatePreferences() {
    }
}
