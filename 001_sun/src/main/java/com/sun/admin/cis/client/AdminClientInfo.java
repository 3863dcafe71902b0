package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminClientException;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.AdminPropertyNotFoundException;
import com.sun.admin.cis.common.AdminProps;
import com.sun.admin.cis.common.AdminVersion;
import com.sun.admin.cis.service.security.AdminSecurityException;
import com.sun.admin.cis.service.security.AuthenticationFlavor;
import com.sun.admin.cis.service.security.ClientSecurityContext;
import com.sun.admin.cis.service.security.DigestAuthFlavor;
import com.sun.admin.cis.service.security.DigestClientSecurityContext;
import com.sun.admin.cis.service.security.DigestSecurityUtil;
import com.sun.admin.cis.service.security.WeakAuthFlavor;
import com.sun.admin.cis.service.security.WeakClientSecurityContext;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

// Data object for retrieving client information

public class AdminClientInfo
{

    // Admin Default Properties
    static final String ADM_DFLT_SERVER_NAME = "com.sun.admin.cis.server.AdminServer";
    static final int    ADM_DFLT_PORT_NUMBER = 1099;
    static final String ADM_DFLT_AUTH_TYPE = "weak";
    static final String ADM_DFLT_SEC_PROVIDER  = "sun.security.provider.SUN";
    static final String ADM_DFLT_LOCAL_HOST = "localhost";
    
    // Admin Scope Properties File Name
    static final String ADM_SCOPE_FILE_NAME = "AdminScopes.properties";
    
    // Admin tracing local file constant
    static final String CLIENT_TRACE_FILETYPE = "file";
   
    // Client configuration data
    private String serverhost;    // server host name
    private int portnum;          // rmi server port number
    private String svrname;       // rmi server name
    private AdminProps cliProps;  // client properties
    private String cliSecProv;    // client security provider
    private ClientSecurityContext cliSec;
    private AuthenticationFlavor cliAuth;
    private String scopepath;     // location of the scope file
    private String scopefile;     // full name of the scope file
    private String clienthost;    // client host name

    // ------------------------------------------------------------
    
    
    // Constructor
    
    public AdminClientInfo(String cliPropsFile) throws AdminException {
        // Load the client properties file
        if (cliPropsFile == null || cliPropsFile.trim().length() == 0)
            cliProps = new AdminProps("admin.client.properties", "AdminClient.properties", 0);
        else
            cliProps = new AdminProps(cliPropsFile, 0);
        
        // Initialize the client configuration information
        initProperties();
        
        // Initialize the workstation management scopes
        initScopes();
        
        // Initialize client security
        initSecurity();
    }
  
    // ------------------------------------------------------------
    
    /**
     * This method initializes the tracing level and output device.
     *
     * @param logFileName the full path name of a tracing log file
     * @param clientName the client name written in the start message
     */
    public void initTrace(String logFileName, 
                          final String clientName) {
        
        // Get client tracing level property
        int traceValue = 0;

        String traceLevel = null;
        try { traceLevel = getClientProperty("admin.trace.level"); 
        } catch (Exception e) { traceLevel = null; }

        if (traceLevel != null && traceLevel.trim().length() > 0) {
         try {
            traceValue = new Integer(traceLevel).intValue();
         } catch (Exception e) { traceValue = 0; }
        }
        
        // Get client tracing output device property
        String traceOutputDev = null;
        try { traceOutputDev = getClientProperty("admin.trace.device"); 
        } catch (Exception e) { traceOutputDev = null; }
        
        // The output device defaults to a local file. For a local file
        // the given log file name is used; without one tracing is disabled.
        if (traceOutputDev == null || traceOutputDev.trim().length() == 0)
            traceOutputDev = AdminClientInfo.CLIENT_TRACE_FILETYPE;
        
        if (traceOutputDev.equals(AdminClientInfo.CLIENT_TRACE_FILETYPE)) {
            if (logFileName == null || logFileName.trim().length() == 0) {
                traceValue = 0;
            } else {
                traceOutputDev = logFileName; 
            }
        }
                        
        // Open CIS tracing (CMN)
        AdminCommonTools.CMN_TraceOpen (traceValue, traceOutputDev);
             
        // Log a start message
        SimpleDateFormat sdf = 
            new SimpleDateFormat("MM/dd/yyyy 'at' hh:mm:ss z");
        String time = sdf.format(new Date());
        AdminCommonTools.CMN_Trace1(clientName + ", version " + 
                                      AdminVersion.getVersionString() +
                                      ", initializing at " + time);
    }  
   
