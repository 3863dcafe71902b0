/*
 * Reads system information from a WBEM server through a CIMClient and writes the date/time and
 * time zone back to it. init must run first: it keeps the helper as the client and builds the
 * class-only object paths that every query uses. getSystemInfo fills a new SysInfoData one group
 * at a time (processors, time zone list, current time zone, computer system, IP endpoints,
 * operating system), each through its own populate method and inside its own try block. A failing
 * group has its fields reset to null or -1 before mapException runs, and a CIM failure ends the
 * whole call with a SysInfoException. updateTimeData re-reads only the operating-system group,
 * while setDateTime and setTimeZone push edited values back and translate server errors into
 * SysInfoException keys.
 */
package com.sun.admin.sysinfo.client;

import com.sun.admin.sysinfo.common.NetworkInterfaceData;
import com.sun.admin.sysinfo.common.ProcessorData;
import com.sun.admin.sysinfo.common.SysInfoData;
import com.sun.admin.sysinfo.common.SysInfoException;
import com.sun.admin.sysinfo.common.TimeZoneData;
import com.sun.management.viper.VPermission;

import java.util.Enumeration;
import java.util.Vector;

import javax.wbem.cim.CIMDataType;
import javax.wbem.cim.CIMDateTime;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt16;
import javax.wbem.cim.UnsignedInt32;
import javax.wbem.cim.UnsignedInt64;
import javax.wbem.client.CIMClient;
import javax.wbem.client.CIMSecurityException;

/**
 * This class employs WBEM to implement the service calls.
 */
public class WbemServiceWrapper extends ServiceWrapper {
    /**
     * Set from the helper passed to init and used by every server call below; it stays null until
     * init has run.
     */
    CIMClient cimClient = null;
    /**
     * Built by init and each holding only a class name with no keys, so enumerateInstances on one
     * returns every instance of that class.
     */
    CIMObjectPath processorObjPath = null;
    CIMObjectPath osObjPath = null;
    CIMObjectPath computerObjPath = null;
    CIMObjectPath ipObjPath = null;
    CIMObjectPath timezoneObjPath = null;
    CIMObjectPath systemTZObjPath = null;

    /**
     * Compared against CIMException.getID() to choose which SysInfoException key to throw.
     */
    private static final String CIM_ACCESS_DENIED = "CIM_ERR_ACCESS_DENIED";
    private static final String CIM_GEN_EXCEPTION = "GENERAL_EXCEPTION";
    private static final String LOOPBACK = "loopback";
    private static final String SOLARIS_TZ = "Solaris_TimeZone";

    /**
     * Passed to enumerateInstances as the property list so that only these properties come back;
     * the populate methods read the same names.
     */
    private static final String[] PROC_PROPS = {"DeviceID", "Family",
	"CurrentClockSpeed",
        "LoadPercentage", "Status", "OtherFamilyDescription"};
    private static final String[] OS_PROPS = {"CSName",
        "Name", "Version", "OtherTypeDescription", "LastBootUpTime",
        "LocalDateTime", "TotalVisibleMemorySize", "TotalSwapSpaceSize",
        "UsedSwapSpace"};
    private static final String[] CS_PROPS = {"Description", "HostId"};
    private static final String[] IP_PROPS = {"Address", "OptionsEnabled"};
    private static final String[] TZ_PROPS =
        {"StandardName", "Caption", "DaylightStartYear"};
    /**
     * Family value that makes populateProcessorData also read OtherFamilyDescription.
     */
    private static final int CIM_PROCESSOR_OTHER = 1;

    protected boolean isDemo() {
	return false;
    }

    /**
     * Returns true only when permissionCollection implies the write VPermission; a null collection
     * or any exception during the check gives false.
     */
    public boolean hasWriteAuthorization() {
        try {
            if (permissionCollection == null) {
                return false;
            }

            VPermission writePermission =
                new VPermission("solaris.compsys.write");

            if (!permissionCollection.implies(writePermission))  {
                return false;
            }

        } catch (Exception ex) {
            return false;
        }

        return true;
    }

