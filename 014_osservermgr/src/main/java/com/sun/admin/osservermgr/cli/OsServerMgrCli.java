/*
 * Runs diskless-client, OS-service and patch tasks through two service wrappers, one for the name
 * server and one for the os server. runCommandLine reads the management scope from the tool
 * context and makes a first argument pass for the task (-K) and -o. A second, task-specific pass
 * fills vObjs and the option flags; then it connects the wrappers, checks -o and calls
 * doOperation. When both wrappers are one object, each task sends a single request of update type
 * "all"; otherwise work is split into a database update on the name server and a filesystem update
 * on the os server.
 */
package com.sun.admin.osservermgr.cli;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.CommandLineOption;
import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.osservermgr.client.ApplicationContext;
import com.sun.admin.osservermgr.client.ServiceWrapper;
import com.sun.admin.osservermgr.common.DisklessClientData;
import com.sun.admin.osservermgr.common.OsServerMgrCliArgParsingException;
import com.sun.admin.osservermgr.common.OsServerMgrCliHelpException;
import com.sun.admin.osservermgr.common.OsServerMgrException;
import com.sun.admin.osservermgr.common.OsServiceData;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.Tool;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VException;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.CommandParser;
import com.sun.management.viper.util.ResourceManager;
import com.sun.management.viper.util.SecureReader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Also acts as the Tool the console infrastructure drives. setToolContext and init must run before
 * runCommandLine, which needs the tool context for the scope and the infrastructure for connecting
 * the wrappers.
 */
public class OsServerMgrCli implements Tool, IClientResource {

	/**
	 * Task codes stored in iOperation. setTaskOperation maps the -K letters to them, and both
	 * doOperation and parseAndValidateArgs switch on them.
	 */
	public static final int		DC_ADD_TASK =					0;
	public static final int		DC_DELETE_TASK =				1;
	public static final int		DC_MODIFY_TASK =				2;
	public static final int		DC_VIEW_TASK =					3;
	
	public static final int		OSS_ADD_TASK =					4;
	public static final int		OSS_DELETE_TASK =				5;
	public static final int		OSS_VIEW_TASK =					6;

	public static final int		PATCH_TASK =					7;
	
	/**
	 * Update types set on a data object before each wrapper call. "all" is used when one wrapper
	 * serves both roles. Otherwise the name server gets "database" and the os server gets
	 * "filesystem", or "filesystem_dns" when the scope type is dns.
	 */
	public static final String	TYPE_OF_UPDATE_DATABASE =		"database";
    public static final String	TYPE_OF_UPDATE_FILESYSTEM =		"filesystem";
	public static final String	TYPE_OF_UPDATE_FILESYSTEM_DNS =	"filesystem_dns";
    public static final String	TYPE_OF_UPDATE_ALL =			"all";

	/**
	 * Parsed data objects for the current task, in the order the check method adds them: one
	 * client or service, or for modify the existing client at index 0 and the new one at index 1.
	 */
	private Vector				vObjs = null;

	/**
	 * Patch actions chosen by checkForPatchOptions. patch() runs list mode alone, or the others in
	 * the order add directory, remove, sync, update clients.
	 */
	private boolean				bListSpooledPatches = false;	
	private boolean				bSyncSpooledPatches = false;
	private boolean				bUpdateClient = false;	

	private String				strPatchDirectory = null;
	private String				strRemovePatch = null;
	/**
	 * Host named with -o, set by the first argument pass. It is null when -o was not given, which
	 * makes the os server the scope's own server.
	 */
	private String				strOsServer = null;

	/**
	 * Stays -1 until setTaskOperation recognises a task letter; doFirstArgPass rejects a run that
	 * leaves it at -1.
	 */
	private int iOperation = -1;	
	private boolean		bDebug = false;
	/**
	 * Set by -v in the view parsers; switches dcView and ossView to property=value output.
	 */
	private boolean		bMachineReadable = false;
	/**
	 * Both wrappers are set by runCommandLine and may be the same object; isSameServer compares
	 * them by reference.
	 */
	private ServiceWrapper  osServerServiceWrapper =		null;
	private ServiceWrapper  nameServerServiceWrapper =		null;	
    private VConsoleProperties properties = 				null;
    private ToolInfrastructure infrastructure =				null;
	private boolean 	bRunning = 							false;	
	private ResourceBundle resourceBundle = 				null;

	private ApplicationContext  nameServerApplicationContext = 		null;
	private ApplicationContext  osServerApplicationContext = 		null;
	private ToolContext  		toolContext = 						null;

	// the nameServerType is the scope type for the name server.
	private String	  	nameServerType =  null;
	/**
	 * The server, type and domain are copied from the scope at the start of runCommandLine.
	 * Parsers and operations compare the type with "dns", "nis", "nisplus", "file" and "ldap".
	 */
	private String	  	nameServer =  null;
	private String	  	nameServerDomain =  null;
	private AdminMgmtScope nameServerScope =  null;

	/**
	 * Shared options rebuilt by initCommandLineOptions. coHelp and coOsServer are also registered
	 * with each task parser, so -h and -o are accepted there too.
	 */
	protected CommandLineOption coHelp;
	protected CommandLineOption coTask;
	protected CommandLineOption coOsServer;

	/**
	 * Command parser whose usage text comes from the resource bundle as numbered lines under a
	 * prefix, instead of from fixed strings.
	 */
	private static class OsCommandParser extends CommandParser {
    	private String prefix = null;
		private ResourceBundle resourceBundle = null;
        private final OsServerMgrCli  owner;

		public OsCommandParser(
			OsServerMgrCli ossrvr,
			String prefix,
			String tool_description,
			boolean omit_tool_header,
			InputStream instream, 
			PrintStream outstream, 
			ResourceBundle resourceBundle) {
			super(
				prefix,
				tool_description,
				omit_tool_header,
				instream, 
				outstream
				);
			// The prefix and bundle are kept for printUsage; combined flags are switched off in
			// the parser.
			this.owner = ossrvr;
			this.prefix = null;
			this.resourceBundle = null;
			this.prefix = prefix;
			this.resourceBundle = resourceBundle;
			this.setCombineFlags(false);
		}

		/**
		 * Prints an optional error line, the usage header and then numbered usage lines. The loop
		 * relies on ResourceStrings.getString returning the key itself for a missing entry.
		 */
		public void printUsage(String msg) {
			String msg_key = null;
			String value = null;

			if (msg != null) {
				outStream.println( getMessage("Error: {0}", new String[] { msg }) );
			}

			String strHeader = ResourceStrings.getString(resourceBundle, "usage_header");
			outStream.println(strHeader);

			// print numbered usage lines until a key has no resource
			for (int i = 1; ;i++) {
				msg_key = prefix+"_usage_"+i;
				value = ResourceStrings.getString(resourceBundle, msg_key);
				// A value equal to its own key means no such entry. With prefix "dc_add" it prints
				// dc_add_usage_1, dc_add_usage_2 and so on up to the first missing number; a
				// bundle with no dc_add_usage_1 prints only the header.
				if (value.compareTo(msg_key) == 0) {
					break;
				}
				outStream.println(value);
			}
		}
		public void printUsage() {
			printUsage(null);
		}
	}

	/**
	 * Debug tracing is on only when the osservermgr.Debugging system property is exactly "ON". The
	 * bundle is loaded through ResourceManager first and, if that throws, through
	 * ResourceBundle.getBundle for the default locale with this class's loader.
	 */
	public OsServerMgrCli() {

        String debuggingStatus = System.getProperty("osservermgr.Debugging");
        if ( (debuggingStatus != null) && (debuggingStatus.equals("ON") ) ) {
            setDebugStatus(true);
            trace("Debugging enabled");
        }

		// vObjs starts empty; the task parsers called from runCommandLine add to it.
		vObjs = new Vector();
		ResourceBundle tmpRB = null;
        try {
            tmpRB = ResourceManager.getBundle("com.sun.admin.osservermgr.cli.resources.Resources", this.getClass());
            this.setResourceBundle(tmpRB);
        } catch (Exception e) {
			tmpRB = null;
			trace("Debugging enabled");
        }

        // ResourceBundle.getBundle throws MissingResourceException instead of returning null, so a
        // bundle missing here ends the constructor with that exception.
        if ( tmpRB == null ) {
			tmpRB = ResourceBundle.getBundle(
				"com.sun.admin.osservermgr.cli.resources.Resources",
				Locale.getDefault(), 
				this.getClass().getClassLoader() );

			this.setResourceBundle( tmpRB );
        }

        if ( tmpRB == null ) {
            trace("OsServerMgrCli Constructor....Null resourceBundle!!!");
        }
	}

	public ServiceWrapper getOsServerServiceWrapper() {
		return this.osServerServiceWrapper;
	}

	public ServiceWrapper getNameServerServiceWrapper() {
		return this.nameServerServiceWrapper;
	}

	/**
	 * Reference equality. It is true when runCommandLine gave both roles the same wrapper (no -o,
	 * or -o naming the scope's server), and also while both are still null.
	 */
	public boolean isSameServer() {
		if ( this.nameServerServiceWrapper == this.osServerServiceWrapper ) {
			return true;
		} else {
			return false;
		}
	}

	public ResourceBundle getResourceBundle() {
		return this.resourceBundle;
	}
	public void setResourceBundle(ResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
	}

	/**
	 * Maps the -K value to a task code by exact, case-sensitive comparison. An unknown value only
	 * traces and leaves iOperation as it was.
	 */
	public void setTaskOperation(String str) {
		if (str.compareTo("DA") == 0) {
			iOperation = DC_ADD_TASK;
			trace("Action: Add a diskless client");
		} else if (str.compareTo("DX") == 0) {
			iOperation = DC_DELETE_TASK;
			trace("Action: Delete a diskless client");
		} else if (str.compareTo("DM") == 0) {
			iOperation = DC_MODIFY_TASK;
			trace("Action: Modify a diskless client");
		} else if (str.compareTo("DV") == 0) {
			iOperation = DC_VIEW_TASK;
			trace("Action: View diskless clients");
		} else if (str.compareTo("OA") == 0) {
			iOperation = OSS_ADD_TASK;
			trace("Action: Add an os service");
		} else if (str.compareTo("OX") == 0) {
			iOperation = OSS_DELETE_TASK;
			trace("Action: Delete an os service");
		} else if (str.compareTo("OV") == 0) {
			iOperation = OSS_VIEW_TASK;
			trace("Action: View os services");
		} else if (str.compareTo("P") == 0) {
			iOperation = PATCH_TASK;
			trace("Action: Patch an os service");
		} else {
			trace("Action: UNKNOWN");
		}
	}

	/**
	 * Dispatches the parsed task, and a code with no case does nothing. Each task method reads
	 * vObjs and the flags as filled by the matching check method.
	 */
	public void doOperation() throws AdminException {
		switch (iOperation) {
			case DC_ADD_TASK:		
				dcAdd();
				break;
			case DC_DELETE_TASK:	
				dcDelete();
				break;
			case DC_MODIFY_TASK:	
				dcModify();
				break;
			case DC_VIEW_TASK:		
				dcView();
				break;
			case OSS_ADD_TASK:		
				ossAdd();
				break;
			case OSS_DELETE_TASK:	
				ossDelete();
				break;
			case OSS_VIEW_TASK:		
				ossView();
				break;
			case PATCH_TASK:	
				patch();
				break;
		}
	}

