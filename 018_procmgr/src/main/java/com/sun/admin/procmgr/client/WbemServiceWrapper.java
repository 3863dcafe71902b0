/*
 * Talks to a WBEM object manager about the Solaris_Process class to list, inspect, start, suspend,
 * resume and kill processes. init must run first, because it stores the CIMClient and builds the
 * object path that every later call uses. A process listing first asks the server for ps-style
 * text lines through getExtendedProperty and parses each one with String2Object. If no line
 * parses, the listing falls back to enumerating CIM instances and converting them with CIM2Object.
 * Exceptions caught around server calls are turned by mapException into ProcessException message
 * keys.
 */
package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.procmgr.common.ProcessData;
import com.sun.admin.procmgr.common.ProcessException;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.client.CIMClient;

import java.math.BigInteger;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

//
// This service wrapper is for using the WBEM client wrapper.
//
public class WbemServiceWrapper extends ServiceWrapper {

    /**
     * getAllProcessesCooked throws an Exception with this message to say that no raw line parsed.
     * Any exception that carries the same message also triggers the CIM fallback instead of being
     * rethrown.
     */
    private final static String UNRECOGNIZED_RAW_FORMAT = "__badRawFormat__";

    /**
     * These names are sent as the first argument of the server method getExtendedProperty, and
     * getExtendedProperty may append "_LC" to them.
     */
    private final static String PS = "LIST_ACTIVE_PROCESSES";
    private final static String PSTACK = "PROCESS_STACK";
    private final static String PCRED = "PROCESS_CRED";
    private final static String PLDD = "PROCESS_LDD";
    private final static String PSIG = "PROCESS_SIG";
    private final static String PTREE = "PROCESS_TREE";
    private final static String PFILES = "PROCESS_FILES";
    private final static String PLIMIT = "PROCESS_RESOURCE_LIMITS";
    private final static String PMAP = "PROCESS_ADDRMAP";
    private final static String GETENV = "PROCESS_ENV";

    /**
     * Only init assigns these fields. Calls made before init fail inside their try blocks and come
     * back through mapException.
     */
    private CIMClient cimClient = null;
    private CIMObjectPath processObjPath = null;

    /**
     * Copies every Solaris_Process property into a ProcessData. Each read chains getProperty,
     * getValue and getValue with no null check, and each result is cast to a fixed type. A missing
     * value or an unexpected type therefore throws, and the callers' try blocks map that
     * exception.
     */
    private ProcessData CIM2Object(CIMInstance aInstance) {
        ProcessData pData = new ProcessData();
        pData.setCSCreationClassName((String)
            aInstance.getProperty("CSCreationClassName").getValue().getValue());
        pData.setCreationClassName((String)
            aInstance.getProperty("CreationClassName").getValue().getValue());
        pData.setOSCreationClassName((String)
            aInstance.getProperty("OSCreationClassName").getValue().getValue());
        pData.setCSName((String)
            aInstance.getProperty("CSName").getValue().getValue());
        pData.setOSName((String)
            aInstance.getProperty("OSName").getValue().getValue());

        // strings only
        pData.setPID((String)
            aInstance.getProperty("Handle").getValue().getValue());
        pData.setPUSER((String)
            aInstance.getProperty("ProcessOwner").getValue().getValue());
        pData.setPNAME((String)
            aInstance.getProperty("ProcessExecutable").getValue().getValue());
        pData.setPADDR((String)
            aInstance.getProperty("ProcessMemoryAddr").getValue().getValue());
        pData.setPPID((String)
            aInstance.getProperty("ParentHandle").getValue().getValue());
        pData.setPGID((String)
            aInstance.getProperty("GroupHandle").getValue().getValue());
        pData.setPPRI((String)
            aInstance.getProperty("ProcessUserPriority").getValue().getValue());
        pData.setPCPU((String)
            aInstance.getProperty("PercentCPUTime").getValue().getValue());
        pData.setPMEM((String)
            aInstance.getProperty("PercentMemorySize").getValue().getValue());

        // sizes come as BigInteger
        pData.setPVSZ(Long.toString(((BigInteger)
            aInstance.getProperty("ProcessVMSize").getValue().getValue()).
            longValue()));
        // longValue followed by Long.toString stores the size as decimal text, so BigInteger 4096
        // becomes "4096", the same form the raw parser yields.
        pData.setPRSS(Long.toString(((BigInteger)
            aInstance.getProperty("ProcessResidentSetSize").getValue().
	    getValue()).
            longValue()));

        pData.setPTTY((String)
            aInstance.getProperty("ProcessControllingTerminal").getValue().
            getValue());
        pData.setPNICE((String)
            aInstance.getProperty("SystemSchedulingPriority").getValue().
            getValue());
        pData.setPCLASS((String)
            aInstance.getProperty("ProcessSchedulingClass").getValue().
            getValue());

        pData.setPSTIME((String)
            aInstance.getProperty("ProcessStartTime").getValue().getValue());

        pData.setPTIME((String)
            aInstance.getProperty("CumulativeExecutionTime").getValue().
            getValue());
        pData.setPSTATE((String)
            aInstance.getProperty("ProcessStateString").getValue().getValue());
        pData.setPPSR((String)
            aInstance.getProperty("BoundProcessorNumber").getValue().getValue());
        pData.setPWCHAN((String)
            aInstance.getProperty("ProcessWaitingAddr").getValue().getValue());
        pData.setPCMD((String)
            aInstance.getProperty("ExecutingCommand").getValue().getValue());
        return pData;
    }