    /**
     * This should be called once before any of the service calls can be used.
     * @throws Exception if there are any problems initializing the session.
     */
    public void init(Object helper, Object infraObj)
	throws Exception {

        // Base initialization runs before the client cast, so a helper that is not a CIMClient
        // fails only after super.init has completed.
        super.init(helper, infraObj);

	// get the CIMClient
	//
	cimClient = (CIMClient)helper;

	// eager initialization of instance names
	// needed for each class.
	try {
	    processorObjPath = new CIMObjectPath("CIM_Processor");
	    osObjPath = new CIMObjectPath("CIM_OperatingSystem");
	    computerObjPath = new CIMObjectPath("CIM_UnitaryComputerSystem");
	    ipObjPath = new CIMObjectPath("CIM_IPProtocolEndPoint");
	    timezoneObjPath = new CIMObjectPath(SOLARIS_TZ);
	    systemTZObjPath = new CIMObjectPath("Solaris_SystemTimeZone");
	}
	catch (Exception e) {
	    throw e;
	}
    }

    /**
     * This should be called when the session with the server is no longer
     * needed.
     */
    protected void terminateConnection() {
    }

    /**
     * Gets all of the system information from the server.
     * @return An instance of SysInfoData which contains all of the
     * system information being managed.
     */
    public SysInfoData getSystemInfo() 
	throws SysInfoException {

	//
	// An exception could get thrown during data retrieval from the
	// server in any of the populate<whatever>Data() calls.  The part
	// that failed is reset to "empty" (-1, null) values and the
	// exception is mapped to a SysInfoException where applicable.
	//
	SysInfoData data = new SysInfoData();
	// Each group sits in its own try so that a non-CIM failure in one group leaves the groups
	// after it still running.
	try {
	    populateProcessorData(data);
	}
	catch (Exception e) {
	    data.setProcessors(null);
	    // mapException throws for CIM errors, so the groups after this one are skipped and data is
	    // never returned; for any other exception it returns normally and the next group runs.
	    mapException(e);
	}
	try {
	    populateTimeZoneData(data);
	}
	catch (Exception e) {
	    data.setTimeZones(null);
	    mapException(e);
	}
	try {
	    populateSystemTZData(data);
	}
	catch (Exception e) {
	    data.setCurrentTimeZone(null);
	    mapException(e);
	}
	try {
	    populateCSData(data);
	}
	catch (Exception e) {
	    data.setModel(null);
	    data.setHostID(null);
	    mapException(e);
	}
	try {
	    populateIPData(data);
	}
	catch (Exception e) {
	    data.setNetworkInterfaces(null);
	    mapException(e);
	}
	try {
	    populateOSData(data);
	}
	catch (Exception e) {
	    data.setVirtMemUsed(-1);
	    data.setVirtMem(-1);
	    data.setPhysMem(-1);
	    data.setDateTime(null);
	    data.setLastBoot(null);
	    data.setOS(null);
	    data.setHostName(null);
	    mapException(e);
	}

	return data;
    }

    /**
     * Scans the instance's properties for an exact, case-sensitive name match, which tells a
     * property that is absent from the instance apart from one whose value is merely null.
     */
    private boolean isPropertyInCIMInstance(String property,
	CIMInstance instance) {

	boolean propFound = false;
	Enumeration propEnum = instance.getProperties().elements();
	while (propEnum.hasMoreElements()) {
	    CIMProperty prop = (CIMProperty)propEnum.nextElement();

	    if (prop.getName().equals(property)) {
		propFound = true;
		break;
	    }
	}
	return propFound;
    }

