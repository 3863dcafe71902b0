/*
 * Manages file-system mount entries and browses remote directories by turning each request into a
 * WBEM/CIM call on a shared CIMClient. The client is null until init stores it. Each public
 * operation builds CIMObjectPath keys from the Solaris class and property names below. It then
 * calls createInstance, getInstance, enumInstances, deleteInstance or invokeMethod, and reads
 * invokeMethod results by position from the out-parameter Vector. A CIMException with ID
 * CIM_ERR_NOT_FOUND becomes a ClientProxyException with an operation-specific key; every other
 * failure goes through mapException. main, test and the testX methods form a console driver that
 * reads its input through getKeyBoard.
 */
package com.sun.admin.fsmgr.client.WBEMClient;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.fsmgr.common.FsMgrMount;
import com.sun.admin.fsmgr.common.FsMgrRemoteFile;
import com.sun.wbem.cim.CIMElement;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMProperty;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.client.CIMClient;
import com.sun.wbem.security.PasswordCredential;
import com.sun.wbem.security.UserPrincipal;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

public class FsMgrMountClient
{

    /**
     * Connection used by every remote operation. It is set only by init, and this class never
     * closes it; main closes the client it created itself.
     */
    private CIMClient cc = null;

    /**
     * CIM class names used as object-path classes. The three mount classes are chosen per
     * file-system type by getObjectPath.
     */
    private final static String SOLARIS_DIR = "Solaris_Directory";
    private final static String SOLARIS_MOUNT = "Solaris_Mount";
    private final static String SOLARIS_NFS = "Solaris_NFS";
    private final static String SOLARIS_NFS_MOUNT = "Solaris_NFSMount";
    private final static String SOLARIS_UFS_MOUNT = "Solaris_UFSMount";
    private final static String SOLARIS_HSFS_MOUNT = "Solaris_HSFSMount";

    private final static String NAME = "Name";
    /**
     * The mount association refers to the resource through the Antecedent reference and to the
     * mount point through the Dependent reference. getMountList reads names back from these same
     * two properties.
     */
    private final static String RESOURCE = "Antecedent";
    private final static String MOUNTPOINT = "Dependent";
    private final static String OPTIONS = "MountOptions";
    private final static String MOUNT_AT_BOOT = "MountAtBootEntry";
    private final static String FSTYPE = "FSType";
    /**
     * Boot flag strings exchanged with FsMgrMount. The remote side holds the flag as a Boolean, so
     * conversion happens both when adding and when reading.
     */
    private final static String YES = "yes";
    private final static String NO = "no";

    /**
     * Computer-system keys added to the reference paths in addMount so that each path names the
     * local host's system.
     */
    private final static String CS_NAME = "CSName";
    private final static String CREATION_CLASS = "CSCreationClassName";
    private final static String SOLARIS_CS = "Solaris_ComputerSystem";

    // Add a mount entry to the system
    public void addMount(FsMgrMount mount)
        throws AdminException {
	try
	{
            // Create key and values for resource
            CIMObjectPath resource = new CIMObjectPath(SOLARIS_DIR);
            // Resource path keyed by its name plus the computer-system class and host. The host
            // name comes from InetAddress.getLocalHost, the machine running this JVM, not from the
            // CIM namespace host.
            resource.addKey(NAME, new CIMValue(mount.getResource()));
            resource.addKey(CREATION_CLASS, new CIMValue(SOLARIS_CS));
            String hostname = InetAddress.getLocalHost().getHostName();
            resource.addKey(CS_NAME, new CIMValue(hostname));

            // Create key and values for mount point
            CIMObjectPath mountPoint = new CIMObjectPath(SOLARIS_NFS);
            mountPoint.addKey(NAME, new CIMValue(mount.getMountPoint()));
            mountPoint.addKey(CREATION_CLASS, new CIMValue(SOLARIS_CS));
            mountPoint.addKey(CS_NAME, new CIMValue(hostname));

            // Create the properties
            Vector props = new Vector();

            // Boot
            CIMProperty bootAddition = new CIMProperty(MOUNT_AT_BOOT);
            Boolean boot = new Boolean(true);
            // Only the exact string "no" gives false, so "No", "" or "yes" all store true. A null
            // boot value throws here and ends in mapException.
            if (mount.getBootMount().equals(NO))
            {
                boot = new Boolean(false);
            }
            bootAddition.setValue(new CIMValue(boot));
            props.addElement(bootAddition);

            // Options
            CIMProperty optionsAddition = new CIMProperty(OPTIONS);
            optionsAddition.setValue(new CIMValue(mount.getOptions()));
            props.addElement(optionsAddition);

            // Resource
            CIMProperty resourceAddition = new CIMProperty(RESOURCE);
            // References are wrapped as CIMValues holding object paths, so the association
            // properties carry whole paths rather than plain names.
            resourceAddition.setValue(new CIMValue(resource));
            props.addElement(resourceAddition);

            // Mount Point
            CIMProperty mountPointAddition = new CIMProperty(MOUNTPOINT);
            mountPointAddition.setValue(new CIMValue(mountPoint));
            props.addElement(mountPointAddition);

            // Create the result
            String className = this.getObjectPath(mount.getFsType());
            // The same property Vector serves both as the keys of the new object path and as the
            // property list of the instance passed to createInstance.
            CIMObjectPath object = new CIMObjectPath(className, props);
            CIMInstance instance = new CIMInstance();
            instance.setClassName(className);
            instance.setProperties(props);

            cc.createInstance(object, instance);

        } catch (CIMException e) {
	    // Not-found errors keep the mount point, resource and server message so the caller sees
	    // which entry failed. Any other CIM error ID is translated by mapException.
	    if (e.getID().equals("CIM_ERR_NOT_FOUND"))
	    {
		throw new ClientProxyException(
                                         "EXM_MNT_ADD",
                                         mount.getMountPoint(),
                                         mount.getResource(),
                                         e.getLocalizedMessage());
	    }
	    else
	    {
		throw mapException(e);
	    }
        } catch (Exception e) {
	    throw mapException(e);
        }
    }