   // Add disklessClient
    public void dcAdd() throws AdminException
    {
        // Adds the client in vObjs[0]. With one wrapper it sends a single "all" request. With two,
        // the name server first gets a "database" request whose file server is the os server's
        // best network interface for this client. The os server then gets a filesystem request,
        // and the requested file server is restored afterwards.
        DisklessClientData disklessClient = null;
        String bestNetIf = null;
        String fileServer = null;

        // An empty vObjs or a non-client element is an internal error, each tagged with its own
        // code.
        if ( vObjs.size() == 0) {
            throw new OsServerMgrException("EXM_INTERNAL", "dcAdd1");
        } 
        try {
            disklessClient = (DisklessClientData)vObjs.elementAt(0);
        } catch (Exception x) {
            throw new OsServerMgrException("EXM_INTERNAL", "dcAdd2");
        }

        // With two wrappers the name-server one is required; the os-server one is required in
        // every case.
        if ( (!isSameServer()) && (this.getNameServerServiceWrapper()==null) )
        {
            throw new OsServerMgrException("EXM_INTERNAL", "dcAdd3");
        }
        
        if ( this.getOsServerServiceWrapper()==null) {
            throw new OsServerMgrException("EXM_INTERNAL", "dcAdd5");
        }

        // The interface is looked up even with one wrapper because the check below uses it. The
        // add fails only when no interface is found and no -o server was given as file server.
        bestNetIf = this.getOsServerServiceWrapper().getBestNetIf(disklessClient);
	
        // fileServer is the -o host copied in by checkForDcAddOptions, or null.
        fileServer = disklessClient.getFileServer();

	// Check if best network interface is found		
	if ( (bestNetIf==null || bestNetIf.length()==0) && fileServer==null ) {
            throw new OsServerMgrException("EXM_INTERNAL", "dcAdd_mhfs1");
        }
            
        // Example: no -o and a nis scope sends one "all" request. An -o naming another host, with
        // a dns scope, sends "database" to the name server and then "filesystem_dns" to the os
        // server.
        if ( isSameServer() ) {			
	    disklessClient.setTypeOfUpdate(TYPE_OF_UPDATE_ALL);
	    this.getOsServerServiceWrapper().addDisklessClient(disklessClient);
	} else {
            // name and os server are different
            disklessClient.setFileServer(bestNetIf);

            // The name-server record carries the best interface as file server, so that value is
            // set before this request.
            disklessClient.setTypeOfUpdate(TYPE_OF_UPDATE_DATABASE);

            this.getNameServerServiceWrapper().addDisklessClient(disklessClient);
					
            // Case-sensitive match on "dns"; any other scope type gets the plain filesystem
            // update.
            if ( this.nameServerType.equals("dns") ) {
                disklessClient.setTypeOfUpdate(TYPE_OF_UPDATE_FILESYSTEM_DNS);
            } else {
                disklessClient.setTypeOfUpdate(TYPE_OF_UPDATE_FILESYSTEM);
            }

            this.getOsServerServiceWrapper().addDisklessClient(disklessClient);

	    // restore the requested file server
	    disklessClient.setFileServer(fileServer);
        }
    }

    // delete disklessClient
    public void dcDelete() throws AdminException
    {
        // Deletes each client in vObjs after matching it against the clients already registered;
        // both wrappers must exist. A client that is not found, or whose stored file server
        // differs from this run's target server, only prints a message and is skipped. A match is
        // deleted from the os server's files first and then from the name server's database, or
        // with one "all" request when there is one wrapper.
        DisklessClientData disklessClient = null;

        if ( vObjs.size() == 0) {
            throw new OsServerMgrException("EXM_INTERNAL", "dcDelete1");
        } 

        if (this.getNameServerServiceWrapper()==null) {
            throw new OsServerMgrException("EXM_INTERNAL", "dcDelete4");
        }

        if (this.getOsServerServiceWrapper()==null) {
            throw new OsServerMgrException("EXM_INTERNAL", "dcDelete5");
        }

       // The existing list comes from the single wrapper with "all", for dns from the os server's
       // files, otherwise from the name server's database.
       Vector disklessClients = null;
	// for dns the existing clients are read from the os server's files,
	// otherwise from the name server
        if (isSameServer()) {
	    disklessClients = this.getNameServerServiceWrapper().getAllDisklessClients(TYPE_OF_UPDATE_ALL);
	} else if (nameServerType.equals("dns")) {
            disklessClients = this.getOsServerServiceWrapper().getAllDisklessClients(TYPE_OF_UPDATE_FILESYSTEM_DNS);
        } else {
	    disklessClients = this.getNameServerServiceWrapper().getAllDisklessClients(TYPE_OF_UPDATE_DATABASE);
        }

        // An empty existing list fails the whole run instead of printing a message per client.
        if ( (disklessClients == null) || (disklessClients.size() == 0) ) {
            throw new OsServerMgrException("EXM_DEL_CLI_NO_CLIENT");
        }

        boolean matchIpAddress = false;
        boolean sameFileServer = false;
        DisklessClientData existingDisklessClient = null;
        // loop through to delete all of the specified hostnames
        for (Enumeration ee = vObjs.elements(); ee.hasMoreElements();) {
            disklessClient = (DisklessClientData)ee.nextElement();
		
	    if (disklessClient == null) {
                throw new OsServerMgrException("EXM_INTERNAL", "dcDelete2");
	    }
            // Stops at the first existing entry whose host name matches, short or
            // domain-qualified. existingDisklessClient then holds that entry for the steps below.
            for (Enumeration ek = disklessClients.elements(); (!matchIpAddress && ek.hasMoreElements());) {
                existingDisklessClient = (DisklessClientData)ek.nextElement();

                matchIpAddress = isSameHostname(existingDisklessClient.getHostName(), disklessClient.getHostName());
                if (!matchIpAddress) {
                    continue;
                }
	        // verifyFileServer compares the server part of the stored root path with the best
	        // interface the os server reports for this client.
	        sameFileServer = verifyFileServer(existingDisklessClient, disklessClient);
                if (!sameFileServer) {
                    OsServerMgrException e = new OsServerMgrException("EXM_DEL_CLI_OSSERVER_BAD", disklessClient.getHostName(), (isSameServer() ? nameServer : strOsServer), disklessClient.getHostName(), existingDisklessClient.getServer(existingDisklessClient.getRoot()));
                    System.out.println(e.getLocalizedMessage());
                }
            }
		
            // When no entry matched, the message is printed and the run still ends normally, so
            // runCommandLine returns 0.
            if (!matchIpAddress) {
                OsServerMgrException e = new OsServerMgrException("EXM_DEL_CLI_NO_CLIENT", disklessClient.getHostName());
                System.out.println(e.getLocalizedMessage());
				
            } else if (sameFileServer) {

                // Root, swap and optional dump paths come from the stored record. The parsed
                // client carries only its host name, the -o file server and, for dns, the scope
                // domain.
                disklessClient.setRoot(existingDisklessClient.getRootPath());
                disklessClient.setSwap(existingDisklessClient.getSwapPath());
			
                String dump = existingDisklessClient.getDumpPath();
                if (dump != null) {
                    disklessClient.setDump(dump);
                }
			
		if (isSameServer()) {
		    disklessClient.setTypeOfUpdate(TYPE_OF_UPDATE_ALL);
		    this.getOsServerServiceWrapper().deleteDisklessClient(disklessClient);
		} else {
                    if ( this.nameServerType.equals("dns") ) {
                        disklessClient.setTypeOfUpdate(TYPE_OF_UPDATE_FILESYSTEM_DNS);
                    } else {
                        disklessClient.setTypeOfUpdate(TYPE_OF_UPDATE_FILESYSTEM);
                    }

		    // The os server's files go first, then the name-server database entry.
		    this.getOsServerServiceWrapper().deleteDisklessClient(disklessClient);

		    disklessClient.setTypeOfUpdate(TYPE_OF_UPDATE_DATABASE);
		    this.getNameServerServiceWrapper().deleteDisklessClient(disklessClient);
		}
            }
        }
    }

    // modify disklessClient
    public void dcModify() throws AdminException
    {
	// Applies the changes in vObjs[1] to the client in vObjs[0]. With one wrapper it sends a
	// single "all" modify. Otherwise the name server gets a database modify unless the scope is
	// dns, and then the os server gets a filesystem modify. On failure it tries to undo by sending
	// the modify the other way, newClient to existingClient.
	DisklessClientData existingClient = null;
	DisklessClientData newClient = null;
	String oldTZ = null;
	String oldEtherAddr = null;
	// skipNis turns true once the name-server step is done. The catch block uses it to know that
	// the saved time zone and ethernet address were read before the os-server step.
	boolean skipNis = false;

	// Fewer than two objects is an internal error; checkForDcModifyOptions adds both on success.
	if ( vObjs.size() < 2) {
            throw new OsServerMgrException("EXM_INTERNAL", "dcMod1");
	}

	try {
	    existingClient = (DisklessClientData)vObjs.elementAt(0);
	    newClient = (DisklessClientData)vObjs.elementAt(1);
	} catch (Exception x) {
            throw new OsServerMgrException("EXM_INTERNAL", "dcMod2");
	}

        if ( ((!isSameServer()) && (this.getNameServerServiceWrapper()==null)) 
            || (this.getOsServerServiceWrapper()==null))
        {
            throw new OsServerMgrException("EXM_INTERNAL", "dcMod3");
        }

		
	try {
	
            if (isSameServer()) {
	        existingClient.setTypeOfUpdate(TYPE_OF_UPDATE_ALL);
	        newClient.setTypeOfUpdate(TYPE_OF_UPDATE_ALL);
		getOsServerServiceWrapper().modifyDisklessClient(existingClient, newClient);
	    } else {
	        if ( !this.nameServerType.equals("dns") ) {
	            existingClient.setTypeOfUpdate(TYPE_OF_UPDATE_DATABASE);
	            newClient.setTypeOfUpdate(TYPE_OF_UPDATE_DATABASE);
	            getNameServerServiceWrapper().modifyDisklessClient(existingClient, newClient);
	        }
            
	        // These are read from existingClient after the name-server call, so they hold whatever
	        // that object carries at this point. The catch block puts them back before rolling
	        // back.
	        oldTZ = existingClient.getTimeZone();
	        oldEtherAddr = existingClient.getEthernetAddress();
    
	        skipNis = true;
	    
	        if ( this.nameServerType.equals("dns") ) {
                    existingClient.setTypeOfUpdate(TYPE_OF_UPDATE_FILESYSTEM_DNS);
	            newClient.setTypeOfUpdate(TYPE_OF_UPDATE_FILESYSTEM_DNS);
	        } else {
                    existingClient.setTypeOfUpdate(TYPE_OF_UPDATE_FILESYSTEM);
	            newClient.setTypeOfUpdate(TYPE_OF_UPDATE_FILESYSTEM);
	        }
            
	        getOsServerServiceWrapper().modifyDisklessClient(existingClient, newClient);
	    }
            
	} catch (OsServerMgrException e) {
	    // Failure came from the single request or from the name-server step. The values are read
	    // now, and if either is blank nothing is rolled back and the original error is rethrown.
	    if (!skipNis) {

		// remember the old values
		oldTZ = existingClient.getTimeZone();
		oldEtherAddr = existingClient.getEthernetAddress();

		// without the old values there is nothing to roll back to
		if (oldTZ == null || oldTZ.trim().length() == 0
		    || oldEtherAddr == null || oldEtherAddr.trim().length() == 0) {
		    throw e;
		}
	    } else {
                // we have the correct values
		existingClient.setTimeZone(oldTZ);
		existingClient.setEthernetAddress(oldEtherAddr);
	    }

	    // roll back by applying the modification in reverse
	    try {
	        // The reverse modify goes to the name server's database, or for dns to the os server's
	        // files. The choice follows the scope type even when there is only one wrapper.
	        if ( !this.nameServerType.equals("dns") ) {
                    existingClient.setTypeOfUpdate(TYPE_OF_UPDATE_DATABASE);
	            newClient.setTypeOfUpdate(TYPE_OF_UPDATE_DATABASE);
		    getNameServerServiceWrapper().modifyDisklessClient(newClient, existingClient);
	        } else {
                    existingClient.setTypeOfUpdate(TYPE_OF_UPDATE_FILESYSTEM_DNS);
	            newClient.setTypeOfUpdate(TYPE_OF_UPDATE_FILESYSTEM_DNS);
		    getOsServerServiceWrapper().modifyDisklessClient(newClient, existingClient);
	        }
	    } catch (OsServerMgrException e2) {
		// When the rollback fails too, the error names the old ethernet address and time zone, the
		// host, the -o server (or else the scope's server), the scope's table URL and the first
		// error's message.
		String sScopeOfNameServer = null;
		if (strOsServer == null) {
		    sScopeOfNameServer = nameServerScope.getMgmtServerName();
		} else {
		    sScopeOfNameServer = strOsServer;
		}
		throw new OsServerMgrException("EXM_MOD_CLI_RBFAIL", oldEtherAddr, oldTZ, existingClient.getHostName(),
		    sScopeOfNameServer, nameServerScope.toDirectoryTableURL(), e.getLocalizedMessage());
	    }
	    // Rollback succeeded, but the original failure is still reported.
	    throw e;
	}
	
    }

