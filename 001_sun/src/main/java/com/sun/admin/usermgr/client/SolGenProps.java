/*
 * Shows and edits a Solaris user's general properties: a user panel with name, type, ID and
 * description, a login shell combo, and, when showAcctInfo is true, account availability radio
 * buttons with a date widget. The constructor runs CreateGui, which reads the UserObj into the
 * components, and only then attaches context help listeners to them. Callers validate with the
 * isUserNameSyntaxOK, isDescriptionSyntaxOK and isExpireDateSyntaxOK methods, and the name and
 * description checks show an error dialog on failure. Callers then call updateGenProps to copy the
 * edited values back into a UserObj. The notValidUserName and isAcctLocked flags set during
 * CreateGui decide which name component exists and which radio button starts selected.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.CheckSyntax;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.DateWidget;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.LimitInputDocument;
import com.sun.admin.usermgr.common.SolAccountAttr;
import com.sun.admin.usermgr.common.SolServicesAttr;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class
SolGenProps extends UMgrPropsPanel {
    
    JTextField descriptionfield;
    /**
     * Editable user name field; created only when the loaded name passes CheckSyntax.isNameOK,
     * otherwise left null while uNameLabel shows the name instead.
     */
    JTextField readUserName;
    private JLabel uNameLabel;

    /* needed for account expiration */
    JRadioButton neverexpbutton;
    JRadioButton expbutton;
    JRadioButton lockNowRadioBtn;

    /**
     * Expiry date entry; enabled only while expbutton is selected, and its date string is what
     * setExpireDate stores.
     */
    DateWidget dateField;

    JComboBox shellCombo;
    
    SolGenProps solGenProps;
    JPanel AccountExpPanel;

    // generic information panel
    GenInfoPanel infoPanel;

    /**
     * True when the loaded name failed CheckSyntax.isNameOK; the constructor, isUserNameSyntaxOK
     * and updateGenProps check it before touching readUserName, because readUserName is then null
     * and uNameLabel holds the name.
     */
    private boolean notValidUserName = false;

    Font boldFont = new Font("Dialog", Font.BOLD, 12);

    public static final Border emptyBorder5 = new EmptyBorder(5,5,5,5);

    /**
     * Shell paths are compared as exact strings in getSelectedShell, so a different spelling such
     * as /usr/bin/ksh does not match kshPath and maps to index 0.
     */
    private String kshPath = "/bin/ksh";
    private String cshPath = "/bin/csh";
    private String bshPath = "/bin/sh";

    /**
     * Set as a side effect of getExpireDate and read once in CreateGui to decide whether the
     * lock-now button starts selected.
     */
    boolean isAcctLocked;
    /**
     * Decides both whether the account panel is laid out and whether updateGenProps writes the
     * account attribute.
     */
    boolean showAcctInfo;

    /**
     * Maps the user's initial shell path to an index in shellCombo: kshPath gives 2 and cshPath
     * gives 1. A missing services attribute, a null or empty path, bshPath or any other path gives
     * 0; for example /bin/zsh yields 0, the Bourne entry.
     */
    private int getSelectedShell(UserObj obj) {
        SolServicesAttr servicesAttr = 
	obj.getSolServicesAttr();
        if (servicesAttr == null) {
            return 0;
        }
        String shellpath = servicesAttr.getInitialShell();
        if ((shellpath == null) || (shellpath.equals("")))  {
            return 0;
        }
        
        if (shellpath.equals(kshPath)) {
            return 2;
        } else if (shellpath.equals(cshPath)) {
            return 1;
        } else {
            return 0;
        }            
    }

    /**
     * Inverse of getSelectedShell: index 1 writes the C shell path, index 2 the Korn shell path,
     * and index 0 the Bourne shell path unless the user's shell is already shown at index 0, so a
     * shell not in the list is kept. A services attribute is created when absent and is always
     * set back on obj.
     */
    private UserObj setSelectedShell(UserObj obj, int shellIndex) {
	
	SolServicesAttr servicesAttr = 
	obj.getSolServicesAttr();
        if (servicesAttr == null) {
             servicesAttr = new SolServicesAttr();
        }
	if (shellIndex == 1) {
	    servicesAttr.setInitialShell(cshPath);
	} else if (shellIndex == 2) {
	    servicesAttr.setInitialShell(kshPath);
	} else if (shellIndex != getSelectedShell(obj)) {
            servicesAttr.setInitialShell(bshPath);           
        }
	obj.setSolServicesAttr(servicesAttr);
	return obj;
    }



    // determine any expire date
    private String getExpireDate(UserObj obj) {

	// Returns the stored expiry string, or an empty string when the account attribute or its
	// expiry is null, and records the lock state in isAcctLocked along the way; a missing
	// attribute counts as unlocked.
	SolAccountAttr accountAttr =
	    obj.getSolAccountAttr();

	if (accountAttr == null) {
	    isAcctLocked = false;
	    return new String("");
	}
	isAcctLocked = accountAttr.isAccountLocked();

	String expireDate = accountAttr.getAccountExpires();

	if (expireDate == null) {
	    return new String("");
	}

	return expireDate;
    }

    private UserObj setExpireDate(UserObj obj, String date) {

	SolAccountAttr accountAttr = 
	obj.getSolAccountAttr();
	// A missing account attribute is created and attached first, so the object passed in always
	// carries one afterwards, even if no button is selected.
	if (accountAttr == null) {
	    accountAttr = new SolAccountAttr();
	    obj.setSolAccountAttr(accountAttr);
	}

	// Lock-now is tested first, so it takes precedence; it only sets the lock flag and leaves any
	// stored expiry date as it was.
	if (lockNowRadioBtn.isSelected()) {
	    accountAttr.setAccountIsLocked(true);
	    return obj;
	}

	// Never-expires unlocks the account and clears the expiry to an empty string, the same value
	// getExpireDate returns for no date.
	if (neverexpbutton.isSelected()) {
            accountAttr.setAccountIsLocked(false);
	    accountAttr.setAccountExpires(new String(""));
	    return obj;
	} 
	// The expiry button unlocks the account and stores whatever date string the widget currently
	// holds.
	if (expbutton.isSelected()) {
            accountAttr.setAccountIsLocked(false);
            accountAttr.setAccountExpires(dateField.getDateString());
	    return obj;
	}
        return obj;
    }

    // saves the generic information panel
    public
	SolGenProps(UserObj userObj,
                     GenInfoPanel infoPanel,
                     boolean showAcctInfo) {

        
        solGenProps = this;
        // save the generic information panel
        this.infoPanel = infoPanel;
        this.showAcctInfo = showAcctInfo;

        // CreateGui must run before the listener calls below, since it creates every component
        // they are attached to.
        CreateGui(userObj, showAcctInfo);

        // the read-only user name label gets no contextual help
        if (!notValidUserName) { 
             // readUserName is null on the invalid-name path, hence the guard.
             readUserName.addFocusListener(
                new UMgrContextHelpListener(this.infoPanel, 
					    "uprop_gen_uname"));
        }
     
        descriptionfield.addFocusListener(
            new UMgrContextHelpListener(this.infoPanel,
					"uprop_gen_descript")); 

         // The shell combo and the date widget register help through the shared AdminMainPanel
         // instance rather than through a direct UMgrContextHelpListener.
         AdminMainPanel.sharedInstance().addHelpListener(this.infoPanel,
            shellCombo, "uprop_gen_shell");

        // All three availability buttons and the date widget share the same help key.
        neverexpbutton.addFocusListener(
            new UMgrContextHelpListener(this.infoPanel, 
					"uprop_gen_available"));

        expbutton.addFocusListener(
            new UMgrContextHelpListener(this.infoPanel, 
					"uprop_gen_available"));
        lockNowRadioBtn.addFocusListener(
            new UMgrContextHelpListener(this.infoPanel,
                                        "uprop_gen_available"));

         AdminMainPanel.sharedInstance().addHelpListener(this.infoPanel,
            dateField, "uprop_gen_available");

        // general listener
        focusListener =
            new UMgrContextHelpListener(this.infoPanel,
                            "uprop_gen");
    }
  
    // creates and displays general properties panel  for a user
    public void
    CreateGui(final UserObj userObj, boolean showAcctInfo) {

	// array needed for shell list box
	String shellString[];

        final JRadioButton defaultButton = null;	
        String uName = userObj.getUserName();

	String uid = userObj.getUserID();
	String description = userObj.getUserDescription();

        // default layout of panel
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gb);
        
        setLayout(gb);
	// the panel for the user data
        JPanel UserPanel = new JPanel();
        UserPanel.setLayout(gb);


        UserPanel.setBorder(BorderFactory
                                              .createTitledBorder(UMgrResourceStrings.getString("sol_gen_props_userTitle")));

        // the JLabels, the TextFields and the radiobuttons
        JComponent userNameLabel = new JLabel(UMgrResourceStrings.getString("au_wiz_username")); 
        userNameLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        userNameLabel.setFont(Constants.PROPS_LABEL_FONT);

        JComponent userIdLabel = new JLabel(UMgrResourceStrings.getString("sol_gen_props_userId"));
        userIdLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        userIdLabel.setFont(Constants.PROPS_LABEL_FONT);
	
	JComponent userIdValue = new JLabel(uid);
        userIdValue.setForeground(Constants.PROPS_LABEL_COLOR);

	JComponent userTypeLabel = new  JLabel(UMgrResourceStrings.getString("sol_gen_props_userType"));

        userTypeLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        userTypeLabel.setFont(Constants.PROPS_LABEL_FONT);

	JComponent userTypeValue = new  JLabel(userObj.getUserType());

	userTypeValue.setForeground(Constants.PROPS_LABEL_COLOR);	

        JComponent descLabel = new JLabel(UMgrResourceStrings.getString("au_wiz_description")); 
        descLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        descLabel.setFont(Constants.PROPS_LABEL_FONT);


	// The user panel rows are name, type, ID and description, each label in the first column and
	// its value in the second.
	Constraints.constrain(UserPanel,
			      userNameLabel,
			      0,0,1,1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      0.0,1.0,
			      0,24,0,0);


        // a valid user name is editable, an invalid one is shown read-only
       if (CheckSyntax.isNameOK(uName)) {
            notValidUserName = false;
            LimitInputDocument nameDoc = new LimitInputDocument();
            readUserName = new JTextField(nameDoc,uName, 15);
            readUserName.setMinimumSize(readUserName.getPreferredSize());
            Constraints.constrain(UserPanel,
                                  readUserName,
                                  1,0,1,1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.WEST,
                                  1.1,1.0,
                                  0,16,0,0);
             } else {
            // readUserName stays null on this path; the name is shown as a fixed black label that
            // cannot be edited.
            notValidUserName = true;
            uNameLabel = new JLabel(uName);
            uNameLabel.setMinimumSize(uNameLabel.getPreferredSize());
            uNameLabel.setForeground(Color.black);

            Constraints.constrain(UserPanel,
                                  uNameLabel,
                                 1,0,1,1,
                                 GridBagConstraints.NONE,
                                 GridBagConstraints.WEST,
                                 1.1,1.0,
                                 0,16,0,0);
             }

	Constraints.constrain(UserPanel,

			      userTypeLabel,
			      0,1,1,1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      0.0,1.0,
			      0,24,0,15);

	Constraints.constrain(UserPanel,
			      userTypeValue,
			      1,1,1,1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      1.1,1.0,
			      0,16,0,15);


	Constraints.constrain(UserPanel,
			      userIdLabel,
			      0,2,1,1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      0.0,1.0,
			      0,24,0,0);

	Constraints.constrain(UserPanel,
			      userIdValue,
			      1,2,1,1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      1.1,1.0,
			      0,16,0,0);

        descriptionfield = new JTextField(15);
        descriptionfield.setMinimumSize(descriptionfield.getPreferredSize());
        descriptionfield.setText(description);

    	Constraints.constrain(UserPanel,
			      descLabel,
			      0,3,1,1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      0.0,1.0,
			      0,24,0,0);


        Constraints.constrain(UserPanel,
                              descriptionfield,
                              1,3,1,1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              1.1,1.0,
                              0,16,0,0);




        /*
         * Shell Panel
         */
	JPanel shellpanel = new JPanel();
	shellpanel.setLayout(gb);

	shellpanel.setBorder(BorderFactory
			      .createTitledBorder(
				  UMgrResourceStrings.getString("sol_gen_props_loginShell")));

	
	JComponent shellLabel = new JLabel(UMgrResourceStrings.getString("sol_gen_props_shell"));

	shellLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        shellLabel.setFont(Constants.PROPS_LABEL_FONT);


	shellString = null;
	String bourneshell = UMgrResourceStrings.getString("sol_gen_props_bourn");
	String cshell = UMgrResourceStrings.getString("sol_gen_props_cshell");
	String kshell = UMgrResourceStrings.getString("sol_gen_props_ksh");
	// Entry order must match the indices used by getSelectedShell and setSelectedShell: 0 Bourne,
	// 1 C shell, 2 Korn shell.
	String shellStringList[] = {
	    bourneshell,
	    cshell,
	    kshell
	};
	shellCombo = new JComboBox(shellStringList);
	shellCombo.setSelectedIndex(getSelectedShell(userObj));

        Constraints.constrain(shellpanel,
                              shellLabel, 
			      0,0,1,1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0.0,1.0,
                              0,24,0,0);

        Constraints.constrain(shellpanel,
                              shellCombo, 
			      1,0,1,1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              1.0,1.0,
                              0,52,0,5);    


        /*
         * After here the Constraints for the DateWidget needed
         * for Account Expire Date
         */
        
        AccountExpPanel = new JPanel();
        AccountExpPanel.setLayout(gb);

        TitledBorder etchedBorder1 =
            BorderFactory.createTitledBorder(UMgrResourceStrings.getString("sol_gen_props_AccTitle"));
            AccountExpPanel.setBorder(etchedBorder1);


	/*  create the radio buttons */
	neverexpbutton = new JRadioButton(UMgrResourceStrings.getString(
					      "sol_gen_props_accAvail"), true);
	expbutton = new JRadioButton(UMgrResourceStrings.getString(
				      "sol_gen_props_accLock"), true);
	lockNowRadioBtn = new JRadioButton(UMgrResourceStrings.getString(
	    "sol_gen_props_accLockNow"), true);

	/* add ActionListener */
	RadioBListener rbListener = new RadioBListener();
	neverexpbutton.addActionListener(rbListener);
	expbutton.addActionListener(rbListener);
        lockNowRadioBtn.addActionListener(rbListener);
	/* build buttongroup */
	ButtonGroup btnGroup = new ButtonGroup();
	// All three buttons were created selected; ButtonGroup.add deselects a selected button when
	// the group already has a selection, so after these adds only neverexpbutton is selected until
	// the block below sets the real state.
	btnGroup.add(neverexpbutton);
	btnGroup.add(expbutton);
        btnGroup.add(lockNowRadioBtn);

        /*
         * create the date widget here
         */
	dateField = 
	    new DateWidget(AdminMainPanel.sharedInstance().jFrame,
			   getExpireDate(userObj));

        // preselect the radio button matching the account state
        if (isAcctLocked)  {
             // isAcctLocked was just set by the getExpireDate call inside the DateWidget
             // constructor argument, so a locked account selects lock-now even when an expiry date
             // is stored, with the date widget disabled and the lock text red.
             dateField.setEnabled(false);
             neverexpbutton.setSelected(false);
             expbutton.setSelected(false);
             lockNowRadioBtn.setSelected(true);
             lockNowRadioBtn.setForeground(Color.red);
	} else if (dateField.getDateString().equals("")) {
	    // An empty date string from the widget means the account never expires, so the widget is
	    // disabled and neverexpbutton selected.
	    dateField.setEnabled(false);
	    neverexpbutton.setSelected(true);
	    expbutton.setSelected(false);
            lockNowRadioBtn.setSelected(false);
	} else {
	    // A non-empty date means a set expiry, so the widget stays editable and expbutton is
	    // selected.
	    dateField.setEnabled(true);
	    neverexpbutton.setSelected(false);
	    expbutton.setSelected(true);
            lockNowRadioBtn.setSelected(false);
	}

	
        // Account panel rows are never-expires, expires-on, the date widget indented further, then
        // lock-now.
        Constraints.constrain(AccountExpPanel,
                              neverexpbutton,
                              0,0,1,1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              1.0,1.0,
                              0,24,0,0);

        Constraints.constrain(AccountExpPanel,
                              expbutton,
                              0,1,1,1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              1.0,1.0,
                              0,24,0,0);
        Constraints.constrain(AccountExpPanel,
                              dateField,
                              0,2,1,1,
                              GridBagConstraints.BOTH,
                              GridBagConstraints.WEST,
                              1.0,1.0,
                              0,45,0,0);
        Constraints.constrain(AccountExpPanel,
                              lockNowRadioBtn,
                              0,3,1,1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              1.0,1.0,
                              0,24,0,0);
                                                                                
        setLayout(gb);

	// With showAcctInfo false the account panel is built but never added. The user panel then
	// takes a larger vertical weight, and the shell panel gets extra bottom padding to fill the
	// space.
	if (showAcctInfo) {
            Constraints.constrain(this,
                                  UserPanel,
                                  0,0,1,1,
                                  GridBagConstraints.BOTH,
                                  GridBagConstraints.CENTER,
                                  1.0,1.0,
                                  20,16,0,16);


	    Constraints.constrain(this,                                
                               shellpanel,
                               0,1,1,1,
                               GridBagConstraints.BOTH,
                               GridBagConstraints.CENTER,
                               0.0,0.0,
                               5,16,0,16);


	    Constraints.constrain(this,
                                  AccountExpPanel,
                                  0,2,1,1,
                                  GridBagConstraints.BOTH,
                                  GridBagConstraints.CENTER,
                                  0.0,0.0,
                                  5,16,12,16);
      } else {
          Constraints.constrain(this,
                                  UserPanel,
                                  0,0,1,1,
                                  GridBagConstraints.BOTH,
                                  GridBagConstraints.CENTER,
                                  1.0,2.0,
                                  20,16,0,16);


	    Constraints.constrain(this,                                
                               shellpanel,
                               0,1,1,1,
                               GridBagConstraints.BOTH,
                               GridBagConstraints.CENTER,
                               1.0,1.0,
                               12,16,100,16);
      }

    }

