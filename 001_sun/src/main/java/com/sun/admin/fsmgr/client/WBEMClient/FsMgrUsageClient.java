/*
 * Reads file system usage from a WBEM server through a CIMClient and turns each file system's
 * size, used space and available space into an FsMgrUsage record. init must be given the client
 * before getUsageEntry or getUsageList is called, because both send every request through that one
 * shared field. getUsageEntry first asks Solaris_Directory for the type at a mount point and then
 * fetches the matching class instance. getUsageList enumerates every CIM_FileSystem instance, and
 * both convert sizes with toMegabytes and derive the percentage the same way. CIM failures become
 * ClientProxyException message keys, while main, test and the keyboard helper form an interactive
 * console driver over the two queries.
 */
package com.sun.admin.fsmgr.client.WBEMClient;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.fsmgr.common.FsMgrUsage;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.client.CIMClient;
import com.sun.wbem.security.PasswordCredential;
import com.sun.wbem.security.UserPrincipal;

import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Vector;

public class FsMgrUsageClient {

    /**
     * Set only by init and null until then, so a query called first fails and is reported through
     * mapException.
     */
    private CIMClient cc = null;

    /**
     * Class names used in object paths: CIM_FileSystem for enumeration, Solaris_Directory for the
     * type lookup, and one class for each supported file system type.
     */
    private static final String CIM_FS           = "CIM_FileSystem";
    private static final String SOLARIS_DIR      = "Solaris_Directory";
    private static final String SOLARIS_NFS      = "Solaris_NFS";
    private static final String SOLARIS_UFS      = "Solaris_UFS";
    private static final String SOLARIS_HSFS     = "Solaris_HSFS";
    /**
     * Property names read from each instance; Name is also the key that is set to the mount point.
     */
    private static final String ROOT             = "Root";
    private static final String NAME             = "Name";
    private static final String FS_SIZE          = "FileSystemSize";
    private static final String AVAIL_SPACE      = "AvailableSpace";
    private static final String USED_SPACE       = "UsedSpace";
    private static final String PERCENT          = "%";


    /**
     * Prints the prompt and reads up to 100 bytes from standard input in one read. A trailing
     * newline is replaced with a NUL, and trim then drops that NUL along with surrounding
     * whitespace. Any exception is printed and an empty string returned.
     */
    public String getKeyBoard(String Prompt) {

	System.out.print(Prompt);
	try {
	    byte [] buffer = new byte[100];
	    int count = (byte) System.in.read(buffer);
	    if (buffer[(byte) count - 1] == '\n') {
		buffer[(byte) count - 1] = '\0';
	    }
	    return new String(buffer).trim();
	} catch (Exception e) {
	    System.out.println("Exception: " +  e);
	    e.printStackTrace();
	}
	return new String("");
    } // getKeyboard

    /**
     * Case-insensitive map from the type string to a class name, so "UFS" gives Solaris_UFS. Any
     * other type, such as "tmpfs", throws, and inside getUsageEntry that exception is caught and
     * remapped by mapException to EXM_AUTH_FAIL.
     */
    private String getObjectPath(String FsType) throws AdminException {
	if (FsType.equalsIgnoreCase("nfs")) {
	    return SOLARIS_NFS;
	} 

	if (FsType.equalsIgnoreCase("ufs")) {
	    return SOLARIS_UFS;
	} 

	if (FsType.equalsIgnoreCase("hsfs")) {
	    return SOLARIS_HSFS;
	} 

	throw new ClientProxyException("EXM_SCTY_READ");
    }


    // 
    // getUsageEntry:
    // 
    // Get the Usage Entry at the requested MountPoint
    //
    // @param MountPoint - the mountpoint.
    // @exception AdminException - thrown when something goes wrong in the
    //		WBEM layer.
    //