    // dc view
    public void dcView() throws AdminException
    {
	// Lists clients from the same source dcDelete reads. Machine-readable mode prints four
	// property=value lines and a blank line per client, with property names from the bundle. Table
	// mode prints four header lines, then three lines per client: the host name in a 16-character
	// column beside the root path in 54, then swap and dump beneath.
	Vector disklessClients = null;

	// for dns the existing clients are read from the os server's files,
	// otherwise from the name server
        if (isSameServer()) {
	    disklessClients = getNameServerServiceWrapper().getAllDisklessClients(TYPE_OF_UPDATE_ALL);
	} else if (nameServerType.equals("dns")) {
            disklessClients = getOsServerServiceWrapper().getAllDisklessClients(TYPE_OF_UPDATE_FILESYSTEM_DNS);
        } else {
	    disklessClients = getNameServerServiceWrapper().getAllDisklessClients(TYPE_OF_UPDATE_DATABASE);
        }

	if (bMachineReadable) {
	    String clientProp = ResourceStrings.getString(getResourceBundle(), "client_prop");
	    String rootProp = ResourceStrings.getString(getResourceBundle(), "root_prop");
	    String swapProp = ResourceStrings.getString(getResourceBundle(), "swap_prop");
	    String dumpProp = ResourceStrings.getString(getResourceBundle(), "dump_prop");    
	    // In machine-readable mode an empty list prints nothing at all.
	    if ( (disklessClients == null) || (disklessClients.size() == 0) ) {
		return;
	    }
	    int nClients = disklessClients.size();
	    for (int i = 0; i < nClients; i++) {
		DisklessClientData disklessClient = (DisklessClientData) disklessClients.elementAt(i);
		System.out.println(clientProp+"="+disklessClient.getHostName()); 
		System.out.println(rootProp+"="+disklessClient.getRoot()); 
		System.out.println(swapProp+"="+disklessClient.getSwap()); 
		System.out.println(dumpProp+"="+disklessClient.getDump()); 
		System.out.println();
	    }
	    return;
	}

	// In table mode the headers are printed even when the list turns out empty.
	String header = ResourceStrings.getString(getResourceBundle(), "diskless_client_header1");
	System.out.println( header );

	header = padToSize("", 16) +
		 ResourceStrings.getString(getResourceBundle(), "diskless_client_header2");
	System.out.println( header );

	header = padToSize("", 16) + ResourceStrings.getString(getResourceBundle(), "diskless_client_header3");
	System.out.println( header );

	header = ResourceStrings.getString(getResourceBundle(), "diskless_client_header4");
	System.out.println( header );

	String hostLine = null;
	String swapLine = null;
	String dumpLine = null;

	if ( (disklessClients == null) || (disklessClients.size() == 0) ) {
	    return;
	}
	int nClients = disklessClients.size();
	for (int i = 0; i < nClients; i++) {
	    DisklessClientData disklessClient = (DisklessClientData) disklessClients.elementAt(i);
	    // Example: host "c1" with root "/r" gives "c1" plus 14 spaces, then "/r" plus 52 spaces.
	    // Longer values are cut to the column width.
	    hostLine = padToSize(disklessClient.getHostName(), 16) +
		padToSize(disklessClient.getRoot(), 54);
	    System.out.println(hostLine); 
	    swapLine = padToSize("", 16) +
		padToSize(disklessClient.getSwap(), 54);
	    System.out.println(swapLine); 
	    dumpLine = padToSize("", 16) +
		padToSize(disklessClient.getDump(), 54);
	    System.out.println(dumpLine); 
	}
    }

    /** Add OS service.
     */
    public void ossAdd() throws AdminException
    {
	// Adds the service in vObjs[0]. With one wrapper it sends one "all" request. Otherwise the os
	// server first gets a filesystem update (filesystem_dns for a dns scope), and then the name
	// server gets a database update of the same object.
	OsServiceData osService = null;
	if ( vObjs.size() == 0) {
            throw new OsServerMgrException("EXM_INTERNAL", "ossAdd1");
	}

	try {
	    osService = (OsServiceData)vObjs.elementAt(0);
	} catch (Exception x) {
            throw new OsServerMgrException("EXM_INTERNAL", "ossAdd2");
	}
		

        if ( isSameServer() ) {
            osService.setTypeOfUpdate(TYPE_OF_UPDATE_ALL);
            if (this.getOsServerServiceWrapper()==null) {
                throw new OsServerMgrException("EXM_INTERNAL", "ossAdd3");
            }
            this.getOsServerServiceWrapper().addOsService(osService);
        } else {	
            if ((this.nameServerType.equals("dns")) ) {
                osService.setTypeOfUpdate(TYPE_OF_UPDATE_FILESYSTEM_DNS);
            } else {
                osService.setTypeOfUpdate(TYPE_OF_UPDATE_FILESYSTEM);
            }
            if (this.getOsServerServiceWrapper()==null) {
                throw new OsServerMgrException("EXM_INTERNAL", "ossAdd3");
            }
            this.getOsServerServiceWrapper().addOsService(osService);
            // The type is switched on the same object after the os-server call, so the name server
            // sees "database".
            osService.setTypeOfUpdate(TYPE_OF_UPDATE_DATABASE);
            if (this.getNameServerServiceWrapper()==null) {
                throw new OsServerMgrException("EXM_INTERNAL", "ossAdd3");
            }
            this.getNameServerServiceWrapper().addOsService(osService);
	}
    }

    // os delete
    public void ossDelete() throws AdminException
    {
	// Deletes every service in vObjs from the os server's files only; no database request is sent
	// and "all" is not used. checkForOssDeleteOptions refuses -o, so the os-server wrapper here is
	// the scope's own wrapper.
	OsServiceData osService = null;

	if ( vObjs.size() == 0) {
            throw new OsServerMgrException("EXM_INTERNAL", "ossDelete1");
	}

	// Each element must be an OsServiceData; checkForOssDeleteOptions adds one.
	for (int i = 0; i < vObjs.size(); i++) {
	    try {
		osService = (OsServiceData)vObjs.elementAt(i);
	    } catch (Exception x) {
            throw new OsServerMgrException("EXM_INTERNAL", "ossDelete2");
	    }
            if ( this.nameServerType.equals("dns") ) {
                osService.setTypeOfUpdate(TYPE_OF_UPDATE_FILESYSTEM_DNS);
            }else {
                osService.setTypeOfUpdate(TYPE_OF_UPDATE_FILESYSTEM);
            }
            if (this.getOsServerServiceWrapper()==null) {
                throw new OsServerMgrException("EXM_INTERNAL", "ossDelete3");
            }
            this.getOsServerServiceWrapper().deleteOsService(osService);
	}
    }

    // os view
    public void ossView() throws AdminException
    {
	// Services are listed from the name-server wrapper, which is also the os-server wrapper
	// because the view parser refuses -o. Machine-readable mode prints one platform=value line and
	// a blank line per service.
	if (bMachineReadable) {
 
	  Vector osServices = getNameServerServiceWrapper().getAllOsServices();

	  if ( (osServices == null) || (osServices.size() == 0) ) {
	    return;
	  }
	  int nOsServices = osServices.size();

	  for (int i = 0; i < nOsServices; i++) {
	    OsServiceData osService = (OsServiceData) osServices.elementAt(i);
        String platformProp = ResourceStrings.getString(getResourceBundle(), "platform_prop");
        System.out.println(platformProp+"="+osService.getPlatform()); 
        System.out.println();
      }
      return;
    }

	// Table mode prints two header lines, then each platform padded or cut to 80 characters.
	String header = ResourceStrings.getString(getResourceBundle(), "os_service_header1");
	System.out.println( header );

	header = ResourceStrings.getString(getResourceBundle(), "os_service_header2");
	System.out.println( header );

	Vector osServices = getNameServerServiceWrapper().getAllOsServices();

	if ( (osServices == null) || (osServices.size() == 0) ) {
	    return;
	}
	int nOsServices = osServices.size();
	for (int i = 0; i < nOsServices; i++) {
	    OsServiceData osService = (OsServiceData) osServices.elementAt(i);
	    String ossline = padToSize(osService.getPlatform(), 80);

	    System.out.println(ossline);
	}
    }

    // patch 
    public void patch() throws AdminException
    {
	// List mode (-P) prints three tables from the name-server wrapper and returns.
	// checkForPatchOptions keeps it from being combined with the other actions.
	if (bListSpooledPatches) {
	    Vector vInfo = null;
		
	    if (this.getNameServerServiceWrapper()==null) {
                throw new OsServerMgrException("EXM_INTERNAL", "patch4");
	    }
	    
	    // The spooled-patch list is a flat Vector of strings read four at a time below.
	    vInfo  = this.getNameServerServiceWrapper().listSpooledPatches();	

		String header =null;
	    header = ResourceStrings.getString(getResourceBundle(), "patch_header1");
	    System.out.println( header );
	    
	    header = ResourceStrings.getString(getResourceBundle(), "patch_header2");
	    System.out.println( header );
	    
	    header = ResourceStrings.getString(getResourceBundle(), "patch_header3");
	    System.out.println( header );
		
	    // each spooled patch takes four consecutive entries
	    if ( vInfo!=null ) {		
                // Example: entries a through h give two rows, each with four fields in 8, 8, 12
                // and 52 columns. The size is expected to be a multiple of four.
                for (int i=0; i<vInfo.size(); i+=4) {
            	    String str = padToSize((String)vInfo.elementAt(i),8) + 
                	padToSize((String)vInfo.elementAt(i+1),8) +
                	padToSize((String)vInfo.elementAt(i+2), 12) +
                	padToSize((String)vInfo.elementAt(i+3), 52);
            	    System.out.println( str );
		
        	}
            }
	    
	    System.out.println( "" );
            
            
            // The pending text is read once and appended to each service or clone marked as
            // pending.
            String pendingMsg = ResourceStrings.getString(getResourceBundle(), "patch_update_pending");	    
            
	    vInfo = this.getNameServerServiceWrapper().listServicesAndPatches();
	    
	    header = ResourceStrings.getString(getResourceBundle(), "patch_header4");
	    System.out.println( header );
	    
	    header = ResourceStrings.getString(getResourceBundle(), "patch_header5");
	    System.out.println( header );
	    
	    header = ResourceStrings.getString(getResourceBundle(), "patch_header6");
	    System.out.println( header );
	    
	    if (vInfo != null) {
	    	// Services and patches come as one flat list. "SERVICE=" (8 characters) opens a row
	    	// with the name after the tag. "SERVICE_UPDATE_PENDING=" (23 characters) does the same
	    	// and appends the pending text. Any other entry is a patch shown in the second
	    	// 40-character column.
	    	for (int i=0; i<vInfo.size(); ++i) {
                    String str = "";
                    // Example: "SERVICE=s1" prints "s1" padded to 40; a following "p1" prints 40
                    // spaces, then "p1" padded to 40.
                    if (((String)vInfo.elementAt(i)).startsWith("SERVICE=")) {
            	        str = padToSize(((String)vInfo.elementAt(i)).substring(8), 40);
                    } else if (((String)vInfo.elementAt(i)).startsWith("SERVICE_UPDATE_PENDING=")) {
                        String tmpStr = ((String)vInfo.elementAt(i)).substring(23);
                        str += padToSize((tmpStr + " " + pendingMsg),40); 
                    } else {
                        str = padToSize("",40) + padToSize((String)vInfo.elementAt(i), 40);
                    }
            	    System.out.println( str );
        	}
            }
	    
	    System.out.println( "" );
	    // Clones use the same layout with the "CLONE=" (6 characters) and "CLONE_UPDATE_PENDING="
	    // (21 characters) tags.
	    vInfo = this.getNameServerServiceWrapper().listClonesAndPatches();
	    
	    header = ResourceStrings.getString(getResourceBundle(), "patch_header7");
	    System.out.println( header );
	    
	    header = ResourceStrings.getString(getResourceBundle(), "patch_header8");
	    System.out.println( header );
	    
	    header = ResourceStrings.getString(getResourceBundle(), "patch_header9");
	    System.out.println( header );
	    
	    if (vInfo != null) {
		    for (int i=0; i<vInfo.size(); ++i) {
            		String str;
                        if (((String)vInfo.elementAt(i)).startsWith("CLONE=")) {
                                str = padToSize(((String)vInfo.elementAt(i)).substring(6), 40);
                        } else if (((String)vInfo.elementAt(i)).startsWith("CLONE_UPDATE_PENDING=")) {
                                String tmpStr = ((String)vInfo.elementAt(i)).substring(21);
                                str = padToSize((tmpStr + " " + pendingMsg),40);
                        } else {
                                str = padToSize("",40) + padToSize((String)vInfo.elementAt(i), 40);                
                        }		    	    
                        System.out.println( str );
		    }
            }
	    return;
	}


	// Non-list actions run in this fixed order, each only if its option was given; an exception
	// from one stops those after it. The name-server wrapper serves all of them, since -o is
	// refused for this task.
	if (strPatchDirectory != null) {
	    if (this.getNameServerServiceWrapper()==null) {
                throw new OsServerMgrException("EXM_INTERNAL", "patch1");
	    }
	    this.getNameServerServiceWrapper().addPatch(strPatchDirectory);
	}
		
	if (strRemovePatch!=null) {
	    if (this.getNameServerServiceWrapper()==null) {
                throw new OsServerMgrException("EXM_INTERNAL", "patch2");
	    }
	    this.getNameServerServiceWrapper().removePatch(strRemovePatch);
	}
		
	if (bSyncSpooledPatches) {
	    if (this.getNameServerServiceWrapper()==null) {
                throw new OsServerMgrException("EXM_INTERNAL", "patch4");
	    }
	    this.getNameServerServiceWrapper().synchronizeSpooledPatches();
	}
		
	// Client updates come last, after any add, remove or sync in the same run.
	if (bUpdateClient) {
	    if (this.getNameServerServiceWrapper()==null) {
                throw new OsServerMgrException("EXM_INTERNAL", "patch6");
	    }
	    this.getNameServerServiceWrapper().updateClients();
	}

    }

