package com.sun.admin.fsmgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;

/**
 * Class that handles help requests for the FsMgr
 */
public class FsMgrHelpListener extends ContextHelpListener {

    public FsMgrHelpListener(GenInfoPanel parent, String resourceName) {
	// FsMgr must already exist. Help pages are looked up under "fsmgr" as resourceName plus
	// ".html", for example "mount" gives "mount.html".
	super(FsMgr.getFsMgr().getClientComm(),
	      parent, "fsmgr", resourceName+".html");
    }


}
