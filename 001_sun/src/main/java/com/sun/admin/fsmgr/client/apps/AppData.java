/*
 * Loads one application's display name and its large and small icons from resource strings under a
 * base key, and keeps a preferred size that starts as null until set.
 */
package com.sun.admin.fsmgr.client.apps;

import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class AppData {

    private String appName;
    private ImageIcon appIconLarge;
    private ImageIcon appIconSmall;
    private Dimension preferredSize;

    public AppData(String appRsrc) {
        appName = FsMgrResourceStrings.getString(appRsrc);
        preferredSize = null;

	// Icon keys are the base key plus a suffix, so "MountAdministration" gives
	// "MountAdministrationIconLarge"; that key's string names the image, and the key itself is
	// passed as well.
	String largeIconRsrc = appRsrc + "IconLarge";
	appIconLarge =
            FsMgr.getFsMgr().loadImageIcon(
                FsMgrResourceStrings.getString(largeIconRsrc),
                largeIconRsrc);
	// An icon height of -1 means the image did not load, so the getter returns null rather than an
	// empty icon.
	if (appIconLarge.getIconHeight() == -1)
	    appIconLarge = null;
	String smallIconRsrc = appRsrc + "IconSmall";
	appIconSmall =
            FsMgr.getFsMgr().loadImageIcon(
                FsMgrResourceStrings.getString(smallIconRsrc),
                smallIconRsrc);
	if (appIconSmall.getIconHeight() == -1)
	    appIconSmall = null;
    }

    public String getAppName() {
        return appName;
    }

    public ImageIcon getAppIconLarge() {
        return appIconLarge;
    }

    public ImageIcon getAppIconSmall() {
        return appIconSmall;
    }

    public void setPreferredSize(Dimension size) {
        preferredSize = size;
    }

    public Dimension getPreferredSize() {
        return preferredSize;
    }

    public String toString() {
        return appName;
    }

}