    /**
     * Reads one whitespace-separated ps line in fixed column order: user, name, address, PID,
     * PPID, PGID, priority, CPU, memory, VSZ, RSS, tty, nice, class, start time, time, state,
     * processor, wait channel, then the command. A line with fewer than 20 tokens makes nextToken
     * throw, and the method returns null, which callers skip.
     */
    private ProcessData String2Object(String aString) {
        ProcessData pData = new ProcessData();
        StringTokenizer tokenizer = new StringTokenizer(aString.trim());
        // The count is taken before any token is consumed, so it is the total number of columns in
        // the line.
        int tokens = tokenizer.countTokens();

        try {
	    pData.setPUSER(tokenizer.nextToken());
	    pData.setPNAME(tokenizer.nextToken());
	    pData.setPADDR(tokenizer.nextToken());
	    pData.setPID(tokenizer.nextToken());
	    pData.setPPID(tokenizer.nextToken());
	    pData.setPGID(tokenizer.nextToken());
	    pData.setPPRI(tokenizer.nextToken());
	    pData.setPCPU(tokenizer.nextToken());
	    pData.setPMEM(tokenizer.nextToken());
	    pData.setPVSZ(tokenizer.nextToken());
	    pData.setPRSS(tokenizer.nextToken());
	    pData.setPTTY(tokenizer.nextToken());
	    pData.setPNICE(tokenizer.nextToken());
	    pData.setPCLASS(tokenizer.nextToken());
	    pData.setPSTIME(tokenizer.nextToken());
	    pData.setPTIME(tokenizer.nextToken());
	    pData.setPSTATE(tokenizer.nextToken());
	    pData.setPPSR(tokenizer.nextToken());
	    pData.setPWCHAN(tokenizer.nextToken());
            String cmd = tokenizer.nextToken();
            // Twenty tokens give a one-word command, and any extra tokens are joined back with
            // single spaces. For example, 22 tokens ending in "sh", "-c", "x" give the command "sh
            // -c x". Runs of blanks in the original command collapse to one space.
            if (tokens > 20) { // this may be a command with blanks
              while (tokenizer.hasMoreElements())
                cmd += (" " + tokenizer.nextToken());
            }
	    pData.setPCMD(cmd);
        }
        catch(Exception e) {
            return null;
        }

        return pData;
    }

    public WbemServiceWrapper() {
    }

