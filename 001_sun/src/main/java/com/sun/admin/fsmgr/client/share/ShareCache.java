package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrShare;
import com.sun.admin.fsmgr.common.FsMgrShareDataException;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Vector of ShareCacheEntry, one per pathname. All entries with boot data come first, followed by
 * entries that exist only now.
 */
public class ShareCache extends Vector {

    /*
     * The tool, whose frame parents the error dialogs.
     */
    private VFsMgr theApp;

    public ShareCache() {
	super();
    }

    /*
     * shares are the shares of this host as a Vector of FsMgrShare; all are
     * shared now, and those with a dfstab entry make up the boot table. A
     * null Vector leaves the cache empty.
     */
    public ShareCache(VFsMgr theApp, Vector shares) {
	super();
	this.theApp = theApp;
	Vector bootShares = new Vector();
	if (shares != null) {
	    for (int i = 0; i < shares.size(); i++) {
		FsMgrShare share = (FsMgrShare)shares.elementAt(i);
		if (share.getShareAtBoot()) {
		    bootShares.addElement(share);
		}
	    }
	}
	refresh(shares, bootShares);
    }

    public ShareCache(Vector nowShares, Vector bootShares) {
	super();
	refresh(nowShares, bootShares);
    }

    public void refresh(Vector nowShares, Vector bootShares) {
	FsMgrShare share = null;
	FsMgrShareData bootShareData = null;
	FsMgrShareData data = null;
	ShareCacheEntry entry = null;

	// The old contents are always dropped. A null vector adds nothing.
	removeAllElements();
	if (bootShares != null) {
	    for (int i = 0; i < bootShares.size(); i++) {
		share = (FsMgrShare)bootShares.elementAt(i);
		try {
		    data = new FsMgrShareData(share);
		    // don't associate with any now contents
		    entry = new ShareCacheEntry(data, null);
		    addElement(entry);
		} catch (FsMgrShareDataException ex) {
		    String format = FsMgrResourceStrings.getString(
			"InvalidShareBootOption");
		    Object args[] = new Object[2];
		    args[0] = ex.getMessage();
		    args[1] = share.getPathname();
		    String message = MessageFormat.format(format, args);
		    ErrorDialog dialog = new ErrorDialog(
			theApp == null ? null : theApp.getFrame(), message);
		}
	    }
	}
	if (nowShares != null) {
	    for (int i = 0; i < nowShares.size(); i++) {
		share = (FsMgrShare)nowShares.elementAt(i);
		try {
		    data = new FsMgrShareData(share);
		} catch (FsMgrShareDataException ex) {
		    String format = FsMgrResourceStrings.getString(
			"InvalidShareNowOption");
		    Object args[] = new Object[2];
		    args[0] = ex.getMessage();
		    args[1] = share.getPathname();
		    String message = MessageFormat.format(format, args);
		    ErrorDialog dialog = new ErrorDialog(
			theApp == null ? null : theApp.getFrame(), message);
		    continue;
		}
		boolean inCache;
		int j;
		// Check if entry for pathname already exists in cache
		for (inCache = false, j = 0;
		     j < size(); j++) {
		    entry = (ShareCacheEntry)elementAt(j);
		    bootShareData = entry.getBootData();
		    if (bootShareData == null) {
			break;
		    }
		    if (bootShareData.getPathname().equals(data.getPathname())) {
			inCache = true;
			break;
		    }
		}
		// A match gets the now data on the existing boot entry. Otherwise a new now-only entry is
		// appended.
		if (inCache) {
		    // already in list
		    entry.setNowData(data);
		} else {
		    // not in list
		    entry = new ShareCacheEntry(null, data);
		    addElement(entry);
		}
	    }
	}
    }
}
