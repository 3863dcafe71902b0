/*
 * Fetches a user's full attributes through the user manager, prints them as a labelled long
 * listing or a one-line summary, checks a login shell against the shells list, and turns
 * "name=value" extended options into settings on a UserObj. The user manager from getUserMgr
 * serves every lookup, and the resource bundle supplies the option names that each token is
 * matched against. Matched options go to setXOption methods, which must come from BaseUserMgrCli
 * since they are not declared here. The modify path accepts fewer names than the add path and ends
 * by passing the object to verifyXArgsOK.
 */
package com.sun.admin.usermgr.cli.user;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.common.UserAttrObj;
import com.sun.admin.usermgr.common.UserException;
import com.sun.admin.usermgr.common.UserObj;
import com.sun.admin.usermgr.common.cli.BaseUserMgrCli;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 *  Command line interface for managing users.
 */
public class UserMgrCli extends BaseUserMgrCli {

	private String strInputFile						= "";
	ResourceBundle bundle							= null;

	public UserMgrCli() {
		// Hands the base class the resource bundle base name for this command, along with a second
		// mode argument.
		super("com.sun.admin.usermgr.cli.user.resources.Resources","normal");
	}


	/*
	 * Retrieves the full set of attributes for the named user, so that
	 * values not being modified are kept.
	 */
	private UserObj getObjectProps(String filter) throws Exception {
		// The object carries only the name at this point, and it serves as the key for
		// getFullAttributes, which returns the populated object.
		UserObj uobj = new UserObj(filter);

		try {
			// Go gather up this object
			if (this.getUserMgr() == null) {
				// Checking here means a missing service surfaces as a UserException with a message
				// key rather than a NullPointerException; the catch below rethrows it unchanged.
				trace("in getObjectProps:  usermgr is null!");
				throw new UserException("EXM_CLI_NO_SERVICE");
			}
			uobj = this.getUserMgr().getFullAttributes(uobj);
			return uobj;
		} catch(Exception e) {
			// The stack trace appears only in debug mode, and the original exception is rethrown
			// as is, so callers see its real type.
			if (this.getDebugStatus()) {
				e.printStackTrace();
			}
			throw(e);
		}
	}

