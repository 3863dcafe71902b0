/*
 * A lazily created status bar that shows one left-aligned label inside a one-pixel black border;
 * addToStatusPanel swaps in a new label for each message.
 */
package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminCommonTools;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MainStatusPanel extends JPanel {

    protected JLabel infoLabel = new JLabel("Status");

    void addToStatusPanel(String infoString, int msgLevel) {
	try {
	    // replace the current label with the new status text
	    removeAll();
	    // A null infoString throws here and lands in the catch below, leaving the panel empty; an
	    // empty string becomes a single space, so the label still has text to size by.
	    if (infoString.length() != 0) {
		infoLabel = new JLabel(infoString);
	    } else {
		infoLabel = new JLabel(" ");
	    }
	    GridBagConstraints gbc = new GridBagConstraints();
	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.weightx = 1.0;
	    add(infoLabel, gbc, -1);
	    
	    // The child has changed after the panel may already be on screen, so the layout is redone
	    // and the panel repainted.
	    invalidate();
	    validate();
	    repaint();
	} catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("Status string error");
	    e.printStackTrace();
	}

    }
    /**
     * Creates the panel on the first call and returns that same panel on every later call.
     */
    public static MainStatusPanel instance() {            
	if (mainStatusPanel == null) {
	    mainStatusPanel = new MainStatusPanel();
	}
	return mainStatusPanel;
    }
    private MainStatusPanel() {
	setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 1));
	setLayout(new GridBagLayout());
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.WEST;
	gbc.weightx = 1.0;
	add(infoLabel, gbc, -1);
    }	
    private static MainStatusPanel mainStatusPanel;
}
