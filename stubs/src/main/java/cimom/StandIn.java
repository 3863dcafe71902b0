/*
 * Part of the stand-ins (module stubs), no outside program: names the directory every stand-in
 * keeps its state under. Setting standin.root (a Java system property) names it; by default it
 * is the folder standin-<user name> under java.io.tmpdir. It is created on demand.
 */
package cimom;

import java.io.File;

public class StandIn {

    public static File root() {
	String dir = System.getProperty("standin.root");
	File root;
	if (dir != null && dir.length() > 0)
	    root = new File(dir);
	else
	    root = new File(System.getProperty("java.io.tmpdir"),
		"standin-" + System.getProperty("user.name"));
	if (!root.isDirectory())
	    root.mkdirs();
	return root;
    }

} // StandIn
