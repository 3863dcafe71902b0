/*
 * Command-line check of the proxy: it connects to a CIM server at the given host with the given
 * user and password, initialises the proxy with a "file" scope for that host, and prints every
 * project through debugPrint.
 */
package com.sun.admin.projmgr.client.WBEMClient;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.WbemMgmtScope;
import com.sun.admin.projmgr.common.ProjectObj;

import java.util.Vector;

import javax.wbem.cim.CIMNameSpace;
import javax.wbem.client.CIMClient;
import javax.wbem.client.PasswordCredential;
import javax.wbem.client.UserPrincipal;

public class ProxyTest
{
    private ProjMgrClientProxy client;

    public ProxyTest(ProjMgrClientProxy client)
    {
        this.client = client;
    }

    public static void main(String[] args)
    {
        // All three arguments are needed, because the host names both the namespace and the
        // scope's domain.
        if (args.length < 3) {
            System.out.println("Usage: ProxyTest host username password");
            System.exit(1);
        }

        CIMClient cimClient = null;
        try {
            CIMNameSpace		cimNamespace = new CIMNameSpace(args[0]);
            UserPrincipal		cimPrincipal = new UserPrincipal(args[1]);
            PasswordCredential		cimCredential = new PasswordCredential(args[2]);

	    cimClient = new CIMClient(cimNamespace, cimPrincipal, cimCredential);
	    ProjMgrClientProxy proxy = new ProjMgrClientProxy();
	    // The scope must be set before runTest, because every proxy call adds management keys
	    // taken from it.
	    proxy.init(cimClient, new WbemMgmtScope("file", args[0]));
            new ProxyTest(proxy).runTest();
        }
        catch(Exception e) {
            System.out.println("Exception: " + e);
	    e.printStackTrace();
        }

	// The client is closed whether the test succeeded or failed, and errors from close are
	// ignored.
	if (cimClient != null) {
	    try { cimClient.close(); } catch (Exception ignore) { }
	}
    }

    private void runTest()
        throws AdminException
    {
	int i;
	Vector projects;

	System.out.println("------ Project Database Contents Begin -------\n");
	// Only read calls are made, so running the test changes no projects.
	projects = client.getAllProjects();
	for (i = 0; i < projects.size(); i ++) {
	    ((ProjectObj)projects.elementAt(i)).debugPrint();
	}
	System.out.println("------ Project Database Contents End -------\n");

    }
}
