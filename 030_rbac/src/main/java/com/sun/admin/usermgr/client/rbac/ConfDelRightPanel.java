/*
 * Builds the panel of two wrapped messages shown when rights are about to be deleted. Both strings
 * come from the tool's resource bundle and are stacked in a one-column grid, each anchored to the
 * west.
 */
package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.client.VUserMgr;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * The text of the confirmation asked before rights are deleted.
 */
class ConfDelRightPanel extends JPanel {

    public ConfDelRightPanel(VUserMgr theApp) {
	ResourceBundle bundle = theApp.getResourceBundle();
	setLayout(new GridBagLayout());

	// Each FlowArea is given the width argument 35 and is sized to its preferred size before it is
	// placed.
	FlowArea fa = new FlowArea(ResourceStrings.getString(bundle,
	    "sure_delete_right"), 35);
	Dimension d = fa.getPreferredSize();
	fa.setSize(d.width, d.height);
	Constraints.constrain(this, fa, 0, 0, 1, 1, GridBagConstraints.NONE,
	    GridBagConstraints.WEST, 0.0, 0.0, 0, 10, 0, 5);

	fa = new FlowArea(ResourceStrings.getString(bundle,
	    "deleting_right"), 35);
	d = fa.getPreferredSize();
	fa.setSize(d.width, d.height);
	// This message goes in row 1, below the first. Its placement differs from the first only in
	// the row and in the first spacing value, which is 10 instead of 0.
	Constraints.constrain(this, fa, 0, 1, 1, 1, GridBagConstraints.NONE,
	    GridBagConstraints.WEST, 0.0, 0.0, 10, 10, 0, 5);
    }
}
