package com.sun.admin.usermgr.client;

/**
 * The payload of a node of the tool's navigation tree: the name of the
 * container and the Content showing its list (none for the root).
 */
public class AppData {
    private String name;
    private Content content;

    public AppData(String name, Content content) {
	this.name = name;
	this.content = content;
    }

    public Content getContent() {
	return content;
    }

    public String toString() {
	return name;
    }
}
