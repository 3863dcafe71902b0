/*
 * Creates, reads, lists, deletes and replaces NFS share entries by working on Solaris_NFSExport
 * instances through a CIMClient, and asks the Solaris_NFS class for its security modes. Each
 * export is located by two reference keys, LocalFS and Directory, built from the share's pathname.
 * The client field is empty until init supplies a connection, so init must come before any other
 * public call that talks to the server. Every public operation turns CIM failures into
 * ClientProxyException: a not-found error gets an operation-specific message, and everything else
 * goes through mapException. A console menu reached from main drives these operations with
 * keyboard input.
 */
package com.sun.admin.fsmgr.client.WBEMClient;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.fsmgr.common.FsMgrShare;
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

public class FsMgrShareClient {

    // ======== Instance Variables =========================================

    protected CIMClient cc = null;

    /**
     * CIM class names used as object-path class names; the file-system classes are chosen from a
     * share's type by getObjectPath.
     */
    private static final String SOLARIS_EXPORT = "Solaris_NFSExport";
    private static final String SOLARIS_NFS = "Solaris_NFS";
    private static final String SOLARIS_UFS = "Solaris_UFS";
    private static final String SOLARIS_HSFS = "Solaris_HSFS";
    private static final String CIM_LFS = "CIM_LocalFileSystem";
    private static final String CIM_DIR = "CIM_Directory";
    private static final String SOLARIS_DIR = "Solaris_Directory";

    /**
     * Property and key names of the export instance and of the references it holds.
     */
    private static final String DIRECTORY = "Directory";
    private static final String LOCAL_FS = "LocalFS";
    private static final String PATHNAME = "Name";
    private static final String RESOURCE = "ExportedDirectoryName";
    private static final String FSTYPE = "FileSystemType";
    private static final String OPTIONS = "ShareOptions";
    private static final String DESCRIPTION = "Description";
    private static final String SHARE_AT_BOOT = "ShareAtBootEntry";

    /**
     * Extra key names that addShare puts into both reference paths to tie them to the
     * computer-system instance.
     */
    private static final String CREATION_CLASS = "CSCreationClassName";
    private static final String SOLARIS_CS = "Solaris_ComputerSystem";
    private static final String CS_NAME = "CSName";

