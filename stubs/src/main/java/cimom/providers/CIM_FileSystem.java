/*
 * Stand-in for the WBEM provider of the CIM class CIM_FileSystem (the mounted file systems of
 * the managed system with their size and use): the file systems of this machine that
 * Solaris_Mount lists, their sizes in bytes read with statvfs. The mounts the stand-in makes
 * mount nothing, so they have no size and are left out. The subclasses Solaris_NFS, Solaris_UFS
 * and Solaris_HSFS serve one type each.
 */
package cimom.providers;

import cimom.Provider;

import java.io.File;
import java.util.Vector;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt64;

public class CIM_FileSystem extends Provider {

    public String[] getKeyNames() {
	return new String[] {"Name"};
    }

    /**
     * The type this provider serves, or null for every type.
     */
    protected String fsType() {
	return null;
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector result = new Vector();
	Vector mounts = Solaris_Mount.mounts(true);
	for (int i = 0; i < mounts.size(); i++) {
	    String[] m = (String[])mounts.elementAt(i);
	    if (m[Solaris_Mount.STANDIN].equals("yes") ||
		    (fsType() != null && !fsType().equals(m[Solaris_Mount.TYPE])))
		continue;
	    File dir = new File(m[Solaris_Mount.MOUNTPOINT]);
	    long total = dir.getTotalSpace();
	    CIMInstance ci = new CIMInstance();
	    ci.setProperty("Root", new CIMValue(m[Solaris_Mount.RESOURCE]));
	    ci.setProperty("Name", new CIMValue(m[Solaris_Mount.MOUNTPOINT]));
	    ci.setProperty("FileSystemSize", new CIMValue(new UnsignedInt64(total)));
	    ci.setProperty("AvailableSpace", new CIMValue(new UnsignedInt64(dir.getUsableSpace())));
	    ci.setProperty("UsedSpace",
		new CIMValue(new UnsignedInt64(total - dir.getFreeSpace())));
	    result.addElement(ci);
	}
	return result;
    }

} // CIM_FileSystem
