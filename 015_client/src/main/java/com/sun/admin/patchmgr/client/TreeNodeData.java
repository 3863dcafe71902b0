package com.sun.admin.patchmgr.client;

/**
 * The payload of a node of the navigation tree: its name, the content that shows it and the
 * name of its help page (the object it stands for, none for the tool's node, is not kept).
 */
public class TreeNodeData {

    private String name;
    private Content content;
    private String helpName;

    public TreeNodeData(String name, Content content, Object data, String helpName) {
	this.name = name;
	this.content = content;
	this.helpName = helpName;
    }

    public String getName() {
	return name;
    }

    public Content getContent() {
	return content;
    }

    public String getHelpName() {
	return helpName;
    }
}
