/*
 * Stand-in for the WBEM provider of Solaris_SerialPortConfiguration on a Solaris host (the port
 * monitor's service of a serial port): one instance per serial port of this machine, the
 * entries of /sys/class/tty (setting cimom.ttydir) that have a device, excluding serial ports
 * of unknown type (type 0). Keys PortName (the device name without "tty") and ServiceTag
 * ("tty" + PortName). The service settings, kept in serial/<PortName>.properties under
 * standin.root and seeded with the defaults of the serial port tool (SerialPortData.setDefaults)
 * and a login service of port monitor zsmon (its properties dialog needs both), are the Strings
 * PortmonTag, Comment, BaudRate, TerminalType, LoginPrompt, ServiceProgram, StreamsModules,
 * Timeout, deviceName and the Booleans ServiceEnabled, TTYFlag_Init, TTYFlag_Bidirectional,
 * TTYFlag_CarrierConnect, SoftwareCarrier, CreateUtmp; PortDeleted (Boolean) tells that the
 * service was deleted (Solaris_SerialPort). setInstance stores the settings, which gives a
 * deleted port its service back.
 */
package cimom.providers;

import cimom.Provider;
import cimom.StandIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;

public class Solaris_SerialPortConfiguration extends Provider {

    private static final String[] FLAGS = {"ServiceEnabled", "TTYFlag_Init",
	"TTYFlag_Bidirectional", "TTYFlag_CarrierConnect", "SoftwareCarrier", "CreateUtmp",
	"PortDeleted"};

    private static final String[] TEXTS = {"PortmonTag", "Comment", "BaudRate", "TerminalType",
	"LoginPrompt", "ServiceProgram", "StreamsModules", "Timeout", "deviceName"};

    public String[] getKeyNames() {
	return new String[] {"PortName", "ServiceTag"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector ports = ports();
	Vector v = new Vector();
	for (int i = 0; i < ports.size(); i++) {
	    String name = (String)ports.elementAt(i);
	    Properties p = settings(name);
	    CIMInstance ci = new CIMInstance();
	    ci.setClassName("Solaris_SerialPortConfiguration");
	    ci.setProperty("PortName", new CIMValue(name));
	    ci.setProperty("ServiceTag", new CIMValue(p.getProperty("ServiceTag")));
	    for (int j = 0; j < FLAGS.length; j++)
		ci.setProperty(FLAGS[j], new CIMValue(Boolean.valueOf(p.getProperty(FLAGS[j]))));
	    for (int j = 0; j < TEXTS.length; j++)
		ci.setProperty(TEXTS[j], new CIMValue(p.getProperty(TEXTS[j])));
	    v.addElement(ci);
	}
	return v;
    }

    public void setInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	String name = port(keyValue(path, "PortName"));
	Properties p = settings(name);
	CIMProperty tag = ci.getProperty("ServiceTag");
	if (tag != null && tag.getValue() != null && tag.getValue().getValue() != null)
	    p.setProperty("ServiceTag", tag.getValue().getValue().toString());
	String[] names = new String[FLAGS.length + TEXTS.length];
	System.arraycopy(FLAGS, 0, names, 0, FLAGS.length);
	System.arraycopy(TEXTS, 0, names, FLAGS.length, TEXTS.length);
	for (int i = 0; i < names.length; i++) {
	    CIMProperty prop = ci.getProperty(names[i]);
	    if (prop != null && prop.getValue() != null && prop.getValue().getValue() != null)
		p.setProperty(names[i], prop.getValue().getValue().toString());
	}
	p.setProperty("PortDeleted", "false");
	save(name, p);
    }

    /**
     * The port names of this machine, sorted.
     */
    static Vector ports() {
	File dir = new File(System.getProperty("cimom.ttydir", "/sys/class/tty"));
	String[] names = dir.list();
	Vector v = new Vector();
	if (names == null)
	    return v;
	Arrays.sort(names);
	for (int i = 0; i < names.length; i++) {
	    File tty = new File(dir, names[i]);
	    String type = ProcessTable.readFile(new File(tty, "type").getPath());
	    if (names[i].startsWith("tty") && names[i].length() > 3 &&
		    new File(tty, "device").exists() && (type == null || !type.trim().equals("0")))
		v.addElement(names[i].substring(3));
	}
	return v;
    }

    /**
     * The name, if it is one of the ports.
     */
    static String port(Object name) throws CIMException {
	if (name == null || !ports().contains(name))
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, String.valueOf(name));
	return (String)name;
    }

    /**
     * The stored service settings of the port, the defaults where none are stored.
     */
    static Properties settings(String name) throws Exception {
	Properties p = new Properties();
	p.setProperty("ServiceTag", "tty" + name);
	p.setProperty("ServiceEnabled", "false");
	p.setProperty("TTYFlag_Init", "false");
	p.setProperty("TTYFlag_Bidirectional", "true");
	p.setProperty("TTYFlag_CarrierConnect", "false");
	p.setProperty("SoftwareCarrier", "false");
	p.setProperty("CreateUtmp", "true");
	p.setProperty("PortDeleted", "false");
	p.setProperty("PortmonTag", "zsmon");
	p.setProperty("Comment", "");
	p.setProperty("BaudRate", "9600");
	p.setProperty("TerminalType", "");
	p.setProperty("LoginPrompt", "tty" + name + " login:");
	p.setProperty("ServiceProgram", "/usr/bin/login");
	p.setProperty("StreamsModules", "ldterm,ttcompat");
	p.setProperty("Timeout", "");
	p.setProperty("deviceName", "/dev/tty" + name);
	File f = file(name);
	if (f.exists()) {
	    InputStream in = new FileInputStream(f);
	    try {
		p.load(in);
	    } finally {
		in.close();
	    }
	}
	return p;
    }

    static void save(String name, Properties p) throws Exception {
	File f = file(name);
	f.getParentFile().mkdirs();
	OutputStream out = new FileOutputStream(f);
	try {
	    p.store(out, "service of serial port " + name);
	} finally {
	    out.close();
	}
    }

    private static File file(String name) {
	return new File(new File(StandIn.root(), "serial"), name + ".properties");
    }
}
