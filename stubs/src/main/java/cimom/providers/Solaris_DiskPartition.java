/*
 * Stand-in for the WBEM provider of Solaris_DiskPartition on a Solaris system: the slices 0 to 9
 * of every disk DiskFiles finds (an empty slice for each the disk's label does not give). Keys
 * SystemCreationClassName, SystemName (echoed from the client's path), CreationClassName and
 * DeviceID (c#t#d#s#); properties DiskID (the disk, for the WQL query by disk), Tag, Flag,
 * StartCylinder, Blocks (sectors) and ValidFileSystem (a file system was made on it).
 * setInstance writes one slice (start in cylinders). Methods, answering true or false:
 * CreatePartitions (on any slice of the disk: the disk's new label, five strings per slice:
 * number, tag, flag, start sector, sectors; every slice must lie in the Solaris fdisk
 * partition) and CreateFileSystem (a UFS file system on a slice that has space; false for an
 * empty one). What they write is kept by DiskFiles under StandIn.root().
 */
package cimom.providers;

import cimom.Provider;

import java.util.Vector;

import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt32;
import javax.wbem.cim.UnsignedInt8;

public class Solaris_DiskPartition extends Provider {

    public String[] getKeyNames() {
	return new String[] {"SystemCreationClassName", "SystemName", "CreationClassName",
	    "DeviceID"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector v = new Vector();
	Vector disks = DiskFiles.disks();
	for (int i = 0; i < disks.size(); i++) {
	    DiskFiles d = (DiskFiles)disks.elementAt(i);
	    for (int n = 0; n < DiskFiles.SLICES; n++) {
		long[] s = d.slice(n);
		CIMInstance ci = Solaris_DiskDrive.newInstance("Solaris_DiskPartition", path,
		    d.name + "s" + n);
		ci.setProperty("DiskID", new CIMValue(d.name));
		ci.setProperty("Tag", new CIMValue(new UnsignedInt8((short)s[0])));
		ci.setProperty("Flag", new CIMValue(new UnsignedInt8((short)s[1])));
		ci.setProperty("StartCylinder", new CIMValue(new UnsignedInt32(s[2])));
		ci.setProperty("Blocks", new CIMValue(new UnsignedInt32(s[3])));
		ci.setProperty("ValidFileSystem",
		    new CIMValue(Boolean.valueOf(d.fileSystem(n) != null)));
		v.addElement(ci);
	    }
	}
	return v;
    }

    public void setInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	String slice = AccountFiles.key(path, "DeviceID");
	DiskFiles d = DiskFiles.disk(slice);
	int n = DiskFiles.sliceNumber(slice);
	long[] s = d.slice(n);
	String[] names = { "Tag", "Flag", "StartCylinder", "Blocks" };
	for (int i = 0; i < names.length; i++) {
	    CIMProperty p = ci.getProperty(names[i]);
	    if (p != null && p.getValue() != null && p.getValue().getValue() != null)
		s[i] = ((Number)p.getValue().getValue()).longValue();
	}
	d.checkSlice(n, s);
	d.setSlice(n, s);
	d.store();
    }

    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	String slice = AccountFiles.key(path, "DeviceID");
	DiskFiles d = DiskFiles.disk(slice);
	if (name.equals("CreatePartitions")) {
	    Vector values = (Vector)((CIMValue)in.elementAt(0)).getValue();
	    if (values.size() % 5 != 0)
		throw new Exception("A slice is given by five values");
	    long spc = d.sectorsPerCylinder();
	    Vector numbers = new Vector();
	    Vector slices = new Vector();
	    for (int i = 0; i < values.size(); i += 5) {
		int n = Integer.parseInt(AccountFiles.string(values.elementAt(i)));
		long[] s = new long[4];
		for (int j = 0; j < 4; j++)
		    s[j] = Long.parseLong(AccountFiles.string(values.elementAt(i + j + 1)));
		s[2] = s[2] / spc;
		d.checkSlice(n, s);
		numbers.addElement(new Integer(n));
		slices.addElement(s);
	    }
	    // the new label replaces the old one: slices it does not give are empty
	    for (int n = 0; n < DiskFiles.SLICES; n++) {
		int k = numbers.indexOf(new Integer(n));
		d.setSlice(n, k >= 0 ? (long[])slices.elementAt(k) : new long[4]);
	    }
	} else if (name.equals("CreateFileSystem")) {
	    int n = DiskFiles.sliceNumber(slice);
	    if (d.slice(n)[3] == 0)
		return CIMValue.FALSE;
	    d.setFileSystem(n, "ufs");
	} else {
	    return super.invokeMethod(path, name, in, out);
	}
	d.store();
	return CIMValue.TRUE;
    }

} // Solaris_DiskPartition
