/*
 * Base for Project Manager property panels. Subclasses copy their fields into a ProjectObj, report
 * whether the input is well formed, and name their help page.
 */
package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.projmgr.common.ProjectObj;

import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class ProjMgrPropsPanel extends JPanel {
    protected ActionString actionString;
    protected FocusListener focusListener = null;
    public FocusListener getFocusListener() {
	return focusListener;
    }

    /**
     * Label text and mnemonic both come from one resource key.
     */
    public void setUpLabel(ResourceBundle b, JLabel l, String s) {
	actionString = new ActionString(b, s);
	l.setText(actionString.getString());
	l.setDisplayedMnemonic(actionString.getMnemonic());
    }

    public abstract ProjectObj updateProps(ProjectObj p); 

    public abstract boolean isSyntaxOK();

    /**
     * Does nothing by default; subclasses may override it to pick their starting focus.
     */
    public void setDefaultFocus() {

    }
    protected abstract String getHelpName();
}
