/*
 * Builds the confirmation panel shown before a log file is deleted. It holds three wrapped
 * messages from the resource strings sure_delete, delete_file and some_options, stacked one above
 * another with no icons or buttons. The content is fixed once the constructor has run createGui.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.logviewer.common.LogVResourceStrings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
* this is the delete panel which is displayed
* when the user chooses to delete a log file
*/

class DeletePanel extends JPanel {
    
    public DeletePanel() {
        createGui();
    }
    
    /**
     * The field initializer sets this before the constructor body runs, so it already refers to
     * this panel when createGui passes it to Constraints.constrain.
     */
    DeletePanel deletePanel = this;
    
    private void createGui() {
        
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        setLayout(gridbag);
        
        /* First flow area */
        
        FlowArea deleteMainFlow = new FlowArea(LogVResourceStrings.
            getString("sure_delete"), 35);
        deleteMainFlow.setSize(deleteMainFlow.getPreferredSize());
        
        // The first message passes 30 where the other two pass 10 as the first of the four
        // trailing numbers; this is the only difference among the three placements.
        Constraints.constrain(deletePanel, deleteMainFlow, 0, 0, 2, 1,
            0, GridBagConstraints.WEST, 0.0, 0.0, 30, 10, 0, 5);
        
        /* Second flow area */
        
        FlowArea deleteFileFlow = new FlowArea(LogVResourceStrings.
            getString("delete_file"), 35);
        deleteFileFlow.setSize(deleteMainFlow.getPreferredSize());
        
        Constraints.constrain(deletePanel, deleteFileFlow, 0, 1, 2, 1,
            0, GridBagConstraints.WEST, 0.0, 0.0, 10, 10, 0, 5);
        
        /* Third Flow area */
        
        FlowArea deleteOptFlow = new FlowArea(LogVResourceStrings.
            getString("some_options"), 35);
        deleteOptFlow.setSize(deleteMainFlow.getPreferredSize());
        
        Constraints.constrain(deletePanel, deleteOptFlow, 0, 2, 2, 1,
            0, GridBagConstraints.WEST, 0.0, 0.0, 10, 10, 0, 5);
    }
}
