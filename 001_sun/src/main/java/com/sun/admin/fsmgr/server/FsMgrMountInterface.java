/*
 * Common contract for mount tables: list, look up by resource and mount point, add, remove, and
 * modify taking the old mount before the new one. Implementations may throw
 * DirectoryTableException or FsMgrException.
 */
package com.sun.admin.fsmgr.server;

import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMount;

import java.util.Vector;

// Interface for Mount tables
public interface FsMgrMountInterface {

    Vector list() throws DirectoryTableException, FsMgrException;

    FsMgrMount getMountEntry(String resource, String mountPoint) throws DirectoryTableException, FsMgrException;

    void addMount(FsMgrMount mount) throws DirectoryTableException, FsMgrException;

    void removeMount(FsMgrMount mount) throws DirectoryTableException, FsMgrException;

    void modifyMount(FsMgrMount oldMount, FsMgrMount newMount) throws DirectoryTableException, FsMgrException;
}
