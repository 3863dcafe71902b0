/*
 * Stand-in for the WBEM provider of the CIM class Solaris_NFSExport (the directories the managed
 * system shares over NFS). This machine runs no NFS server and nothing is shared for real: the
 * directories shared now are <standin.root>/etc/dfs/sharetab in the sharetab format, those
 * shared again at boot have their share command in <standin.root>/etc/dfs/dfstab. A share
 * names an existing directory, and a directory is shared once.
 */
package cimom.providers;

import cimom.Provider;
import cimom.StandIn;

import java.io.File;
import java.util.Vector;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

public class Solaris_NFSExport extends Provider {

    /** Fields of a share as shares() gives it */
    public static final int PATH = 0;
    public static final int RESOURCE = 1;
    public static final int OPTIONS = 3;
    public static final int DESCRIPTION = 4;

    public String[] getKeyNames() {
	return new String[] {"Directory"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector result = new Vector();
	Vector shares = shares();
	Vector boot = bootShares();
	for (int i = 0; i < shares.size(); i++) {
	    String[] s = (String[])shares.elementAt(i);
	    CIMObjectPath localFs = Solaris_Mount.reference(
		Solaris_Directory.fsClass(Solaris_Directory.fileSystemType(s[PATH])), s[PATH]);
	    CIMObjectPath directory = Solaris_Mount.reference("CIM_Directory", s[PATH]);
	    CIMInstance ci = new CIMInstance();
	    ci.setProperty("LocalFS", new CIMValue(localFs));
	    ci.setProperty("Directory", new CIMValue(directory));
	    ci.setProperty("ExportedDirectoryName", new CIMValue(s[RESOURCE]));
	    ci.setProperty("ShareOptions", new CIMValue(s[OPTIONS]));
	    ci.setProperty("Description", new CIMValue(s[DESCRIPTION]));
	    ci.setProperty("ShareAtBootEntry", new CIMValue(new Boolean(boot.contains(s[PATH]))));
	    result.addElement(ci);
	}
	return result;
    }

    /**
     * Shares the directory now and, with ShareAtBootEntry true, adds its share command to the
     * dfstab.
     */
    public void createInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	String dir = Solaris_Mount.name(ci, "Directory");
	if (dir == null)
	    dir = Solaris_Mount.name(ci, "LocalFS");
	if (dir == null)
	    throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "Directory");
	String resource = text(Solaris_Mount.value(ci, "ExportedDirectoryName"));
	String options = text(Solaris_Mount.value(ci, "ShareOptions"));
	String description = text(Solaris_Mount.value(ci, "Description"));
	share(dir, resource, options, description);