    /**
     * Element 0 of the raw reply is a header, and lines that cannot be parsed are dropped. An
     * AdminException from the raw call is rethrown as is, with no fallback. Any other exception,
     * apart from the sentinel, is mapped and thrown.
     */
    public Vector getAllProcessesCooked() throws AdminException {
        Vector pvector = new Vector();
        Vector rawProcesses = new Vector();
        try {
          rawProcesses = getAllProcessesRaw();

	  // the first line is a header, skip it
	  for (int i = 1; i < rawProcesses.size(); i++) {
            String aString = (String)rawProcesses.elementAt(i);
            ProcessData pData = String2Object(aString);
            if (pData != null)
              pvector.addElement(pData);
          }
          // A reply holding only the header, or nothing at all, leaves the vector empty and leads
          // to the CIM enumeration below.
          if (pvector.size() == 0)
            // this means that the conversion worked poorly
            throw new Exception(UNRECOGNIZED_RAW_FORMAT);
          return pvector;
	}
        catch(AdminException a) {
          throw a;
        }
        catch(Exception e) {
          // something went wrong
          if (!UNRECOGNIZED_RAW_FORMAT.equals(e.getMessage()))
            throw mapException(e);
        }

        // pvector is still empty here, because the sentinel is thrown only when no line was added.
        try  {
          // in case the raw mode get fubar'd, try cooked mode
          Enumeration eProcesses;
          eProcesses = cimClient.enumInstances(processObjPath, false, false);
          while (eProcesses != null && eProcesses.hasMoreElements()) {
            CIMInstance instance = (CIMInstance) eProcesses.nextElement();
            if ((instance == null)) continue;
            pvector.addElement(CIM2Object(instance));
          }
        }
	catch (Exception e) {
          throw mapException(e);
	}
        return pvector;
    }

    /**
     * Sends the list property with an empty value. Callers treat the first element of the reply as
     * a header.
     */
    public Vector getAllProcessesRaw() throws AdminException {
	return getExtendedProperty(PS, "", false);
    }

    public Vector getEnvironment(String pid) throws AdminException {
      return getExtendedProperty(GETENV, pid, false);
    }

    /**
     * Sends two CIMValue arguments, the property name and a value such as a PID, to the server
     * method getExtendedProperty. It returns the Vector held in the first output parameter. For
     * example, pStack("123", true) sends "PROCESS_STACK_LC" and "123". An empty output list or a
     * value of another type throws, and the error is mapped.
     */
    private Vector getExtendedProperty(String prop, String value, boolean lc)
      throws AdminException {
        Vector env = new Vector();

	try  {
            Vector inParams = new Vector();
            Vector outParams = new Vector();

	    // the property may have _LC as an option
	    String propUsed = prop;
	    if (lc == true) propUsed = prop + "_LC";

            inParams.addElement(new CIMValue(propUsed));
            inParams.addElement(new CIMValue(value));

            cimClient.invokeMethod(processObjPath,
              "getExtendedProperty", inParams, outParams);

            env = (Vector) ((CIMValue) outParams.elementAt(0)).getValue();
	}
	catch (Exception e) {
          throw mapException(e);
	}
 
	return env;
    }

    /**
     * conn must be a CIMClient, or the cast throws to the caller. The catch around the path
     * construction rethrows the exception unchanged.
     */
    public void init(Object conn, Object infrastructure) throws Exception {
	super.init(conn, infrastructure);

	cimClient = (CIMClient) conn;
	try  {
	    processObjPath = new CIMObjectPath("Solaris_Process");
	}
	catch (Exception e) {
	    throw e;
	}
    }

    /**
     * Fetches a fresh raw listing on each call and compares the PID text exactly, so "0123" does
     * not match "123". There is no CIM fallback here, so if no line parses the method returns
     * false.
     */
    public boolean isProcessAlive(String pid) throws AdminException {
        Vector rawProcesses = getAllProcessesRaw();
	  // the first line is a header, skip it
        for (int i = 1; i < rawProcesses.size(); i++) {
            String aString = (String)rawProcesses.elementAt(i);
            ProcessData pData = String2Object(aString);
            if (pData != null)
              if (pid.equals(pData.getPID())) return true;
        }
        return false;
    }