    // Get the default security mode for the com.sun.admin.fsmgr.nfs.SecurityModes
    public String getDefaultNfsSecMode()
        throws AdminException {
	try
	{
	    // The remote method takes no inputs and returns the default mode as a String in the first
	    // out-parameter. An empty out Vector throws an index exception, which the final catch
	    // passes to mapException.
	    Vector inParam = new Vector();
	    Vector outParam = new Vector();
	    CIMObjectPath service = new CIMObjectPath(SOLARIS_NFS);

	    cc.invokeMethod(
                service,
                "getDefaultNfsSecMode",
                inParam,
                outParam);

	    return (String)(((CIMValue)outParam.elementAt(0)).getValue());
        } catch (CIMException e) {
	    if (e.getID().equals("CIM_ERR_NOT_FOUND"))
	    {
		throw new ClientProxyException(
                                         "EXM_MODE_READ",
                                         e.getLocalizedMessage());
	    }
	    else
	    {
		throw mapException(e);
	    }
        } catch (Exception e) {
	    throw mapException(e);
	}
    }

    // Get list of files contained in the specified directory of the server
    public Vector getDirectoryList(String filename)
        throws AdminException {
	try
	{
	    Vector inParam = new Vector();
	    Vector outParam = new Vector();
	    CIMObjectPath service = new CIMObjectPath(SOLARIS_DIR);
            // The remote method gets the directory path and fills three parallel out-parameters:
            // names at index 0, parent directories at 1, directory flags at 2.
            inParam.addElement(new CIMValue(filename));

	    cc.invokeMethod(service, "getDirectoryList", inParam, outParam);

            // Extract names
            Vector nameObj = (Vector)(((CIMValue)outParam.elementAt(0)).getValue());
            String[] names = new String[nameObj.size()];
            nameObj.copyInto(names);

            // Extract parent directories
            Vector parentObj = (Vector)(((CIMValue)outParam.elementAt(1)).getValue());
            // The parent and flag arrays are sized from the name count, so entry i of each list
            // must describe the same file. A longer parent or flag list makes copyInto throw.
            String[] parents = new String[names.length];
            parentObj.copyInto(parents);

            // Extract directory flags
            Vector isDirectoryObj = (Vector)(((CIMValue)outParam.elementAt(2)).getValue());
            Boolean[] isDirectory = new Boolean[names.length];
            isDirectoryObj.copyInto(isDirectory);

            Vector result = new Vector(names.length);
            // Example: names [a, b], parents [/x, /x], flags [true, false] give two
            // FsMgrRemoteFile objects: (/x, a, true) and (/x, b, false).
            for (int i = 0; i < names.length; i++)
            {
                result.addElement(new FsMgrRemoteFile(parents[i], names[i], isDirectory[i].booleanValue()));
            }

	    return result;
        } catch (CIMException e) {
	    if (e.getID().equals("CIM_ERR_NOT_FOUND"))
	    {
		throw new ClientProxyException(
                                         "EXM_DIR_READ",
                                         filename,
                                         e.getLocalizedMessage());
	    }
	    else
	    {
		throw mapException(e);
	    }
        } catch (Exception e) {
	    throw mapException(e);
	}
    }

