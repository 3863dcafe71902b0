/*
 * Implements ServiceWrapper on a CIM client. It reads Solaris_SerialPortConfiguration instances
 * into SerialPortData, writes whole instances back with setInstance, and disables a port by
 * invoking a method on Solaris_SerialPort. init must run before any other call, because it stores
 * the client and builds the configuration path that getSerialPorts enumerates. Each public
 * operation except init and terminateConnection sends every failure through mapException, so
 * callers receive SerialPortException message keys.
 */
package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.serialmgr.common.SerialPortData;
import com.sun.admin.serialmgr.common.SerialPortException;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMProperty;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.client.CIMClient;

import java.util.Enumeration;
import java.util.Vector;

public class WbemServiceWrapper extends ServiceWrapper {

    private CIMClient		cimClient		= null;
    private CIMObjectPath	serialPortConfig     	= null;

    private SerialPortData CIM2Object(String name, CIMInstance instance) {

	// Defaults are applied first and then overwritten by each CIM property. Every property read
	// below must be present and hold a non-null value of the cast type, or a runtime exception is
	// thrown; the calling methods map it to EXM_REMOTE.
	SerialPortData result = new SerialPortData(name);
	// First, we set the defaults.
	// Then we load the object with our data.

	result.setDefaults(name);

	result.setEnable(((Boolean)instance.getProperty("ServiceEnabled").getValue().getValue()).booleanValue());
	result.setDeleted(((Boolean)instance.getProperty("PortDeleted").getValue().getValue()).booleanValue());
	// The CIM BaudRate value is stored as the TTY label, and setPortInfo writes the label back to
	// BaudRate.
	result.setTTYLabel((String)instance.getProperty("BaudRate").getValue().getValue());
	result.setTerminalType((String)instance.getProperty("TerminalType").getValue().getValue());
	result.setServiceTag((String)instance.getProperty("ServiceTag").getValue().getValue());

	result.setTTYFlags(((Boolean)instance.getProperty("TTYFlag_Init").getValue().getValue()).booleanValue(),
			   ((Boolean)instance.getProperty("TTYFlag_Bidirectional").getValue().getValue()).booleanValue(),
			   ((Boolean)instance.getProperty("TTYFlag_CarrierConnect").getValue().getValue()).booleanValue());

	result.setSoftwareCarrier(((Boolean)instance.getProperty("SoftwareCarrier").getValue().getValue()).booleanValue());

	// The CreateUtmp property is the only input to setPortFlags.
	result.setPortFlags(((Boolean)instance.getProperty("CreateUtmp").getValue().getValue()).booleanValue());

	result.setPrompt((String)instance.getProperty("LoginPrompt").getValue().getValue());
	result.setComment((String)instance.getProperty("Comment").getValue().getValue());
	result.setPortMonTag((String)instance.getProperty("PortmonTag").getValue().getValue());
	result.setServiceCmdLine((String)instance.getProperty("ServiceProgram").getValue().getValue());
	result.setModules((String)instance.getProperty("StreamsModules").getValue().getValue());
	result.setTimeoutVal((String)instance.getProperty("Timeout").getValue().getValue());
	result.setDeviceName((String)instance.getProperty("deviceName").getValue().getValue());

	return result;
    }

    public void deletePort(String portName) throws AdminException {

	try {
	    // Disabling goes through the Solaris_SerialPort class, keyed by DeviceID, and not through
	    // the configuration class; no arguments are passed, and the output vector is not read.
	    CIMObjectPath serv = new CIMObjectPath("Solaris_SerialPort");
	    serv.addKey("DeviceID", new CIMValue(portName));
	    Vector in = new Vector();
	    Vector out = new Vector();
	    cimClient.invokeMethod(serv, "disablePortService", in, out);

	} catch(Exception e) {
	    throw mapException(e);
	}
    }

