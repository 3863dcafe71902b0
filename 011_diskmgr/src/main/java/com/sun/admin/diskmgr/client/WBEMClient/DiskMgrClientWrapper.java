/*
 * Connects the disk manager client to a CIM object manager. It reads disks, their slices and their
 * fdisk partitions into DiskData, SliceData and FdiskData objects, and writes layouts, labels and
 * file systems back through provider methods. Reads run from listDisks or getDisk into
 * buildDiskData, which fills in geometry, then runs addSliceData through a WQL query and, when
 * FdiskRequired is true, addFdiskData through GetFdiskPartitions. Writes build a Solaris_DiskDrive
 * or Solaris_DiskPartition object path keyed by the management server from ApplicationContext,
 * then call invokeMethod or setInstance. The only shared state is the CIMClient stored by init,
 * which must come before every other call, and CIM failures are mapped to ClientProxyException
 * message keys; main and the test methods form a console menu that exercises these calls.
 */
package com.sun.admin.diskmgr.client.WBEMClient;

import com.sun.admin.diskmgr.client.ApplicationContext;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.FdiskData;
import com.sun.admin.diskmgr.common.SliceData;

import java.util.Enumeration;
import java.util.Vector;

import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt32;
import javax.wbem.cim.UnsignedInt8;
import javax.wbem.client.CIMClient;
import javax.wbem.client.CIMSecurityException;
import javax.wbem.client.PasswordCredential;
import javax.wbem.client.UserPrincipal;

/**
 *  This is a wrapper class for the Disk Manager CIM client
 */
public class DiskMgrClientWrapper {

    /**
     * Key property names that, together with the class name, identify one CIM instance; both
     * buildObjectPath overloads set all four.
     */
    private static final String	SYS_CREATION_CLASS_NAME = "SystemCreationClassName";
    private static final String CREATION_CLASS_NAME = "CreationClassName";
    private static final String	DEVICE_ID = "DeviceID";
    private static final String SYSTEM_NAME = "SystemName";

    private static final String DISK_PATH = "CIM_DiskDrive";
    private static final String SOLARIS_DISK_PATH = "Solaris_DiskDrive";
    /**
     * Property names read from each Solaris_DiskDrive instance in buildDiskData.
     */
    private static final String	DISK_TYPE		= "DiskType";
    private static final String	DISK_LABEL		= "DiskLabel";
    private static final String	DATA_CYLINDERS		= "DataCylinders";
    private static final String	ACTUAL_CYLINDERS	= "ActualCylinders";
    private static final String	HEADS_PER_CYL		= "HeadsPerCylinder";
    private static final String	SECTORS_PER_TRACK	= "SectorsPerTrack";
    /**
     * Boolean disk property whose value sets the x86 flag and decides whether fdisk partitions are
     * read.
     */
    private static final String PLATFORM                = "FdiskRequired";

    private static final String SLICE_PATH = "CIM_DiskPartition";
    private static final String SOLARIS_SLICE_PATH = "Solaris_DiskPartition";
    /**
     * Property names of Solaris_DiskPartition; DiskID links a slice to its disk in the WQL query,
     * and the others map onto SliceData fields.
     */
    private static final String DISK_NAME		= "DiskID";
    private static final String SLICE_TAG		= "Tag";
    private static final String SLICE_FLAG		= "Flag";
    private static final String START_CYL		= "StartCylinder";
    private static final String NUM_SECTORS		= "Blocks";
    private static final String FS			= "ValidFileSystem";

    /**
     * IDs compared with the exception's getID() to choose which ClientProxyException message key
     * is thrown.
     */
    private static final String CIM_ACCESS_DENIED = "CIM_ERR_ACCESS_DENIED";
    private static final String CIM_GEN_EXCEPTION = "GENERAL_EXCEPTION";

    /**
     * Shared connection for every CIM call; it stays null until init runs, so init must come
     * first.
     */
    private CIMClient cc = null;