    // Get directory information for the specified file on the server
    public FsMgrRemoteFile getFile(String filename)
        throws AdminException {
	try
	{
	    Vector inParam = new Vector();
	    Vector outParam = new Vector();
	    CIMObjectPath service = new CIMObjectPath(SOLARIS_DIR);
            inParam.addElement(new CIMValue(filename));

	    // Out-parameters follow the same layout as one getDirectoryList entry, but hold single
	    // values instead of lists: name, parent, directory flag.
	    cc.invokeMethod(service, "getFile", inParam, outParam);

            // Extract name
            String namePart = (String)(((CIMValue)outParam.elementAt(0)).getValue());
            // Extract parent directory
            String parentPart = (String)(((CIMValue)outParam.elementAt(1)).getValue());
            // Extract directory flag
            Boolean isDirectory = (Boolean)(((CIMValue)outParam.elementAt(2)).getValue());

	    return new FsMgrRemoteFile(
                parentPart,
                namePart,
                isDirectory.booleanValue());
        } catch (CIMException e) {
	    if (e.getID().equals("CIM_ERR_NOT_FOUND"))
	    {
		throw new ClientProxyException(
                                         "EXM_FILE_READ",
                                         filename,
                                         e.getLocalizedMessage());
	    }
	    else
	    {
		throw mapException(e);
	    }
        } catch (Exception e) {
	    throw mapException(e);
	}
    }

    // Print a prompt and read one line from standard input
    public String getKeyBoard(String prompt)
    {
       System.out.print(prompt);
       try
       {
           // One read of up to 100 bytes. A longer line leaves its remaining bytes in standard
           // input for the next read.
           byte data[] = new byte[100];
           int c = (char)System.in.read(data);
           // Replaces a trailing newline with a zero byte, which trim then drops with the unused
           // zero-filled tail. Example: "abc\n" gives c = 4, data[3] = 0, and the result is "abc".
           // At end of input the index falls outside the array, and the catch returns an empty
           // string.
           if ((char)data[c-1] == '\n')
           {
               data[c-1] = 0;
           }
           return new String(data).trim();
       }
       catch(Exception toss)
       {
           System.out.println("Exception: " + toss);
           toss.printStackTrace();
           return new String("");
       }
    }

    // Get a mount entry from the system
    public FsMgrMount getMountEntry(String resourceName, String mountPointName)
        throws AdminException {
	try
	{
            // Create key and values for resource
            CIMObjectPath resource = new CIMObjectPath(SOLARIS_DIR);
            // The resource path carries only its Name key. It is the target of getFileSystemType,
            // which takes the mount point name and reports the file-system type of the entry.
            resource.addKey(NAME, new CIMValue(resourceName));

	    Vector inParam = new Vector();
	    Vector outParam = new Vector();
	    inParam.addElement(new CIMValue(mountPointName));

	    cc.invokeMethod(
                resource,
                "getFileSystemType",
                inParam,
                outParam);
	    CIMValue fsTypeObj = ((CIMValue)outParam.elementAt(0));
	    // The returned type chooses the mount class used for both paths below. An unsupported type
	    // ends the lookup in getObjectPath.
	    String fsType = (String)(((CIMValue)outParam.elementAt(0)).getValue());

	    CIMObjectPath mountPoint = new CIMObjectPath(getObjectPath(fsType));
            mountPoint.addKey(NAME, new CIMValue(mountPointName));

	    // Association path keyed by its two references, matching how addMount sets Dependent to
	    // the mount point and Antecedent to the resource.
	    CIMObjectPath mountObj = new CIMObjectPath(getObjectPath(fsType));
            mountObj.addKey(MOUNTPOINT, new CIMValue(mountPoint));
            mountObj.addKey(RESOURCE, new CIMValue(resource));

	    CIMInstance mount = cc.getInstance(mountObj, false);
            CIMProperty optionsObj = mount.getProperty(OPTIONS);
            String options = (String)(optionsObj.getValue().getValue());

            CIMProperty bootObj = mount.getProperty(MOUNT_AT_BOOT);
            // Converts the remote Boolean back to the yes/no strings. The two pnum fields of the
            // result are left empty because the server supplies no such data.
            boolean bootParam = ((Boolean)(bootObj.getValue().getValue())).booleanValue();
            String bootMount = NO;
            if (bootParam)
            {
                bootMount = this.YES;
            }

            return new FsMgrMount(resourceName,
		    "", //resource pnum
                    mountPointName,
                    fsType,
		    "", //mount point pnum
                    bootMount,
                    options);
        } catch (CIMException e) {
	    if (e.getID().equals("CIM_ERR_NOT_FOUND"))
	    {			
		throw new ClientProxyException(
                                         "EXM_MNT_READ",
                                         mountPointName,
                                         resourceName,
                                         e.getLocalizedMessage());
	    }
	    else
	    {
		throw mapException(e);
	    }
        } catch (Exception e) {
	    throw mapException(e);
	}
    }

