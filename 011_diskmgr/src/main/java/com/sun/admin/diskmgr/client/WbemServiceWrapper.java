/*
 * Carries out disk manager operations over a WBEM connection. init stores the client as a
 * CIMClient. Each disk or slice operation then builds a new DiskMgrClientWrapper, initializes it
 * with that client and hands the work to it, rethrowing any failure as a DiskMgrException that
 * keeps only the localized message. listDisks caches its result in vDisks, which
 * getCompatibleDisks reads later, so compatibility lookups depend on an earlier listing.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.diskmgr.client.WBEMClient.DiskMgrClientWrapper;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.admin.diskmgr.common.SliceData;
import com.sun.management.viper.VPermission;

import java.util.Enumeration;
import java.util.Vector;

import javax.wbem.client.CIMClient;

public class WbemServiceWrapper extends ServiceWrapper
{
    /**
     * Set only by init; every operation below passes this value to its wrapper, so init must run
     * first.
     */
    CIMClient cimClient = null;
    /**
     * Holds the last result of listDisks and is the only source getCompatibleDisks reads from.
     */
    Vector    vDisks    = new Vector();

    public boolean isDemo() {
        return false;
    }

    /**
     * Returns true only when the inherited permission collection exists and implies the write
     * permission; a missing collection or any thrown exception gives false.
     */
    public boolean hasWriteAuthorization ()  {
    try  {
            if (permissionCollection == null)
        return false;

        VPermission p = new VPermission(
                            "solaris.admin.diskmgr.write");

        if (permissionCollection.implies(p))
                return true;
    } catch (Exception e)  {
    }

    return false;
    }

    /**
     * Same pattern as hasWriteAuthorization, checked against the read permission instead.
     */
    public boolean hasReadAuthorization ()  {
    try  {
            if (permissionCollection == null)
        return false;

        VPermission p = new VPermission(
                            "solaris.admin.diskmgr.read");

        if (permissionCollection.implies(p))
                return true;
    } catch (Exception e)  {
    }

    return false;
    }

  /**
   * The superclass init runs before the cast, so a client that is not a CIMClient fails only after
   * the superclass has already taken the arguments.
   */
  public void init (Object client, Object options)
    throws Exception
  {
    super.init(client, options);
    cimClient = (CIMClient)client;
  }

  /**
   * No connection teardown is done for this service.
   */
  protected void terminateConnection() {

  }

    protected Vector listDisks ()
    throws DiskMgrException
    {
        // Cleared before the call so that a failed listing leaves no stale list behind, and
        // getCompatibleDisks then returns null.
        vDisks = null;
        DiskMgrClientWrapper dmcw = new DiskMgrClientWrapper ();

        try
        {
            dmcw.init(cimClient);
            vDisks = dmcw.listDisks();
        }
        catch (Exception e)
        {
            throw new DiskMgrException(e.getLocalizedMessage());
        }
    return vDisks;
    }

    protected DiskData getDisk(ListProperties listProps, DiskData diskData)
    throws DiskMgrException
    {
        DiskData aDisk=null;
        DiskMgrClientWrapper dmcw = new DiskMgrClientWrapper ();

        try
        {
            dmcw.init(cimClient);
            // Only the disk name is taken from diskData, and listProps is not used; the disk
            // returned comes from the wrapper, not from the argument.
            aDisk = dmcw.getDisk(diskData.getDiskName());
        }
        catch (Exception e)
        {
            throw new DiskMgrException(e.getLocalizedMessage());
        }

    return aDisk;
    }

    protected Vector getCompatibleDisks(DiskData src) {
        Vector vComDisks = null;

        // Needs at least two cached disks, since the source is normally one of them; otherwise the
        // result is null rather than an empty vector. Example: cached A (type X), B (type X), C
        // (type Y) with source A gives [B].
        if ((vDisks != null) && (vDisks.size() > 1)) {
            Enumeration eList = vDisks.elements();
            vComDisks = new Vector ();
            while (eList.hasMoreElements())  {
                DiskData trgt = (DiskData) eList.nextElement();
                // A match needs a different disk name and an equal disk type.
                if (!trgt.getDiskName().equals(src.getDiskName())
                && (trgt.getDiskType().equals(src.getDiskType())))
                vComDisks.addElement(trgt);
            }
        }
        return vComDisks;
    }

    protected void formatDisk(DiskData disk)
    throws DiskMgrException {

        DiskMgrClientWrapper dmcw = new DiskMgrClientWrapper ();

        // Package up the request
        // Send it off
        try
        {
            dmcw.init(cimClient);
            dmcw.formatDisk(disk);
        }
        catch (Exception e)
        {
            throw new DiskMgrException(e.getLocalizedMessage());
        }
    }

    protected void formatSlice(SliceData sliceData)
    throws DiskMgrException {

        DiskMgrClientWrapper dmcw = new DiskMgrClientWrapper ();

        // Package up the request
        // Send it off
        try
        {
            dmcw.init(cimClient);
            dmcw.formatSlice(sliceData);
        }
        catch (Exception e)
        {
            throw new DiskMgrException(e.getLocalizedMessage());
        }
    }

    protected void createFS(SliceData slc)
        throws DiskMgrException  {

        DiskMgrClientWrapper dmcw = new DiskMgrClientWrapper ();

        // Package up the request
        try  {
            dmcw.init(cimClient);
            dmcw.createFS(slc);
        }  catch (Exception e)  {
            throw new DiskMgrException(e.getLocalizedMessage());
        }
    }

    protected void cloneDisk(DiskData disk)
    throws DiskMgrException {
        // Cloning reuses formatDisk, so the given disk's data is written as its layout with no
        // separate copy step.
        formatDisk(disk);
    }

    protected void fdiskDisk(DiskData disk)
    throws DiskMgrException {

        DiskMgrClientWrapper dmcw = new DiskMgrClientWrapper ();

        // Package up the request
        // Send it off
        try
        {
            dmcw.init(cimClient);
            dmcw.fdiskDisk(disk);
        }
        catch (Exception e)
        {
            throw new DiskMgrException(e.getLocalizedMessage());
        }
    }

    protected void labelDisk(DiskData disk)
    throws DiskMgrException {

        DiskMgrClientWrapper dmcw = new DiskMgrClientWrapper ();

        // Package up the request
        // Send it off
        try
        {
            dmcw.init(cimClient);
            dmcw.labelDisk(disk);
        }
        catch (Exception e)
        {
            throw new DiskMgrException(e.getLocalizedMessage());
        }
    }

    protected void createDefaultFdiskPartition(DiskData disk)  throws DiskMgrException  {

        DiskMgrClientWrapper dmcw = new DiskMgrClientWrapper ();

        // Package up the request
        // Send it off
        try  {
            dmcw.init(cimClient);
            dmcw.createDefaultFdiskPartition(disk);
        }  catch (Exception e)  {
            throw new DiskMgrException(e.getLocalizedMessage());
        }
    }

}
