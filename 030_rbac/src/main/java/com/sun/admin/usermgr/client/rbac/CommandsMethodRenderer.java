package com.sun.admin.usermgr.client.rbac;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows the commands tab's folders by path and commands by name, with a
 * tool tip of their description.
 */
public class CommandsMethodRenderer extends DefaultTreeCellRenderer {

    public CommandsMethodRenderer(RightCmdProps props) {
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
	boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
	super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
	    row, hasFocus);
	Object obj = ((DefaultMutableTreeNode) value).getUserObject();
	if (obj instanceof CommandDef) {
	    setToolTipText(((CommandDef) obj).description);
	} else if (obj instanceof Pathname) {
	    setToolTipText(((Pathname) obj).description);
	}
	return this;
    }
}
