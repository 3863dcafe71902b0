/*
 * Builds the general-preferences tab, which holds only the refresh-rate control: a label above an
 * UpdatePanel that starts at the toolbar's current update rate. dialogDataInitialize takes a bare
 * Integer, while dialogDataExchange inserts the panel's rate as an Integer at position 0 of an
 * ArrayList, so the two methods expect different data shapes. The text field and both arrow
 * buttons share one help key.
 */
package com.sun.admin.perfmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.perfmgr.common.PerfMgrException;
import com.sun.management.viper.util.ResourceManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;

public class PerfMgrGenPrefsPanel extends AbstractPropsPanel {

    public static final int HELP_CACHE_SIZE = 4;
    private UpdatePanel updatePanel;

    public PerfMgrGenPrefsPanel(VPerfMgr vg,
		      Vector help_contexts,
		      GenInfoPanel infoPanel) {
        ResourceBundle bundle = vg.getResourceBundle();

	setLayout(new GridBagLayout());

	ActionString prefsActionString = new ActionString(bundle,
			"GenPrefUpdateLabel");
	JLabel label = new JLabel(prefsActionString.getString());
	label.setFont(ResourceManager.labelFont);
	label.setForeground(ResourceManager.labelColor);
	Constraints.constrain(this, label,
	    0, GridBagConstraints.RELATIVE, 1, 1,  
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 20, 5, 10, 5);

	updatePanel = new UpdatePanel(vg);
        // Starts from the rate the toolbar is using, before dialogDataInitialize may replace it.
        updatePanel.setUpdateRate(vg.getToolBar().getUpdateRate());
	Constraints.constrain(this, updatePanel, 
	    0, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.NONE,
	    GridBagConstraints.WEST, 0.0, 0.0, 0, 17, 10, 5);

	Constraints.constrain(this, 
	    new Box.Filler(new Dimension(10, 10), new Dimension(10, 10),
	    new Dimension(10, 10)),
	    0, GridBagConstraints.RELATIVE, 1, 0, 3, GridBagConstraints.WEST, 0.0, 1.0,
	    GridBagConstraints.NONE, 0, 0, 0);

	updatePanel.getTextField().addFocusListener(new
	    PerfMgrHelpListener(vg, help_contexts, infoPanel, "ctx_dlg_preferences_refreshrate"));
        updatePanel.getUpButton().addFocusListener(new
	    PerfMgrHelpListener(vg, help_contexts, infoPanel, "ctx_dlg_preferences_refreshrate"));
	updatePanel.getDownButton().addFocusListener(new
	    PerfMgrHelpListener(vg, help_contexts, infoPanel, "ctx_dlg_preferences_refreshrate"));
	updatePanel.getTextField().requestFocus();
    }

    public void dialogDataExchange(Object data) throws PerfMgrException {

	ArrayList properties = (ArrayList) data;
	// The rate is boxed because the list holds objects. Inserting at position 0 pushes any
	// existing elements back.
	Integer tmpInteger = new Integer(updatePanel.getUpdateRate());
	properties.add(0, tmpInteger);
    }

    public void dialogDataInitialize(Object data) {

	// data must be a non-null Integer, or the cast or unboxing throws. Rates below 0 or above
	// 99999 become 30, so -5 and 100000 both give 30, while 0 and 99999 pass through unchanged.
	int tmpRate = ((Integer) data).intValue();
	if((tmpRate < 0) ||(tmpRate > 99999)) {
	    tmpRate = 30;
	}
	updatePanel.setUpdateRate(tmpRate);
    }

    public String getHelpName() {

	return "ctx_dlg_preferences_gentab";
    }
}
