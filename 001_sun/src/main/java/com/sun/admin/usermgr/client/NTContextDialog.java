/*
 * Shows a non-modal dialog that asks for a PDC server name, login name and password, and logs the
 * shared UserMgrClient on to that PDC. On OK it sets the name on the PDCContext singleton, makes a
 * session, stores it on the client, connects it, then builds and stores a user-manager factory for
 * the PDC factory class before asking the client to verify the user. Success closes the dialog,
 * refreshes the user views and posts a status message. A rejected user or any exception shows an
 * error dialog and resets the client's PDC session and factory to null. setLogOnPDC runs the same
 * steps without the dialog and rethrows.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.PDCContext;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserObj;
import com.sun.admin.usermgr.server.UserMgrFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class NTContextDialog extends AdminDialog {

    PDCContext ntContext;

    /**
     * Turns Enter into a click on the owner's OK button, so Enter runs the same
     * OKCancelButtonListener path as a mouse click; okButton is only read when a key is pressed,
     * so it may still be unset when the listener is made.
     */
    class EnterKeyListener extends KeyAdapter {
	private NTContextDialog owner;

	public void keyPressed(KeyEvent evt) {
	    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
		owner.okButton.doClick();
	    }
	}
	
	EnterKeyListener(NTContextDialog owner) {
	    this.owner = owner;
	    this.owner = owner;
	}
    }

	/* Constructor for NTContextDialog */
	
	public NTContextDialog(JFrame parentFrame) {
		// Non-modal with a blank title that the localized title replaces next; the ntContextDialog
		// alias field is set by its initializer after this super call and before the following
		// statements, so its use below already refers to this dialog.
		super(parentFrame, " ", false);

		// Enter Key 
		ntContextDialog.setTitle(UMgrResourceStrings.getString("nt_context"));
		// The dialog itself also gets the Enter listener, so Enter works while the dialog rather
		// than a field has the keyboard focus.
		ntContextDialog.addKeyListener(new EnterKeyListener(this));

		userMgrClient = UserMgrClient.instance();
		infoPanel = getInfoPanel();
		blankPanel = getRightPanel();
		blankPanel.setLayout(new BorderLayout());
		// createNTPanel must run here because it creates the three fields that get focus listeners
		// further down; called later, those calls would throw NullPointerException.
		blankPanel.add("Center", createNTPanel());

		/* Set up OK Btn */
		okButton = getOKBtn(); 
		okButton.addActionListener(new OKCancelButtonListener());

		/* Set up Cancel Btn */

		cancelButton = getCancelBtn(); 
		cancelButton.addActionListener(new OKCancelButtonListener());

		pack();

          /* Set up focus listeners to update the F1 field */
          Dimension smallDims = Constants.SMALL_HELP_DLG;
          // Keeps the width that pack() chose but forces the height to the small help-dialog
          // height.
          Dimension mySize = getSize();
          mySize.height = smallDims.height;
          setMySize(mySize);
          setSize(getMySize((hidden)));

          setDefaultFocusListener(new UMgrContextHelpListener(infoPanel,
                                                              "sunlink"), true);
          pdcTextField.addFocusListener(
              new UMgrContextHelpListener(infoPanel, "sunlink_server"));

          pdcLoginNameField.addFocusListener(
              new UMgrContextHelpListener(infoPanel, "sunlink_logon"));

          pdcLoginPasswordField.addFocusListener(
              new UMgrContextHelpListener(infoPanel, "sunlink_logon_password"));

          /* Center the dialog */
          Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                   // Centers on the screen: with a 1280x1024 screen and a 400x300 dialog the
                   // location is (640-200, 512-150) = (440, 362).
                   setLocation(
                      (screenSize.width / 2) - (getSize().width / 2),
                      (screenSize.height / 2) - (getSize().height / 2));

		ntContextDialog.addWindowListener(
					   new WindowAdapter() {
					   public void windowClosing(WindowEvent we) {
					   ntContextDialog.dispose();
					   }
					   }
					   );

	}
    
	/**
	 * One listener serves both buttons and tells them apart by event source; anything that is not
	 * okButton is treated as Cancel.
	 */
	class OKCancelButtonListener implements ActionListener {
	    public void actionPerformed(ActionEvent event) {
		try {		
		    Object sunlinkConn = null;
		    Object connTest = null;
		    if (event.getSource() == okButton) {
			ntContext = PDCContext.instance();
			
			ntContext.setPDCName(pdcTextField.getText());
			
			userMgrClient = UserMgrClient.instance();
			// getPassword returns a char array, which is turned into a String because both
			// makeNewSession and verifyPDCUser take the password as a String.
			char[] passArr = pdcLoginPasswordField.getPassword(); 
			String passString = new String(passArr);
			AdminSession nasession = 
			    userMgrClient.makeNewSession(pdcLoginNameField.getText(), 
							 passString, pdcTextField.getText());
			// The session is stored on the client before connect(), so if connect throws, the
			// catch below is what clears it again.
			userMgrClient.setPDCSession(nasession);
			nasession.connect();
			UserMgrFactory factory =
			    userMgrClient.makeNewUserMgrFactory(nasession,
               			        "com.sun.admin.usermgr.server.PDCUserMgrFactoryImpl");
            		// The factory handle is also stored before verifyPDCUser runs, and both
            		// failure paths null it again, so a rejected logon leaves no PDC session or
            		// factory on the shared client.
            		userMgrClient.setPDCFactoryHandle(factory);

			// The same name and password that opened the session are checked again here; only a
			// true result closes the dialog.
			if (userMgrClient.verifyPDCUser(pdcLoginNameField.getText(),
	                                                        passString)) { 
			    ntContextDialog.dispose();
			    AdminViews.instance().refreshUserViews();
			    // The current view is reset in both the table and the icon view, so the
			    // refreshed user views are read again.
            		    AdminViews.instance().setCurrentView(
                                    AdminViews.instance().getAncestorViewName(),
                                    AdminViews.instance().getCurrentViewName());
			    AdminMainPanel.sharedInstance().clientComm.
				addToStatusPanel(
						 UMgrResourceStrings.getString("sunlink_ok_title"), 
						 0);
			} else {
			    // A rejected user keeps the dialog open so the fields can be corrected and OK
			    // pressed again.
			    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, 
					    UMgrResourceStrings.getString("er_sunlink_login"));
			    userMgrClient.setPDCSession(null);
			    userMgrClient.setPDCFactoryHandle(null);
			    }
		    } else { 
			/* Cancel was hit */
			ntContextDialog.dispose();
			
		    }
		} catch (Exception e3) {
			// Any exception from making the session, connecting, building the factory or verifying
			// ends here and shows the same message as a rejected login, so the user cannot tell
			// the two apart.
			new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, 
					UMgrResourceStrings.getString("er_sunlink_login"));
		  UserMgrClient.instance().setPDCSession(null);
		  UserMgrClient.instance().setPDCFactoryHandle(null);
		  return;
		}
	    }
	}

	/* Set Up NT Properties panel */

	JDialog ntContextDialog = this; 
	JButton okButton, cancelButton;
	/**
	 * The three input fields are created by createNTPanel and read by the OK handler.
	 */
	JTextField pdcTextField; 
	JTextField pdcLoginNameField; 
	JPasswordField pdcLoginPasswordField; 
	URL url; 
	GenInfoPanel infoPanel;
	JPanel blankPanel; 
	String userType; 
	UserObj userObj; 
	UserMgrClient userMgrClient; 

	/**
	 * Builds a grid of three label and field pairs, server, login name and password, passed row
	 * values 0, 1 and 2; labels are anchored EAST and fields fill HORIZONTAL anchored WEST, so
	 * they meet at the column boundary. Each field gets its own Enter listener, since key events
	 * go to the focused field.
	 */
	private JPanel createNTPanel() {
		JPanel p1 = new JPanel();
		GridBagLayout gb1 = new GridBagLayout();
		GridBagConstraints gbc1 = new GridBagConstraints();

		p1.setLayout(gb1);

		JLabel pdcTextLabel;
		pdcTextLabel = new JLabel(UMgrResourceStrings.getString("pdc_agent"));
		pdcTextLabel.setForeground(Constants.PROPS_LABEL_COLOR);
		pdcTextLabel.setFont(Constants.PROPS_LABEL_FONT);
		Constraints.constrain(p1, pdcTextLabel, 0, 0, 1,1,
					GridBagConstraints.NONE, 
					GridBagConstraints.EAST,
					0.0, 0.0, 0, 24,
					10,0);
		
		pdcTextField = new JTextField(10);
		// GridBagLayout drops to a component's minimum size when space is short, and a text
		// field's minimum can be very narrow; pinning it to the preferred size keeps about ten
		// columns visible.
		pdcTextField.setMinimumSize(pdcTextField.getPreferredSize());
		// Enter Key Support
		pdcTextField.addKeyListener(new EnterKeyListener(this));
		
		Constraints.constrain(p1, pdcTextField, 1, 0, 1,1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.WEST,
				0.0, 0.0, 0, 16,
				10,0);
		JLabel pdcLoginNameLabel;
		pdcLoginNameLabel = 
		    new JLabel(UMgrResourceStrings.getString("pdc_user"));
		pdcLoginNameLabel.setForeground(Constants.PROPS_LABEL_COLOR);
		pdcLoginNameLabel.setFont(Constants.PROPS_LABEL_FONT);
		Constraints.constrain(p1, pdcLoginNameLabel, 0, 1, 1, 1,
				      GridBagConstraints.NONE,
				      GridBagConstraints.EAST,
				      0.0, 0.0, 0, 24,
				      10, 0);
    
        pdcLoginNameField = new JTextField(11);
		// Enter Key Support
		pdcLoginNameField.addKeyListener(new EnterKeyListener(this));
        Constraints.constrain(p1,pdcLoginNameField, 1, 1, 1, 1,
			     GridBagConstraints.HORIZONTAL,                                                GridBagConstraints.WEST,
                	     0.0, 0.0, 0, 16, 10, 0); 

		JLabel pdcLoginPasswordLabel;
		pdcLoginPasswordLabel = new 
		    JLabel(UMgrResourceStrings.getString("pdc_passwd"));
		pdcLoginPasswordLabel.setForeground(Constants.PROPS_LABEL_COLOR);
		pdcLoginPasswordLabel.setFont(Constants.PROPS_LABEL_FONT);
		Constraints.constrain(p1, pdcLoginPasswordLabel, 0, 2, 1, 1,
				      GridBagConstraints.NONE,
				      GridBagConstraints.EAST,
				      0.0, 0.0, 0, 24, 10,0);

		// The password field gets its own font, unlike the two text fields.
		pdcLoginPasswordField = new JPasswordField(11);
		pdcLoginPasswordField.setFont(Constants.PASSWORD_VALUE_FONT);
		// Enter Key Support
		pdcLoginPasswordField.addKeyListener(new EnterKeyListener(this));
		Constraints.constrain(p1, pdcLoginPasswordField, 1, 2, 1, 1,
				      GridBagConstraints.HORIZONTAL,
				      GridBagConstraints.WEST,
				      0.0, 0.0, 0, 16, 10, 0);

		return p1;
	}


	/**
	 * Runs the same logon steps as the OK button, without the dialog. A failed check or any
	 * exception resets the PDC session and factory handle to null and is thrown to the caller.
	 */
	public static void setLogOnPDC(String username, String password, 
					String pdcname) 
	    throws Exception {
	    try { 
		Object sunlinkConn = null;
		Object connTest = null;
		PDCContext ntContext;
			
		ntContext = PDCContext.instance();
			
		ntContext.setPDCName(pdcname);
			
		UserMgrClient userMgrClient = UserMgrClient.instance();
			
		AdminSession pdcsession = 
		    userMgrClient.makeNewSession(username,
						 password, pdcname); 
		userMgrClient.setPDCSession(pdcsession);
		// As in the dialog, the session is stored before connect(), so a connect failure is
		// cleaned up by the catch.
		pdcsession.connect();
		UserMgrFactory pdcfactory = 
		    userMgrClient.makeNewUserMgrFactory(pdcsession,
               			        "com.sun.admin.usermgr.server.PDCUserMgrFactoryImpl");
		userMgrClient.setPDCFactoryHandle(pdcfactory);
		
		// A true result returns normally with session and factory left on the client for later PDC
		// calls.
		if (userMgrClient.verifyPDCUser(username, password)) {
		    return; 
		} else { 
		    System.out.println("User Invalid as PDC ADMIN");	
		    throw new Exception("User Invalid as PDC ADMIN");
		}
	    } catch (Exception e) { 
		// The exception thrown above for a rejected user is caught here too, so both cases print
		// this line before the same exception object is rethrown.
		System.out.println("Login failed");
		UserMgrClient.instance().setPDCSession(null);
		UserMgrClient.instance().setPDCFactoryHandle(null);
		throw e;
	    }
	}
}
