/*
 * Builds context help listeners that point at an html page named from the given key, so
 * "dlg_startproc_cmd" maps to "pm_ctx_dlg_startproc_cmd.html". One constructor also takes a shared
 * panel cache.
 */
package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;

import java.util.Vector;

/**
 * Context help listener for this scope
 */
public class ProcMgrContextHelpListener extends ContextHelpListener {

    public ProcMgrContextHelpListener
        (VProcMgr theApp, GenInfoPanel panel, String name) {
        super(theApp.getClass(), panel, "html", "pm_ctx_" + name + ".html");
    }

    public ProcMgrContextHelpListener
        (VProcMgr theApp, Vector cache, GenInfoPanel panel, String name) {
        super(cache, theApp.getClass(), panel, "html", "pm_ctx_" + name + ".html");
    }
}
