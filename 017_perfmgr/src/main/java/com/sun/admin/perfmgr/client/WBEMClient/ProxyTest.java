/*
 * Interactive console driver for PerfMgrSystemClientProxy. main builds a CIMClient from host, user
 * name and password arguments and initializes a proxy with it and a null scope. It then runs a
 * loop that reads one-letter commands from standard input. Each command fetches a Vector of
 * summary, project or user records through the proxy and prints every record's toString between
 * banner lines. After the loop ends, or after setup throws, the CIM client is closed if it was
 * created.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.perfmgr.common.SystemProjectData;
import com.sun.admin.perfmgr.common.SystemSummaryData;
import com.sun.admin.perfmgr.common.SystemUserData;

import java.util.Vector;

import javax.wbem.cim.CIMNameSpace;
import javax.wbem.client.CIMClient;
import javax.wbem.client.PasswordCredential;
import javax.wbem.client.UserPrincipal;

public class ProxyTest {

    /**
     * The proxy all three test methods query; it must already be initialized when passed to the
     * constructor.
     */
    PerfMgrSystemClientProxy client = null;

    /**
     * constructor
     */
    public ProxyTest(PerfMgrSystemClientProxy client) {
	this.client = client;
    }
    
    public void runTest() {
	boolean quitFlag = false;
    
	while (!quitFlag) {
	    System.out.println(
		"\n(S)ystem, (P)rojects, (U)sers, (Q)uit");
	    System.out.print("? ");

	    try {
           byte[] inbytes = new byte[100];
           int numbytes = 0;
           // Reads at most 100 bytes per prompt; a negative count means end of input and ends the
           // loop.
           numbytes = System.in.read(inbytes);
           if (numbytes < 0) {
               quitFlag = true;
               continue;
           }
           System.out.println("");

           // Only a read of exactly two bytes, a letter plus its newline, is acted on: "p\n" runs
           // the project test, while "pp\n" or an empty line just prompts again.
           if (numbytes != 2) {
               continue;
           }
           // Letters other than s, p, u or q match no case and fall through to the next prompt.
           switch ((char)inbytes[0]) {

		    case 's':
		    case 'S':
			testSystemSummary();
			continue;
		    case 'p':
		    case 'P':
			testSystemProjects();
			continue;
		    case 'u':
		    case 'U':
			testSystemUsers();
			continue;
		    case 'q':
		    case 'Q':
			quitFlag = true;
			continue;
		}
	    }catch (Exception e) {
		// An exception from any test, such as an AdminException from the proxy, is printed and the
		// loop keeps running.
		System.out.println(e);
	    }

	}
    }

    /**
     * Prompts and returns one line of up to 100 bytes from standard input, with the trailing
     * newline blanked; on any exception it prints the stack trace and returns an empty string.
     */
    public String getKeyBoard(String prompt) {

	System.out.print(prompt);

	try {
	    byte[] inbytes = new byte[100];
	    int numbytes = 0;
	    // At end of input the read returns -1 and the index computed below is out of range, so the
	    // catch returns an empty string.
	    numbytes = System.in.read(inbytes);

	    //
	    // remove the trailing newline
	    //
	    if ((char)inbytes[(char)numbytes-1] == '\n') {
		inbytes[(char)numbytes-1] = (byte)0;
	    }
	    // The String is built from all 100 bytes, including the zero-filled tail; trim strips
	    // those zeros and the blanked newline because it removes every char at or below space.
	    return new String(inbytes).trim();
	} catch (Exception e) {
	    System.out.println("Exception: " + e);
	    e.printStackTrace();
	    return new String("");
	}
    }


    /**
     * Prints every summary record from the proxy; an AdminException propagates to runTest, and a
     * non-SystemSummaryData element would throw ClassCastException.
     */
    public void testSystemSummary() throws AdminException {

	System.out.println("------ System Summary Begin -------\n");
	Vector v = client.getSystemSummaryData();
	for (int i = 0; i < v.size(); i++) {
	    SystemSummaryData obj = (SystemSummaryData)v.elementAt(i);
	    System.out.println(obj.toString());
	}
	System.out.println("\n------ System Summary End -------\n");
    }

    /**
     * Same pattern as the summary test, casting each element to SystemProjectData.
     */
    public void testSystemProjects() throws AdminException {

	System.out.println("------ System Projects Begin -------\n");
	Vector v = client.getSystemProjectData();
	for (int i = 0; i < v.size(); i++) {
	    SystemProjectData obj = (SystemProjectData)v.elementAt(i);
	    System.out.println(obj.toString());
	}
	System.out.println("\n------ System Projects End -------\n");
    }

    /**
     * Same pattern again, casting each element to SystemUserData.
     */
    public void testSystemUsers() throws AdminException {

	System.out.println("------ System Users Begin -------\n");
	Vector v = client.getSystemUserData();
	for (int i = 0; i < v.size(); i++) {
	    SystemUserData obj = (SystemUserData)v.elementAt(i);
	    System.out.println(obj.toString());
	}
	System.out.println("\n------ System Users End -------\n");
    }



    public static void main(String args[]) {


	// Requires exactly three arguments: host, user name and password, in that order; otherwise it
	// prints usage and exits with status 1.
	if (args.length != 3) {
	    System.out.println(
			"Usage: ProxyTest host username password");
	    System.exit(1);
	}

        CIMClient cimClient = null;
        try {

	    CIMNameSpace ns = new CIMNameSpace(args[0]);
            UserPrincipal mPrincipal = new UserPrincipal(args[1]);
	    PasswordCredential mPwd = new PasswordCredential(args[2]);
	    cimClient = new CIMClient(ns, mPrincipal, mPwd);
	    PerfMgrSystemClientProxy client = new PerfMgrSystemClientProxy();
	    // A null management scope is passed, so the proxy gets no WbemMgmtScope from this driver.
	    client.init(cimClient, null);
	    ProxyTest test = new ProxyTest(client);
	    test.runTest();
	} catch (Exception e) {
           System.out.println("Exception: " + e);
	    e.printStackTrace();
	}

	// Runs after both normal exit and a caught exception; failures while closing are ignored.
	if (cimClient != null) {
	    try {
		cimClient.close();
	    } catch (Exception e) {
	    }
	}
	
    }
}