    public FsMgrUsage getUsageEntry(String MountPoint) 
	throws AdminException {
	
	try {
	    CIMObjectPath DirObjectPath = new CIMObjectPath(SOLARIS_DIR);
	    Vector inParams = new Vector();
	    Vector outParams = new Vector();
	    
	    // Look up the file system type by invoking the
	    // getFileSystemType method in SOLARIS_DIR

	    inParams.addElement(new CIMValue(MountPoint));
	    cc.invokeMethod(DirObjectPath, "getFileSystemType", inParams,
		outParams);

	    // The first out parameter is the type string, and it decides which class the instance is
	    // fetched from.
	    CIMValue ret = (CIMValue) outParams.elementAt(0);
	    String FsType = (String) ((CIMValue) outParams.elementAt(0)).getValue();
	    CIMInstance instance;
	    CIMObjectPath P = new CIMObjectPath(getObjectPath(FsType));

	    // The mount point is the Name key, so the instance found describes the file system mounted
	    // there.
	    P.addKey(NAME, new CIMValue(MountPoint));
	    instance = cc.getInstance(P, false);

	    // A missing instance is reported as null rather than as an exception, and testGetUsage
	    // prints "Entry not found" for it.
	    if (instance == null) {
		// not found
		return null;
	    }
 
	    String Root =
		(String) instance.getProperty(ROOT).getValue().getValue();
	    String Name =
		(String) instance.getProperty(NAME).getValue().getValue();
	    String deviceSize = 
		(((Number)(instance.getProperty(FS_SIZE).getValue().
		getValue())).toString());
	    deviceSize = toMegabytes(deviceSize);
	    Number availableSpaceValue = (Number) instance.getProperty(AVAIL_SPACE).getValue().getValue();
	    String availableSpace = toMegabytes(availableSpaceValue.toString());
	    Number usedSpaceValue =  (Number) instance.getProperty(USED_SPACE).getValue().getValue();
	    String usedSpace = toMegabytes(usedSpaceValue.toString());
            // Percent used is rounded half up by adding 0.5 before truncating, and its base is
            // used plus available, not FileSystemSize. Used 2 and available 1 give 66.67 + 0.5 =
            // 67.17, so the result is "67%". If both are zero the division yields NaN, which the
            // int cast turns into "0%".
            String percentString = Integer.toString((int)((usedSpaceValue.doubleValue()/ (usedSpaceValue.doubleValue() + availableSpaceValue.doubleValue())) * 100.0 + 0.5)).concat("%");  // round it

	    return (new FsMgrUsage(Root,
				   deviceSize,
				   usedSpace,
				   availableSpace,
				   percentString,
				   Name));
	} catch (Exception e) {
	    // Only a not-found CIM error carries the mount point in its message; every other failure
	    // goes through mapException.
	    if (e instanceof CIMException) {
		CIMException ce = (CIMException) e;
		if ("CIM_ERR_NOT_FOUND".equals(ce.getID())) {
		    throw new ClientProxyException("EXM_USG_READ", 
						   MountPoint, 
						   e.getLocalizedMessage());
		}
	    }
	    throw mapException(e);
	}
    }

    // 
    // getUsageList:
    // 
    // Get a list of the system Usage Entrys.
    //
    // @exception AdminException - thrown when something goes wrong in the 
    //		WBEM layer.
    // @return - Vector of Usage entrys
    //	 
    
