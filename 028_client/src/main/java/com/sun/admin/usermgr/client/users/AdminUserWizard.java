/*
 * Collects a new user's name, full name, description, primary group and password through three
 * step cards into this wizard's fields, then a review card shows them. The name, group and
 * password steps are given this wizard and write to it through the setters. getUserObj builds the
 * full account from those fields and fills in the rest: a user ID asked from the server, the home
 * path, shell, account and attribute objects. doFinish adds that account with the user manager,
 * then puts it into the UserContent list.
 */
package com.sun.admin.usermgr.client.users;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.SolAccountAttr;
import com.sun.admin.usermgr.common.SolGroupAttr;
import com.sun.admin.usermgr.common.SolHomedirAttr;
import com.sun.admin.usermgr.common.SolPasswordAttr;
import com.sun.admin.usermgr.common.SolServicesAttr;
import com.sun.admin.usermgr.common.UserAttrObj;
import com.sun.admin.usermgr.common.UserObj;
import com.sun.management.viper.console.gui.wizard.VWizard;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Wizard adding a user: the name, group and password steps, then a
 * review of the new account, whose Finish creates it with the next free
 * user ID, a home directory under the default prefix and the Bourne
 * shell.
 */
public class AdminUserWizard extends VWizard {

    private VUserMgr theApp;
    private UserContent content;
    private ResourceBundle bundle;
    private GenInfoPanel infoPanel;

    /**
     * The fields start empty, except the group, which starts as the default primary group; a step
     * that is never changed leaves these values.
     */
    private String userName = "";
    private String fullName = "";
    private String description = "";
    private String group = UserObj.DEFAULT_PRIMARY_GROUP_NAME;
    private String password = "";

    public AdminUserWizard(VUserMgr theApp, UserContent content) {
	super(ResourceStrings.getString(theApp.getResourceBundle(),
	    "au_wiz_title"));
	this.theApp = theApp;
	this.content = content;
	bundle = theApp.getResourceBundle();
	infoPanel = new GenInfoPanel(this);

	AdminUserNameStep nameStep = new AdminUserNameStep(theApp, this);
	AdminUserGroupStep groupStep = new AdminUserGroupStep(theApp, this);
	AdminUserPasswordStep passwordStep =
	    new AdminUserPasswordStep(theApp, this);
	// The cards come in this order: name, group, password, review.
	addCard("name", nameStep);
	addCard("group", groupStep);
	addCard("password", passwordStep);
	addCard("review", new ReviewStep());
	setFirst("name");

	// the steps start with the help listeners these make
	nameStep.loadHelp();
	groupStep.loadHelp();
	passwordStep.loadHelp();
    }

    public GenInfoPanel getInfoPanel() {
	return infoPanel;
    }

    public void setUserName(String name) {
	userName = name;
    }

    public void setFullName(String name) {
	fullName = name;
    }

    public void setDescription(String desc) {
	description = desc;
    }

    public void setGroup(String group) {
	this.group = group;
    }

    public void setPassword(String password) {
	this.password = password;
    }

    public String getPassword() {
	return password;
    }

    /**
     * The account the steps describe.
     */
    public UserObj getUserObj() throws Exception {
	UserObj user = new UserObj(userName);
	user.setUserType(UserAttrObj.SOLARIS_USER);
	user.setUserFullName(fullName);
	// An empty description takes the full name; for example, full name "Bob Builder" with
	// description "" makes the description "Bob Builder".
	user.setUserDescription(description.length() > 0 ? description
	    : fullName);
	// The server is asked for the ID on each call, so the number is the one free at the moment
	// Finish is pressed.
	user.setUserID(theApp.getUserMgr().getNextAvailableUID());

	SolGroupAttr g = new SolGroupAttr();
	g.setPrimaryGroup(group);
	g.setSecondaryGroups(new String[0]);
	user.setSolGroupAttr(g);

	SolHomedirAttr h = new SolHomedirAttr();
	// For user "bob" the path is the default prefix followed by "/bob".
	h.setPathname(SolHomedirAttr.DEFAULT_HOME_DIRECTORY_PREFIX + "/"
	    + userName);
	user.setSolHomedirAttr(h);

	SolServicesAttr s = new SolServicesAttr();
	s.setInitialShell("/bin/sh");
	user.setSolServicesAttr(s);

	SolPasswordAttr p = new SolPasswordAttr();
	// With an empty password no password bytes are set and the change-password flag is left alone;
	// otherwise the bytes use the platform default charset and the flag is set.
	if (password.length() > 0) {
	    p.setPasswd(password.getBytes());
	    p.setChangePassword(true);
	}
	user.setSolPasswordAttr(p);
	user.setSolAccountAttr(new SolAccountAttr());
	user.setSolUserAttrs(new UserAttrObj(userName,
	    UserAttrObj.SOLARIS_USER));
	return user;
    }

    /**
     * Creates the user; the wizard closes once it exists, and stays open
     * with the error shown if it cannot be made.
     */
    public void doFinish() {
	// super.doFinish closes the wizard, so it runs only after the add succeeds; any failure
	// returns before that line.
	try {
	    UserObj user = getUserObj();
	    theApp.getUserMgr().addUser(user);
	    // Clears the all-users cache so the next reader fetches it again with the new account.
	    theApp.setAllUsersCache(null);
	    Vector v = new Vector();
	    v.addElement(user);
	    content.appendToResultsPane(v);
	    content.updateStatusBar();
	} catch (Exception e) {
	    theApp.reportErrorException(e);
	    return;
	}
	super.doFinish();
    }

    /**
     * The last step: what the account will be.
     */
    class ReviewStep extends VWizardCard {
	/**
	 * One value label for each key below, in the same order, filled in by start.
	 */
	private JLabel[] values = new JLabel[4];

	ReviewStep() {
	    setTitle(ResourceStrings.getString(bundle, "au_wiz_review"));
	    setLayout(new GridBagLayout());
	    String[] keys = {"au_wiz_username", "au_wiz_full_name",
		"au_wiz_user_group", "au_wiz_password"};
	    for (int i = 0; i < keys.length; i++) {
		JLabel label = new JLabel(
		    new ActionString(bundle, keys[i]).getString());
		values[i] = new JLabel();
		Constraints.constrain(this, label, 0, i, 1, 1,
		    GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
		    0.0, 0.0, 12, 12, 0, 0);
		Constraints.constrain(this, values[i], 1, i, 1, 1,
		    GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
		    1.0, i == keys.length - 1 ? 1.0 : 0.0, 12, 12, 0, 0);
	    }
	}

	/**
	 * Runs each time the card is shown, so changes made on earlier steps after going back appear
	 * here.
	 */
	public void start() {
	    super.start();
	    values[0].setText(userName);
	    values[1].setText(fullName);
	    values[2].setText(group);
	    // The password row shows one of two texts, chosen by whether a password was typed.
	    values[3].setText(new ActionString(bundle,
		password.length() > 0 ? "au_wiz_password_use"
		: "au_wiz_password_set").getString());
	    // On this last card, moving forward is turned off, and going back and Finish are turned
	    // on.
	    setProperty("vwp.canmoveforward", "vwp.false");
	    setProperty("vwp.canmovebackward", "vwp.true");
	    setProperty("vwp.finishstate", "vwp.true");
	}
    }
}