    // Get list of mount entry from the system
    public Vector getMountList()
        throws AdminException {
        Vector result = new Vector();

	try
	{
            // Get mount from the server
            CIMObjectPath service = new CIMObjectPath(SOLARIS_MOUNT);

	    // Fetches every Solaris_Mount instance in one call. A null enumeration leaves the result
	    // empty instead of failing.
	    Enumeration objects = cc.enumInstances(service, true, false);

            CIMProperty resourceObj = null;
            CIMProperty mountObj = null;
            CIMProperty bootObj = null;

	    if (objects != null)
	    {
		for (; objects.hasMoreElements();)
		{
		    CIMInstance mount = (CIMInstance)objects.nextElement();

		    resourceObj = mount.getProperty(this.MOUNTPOINT);
		    mountObj = mount.getProperty(this.RESOURCE);
		    // mountCOP holds the Antecedent path and resourceCOP the Dependent path. The first
		    // therefore supplies the resource name and the second the mount point name, matching
		    // addMount.
		    CIMObjectPath mountCOP = (CIMObjectPath)(mountObj.getValue().getValue());
		    CIMObjectPath resourceCOP = (CIMObjectPath)(resourceObj.getValue().getValue());

		    String resourceName = null;
		    Enumeration keys = mountCOP.getKeys().elements();
		    while(keys.hasMoreElements()) {
			CIMProperty p = (CIMProperty)keys.nextElement();
			// Keys are matched by name without regard to case. If several keys are named Name the
			// last one wins, and if none is, the name stays null.
			if(((CIMElement)p).getName().equalsIgnoreCase(this.NAME)) {
			    resourceName = (String)p.getValue().getValue();
			}
		    }
		    CIMProperty fsTypeObj = mount.getProperty(this.FSTYPE);
		    String fsType = (String)(fsTypeObj.getValue().getValue());
		    // The type is lowercased, so an "NFS" entry is reported as "nfs".
		    fsType = fsType.toLowerCase();

		    String mountPointName = null;
		    keys = resourceCOP.getKeys().elements();
		    while(keys.hasMoreElements()) {
			CIMProperty p = (CIMProperty)keys.nextElement();
			if(((CIMElement)p).getName().equalsIgnoreCase(this.NAME)) {
			    mountPointName = (String)p.getValue().getValue();
			}
		    }

		    CIMProperty optionsObj = mount.getProperty(OPTIONS);
		    String options = (String)(optionsObj.getValue().getValue());

		    CIMProperty bootEntryObj = mount.getProperty(MOUNT_AT_BOOT);
		    boolean bootParam = ((Boolean)(bootEntryObj.getValue().getValue())).booleanValue();
		    String bootMount = NO;
		    if (bootParam)
		    {
			bootMount = this.YES;
		    }

		    result.addElement(new FsMgrMount(resourceName,
						     "", //resource pnum
						     mountPointName,
						     fsType,
						     "", //mount point pnum
						     bootMount,
						     options));
		}
	    }
        } catch (CIMException e) {
	    if (e.getID().equals("CIM_ERR_NOT_FOUND"))
	    {
		throw new ClientProxyException(
                                         "EXM_MNT_READALL",
                                         e.getLocalizedMessage());
	    }
	    else
	    {
		throw mapException(e);
	    }
        } catch (Exception e) {
	    throw mapException(e);
	}
	// An empty result is replaced by a fresh empty Vector, so callers always get a list rather
	// than null.
	if (result == null || result.size() == 0)
	{
	    result = new Vector(0);
	}

	return result;
    }

    // Get the netconfig list for the available nfs protocols
    public Vector getNetCfgList()
        throws AdminException {
	try
	{
	    Vector inParam = new Vector();
	    Vector outParam = new Vector();
	    CIMObjectPath service = new CIMObjectPath(SOLARIS_NFS);

	    cc.invokeMethod(
                service,
                "getNetCfgList",
                inParam,
                outParam);

	    // Returns the first out-parameter's Vector as the server produced it, without checking or
	    // converting its elements.
	    return (Vector)((CIMValue)outParam.elementAt(0)).getValue();
        } catch (CIMException e) {
	    if (e.getID().equals("CIM_ERR_NOT_FOUND"))
	    {
		throw new ClientProxyException(
                                         "EXM_CFG_READ",
                                         e.getLocalizedMessage());
	    }
	    else
	    {
		throw mapException(e);
	    }
        } catch (Exception e) {
	    throw mapException(e);
	}
    }

