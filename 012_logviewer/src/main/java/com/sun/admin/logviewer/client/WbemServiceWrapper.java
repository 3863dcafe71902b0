/*
 * Implements the log service interface over a WBEM connection, turning each call into a CIM
 * request against a message-log class, a log-entry class or a service-properties class. init must
 * run first: it stores the CIMClient and the two class-only object paths that the listing, switch
 * and property methods reuse, while per-log methods build a path keyed by the log's Name. Writes
 * become instance creation, reads become getInstance, enumerateInstances or invokeMethod calls,
 * and settings are replaced as a whole instance. Every remote failure is turned into a
 * LogViewerException carrying a message key, with access-denied and remote-error cases split out
 * from other failures.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.logviewer.common.Filterable;
import com.sun.admin.logviewer.common.LogFilter;
import com.sun.admin.logviewer.common.LogRecord;
import com.sun.admin.logviewer.common.LogServiceInterface;
import com.sun.admin.logviewer.common.LogViewerException;
import com.sun.management.viper.VPermission;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt64;
import javax.wbem.client.CIMClient;
import javax.wbem.client.CIMSecurityException;

/**
 * Client-side log service that holds no log data of its own: each call makes one or more CIM
 * requests and converts the CIM values that come back into plain Java types.
 */
public class WbemServiceWrapper extends ServiceWrapper implements LogServiceInterface
{
	/**
	 * Compared case-insensitively with each message-log instance's Type property to pick out the
	 * syslog-backed logs.
	 */
	private static final String TYPE_SYSLOG = "Syslog";
	/**
	 * Compared case-insensitively with the Type property to pick out WBEM logs; getList also falls
	 * back to it when the server sends no type.
	 */
	private static final String TYPE_WBEMLOG = "WBEM Log";
	
	/**
	 * Matched against CIMSecurityException.getID() to tell a denied request apart from other
	 * security failures.
	 */
	private static final String CIM_ACCESS_DENIED = "CIM_ERR_ACCESS_DENIED";
	/**
	 * Matched against CIMException.getID(); for this ID the first exception parameter is read as
	 * the server-side message text.
	 */
	private static final String CIM_GEN_EXCEPTION= "GENERAL_EXCEPTION";
	
	/**
	 * Connection used by every remote call; null until init runs.
	 */
	CIMClient cimClient = null;
	CIMObjectPath logEntryObjPath = null;
	/**
	 * Class-only path with no Name key, so enumerateInstances and getSyslogSwitch act on the
	 * message-log class as a whole rather than on one log.
	 */
	CIMObjectPath mesgLogObjPath = null;
	/**
	 * Path of the service-properties class, shared by getNumLogFiles, getLogFileDir and
	 * setProperties.
	 */
	CIMObjectPath propObjPath = null;
	
	public WbemServiceWrapper()
	{
	}


	protected boolean isDemo() { return false; }

	//------------------------------------------------------

	public boolean hasWriteAuthorization()
	{
		try {
			// No permission collection means nothing was granted, so write access is refused.
			if (permissionCollection == null)
				return false;
			
			VPermission perm = new VPermission("solaris.admin.logsvc.write");
		
			// Write access exists only if the granted collection implies this named permission.
			boolean result = permissionCollection.implies(perm);
			
			if (!result)
				return false;		
		    
		    return true;
		} catch (Exception e) {
			return false;
		}
	}

	//------------------------------------------------------

	public boolean hasPurgeAuthorization()
	{
		try {
			// Follows the same pattern as the write check, but for the purge permission: null
			// collection, failed implies or any exception all give false.
			if (permissionCollection == null)
				return false;
			
			VPermission perm = new VPermission("solaris.admin.logsvc.purge");
		
			boolean result = permissionCollection.implies(perm);
			
			if (!result)
				return false;		
		    
		    return true;
		} catch (Exception e) {
			return false;
		}
	}

	//------------------------------------------------------

