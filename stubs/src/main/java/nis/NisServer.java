/*
 * Stand-in for the NIS name service of this machine (domainname, ypwhich -m,
 * ypmatch, ypinit -m), which this machine lacks.  Its state lies under
 * <standin.root>: the file "domainname" holds this machine's domain name, and
 * when the folder nis/<domain> exists this machine is the NIS master of that
 * domain, serving the maps from the source files in it.  nis/Makefile names
 * those files (DIR, PWDIR, ALIASES) as a NIS master's Makefile does.
 *
 *   java nis.NisServer <domain>    makes this machine the master of <domain>
 */
package nis;

import cimom.StandIn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class NisServer {

    static final String[] SOURCES = {
	"passwd", "shadow", "group", "hosts", "ethers", "netmasks", "networks",
	"protocols", "services", "rpc", "aliases", "auto_master", "auto_home",
	"user_attr", "auth_attr" };

    /**
     * This machine's domain name, "" when it has none.
     */
    public static String getDomain() {
	File f = new File(StandIn.root(), "domainname");
	String domain = "";
	try {
	    BufferedReader in = new BufferedReader(new FileReader(f));
	    String line = in.readLine();
	    in.close();
	    if (line != null)
		domain = line.trim();
	} catch (IOException e) {
	    domain = "";
	}
	return domain;
    }

    public static void setDomain(String domain) throws IOException {
	PrintWriter out = new PrintWriter(new FileWriter(new File(StandIn.root(), "domainname")));
	out.println(domain);
	out.close();
    }

    /**
     * The master of a map of the domain: this host when it serves the
     * domain, else "".
     */
    public static String getMaster(String domain, String map) {
	if (domain == null || domain.length() == 0 || !domain.equals(getDomain()))
	    return "";
	if (!sourceDir(domain).isDirectory())
	    return "";
	return StandIn.hostName();
    }

    /**
     * The entry of a map for a key (the first field of a source line), or
     * null.  "user_attr.byname" is served from the source file user_attr,
     * "mail.aliases" from aliases, "auto.home" from auto_home.
     */
    public static String match(String domain, String map, String key) {
	if (getMaster(domain, map).length() == 0)
	    return null;
	String source = map;
	if (map.equals("mail.aliases"))
	    source = "aliases";
	else if (map.indexOf(".by") != -1)
	    source = map.substring(0, map.indexOf(".by"));
	else
	    source = map.replace('.', '_');
	File f = new File(sourceDir(domain), source);
	try {
	    BufferedReader in = new BufferedReader(new FileReader(f));
	    String line;
	    String found = null;
	    while (found == null && (line = in.readLine()) != null) {
		if (line.startsWith("#"))
		    continue;
		StringTokenizer st = new StringTokenizer(line, ": \t");
		if (st.hasMoreTokens() && st.nextToken().equals(key))
		    found = line;
	    }
	    in.close();
	    return found;
	} catch (IOException e) {
	    return null;
	}
    }

    static File sourceDir(String domain) {
	return new File(new File(StandIn.root(), "nis"), domain);
    }

    public static void main(String[] args) throws IOException {
	if (args.length != 1) {
	    System.err.println("usage: nis.NisServer <domain>");
	    System.exit(1);
	}
	String domain = args[0];
	setDomain(domain);
	File dir = sourceDir(domain);
	dir.mkdirs();
	for (int i = 0; i < SOURCES.length; i++)
	    new File(dir, SOURCES[i]).createNewFile();
	File makefile = new File(dir.getParentFile(), "Makefile");
	if (!makefile.exists()) {
	    PrintWriter out = new PrintWriter(new FileWriter(makefile));
	    out.println("DIR = " + dir.getPath());
	    out.println("PWDIR = " + dir.getPath());
	    out.println("ALIASES = " + new File(dir, "aliases").getPath());
	    out.close();
	}
	System.out.println("NIS master of " + domain + ": sources in " + dir.getPath()
	    + ", Makefile in " + makefile.getParent());
    }
}
