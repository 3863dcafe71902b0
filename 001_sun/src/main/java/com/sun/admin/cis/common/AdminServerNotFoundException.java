package com.sun.admin.cis.common;

/*
 * CLASS:	AdminServerNotFoundException
 * This is the exception used to propagate back when a requested
 * management server has not ended up homing.
 */
public class AdminServerNotFoundException extends AdminClientException {

	public AdminServerNotFoundException(String serverName) {
		super("EXM_NMS");
		// The version string must be added first so it fills {0}; the server name fills {1}.
		addArg(AdminVersion.getVersionString());	// You are expecting
		addArg(serverName);		// This one can be spoken to
	}
}