    /**
     * Security exceptions are tested first: an ID equal to CIM_ERR_ACCESS_DENIED maps to
     * EXM_SI_SVR_SEC_GETDATA and any other ID to EXM_SI_SVR_SEC_ERR. Other CIM errors map to
     * EXM_SI_SVR_REMOTE or CANT_CONNECT_TO_SERVER, and non-CIM exceptions return without throwing.
     */
    private void mapException(Exception e)
	throws SysInfoException {

	if (e instanceof CIMSecurityException) {
	    if (((CIMSecurityException)e).getID().equals(
		(CIM_ACCESS_DENIED))) {

		throw new SysInfoException("EXM_SI_SVR_SEC_GETDATA");
	    }
	    else {
		throw new SysInfoException("EXM_SI_SVR_SEC_ERR");
	    }
	}
	else if (e instanceof CIMException) {
	    if (((CIMException)e).getID().equals(
		CIM_GEN_EXCEPTION)) {

		// The server message is taken from the first parameter of the exception and cast to
		// String.
		String msg = (String)((CIMException)e).getParams()[0];
		throw new SysInfoException("EXM_SI_SVR_REMOTE", msg);
	    }
	    else {
		throw new SysInfoException("CANT_CONNECT_TO_SERVER",
		    e.getLocalizedMessage());
	    }
	}
    }

    /**
     * Times the populateOSData round trip and passes the elapsed milliseconds to updateDateTime; a
     * start of 1000 and an end of 1250 give a wire time of 250. Every operating-system field is
     * refreshed, not only the time, and on failure nothing is reset.
     */
    public void updateTimeData(SysInfoData data)
	throws SysInfoException {

	try {
	    long start = System.currentTimeMillis();
	    populateOSData(data);
	    long end = System.currentTimeMillis();
	    long wire = end - start;
	    data.updateDateTime(wire);
	}
	catch (Exception e) {
	    mapException(e);
	}
    }

    private void populateOSData(SysInfoData data)
	throws Exception {

	// should only be one instance to deal with
	//
	CIMInstance instance = (CIMInstance)(cimClient.enumerateInstances(
	    osObjPath, true, false, false, false, OS_PROPS)).nextElement();

	CIMProperty property = null;

	// Each property is read in its own try: a missing property or CIMValue raises a
	// NullPointerException that is swallowed, so that field keeps its previous value in data.
	try {
	    property = instance.getProperty("CSName");
	    data.setHostName((String)property.getValue().getValue());
	}
	catch (NullPointerException npe) {}

	// Joins Name, Version and OtherTypeDescription with single spaces, so "A", "5" and "x" give "A
	// 5 x"; if any of the three properties is missing, setOS is not called at all.
	try {
	    property = instance.getProperty("Name");
	    StringBuffer osDescr = new StringBuffer();
	    osDescr.append(property.getValue().getValue());
	    osDescr.append(" ");
	    property = instance.getProperty("Version");
	    osDescr.append(property.getValue().getValue());
	    osDescr.append(" ");
	    property = instance.getProperty("OtherTypeDescription");
	    osDescr.append(property.getValue().getValue());
	    data.setOS(osDescr.toString());
	}
	catch (NullPointerException npe) {}

	try {
	    // The CIMDateTime is converted to a Calendar before it is stored.
	    property = instance.getProperty("LastBootUpTime");
	    CIMDateTime date = (CIMDateTime)property.getValue().getValue();
	    data.setLastBoot(date.getCalendar());
	}
	catch (NullPointerException npe) {}

	try {
	    property = instance.getProperty("LocalDateTime");
	    CIMDateTime date = (CIMDateTime)property.getValue().getValue();
	    data.setDateTime(date.getCalendar());
	}
	catch (NullPointerException npe) {}

	try {
	    // The three memory values arrive as UnsignedInt64 and are stored through intValue().
	    property = instance.getProperty("TotalVisibleMemorySize");
	    int memSize = ((UnsignedInt64)property.getValue().getValue()).
		intValue();
	    data.setPhysMem(memSize);
	}
	catch (NullPointerException npe) {}

	try {
	    property = instance.getProperty("TotalSwapSpaceSize");
	    int swapSize = ((UnsignedInt64)property.getValue().getValue()).
		intValue();
	    data.setVirtMem(swapSize);
	}
	catch (NullPointerException npe) {}

	try {
	    property = instance.getProperty("UsedSwapSpace");
	    int swapUsed = ((UnsignedInt64)property.getValue().getValue()).
		intValue();
	    data.setVirtMemUsed(swapUsed);
	}
	catch (NullPointerException npe) {}
    }

