/*
 * Client-side singleton that forwards file system management requests to a remote server factory:
 * directory listings, share and mount table entries, disk usage, network configuration and NFS
 * security modes. setUpConnection must run first, because it stores the session and the factory
 * reference that every other call uses, and it caches the user's rights for hasUpdateRights. Each
 * request gets a fresh security token from the session and passes it as the first argument to the
 * matching factory method. For changes, the arguments are also handed to the token request when
 * the session is in verify mode. Server failures reach callers only as FsMgrException, so callers
 * need handle just that type. terminateConnection closes the factory again.
 */
package com.sun.admin.fsmgr.client;

import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.IConnection;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMount;
import com.sun.admin.fsmgr.common.FsMgrNfsSecurityModeException;
import com.sun.admin.fsmgr.common.FsMgrRemoteFile;
import com.sun.admin.fsmgr.common.FsMgrShare;
import com.sun.admin.fsmgr.common.FsMgrUsage;
import com.sun.admin.fsmgr.server.FsMgrFactory;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Class that provides a FsMgrClient
 */
public class FsMgrClient implements IConnection {

    /**
     * An instance of an FsMgrClient.
     */
    private static FsMgrClient fsMgrClient = null;

    /** The name of the server class that we want to connect to */
    static final String APP_NAME = "com.sun.admin.fsmgr.server.FsMgrFactoryImpl";    

    /**
     * The remote object we got back from the server.
     */
    private FsMgrFactory fsMgrServer;

    /**
     * Our session. We need this to obtain a security token
     * that we will use for server calls.
     */
    private AdminSession session;

    /**
     * Share table arrays
     */
    public final String[] shareNowArr = {"sharetab"};
    /**
     * The share table names are grouped three ways: the first table alone, the second alone, or
     * both. The both-array lists the other two names in the same order.
     */
    public final String[] shareAtBootArr = {"dfstab"};
    public final String[] shareBothArr = {"sharetab", "dfstab" };

    /**
     * Mount table arrays
     */
    public final String[] mountNowArr = {"mounttab"};
    /**
     * The mount table names are grouped the same way as the share names: each table alone, or both
     * in the same order as the single arrays.
     */
    public final String[] mountAtBootArr = {"vfstab"};
    public final String[] mountBothArr = {"mounttab", "vfstab" };

    /**
     * Rights of the current user, as returned by the server
     */
    Vector fsMgrRights;

    /** instance method that returns the shared FsMgrClient,
     *  creating it on first use.
     * @return the FsMgrClient instance
     */
    public static FsMgrClient instance() {
	// Created on the first call, and later calls return the same object. That object keeps the
	// session, factory and rights set by setUpConnection, so those survive between callers.
	if(fsMgrClient == null) {
	    fsMgrClient = new FsMgrClient();
	}
	return fsMgrClient;
    }

    /**
     * Sets up the connection to the server side factory
     */
    public void setUpConnection(IClientComm serverComm) 
	throws Exception
    {

	// The caller has already established a session
	// with the client comm

	session = serverComm.getAdminSession();

	// we need to do this to get a token which we require for server
	// calls.

	SecurityToken token = session.getSecurityToken();

	// Obtain a reference to the remote object by
	// getting an app factory with the name of the class.

	fsMgrServer = (FsMgrFactory) 
	    session.getAppFactory(APP_NAME);
    
	// pass the token thru to the factory. 

	fsMgrServer.initializeLogging(token);
	// Read once per connection and reused by hasUpdateRights. If setUpConnection has not run, or
	// failed before this line, the vector stays null and hasUpdateRights reports false.
	fsMgrRights = fsMgrServer.getUserRights(token);
    }

    /** 
     * Reverse what we did that we did to set up the client.
     */

    public void terminateConnection() throws Exception {
									
	// Needs the session stored by setUpConnection. Any failure from closing the factory is passed
	// to the caller unchanged.
	try { 
	    // clean up the appfactory
	    session.closeAppFactory(APP_NAME);

	} catch (Exception e) { throw e ; }
    }


    /**
     * Returns true if the current user has update rights - e.i.
     * write and modify rights.
     **/

