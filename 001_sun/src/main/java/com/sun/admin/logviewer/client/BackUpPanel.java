/*
 * Builds a fixed confirmation panel for backing up a log file: three wrapped messages from the
 * resource strings sure_backup, backup_file and max_no, with the last two each preceded by a
 * warning-bullet icon shown on a borderless button. The constructor sets all the content once
 * through createGui. Nothing is read from the log client, so the panel does not change after it is
 * built.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.logviewer.common.LogVResourceStrings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

class BackUpPanel extends JPanel {
    
    public BackUpPanel() {
        createGui();
    }
    
    /**
     * This initializer runs before the constructor body, so backUpPanel already refers to this
     * panel when the constructor calls createGui.
     */
    BackUpPanel backUpPanel = this;
    
    private void createGui() {
        
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        setLayout(gridbag);
        
        FlowArea backupMainFlow = new FlowArea(LogVResourceStrings.
            getString("sure_backup"), 35);
        backupMainFlow.setSize(backupMainFlow.getPreferredSize());
        
        Constraints.constrain(backUpPanel, backupMainFlow, 1, 0, 2, 1,
            0, GridBagConstraints.WEST, 0.0, 0.0, 10, 10, 0, 5);
        
        /*
         * get icon image
         */

        Icon pbIcon = LogVMainPanel.instance().loadImageIcon("warning_bullet_icon.gif", "warningBullet");
        // No listener is attached, and zero margins with no painted border leave only the icon
        // visible, so the button serves as a bullet mark.
        JButton bullet1 = new JButton(pbIcon);
        bullet1.setMargin(new Insets(0,0,0,0));
        bullet1.setBorderPainted(false);
        
        Constraints.constrain(backUpPanel, bullet1 , 0, 1, 1, 1,
            0, GridBagConstraints.NORTHWEST, 0.0, 0.0, 10, 13, 0, 5);
        
        FlowArea backupFile = new FlowArea(LogVResourceStrings.
            getString("backup_file"), 35);
        backupFile.setSize(backupFile.getPreferredSize());
        
        Constraints.constrain(backUpPanel, backupFile, 1, 1, 2, 1,
            0, GridBagConstraints.WEST, 0.0, 0.0, 10, 10, 0, 5);
        
        Icon pbIcon1 = LogVMainPanel.instance().loadImageIcon("warning_bullet_icon.gif", "warningBullet");
        JButton bullet2 = new JButton(pbIcon1);
        bullet2.setMargin(new Insets(0,0,0,0));
        bullet2.setBorderPainted(false);
        
        Constraints.constrain(backUpPanel, bullet2 , 0, 2, 1, 1,
            0, GridBagConstraints.NORTHWEST, 0.0, 0.0, 10, 13, 0, 5);
        
        FlowArea maxNo = new FlowArea(LogVResourceStrings.
            getString("max_no"), 35);
        maxNo.setSize(maxNo.getPreferredSize());
        
        // This placement differs from the backup_file one only in passing 10 instead of 0 as the
        // third of the four trailing numbers.
        Constraints.constrain(backUpPanel, maxNo, 1, 2, 2, 1,
            0, GridBagConstraints.WEST, 0.0, 0.0, 10, 10, 10, 5);
    }
}
