/*
 * Builds a property panel of four spin boxes for password-aging day counts, filled from the user's
 * SolPasswordAttr, each limited to 0 through 730. Whenever a spin box begins a change, the shared
 * info panel shows that field's help page; focus does the same through context-help listeners
 * attached after the widgets exist. isPasswdSyntaxOK range-checks the four values and shows an
 * error dialog on the first bad one. updateSolPassOpProps copies the values back into the user
 * object, storing 0 as an empty string, which is the same form createGui treats as unset.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.usermgr.common.SGConstants;
import com.sun.admin.usermgr.common.SolPasswordAttr;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jclass.bwt.JCSpinBox;
import jclass.bwt.JCSpinBoxEvent;
import jclass.bwt.JCSpinBoxListener;

public class SolPassOpProps extends UMgrPropsPanel {
JCSpinBox changeSpinBox;		// Time between password changes
JCSpinBox alertSpinBox;			//  Expired password notice
JCSpinBox cantReuseSpinBox;  // time before the password can be changed again
JCSpinBox inactiveSpinBox;  	// time before account is disabled
/**
 * Reference to this panel, set first in the constructor because createGui uses it as the outer
 * container for the titled box.
 */
SolPassOpProps solPassOpProps;

//  Context Help information:
URL CurrentUrl;
/**
 * Help panel passed in by the caller; shared by the focus listeners, the spin-box listeners and
 * updateInfoPanel.
 */
GenInfoPanel infoPanel;
/**
 * Spin-box listener that picks a help page by comparing the event source with each of the four
 * spin-box fields, so one class serves all of them; it keeps its own reference to the help panel
 * it was given.
 */
class spinBoxHelpListener implements JCSpinBoxListener {
    private GenInfoPanel infoPanel;
    public spinBoxHelpListener (GenInfoPanel infoPanel){
        this.infoPanel = infoPanel;
    }
    /**
     * Builds the page address from the user manager help location and a fixed page name through
     * the client communication object, then shows it; a malformed address is only logged, and any
     * other exception from the lookup is caught and discarded.
     */
    public void spinBoxChangeBegin (JCSpinBoxEvent e) {

       try {
        if (e.getSource() == changeSpinBox) {
	        try {
		        String url = AdminMainPanel.sharedInstance().clientComm.getHelpUrl(SGConstants.getUMgrHelpLocation(),
                                                                                 "/uprop_passwd_change.html");
		        infoPanel.setUrl(new URL(url));
                } catch (MalformedURLException ex) {
      		        AdminCommonTools.CMN_HandleOutput("Malformed URL: "+ex);
                }
        } else if (e.getSource() == alertSpinBox) {{
	        try {
		        String url = AdminMainPanel.sharedInstance().clientComm.getHelpUrl(SGConstants.getUMgrHelpLocation(),
                                                                                 "/uprop_passwd_notice.html");
		        infoPanel.setUrl(new URL(url));
                } catch (MalformedURLException ex) {
      		        AdminCommonTools.CMN_HandleOutput("Malformed URL: "+ex);
                }
        }} else if (e.getSource() == cantReuseSpinBox) {
	        try {
		        String url = AdminMainPanel.sharedInstance().clientComm.getHelpUrl(SGConstants.getUMgrHelpLocation(),
                                                                                 "/uprop_passwd_reuse.html");
                        infoPanel.setUrl(new URL(url));
                } catch (MalformedURLException ex) {
      		        AdminCommonTools.CMN_HandleOutput("Malformed URL: "+ex);
                }
        } else if (e.getSource() == inactiveSpinBox){
	        try {
		        String url = AdminMainPanel.sharedInstance().clientComm.getHelpUrl(SGConstants.getUMgrHelpLocation(),
                                                                                 "/uprop_passwd_expires.html");
		        infoPanel.setUrl(new URL(url));
                } catch (MalformedURLException ex) {
      		        AdminCommonTools.CMN_HandleOutput("Malformed URL: "+ex);
                }
        }
       } catch (Exception ex) {
       }
    }
    /**
     * Nothing happens when a change ends; the help page is switched only when a change begins.
     */
    public void spinBoxChangeEnd (JCSpinBoxEvent e) {}
}
	/**
	 * Both the help panel and the user object must be supplied; createGui reads the user's
	 * password attribute straight away.
	 */
	public SolPassOpProps(UserObj theUserObj, GenInfoPanel infoPanel) {
 		solPassOpProps = this;  //  store a reference to this panel
		this.infoPanel = infoPanel;
		createGui(theUserObj);   // Must be done before listeners are created!

		//  Add the Context Help Listeners:
        changeSpinBox.addFocusListener(new UMgrContextHelpListener(this.infoPanel, "uprop_passwd_change"));
        alertSpinBox.addFocusListener(new UMgrContextHelpListener(this.infoPanel, "uprop_passwd_notice"));
        cantReuseSpinBox.addFocusListener(new UMgrContextHelpListener(this.infoPanel, "uprop_passwd_reuse"));
        inactiveSpinBox.addFocusListener(new UMgrContextHelpListener(this.infoPanel, "uprop_passwd_expires"));
        // The focusListener field is inherited from UMgrPropsPanel; it gets the help page for the
        // panel as a whole rather than for a single field.
        focusListener = new UMgrContextHelpListener(this.infoPanel, "uprop_passwd_options");
	}
