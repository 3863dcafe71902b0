package com.sun.admin.cis.service.directorytable;

import java.util.Vector;

/**
 * A name-service backend's part of the setup commands: the management
 * scopes it serves and the preparation of its tables.
 */
public interface TableSetup {

    /**
     * Returns the scopes this backend can manage, as strings.
     */
    public Vector getScopes(int flags);

    /**
     * Prepares the backend's tables on first setup.
     */
    public void setup();

    /**
     * Brings the backend's tables up to date again.
     */
    public void refreshSetup();
}
