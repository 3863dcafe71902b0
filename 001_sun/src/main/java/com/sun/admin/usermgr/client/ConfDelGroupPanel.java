/*
 * Builds a fixed confirmation panel for deleting a group, using five localized texts in a
 * GridBagLayout. Two full-width text rows come first, then three rows in which a borderless
 * warning-icon button in column 0 sits beside text in column 1. The fa and j1 locals are reused
 * for each row. That reuse works because every component is added before the variable gets a new
 * object.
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
 * group deletion
 */

class ConfDelGroupPanel extends JPanel { 

    public ConfDelGroupPanel() {

        // build the gui
        createGui();
    }

    /**
     * Set before the constructor body runs, because instance initializers run first, so createGui
     * can pass it as the container.
     */
    ConfDelGroupPanel confDelGroupPanel = this;

    private void createGui() { 

        GridBagLayout gridbagLayout = new GridBagLayout(); 
        GridBagConstraints gridbagConstraints = new GridBagConstraints();

        setLayout(gridbagLayout);

        // The two heading texts use 35 as their FlowArea argument, while the bulleted texts beside
        // the icons use 30.
        FlowArea fa = new FlowArea(UMgrResourceStrings.getString("sure_delete_group"), 35);
        Dimension d2 = fa.getPreferredSize();
        fa.setSize(d2.width, d2.height);
        Constraints.constrain(confDelGroupPanel, fa, 0, 0, 2, 1, 0,
                              GridBagConstraints.WEST, 0.0D, 0.0D, 0, 10, 0, 5);
        // The earlier FlowArea is already in the panel, so replacing the reference does not remove
        // it.
        fa = new FlowArea(UMgrResourceStrings.getString("deleting_group"), 35);
        d2 = fa.getPreferredSize();
        fa.setSize(d2.width, d2.height);
        Constraints.constrain(confDelGroupPanel, fa, 0, 1, 2, 1, 0,
                              GridBagConstraints.WEST, 0.0D, 0.0D, 0, 10, 0, 5);

        // A margin of zero and an unpainted border make the button show only its icon, as a
        // bullet.
        JButton j1 = new JButton(AdminMainPanel.sharedInstance().createImageIcon(
			"warning_bullet_icon.gif", "warningBullet"));
        j1.setMargin(new Insets(0, 0, 0, 0));
        j1.setBorderPainted(false);
        // Only this first bullet row and its text carry the 10 in the leading inset position,
        // which separates the bullet block from the headings above it.
        Constraints.constrain(confDelGroupPanel, j1, 0, 2, 1, 1, 0,
                                GridBagConstraints.NORTHWEST,
                                0.0D, 0.0D, 10, 13, 0, 5);

        fa = new FlowArea(UMgrResourceStrings.getString("removes_entry_group"), 30);
        d2 = fa.getPreferredSize();
        fa.setSize(d2.width, d2.height);
        Constraints.constrain(confDelGroupPanel, fa, 1, 2, 1, 1, 0,
                                GridBagConstraints.NORTHWEST,
                                0.0D, 0.0D, 10, 0, 0, 5);
        // Each bullet row needs its own button instance, since one Swing component cannot sit in
        // two places in the same container.
        j1 = new JButton(AdminMainPanel.sharedInstance().createImageIcon(
			"warning_bullet_icon.gif", "warningBullet"));
        j1.setMargin(new Insets(0, 0, 0, 0));
        j1.setBorderPainted(false);
        Constraints.constrain(confDelGroupPanel, j1, 0, 3, 1, 1, 0,
                                GridBagConstraints.NORTHWEST,
                                0.0D, 0.0D, 0, 13, 0, 5);

        fa = new FlowArea(UMgrResourceStrings.getString("changes_to_other"), 30);
        d2 = fa.getPreferredSize();
        fa.setSize(d2.width, d2.height);
        Constraints.constrain(confDelGroupPanel, fa, 1, 3, 1, 1, 0,
                                GridBagConstraints.NORTHWEST,
                                0.0D, 0.0D, 0, 0, 0, 5);
        // The third bullet and its text fill row 4, following rows 2 and 3. Adding a bullet means
        // adding a new icon-and-text pair at the next row index.
        j1 = new JButton(AdminMainPanel.sharedInstance().createImageIcon(
			"warning_bullet_icon.gif", "warningBullet"));
        j1.setMargin(new Insets(0, 0, 0, 0));
        j1.setBorderPainted(false);
        Constraints.constrain(confDelGroupPanel, j1, 0, 4, 1, 1, 0,
                                GridBagConstraints.NORTHWEST,
                                0.0D, 0.0D, 0, 13, 0, 5);

        fa = new FlowArea(UMgrResourceStrings.getString("doesnt_delete_users"), 30);
        d2 = fa.getPreferredSize();
        fa.setSize(d2.width, d2.height);
        Constraints.constrain(confDelGroupPanel, fa, 1, 4, 1, 1, 0,
                                GridBagConstraints.NORTHWEST,
                                0.0D, 0.0D, 0, 0, 0, 5);
    }
}
