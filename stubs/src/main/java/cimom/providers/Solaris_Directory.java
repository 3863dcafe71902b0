/*
 * Stand-in for the WBEM provider of the CIM class Solaris_Directory (the directories of the
 * managed system): lists and describes the files of this machine's real file system, gives the
 * type of the file system a path lies on as the file system tool knows the types (nfs for the
 * NFS mounts, including those of the stand-in, hsfs for a CD, ufs for the rest), and creates
 * directories, though only below <standin.root>, since the stand-in changes nothing else.
 */
package cimom.providers;

import cimom.Provider;
import cimom.StandIn;

import java.io.File;
import java.util.Vector;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

public class Solaris_Directory extends Provider {

    /**
     * getDirectoryList(path): the names, parents and directory flags of the files in a
     * directory; getFile(path) and makeDirectory(path): name, parent and directory flag of one
     * file; getFileSystemType(path): the type.
     */
    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	String arg = (String)((CIMValue)in.elementAt(0)).getValue();
	File file = new File(arg);
	if (name.equals("getDirectoryList")) {
	    String[] list = file.list();
	    if (!file.isDirectory() || list == null)
		throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, arg + " is not a directory");
	    Vector names = new Vector();
	    Vector parents = new Vector();
	    Vector dirs = new Vector();
	    for (int i = 0; i < list.length; i++) {
		File f = new File(file, list[i]);
		names.addElement(f.getName());
		parents.addElement(f.getParent());
		dirs.addElement(new Boolean(f.isDirectory()));
	    }
	    out.addElement(new CIMValue(names));
	    out.addElement(new CIMValue(parents));
	    out.addElement(new CIMValue(dirs));
	    return null;
	}
	if (name.equals("getFile") || name.equals("makeDirectory")) {
	    if (name.equals("makeDirectory") && !file.exists()) {
		String root = StandIn.root().getCanonicalPath();
		String dir = file.getAbsoluteFile().getCanonicalPath();
		if (!dir.startsWith(root + File.separator))
		    throw new Exception("mkdir: " + arg + ": permission denied (the stand-in " +
			"creates directories only below " + root + ")");
		if (!file.mkdirs())
		    throw new Exception("mkdir: " + arg + ": cannot be created");
	    }
	    if (!file.exists())
		throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, arg + " does not exist");
	    out.addElement(new CIMValue(file.getName()));
	    out.addElement(new CIMValue(file.getParent()));
	    out.addElement(new CIMValue(new Boolean(file.isDirectory())));
	    return null;
	}
	if (name.equals("getFileSystemType")) {
	    out.addElement(new CIMValue(fileSystemType(file.getAbsolutePath())));
	    return null;
	}
	return super.invokeMethod(path, name, in, out);
    }

    /**
     * The type of the file system of the mount point nearest above the path.
     */
    static String fileSystemType(String path) throws Exception {
	Vector mounts = Solaris_Mount.mounts(false);
	String type = "ufs";
	int best = -1;
	for (int i = 0; i < mounts.size(); i++) {
	    String[] m = (String[])mounts.elementAt(i);
	    String mp = m[Solaris_Mount.MOUNTPOINT];
	    if ((path.equals(mp) || path.startsWith(mp.endsWith("/") ? mp : mp + "/")) &&
		    mp.length() > best) {
		best = mp.length();
		type = Solaris_Mount.knownType(m[Solaris_Mount.RESOURCE], m[Solaris_Mount.TYPE]);
		if (type == null)
		    type = "ufs";
	    }
	}
	return type;
    }

    /**
     * The CIM class of a file system of the type.
     */
    static String fsClass(String type) {
	if (type.equals("nfs"))
	    return "Solaris_NFS";
	if (type.equals("hsfs"))
	    return "Solaris_HSFS";
	return "Solaris_UFS";
    }

} // Solaris_Directory