    /**
     * Builds the list of interface addresses and leaves out endpoints whose options mark them as
     * loopback.
     */
    private void populateIPData(SysInfoData data)
	throws Exception {

	Enumeration ipEnum = cimClient.enumerateInstances(
	    ipObjPath, true, false, false, false, IP_PROPS);

	Vector dataNE = null;
	CIMInstance instance = null;
	CIMProperty property = null;
	String address = null;
	boolean isLoopback = false;
	NetworkInterfaceData ifData = null;

	dataNE = new Vector();
	while (ipEnum.hasMoreElements()) {
	    instance = (CIMInstance)ipEnum.nextElement();

	    // True only when the instance has an OptionsEnabled property at all; the actual loopback
	    // test happens below.
	    isLoopback = isPropertyInCIMInstance("OptionsEnabled", instance);

	    ifData = new NetworkInterfaceData();
	    if (isLoopback) {
		try {
		    property = instance.getProperty("OptionsEnabled");
		    address = (String)property.getValue().getValue();

		    // The test is a case-insensitive substring match: "Loopback,Up" lowercases to a string
		    // containing "loopback", so that interface is skipped. A null OptionsEnabled value
		    // raises a NullPointerException, which is caught, and the endpoint is dropped.
		    if (address.toLowerCase().indexOf(LOOPBACK) < 0) {
			try {
			    property = instance.getProperty("Address");
			    address = (String)property.getValue().
				getValue();
			    ifData.setIPAddress(address);
			    dataNE.addElement(ifData);
			}
			catch (NullPointerException npe) {}
		    }
		}
		catch (NullPointerException npe) {}
	    }
	    else {
		// Endpoints with no OptionsEnabled property are added whenever their Address can be read.
		try {
		    property = instance.getProperty("Address");
		    address = (String)property.getValue().getValue();
		    ifData.setIPAddress(address);
		    dataNE.addElement(ifData);
		}
		catch (NullPointerException npe) {}
	    }
	}
	// An empty enumeration yields an empty Vector, not null; null appears only through the reset
	// in getSystemInfo.
	dataNE.trimToSize();
	data.setNetworkInterfaces(dataNE);
    }

    private void populateCSData(SysInfoData data)
	throws Exception {

	CIMProperty property = null;
	CIMInstance instance = null;

	// should only be one instance to deal with
	//
	instance =
	    (CIMInstance)(cimClient.enumerateInstances(computerObjPath,
		true, false, false, false, CS_PROPS)).nextElement();

	try {
	    // The Description property is stored as the model.
	    property = instance.getProperty("Description");
	    data.setModel((String)property.getValue().getValue());
	}
	catch (NullPointerException npe) {}

	//
	// HostId is only set when the instance supports that property
	//
	if (isPropertyInCIMInstance("HostId", instance)) {
	    try {
		property = instance.getProperty("HostId");
		data.setHostID((String)property.getValue().getValue());
	    }
	    catch (NullPointerException npe) {}
	}
    }