	/**
	 * The command-line tool has no console scope node, so this returns null.
	 */
	public VScopeNode getScopeNode() {
		return (VScopeNode)null;
	}

	public void setProperties(VConsoleProperties properties) {
		trace("OsServerMgrCli.setProperties");
		this.properties = properties;
	}

	public VConsoleProperties getProperties() {
		return this.properties;
	}
       
	/**
	 * This method is used to allow this <CODE>ConsoleTool</CODE> to
	 * register a listener for <CODE>ConsoleActionEvent</CODE>s.
	 * @param al A listener to add to the tool.
	 */
	public void addConsoleActionListener(VConsoleActionListener al) {}


	/**
	 * Stores the infrastructure that runCommandLine later passes to getServiceWrapper, and opens
	 * common tracing to stdout.
	 */
	public void init(ToolInfrastructure infrastructure) 
		throws CriticalStopException {
		this.infrastructure = infrastructure;

		// send tracing to stdout
		AdminCommonTools.CMN_TraceOpen(2, "stdout");
	}

	/**
	 * Returns 1 for null args or an argument error, 0 when only help was shown, 2 when the scope,
	 * a connection, the -o check or the task fails, and 0 after the task succeeds. A missing tool
	 * context or scope fails inside the first try and returns 2.
	 */
	public int runCommandLine (String args[], InputStream inStream,
			PrintStream outStream, PrintStream err) {
		String[] xargs = new String[] {};
    	ServiceWrapper serviceWrapper = null;

		if (args == null) {
			trace("runCommandLine->args = null");
			return 1;
		}

		try {
			// this refers to the name server
			nameServerScope = (AdminMgmtScope) toolContext.getParameter("ToolContext.MGMTSCOPE");
			nameServer = nameServerScope.getMgmtServerName();
			nameServerType = nameServerScope.getMgmtScopeType();
			nameServerDomain = nameServerScope.getMgmtDomainName();
    		nameServerApplicationContext = new ApplicationContext(this, toolContext, nameServerScope);
			xargs = args;
			trace("calling initCommandLineOptions");
			initCommandLineOptions();
			trace("calling doFirstArgPass");
			doFirstArgPass(xargs);
			// re-initialize the options
			initCommandLineOptions();
			trace("calling parseAndValidateArgs");
			// Fresh coTask, coOsServer and coHelp objects are made before this task pass, which
			// registers coHelp and coOsServer again.
			parseAndValidateArgs(xargs);
		} catch (OsServerMgrCliHelpException e) {
			trace("got OsServerMgrCliHelpException in runCommandLine");
			// if they just wanted the help message, then its ok.  no error.
			return 0;
		} catch(OsServerMgrCliArgParsingException e) {
			// Argument errors, including a missing task from the first pass, exit with 1.
			return 1;
		} catch(Exception e) {
			return 2;
		}


		try {
	    	// The name server is connected only after parsing succeeds, so help and argument
	    	// errors never open a connection.
	    	serviceWrapper = nameServerApplicationContext.getServiceWrapper(infrastructure);
            nameServerServiceWrapper = serviceWrapper;
		} catch (Exception x) {
            if ( this.getDebugStatus() ) {
    			x.printStackTrace();
            }
			// A connection failure prints its message, plus a stack trace in debug mode, and exits
			// with 2.
			System.out.println(x.getLocalizedMessage());
			return 2;
		}

		// this refers to the os server
		if (this.strOsServer == null) {
            // No -o, or -o naming the scope's own server, shares the name-server context and
            // wrapper; isSameServer then holds.
            osServerApplicationContext = nameServerApplicationContext;
            osServerServiceWrapper = nameServerServiceWrapper;
		} else if ( this.strOsServer.compareTo(nameServerScope.getMgmtServerName()) == 0 ) {
            osServerApplicationContext = nameServerApplicationContext;
            osServerServiceWrapper = nameServerServiceWrapper;
        } else {
			serviceWrapper = null;
			AdminMgmtScope mgmtScope = null;
			try {
				// Any other -o host gets its own "file" scope and a separate connection. Example:
				// -o s2 with a nis scope on s1 connects to s2 separately.
				mgmtScope = new AdminMgmtScope("file", "osserverscope", this.strOsServer, this.strOsServer);
			} catch (VException e) {
				System.out.println(e.getLocalizedMessage());
				return 2;
			}
    		osServerApplicationContext = new ApplicationContext(this, toolContext, mgmtScope);
			
			try {
				serviceWrapper = osServerApplicationContext.getServiceWrapper(infrastructure);
                osServerServiceWrapper = serviceWrapper;
			} catch (Exception x) {
                if ( this.getDebugStatus() ) {
				    x.printStackTrace();
                }
				System.out.println(x.getLocalizedMessage());
				return 2;
			}
		}
		try {
			// Runs after both connections are made; for a file scope it rejects an -o host other
			// than the scope's server.
			validateOsServerOption( this.strOsServer, nameServerScope );
		} catch (OsServerMgrException e) {
			System.out.println(e.getLocalizedMessage());
			return 2;
		}
		try {
			// Errors from the task print their localized message and exit with 2. Unexpected
			// exceptions also print a stack trace in debug mode.
			doOperation();
		} catch (OsServerMgrException e) {
			trace("runCommandLine, OsServerMgrException:  "+e.getLocalizedMessage());
			System.out.println(e.getLocalizedMessage());
			return 2;
		} catch (AdminException e) {
			trace("runCommandLine, AdminException:  "+e.getLocalizedMessage());
			System.out.println(e.getLocalizedMessage());
			return 2;
        } catch (Exception e) {
			trace("runCommandLine, Exception:  "+e.getLocalizedMessage());
			System.out.println(e.getLocalizedMessage());
            if ( this.getDebugStatus() ) {
    			e.printStackTrace();
            }
			return 2;
		}

		return 0;
	}

	/**
	 * Runs the task-specific parser, which fills vObjs and the option fields. The default case is
	 * not reached after doFirstArgPass, which throws when no task was set, and exceptions pass
	 * through unchanged.
	 */
	private	void parseAndValidateArgs(String[] args) throws Exception {
		// do the command line arg parsing
		try {
			switch (getOperation()) {
				case DC_ADD_TASK:
					checkForDcAddOptions(args);
					break;
				case DC_DELETE_TASK:
					checkForDcDeleteOptions(args);
					break;
				case DC_MODIFY_TASK:
					checkForDcModifyOptions(args);
					break;
				case DC_VIEW_TASK:
					checkForDcViewOptions(args);
					break;
				case OSS_ADD_TASK:
					checkForOssAddOptions(args);
					break;
				case OSS_DELETE_TASK:
					checkForOssDeleteOptions(args);
					break;
				case OSS_VIEW_TASK:
					checkForOssViewOptions(args);
					break;
				case PATCH_TASK:
					checkForPatchOptions(args);
					break;
				default:
					trace("should never be here:  xxxx");
					trace("couldn't recognize switch:  "+getOperation());
					// error, shouldn't ever get here
					break;
			}
		} catch (Exception e) {
			throw e;
		}
	}


	/**
	 * First pass: a parser with only -K, -o and -h records the task and the -o host. Failures
	 * inside the block, including the parse failure thrown within it, are only traced. The task
	 * check at the end therefore decides whether the run goes on.
	 */
	private void doFirstArgPass(String[] args) throws Exception {
		String tmpString;
		trace("parseMyArgs->args.length = "+args.length);
		for (int i = 0; i < args.length; i++) {
			trace("args["+i+"] = "+args[i]);
		}
		OsCommandParser co_parser = new OsCommandParser(this, "OsServerMgrCli", "Command line tool for manipulating jobs",
			true, null, null, this.getResourceBundle());
		try {
			co_parser.addOption(coTask);
			co_parser.addOption(coOsServer);
			co_parser.addOption(coHelp);
			if (!co_parser.parseArgs(args)) {
				trace("Error parsing args");
				throw new OsServerMgrCliArgParsingException("EXM_CLI_MISSING_ARG");
			}
			if (coTask.wasSet()) {
				// Only the task letter is read here; the task's own options are left to the second
				// pass.
				tmpString = (String)coTask.getValue();
				trace("Task = "+tmpString);
				setTaskOperation(tmpString);
			}
			if (coOsServer.wasSet()) {
				// Stored for the task parser and for choosing the os-server wrapper after parsing.
				strOsServer = (String)coOsServer.getValue();
				trace("Os Server = "+strOsServer);
			}
			// -h is not acted on here; the task parser prints task-specific usage.
			if (coHelp.wasSet()) {
			}
		} catch (Throwable x) {
			trace("Throwable type-of-exception");
            if ( this.getDebugStatus() ) {
			   x.printStackTrace();
            }
		}
		// a missing or unknown task ends the run here
		if (getOperation() == -1) {
			trace("Error:  iOperation == -1");
			// Without a task, the general usage under the "OsServerMgrCli" prefix is printed with
			// the error. The parsing exception then makes runCommandLine return 1.
			OsServerMgrException e = new OsServerMgrCliArgParsingException("EXM_CLI_NO_TASK");
			co_parser.printUsage(e.getLocalizedMessage());
			throw e;
		}
	}

