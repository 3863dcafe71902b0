package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;

/**
 * An instance of this class is a listener that is attached to help buttons and the help menu item.
 * Unlike many Java programming language interfaces, an application will instantiate one of these.
 */
public class HostMgrContextHelpListener extends ContextHelpListener {

    /* help file name for the context sensitive help */
    /*  this is "<module name>_ctx_" + startup context + ".html" .
    */
    public HostMgrContextHelpListener(GenInfoPanel rootPanel, String startupHelpFileName) {
        // Builds the startup help file name. For example, context "main" gives "hm_ctx_main.html";
        // "hostmgr" is passed as its own argument.
        super(Main.getApp().getClientComm(), rootPanel, "hostmgr",
          new StringBuffer("hm_ctx_").
            append(startupHelpFileName).append(".html").toString());
    }
}
