package com.sun.admin.fsmgr.client;

import com.sun.admin.cis.common.ListProperties;

/*
 * AppContent.java
 *
 * This defines a common behavior for all the top level content classes
 * (NetworkContent, ServerContent, AppContent).
 *
 * Description:
 *   AppContent is used for the top level instances of the GUI, which are
 *   NetworkContent, ServerContent, AppContent.
 *   This class defines the abstract methods inherited from Content when not
 *   an abstract class itself.
 *
 */

public class AppContent extends Content {

    public AppContent(VFsMgr theApp) {
        super(theApp);

        // The key is built from the runtime class, so each subclass gets its own, e.g.
        // "com.sun.admin.fsmgr.client.AppContent.sortPreferences".
        sortPreferencesKey = new StringBuffer(this.getClass().getName()).append(".sortPreferences").toString();
    }

    public void clear(boolean clearOrRestore) {
    }

    /**
     * No column headers for the basic frame content
     *
     */
    protected String[][] getColumnHeaders() {
        // Returning null means this content has no columns to show.
        return null;
    }

    public ListProperties getListProperties() {
	    return listProperties;
    }

    public Object getSelectedEntry() {
        return null;
    }

    public void onDoubleClick() {
    }

    /**
     * Refreshes this content window
     */
    public void refresh() {
    }

    public void setListProperties(ListProperties objectList) {
	    listProperties = objectList;
    }

    public void updateInfoBar() {
    }

    public void viewProperties() {
    }


	/*
	* @return type of Item as string for popup menu
	*/
	public String whatAmI() {
		// "app" tells the popup menu that this is top level content.
		return "app";
	}

}
