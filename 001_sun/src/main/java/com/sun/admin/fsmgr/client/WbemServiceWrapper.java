package com.sun.admin.fsmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.fsmgr.client.WBEMClient.FsMgrMountClient;
import com.sun.admin.fsmgr.client.WBEMClient.FsMgrShareClient;
import com.sun.admin.fsmgr.client.WBEMClient.FsMgrUsageClient;
import com.sun.admin.fsmgr.common.FsMgrMount;
import com.sun.admin.fsmgr.common.FsMgrRemoteFile;
import com.sun.admin.fsmgr.common.FsMgrShare;
import com.sun.admin.fsmgr.common.FsMgrUsage;
import com.sun.wbem.client.CIMClient;

import java.util.Vector;

/**
 * Provides a wrapper around the WBEM client proxies.
 *
 */


public class WbemServiceWrapper extends ServiceWrapper {

    /**
     * Adds a mount entry based on the input FsMgrMount object.
     * @param mountEntry an input FsMgrMount object containing mount 
     * information corresponding to the entry in the mount tab.
     *
     * @exception  AdminException general exception occurred.
     */
    public void addMount(FsMgrMount mountEntry)
	throws AdminException {

	// A fresh mount proxy is built on every call and bound to the shared cimClient, so no proxy
	// state carries over from one operation to the next.
	FsMgrMountClient client = new FsMgrMountClient();
	try {
            client.init(cimClient);
            client.addMount(mountEntry);
        } catch (AdminException e) {
            // Only the localized message survives this rethrow. The original exception's subclass,
            // such as ClientProxyException, and its stack trace are not passed on, so callers can
            // only catch plain AdminException. Unchecked exceptions are not caught and reach the
            // caller unchanged.
            throw new AdminException(e.getLocalizedMessage());
        }

    }


    /**
     * Adds a share entry based on the input FsMgrShare object.
     * @param shareEntry an input FsMgrShare object containing share
     * information.
     *
     * @exception  AdminException general exception occurred.
     */

    public void addShare(FsMgrShare shareEntry)
        throws AdminException {

	// Share operations go through FsMgrShareClient rather than the mount proxy, but follow the
	// same build, bind and call order.
	FsMgrShareClient client = new FsMgrShareClient(); 
	try {
            client.init(cimClient);
            client.addShare(shareEntry);
        } catch (AdminException e) {
            // The same rewrap as in addMount applies: the caller gets a new AdminException
            // carrying only the message text.
            throw new AdminException(e.getLocalizedMessage());
        }

    }

    /**
     * This method is used for getting the default NFS security mode.
     *
     * @return NFS security mode string.
     * @exception  AdminException general exception occurred.
     */

    public String getDefaultNfsSecMode()
	throws AdminException {

	// The result stays null only if the proxy itself returns null. On failure the method throws
	// instead of returning.
	String mode = null;
	FsMgrShareClient client = new FsMgrShareClient();
	try {
            client.init(cimClient);
            mode = client.getDefaultNfsSecMode();
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        }
	return mode;
    } 


    /**
     * Obtains the information corresponding to a remote file.
     * @param path the remote file.
     *
     * @return remote file structure containing remote file information.
     * @exception  AdminException general exception occurred.
     */

    public FsMgrRemoteFile getFile (String path)
	throws AdminException {

	FsMgrRemoteFile remoteFile = null;

	// Remote file lookups go through the mount proxy, not a separate file proxy.
	FsMgrMountClient client = new FsMgrMountClient();
	try {
            client.init(cimClient);
            remoteFile = client.getFile(path);
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        }
	return remoteFile;
    } 




    /**
     * Returns the directory list under a given remote path.
     * @param remotePath the remote path name.
     *
     * @return Vector the directory list.
     * @exception  AdminException general exception occurred.
     */


    public Vector getList(String remotePath)
        throws AdminException {

	Vector resultsList = null;

	FsMgrMountClient client = new FsMgrMountClient();
	try {
            client.init(cimClient);
            // getList maps to the proxy's getDirectoryList, so the wrapper name and the proxy name
            // differ.
            resultsList = client.getDirectoryList(remotePath);
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        }
	return resultsList;
    }

    /**
     * Returns FsMgrMount information about the given mount point.
     * @return an FsMgrMount object.
     *
     * @param mountPoint The mount point for which information is sought.
     * @param fstype F/S type e.g. NFS
     * @exception  AdminException general exception occurred.
     */