	public boolean hasReadAuthorization()
	{
		try {
			// Read check follows the same pattern: true only when a non-null collection implies
			// the read permission.
			if (permissionCollection == null)
				return false;
			
			VPermission perm = new VPermission("solaris.admin.logsvc.read");
		
			boolean result = permissionCollection.implies(perm);
			
			if (!result)
				return false;		
		    
		    return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * client must be a CIMClient, otherwise the cast fails.
	 */
	public void init(Object client, Object toolInfra) throws Exception
	{
		// The superclass gets the raw objects first; the cast that follows throws
		// ClassCastException if client is not a CIMClient.
		super.init(client, toolInfra);
		cimClient = (CIMClient)client;
        	
		try {
	        mesgLogObjPath = new CIMObjectPath("Solaris_MessageLog");
	        propObjPath = new CIMObjectPath("Solaris_LogServiceProperties");
		} catch(Exception e) {
			throw e;
		}

		
	}
	
	
	//------------------------------------------------------

	protected void terminateConnection() 
	{
	}

	//------------------------------------------------------

	public void writeRecord(LogRecord pRecord, boolean useSyslog) throws LogViewerException 
	{
		// Delegates with a null directory argument.
		writeRecord(pRecord, useSyslog, null);
	}

	//------------------------------------------------------

	public void writeRecord(LogRecord pRecord, boolean useSyslog, String logDir) throws LogViewerException 
	{
		// Copies each field out of the record and hands them to the field-level overload, which
		// does the actual CIM work.
		String sourceApp = pRecord.getAppName();
		String user = pRecord.getUserName();
		int category = pRecord.getCategory();
		String serverHost = pRecord.getAgentHostName();
		int severity = pRecord.getSeverity();
		String summaryMsg = pRecord.getSummaryMesg(true);
		String detailedMsg = pRecord.getDetailedMesg(true);
		String logData = pRecord.getData();
		
		writeRecord(sourceApp, user, summaryMsg, detailedMsg, serverHost, category, severity, useSyslog, logData);
			
	}

	//------------------------------------------------------

	public void writeRecord(String sourceApp, String user, String summaryMsg, String detailedMsg, String serverHost, int category, int severity, boolean useSyslog, String logData) throws LogViewerException 
	{
		// The same property list serves both as the key set for the new object path and as the
		// property set of the new instance.
		Vector propList = new Vector();
		String hostName = null;
		CIMProperty pval;
		
		try {
			// RecordID is always sent as 0, whatever the record held.
			pval = new CIMProperty("RecordID");
			pval.setValue (new CIMValue(new Integer(0)));
			propList.addElement(pval);


			pval = new CIMProperty("Category");
			pval.setValue (new CIMValue(new Integer(category)));
			propList.addElement(pval);

			pval = new CIMProperty("Severity");
			pval.setValue (new CIMValue(new Integer(severity)));
			propList.addElement(pval);

			pval = new CIMProperty("Source");
			pval.setValue (new CIMValue(sourceApp));
			propList.addElement(pval);

			pval = new CIMProperty("UserName");
			pval.setValue (new CIMValue(user));
			propList.addElement(pval);

			// ClientMachineName is the name of the machine running this code, not a value taken
			// from the record.
			pval = new CIMProperty("ClientMachineName");
			hostName = null;
			// If the local host lookup fails or yields null, the literal "N/A" is sent, so the
			// property is never left unset.
			try {
				hostName = InetAddress.getLocalHost().getHostName();
			} catch (Exception e) {
				hostName = "N/A";
			}

			if (hostName == null)
				hostName = "N/A";

			pval.setValue (new CIMValue(hostName));
			propList.addElement(pval);

			// ServerMachineName, by contrast, comes from the caller, e.g. the record's agent host
			// name.
			pval = new CIMProperty("ServerMachineName");
			pval.setValue (new CIMValue(serverHost));
			propList.addElement(pval);

			pval = new CIMProperty("SummaryMessage");
			pval.setValue (new CIMValue(summaryMsg));
			propList.addElement(pval);

			pval = new CIMProperty("DetailedMessage");
			pval.setValue (new CIMValue(detailedMsg));
			propList.addElement(pval);

			pval = new CIMProperty("RecordData");
			pval.setValue (new CIMValue(logData));
			propList.addElement(pval);

			// SyslogFlag carries the caller's useSyslog choice through to the server as a Boolean
			// property.
			pval = new CIMProperty("SyslogFlag");
			pval.setValue (new CIMValue(new Boolean(useSyslog)));
			propList.addElement(pval);

			CIMObjectPath logEntryObjPath = new CIMObjectPath("Solaris_LogEntry",propList);
			CIMInstance logEntryInstance = new CIMInstance();
			logEntryInstance.setClassName("Solaris_LogEntry");
			logEntryInstance.setProperties(propList);  
	    	// A single createInstance call performs the write; nothing is returned, so success
	    	// means only that no exception was raised.
	    	cimClient.createInstance( logEntryObjPath, logEntryInstance);
		} catch( CIMSecurityException Ce) {
			if (Ce.getID().equals(CIM_ACCESS_DENIED))
				throw new LogViewerException("EXM_LV_SVR_SEC_WRITE");
				
				throw new LogViewerException("EXM_LV_SVR_SEC_ERR");
		} catch ( CIMException Ce ) {
			// For a general server-side exception, the first parameter is passed on as the remote
			// error text.
			if (Ce.getID().equals(CIM_GEN_EXCEPTION)) {
				Object[] arg = Ce.getParams();
				String remoteStr = (String)arg[0];
				throw new LogViewerException( "EXM_LV_SVR_REMOTE", remoteStr);
			}
				
				
				throw new LogViewerException( "EXM_LV_SVR_CIM_WRITE", Ce.getLocalizedMessage());
		} catch ( Exception e ) {
			// Any other failure, such as a null connection before init, becomes the generic
			// write-failure key with the local message.
			throw new LogViewerException( "EXM_LV_SVR_WRITE", e.getLocalizedMessage());
		}
		
		return;
	}

	//------------------------------------------------------

	public LogRecord readRecord(long recordNum, int category, String fileName) throws LogViewerException 
	{
	    return null;
	}

	//------------------------------------------------------

	public void clearLog(String wbemLog) throws LogViewerException
	{
	    Vector inArgs = new Vector();
		Vector outArgs = new Vector();

	    try {
			
			// The log name is sent twice: once as the method's input argument and once as the Name
			// key on the path it is invoked against.
			inArgs.addElement( new CIMValue(wbemLog    ));

			// A path keyed by Name targets one log, unlike the class-wide mesgLogObjPath field.
			CIMObjectPath mesgLogObjPath = new CIMObjectPath( "Solaris_MessageLog");
			mesgLogObjPath.addKey("Name",new CIMValue(wbemLog));

	        // The out-argument vector is passed but never read afterwards.
	        cimClient.invokeMethod( mesgLogObjPath, "ClearLog", inArgs, outArgs);
		} catch ( CIMSecurityException Ce) {
			if (Ce.getID().equals(CIM_ACCESS_DENIED))
				throw new LogViewerException("EXM_LV_SVR_SEC_CLEAR");
				
			throw new LogViewerException("EXM_LV_SVR_SEC_ERR");
		} catch ( CIMException Ce ) {
			if (Ce.getID().equals(CIM_GEN_EXCEPTION)) {
				Object[] arg = Ce.getParams();
				String remoteStr = (String)arg[0];
				throw new LogViewerException( "EXM_LV_SVR_REMOTE", remoteStr);
			}
				
			throw new LogViewerException( "EXM_LV_SVR_CIM_CLEAR", Ce.getLocalizedMessage());
		} catch ( Exception e ) {
			throw new LogViewerException( "EXM_LV_SVR_CLEAR", e.getLocalizedMessage());
		}
	}
	
	//------------------------------------------------------

	public long getNumRecords(String wbemLog) throws LogViewerException
	{
		CIMInstance mesgLogInstance = null;
		try {
			CIMObjectPath mesgLogObjPath = new CIMObjectPath( "Solaris_MessageLog");
			mesgLogObjPath.addKey("Name",new CIMValue(wbemLog));
			// All flags false and a null property list, so the whole instance for this one log is
			// fetched.
			mesgLogInstance = cimClient.getInstance(mesgLogObjPath,false,false,false,null);
			
			// CurrentNumberOfRecords arrives as an UnsignedInt64; longValue converts it for the
			// caller.
			UnsignedInt64 numRecs = (UnsignedInt64)mesgLogInstance.getProperty("CurrentNumberOfRecords").getValue().getValue();
			return numRecs.longValue();
	    } catch ( CIMSecurityException Ce) {
			if (Ce.getID().equals(CIM_ACCESS_DENIED))
				throw new LogViewerException("EXM_LV_SVR_SEC_NUMREC");
					
			throw new LogViewerException("EXM_LV_SVR_SEC_ERR");
		} catch ( CIMException Ce ) {
			if (Ce.getID().equals(CIM_GEN_EXCEPTION)) {
				Object[] arg = Ce.getParams();
				String remoteStr = (String)arg[0];
				throw new LogViewerException( "EXM_LV_SVR_REMOTE", remoteStr);
			}
				
			throw new LogViewerException( "EXM_LV_SVR_CIM_NUMREC", Ce.getLocalizedMessage());
	    } catch ( Exception e ) {
			throw new LogViewerException( "EXM_LV_SVR_NUMREC", e.getLocalizedMessage());
	    }
	}
	
	//------------------------------------------------------

	public String[] listLogFiles() throws LogViewerException
	{
		Enumeration wbemInstances = null;
		Vector faults = new Vector();

        try {
			// Fetches every message-log instance with its properties and then filters on the
			// client side by Type.
			wbemInstances = cimClient.enumerateInstances( mesgLogObjPath,true,false,false,false,null);
			// A null enumeration gives null, while an enumeration with no matching instance gives
			// an empty array, so callers may see either.
			if ( wbemInstances == null )
				return null;
				
			while( wbemInstances.hasMoreElements() ) {
				CIMInstance instance = (CIMInstance)wbemInstances.nextElement();
				String type = (String)instance.getProperty("Type").getValue().getValue();
				// Only WBEM logs are kept; e.g. Types "WBEM Log", "Syslog" and "wbem log" yield
				// two names, because the match ignores case.
				if (type.equalsIgnoreCase(TYPE_WBEMLOG))
					faults.addElement((String)instance.getProperty("Name").getValue().getValue());
			}

			return (String[])faults.toArray(new String[faults.size()]);

	    } catch ( CIMSecurityException Ce) {
			if (Ce.getID().equals(CIM_ACCESS_DENIED))
				throw new LogViewerException("EXM_LV_SVR_SEC_LISTFILES");
					
			throw new LogViewerException("EXM_LV_SVR_SEC_ERR");
		} catch ( CIMException Ce ) {
			if (Ce.getID().equals(CIM_GEN_EXCEPTION)) {
				Object[] arg = Ce.getParams();
				String remoteStr = (String)arg[0];
				throw new LogViewerException( "EXM_LV_SVR_REMOTE", remoteStr);
			}
				
			throw new LogViewerException( "EXM_LV_SVR_CIM_LISTFILES", Ce.getLocalizedMessage());
		} catch ( Exception e ) {
			throw new LogViewerException( "EXM_LV_SVR_LISTFILES", e.getLocalizedMessage());
	    }

	}

	//------------------------------------------------------

	public String[] listSysLogFiles() throws LogViewerException
	{
		Enumeration wbemInstances = null;
	       
		Vector faults = new Vector();
        try {
			// Same enumeration as listLogFiles, but this one keeps only syslog-typed instances.
			wbemInstances = cimClient.enumerateInstances( mesgLogObjPath,true,false,false,false,null);
			if ( wbemInstances == null )
				return null;
				
			while( wbemInstances.hasMoreElements() ) {
				CIMInstance instance = (CIMInstance)wbemInstances.nextElement();
				String type = (String)instance.getProperty("Type").getValue().getValue();
				if (type.equalsIgnoreCase(TYPE_SYSLOG))
					faults.addElement((String)instance.getProperty("Name").getValue().getValue());
			}

			return (String[])faults.toArray(new String[faults.size()]);

	    } catch ( CIMSecurityException Ce) {
			if (Ce.getID().equals(CIM_ACCESS_DENIED))
				throw new LogViewerException("EXM_LV_SVR_SEC_LISTFILES");
					
			throw new LogViewerException("EXM_LV_SVR_SEC_ERR");
		} catch ( CIMException Ce ) {
			if (Ce.getID().equals(CIM_GEN_EXCEPTION)) {
				Object[] arg = Ce.getParams();
				String remoteStr = (String)arg[0];
				throw new LogViewerException( "EXM_LV_SVR_REMOTE", remoteStr);
			}
				
			throw new LogViewerException( "EXM_LV_SVR_CIM_LISTFILES", Ce.getLocalizedMessage());
		} catch ( Exception e ) {
			throw new LogViewerException( "EXM_LV_SVR_LISTFILES", e.getLocalizedMessage());
	    }
	}

	/**
	 * Keeps instances of either known type; a Type that matches neither constant is left out of
	 * the result.
	 */
	public String[] listAllLogFiles() throws LogViewerException
	{
		Enumeration wbemInstances = null;
        
		Vector faults = new Vector();
        try {
			wbemInstances = cimClient.enumerateInstances( mesgLogObjPath,true,false,false,false,null);
			if ( wbemInstances == null )
				return null;
				
			while( wbemInstances.hasMoreElements() ) {
				CIMInstance instance = (CIMInstance)wbemInstances.nextElement();
				String type = (String)instance.getProperty("Type").getValue().getValue();
				if (type.equalsIgnoreCase(TYPE_WBEMLOG) || type.equalsIgnoreCase(TYPE_SYSLOG))
					faults.addElement((String)instance.getProperty("Name").getValue().getValue());
			}

			return (String[])faults.toArray(new String[faults.size()]);

	    } catch ( CIMSecurityException Ce) {
			if (Ce.getID().equals(CIM_ACCESS_DENIED))
				throw new LogViewerException("EXM_LV_SVR_SEC_LISTFILES");
					
			throw new LogViewerException("EXM_LV_SVR_SEC_ERR");
		} catch ( CIMException Ce ) {
			if (Ce.getID().equals(CIM_GEN_EXCEPTION)) {
				Object[] arg = Ce.getParams();
				String remoteStr = (String)arg[0];
				throw new LogViewerException( "EXM_LV_SVR_REMOTE", remoteStr);
			}
				
			throw new LogViewerException( "EXM_LV_SVR_CIM_LISTFILES", Ce.getLocalizedMessage());
		} catch ( Exception e ) {
			throw new LogViewerException( "EXM_LV_SVR_LISTFILES", e.getLocalizedMessage());
	    }
	}

	//------------------------------------------------------

	public String getCurrentLogFileName() throws LogViewerException
	{
		Enumeration wbemInstances = null;
		
		try {
			// Finds the log in use by scanning for an instance whose IsFrozen property is false.
			wbemInstances = cimClient.enumerateInstances( mesgLogObjPath,true,false,false,false,null);
			if ( wbemInstances == null )
				return null;
			
			while(wbemInstances.hasMoreElements()) {
				CIMInstance instance = (CIMInstance)wbemInstances.nextElement();
				Boolean isFrozen = (Boolean)instance.getProperty("IsFrozen").getValue().getValue();
				// Returns the first unfrozen instance in the order the server enumerates them; if
				// several are unfrozen, that order decides which one wins.
				if (!isFrozen.booleanValue())
					return (String)instance.getProperty("Name").getValue().getValue();
			}

			// Null when every log is frozen or there are none.
			return null;
				
	    } catch ( CIMSecurityException Ce) {
			if (Ce.getID().equals(CIM_ACCESS_DENIED))
				throw new LogViewerException("EXM_LV_SVR_SEC_FILENAME");
						
			throw new LogViewerException("EXM_LV_SVR_SEC_ERR");
		} catch ( CIMException Ce ) {
			if (Ce.getID().equals(CIM_GEN_EXCEPTION)) {
				Object[] arg = Ce.getParams();
				String remoteStr = (String)arg[0];
				throw new LogViewerException( "EXM_LV_SVR_REMOTE", remoteStr);
			}
					
			throw new LogViewerException( "EXM_LV_SVR_CIM_FILENAME", Ce.getLocalizedMessage());
		} catch ( Exception e ) {
			throw new LogViewerException( "EXM_LV_SVR_FILENAME", e.getLocalizedMessage());
	    }
	}

	//------------------------------------------------------

	public int getNumLogFiles() throws LogViewerException
	{
		// The number of log files the service keeps: the NumFiles that setProperties writes.
		try {
			CIMInstance propInstance = cimClient.getInstance(propObjPath,false,false,false,null);
			// NumFiles is stored as a string, so it is parsed here; a non-numeric value fails with
			// NumberFormatException.
			return Integer.parseInt((String)propInstance.getProperty("NumFiles").getValue().getValue());
		} catch (Exception Ce) {
			throw new LogViewerException( "EXM_LV_SVR_NUMFILES", Ce.getLocalizedMessage());
		}
	}

	//------------------------------------------------------

	public long getLogFileSize(String wbemLog) throws LogViewerException
	{
		Vector inArgs = new Vector();
		Vector outArgs = new Vector();
		CIMValue value = null;
		
		try {
			// GetLogSize is invoked on the one log named by the key and takes no input arguments.
			CIMObjectPath mesgLogObjPath = new CIMObjectPath( "Solaris_MessageLog");
			mesgLogObjPath.addKey("Name",new CIMValue(wbemLog));
			cimClient.invokeMethod( mesgLogObjPath, "GetLogSize", inArgs, outArgs);
			// The size is the first out argument; an empty out vector fails here and is reported
			// through the generic size key.
			value = (CIMValue)(outArgs.elementAt(0));
		
			UnsignedInt64 val = (UnsignedInt64)value.getValue();
			// e.g. 5,242,880 bytes becomes 5 below, and anything under 1,048,576 bytes becomes 0,
			// since integer division truncates.
			long size_long = val.longValue();

			// Size is reported in bytes; return it in megabytes.
			return (size_long / (1024 * 1024));

	    } catch ( CIMSecurityException Ce) {
			if (Ce.getID().equals(CIM_ACCESS_DENIED))
				throw new LogViewerException("EXM_LV_SVR_SEC_SIZE");
						
			throw new LogViewerException("EXM_LV_SVR_SEC_ERR");
		} catch ( CIMException Ce ) {
			if (Ce.getID().equals(CIM_GEN_EXCEPTION)) {
				Object[] arg = Ce.getParams();
				String remoteStr = (String)arg[0];
				throw new LogViewerException( "EXM_LV_SVR_REMOTE", remoteStr);
			}
			
			throw new LogViewerException( "EXM_LV_SVR_CIM_SIZE", Ce.getLocalizedMessage());
	    } catch ( Exception e ) {
			throw new LogViewerException( "EXM_LV_SVR_SIZE", e.getLocalizedMessage());
	    }

	}

	//------------------------------------------------------

	public long getMaxLogFileSize(String fileName) throws LogViewerException
	{
		// A null name means the log currently in use, found by one extra enumeration round trip.
		if (fileName == null)
			fileName = getCurrentLogFileName();
		
		CIMInstance mesgLogInstance = null;
		try {
			CIMObjectPath mesgLogObjPath = new CIMObjectPath( "Solaris_MessageLog");
			mesgLogObjPath.addKey("Name",new CIMValue(fileName));
			mesgLogInstance = cimClient.getInstance(mesgLogObjPath,false,false,false,null);
			
			// MaxLogSize arrives in bytes and, as in getLogFileSize, is truncated to whole
			// megabytes: 10,485,760 gives 10.
			UnsignedInt64 numRecs = (UnsignedInt64)mesgLogInstance.getProperty("MaxLogSize").getValue().getValue();
			long value = numRecs.longValue();
			
			return (value/ (1024 * 1024));

	    } catch ( CIMSecurityException Ce) {
			// Shares its message keys with getLogFileSize, so callers cannot tell the two size
			// queries apart by error key.
			if (Ce.getID().equals(CIM_ACCESS_DENIED))
				throw new LogViewerException("EXM_LV_SVR_SEC_SIZE");
					
			throw new LogViewerException("EXM_LV_SVR_SEC_ERR");
		} catch ( CIMException Ce ) {
			if (Ce.getID().equals(CIM_GEN_EXCEPTION)) {
				Object[] arg = Ce.getParams();
				String remoteStr = (String)arg[0];
				throw new LogViewerException( "EXM_LV_SVR_REMOTE", remoteStr);
			}
				
			throw new LogViewerException( "EXM_LV_SVR_CIM_SIZE", Ce.getLocalizedMessage());
	    } catch ( Exception e ) {
			throw new LogViewerException( "EXM_LV_SVR_SIZE", e.getLocalizedMessage());
	    }
	}

	//------------------------------------------------------

	public String getSyslogSwitch() throws LogViewerException
	{
		Vector inArgs = new Vector();
		Vector outArgs = new Vector();
		CIMValue value = null;
	
		try {
			// Invoked on the class-wide path with no arguments, so the switch belongs to the
			// service rather than to any one log.
			cimClient.invokeMethod( mesgLogObjPath, "getSyslogSwitch", inArgs, outArgs);
			value = (CIMValue)(outArgs.elementAt(0));
			// The first out argument is cast to String; a missing or differently typed value ends
			// up under the generic syslog key.
			return((String)value.getValue());

	    } catch ( CIMSecurityException Ce) {
			if (Ce.getID().equals(CIM_ACCESS_DENIED))
				throw new LogViewerException("EXM_LV_SVR_SEC_SYSLOG");
						
			throw new LogViewerException("EXM_LV_SVR_SEC_ERR");
		} catch ( CIMException Ce ) {
			if (Ce.getID().equals(CIM_GEN_EXCEPTION)) {
				Object[] arg = Ce.getParams();
				String remoteStr = (String)arg[0];
				throw new LogViewerException( "EXM_LV_SVR_REMOTE", remoteStr);
			}
			
			throw new LogViewerException( "EXM_LV_SVR_CIM_SYSLOG",Ce.getLocalizedMessage());
		} catch ( Exception e ) {
			throw new LogViewerException( "EXM_LV_SVR_SYSLOG", e.getLocalizedMessage());
	    }
	}

	//------------------------------------------------------

	public String getLogFileDir() throws LogViewerException
	{
		CIMInstance propInstance = null;

	    try {
			propInstance = cimClient.getInstance(propObjPath,false,false,false,null);
			// A null instance returns null instead of throwing.
			if (propInstance == null)
				return null;
			else
				return((String)propInstance.getProperty("Directory").getValue().getValue());
				
	    } catch ( CIMSecurityException Ce) {
			if (Ce.getID().equals(CIM_ACCESS_DENIED))
				throw new LogViewerException("EXM_LV_SVR_SEC_FILEDIR");
						
			throw new LogViewerException("EXM_LV_SVR_SEC_ERR");
		} catch ( CIMException Ce ) {
			if (Ce.getID().equals(CIM_GEN_EXCEPTION)) {
				Object[] arg = Ce.getParams();
				String remoteStr = (String)arg[0];
				throw new LogViewerException( "EXM_LV_SVR_REMOTE", remoteStr);
			}
			
			throw new LogViewerException( "EXM_LV_SVR_CIM_FILEDIR",Ce.getLocalizedMessage());
	    } catch ( Exception e ) {
			throw new LogViewerException( "EXM_LV_SVR_FILEDIR", e.getLocalizedMessage());
		}
	
	}

	//------------------------------------------------------

	public void setProperties( int fileSize, int numFiles, String syslogSwitch, String dir) 
			throws LogViewerException
	{
		CIMInstance propInstance = null;

	    try {
			// Starts from an empty instance of the class definition so the four properties set
			// below are the ones sent.
			propInstance = (cimClient.getClass(propObjPath,false)).newInstance();
			propInstance.setProperty("Directory", new CIMValue(dir));
			propInstance.setProperty("SyslogSwitch", new CIMValue(syslogSwitch));
			// Numbers are stored as strings: fileSize 10 and numFiles 3 are sent as "10" and "3",
			// which is why getNumLogFiles parses NumFiles back.
			propInstance.setProperty("FileSize",new CIMValue(String.valueOf(fileSize)));
			propInstance.setProperty("NumFiles",new CIMValue(String.valueOf(numFiles)));

			// setInstance on the shared path writes all four values in one call.
			cimClient.setInstance(propObjPath, propInstance);
		} catch ( CIMSecurityException Ce) {
			if (Ce.getID().equals(CIM_ACCESS_DENIED))
				throw new LogViewerException("EXM_LV_SVR_SEC_SETPROP");
						
        	        throw new LogViewerException("EXM_LV_SVR_SEC_ERR");
		} catch ( CIMException Ce ) {
			if (Ce.getID().equals(CIM_GEN_EXCEPTION)) {
				Object[] arg = Ce.getParams();
				String remoteStr = (String)arg[0];
				throw new LogViewerException( "EXM_LV_SVR_REMOTE", remoteStr);
			}
			
			throw new LogViewerException( "EXM_LV_SVR_CIM_SETPROP",Ce.getLocalizedMessage());
	    } catch ( Exception e ) {
			throw new LogViewerException( "EXM_LV_SVR_SETPROP", e.getLocalizedMessage());
		}
	}

	//------------------------------------------------------

    public Vector getList(int lastPage, Filterable filter, long startRecord, String filename) throws LogViewerException 
	{
		Vector faults = new Vector();
		Vector inArgs = new Vector();
		Vector outArgs = new Vector();
		String filterStr = "";

		// A null filter sends an empty filter string; otherwise the filter must be a LogFilter,
		// and the file name is set on it before it is flattened.
		if (filter != null)
		{
			((LogFilter)filter).setFileName(filename);
			filterStr = ((LogFilter)filter).flattenFilter();
		}

		inArgs.addElement( new CIMValue( filterStr));
		CIMObjectPath mesgLogObjPath = new CIMObjectPath( "Solaris_MessageLog");
		// Records are requested from the one log named here, with the flattened filter as the only
		// input argument.
		mesgLogObjPath.addKey("Name",new CIMValue(filename));

		try {
			cimClient.invokeMethod( mesgLogObjPath, "ListRecordsInLog", inArgs, outArgs);


      	   	} catch ( CIMSecurityException Ce) {
			// Error keys differ from the other methods here: a denial gets the common security
			// key, and every other CIM failure gets the list key with extra text.
			if (Ce.getID().equals(CIM_ACCESS_DENIED))
				throw new LogViewerException("EXM_LV_SVR_SEC_ERR");
					
			throw new LogViewerException("EXM_LV_SVR_CIM_GETLIST", "bulkData Error");
		} catch ( CIMException Ce ) {
			if (Ce.getID().equals(CIM_GEN_EXCEPTION)) {
				Object[] arg = Ce.getParams();
				String remoteStr = (String)arg[0];
				throw new LogViewerException( "EXM_LV_SVR_CIM_GETLIST", remoteStr);
			}
			
				throw new LogViewerException( "EXM_LV_SVR_CIM_GETLIST", Ce.getID());
      	   	} catch ( Exception e ) {
			throw new LogViewerException( "EXM_LV_SVR_GETLIST", e.getMessage());
      	   	}

		// An empty reply is reported as an error, not as an empty list.
		if (!(outArgs != null && outArgs.size() != 0)) 
			throw new LogViewerException( "EXM_LV_SVR_GETLIST", "No Records");


        Vector recData = new Vector();
		String typeStr = null;

		try {
      		     // The first out argument holds the record strings, and the second holds the log
      		     // type.
      		     recData = (Vector)((CIMValue)outArgs.elementAt(0)).getValue();
		     typeStr = (String)((CIMValue)outArgs.elementAt(1)).getValue();
		} catch (Exception Ce) {
		    // Keep whatever was read before the failure.
		}

		String recordData[] = (String[])recData.toArray(new String[recData.size()]);
		int numberOfRecords = recordData.length;
		Vector data = new Vector(numberOfRecords);

		// If only the record vector arrived, reading the type fails, so typeStr stays null and the
		// records are treated as WBEM log entries.
		if (typeStr == null)
			typeStr = TYPE_WBEMLOG;
			
		// Syslog records are returned as raw strings, while WBEM records are returned as LogRecord
		// objects, so callers must check the element type.
		if (typeStr.equalsIgnoreCase(TYPE_SYSLOG)) {
			for(int i = 0; i < numberOfRecords; i++)
	   	             	data.addElement(recordData[i]);		

			return data;
		} 

		try {
			for(int i = 0; i < numberOfRecords; i++) {
				// Each string is parsed into a LogRecord; one bad string fails the whole call, and
				// no partial list is returned.
				LogRecord lr = new LogRecord(recordData[i], "");	
	     	           	data.addElement(lr);
			}
				
			return data;

		} catch (Exception e) {
			throw new LogViewerException( "EXM_LV_SVR_GETLIST", "Invalid number of return strings");
		}
	}

}
