/*
 * A Swing tree node that adds three independent flags to the user object and children it inherits:
 * enabled, which starts true, and cyclic and conflict, which start false, each with its own getter
 * and setter.
 */
package com.sun.admin.cis.common;

import javax.swing.tree.DefaultMutableTreeNode;

public class DblTreeNode extends DefaultMutableTreeNode {
    
    /**
     * These fields are package-private, so code in this package can read or change them directly
     * without the setters.
     */
    boolean enabled = true;
    boolean cyclic = false;
    boolean conflict = false;
    
    public DblTreeNode() {
        super();
    }
    
    public DblTreeNode(Object object) {
        super(object);
    }
    
    public DblTreeNode(String name) {
        super(name);
    }

    public boolean isEnabled() {
	return enabled;
    }

    public void setEnabled(boolean enabled) {
	this.enabled = enabled;
    }

    public boolean isCyclic() {
	return cyclic;
    }

    public void setCyclic(boolean cyclic) {
	this.cyclic = cyclic;
    }
    
    public boolean isConflict() {
	return conflict;
    }
    
    public void setConflict(boolean conflict) {
	this.conflict = conflict;
    }
}
