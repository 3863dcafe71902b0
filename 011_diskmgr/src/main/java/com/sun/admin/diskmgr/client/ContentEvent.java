package com.sun.admin.diskmgr.client;

/**
 * Event from Content: the content pressed and the click count (0 when
 * the selection was cleared, 2 for a double click, else the number of
 * selected items).
 */
public class ContentEvent {

    private Content source;
    private int clickCount;

    public ContentEvent(Content source, int clickCount) {
	this.source = source;
	this.clickCount = clickCount;
    }

    public int getClickCount() {
	return clickCount;
    }

    public Content getSource() {
	return source;
    }
}
