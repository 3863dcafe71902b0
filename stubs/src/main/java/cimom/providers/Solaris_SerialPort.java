/*
 * Stand-in for the WBEM provider of Solaris_SerialPort on a Solaris host: key DeviceID (the port
 * name of Solaris_SerialPortConfiguration). Method disablePortService deletes the port's
 * service: the port stays listed, marked deleted (PortDeleted) and its service disabled.
 */
package cimom.providers;

import cimom.Provider;

import java.util.Properties;
import java.util.Vector;

import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

public class Solaris_SerialPort extends Provider {

    public String[] getKeyNames() {
	return new String[] {"DeviceID"};
    }

    public CIMValue invokeMethod(CIMObjectPath path, String method, Vector in, Vector out)
	throws Exception {
	if (!method.equals("disablePortService"))
	    return super.invokeMethod(path, method, in, out);
	String name = Solaris_SerialPortConfiguration.port(keyValue(path, "DeviceID"));
	Properties p = Solaris_SerialPortConfiguration.settings(name);
	p.setProperty("PortDeleted", "true");
	p.setProperty("ServiceEnabled", "false");
	Solaris_SerialPortConfiguration.save(name, p);
	return null;
    }
}
