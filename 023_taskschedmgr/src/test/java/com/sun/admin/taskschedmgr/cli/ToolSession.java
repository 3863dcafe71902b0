/*
 * Acts as the console around a tool. run gives the tool a file-scope context on localhost, inits
 * it with this object as infrastructure, and calls runCommandLine with System.out and System.err
 * both sent into one buffer, which is kept in out. The constructor points standin.root at the test
 * folder, clears console.rights and writes a passwd holding root and alice; alice is the identity
 * tools see.
 */
package com.sun.admin.taskschedmgr.cli;

import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.Tool;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VException;
import com.sun.management.viper.VIdentity;
import com.sun.management.viper.client.ExternalClientList;
import com.sun.management.viper.services.ServiceList;
import com.sun.management.viperimpl.ToolContextImpl;
import com.sun.management.viperimpl.services.AuthorizationService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

/**
 * Test helper: runs a tool as the console does (setToolContext, init,
 * runCommandLine) on a temporary standin.root whose passwd holds root and
 * alice, with the console's authorization service and the WBEM clients of
 * the stand-in server; keeps what a run printed.
 */
public class ToolSession implements ToolInfrastructure, VIdentity {

    /**
     * Holds the output of the latest completed run only, with error messages mixed in; each run
     * replaces it.
     */
    public String out;

    public ToolSession(File root) throws Exception {
	// This system property is global, so the most recently built session decides the root for
	// every tool.
	System.setProperty("standin.root", root.getPath());
	// Clearing it keeps a rights file set by an earlier test from reaching this one.
	System.clearProperty("console.rights");
	write(new File(root, "passwd"),
	    "root:x:0:0:Super-User:/root:/bin/sh\n"
	    + "alice:x:1001:10:Alice:/export/home/alice:/bin/sh\n");
    }

    public static void write(File f, String s) throws Exception {
	// Creates any missing parent directories, so nested paths under the root can be written.
	f.getParentFile().mkdirs();
	FileWriter w = new FileWriter(f);
	w.write(s);
	w.close();
    }

    /**
     * Runs the tool with the arguments and returns its exit code.
     */
    public int run(Tool tool, String[] args) throws Exception {
	tool.setToolContext(new ToolContextImpl(
	    new AdminMgmtScope("file", null, "localhost", null)));
	tool.init(this);
	PrintStream oldOut = System.out;
	PrintStream oldErr = System.err;
	ByteArrayOutputStream o = new ByteArrayOutputStream();
	System.setOut(new PrintStream(o, true));
	// Errors go to the same stream, so they land in out in the order they were printed.
	System.setErr(System.out);
	int code;
	try {
	    code = tool.runCommandLine(args, System.in, System.out, System.err);
	} finally {
	    System.setOut(oldOut);
	    System.setErr(oldErr);
	}
	out = o.toString();
	return code;
    }

    public VIdentity getIdentity() {
	return this;
    }

    public String getName() {
	// Jobs added without -o get this user as owner.
	return "alice";
    }

    public String getAuthenHost() {
	return "localhost";
    }

    /**
     * Only the authorization service is offered; any other name gets null.
     */
    public Object getServiceByName(String name) {
	if (ServiceList.AUTHORIZATION.equals(name)) {
	    return new AuthorizationService();
	}
	return null;
    }

    public Object getExternalClient(String type, Object[] args) throws VException {
	try {
	    // CIMWBEM clients come from the com.sun provider and every other type from the javax
	    // provider, both for user alice. Any failure is rethrown as a VException that carries only
	    // the message.
	    if (ExternalClientList.CIMWBEM.equals(type))
		return new cimom.ComSunWbemClientProvider().getExternalClient(type,
		    "1", "alice", "", null, null, args);
	    return new cimom.JavaxWbemClientProvider().getExternalClient(type,
		"1", "alice", "", null, null, args);
	} catch (Exception e) {
	    throw new VException(e.getMessage());
	}
    }

    /**
     * Clients are not pooled here, so there is nothing to release.
     */
    public void releaseExternalClient(String type, Object[] args) {
    }
}
