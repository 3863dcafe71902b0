package com.sun.admin.usermgr.common;

import com.sun.admin.cis.common.AdminCommonTools;

import java.io.Serializable;

/**
 * This class represents mail server attributes for a user.
 * <BR><BR>Attributes are:
 * <BR><BR><TT><B>String mailServer</B></TT> 
 * <BR><TT><B>String initialShell</B></TT> 
 * <BR><TT><B>boolean modifyMailServer</B></TT> 
 * <BR><TT><B>boolean forceModify</B></TT> 
 * <BR><TT><B>String DEFAULT_MAILBOX_DIRECTORY</B></TT> 
 * <BR><TT><B>String DEFAULT_MAILBOX_PERMISSIONS</B></TT> 
 * <BR><TT><B>String DEFAULT_MAILBOX_GROUP</B></TT> 
 *
 * <BR>Example:
 * <TT><BR><B>
 *  <BR>SolServicesAttr ms = (SolServicesAttr)solaris.getUserServicesAttr();
 *  <BR>if (ms.getMailServer().equals("oldmail.example")) {
 *  <BR>     ms.setMailServer("newmail.example");
 *  <BR>     solaris.setServicesAttr(ms);
 *  <BR>}
 * </B></TT>
 */

public class SolServicesAttr implements Serializable, Cloneable {

    /**
     * This is public and not final. The trailing slash lets a user name be appended directly, e.g.
     * "/var/mail/" + "someuser".
     */
    public static String DEFAULT_MAILBOX_DIRECTORY="/var/mail/";
    /**
     * This is an octal mode as a three-digit string: owner rw (6), group rw (6), others nothing
     * (0).
     */
    public static String DEFAULT_MAILBOX_PERMISSIONS="660";
    public static String DEFAULT_MAILBOX_GROUP="mail";

    /**
     * Defaults are "" rather than null, so debugPrint shows an empty name instead of the "No ..."
     * messages.
     */
    private String mailServer="";
    private String initialShell="";

 
    private boolean modifyMailServer=false; 	// modify mail server
    private boolean forceModify=false;          // force modify

    /**
     * Copy this into newObject.
     */
    public Object clone() {
        SolServicesAttr clone=null;

        try {
            // All fields are Strings or booleans, so the shallow copy is complete.
            clone=(SolServicesAttr) super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return clone;
    }

    /**
     * This reports forceModify, which equals ignores.
     */
    public boolean requireModify() {
        return forceModify;
    }
    
    /**
     * Compares mailServer and initialShell null-aware, then modifyMailServer. forceModify is not
     * compared. A null argument throws NullPointerException.
     */
    public boolean equals(SolServicesAttr sa) {
        String ms=sa.getMailServer();
	if (mailServer != null ) {
	    if (ms == null ) {
	        return false;
	    } else if (!mailServer.equals(ms) ) {
	        return false;
	    }
	} else if (ms != null ) {
	    return false;
	}
        ms=sa.getInitialShell();
	if (initialShell != null ) {
	    if (ms == null ) {
	        return false;
	    } else if (!initialShell.equals(ms) ) {
	        return false;
	    }
	} else if (ms != null ) {
	    return false;
	}
        boolean b=sa.getModifyMailServer();
        if (modifyMailServer != b) {
            return false;
        }
        return true;
    }
    
    /**
     * Set the mail server.
     *
     * @param ms name of mail server
     */
    public void setMailServer(String ms) {
        mailServer=ms;
    }

    /**
     * Get the mail server. 
     *
     * @return name of mail server.
     */
    public String getMailServer() {
        return mailServer;
    }

    /**
     * Set the shell for the user, as a full pathname such as /bin/csh.
     *
     * @param shell string containing initial shell.
     */
    public void setInitialShell(String shell) {
        initialShell=shell;
    }

    /**
     * Get the shell for the user. 
     *
     * @return shell set for the user.
     */
    public String getInitialShell() {
        return initialShell;
    }

    /**
     * Determines whether or not the Mail Server will be modified.
     * 
     * @param flag true means that the mail server will be modified. 
     */
    public void setModifyMailServer(boolean flag) {
        modifyMailServer=flag;
    }

    /**
     * Determines whether or not the Mail Server will be modified.
     *
     * @return true means that the mail server will be modified.
     */
    public boolean getModifyMailServer() {
        return modifyMailServer;
    }

    /**
     * Force a modify.
     *
     * @param modify true means force modify, false means don't modify
     */
    public void setForceModify(boolean modify) {
        this.forceModify=modify;
    }

    /**
     * Print the contents of this object to the trace output.
     */
    public void debugPrint() {
        if (mailServer != null) {
            AdminCommonTools.CMN_Trace3("The mail Server is "+mailServer);
        } else {
            AdminCommonTools.CMN_Trace3("No Mailbox Server specified");
        }
        if (initialShell != null) {
            AdminCommonTools.CMN_Trace3("The initial shell is "+initialShell);
        } else {
            AdminCommonTools.CMN_Trace3("No initial shell specified");
        }
        AdminCommonTools.CMN_Trace3("Modify the Mail Server? "+
            modifyMailServer);
        AdminCommonTools.CMN_Trace3(
          "Force a Modify of the Mail information? "+forceModify);
    }
}
