package com.sun.admin.usermgr.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.server.AdminFactory;
import com.sun.admin.cis.service.authorization.AuthAttrObj;
import com.sun.admin.cis.service.authorization.AuthNoAccessException;
import com.sun.admin.cis.service.authorization.UserAttrObj;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.usermgr.common.EmailAliasObj;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.NTDllException;
import com.sun.admin.usermgr.common.PDCCliException;
import com.sun.admin.usermgr.common.SolServerException;
import com.sun.admin.usermgr.common.UserObj;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * User Manager remote UserMgrFactory interface
 *
 *
 */

public interface
UserMgrFactory extends AdminFactory {

    /*
     * Authorization names used for user manager operations.
     */

    public static final String AUTH_USERMGR_WRITE =
                               "solaris.admin.usermgr.write";
    /**
     * This is the companion to AUTH_USERMGR_WRITE and shares the same solaris.admin.usermgr
     * prefix. Interface fields are implicitly public static final, and since both are initialised
     * with string literals they are compile-time constants that the compiler copies into every
     * class reading them. A changed value therefore reaches only callers that are recompiled.
     * getAuthAttrList is described as listing the authorization attributes under this same prefix.
     */
    public static final String AUTH_USERMGR_PSWD =
                               "solaris.admin.usermgr.pswd";

    /* ============================= User operations ============================= */

    /**
      * returns an empty users obj list if none exist
      */

    public Vector getAllUsers(SecurityToken st)
           throws RemoteException, SolServerException, NTDllException,
                  PDCCliException;

     /**
      * returns an empty users obj list if none exist
      * a user definable sort/display order is supported.
      */

    public Vector getAllUsers(SecurityToken st, ListProperties lp)
           throws RemoteException, SolServerException,  AdminException;

    /**
      * returns a users obj with all attributes for that user set
      * null if the user does not exist.
      */

    public UserObj getFullAttributes(SecurityToken st, UserObj userobj)
           throws RemoteException, SolServerException,  NTDllException,
                  PDCCliException;

    /**
      * Remove a user.
      */

    public void deleteUser(SecurityToken st, UserObj userobj) throws
                  RemoteException, SolServerException, PDCCliException,
                  AdminException, AuthNoAccessException;


    /**
      * Add a user.
      */

    public void addUser(SecurityToken st, UserObj userobj)
            throws RemoteException, SolServerException, PDCCliException,
                   AdminException, AuthNoAccessException;

    /**
      * Modify an existing user
      * We expect the caller to supply complete attributes which contains
      * the new values.
      */

    public UserObj modifyUser(SecurityToken st, UserObj old_userobj,
            UserObj new_userobj) throws RemoteException, SolServerException,
                                        PDCCliException, AdminException,
                                        AuthNoAccessException;

    /**
      * Get the UserAttrObj for Admin User from AdminMgr Server
      */

    public UserAttrObj getAdminUserAttr(SecurityToken st)
           throws RemoteException, SolServerException;


    /**
      * Get the list of authorization attributes for solaris.admin.usermgr from
      * AdminMgr Server
      */

    public AuthAttrObj[] getAuthAttrList(SecurityToken st)
           throws RemoteException, SolServerException;


    /**
      * Get the next uid which is available for use
      */

    public String getNextAvailableUID(SecurityToken st)
           throws RemoteException, SolServerException;

    /**
      * Get the next gid which is available for use
      */

    public String getNextAvailableGID(SecurityToken st)
           throws RemoteException, SolServerException;


    /* ============================= MAILBOXES ============================= */

    /**
      * Create a mailbox
      */

    public void createMailbox(SecurityToken st, UserObj userobj)
            throws RemoteException, SolServerException, AuthNoAccessException;

    /**
      * Modify a mailbox (move, rename, change owner)
      */

    public UserObj modifyMailbox(SecurityToken st, UserObj old_userobj,
            UserObj new_userobj) throws RemoteException, SolServerException,
                                        AuthNoAccessException;

    /* ============================= HOME DIRECTORIES ============================= */

    /**
      * Create a home directory
      */

    public void createHomeDir(SecurityToken st, UserObj userobj)
            throws RemoteException, SolServerException, AuthNoAccessException;

    /**
      * get permissions for home directory and mailbox
      */

    public UserObj getPermissions(SecurityToken st, UserObj userobj)
           throws RemoteException, SolServerException;

    /**
      * Modify a home directory (move, rename, change owner)
      */

    public UserObj modifyHomeDir(SecurityToken st, UserObj old_userobj,
            UserObj new_userobj) throws RemoteException, SolServerException,
                                        AuthNoAccessException;


    /* ============================= Group operations ============================= */

    /**
      * returns an empty groups obj list if none exist
      */

    public Vector getAllGroups(SecurityToken st, ListProperties lp)
           throws RemoteException, SolServerException;

    /**
      * returns an empty groups obj list if none exist
      */

    public Vector getAllGroups(SecurityToken st)
           throws RemoteException, SolServerException;

    /**
      * returns a groups obj with all attributes for that group set
      * null if the group does not exist.
      */

    public GroupObj getGroupAttributes(SecurityToken st, GroupObj grpobj) 
           throws RemoteException, SolServerException;

    /**
      * Remove a Group
      */

    public void deleteGroup(SecurityToken st, GroupObj grpobj)
           throws RemoteException, SolServerException, AuthNoAccessException;

    /**
      * Add a Group
      */

   public void addGroup(SecurityToken st, GroupObj grpobj)
             throws RemoteException, SolServerException, AuthNoAccessException;

    /**
      * Modify a group
      */

    public GroupObj modifyGroup(SecurityToken st, GroupObj old_grpobj,
            GroupObj new_grpobj) throws RemoteException, SolServerException,
                                        AuthNoAccessException;

    /**
      * Add Users to the group
      */

    public GroupObj addUsersToGroup(SecurityToken st, GroupObj group_obj,
            String [] users) throws RemoteException, SolServerException,
                                    AuthNoAccessException;

    /**
      *  Remove users from the group
      */

     public GroupObj deleteUsersFromGroup(SecurityToken st,
                            GroupObj group_obj, String [] users)
                   throws RemoteException, SolServerException,
                          AuthNoAccessException;


    /* ============================= EMAIL_ALIAS operations ============================= */

    /**
      * returns an empty array if no email_alias
      */

    public Vector getAllEmailAliases(SecurityToken st)
           throws RemoteException, SolServerException;

    /**
      * returns an empty array if no email_alias
      */

    public Vector getAllEmailAliases(SecurityToken st, ListProperties lp)
           throws RemoteException, SolServerException;

    /**
      * returns an EmailAliasObj
      */

    public EmailAliasObj getEmailAliasAttributes(SecurityToken st, EmailAliasObj emailaliasobj)
           throws RemoteException, SolServerException;

    /**
      * Removes an Email_alias
      */

    public void deleteEmailAlias(SecurityToken st, EmailAliasObj emailaliasobj)
                throws RemoteException, SolServerException, AdminException,
                       AuthNoAccessException;

    /**
      * Adds an Email_alias
      */

    public void addEmailAlias(SecurityToken st, EmailAliasObj emailaliasobj)
                throws RemoteException, SolServerException, AdminException,
                       AuthNoAccessException;

    /**
      * Modifies an Email_alias
      */

    public EmailAliasObj modifyEmailAlias(SecurityToken st,
            EmailAliasObj old_emailaliasobj, EmailAliasObj new_emailaliasobj)
            throws RemoteException, SolServerException, AdminException,
            AuthNoAccessException;
    /**
     * is the given user name an admin user or not.
     */
    public boolean isUserAnAdmin(SecurityToken st, String adminUserName, byte[] adminPassword) throws
                  PDCCliException, RemoteException, Exception ;

    /**
     * Does the account for the user specified in userObj exist in the
     * target machine ?
     */
    public boolean userAccountExists(SecurityToken st, UserObj userObj) throws
                  PDCCliException, RemoteException, Exception ;

}
