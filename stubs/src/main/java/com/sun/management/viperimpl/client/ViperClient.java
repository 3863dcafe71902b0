/*
 * Stand-in for the console host: a session with a console server.
 */
package com.sun.management.viperimpl.client;

import com.sun.management.viper.VIdentity;
import com.sun.management.viper.services.AuthenticationException;
import com.sun.management.viperimpl.CallerInfo;
import com.sun.management.viperimpl.UserInfo;

/**
 * The console server is this machine; it can act only as the user
 * running it, so a session for another user is refused.
 */
public class ViperClient {

    private UserInfo userInfo;
    private CallerInfo identity;

    public ViperClient(UserInfo info) throws AuthenticationException {
	userInfo = info;
	identity = CallerInfo.current();
	if (info.getUser() != null && info.getUser().length() > 0 &&
	    !info.getUser().equals(identity.getName()))
	    throw new AuthenticationException("AuthenticationFailed",
		new String[] { info.getUser(), info.getHost() });
    }

    public UserInfo getUserInfo() {
	return userInfo;
    }

    public VIdentity getIdentity() {
	return identity;
    }
}