	/**
	 * Parses -i, -e, -n, -x, -h and -o for adding a client, settles its file server and name
	 * service from the scope, and adds it to vObjs. Help is rethrown as is. Any other failure
	 * prints usage with its message and is rethrown as an argument error, so runCommandLine
	 * returns 1.
	 */
	private void checkForDcAddOptions(String[] args) throws Exception {
		DisklessClientData disklessClient = new DisklessClientData();
		Vector vArgs = new Vector();


		OsCommandParser parser = new OsCommandParser(
			this,
			"dc_add", 
			getLocalizedMessage("smdcadd_description"), 
			true, 
			null, 
			null, 
			this.getResourceBundle()
			);

		// Each CommandLineOption takes the nine settings labelled beside it; -x collects
		// property=value entries for parseXDcAddOptions.
		CommandLineOption coIpAddress = 
			new CommandLineOption(
				"ipaddr", 						/* 1.  name */
				getLocalizedMessage("arg_ipaddr_desc"),			/* 2.  description */
				"i",							/* 3.  command-line option specifier */
				1,								/* 4.  num flags */
				true,							/* 5.  is mandatory */
				false,							/* 6.  is default */
				"",							/* 7.  default value */
				false,							/* 8.  was matched */
				false							/* 9.  is priority */
			);

		CommandLineOption coEthernetAddress = 
			new CommandLineOption(
				"etheraddr", 						/* 1.  name */
				getLocalizedMessage("arg_etheraddr_desc"),			/* 2.  description */
				"e",							/* 3.  command-line option specifier */
				1,								/* 4.  num flags */
				true,							/* 5.  is mandatory */
				false,							/* 6.  is default */
				"",							/* 7.  default value */
				false,							/* 8.  was matched */
				false							/* 9.  is priority */
			);

		CommandLineOption coHostName = new CommandLineOption(
			"host", 						/* 1.  name */
			getLocalizedMessage("arg_hostname_desc"),			/* 2.  description */
			"n",							/* 3.  command-line option specifier */
			1,								/* 4.  num flags */
			false,							/* 5.  is mandatory */
			false,							/* 6.  is default */
			"",							/* 7.  default value */
			false,							/* 8.  was matched */
			false							/* 9.  is priority */
		);

		CommandLineOption coXArgVector = new CommandLineOption(
			"xArgs",							/* 1.  name */
			getLocalizedMessage("arg_xargsdcadd_desc"),		/* 2.  description */
			"x",								/* 3.  command-line option specifier */
			1,									/* 4.  num flags */
			true,								/* 5.  is mandatory */
			true,								/* 6.  is default */
			null,								/* 7.  default value */
			false,								/* 8.  was matched */
			false								/* 9.  is priority */
		);

		try {
			parser.addOption(coIpAddress);
			parser.addOption(coEthernetAddress);
			parser.addOption(coHostName);
			parser.addOption(coXArgVector);
			parser.addOption(coHelp);
			parser.addOption(coOsServer);

			// A failed parse becomes a plain Exception, which the Throwable handler below turns
			// into a generic argument error.
			if (!parser.parseArgs(args)) {
				trace("Error parsing args");
				throw new Exception("parseArgs failed");
			}
			if (coIpAddress.wasSet()) {
				trace("ipAddress="+coIpAddress.getValue());
				disklessClient.setIpAddress((String)coIpAddress.getValue());
			}
			if (coEthernetAddress.wasSet()) {
				trace("ethernetAddress="+(String)coEthernetAddress.getValue());
				disklessClient.setEthernetAddress( (String) coEthernetAddress.getValue() );
			}
			if (coHostName.wasSet()) {
				trace("hostName="+coHostName.getValue());
				disklessClient.setHostName( (String) coHostName.getValue() );
			}
			// -x entries are applied before -h is checked, so a bad entry is reported even when
			// help was asked for, and a pw=Y entry prompts for the password at this point.
			if (coXArgVector.wasSet()) {
				vArgs = coXArgVector.getValues();
                                disklessClient = parseXDcAddOptions(vArgs, disklessClient);
				trace("XArgs="+vArgs);
			}

			if (coHelp.wasSet()) {
				trace("read in help");
				// print out usage
				parser.printUsage();
				throw new OsServerMgrCliHelpException(null);
			}

			// Up to two unmatched tokens are tolerated. Beyond that, all but the last two are
			// listed: unmatched a, b, c, d gives "a b ".
			String[] unmatchedOptions = parser.getUnmatchedOptions();
			if (unmatchedOptions.length > 2) {
				String tmp = "";
				for (int i = 0; i < (unmatchedOptions.length-2); i++) {
					tmp = tmp + unmatchedOptions[i] + " ";
				}
				throw new OsServerMgrCliArgParsingException("EXM_BAD_ARGS", tmp);
			}


			// The file server is the -o host, or null without -o; dcAdd needs either this or a
			// found network interface.
			disklessClient.setFileServer(strOsServer); 

			// ldap is refused whether it comes from the ns property or the scope type. The ns
			// comparison ignores case; the scope comparison does not.
			if ( (disklessClient.getNameService()).compareToIgnoreCase("ldap") == 0
				|| this.nameServerType.compareTo("ldap") == 0) {
				throw new OsServerMgrCliArgParsingException("EXM_NO_SUPPORT", "ldap");
			}

			boolean isSysidcfgNeeded = false;
			// A dns scope requires a sysidcfg file given through -x.
			if ( this.nameServerType.compareToIgnoreCase("dns") == 0) {
				isSysidcfgNeeded = true;
			}

			// a dns scope requires a sysidcfg file
			if (	isSysidcfgNeeded &&
				(disklessClient.getSysidcfg()==null || disklessClient.getSysidcfg().size()==0)) {
				throw new OsServerMgrCliArgParsingException("EXM_NOT_WITHOUT_SYSIDCFG", 
					getLocalizedMessage("xprop_sysidcfg"), this.nameServerType);
			}

			// For dns the name service and domain are forced from the scope. Otherwise a client
			// with no name service given takes it from the scope. nis and nisplus also set the
			// scope's server as name server and fill the domain only when none was given. A file
			// scope sets the system service, and other types leave it empty.
			if (isSysidcfgNeeded) {
				disklessClient.setNameService(DisklessClientData.NS_DNS);
				disklessClient.setDomain(this.nameServerDomain);
			} else {
				if ( (disklessClient.getNameService()).compareTo("")==0) {
					// isDomain is true when no domain was given.
					boolean isDomain = ((disklessClient.getDomain()).compareTo("")==0);
					if ( this.nameServerType.compareToIgnoreCase("nis") == 0 ) {
						disklessClient.setNameService(DisklessClientData.NS_NIS);
						disklessClient.setNameServer(this.nameServer);
						if (isDomain) {
							disklessClient.setDomain(this.nameServerDomain);
						}
					} else if ( this.nameServerType.compareToIgnoreCase("nisplus") == 0 ) {
						disklessClient.setNameService(DisklessClientData.NS_NISPLUS);
						disklessClient.setNameServer(this.nameServer);
						if (isDomain) {
							disklessClient.setDomain(this.nameServerDomain);
						}
					} else if (this.nameServerType.compareTo("file") == 0) {
						disklessClient.setNameService(DisklessClientData.NS_SYSTEM);
					}
				}
			}
			vObjs.addElement( disklessClient );
		} catch (OsServerMgrCliHelpException e) {
			throw e;
		} catch (OsServerMgrCliArgParsingException e) {
			// print out usage
			parser.printUsage(e.getLocalizedMessage());
			throw e;
		} catch (Throwable t) {
			trace("doh!\t Throwable type-of-exception");
			throw new OsServerMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
		}
	}

	/**
	 * Parses -n, -h and -o for deleting a client. The one client added carries only the host name,
	 * the -o file server and, for a dns scope, the scope domain; dcDelete fills the paths from the
	 * stored record.
	 */
	private void checkForDcDeleteOptions(String[] args) throws Exception {
		DisklessClientData disklessClient = new DisklessClientData();
		OsCommandParser parser = new OsCommandParser(
			this,
			"dc_del", 
			getLocalizedMessage("smdcdel_description"), 
			true, 
			null, 
			null, 
			this.getResourceBundle()
			);

		CommandLineOption coHostName = new CommandLineOption(
			"host", 						/* 1.  name */
			getLocalizedMessage("arg_hostname_desc"),			/* 2.  description */
			"n",							/* 3.  command-line option specifier */
			1,								/* 4.  num flags */
			false,							/* 5.  is mandatory */
			false,							/* 6.  is default */
			"",							/* 7.  default value */
			false,							/* 8.  was matched */
			false							/* 9.  is priority */
		);

		try {
			parser.addOption(coHostName);
			parser.addOption(coHelp);
			parser.addOption(coOsServer);

			if (!parser.parseArgs(args)) {
				trace("Error parsing args");
				throw new Exception("parseArgs failed");
			}
			if (coHostName.wasSet()) {
				trace("hostName="+coHostName.getValue());
				disklessClient.setHostName( (String) coHostName.getValue() );
			} 

			if (coHelp.wasSet()) {
				trace("read in help");
				// print out usage
				parser.printUsage();
				throw new OsServerMgrCliHelpException(null);
			}

			String[] unmatchedOptions = parser.getUnmatchedOptions();
			if (unmatchedOptions.length > 2) {
				String tmp = "";
				for (int i = 0; i < (unmatchedOptions.length-2); i++) {
					tmp = tmp + unmatchedOptions[i] + " ";
				}
				throw new OsServerMgrCliArgParsingException("EXM_BAD_ARGS", tmp);
			}


			if ( (this.nameServerType).compareToIgnoreCase("dns") == 0) {
				disklessClient.setDomain(this.nameServerDomain);
			}
			// The file server is the -o host, or null.
			disklessClient.setFileServer(strOsServer); 
			vObjs.addElement( disklessClient );
		} catch (OsServerMgrCliHelpException e) {
			throw e;
		} catch (OsServerMgrCliArgParsingException e) {
			// print out usage
			parser.printUsage(e.getLocalizedMessage());
			throw e;
		} catch (Throwable t) {
			trace("doh!\t Throwable type-of-exception");
			throw new OsServerMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
		}
	}

	private void checkForDcModifyOptions(String[] args) throws Exception {
		// Element 0 (disklessClient) gets only the host name. Element 1 (newDisklessClient) gets
		// the host name, -e and the -x changes. dcModify reads them in that order. changeGiven records
		// whether -e or -x was given; without either, usage is printed and the help exception
		// makes the run return 0.
		boolean changeGiven = false;
		DisklessClientData newDisklessClient = new DisklessClientData();
		DisklessClientData disklessClient = new DisklessClientData();
		Vector vArgs = new Vector();

		OsCommandParser parser = new OsCommandParser(
			this,
			"dc_mod", 
			getLocalizedMessage("smdcmod_description"), 
			true, 
			null, 
			null, 
			this.getResourceBundle()
			);

		CommandLineOption coHostName = new CommandLineOption(
			"host", 						/* 1.  name */
			getLocalizedMessage("arg_hostname_desc"),			/* 2.  description */
			"n",							/* 3.  command-line option specifier */
			1,								/* 4.  num flags */
			false,							/* 5.  is mandatory */
			false,							/* 6.  is default */
			"",							/* 7.  default value */
			false,							/* 8.  was matched */
			false							/* 9.  is priority */
		);
		CommandLineOption coEthernetAddress = 
			new CommandLineOption(
				"etheraddr", 						/* 1.  name */
				getLocalizedMessage("arg_etheraddr_desc"),			/* 2.  description */
				"e",							/* 3.  command-line option specifier */
				1,								/* 4.  num flags */
				true,							/* 5.  is mandatory */
				false,							/* 6.  is default */
				"",							/* 7.  default value */
				false,							/* 8.  was matched */
				false							/* 9.  is priority */
			);
		CommandLineOption coXArgVector = new CommandLineOption(
			"xArgs",							/* 1.  name */
			getLocalizedMessage("arg_xargsdcmod_desc"),		/* 2.  description */
			"x",								/* 3.  command-line option specifier */
			1,									/* 4.  num flags */
			true,								/* 5.  is mandatory */
			true,								/* 6.  is default */
			null,								/* 7.  default value */
			false,								/* 8.  was matched */
			false								/* 9.  is priority */
		);

		try {
			parser.addOption(coHostName);
			parser.addOption(coEthernetAddress);
			parser.addOption(coXArgVector);
			parser.addOption(coHelp);
			parser.addOption(coOsServer);

			if (!parser.parseArgs(args)) {
				trace("Error parsing args");
				throw new Exception("parseArgs failed");
			}
			if (coHostName.wasSet()) {
				trace("hostName="+coHostName.getValue());
				disklessClient.setHostName( (String) coHostName.getValue() );
				newDisklessClient.setHostName( (String) coHostName.getValue() );
			} 
			if (coEthernetAddress.wasSet()) {
				trace("ethernetAddress="+(String)coEthernetAddress.getValue());
				changeGiven = true;
				newDisklessClient.setEthernetAddress( (String) coEthernetAddress.getValue() );
			}
			if (coXArgVector.wasSet()) {
				vArgs = coXArgVector.getValues();
				// Only the time zone is accepted here, and a bad entry fails before the change is
				// counted.
				newDisklessClient = parseXDcModifyOptions(vArgs, newDisklessClient);
				trace("XArgs="+vArgs);
				changeGiven = true;
			}

			if (coHelp.wasSet()) {
				trace("read in help");
				// print out usage
				parser.printUsage();
				throw new OsServerMgrCliHelpException(null);
			}

			String[] unmatchedOptions = parser.getUnmatchedOptions();
			if (unmatchedOptions.length > 2) {
				String tmp = "";
				for (int i = 0; i < (unmatchedOptions.length-2); i++) {
					tmp = tmp + unmatchedOptions[i] + " ";
				}
				throw new OsServerMgrCliArgParsingException("EXM_BAD_ARGS", tmp);
			}


			// For dns both objects carry the scope's domain.
			if ( (this.nameServerType).compareToIgnoreCase("dns") == 0) {
				disklessClient.setDomain(this.nameServerDomain);
				newDisklessClient.setDomain(this.nameServerDomain);
			}
			vObjs.addElement( disklessClient );
			vObjs.addElement( newDisklessClient );
		} catch (OsServerMgrCliHelpException e) {
			throw e;
		} catch (OsServerMgrCliArgParsingException e) {
			// print out usage
			parser.printUsage(e.getLocalizedMessage());
			throw e;
		} catch (Throwable t) {
			trace("doh!\t Throwable type-of-exception");
			throw new OsServerMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
		}

		if (!changeGiven) {
			// nothing to modify
			parser.printUsage();
			throw new OsServerMgrCliHelpException(null);
		}
	}