    // Get the security mode list for the com.sun.admin.fsmgr.nfs.SecurityModes
    public Vector getNfsSecList()
        throws AdminException {
	try
	{
	    Vector inParam = new Vector();
	    Vector outParam = new Vector();
	    CIMObjectPath service = new CIMObjectPath(SOLARIS_NFS);

	    cc.invokeMethod(
                service,
                "getNfsSecList",
                inParam,
                outParam);

	    // Same pattern as getNetCfgList. Its not-found key is EXM_MODE_READALL.
	    return (Vector)((CIMValue)outParam.elementAt(0)).getValue();
        } catch (CIMException e) {
	    if (e.getID().equals("CIM_ERR_NOT_FOUND"))
	    {
		throw new ClientProxyException(
                                         "EXM_MODE_READALL",
                                         e.getLocalizedMessage());
	    }
	    else
	    {
		throw mapException(e);
	    }
        } catch (Exception e) {
	    throw mapException(e);
	}
    }

    // Get the object path
    private String getObjectPath(String fsType)
        throws AdminException {

        // Matching ignores case, so "UFS" and "ufs" both map to Solaris_UFSMount. A null type
        // throws NullPointerException before any comparison succeeds.
        if (fsType.equalsIgnoreCase("nfs"))
        {
            return SOLARIS_NFS_MOUNT;
        }
        else if (fsType.equalsIgnoreCase("ufs"))
        {
            return SOLARIS_UFS_MOUNT;
        }
        else if (fsType.equalsIgnoreCase("hsfs"))
        {
            return SOLARIS_HSFS_MOUNT;
        }
        else
        {
	    // cant handle this
	    throw new ClientProxyException("EXM_SCTY_READ");
        }
    }

    public void init(CIMClient cc) 
	throws AdminException {
	// Must be called before any remote operation. Calling it again replaces the client without
	// closing the previous one.
	this.cc = cc;
    }

    public static void main(String args[]) {
        // Needs exactly host, user name and password; any other count prints usage and exits with
        // status 1.
        if (args.length != 3) {
            String usage = "Usage: FsMgrMountClient host username password";
            System.out.println(usage);
            System.exit(1);
        }
        String host = args[0];
        String username = args[1];
        String password = args[2];
        CIMClient cc = null;
        try {
            CIMNameSpace ns = new CIMNameSpace(host);
            UserPrincipal up = new UserPrincipal(username);
            PasswordCredential pc = new PasswordCredential(password);
            // Opening the CIMClient with the namespace and credentials is the step that contacts
            // the host. Any failure here or in the test loop is printed, and main goes on to
            // cleanup.
            cc = new CIMClient(ns, up, pc);

	    FsMgrMountClient client = new FsMgrMountClient();
	    client.init(cc);
            client.test();
        } catch(Exception e) {
	    System.out.println("Exception: " + e);
	    e.printStackTrace();
        }

	// The client is closed whenever it was created, even after an exception. Errors from close are
	// ignored.
	if (cc != null)
	{
	    try
	    {
		cc.close();
	    }
	    catch(Exception close)
	    {
	    }
	}
    }

    // Create the specified directory on the server
    public FsMgrRemoteFile makeDirectory(String filename)
        throws AdminException {
	try
	{
	    Vector inParam = new Vector();
	    Vector outParam = new Vector();
	    CIMObjectPath service = new CIMObjectPath(SOLARIS_DIR);
            // Sends the path of the directory to create. The out-parameters describe the resulting
            // directory in the same three positions as getFile.
            inParam.addElement(new CIMValue(filename));

	    cc.invokeMethod(service, "makeDirectory", inParam, outParam);

            // Extract name
            String namePart = (String)(((CIMValue)outParam.elementAt(0)).getValue());
            // Extract parent directory
            String parentPart = (String)(((CIMValue)outParam.elementAt(1)).getValue());
            // Extract directory flag
            Boolean isDirectory = (Boolean)(((CIMValue)outParam.elementAt(2)).getValue());

	    return new FsMgrRemoteFile(
                parentPart,
                namePart,
                isDirectory.booleanValue());
        } catch (CIMException e) {
	    if (e.getID().equals("CIM_ERR_NOT_FOUND"))
	    {
		throw new ClientProxyException(
                                         "EXM_MKD_READ",
                                         filename,
                                         e.getLocalizedMessage());
	    }
	    else
	    {
		throw mapException(e);
	    }
        } catch (Exception e) {
	    throw mapException(e);
	}
    }

