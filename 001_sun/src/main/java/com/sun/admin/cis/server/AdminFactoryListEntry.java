package com.sun.admin.cis.server;

import com.sun.admin.cis.service.security.SecurityIdentifier;

/**
 * One entry of the server's list of live factories: the factory, the
 * session that created it and whether it is shared by all sessions.
 */
class AdminFactoryListEntry {

    private boolean singleton;
    private SecurityIdentifier sessId;
    private AdminFactoryImpl factory;

    AdminFactoryListEntry(boolean singleton, SecurityIdentifier sessId,
				AdminFactoryImpl factory) {
	this.singleton = singleton;
	this.sessId = sessId;
	this.factory = factory;
    }

    AdminFactoryImpl getFactoryReference() {
	return factory;
    }

    boolean isSingleton() {
	return singleton;
    }

    /**
     * True when this entry was created by the given session.  Only this
     * overload compares sessions; equals(Object) stays identity, which the
     * list's removeElement relies on.
     */
    boolean equals(SecurityIdentifier sid) {
	if (sid == null || sessId == null)
	    return false;
	return sessId.getValue() == sid.getValue();
    }
}