	/**
	 * Parses -h, -o and -v for listing clients, and -v sets bMachineReadable. The empty client
	 * added to vObjs is not read by dcView.
	 */
	private void checkForDcViewOptions(String[] args) throws Exception {
		DisklessClientData disklessClient = new DisklessClientData();
		OsCommandParser parser = new OsCommandParser(
			this,
			"dc_ls", 
			getLocalizedMessage("smdcls_description"), 
			true, 
			null, 
			null, 
			this.getResourceBundle()
			);

		CommandLineOption coMachineReadable = new CommandLineOption(
			"machinereadable", 						/* 1.  name */
			getLocalizedMessage("arg_machinereadable_desc"),			/* 2.  description */
			"v",							/* 3.  command-line option specifier */
			0,								/* 4.  num flags */
			true,							/* 5.  is mandatory */
			false,							/* 6.  is default */
			"",							/* 7.  default value */
			false,							/* 8.  was matched */
			false							/* 9.  is priority */
		);

		try {
			parser.addOption(coHelp);
			parser.addOption(coOsServer);
			parser.addOption(coMachineReadable);

			if (!parser.parseArgs(args)) {
				trace("Error parsing args");
				throw new Exception("parseArgs failed");
			}	
			if (coHelp.wasSet()) {
				trace("read in help");
				// print out usage
				parser.printUsage();
				throw new OsServerMgrCliHelpException(null);
			}

			if (coMachineReadable.wasSet()) {
				bMachineReadable = true;
			}
			String[] unmatchedOptions = parser.getUnmatchedOptions();
			if (unmatchedOptions.length > 2) {
				String tmp = "";
				for (int i = 0; i < (unmatchedOptions.length-2); i++) {
					tmp = tmp + unmatchedOptions[i] + " ";
				}
				throw new OsServerMgrCliArgParsingException("EXM_BAD_ARGS", tmp);
			}

			vObjs.addElement( disklessClient );
		} catch (OsServerMgrCliHelpException e) {
			throw e;
		} catch (OsServerMgrCliArgParsingException e) {
			// print out usage
			parser.printUsage(e.getLocalizedMessage());
			throw e;
		} catch (Throwable t) {
			trace("doh!\t Throwable type-of-exception");
			throw new OsServerMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
		}
	}

	/**
	 * Parses -x, -h and -o for adding an OS service. Without -x an empty service object is still
	 * added and sent to ossAdd.
	 */
	private void checkForOssAddOptions(String[] args) throws Exception {
		OsServiceData osService = new OsServiceData();
		Vector vArgs = new Vector();

		OsCommandParser parser = new OsCommandParser(
			this,
			"oss_add", 
			getLocalizedMessage("smossadd_description"), 
			true, 
			null, 
			null, 
			this.getResourceBundle()
			);

		CommandLineOption coXArgVector = new CommandLineOption(
			"xArgs",							/* 1.  name */
			getLocalizedMessage("arg_xargsossadd_desc"),		/* 2.  description */
			"x",								/* 3.  command-line option specifier */
			1,									/* 4.  num flags */
			false,								/* 5.  is mandatory */
			true,								/* 6.  is default */
			null,								/* 7.  default value */
			false,								/* 8.  was matched */
			false								/* 9.  is priority */
		);

		try {
			parser.addOption(coXArgVector);
			parser.addOption(coHelp);
			parser.addOption(coOsServer);

			if (!parser.parseArgs(args)) {
				trace("Error parsing args");
				throw new Exception("parseArgs failed");
			}
			if (coXArgVector.wasSet()) {
				vArgs = coXArgVector.getValues();
				osService = parseXOssAddOptions(vArgs, osService);
				trace("XArgs="+vArgs);
			}

			if (coHelp.wasSet()) {
				trace("read in help");
				// print out usage
				parser.printUsage();
				throw new OsServerMgrCliHelpException(null);
			}

			String[] unmatchedOptions = parser.getUnmatchedOptions();
			if (unmatchedOptions.length > 2) {
				String tmp = "";
				for (int i = 0; i < (unmatchedOptions.length-2); i++) {
					tmp = tmp + unmatchedOptions[i] + " ";
				}
				throw new OsServerMgrCliArgParsingException("EXM_BAD_ARGS", tmp);
			}

			vObjs.addElement( osService );
		} catch (OsServerMgrCliHelpException e) {
			throw e;
		} catch (OsServerMgrCliArgParsingException e) {
			// print out usage
			parser.printUsage(e.getLocalizedMessage());
			throw e;
		} catch (Throwable t) {
			trace("doh!\t Throwable type-of-exception");
			throw new OsServerMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
		}
	}

	/**
	 * Parses -x, -h and -o for deleting an OS service. An -o recorded by the first pass is refused
	 * before parsing: a message and the usage are printed, and the help exception makes the run
	 * return 0.
	 */
	private void checkForOssDeleteOptions(String[] args) throws Exception {
		OsServiceData osService = new OsServiceData();
		Vector vArgs = new Vector();

		OsCommandParser parser = new OsCommandParser(
			this,
			"oss_del", 
			getLocalizedMessage("smossdel_description"), 
			true, 
			null, 
			null, 
			this.getResourceBundle()
			);

		CommandLineOption coXArgVector = new CommandLineOption(
			"xArgs",							/* 1.  name */
			getLocalizedMessage("arg_xargsossdel_desc"),		/* 2.  description */
			"x",								/* 3.  command-line option specifier */
			1,									/* 4.  num flags */
			false,								/* 5.  is mandatory */
			true,								/* 6.  is default */
			null,								/* 7.  default value */
			false,								/* 8.  was matched */
			false								/* 9.  is priority */
		);

		try {
			// strOsServer was set by doFirstArgPass, so this check runs before this parser sees
			// the arguments.
			if (strOsServer!=null) {
				System.out.println( ResourceStrings.getString(getResourceBundle(), "dash_o_not_supported") );
				parser.printUsage();
				throw new OsServerMgrCliHelpException(null);
			}

			parser.addOption(coXArgVector);
			parser.addOption(coHelp);
			parser.addOption(coOsServer);

			if (!parser.parseArgs(args)) {
				trace("Error parsing args");
				throw new Exception("parseArgs failed");
			}
			if (coXArgVector.wasSet()) {
				vArgs = coXArgVector.getValues();
				osService = parseXOssDeleteOptions(vArgs, osService);
				trace("XArgs="+vArgs);
			}

			if (coHelp.wasSet()) {
				trace("read in help");
				// print out usage
				parser.printUsage();
				throw new OsServerMgrCliHelpException(null);
			}

			String[] unmatchedOptions = parser.getUnmatchedOptions();
			if (unmatchedOptions.length > 2) {
				String tmp = "";
				for (int i = 0; i < (unmatchedOptions.length-2); i++) {
					tmp = tmp + unmatchedOptions[i] + " ";
				}
				throw new OsServerMgrCliArgParsingException("EXM_BAD_ARGS", tmp);
			}

			vObjs.addElement( osService );
		} catch (OsServerMgrCliHelpException e) {
			throw e;
		} catch (OsServerMgrCliArgParsingException e) {
			// print out usage
			parser.printUsage(e.getLocalizedMessage());
			throw e;
		} catch (Throwable t) {
			trace("doh!\t Throwable type-of-exception");
			throw new OsServerMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
		}
	}

	/**
	 * Refuses -o like the delete parser; otherwise handles -h and -v and adds an empty service
	 * object that ossView does not read.
	 */
	private void checkForOssViewOptions(String[] args) throws Exception {
		OsServiceData osService = new OsServiceData();

		OsCommandParser parser = new OsCommandParser(
			this,
			"oss_ls", 
			getLocalizedMessage("smossls_description"), 
			true, 
			null, 
			null, 
			this.getResourceBundle()
			);

		CommandLineOption coMachineReadable = new CommandLineOption(
			"machinereadable", 						/* 1.  name */
			getLocalizedMessage("arg_machinereadable_desc"),			/* 2.  description */
			"v",							/* 3.  command-line option specifier */
			0,								/* 4.  num flags */
			true,							/* 5.  is mandatory */
			false,							/* 6.  is default */
			"",							/* 7.  default value */
			false,							/* 8.  was matched */
			false							/* 9.  is priority */
		);

		try {
			if (strOsServer!=null) {
				System.out.println( ResourceStrings.getString(getResourceBundle(), "dash_o_not_supported") );
				parser.printUsage();
				throw new OsServerMgrCliHelpException(null);
			}
			parser.addOption(coHelp);
			parser.addOption(coOsServer);
			parser.addOption(coMachineReadable);

			if (!parser.parseArgs(args)) {
				trace("Error parsing args");
				throw new Exception("parseArgs failed");
			}
			if (coHelp.wasSet()) {
				trace("read in help");
				// print out usage
				parser.printUsage();
				throw new OsServerMgrCliHelpException(null);
			}

			if (coMachineReadable.wasSet()) {
				bMachineReadable = true;
			}

			String[] unmatchedOptions = parser.getUnmatchedOptions();
			if (unmatchedOptions.length > 2) {
				String tmp = "";
				for (int i = 0; i < (unmatchedOptions.length-2); i++) {
					tmp = tmp + unmatchedOptions[i] + " ";
				}
				throw new OsServerMgrCliArgParsingException("EXM_BAD_ARGS", tmp);
			}

			vObjs.addElement( osService );
		} catch (OsServerMgrCliHelpException e) {
			throw e;
		} catch (OsServerMgrCliArgParsingException e) {
			// print out usage
			parser.printUsage(e.getLocalizedMessage());
			throw e;
		} catch (Throwable t) {
			trace("doh!\t Throwable type-of-exception");
			throw new OsServerMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
		}
	}