/**
 * solPassAttr may be null; every spin box then keeps its initial value, because each fill step
 * checks for null first.
 */
private void createGui(UserObj theUserObj) {
		SolPasswordAttr solPassAttr = theUserObj.getSolPasswordAttr();
		AdminCommonTools.CMN_HandleOutput("SolPass "+solPassAttr);

		JPanel passOpPanel = new JPanel();

		GridBagLayout theGridBag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		this.setLayout(theGridBag);

		// Password policy settings:
		passOpPanel.setBorder(BorderFactory.createTitledBorder(UMgrResourceStrings.getString("sol_pass_props_passPol")));
		passOpPanel.setLayout(theGridBag);

		// The titled box goes into this panel with BOTH fill and weights of 1.0, so it takes up
		// the free space.
		Constraints.constrain(solPassOpProps, passOpPanel, 0, 1,
			      	       1, 1,
			      	       GridBagConstraints.BOTH, GridBagConstraints.CENTER,
			      	       1.0, 1.0, 20, 16, 12, 16);

		JLabel changeLabel = new JLabel(UMgrResourceStrings.getString("sol_pass_props_mustChange"));
        changeLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        changeLabel.setFont(Constants.PROPS_LABEL_FONT);
		// Labels and spin boxes alternate down column 0: each label sits on an even row from 0 to
		// 6 and its spin box on the odd row below it.
		Constraints.constrain(passOpPanel, changeLabel, 0, 0,
			      	       1, 1,
			      	       GridBagConstraints.NONE, GridBagConstraints.WEST,
			      	       0.0, 0.0, 10, 8, 3, 0);

		changeSpinBox = new JCSpinBox(4);
		// An empty day count means unset, so the spin box keeps its initial value; otherwise the
		// stored string is parsed, for example "90" gives 90.
		if (solPassAttr != null && !solPassAttr.getMustChangeDays().equals(""))  {
			changeSpinBox.setIntValue(Integer.parseInt(solPassAttr.getMustChangeDays()));
		
		}
		// The limits here, 0 to 730, match the bounds isPasswdSyntaxOK checks; a maximum length of
		// 3 characters is enough for 730.
		changeSpinBox.setMinimum(0);
		changeSpinBox.setMaximum(730);
		changeSpinBox.setMaximumLength(3);
		changeSpinBox.setAlignment(2);
		changeSpinBox.setBackground(java.awt.Color.white);
		// Each spin box gets its own listener instance, all sharing the same help panel.
		changeSpinBox.addSpinBoxListener(new spinBoxHelpListener(infoPanel));
		Constraints.constrain(passOpPanel, changeSpinBox, 0, 1,
			      	       1, 1,
			      	       GridBagConstraints.NONE, GridBagConstraints.WEST,
			      	       0.0, 0.0, 0, 16, 8, 0);

		JLabel alertLabel = new JLabel(UMgrResourceStrings.getString("sol_pass_props_alert"));
		alertLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        alertLabel.setFont(Constants.PROPS_LABEL_FONT);
		Constraints.constrain(passOpPanel, alertLabel, 0, 2,
			      	       1, 1,
			      	       GridBagConstraints.NONE, GridBagConstraints.WEST,
			      	       0.0, 0.0, 0, 8, 3, 0);

		alertSpinBox = new JCSpinBox(4);
		if (solPassAttr != null && ! solPassAttr.getAlertChangeDays().equals(""))  {
			alertSpinBox.setIntValue(Integer.parseInt(solPassAttr.getAlertChangeDays()));
		}
		alertSpinBox.setMinimum(0);
		alertSpinBox.setMaximum(730);
		alertSpinBox.setMaximumLength(3);
		alertSpinBox.setAlignment(2);
		alertSpinBox.setBackground(java.awt.Color.white);
		alertSpinBox.addSpinBoxListener(new spinBoxHelpListener(infoPanel));
		Constraints.constrain(passOpPanel, alertSpinBox, 0, 3,
			      	       1, 1,
			      	       GridBagConstraints.NONE, GridBagConstraints.WEST,
			      	       0.0, 0.0, 0, 16, 8, 0);

		JLabel cantChangeLabel = new JLabel(UMgrResourceStrings.getString("sol_pass_props_cantChange"));
		cantChangeLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        cantChangeLabel.setFont(Constants.PROPS_LABEL_FONT);
		Constraints.constrain(passOpPanel, cantChangeLabel, 0, 4,
			      	       1, 1,
			      	       GridBagConstraints.NONE, GridBagConstraints.WEST,
			      	       0.0, 0.0, 0, 8, 3, 0);

		cantReuseSpinBox = new JCSpinBox(4);
		if (solPassAttr != null && ! solPassAttr.getCannotChangeDays().equals(""))  {
			cantReuseSpinBox.setIntValue(Integer.parseInt(solPassAttr.getCannotChangeDays()));
		}
		cantReuseSpinBox.setMinimum(0);
		cantReuseSpinBox.setMaximum(730);
		cantReuseSpinBox.setMaximumLength(3);
		cantReuseSpinBox.setAlignment(2);
		cantReuseSpinBox.setBackground(java.awt.Color.white);
		cantReuseSpinBox.addSpinBoxListener(new spinBoxHelpListener(infoPanel));
		Constraints.constrain(passOpPanel, cantReuseSpinBox, 0, 5,
			      	       1, 1,
			      	       GridBagConstraints.NONE, GridBagConstraints.WEST,
			      	       0.0, 0.0, 0, 16, 8, 0);

		JLabel inactiveLabel = new JLabel(UMgrResourceStrings.getString("sol_pass_props_inactive"));
		inactiveLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        inactiveLabel.setFont(Constants.PROPS_LABEL_FONT);
		Constraints.constrain(passOpPanel, inactiveLabel, 0, 6,
			      	       1, 1,
			      	       GridBagConstraints.NONE, GridBagConstraints.WEST,
			      	       0.0, 0.0, 0, 8, 3, 0);

		inactiveSpinBox = new JCSpinBox(4);
		if (solPassAttr != null && ! solPassAttr.getInactiveDays().equals(""))  {
			inactiveSpinBox.setIntValue(Integer.parseInt(solPassAttr.getInactiveDays()));
		} 
		inactiveSpinBox.setMinimum(0);
		inactiveSpinBox.setMaximum(730);
		inactiveSpinBox.setMaximumLength(3);
		inactiveSpinBox.setAlignment(2);
		inactiveSpinBox.setBackground(java.awt.Color.white);
		inactiveSpinBox.addSpinBoxListener(new spinBoxHelpListener(infoPanel));
		// This last spin box alone has weights of 1.0 and a NORTHWEST anchor, so extra space
		// collects below it and the rows above stay packed at the top.
		Constraints.constrain(passOpPanel, inactiveSpinBox, 0, 7,
			      	       1, 1,
			      	       GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
			      	       1.0, 1.0, 0, 16, 3, 0);
	}

