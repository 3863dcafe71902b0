package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminClientException;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.AdminScopeNotOnServerException;
import com.sun.admin.cis.common.AdminServerNotFoundException;
import com.sun.admin.cis.common.AdminUserContext;
import com.sun.admin.cis.common.CheckSyntax;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.service.security.AdminAuthenticationException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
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
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * This Dialog box gets the log on information
 * from the user and is part of the Login
 * Logic
 *
 */
public class LogOnDialog extends AdminDialog {
    /**
     * Same object as this; set first thing in the constructor so the nested listeners can reach
     * the dialog.
     */
    LogOnDialog         logOnDialog;
    public JButton      okButton;
    public JButton      cancelButton;
    JTextField          uname;
    JPasswordField      pwd;
    JComboBox           scopeComboBox;
    URL 	url;
    GenInfoPanel	infoPanel;
    
    /**
     * One listener is shared by the OK and Cancel buttons and picks its action by event source.
     * Server, authentication and scope errors leave the dialog open for another try. Any other
     * failure ends through doExit.
     */
    class logOnButtonListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    try {
		// If the ok button pressed then create a 
		// new session with the parameters specified
		if (e.getSource() == cancelButton) {
		    doExit();
		    return;
		} else if (e.getSource() == okButton) {
		    // isLogOnSyntaxOK shows its own error dialog, so a failed check just returns.
		    if (isLogOnSyntaxOK()) {
			// we are off to a good start, show users that
			// something is happening.
			logOnDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			String userName = uname.getText();
			char password[] = pwd.getPassword();
			String strPwd = new String(password);
			AdminMgmtScope selectedMgmtScope = null;
			int selectedIndex = scopeComboBox.getSelectedIndex();
			// Combo items are added from vAdminMgmtScope in the same order, so the combo index is
			// also the vector index. When the list is empty the scope stays null.
			if(!vAdminMgmtScope.isEmpty()){
			    selectedMgmtScope = (AdminMgmtScope) vAdminMgmtScope.elementAt(selectedIndex);
			}
			// setUpConnection throws on failure, so the dialog is disposed only after a successful
			// connect.
			setUpConnection(userName,strPwd,selectedMgmtScope);
			// reseting the users cursor
			logOnDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			logOnDialog.dispose();
		    } else {
			return;
		    }
		}
	    } catch (AdminServerNotFoundException anf) {
		// The cursor is reset here because the normal reset above is skipped once an exception is
		// thrown.
		new ErrorDialog(jFrame,ResourceStrings.getString("Er_server_NotRunning")+"\n\n"+anf.getLocalizedMessage());
		logOnDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    } catch (AdminAuthenticationException ae) {
		new ErrorDialog(jFrame,ResourceStrings.getString("Er_auth_Failure")+"\n\n"+ae.getLocalizedMessage());
		logOnDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    } catch (AdminScopeNotOnServerException ase) {
		new ErrorDialog(jFrame,ResourceStrings.getString("Er_bad_Scope")+"\n\n"+ase.getLocalizedMessage());
		logOnDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    } catch (AdminException ade) {
		new ErrorDialog(jFrame,ResourceStrings.getString("Er_fatal_Scope")+"\n\n"+ade.getLocalizedMessage());
		logOnDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// Unlike the cases above, this failure closes the dialog or exits the application.
		doExit();
	    } catch (Exception exc) {
		new ErrorDialog(jFrame,exc.getLocalizedMessage());
		logOnDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		doExit();
	    }
	}
    }
    /**
     * Closing the window goes through doExit, so it behaves like Cancel.
     */
    static class myWindowListener extends WindowAdapter {
	public void windowClosing(WindowEvent e) {
	    logOnDialog.doExit();
        }

	private LogOnDialog logOnDialog;

	myWindowListener(LogOnDialog logOnDialog) {
	    this.logOnDialog = logOnDialog;
        }
    }

    // Add a keylistener so the enter and escape keys can be mapped to the ok and cancel buttons
    static class LogonKeyListener extends KeyAdapter {
	public void keyPressed(KeyEvent e){
	    if (e.getKeyCode() == e.VK_ENTER) {
                logOnDialog.okButton.doClick();
            }
            if (e.getKeyCode() == e.VK_ESCAPE) {
                logOnDialog.cancelButton.doClick();
            }
	}

	private LogOnDialog logOnDialog;

	LogonKeyListener(LogOnDialog logOnDialog) {
	    this.logOnDialog = logOnDialog;
	}
    }
    
    String searchString = "";
    JPanel blankPanel;
    
    //The comm interface object
    IClientComm clientComm;
    
    //reference to the main frame
    JFrame jFrame;
    
    //Whether closing the dialog exits the application
    private boolean doSystemExit;
    /**
     * Scopes in combo order, so index i in the combo is element i here.
     */
    private Vector vAdminMgmtScope;
    
    String serverName;

    /**
     * An empty title selects the default logon title and its help pages.
     */
    public LogOnDialog(JFrame jFrame, boolean toExit) {
	this(jFrame, toExit, "");
    }
    
    public LogOnDialog(JFrame jFrame, boolean toExit, String titleString){
	// Modal without an Apply button: setVisible(true) returns once the user has logged on or
	// left, which start-up and Change Scope rely on.
	super(jFrame, "Logon", false);

	//Set the global variable
	logOnDialog = this;
	doSystemExit = toExit;
	this.jFrame = jFrame;
	addKeyListener(new LogonKeyListener(logOnDialog));
	
	//set the title
	if (titleString.equals("")) {
            logOnDialog.setTitle(ResourceStrings.getString("logon"));
	} else {
            logOnDialog.setTitle(titleString);
	}
     
	infoPanel = getInfoPanel();

	// The frame must also implement IClientComm, or this cast throws ClassCastException.
	clientComm = (IClientComm) jFrame;

	try {
            URL url;
	    // set the location of the .html file for the title
            if (logOnDialog.getTitle().equals(ResourceStrings.getString("logon"))) {
                // The help page is chosen by comparing the title already set with the resource
                // strings. Any other title gets no page.
                String path = clientComm.getHelpUrl(
		    SBConstants.getUMBHelpLocation(),
		    "/logon.html");
                url = new URL(path);
		//Set the panel URL as the new URL
		infoPanel.setUrl(url);
            } else if (logOnDialog.getTitle().equals(ResourceStrings.getString(
		   "change_scope"))) {
                String path = clientComm.getHelpUrl(
		    SBConstants.getUMBHelpLocation(),
		    "/manage_change.html");
                url = new URL(path);
		//Set the panel URL as the new URL
		infoPanel.setUrl(url);
            }
	} catch (MalformedURLException mu) {
            AdminCommonTools.CMN_HandleOutput(
		new StringBuffer("Malformed URL: ").append(mu).toString());
        }
	// Setting up the blank panel with what gets displayed in this dialog
	blankPanel = getRightPanel();
	// Change the layout to Border Layout
	blankPanel.setLayout(new BorderLayout());

	// create the managed scope portion of the panel
	JPanel logOnPanel = createLogOnPanel();
	// createLogOnPanel creates uname, pwd and scopeComboBox, so it must run before the focus
	// listeners and focus requests below.
	blankPanel.add("Center", logOnPanel);

	//Set up the ok and canel buttons
	okButton = getOKBtn();
	okButton.addActionListener(new logOnButtonListener());

	cancelButton = getCancelBtn();
	cancelButton.addActionListener(new logOnButtonListener());

	//Set the size correctly
	pack();
	
	// Width comes from pack(); height is forced to the small help dialog height.
	Dimension mySize = getSize();
        mySize.height = Constants.SMALL_HELP_DLG.height;
	setMySize(mySize);
        setSize(getMySize(hidden));

	//Add ContextHelpListeners to all the components so that
	//context help messages appear here as well as passwordField
	//

	if (logOnDialog.getTitle().equals(ResourceStrings.getString(
	    "logon"))) {

	    uname.addFocusListener(new ContextHelpListener(
		clientComm, infoPanel, "cis",
		"logon_username.html"));

	    pwd.addFocusListener(new ContextHelpListener(
		clientComm, infoPanel, "cis",
		"logon_passwd.html"));

	    // add the individual helplisteners to all the
	    // components of the server combo.
	    addHelpListener(infoPanel, scopeComboBox, "logon_manage.html");

	} else if (logOnDialog.getTitle().equals(ResourceStrings.getString(
	    "change_scope"))) {

	    uname.addFocusListener(new ContextHelpListener(
		clientComm, infoPanel, "cis",
		"manage_change_username.html"));

	    pwd.addFocusListener(new ContextHelpListener(
		clientComm, infoPanel, "cis",
		"manage_change_passwd.html"));

	    // add the individual helplisteners to all the
	    // components of the server combo.
	    addHelpListener(infoPanel, scopeComboBox, "manage_change_managed.html");

	}
	//At the end of the initialization process, give focus to the
	//uname textField, or to the password field when the name is prefilled.
	if (doSystemExit) {
	    uname.requestFocus();
	} else {
	    pwd.requestFocus();
	}
	//Force the position of the window to be in the middle
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize(); 
        // Centres the dialog, e.g. a 1280x1024 screen and a 400x300 dialog give (440, 362).
        logOnDialog.setLocation( (d.width / 2) - (logOnDialog.getSize().width / 2), (d.height / 2) - 
	    (logOnDialog.getSize().height / 2));

	//Should handle window closing correctly
	addWindowListener(new myWindowListener(logOnDialog));
    }

    /**
     * toExit from the constructor decides whether leaving the dialog ends the whole application
     * with status 0.
     */
    private void doExit() {
	if (doSystemExit) {
            System.exit(0);
        } else {
	    // Just dispose of the object
	    logOnDialog.dispose();
        }
    }

    // utility methods
    private void addHelpListener(GenInfoPanel infoPanel,
				 Component comp,
				 String topic) {
	if (comp instanceof Container) {
            // recurse
            Component[] list = ((Container)comp).getComponents();
            for (int i = 0; i < list.length; i++) {
		addHelpListener(infoPanel, list[i], topic);
            }
	}

	comp.addFocusListener(new ContextHelpListener(
	    clientComm,
	    infoPanel,
	    "cis",
	    topic));
    }

    private JPanel createLogOnPanel() {
	JPanel logOnPanel = new JPanel();
	JComponent l;

	// Using GridBag Layout
	logOnPanel.setLayout(new GridBagLayout());

	// username label
	l = new JLabel(ResourceStrings.getString("user_name"));
	l.setFont(Constants.PROPS_LABEL_FONT);
	l.setForeground(Constants.PROPS_LABEL_COLOR);
	// Rows are 0 user name, 1 password, 2 scope; column 0 holds labels, column 1 holds fields.
	Constraints.constrain(logOnPanel, l, 0, 0, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.SOUTHEAST, 2.0, 1.0, 40, 5, 10, 5);

	// username textarea filed
	uname = new JTextField(8);
	// When changing scope, the current user's name is filled in.
	if (!doSystemExit) {
	    uname.setText(AdminContext.instance().getUserName());
	}
	uname.addKeyListener(new LogonKeyListener(logOnDialog));
	uname.setMinimumSize(uname.getPreferredSize());
	Constraints.constrain(logOnPanel, uname, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.SOUTHWEST, 1.0, 0.0, 40, 10, 10, 5);

	// password label
	l = new JLabel(ResourceStrings.getString("passwd"));
	l.setFont(Constants.PROPS_LABEL_FONT);
	l.setForeground(Constants.PROPS_LABEL_COLOR);
	Constraints.constrain(logOnPanel, l, 0, 1, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.EAST, 0.0, 0.0, 0, 5, 10, 5);

	// password textfield
	pwd = new JPasswordField(15);
	pwd.addKeyListener(new LogonKeyListener(logOnDialog));
	pwd.setFont(Constants.PASSWORD_VALUE_FONT);
	Constraints.constrain(logOnPanel, pwd, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST, 0.0, 0.0, 0, 10, 10, 5);

	// domain selection label
	l = new JLabel(ResourceStrings.getString("scope"));
	l.setFont(Constants.PROPS_LABEL_FONT);
	l.setForeground(Constants.PROPS_LABEL_COLOR);
	Constraints.constrain(logOnPanel, l, 0, 2, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.NORTHEAST, 0.0, 0.0, 0, 5, 10, 5);

	// domain selection combo box
	scopeComboBox = new JComboBox();
	scopeComboBox.setPreferredSize(new Dimension(220,23));
	scopeComboBox.setFont(Constants.DOMAIN_NAME_FONT);
	scopeComboBox.addKeyListener(new LogonKeyListener(logOnDialog));
	// Also sets vAdminMgmtScope. When doExit only disposes, construction goes on, so the null
	// checks below are still needed after a failure here.
	try {
	    vAdminMgmtScope = getMgmtScopes();
	} catch (AdminServerNotFoundException anf) {
	    new ErrorDialog(jFrame,ResourceStrings.getString("Er_server_NotRunning")+"\n\n"+anf.getLocalizedMessage());
	    doExit();
	} catch (AdminAuthenticationException ae) {
	    new ErrorDialog(jFrame,ResourceStrings.getString("Er_auth_Failure")+"\n\n"+ae.getLocalizedMessage());
	    doExit();
	} catch (AdminScopeNotOnServerException ase) {
	    new ErrorDialog(jFrame,ResourceStrings.getString("Er_bad_Scope")+"\n\n"+ase.getLocalizedMessage());
	    doExit();
	} catch (AdminException ade) {
	    new ErrorDialog(jFrame,ResourceStrings.getString("Er_fatal_Scope")+"\n\n"+ade.getLocalizedMessage());
	    doExit();
	}
	if (vAdminMgmtScope != null && !vAdminMgmtScope.isEmpty()){
	    String fullScopeName;
	    for (int i=0; i<vAdminMgmtScope.size(); i++){
		fullScopeName = createFullScopeName((AdminMgmtScope)vAdminMgmtScope.elementAt(i));
		scopeComboBox.addItem(fullScopeName);
	    }
	} else if (vAdminMgmtScope != null) {// bail out as managed scope has not been initialized properly 
	    new ErrorDialog(jFrame,ResourceStrings.getString("Er_fatal_Scope"));
	    doExit();
	}
	// Selecting the first entry keeps getSelectedIndex from returning -1 when OK is pressed.
	if (vAdminMgmtScope != null && !vAdminMgmtScope.isEmpty()) {
	    scopeComboBox.setSelectedIndex(0);
	}

	Constraints.constrain(logOnPanel, scopeComboBox, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.NORTHWEST, 0.0, 2.0, 0, 10, 10, 5);
	
	AdminCommonTools.CMN_HandleOutput(new StringBuffer("Combo size =").
		append(scopeComboBox.getPreferredSize()).toString());
	
	return logOnPanel;
    }

    /**
     * Checks the name with CheckSyntax.isNameOK and requires a password of at least one character.
     * On the first failure it shows an error and returns false.
     */
    public boolean isLogOnSyntaxOK() {
	AdminCommonTools.CMN_HandleOutput(new StringBuffer("Uname length =").
		append(uname.getText().length()).toString());
	//Validate the user name
	if (!CheckSyntax.isNameOK(uname.getText())) {
	    AdminCommonTools.CMN_HandleOutput("isLogOnSyntaxOK is false");
	    new ErrorDialog(jFrame, ResourceStrings.getString("login_error"));
	    return(false);
	}
	if (pwd.getPassword().length < 1) {
	    AdminCommonTools.CMN_HandleOutput("isLogOnSyntaxOK is false");
	    new ErrorDialog(jFrame, ResourceStrings.getString("Er_bad_pwd"));
	    return(false);
	} else { 
	    //Everything is fine - return TRUE
	    return(true);
	}
    }
      
    // create a string for showing the managed scope in combo box
    private String createFullScopeName(AdminMgmtScope aAdminMgmtScopeObject){
	String fullScopeName;
	fullScopeName = new String("None available");
	if(aAdminMgmtScopeObject.getMgmtScopeType().equals("file")){
	   fullScopeName = aAdminMgmtScopeObject.getMgmtServerName()+" "+
			   ResourceStrings.getString("LG_server");
	}
	if(aAdminMgmtScopeObject.getMgmtScopeType().equals("nis")){
	   fullScopeName = aAdminMgmtScopeObject.getMgmtDomainName()+" - "+
			   aAdminMgmtScopeObject.getMgmtServerName()+" "+
			   ResourceStrings.getString("LG_nis");
	}
	if(aAdminMgmtScopeObject.getMgmtScopeType().equals("nisplus")){
	   fullScopeName = aAdminMgmtScopeObject.getMgmtDomainName()+" - "+
			   aAdminMgmtScopeObject.getMgmtServerName()+" "+
			   ResourceStrings.getString("LG_nis+");
	}
	return fullScopeName;
   }
    
    // static methods
    
    private static Vector getMgmtScopes() throws AdminException {
	AdminContext adminContext = AdminContext.instance();
	AdminClientInfo adminClientInfo = adminContext.getAdminClientInfo();
	Vector vAdminMgmtScopes=null;
	try{
	    vAdminMgmtScopes = adminClientInfo.getMgmtScopeList();
	} catch(AdminException ae){
	    throw ae;
	}
	if (vAdminMgmtScopes == null || vAdminMgmtScopes.isEmpty()){
	    AdminClientException ade = new AdminClientException(
		    "EXM_BMS");
	    throw ade;
	} else {
	    return vAdminMgmtScopes;
	}
    }
    
    /**
     * Linear search by exact scope name. With duplicate names the first match wins, and null means
     * no match.
     */
    public static AdminMgmtScope getMgmtScope(String scopeName) throws AdminException{
	Vector vAdminMgmtScope = null;
	try{
	    vAdminMgmtScope = getMgmtScopes();
	} catch (AdminException ae){
	    throw ae;
	}
	if (vAdminMgmtScope == null){
	    return null;
	} else {
	    AdminMgmtScope selectedMgmtScope = null;
	    int i;
	    for (i=0;i<vAdminMgmtScope.size();i++){
		selectedMgmtScope = (AdminMgmtScope)vAdminMgmtScope.elementAt(i);
		if (selectedMgmtScope.getMgmtScopeName().equals(scopeName)){
		    break;
		}
	    }
	    // check again if required mgmt scope is found
	    if (i == vAdminMgmtScope.size()){
		return null; 
	    } else {
		return selectedMgmtScope;
	    }
	}
    }
    
    /**
     * The context is updated only after connect() succeeds. On failure the previous session, user
     * and scope stay in place and the exception is rethrown. The session, user context and scope
     * are stored together so they stay consistent.
     */
    public static void setUpConnection(String uname,
				       String password,
				       AdminMgmtScope adminMgmtScope) throws Exception{
	try {
	    AdminUserContext newAuc =
		new AdminUserContext(0,uname,password);
	    AdminContext adminContext = AdminContext.instance();
	    AdminClientInfo adminClientInfo = adminContext.getAdminClientInfo();
	    AdminSession adminSession =
		new AdminSession(adminClientInfo,newAuc,adminMgmtScope);
	    adminSession.connect();
	    AdminCommonTools
		.CMN_HandleOutput("Updating Session in adminContext");
	    adminContext.setAdminSession(adminSession);
	    adminContext.setAdminUserContext(newAuc);
	    adminContext.setAdminMgmtScope(adminMgmtScope);
	
	} catch (Exception exc) {
	    AdminCommonTools.CMN_HandleOutput(new StringBuffer("Unable to authenticate with ")
		    .append(adminMgmtScope.getMgmtScopeName()).toString());
	    throw exc;
	}
    }
}
