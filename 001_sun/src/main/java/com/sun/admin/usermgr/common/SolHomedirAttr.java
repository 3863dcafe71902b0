package com.sun.admin.usermgr.common;

import com.sun.admin.cis.common.AdminCommonTools;

import java.io.Serializable;

/**
 * This class represents home directory attributes for a user.
 * <BR><BR>Attributes are:
 * <BR><BR><TT><B>String server</B></TT> 
 * <BR><TT><B>String pathname</B></TT> 
 * <BR><TT><B>Permissions perms</B></TT> 
 * <BR><TT><B>boolean initFiles</B></TT> 
 * <BR><TT><B>boolean automount</B></TT> 
 * <BR><TT><B>boolean allowModifyServer</B></TT> 
 * <BR><TT><B>boolean forceModify</B></TT> 
 *
 * <BR>Example:
 * <TT><BR><B>
 *	 <BR>SolHomedirAttr h = (SolHomedirAttr)solaris.getUserHomedirAttr();
 *	 <BR>if (h.getServer().equals(oldServerName())) {
 *	 <BR>	h.setServer("homeserver.example");
 *	 <BR>}
 *	 <BR>solaris.setHomedirAttr(h);
 * </B></TT>
 */

public class SolHomedirAttr implements Serializable, Cloneable {

    /**
     * This is public and not final, so any class can reassign it. It has no trailing slash, e.g.
     * "/export/home" followed by "/someuser".
     */
    public static String DEFAULT_HOME_DIRECTORY_PREFIX="/export/home";

    /**
     * Defaults are empty strings, not null. The "No ..." branches of debugPrint apply only after a
     * setter stores null.
     */
    private String server="";
    private String pathname="";
    /**
     * Each instance gets its own Permissions with owner rwx and group and world r-x ("755").
     */
    private Permissions perms=new Permissions();	
    private boolean initFiles=false;	// copy initialization files?
    private boolean automount=false;

    private boolean allowModifyServer=false;	// can modify server 
    private boolean forceModify=false;		// force modification 

    /**
     * Copy this into newObject.
     */
    public Object clone() {
        SolHomedirAttr clone=null;

        try {
            // super.clone shares the perms object. It is replaced below so that changing the
            // clone's permissions leaves the original's unchanged. The Strings are immutable and
            // can be shared.
            clone=(SolHomedirAttr) super.clone();
            if (perms != null) {
                clone.perms=(Permissions) perms.clone();
            }
        } catch (CloneNotSupportedException ex) {
        }
        return clone;
    }

    /**
     * This reports forceModify, which equals does not compare. Two objects differing only in this
     * flag are equal.
     */
    public boolean requireModify() {
        return forceModify;
    }

    /**
     * Compares server and pathname null-aware, then perms by value, then initFiles, automount and
     * allowModifyServer. forceModify is not part of equality.
     */
    public boolean equals(SolHomedirAttr hd) {
        String str=hd.getServer();

        if (server != null ) {
            if (str == null ) {
                return false;
            } else if (!server.equals(str) ) {
                return false;
            }
        } else if (str != null ) {
            return false;
        }
        str=hd.getPathname();
        if (pathname != null ) {
            if (str == null ) {
                return false;
            } else if (!pathname.equals(str) ) {
                return false;
            }
        } else if (str != null ) {
            return false;
        }

        // Check if the permissions are equal

        Permissions p=hd.getPerms();

        // Permissions.equals compares digits, so a cloned Permissions with the same values
        // matches.
        if (perms != null) {
            if (p == null) {
                return false;
            } else if (!perms.equals(p)) {
                return false;
            }
        } else if (p != null) {
            return false;
        }

        // check if init flags are set

        if (initFiles != hd.getInitFiles()) {
            return false;
        }
        if (automount != hd.getAutomount()) {
            return false;
        }
        if (allowModifyServer != hd.getModifyServer()) {
            return false;
        }
        return true;
    }

    /**
     * Set the name of the machine that will be used as the home directory server.
     *
     * @param server name of the home directory server
     */
    public void setServer(String server) {
        this.server=server;
    }

    /**
     * Get the name of the machine that will be used as the home directory server.
     *
     * @return name of server
     */
    public String getServer() {
        return server;
    }

    /**
     * Set the path which is used for the home directory.
     * Example: <B>/export/home/someuser</B>.
     * 
     * @param path pathname of the home directory
     */
    public void setPathname(String path) {
        pathname=path;
    }

    /**
     * Get the path which is used for the home directory.
     *
     * @return pathname of the home directory
     */
    public String getPathname() {
        return pathname;
    }

    /**
     * Set the initial home directory permissions. 
     *
     * @param perms permissions object
     */
    public void setPerms(Permissions perms) {
        // The reference is stored, not copied, so later changes to the passed object show here.
        // null is accepted, and clone, equals and debugPrint each handle it.
        this.perms=perms;
    }

    /**
     * Get the initial home directory permissions.
     *
     * @return permission object
     */
    public Permissions getPerms() {
        // This returns the live object, so a caller that changes it changes this attribute
        // directly.
        return perms;
    }

    /**
     * Set the automounting of the user's home directory.
     *
     * @param automount true means that the home directory will be automounted.
     */
    public void setAutomount(boolean automount) {
        this.automount=automount;
    }

    /**
     * Get the automounting of the user's home directory.
     *
     * @return true means that the home directory will be automounted.
     */
    public boolean getAutomount() {
        return automount;
    }

    /**
     * Set whether the home directory server may be modified.
     *
     * @param modify true means that the server can be changed
     */
    public void setModifyServer(boolean modify) {
        allowModifyServer=modify;
    }

    /**
     * Get whether the home directory server may be modified.
     *
     * @return true means that the server can be changed
     */
    public boolean getModifyServer() {
        return allowModifyServer;
    }

    /**
     * Set to copy the initialization files into the home directory.
     *
     * @param flag true means that initialization files will be copied.
     */
    public void setInitFiles(boolean flag) {
        initFiles=flag;
    }

    /**
     * Get the status of copying the initialization files into the home
     * directory.
     *
     * @return true means that initialization files will be copied.
     */
    public boolean getInitFiles() {
        return initFiles;
    }

    /**
     * Force a modify.
     *
     * @param modify true means force modify, false means don't modify
     */
    public void setForceModify(boolean modify) {
        // This only affects what requireModify returns.
        this.forceModify=modify;
    }

    /**
     * Print the contents of this object to the trace output.
     */
    public void debugPrint() {
        if (server != null) {
            AdminCommonTools.CMN_Trace3("Home directory server is "+server);
        } else {
            AdminCommonTools.CMN_Trace3("No home directory server");
        }
        if (pathname != null) {
            AdminCommonTools.CMN_Trace3("Home directory pathname is "+pathname);
        } else {
            AdminCommonTools.CMN_Trace3("No home directory pathname");
        }
        AdminCommonTools.CMN_Trace3("Automount home directory? "+automount);
        AdminCommonTools.CMN_Trace3("Modify the Server? "+allowModifyServer);
        AdminCommonTools.CMN_Trace3(
          "Force a Modify of Home Directory Information? "+forceModify);
        if (perms != null) {
            // Prints the three-digit form, e.g. "755".
            AdminCommonTools.CMN_Trace3("Home directory permissions are "+
                perms.getPermissions());
        } else {
            AdminCommonTools.CMN_Trace3("No home directory permissions available");
        }
    }
}