    public Vector getUsageList() throws AdminException {

	Enumeration eCIMInstances;
	Vector retVector = new Vector();
	FsMgrUsage entryUsage;

	// Get Resources from CIM model
	try {
	    CIMObjectPath Path = new CIMObjectPath(CIM_FS);
	    CIMInstance instance;

	    // Each enumerated instance is converted exactly as getUsageEntry converts its single
	    // instance.
	    eCIMInstances = cc.enumInstances(Path, true, false);

	    // A null enumeration leaves the result empty rather than failing.
	    if ((eCIMInstances != null)) {


		while (eCIMInstances.hasMoreElements()) {
		    instance = (CIMInstance)eCIMInstances.nextElement();

		    String Root = 
			(String) instance.getProperty(ROOT).getValue().getValue();
		    String Name =
			(String) instance.getProperty(NAME).getValue().getValue();
		    String deviceSize = 
			(((Number)(instance.getProperty(FS_SIZE).getValue().
			getValue())).toString());
		    deviceSize = toMegabytes(deviceSize);
		    Number availableSpaceValue = 
			(Number) instance.getProperty(AVAIL_SPACE).
			getValue().getValue();
		    String availableSpace = 
			toMegabytes(availableSpaceValue.toString());
		    Number usedSpaceValue =  
			(Number) instance.getProperty(USED_SPACE).getValue().getValue();
		    String usedSpace = 
			toMegabytes(usedSpaceValue.toString());
		    String percentString =  
			Integer.toString((int) 
			((usedSpaceValue.doubleValue()/ 
			   (usedSpaceValue.doubleValue() + 
			    availableSpaceValue.doubleValue())) * 
			    100.0 + 0.5)).concat(PERCENT);  // round it

		    entryUsage = new FsMgrUsage(Root,
						deviceSize,
						usedSpace,
						availableSpace,
						percentString,
						Name);
		    retVector.addElement(entryUsage);
		}

	    } 
	} catch (Exception e) {
	    if (e instanceof CIMException) {
		CIMException ce = (CIMException) e;
		if ("CIM_ERR_NOT_FOUND".equals(ce.getID())) {
		    throw new ClientProxyException("EXM_USG_READALL", 
			e.getLocalizedMessage());
		}
	    }
	    throw mapException(e);
	}
	// return vector 
	if ((retVector == null) || (retVector.size() == 0)) {
	    return new Vector(0);
	} else {
	    return retVector;
	}
    }

    // 
    // init:
    //	
    // Set the CIM client used for all requests.
    //
    // @param cc - the CIM client.
    //

    public void init(CIMClient cc) throws AdminException { 
	this.cc = cc;
    }

    public static void main(String argv[] ) {

 	// Expects host, user name and password, and the host string becomes the CIM namespace.
 	if (argv.length != 3) {
 	    System.out.println("Usage: FsMgrUsageClient host username password");
 	    System.exit(1);
 	}

	CIMClient cc = null;


	try {
	    CIMNameSpace ns = new CIMNameSpace(argv[0]);
	    UserPrincipal up = new UserPrincipal(argv[1]);
	    PasswordCredential pc = new PasswordCredential(argv[2]);
	    cc = new CIMClient(ns, up, pc);

	    FsMgrUsageClient ExportClient = new FsMgrUsageClient();
	    ExportClient.init(cc);
	    ExportClient.test();
	} catch (Exception e) {
	    System.out.println("Exception: " +  e);
	    e.printStackTrace();
	}
	// The client is closed whether or not the session failed, and errors from close are ignored.
	if (cc != null) {
	    try {
		cc.close();
	    } catch (Exception e) {
	    }
	}
	return;
    }