    private AdminException mapException(Exception e)
    {
	AdminException original = null;

	// Maps each failure to a message key. For CIMException IDs: ACCESS_DENIED gives EXM_AUTH_SEC,
	// INVALID_QUERY gives EXM_AUTH_QUERY, and any other non-blank ID gives EXM_AUTH_FAIL with the
	// server message. A null or blank ID gives EXM_NO_MESSAGE.
	if (e instanceof CIMException) {
	    CIMException ce = (CIMException)e;

	    String code = ce.getID();
	    if (!(code == null) && !(code.trim().length() == 0))
	    {
		if (code.equals("CIM_ERR_ACCESS_DENIED"))
		{
		    original = new ClientProxyException("EXM_AUTH_SEC");
		}
		else if (code.equals("GENERAL_EXCEPTION"))
		{
		    // For GENERAL_EXCEPTION the first parameter is cast to String and passed on. For
		    // example, params ["disk full"] give EXM_REMOTE with "disk full"; no parameters give
		    // EXM_NO_MESSAGE.
		    Object m[] = ce.getParams();
		    if (!(m == null) && (m.length > 0))
		    {			
			String message = (String)m[0];
			original = new ClientProxyException("EXM_REMOTE", message);
		    }
		    else
		    {
			original = new ClientProxyException("EXM_NO_MESSAGE");
		    }
		}
		else if (code.equals("CIM_ERR_INVALID_QUERY"))
		{
		    original = new ClientProxyException("EXM_AUTH_QUERY");
		}
		else
		{
		    original = new ClientProxyException("EXM_AUTH_FAIL", ce.getLocalizedMessage());
		}
	    }
	    else
	    {
		original = new ClientProxyException("EXM_NO_MESSAGE");
	    }
	}
	else
	{
	    // Non-CIM failures such as index, cast or host-lookup errors all become EXM_AUTH_FAIL
	    // carrying their own message.
	    original = new ClientProxyException("EXM_AUTH_FAIL", e.getLocalizedMessage());
	}

	return original;
    }

    public void modifyMount(FsMgrMount original, FsMgrMount update)
        throws AdminException {

        // Modification is delete-then-create. If removal fails the method throws before anything
        // is added, so the original entry is left as the server had it.
        removeMount(original);

	try
	{
	    addMount(update);
	}
        catch (ClientProxyException cpe)
	{
	    // Only a ClientProxyException from the add triggers a restore of the original entry, after
	    // which the failure is reported as EXM_MNT_MOD. If the restore itself fails, its exception
	    // propagates instead.
	    addMount(original);
	    throw new ClientProxyException(
                                         "EXM_MNT_MOD",
                                         original.getMountPoint(),
                                         original.getResource(),
                                         cpe.getLocalizedMessage());
	}
    }

    // Remove a mount entry from the system
    public void removeMount(FsMgrMount mount)
        throws AdminException {
	try
	{
            // Create key and values for resource
            CIMObjectPath resource = new CIMObjectPath(SOLARIS_DIR);
            // Unlike addMount, the removal references carry only the Name key, without the
            // computer-system keys.
            resource.addKey(NAME, new CIMValue(mount.getResource()));

            // Create key and values for mount point
            CIMObjectPath mountPoint = new CIMObjectPath(SOLARIS_NFS);
            mountPoint.addKey(NAME, new CIMValue(mount.getMountPoint()));

            // Create the properties
            Vector props = new Vector();

            // Resource
            CIMProperty resourceRemoval = new CIMProperty(RESOURCE);
            resourceRemoval.setValue(new CIMValue(resource));
            props.addElement(resourceRemoval);

            // Mount Point
            CIMProperty mountPointRemoval = new CIMProperty(MOUNTPOINT);
            mountPointRemoval.setValue(new CIMValue(mountPoint));
            props.addElement(mountPointRemoval);

            // Create the result
            CIMObjectPath object = new CIMObjectPath(getObjectPath(mount.getFsType()), props);

            cc.deleteInstance(object);

	    // Boot-time mounts also need their vfstab entry removed
            if (mount.getBootMount().equals(this.YES))
            {
                CIMObjectPath path = new CIMObjectPath(SOLARIS_NFS_MOUNT);
                Vector inParams = new Vector();
                Vector outParams = new Vector();
                // deleteVfstabEntry receives the resource first and the mount point second.
                inParams.addElement(new CIMValue(mount.getResource()));
                inParams.addElement(new CIMValue(mount.getMountPoint()));

                cc.invokeMethod(
                    path,
                    "deleteVfstabEntry",
                    inParams,
                    outParams);
            }
        } catch (CIMException e) {
	    if (e.getID().equals("CIM_ERR_NOT_FOUND"))
	    {
		throw new ClientProxyException(
                                         "EXM_MNT_DEL",
                                         mount.getMountPoint(),
                                         mount.getResource(),
                                         e.getLocalizedMessage());
	    }
	    else
	    {
		throw mapException(e);
	    }
        } catch (Exception e) {
	    throw mapException(e);
	}
    }

