/*
 * Context help listener for Project Manager panels. It passes the application class, "html" and a
 * page name built from the tag to the base listener.
 */
package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;

import java.util.Vector;

/**
 * Provides Context Help panel functionality for
 * Project Manager.
 */
public class ProjMgrContextHelpListener extends ContextHelpListener {
    /**
     * For example, tag "general" gives the page "proj_general.html".
     */
    public ProjMgrContextHelpListener(VProjMgr theApp, GenInfoPanel panel,
				   String tag) {
	super(theApp.getClass(), panel,
	    "html", "proj_" + tag + ".html");
    }

    public ProjMgrContextHelpListener(VProjMgr theApp, Vector noPageTags,
				   GenInfoPanel panel, String tag) {
	super(noPageTags, theApp.getClass(), panel,
	    "html", "proj_" + tag + ".html");
    }
}
