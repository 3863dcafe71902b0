package com.sun.admin.patchmgr.client;

/**
 * Passed to ContentListener.itemPressed: the content (no listener reads the count of selected
 * items it is made with).
 */
public class ContentEvent {

    private Content source;

    public ContentEvent(Content source, int count) {
	this.source = source;
    }

    public Content getSource() {
	return source;
    }
}
