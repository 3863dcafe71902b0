/*
 * Stand-in for nslookup asking the DNS server of this machine's domain, which
 * this machine lacks.  The server's zone is the hosts file
 * <standin.root>/dns/hosts (lines "address name [aliases]"); the domain is the
 * one the NIS stand-in keeps (<standin.root>/domainname).  Without that hosts
 * file or domain there is no server to ask.
 *
 *   java dns.Nslookup [name]     prints the server, and the name's address
 *   echo 'ls <domain>' | java dns.Nslookup
 *                                lists the zone: "name ttl IN A address aliases"
 */
package dns;

import cimom.StandIn;
import nis.NisServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class Nslookup {

    public static void main(String[] args) throws IOException {
	File hosts = new File(new File(StandIn.root(), "dns"), "hosts");
	String domain = NisServer.getDomain();
	if (!hosts.exists() || domain.length() == 0) {
	    System.out.println("*** Can't find server name for address 127.0.0.1: No response from server");
	    System.exit(1);
	}
	Vector zone = readZone(hosts);
	String server = "localhost." + domain;

	if (args.length > 0) {
	    System.out.println("Server:  " + server);
	    System.out.println("Address:  127.0.0.1");
	    System.out.println();
	    String name = args[0];
	    for (int i = 0; i < zone.size(); i++) {
		String[] h = (String[])zone.elementAt(i);
		if (h[1].equals(name) || h[1].equals(name + "." + domain)) {
		    System.out.println("Name:    " + h[1]);
		    System.out.println("Address:  " + h[0]);
		}
	    }
	    return;
	}

	// interactive: answer "ls <domain>" requests read from the input
	BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
	String line;
	while ((line = in.readLine()) != null) {
	    StringTokenizer st = new StringTokenizer(line);
	    if (!st.hasMoreTokens() || !st.nextToken().equals("ls") || !st.hasMoreTokens())
		continue;
	    String asked = st.nextToken();
	    if (asked.endsWith("."))
		asked = asked.substring(0, asked.length() - 1);
	    if (!asked.equals(domain)) {
		System.out.println("*** Can't list domain " + asked + ": Non-existent domain");
		continue;
	    }
	    for (int i = 0; i < zone.size(); i++) {
		String[] h = (String[])zone.elementAt(i);
		StringBuffer sb = new StringBuffer(h[1]).append(" 86400 IN A ").append(h[0]);
		for (int a = 2; a < h.length; a++)
		    sb.append(' ').append(h[a]);
		System.out.println(sb.toString());
	    }
	}
    }

    private static Vector readZone(File hosts) throws IOException {
	Vector zone = new Vector();
	BufferedReader in = new BufferedReader(new FileReader(hosts));
	String line;
	while ((line = in.readLine()) != null) {
	    int c = line.indexOf('#');
	    if (c != -1)
		line = line.substring(0, c);
	    StringTokenizer st = new StringTokenizer(line);
	    if (st.countTokens() < 2)
		continue;
	    String[] h = new String[st.countTokens()];
	    for (int i = 0; i < h.length; i++)
		h[i] = st.nextToken();
	    zone.addElement(h);
	}
	in.close();
	return zone;
    }
}
