package com.sun.admin.patchmgr.client;

/**
 * The payload of a node of the navigation tree: its name, the content that shows it, the
 * object it stands for (none for the tool's node) and the name of its help page.
 */
public class TreeNodeData {

    private String name;
    private Content content;
    private Object data;
    private String helpName;

    public TreeNodeData(String name, Content content, Object data, String helpName) {
	this.name = name;
	this.content = content;
	this.data = data;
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
