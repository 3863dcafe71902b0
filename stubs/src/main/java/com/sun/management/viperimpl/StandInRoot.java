/*
 * Stand-in for the console host: where the console keeps its state.
 */
package com.sun.management.viperimpl;

import java.io.File;

/**
 * The directory of the setting standin.root, as cimom.StandIn (the
 * stand-ins' common accessor) gives it; by default the folder
 * standin-<user> under java.io.tmpdir.
 */
public class StandInRoot {

    public static File get() {
	try {
	    Object f = Class.forName("cimom.StandIn").getMethod("root",
		new Class[0]).invoke(null, new Object[0]);
	    if (f instanceof File)
		return (File) f;
	} catch (Exception e) {
	    // the accessor is not there: same rule here
	}
	String s = System.getProperty("standin.root");
	File f = (s != null) ? new File(s) :
	    new File(System.getProperty("java.io.tmpdir"),
		"standin-" + System.getProperty("user.name"));
	f.mkdirs();
	return f;
    }
}
