/*
 * Stand-in for the WBEM provider of Solaris_OsService on a Solaris OS server: the OS services
 * its diskless clients boot from and the patches spooled for them, kept by OsServerFiles under
 * StandIn.root(). Keys SystemCreationClassName, SystemName (echoed from the client's path),
 * Platform and TypeOfUpdate ("" matches any platform); properties Locale, Cluster, MediaPath.
 * A service lives in the trees ("filesystem" or "all"); the name-service tables ("database")
 * hold none. The patch methods: addPatch (a patch folder of this machine, copied into the
 * spool), removePatch (a spooled patch), synchronizeSpooledPatches (each service takes the
 * spooled patches), updateClients (each client takes its service's patches) and the lists
 * listSpooledPatches (ID, revision, date spooled, synopsis for each patch),
 * listServicesAndPatches ("SERVICE=" or, when the spool differs, "SERVICE_UPDATE_PENDING=" and
 * the service's patches) and listClonesAndPatches (the same with "CLONE" for the clients).
 */
package cimom.providers;

import cimom.Provider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

public class Solaris_OsService extends Provider {

    static final String[] STRINGS = {"Platform", "Locale", "Cluster", "MediaPath"};

    public String[] getKeyNames() {
	return new String[] {"SystemCreationClassName", "SystemName", "Platform",
	    "TypeOfUpdate"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector v = new Vector();
	if (AccountFiles.key(path, "TypeOfUpdate").equals("database"))
	    return v;
	String platform = AccountFiles.key(path, "Platform");
	Vector services = OsServerFiles.services();
	for (int i = 0; i < services.size(); i++) {
	    Properties p = (Properties)services.elementAt(i);
	    if (platform.length() > 0 && !platform.equals(p.getProperty("Platform")))
		continue;
	    CIMInstance ci = AccountFiles.newInstance("Solaris_OsService", path);
	    OsServerFiles.set(ci, p, STRINGS);
	    AccountFiles.set(ci, "TypeOfUpdate", "");
	    v.addElement(ci);
	}
	return v;
    }

    public CIMInstance getInstance(CIMObjectPath path) throws Exception {
	Vector v = enumerateInstances(path);
	if (v.size() == 0)
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
	return (CIMInstance)v.elementAt(0);
    }

    public void createInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	if (AccountFiles.get(ci, "TypeOfUpdate").equals("database"))
	    return;
	String platform = AccountFiles.get(ci, "Platform");
	String media = AccountFiles.get(ci, "MediaPath");
	if (platform.length() == 0 || platform.indexOf('/') >= 0)
	    throw new Exception("EXM_OSS_BAD_PLATFORM");
	if (media.length() > 0 && !new File(media).isDirectory())
	    throw new Exception("EXM_OSS_NO_MEDIA");
	Properties p = new Properties();
	for (int i = 0; i < STRINGS.length; i++)
	    p.setProperty(STRINGS[i], AccountFiles.get(ci, STRINGS[i]));
	OsServerFiles.store(new File(service(platform), ".service"), p);
    }

    public void deleteInstance(CIMObjectPath path) throws Exception {
	if (AccountFiles.key(path, "TypeOfUpdate").equals("database"))
	    return;
	String platform = AccountFiles.key(path, "Platform");
	File dir = service(platform);
	if (platform.length() == 0 || !new File(dir, ".service").exists())
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, platform);
	OsServerFiles.remove(dir);
    }

    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	File spool = OsServerFiles.file(OsServerFiles.SPOOL);
	Vector spooled = spooled(spool);
	Vector services = OsServerFiles.services();
	Vector list = new Vector();
	if (name.equals("addPatch")) {
	    File patch = new File(AccountFiles.string(in.elementAt(0)));
	    if (!patch.isDirectory())
		throw new Exception("EXM_PATCH_NOT_FOUND");
	    OsServerFiles.copy(patch, new File(spool, patch.getName()));
	}
	else if (name.equals("removePatch")) {
	    File patch = new File(spool, AccountFiles.string(in.elementAt(0)));
	    if (!spooled.contains(patch.getName()))
		throw new Exception("EXM_PATCH_NOT_SPOOLED");
	    OsServerFiles.remove(patch);
	}
	else if (name.equals("synchronizeSpooledPatches")) {
	    for (int i = 0; i < services.size(); i++)
		OsServerFiles.write(new File(service(platform(services, i)), ".patches"),
		    spooled);
	}
	else if (name.equals("updateClients")) {
	    Vector clients = OsServerFiles.clients(false, true);
	    for (int i = 0; i < clients.size(); i++) {
		Properties c = (Properties)clients.elementAt(i);
		OsServerFiles.write(new File(root(c), ".patches"),
		    OsServerFiles.patches(service(c.getProperty("Os", ""))));
	    }
	}
	else if (name.equals("listSpooledPatches")) {
	    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
	    for (int i = 0; i < spooled.size(); i++) {
		String id = (String)spooled.elementAt(i);
		int dash = id.indexOf('-');
		File dir = new File(spool, id);
		list.addElement(dash < 0 ? id : id.substring(0, dash));
		list.addElement(dash < 0 ? "" : id.substring(dash + 1));
		list.addElement(date.format(new Date(dir.lastModified())));
		list.addElement(synopsis(dir));
	    }
	}
	else if (name.equals("listServicesAndPatches")) {
	    for (int i = 0; i < services.size(); i++) {
		Vector patches = OsServerFiles.patches(service(platform(services, i)));
		list.addElement((patches.equals(spooled) ? "SERVICE=" :
		    "SERVICE_UPDATE_PENDING=") + platform(services, i));
		list.addAll(patches);
	    }
	}
	else if (name.equals("listClonesAndPatches")) {
	    Vector clients = OsServerFiles.clients(false, true);
	    for (int i = 0; i < clients.size(); i++) {
		Properties c = (Properties)clients.elementAt(i);
		Vector patches = OsServerFiles.patches(root(c));
		list.addElement((patches.equals(OsServerFiles.patches(
		    service(c.getProperty("Os", "")))) ? "CLONE=" : "CLONE_UPDATE_PENDING=") +
		    c.getProperty("HostName"));
		list.addAll(patches);
	    }
	}
	else
	    return super.invokeMethod(path, name, in, out);
	out.addElement(new CIMValue(list));
	return null;
    }

    private static File service(String platform) throws Exception {
	return OsServerFiles.file(OsServerFiles.SERVICES + "/" + platform);
    }

    private static String platform(Vector services, int i) {
	return ((Properties)services.elementAt(i)).getProperty("Platform");
    }

    private static File root(Properties client) throws Exception {
	return OsServerFiles.file(OsServerFiles.path(client.getProperty("Root", "")));
    }

    private static Vector spooled(File spool) {
	String[] names = spool.list();
	Vector v = new Vector();
	if (names == null)
	    return v;
	Arrays.sort(names);
	for (int i = 0; i < names.length; i++)
	    v.addElement(names[i]);
	return v;
    }

    /**
     * The first line of the patch's README file, if it has one.
     */
    private static String synopsis(File dir) throws Exception {
	String[] names = dir.list();
	for (int i = 0; names != null && i < names.length; i++) {
	    if (names[i].startsWith("README")) {
		Vector lines = OsServerFiles.lines(new File(dir, names[i]));
		return lines.size() > 0 ? ((String)lines.elementAt(0)).trim() : "";
	    }
	}
	return "";
    }

} // Solaris_OsService
