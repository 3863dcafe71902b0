/*
 * Stand-in for the console host: makes the clients of one external
 * client type (see ExternalClientList).
 */
package com.sun.management.viper;

public interface ExternalClientProvider {

    /**
     * @param type the client type asked for
     * @param pid the id of the asking tool
     * @param defaultid the user of the console session
     * @param defaultpw the password of the console session
     * @param defaultAuthType the authentication type of the session
     * @param defaultDomain the domain of the session
     * @param otherinfo what the client is made from (type specific)
     * @return the client, or null when the type is not this provider's
     */
    public Object getExternalClient(String type, String pid,
	String defaultid, String defaultpw, String defaultAuthType,
	String defaultDomain, Object[] otherinfo) throws Exception;
}
