package com.sun.admin.osservermgr.client;

import com.sun.admin.cis.common.WbemMgmtScope;
import com.sun.admin.osservermgr.common.DisklessClientData;
import com.sun.admin.osservermgr.common.OsServerMgrException;
import com.sun.admin.osservermgr.common.OsServiceData;
import com.sun.management.viper.AdminMgmtScope;

import java.util.Enumeration;
import java.util.Vector;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt16;
import javax.wbem.client.CIMClient;

/**
 *  This class provides a service wrapper that talks to the WBEM provider.
 *
 */
public class WbemServiceWrapper extends ServiceWrapper {

    /**
     * This is set by init, and every call below needs init to have run.
     */
    CIMClient cimClient = null;

    /**
     * init builds this from the AdminMgmtScope. While it is set, its class type and domain name
     * are sent as SystemCreationClassName and SystemName.
     */
    WbemMgmtScope wbemMgmtScope = null;

    /**
     * These CIM class names are used for every object path and new instance, and must match the
     * classes the provider serves.
     */
    private final static String DISKLESS_CLIENT_CLASS = "Solaris_DisklessClient";
    private final static String OS_SERVICE_CLASS = "Solaris_OsService";

    // Field names in the OsService object
    private static String OSS_FIELDNAME_LOCALE = "Locale";
    /**
     * Fields marked key are the ones ossData2Key and dcData2Key put into object paths.
     */
    private static String OSS_FIELDNAME_PLATFORM = "Platform";  // <key>
    private static String OSS_FIELDNAME_CLUSTER = "Cluster";
    private static String OSS_FIELDNAME_MEDIA_PATH = "MediaPath";
    private static String OSS_FIELDNAME_TYPE_OF_UPDATE = "TypeOfUpdate";  // <key>

    // Field names in the DisklessClient Object
    private static String DC_FIELDNAME_HOST_NAME = "HostName";  // <key>
    /**
     * Pw is a Boolean property, separate from the String Password property below.
     */
    private static String DC_FIELDNAME_PW = "Pw";
    private static String DC_FIELDNAME_NETMASK = "Netmask";
    private static String DC_FIELDNAME_SECURITY_POLICY = "SecurityPolicy";
    private static String DC_FIELDNAME_TERMINAL = "Terminal";
    private static String DC_FIELDNAME_LOCALE = "Locale";
    private static String DC_FIELDNAME_PASSWORD = "Password";
    private static String DC_FIELDNAME_IP_ADDRESS = "IpAddress";
    private static String DC_FIELDNAME_ETHERNET_ADDRESS = "EthernetAddress";
    private static String DC_FIELDNAME_OS = "Os";
    private static String DC_FIELDNAME_FILE_SERVER = "FileServer";
    private static String DC_FIELDNAME_ROOT = "Root"; // <key>
    private static String DC_FIELDNAME_SWAP = "Swap"; // <key>
    private static String DC_FIELDNAME_NAME_SERVER_IP_ADDRESS = "NameServerIpAddress";
    private static String DC_FIELDNAME_DUMP = "Dump"; // <key>
    private static String DC_FIELDNAME_TIME_ZONE = "TimeZone";
    private static String DC_FIELDNAME_NAME_SERVICE = "NameService";
    private static String DC_FIELDNAME_NAME_SERVER = "NameServer";
    private static String DC_FIELDNAME_DOMAIN = "Domain"; // <key>
    private static String DC_FIELDNAME_SWAP_SIZE = "SwapSize";
    private static String DC_FIELDNAME_DUMP_SIZE = "DumpSize";
    /**
     * dcData2CIM writes Sysidcfg, but CIM2DcData does not read it back.
     */
    private static String DC_FIELDNAME_SYSIDCFG = "Sysidcfg";
    private static String DC_FIELDNAME_TYPE_OF_UPDATE = "TypeOfUpdate"; // <key>


    /**
     * This wrapper never runs in demo mode.
     */
    protected boolean isDemo() {
        return false;
    }

    /**
     * This method is called by the handler to initialize the service.
     * It stores the CIM client and builds the WBEM mgmt scope.
     */
    public void init(Object conn, Object token, AdminMgmtScope scope)
        throws Exception {
        // super.init runs first. conn must be a CIMClient and scope must be non-null. The scope's
        // type and domain name are copied into the WbemMgmtScope that supplies key properties for
        // every path and instance.
        super.init(conn, token, scope);
        this.cimClient = (CIMClient)conn;
        this.wbemMgmtScope = new WbemMgmtScope(
            scope.getMgmtScopeType(), scope.getMgmtDomainName());
    }

    /**
     * For this provider terminateConnection does nothing.
     */
    protected void terminateConnection() {
    }

    /**
     * Gets the data for one diskless client. Checks whether the client
     * exists. If so, it returns the data otherwise null.
     *
     * @param disklessClientData The data for the diskless client, the hostname
     * may be set in this object as a search string.
     * @return The data for the diskless client or null.
     * @exception OsServerMgrException Thrown on error.
     */
    public DisklessClientData getDisklessClient(
        DisklessClientData disklessClientData) throws OsServerMgrException {

        CIMInstance dc = null;

        try { // without check, get exception instead of NULL
            CIMObjectPath dcObj = new CIMObjectPath(DISKLESS_CLIENT_CLASS);
            dcObj.setKeys(dcData2Key(disklessClientData));
            // null: all properties
            String[] props = null;
            // Passing null for the property list asks for all properties. A null instance is
            // handed back to the caller as null rather than as an error.
            dc = cimClient.getInstance(dcObj, false, false, false, props);
            if (dc == null) {
                return null;
            }

            DisklessClientData dcdata = new DisklessClientData();
            CIM2DcData(dcdata, dc);
            return dcdata;
        } catch (Exception e) {
            // Every failure, CIM or otherwise, leaves this method as an OsServerMgrException.
            throw mapException(e);
        }
    }

