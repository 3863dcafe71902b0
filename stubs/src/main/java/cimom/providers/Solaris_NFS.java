/*
 * Stand-in for the WBEM provider of the CIM class Solaris_NFS: the nfs file systems of
 * CIM_FileSystem, and the NFS settings of the managed system. Linux has no NFS security mode
 * file or network configuration database: they are <standin.root>/etc/nfssec.conf and
 * <standin.root>/etc/netconfig in their Solaris formats, seeded with the modes the file system
 * tool can set (none, sys, dh; sys the default) and the usual transports.
 */
package cimom.providers;

import cimom.StandIn;

import java.io.File;
import java.util.Vector;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

public class Solaris_NFS extends CIM_FileSystem {

    private static final String NFSSEC_SEED =
	"#\n" +
	"# The NFS Security Service Configuration File.\n" +
	"#\n" +
	"none\t\t0\t\t-\t\t-\t\t-\t# AUTH_NONE\n" +
	"sys\t\t1\t\t-\t\t-\t\t-\t# AUTH_SYS\n" +
	"dh\t\t3\t\t-\t\t-\t\t-\t# AUTH_DH\n" +
	"default\t\t1\t\t-\t\t-\t\t-\t# default is AUTH_SYS\n";

    private static final String NETCONFIG_SEED =
	"#\n" +
	"# The Network Configuration File.\n" +
	"#\n" +
	"udp6       tpi_clts      v     inet6    udp     /dev/udp6       -\n" +
	"tcp6       tpi_cots_ord  v     inet6    tcp     /dev/tcp6       -\n" +
	"udp        tpi_clts      v     inet     udp     /dev/udp        -\n" +
	"tcp        tpi_cots_ord  v     inet     tcp     /dev/tcp        -\n" +
	"rawip      tpi_raw       -     inet      -      /dev/rawip      -\n" +
	"ticlts     tpi_clts      v     loopback  -      /dev/ticlts     straddr.so\n" +
	"ticotsord  tpi_cots_ord  v     loopback  -      /dev/ticotsord  straddr.so\n" +
	"ticots     tpi_cots      v     loopback  -      /dev/ticots     straddr.so\n";

    protected String fsType() {
	return "nfs";
    }

    /**
     * getNfsSecList: the mode names, the default first; getDefaultNfsSecMode: the mode the
     * "default" entry's number names; getNetCfgList: the network ids.
     */
    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	if (name.equals("getNfsSecList") || name.equals("getDefaultNfsSecMode")) {
	    Vector lines = table("etc/nfssec.conf", NFSSEC_SEED);
	    String defaultNumber = null;
	    for (int i = 0; i < lines.size(); i++) {
		String[] f = ProcessTable.split((String)lines.elementAt(i));
		if (f.length >= 2 && f[0].equals("default"))
		    defaultNumber = f[1];
	    }
	    String defaultMode = null;
	    Vector modes = new Vector();
	    for (int i = 0; i < lines.size(); i++) {
		String[] f = ProcessTable.split((String)lines.elementAt(i));
		if (f.length < 2 || f[0].equals("default"))
		    continue;
		if (defaultMode == null && f[1].equals(defaultNumber)) {
		    defaultMode = f[0];
		    modes.insertElementAt(f[0], 0);
		} else {
		    modes.addElement(f[0]);
		}
	    }
	    if (name.equals("getNfsSecList"))
		out.addElement(new CIMValue(modes));
	    else if (defaultMode == null)
		throw new Exception("nfssec.conf names no default security mode");
	    else
		out.addElement(new CIMValue(defaultMode));
	    return null;
	}
	if (name.equals("getNetCfgList")) {
	    Vector lines = table("etc/netconfig", NETCONFIG_SEED);
	    Vector ids = new Vector();
	    for (int i = 0; i < lines.size(); i++)
		ids.addElement(ProcessTable.split((String)lines.elementAt(i))[0]);
	    out.addElement(new CIMValue(ids));
	    return null;
	}
	return super.invokeMethod(path, name, in, out);
    }

    /**
     * The lines of a table under the stand-in root, written from the seed when it is missing.
     */
    private static Vector table(String name, String seed) throws Exception {
	File file = new File(StandIn.root(), name);
	if (!file.exists()) {
	    Vector lines = new Vector();
	    String[] seedLines = seed.split("\n");
	    for (int i = 0; i < seedLines.length; i++)
		lines.addElement(seedLines[i]);
	    Solaris_Mount.write(file, lines);
	}
	return Solaris_Mount.read(file);
    }

} // Solaris_NFS
