/*
 * Stand-in for the WBEM provider of Solaris_DiskDrive on a Solaris system: the disks of this
 * machine as DiskFiles finds them. Keys SystemCreationClassName, SystemName (echoed from the
 * client's path), CreationClassName and DeviceID (c#t#d#); properties DiskType (model and
 * geometry), DiskLabel (the volume label, "" for none), DataCylinders (of the Solaris fdisk
 * partition), ActualCylinders (of the disk), HeadsPerCylinder, SectorsPerTrack, FdiskRequired
 * (always: the disks carry PC partition tables). Methods, answering true or false:
 * GetFdiskPartitions (four values per partition: type, active 128 or 0, start sector,
 * sectors), CreateFdiskPartitions (the same values as strings; at most four partitions, one of
 * them active, on the disk and apart), CreateDefaultFdiskPartition (one Solaris partition over
 * the disk, with the default label), LabelDisk (a volume label of at most 8 characters;
 * false for a longer one). What they write is kept by DiskFiles under StandIn.root().
 */
package cimom.providers;

import cimom.Provider;
import cimom.StandIn;

import java.util.Vector;

import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt32;
import javax.wbem.cim.UnsignedInt64;
import javax.wbem.cim.UnsignedInt8;

public class Solaris_DiskDrive extends Provider {

    static final int MAX_LABEL = 8;

    public String[] getKeyNames() {
	return new String[] {"SystemCreationClassName", "SystemName", "CreationClassName",
	    "DeviceID"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector v = new Vector();
	Vector disks = DiskFiles.disks();
	for (int i = 0; i < disks.size(); i++) {
	    DiskFiles d = (DiskFiles)disks.elementAt(i);
	    CIMInstance ci = newInstance("Solaris_DiskDrive", path, d.name);
	    ci.setProperty("DiskType", new CIMValue(d.type()));
	    ci.setProperty("DiskLabel", new CIMValue(d.label()));
	    ci.setProperty("DataCylinders", new CIMValue(new UnsignedInt32(d.dataCylinders())));
	    ci.setProperty("ActualCylinders", new CIMValue(new UnsignedInt32(d.cylinders)));
	    ci.setProperty("HeadsPerCylinder", new CIMValue(new UnsignedInt32(d.heads)));
	    ci.setProperty("SectorsPerTrack",
		new CIMValue(new UnsignedInt32(DiskFiles.SECTORS)));
	    ci.setProperty("FdiskRequired", CIMValue.TRUE);
	    v.addElement(ci);
	}
	return v;
    }

    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	DiskFiles d = DiskFiles.disk(AccountFiles.key(path, "DeviceID"));
	if (name.equals("GetFdiskPartitions")) {
	    Vector table = d.fdisk();
	    for (int i = 0; i < table.size(); i++) {
		long[] p = (long[])table.elementAt(i);
		out.addElement(new CIMValue(new UnsignedInt8((short)p[0])));
		out.addElement(new CIMValue(new Integer((int)p[1])));
		out.addElement(new CIMValue(new UnsignedInt64(p[2])));
		out.addElement(new CIMValue(new UnsignedInt64(p[3])));
	    }
	    return CIMValue.TRUE;
	}
	if (name.equals("CreateFdiskPartitions")) {
	    d.setFdisk(checkFdisk(d, in));
	} else if (name.equals("CreateDefaultFdiskPartition")) {
	    d.setDefault();
	} else if (name.equals("LabelDisk")) {
	    String label = AccountFiles.string(in.elementAt(0));
	    if (label.length() > MAX_LABEL)
		return CIMValue.FALSE;
	    if (d.solaris() == null)
		throw new Exception(d.name + " has no Solaris fdisk partition");
	    d.setLabel(label);
	} else {
	    return super.invokeMethod(path, name, in, out);
	}
	d.store();
	return CIMValue.TRUE;
    }

    /**
     * The table the values give (four per partition), refused when it does not fit the disk.
     */
    private Vector checkFdisk(DiskFiles d, Vector in) throws Exception {
	Vector table = new Vector();
	int active = 0;
	if (in.size() % 4 != 0 || in.size() > 16)
	    throw new Exception("An fdisk table holds up to four partitions of four values");
	for (int i = 0; i < in.size(); i += 4) {
	    long[] p = new long[4];
	    for (int j = 0; j < 4; j++)
		p[j] = Long.parseLong(AccountFiles.string(in.elementAt(i + j)));
	    int n = i / 4;
	    if (p[0] < 1 || p[0] > 255 || p[2] < 0 || p[3] < 1)
		throw new Exception("Fdisk partition " + n + " of " + d.name + " is not valid");
	    if (p[2] + p[3] > d.size)
		throw new Exception("Fdisk partition " + n + " runs past the end of " + d.name);
	    for (int k = 0; k < table.size(); k++) {
		long[] q = (long[])table.elementAt(k);
		if (p[2] < q[2] + q[3] && q[2] < p[2] + p[3])
		    throw new Exception("Fdisk partitions " + k + " and " + n + " of " + d.name +
			" overlap");
	    }
	    if (p[1] == DiskFiles.ACTIVE)
		active++;
	    table.addElement(p);
	}
	if (active > 1)
	    throw new Exception("Only one fdisk partition of " + d.name + " can be active");
	return table;
    }

    /**
     * A new instance carrying the scope keys of the client's path (this machine's when it has
     * none) and the device's own keys.
     */
    static CIMInstance newInstance(String className, CIMObjectPath path, String device) {
	CIMInstance ci = AccountFiles.newInstance(className, path);
	if (ci.getProperty("SystemCreationClassName") == null)
	    ci.setProperty("SystemCreationClassName", new CIMValue("Solaris_ComputerSystem"));
	if (ci.getProperty("SystemName") == null)
	    ci.setProperty("SystemName", new CIMValue(StandIn.hostName()));
	ci.setProperty("CreationClassName", new CIMValue(className));
	ci.setProperty("DeviceID", new CIMValue(device));
	return ci;
    }

} // Solaris_DiskDrive
