/*
 * Part of the stand-ins (module stubs), no outside program: names the directory every stand-in
 * keeps its state under, and this machine, the one system every stand-in manages. Setting
 * standin.root (a Java system property) names the directory; by default it is the folder
 * standin-<user name> under java.io.tmpdir. It is created on demand.
 */
package cimom;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;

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

    /**
     * The name of this machine, "localhost" when the name does not resolve.
     */
    public static String hostName() {
	try {
	    return InetAddress.getLocalHost().getHostName();
	}
	catch (IOException e) {
	    return "localhost";
	}
    }

} // StandIn
