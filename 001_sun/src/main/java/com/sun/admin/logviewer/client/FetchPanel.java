/*
 * Builds a panel holding one wrapped message that reports the log client's row count between the
 * resource strings fetch_msg1 and fetch_msg2.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.logviewer.common.LogVResourceStrings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
* This is the Fetch panel. It displays a message
* with the number of rows of the log client.
*/
class FetchPanel extends JPanel {
    
    public FetchPanel() {
        createGui();
    }
    
    FetchPanel fetchPanel = this;
    
    private void createGui() {
        
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        setLayout(gridbag);
        
        String fetchString1 = LogVResourceStrings.
            getString("fetch_msg1");
        String fetchString2 = LogVResourceStrings.
            getString("fetch_msg2");
        int fetch =50;
        // The count is read once, at construction, so the message does not follow later changes in
        // the client's row count.
        int fetchRows = LogVMainPanel.instance().getLogVClient().getRowCount();
        
        // The parts are joined with single spaces: with 120 rows the text is fetch_msg1, a space,
        // 120, a space, then fetch_msg2.
        String fetchFlowString = fetchString1 +" "+ fetchRows + " "
            + fetchString2;
        
        FlowArea fetchFlowArea = new FlowArea(fetchFlowString, 35);
        fetchFlowArea.setSize(fetchFlowArea.getPreferredSize());
        
        Constraints.constrain(fetchPanel, fetchFlowArea, 1, 0, 2, 1,
            0, GridBagConstraints.WEST, 0.0, 0.0, 10, 10, 0, 5);
    }
}