	/**
	 * Parses the patch actions -a (directory), -r (patch id), -m (sync), -U (update clients) and
	 * -P (list), and refuses -o as the OS-service tasks do. -P with another action, no action at
	 * all, or -h each print usage and end the run with 0.
	 */
	private void checkForPatchOptions(String[] args) throws Exception {
    	// default
		boolean actionGiven = false;    
        
        String patch_description = getLocalizedMessage("smpatch_description");
		OsCommandParser parser = new OsCommandParser(
			this,
			"oss_patch", 
			patch_description, 
			true, 
			null, 
			null, 
			this.getResourceBundle()
			);
	
	CommandLineOption coPatchDirectory = new CommandLineOption(
        "patchdir",                                               /* 1.  name */
        getLocalizedMessage("arg_patchdir_desc"),                 /* 2.  description */
        "a",                                                      /* 3.  command-line option specifier */
        1,                                                        /* 4.  num flags */
	true,							/* 5.  is mandatory */
        false,                                                    /* 6.  is default */
        "",                                                       /* 7.  default value */
        false,                                                    /* 8.  was matched */
        false                                                     /* 9.  is priority */
    );

    CommandLineOption coRemovePatch = new CommandLineOption(
        "rmpatchid",				/* 1.  name */
        getLocalizedMessage("arg_rmpatchid_desc"),/* 2.  description */
        "r",					/* 3.  command-line option specifier */
        1,						/* 4.  num flags */
	    true,					/* 5.  is mandatory */
        false,						/* 6.  is default */
        "",						/* 7.  default value */
        false,						/* 8.  was matched */
        false						/* 9.  is priority */
    );

    CommandLineOption coListSpooledPatches = new CommandLineOption(
        "listspooled",					/* 1.  name */
        getLocalizedMessage("arg_listspooled_desc"),/* 2.  description */
        "P",						/* 3.  command-line option specifier */
        0,						/* 4.  num flags */
	true,						/* 5.  is mandatory */
        false,						/* 6.  is default */
        "",						/* 7.  default value */
        false,						/* 8.  was matched */
        false						/* 9.  is priority */
    );

    CommandLineOption coSynchSpooledPatches = new CommandLineOption(
        "synchspooled",					/* 1.  name */
        getLocalizedMessage("arg_syncspooled_desc"),/* 2.  description */
        "m",						/* 3.  command-line option specifier */
        0,						/* 4.  num flags */
	true,						/* 5.  is mandatory */
        false,						/* 6.  is default */
        "",						/* 7.  default value */
        false,						/* 8.  was matched */
        false						/* 9.  is priority */
    );

    CommandLineOption coUpdateClient = new CommandLineOption(
        "updateclient",					/* 1.  name */
        getLocalizedMessage("arg_updateclient_desc"),/* 2.  description */
        "U",						/* 3.  command-line option specifier */
        0,						/* 4.  num flags */
	true,						/* 5.  is mandatory */
        false,						/* 6.  is default */
        "",						/* 7.  default value */
        false,						/* 8.  was matched */
        false						/* 9.  is priority */
    );
		try {
			if (strOsServer!=null) {
				System.out.println( ResourceStrings.getString(getResourceBundle(), "dash_o_not_supported") );
				parser.printUsage();
				throw new OsServerMgrCliHelpException(null);
			}
			parser.addOption(coHelp);
			parser.addOption(coPatchDirectory);
			parser.addOption(coRemovePatch);
			parser.addOption(coListSpooledPatches);
			parser.addOption(coSynchSpooledPatches);
			parser.addOption(coUpdateClient);
			parser.addOption(coOsServer);

			if (!parser.parseArgs(args)) {
				trace("Error parsing args");
				throw new Exception("parseArgs failed");
			}	
			// Each action flag sets actionGiven. -P is checked last so it can be refused when combined
			// with any of them.
			if (coPatchDirectory.wasSet())
			{
		    		strPatchDirectory = (String)coPatchDirectory.getValue();		
					actionGiven = true;
			}
			if (coRemovePatch.wasSet()) 
			{
		    		strRemovePatch = (String)coRemovePatch.getValue();
					actionGiven = true;
			}
			if (coSynchSpooledPatches.wasSet())
			{		
		    		bSyncSpooledPatches = true;
					actionGiven = true;
			}
			if (coUpdateClient.wasSet()) 
			{
		    		bUpdateClient = true;
					actionGiven = true;
			}	
			if (coListSpooledPatches.wasSet()) 
			{
				// listing cannot be combined with any other patch option
				if (bUpdateClient || bSyncSpooledPatches || strRemovePatch!=null || strPatchDirectory != null)
				{
					parser.printUsage();
					throw new OsServerMgrCliHelpException(null);
				}
				// List mode is set only when no other action was chosen, so patch() can return
				// right after printing.
				bListSpooledPatches = true;
				actionGiven = true;
			}
	
			if (coHelp.wasSet()) {
				trace("read in help");
				// print out usage
				parser.printUsage();
				throw new OsServerMgrCliHelpException(null);
			}
	
			if (!actionGiven) {
				// no patch option given
				parser.printUsage();
				throw new OsServerMgrCliHelpException(null);
			}
	
			// The unmatched-token check comes after the action checks, so a run with no action
			// prints usage even when stray tokens are present.
			String[] unmatchedOptions = parser.getUnmatchedOptions();
			if (unmatchedOptions.length > 2) {
				String tmp = "";
				for (int i = 0; i < (unmatchedOptions.length-2); i++) {
					tmp = tmp + unmatchedOptions[i] + " ";
				}
				throw new OsServerMgrCliArgParsingException("EXM_BAD_ARGS", tmp);
			}
		} catch (OsServerMgrCliHelpException e) {
			throw e;
	    } catch (OsServerMgrCliArgParsingException e) {
			// print out usage
			parser.printUsage(e.getLocalizedMessage());
			throw e;
		} catch (Throwable t) {
			trace("doh!\t Throwable type-of-exception");
		        throw new OsServerMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
		}
    	}

	/**
	 * Receives a <CODE>Vector</CODE> of Strings in the form
	 * property=value.
	 * Add the properties to the obj <CODE>DisklessClientData</CODE>
	 *
	 */
public DisklessClientData parseXDcAddOptions(Vector vArgs, DisklessClientData clientObj) throws OsServerMgrCliArgParsingException, OsServerMgrCliHelpException {
        // Each entry is trimmed and split at its first '=': "a=b=c" gives property "a" and value
        // "b=c". The value is trimmed again but the property is not, so a space before '=' stays
        // in the name. Names are compared exactly with bundle texts, and an unknown name or an
        // entry without '=' is an argument error.
        String prop = null;
        String val = null;
        String os = null;
        int equalsLoc = 0;

		trace("in parseXDcAddOptions()");

		if (clientObj == null) {
			trace("obj = null");
			clientObj = new DisklessClientData();
		}

		for (Enumeration en = vArgs.elements(); en.hasMoreElements();) {
			String oneProp = ((String)en.nextElement()).trim();
			equalsLoc = oneProp.indexOf("=");
			if (equalsLoc == -1) {
				// error
				throw new OsServerMgrCliArgParsingException("EXM_CLI_UNKNOWN_X_ARG", oneProp);
			}
        	val = oneProp.substring(equalsLoc+1, oneProp.length()).trim();
        	prop = oneProp.substring(0, equalsLoc);
			trace("Parsed out x property:  " + prop);
        	trace("Parsed out x property value:\t " + val);

		// Both the os and platform properties set the client's OS.
		if (0 == prop.compareTo(getLocalizedMessage("xprop_os")) ||
		    0 == prop.compareTo(getLocalizedMessage("xprop_platform"))) {
			os = val;
			clientObj.setOs(os);
		    
        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_root"))) {
			clientObj.setRoot(val);


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_swap"))) {
			clientObj.setSwap(val);


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_swapsize"))) {
			// Sizes must be whole numbers from 1 to 999; see validateSize.
			clientObj.setSwapSize(validateSize(val, "swapsize"));


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_dump"))) {
			clientObj.setDump(val);


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_dumpsize"))) {
			clientObj.setDumpSize(validateSize(val, "dumpsize"));


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_tz"))) {
			clientObj.setTimeZone(val);


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_ns"))) {
			clientObj.setNameService(val);


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_nameserver"))) {
			clientObj.setNameServer(val);


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_nameserver_ipaddress"))) {
			clientObj.setNameServerIpAddress(val);


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_netmask"))) {
			clientObj.setNetmask(val);


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_sysidcfg"))) {
			// The value is a file path whose lines become the sysidcfg contents. An unreadable
			// file ends parsing with a generic argument error.
			clientObj.setSysidcfg(fileToVectorOfStrings(val));


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_security_policy"))) {
			clientObj.setSecurityPolicy(val);


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_terminal"))) {
			clientObj.setTerminal(val);


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_locale"))) {
			clientObj.setLocale(val);


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_pw"))) {
			// only "Y" is accepted; the password is then prompted for
			if (val.compareTo("Y")==0) {
				clientObj.setPw(true);
				clientObj.setPassword(getPassword());
			} else {
				throw new OsServerMgrCliArgParsingException("EXM_CLI_UNKNOWN_X_ARG", prop+"="+val);
			}

        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_passwd"))) {
			// passwd sets the password directly without a prompt.
			clientObj.setPassword(val);
        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_domain"))) {
			clientObj.setDomain(val);
        } else {
			trace("unrecognized: x property value:\t" + val);
			trace("unrecognized: x property:  " + prop);
			throw new OsServerMgrCliArgParsingException("EXM_CLI_UNKNOWN_X_ARG", prop);
		}
 
    }
	return clientObj;
}

/**
 * Splits -x entries for a modify the same way as parseXDcAddOptions, accepting only the time-zone
 * property.
 */
public DisklessClientData parseXDcModifyOptions(Vector vArgs, DisklessClientData clientObj) throws OsServerMgrCliArgParsingException {
        String prop = null;
        String val = null;
        int equalsLoc = 0;

		trace("in parseXDcModifyOptions()");

		if (clientObj == null) {
			trace("obj = null");
			clientObj = new DisklessClientData();
		}

		for (Enumeration en = vArgs.elements(); en.hasMoreElements();) {
			String oneProp = ((String)en.nextElement()).trim();
			equalsLoc = oneProp.indexOf("=");
			if (equalsLoc == -1) {
				// error
				throw new OsServerMgrCliArgParsingException("EXM_CLI_UNKNOWN_X_ARG", oneProp);
			}
        	val = oneProp.substring(equalsLoc+1, oneProp.length()).trim();
        	prop = oneProp.substring(0, equalsLoc);
			trace("Parsed out x property:  " + prop);
        	trace("Parsed out x property value:\t " + val);

            // Only the time zone is accepted for modify: modifyDisklessClient sends no other
            // property (-e gives the ethernet address).
            if (0 == prop.compareTo(getLocalizedMessage("xprop_tz"))) {
				clientObj.setTimeZone(val);
        } else {
			trace("unrecognized: x property value:\t" + val);
			trace("unrecognized: x property:  " + prop);
			throw new OsServerMgrCliArgParsingException("EXM_CLI_UNKNOWN_X_ARG", prop);
		}
    }
	return clientObj;
}

	/**
	 * Receives a <CODE>Vector</CODE> of Strings in the form
	 * property=value.
	 * Add the properties to the obj <CODE>OsServiceData</CODE>
	 *
	 */
public OsServiceData parseXOssAddOptions(Vector vArgs, OsServiceData clientObj) throws OsServerMgrCliArgParsingException {
        // Accepts the media path, platform, cluster and locale properties, split and matched as in
        // parseXDcAddOptions.
        String prop = null;
        String val = null;
        int equalsLoc = 0;

		trace("in parseXOssAddOptions()");

		if (clientObj == null) {
			trace("obj = null");
			clientObj = new OsServiceData();
		}

		for (Enumeration en = vArgs.elements(); en.hasMoreElements();) {
			String oneProp = ((String)en.nextElement()).trim();
			equalsLoc = oneProp.indexOf("=");
			if (equalsLoc == -1) {
				// error
				throw new OsServerMgrCliArgParsingException("EXM_CLI_UNKNOWN_X_ARG", oneProp);
			}
        	val = oneProp.substring(equalsLoc+1, oneProp.length()).trim();
        	prop = oneProp.substring(0, equalsLoc);
			trace("Parsed out x property:  " + prop);
        	trace("Parsed out x property value:\t " + val);

            if (0 == prop.compareTo(getLocalizedMessage("xprop_mediapath"))) {
				clientObj.setMediaPath(val);


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_platform"))) {
			clientObj.setPlatform(val);


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_cluster"))) {
			clientObj.setCluster(val);


        } else if (0 == prop.compareTo(getLocalizedMessage("xprop_locale"))) {
			clientObj.setLocale(val);
        } else {
			trace("unrecognized: x property value:\t" + val);
			trace("unrecognized: x property:  " + prop);
			throw new OsServerMgrCliArgParsingException("EXM_CLI_UNKNOWN_X_ARG", prop);
		}
    }
	return clientObj;
}

