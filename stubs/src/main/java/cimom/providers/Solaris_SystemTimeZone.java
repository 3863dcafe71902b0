/*
 * Stand-in for the WBEM provider of the CIM class Solaris_SystemTimeZone: the one association of
 * this system with its time zone. Setting names a Solaris_TimeZone by StandardName. A new setting
 * is kept as the zone of the stand-in's clock (see CIM_OperatingSystem); this machine's own time
 * zone is never changed.
 */
package cimom.providers;

import cimom.Provider;
import cimom.StandIn;

import java.util.Properties;
import java.util.Vector;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;

public class Solaris_SystemTimeZone extends Provider {

    public String[] getKeyNames() {
	return new String[] {"Element"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	CIMInstance ci = new CIMInstance();
	ci.setClassName("Solaris_SystemTimeZone");
	ci.setProperty("Element", new CIMValue(StandIn.hostName()));
	CIMObjectPath zone = new CIMObjectPath("Solaris_TimeZone", path.getNameSpace());
	zone.addKey("StandardName", new CIMValue(CIM_OperatingSystem.zone().getID()));
	ci.setProperty("Setting", new CIMValue(zone));
	Vector v = new Vector();
	v.addElement(ci);
	return v;
    }

    /**
     * Takes the zone the instance's Setting names; an unknown zone is refused.
     */
    public void setInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	CIMProperty setting = ci.getProperty("Setting");
	Object zone = (setting == null || setting.getValue() == null) ? null :
	    setting.getValue().getValue();
	Object id = (zone instanceof CIMObjectPath) ?
	    keyValue((CIMObjectPath)zone, "StandardName") : null;
	if (id == null || !Solaris_TimeZone.known(id.toString()))
	    throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER,
		"unknown time zone " + id);
	Properties clock = CIM_OperatingSystem.clock();
	clock.setProperty("zone", id.toString());
	CIM_OperatingSystem.saveClock(clock);
    }
}
