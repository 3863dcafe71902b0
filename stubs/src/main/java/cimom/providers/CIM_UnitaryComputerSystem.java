/*
 * Stand-in for the WBEM provider of the CIM class CIM_UnitaryComputerSystem: this Linux machine,
 * with its model (Description: the firmware's product name, else the machine type) and its host
 * id (the output of hostid).
 */
package cimom.providers;

import java.util.Vector;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

public class CIM_UnitaryComputerSystem extends cimom.Provider {

    public String[] getKeyNames() {
	return new String[] {"Name"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	CIMInstance ci = new CIMInstance();
	ci.setClassName("CIM_UnitaryComputerSystem");
	ci.setProperty("Name", new CIMValue(cimom.StandIn.hostName()));
	ci.setProperty("Description", new CIMValue(model()));
	try {
	    Vector out = Solaris_Process.run(new String[] {"hostid"});
	    if (out.size() > 0)
		ci.setProperty("HostId", new CIMValue(((String)out.elementAt(0)).trim()));
	} catch (Exception e) {
	    // no hostid command: the instance has no host id
	}
	Vector v = new Vector();
	v.addElement(ci);
	return v;
    }

    private static String model() {
	String vendor = ProcessTable.readFile("/sys/class/dmi/id/sys_vendor");
	String product = ProcessTable.readFile("/sys/class/dmi/id/product_name");
	if (product != null)
	    return ((vendor != null ? vendor.trim() + " " : "") + product.trim()).trim();
	String model = ProcessTable.readFile("/proc/device-tree/model");
	if (model != null)
	    return model.replace('\0', ' ').trim();
	return System.getProperty("os.arch");
    }
}
