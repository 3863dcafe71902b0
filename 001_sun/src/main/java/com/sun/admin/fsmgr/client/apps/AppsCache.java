/*
 * Keeps one AppData each for the mount, share and usage tools as the vector's elements, in that
 * order, plus a separate root entry for the manager itself, and looks any of them up by display
 * name.
 */
package com.sun.admin.fsmgr.client.apps;

import com.sun.admin.fsmgr.client.FsMgrTree;

import java.util.Vector;

public class AppsCache extends Vector {
    AppData appsRoot = new AppData(FsMgrTree.FSMGR_RSRC);
    String[] apps = {
	FsMgrTree.MOUNT_RSRC,
	FsMgrTree.SHARE_RSRC,
	FsMgrTree.USAGE_RSRC
    };

    public AppsCache() {
	for (int i=0; i<apps.length; i++)
	    addElement(new AppData(apps[i]));
    }

    public AppData getAppsRoot() {
        return appsRoot;
    }

    public AppData getAppByName(String appName) {
        AppData rval = null;
        // first, see if we're looking for the appsRoot
        if (appName.equals(appsRoot.getAppName())) {
            rval = appsRoot;
        } else {
            // not the appsRoot, so search the appData list
            for (int i = 0; i < size(); i++) {
                AppData obj = (AppData)elementAt(i);
                if (appName.equals(obj.getAppName())) {
                    rval = obj;
                    break;
                }
            }
        }
        return rval;
    }

}
