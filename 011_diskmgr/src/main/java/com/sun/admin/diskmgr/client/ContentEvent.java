package com.sun.admin.diskmgr.client;

/**
 * Event from Content: the content pressed (the click count it is made
 * with is read by no listener).
 */
public class ContentEvent {

    private Content source;

    public ContentEvent(Content source, int clickCount) {
	this.source = source;
    }

    public Content getSource() {
	return source;
    }
}
