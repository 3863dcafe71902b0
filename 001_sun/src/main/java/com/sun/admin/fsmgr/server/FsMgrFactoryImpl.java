/*
 * Serves the file system manager's remote requests on the server. It browses and creates
 * directories, reads and edits share and mount tables, runs showmount, and reports disk usage,
 * network configuration and NFS security modes. Each public entry point first calls checkRights,
 * which checks the token's verifier and, for changes, the write right. The method then picks a
 * table object from the tabname string and delegates to it. Table failures are logged through
 * writeLog and rethrown as FsMgrException with message keys. writeLog tags records with the user,
 * client and host stored by initializeLogging, so that call should come before any logged
 * operation.
 */
package com.sun.admin.fsmgr.server;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.server.AdminFactoryImpl;
import com.sun.admin.cis.server.AdminServerImpl;
import com.sun.admin.cis.service.authorization.AuthNoAccessException;
import com.sun.admin.cis.service.directorytable.DirectoryTableAccessException;
import com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.logging.LogServiceFactoryImpl;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMount;
import com.sun.admin.fsmgr.common.FsMgrNfsSecurityModeException;
import com.sun.admin.fsmgr.common.FsMgrRemoteFile;
import com.sun.admin.fsmgr.common.FsMgrShare;
import com.sun.admin.fsmgr.common.FsMgrUsage;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Vector;

import nfs.Commands;

/**
 * Instance fields hold the logging identity, so every call made through one instance logs with
 * whatever initializeLogging stored last.
 */
public class FsMgrFactoryImpl extends AdminFactoryImpl implements FsMgrFactory {

    /**
     * Server that supplies verifier and rights checks, the log service, user and host names, and
     * the verify flag that decides whether arguments are sent to the verifier.
     */
    private AdminServerImpl adminSvr;
    private AdminMgmtScope  scope;
    private LogServiceFactoryImpl  logService;

    /**
     * Identity placed in every log record; these keep their initial values until initializeLogging
     * runs.
     */
    private String scopeUserName = "";
    private String scopeClientHost  = "";
    private String scopeHostName  = "";

    // Rights required by this application
    private static final String[] fsMgrRights = {
	"solaris.admin.fsmgr.write"
    };

    /**
     * Passed to setAppName in the constructor and reported by localAppName in refusal logs.
     */
    public static final String FSMGR_APPNAME = "File System Manager";

    /**
     * Calls the base constructor first, then records the server, names the application and fetches
     * the log service, in that order.
     */
    public FsMgrFactoryImpl(AdminServerImpl adminSvr)
						throws RemoteException, AdminException {
        super(adminSvr);

        this.adminSvr = adminSvr;
	setAppName(FSMGR_APPNAME);
	// Looked up by class name; a null result is tolerated, because writeLog then returns without
	// writing anything.
	logService =
	    (LogServiceFactoryImpl) adminSvr.getServiceImpl(
				"com.sun.admin.cis.service.logging.LogServiceFactoryImpl");
    }

    /**
     * Supplies this application's rights list; the write right in it is the one each change method
     * demands through checkRights.
     */
    protected String[] myAuthRights() {
	return fsMgrRights;
    }

    /** 
     *	Records the management scope, user and hosts used in log records
     */
    public void initializeLogging(SecurityToken token) throws RemoteException, AdminException {
        // Each call overwrites the previous values, so records written afterwards carry the
        // identity of the most recent token.
        scope = adminSvr.getMgmtScope(token);
        scopeUserName = adminSvr.getUserName(token);
        scopeClientHost = adminSvr.getClientHost(token);
        scopeHostName = adminSvr.getHostName();
    }

    public AdminServerImpl getAdminSvr() {
        return adminSvr;
    }

/** makeDirectory
 *      Makes a directory specified by fullPathname
 *	returns FsMgrRemoteFile
 *
 */
public FsMgrRemoteFile makeDirectory(SecurityToken	t, 
					String 		fullPathname) 
			throws RemoteException, 
				FsMgrException, 
				AuthNoAccessException
  	
  { checkRights(t,null,"solaris.admin.fsmgr.write");
    // Stays null when mkdir reports false, which includes a path that already exists, so callers
    // get null rather than a description of the existing directory.
    FsMgrRemoteFile fsmrf = null;
    if (mkdir(fullPathname)) {
    	File f = new File(fullPathname);
    	fsmrf = new FsMgrRemoteFile(f.getParent(), f.getName(), f.isDirectory());
     }
    return fsmrf;
  }

   /**
    * Creates name and any missing parents by recursing on the parent path before making the
    * directory itself, then sets mode 755 through chmod. Returns true only when this call's own
    * File.mkdir succeeded; any exception ends in false, for example a name with no parent, where
    * new File(null) throws. Example: for /a/b/c with only /a present, the call recurses to make
    * /a/b, rechecks that parent, then makes c.
    */
   private boolean mkdir (String name) {
	   boolean made = false;
	try {
	    File f = new File(name);
		if (! f.exists()) {
		    File pf = new File(f.getParent());
		    if (! pf.exists()) {

		//
		// Ensure that all parents exist or are made
		//
		mkdir(f.getParent());
		}
		// Checked again after the recursive call because pf was tested before the parent was made;
		// if the parent still could not be created, the directory is skipped and made stays false.
		if (pf.exists()) {
		    // We have a parent, so make the dir
		    made = f.mkdir();
		// chmod runs whenever the parent exists, even if f.mkdir returned false; the -f flag keeps
		// chmod from complaining when it cannot change the mode.
		AdminCommonTools.CMN_exec(new String[] {"/usr/bin/chmod", "-f", "755", f.getAbsolutePath()});
		}
	    }
	}
	catch (Exception e) {

	}

	return made;
   }


/** getFile
 *      returns a file based on it's absolute path name.
 *	returns FsMgrRemoteFile
 *
 */
public FsMgrRemoteFile getFile(SecurityToken	t, 
					String 		fullPathname) 
			throws RemoteException, 
				FsMgrException, 
				AuthNoAccessException
  	
