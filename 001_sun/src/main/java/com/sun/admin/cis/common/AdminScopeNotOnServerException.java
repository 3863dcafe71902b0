package com.sun.admin.cis.common;

/*
 * CLASS:	AdminScopeNotOnServerException
 * This is the exception used to propagate back when an action
 * on the wrong management server was attempted.
 */
public class AdminScopeNotOnServerException extends AdminException {

	public AdminScopeNotOnServerException(String scopetype, String scopeown) {
		super("EXM_IMS");
		// The order is significant: the attempted scope fills {0} and the owning scope fills {1}.
		addArg(scopetype);		// Using this scope
		addArg(scopeown);		// But can only be on this
	}
}
