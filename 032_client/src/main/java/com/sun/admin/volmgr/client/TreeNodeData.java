package com.sun.admin.volmgr.client;

/**
 * Payload of a navigation node of the tool: its name and the content
 * shown when it is selected.
 */
public class TreeNodeData {

    private String name;
    private Content content;

    public TreeNodeData(String nodeName, Content pContent) {
        name = nodeName;
        content = pContent;
    }

    public Content getContent() {
        return content;
    }

    public String toString() {
        return name;
    }
}
