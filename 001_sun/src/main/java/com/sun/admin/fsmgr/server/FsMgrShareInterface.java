package com.sun.admin.fsmgr.server;

import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrShare;

import java.util.Vector;

//
// The interface methods supported for shares.
//

public interface FsMgrShareInterface {

    // List shares.

    public Vector list() throws DirectoryTableException, FsMgrException;

    // Get a single share entry.

    public FsMgrShare getShareEntry(String pathname) throws DirectoryTableException, FsMgrException;

    // Add a share.

    public void addShare(FsMgrShare share) throws DirectoryTableException, FsMgrException;

    // Remove a share.

    public void removeShare(FsMgrShare share) throws DirectoryTableException, FsMgrException;

    // Modify a share.

    public void modifyShare(FsMgrShare oldShare, FsMgrShare newShare)
	throws DirectoryTableException, FsMgrException;
}
