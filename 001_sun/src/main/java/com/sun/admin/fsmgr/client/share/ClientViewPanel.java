/*
 * Hosts a single ClientTableView in a GridBagLayout panel. setView repopulates the view, lays the
 * panel out again, clears the selection and tells listeners that the view changed. Listener
 * registration is passed on to the table view.
 */
package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.fsmgr.client.VFsMgr;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class ClientViewPanel extends JPanel {

    private ClientTableView tableView;
    private ClientListView currentView;

    public ClientViewPanel(VFsMgr theApp) {
        super();
        setLayout(new GridBagLayout());
        
        tableView = new ClientTableView(theApp);
        // The panel takes its size from the table view before that view is added.
        setPreferredSize(tableView.getPreferredSize());
        setBackground(Color.white);
        setView(tableView);
    }

    public void showTableView() {
        // Clears the outgoing view's selection before switching views. The constructor's setView
        // ensures that currentView is never null here.
        currentView.clearSelection();
        setView(tableView);
    }
    
    public ClientListView getCurrentView() {
        return currentView;
    }

    public void repaintView() {
        setView(currentView);
    }
    
    /**
     * Runs in this order: remove the old child, populate the new view, add it at cell 0,0, and
     * validate. clearSelection then fires code 0, and fireViewChanged fires last.
     */
    private void setView(ClientListView theView) {
        removeAll();
        theView.populate();
        currentView = theView;
        Constraints.constrain(this, currentView,
                0, 0, // x, y
                1, 1, // w, h
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0, // xw, yw
                0, 0, 0, 0); // t, l, b, r
        invalidate();
        validate();
        repaint();
        currentView.clearSelection();
        currentView.fireViewChanged();
    }
    
    public void addListViewListener(ClientListViewListener l) {
        tableView.addListViewListener(l);
    }
    
    public void removeListViewListener(ClientListViewListener l) {
        tableView.removeListViewListener(l);
    }


}