	/** Prints the user's attributes, either as a detailed long listing
	 * or as a single tab separated line.
	 */
	public void viewUserOutput(UserObj obj) {
		trace("in UserMgrCli->viewUserOutput");
		// The long listing prints every label even when an attribute group is null, leaving the
		// value blank, so each record keeps the same set of lines.
		if (this.isDisplayLongList())  {
			trace("printing out all the detailed obj data \n");
			System.out.println("User name:      "+obj.getUserName());
			System.out.println("User ID (UID):  "+obj.getUserID());
			if (obj.getSolGroupAttr() != null) {
				trace("uobj.getSolGroupAttr() != null");
				System.out.println("Primary group:  "+obj.getSolGroupAttr().getPrimaryGroup());
			} else {
				System.out.println("Primary group:  ");
			}
			// When the group attributes are null, the "Secondary groups:" label is skipped but the
			// println below still runs, leaving an empty line in its place.
			if (obj.getSolGroupAttr() != null) {
				String[] sgroups = obj.getSolGroupAttr().getSecondaryGroups();
				System.out.print("Secondary groups: ");
				if (sgroups != null) {
					for (int y = 0; y < sgroups.length; y++) {
						// The separator depends only on position, so {"staff", null, "adm"} prints
						// "staff, , adm".
						if (y > 0) {
							System.out.print(", ");
						}
						if (sgroups[y] != null) {
							System.out.print(sgroups[y]);
						}
					}
				}
			}
			System.out.println("");
			if (obj.getUserDescription() != null) {
				System.out.println("Comment: "+obj.getUserDescription());
			} else {
				System.out.println("Comment:  ");
			}

			// Shell
			if (obj.getSolServicesAttr() != null) {
				System.out.println("Login Shell: "+obj.getSolServicesAttr().getInitialShell());
			} else {
				System.out.println("Login Shell: ");
			}

			// Password attributes

			if (obj.getSolPasswordAttr() != null) {
				System.out.println("Min days change: "+obj.getSolPasswordAttr().getCannotChangeDays());
				System.out.println("Max days change: "+obj.getSolPasswordAttr().getMustChangeDays());
				System.out.println("Max days inactive: "+obj.getSolPasswordAttr().getInactiveDays());
				System.out.println("Days to warn: "+obj.getSolPasswordAttr().getAlertChangeDays());
			} else {
				System.out.println("Min days change: ");
				System.out.println("Max days change: ");
				System.out.println("Max days inactive: ");
				System.out.println("Days to warn: ");
			}

			// Account attributes
			 if (obj.getSolAccountAttr() != null) {
				 System.out.println("Password expires: "+obj.getSolAccountAttr().getAccountExpires());
			 } else {
				 System.out.println("Password expires: ");
			 }

			 // Home directory attributes
			 if (obj.getSolHomedirAttr() != null) {
				 System.out.println("Home dir server: "+obj.getSolHomedirAttr().getServer());
				 System.out.println("Home directory: "+obj.getSolHomedirAttr().getPathname());
				 if (obj.getSolHomedirAttr().getAutomount()) {
					 System.out.println("AutoHome setup: True");
				 } else {
					 System.out.println("AutoHome setup: False");
				 }

			 } else {
				 System.out.println("Home dir server: ");
				 System.out.println("Home directory: ");
				 System.out.println("AutoHome setup: False");

			 }
			 // mail
			 if (obj.getSolServicesAttr() != null) {
				 trace("getSolServicesAttr() != null");
				 String mailServer = obj.getSolServicesAttr().getMailServer();
				 // A null or empty mail server falls back to the management server from the
				 // application context, as it does when no services attributes exist at all.
				 if (mailServer != null && !mailServer.equals("")) {
					System.out.println("Mail server: "+obj.getSolServicesAttr().getMailServer());
				 } else {
					System.out.println("Mail server: "+this.getApplicationContext().getMgmtServer());
				 }
			 } else {
				 trace("getSolServicesAttr() == null");
				 System.out.println("Mail server: "+this.getApplicationContext().getMgmtServer());
			 }

			 // Rights
			 UserAttrObj userAttrObj = obj.getSolUserAttrs();
			if (userAttrObj != null) {
				Vector profs = userAttrObj.getProfNamesVector();
				System.out.print("Rights: ");
				if (profs != null) {
					Enumeration enumer = profs.elements();
					// A comma is written only if another element follows, so ["a","b"] prints "a,
					// b" with no trailing comma.
					while (enumer.hasMoreElements())    {
						System.out.print((String)enumer.nextElement());
						if (enumer.hasMoreElements()) {
							System.out.print(", ");
						}
					}
				}
				System.out.println("");
				Vector roles = userAttrObj.getRoleNamesVector();
				System.out.print("Assigned Roles: ");
				if (roles != null) {
					Enumeration enumer = roles.elements();
					while (enumer.hasMoreElements()) {
						System.out.print((String)enumer.nextElement());
						if (enumer.hasMoreElements()) {
							System.out.print(", ");
						}
					}
				}
				System.out.println("");
			} else {
				System.out.println("Rights:  ");
				System.out.println("Assigned Roles: ");
			}
			// The blank line separates one user's long listing from the next.
			System.out.println("");
		} else {
			// short listing: name, uid and comment
			String _userName		= "";
			String _uid				= "";
			String _comment			= "";

			// Null fields become empty strings so "null" never appears; for a user with no
			// comment, name user1 and uid 100 print as "user1\t\t100\t\t".
			if (obj.getUserName() != null) {
				_userName = obj.getUserName();
			}
			if (obj.getUserID() != null) {
				_uid = obj.getUserID();
			}
			if (obj.getUserDescription() != null) {
				_comment = obj.getUserDescription();
			}
			System.out.println(_userName+"\t\t"+_uid+"\t\t"+_comment);
		}
	}

	/*
	 * Checks whether the shell is listed in the /etc/shells file.
	 * Only checked in local scope; any failure to check counts as valid.
	 */
	public boolean isValidShellEntry(String shellEntry) {
		int numLookupFailures = 0;
		// Outside local scope no check is made; inside it, any missing manager, missing shells
		// file or read error also counts as valid.
		if (this.getApplicationContext().isLocalScope()) {
			if (getUserMgr() == null) {
				return true;
			}
			boolean fileexists = false;
			try {
				fileexists = getUserMgr().doesShellsFileExist();
			} catch (AdminException ae) {
				return true;
			}
			if (fileexists) {
				try {
					// This returns false only when the shells file exists, its list was read and
					// it lacks the entry.
					if (getUserMgr().listEtcShells().contains(shellEntry)) {
						return true;
					} else {
						return false;
					}
				} catch (AdminException ae) {
					// the shell list could not be read, accept the shell
					return true;
				}
			} else {
				// no shells file, skip this test
				return true;
			}
		} else {
			// This is not done in a local scope
			return true;
		}
	}