    // ------------------------------------------------------------
  
    
    // Client security methods
    
    public ClientSecurityContext getSecurityContext() {
        return cliSec;
    }
    
    // ------------------------------------------------------------
    
    
    /*** Public Methods		***/


    // Method to get client host name
    public String getClientHostName() {
        return clienthost;
    }

    // Method to get server host name
    public String getServerHostName() {
        return serverhost;
    }

    // Method to set server host name
    public void setServerHostName(String newserver) {
        serverhost = newserver;
    }

    // Method to get server port number
    public int getServerPort() {
        return portnum;
    }

    // Method to set server port number
    public void setServerPort(int newport) {
        portnum = newport;
    }

    // Method to get server name
    public String getServerName() {
        return svrname;
    }

    // Method to set server name
    public void setServerName(String newname) {
        svrname = newname;
    }

    
    // Method to get the authentication flavor used by the client
    public AuthenticationFlavor getAuthFlavor() {
        return cliAuth;
    }
    
    
    // Method to set the authentication flavor used by the client
    public void setAuthFlavor(AuthenticationFlavor auth) {
        cliAuth = auth;
    }
    
    
    // Method to get the value of a specific single-valued property
    public String getClientProperty(String key) throws AdminException {
        return cliProps.getAdminProp(key);
    }

    
    // Method to get the value of a specific multi-valued property
    public Vector getClientPropertyList(String key) throws AdminException {
        return cliProps.getAdminPropList(key);
    }
    
    
    // Method to set the value of a specific single-valued property
    public void setClientProperty(String key, String value) throws AdminException {
        cliProps.putAdminProp(key, value);
    }
    
    
    // Method to get the local admin client components from properties file
    public Vector getClientComponents() throws AdminException {
        return getClientPropertyList("admin.app");
    }    

        
    // Method to get the current list of management scopes
    public synchronized Vector getMgmtScopeList() throws AdminException {
        return readMgmtScopes(scopefile);
    }
       
    
    // Method to add a new management scope
    public synchronized void addMgmtScope(AdminMgmtScope newscope) throws AdminException {
        if (newscope != null) {
            String newname = newscope.getMgmtScopeName();
            newscope.toDirectoryTableURL();
            AdminMgmtScope scope;
            int i;

	    // Read the current scope list and check for the new name
            Vector v = readMgmtScopes(scopefile);
            boolean found = false; 
            for (i = 0; i < v.size(); i++) {
                scope = (AdminMgmtScope)v.elementAt(i);
                if (newname.equals(scope.getMgmtScopeName())) {
                    found = true; 
		    break;
		}
            }

	    // Update current list in memory
            if (found) {
                // MORE: What do we do if server changes?
                v.setElementAt(newscope, i);
            } else
                v.addElement(newscope);
            
	    // Update scope file
            writeMgmtScopes(scopefile, v);
        }
    }


    // Method to remove a management scope by name
    public synchronized void removeMgmtScope(String delname) throws AdminException {
        if (delname != null) {
            // Get the current scope Vector
            Vector v = readMgmtScopes(scopefile);
            
            // Find the scope to delete
            boolean found = false;
            int i;

            for (i = 0; i < v.size(); i++) {
                AdminMgmtScope scope = (AdminMgmtScope)v.elementAt(i);
                if (delname.equals(scope.getMgmtScopeName())) {
		    found = true;
                    break;
                }
            }

            // Remove it from memory and write the updated scope file
            if (found) {
                v.removeElementAt(i);
                writeMgmtScopes(scopefile, v);
            }
        }
    }


    // Method to create client component instances
    
