/*
 * Stand-in for the WBEM provider of Solaris_LogServiceProperties on a Solaris host: its one
 * instance holds the settings of the log service (see LogFiles) as strings: Directory,
 * FileSize (megabytes), NumFiles (backups kept) and SyslogSwitch (on or off). setInstance saves
 * the ones the instance gives.
 */
package cimom.providers;

import cimom.Provider;

import java.util.Properties;
import java.util.Vector;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;

public class Solaris_LogServiceProperties extends Provider {

    private static final String[] NAMES = {"Directory", "FileSize", "NumFiles", "SyslogSwitch"};

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Properties p = LogFiles.settings();
	CIMInstance ci = new CIMInstance();
	ci.setClassName("Solaris_LogServiceProperties");
	for (int i = 0; i < NAMES.length; i++)
	    ci.setProperty(NAMES[i], new CIMValue(p.getProperty(NAMES[i])));
	Vector v = new Vector();
	v.addElement(ci);
	return v;
    }

    public void setInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	Properties p = LogFiles.settings();
	for (int i = 0; i < NAMES.length; i++) {
	    CIMProperty prop = ci.getProperty(NAMES[i]);
	    if (prop != null && prop.getValue() != null && prop.getValue().getValue() != null)
		p.setProperty(NAMES[i], prop.getValue().getValue().toString().trim());
	}
	if (p.getProperty("Directory").length() == 0 ||
		!p.getProperty("FileSize").matches("[0-9]+") ||
		!p.getProperty("NumFiles").matches("[0-9]+"))
	    throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, p.toString());
	LogFiles.saveSettings(p);
    }
}
