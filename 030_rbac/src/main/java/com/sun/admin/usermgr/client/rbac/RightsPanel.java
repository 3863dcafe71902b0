/*
 * Builds a two-list selector of other rights, filled from the right's profile and from the rights
 * theApp reports as assignable. updateRightSubProps later writes the included side back into a
 * RightObj. The constructor fills both lists once, and updateRightSubProps reads the selection at
 * the moment it is called.
 */
package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.MemberSelectorPanel;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.ProfAttrObj;
import com.sun.admin.usermgr.common.RightObj;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The supplementary rights of a right: the other rights it includes,
 * chosen among those the administrator may assign.
 */
public class RightsPanel extends JPanel {

    private MemberSelectorPanel memberPanel;

    public RightsPanel(VUserMgr theApp, RightObj rightObj,
	GenInfoPanel infoPanel, boolean isNew) {
	ResourceBundle bundle = theApp.getResourceBundle();

	Vector included = new Vector();
	ProfAttrObj prof = rightObj.getProfAttr();
	// A new right starts with nothing included even if its object carries a profile. The vector is
	// cloned so the selector works on a separate Vector.
	if (!isNew && prof != null && prof.getProfNamesVector() != null) {
	    included = (Vector) prof.getProfNamesVector().clone();
	}
	Vector available = new Vector();
	try {
	    // Rights already included, and the right's own name, are kept out of the available list.
	    // For example, assignable {A, B, C} with B included for right C gives available {A}. If
	    // the call fails, the error is reported and the panel is built with whatever was gathered.
	    Vector assignable = theApp.getAdminProfs();
	    for (int i = 0; i < assignable.size(); i++) {
		Object name = assignable.elementAt(i);
		// a right cannot include itself
		if (!included.contains(name)
		    && !name.equals(rightObj.getRightName())) {
		    available.addElement(name);
		}
	    }
	} catch (AdminException e) {
	    theApp.reportErrorException(e);
	}
	// Only the available list is sorted; included rights keep their profile order.
	Sort.sort(available);

	setLayout(new GridBagLayout());
	memberPanel = new MemberSelectorPanel(available, included, false);
	memberPanel.setLabels(new ActionString(bundle, "right_sub_excluded"),
	    new ActionString(bundle, "right_sub_included"),
	    new ActionString(bundle, "right_sub_add"),
	    new ActionString(bundle, "right_sub_remove"));
	UMgrContextHelpListener l = new UMgrContextHelpListener(theApp,
	    new Vector(1), infoPanel, "rtprop_rights_lists");
	memberPanel.setFocusListeners(l, l, l, l, null, null);
	Constraints.constrain(this, memberPanel, 0, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 1.0,
	    0, 0, 0, 0);
    }

    /**
     * Writes the included rights into the right's profile attributes.
     */
    public RightObj updateRightSubProps(RightObj rightObj) {
	ProfAttrObj prof = rightObj.getProfAttr();
	// A right without profile attributes gets new ones built from its name and description. An
	// existing profile keeps its other attributes, because only the names vector is replaced.
	if (prof == null) {
	    prof = new ProfAttrObj(rightObj.getRightName());
	    prof.setLongDesc(rightObj.getRightDescription());
	}
	prof.setProfNamesVector(new Vector(memberPanel.getOutItems()));
	rightObj.setProfAttr(prof);
	return rightObj;
    }
}