    /**
     * Enumerates all instances and deletes only the first one whose PID and name both equal those
     * in pdata. The delete path is rebuilt from that instance's key values under the class name
     * Solaris_Process. If nothing matches, the method returns without error.
     */
    public void killProcess(ProcessData pdata) throws AdminException {

        try {
          Enumeration eProcesses;
          eProcesses = cimClient.enumInstances(processObjPath, false, false);
          while (eProcesses != null && eProcesses.hasMoreElements()) {
            CIMInstance instance = (CIMInstance) eProcesses.nextElement();
            if ((instance == null)) continue;
            ProcessData bdata = CIM2Object(instance);
            if (pdata.getPID().equals(bdata.getPID()) &&
                pdata.getPNAME().equals(bdata.getPNAME())) {
              CIMObjectPath objectPath = new CIMObjectPath();
              objectPath.setObjectName("Solaris_Process");
              objectPath.setKeys(instance.getKeyValuePairs());
              cimClient.deleteInstance(objectPath);
              break;
            }
          }
        }
        catch (Exception e) {
          throw mapException(e);
        }
    }

    public void terminateConnection() throws Exception {
    }

    /**
     * A blank CIM error ID maps to EXM_NO_MESSAGE, and three known IDs map to their own keys.
     * GENERAL_EXCEPTION uses its first parameter as the message text. Every other CIM error, and
     * every exception that is not a CIM exception, becomes EXM_REMOTE with the localized message.
     */
    private AdminException mapException(Exception e) {
            AdminException ae = null;

	    // remap the CIM Exceptions into a AdminException
	    //
	    if (e instanceof CIMException) {
		CIMException ce = (CIMException)e;
		String errorID = ce.getID();

		if ((errorID == null) || (errorID.trim().length() == 0))
		    ae = new ProcessException("EXM_NO_MESSAGE");
		else if (errorID.equals("CIM_ERR_ACCESS_DENIED"))
		    ae = new ProcessException("EXM_AUTH_SEC");
		else if (errorID.equals("CIM_ERR_LOW_ON_MEMORY"))
		    ae = new ProcessException("EXM_LOW_MEM");
		else if (errorID.equals("RMIERROR"))
		    ae = new ProcessException("EXM_RMIERROR");
		else if (errorID.equals("GENERAL_EXCEPTION")) {
		    // pass along the first parameter as the details
                    Object[] params = ce.getParams();
                    if (params != null && params.length > 0) { 
		        String details = (String) params[0];
                        ae = new ProcessException(details);
                    }
		    else  // Couldn't get a local description
		        ae = new ProcessException("EXM_NO_MESSAGE");
		}
		else {
		    ae = new ProcessException("EXM_REMOTE",
		    	ce.getLocalizedMessage());
		}
	    }
	    else // Not a CIMException
		ae = new ProcessException("EXM_REMOTE",
		    e.getLocalizedMessage());

	    return ae;
    }

    /**
     * This and the following process-detail methods pass the PID straight to getExtendedProperty.
     * lc selects the "_LC" form of the property.
     */
    public Vector pCred(String pid, boolean lc)
      throws AdminException {
        return getExtendedProperty(PCRED, pid, lc);
    }

    public Vector pFiles(String pid, boolean lc) throws AdminException {
        return getExtendedProperty(PFILES, pid, lc);
    }

    public Vector pLdd(String pid, boolean lc) throws AdminException {
        return getExtendedProperty(PLDD, pid, lc);
    }

    public Vector pLimit(String pid, boolean lc) throws AdminException {
        return getExtendedProperty(PLIMIT, pid, lc);
    }

    public Vector pMap(String pid, boolean lc) throws AdminException {
        return getExtendedProperty(PMAP, pid, lc);
    }