	/**
	 * Applies "name=value" tokens in vector order to inputUobj, or to a new UserObj when it is
	 * null, and returns the updated object. The add path also accepts the server and mail server
	 * names.
	 */
	public UserObj parseXAddOptions(Vector xprops,UserObj inputUobj) throws UserException {
		UserObj uobj				= inputUobj;
		int startIndex				= 0;
		int idx						= 0;
		String tok					= "";
		String tokval				= "";
		String primarygroup			= "";
		String secondarygroups		= "";

		trace("UserMgrCli->parseXAddOptions()");

		if (uobj == null) {
			uobj	= new UserObj();
		}

		/* start doing the processing for all the other options
		 */
		Enumeration e = xprops.elements();
		while (e.hasMoreElements()) {
			// The whole token is trimmed first and split at the first "="; the value is trimmed
			// again, but the name is not, so "perm =x" yields the name "perm " and would not
			// match.
			tok = ((String)e.nextElement()).trim();
			// Now, check for "="
			startIndex = tok.indexOf("=");
			// Grab the value of the x property
			tokval = tok.substring(startIndex+1,tok.length()).trim();
			// get the x property name
			tok = tok.substring(0,startIndex);
			trace("Parsed out x property:  "+tok);
			trace("Parsed out x property value:  "+tokval);
			// compareTo returning 0 means an exact, case-sensitive match against the bundle
			// string, so the accepted names follow the resource bundle, not literals in the code.
			if (0 == tok.compareTo(ResourceStrings.getString(this.getResourceBundle(), "common_xprop_serv"))) {
				// Each setter's return value replaces uobj, so later tokens build on the changes
				// made by earlier ones.
				uobj = setXOptionServ(tokval, uobj);
			} else if (0 == tok.compareTo(ResourceStrings.getString(this.getResourceBundle(), "xprop_perm"))) {
				uobj = setXOptionPerm(tokval, uobj);
			} else if (0 == tok.compareTo(ResourceStrings.getString(this.getResourceBundle(), "xprop_pwmin"))) {
				uobj = setXOptionPwmin(tokval, uobj);
			} else if (0 == tok.compareTo(ResourceStrings.getString(this.getResourceBundle(), "xprop_pwmax"))) {
				uobj = setXOptionPwmax(tokval, uobj);
			} else if (0 == tok.compareTo(ResourceStrings.getString(this.getResourceBundle(), "xprop_pwwarn"))) {
				uobj = setXOptionPwwarn(tokval, uobj);
			} else if (0 == tok.compareTo(ResourceStrings.getString(this.getResourceBundle(), "xprop_mail_svr"))) {
				uobj = setXOptionMail(tokval,uobj);
			} else if (0 == tok.compareTo(ResourceStrings.getString(this.getResourceBundle(), "xprop_autohome"))) {
				uobj = setXOptionAutohome(tokval,uobj);
			} else {
				// Both the value and the name are logged before the exception ends parsing;
				// settings already applied remain on uobj, which may be the caller's object.
				this.logit("unrecognized: x property value:\t"+tokval);
				this.logit("unrecognized: x property:  "+tok);
				throw new UserException("EXM_CLI_UNKNOWN_X_ARG");
			}
		}
		return uobj;
	}

	/**
	 * Like parseXAddOptions, but the server and mail server names are not matched here, so they
	 * fall through to the unknown-option exception.
	 */
	public UserObj parseXModifyOptions(Vector xprops, UserObj inputUobj) throws UserException {
		UserObj uobj				= inputUobj;
		int startIndex				= 0;
		String tok					= "";
		String tokval				= "";
		String primarygroup			= null;
		String secondarygroups		= null;
		String uid					= null;
		// These flags are never set in this method, so verifyXArgsOK always receives false for
		// both.
		boolean addGroupOption		= false;
		boolean removeGroupOption	= false;

		trace("in parseXModifyOptions()");
		if (uobj == null) {
			trace("userobj = null");
			uobj	= new UserObj();
		}

		// start doing the processing for all the other options
		Enumeration e = xprops.elements();
		while (e.hasMoreElements()) {
			// Tokens are split the same way as in parseXAddOptions: the value is trimmed and the
			// name keeps any spaces before "=".
			tok = ((String)e.nextElement()).trim();
			startIndex = tok.indexOf("=");
			// Grab the value of the x property
			tokval = tok.substring(startIndex+1,tok.length()).trim();
			tok = tok.substring(0,startIndex);
			trace("Parsed out x property:  "+tok);
			trace("Parsed out x property value:  "+tokval);
			if (0 == tok.compareTo(ResourceStrings.getString(this.getResourceBundle(), "xprop_perm"))) {
				uobj = setXOptionPerm(tokval, uobj);
			} else if (0 == tok.compareTo(ResourceStrings.getString(this.getResourceBundle(), "xprop_pwmin"))) {
				uobj = setXOptionPwmin(tokval, uobj);
			} else if (0 == tok.compareTo(ResourceStrings.getString(this.getResourceBundle(), "xprop_pwmax"))) {
				uobj = setXOptionPwmax(tokval, uobj);
			} else if (0 == tok.compareTo(ResourceStrings.getString(this.getResourceBundle(), "xprop_pwwarn"))) {
				uobj = setXOptionPwwarn(tokval, uobj);
			} else if (0 == tok.compareTo(ResourceStrings.getString(this.getResourceBundle(), "xprop_autohome"))) {
				uobj = setXOptionAutohome(tokval,uobj);
			} else {
				this.logit("unrecognized: x property value:\t"+tokval);
				this.logit("unrecognized: x property:  "+tok);
				// The throw stops the loop before verifyXArgsOK runs, so a single unknown name
				// skips verification of the options already applied.
				throw new UserException("EXM_CLI_UNKNOWN_X_ARG");
			}
		}
		// verify the parsed x arguments before returning them
		return this.verifyXArgsOK(uobj, addGroupOption, removeGroupOption);
	}

} // eof class
