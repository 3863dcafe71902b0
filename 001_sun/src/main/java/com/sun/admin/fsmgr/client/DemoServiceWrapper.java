package com.sun.admin.fsmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.fsmgr.common.FsMgrMount;
import com.sun.admin.fsmgr.common.FsMgrRemoteFile;
import com.sun.admin.fsmgr.common.FsMgrShare;
import com.sun.admin.fsmgr.common.FsMgrUsage;

import java.util.Vector;

/*
 * DemoServiceWrapper.java
 *
 * This class is a stub implementation of the ServiceWrapper.
 *
 */

public class DemoServiceWrapper extends ServiceWrapper
{
    //===========================================================================
    //                    Public Methods - Begin
    //===========================================================================


    public void init(Object loginContext, Object infra) throws Exception 
    {
    }


    /**
     * The demo reaches no system and ApplicationContext never calls init on it, so no
     * permissions are loaded: it grants reading and writing itself.
     */
    public boolean hasReadAuthorization()
    {
        return true;
    }


    public boolean hasWriteAuthorization()
    {
        return true;
    }


    /**
     * Chosen when fsmgr.serviceType is "Demo", because ApplicationContext builds the class name
     * from that value. No connection is made, so there is nothing to terminate.
     */
    public void terminateConnection () throws Exception 
    {
    }


    /**
     * Changes are discarded. Later reads still return empty lists.
     */
    public void addMount(FsMgrMount mount) throws AdminException 
    {
    }


    public void modifyMount(FsMgrMount oldMountEntry, FsMgrMount newMountEntry) throws AdminException 
    {
    }


    public void removeMount(FsMgrMount mount) throws AdminException 
    {
    }

    //======================== Mount Point Methods ==============================================

    public Vector getMountList() throws AdminException 
    {
    	// The demo has no mounts, shares or file systems: every list read is empty.
    	return new Vector();
    }


    public FsMgrMount getMountEntry(String hostname, String mountPoint) throws AdminException 
    {
    	// Every lookup returns null, the same as an entry that is not found.
    	return null;
    }

    //======================= Shared Directory Methods ==========================================

    public Vector getShareList() throws AdminException 
    {
    	return new Vector();
    }


    public FsMgrShare getShareEntry(String hostname) throws AdminException 
    {
    	return null;
    }


    /**
     * The share is not stored, and getShareList() still returns an empty list.
     */
    public void addShare(FsMgrShare share) throws AdminException 
    {
    }


    public void modifyShare(FsMgrShare oldShareEntry, FsMgrShare newShareEntry) throws AdminException 
    {
    }


    public void removeShare(FsMgrShare share) throws AdminException 
    {
    }


    public Vector getUsageList() throws AdminException 
    {
    	return new Vector();
    }


    public FsMgrUsage getUsageEntry (String path) throws AdminException 
    {
    	return null;
    }
    
    
    /**
     * The demo offers the usual modes, sys (the default), dh and none, so the share wizard and
     * dialogs show their cards.
     */
    public String getDefaultNfsSecMode()  throws  AdminException 
    {
    	return "sys";
    }
    

    public Vector getList(String className) throws AdminException 
    {
    	return new Vector();
    }

	/**
	 * No server is queried.
	 */
	public String[] showExports(String serverName) throws AdminException {
		return null;
	}

	public FsMgrRemoteFile getFile(String filePathName) throws AdminException {
		return null;
	}

	/**
	 * No directory is created, and null is returned in place of the new entry.
	 */
	public FsMgrRemoteFile makeDirectory(String dirPathName) throws AdminException {
		return null;
	}

	public Vector getNfsSecList() throws AdminException {
		Vector modes = new Vector();
		modes.addElement("sys");
		modes.addElement("dh");
		modes.addElement("none");
		return modes;
	}

	public Vector getNetCfgList() throws AdminException {
		return new Vector();
	}

    //===========================================================================
    //                    Public Methods - End
    //===========================================================================
}