    public Vector pSig(String pid, boolean lc) throws AdminException {
        return getExtendedProperty(PSIG, pid, lc);
    }

    public Vector pStack(String pid, boolean lc) throws AdminException {
        return getExtendedProperty(PSTACK, pid, lc);
    }

    public Vector pTree(String pid, boolean lc) throws AdminException {
        return getExtendedProperty(PTREE, pid, lc);
    }

    /**
     * The liveness check runs outside the try block, so a dead process raises its own
     * ProcessException before any server call. A PID that is not an int throws
     * NumberFormatException, which is mapped to EXM_REMOTE. A negative return from the server
     * becomes an Exception with an empty message, which is reported as EXM_REMOTE.
     */
    public void resumeProcess(ProcessData pdata) throws AdminException {
	if (!isProcessAlive(pdata.getPID()))
	    throw new ProcessException
		("EXM_PM_CANT_RESUME_DEAD_PROCESS",pdata.getPNAME(),
                 pdata.getPID());

	try  {
            CIMValue returnValue;
            int pid = Integer.parseInt(pdata.getPID());
	    Vector inParams = new Vector();
	    Vector outParams = new Vector();
	    inParams.addElement(new CIMValue(new Integer(pid) ) );
	    returnValue = cimClient.invokeMethod(processObjPath, 
		"resumeProcess", inParams, outParams);

	    if (((Integer) returnValue.getValue()).intValue() < 0) 
	    	throw new Exception("");
	}
	catch (Exception e) {
	    throw mapException(e);
	}
        return;
   }

   /**
    * Sends the command, arguments, environment and user, in that order, to startNewProcByUid, with
    * no liveness check. A negative return or a non-Integer result ends in a mapped
    * ProcessException.
    */
   public void startProcess(ProcessData pdata) throws AdminException {
	try  {
            int ret;
            CIMValue returnValue;
            Vector inParams = new Vector();
            Vector outParams = new Vector();

	    inParams.addElement(new CIMValue(pdata.getCmd()));
            inParams.addElement(new CIMValue(pdata.getCmdArgs()));
	    inParams.addElement(new CIMValue(pdata.getEnvironment()));
	    inParams.addElement(new CIMValue(pdata.getPUSER()));

            returnValue = cimClient.invokeMethod(processObjPath,
              "startNewProcByUid", inParams, outParams);
	    ret = ((Integer) returnValue.getValue()).intValue();
	    if (ret < 0)
	    	throw new Exception("");
	}
	catch (Exception e) {
	    throw mapException(e);
	}
	return;
    }

    /**
     * Follows the same sequence as resumeProcess: a liveness check, an int PID, then a server call
     * whose negative return is mapped to EXM_REMOTE.
     */
    public void suspendProcess(ProcessData pdata) throws AdminException {
	if (!isProcessAlive(pdata.getPID()))
	    throw new ProcessException
		("EXM_PM_CANT_SUSPEND_DEAD_PROCESS",pdata.getPNAME(),
                 pdata.getPID());

	try  {
            int pid = Integer.parseInt(pdata.getPID());
	    CIMValue returnValue;
	    Vector inParams = new Vector();
	    Vector outParams = new Vector();

	    inParams.addElement(new CIMValue(new Integer(pid) ) );
	    returnValue = cimClient.invokeMethod(processObjPath, 
		"suspendProcess", inParams, outParams);

	    if (((Integer)returnValue.getValue()).intValue() < 0) 
	    	throw new Exception("");
	}
	catch (Exception e) {
	    throw mapException(e);
	}
        return;
    }


    /**
     * start must be called before stop, otherwise start is null and stop throws. stop returns
     * whole seconds truncated toward zero, so 2500 ms gives 2.
     */
    private class StopWatch {

    Date  start;
    Date  stop;

    public void start() {
        start = new Date();
    }

    // Elapsed time in seconds
    public long stop()  {
        stop = new Date();
        return (stop.getTime() - start.getTime())/1000;
    }
}

}
