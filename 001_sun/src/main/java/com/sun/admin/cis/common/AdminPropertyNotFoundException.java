package com.sun.admin.cis.common;

/*
 * CLASS:	AdminPropertyNotFoundException
 * This is the exception used to propagate back any properties
 * that cannot be found.
 */

public class AdminPropertyNotFoundException extends AdminException {

	public AdminPropertyNotFoundException(String prop) {
		super("EXM_PNF");
		// The missing key becomes argument {0} of the EXM_PNF message.
		addArg(prop);
	}
}