    /**
     * Map various exception on the client side.
     * 
     * @param e Exception to be translated 
     */
    private AdminException mapException(Exception e) {

	// Maps CIM error IDs to message keys. A missing or blank ID gives EXM_NO_MESSAGE, access
	// denied gives EXM_AUTH_SEC, a wrapped server error gives EXM_REMOTE with its first parameter,
	// and an invalid query gives EXM_AUTH_QUERY. Anything else, CIM or not, becomes EXM_AUTH_FAIL
	// with the localized message.
	AdminException ae;

	// universal handling of CIM exceptions
	if (e instanceof CIMException) {
	    CIMException ce = (CIMException) e;
	    String eID = ce.getID();
	    if (eID == null || eID.trim().length() == 0) {
		// no ID;
		ae = new ClientProxyException("EXM_NO_MESSAGE");
	    } else if (eID.equals("CIM_ERR_ACCESS_DENIED")) {
		ae = new ClientProxyException("EXM_AUTH_SEC");
	    } else if (eID.equals("GENERAL_EXCEPTION")) {
		// Wrapped error from server.
		Object[] params = ce.getParams();
		// GENERAL_EXCEPTION without parameters falls back to EXM_NO_MESSAGE.
		if (params != null && params.length > 0) {
		    String message = (String) params[0];
		    ae = new ClientProxyException("EXM_REMOTE", message);
		} else {
		    ae = new ClientProxyException("EXM_NO_MESSAGE");
		}
	    } else if (eID.equals("CIM_ERR_INVALID_QUERY")) {
		ae = new ClientProxyException("EXM_AUTH_QUERY");
	    } else {
		ae = new ClientProxyException("EXM_AUTH_FAIL", 
					      e.getLocalizedMessage());
	    }
	} else {
	    ae = new ClientProxyException("EXM_AUTH_FAIL", 
					  e.getLocalizedMessage());
	}
	return ae;
    }


    
    /**
     * Console menu loop that ends on option 9 or at end of input. Exceptions from an option are
     * printed before the menu is shown again.
     */
    public void test() {

	boolean done = false;  
	while (!done) {


	    System.out.println("1 - List Usage");
	    System.out.println("2 - Get Usage");
	    System.out.println("9 - Exit");
	    System.out.println("");
	    System.out.print("Enter option: ");

	    try {
		byte [] buffer = new byte[100];
		int count = (byte) System.in.read(buffer);
		
		System.out.println("");
		// A negative count means end of input.
		if (count < 0) {
		    break;
		}
		// Exactly two bytes means one option character plus its newline. Longer or empty entries
		// just redisplay the menu, and unknown characters match no case and do nothing.
		if (count != 2) {
		    continue;
		}

		switch ((char) buffer[0]) {
		    case '1':
			testList();
			break;
		    case '2':
			testGetUsage();
			break;
		    case '9':
			done = true;
			break;
		} // switch
	    } catch (Exception ex) {
		System.out.println("Exception: " +  ex);
		ex.printStackTrace();
	    }
	    System.out.println("");
	} // while
	return;
    }
    

    /**
     * Reads a mount point and prints the entry's toString, or a not-found line when getUsageEntry
     * returns null.
     */
    public void testGetUsage() throws AdminException {

	System.out.println("------ Get Usage Begin -------\n");
	String MountPoint = getKeyBoard("MountPoint: ");

	FsMgrUsage e = getUsageEntry(MountPoint);
	if (e == null) {
	    System.out.println("Entry not found");
	} else {
	    System.out.println(e.toString());
	}
	System.out.println("\n------ Get Usage End -------\n");
    }

    /**
     * Prints every entry from getUsageList in order.
     */
    public void testList() throws AdminException {

	FsMgrUsage e;

	System.out.println("------ List Usage Begin -------\n");
	Vector usageVector = getUsageList();
	for (int i = 0; i < usageVector.size(); i ++) {
	    e = (FsMgrUsage) usageVector.elementAt(i);
	    System.out.println(e.toString());
	}
	System.out.println("\n------ List Usage End -------\n");
    }
    
    /**
     * Divides by 1024 * 1024 and formats with exactly one fraction digit in the default locale, so
     * 1572864 gives "1.5". Larger results carry the locale's grouping, such as "2,048.0" in an
     * English locale. Input that Double cannot parse throws NumberFormatException.
     */
    private String toMegabytes(String kilobytes) {

	double dKilobytes = ((new Double(kilobytes)).doubleValue());
	NumberFormat numFmt = NumberFormat.getInstance();
	double dMegabytes = dKilobytes/(1024.0 * 1024.0);

	numFmt.setMinimumFractionDigits(1);
	numFmt.setMaximumFractionDigits(1);
	return (numFmt.format(dMegabytes));
    }
}
