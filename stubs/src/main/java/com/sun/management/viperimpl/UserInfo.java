/*
 * Stand-in for the console host: who logs on to a console server, and
 * where.
 */
package com.sun.management.viperimpl;

public class UserInfo {

    private String host;
    private String user;
    private String realm;
    private String domain;

    public UserInfo(String host, String user, String password, String realm,
	String domain) {
	this(host, 0, user, password, realm, domain);
    }

    /**
     * @param host the console server's host
     * @param port its port, 0 for the default (not kept)
     * @param user the user name
     * @param password the password, or null (not kept: the session is
     *        the user running this program)
     * @param realm the authentication type, or null
     * @param domain the domain, or null
     */
    public UserInfo(String host, int port, String user, String password,
	String realm, String domain) {
	this.host = host;
	this.user = user;
	this.realm = realm;
	this.domain = domain;
    }

    public String getHost() {
	return host;
    }

    public String getUser() {
	return user;
    }

    public String getRealm() {
	return realm;
    }

    public String getDomain() {
	return domain;
    }
}