    private void populateProcessorData(SysInfoData data)
	throws Exception {

	Enumeration procEnum = cimClient.enumerateInstances(
	    processorObjPath, true, false, false, false, PROC_PROPS);

	Vector procNE = null;
	CIMInstance instance = null;
	CIMProperty property = null;
	ProcessorData procData = null;

	// One ProcessorData is appended for each instance, even when every property read fails.
	procNE = new Vector();
	while (procEnum.hasMoreElements()) {
	    instance = (CIMInstance)procEnum.nextElement();

	    procData = new ProcessorData();
	    try {
		property = instance.getProperty("DeviceID");
		procData.setDeviceID((String)property.
		    getValue().getValue());
	    }
	    catch (NullPointerException npe) {}

	    // setType runs before the OtherFamilyDescription lookup, so a missing description still
	    // leaves the type set; a missing Family skips both.
	    try {
		property = instance.getProperty("Family");
		int type = ((UnsignedInt16)property.
		    getValue().getValue()).intValue();
		procData.setType(type);

		// For example, Family 1 also stores OtherFamilyDescription, while any other family leaves
		// it unset.
		if (type == CIM_PROCESSOR_OTHER) {
		    property = instance.getProperty("OtherFamilyDescription");
		    procData.setOtherDescr((String)property.getValue().
			getValue());
		}
	    }
	    catch (NullPointerException npe) {}

	    try {
		property = instance.getProperty("CurrentClockSpeed");
		UnsignedInt32 speed = (UnsignedInt32)property.
		    getValue().getValue();
		procData.setClockSpeed(speed.intValue());
	    }
	    catch (NullPointerException npe) {}

	    try {
		property = instance.getProperty("LoadPercentage");
		int pct = ((UnsignedInt16)property.
		    getValue().getValue()).intValue();
		procData.setUsage(pct);
	    }
	    catch (NullPointerException npe) {}

	    try {
		property = instance.getProperty("Status");
		String status = (String)property.
		    getValue().getValue();
		procData.setStatus(status);
	    }
	    catch (NullPointerException npe) {}

	    procNE.addElement(procData);
	}
	procNE.trimToSize();
	data.setProcessors(procNE);
    }

    private void populateTimeZoneData(SysInfoData data)
	throws Exception {

	// No reads in this method are guarded, so one zone without StandardName or Caption aborts the
	// whole list, and getSystemInfo then resets the time zones to null.
	Enumeration timezones = cimClient.enumerateInstances(
	    timezoneObjPath, true, false, false, false, TZ_PROPS);

	Vector tzNE = null;
	CIMInstance instance = null;
	CIMProperty property = null;
	TimeZoneData tzData = null;

	tzNE = new Vector();
	while (timezones.hasMoreElements()) {
	    instance = (CIMInstance)timezones.nextElement();

	    tzData = new TimeZoneData();
	    property = instance.getProperty("StandardName");
	    tzData.setName((String)property.
		getValue().getValue());
	    property = instance.getProperty("Caption");
	    // Caption is stored as the zone's offset.
	    tzData.setOffset((String)property.
		getValue().getValue());
	    property = instance.getProperty("DaylightStartYear");
	    // DST is true whenever DaylightStartYear carries any CIMValue; the year itself is never
	    // used.
	    boolean dst = (property.getValue() == null) ? false : true;
	    tzData.setDST(dst);

	    tzNE.addElement(tzData);
	}
	tzNE.trimToSize();
	data.setTimeZones(tzNE);
    }

    private void populateSystemTZData(SysInfoData data)
	throws Exception {

	// Works in two steps: the first system time zone instance is fetched with all its properties
	// (a null property list), then its Setting reference is followed with getInstance.
	CIMInstance instance = (CIMInstance)cimClient.
	     enumerateInstances(systemTZObjPath,
		true, false, false, false, null).nextElement();

	// Setting holds a CIMObjectPath that points at the selected time zone instance.
	CIMValue timezone = instance.getProperty("Setting").getValue();
	CIMObjectPath timezonePath = (CIMObjectPath)timezone.getValue();

	instance = cimClient.getInstance(timezonePath,
	    false, true, true, TZ_PROPS);

	TimeZoneData tzData = new TimeZoneData();
	tzData.setName((String)instance.getProperty("StandardName").
	    getValue().getValue());
	tzData.setOffset((String)instance.getProperty("Caption").
	    getValue().getValue());

	boolean dst =
	    (instance.getProperty("DaylightStartYear").getValue() == null)
		? false : true;
	tzData.setDST(dst);

	data.setCurrentTimeZone(tzData);
    }

