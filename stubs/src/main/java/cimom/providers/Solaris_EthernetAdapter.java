/*
 * Stand-in for the WBEM provider of the CIM class Solaris_EthernetAdapter: one instance per
 * network interface of this Linux machine but the loopback, with its packet counters
 * (/proc/net/dev).
 */
package cimom.providers;

import cimom.Provider;

import java.util.StringTokenizer;
import java.util.Vector;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt64;

public class Solaris_EthernetAdapter extends Provider {

    public String[] getKeyNames() {
	return new String[] {"DeviceID"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector v = new Vector();
	String dev = ProcessTable.readFile("/proc/net/dev");
	StringTokenizer lines = new StringTokenizer(dev == null ? "" : dev, "\n");
	while (lines.hasMoreTokens()) {
	    String line = lines.nextToken();
	    int colon = line.indexOf(':');
	    if (colon < 0)
		continue;
	    String name = line.substring(0, colon).trim();
	    // receive: bytes packets ...; transmit (from field 8): bytes packets ...
	    String[] f = ProcessTable.split(line.substring(colon + 1));
	    if (name.equals("lo") || f.length < 10)
		continue;
	    CIMInstance ci = new CIMInstance();
	    ci.setClassName("Solaris_EthernetAdapter");
	    ci.setProperty("DeviceID", new CIMValue(name));
	    ci.setProperty("TotalPacketsReceived", new CIMValue(new UnsignedInt64(f[1])));
	    ci.setProperty("TotalPacketsTransmitted", new CIMValue(new UnsignedInt64(f[9])));
	    v.addElement(ci);
	}
	return v;
    }
}
