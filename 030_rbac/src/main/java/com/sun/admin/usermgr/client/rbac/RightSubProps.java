/*
 * Supplementary-rights tab of the right dialog: a panel that holds one RightsPanel, which does the
 * editing and supplies the updated values. The constructor builds the layout first, then attaches
 * a context-help listener tagged "rtprop_rights" for both add and edit. It loads that listener's
 * help text on a separate thread.
 */
package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;
import com.sun.admin.usermgr.client.UMgrPropsPanel;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.RightObj;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;
import java.util.Vector;

public class RightSubProps extends UMgrPropsPanel {

    RightsPanel rightsPanel;
    private GenInfoPanel infoPanel;
    private VUserMgr theApp;
    private ResourceBundle bundle;

    private boolean isNew;

    private RightObj rightObj;

    public RightSubProps(VUserMgr theApp, RightObj rightObj, GenInfoPanel infoPanel, boolean isNew) {

        this.infoPanel = infoPanel;
	this.theApp = theApp;
	bundle = theApp.getResourceBundle();
        this.rightObj = rightObj;
	this.isNew = isNew;
        

	createGui();

                Vector v = new Vector(40);
                focusListener = new UMgrContextHelpListener(theApp, v,
                this.infoPanel, "rtprop_rights");


	// Load the context help in the background
	new Thread () {
	 public void run () {
	try { 
                ContextHelpListener.loadHelp((UMgrContextHelpListener)getFocusListener());
        } catch(Exception hle) {
        }
	}
	}.start();
    }


    private void createGui() {
	//Use the grid bag mgr
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	setLayout(gridbag);
      
	rightsPanel = new RightsPanel(theApp, rightObj, infoPanel, isNew);
	Constraints.constrain(this, rightsPanel, 0,0, 1, 1, 1,10, 1.0, 1.0, 10,10,10,10);
    }

    /**
     * Delegates entirely to RightsPanel. RightTabs assigns the returned object back into its
     * working copy, so the return value, not the argument, must be used.
     */
    public RightObj updateRightSubProps(RightObj rightObj) {
	rightObj = rightsPanel.updateRightSubProps(rightObj);

	return rightObj;	
    }
}