    public FsMgrMount getMountEntry (String mountPoint, String fstype)
            throws AdminException {

	FsMgrMount mnt = null;

	FsMgrMountClient client = new FsMgrMountClient();
	try {
            client.init(cimClient);
            // Both arguments are handed to the proxy as given, with no checks or defaults applied
            // here.
            mnt = client.getMountEntry(mountPoint, fstype);
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        }
	return mnt;
    }


    /**
     * Returns the contents of the current host's mount tab list.
     * @return a Vector of FsMgrMount objects.
     *
     * @exception  AdminException general exception occurred.
     */

    public Vector getMountList()
	throws AdminException {

	Vector mountList = null;

	// The returned Vector is the proxy's own result object, handed straight back to the caller.
	FsMgrMountClient client = new FsMgrMountClient();
	try {
            client.init(cimClient);
            mountList = client.getMountList();
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        }
	return mountList;
    }

    /**
     * Lists the supported net configs on the server.
     * @return a Vector of net configs.
     *
     * @exception  AdminException general exception occurred.
     */

    public Vector getNetCfgList ()
	throws AdminException {

	Vector netCfgList = null;

	FsMgrMountClient client = new FsMgrMountClient();
	try {
            client.init(cimClient);
            netCfgList = client.getNetCfgList();
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        }
	return netCfgList;
    }

    /**
     * Obtains a list of NFS security modes for the current server.
     *
     * @return Vector contains NFS security modes.
     * @exception  AdminException general exception occurred.
     */
    
    public Vector getNfsSecList() 
	throws AdminException {

	Vector secList = null;

	// Security mode queries go through the share proxy, like getDefaultNfsSecMode.
	FsMgrShareClient client = new FsMgrShareClient();
	try {
            client.init(cimClient);
            secList = client.getNfsSecList();
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        }
	return secList;

    } // getNfsSecList


    /**
     * Returns FsMgrShare info for a given share resource.
     * @param resource an input string identifying the share.
     *
     * @exception  AdminException general exception occurred.
     */


    public FsMgrShare getShareEntry (String resource)
	throws AdminException {

	FsMgrShare shareEntry = null;

	
	FsMgrShareClient client = new FsMgrShareClient();
	try {
            client.init(cimClient);
            shareEntry = client.getShareEntry(resource);
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        }
	return shareEntry;


    } // getShareEntry



    /**
     * Returns the current host's share tab list.
     *
     * @return a Vector of FsMgrShare objects.
     *
     * @exception  AdminException general exception occurred.
     */


    public Vector getShareList()
	throws AdminException {

	Vector shareList = null;

	FsMgrShareClient client = new FsMgrShareClient();
	try {
            client.init(cimClient);
            shareList = client.getShareList();
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        }
	return shareList;

    }

  
    /**
     * Returns the file system usage information for the given entry.
     *
     * @param path the entry for which usage is sought.
     * @return an FsMgrUsage object.
     *
     * @exception  AdminException general exception occurred.
     */


    public FsMgrUsage getUsageEntry (String path)
        throws AdminException {

        FsMgrUsage usageEntry = null;

	// Usage operations use a third proxy type, FsMgrUsageClient, bound to the same cimClient.
	FsMgrUsageClient client = new FsMgrUsageClient();
	try {
            client.init(cimClient);
            usageEntry = client.getUsageEntry(path);
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        }
	return usageEntry;

    }


    /**
     * Obtains a Vector of file system usage entries.
     *
     * @return a Vector of FsMgrUsage objects.
     *
     * @exception  AdminException general exception occurred.
     */

    public Vector getUsageList()
        throws AdminException {

	Vector usageList = null;

	FsMgrUsageClient client = new FsMgrUsageClient();
	try {
            client.init(cimClient);
            usageList = client.getUsageList();
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        }
	return usageList;

    } // getUsageList




    /**
     * This field is set only by init. Every method binds its proxy to whatever it holds at call
     * time, so a call made before init passes null to the proxy's init.
     */
    private CIMClient cimClient = null;

    /**
     * Initializes the wrapper, passing down the client and service object.
     * @param client the client used by this service.
     * @param service the service used by this client.
     *
     * @exception  Exception general exception occurred.
     */

