/*
 * Builds a fixed confirmation panel for deleting an email alias, using four localized texts in a
 * GridBagLayout. Two text rows sit at the top, followed by two rows that each pair a warning-icon
 * button in column 0 with text in column 1. The panel builds its contents once, in the
 * constructor, and has no behaviour.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This class implements the panel containing information relating to
 * email alias deletion
 */

class ConfDelEmailPanel extends JPanel { 

    public ConfDelEmailPanel() {

        // build the gui
        createGui();
    }

    /**
     * Instance initializers run before the constructor body, so this self-reference is already set
     * when createGui uses it.
     */
    ConfDelEmailPanel confDelEmailPanel = this;

    private void createGui() { 

        GridBagLayout gridbagLayout = new GridBagLayout(); 
        GridBagConstraints gridbagConstraints = new GridBagConstraints();

        setLayout(gridbagLayout);

        // Each FlowArea is sized to its preferred size before it is added, so the layout starts
        // from the wrapped text size.
        FlowArea fa1 = new FlowArea(UMgrResourceStrings.getString("sure_delete_email"), 35);
        Dimension d2 = fa1.getPreferredSize();
        fa1.setSize(d2.width, d2.height);
        Constraints.constrain(confDelEmailPanel, fa1, 0, 0, 2, 1, 0,
            GridBagConstraints.WEST, 0.0D, 0.0D, 0, 10, 0, 5);

        FlowArea fa2 = new FlowArea(UMgrResourceStrings.getString("deleting_email"), 35);
        d2 = fa2.getPreferredSize();
        fa2.setSize(d2.width, d2.height);
        Constraints.constrain(confDelEmailPanel, fa2, 0, 1, 2, 1, 0,
            GridBagConstraints.WEST, 0.0D, 0.0D, 0, 10, 0, 5);
        // The button serves only as a bullet image: zero margin and no painted border keep just
        // the icon visible.
        JButton j1 =
            new JButton(AdminMainPanel.sharedInstance().createImageIcon("warning_bullet_icon.gif", "warningBullet"));
            j1.setMargin(new Insets(0, 0, 0, 0));
            j1.setBorderPainted(false);
            // This first bullet row carries a 10 in the same inset position as its text, which
            // puts a gap between the bullets and the two heading rows.
            Constraints.constrain(confDelEmailPanel, j1, 0, 2, 1, 1, 0,
            GridBagConstraints.NORTHWEST, 0.0D, 0.0D, 10, 13, 0, 5);

        FlowArea fa3 = new FlowArea(UMgrResourceStrings.getString("remove_entry_email"), 30);
        d2 = fa3.getPreferredSize();
        fa3.setSize(d2.width, d2.height);
        Constraints.constrain(confDelEmailPanel, fa3, 1, 2, 1, 1, 0,
            GridBagConstraints.NORTHWEST, 0.0D, 0.0D, 10, 0, 0, 5);
        // Reassigning j1 builds a new button, and the first button stays in the panel because it
        // was already added.
        j1 =
            new JButton(AdminMainPanel.sharedInstance().createImageIcon("warning_bullet_icon.gif", "warningBullet"));
        j1.setMargin(new Insets(0, 0, 0, 0));
        j1.setBorderPainted(false);
        Constraints.constrain(confDelEmailPanel, j1, 0, 3, 1, 1, 0,
            GridBagConstraints.NORTHWEST, 0.0D, 0.0D, 0, 13, 0, 5);

        FlowArea fa4 = new FlowArea(UMgrResourceStrings.getString("doesnt_delete_users_alias"), 30);
        d2 = fa4.getPreferredSize();
        fa4.setSize(d2.width, d2.height);
        Constraints.constrain(confDelEmailPanel, fa4, 1, 3, 1, 1, 0,
            GridBagConstraints.NORTHWEST, 0.0D, 0.0D, 0, 0, 0, 5);
    }
}
