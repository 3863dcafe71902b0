package com.sun.admin.serialmgr.client;

/**
 *
 * This class is needed when the Content panel changes.
 *
 */

public class SerialMgrTreeEvent {
    private ContentPanel contentPanel;

    public SerialMgrTreeEvent(ContentPanel contentPanel) {
	this.contentPanel = contentPanel;
    }

    public ContentPanel getContentPanel() {
	return contentPanel;
    }
}
