/*
 * Adapts ContextHelpListener to the disk manager by turning a help tag such as "diskpart_preview"
 * into "diskpart_preview.html" and passing it with the tool's class and the info panel.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;

import java.util.Vector;

public class DiskMgrContextHelpListener extends ContextHelpListener {

    public DiskMgrContextHelpListener(VDiskMgr tool,
				     GenInfoPanel panel, String tag) {
	super(tool.getClass(), panel, "html", tag+".html");
    }

    public DiskMgrContextHelpListener(VDiskMgr tool,
				      Vector cache, 
				      GenInfoPanel panel, String tag) {
	// One cache vector can be shared by several listeners, as the Preview and Reset buttons share
	// theirs.
	super(cache, tool.getClass(), panel, "html", tag+".html");
    }
}