     public boolean hasUpdateRights() {
	 // A null rights vector means there is no connection or the rights lookup failed, and that
	 // counts as having no update rights.
	 if (fsMgrRights == null) {
	     return false;
	 } else {
	     // Only the exact string "solaris.admin.fsmgr.write" grants update rights, matched by
	     // Vector.contains, which compares with equals.
	     if (fsMgrRights.contains("solaris.admin.fsmgr.write") == true) {
		 return true;
	     } else {
		 return false;
	     }
	 }
     }
    

    //*************************************************************************
    //   methods for servicing FsMgrRemoteFile requests
    //*************************************************************************


    public Vector getList(String pathName) 
	throws FsMgrException {

	// This empty vector is returned only if the server call completes. The server's result then
	// replaces it, and a null from the server is returned as null. On any failure the method
	// throws instead of returning it.
	Vector remoteFileList = new Vector();

	// obtain a token
	try {
	    // Read requests get a token without arguments. The change requests below may bind their
	    // arguments into the token.
	    SecurityToken token = session.getSecurityToken();
	    remoteFileList = fsMgrServer.getList(token, pathName);
	} 
	catch (AdminException e) {
	    // The server's localized text is kept as the message of the new exception.
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    // A transport failure is turned into the fixed key "EXM_REMOTE", and the original
	    // RemoteException is not attached.
	    throw new FsMgrException("EXM_REMOTE");
	}
	return remoteFileList;
    }