	String boot = Solaris_Mount.value(ci, "ShareAtBootEntry");
	if ("true".equals(boot)) {
	    StringBuffer command = new StringBuffer("share -F nfs");
	    if (options.length() != 0)
		command.append(" -o ").append(options);
	    if (description.length() != 0)
		command.append(" -d \"").append(description).append('"');
	    command.append(' ').append(dir);
	    if (resource.length() != 0)
		command.append(' ').append(resource);
	    Vector lines = Solaris_Mount.read(dfstab());
	    lines.addElement(command.toString());
	    Solaris_Mount.write(dfstab(), lines);
	}
    }

    /**
     * Shares an existing directory now: its sharetab entry, in place of any earlier one (the
     * stand-in share command does the same).
     */
    public static void share(String dir, String resource, String options, String description)
	throws Exception {
	if (!new File(dir).isDirectory())
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND,
		"share: " + dir + ": no such directory");
	if (description.indexOf('"') >= 0)
	    throw new Exception("share: a description may not hold a double quote");
	Vector lines = Solaris_Mount.read(sharetab());
	for (int i = lines.size() - 1; i >= 0; i--) {
	    if (ProcessTable.split((String)lines.elementAt(i))[0].equals(dir))
		lines.removeElementAt(i);
	}
	lines.addElement(dir + "\t" + field(resource) + "\tnfs\t" + field(options) + "\t" +
	    description);
	Solaris_Mount.write(sharetab(), lines);
    }

    /**
     * Unshares the directory now; its dfstab entry stays until deleteDfstabEntry.
     */
    public void deleteInstance(CIMObjectPath path) throws Exception {
	String dir = Solaris_Mount.name(path, "Directory");
	if (dir == null)
	    dir = Solaris_Mount.name(path, "LocalFS");
	if (!unshare(dir))
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, dir + " is not shared");
    }

    /**
     * Drops the directory's sharetab entry; false when it is not shared.
     */
    public static boolean unshare(String dir) throws Exception {
	Vector lines = Solaris_Mount.read(sharetab());
	for (int i = 0; i < lines.size(); i++) {
	    if (ProcessTable.split((String)lines.elementAt(i))[0].equals(dir)) {
		lines.removeElementAt(i);
		Solaris_Mount.write(sharetab(), lines);
		return true;
	    }
	}
	return false;
    }

    /**
     * deleteDfstabEntry(path) drops the share commands of the directory from the dfstab.
     */
    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	if (name.equals("deleteDfstabEntry")) {
	    String dir = (String)((CIMValue)in.elementAt(0)).getValue();
	    Vector lines = Solaris_Mount.read(dfstab());
	    for (int i = lines.size() - 1; i >= 0; i--) {
		if (dir.equals(sharedPath((String)lines.elementAt(i))))
		    lines.removeElementAt(i);
	    }
	    Solaris_Mount.write(dfstab(), lines);
	    return null;
	}
	return super.invokeMethod(path, name, in, out);
    }

    /**
     * The sharetab entries as {path, resource, type, options, description}, "" for a "-".
     */
    public static Vector shares() throws Exception {
	Vector result = new Vector();
	Vector lines = Solaris_Mount.read(sharetab());
	for (int i = 0; i < lines.size(); i++) {
	    // Tab-separated; the description, the last field, may hold spaces.
	    String[] f = ((String)lines.elementAt(i)).split("\t", 5);
	    if (f.length < 4)
		continue;
	    result.addElement(new String[] {f[0], text(f[1]), f[2], text(f[3]),
		f.length > 4 ? f[4] : ""});
	}
	return result;
    }

    /**
     * The paths the dfstab shares.
     */
    public static Vector bootShares() throws Exception {
	Vector paths = new Vector();
	Vector lines = Solaris_Mount.read(dfstab());
	for (int i = 0; i < lines.size(); i++) {
	    String path = sharedPath((String)lines.elementAt(i));
	    if (path != null)
		paths.addElement(path);
	}
	return paths;
    }

    /**
     * The path of a share command: its first word after the -F, -o and -d options and their
     * values (a quoted value may hold spaces); null for a line that is no share command.
     */
    public static String sharedPath(String line) {
	Vector words = new Vector();
	StringBuffer word = null;
	boolean quoted = false;
	for (int i = 0; i < line.length(); i++) {
	    char c = line.charAt(i);
	    if (c == '"') {
		quoted = !quoted;
		if (word == null)
		    word = new StringBuffer();
	    } else if (!quoted && (c == ' ' || c == '\t')) {
		if (word != null)
		    words.addElement(word.toString());
		word = null;
	    } else {
		if (word == null)
		    word = new StringBuffer();
		word.append(c);
	    }
	}
	if (word != null)
	    words.addElement(word.toString());
	if (words.size() == 0 || !new File((String)words.elementAt(0)).getName().equals("share"))
	    return null;
	int i = 1;
	while (i < words.size() && ((String)words.elementAt(i)).startsWith("-"))
	    i += 2;
	return i < words.size() ? (String)words.elementAt(i) : null;
    }

    public static File sharetab() {
	return new File(StandIn.root(), "etc/dfs/sharetab");
    }

    public static File dfstab() {
	return new File(StandIn.root(), "etc/dfs/dfstab");
    }

    private static String text(String field) {
	return (field == null || field.equals("-")) ? "" : field;
    }

    private static String field(String text) {
	return text.length() == 0 ? "-" : text;
    }

} // Solaris_NFSExport
