/*
 * Holds the display name, Content and ProjectObj for one tree node; the name is fixed once built,
 * while the content and project can be replaced later through the setters.
 */
package com.sun.admin.projmgr.client;

import com.sun.admin.projmgr.common.ProjectObj;

// This is for holding the Content, Name, and ProjectObj
//    for each TreeNode.
//
public class TreeNodeData {
    private Content content;
    private String name;
    private ProjectObj projObj;

    /**
     * Any argument may be null, since nothing here checks them.
     */
    public TreeNodeData(String name, Content content, ProjectObj projObj) {
        this.name = name;
        this.content = content;
        this.projObj = projObj;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public ProjectObj getProjectObj() {
        return projObj;
    }

    public void setProjectObj(ProjectObj projObj) {
        this.projObj = projObj;
    }

    public String getName() {
        return name;
    }

}