    /**
     * Returns the server's description of a single path, or whatever null the server gives for it.
     * The same token and exception pattern as getList applies.
     */
    public FsMgrRemoteFile getFile(String pathName) 
	throws FsMgrException {
	FsMgrRemoteFile file = null;
	// obtain a token
	try {
	    SecurityToken token = session.getSecurityToken();
	    file = fsMgrServer.getFile(token, pathName);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
	return file;
    }


    /**
     * The server creates the directory and returns its description. Callers get that object back,
     * not just a success flag.
     */
    public FsMgrRemoteFile makeDirectory(String pathName) 
	throws FsMgrException 
    {
	FsMgrRemoteFile file = null;
	// obtain a token
	try {
	    SecurityToken token = session.getSecurityToken();
	    file = fsMgrServer.makeDirectory(token, pathName);
	} catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
	return file;
    }



    //*************************************************************************
    //   methods for servicing FsMgrShare requests
    //*************************************************************************

    public Vector getShareList(String tableName) 
	throws FsMgrException {

	Vector shareList = new Vector();

	// obtain a token
	try {
	    SecurityToken token = session.getSecurityToken();
	    // tableName selects which share table the server reads.
	    shareList = fsMgrServer.getShareList(token, tableName);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
	return shareList;
    }

    /**
     * Looks up one entry in the named share table by path. The result is null if the server
     * returns none.
     */
    public FsMgrShare getShareEntry(String tableName, String pathName) 
	throws FsMgrException {
	FsMgrShare share = null;
	// obtain a token
	try {
	    SecurityToken token = session.getSecurityToken();
	    share = fsMgrServer.getShareEntry(token, tableName, pathName);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
	return share;
    }



    public void addShare(FsMgrShare share, String[] shareOptions) 
	throws FsMgrException {

	try {
	    Object[] invarray = null;
	    // In verify mode, the arguments are packed in the same order as they are sent to the
	    // server, so the token reflects exactly this request. Otherwise the array stays null.
	    if (session.isVerify()) {
		invarray = new Object[2];
		invarray[0] = share;
		invarray[1] = shareOptions;
	    }
	    // The token is requested with the argument array, which is null when the session does not
	    // verify.
	    SecurityToken token = session.getSecurityToken(invarray);
	    fsMgrServer.addShare(token, share, shareOptions);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
    }



    /**
     * Same flow as the option-array form, but a single share type string is sent in place of the
     * options, and it is also what gets bound into the token.
     */
    public void addShare(FsMgrShare share, String shareType)
        throws FsMgrException {
	try {
	    Object[] invarray = null;
	    if (session.isVerify()) {
		invarray = new Object[2];
		invarray[0] = share;
		invarray[1] = shareType;
	    }
	    SecurityToken token = session.getSecurityToken(invarray);
	    fsMgrServer.addShare(token, share, shareType);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
    }

    /**
     * Mirrors addShare with options: the same two-element verify array, with removal requested
     * from the server.
     */
    public void removeShare(FsMgrShare share, String[] shareOptions) 
	throws FsMgrException {
	try {
	    Object[] invarray = null;
	    if (session.isVerify()) {
		invarray = new Object[2];
		invarray[0] = share;
		invarray[1] = shareOptions;
	    }
	    SecurityToken token = session.getSecurityToken(invarray);
	    fsMgrServer.removeShare(token, share, shareOptions);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
    }


    /**
     * Mirrors the type-string addShare, but asks the server to remove the share.
     */
    public void removeShare(FsMgrShare share, String shareType) 
	throws FsMgrException {
	try {
	    Object[] invarray = null;
	    if (session.isVerify()) {
		invarray = new Object[2];
		invarray[0] = share;
		invarray[1] = shareType;
	    }
	    SecurityToken token = session.getSecurityToken(invarray);
	    fsMgrServer.removeShare(token, share, shareType);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
    }



    /**
     * Both the original and the replacement entry go to the server, so it can find the old entry
     * while writing the new one.
     */
    public void modifyShare(FsMgrShare origShare, FsMgrShare newShare, String
			    shareType)			    
	throws FsMgrException {
	try {
	    Object[] invarray = null;
	    if (session.isVerify()) {
		// The three slots hold the original share, the new share and the type, in the order of the
		// server call.
		invarray = new Object[3];
		invarray[0] = origShare;
		invarray[1] = newShare;
		invarray[2] = shareType;
	    }
	    SecurityToken token = session.getSecurityToken(invarray);
	    fsMgrServer.modifyShare(token, origShare, newShare, shareType);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
    }
    


    //*************************************************************************
    //          methods for servicing FsMgrMount requests
    //*************************************************************************


    public Vector getMountList(String mountType) 
	throws FsMgrException {

	Vector mountList = new Vector();

	// obtain a token
	try {
	    SecurityToken token = session.getSecurityToken();
	    // mountType selects which mount table the server lists.
	    mountList = fsMgrServer.getMountList(token, mountType);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
	return mountList;
    }

    /**
     * A single mount entry is found by type, path and destination name together.
     */
    public FsMgrMount getMountEntry(String mountType, String pathName, 
				    String destName)
	throws FsMgrException {
	FsMgrMount mount = null;
	// obtain a token
	try {
	    SecurityToken token = session.getSecurityToken();
	    mount = fsMgrServer.getMountEntry(token, mountType, pathName, 
					     destName);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
	return mount;
    }
    
    


    /**
     * Follows the addShare pattern for mounts, binding the mount and its option array into the
     * token in verify mode.
     */
    public void addMount(FsMgrMount mount, String[] mountOptions) 
	throws FsMgrException {
	try { 
	    Object[] invarray = null;
	    if (session.isVerify()) {
		invarray = new Object[2];
		invarray[0] = mount;
		invarray[1] = mountOptions;
	    }
	    SecurityToken token = session.getSecurityToken(invarray);
	    fsMgrServer.addMount(token, mount, mountOptions);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
    }



    /**
     * The mount type string replaces the option array, both in the server call and in the verify
     * array.
     */
    public void addMount(FsMgrMount mount, String mountType)
	throws FsMgrException {
	try {
	    Object[] invarray = null;
	    if (session.isVerify()) {
		invarray = new Object[2];
		invarray[0] = mount;
		invarray[1] = mountType;
	    }
	    SecurityToken token = session.getSecurityToken(invarray);
	    fsMgrServer.addMount(token, mount, mountType);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
    }


    

    /**
     * Removal counterpart of the option-array addMount, with the same two-element verify array.
     */
    public void removeMount(FsMgrMount mount, String[] mountOptions) 
	throws FsMgrException {
	try { 
	    Object[] invarray = null;
	    if (session.isVerify()) {
		invarray = new Object[2];
		invarray[0] = mount;
		invarray[1] = mountOptions;
	    }
	    SecurityToken token = session.getSecurityToken(invarray);
	    fsMgrServer.removeMount(token, mount, mountOptions);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
    }


    /**
     * Removal counterpart of the type-string addMount.
     */
    public void removeMount(FsMgrMount mount, String mountType)
	throws FsMgrException {
	try { 
	    Object[] invarray = null;
	    if (session.isVerify()) {
		invarray = new Object[2];
		invarray[0] = mount;
		invarray[1] = mountType;
	    }
	    SecurityToken token = session.getSecurityToken(invarray);
	    fsMgrServer.removeMount(token, mount, mountType);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
    }


    public void modifyMount(FsMgrMount origMount, FsMgrMount newMount, String
			    mountType)			    
	throws FsMgrException {
	try {
	    Object[] invarray = null;
	    if (session.isVerify()) {
		// The original mount, the new mount and the type are stored in call order, as in
		// modifyShare.
		invarray = new Object[3];
		invarray[0] = origMount;
		invarray[1] = newMount;
		invarray[2] = mountType;
	    }
	    SecurityToken token = session.getSecurityToken(invarray);
	    fsMgrServer.modifyMount(token, origMount, newMount, mountType);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
    }






     //*************************************************************************
     //          method for processing showMounts - Mount Utility
     //*************************************************************************



    public String[] showMounts(String options)
	throws FsMgrException {

	String[] mountList = null;
	// obtain a token
	try {
	    SecurityToken token = session.getSecurityToken();
	    // The options string is passed through to the server as given. The result is a plain
	    // string array rather than mount objects.
	    mountList = fsMgrServer.showMounts(token, options);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
	return mountList;
    }







     //***********************************************************************
     //        methods for servicing FsMgrUsage requests 
     //***********************************************************************



    public Vector getUsageList() 
      	throws FsMgrException {

	Vector usageList = new Vector();

	// obtain a token
	try {
	    SecurityToken token = session.getSecurityToken();
	    // The server takes no filter here, so whatever list it returns is handed back as is.
	    usageList = fsMgrServer.getUsageList(token);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
	return usageList;
    }


    public FsMgrUsage getUsageEntry(String deviceName, String mountPoint) 
	throws FsMgrException {

	FsMgrUsage usage = null;
	// obtain a token
	try {
	    SecurityToken token = session.getSecurityToken();
	    usage = fsMgrServer.getUsageEntry(token, deviceName);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
	return usage;
    }







     //*************************************************************************
     //        methods for servicing FsMgrNetConfig requests 
     //*************************************************************************




    public Vector getNetCfgList() 
	throws FsMgrException {

	Vector netCfgList = new Vector();

	// obtain a token
	try {
	    SecurityToken token = session.getSecurityToken();
	    // Like getUsageList, only the token is sent.
	    netCfgList = fsMgrServer.getNetCfgList(token);
	} 
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
	return netCfgList;
    }




     //*************************************************************************
     //        methods for servicing FsMgrNfsSecurity requests 
     //*************************************************************************




    public Vector getNfsSecList() 
	throws FsMgrException {

	Vector nfsSecurityList = new Vector();

	// obtain a token
	try {
	    SecurityToken token = session.getSecurityToken();
	    nfsSecurityList = fsMgrServer.getNfsSecList(token);
	} 
	catch (FsMgrNfsSecurityModeException h) {
	    throw h;
	}
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
	return nfsSecurityList;
    }






    /**
     * Returns the server's default NFS security mode as a string. The security-mode exception is
     * passed through exactly as in getNfsSecList.
     */
    public String getDefaultNfsSecMode() 
	throws FsMgrException {

	String nfsSecurity = null;

	// obtain a token
	try {
	    SecurityToken token = session.getSecurityToken();
	    nfsSecurity = fsMgrServer.getDefaultNfsSecMode(token);
	} 
	catch (FsMgrNfsSecurityModeException h) {
	    throw h;
	}
	catch (AdminException e) {
	    throw new FsMgrException(e.getLocalizedMessage());
	} 
	catch (RemoteException e2){
	    throw new FsMgrException("EXM_REMOTE");
	}
	return nfsSecurity;
    }


}
