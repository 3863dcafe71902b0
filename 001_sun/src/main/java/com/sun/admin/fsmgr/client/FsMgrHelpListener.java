package com.sun.admin.fsmgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;

import java.util.Vector;

/**
 * Class that handles help requests for the FsMgr
 */
public class FsMgrHelpListener extends ContextHelpListener {

    public FsMgrHelpListener(GenInfoPanel parent, String resourceName) {
	// Help pages are looked up under "html" beside the tool as resourceName plus ".html", for
	// example "mount" gives "mount.html".
	super(VFsMgr.class, parent, "html", resourceName+".html");
    }

    /**
     * The listener joins helpCache, whose pages ContextHelpListener.loadHelp loads ahead.
     */
    public FsMgrHelpListener(VFsMgr theApp, Vector helpCache,
			     GenInfoPanel parent, String resourceName) {
	super(helpCache, theApp.getClass(), parent, "html", resourceName+".html");
    }

}
