/*
 * Passes the action command of a Find Next event to the shared FindObj as the search string, then
 * starts the search.
 */
package com.sun.admin.usermgr.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FindNextActionListener implements ActionListener
{
    public static final String FIND = "Find Next";

    public void actionPerformed (ActionEvent ae)
    {

        String actionCmd  = ae.getActionCommand();

	FindObj fo = FindObj.instance();
	fo.setSearchString(actionCmd);
	fo.doFind();
    }

}