    public AdminClientComponent createClientComponent(String cliName)
            throws AdminException {
        
        // Load the specified component client class
        Class cliClass = null;
        try { cliClass = Class.forName(cliName); }
        catch (Exception e) {
            // User error: cannot find component client class
            AdminCommonTools.CMN_Trace1("Create component: cannot find class file for: " + cliName);
            throw new AdminClientException("EXM_CFC", cliName);
        }
        
        // Create an instance of the client component
	// Always pass thru a reference to the client information
        try {
            // Set up the constructor and its parameters
            Class argTypes [] = new Class [1];
  	    argTypes[0] = Class.forName("java.lang.Object");
            Constructor constructor = cliClass.getConstructor (argTypes);
            Object argValues [] = new Object [1];
	    argValues[0] = (Object)this;

            // Create the component instance
            return (AdminClientComponent)constructor.newInstance(argValues);
        }
        catch (InvocationTargetException e) {
            // Constructor threw an exception: get the target exception
            Throwable t = e.getTargetException();
            AdminCommonTools.CMN_Trace1("Create component: exception thrown by client constructor: " +
                                          t.getMessage());
            throw new AdminClientException("EXM_CCC", cliName);
        }
        catch (Exception e) {
            // Cannot create object: new error
            AdminCommonTools.CMN_Trace1("Create component: cannot create application client: " + e.getMessage());
            throw new AdminClientException("EXM_CCC", cliName);
        }
    }

    
    /*** Private Methods	***/
    
    
    // Initialize client configuration properties
    private void initProperties() throws AdminException {
        // Initialize the client host name

        try { clienthost = InetAddress.getLocalHost().getHostName(); }
        catch (Exception e) { throw new AdminClientException("EXM_NSH"); }
	
	// Initialize the server name and host
	serverhost = getClientProperty("admin.server.default");
        if (serverhost == null || serverhost.trim().length() == 0)
            throw new AdminClientException("EXM_NSH");
                            
        // If the server host is specified as localhost,
        // reset it to use the this client host name
        if (serverhost.equals("localhost"))         
            serverhost = clienthost;
             
        // Get the RMI server name
        String name = getClientProperty("admin.server.name");
        if (name == null || name.trim().length() == 0)
            throw new AdminClientException("EXM_NCP", "admin.server.name");
        // Get base name and append admin version
        svrname = name.concat(AdminVersion.getVersionSuffix());
	
	// Get the server port number
        String port = getClientProperty("admin.server.port");
        if (port == null || port.trim().length() == 0)
            throw new AdminClientException("EXM_NCP", "admin.server.port");
	try {
	    portnum = new Integer(port).intValue();
	} catch (NumberFormatException e) {
            throw new AdminClientException("EXM_NCP", "admin.server.port");
	}
        
        // Initialize client authentication
        String cliAuthFlavor = getClientProperty("admin.security.auth.flavor");
        if (cliAuthFlavor == null || cliAuthFlavor.trim().length() == 0)
            throw new AdminClientException("EXM_NCP", "admin.security.auth.flavor");

        // Initialize client security provider
        cliSecProv = getClientProperty("admin.security.provider");
        if (cliSecProv == null || cliSecProv.trim().length() == 0) {
		throw new AdminClientException("EXM_NCP", "admin.security.provider");
	}
	
        // check the AuthenticationFlavor
        if (cliAuthFlavor.equals("weak")) {
            cliAuth = new WeakAuthFlavor();
	} else 
        if (cliAuthFlavor.equals("digest")) {
           // The algorithm properties are read, but fixed algorithms are used
           String digalgo = getClientProperty("admin.security.digest.algo");
           digalgo = "SHA";
		
           String sigalgo = getClientProperty("admin.security.sign.algo");
           sigalgo = "DSA";
		
           String keyalgo = getClientProperty("admin.security.key.algo");
           keyalgo = "DSA";
		
           String keystrength = getClientProperty("admin.security.key.strength");
           if (keystrength == null || keystrength.trim().length() == 0) {
		keystrength = "1024";
	   }
		int strength = -1;
		try {
		    strength = (new Integer(keystrength))
						.intValue();
		    if (strength > 1024) {
				// Only support 1024 for now
		    	    strength = 1024;
		    } 
		} catch (Exception e) {
		    // not a valid number in the properties file
		    strength = -1; // use defaults
		} 
	    cliAuth = new DigestAuthFlavor(digalgo, sigalgo,
					keyalgo, strength);
        } else 
        if (cliAuthFlavor.equals("encryption")) {
		throw new AdminSecurityException("EXSS_UAF", cliAuthFlavor);
        } else { 
		throw new AdminSecurityException("EXSS_UAF", cliAuthFlavor);
	}
        

        
    }
    
    
    // Initialize the workstation level management scopes
    private void initScopes() throws AdminException {
        // Build the scope file name
        scopepath = cliProps.getAdminProp("admin.client.workdir");
        if (scopepath == null || scopepath.trim().length() == 0)
            throw new AdminPropertyNotFoundException("admin.client.workdir");
    
        // Make management scope file
        scopefile = scopepath + File.separator + ADM_SCOPE_FILE_NAME;
    }
    
    
    // Initialize client security
    private void initSecurity() throws AdminException {
 	ClientSecurityContext clisec = null;

        // Measure how long the initialization takes
        long startTime = System.currentTimeMillis();   

        // Set up security based on selected authentication flavor
        int authType = cliAuth.getAuthType();
        switch (authType) {
	  case 0: { // weak
            clisec = new WeakClientSecurityContext();
	    break;
          }
	  case 1: { // digest
            // Cast the client digest flavor object
            DigestAuthFlavor digestFlavor = (DigestAuthFlavor)cliAuth;

            // Initialize the client digest utility
            DigestSecurityUtil.initialize(getSecurityProvider(), 
					digestFlavor.getDigestAlgorithm(),
                                        digestFlavor.getSignatureAlgorithm(),
					digestFlavor.getKeyGenerationAlgorithm(),
					digestFlavor.getKeyStrength());
	    // Create a client security context
            clisec = new DigestClientSecurityContext(digestFlavor);
	    break;
           }
	  case 2: { // encryption
                throw new AdminSecurityException("EXSS_UAF", new Integer(authType));
            }
	  default: {
                // Not supported: throw an error
                throw new AdminSecurityException("EXSS_UAF", new Integer(authType));
            }
	}
        // Set the client security context
	cliSec = clisec;

        // Trace the elapsed time
        long stopTime = System.currentTimeMillis();
        long totalTime = stopTime - startTime;
	long totalSecs = totalTime/1000;
	String ventry = "Perform: init security=" + totalSecs + "." + (totalTime - (totalSecs * 1000));
        AdminCommonTools.CMN_Trace2(ventry);
    }
    
    
    // Initialize a client security provider
    private Provider getSecurityProvider() throws AdminClientException {
        Provider provider = null;
 
        // If specified attempt to get named security provider
        if (cliSecProv != null) {
            provider = Security.getProvider(cliSecProv);
            // User error: security provider name not found
            if (provider == null)
                throw new AdminClientException("EXM_CSP", cliSecProv);
        }
        
        return provider;
    }
    
    
    // Read management scopes from a property type scope file
    private Vector readMgmtScopes(String fspec) {
	String line;
	String name;
	String urlstr;
        AdminMgmtScope newscope;
        
        // Create an empty output scope vector
        Vector v = new Vector();
        
        // Open the file and a reader for it
        InputStreamReader scopeFile;
        BufferedReader scopeReader;
        try {
            scopeFile = new FileReader(fspec);
            scopeReader = new BufferedReader (scopeFile);
            line = "";
        }
        
        catch (FileNotFoundException e) {
            // Log an informational message, return the empty vector
            AdminCommonTools.CMN_Trace1("Read scopes: management scopes file not found");
            return v;
        }
            
        // Read until end of file or error
        while (line != null) {
            
            // Read the next line
            try { line = scopeReader.readLine(); }
            catch (IOException e) { line = null; }
            if (line != null) {
                
                // Trim leading/trailing white space
                line = line.trim();
                
                // If not a comment (#), find the '=' and process pattern
                if (! (line.startsWith("#"))) {
                    // Split the key value.
		    StringTokenizer tokenizer = new StringTokenizer(line, "=");
		    urlstr = null;
                    try {
                        name = tokenizer.nextToken();
			urlstr = tokenizer.nextToken();
			urlstr = line.substring(line.indexOf(urlstr, line.indexOf(name) + name.length()));
                    } catch (Exception e) {
                        AdminCommonTools.CMN_Trace1("Read scopes: invalid management scope");
                        name = null;
                    }
                    
                    // Create an AdminMgmtScope for the name / url
                    newscope = null;
                    if (name != null) {
                        try { newscope = new AdminMgmtScope(name, urlstr); }
                        catch (AdminException e) {
                            // Log a message about a failed scope
                            AdminCommonTools.CMN_Trace1("Read scopes: invalid management scope");
                            newscope = null;
                        }
                    }
                    
                    // If a new scope was created, add it to the vector
                    if (newscope != null) v.addElement(newscope);
                }
            }
        }
        
        // Clean up resources in any brute force way possible
        try { scopeReader.close(); scopeFile.close(); }
        catch (Exception e) { }
        
        // Return whatever scopes were found
        return v;
    }

    
    // Write a management scope list Vector to a property type scope file
    private void writeMgmtScopes(String fspec, Vector v) throws AdminException {
        // Build the temp and .old file names from path of fspec
        String tmpname = "scopes.tmp";
        String bakname = "scopes.old";
        String fpath = "";
        int ix = fspec.lastIndexOf(File.separator); 
        if (ix > -1) fpath = fspec.substring(0, ix);
        
        // Create temp and real scope file handles
        File scopeTmpFile =
            new File(fpath + File.separator + tmpname);
        File scopeFile = new File(fspec);
        File scopeOldFile =
            new File(fpath + File.separator + bakname);
        
        // Remove any previous temporary scopes file
        try {
            if (scopeTmpFile.exists()) scopeTmpFile.delete();
        }
        catch (Exception e) {
            AdminCommonTools.CMN_Trace1("Write scopes: unable to remove temporary scopes file");
            throw new AdminClientException("EXM_NWP", fspec);
        }

        // Open the temp file and a print writer for it
        FileWriter scopeFW;
        BufferedWriter scopeBW;
        PrintWriter scopePW;
        try {
            scopeFW = new FileWriter(scopeTmpFile);
            scopeBW = new BufferedWriter(scopeFW);
            scopePW = new PrintWriter(scopeBW);
        }
        catch (Exception e) {
            AdminCommonTools.CMN_Trace1("Write scopes: unable to open temporary scopes file");
            throw new AdminClientException("EXM_NWP", fspec);
        }
        
        // Write the constant scope file tag
        scopePW.println("### Management Scopes - DO NOT EDIT THIS FILE ###");
        
        // Write all management scopes to the temp file
        if (!scopePW.checkError()) {
            for (int i = 0; i < v.size(); i++) {
                // Get the current management scope
                AdminMgmtScope scope = (AdminMgmtScope)v.elementAt(i);
                String key = scope.getMgmtScopeName();
                String value = scope.toDirectoryTableURL();
                
                // Write the scope, break out of loop if error
                scopePW.println(key + "=" + value);
                if (scopePW.checkError()) break;
            }
        }
            
        // Close the temp file
        try { scopePW.close(); scopeBW.close(); scopeFW.close(); }
        catch (Exception e) {
            AdminCommonTools.CMN_Trace1("Write scopes: error closing temporary scopes file");
        }
        
        // If any writing error has occurred, throw an exception
        if (scopePW.checkError()) {
            AdminCommonTools.CMN_Trace1("Write scopes: error writing to temporary scopes file");
            throw new AdminClientException("EXM_NWP", fspec);
        }
        
        // Switch the real name and temp name
        try {
            // Get rid of any older backup
            if (scopeOldFile.exists()) scopeOldFile.delete();
            
            // Rename the real file to .old
            if (scopeFile.exists()) scopeFile.renameTo(scopeOldFile);
            
            // Rename the temp file to the real name
            if (!scopeTmpFile.renameTo(scopeFile)) {
                // Put the previous file back if the real name is now missing
                if (!scopeFile.exists()) scopeOldFile.renameTo(scopeFile);
                throw new AdminClientException("EXM_NWP", fspec);
            }
        }
        catch (Exception e) {
            AdminCommonTools.CMN_Trace1("Write scopes: error changing scope file names");
            throw new AdminClientException("EXM_NWP", fspec);
        }
    }
}