    // Get exports from specified server
    public String[] showExports(String server)
        throws AdminException {
	try
	{
	    Vector inParam = new Vector();
	    Vector outParam = new Vector();
	    CIMObjectPath service = new CIMObjectPath(SOLARIS_NFS_MOUNT);
	    // The server name is the only input. The exports come back as a Vector of strings, copied
	    // into an array of the same length.
	    inParam.addElement(new CIMValue(server));

	    cc.invokeMethod(service, "showExports", inParam, outParam);
	    Vector result = (Vector)(((CIMValue)outParam.elementAt(0)).getValue());
	    String[] exports = new String[result.size()];
	    result.copyInto(exports);

	    return exports;
        } catch (CIMException e) {
	    if (e.getID().equals("CIM_ERR_NOT_FOUND"))
	    {
		throw new ClientProxyException(
                                         "EXM_EXP_READALL",
                                         server,
                                         e.getLocalizedMessage());
	    }
	    else
	    {
		throw mapException(e);
	    }
        } catch (Exception e) {
	    throw mapException(e);
	}
    }

    // Method that allows command line access for testing  
    public void test() { 

	boolean quit = false;
	// Runs until "e" is chosen or standard input ends. Exceptions from a chosen action are
	// printed, and the menu is shown again.
	while (!quit)
	{
	    System.out.println("1 - List Mounts");
	    System.out.println("2 - Get Mount");
	    System.out.println("3 - Add Mount");
	    System.out.println("4 - Remove Mount");
	    System.out.println("5 - Modify Mount");
	    System.out.println("6 - ShowExports");
	    System.out.println("7 - GetNetCfgList");
	    System.out.println("8 - GetNfsSecList");
	    System.out.println("9 - GetDefaultNfsSecMode");
	    System.out.println("a - MakeDirectory");
	    System.out.println("b - GetFile");
	    System.out.println("c - GetDirectoryList");
	    System.out.println("e - Exit");
	    System.out.println("");
	    System.out.print("Enter option: ");
	    try
	    {
		byte data[] = new byte[100];
		// c is the byte count including the line terminator, so a single option character followed
		// by newline gives 2.
		int c = System.in.read(data);
		if (c < 0)
		{
		    break;
		}
		System.out.println("");
		// Only a single character followed by newline is accepted
		if (c != 2)
		{
		    continue;
		}
		// Unknown characters fall to the default case and simply redisplay the menu.
		switch((char)data[0])
		{

		case '1' :
		    testList();
		    break;

		case '2' :
		    testGetMount();
		    break;

		case '3' :
		    testAddMount();
		    break;

		case '4' :
		    testRemoveMount();
		    break;

		case '5' :
		    testModifyMount();
		    break;

		case '6' :
		    testShowExports();
		    break;

		case '7' :
		    testGetNetCfgList();
		    break;

		case '8' :
		    testGetNfsSecList();
		    break;

		case '9' :
		    testGetDefaultNfsSecMode();
		    break;

		case 'a' :
		    testMakeDirectory();
		    break;

		case 'b' :
		    testGetFile();
		    break;

		case 'c' :
		    testGetDirectoryList();
		    break;

		case 'e' :
		    quit = true;
		    break;

		default :
		    break;
		}
	    }
	    catch(Exception toss)
	    {
		System.out.println("Exception: " + toss);
		toss.printStackTrace();
	    }
	    System.out.println("");
	}
    }

    public void testAddMount()
        throws AdminException {
	System.out.println("------ Add Mount Begin -------\n");
	String r = getKeyBoard("Resource: ");
	String m = getKeyBoard("Mount Point: ");
	String f = getKeyBoard("File System Type: ");
	String b = getKeyBoard("BootMount (yes or no): ");
	String o = getKeyBoard("Options: ");
	// The prompts are read in the order the constructor expects. The pnum fields are left empty,
	// and the boot answer is interpreted by addMount, where anything but "no" means true.
	FsMgrMount mount = new FsMgrMount(r, "", m, f, "", b, o);
	addMount(mount);
	System.out.println("\n------ Add Mount End -------\n");
    }

    public void testGetDefaultNfsSecMode()
        throws AdminException {
	System.out.println("------ Get Default Nfssec Mode List Begin -------\n");
	System.out.println(getDefaultNfsSecMode());
	System.out.println("\n------ Get Default Nfssec Mode List End -------\n");
    }

    public void testGetDirectoryList()
        throws AdminException {
	System.out.println("------ Get Directory List Begin -------\n");
	String d = getKeyBoard("Directory Path: ");
        Vector directory = getDirectoryList(d);
        for (int i = 0; i < directory.size(); i++)
        {
            FsMgrRemoteFile element = (FsMgrRemoteFile)directory.elementAt(i);
            System.out.println("-> " + element.getParent() + " " + element.getName() + " " + element.isDirectory());
        }
	System.out.println("\n------ Get Directory List End -------\n");
    }

    public void testGetFile()
        throws AdminException {
	System.out.println("------ Get File Begin -------\n");
	String f = getKeyBoard("File Path: ");
        FsMgrRemoteFile file = getFile(f);
        System.out.println("-> " + file.getParent() + " " + file.getName() + " " + file.isDirectory());
	System.out.println("\n------ Get File End -------\n");
    }

