package com.sun.admin.fsmgr.client.share;

/**
 * One access-list entry. ClientTablePanel compares accessStr with the localized read-only and
 * read-write strings. The root flag is kept separately from the access mode.
 */
public class ClientTableRow {
    
    protected String clientName;
    protected String accessStr;
    protected boolean rootAccess;

    public ClientTableRow(String clntName, String access, boolean rootAccess) {
	this.clientName = clntName;
	this.accessStr = access;
	this.rootAccess = rootAccess;
    }

    // Get and Set methods for the CLIENT NAME
    public String getClientName() {
        return this.clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }


    // Get and Set methods for the ACCESS STRING
    public String getAccessStr() {
        return this.accessStr;
    }

    public void setAccessStr(String accessStr) {
        this.accessStr = accessStr;
    }


    // Get and Set methods for the ROOT ACCESS
    public boolean isRoot() {   
        // Returns the root flag unchanged.
        if (rootAccess) {
            return true;
        } else {
            return false;
        }
    }

    public void setRootAccess(boolean rootAccess) {
        if (rootAccess != this.rootAccess)
            this.rootAccess = rootAccess;
    }

}
