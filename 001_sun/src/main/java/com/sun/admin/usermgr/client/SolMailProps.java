/*
 * Builds the mail properties panel, which shows the user's mail server and mailbox path and can
 * write an edited server back to the user. The constructor first reads the management scope and
 * then builds the widgets, and createGui sets needUpdate from the user's services attribute. The
 * server is an editable field only when needUpdate is true and the scope is neither "file" nor
 * "dns". The same test gates the focus help, isMailSyntaxOK and updateSolMailProps; otherwise the
 * server is a plain label that is never validated or saved.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.client.AdminContext;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.CheckSyntax;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.usermgr.common.SolServicesAttr;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class SolMailProps extends UMgrPropsPanel {

    SolMailProps solMailProps;
    GenInfoPanel infoPanel;

    public final static Border emptyBorder5 = new EmptyBorder(5,5,5,5);

    /**
     * True for the "file" and "dns" scope types; setUpScopeContext sets it before createGui reads
     * it.
     */
    boolean isLocalScope;
    AdminMgmtScope ams;
    JTextField nsTextField;
    JLabel server;

    /**
     * createGui sets this true only when the user has a services attribute with a non-null mail
     * server and its modify flag is true.
     */
    boolean needUpdate = false;

    public SolMailProps(UserObj user, GenInfoPanel infoPanel) {
        solMailProps = this;
        this.infoPanel = infoPanel;

        ams = AdminContext.instance().getAdminMgmtScope();

        // Must come before createGui, which reads isLocalScope to choose between a field and a
        // label.
        setUpScopeContext();

        createGui(user);

        focusListener =
                new UMgrContextHelpListener(this.infoPanel, "uprop_mail");

        // This is the same test that decided whether nsTextField was created; without it the call
        // would reach a null field.
        if ( (needUpdate == true) && (isLocalScope == false) ) {
            nsTextField.addFocusListener(
                    new UMgrContextHelpListener(this.infoPanel,
                            "uprop_mail_server"));
        }
    }

    private void setUpScopeContext() {

        if ( (ams.getMgmtScopeType().equals("file")) ||
             (ams.getMgmtScopeType().equals("dns")) ) {
            isLocalScope = true;
        } else {
            isLocalScope = false;
        }
    }

    private void createGui(UserObj user) {
	String mailServer = "";

	if ( user.getSolServicesAttr() != null ) {
	    SolServicesAttr ssa = user.getSolServicesAttr();

	    if ( ssa.getMailServer() != null ) {
		mailServer = ssa.getMailServer();
		// A null server leaves needUpdate false even when modification is allowed, so the server
		// is then shown as an empty label.
		if (ssa.getModifyMailServer() == true) {
		    needUpdate = true;
		}
	    }
	}

        JPanel targetPanel;
        GridBagLayout layout1;
	GridBagConstraints gbc;
	int gridy = 0;

	layout1 = new GridBagLayout();
	gbc = new GridBagConstraints();
	setLayout(layout1);

        targetPanel = new JPanel();
        targetPanel.setBorder(
                BorderFactory.createTitledBorder(UMgrResourceStrings.getString("sol_mail_props_info")));

        targetPanel.setLayout(layout1);

	Constraints.constrain(solMailProps, targetPanel, 0, gridy++, 1, 1,
			      GridBagConstraints.BOTH,
			      GridBagConstraints.CENTER, 1.0, .4,
			      20, 16, 220, 16);

	// User Mail Info panel
	JComponent hostname = 
            new JLabel(UMgrResourceStrings.getString("au_wiz_mail_lbl"));

	hostname.setForeground(Constants.PROPS_LABEL_COLOR);
	hostname.setFont(Constants.PROPS_LABEL_FONT);

	Constraints.constrain(targetPanel, hostname, 0, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 
			      1.0, 0.0,
			      10, 24, 0, 0);

	// add a JTextField : place where user could enter mail Server name 
	if ( (needUpdate == true) && (isLocalScope == false) ) {
	    nsTextField = new JTextField(mailServer, 15);
	    nsTextField.setMinimumSize(nsTextField.getPreferredSize());

	    Constraints.constrain(targetPanel, nsTextField, 1, 0, 1, 1,
				  GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 
				  9.0, 0.0,
				  10, 16, 0, 0);
	} else {
	    server = new JLabel(mailServer);
	    server.setForeground(Constants.PROPS_LABEL_COLOR);

	    Constraints.constrain(targetPanel, server, 1, 0, 1, 1,
				  GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 
				  9.0, 0.0,
				  10, 16, 0, 0);
	}

	//
	// User's Mailbox
	//
	JComponent mBox = 
            new JLabel(UMgrResourceStrings.getString("sol_mail_box"));
	mBox.setForeground(Constants.PROPS_LABEL_COLOR);
	mBox.setFont(Constants.PROPS_LABEL_FONT);

	Constraints.constrain(targetPanel, mBox, 0, 1, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.NORTHWEST, 
			      1.0, 1.0,
			      10, 24, 0, 0);

	// The mailbox path is the default directory constant followed directly by the user name, with
	// no separator added here. It is always shown as a label, whatever the scope.
	String mboxPath = new String(SolServicesAttr.DEFAULT_MAILBOX_DIRECTORY);

	mboxPath = mboxPath.concat(user.getUserName());

	JComponent modName = new JLabel(mboxPath) ;
	modName.setForeground(Constants.PROPS_LABEL_COLOR);

	Constraints.constrain(targetPanel, modName, 1, 1, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.NORTHWEST, 
			      9.0, 1.0,
			      10, 16, 0, 0);

    } // createGui()

    public boolean isMailSyntaxOK() {

        if ( (needUpdate == true) && (isLocalScope == false) ) {
            // The mail server name is checked with the home directory server rule.
            if ( CheckSyntax.isHomeDirServerOK(nsTextField.getText()) ) {
                return true;
            } else {
                new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, CheckSyntax.getErrorString());
                return false;
            }
        } else {
            // A read-only server has nothing to validate.
            return true;
        }
    }

    /**
     * Changes the user only when the server field was editable: it puts the field text into the
     * existing or a new SolServicesAttr and attaches that attribute. Otherwise the user is
     * returned unchanged.
     */
    public UserObj updateSolMailProps(UserObj user) {
	SolServicesAttr ssa = user.getSolServicesAttr();

	if ( ssa == null ) {
	    ssa = new SolServicesAttr();
	}

        if ( (needUpdate == true) && (isLocalScope == false) ) {
            ssa.setMailServer(nsTextField.getText());
            user.setSolServicesAttr(ssa);
        }

        return user;
    } 

} // class SolMailProps