    public void testGetMount()
        throws AdminException {
	System.out.println("------ Get Mount Begin -------\n");
	String r = getKeyBoard("Resource: ");
	String m = getKeyBoard("Mount Point: ");

	// Resource and mount point identify the entry; getMountEntry either returns a new FsMgrMount
	// or throws.
	FsMgrMount result = getMountEntry(r, m);
	if (result == null)
	{
	    System.out.println("Mount not found");
	}
	else
	{
	    System.out.println(result.toString());
	}
	System.out.println("\n------ Get Mount End -------\n");
    }

    public void testGetNetCfgList()
        throws AdminException {
	System.out.println("------ Get Netconfig List Begin -------\n");
	Vector result = getNetCfgList();

	for (int i = 0; i < result.size(); i ++)
	{
	    System.out.println(result.elementAt(i));
	}
	System.out.println("\n------ Get Netconfig List End -------\n");
    }

    public void testGetNfsSecList()
        throws AdminException {
	System.out.println("------ Get Nfssec Modes List Begin -------\n");
	Vector result = getNfsSecList();

	for (int i = 0; i < result.size(); i ++)
	{
	    System.out.println(result.elementAt(i));
	}
	System.out.println("\n------ Get Nfssec Modes List End -------\n");
    }

    public void testList()
        throws AdminException {
	System.out.println("------ List Mounts Begin -------\n");
	Vector mounts = getMountList();
	for (int i = 0; i < mounts.size(); i ++)
	{
	    FsMgrMount element = (FsMgrMount)mounts.elementAt(i);
	    System.out.println(element.toString());
	}
	System.out.println("\n------ List Mounts End -------\n");
    }

    public void testMakeDirectory()
        throws AdminException {
	System.out.println("------ Make Directory Begin -------\n");
	String d = getKeyBoard("Directory Path: ");
        FsMgrRemoteFile dir = makeDirectory(d);
        System.out.println("-> " + dir.getParent() + " " + dir.getName() + " " + dir.isDirectory());
	System.out.println("\n------ Make Directory End -------\n");
    }

    public void testModifyMount()
        throws AdminException {
	System.out.println("------ Modify Mount Begin -------\n");
	String r = getKeyBoard("Resource: ");
	String m = getKeyBoard("Mount Point: ");
	
	// The current entry is fetched first so that it can both fill the prompts and serve as the
	// original for modifyMount's rollback.
	FsMgrMount element = getMountEntry(r, m);
	if (element == null)
	{
	    System.out.println("Mount not found");
	}
	else
	{
	    // Each prompt shows the current value in brackets, for example "Options:[rw] ". A blank
	    // answer keeps that value.
	    String f = new String("File System Type:[").concat(element.getFsType()).concat("] ");
	    String fs = getKeyBoard(f);
	    if (fs.trim().length() == 0)
	    {
		fs = element.getFsType();
	    }
	    String b = "";
	    String bo = new String("BootMount:[").concat(element.getBootMount()).concat("] ");
	    b = getKeyBoard(bo);
	    if (b.trim().length() == 0)
	    {
		b = element.getBootMount();
	    }
	    String o = "";
	    String t = new String("Options:[").concat(element.getOptions()).concat("] ");
	    o = getKeyBoard(t);

	    if (o.trim().length() == 0)
	    {
		o = element.getOptions();
	    }
	    
	    // A single dash clears the options
	    if (o.trim().equals("-"))
	    {
		o = "";
	    }

	    // Resource and mount point are reused unchanged, so only the type, boot flag and options
	    // can differ from the original.
	    FsMgrMount mount = new FsMgrMount(r, "", m, fs, "", b, o);
	    modifyMount(element, mount);
        }
	System.out.println("\n------ Modify Mount End -------\n");
    }

    public void testRemoveMount()
        throws AdminException {
	System.out.println("------ Remove Mount Begin -------\n");
	String r = getKeyBoard("Resource: ");
	String m = getKeyBoard("Mount Point: ");
	String f = getKeyBoard("File System Type: ");

	// Removal uses the entry as the server reports it, so that entry's own type and boot flag
	// decide the class and whether the vfstab entry is deleted.
	FsMgrMount element = getMountEntry(r, m);
	if (element == null)
	{
	    System.out.println("Mount not found");
	}
	else
	{
	    removeMount(element);
	}
	System.out.println("\n------ Remove Mount End -------\n");
    }

    public void testShowExports()
        throws AdminException {
	System.out.println("------ ShowExports Begin -------\n");
	String h = getKeyBoard("Host: ");
	// Prints each export on its own line in the order the server returned them.
	String[] exports = showExports(h);
	for (int i = 0; i < exports.length; i++)
	{
	    System.out.println(exports[i]);
	}
	System.out.println("\n------ ShowExports End -------\n");
    }
}