/**
 * Sets this tab's URL for context help.
 */
public void  setThisUrl (URL ThisUrl) {
	// Stores whatever URL the caller gives; it stays null until this is called.
	CurrentUrl = ThisUrl;
}
/**
 * Returns this tab's URL for context help.
 */
public URL getThisUrl () {
	return CurrentUrl;
}
/**
 * Shows the stored URL in the help panel; if setThisUrl was never called, null is passed.
 */
public void updateInfoPanel(){
               	infoPanel.setUrl(getThisUrl());
}
/**
 * Checks must-change, then inactive, then can't-reuse, then alert, and stops at the first value
 * outside 0 through 730 with one shared error message. For example, inactive at 800 fails the
 * second check: a dialog appears, false is returned, and the remaining two are not checked.
 */
public boolean isPasswdSyntaxOK() {

	JFrame pframe = AdminMainPanel.sharedInstance().jFrame;
	if ((Integer.parseInt(changeSpinBox.getValue()) < 0) ||
	     (Integer.parseInt(changeSpinBox.getValue()) > 730))  {
		new ErrorDialog(pframe,
			 	UMgrResourceStrings.getString("er_valid_pwd_values"));
		return false;
	} else if ((Integer.parseInt(inactiveSpinBox.getValue()) < 0) ||
	     (Integer.parseInt(inactiveSpinBox.getValue()) > 730))  {
		new ErrorDialog(pframe,
			 	UMgrResourceStrings.getString("er_valid_pwd_values"));
		return false;
	} else if ((Integer.parseInt(cantReuseSpinBox.getValue()) < 0) ||
	     (Integer.parseInt(cantReuseSpinBox.getValue()) > 730))  {
		new ErrorDialog(pframe,
			 	UMgrResourceStrings.getString("er_valid_pwd_values"));
		return false;
	} else if ((Integer.parseInt(alertSpinBox.getValue()) < 0) ||
	     (Integer.parseInt(alertSpinBox.getValue()) > 730))  {
		new ErrorDialog(pframe,
			 	UMgrResourceStrings.getString("er_valid_pwd_values"));
		return false;
	} else 
		return true;

}
public void setPasswordGood(boolean PwdGood) {
	isPasswordGood = PwdGood;
}
/**
 * Starts true and changes only through setPasswordGood; nothing in this panel sets it otherwise.
 */
