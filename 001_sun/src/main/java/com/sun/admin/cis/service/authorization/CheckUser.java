package com.sun.admin.cis.service.authorization;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.server.AdminServerLibrary;

/**
 *
 * This class provides a command line utility to check whether a user is valid.
 */
public class CheckUser {

    /*
     * Certain passwords indicate no password is set for a user
     * or the account is locked.
     */
    private static final String PSWD_NO_PASSWORD_1 = "NP";
    /**
     * These markers are matched exactly, with no trimming or case folding.
     */
    private static final String PSWD_NO_PASSWORD_2 = "*NP*";
    private static final String PSWD_LOCK_PASSWORD = "*LK*";



    /*
     * Checks for the existance of a user with a usable password.  A hash
     * that starts with "!" or "*" is locked, as Linux marks it.
     * 
     * @param user Name of user to check.
     * @return boolean valid, true indicates user valid.
     * @exception AdminException something went wrong.
     */
    public static boolean checkUser(String user)
	throws AdminException {

	String pswd = AdminServerLibrary.getEncryptedPassword(user);

	boolean result = false;
	
	if (pswd != null && pswd.trim().length() > 0 
                         && pswd.equals(PSWD_NO_PASSWORD_1) == false
                         && pswd.equals(PSWD_NO_PASSWORD_2) == false
                         && pswd.equals(PSWD_LOCK_PASSWORD) == false
                         && !pswd.startsWith("!") && !pswd.startsWith("*")) {
	    result = true;
	}

	return result;

    }

    /**
     * Exit status is 0 for a valid user and 1 for an invalid user, a lookup error or a missing
     * argument.
     */
    public static void main (String[] args) {

	boolean result = false;
	String username = null;
	int exit_status = 0;

	if (args.length >= 1 )
	    username = args[0];
	else {

	    System.out.println("Invalid number of arguments");
	    System.out.println("Usage: CheckUser <user_name>");
	    System.exit (1);

        }

	try {

	    result = checkUser(username);

	} catch (Exception e) {

	    System.out.println("Error checking user, " + 
	        "error: " + e.getMessage());
	    result = false;

	}

	if (result == false) {
	  System.out.println("User \"" + username + "\" is not a valid Solaris user");
	  exit_status = 1;
        }

      System.exit(exit_status);

    }

}