    /**
     * main()
     *  DiskMgrClientWrapper arg1 arg2 arg3
     *  arg1: host, fully qualified cim namespace
     *  arg2: user name
     *  arg3: password
     */
    public static void main(String args[]) {
        String args_3 = "Usage: DiskMgrClientWrapper host username password";
        CIMClient cc = null;

        // Exactly three arguments are required; any other count prints the usage line and exits
        // with status 1.
        if (args.length != 3) {
            System.out.println(args_3);
            System.exit(1);
        }

        try {
            CIMNameSpace   hostName	= new CIMNameSpace(args[0]);
            UserPrincipal  user		= new UserPrincipal(args[1]);
            PasswordCredential password = new PasswordCredential(args[2]);

            // Opens the connection with the given namespace and credentials; a failure here jumps
            // to the catch and leaves cc null, so close is skipped.
            cc = new CIMClient(hostName, user, password);

            DiskMgrClientWrapper cw = new DiskMgrClientWrapper();
            cw.init(cc);

            cw.test();
        } catch (Exception e) {
            System.out.println("Exception: " + e);
            e.printStackTrace();
        }

        // The client is closed after the menu loop ends or after a failure, and errors from close
        // are ignored.
        if (cc != null) {
            try {
                cc.close();
            } catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Initialize the class with the CIMClient
     * @param cc the CIM client to use
     * @exception CIMException
     */
    public void init(CIMClient cc)
                 throws CIMException {
        // Only stores the reference and makes no call, so connection problems show up on the first
        // real request.
        this.cc = cc;
    }


    /**
     * get list of all DiskData objects
     * @return List of DiskData objects
     */
    public Vector listDisks()
                    throws ClientProxyException {
        Vector disks = new Vector();
        DiskData disk;

        try {
            CIMObjectPath namePath = new CIMObjectPath(SOLARIS_DISK_PATH);

            // Enumerates the Solaris_DiskDrive instances, asking with a null property list for all
            // properties; each instance then costs one slice query and, for fdisk disks, one more
            // method call inside buildDiskData.
            Enumeration e = cc.enumerateInstances(namePath, true, false,
                                     false, false, null);

            // A null enumeration gives an empty vector rather than an error.
            if (e != null) {
                while (e.hasMoreElements()) {
                     CIMInstance ci = (CIMInstance)e.nextElement();
                     disk = buildDiskData(ci);
                     disks.addElement(disk);
                }
            }
        } catch (CIMSecurityException ce) {
            // Security failures are handled before other CIM errors so they get their own message
            // keys; access denied is told apart from every other security error.
            if (ce.getID().equals(CIM_ACCESS_DENIED)) {
                throw new ClientProxyException("EXM_DISK_SCTY_READALL");
            } else {
                throw new ClientProxyException("EXM_GEN_CIM_SCTY_ERR");
            }
        } catch (CIMException ce) {
            // For a general provider exception the first parameter holds the remote message, which
            // is passed on under EXM_REMOTE; any other CIM error reports only its ID.
            if (ce.getID().equals(CIM_GEN_EXCEPTION)) {
                String remoteMessage = (String)ce.getParams()[0];
                throw new ClientProxyException("EXM_REMOTE", remoteMessage);
            } else {
                throw new ClientProxyException("EXM_DISK_CIM_READALL", ce.getID());
            }
        } catch (Exception e) {
            // Any other failure, including a cast or null error while a DiskData is built, becomes
            // the general read-all message.
            throw new ClientProxyException("EXM_DISK_GEN_READALL", e.getLocalizedMessage());
        }

        return disks;
    }


    // create DiskData object from given CIMInstance
    private DiskData buildDiskData(CIMInstance ci)
                            throws CIMException {
        // Every property read here except DiskLabel must have a value: a null value throws
        // NullPointerException, which callers turn into a general read error.
        CIMProperty p;
        CIMValue pv;

        p = ci.getProperty(DEVICE_ID);
        pv = p.getValue();
        String diskName = (String)pv.getValue();

        p = ci.getProperty(DISK_TYPE);
        pv = p.getValue();
        String diskType = (String)pv.getValue();

        // Only DiskLabel may be unset; its null value leaves diskLabel null instead of throwing.
        p = ci.getProperty(DISK_LABEL);
        pv = p.getValue();
        String diskLabel = null;
        if (pv != null)
            diskLabel = (String)pv.getValue();

        p = ci.getProperty(DATA_CYLINDERS);
        pv = p.getValue();
        // Numeric values are read as Number so that any CIM integer width can be narrowed with
        // intValue.
        Number cylinders = (Number)pv.getValue();

        p = ci.getProperty(ACTUAL_CYLINDERS);
        pv = p.getValue();
        Number totalCylinders = (Number)pv.getValue();

        p = ci.getProperty(HEADS_PER_CYL);
        pv = p.getValue();
        Number heads = (Number)pv.getValue();

        p = ci.getProperty(SECTORS_PER_TRACK);
        pv = p.getValue();
        Number sectors = (Number)pv.getValue();

        // The DiskData is created before the slice and fdisk reads because those helpers attach
        // their vectors to it, and addFdiskData uses its geometry to convert sectors to cylinders.
        DiskData oneDisk = new DiskData(diskName, diskType, diskLabel,
                            cylinders.intValue(), totalCylinders.intValue(),
                            heads.intValue(), sectors.intValue());

        p = ci.getProperty(PLATFORM);
        pv = p.getValue();
        Boolean fdiskRequired = (Boolean)pv.getValue();

        // The x86 flag comes from FdiskRequired, and formatDisk later reads it back through isX86.
        oneDisk.setX86(fdiskRequired.booleanValue());

        // add slice data to the new disk object
        addSliceData(oneDisk);

        // Only fdisk-required disks make the extra GetFdiskPartitions call; on other disks the
        // partition vector is left as DiskData sets it.
        if (fdiskRequired.booleanValue() == true) {
            // get fdisk data
            addFdiskData(oneDisk);
        }

        return oneDisk;
    }


    // add slice data matching disk
    private void addSliceData(DiskData dd)
                        throws CIMException {
        CIMProperty p;
        CIMValue pv;

        // The path carries only the class and its keys, with an empty DeviceID; execQuery uses it
        // for the namespace and class, while the WQL string picks the slices.
        CIMObjectPath namePath = new CIMObjectPath(SOLARIS_SLICE_PATH);

        namePath.addKey("SystemName", new CIMValue(ApplicationContext.getMgmtServer()));
        namePath.addKey("SystemCreationClassName", new CIMValue("Solaris_ComputerSystem"));
        namePath.addKey("CreationClassName", new CIMValue(SOLARIS_SLICE_PATH));
        namePath.addKey("DeviceID", new CIMValue(""));

        Vector slices = new Vector();
        String oneQuery = queryForPartitions(dd);

        // build all instances into vector of SliceData
        // make query
        Enumeration e = cc.execQuery(namePath, oneQuery, "WQL");

        if (e != null) {
            while (e.hasMoreElements()) {
                CIMInstance ci = (CIMInstance)e.nextElement();

                p = ci.getProperty(DEVICE_ID);
                pv = p.getValue();
                String deviceId = (String)pv.getValue();
                // The slice number is the text after the first 's' in the device ID, so a DeviceID
                // of c0t0d0s3 gives 3; with no 's', indexOf returns -1, the whole ID is parsed,
                // and new Short throws NumberFormatException.
                String number = deviceId.substring(deviceId.indexOf('s')+1);

                Short sliceNum = new Short(number);

                // slices numbered above 9 are skipped
                if (sliceNum.intValue() > 9)
                    continue;

                p = ci.getProperty(SLICE_TAG);
                pv = p.getValue();
                Number tag = (Number)pv.getValue();

                p = ci.getProperty(SLICE_FLAG);
                pv = p.getValue();
                Number flag = (Number)pv.getValue();

                p = ci.getProperty(START_CYL);
                pv = p.getValue();
                Number start = (Number)pv.getValue();

                p = ci.getProperty(NUM_SECTORS);
                pv = p.getValue();
                Number blocks = (Number)pv.getValue();

                p = ci.getProperty(FS);
                pv = p.getValue();
		// ValidFileSystem defaults to true when the property has no value.
		Boolean fs = new Boolean(true);
		if (pv != null)
                    fs = (Boolean)pv.getValue();  // could be null

                // Slices are added in the order the query returns them, not by number; formatDisk
                // sorts them before use.
                slices.addElement(new SliceData(dd, sliceNum.shortValue(),
                                tag.shortValue(), flag.shortValue(),
                                start.intValue(), blocks.intValue(),
                                fs.booleanValue()));
            }

            // Set only when an enumeration came back; a null enumeration leaves the disk's slice
            // vector as it was.
            dd.setVSlices(slices);
        }
    }


    // add fdisk data matching disk
    private void addFdiskData(DiskData dd)
                        throws CIMException {
        // GetFdiskPartitions is invoked on the disk itself with no input parameters, and the table
        // comes back through the results vector.
        CIMObjectPath namePath = buildObjectPath(dd);

        Vector params = new Vector();
        Vector results = new Vector();

        CIMValue retval = cc.invokeMethod(namePath, "GetFdiskPartitions",
                                          params, results);

        Vector fdisks = new Vector();
        // partNo numbers the partitions from 0 in the order results returns them.
        short partNo = 0;

        // results hold four values per partition: id, active, start sector, sectors
        if (results.size() > 0) {
          for (int i = 0; i < results.size(); i += 4) {
            FdiskData ddResult = null;

            // For the first partition i is 0 and elements 0 to 3 are read, for the second i is 4
            // and elements 4 to 7 are read; results must hold a multiple of four values.
            Number systemID = (Number)((CIMValue)results.elementAt(i)).getValue();
	    // The active value is cast straight to Integer, not through Number; 128 is the only value
	    // read as active, and it is the same string fdiskDisk writes back.
	    Integer activeResult = (Integer)((CIMValue)results.elementAt(i+1)).getValue();
            boolean active = false;
	    if (activeResult.intValue() == 128)
		active = true;

	    // convert to cylinder values
	    int startCyl = dd.sectorToCylinder(((Number)
		((CIMValue)results.elementAt(i+2)).getValue()).longValue());

	    // The start is kept in cylinders, but the length stays in sectors, narrowed to int.
	    Number numSectors = (Number)((CIMValue)results.elementAt(i+3)).getValue();

            ddResult = new FdiskData(dd, partNo, systemID.shortValue(), startCyl,
                                numSectors.intValue(), active);

	    fdisks.addElement(ddResult);
	    partNo++;
	  }
        }

        // add vectored partitions info to dd
        dd.setVPartitions(fdisks);
    }


    /**
     * get Disk Data with given c#t#d#
     * @param disk name
     * @return the DiskData object
     */
    public DiskData getDisk(String diskname)
                     throws ClientProxyException {
        DiskData oneDisk = null;

        try {
            CIMObjectPath namePath = new CIMObjectPath(SOLARIS_DISK_PATH);
            // The four keys match buildObjectPath(DiskData) except that DeviceID comes from the
            // argument, so only the named disk on the management server is fetched.
            namePath.addKey("SystemName", new CIMValue(ApplicationContext.getMgmtServer()));
            namePath.addKey("SystemCreationClassName", new CIMValue("Solaris_ComputerSystem"));
            namePath.addKey("CreationClassName", new CIMValue(SOLARIS_DISK_PATH));
            namePath.addKey("DeviceID", new CIMValue(diskname));

            // A null instance leaves oneDisk null, and callers treat null as not found.
            CIMInstance ci = cc.getInstance(namePath, false, false, false, null); // localOnly = false ...

            if (ci != null) {
                oneDisk = buildDiskData(ci);
            }
        } catch (CIMSecurityException ce) {
            if (ce.getID().equals(CIM_ACCESS_DENIED)) {
                throw new ClientProxyException("EXM_DISK_SCTY_READALL");
            } else {
                throw new ClientProxyException("EXM_GEN_CIM_SCTY_ERR");
            }
        } catch (CIMException ce) {
            if (ce.getID().equals(CIM_GEN_EXCEPTION)) {
                String remoteMessage = (String)ce.getParams()[0];
                throw new ClientProxyException("EXM_REMOTE", remoteMessage);
            } else {
                // Unlike in listDisks, the read errors here also carry the disk name.
                throw new ClientProxyException("EXM_DISK_CIM_READ", diskname,
                                                ce.getID());
            }
        } catch (Exception e) {
            throw new ClientProxyException("EXM_DISK_GEN_READ", diskname,
                                            e.getLocalizedMessage());
        }

        return oneDisk;
    }

    /**
     * format Disk with given disk layout
     * @param DiskData object
     */
    public void formatDisk(DiskData dd)
                    throws ClientProxyException {

        // to avoid abutting slice-definition errors
        dd.sortSlicesByPartition();

        Vector vslices = dd.getVSlices();
        // After sorting, the slice at index 2 picks the path for CreatePartitions; the vector
        // needs at least three entries, because elementAt runs outside the try and its exception
        // is not wrapped.
        SliceData ls = (SliceData)vslices.elementAt(2);

        // on x86 without a usable slice 2, set each slice separately
        if (dd.isX86() && ls.getTag() != 5 && ls.getEndCylinder() <= 0) {

             // Each slice is written by formatSlice with its start in cylinders, and no file
             // systems are created on this path.
             Enumeration es = vslices.elements();
                while (es.hasMoreElements()) {
                    SliceData ds = (SliceData)es.nextElement();
                    formatSlice(ds);
                }

            return;
        }


        // user determines slices
        try {
            // CreatePartitions is invoked on the slice-2 instance, though its parameter carries
            // every slice of the disk.
            CIMObjectPath namePath = buildObjectPath(ls); // ls = slice-2   -dest.

            Vector params = new Vector();
            Vector results = new Vector();

            // make vector for VSlices
            Vector myslices = new Vector();
            SliceData ds = null;

            // place part,tag,flag,start,length for each slice
            Enumeration es = dd.getVSlices().elements();
                while (es.hasMoreElements()) {
                    ds = (SliceData)es.nextElement();

                    // Each slice adds five strings in a fixed order, so two slices give ten
                    // entries: partition, tag, flag, start sector, sector count. The start goes in
                    // sectors here, unlike formatSlice, which sends cylinders.
                    myslices.addElement(Short.toString(ds.getPartition()));
                    myslices.addElement(Short.toString(ds.getTag()));
                    myslices.addElement(Short.toString(ds.getFlag()));
                    // convert to sector values
                    myslices.addElement(Long.toString(
                            dd.cylinderToSector(ds.getStartCylinder())));
                    myslices.addElement(Long.toString(ds.getNumSectors()));
                }

            // the slice list is the single parameter of CreatePartitions
            params.add(new CIMValue(myslices));

            CIMValue retval = cc.invokeMethod(namePath, "CreatePartitions",
                                              params, results);

            // A FALSE return means the provider rejected the layout; the error thrown here is
            // rethrown unchanged by the ClientProxyException handler below.
            if (retval.equals(CIMValue.FALSE)) {
                throw new ClientProxyException("EXM_DISK_FMT",
                                            dd.getDiskName());
            }

                // newfs
                es = dd.getVSlices().elements();
                // File systems are made only after the layout succeeded, with one createFS call
                // per slice whose FS flag is true; the first slice that fails stops the rest.
                while (es.hasMoreElements()) {
                    ds = (SliceData)es.nextElement();
                    if (ds.getFS()) {
                        createFS(ds);
                    }
            }
        } catch (CIMException ce) {
            if (ce.getID().equals(CIM_GEN_EXCEPTION)) {
                String remoteMessage = (String)ce.getParams()[0];
                throw new ClientProxyException("EXM_REMOTE", remoteMessage);
            } else {
                throw new ClientProxyException("EXM_DISK_CIM_FMT",
                                            dd.getDiskName(), ce.getID());
            }
        } catch (ClientProxyException pe) {
            // Rethrown as it is, so the general Exception handler does not rewrap messages already
            // built here or in createFS.
            throw pe;
        } catch (Exception e) {
            throw new ClientProxyException("EXM_DISK_GEN_FMT",
                                            dd.getDiskName(), e.getLocalizedMessage());
        }
    }


    // format single slice
    public void formatSlice(SliceData sd)
                       throws ClientProxyException {

        try {
            // set up the object name (obj handle)
            CIMObjectPath namePath = buildObjectPath(sd);

            // create vector of the properties (names, values) to change
            Vector props = new Vector();

            // The DeviceID property repeats the key so that the new instance names the same slice
            // as namePath.
            CIMProperty devIDP = new CIMProperty(DEVICE_ID);
            devIDP.setValue(new CIMValue(sd.getSliceName()));
            props.addElement(devIDP);

            CIMProperty startCylP = new CIMProperty(START_CYL);
            // The start cylinder and block count go as 32-bit unsigned CIM values and the tag and
            // flag as 8-bit ones; the start is in cylinders here, not in sectors as in formatDisk.
            startCylP.setValue(new CIMValue(new UnsignedInt32(sd.getStartCylinder())));
            props.addElement(startCylP);

            CIMProperty numBlocksP = new CIMProperty(NUM_SECTORS);
            numBlocksP.setValue(new CIMValue(new UnsignedInt32(sd.getNumSectors())));
            props.addElement(numBlocksP);

            CIMProperty sliceTagP = new CIMProperty(SLICE_TAG);
            sliceTagP.setValue(new CIMValue(new UnsignedInt8(sd.getTag())));
            props.addElement(sliceTagP);

            CIMProperty sliceFlagP = new CIMProperty(SLICE_FLAG);
            sliceFlagP.setValue(new CIMValue(new UnsignedInt8(sd.getFlag())));
            props.addElement(sliceFlagP);

            // The class definition is fetched so that a fresh instance can carry just these five
            // properties, which setInstance then sends for the slice named by namePath.
            CIMClass cd = cc.getClass(namePath, false);
            CIMInstance ci = cd.newInstance();
            ci.setProperties(props);

            cc.setInstance(namePath, ci);
        } catch (CIMException ce) {
            if (ce.getID().equals(CIM_GEN_EXCEPTION)) {
                String remoteMessage = (String)ce.getParams()[0];
                throw new ClientProxyException("EXM_REMOTE", remoteMessage);
            } else {
                throw new ClientProxyException("EXM_SLICE_CIM_FMT",
                                            sd.getSliceName(), ce.getID());
            }
        } catch (Exception e) {
            throw new ClientProxyException("EXM_SLICE_GEN_FMT",
                                            sd.getSliceName(), e.getLocalizedMessage());
        }
    }


    // create file system on slice
    public void createFS(SliceData sd)
                    throws ClientProxyException {

        try {

            // slice name is key
            CIMObjectPath namePath = buildObjectPath(sd);

            // no need for CIM params here
            Vector params = new Vector();
            Vector results = new Vector();

            // CreateFileSystem acts on the slice named by the path alone; a FALSE return becomes
            // EXM_SLICE_NEWFS with the slice name.
            CIMValue retval = cc.invokeMethod(namePath, "CreateFileSystem",
                                              params, results);

            if (retval.equals(CIMValue.FALSE)) {
                throw new ClientProxyException("EXM_SLICE_NEWFS",
                                            sd.getSliceName());
            }
        } catch (CIMException ce) {
            if (ce.getID().equals(CIM_GEN_EXCEPTION)) {
                String remoteMessage = (String)ce.getParams()[0];
                throw new ClientProxyException("EXM_REMOTE", remoteMessage);
            } else {
                throw new ClientProxyException("EXM_SLICE_CIM_NEWFS",
                                            sd.getSliceName(), ce.getID());
            }
        } catch (ClientProxyException pe) {
            // Keeps the EXM_SLICE_NEWFS error from being rewrapped as a general one.
            throw pe;
        } catch (Exception e) {
            throw new ClientProxyException("EXM_SLICE_GEN_NEWFS",
                                           sd.getSliceName(),
                                           e.getLocalizedMessage());
        }
    }


    /**
     * fdiskDisk with given fdisk layout
     * @param DiskData object
     */
    public void fdiskDisk(DiskData dd)
                    throws ClientProxyException {
        try {
            // Invoked on the disk path; the partition table goes flattened into params, four
            // string values per written partition, in the same order GetFdiskPartitions returns
            // them.
            CIMObjectPath namePath = buildObjectPath(dd);

            Vector params = new Vector();
            Vector results = new Vector();

            FdiskData fd = null;

            Enumeration es = dd.getVPartitions().elements();
            while (es.hasMoreElements()) {
                fd = (FdiskData)es.nextElement();

		// don't write Partitions less than 1 cyl
		if (fd.getEndCylinder() < 1)
		  continue;

                // Put values for ONLY editable values only
                String usedFor = Short.toString(fd.getUsedFor());
                // For example, three partitions where one ends at cylinder 0 send eight values,
                // and the skipped one leaves no gap in the sequence.
                params.addElement(new CIMValue(usedFor));
		// Active is sent as 128 and inactive as 0, the values addFdiskData reads back.
		String activeFlag = "0";
		if (fd.getActive())
                    activeFlag = "128";
                params.addElement(new CIMValue(activeFlag));

		// convert to sector values
	 	String startSector = Long.toString(dd.cylinderToSector(fd.getStartCylinder()));
                params.addElement(new CIMValue(startSector));

                String numSectors = Long.toString(fd.getNumSectors());
                params.addElement(new CIMValue(numSectors));
            }

            // The whole table goes in one call; if every partition is skipped, the call carries no
            // parameters.
            CIMValue retval = cc.invokeMethod(namePath, "CreateFdiskPartitions",
                                              params, results);

            if (retval.equals(CIMValue.FALSE)) {
	        throw new ClientProxyException("EXM_FDSIK",
                                            dd.getDiskName());
            }
        } catch (CIMException ce) {
            if (ce.getID().equals(CIM_GEN_EXCEPTION)) {
                String remoteMessage = (String)ce.getParams()[0];
                throw new ClientProxyException("EXM_REMOTE", remoteMessage);
            } else {
                throw new ClientProxyException("EXM_CIM_FDISK",
                                            dd.getDiskName(), ce.getID());
            }
        } catch (ClientProxyException pe) {
            throw pe;
        } catch (Exception e) {
            throw new ClientProxyException("EXM_GEN_FDISK",
                                           dd.getDiskName(),
                                           e.getLocalizedMessage());
        }
    }

    /**
     * labelDisk with the disk's volume label
     * @param DiskData object
     */
    public void labelDisk(DiskData dd)
                    throws ClientProxyException {
        try {
            CIMObjectPath namePath = buildObjectPath(dd);

            Vector params = new Vector();
            // The only parameter is the label currently held in dd, so setDiskLabel must run first
            // to change it, as testChangeLabel does.
            params.addElement(new CIMValue(dd.getDiskLabel()));
            Vector results = new Vector();

            CIMValue retval = cc.invokeMethod(namePath, "LabelDisk",
                                              params, results);

            // A FALSE return from LabelDisk becomes EXM_LABEL, which the handler below rethrows
            // unchanged.
            if (retval.equals(CIMValue.FALSE)) {
                throw new ClientProxyException("EXM_LABEL",
                                            dd.getDiskName());
            }
        } catch (CIMException ce) {
            if (ce.getID().equals(CIM_GEN_EXCEPTION)) {
                String remoteMessage = (String)ce.getParams()[0];
                throw new ClientProxyException("EXM_REMOTE", remoteMessage);
            } else {
                throw new ClientProxyException("EXM_CIM_LABEL",
                                            dd.getDiskName(), ce.getID());
            }
        } catch (ClientProxyException pe) {
            throw pe;
        } catch (Exception e) {
            throw new ClientProxyException("EXM_GEN_LABEL",
                                           dd.getDiskName(),
                                           e.getLocalizedMessage());
        }
    }

    /**
     * createDefaultFdiskPartition
     * @param DiskData object
     */
    public void createDefaultFdiskPartition(DiskData dd)
                    throws ClientProxyException {
        try {
            CIMObjectPath namePath = buildObjectPath(dd);

            Vector params = new Vector();
            Vector results = new Vector();

            // No parameters are sent, so dd contributes only its name, through the path.
            CIMValue retval = cc.invokeMethod(namePath, "CreateDefaultFdiskPartition",
                                              params, results);

            if (retval.equals(CIMValue.FALSE)) {
                throw new ClientProxyException("EXM_DEFAULT_FDISK",
                                            dd.getDiskName());
            }
        } catch (CIMException ce) {
            if (ce.getID().equals(CIM_GEN_EXCEPTION)) {
                String remoteMessage = (String)ce.getParams()[0];
                throw new ClientProxyException("EXM_REMOTE", remoteMessage);
            } else {
                throw new ClientProxyException("EXM_CIM_DEFAULT_FDISK",
                                            dd.getDiskName(), ce.getID());
            }
        } catch (ClientProxyException pe) {
            throw pe;
        } catch (Exception e) {
            throw new ClientProxyException("EXM_GEN_DEFAULT_FDISK",
                                           dd.getDiskName(),
                                           e.getLocalizedMessage());
        }
    }



    // helper for CIM Queries
    // selects the slices of the given disk
    private String queryForPartitions(DiskData dd) {

	String q = "select * from Solaris_DiskPartition where ";
	q += "( " + DISK_NAME + " = '";

    	// The disk name is quoted as it is, so the name c0t0d0 gives: select * from
    	// Solaris_DiskPartition where ( DiskID = 'c0t0d0' )
    	q += dd.getDiskName() + "' )";

    	return q;
    }

    // build CIM object path from slice data
    private CIMObjectPath buildObjectPath(SliceData sd) {
        // Slice paths use the slice name as DeviceID; the system key comes from
        // ApplicationContext, so the target host follows whatever management server it holds.
        CIMObjectPath namePath = new CIMObjectPath(SOLARIS_SLICE_PATH);

        namePath.addKey(SYSTEM_NAME, new CIMValue(ApplicationContext.getMgmtServer()));
        namePath.addKey(SYS_CREATION_CLASS_NAME, new CIMValue("Solaris_ComputerSystem"));
        namePath.addKey(CREATION_CLASS_NAME, new CIMValue(SOLARIS_SLICE_PATH));
        namePath.addKey(DEVICE_ID, new CIMValue(sd.getSliceName()));

        return namePath;
    }

    // build CIM object path from disk data
    private CIMObjectPath buildObjectPath(DiskData dd) {
        // Same four keys as the slice path, with the disk name as DeviceID; every disk-level
        // method call uses this path.
        CIMObjectPath namePath = new CIMObjectPath(SOLARIS_DISK_PATH);

        namePath.addKey(SYSTEM_NAME, new CIMValue(ApplicationContext.getMgmtServer()));
        namePath.addKey(SYS_CREATION_CLASS_NAME, new CIMValue("Solaris_ComputerSystem"));
        namePath.addKey(CREATION_CLASS_NAME, new CIMValue(SOLARIS_DISK_PATH));
        namePath.addKey(DEVICE_ID, new CIMValue(dd.getDiskName()));

        return namePath;
    }

    // simple command line application
    private void test() {
        boolean quit = false;

        while (quit == false) {
            System.out.println("1 - List Disks");
            System.out.println("2 - Get Disk");
            System.out.println("3 - Format Disk");
            System.out.println("9 - Exit");
            System.out.println("");
            System.out.print("Enter option: ");
            try {
                byte[] b = new byte[100];
                char c;

                // read returns the number of bytes read, not a character; cast to char, an
                // end-of-input -1 becomes the same value as (char)-1.
                c = (char)System.in.read(b);
                System.out.println("");

                // end of input
                if (c == (char)-1)
                    break;

                // expect one option character plus newline
                if (c != 2)
                    continue;

                // Only the first byte is the option; unknown characters fall through the switch
                // and the menu repeats.
                switch ((char)b[0]) {
                    case '1':
                        testListDisks();
                        break;
                    case '2':
                        testGetDisk();
                        break;
                    case '3':
                        testFormatDisk();
                        break;
                    case '9':
                        quit = true;
                        break;
                }
            } catch (Exception e) {
                System.out.println("Exception: " + e);
                e.printStackTrace();
            }

            System.out.println("");
        }
    }

    private String getKeyBoard(String prompt) {
        System.out.print(prompt);
        try {
            byte[] b = new byte[100];
            char c;

            // The number of bytes read, held in a char.
            c = (char)System.in.read(b);

            // throw away carriage return
            if ((char)b[c-1] == '\n')
                b[c-1] = 0;

            // trim strips the zeroed newline and the unused zero bytes that fill the rest of the
            // 100-byte buffer, so the input c0t0d0 followed by a newline yields c0t0d0.
            return (new String(b)).trim();
        } catch (Exception e) {
            System.out.println("Exception: " + e);
            e.printStackTrace();
        }

        // Any read error gives an empty string, which callers treat as no input.
        return new String("");
    }

    private void testListDisks()
                    throws CIMException {
        System.out.println("------ List Disks Begin -------\n");

        Vector disks = new Vector();
        DiskData oneDisk;
        try {
            // On failure disks stays the empty vector, so only the markers print.
            disks = listDisks();
        } catch (ClientProxyException pe) {
            pe.printStackTrace();
        }

        for (int i = 0; i < disks.size(); i++) {
            oneDisk = (DiskData)disks.elementAt(i);
            oneDisk.print();
        }
        System.out.println("\n------ List Disks End -------\n");
    }

    private void testGetDisk()
                    throws CIMException {
        System.out.println("------ Get Disk Begin -------\n");

        String disk = getKeyBoard("Disk name(c#t#d#): ");

        try {
            // A null result prints "Entry not found", while a failure prints only the stack trace
            // and skips the end marker.
            DiskData oneDisk = getDisk(disk);
            if (oneDisk == null) {
                System.out.println("Entry not found");
            } else {
                oneDisk.print();
            }

            System.out.println("\n------ Get Disk End -------\n");
        } catch (ClientProxyException pe) {
            pe.printStackTrace();
        }
    }

    private void testFormatDisk() {
        boolean quit = false;

        while (quit == false) {
            System.out.println("1 - Change Volume Name");
            System.out.println("2 - Change Slice Attributes");
            System.out.println("9 - Go Back to Main Menu");
            System.out.println("");
            System.out.print("Enter option: ");
            try {
                byte[] b = new byte[100];
                char c;

                // Same input handling as the main menu; 9 or end of input returns to that menu.
                c = (char)System.in.read(b);
                System.out.println("");

                // end of input
                if (c == (char)-1)
                    break;

                // expect one option character plus newline
                if (c != 2)
                    continue;

                switch ((char)b[0]) {
                    case '1':
                        testChangeLabel();
                        break;
                    case '2':
                        testChangeSlice();
                        break;
                    case '9':
                        quit = true;
                        break;
                }
            } catch (Exception e) {
                System.out.println("Exception: " + e);
                e.printStackTrace();
            }

            System.out.println("");
        }
    }

    private void testChangeLabel()
                    throws CIMException {
        System.out.println("------ Change Volume Name Begin -------\n");

        String disk = getKeyBoard("Disk name(c#t#d#): ");

        try {
            DiskData oneDisk = getDisk(disk);

            if (oneDisk == null) {
                System.out.println("Disk not found on server");
            } else {
                String buf = getKeyBoard("Volume Name[" + oneDisk.getDiskLabel() + "]: ");
                // An empty answer keeps the label and returns before the end marker prints.
                if (buf.length() == 0)
                    return;

                oneDisk.setDiskLabel(buf);

                // labelDisk sends the label just set on oneDisk.
                labelDisk(oneDisk);
            }
        } catch (ClientProxyException pe) {
            pe.printStackTrace();
        }

        System.out.println("\n------ Change Volume Name End -------\n");
    }

    private void testChangeSlice()
                    throws CIMException {
        System.out.println("------ Change Slice Begin -------\n");

        String disk = getKeyBoard("Disk name(c#t#d#): ");

        try {
            DiskData oneDisk = getDisk(disk);

            if (oneDisk == null) {
                System.out.println("Disk not found on server");
            } else {
                try {
                    String buf = getKeyBoard("Partition Number: ");
                    // The number typed is both the vector index and the new slice's number, so it
                    // must be a valid index into the slices.
                    short partition = (new Short(buf)).shortValue();
                    Vector vslice = oneDisk.getVSlices();
                    SliceData ds = (SliceData)vslice.elementAt(partition);

                    buf = getKeyBoard("Tag[" + ds.getTag() + "]: ");
                    // Each empty answer keeps the current value shown in brackets.
                    if (buf.length() == 0)
                        buf = (new Short(ds.getTag())).toString();
                    String tag = buf;

                    buf = getKeyBoard("Flag[" + ds.getFlag() + "]: ");
                    if (buf.length() == 0)
                        buf = (new Short(ds.getFlag())).toString();
                    String flag = buf;

                    buf = getKeyBoard("Start Cylinder[" + ds.getStartCylinder() + "]: ");
                    if (buf.length() == 0)
                        buf = (new Integer(ds.getStartCylinder())).toString();
                    String start = buf;

                    buf = getKeyBoard("Number of sectors[" + ds.getNumSectors() + "]: ");
                    if (buf.length() == 0)
                        buf = (new Long(ds.getNumSectors())).toString();
                    String sectors = buf;

                    // The replacement always has its file-system flag set to true, so formatDisk
                    // runs createFS on it when it takes the CreatePartitions path; the sector
                    // count is parsed as int.
                    vslice.setElementAt(new SliceData(oneDisk, partition, (new Short(tag)).shortValue(),
                                (new Short(flag)).shortValue(), (new Integer(start)).intValue(),
                                (new Integer(sectors)).intValue(), true), partition);

                    // The whole disk is rewritten with the one changed slice.
                    formatDisk(oneDisk);
                } catch (Exception e) {
                    System.out.println("Exception: " + e);
                    e.printStackTrace();
                    // Returns without the end marker after any input or format error.
                    return;
                }
            }
        } catch (ClientProxyException pe) {
            pe.printStackTrace();
        }

        System.out.println("\n------ Change Slice End -------\n");
    }
}