/*--------------------------------------------------------------------------*
 *                               accessor methods                           *
 *--------------------------------------------------------------------------*/

    public boolean
	isUserNameSyntaxOK() {

        // an invalid existing user name is read-only and not checked
        if (notValidUserName)  {
            return true;
        }

        // Checks the edited name and, on failure, shows CheckSyntax's error string in an
        // ErrorDialog over the main frame before returning false.
        if (!CheckSyntax.isNameOK(readUserName.getText())) {
            // Get syntax error string and prompt
            String errorString = CheckSyntax.getErrorString();
            new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, errorString);
            return false;
        }

        return true;
    }

    public boolean
	isDescriptionSyntaxOK() {

        // Same pattern as the name check, using the description length rule.
        if (!CheckSyntax.isDescLenOK(descriptionfield.getText())) {
            // Get syntax error string and prompt
            String errorString = CheckSyntax.getErrorString();
            new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,
                            errorString);
            return false;
        }
        return true;

    }

    public boolean
        isExpireDateSyntaxOK() {
        // The date is validated only when expbutton is selected; never-expires and lock-now ignore
        // whatever the widget holds.
        boolean returnValue = true;
	if (expbutton.isSelected()) {
	   returnValue = dateField.isValidDate();
	}
        return returnValue;
    }

    //updates the users information 
    public UserObj
        updateGenProps(UserObj u) {

	String desc;
        String uName="";
	String toToken;


	desc = descriptionfield.getText();

        // Takes the name from whichever component CreateGui created; the label text is the loaded
        // name, so an invalid name is written back unchanged.
        if (notValidUserName) {
             uName = uNameLabel.getText();
        } else {
             uName = readUserName.getText();
        }

	

	u.setUserDescription(desc);
	u.setUserName(uName);
	// Both helpers change u in place and return it, so reassigning u keeps the same object.
	u = setSelectedShell(u, shellCombo.getSelectedIndex());

	// Account state is written only when the account panel was shown, so an unshown panel never
	// changes the stored lock flag or expiry.
	if (showAcctInfo) {
	    u = setExpireDate(u, new String(""));
	}
	return u;

    }

    /**
     * Keeps the date widget and the lock-now colour in step with the chosen button, matching the
     * initial state set in CreateGui. Only expbutton enables the widget, and only lock-now turns
     * its text red.
     */
    class RadioBListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource() == lockNowRadioBtn) {
                lockNowRadioBtn.setForeground(Color.red);
                dateField.setEnabled(false);
                AccountExpPanel.repaint();
	    }
            else if (ae.getSource() == neverexpbutton) {
                lockNowRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);
		dateField.setEnabled(false);
		AccountExpPanel.repaint();
	    } else if (ae.getSource() == expbutton) {
                lockNowRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);
		dateField.setEnabled(true);
		AccountExpPanel.repaint();
	    }
        }
    }

}