    public void init(Object client, Object service)
            throws Exception {

        // Initialize the super class

        super.init(client, service);
        // super.init runs before the cast. If client is not a CIMClient, the ClassCastException is
        // thrown after the superclass has already been initialized, and cimClient keeps its
        // previous value.
        cimClient = (CIMClient) client;


    } // init

    /**  
     * This method is used when it is necessary to close or terminate the 
     * WBEM client.
     *
     * @exception  Exception general exception occurred.
     */

    public void terminateConnection() throws Exception {
    }

    /**
     * Creates a directory for the given remote path. 
     * @param remotePath the remote path name.
     *
     * @return a remote file structure containing remote file information.
     *
     * @exception  AdminException general exception occurred.
     */

    public FsMgrRemoteFile makeDirectory(String remotePath)
	throws AdminException {

	FsMgrRemoteFile  newRemoteFile = null;

	FsMgrMountClient client = new FsMgrMountClient();
	try {
            client.init(cimClient);
            // Returns the proxy's description of the new directory, so the caller does not need a
            // separate getFile call.
            newRemoteFile = client.makeDirectory(remotePath);
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        } 
        return newRemoteFile;

    } // makeDirectory



    /**
     * Replaces an existing mount entry with a new one.
     * @param oldMountEntry an input FsMgrMount object containing mount 
     * information corresponding to the old entry in the mount tab.
     * @param newMountEntry an input FsMgrMount object containing mount 
     * information corresponding to the new entry in the mount tab.
     *
     * @exception  AdminException general exception occurred.
     */


    public void modifyMount(FsMgrMount oldMountEntry, FsMgrMount newMountEntry)
            throws AdminException {

	FsMgrMountClient client = new FsMgrMountClient();
	try {
            client.init(cimClient);
            // Old and new entries are passed in that order. Swapping the arguments would ask the
            // proxy to replace the new entry with the old one.
            client.modifyMount(oldMountEntry, newMountEntry );
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        }

    }


    /**
     * Replaces an existing share entry with a new one.
     * @param oldShareEntry an input FsMgrShare object containing share
     * information corresponding to existing share entry.
     * @param newShareEntry an input FsMgrShare object containing share
     * information corresponding to replacement share entry.
     *
     * @exception  AdminException general exception occurred.
     */


    public void modifyShare(FsMgrShare oldShareEntry, FsMgrShare newShareEntry)
        throws AdminException {

	FsMgrShareClient client = new FsMgrShareClient();
	try {
            client.init(cimClient);
            // The argument order matches modifyMount: the existing entry first, then its
            // replacement.
            client.modifyShare(oldShareEntry, newShareEntry );
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        }

    }

    /**
     * Deletes the input mount entry.
     *  Deletion of an entry is based on the input FsMgrMount object.
     *  @param currentMountEntry an input FsMgrMount object containing mount
     *  information corresponding to the old entry in the mount tab.
     *
     *  @exception  AdminException general exception occurred.
     */

    public void removeMount(FsMgrMount currentMountEntry)
        throws AdminException {

	FsMgrMountClient client = new FsMgrMountClient();
	try {
            client.init(cimClient);
            // The whole FsMgrMount object is passed, not just a mount point, so the proxy decides
            // which fields identify the entry.
            client.removeMount(currentMountEntry);
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        }

    }


    /**
     * Deletes the input share entry.
     * The deletion is based on the input FsMgrShare object.
     * @param currentShareEntry an input FsMgrShare object containing share
     * information corresponding to existing share.
     *
     * @exception  AdminException general exception occurred.
     */


    public void removeShare(FsMgrShare currentShareEntry)
        throws AdminException {

	FsMgrShareClient client = new FsMgrShareClient();
	try {
            client.init(cimClient);
            client.removeShare(currentShareEntry);
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        }

    }


    /**
     * Obtains from the remote server a list of exported file systems.
     * @param host an input string containing the machine/host name.
     *
     * @return a String array.
     *
     * @exception  AdminException general exception occurred.
     */

    public String[] showExports(String host)
        throws AdminException {

	String[] expList = null;

	FsMgrMountClient client = new FsMgrMountClient();
	try {
            client.init(cimClient);
            // The host string is passed through unchanged. expList stays null only if the proxy
            // returns null.
            expList = client.showExports(host);
        } catch (AdminException e) {
            throw new AdminException(e.getLocalizedMessage());
        }
	return expList;
    }

}
