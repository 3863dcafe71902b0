/*
 * Loads a demo database by class name: serverName "X" becomes
 * com.sun.admin.hostmgr.client.demo.XDemoDB, built with its no-argument constructor. Any failure
 * is rethrown as a plain Exception that names the server.
 */
package com.sun.admin.hostmgr.client.demo;

public class DemoFactory {

	public DemoDB getDemoDBInstance(String serverName,
									String etherAddr,
									String ipAddr)
		throws Exception
	{

        String clsName = "com.sun.admin.hostmgr.client.demo." +
            serverName + "DemoDB";

        try {
            return (DemoDB) Class.forName(clsName).newInstance();
        } catch ( Exception e ) {
            throw new Exception(
								"Can\'t create demo database for " + serverName);
        }
	}

}
