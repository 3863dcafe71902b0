/*
 * Stand-in for the console host: the external client types a Tool can
 * ask ToolInfrastructure.getExternalClient for.
 */
package com.sun.management.viper.client;

public class ExternalClientList {

    /** A ToolInfrastructure of a console session: {host[:port] [, user, password [, realm, domain]]}. */
    public static final String VIPER = "VIPER";

    /** A com.sun.wbem.client.CIMClient: {CIMNameSpace or CIMObjectPath, ...}. */
    public static final String CIMWBEM = "CIMWBEM";

    /** A javax.wbem.client.CIMClient: {CIMNameSpace, protocol}. */
    public static final String JAVAXWBEM = "JAVAXWBEM";
}