  { checkRights(t,null,null);
    // Passing no right means only the verifier is checked, since read-only lookups need no write
    // right. Returns null when the path does not exist.
    FsMgrRemoteFile fsmrf=null;
    File f;
    if ((f = new File(fullPathname)).exists()) {
    	fsmrf = new FsMgrRemoteFile(f.getParent(), f.getName(), f.isDirectory());
     }
    return fsmrf;
  }


/** getList 
 *      returns a Vector of FsMgrRemoteFile's
 *      based on a specified directory 
 *
 */
public Vector getList(SecurityToken 	t,
			 String 	remoteDirectory)	
		throws RemoteException, 
			FsMgrException, 
			AuthNoAccessException {
    
    checkRights(t,null,null);

    String[] 	rl 	= null;
    Vector 	rlv	= new Vector();
    File	f	= new File(remoteDirectory);
    // A missing path or a plain file yields an empty Vector rather than an error.
    if (f.exists() && f.isDirectory())  {
	// File.list gives names in no guaranteed order, so the returned Vector follows whatever order
	// the file system yields.
	rl = f.list();
	for (int i=0; i< rl.length ; i++)  {
	    // Each entry's parent comes from the directory path as given, so a relative
	    // remoteDirectory gives relative parent paths.
	    File af = new File(f,rl[i]);
	    rlv.addElement(
		    new FsMgrRemoteFile(
		            af.getParent(),
		            af.getName(), 
		            af.isDirectory()));
	}
    }
    return rlv;
}


/** getShareList
 *      returns a vector of FsMgrShare objects
 *
 */
public Vector getShareList(SecurityToken t, String tabname) 
		throws RemoteException, 
			FsMgrException, 
			AuthNoAccessException {

    checkRights(t,null,null);

    // tabname must equal FsMgrDfsTable.DFSTAB or FsMgrShareTable.SHARETAB exactly; that choice
    // decides which table class produces the list.
    Vector rlv = null;
    try {	
	FsMgrShareInterface fmsi = null;
	if (tabname.equals(FsMgrDfsTable.DFSTAB)) {
            fmsi = new FsMgrDfsTable(this);
        } 
	else if (tabname.equals(FsMgrShareTable.SHARETAB))  {
	    fmsi = new FsMgrShareTable(this);
	}
	rlv = fmsi.list();
    }
    catch (DirectoryTableDoesNotExistException dtdnee) {
	writeLog(2, "LM_4049", "LM_4052", null, null, null, null);
	// The EXM_FSS_TRY exception is built only for its message text, which becomes the argument of
	// the exception actually thrown.
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_SHRLST_DTDNE",ae_i18n.getMessage());
    }

    catch (DirectoryTableAccessException dttae) {
	writeLog(2, "LM_4050", "LM_4052", null,null,null,null);
	throw new FsMgrException("EXM_FSS_SHRLST_DTACC");
    }

    catch (DirectoryTableException dte) {
	writeLog(2, "LM_4048", "LM_4052", null, null, null, null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_SHRLST_DTERR",ae_i18n.getMessage());
    }

    catch (FsMgrException e) {
	throw e;
    }
    catch (Exception e)  {
	// Any other exception, runtime ones included, is logged and reported as EXM_FSS_DIE.
	writeLog(2, "LM_4051", "LM_4052", null, null, null, null);
	throw new FsMgrException("EXM_FSS_DIE");
    }
    return rlv;
}

/** getShareEntry
 *	returns the FsMgrShare entry for a pathname
 *
 *
 */
public FsMgrShare getShareEntry(SecurityToken t, String tabname, String pathnm) 
		throws RemoteException, 
			FsMgrException, 
			AuthNoAccessException {

    checkRights(t,null,null);

    // Uses the same table selection and error mapping as getShareList, with pathnm added to each
    // log record and LM_4053 as the second id.
    FsMgrShare rv = null;
    try {	
	FsMgrShareInterface fmsi = null;
	if (tabname.equals(FsMgrDfsTable.DFSTAB)) {
            fmsi = new FsMgrDfsTable(this);
        } 
	else if (tabname.equals(FsMgrShareTable.SHARETAB)) {
	    fmsi = new FsMgrShareTable(this);
	}
	rv = fmsi.getShareEntry(pathnm);
    }

    catch (DirectoryTableDoesNotExistException dtdnee){
	writeLog(2, "LM_4049","LM_4053", pathnm, null,null,null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_SHRENT_DTDNE",ae_i18n.getMessage());
    }

    catch (DirectoryTableAccessException dttae) {
	writeLog(2, "LM_4050", "LM_4053", pathnm, null,null,null);
	throw new FsMgrException("EXM_FSS_SHRENT_DTACC");
    }

    catch (DirectoryTableException dte) {
	writeLog(2, "LM_4048", "LM_4053", pathnm, null,null,null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_SHRENT_DTERR",ae_i18n.getMessage());
    }

    catch (FsMgrException e) {
	throw e;
    }
    catch (Exception e)  {
	writeLog(2, "LM_4051", "LM_4053", pathnm, null,null,null);
	throw new FsMgrException("EXM_FSS_DIE");
    }
    return rv;
}

/** addShare
 *      adds a share to the tables
 *
 */
public void addShare(SecurityToken t, 
			FsMgrShare share, 
			String[] tabnames)      //SHARETAB and DFSTAB
		throws RemoteException, 
			FsMgrException, 
			AuthNoAccessException   {

      // The arguments are handed to the verifier only when the server is in verify mode; otherwise
      // checkRights gets a null context. The write right is checked once for all tables.
      Object[] sharedata = null;
      if (adminSvr.isVerify()) {
         sharedata = new Object[2];
         sharedata[0] = share;
         sharedata[1] = tabnames;

     }
      checkRights(t, sharedata, "solaris.admin.fsmgr.write");
      // Tables are updated in array order; an exception from one stops the loop and leaves the
      // earlier tables changed. An empty array checks rights and changes nothing.
      for (int i=0; i<tabnames.length; i++) {
    	  commonAddShare(share, tabnames[i]);
      }
}

/**
 * Single-table form; its verifier context holds the one table name instead of an array.
 */
public void addShare(SecurityToken t, 
			FsMgrShare share, 
			String tabname)      //SHARETAB and DFSTAB
		throws RemoteException, 
			FsMgrException, 
			AuthNoAccessException {

      Object[] sharedata = null;
      if (adminSvr.isVerify()) {
         sharedata = new Object[2];
         sharedata[0] = share;
         sharedata[1] = tabname;

     }
      checkRights(t, sharedata, "solaris.admin.fsmgr.write");
      commonAddShare(share, tabname);
}

/**
 * Does no rights check itself, so callers must run checkRights first. Success is logged at level 0
 * only after the table accepted the share.
 */
public void commonAddShare(FsMgrShare share, String tabname)      //SHARETAB and DFSTAB
		throws RemoteException, 
			FsMgrException {
    try {
        FsMgrShareInterface fmsi = null;
        if (tabname.equals(FsMgrDfsTable.DFSTAB)) {
            fmsi = new FsMgrDfsTable(this);
        } 
        else if (tabname.equals(FsMgrShareTable.SHARETAB)) {
        	fmsi = new FsMgrShareTable(this);
        }
		// An unknown tabname is logged with LM_4047 and reported with the same
		// EXM_FSS_SHRADD_DTDNE key as a missing table; this FsMgrException passes through the
		// rethrow handler below unchanged.
		if (fmsi == null) {
	    writeLog(2, "LM_4047",
		"LM_4054", share.getPathname(), null, null, null);
	    AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	    throw new FsMgrException("EXM_FSS_SHRADD_DTDNE",
		ae_i18n.getMessage());
	}
	fmsi.addShare(share);
	}

	catch (DirectoryTableDoesNotExistException dtdnee){
	    writeLog(2, "LM_4049",
		"LM_4054", share.getPathname(), null, null, null);
	    AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	    throw new FsMgrException("EXM_FSS_SHRADD_DTDNE",
		ae_i18n.getMessage());
	}

	catch (DirectoryTableAccessException dttae) {
	    writeLog(2, "LM_4050", "LM_4054", share.getPathname(), null, null, null);
	    throw new FsMgrException("EXM_FSS_SHRADD_DTACC");
	}

	catch (DirectoryTableException dte) {
	    writeLog(2, "LM_4048", "LM_4054", share.getPathname(), null, null, null);
	    AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	    throw new FsMgrException("EXM_FSS_SHRADD_DTERR",ae_i18n.getMessage());
	}
	catch (FsMgrException e) {
	    throw e;
	}
	catch (Exception e)  {
	    writeLog(2, "LM_4051", "LM_4054", share.getPathname(), null, null, null);
	    throw new FsMgrException("EXM_FSS_DIE");
	}
	// Reached only when no exception occurred, so the success record is never written for a failed
	// add.
	writeLog(0, "LM_4000",
	    "LM_4010", share.getPathname(), null, null, null);
}


/** removeShare
 *      removes a share from the tables
 *
 */
public void removeShare(SecurityToken t,
			FsMgrShare object,
			String[] tabnames)  //SHARETAB and DFSTAB
		throws RemoteException, 
			FsMgrException, 
			AuthNoAccessException  {

      // Same verify-context packing as addShare, with removals delegated to commonRemoveShare.
      Object[] sharedata = null;
      if (adminSvr.isVerify()) {
         sharedata = new Object[2];
         sharedata[0] = object;
         sharedata[1] = tabnames;

     }
      checkRights(t, sharedata, "solaris.admin.fsmgr.write");
      // As in addShare, a failure in one table leaves removals already done in earlier tables in
      // place.
      for (int i=0; i<tabnames.length; i++) {
    	  commonRemoveShare(object, tabnames[i]);
      }
}
public void removeShare(SecurityToken t,
			FsMgrShare object,
			String tabname)  //SHARETAB and DFSTAB
		throws RemoteException, 
			FsMgrException, 
			AuthNoAccessException  {

      Object[] sharedata = null;
      if (adminSvr.isVerify()) {
         sharedata = new Object[2];
         sharedata[0] = object;
         sharedata[1] = tabname;

     }
      checkRights(t, sharedata, "solaris.admin.fsmgr.write");
      commonRemoveShare(object, tabname);
}

/**
 * Mirror of commonAddShare with LM_4055 and EXM_FSS_SHRREM keys, calling removeShare on the chosen
 * table; it also relies on the caller for the rights check.
 */
public void commonRemoveShare(FsMgrShare object, String tabname)  //SHARETAB and DFSTAB
		throws RemoteException, 
			FsMgrException {
    try {	
        FsMgrShareInterface fmsi = null;
        if (tabname.equals(FsMgrDfsTable.DFSTAB)) {
            fmsi = new FsMgrDfsTable(this);
        } 
        else if (tabname.equals(FsMgrShareTable.SHARETAB)) {
        	fmsi = new FsMgrShareTable(this);
        }

        if (fmsi == null) {
    	    writeLog(2, "LM_4047",
		    "LM_4055", object.getPathname(), null, null, null);
	    	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	    	throw new FsMgrException("EXM_FSS_SHRREM_DTDNE", ae_i18n.getMessage());
		}
		fmsi.removeShare(object);
	}

    	catch (DirectoryTableDoesNotExistException dtdnee){
	    	writeLog(2, "LM_4049", "LM_4055", object.getPathname(), null,null,null);
	    	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	    	throw new FsMgrException("EXM_FSS_SHRREM_DTDNE",ae_i18n.getMessage());
    	}
    	catch (DirectoryTableAccessException dttae) {
	    	writeLog(2, "LM_4050", "LM_4055", object.getPathname(), null,null,null);
	    	throw new FsMgrException("EXM_FSS_SHRREM_DTACC");
    	}

    	catch (DirectoryTableException dte) {
	    	writeLog(2, "LM_4048", "LM_4055", object.getPathname(), null,null,null);
	    	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	    	throw new FsMgrException("EXM_FSS_SHRREM_DTERR",ae_i18n.getMessage());
    	}

    	catch (FsMgrException e) {
			throw e;
    	}
    	catch (Exception e)  {
			writeLog(2, "LM_4051", "LM_4055", object.getPathname(), null,null,null);
	    	throw new FsMgrException("EXM_FSS_DIE");
    	}

	writeLog(0, "LM_4001",
	    "LM_4011", object.getPathname(), null, null, null);

}

/** modifyShare
 *      Modifies an existing share entry
 *
 */
public void modifyShare(SecurityToken t,
		         FsMgrShare oldobject, 
			 FsMgrShare newobject,
			 String tabname)
     	throws RemoteException, FsMgrException, AuthNoAccessException {

      // The verifier context holds the old entry, the new entry and the table name, in that order.
      Object[] sharedata = null;
      if (adminSvr.isVerify()) {
         sharedata = new Object[3];
         sharedata[0] = oldobject;
         sharedata[1] = newobject;
         sharedata[2] = tabname;

     }
      checkRights(t, sharedata, "solaris.admin.fsmgr.write");
    try {	
	FsMgrShareInterface fmsi = null;
	if (tabname.equals(FsMgrDfsTable.DFSTAB)) {
		fmsi = new FsMgrDfsTable(this);
	} else if (tabname.equals(FsMgrShareTable.SHARETAB)) {
	    fmsi = new FsMgrShareTable(this);
	}
	if (fmsi == null) {
	    writeLog(2, "LM_4047",
		"LM_4071", oldobject.getPathname(), null, null, null);
	    AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	    throw new FsMgrException("EXM_FSS_SHRMOD_DTDNE",
		ae_i18n.getMessage());
	}
	// The chosen table receives both entries and performs the replacement.
	fmsi.modifyShare(oldobject,newobject);
    }

    catch (DirectoryTableDoesNotExistException dtdnee){
	writeLog(2, "LM_4049","LM_4071", oldobject.getPathname(), null,null,null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_SHRMOD_DTDNE",ae_i18n.getMessage());
    }

    catch (DirectoryTableAccessException dttae) {
	writeLog(2, "LM_4050", "LM_4071", oldobject.getPathname(), null,null,null);
	throw new FsMgrException("EXM_FSS_SHRMOD_DTACC");
    }

    catch (DirectoryTableException dte) {
	writeLog(2, "LM_4048", "LM_4071", oldobject.getPathname(), null,null,null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_SHRMOD_DTERR",ae_i18n.getMessage());
    }

    catch (FsMgrException e) {
	throw e;
    }
    catch (Exception e)  {
	writeLog(2, "LM_4051", "LM_4071", oldobject.getPathname(), null,null,null);
	throw new FsMgrException("EXM_FSS_DIE");
    }
    // Success is logged with the old entry's pathname.
    writeLog(0,"LM_4004", "LM_4016", oldobject.getPathname(),null,null,null);
}

/** getMountList
 *      returns a vector of FsMgrMount objects
 *
 */
public Vector getMountList(SecurityToken t, String tabname) 
		throws RemoteException, 
			FsMgrException, 
			AuthNoAccessException {

    checkRights(t,null,null);

    // Mount counterpart of getShareList: VFSTAB selects FsMgrVfsTable, MOUNTTAB selects
    // FsMgrMountTable, and failures map to EXM_FSS_MNTLST keys with LM_4056.
    Vector rlv = null;
    try {	
	FsMgrMountInterface fmsi = null;
	if (tabname.equals(FsMgrVfsTable.VFSTAB)) {
	    fmsi = new FsMgrVfsTable(this);
        } 
	else if (tabname.equals(FsMgrMountTable.MOUNTTAB))  {
	    fmsi = new FsMgrMountTable(this);
	}
	rlv = fmsi.list();
    }
    catch (DirectoryTableDoesNotExistException dtdnee) {
	writeLog(2, "LM_4049",
			"LM_4056", null, null, null, null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_MNTLST_DTDNE",ae_i18n.getMessage());
    }

    catch (DirectoryTableAccessException dttae) {
	writeLog(2, "LM_4050", "LM_4056",null,null,null,null);
	throw new FsMgrException("EXM_FSS_MNTLST_DTACC");
    }

    catch (DirectoryTableException dte) {
	writeLog(2, "LM_4048", "LM_4056", null, null, null, null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_MNTLST_DTERR",ae_i18n.getMessage());
    }

    catch (FsMgrException e) {
	throw e;
    }
    catch (Exception e)  {
	writeLog(2, "LM_4051", "LM_4056", null,null,null,null);
	throw new FsMgrException("EXM_FSS_DIE");
    }
    return rlv;
}

/** getMountEntry
 *	returns the FsMgrMount entry for a resource and mount point
 *
 */

public FsMgrMount getMountEntry(SecurityToken t, String tabname, String resource, String mtpt)
		throws RemoteException, 
			FsMgrException, 
			AuthNoAccessException {

    checkRights(t,null,null);

    // Looks up by resource and mount point together; the table object decides which entry matches.
    FsMgrMount rv = null;
    try {	
	FsMgrMountInterface fmsi = null;
	if (tabname.equals(FsMgrVfsTable.VFSTAB)) {
	    fmsi = new FsMgrVfsTable(this);
        } 
	else if (tabname.equals(FsMgrMountTable.MOUNTTAB)) {
	    fmsi = new FsMgrMountTable(this);
	}
	rv = fmsi.getMountEntry(resource, mtpt);
    }

    catch (DirectoryTableDoesNotExistException dtdnee){
	writeLog(2, "LM_4049","LM_4057", null,null,null,null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_MNTENT_DTDNE",ae_i18n.getMessage());
    }

    catch (DirectoryTableAccessException dttae) {
	writeLog(2, "LM_4050", "LM_4057", resource, mtpt, null, null);
	throw new FsMgrException("EXM_FSS_MNTENT_DTACC");
    }

    catch (DirectoryTableException dte) {
	writeLog(2, "LM_4048", "LM_4057", resource, mtpt, null, null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_MNTENT_DTERR",ae_i18n.getMessage());
    }

    catch (FsMgrException e) {
	throw e;
    }
    catch (Exception e)  {
	writeLog(2, "LM_4051", "LM_4057", resource, mtpt, null, null);
	throw new FsMgrException("EXM_FSS_DIE");
    }
    return rv;
}

public void addMount(SecurityToken t, 
			FsMgrMount mount, 
			String[] tabnames) //Vfstab/Mnttab
		throws RemoteException, FsMgrException, AuthNoAccessException  {

      // Same verify-context packing and per-table loop as addShare, applied to mount tables
      // through commonAddMount.
      Object[] mountdata = null;
      if (adminSvr.isVerify()) {
         mountdata = new Object[2];
         mountdata[0] = mount;
         mountdata[1] = tabnames;

     }
      checkRights(t, mountdata, "solaris.admin.fsmgr.write");
      for (int i=0; i<tabnames.length; i++) {
    	  commonAddMount(mount, tabnames[i]);
      }
}
public void addMount(SecurityToken t, 
			FsMgrMount mount, 
			String tabname) //Vfstab/Mnttab
		throws RemoteException, FsMgrException, AuthNoAccessException {

      Object[] mountdata = null;
      if (adminSvr.isVerify()) {
         mountdata = new Object[2];
         mountdata[0] = mount;
         mountdata[1] = tabname;

     }
      checkRights(t, mountdata, "solaris.admin.fsmgr.write");
      commonAddMount(mount, tabname);
}
/**
 * Mount mirror of commonAddShare. The resource and mount point of fsmo fill the first two log
 * arguments, and success is logged with LM_4002 only after addMount returns.
 */
public void commonAddMount(FsMgrMount fsmo, 
			String tabname) //Vfstab/Mnttab
		throws RemoteException, FsMgrException {
    try {
	    FsMgrMountInterface fmmi = null;
	    if (tabname.equals(FsMgrVfsTable.VFSTAB)) {
	        fmmi = new FsMgrVfsTable(this);
	    } 
	    else if (tabname.equals(FsMgrMountTable.MOUNTTAB))  {
	        fmmi = new FsMgrMountTable(this);
	    }
		if (fmmi == null) {
	    	writeLog(2, "LM_4047",
		"LM_4058", fsmo.getResource(), fsmo.getMountPoint(), null, null);
	    	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	    	throw new FsMgrException("EXM_FSS_MNTADD_DTDNE",ae_i18n.getMessage());
		}
		fmmi.addMount(fsmo);
	}

	catch (DirectoryTableDoesNotExistException dtdnee){
	    writeLog(2, "LM_4049",
		"LM_4058", fsmo.getResource(), fsmo.getMountPoint(), null, null);
	    AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	    throw new FsMgrException("EXM_FSS_MNTADD_DTDNE",ae_i18n.getMessage());
	}

	catch (DirectoryTableAccessException dttae) {
	    writeLog(2, "LM_4050", "LM_4058", fsmo.getResource(), fsmo.getMountPoint(), null, null);
	    throw new FsMgrException("EXM_FSS_MNTADD_DTACC");
	}

	catch (DirectoryTableException dte) {
	    writeLog(2, "LM_4048", "LM_4058", fsmo.getResource(), fsmo.getMountPoint(), null, null);
	    AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	    throw new FsMgrException("EXM_FSS_MNTADD_DTERR",ae_i18n.getMessage());
	}

	catch (FsMgrException e) {
	    throw e;
	}
	catch (Exception e)  {
	    writeLog(2, "LM_4051", "LM_4058", fsmo.getResource(), fsmo.getMountPoint(), null, null);
	    throw new FsMgrException("EXM_FSS_DIE");
	}
	writeLog(0, "LM_4002",
	    "LM_4012", fsmo.getResource(), fsmo.getMountPoint(), null, null);
}


    
public void removeMount(SecurityToken t, 
			FsMgrMount fsmt, 
			String[] tabnames)   //Mnttab/Vfstab
	throws RemoteException, 
		FsMgrException, 
		AuthNoAccessException  {

      // Same pattern as removeShare: one rights check, then commonRemoveMount for each table in
      // order until one fails.
      Object[] mountdata = null;
      if (adminSvr.isVerify()) {
         mountdata = new Object[2];
         mountdata[0] = fsmt;
         mountdata[1] = tabnames;

     }
      checkRights(t, mountdata, "solaris.admin.fsmgr.write");
      for (int i=0; i<tabnames.length; i++) {
    	  commonRemoveMount(fsmt, tabnames[i]);
      }
}

public void removeMount(SecurityToken t, 
			FsMgrMount fsmt, 
			String tabname)   //Mnttab/Vfstab
	throws RemoteException, 
		FsMgrException, 
		AuthNoAccessException  {

      Object[] mountdata = null;
      if (adminSvr.isVerify()) {
         mountdata = new Object[2];
         mountdata[0] = fsmt;
         mountdata[1] = tabname;

     }
      checkRights(t, mountdata, "solaris.admin.fsmgr.write");
      commonRemoveMount(fsmt, tabname);
}

/**
 * Mirror of commonAddMount with LM_4059 and EXM_FSS_MNTREM keys; callers must have checked rights.
 */
public void commonRemoveMount(FsMgrMount fsmt, 
			String tabname)   //Mnttab/Vfstab
	throws RemoteException, 
		FsMgrException {
    try {	
	FsMgrMountInterface fmmi = null;
	if (tabname.equals(FsMgrVfsTable.VFSTAB)) {
	    fmmi = new FsMgrVfsTable(this);
        } 
	else if (tabname.equals(FsMgrMountTable.MOUNTTAB)) {
	    fmmi = new FsMgrMountTable(this);
	}
	if (fmmi == null) {
	    writeLog(2, "LM_4047",
		"LM_4059", fsmt.getResource(), fsmt.getMountPoint(), null, null);
	    AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	    throw new FsMgrException("EXM_FSS_MNTREM_DTDNE",
		ae_i18n.getMessage());
	}
	fmmi.removeMount(fsmt);
    }

    catch (DirectoryTableDoesNotExistException dtdnee){
	writeLog(2, "LM_4049",
	    "LM_4059", fsmt.getResource(), fsmt.getMountPoint(), null,null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_MNTREM_DTDNE",ae_i18n.getMessage());
    }

    catch (DirectoryTableAccessException dttae) {
	writeLog(2, "LM_4050", "LM_4059", fsmt.getResource(), fsmt.getMountPoint(), null,null);
	throw new FsMgrException("EXM_FSS_MNTREM_DTACC");
    }

    catch (DirectoryTableException dte) {
	writeLog(2, "LM_4048",
	    "LM_4059", fsmt.getResource(), fsmt.getMountPoint(), null,null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_MNTREM_DTERR",ae_i18n.getMessage());
    }

    catch (FsMgrException e) {
	throw e;
    }
    catch (Exception e)  {
	writeLog(2, "LM_4051", "LM_4059",
	    fsmt.getResource(), fsmt.getMountPoint(),null,null);
	throw new FsMgrException("EXM_FSS_DIE");
    }
    writeLog(0, "LM_4003",
	"LM_4013", fsmt.getResource(), fsmt.getMountPoint(),null,null);
}

public void modifyMount(SecurityToken t, 
				FsMgrMount oldfm, 
				FsMgrMount newfm,
				String tabname)  //Vfstab/Mnttab
		throws RemoteException, FsMgrException, AuthNoAccessException   {
   
      // The verifier context holds the old mount, the new mount and the table name, in that order.
      Object[] mountdata = null;
      if (adminSvr.isVerify()) {
         mountdata = new Object[3];
         mountdata[0] = oldfm;
         mountdata[1] = newfm;
         mountdata[2] = tabname;

     }
      checkRights(t, mountdata, "solaris.admin.fsmgr.write");
    try {	
	FsMgrMountInterface fmmi = null;
	if (tabname.equals(FsMgrVfsTable.VFSTAB)) {
		fmmi = new FsMgrVfsTable(this);
	} else if (tabname.equals(FsMgrMountTable.MOUNTTAB)) {
	    fmmi = new FsMgrMountTable(this);
	}
	if (fmmi == null) {
	    writeLog(2, "LM_4047",
		"LM_4072", oldfm.getResource(), oldfm.getMountPoint(), null, null);
	    AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	    throw new FsMgrException("EXM_FSS_MNTMOD_DTDNE",
		ae_i18n.getMessage());
	}
	fmmi.modifyMount(oldfm,newfm);
    }

    catch (DirectoryTableDoesNotExistException dtdnee){
	writeLog(2, "LM_4049","LM_4072",
		oldfm.getResource(), oldfm.getMountPoint(), null,null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_MNTMOD_DTDNE",ae_i18n.getMessage());
    }

    catch (DirectoryTableAccessException dttae) {
	writeLog(2, "LM_4050", "LM_4072",
		oldfm.getResource(), oldfm.getMountPoint(), null,null);
	throw new FsMgrException("EXM_FSS_MNTMOD_DTACC");
    }

    catch (DirectoryTableException dte) {
	writeLog(2, "LM_4048",
	    "LM_4072", oldfm.getResource(), oldfm.getMountPoint(), null,null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_MNTMOD_DTERR",ae_i18n.getMessage());
    }

    catch (FsMgrException e) {
	throw e;
    }
    catch (Exception e)  {
	writeLog(2, "LM_4051", "LM_4072",
			  oldfm.getResource(), oldfm.getMountPoint(),null,null);
	throw new FsMgrException("EXM_FSS_DIE");
    }
    // Unlike modifyShare, the success record uses the new entry's resource and mount point, while
    // failure records use the old ones.
    writeLog(0, "LM_4005", "LM_4017",
	      newfm.getResource(), newfm.getMountPoint(),null,null);
}

private static final String showmountStr=new String("/usr/sbin/showmount");
private static final String switchStr = new String ("-e");
public String[] showMounts(SecurityToken t,String host) 
	throws RemoteException, FsMgrException, AuthNoAccessException  {

    checkRights(t,null,null);
    // Builds showmount -e host as three separate argument strings; host is placed in the array as
    // given.
    String[] command = new String[3];
    // Commands runs the stand-in of showmount where the machine has no NFS (stubs, nfs.Commands).
    command[0] = Commands.path(showmountStr);
    command[1] = switchStr;
    command[2] = host;
    // Returns CMN_exec's result directly; no log record is written for this command.
    return AdminCommonTools.CMN_exec(command);
}

public Vector getUsageList(SecurityToken t)
	throws RemoteException, FsMgrException, AuthNoAccessException  {
    checkRights(t,null,null);

    // Usage is derived from the live mount list: FsMgrMountTable lists the entries and
    // FsMgrUsageTable computes usage from that list. The table is fixed here, so no unknown-table
    // case arises.
    Vector rv = null;
    try {	
        Vector mountList = null;
	FsMgrMountTable fsmt= new FsMgrMountTable(this);
	mountList = fsmt.list();
	FsMgrUsageTable fsmut = new FsMgrUsageTable(this);
	rv = fsmut.list(mountList);
    }

    catch (DirectoryTableDoesNotExistException dtdnee) {
	writeLog(2, "LM_4049",
		"LM_4060", null, null, null, null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_USGLST_DTDNE", ae_i18n.getMessage());
    }

    catch (DirectoryTableAccessException dttae) {
 	writeLog(2, "LM_4050",
		"LM_4060", null, null, null, null);
	throw new FsMgrException("EXM_FSS_USGLST_DTACC");
    }

    catch (DirectoryTableException dte) {
	writeLog(2, "LM_4048",
		"LM_4060", null, null, null, null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_USGLST_DTERR",
	    ae_i18n.getMessage());
    }

    catch (FsMgrException e) {
	throw e;
    }
    catch (Exception e)  {
	writeLog(2, "LM_4051", "LM_4060",
	    null,null,null,null);
	throw new FsMgrException("EXM_FSS_DIE");
    }
    return rv;
}

public FsMgrUsage getUsageEntry(SecurityToken t, String mntpt)
	throws RemoteException, FsMgrException, AuthNoAccessException  {
    checkRights(t,null,null);

    FsMgrUsage rv = null;
    try {	
        Vector mountList = null;
	// Rereads the whole mount list on each call and lets FsMgrUsageTable pick mntpt from it.
	// Errors share the EXM_FSS_USGLST keys of getUsageList but log LM_4061 with mntpt.
	FsMgrMountTable fsmt= new FsMgrMountTable(this);
	mountList = fsmt.list();
	FsMgrUsageTable fsmut = new FsMgrUsageTable(this);
	rv = fsmut.getUsageEntry(mountList, mntpt);
    }

    catch (DirectoryTableDoesNotExistException dtdnee) {
	writeLog(2, "LM_4049",
		"LM_4061", mntpt,null,null,null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_USGLST_DTDNE",
	    ae_i18n.getMessage());
    }

    catch (DirectoryTableAccessException dttae) {
	writeLog(2, "LM_4050",
		"LM_4061", mntpt,null,null,null);
	throw new FsMgrException("EXM_FSS_USGLST_DTACC");
    }

    catch (DirectoryTableException dte) {
	writeLog(2, "LM_4048",
		"LM_4061", mntpt,null,null,null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_USGLST_DTERR",
	    ae_i18n.getMessage());
    }

    catch (FsMgrException e) {
	throw e;
    }
    catch (Exception e)  {
	writeLog(2, "LM_4051", "LM_4061",
	    mntpt,null,null,null);
	throw new FsMgrException("EXM_FSS_DIE");
    }
    return rv;
}

public  Vector getNetCfgList(SecurityToken t) 
	throws RemoteException, FsMgrException, AuthNoAccessException  {
    checkRights(t,null,null);
    // No tabname selection here: a single FsMgrNetCfgTable is listed, and its errors map to
    // EXM_FSS_CFGLST keys.
    Vector rv = null;

    try {	
	FsMgrNetCfgTable fsmnct = 
			new FsMgrNetCfgTable(this);
	rv = fsmnct.list();
    }
    catch (DirectoryTableDoesNotExistException dtdnee)  {
	writeLog(2, "LM_4049", "LM_4070", null,null,null,null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_CFGLST_DTDNE",ae_i18n.getMessage());
    }
    catch (DirectoryTableAccessException dttae)   {
	writeLog(2, "LM_4050", "LM_4070", null,null,null,null);
	throw new FsMgrException("EXM_FSS_CFGLST_DTACC");
    }
    catch (DirectoryTableException dte)  {
	writeLog(2, "LM_4048", "LM_4070", null,null,null,null);
	AdminException ae_i18n = new FsMgrException ("EXM_FSS_TRY");
	throw new FsMgrException("EXM_FSS_CFGLST_DTERR",ae_i18n.getMessage());
    }
    catch (Exception e)   {
	writeLog(2, "LM_4051", "LM_4070", null,null,null,null);
	throw new FsMgrException("EXM_FSS_DIE");
    }
    return rv;
}

public  Vector getNfsSecList(SecurityToken t) 
	throws RemoteException, FsMgrException,
	    AuthNoAccessException  {
    checkRights(t,null,null);
    Vector rv = null;

    try {	
	FsMgrNfsSecTable fsmnst = new FsMgrNfsSecTable(this);
	rv = fsmnst.listModes();
    }
    catch (DirectoryTableException dte) {
	// Any DirectoryTableException becomes FsMgrNfsSecurityModeException with EXM_FSS_NOMODES; it
	// is thrown from a catch clause, so the catch-all below does not intercept it.
	writeLog(2,"LM_4048","LM_4073",null,null,null,null);
	throw new FsMgrNfsSecurityModeException ("EXM_FSS_NOMODES");
    }
    catch (Exception e)  {
	writeLog(2, "LM_4051", "LM_4073",
	    null,null,null,null);
	throw new FsMgrException("EXM_FSS_DIE");
    }
    return rv;
}

public  String getDefaultNfsSecMode(SecurityToken t) 
	throws RemoteException, FsMgrException,
	    AuthNoAccessException  {
    checkRights(t,null,null);
    String rv = null;

    try {	
	FsMgrNfsSecTable fsmnst = new FsMgrNfsSecTable(this);
	rv = fsmnst.getDefaultSecurityMode();
    }
    catch (DirectoryTableException dte) {
	writeLog(2,"LM_4048","LM_4073",null,null,null,null);
	throw new FsMgrNfsSecurityModeException ("EXM_FSS_NOMODE");
    }
    catch (Exception e)  {
	writeLog(2, "LM_4051", "LM_4073",
	    null,null,null,null);
	throw new FsMgrException("EXM_FSS_DIE");
    }
    // A null mode from the table raises the same exception as a table failure, so a normal return
    // is never null.
    if (rv == null)
	throw new FsMgrNfsSecurityModeException ("EXM_FSS_NOMODE");
    return rv;
}

public void writeLog(int level, String msgid, String logid,
    String arg1, String arg2, String arg3, String arg4)  {
        // Builds one LogRecord from the stored user, client host, host and scope, plus the two
        // message ids and up to four substitution arguments, then hands it to the log service.
        // Within this class, level 0 marks successful changes and refused rights, and level 2
        // marks failures.
        LogRecord  logRecord = null;

        // If no log service is present, just return.

        if (logService == null)
            return;

       /*
        * Create the log record.
        */
        try {
            // The application name is given as the message key LM_FSMGR_APP_NAME; the last
            // argument is the stored scope, which is null until initializeLogging runs.
            logRecord = new LogRecord ("LM_FSMGR_APP_NAME", 0, level,
                scopeUserName, scopeClientHost, scopeHostName, msgid, logid,
                null, scope);

            logRecord.addSubstArg(arg1, arg2, arg3, arg4);

            logService.writeRecord(logRecord, false);
        }

        catch (Exception e) {
            // Logging failures are printed and dropped, so they never change the outcome of the
            // operation that called writeLog.
            System.out.println("Server: write log: exception: " + e.getMessage());
        }
}

/**
 * Works in two stages: the verifier check always runs with the given context, and the rights check
 * runs only when right is non-null. Read methods pass null for both context and right.
 */
private void checkRights(SecurityToken token, Object[] context, String right)
    throws FsMgrException, AuthNoAccessException {

    try {
	adminSvr.checkVerifier(token,context);
    } 
    // Verifier not negotiated, throw wrapped exception
    catch (AdminException ae) {
	// Any verifier failure becomes EXM_FSS_CVF, and the original exception is not attached.
	throw new FsMgrException ("EXM_FSS_CVF");
    }

    // Did we want to see if we got some rights?
    if (right != null) {

	// Keeps its initial value if getUserName throws, so EXM_FSS_NOA then carries that value
	// instead of a user name.
	String handle = "";

	try {
            handle = adminSvr.getUserName (token);
	    if (!adminSvr.checkRights (token, right)) {
		// A refusal is logged at level 0 with the user and application name before the exception
		// leaves.
		writeLog(0, "LM_1010", "LM_1014", handle, localAppName(), null, null);
		throw new AuthNoAccessException(handle, localAppName());
	    }
	}
	// Propagate the AuthNoAccess exception
	catch (AuthNoAccessException e) {
 	    // Rethrown as is, so the handler below does not turn it into EXM_FSS_NOA.
 	    throw e;
	}
	// Any other failure is wrapped in an FsMgrException
	catch (AdminException e) {
	    throw new FsMgrException ("EXM_FSS_NOA", handle);
	}

    }

}

} // public class FsMgrFactoryImpl
