/*
 * Passes user manager help text through unchanged when privilege help is visible. Otherwise it
 * returns the superclass's output, built with attribute name "name" and value "priv".
 */
package com.sun.admin.usermgr.common;

import com.sun.admin.cis.common.HTMLTagRemovalDecorator;
import com.sun.admin.cis.common.HelpDecoratorException;

// A decorator that removes privilege specific stuff from user mgr help files

public class PolicyHelpDecorator extends HTMLTagRemovalDecorator {

    private static final String PRIV_ATTRIBUTE_NAME = "name";
    private static final String PRIV_ATTRIBUTE_VALUE = "priv";

    private boolean privHelpVisible;

    public PolicyHelpDecorator(boolean privHelpVisible)
	throws HelpDecoratorException {
	
	super(PRIV_ATTRIBUTE_NAME, PRIV_ATTRIBUTE_VALUE);
	
	this.privHelpVisible = privHelpVisible;
    }


    public String decorate(String origHelp) throws HelpDecoratorException {
	String newHelp = origHelp;

	// The flag is fixed at construction, so each instance always makes the same choice, and
	// showing and hiding need separate instances.
	if (!privHelpVisible) {
	    newHelp = super.decorate(origHelp);
	}

	return newHelp;
    }
}