boolean isPasswordGood = true;
public boolean getPasswordGood() {
	return isPasswordGood;
}
/**
 * Creates a new SolPasswordAttr if the user has none, then writes all four values as strings. A
 * value of "0" is stored as "", so a later createGui leaves that box at its initial value; for
 * example, 0 becomes "" and 45 becomes "45". The same UserObj passed in is returned.
 */
public UserObj updateSolPassOpProps(UserObj theUserObj) {

		SolPasswordAttr solPassAttr = theUserObj.getSolPasswordAttr();

		if (solPassAttr == null) solPassAttr = new SolPasswordAttr();

		if (changeSpinBox.getValue().equals("0")) 
	 		solPassAttr.setMustChangeDays("");
		else 
	 		solPassAttr.setMustChangeDays(changeSpinBox.getValue());
		AdminCommonTools.CMN_HandleOutput("New Must Change: "+changeSpinBox.getText());

		if (cantReuseSpinBox.getValue().equals("0")) 
	 		solPassAttr.setCannotChangeDays("");
		else 
	 		solPassAttr.setCannotChangeDays(cantReuseSpinBox.getValue());
		AdminCommonTools.CMN_HandleOutput("New Cant Change: "+cantReuseSpinBox.getText());
		if (alertSpinBox.getValue().equals("0")) 
	 		solPassAttr.setAlertChangeDays("");
		else 
	 		solPassAttr.setAlertChangeDays(alertSpinBox.getValue());
		AdminCommonTools.CMN_HandleOutput("New Alert: "+alertSpinBox.getText());
		if (inactiveSpinBox.getValue().equals("0")) 
	 		solPassAttr.setInactiveDays("");
		else 
	 		solPassAttr.setInactiveDays(inactiveSpinBox.getValue());
		AdminCommonTools.CMN_HandleOutput("New Inactive: "+inactiveSpinBox.getText());

		// Needed when a new attribute object was created above; otherwise the user object would
		// never hold the edited values.
		theUserObj.setSolPasswordAttr(solPassAttr);
		return theUserObj;
}
}
