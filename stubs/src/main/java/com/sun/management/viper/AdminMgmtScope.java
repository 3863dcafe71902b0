/*
 * Stand-in for the console host: the management scope a Tool works on
 * (handed to it as the ToolContext parameter "ToolContext.MGMTSCOPE").
 */
package com.sun.management.viper;

import java.io.Serializable;

/**
 * A scope is its type ("file" for one system, or a name service:
 * "nis", "nisplus", "dns", "ldap"), the server that is managed and its
 * domain.  For a "file" scope the domain is the server.
 */
public class AdminMgmtScope implements Serializable {

    public static final String FILE = "file";

    private static final String[] TYPES = {
	FILE, "nis", "nisplus", "dns", "ldap"
    };

    private String type;
    private String server;
    private String domain;

    /**
     * @param name the scope's name (not kept)
     * @exception VException (key "EXM_BMS") for an unknown type, no
     *            server, or no domain on a name-service scope
     */
    public AdminMgmtScope(String type, String name, String server,
	String domain) throws VException {
	this.type = null;
	for (int i = 0; type != null && i < TYPES.length; i++) {
	    if (TYPES[i].equalsIgnoreCase(type))
		this.type = TYPES[i];
	}
	if (this.type == null || server == null ||
	    server.trim().length() == 0)
	    throw new VException("EXM_BMS", new String[] {
		type + ":/" + server + "/" + domain });
	this.server = server;
	if (domain == null || domain.trim().length() == 0) {
	    if (!this.type.equals(FILE))
		throw new VException("EXM_BMS", new String[] {
		    type + ":/" + server + "/" + domain });
	    domain = server;
	}
	this.domain = domain;
    }

    public String getMgmtScopeType() {
	return type;
    }

    public String getMgmtServerName() {
	return server;
    }

    public String getMgmtDomainName() {
	return domain;
    }

    /**
     * @return the scope as "type:/server/domain"
     */
    public String toDirectoryTableURL() {
	return type + ":/" + server + "/" + domain;
    }

    public String toString() {
	return type.equals(FILE) ? server : domain + "-" + server;
    }
}