	/**
	 * Receives a <CODE>Vector</CODE> of Strings in the form
	 * property=value.
	 * Add the properties to the obj <CODE>OsServiceData</CODE>
	 *
	 */
public OsServiceData parseXOssDeleteOptions(Vector vArgs, OsServiceData clientObj) throws OsServerMgrCliArgParsingException {
        // Only the rmplatform property is accepted; it names the platform of the service to
        // delete.
        String prop = null;
        String val = null;
        int equalsLoc = 0;

		trace("in parseXOssDeleteOptions()");

		if (clientObj == null) {
			trace("obj = null");
			clientObj = new OsServiceData();
		}

		for (Enumeration en = vArgs.elements(); en.hasMoreElements();) {
			String oneProp = ((String)en.nextElement()).trim();
			equalsLoc = oneProp.indexOf("=");
			if (equalsLoc == -1) {
				// error
				throw new OsServerMgrCliArgParsingException("EXM_CLI_UNKNOWN_X_ARG", oneProp);
			}
        	val = oneProp.substring(equalsLoc+1, oneProp.length()).trim();
        	prop = oneProp.substring(0, equalsLoc);
			trace("Parsed out x property:  " + prop);
        	trace("Parsed out x property value:\t " + val);

            if (0 == prop.compareTo(getLocalizedMessage("xprop_rmplatform"))) {
				clientObj.setPlatform(val);
        } else {
			trace("unrecognized: x property value:\t" + val);
			trace("unrecognized: x property:  " + prop);
			throw new OsServerMgrCliArgParsingException("EXM_CLI_UNKNOWN_X_ARG", prop);
		}
    }
	return clientObj;
}


	/** Give the tool the console-provided context.
	* @param info Provided ToolContext.
	*/
	public void setToolContext(ToolContext info) {
		this.toolContext = info;
	}

	/** Mark the tool as running. */
	public void start() {
		this.bRunning = true;
	}

	/** Mark the tool as stopped. */
	public void stop() {
		this.bRunning = false;
	}

	public void destroy() {}

	public void setDebugStatus(boolean debugStatus) {
		this.bDebug = debugStatus;
	}

	public boolean getDebugStatus() {
		return this.bDebug;
	}

	/**
	 * Messages go to stdout only while debug status is on.
	 */
	public void trace(String msg) {
		if ( this.getDebugStatus()) {
			System.out.println(msg);
		}
	}

	/**
	 * Looks the key up in the current bundle through ResourceStrings.
	 */
	public String getLocalizedMessage(String msgKey) {
		return ResourceStrings.getString(this.getResourceBundle(), msgKey);
	}

	/**
	 * setOperation bypasses the -K mapping; a value with no case leaves doOperation doing nothing.
	 */
	public void setOperation(int operation) {
		this.iOperation = operation;
	}
	public int getOperation() {
		return this.iOperation;
	}

	/**
	 * Builds the three shared options: -K with one value and priority, -o with one value, and -h
	 * with no value. -h uses the eight-argument constructor and gets its priority through
	 * setPriority.
	 */
	private void initCommandLineOptions() {
        this.coTask = new CommandLineOption(
			"task", 									/* 1.  name */
			getLocalizedMessage("arg_task_desc")		/* 2.  description */,
			"K",										/* 3.  command-line option specifier */
			1,											/* 4.  num flags */
			false,										/* 5.  is mandatory */
			false,										/* 6.  is default */
			"",											/* 7.  default value */
			false,										/* 8.  was matched */
			true										/* 9.  is priority */
		);
        this.coOsServer = new CommandLineOption(
			"os server", 								/* 1.  name */
			getLocalizedMessage("arg_os_server_desc"),	/* 2.  description */
			"o",										/* 3.  command-line option specifier */
			1,											/* 4.  num flags */
			true,										/* 5.  is mandatory */
			false,										/* 6.  is default */
			"",											/* 7.  default value */
			false,										/* 8.  was matched */
			false										/* 9.  is priority */
		);
        this.coHelp = new CommandLineOption(
			"help", 									/* 1.  name */
			getLocalizedMessage("arg_help_desc"),		/* 2.  description */
			"h",										/* 3.  command-line option specifier */
			0,											/* 4.  num flags */
			true,										/* 5.  is mandatory */
			false,										/* 6.  is default */
			"",											/* 7.  default value */
			false										/* 8.  was matched */
		);
		this.coHelp.setPriority(true);
	}

	/**
	 * Returns exactly size characters, treating null as empty. padToSize("abc", 5) is "abc" plus
	 * two spaces, padToSize("abcdef", 4) is "abcd", and null gives size spaces.
	 */
	private String padToSize(String str, int size) {
		String ret = "";

		if (str != null) {
			ret = str;
		}

		// truncate or pad with blanks to exactly size characters
		int length = ret.length();
		String tmp = null;
		if (length > size) {
			tmp = ret.substring(0, size);
		}
		else if (length < size) {
			tmp = ret;
			for (int i = 0; i < (size-length); i++) {
				tmp = tmp + " ";
			}
		} else {
			tmp = ret;
		}
			
		return tmp;
	}


	/**
	 * Reads the file at filePath line by line into a Vector. An IOException, including a missing
	 * file, prints the bundle's sysidcfg error and becomes a RuntimeException, which the dc-add
	 * parser reports as a generic argument error. The reader is closed in every case and close
	 * errors are ignored.
	 */
	private Vector fileToVectorOfStrings(String filePath) throws OsServerMgrCliHelpException {
		Vector lines = new Vector();
		String str = null;

		BufferedReader infile = null;
		try {
			// 8192 is the reader's buffer size in characters.
			infile = new BufferedReader(new FileReader(filePath), 8192);
			str = infile.readLine();
			while (str != null)
			{
				lines.add(str);
				str = infile.readLine();
			}
		} catch (IOException e) {
			System.out.println(getLocalizedMessage("sysidcfg_file_error"));

			throw new RuntimeException("fileToVectorOfStrings"); 
		} finally {
			if (infile != null) {
				try {
					infile.close();
				} catch (IOException e) {
				}
			}
		}
		return lines;
	}

	// validate size is an integer between 1 and 999
	private int validateSize(String strSize, String sName) throws OsServerMgrCliArgParsingException {
		int size;
		try {
			size = Integer.parseInt(strSize);
		} catch (Exception e) {
			throw new OsServerMgrCliArgParsingException("EXM_CLI_BAD_SIZE_FORMAT", strSize, sName);
		}
		if (size<=0 || size>999) {
			throw new OsServerMgrCliArgParsingException("EXM_CLI_BAD_SIZE", strSize, sName);
		}
		return size;
	}

	// validate osserver option
	private void validateOsServerOption( String osServerOption, AdminMgmtScope nameServerScope ) throws OsServerMgrException {
		String nameServerName = nameServerScope.getMgmtServerName();
		String nameServerScopeType = nameServerScope.getMgmtScopeType();

		trace("validateOsServerOption: " + osServerOption + " " + nameServerName + " " + nameServerScopeType);
		if ( (osServerOption != null) && (osServerOption.trim().length() != 0) ) {
			if ( (nameServerScopeType.compareTo("file") == 0) && (osServerOption.compareTo(nameServerName) != 0) ) {
				throw new OsServerMgrException("EXM_CLI_BAD_OSSERVER", osServerOption,
				  nameServerName, nameServerScopeType);
			}
		}
	}

	/**
	 * Prompts with the bundle's password_prompt and reads a line from stdin through SecureReader.
	 * The println ends the prompt line, and a null read becomes an empty password.
	 */
	private String getPassword() 
	{
		String password1 = "";

		// Get password

		String prompt = ResourceStrings.getString(this.resourceBundle, "password_prompt");
		System.out.print(prompt);

		password1 = SecureReader.readLine(System.in);

		System.out.println();

		if (password1 == null) {
			password1 = "";
		}
		return password1;
	}

	// "fully-qualified" == in a qualified domain, need not be fully-qualified
	// domain name
	private boolean isSameHostname(String hostname2, String hostname1) {
		// Names match when equal, or when exactly one contains a dot and equals the other plus "."
		// and the scope domain. With domain "d", "c1" and "c1.d" match, while "c1.x" and "c1.y" do
		// not, nor do "c1" and "c2". hostname1 must not be null.
		if (hostname1.equals(hostname2)) {
			return true;
		}

		boolean isHostname1Full = isFullyQualifiedHostname(hostname1);
		boolean isHostname2Full = isFullyQualifiedHostname(hostname2);

		// both are fully-qualified but not the same
		if (isHostname1Full && isHostname2Full) {
			return false;
		}

		// both are not fully-qualified
		if (!isHostname1Full && !isHostname2Full) {
			return false;
		}

		boolean isSame = false;
		if (isHostname1Full) {
			isSame = hostname1.equals( (hostname2+"."+this.nameServerDomain) );
		} else {
			isSame = hostname2.equals( (hostname1+"."+this.nameServerDomain));
		}
		return isSame;
	}

	/**
	 * Any dot counts as qualified, which is the rule isSameHostname relies on.
	 */
	private boolean isFullyQualifiedHostname(String hostname) {
		if (hostname.indexOf('.') != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Decides whether the stored client's file server is the server this run targets. It needs the
	 * client's IP address, taken from the stored record or else from the name-server database; a
	 * missing record is an error, and a record without an address gives false. The os server then
	 * reports its best interface toward the client for the target server. That is compared with
	 * the server part of the stored root path, allowing short and qualified names.
	 */
	private boolean verifyFileServer(DisklessClientData disklessClientDb, DisklessClientData disklessClient) throws OsServerMgrException {
		String bestNetIf = null;

		DisklessClientData tmp = new DisklessClientData();
		tmp.setHostName(disklessClient.getHostName());

		String ipAddress = disklessClientDb.getIpAddress();
		if (ipAddress == null || ipAddress.trim().length() == 0) {
			// look the address up in the name service
			tmp.setTypeOfUpdate(TYPE_OF_UPDATE_DATABASE);
			// tmp is replaced by the record the name server returns, and its file server is set
			// below.
			tmp = this.getNameServerServiceWrapper().getDisklessClient(tmp);
			if (tmp == null) {
				throw new OsServerMgrException("EXM_DEL_CLI_NO_HOST_INFO", disklessClient.getHostName(),
					this.nameServer);
			}
			ipAddress = tmp.getIpAddress();
			if (ipAddress == null || ipAddress.trim().length() == 0) {
				return false;
			}
		} else {
			tmp.setIpAddress(disklessClientDb.getIpAddress());
		}

		// file server should be the name server or the <server> specifed in
		// the -o flag
		if (this.isSameServer()) {
			tmp.setFileServer(this.nameServer);
		} else {
			tmp.setFileServer(this.strOsServer);
		}
        	// The interface is looked up for the temporary client, which carries the target file
        	// server and the client's address.
        	bestNetIf = this.getOsServerServiceWrapper().getBestNetIf(tmp);

		// verify the file server for this client
		String oldFileServer = disklessClientDb.getServer(disklessClientDb.getRoot());
		// A stored root without a server part is reported as an internal error.
		if (oldFileServer == null) {
			throw new OsServerMgrException("EXM_INTERNAL", "dcDelete6");
		}

		return isSameHostname(oldFileServer, bestNetIf);
	}
}
