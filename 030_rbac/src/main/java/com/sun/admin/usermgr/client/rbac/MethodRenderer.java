package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.cis.common.DblTreeNode;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows an authorization by its description, or by its name while the
 * authorizations tab is set to names; entries that cannot be granted are
 * greyed.
 */
public class MethodRenderer extends DefaultTreeCellRenderer {

    private RightAuthProps props;

    public MethodRenderer(RightAuthProps props) {
	this.props = props;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
	boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
	super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
	    row, hasFocus);
	Object obj = ((DefaultMutableTreeNode) value).getUserObject();
	if (obj instanceof AuthTreeNode) {
	    AuthTreeNode atn = (AuthTreeNode) obj;
	    String desc = atn.getAuthModel().getDesc();
	    if (props.getViewNames() || desc == null || desc.length() == 0) {
		setText(atn.getAuthModel().getName());
	    } else {
		setText(desc);
	    }
	    if (value instanceof DblTreeNode) {
		setEnabled(((DblTreeNode) value).isEnabled());
	    }
	}
	return this;
    }
}
