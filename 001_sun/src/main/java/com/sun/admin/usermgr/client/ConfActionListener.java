package com.sun.admin.usermgr.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ConfActionListener implements ActionListener {

    
    /**
     *  Listener of actions performed by the buttons;
     *  we expect user will push "delete" and,
     *  hence, we need to take action.
     */
    
    public void actionPerformed(ActionEvent e) {
        // Every action deletes the current selections; the event itself is not inspected.
        AdminViews views = AdminViews.instance();
        views.deleteSelections();
    }
}
