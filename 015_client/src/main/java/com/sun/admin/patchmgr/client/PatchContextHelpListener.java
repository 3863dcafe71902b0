package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;

import java.util.Vector;

/**
 * Context help of the patch tool: the topic name is the page html/<name>.html beside the tool's
 * class.
 */
public class PatchContextHelpListener extends ContextHelpListener {

    public PatchContextHelpListener(VPatchMgr theApp, Vector helpCache,
				    GenInfoPanel infoPanel, String helpName) {
	super(helpCache, theApp.getClass(), infoPanel, "html", helpName + ".html");
    }
}