    public SerialPortData getPortInfo(String portName) throws AdminException {

	try {
	    CIMObjectPath serv = new CIMObjectPath("Solaris_SerialPortConfiguration");
	    serv.addKey("PortName", new CIMValue(portName));
	    // The service tag key is derived from the port name: port "a" is looked up with ServiceTag
	    // "ttya".
	    serv.addKey("ServiceTag", new CIMValue("tty"+portName));
	    CIMInstance pConfig = cimClient.getInstance(serv, false);

	    return CIM2Object(portName, pConfig);
	} catch(Exception e) {
	    throw mapException(e);
	}

    }

    public Vector getSerialPorts() throws AdminException {

	Vector result = new Vector();
	String name = "";

	try {
	    Enumeration pConfigSet = cimClient.enumInstances(serialPortConfig, true, false);

	    // A null enumeration yields an empty vector, not an error.
	    while (pConfigSet != null && pConfigSet.hasMoreElements()) {
		CIMInstance pConfig = (CIMInstance) pConfigSet.nextElement();

		// Each instance's PortName property becomes the name of its SerialPortData.
		name = (String)pConfig.getProperty("PortName").getValue().getValue();

		result.addElement(CIM2Object(name, pConfig));
	    }

	    return result;

	} catch(Exception e) {
	    throw mapException(e);
	}

    }

    public void init(Object conn, Object infrastructureObj) throws Exception {

	//
	// Init function.  Keeps the client connection and builds the
	// configuration object path.
	//
	super.init(conn, infrastructureObj);

	// The connection must be a CIMClient; any other type fails this cast and init throws.
	cimClient = (CIMClient) conn;

	try {
	    serialPortConfig = new CIMObjectPath("Solaris_SerialPortConfiguration");
	} catch(Exception e) {
	    throw e;
	}

    }

    private AdminException mapException(Exception e) {

	//Map the CIMExceptions to equivalent AdminExceptions
	//

	SerialPortException ae;
	// Blank or missing CIM IDs map to EXM_NO_MESSAGE, access denied to EXM_AUTH_SEC, and low
	// memory to EXM_LOW_MEM. GENERAL_EXCEPTION uses its first parameter as the message key. Any
	// other ID, and any exception that is not a CIMException, becomes EXM_REMOTE carrying the
	// localized message.
	if (e instanceof CIMException ) {
	    CIMException ce = (CIMException) e;
	    String code = ce.getID();

	    if (code == null || code.trim().length() == 0) {
		return new SerialPortException("EXM_NO_MESSAGE");
	    }

	     if (code.equals("CIM_ERR_ACCESS_DENIED")) {
		ae = new SerialPortException("EXM_AUTH_SEC");
	     } else if (code.equals("CIM_ERR_LOW_ON_MEMORY")) {
		ae = new SerialPortException("EXM_LOW_MEM");
	     } else if (code.equals("GENERAL_EXCEPTION")) {
		Object[] paramList = ce.getParams();
		if (paramList != null && paramList.length > 0) {
		    String exm =  (String) paramList[0];
		    ae = new SerialPortException(exm);
		} else {
		    ae = new SerialPortException("EXM_NO_MESSAGE");
		}
	     } else {
		ae = new SerialPortException("EXM_REMOTE", ce.getLocalizedMessage());
	     }
	} else {
	    // This is some other exception that's not descended
	    // from CIMException.
	    ae = new SerialPortException("EXM_REMOTE", e.getLocalizedMessage());
	}
	return ae;
    }

