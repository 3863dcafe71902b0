package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrMount;
import com.sun.admin.fsmgr.common.FsMgrMountDataException;

import java.text.MessageFormat;
import java.util.Vector;

/*
 * class MountCache
 * This is a vector of MountCacheEntry objects.
 * Constructors
 * 1. public MountCache()
 * 2. public MountCache(Vector, Vector)
 * 3. public MountCache(VFsMgr, Vector)
 * Public methods are
 * 1. public void refresh(Vector, Vector) 
 *	Pass the current and boot mounts as Vector arguments
 */
public class MountCache extends Vector {

    /*
     * The tool, whose frame parents the error dialogs.
     */
    private VFsMgr theApp;

    /*
     * constructor
     */
    public MountCache() {
    }

    /*
     * constructor
     * @param theApp the tool.
     * @param mounts Mounted file systems as a Vector of FsMgrMount; those
     *        marked to mount at boot also make up the boot table. A null
     *        Vector leaves the cache empty.
     */
    public MountCache(VFsMgr theApp, Vector mounts) {
	this.theApp = theApp;
	Vector bootMounts = new Vector();
	if (mounts != null) {
	    for (int i = 0; i < mounts.size(); i++) {
		FsMgrMount mount = (FsMgrMount) mounts.elementAt(i);
		if (!FsMgrMountData.NO.equals(mount.getBootMount()))
		    bootMounts.addElement(mount);
	    }
	}
	refresh(mounts, bootMounts);
    }

    /*
     * constructor
     * @param nowMounts Now mount table mount entries as Vector.
     * @param bootMounts Boot mount table mount entries as Vector.
     */
    public MountCache(Vector nowMounts, Vector bootMounts) {
	// Either argument may be null, and that table is then skipped. With both null the cache stays
	// empty.
	refresh(nowMounts, bootMounts);
    }

    /*
     * Refresh the cache contents based on the parameters passed
     * @param nowMounts Now mount table mount entries as Vector.
     * @param bootMounts Boot mount table mount entries as Vector.
     */
    public void refresh(Vector nowMounts, Vector bootMounts) 
    {
    FsMgrMountData bootData = null;
    FsMgrMountData nowData = null;
    MountCacheEntry entry = null;

       	/*
	 * Clear existing elements about to refresh.
	 */
	removeAllElements();

	// All boot entries go in first, each with no now data. The matching loop below relies on this
	// order.
	if (bootMounts != null) {
		/*
	         * Load up the boot mount table
		 */
		// Populate with boot entries.
		for (int i = 0; i < bootMounts.size(); i++) {
			// Get next entry from the vector
			FsMgrMount bootEntry = (FsMgrMount) bootMounts.elementAt(i);
			// An entry that fails to parse is skipped with an error dialog, and the loop goes on
			// with the next one.
			try {
                           // Get new mount data for this entry
		           bootData = new FsMgrMountData(bootEntry);
		           entry = new MountCacheEntry(bootData, null);
		           // Add to our cache
			   this.addElement(entry);
			} catch (FsMgrMountDataException ex) {
			// Send error message back to user in a dialog box.
                	String msgF = 
		    	FsMgrResourceStrings.getString("InvalidMountBootOption");
                	// The argument order must match the {0}, {1} and {2} placeholders in the
                	// resource string: message, resource, then mount point.
                	Object[] msgArgs = new Object[3];
                	msgArgs[0] = ex.getMessage();
                	msgArgs[1] = bootEntry.getResource();
                	msgArgs[2] = bootEntry.getMountPoint();
                	String message = MessageFormat.format(msgF, msgArgs);
                	new ErrorDialog(theApp == null ? null : theApp.getFrame(), message);
			}
		}
	}

	if (nowMounts != null) {			
		/*
		 * Put now mounts into the cache
		 */
		// Now populate with now entries
		for (int i = 0; i < nowMounts.size(); i++) {
			// Get next entry from Vector
			FsMgrMount nowEntry = (FsMgrMount) nowMounts.elementAt(i);
			try {
			   nowData = new FsMgrMountData(nowEntry);
			   //Search the boot entries in the cache
			   //to see if they are present.
			   boolean entryFound = false;
			   // A now entry merges only when both resource and mount point match a boot entry. A
			   // boot entry that failed to parse is not in the cache, so its now entry becomes a
			   // now-only entry.
			   for (int j = 0; j < this.size(); j++) {
			      // Get next entry 
			      entry = (MountCacheEntry) this.elementAt(j);
			      bootData = entry.getBootData();
			      // The first entry without boot data marks the end of the boot entries, since all
			      // of them were added first. Now-only entries are therefore never matched against
			      // each other.
			      if (bootData == null)
				 break;   // Boot Data not present
			      // Break if both resource and mountpoint match
                              if (bootData.getResource().equals(nowData.getResource())
				  && ((bootData.getMountPoint().equals(nowData.getMountPoint()))))
			      {			    
			         // After the break, entry still points at the matched element, and setNowData
			         // below uses it. When boot entries repeat, the first match wins.
			         entryFound = true;
				 break;
			      }
			   }
                           // If boot entry match found, add the now data to this entry	
                           if (entryFound) 
                              entry.setNowData(nowData);
			   else { // Add as a new entry
			      // create a new cache entry
    			      entry = new MountCacheEntry(null, nowData);
			      // Add to vector
			      this.addElement(entry);
			   }
			} 
			   catch (FsMgrMountDataException ex) {
			// Send error message back to user in a dialog box.
                	String msgF = 
		    	FsMgrResourceStrings.getString("InvalidMountNowOption");
                	Object[] msgArgs = new Object[3];
                	msgArgs[0] = ex.getMessage();
                	msgArgs[1] = nowEntry.getResource();
                	msgArgs[2] = nowEntry.getMountPoint();
                	String message = MessageFormat.format(msgF, msgArgs);
                	new ErrorDialog(theApp == null ? null : theApp.getFrame(), message);
			}

		}
	}
    }
}