    /**
     * Error mapping: GENERAL_EXCEPTION gives EXM_SI_SVR_REMOTE with the server message, an ID that
     * starts with the access-denied ID gives EXM_SI_SVR_NTP_SETDATE, any other CIM error gives
     * EXM_SI_SVR_CIM_SETDATE, and a non-CIM error gives EXM_SI_SVR_SETDATE.
     */
    public void setDateTime(SysInfoData data)
	throws SysInfoException {

        try {
	    CIMDateTime date = new CIMDateTime(data.getDateTime());
	    CIMValue value = new CIMValue(date, new CIMDataType(12));

	    // put the date (datetime) back in the server
	    //
	    CIMObjectPath object =
                (CIMObjectPath)cimClient.enumerateInstanceNames(
		    osObjPath).nextElement();

	    cimClient.setProperty(object, "LocalDateTime", value);

	}
	catch (CIMException e) {
	    if (e.getID().equals(CIM_GEN_EXCEPTION)) {
		String msg = (String)e.getParams()[0];
		throw new SysInfoException("EXM_SI_SVR_REMOTE", msg);
	    }
	    else if (e.getID().startsWith(CIM_ACCESS_DENIED)) {
		throw new SysInfoException("EXM_SI_SVR_NTP_SETDATE");
	    }

	    throw new SysInfoException("EXM_SI_SVR_CIM_SETDATE",
		e.getLocalizedMessage());
	}
	catch (Exception e) {
	    throw new SysInfoException("EXM_SI_SVR_SETDATE",
		e.getLocalizedMessage());
	}
    }

    /**
     * Fetches the current system time zone instance, points its Setting at the time zone whose
     * StandardName matches data's current zone, and writes the instance back. A null current zone
     * ends in EXM_SI_SVR_SETTZ through the general catch.
     */
    public void setTimeZone(SysInfoData data)
	throws SysInfoException {

	try {
	    CIMInstance instance = (CIMInstance)cimClient.
		enumerateInstances(systemTZObjPath, true,
		    false, false, false, null).nextElement();

	    // The path is built fresh on each call, so the shared timezoneObjPath is never modified.
	    CIMObjectPath op = new CIMObjectPath(SOLARIS_TZ);
	    CIMObjectPath value = new CIMObjectPath(op.getObjectName(),
		op.getNameSpace());
	    String tzStdName = data.getCurrentTimeZone().getName();

	    // For example, the name "X" yields a reference to the time zone class keyed by
	    // StandardName="X".
	    value.addKey("StandardName", new CIMValue(tzStdName));

	    instance.setProperty("Setting", new CIMValue(value));

	    // The instance is written to the first system time zone instance name, with only Setting
	    // replaced in the copy fetched above.
	    CIMObjectPath objPath = (CIMObjectPath)cimClient.
		enumerateInstanceNames(systemTZObjPath).nextElement();
	    cimClient.setInstance(objPath, instance);
	}
	catch (CIMException e) {
	    // Unlike setDateTime, an access-denied error gets no key of its own here and falls through
	    // to EXM_SI_SVR_CIM_SETTZ.
	    if (e.getID().equals(CIM_GEN_EXCEPTION)) {
		String msg = (String)e.getParams()[0];
		throw new SysInfoException("EXM_SI_SVR_REMOTE", msg);
	    }

	    throw new SysInfoException("EXM_SI_SVR_CIM_SETTZ",
		e.getLocalizedMessage());
	}
	catch (Exception e) {
	    throw new SysInfoException("EXM_SI_SVR_SETTZ",
		e.getLocalizedMessage());
	}
    }
}