    /**
     * Gets the data for all clients. Checks whether there are clients.
     * If so, it returns the data otherwise an empty vector.
     *
     * @param typeOfUpdate If not null, only clients with this type of
     * update are searched, else all diskless clients are returned.
     * @return The data for all typeOfUpdate diskless clients or empty vector
     * if no client is found.
     * @exception OsServerMgrException Thrown on error.
     */
    public Vector getAllDisklessClients(String typeOfUpdate)
        throws OsServerMgrException {

        CIMInstance dc = null;
        // Initialize the Vector to contain the returned client data
        Vector allClients = new Vector();

        try { // without check, get exception instead of NULL
            Enumeration enumeration = null;
            CIMObjectPath dcObj = new CIMObjectPath(DISKLESS_CLIENT_CLASS);
            DisklessClientData searchKeys = null;
            if (typeOfUpdate != null) {
                searchKeys = new DisklessClientData();
                searchKeys.setTypeOfUpdate(typeOfUpdate);
            }
            // With typeOfUpdate null, only the scope keys are set and every client is enumerated.
            // Otherwise a fresh DisklessClientData carries the filter, and dcData2Key adds its
            // other five key fields with whatever values a new object holds.
            dcObj.setKeys(dcData2Key(searchKeys));
            try {
                enumeration = cimClient.enumerateInstances(dcObj);
            } catch (CIMException cime) {
                // The provider reports no clients as CIM_ERR_NOT_FOUND, and that case returns the
                // empty vector. Any other CIM error is rethrown and mapped by the outer catch.
                if (cime.getID() != null && cime.getID()
                    .equals("CIM_ERR_NOT_FOUND")) {
                    return allClients;
                } else { // real error
                    throw cime;
                }
            }
            if (enumeration == null) {
                return allClients;
            }

            DisklessClientData dcdata = null;
            while (enumeration.hasMoreElements()) {
                dc = (CIMInstance)enumeration.nextElement();
                // Null elements are skipped, so the vector may be shorter than the enumeration.
                if (dc != null) {
                    dcdata = new DisklessClientData();
                    CIM2DcData(dcdata, dc);

                    // Add the client data to the list
                    allClients.addElement(dcdata);
                }
            }
            return allClients;
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * Modifies the time zone and ethernet address of a diskless client.
     *
     * @param origDisklessClientData Original data of the diskless client.
     * @param disklessClientData New data for the client.
     * @exception OsServerMgrException Thrown on error.
     */
    public void modifyDisklessClient(DisklessClientData origDisklessClientData,
        DisklessClientData disklessClientData) throws OsServerMgrException {

        try {
            // Changes in the keys are not allowed
            if (!dcKeysAreEqual(origDisklessClientData, disklessClientData)) {
                // Only the host name is compared, so other key fields that differ in the new data
                // pass this check. The object path below is built from the original data in any
                // case.
                throw new OsServerMgrException("Hostname change not supported");
            }

            // Only the keys and the changed properties go into this object
            DisklessClientData tmpDcData = new DisklessClientData();
            // key field
            tmpDcData.setTypeOfUpdate(origDisklessClientData.getTypeOfUpdate());

            CIMInstance dcInst = null;
            CIMObjectPath dcObj = new CIMObjectPath(DISKLESS_CLIENT_CLASS);
            dcObj.setKeys(dcData2Key(origDisklessClientData));

            // null: all properties
            String[] props = null;
            // get all readable props
            try {
                dcInst = cimClient.getInstance(dcObj, false, false, false, props);
            } catch (CIMException e) {
                // A CIM_ERR_NOT_FOUND here becomes EXM_MOD_CLI_NO_CLIENT naming the host. Every
                // branch yields an OsServerMgrException, which the outer catch rethrows unchanged
                // so it is not mapped a second time.
                throw mapModifyException(e, origDisklessClientData.getHostName());
            } catch (Exception e) {
                throw mapException(e);
            }

            // key field
            if (dcInst.getProperty(DC_FIELDNAME_HOST_NAME).getValue() !=
                null) {
                tmpDcData.setHostName((String)dcInst.getProperty(
                    DC_FIELDNAME_HOST_NAME).getValue().getValue());
            }

            boolean doCommit = false;

            CIMValue tzValue = dcInst.getProperty(DC_FIELDNAME_TIME_ZONE).getValue();
            String tz = (tzValue == null) ? null : (String)tzValue.getValue();
            // The caller's original object is updated in place with the time zone and ethernet
            // address the server holds now. This happens before anything is compared or written.
            origDisklessClientData.setTimeZone(tz);

            CIMValue ethValue = dcInst.getProperty(DC_FIELDNAME_ETHERNET_ADDRESS).getValue();
            String eth = (ethValue == null) ? null : (String)ethValue.getValue();
            origDisklessClientData.setEthernetAddress(eth);

            // set timezone if it's not the default
            String newTimeZone = disklessClientData.getTimeZone();
            // A new value equal to DEFAULT_TIME_ZONE means leave the time zone alone. The new
            // value must not be null, because compareTo is called on it.
            boolean isNotDefaultTimeZone = 0 !=
                newTimeZone.compareTo(DisklessClientData.DEFAULT_TIME_ZONE);

            // if not default, compare with result from get
            if (isNotDefaultTimeZone) {
                // A value equal to the server's is not a change. A null server value always counts
                // as one, so the new value is sent.
                if ((tz != null) &&
                    tz.compareTo(newTimeZone) == 0) {
                    isNotDefaultTimeZone = false;
                } else {
                    doCommit = true;
                    tmpDcData.setTimeZone(newTimeZone);
                }
            }

            String newEthernetAddress = disklessClientData.getEthernetAddress();
            // The ethernet address follows the same rule as the time zone.
            // DEFAULT_ETHERNET_ADDRESS means no change, and the new value must not be null.
            boolean isNotDefaultEthernetAddress = 0 !=
                newEthernetAddress.compareTo(DisklessClientData.
                DEFAULT_ETHERNET_ADDRESS);

            // if not default, compare with result from get
            if (isNotDefaultEthernetAddress) {
                if ((eth != null) &&
                    eth.compareTo(newEthernetAddress) == 0) {
                    isNotDefaultEthernetAddress = false;
                } else {
                    doCommit = true;
                    tmpDcData.setEthernetAddress(newEthernetAddress);
                }
            }

            // do modify only if time zone or ethernet address is changed
            if (doCommit) {
                // add changed properties to property list
                dcData2CIM(tmpDcData, dcInst);
                // The write goes to the path built from the original keys. It happens only when at
                // least one of the two values differs from the server's, so a modify with no
                // change sends nothing.
                cimClient.setInstance(dcObj, dcInst);
            }
        } catch (OsServerMgrException e) {
            // No mapping necessary here. Already mapped.
            // So the error messages are not mapped twice.
            throw e;
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * This method adds a new diskless client.
     *
     * @param disklessData The data for the new client.
     * @exception OsServerMgrException Thrown on error.
     */
    public void addDisklessClient(DisklessClientData disklessData)
        throws OsServerMgrException {

        try {
            // Set all the object path keys
            CIMObjectPath dcObj = new CIMObjectPath(DISKLESS_CLIENT_CLASS);
            dcObj.setKeys(dcData2Key(disklessData));

            // Create an instance of this object path
            CIMInstance dc = new CIMInstance();
            // Set the class name
            dc.setClassName(DISKLESS_CLIENT_CLASS);

            // Set the rest of the properties
            dcData2CIM(disklessData, dc);

            try {
                // Create the instance
                cimClient.createInstance(dcObj, dc);
            } catch (CIMException ce) {
                // Only a CIMException from createInstance gets the add-specific mapping. Other
                // failures reach mapException through the outer catch.
                throw mapAddException(ce, disklessData.getHostName());
            }
        } catch (OsServerMgrException e) {
            // No mapping necessary here. Already mapped.
            // So the error messages are not mapped twice.
            throw e;
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * This method removes a diskless client.
     *
     * @param disklessData The data of the client to remove,
     * only key fields are relevant.
     * @exception OsServerMgrException Thrown on error.
     */
    public void deleteDisklessClient(DisklessClientData disklessData)
        throws OsServerMgrException {

        try {
            // Set all the object path keys
            // No checking whether client exists or not
            CIMObjectPath dcObj = new CIMObjectPath(DISKLESS_CLIENT_CLASS);
            dcObj.setKeys(dcData2Key(disklessData));
            // A client that does not exist is reported by whatever error the provider raises,
            // mapped through mapException.
            cimClient.deleteInstance(dcObj);
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * Gets the data for one OS service.
     *
     * @param osServiceData The proposed data of the OS service,
     * only key fields are relevant.
     * @return The data object for this OS service.
     * @exception OsServerMgrException Thrown on error.
     */
    public OsServiceData getOsService(OsServiceData osServiceData)
        throws OsServerMgrException {

        CIMInstance oss = null;
        try { // without check, get exception instead of NULL
            CIMObjectPath ossObj = new CIMObjectPath(OS_SERVICE_CLASS);
            // The OS service path holds the scope keys plus Platform and TypeOfUpdate.
            ossObj.setKeys(ossData2Key(osServiceData));

            // null: all properties
            String[] props = null;
            oss = cimClient.getInstance(ossObj, false, false, false, props);

            OsServiceData ossdata = new OsServiceData();
            CIM2OssData(ossdata, oss);

            return ossdata;
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * Returns the currently set bestNetIf
     *
     * @param dcData The data for the diskless client.
     * @return Returns the currently set bestNetIf or null if nothing is set.
     * @exception OsServerMgrException Thrown on error.
     */
    public String getBestNetIf(DisklessClientData dcData)
        throws OsServerMgrException {

        try {
            CIMObjectPath dcObj = new CIMObjectPath(DISKLESS_CLIENT_CLASS);
            Vector inParms = new Vector();
            Vector outParms = new Vector();

            // The values carry no names, so only their order tells the provider which is which:
            // file server, IP address, host name.
            inParms.add(new CIMValue(dcData.getFileServer()));
            inParms.add(new CIMValue(dcData.getIpAddress()));
            inParms.add(new CIMValue(dcData.getHostName()));

            // This is invoked on the bare class path, so the client is identified only by the in
            // parameters, not by keys.
            cimClient.invokeMethod(dcObj, "getBestNetIf", inParms, outParms);

            // The result is the first out parameter. If the provider returns none, elementAt
            // throws and mapException turns that into EXM_REMOTE.
            CIMValue retVal = (CIMValue)outParms.elementAt(0);
            String bestNetIf = null;

            if (retVal == null) {
                return null;
            }

            bestNetIf = (String)retVal.getValue();
            // An empty string is treated like no value, so callers only need to test for null.
            if ((bestNetIf != null) && (bestNetIf.length() == 0)) {
                return null;
            }

            return bestNetIf;
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * Returns all OS services. If there are no objects, an empty vector
     * is returned.
     *
     * @return Returns the data for all OS services
     * @exception OsServerMgrException Thrown on error.
     */
    public Vector getAllOsServices() throws OsServerMgrException {
        CIMInstance oss = null;
        // Initialize the Vector to contain the returned service data
        Vector allClients = new Vector();

        try { // without check, get exception instead of NULL
            CIMObjectPath ossObj = new CIMObjectPath(OS_SERVICE_CLASS);
            // With null data only the scope keys are set, so every OS service in the scope is
            // named.
            ossObj.setKeys(ossData2Key(null));

            Enumeration objectNames = null;
            // Names are enumerated first and each instance is fetched separately below. A
            // CIM_ERR_NOT_FOUND here is not turned into an empty vector, unlike in
            // getAllDisklessClients; it is mapped like any other error.
            objectNames = cimClient.enumerateInstanceNames(ossObj);

            // The loop ends only through the two breaks. A null or empty enumeration gives an
            // empty vector.
            do {

                if (objectNames == null) {
                    break;
                }
                if (!objectNames.hasMoreElements()) {
                    break;
                }
                CIMObjectPath objectName = (CIMObjectPath)objectNames.nextElement();
                String[] props = null;
                // Each name is fetched with all properties, and null instances are skipped.
                oss = cimClient.getInstance(objectName, false, false, false, props);
                if (oss != null) {
                    OsServiceData ossdata = new OsServiceData();
                    CIM2OssData(ossdata, oss);

                    // Add the service data to the list
                    allClients.addElement(ossdata);
                }
            } while (true);
        } catch (Exception e) {
            throw mapException(e);
        }
        return allClients;
    }


    /**
     * Adds a new OS service.
     *
     * @param osServiceData New data for OS service.
     * @exception OsServerMgrException Thrown on error.
     */
    public void addOsService(OsServiceData osServiceData)
        throws OsServerMgrException {

        try {
            // Set all the object path keys
            CIMObjectPath ossObj = new CIMObjectPath(OS_SERVICE_CLASS);
            ossObj.setKeys(ossData2Key(osServiceData));

            // Create an instance of this object path
            CIMInstance oss = new CIMInstance();
            // Set the class name
            oss.setClassName(OS_SERVICE_CLASS);

            // Set the rest of the properties
            ossData2CIM(osServiceData, oss);

            // Create the instance
            cimClient.createInstance(ossObj, oss);
        } catch (Exception e) {
            // An OS service that already exists has no specific code here and is mapped like any
            // other CIM error.
            throw mapException(e);
        }
    }

    /**
     * Removes an OS service.
     *
     * @param osServiceData OsServiceData data
     * @exception OsServerMgrException Thrown on error.
     */
    public void deleteOsService(OsServiceData osServiceData)
        throws OsServerMgrException {

        try {
            // Set all the object path keys
            // No checking whether the service exists or not
            CIMObjectPath ossObj = new CIMObjectPath(OS_SERVICE_CLASS);
            ossObj.setKeys(ossData2Key(osServiceData));
            // A service that does not exist is reported by whatever error the provider raises,
            // mapped through mapException.
            cimClient.deleteInstance(ossObj);
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * Adds a patch to the spool area.
     *
     * @param patchId Path and name for the patch.
     * @exception OsServerMgrException Thrown on error.
     */
    public void addPatch(String patchId) throws OsServerMgrException {
        try {
            // The patch methods are invoked on the bare class path with no keys, and the patch id
            // is the only in parameter.
            CIMObjectPath ossObj = new CIMObjectPath(OS_SERVICE_CLASS);
            Vector inParms = new Vector();
            Vector outParms = new Vector();

            inParms.add(new CIMValue(patchId));
            cimClient.invokeMethod(ossObj, "addPatch", inParms, outParms);
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * Removes a patch from the spool area.
     *
     * @param patchId Path and name for the patch.
     * @exception OsServerMgrException Thrown on error.
     */
    public void removePatch(String patchId) throws OsServerMgrException {
        try {
            CIMObjectPath ossObj = new CIMObjectPath(OS_SERVICE_CLASS);
            Vector inParms = new Vector();
            Vector outParms = new Vector();

            inParms.add(new CIMValue(patchId));
            cimClient.invokeMethod(ossObj, "removePatch", inParms, outParms);
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * Updates all clients with the patches.
     *
     * @exception OsServerMgrException Thrown on error.
     */
    public void updateClients() throws OsServerMgrException {
        try {
            CIMObjectPath ossObj = new CIMObjectPath(OS_SERVICE_CLASS);
            Vector inParms = new Vector();
            Vector outParms = new Vector();

            // This call takes no in parameters, and its out parameters are not read.
            cimClient.invokeMethod(ossObj, "updateClients",
                inParms, outParms);
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * Synchronizes the spooled patches.
     *
     * @exception OsServerMgrException Thrown on error.
     */
    public void synchronizeSpooledPatches() throws OsServerMgrException {
        try {
            CIMObjectPath ossObj = new CIMObjectPath(OS_SERVICE_CLASS);
            Vector inParms = new Vector();
            Vector outParms = new Vector();

            cimClient.invokeMethod(ossObj, "synchronizeSpooledPatches",
                inParms, outParms);
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * List all spooled patches for the OS service.
     *
     * @return The vector returned as first out param by the provider.
     * @exception OsServerMgrException Thrown on error.
     */
    public Vector listSpooledPatches() throws OsServerMgrException {
        Vector patches = null;

        try {
            CIMObjectPath ossObj = new CIMObjectPath(OS_SERVICE_CLASS);
            Vector inParms = new Vector();
            Vector outParms = new Vector();

            cimClient.invokeMethod(ossObj, "listSpooledPatches",
                inParms, outParms);

            // Get the first out param
            CIMValue tmp = (CIMValue)outParms.elementAt(0);
            // The first out parameter must hold a Vector. A missing parameter or a value of
            // another type throws, and mapException turns that into EXM_REMOTE.
            patches = (Vector)tmp.getValue();
            return patches;
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * Lists the information about the OS service, the clients and the patches.
     *
     * @return The vector returned as first out param by the provider.
     * @exception OsServerMgrException Thrown on error.
     */
    public Vector listClonesAndPatches() throws OsServerMgrException {
        Vector lcps = null;

        try {
            CIMObjectPath ossObj = new CIMObjectPath(OS_SERVICE_CLASS);
            Vector inParms = new Vector();
            Vector outParms = new Vector();

            cimClient.invokeMethod(ossObj, "listClonesAndPatches",
                inParms, outParms);

            // Get the first out param
            CIMValue tmp = (CIMValue)outParms.elementAt(0);
            // The first out parameter must hold a Vector, as in listSpooledPatches.
            lcps = (Vector)tmp.getValue();
            return lcps;
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * Lists all installed services and their patches.
     *
     * @return The vector returned as first out param by the provider.
     * @exception OsServerMgrException Thrown on error.
     */
    public Vector listServicesAndPatches() throws OsServerMgrException {
        Vector lsps = null;

        try {
            CIMObjectPath ossObj = new CIMObjectPath(OS_SERVICE_CLASS);
            Vector inParms = new Vector();
            Vector outParms = new Vector();

            cimClient.invokeMethod(ossObj, "listServicesAndPatches",
                inParms, outParms);

            // Get the first out param
            CIMValue tmp = (CIMValue)outParms.elementAt(0);
            // The first out parameter must hold a Vector, as in listSpooledPatches.
            lsps = (Vector)tmp.getValue();
            return lsps;
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * Transforms the diskless client CIM object properties (in the instance)
     * into Java properties (into the data object).
     *
     * @param dc The diskless client data object where the data is copied.
     * @param dcInst The diskless client CIM object in the instance object.
     * @exception CIMException Error during property access.
     */
    private void CIM2DcData(DisklessClientData dc, CIMInstance dcInst)
        throws CIMException {

        // Every property read here must be present in the instance. Only a null value is skipped,
        // which leaves the matching field of the data object as it was. Sysidcfg and TypeOfUpdate
        // are written by dcData2CIM but never copied back here.
        if (dcInst.getProperty(DC_FIELDNAME_HOST_NAME).getValue() != null) {
            dc.setHostName((String)dcInst.getProperty(
                DC_FIELDNAME_HOST_NAME).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_NETMASK).getValue() != null) {
            dc.setNetmask((String)dcInst.getProperty(
                DC_FIELDNAME_NETMASK).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_SECURITY_POLICY).getValue() != null) {
            dc.setSecurityPolicy((String)dcInst.getProperty(
                DC_FIELDNAME_SECURITY_POLICY).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_TERMINAL).getValue() != null) {
            dc.setTerminal((String)dcInst.getProperty(
                DC_FIELDNAME_TERMINAL).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_LOCALE).getValue() != null) {
            dc.setLocale((String)dcInst.getProperty(
                DC_FIELDNAME_LOCALE).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_PASSWORD).getValue() != null) {
            dc.setPassword((String)dcInst.getProperty(
                DC_FIELDNAME_PASSWORD).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_IP_ADDRESS).getValue() != null) {
            dc.setIpAddress((String)dcInst.getProperty(
                DC_FIELDNAME_IP_ADDRESS).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_ETHERNET_ADDRESS).getValue() != null) {
            dc.setEthernetAddress((String)dcInst.getProperty(
                DC_FIELDNAME_ETHERNET_ADDRESS).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_OS).getValue() != null) {
            dc.setOs((String)dcInst.getProperty(
                DC_FIELDNAME_OS).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_FILE_SERVER).getValue() != null) {
            dc.setFileServer((String)dcInst.getProperty(
                DC_FIELDNAME_FILE_SERVER).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_ROOT).getValue() != null) {
            dc.setRoot((String)dcInst.getProperty(
                DC_FIELDNAME_ROOT).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_SWAP).getValue() != null) {
            dc.setSwap((String)dcInst.getProperty(
                DC_FIELDNAME_SWAP).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_NAME_SERVER_IP_ADDRESS).getValue()
            != null) {
            dc.setNameServerIpAddress((String)dcInst.getProperty(
                DC_FIELDNAME_NAME_SERVER_IP_ADDRESS).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_DUMP).getValue() != null) {
            dc.setDump((String)dcInst.getProperty(
                DC_FIELDNAME_DUMP).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_TIME_ZONE).getValue() != null) {
            dc.setTimeZone((String)dcInst.getProperty(
                DC_FIELDNAME_TIME_ZONE).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_NAME_SERVICE).getValue() != null) {
            dc.setNameService((String)dcInst.getProperty(
                DC_FIELDNAME_NAME_SERVICE).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_NAME_SERVER).getValue() != null) {
            dc.setNameServer((String)dcInst.getProperty(
                DC_FIELDNAME_NAME_SERVER).getValue().getValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_DOMAIN).getValue() != null) {
            dc.setDomain((String)dcInst.getProperty(
                DC_FIELDNAME_DOMAIN).getValue().getValue());
        }

        // Pw arrives as a Boolean and is unwrapped to a primitive boolean.
        if (dcInst.getProperty(DC_FIELDNAME_PW).getValue() != null) {
            dc.setPw(((Boolean)dcInst.getProperty(
                DC_FIELDNAME_PW).getValue().getValue()).booleanValue());
        }

        // Both sizes arrive as UnsignedInt16, so the int they become lies in 0 to 65535.
        if (dcInst.getProperty(DC_FIELDNAME_SWAP_SIZE).getValue() != null) {
            dc.setSwapSize(((UnsignedInt16)dcInst.getProperty(
                DC_FIELDNAME_SWAP_SIZE).getValue().getValue()).intValue());
        }

        if (dcInst.getProperty(DC_FIELDNAME_DUMP_SIZE).getValue() != null) {
            dc.setDumpSize(((UnsignedInt16)dcInst.getProperty(
                DC_FIELDNAME_DUMP_SIZE).getValue().getValue()).intValue());
        }
    }

    /**
     * Transforms the OS service CIM object properties (in the instance)
     * into Java properties (into the data object).
     *
     * @param oss The OS service data object where the data is copied.
     * @param ossInst The OS service CIM object in the instance object.
     * @exception CIMException Error during property access.
     */
    private void CIM2OssData(OsServiceData oss, CIMInstance ossInst)
        throws CIMException {

        if (ossInst.getProperty(OSS_FIELDNAME_LOCALE).getValue() != null) {
            oss.setLocale((String)ossInst.getProperty(
                OSS_FIELDNAME_LOCALE).getValue().getValue());
        }

        if (ossInst.getProperty(OSS_FIELDNAME_PLATFORM).getValue() != null) {
            oss.setPlatform((String)ossInst.getProperty(
                OSS_FIELDNAME_PLATFORM).getValue().getValue());
        }

        if (ossInst.getProperty(OSS_FIELDNAME_CLUSTER).getValue() != null) {
            oss.setCluster((String)ossInst.getProperty(
                OSS_FIELDNAME_CLUSTER).getValue().getValue());
        }

        if (ossInst.getProperty(OSS_FIELDNAME_MEDIA_PATH).getValue() != null) {
            oss.setMediaPath((String)ossInst.getProperty(
                OSS_FIELDNAME_MEDIA_PATH).getValue().getValue());
        }
    }

    /**
     * Transforms the Java members in the diskless client data object (dc)
     * into a CIM Instance.
     *
     * @param dc The diskless client data object where the data comes from.
     * @param dcInst The CIM object in the instance object.
     * @exception CIMException Error during property access.
     */
    private void dcData2CIM(DisklessClientData dc, CIMInstance dcInst)
        throws CIMException {
        Vector props = new Vector();
        CIMProperty newProp = null;

        // Check whether we have a WBEM mgmt scope registered.
        if (wbemMgmtScope != null) { // provide key fields
            // Set the classname
            newProp = new CIMProperty("SystemCreationClassName");
            // The scope's class type and domain name go in as SystemCreationClassName and
            // SystemName. init always creates the scope, so it is null only before init has run,
            // and then neither property is sent.
            newProp.setValue(new CIMValue(wbemMgmtScope.getScopeClassType()));
            props.addElement(newProp);

            // Set the domainname
            newProp = new CIMProperty("SystemName");
            newProp.setValue(new CIMValue(wbemMgmtScope.getDomainName()));
            props.addElement(newProp);
        }

        // Every remaining diskless client property is always written, null values included.
        newProp = new CIMProperty(DC_FIELDNAME_HOST_NAME);
        newProp.setValue(new CIMValue(dc.getHostName()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_PW);
        newProp.setValue(new CIMValue(new Boolean(
            dc.getPw())));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_NETMASK);
        newProp.setValue(new CIMValue(dc.getNetmask()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_SECURITY_POLICY);
        newProp.setValue(new CIMValue(dc.getSecurityPolicy()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_TERMINAL);
        newProp.setValue(new CIMValue(dc.getTerminal()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_LOCALE);
        newProp.setValue(new CIMValue(dc.getLocale()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_PASSWORD);
        // Encrypt string first
        if (dc.getPassword() != null) {
            newProp.setValue(new CIMValue((cimClient.
                encryptData(dc.getPassword()))));
        } else { // Else pw == null
            newProp.setValue(new CIMValue(dc.getPassword()));
        }
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_IP_ADDRESS);
        newProp.setValue(new CIMValue(dc.getIpAddress()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_ETHERNET_ADDRESS);
        newProp.setValue(new CIMValue(dc.getEthernetAddress()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_OS);
        newProp.setValue(new CIMValue(dc.getOs()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_FILE_SERVER);
        newProp.setValue(new CIMValue(dc.getFileServer()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_ROOT);
        newProp.setValue(new CIMValue(dc.getRoot()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_SWAP);
        newProp.setValue(new CIMValue(dc.getSwap()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_NAME_SERVER_IP_ADDRESS);
        newProp.setValue(new CIMValue(dc.getNameServerIpAddress()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_DUMP);
        newProp.setValue(new CIMValue(dc.getDump()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_TIME_ZONE);
        newProp.setValue(new CIMValue(dc.getTimeZone()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_NAME_SERVICE);
        newProp.setValue(new CIMValue(dc.getNameService()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_NAME_SERVER);
        newProp.setValue(new CIMValue(dc.getNameServer()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_DOMAIN);
        newProp.setValue(new CIMValue(dc.getDomain()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_SWAP_SIZE);
        // The swap and dump sizes are sent as unsigned 16-bit values, so they must lie in 0 to
        // 65535.
        newProp.setValue(new CIMValue(new UnsignedInt16(dc.getSwapSize())));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_DUMP_SIZE);
        newProp.setValue(new CIMValue(new UnsignedInt16(dc.getDumpSize())));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_SYSIDCFG);
        newProp.setValue(new CIMValue(dc.getSysidcfg()));
        props.addElement(newProp);

        newProp = new CIMProperty(DC_FIELDNAME_TYPE_OF_UPDATE);
        newProp.setValue(new CIMValue(dc.getTypeOfUpdate()));
        props.addElement(newProp);

        // Set the props in the instance
        dcInst.setProperties(props);
    }

    /**
     * Transforms the Java properties in the OS service data object (oss)
     * into a CIM Instance.
     *
     * @param oss The OS service data object where the data comes from.
     * @param ossInst The CIM object in the instance object.
     * @exception CIMException Error during property access.
     */
    private void ossData2CIM(OsServiceData oss, CIMInstance ossInst)
        throws CIMException {
        Vector props = new Vector();
        CIMProperty newProp = null;

        // Check whether we have a WBEM mgmt scope registered.
        if (wbemMgmtScope != null) { // provide key fields
            // Set the classname
            newProp = new CIMProperty("SystemCreationClassName");
            newProp.setValue(new CIMValue(wbemMgmtScope.getScopeClassType()));
            props.addElement(newProp);

            // Set the domainname
            newProp = new CIMProperty("SystemName");
            newProp.setValue(new CIMValue(wbemMgmtScope.getDomainName()));
            props.addElement(newProp);
        }

        newProp = new CIMProperty(OSS_FIELDNAME_LOCALE);
        newProp.setValue(new CIMValue(oss.getLocale()));
        props.addElement(newProp);

        newProp = new CIMProperty(OSS_FIELDNAME_PLATFORM);
        newProp.setValue(new CIMValue(oss.getPlatform()));
        props.addElement(newProp);

        newProp = new CIMProperty(OSS_FIELDNAME_CLUSTER);
        newProp.setValue(new CIMValue(oss.getCluster()));
        props.addElement(newProp);

        newProp = new CIMProperty(OSS_FIELDNAME_MEDIA_PATH);
        newProp.setValue(new CIMValue(oss.getMediaPath()));
        props.addElement(newProp);

        // TypeOfUpdate is written as an ordinary property here and is also part of the key.
        newProp = new CIMProperty(OSS_FIELDNAME_TYPE_OF_UPDATE);
        newProp.setValue(new CIMValue(oss.getTypeOfUpdate()));
        props.addElement(newProp);

        // Set the props in the instance
        ossInst.setProperties(props);
    }

    /**
     * Returns the key properties for a diskless client.
     *
     * @param searchKeyData  Client data with key fields, may be null.
     * @return  Vector with the properties.
     */
    private Vector dcData2Key(DisklessClientData searchKeyData)
        throws CIMException {
        // The key list starts with the two scope properties, once init has run, followed by the
        // six fields marked key. All six are added whenever data is given, even with null values.
        // A search object therefore carries every key, not just the ones the caller set.
        Vector props = new Vector();

        // Check whether we have a WBEM mgmt scope registered.
        if (wbemMgmtScope != null) { // provide key fields
            // Set the classname
            props.addElement(new CIMProperty(
                "SystemCreationClassName",
                new CIMValue(wbemMgmtScope.getScopeClassType())));

            // Set the domainname
            props.addElement(new CIMProperty("SystemName",
                new CIMValue(wbemMgmtScope.getDomainName())));
        }

        // Set key values, if data isn't null
        if (searchKeyData != null) {
            props.addElement(new CIMProperty(DC_FIELDNAME_HOST_NAME,
                new CIMValue(searchKeyData.getHostName())));

            props.addElement(new CIMProperty(DC_FIELDNAME_TYPE_OF_UPDATE,
                new CIMValue(searchKeyData.getTypeOfUpdate())));

            props.addElement(new CIMProperty(DC_FIELDNAME_ROOT,
                new CIMValue(searchKeyData.getRoot())));

            props.addElement(new CIMProperty(DC_FIELDNAME_SWAP,
                new CIMValue(searchKeyData.getSwap())));

            props.addElement(new CIMProperty(DC_FIELDNAME_DUMP,
                new CIMValue(searchKeyData.getDump())));

            props.addElement(new CIMProperty(DC_FIELDNAME_DOMAIN,
                new CIMValue(searchKeyData.getDomain())));
        }

        return props;
    }

    /**
     * Returns the key properties for an OS service.
     *
     * @param ossd  Data of the OS service, may be null.
     * @return  Vector with the properties
     */
    private Vector ossData2Key(OsServiceData ossd) throws CIMException {
        Vector props = new Vector();

        // Check whether we have a WBEM mgmt scope registered.
        if (wbemMgmtScope != null) { // provide key fields
            // Set the classname
            props.addElement(new CIMProperty(
                "SystemCreationClassName",
                new CIMValue(wbemMgmtScope.getScopeClassType())));
            // Set the domainname
            props.addElement(new CIMProperty("SystemName",
                new CIMValue(wbemMgmtScope.getDomainName())));
        }

        // Set key values
        if (ossd != null) {
            // These two match the fields marked key for the OS service. Locale, Cluster and
            // MediaPath are never part of the path.
            props.addElement(new CIMProperty(OSS_FIELDNAME_PLATFORM,
                new CIMValue(ossd.getPlatform())));
            props.addElement(new CIMProperty(OSS_FIELDNAME_TYPE_OF_UPDATE,
                new CIMValue(ossd.getTypeOfUpdate())));
        }

        return props;
    }

    /**
     * Compares the key fields of two diskless client data
     * objects and returns true:
     * - They are the same
     * else returns false.
     * Only the hostname is compared.
     *
     * @param dc1  Data of first client installation parameters.
     * @param dc2  Data of second client installation parameters.
     * @return  true:  Keys are equal.
     *      false: Keys are different.
     */
    private boolean dcKeysAreEqual(DisklessClientData dc1,
        DisklessClientData dc2) {

        // Both host names must be non-null, since compareTo is called on them. No other key field
        // is compared.
        if (dc1.getHostName().compareTo(dc2.getHostName()) != 0) {
            return false;
        }
        return true;
    }

    /**
     * Compares the key fields of two OS service data
     * objects and returns true:
     * - They are the same
     * else returns false.
     *
     * @param oss1  Data of first service.
     * @param oss2  Data of second service.
     * @return  true:  Keys are equal.
     *      false: Keys are different.
     */
    private boolean ossKeysAreEqual(OsServiceData oss1, OsServiceData oss2) {
        // Only Platform is compared, not TypeOfUpdate. Both platforms must be non-null.
        if (oss1.getPlatform().
            compareTo(oss2.getPlatform()) != 0) {
            return false;
        }
        return true;
    }

    /**
     * This method maps the exception to an OsServerMgrException.
     */
    private OsServerMgrException mapException(Exception cause) {
        String msg;

        OsServerMgrException serverException;

        // Specific error handling for CIM exceptions,
        // all other exceptions are mapped to EXM_REMOTE.
        if (cause instanceof CIMException) {
            // A null or blank id maps to EXM_NO_MESSAGE, and a few known ids map to fixed codes.
            // Any other id keeps the localized message as the second argument.
            String errorId = ((CIMException)cause).getID();
            // No error id set
            if (errorId == null ||
                errorId.trim().length() == 0) {
                serverException = new OsServerMgrException(
                    "EXM_NO_MESSAGE");
            } else if (errorId.equals("CIM_ERR_ACCESS_DENIED")) {
                serverException = new OsServerMgrException("EXM_AUTH_SEC");
            } else if (errorId.equals("CIM_ERR_LOW_ON_MEMORY")) {
                serverException = new OsServerMgrException("EXM_LOW_MEM");
            } else if (errorId.equals("RMIERROR")) {
                serverException = new OsServerMgrException("EXM_RMIERROR");
            } else if (errorId.equals("GENERAL_EXCEPTION")) {
                // The message is the first param
                Object[] params = ((CIMException)cause).getParams();
                // GENERAL_EXCEPTION carries its text as the first parameter. Without parameters it
                // falls back to EXM_NO_MESSAGE.
                if (params == null || params.length <= 0) {
                    serverException =
                        new OsServerMgrException("EXM_NO_MESSAGE");
                } else {
                    // The first parameter is used as the message itself and must be a String, or
                    // this mapper throws ClassCastException.
                    msg = (String)params[0];
                    serverException = new OsServerMgrException(msg);
                }
            } else {
                serverException =
                    new OsServerMgrException("EXM_REMOTE",
                    ((CIMException)cause).getLocalizedMessage());
            }
        } else {
            // Non-CIM failures end up here, including runtime exceptions from the calls above.
            serverException =
                new OsServerMgrException("EXM_REMOTE", cause.getLocalizedMessage());
        }
        return serverException;
    }

    /**
     * Maps modify exceptions to OsServerMgrExceptions.
     */
    private OsServerMgrException mapModifyException(CIMException cime,
        String hostname) {
        String errorId = cime.getID();
        // Only a missing client gets its own code, naming the host. Every other id goes through
        // mapException.
        if (errorId != null && errorId.equals("CIM_ERR_NOT_FOUND")) {
            return new OsServerMgrException(
                "EXM_MOD_CLI_NO_CLIENT", hostname);
        } else {
            return mapException(cime);
        }
    }

    /**
     * Maps add exceptions to OsServerMgrExceptions.
     */
    private OsServerMgrException mapAddException(CIMException cime,
        String hostname) {
        String errorId = cime.getID();
        // Only an already existing client gets its own code, naming the host. Every other id goes
        // through mapException.
        if (errorId != null && errorId.equals("CIM_ERR_ALREADY_EXISTS")) {
            return new OsServerMgrException(
                "EXM_ADD_CLI_CLIENT_EXISTS", hostname);
        } else {
            return mapException(cime);
        }
    }
}
