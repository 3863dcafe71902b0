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


    public void init(Object obj, Object obj1) throws Exception 
    {
    }


    /**
     * Chosen when fsmgr.serviceType is "Demo", because ApplicationContext builds the class name
     * from that value. No connection is made, so there is nothing to terminate.
     */
    public void terminateConnection () throws Exception 
    {
    }


    /**
     * Changes are discarded. Later reads still return null.
     */
    public void addMount(FsMgrMount mount) throws AdminException 
    {
    }


    public void modifyMount(FsMgrMount o, FsMgrMount n) throws AdminException 
    {
    }


    public void removeMount(FsMgrMount mount) throws AdminException 
    {
    }

    //======================== Mount Point Methods ==============================================

    public Vector getMountList() throws AdminException 
    {
    	// Returns null rather than an empty Vector, so callers must check for null before
    	// iterating.
    	return null;
    }


    public FsMgrMount getMountEntry(String hostname, String mountPoint) throws AdminException 
    {
    	// Every lookup returns null, the same as an entry that is not found.
    	return null;
    }

    //======================= Shared Directory Methods ==========================================

    public Vector getShareList() throws AdminException 
    {
    	return null;
    }


    public FsMgrShare getShareEntry(String hostname) throws AdminException 
    {
    	return null;
    }


    /**
     * The share is not stored, and getShareList() still returns null.
     */
    public void addShare(FsMgrShare share) throws AdminException 
    {
    }


    public void modifyShare(FsMgrShare o, FsMgrShare n) throws AdminException 
    {
    }


    public void removeShare(FsMgrShare share) throws AdminException 
    {
    }


    public Vector getUsageList() throws AdminException 
    {
    	return null;
    }


    public FsMgrUsage getUsageEntry (String path) throws AdminException 
    {
    	return null;
    }
    
    
    public String getDefaultNfsSecMode()  throws  AdminException 
    {
    	return null;
    }
    

    public Vector getList(String className) throws AdminException 
    {
    	return null;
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
		return null;
	}

	public Vector getNetCfgList() throws AdminException {
		return null;
	}

    //===========================================================================
    //                    Public Methods - End
    //===========================================================================
}
