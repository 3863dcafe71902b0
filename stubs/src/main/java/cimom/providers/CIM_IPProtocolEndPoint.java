/*
 * Stand-in for the WBEM provider of the CIM class CIM_IPProtocolEndPoint: one instance per IP
 * address of this machine's network interfaces that are up, with the interface's flags
 * (OptionsEnabled, "LOOPBACK" among them for the loopback interface).
 */
package cimom.providers;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Vector;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

public class CIM_IPProtocolEndPoint extends cimom.Provider {

    public String[] getKeyNames() {
	return new String[] {"Name"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector v = new Vector();
	Enumeration ifs = NetworkInterface.getNetworkInterfaces();
	while (ifs != null && ifs.hasMoreElements()) {
	    NetworkInterface ni = (NetworkInterface)ifs.nextElement();
	    if (!ni.isUp())
		continue;
	    StringBuffer flags = new StringBuffer("UP");
	    if (ni.isLoopback())
		flags.append(" LOOPBACK");
	    if (ni.isPointToPoint())
		flags.append(" POINTOPOINT");
	    if (ni.supportsMulticast())
		flags.append(" MULTICAST");
	    Enumeration addrs = ni.getInetAddresses();
	    while (addrs.hasMoreElements()) {
		String address = ((InetAddress)addrs.nextElement()).getHostAddress();
		CIMInstance ci = new CIMInstance();
		ci.setClassName("CIM_IPProtocolEndPoint");
		ci.setProperty("Name", new CIMValue(ni.getName() + ":" + address));
		ci.setProperty("Address", new CIMValue(address));
		ci.setProperty("OptionsEnabled", new CIMValue(flags.toString()));
		v.addElement(ci);
	    }
	}
	return v;
    }
}
