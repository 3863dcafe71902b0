package com.sun.admin.sysinfo.client;

/**
 * Passed to ContentListener.itemPressed: the content and the number of items selected in it.
 */
public class ContentEvent {

    private Content source;
    private int count;

    public ContentEvent(Content source, int count) {
	this.source = source;
	this.count = count;
    }

    public Content getSource() {
	return source;
    }
}