    /**
     * Builds a new export instance from the share and asks the server to create it; the share's
     * fsType must be nfs, ufs or hsfs (any case), or getObjectPath throws before anything is sent.
     */
    public void addShare (FsMgrShare fsshare)
        throws AdminException
    {

        String pathname = fsshare.getPathname();

        try {
          // get the object path
          // Path is built with three parts: the classname, a list of
          // key properties, and the namespace if applicable.
          CIMObjectPath ckey = new CIMObjectPath(getObjectPath(fsshare.getFsType() ));

          ckey.addKey(PATHNAME, new CIMValue(pathname));
          ckey.addKey(CREATION_CLASS, new CIMValue(SOLARIS_CS));

          // CSName is the host name of the machine running this client, looked up through
          // InetAddress, and is used in both references.
          String host = InetAddress.getLocalHost().getHostName();

          ckey.addKey(CS_NAME, new CIMValue(host));

          CIMObjectPath destkey = new CIMObjectPath(CIM_DIR);
          destkey.addKey(PATHNAME, new CIMValue(pathname));
          destkey.addKey(CREATION_CLASS, new CIMValue(SOLARIS_CS));
          destkey.addKey(CS_NAME, new CIMValue(host));

          // The same property vector supplies both the key of the object path and the instance's
          // properties, so the two reference properties in it act as the keys.
          Vector v = new Vector();
          CIMProperty cip = new CIMProperty(RESOURCE);
          cip.setValue(new CIMValue(fsshare.getResource()));
          v.addElement(cip);

          cip = new CIMProperty(OPTIONS);
          cip.setValue(new CIMValue(fsshare.getOptions()));
          v.addElement(cip);

          cip = new CIMProperty(DESCRIPTION);
          cip.setValue(new CIMValue(fsshare.getDescription()));
          v.addElement(cip);

          cip = new CIMProperty(LOCAL_FS);
          cip.setValue(new CIMValue(ckey));
          v.addElement(cip);

          cip = new CIMProperty(DIRECTORY);
          cip.setValue(new CIMValue(destkey));
          v.addElement(cip);

          cip = new CIMProperty(SHARE_AT_BOOT);
          // The primitive flag is boxed into a Boolean so CIMValue can carry it; getShareEntry and
          // getShareList unbox the same property.
          cip.setValue(new CIMValue(new Boolean(fsshare.getShareAtBoot())));
          v.addElement(cip);

          CIMObjectPath tckey = new CIMObjectPath(SOLARIS_EXPORT, v);

          CIMInstance ci = new CIMInstance();
          ci.setClassName(SOLARIS_EXPORT);
          ci.setProperties(v);

          cc.createInstance(tckey,ci);

        } catch (CIMException e) {
            // A not-found error is reported with the pathname so the user can see which share
            // failed to be added.
            if (e.getID().equals("CIM_ERR_NOT_FOUND")) {
                throw new ClientProxyException("EXM_SHR_ADD", pathname, e.getLocalizedMessage());
            } else {
                throw mapException(e);
            }
        } catch (AdminException e) {
            // Rethrown unchanged so an error from getObjectPath keeps its own message instead of
            // being rewrapped by the general Exception handler below.
            throw e;
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * Calls the extrinsic method getDefaultNfsSecMode on the Solaris_NFS class path, which has no
     * keys, with no input arguments.
     */
    public String getDefaultNfsSecMode ()
        throws AdminException
    {
        try {
            Vector inParams = new Vector();
            Vector outParams = new Vector();
            CIMObjectPath ckey = new CIMObjectPath(SOLARIS_NFS);

            cc.invokeMethod(ckey, "getDefaultNfsSecMode", inParams, outParams);

            // get values from outParams
            CIMValue returnValue = (CIMValue)outParams.elementAt(0);
            // The first output parameter holds the result, which this method casts to String.
            return (String)returnValue.getValue();

        } catch (CIMException e) {
            if (e.getID().equals("CIM_ERR_NOT_FOUND")) {
                throw new ClientProxyException("EXM_MODE_READ", e.getLocalizedMessage());
            } else {
                throw mapException(e);
            }
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * Prints the prompt and reads one line of at most 100 bytes from standard input, returning it
     * trimmed, or an empty string if reading throws.
     */
    public String getKeyBoard (String prompt) {
        System.out.print(prompt);
        try {
            byte b[] = new byte[100];
            char n = (char)System.in.read(b);
            // get rid of trailing \n
            if ((char)b[n - 1] == '\n') {
                // Overwriting the newline with 0 leaves only NUL bytes after the text, and trim
                // removes every character up to a space, NUL included; typing "/usr" and Enter
                // gives n = 4, b[3] = 0, and the result "/usr".
                b[n - 1] = 0;
            }
            return (new String(b)).trim();
        } catch (Exception e ) {
            System.out.println("Exception: " + e);
            e.printStackTrace();
        }
        return new String("");
    }

    /**
     * Same call pattern as getDefaultNfsSecMode, but the first output parameter is cast to a
     * Vector of mode entries.
     */
    public Vector getNfsSecList ()
        throws AdminException
    {
        try {
            Vector inParams = new Vector();
            Vector outParams = new Vector();
            CIMObjectPath ckey = new CIMObjectPath(SOLARIS_NFS);

            cc.invokeMethod(ckey, "getNfsSecList", inParams, outParams);

            CIMValue returnValue = (CIMValue)outParams.elementAt(0);
            return (Vector)returnValue.getValue();

        } catch (CIMException e) {
            if (e.getID().equals("CIM_ERR_NOT_FOUND")) {
                throw new ClientProxyException("EXM_MODE_READALL", e.getLocalizedMessage());
            } else {
                throw mapException(e);
            }
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * Maps a file-system type name to its CIM class without regard to case, for example "HSFS" to
     * Solaris_HSFS; any other type throws with the EXM_SCTY_READ key.
     */
    private String getObjectPath (String fstype)
        throws AdminException
    {
        if (fstype.equalsIgnoreCase("nfs")) {
            return SOLARIS_NFS;
        } else if (fstype.equalsIgnoreCase("ufs")) {
            return SOLARIS_UFS;
        } else if (fstype.equalsIgnoreCase("hsfs")) {
            return SOLARIS_HSFS;
        } else {
            throw new ClientProxyException("EXM_SCTY_READ");
        }
    }

    /**
     * Fetches one export by pathname in two server round trips: it first asks for the directory's
     * file-system type, then reads the export instance whose references are built from that type.
     */
    public FsMgrShare getShareEntry (String pathname)
        throws AdminException
    {
        try {
            // Use the Solaris_Directory class
            CIMObjectPath ckey = new CIMObjectPath(SOLARIS_DIR);

            Vector vinput = new Vector();
            Vector vres = new Vector();

            CIMValue tmp = new CIMValue(pathname);
            vinput.addElement(tmp);

            // getFileSystemType takes the pathname as its single input argument and returns the
            // type name as the first output value.
            cc.invokeMethod(ckey,"getFileSystemType", vinput, vres);
            CIMValue v = (CIMValue)vres.elementAt(0);
            String fstype = (String)((CIMValue)vres.elementAt(0)).getValue();

            // The type from the server picks the LocalFS reference class, so an unsupported type
            // ends here with the getObjectPath exception.
            CIMObjectPath tckey = new CIMObjectPath(getObjectPath(fstype));
            tckey.addKey(PATHNAME, new CIMValue(pathname));

            // Unlike addShare, these references carry only the Name key.
            ckey = new CIMObjectPath(SOLARIS_EXPORT);

            ckey.addKey(LOCAL_FS, new CIMValue(tckey));

            CIMObjectPath destkey = new CIMObjectPath(CIM_DIR);
            destkey.addKey(PATHNAME, new CIMValue(pathname));
            ckey.addKey(DIRECTORY, new CIMValue(destkey));

            CIMInstance ci = cc.getInstance(ckey,false);

            // Each property value is unwrapped twice, from CIMProperty to CIMValue to the Java
            // object, and cast to the type addShare stored.
            String resource = (String)ci.getProperty(RESOURCE).getValue().getValue();

            String options = (String)ci.getProperty(OPTIONS).getValue().getValue();

            String description = (String)ci.getProperty(DESCRIPTION).getValue().getValue();

            boolean shareAtBoot = ((Boolean)ci.getProperty(SHARE_AT_BOOT).getValue().getValue()).booleanValue();

            // The returned share takes its fstype from the server query, not from a caller
            // argument.
            return new FsMgrShare(pathname, resource, fstype, options, description,  shareAtBoot);
        } catch (CIMException e) {
            if (e.getID().equals("CIM_ERR_NOT_FOUND")) {
                throw new ClientProxyException("EXM_SHR_READ", pathname, e.getLocalizedMessage());
            } else {
                throw mapException(e);
            }
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * Enumerates every export instance, including subclasses because deep is true, and converts
     * each into an FsMgrShare; returns an empty Vector when there are none.
     */
    public Vector getShareList ()
        throws AdminException
    {

        Vector v = new Vector();
        try {
            CIMObjectPath ckey = new CIMObjectPath(SOLARIS_EXPORT);

            Enumeration ep = cc.enumInstances
                (ckey,        // CIMObjectPath ref
                 true,        // deep Inheritance
                 false          // local properties only
                 );

            String pathname = null;
            String resource = null;
            String fstype = null;
            String options = null;
            String description = null;
            // These locals are reassigned for every instance, so values from one share do not
            // carry over into the next, apart from pathname, which is reset explicitly below.
            boolean shareAtBoot = true;
            if (ep != null)
                while (ep.hasMoreElements())   // For each instance
                      {
                        CIMInstance instance=(CIMInstance)ep.nextElement();

                    CIMObjectPath path = (CIMObjectPath)instance.getProperty(DIRECTORY).getValue().getValue();

                    // Reset so that a Directory reference without a Name key yields a null
                    // pathname rather than the previous share's pathname.
                    pathname = null;
                    Enumeration el1 = path.getKeys().elements();
                    while (el1.hasMoreElements()) {
                        CIMProperty cip = (CIMProperty)el1.nextElement();
                        // Key names are compared without regard to case; if several keys match,
                        // the last one wins.
                        if (cip.getName().equalsIgnoreCase(PATHNAME)) {
                            pathname = (String) ((cip).getValue().getValue());
                        }
                    }
                    Vector vinput = new Vector();
                    Vector vres = new Vector();

                    // get the file system type
                    CIMValue tmp = new CIMValue(pathname);
                    vinput.addElement(tmp);

                    // Here getFileSystemType is invoked on the instance's Directory reference path
                    // itself, not on the Solaris_Directory class path that getShareEntry uses.
                    cc.invokeMethod(path,"getFileSystemType", vinput, vres);
                    fstype = (String)((CIMValue)vres.elementAt(0)).getValue();

            // get the resource
                    resource = (String)instance.getProperty(RESOURCE).getValue().getValue();

            // get the options
                    options = (String)instance.getProperty(OPTIONS).getValue().getValue();

            // get the description
                    description = (String)instance.getProperty(DESCRIPTION).getValue().getValue();

            // get the shareAtBoot
                    shareAtBoot = ((Boolean)instance.getProperty(SHARE_AT_BOOT).getValue().getValue()).booleanValue();

                          v.addElement(new FsMgrShare(pathname, resource, fstype, options, description, shareAtBoot));
                      }
        } catch (CIMException e) {
            if (e.getID().equals("CIM_ERR_NOT_FOUND")) {
                throw new ClientProxyException("EXM_SHR_READALL", e.getLocalizedMessage());
            } else {
                throw mapException(e);
            }
        } catch (Exception e) {
            throw mapException(e);
        }
        // v is created before the try block and never set to null, so this returns either the
        // filled vector or a fresh empty one.
        if (v == null || v.size() == 0) {
            return new Vector(0);
        } else {
            return v;
        }

    }

    /**
     * Stores the connection that every server call in this class uses; the caller keeps ownership,
     * and main closes it.
     */
    public void init (CIMClient c)
        throws AdminException
    {
        cc = c;
    }

    // ======== Main =======================================================
    //
    public static void main(String[] args) {
        // process initial arguments
        if (args.length != 3) {
            System.out.println("Usage: FsMgrShareClient host username password");
            System.exit(1);
        }

        CIMClient cc = null;
        CIMNameSpace ns = null;

        FsMgrShareClient sc;

        try {
            // get the name space
            ns = new CIMNameSpace (args[0]);

            // setup the credentials
            UserPrincipal up = new UserPrincipal(args[1]);
            PasswordCredential pc = new PasswordCredential(args[2]);

            cc = new CIMClient (ns, up, pc);

            sc = new FsMgrShareClient();
            sc.init(cc);

            sc.test();
        } catch (Exception e) {
            System.out.println("Exception: " + e);
            e.printStackTrace();
        }
        // The client is closed whether the menu ended normally or threw, and any error while
        // closing is ignored.
        if (cc != null) {
            try {
                cc.close();
            } catch (Exception e) {}
        }
    }

    /**
     * Turns an exception into a ClientProxyException without throwing it; callers throw the
     * result. A null or blank CIM error ID gives EXM_NO_MESSAGE, access denied gives EXM_AUTH_SEC,
     * an invalid query gives EXM_AUTH_QUERY, and other IDs or non-CIM exceptions give
     * EXM_AUTH_FAIL with the localized message.
     */
    private AdminException mapException(Exception e) {
        AdminException pe = null;

        if (e instanceof CIMException) {
            CIMException ce = (CIMException)e;
            String id = ce.getID();

            if (id == null || id.trim().length() == 0) {
                pe = new ClientProxyException("EXM_NO_MESSAGE");
            } else if (id.equals("CIM_ERR_ACCESS_DENIED")) {
                pe = new ClientProxyException("EXM_AUTH_SEC");
            } else if (id.equals("GENERAL_EXCEPTION")) {
                // This represents an exception thrown on the server.
                // Take the detailed message off params[0].
                Object [] params = ce.getParams();
                if (params != null && params.length > 0) {
                    String msg = (String) params[0];
                    pe = new ClientProxyException
                        ("EXM_REMOTE", msg);
                } else {
                    pe = new ClientProxyException("EXM_NO_MESSAGE");
                }
            } else if (id.equals("CIM_ERR_INVALID_QUERY")) {
                pe = new ClientProxyException("EXM_AUTH_QUERY");
            } else {
                pe = new ClientProxyException("EXM_AUTH_FAIL", ce.getLocalizedMessage());
            }
        } else {
            pe = new ClientProxyException("EXM_AUTH_FAIL", e.getLocalizedMessage());
        }
        return pe;
    }

    /**
     * Replaces a share by removing the old entry and adding the new one, since no in-place update
     * is sent to the server.
     */
    public void modifyShare (FsMgrShare oldShare, FsMgrShare newShare)
        throws AdminException
    {
        // If removal fails, its exception propagates and the add is never tried.
        removeShare(oldShare);
        try {
            addShare(newShare);
        } catch (ClientProxyException e) {
            // When the new share cannot be added, the old one is put back before the error is
            // reported; if that re-add also fails, its exception propagates instead of
            // EXM_SHR_MOD.
            addShare(oldShare);
            throw new ClientProxyException("EXM_SHR_MOD", oldShare.getPathname(), e.getLocalizedMessage());
        }
    }

    /**
     * Deletes the export instance for the share's pathname, then asks the server to drop the
     * matching dfstab entry; the dfstab step runs only if the delete succeeded.
     */
    public void removeShare (FsMgrShare fsshare)
        throws AdminException
    {
        try {
          // get the object path
          // Path is built with three parts: the classname, a list of
          // key properties, and the namespace if applicable.
          CIMObjectPath ckey = new CIMObjectPath(CIM_LFS);
          ckey.addKey(PATHNAME, new CIMValue(fsshare.getPathname()));

          CIMObjectPath destkey = new CIMObjectPath(CIM_DIR);
          destkey.addKey(PATHNAME, new CIMValue(fsshare.getPathname()));

          Vector v = new Vector();
          CIMProperty cip = new CIMProperty(LOCAL_FS);

          // Adding the property before setting its value still works, because the vector holds the
          // same CIMProperty object that setValue changes.
          v.addElement(cip);
          cip.setValue(new CIMValue(ckey));

          cip = new CIMProperty(DIRECTORY);
          v.addElement(cip);
          cip.setValue(new CIMValue(destkey));

          CIMObjectPath tckey = new CIMObjectPath(SOLARIS_EXPORT, v);

          CIMInstance ci = new CIMInstance();
          ci.setClassName(SOLARIS_EXPORT);
          ci.setProperties(v);

          cc.deleteInstance(tckey);

          tckey = new CIMObjectPath(SOLARIS_EXPORT);

          Vector vinput = new Vector();
          Vector vres = new Vector();
          CIMValue tmp = new CIMValue(fsshare.getPathname());
          vinput.addElement(tmp);

          // deleteDfstabEntry is an extrinsic method called on the class path with the pathname as
          // its only argument.
          cc.invokeMethod(tckey,"deleteDfstabEntry", vinput, vres);

        } catch (CIMException e) {
            if (e.getID().equals("CIM_ERR_NOT_FOUND")) {
                throw new ClientProxyException("EXM_SHR_DEL", fsshare.getPathname(), e.getLocalizedMessage());
            } else {
                throw mapException(e);
            }
        } catch (Exception e) {
            throw mapException(e);
        }
    }

    /**
     * Console menu loop that runs until option 9 or end of input; an exception from any option is
     * printed and the loop goes on.
     */
    public void test () {
        boolean done = false;

        while (!done) {
            System.out.println("1 - List All Shares");
            System.out.println("2 - Get Share");
            System.out.println("3 - Add Share");
            System.out.println("4 - Remove Share");
            System.out.println("5 - Modify Share");
            System.out.println("6 - Get Default NFS security mode");
            System.out.println("7 - Get List of NFS security modes");
            System.out.println("9 - Exit");
            System.out.println("");

            System.out.print("Enter option: ");

            try {
                byte b[] = new byte[100];
                // read returns -1 at end of input, which ends the loop.
                int n = System.in.read(b);
                System.out.println("");
                if (n < 0) {
                    done = true;
                    continue;
                }

                // Only a single character plus newline counts as a choice, for example typing "3"
                // and Enter gives n = 2; other lengths, and unknown characters, just show the menu
                // again.
                if (n == 2) {
                    switch ((char)b[0]) {
                        case '1':
                            testList();
                            break;
                        case '2':
                            testGetShare();
                            break;
                        case '3':
                            testAddShare();
                            break;
                        case '4':
                            testRemoveShare();
                            break;
                         case '5':
                            testModifyShare();
                            break;
                         case '6':
                            testGetDefaultNfsSecMode();
                            break;
                         case '7':
                            testGetNfsSecList();
                            break;
                        case '9':
                            done=true;
                            break;
                    }
                } else {
                    continue;
                }
            } catch (Exception e ) {
                System.out.println("Exception: " + e);
                e.printStackTrace();
            }

            System.out.println("");
        }
    }

    /**
     * Prompts for every share field and adds the share; only the exact answer "yes" sets share at
     * boot.
     */
    public void testAddShare ()
        throws AdminException
    {
        System.out.println("------ Add Share Begin -------\n");
        String pathname = getKeyBoard("Pathname: ");
        String resource = getKeyBoard("Resource: ");
        String fstype = getKeyBoard("FsType: ");
        String options = getKeyBoard("Options: ");
        String description = getKeyBoard("Description: ");
        String shareAtBoot = getKeyBoard("Share at boot (yes or no): ");

        addShare(new FsMgrShare(pathname, resource, fstype, options, description, shareAtBoot.equals("yes") ? true : false));
        System.out.println("\n------ Add Share End -------\n");
    }

    /**
     * Prints the default NFS security mode returned by the server.
     */
    public void testGetDefaultNfsSecMode ()
        throws AdminException
    {
        System.out.println("------ Default NFS Security Mode -------\n");

        System.out.println();
        System.out.println(getDefaultNfsSecMode());
        System.out.println();

        System.out.println("\n------ Default NFS Security Mode End -------\n");
    }

    /**
     * Prints each entry of the server's NFS security mode list, one per line.
     */
    public void testGetNfsSecList ()
        throws AdminException
    {
        System.out.println("------ NFS Security List -------\n");

        System.out.println();
        Vector returnList = getNfsSecList();
        for (int i=0; i < returnList.size(); i++) {
            System.out.println(returnList.elementAt(i));
        }
        System.out.println();

        System.out.println("\n------ NFS Security List End -------\n");
    }

    /**
     * Reads a pathname and prints the share that getShareEntry finds for it.
     */
    public void testGetShare ()
        throws AdminException
    {
        System.out.println("------ Get Share Begin -------\n");
        String pathname = getKeyBoard("Pathname: ");

        FsMgrShare fsshare = getShareEntry(pathname);

        if (fsshare == null) {
            System.out.println("Share not found");
        } else {
            System.out.println( fsshare.toString() );
        }

        System.out.println("\n------ Get Share End -------\n");
    }

    /**
     * Prints every share returned by getShareList, using each share's toString.
     */
    public void testList ()
        throws AdminException
    {
        System.out.println("------ List Shares Begin -------\n");

        Vector list = getShareList();

        FsMgrShare fsshare = null;

        for (int i=0; i < list.size(); i++) {
            fsshare = (FsMgrShare)list.elementAt(i);
            System.out.println( fsshare.toString() );
        }

        System.out.println("\n------ List Shares End -------\n");
    }

    /**
     * Reads a pathname, shows the current values in brackets as defaults, and replaces the share
     * through modifyShare.
     */
    public void testModifyShare ()
        throws AdminException
    {
        System.out.println("------ Modify Share Begin -------\n");
        String pathname = getKeyBoard("Pathname: ");

        FsMgrShare fsshare = getShareEntry(pathname);

        if (fsshare == null) {
            System.out.println("Share not found");
        } else {
            String resource = getKeyBoard(new String("Resource:[").concat(fsshare.getResource()).concat("] "));
            // An empty or blank answer keeps the current value, for example pressing Enter at
            // "Resource:[pub] " keeps "pub".
            if (resource.trim().length() == 0)
                resource = fsshare.getResource();
            String fstype = getKeyBoard(new String("FsType:[").concat(fsshare.getFsType()).concat("] "));
            if (fstype.trim().length() == 0)
                fstype = fsshare.getFsType();
            String options = getKeyBoard(new String("Options:[").concat(fsshare.getOptions()).concat("] "));
            if (options.trim().length() == 0)
                options = fsshare.getOptions();
            String description = getKeyBoard(new String("Description:[").concat(fsshare.getDescription()).concat("] "));
            if (description.trim().length() == 0)
                description = fsshare.getDescription();
            // Share at boot has no default: any answer other than exactly "yes", including an
            // empty one, sets it to false.
            String shareAtBoot = getKeyBoard("Share at boot (yes or no): ");

            // The pathname stays the same, so the new share replaces the old export at the same
            // directory.
            modifyShare(fsshare, new FsMgrShare(pathname, resource, fstype, options, description, shareAtBoot.equals("yes") ? true : false));
        }

        System.out.println("\n------ Modify Share End -------\n");
    }

    /**
     * Looks the share up first so that removeShare gets its full entry, then removes it.
     */
    public void testRemoveShare ()
        throws AdminException
    {
        System.out.println("------ Remove Share Begin -------\n");
        String pathname = getKeyBoard("Pathname: ");

        FsMgrShare fsshare = getShareEntry(pathname);

        if (fsshare == null) {
            System.out.println("Share not found");
        } else {
            removeShare(fsshare);
        }

        System.out.println("\n------ Remove Share End -------\n");
    }
}