    public void setPortInfo(String name, SerialPortData data, boolean isNameChange) throws AdminException {

	try {
	    // The instance is built with all 17 properties that CIM2Object reads, under the same
	    // names, so that data read by getPortInfo can be written back field for field.
	    Vector newVals = new Vector();

	    // For each of these, we need to set them in the
	    // CIM instance, newPort.

	    CIMProperty property1 = new CIMProperty("PortName");
	    // PortName comes from the name argument, not from data.
	    property1.setValue(new CIMValue(name));
	    newVals.addElement(property1);

	    CIMProperty property2 = new CIMProperty("ServiceTag");
	    property2.setValue(new CIMValue(data.getServiceTag()));
	    newVals.addElement(property2);

	    CIMProperty property3 = new CIMProperty("ServiceEnabled");
	    property3.setValue(new CIMValue(new Boolean(data.isEnableSet())));
	    newVals.addElement(property3);

	    CIMProperty property4 = new CIMProperty("PortmonTag");
	    property4.setValue(new CIMValue(data.getPortMonTag()));
	    newVals.addElement(property4);

	    CIMProperty property5 = new CIMProperty("Comment");
	    property5.setValue(new CIMValue(data.getComment()));
	    newVals.addElement(property5);

	    CIMProperty property6 = new CIMProperty("BaudRate");
	    property6.setValue(new CIMValue(data.getTTYLabel()));
	    newVals.addElement(property6);

	    CIMProperty property7 = new CIMProperty("TerminalType");
	    property7.setValue(new CIMValue(data.getTerminalType()));
	    newVals.addElement(property7);

	    CIMProperty property8 = new CIMProperty("TTYFlag_Init");
	    property8.setValue(new CIMValue(new Boolean(data.isInitializeSet())));
	    newVals.addElement(property8);

	    CIMProperty property9 = new CIMProperty("TTYFlag_Bidirectional");
	    property9.setValue(new CIMValue(new Boolean(data.isBidirectionalSet())));
	    newVals.addElement(property9);

	    CIMProperty property10 = new CIMProperty("TTYFlag_CarrierConnect");
	    property10.setValue(new CIMValue(new Boolean(data.isConnectOnCarrierSet())));
	    newVals.addElement(property10);

	    CIMProperty property11 = new CIMProperty("SoftwareCarrier");
	    property11.setValue(new CIMValue(new Boolean(data.isSoftwareCarrier())));
	    newVals.addElement(property11);

	    CIMProperty property12 = new CIMProperty("CreateUtmp");
	    property12.setValue(new CIMValue(new Boolean(data.isUTMPSet())));
	    newVals.addElement(property12);

	    CIMProperty property13 = new CIMProperty("LoginPrompt");
	    property13.setValue(new CIMValue(data.getPrompt()));
	    newVals.addElement(property13);

	    CIMProperty property14 = new CIMProperty("ServiceProgram");
	    property14.setValue(new CIMValue(data.getServiceCmdLine()));
	    newVals.addElement(property14);

	    CIMProperty property15 = new CIMProperty("StreamsModules");
	    property15.setValue(new CIMValue(data.getModules()));
	    newVals.addElement(property15);

	    CIMProperty property16 = new CIMProperty("Timeout");
	    property16.setValue(new CIMValue(data.getTimeoutVal()));
	    newVals.addElement(property16);

	    CIMProperty property17 = new CIMProperty("deviceName");
	    property17.setValue(new CIMValue(data.getDeviceName()));
	    newVals.addElement(property17);

	    CIMInstance newPort = new CIMInstance();

	    newPort.setClassName("Solaris_SerialPortConfiguration");
	    newPort.setProperties(newVals);

	    Vector keys = new Vector();

	    CIMObjectPath serv = new CIMObjectPath("Solaris_SerialPortConfiguration");
	    // Unlike getPortInfo, the ServiceTag key is taken from data rather than built as "tty"
	    // plus the name, so the instance addressed depends on the service tag the caller supplies.
	    keys.addElement(new CIMProperty("PortName", new CIMValue(name)));
            keys.addElement(new CIMProperty("ServiceTag", new CIMValue(data.getServiceTag())));

            serv.setKeys(keys);

            cimClient.setInstance(serv, newPort);

	} catch(Exception e) {
	    throw mapException(e);
	}
    }

    /**
     * Leaves the CIMClient passed to init untouched.
     */
    public void terminateConnection() throws Exception {
	// Do nothing.
    }
       
}
