package com.sun.admin.hostmgr.client;

/**
 * An instance of this class is an event that is sent to implementations of HostMgrTreeListener
 */
public class HostMgrTreeEvent {

    /**
     * The panel listeners react to; it is set once, in the constructor.
     */
    private ContentPanel contentPanel;

    /**
     * create a HostMgrTreeEvent out of a ContentPanel
     */
    public HostMgrTreeEvent(ContentPanel contentPanel) {

        this.contentPanel = contentPanel;
    }

    /**
     * Return the ContentPanel that is involved in the event
     * @returns contentPanel
     */
    public ContentPanel getContentPanel() {
        return contentPanel;
    }
}
