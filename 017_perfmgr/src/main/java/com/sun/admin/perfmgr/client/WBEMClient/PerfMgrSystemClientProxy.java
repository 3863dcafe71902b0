/*
 * Polls a CIM object manager through a CIMClient for host-wide, per-project and per-user
 * performance figures and returns them as vectors of data objects that describe the change since
 * the previous poll. getSystemSummaryData runs five query methods that fill the raw instance
 * fields, builds one SystemSummaryData from them and pairs it with the sample kept in
 * lastSystemData. getSystemProjectData and getSystemUserData invoke getBulkData on CIM classes,
 * turn each returned space-delimited record into a data object through the setProp table, and hand
 * the list to getSystemObjectPerfDeltas, which works against the previous list held in
 * lastProjectData or lastUserData. init must be called before any query, and failures reach
 * callers as AdminException values built by mapException.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.WbemClientProxy;
import com.sun.admin.cis.common.WbemMgmtScope;
import com.sun.admin.perfmgr.common.SystemObjectData;
import com.sun.admin.perfmgr.common.SystemProjectData;
import com.sun.admin.perfmgr.common.SystemSummaryData;
import com.sun.admin.perfmgr.common.SystemUserData;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt16;
import javax.wbem.cim.UnsignedInt32;
import javax.wbem.cim.UnsignedInt64;
import javax.wbem.client.CIMClient;

/**
 * Each instance keeps the previous sample of every kind, so the same object has to be reused
 * across polls for the returned figures to span an interval between two samples; the fields list,
 * deltaList and cache are rebuilt by each call that uses them.
 */
public class PerfMgrSystemClientProxy implements WbemClientProxy {

    /**
     * CIM class names used in object paths; the two aggregate statistics classes receive the
     * getBulkData call, and the active user class supplies the name mapping applied in
     * getSystemUserData.
     */
    private static final String ACTIVE_USER = "Solaris_ActiveUser";
    private static final String ACTIVE_PROJECT = "Solaris_ActiveProject";
    private static final String USER_PROC_AGG_STAT_INFO = "Solaris_UserProcessAggregateStatisticalInformation";
    private static final String PROJECT_PROC_AGG_STAT_INFO = "Solaris_ProjectProcessAggregateStatisticalInformation";
    /**
     * Property names; NAME is also the key added to the project and user statistics object paths
     * before getBulkData is invoked.
     */
    private static final String NAME = "Name";
    private static final String BLOCKSREAD = "BlocksRead";
    private static final String BLOCKSWRITTEN= "BlocksWritten";
    private static final String CHARACTERIOUSAGE= "CharacterIOUsage";
    private static final String CUMULATIVEEXECUTIONTIME = "CumulativeExecutionTime";
    private static final String DATAPAGEFAULTSLEEPTIME = "DataPageFaultSleepTime";
    private static final String INVOLUNTARYCONTEXTSWITCHES = "InvoluntaryContextSwitches";
    private static final String MAJORPAGEFAULTS = "MajorPageFaults";
    private static final String MESSAGESRECEIVED = "MessagesReceived";
    private static final String MESSAGESSENT = "MessagesSent";
    private static final String MINORPAGEFAULTS = "MinorPageFaults";
    private static final String NUMPROCS = "NumProcs";
    private static final String NUMTHREADS = "NumThreads";
    private static final String OTHERSLEEPTIME = "OtherSleepTime";
    private static final String PERCENTCPUTIME = "PercentCPUTime";
    private static final String PERCENTMEMORYSIZE = "PercentMemorySize";
    private static final String PROCESSHEAPSIZE = "ProcessHeapSize";
    private static final String PROCESSRESIDENTSETSIZE = "ProcessResidentSetSize";
    private static final String PROCESSVMSIZE = "ProcessVMSize";
    private static final String SIGNALSRECEIVED = "SignalsReceived";
    private static final String STOPPEDTIME = "StoppedTime";
    private static final String SWAPOPERATIONS = "SwapOperations";
    private static final String SYSTEMCALLSMADE = "SystemCallsMade";
    private static final String SYSTEMMODETIME = "SystemModeTime";
    private static final String SYSTEMPAGEFAULTSLEEPTIME = "SystemPageFaultSleepTime";
    private static final String SYSTEMTRAPTIME = "SystemTrapTime";
    private static final String TEXTPAGEFAULTSLEEPTIME = "TextPageFaultSleepTime";
    private static final String USERLOCKTIME = "UserLockTime";
    private static final String USERLOCKWAITSLEEPTIME = "UserLockWaitSleepTime";
    private static final String USERMODETIME = "UserModeTime";
    private static final String USERSYSTEMMODETIME = "UserSystemModeTime";
    private static final String VOLUNTARYCONTEXTSWITCHES = "VoluntaryContextSwitches";
    private static final String WAITCPUTIME = "WaitCPUTime";
    private static final String OPERATING_SYSTEM = "Solaris_OperatingSystem";
    private static final String CPU_UTIL_INFO = "Solaris_CpuUtilizationInformation";
    /**
     * Property names read from the single operating system instance in getOperatingSystemData.
     */
    private static final String AVAILSWAP = "AvailableSwapSpace";
    private static final String USEDSWAP = "UsedSwapSpace";
    private static final String TOTALSWAP = "TotalSwapSpaceSize";
    private static final String NUMBEROFPROCESSES = "NumberOfProcesses";
    private static final String TOTALVIRTUALMEMORYSIZE = "TotalVirtualMemorySize";
    private static final String FREEVIRTUALMEMORY = "FreeVirtualMemory";
    private static final String TOTALPHYSICALMEMORY = "TotalVisibleMemorySize";
    private static final String FREEPHYSICALMEMORY = "FreePhysicalMemory";
    private static final String LOADONEMINUTE = "LoadAverageOneMinute";
    private static final String LOADFIVEMINUTES = "LoadAverageFiveMinutes";
    private static final String LOADFIFTEENMINUTES = "LoadAverageFifteenMinutes";
    private static final String USERTIME = "UserTime";
    private static final String SYSTEMTIME = "SystemTime";
    private static final String IDLETIME = "IdleTime";
    private static final String WAITTIME = "WaitTime";
    private static final String DEVICEID = "DeviceID";
    private static final String USERNAME = "UserName";
    private static final String USERID = "UserID";
    private static final String PROJNAME = "ProjectName";
    private static final String PROJID = "ProjectID";
    /**
     * CIM method invoked on an object path; its first output parameter is expected to hold a
     * vector of record strings.
     */
    private static final String BULKDATA = "getBulkData";
    /**
     * Fields are split on exactly one space, so two adjacent spaces yield an empty field rather
     * than being collapsed, and the last field of a record is only read when a space follows it.
     */
    private static final char PROP_DELIMITER = ' ';  // property delimiter
    /**
     * Value given to the Name key of the project statistics object path.
     */
    private static final String PROJ_SYSTEM = "system";
    /**
     * Value given to the Name key of the user statistics object path.
     */
    private static final String USER_ROOT = "0";
    // The instance of WBEMClient
    private CIMClient cimClient = null;
    private WbemMgmtScope wScope;

    //data members
    private Hashtable lastProjectData = new Hashtable();
    /**
     * Previous per-project and per-user samples keyed by name; getSystemObjectPerfDeltas empties
     * and refills them on each successful poll, so a name absent from one poll has no baseline on
     * the next.
     */
    private Hashtable lastUserData = new Hashtable();

    private SystemSummaryData summaryData;
    private SystemProjectData projectData;
    private SystemUserData userData;
    private String name;
    private String pid;
    private String uid;
    private long timestamp;
    private Vector list;
    private Vector deltaList;
    private Hashtable cache;
    /**
     * Previous summary sample; null until the first getSystemSummaryData call, which then uses the
     * current sample as its own baseline.
     */
    private SystemSummaryData lastSystemData = null;

    // for debugging purpose, turn on tracing
    // tracing to stdout is done by invoking VM with
    // "-Dperfmgr.proxyTraceDevice=stdout".
    private String traceDevice = null;
    /**
     * Created on the first message when tracing to a window and reused for every later message.
     */
    private com.sun.admin.cis.common.LogWindow traceWindow = null;

    // Raw data variables
    long nProcs = -1;
    /**
     * The memory, swap, process and load fields are assigned only after the matching property has
     * been read, so after a failed query they keep the last value read, or -1 if none has been
     * read yet.
     */
    long virtualMemoryFree = -1;
    long virtualMemoryUsed = -1;
    long physicalMemoryFree = -1;
    long totalPhysicalMemory = -1;
    long swapFree = -1;
    long swapUsed = -1;
    long swapTotal = -1;
    /**
     * The count fields are overwritten on every poll even when their query throws, in which case
     * they hold the sum over the instances read before the failure.
     */
    long pageCount = 0;
    long syscallCount = 0;
    long packetCount = 0;
    long networkCount = 0;
    long swapCount = 0;
    /**
     * Replaced only when at least one processor load was read; otherwise the previous average
     * stays.
     */
    double cpuBusyPercent = 0.0;
    double loadOneMinute = -1;
    double loadFiveMinutes = -1;
    double loadFifteenMinutes = -1;

    /**
     * Shared by all instances; the j-th space-delimited field of a bulk record is passed to the
     * j-th entry, so the order of these 32 entries must match the field order of the records
     * returned by getBulkData.
     */
    static SetProperty[] setProp = {
        new Name(),
        new WaitCPUTime(),
        new UserModeTime(),
        new SystemModeTime(),
        new SystemTrapTime(),
        new TextPageFaultSleepTime(),
        new DataPageFaultSleepTime(),
        new SystemPageFaultSleepTime(),
        new UserLockWaitSleepTime(),
        new OtherSleepTime(),
        new StoppedTime(),
        new MinorPageFaults(),
        new MajorPageFaults(),
        new SwapOperations(),
        new BlocksRead(),
        new BlocksWritten(),
        new MessagesSent(),
        new MessagesReceived(),
        new SignalsReceived(),
        new VoluntaryContextSwitches(),
        new InvoluntaryContextSwitches(),
        new SystemCallsMade(),
        new CharacterIOUsage(),
        new ProcessHeapSize(),
        new ProcessVMSize(),
        new ProcessResidentSetSize(),
        new PercentCPUTime(),
        new PercentMemorySize(),
        new UserSystemModeTime(),
        new NumThreads(),
        new Timestamp(),
        new NumProcs()
    };

    /**
     * This is the constructor of the PerfMgrSystemClientProxy.
     */
    public PerfMgrSystemClientProxy() {
        // Tracing is chosen once per instance from this system property; later changes to the
        // property are not seen.
        traceDevice = System.getProperty("perfmgr.proxyTraceDevice");
    }

    /**
     * Must be called before any query method, since every query goes through cimClient, which is
     * null until then.
     */
    public void init(CIMClient cimClient, WbemMgmtScope wScope) {
        this.cimClient = cimClient;
        this.wScope = wScope;
    }

    // **************** System data ******************************
    // Object info:  "CIM_Processor"
    // Properties:   LoadPercentage
    protected void getProcessorData() {

        // Averages LoadPercentage over all processor instances; an exception ends the loop, so the
        // average then covers only the instances read before it.
        int nLoads = 0;
        int currentLoadSum = 0;
        CIMInstance processor = null;

        // Only this property is requested, which limits what each returned instance carries.
        String propList[] = { "LoadPercentage" };
        Enumeration enumProcessor;

        try {
            CIMObjectPath cop = new CIMObjectPath("CIM_Processor");
            enumProcessor = cimClient.enumerateInstances(cop, true, false, false, false , propList);

            while (enumProcessor.hasMoreElements()) {

                processor = (CIMInstance)enumProcessor.nextElement();
                UnsignedInt16 loadPercentage = (UnsignedInt16)processor.getProperty("LoadPercentage").getValue().getValue();
                currentLoadSum += (loadPercentage.intValue());
                nLoads++;

            }
        } catch (Exception e) {
            trace("getProcessor threw " + e);
        }

        // Integer sum, floating division: two processors at 30 and 50 give 80 / 2 = 40.0; with no
        // processors read the previous cpuBusyPercent is left as it was.
        if (nLoads > 0) {
            cpuBusyPercent = (double)currentLoadSum / (double)nLoads;
        }
        trace("CPU busyPercent = " + cpuBusyPercent);

    }

    // Object info:  "Solaris_CpuVminfo"
    // Properties:   SwapIns
    //               Swapouts
    //               PageIns (pageins)
    //               PageOuts (pageouts)
    protected void getCPUVMinfoData() {
        // Sums swap and page counters over every CPU instance; the per-CPU counter values are
        // unsigned 32-bit and are widened to long before summing so the totals do not wrap.
        int nProcessors = 0;
        UnsignedInt32 SwapIns = null;
        UnsignedInt32 SwapOuts = null;
        UnsignedInt32 PageIns = null;
        UnsignedInt32 PageOuts = null;
        long allSwapsIn = 0;
        long allSwapsOut = 0;
        long allPagesIn = 0;
        long allPagesOut = 0;

        String vmProps[] = { "SwapIns", "SwapOuts", "PageIns", "PageOuts" };
        Enumeration enumCPUVMinfo;

        try {
            CIMObjectPath cop = new CIMObjectPath("Solaris_CpuVminfo");
            // Only the four counters in vmProps are requested from each instance.
            enumCPUVMinfo = cimClient.enumerateInstances(cop, true, false, false, false, vmProps);

            while (enumCPUVMinfo.hasMoreElements()) {
                CIMInstance vminfoData = (CIMInstance)enumCPUVMinfo.nextElement();
                SwapIns = (UnsignedInt32)vminfoData.getProperty("SwapIns").getValue().getValue();
                allSwapsIn += SwapIns.longValue();
                SwapOuts = (UnsignedInt32)vminfoData.getProperty("SwapOuts").getValue().getValue();
                allSwapsOut += SwapOuts.longValue();
                PageIns = (UnsignedInt32)vminfoData.getProperty("PageIns").getValue().getValue();
                allPagesIn += PageIns.longValue();
                PageOuts = (UnsignedInt32)vminfoData.getProperty("PageOuts").getValue().getValue();
                allPagesOut += PageOuts.longValue();
                nProcessors++;
            }
        } catch (Exception ex ) {
            trace("getCPUVMinfo threw " + ex);
        }

        trace("Pageins = " + allPagesIn + " pageouts = " + allPagesOut);
        trace("Swapins = " + allSwapsIn + " swapouts = " + allSwapsOut);
        // Ins and outs are merged into single totals: page ins of 100 and page outs of 20 give
        // pageCount 120.
        pageCount = allPagesIn + allPagesOut;
        swapCount = allSwapsIn + allSwapsOut;
    }

    //Object info:  "Solaris_CpuSysinfo"
    //Properties:   Syscalls
    protected void getCPUSysinfoData() {
        // Sums the system call counter over every CPU instance into syscallCount.
        int nProcessors = 0;
        UnsignedInt32 nSysCalls = null;
        long SysCalls = 0;

        String vmProps[] = { "SysCalls" };
        Enumeration enumCPUSysinfo;

        try {
            CIMObjectPath cop = new CIMObjectPath("Solaris_CpuSysinfo");
            enumCPUSysinfo = cimClient.enumerateInstances(cop, true, false, false, false, vmProps);
            while (enumCPUSysinfo.hasMoreElements()) {
                CIMInstance SysInfo = (CIMInstance)enumCPUSysinfo.nextElement();
                nSysCalls = (UnsignedInt32)SysInfo.getProperty("SysCalls").getValue().getValue();
                SysCalls += nSysCalls.longValue();
                nProcessors++;
            }
        } catch (Exception ex2) {
            trace("getCPUSysinfo threw " + ex2);
        }

        trace("Syscalls = " + SysCalls);
        // Assigned after the catch, so a failed query still replaces the previous value with the
        // partial sum, which is 0 if nothing was read.
        syscallCount = SysCalls;
    }

    //Object info:  "Solaris_EthernetAdapter"
    //Properties:   TotalPacketsReceived
    //              TotalPacketsTransmitted
    protected void getEthernetAdapterData() {
        // Sums received and transmitted packet counters over every Ethernet adapter instance.
        int nAdapters = 0;
        String vmProps[] = { "TotalPacketsReceived", "TotalPacketsTransmitted" };
        Enumeration enumEthData;
        UnsignedInt64 nPacketsReceived = null;
        UnsignedInt64 nPacketsTransmitted = null;
        long allPacketsReceived = 0;
        long allPacketsTransmitted = 0;

        try {
            CIMObjectPath cop = new CIMObjectPath("Solaris_EthernetAdapter");
            enumEthData = cimClient.enumerateInstances(cop, true, false, false, false, vmProps);

            while (enumEthData.hasMoreElements()) {
                CIMInstance ethData = (CIMInstance)enumEthData.nextElement();
                nPacketsReceived = (UnsignedInt64)ethData.getProperty("TotalPacketsReceived").getValue().getValue();
                nPacketsTransmitted = (UnsignedInt64)ethData.getProperty("TotalPacketsTransmitted").getValue().getValue();
                allPacketsReceived += nPacketsReceived.longValue();
                allPacketsTransmitted += nPacketsTransmitted.longValue();
                nAdapters++;
            }
        } catch (Exception ex2) {
            trace("EthernetAdapter threw " + ex2);
        }

        trace("Network ins = " + allPacketsReceived + " outs = " + allPacketsTransmitted);
        // Both fields receive the same total: 500 received and 300 transmitted give 800 in
        // networkCount and in packetCount.
        networkCount = allPacketsReceived + allPacketsTransmitted;
        packetCount = networkCount;
    }

    // Object info:  "Solaris_OperatingSystem"
    // Properties:   FreeVirtualMemory (swap free?)
    //               TotalVisibleMemorySize
    //               FreePhysicalMemory
    //               TotalSwapSpaceSize
    //               NumberOfProcesses (nprocs)
    protected void getOperatingSystemData() {
        // Reads swap, process count, memory and load averages from the operating system instance;
        // an exception partway leaves the fields read before it updated and the rest at their
        // earlier values.
        CIMInstance System = null;
        CIMObjectPath systemOP;

        systemOP = new CIMObjectPath("Solaris_OperatingSystem");
        if (systemOP == null) {
            trace("SystemOP is null.");
            return;
        }
        try {
            Enumeration refs = null;
            refs = cimClient.enumerateInstances(systemOP, false, false);

            // Only the last instance returned is kept; with several instances the earlier ones are
            // ignored.
            while (refs.hasMoreElements()) {
                System = (CIMInstance)refs.nextElement();
            }
            if (System != null) {
                CIMValue vFree = System.getProperty(AVAILSWAP).getValue();
                swapFree = ((UnsignedInt64)vFree.getValue()).longValue();
                trace("SwapFree = " + vFree + " (" + vFree.getValue().getClass() +")");

                vFree = System.getProperty(USEDSWAP).getValue();
                swapUsed = ((UnsignedInt64)vFree.getValue()).longValue();
                trace("SwapUsed = " + vFree + " (" + vFree.getValue().getClass() +")");

                vFree = System.getProperty(TOTALSWAP).getValue();
                swapTotal = ((UnsignedInt64)vFree.getValue()).longValue();
                trace("SwapTotal = " + vFree + " (" + vFree.getValue().getClass() +")");

                vFree = System.getProperty(NUMBEROFPROCESSES).getValue();
                trace(vFree.toString());
                if (vFree != null) {

                    // The count arrives as an unsigned 32-bit value and is widened into the long
                    // field.
                    nProcs = ((UnsignedInt32)vFree.getValue()).intValue();
                    trace("Nprocs = " + vFree + " (" + vFree.getValue().getClass() +")");
                }

                vFree = System.getProperty(FREEVIRTUALMEMORY).getValue();
                virtualMemoryFree = ((UnsignedInt64)vFree.getValue()).longValue();
                trace("FreeVM = " + vFree + " (" + vFree.getValue().getClass() +")");

                vFree = System.getProperty(TOTALVIRTUALMEMORYSIZE).getValue();
                // Used virtual memory is derived rather than read: a total of 8000 with 3000 free
                // gives 5000.
                virtualMemoryUsed = ((UnsignedInt64)vFree.getValue()).longValue() - virtualMemoryFree;
                trace("UsedVM = " + virtualMemoryUsed);

                vFree = System.getProperty(TOTALPHYSICALMEMORY).getValue();
                totalPhysicalMemory = ((UnsignedInt64)vFree.getValue()).longValue();
                trace("TotalPM = " + vFree + " (" + vFree.getValue().getClass() +")");

                vFree = System.getProperty(FREEPHYSICALMEMORY).getValue();
                physicalMemoryFree = ((UnsignedInt64)vFree.getValue()).longValue();
                trace("FreePM = " + vFree + " (" + vFree.getValue().getClass() +")");

                vFree = System.getProperty(LOADONEMINUTE).getValue();
                // The load averages are read as Double objects; any other value type throws and
                // ends the remaining reads.
                loadOneMinute = ((Double)vFree.getValue()).doubleValue();
                trace("loadOneMinute = " + vFree + " (" + vFree.getValue().getClass() +")");

                vFree = System.getProperty(LOADFIVEMINUTES).getValue();
                loadFiveMinutes = ((Double)vFree.getValue()).doubleValue();
                trace("loadFiveMinutes = " + vFree + " (" + vFree.getValue().getClass() +")");

                vFree = System.getProperty(LOADFIFTEENMINUTES).getValue();
                loadFifteenMinutes = ((Double)vFree.getValue()).doubleValue();
                trace("loadFifteenMinutes = " + vFree + " (" + vFree.getValue().getClass() +")");
            } else {
                trace("System is null.");
            }
        } catch (Exception ex2) {
            trace("OS data threw " + ex2);
        }
    }

    // **************** End of system Data **********************

    /**
     * This method provides the set of data that corresponds to global server or
     * system performance.
     *
     * @return Vector of SystemSummaryData objects.
     */
    public Vector getSystemSummaryData() throws AdminException {
        // Queries all host-wide sources, builds one absolute sample and returns a one-element
        // vector holding its delta against the previous sample.
        SystemSummaryData data;
        SystemSummaryData delta;

        list = new Vector();
        trace("getSystemSummaryData");
        try {
            //
            // get system data
            //
            getProcessorData();
            getCPUVMinfoData();
            getCPUSysinfoData();
            getEthernetAdapterData();
            getOperatingSystemData();

            // The sample is stamped with the client's clock at the time the queries finish, not
            // with a time from the server.
            long now = System.currentTimeMillis();
            // Used physical memory is derived: 4096 total with 1024 free gives 3072; when neither
            // value has been read both are -1 and the result is 0.
            long nPhysicalMemoryUsed = totalPhysicalMemory - physicalMemoryFree;
            data = new SystemSummaryData(now, nProcs, virtualMemoryUsed, virtualMemoryFree,
                nPhysicalMemoryUsed, physicalMemoryFree, swapUsed, swapFree,
                pageCount, syscallCount, packetCount, networkCount, cpuBusyPercent, loadOneMinute,
                loadFiveMinutes, loadFifteenMinutes);
            trace("Current timestamp: " + data.getTimestamp());

            // Lazy init.
            if ( lastSystemData == null ) {
                // On the first poll the baseline is the current sample itself, so the first delta
                // is computed from one sample against itself.
                lastSystemData = data;
            }
            // Now get the delta between last and current.
            delta = new SystemSummaryData(lastSystemData);
            // The delta starts as a copy of the previous sample and is then updated with the
            // current one, leaving both samples unchanged.
            delta.update(data);
            trace("Last timestamp: " + lastSystemData.getTimestamp());
            trace("Delta timestamp: " + delta.getTimestamp());
            // Save current as last.
            lastSystemData = data;

            // The current sample becomes the baseline above, before the delta is added, so the
            // next poll is measured from this one.
            list.addElement(delta);

        } catch ( Exception  ex ) {
            trace("getSystemSummaryData caught " + ex );
            ex.printStackTrace();
            // Any failure, including one thrown while building the data objects, reaches the
            // caller as an AdminException and leaves lastSystemData unchanged.
            throw mapException(ex);
        }
        // An empty list is replaced by a fresh empty vector; on success the returned vector is the
        // list field itself.
        if (list == null || list.size() == 0) {
            return new Vector(0);
        } else {
            return list;
	}
    }

    /**
     * This method provides the set of data that corresponds to the performance
     * of each project on the system.  There is an instance for each project.
     *
     * @return Vector of SystemProjectData objects.
     */
    public Vector getSystemProjectData() throws AdminException {
        // Fetches one record per project with a single getBulkData call, parses each into a
        // SystemProjectData and returns deltas against the previous project poll.
        CIMObjectPath instance = null;
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        Vector cimpropVseVector;
        String vectorItem;

        // add "system" key as mandatory key to the classPath
        instance = new CIMObjectPath(PROJECT_PROC_AGG_STAT_INFO);
        // The statistics path is keyed on Name, set to PROJ_SYSTEM, so getBulkData is invoked on
        // that one keyed instance.
        instance.addKey(NAME, new CIMValue(PROJ_SYSTEM));

        try {
            // Output parameters are appended to outParams, which starts empty, so element 0 is the
            // method's result.
            cimClient.invokeMethod(instance, BULKDATA, inParams, outParams);
            list = new Vector();
            try {
                // A missing output parameter or a value of another type is treated as an empty
                // result, and the method then returns an empty vector.
                CIMValue v = (CIMValue) outParams.elementAt(0);
                cimpropVseVector = (Vector)v.getValue();
            } catch (Exception outOfBounds)  {
                cimpropVseVector = new Vector();
            }
            Enumeration cimeVse = cimpropVseVector.elements();
            while (cimeVse.hasMoreElements()) {
                projectData = new SystemProjectData();
                vectorItem = (String)cimeVse.nextElement();
                projectData = (SystemProjectData)getSystemObjectPerfData(projectData, vectorItem);
                trace("\n\ngetSystemProjectData: " + projectData);
                list.addElement(projectData);
            }
        } catch (CIMException ce) {
            // A not-found error is reported under its own message key with the server's text;
            // every other CIM error goes through mapException.
            if (ce.getID().equals("CIM_ERR_NOT_FOUND")) {
                throw new ClientProxyException("EXM_PRF_READALL", ce.getLocalizedMessage());
            }
            throw mapException(ce);
        } catch (Exception xe) {
            throw mapException(xe);
        }
        if (list == null || list.size() == 0) {
            return new Vector(0);
        } else {
            // Deltas are computed only when at least one record was parsed, so an empty poll
            // leaves lastProjectData unchanged.
            return getSystemObjectPerfDeltas(list, lastProjectData);
        }
    }

    /**
     * This method passes the set of data that corresponds to the performance
     * of each user over the system.  There is an instance for each user.
     *
     * @return Vector of SystemUserData objects.
     */
    public Vector getSystemUserData() throws AdminException {
        // Gets a mapping from the active user records, then the per-user statistics records,
        // relabels each parsed record through that mapping and returns deltas against the previous
        // user poll.
        CIMObjectPath activeUserInstance = null;
        CIMObjectPath userStatInstance = null;
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        Vector cimpropVseVector;
        String vectorItem;
        Hashtable usersTableName2ID = new Hashtable();

        activeUserInstance = new CIMObjectPath(ACTIVE_USER);
        userStatInstance = new CIMObjectPath(USER_PROC_AGG_STAT_INFO);

        // add key root to the classpath for local statistics
        userStatInstance.addKey(NAME, new CIMValue(USER_ROOT));

        try {
            // The active user call uses an object path without keys, unlike the statistics call
            // below.
            cimClient.invokeMethod(activeUserInstance, BULKDATA, inParams,
                outParams);
            try {
                CIMValue v = (CIMValue)outParams.elementAt(0);
                cimpropVseVector = (Vector)v.getValue();
            } catch (Exception outOfBounds) {
                cimpropVseVector = new Vector();
            }

            // Map the first field of each active user record to its third
            // field before calling getBulkData on the user statistics class,
            // so the statistics can be labelled with that value.

            Enumeration userID = cimpropVseVector.elements();
            // Each record must have at least three space-terminated fields; records with fewer are
            // traced and skipped, so their users keep the names from the statistics records.
            while (userID.hasMoreElements()) {
                String key;

                int i=0;
                String cimString = (String)userID.nextElement();

                int idx00;
                if ((idx00 = cimString.indexOf(PROP_DELIMITER, i)) == -1) {
                    trace("corrupted bulk data: " + cimString);
                    continue;
                }
                // The first field becomes the map key, the second field is skipped and the third
                // becomes the value: "A B C D" maps A to C, while "A B C" is skipped because no
                // space follows C.
                key = cimString.substring(i, idx00);
                i = idx00 + 1;
                String value;
                int idx01;
                if ((idx01 = cimString.indexOf(PROP_DELIMITER, i)) == -1) {
                    trace("corrupted user data: " + cimString);
                    continue;
                }
                i = idx01 + 1;
                int idx02;
                if ((idx02 = cimString.indexOf(PROP_DELIMITER, i)) == -1) {
                    trace("corrupted user data: " + cimString);
                    continue;
                }
                value = cimString.substring(i, idx02);

                // A repeated key keeps the value from the last record that carries it.
                usersTableName2ID.put(key,value);
            }
            //clear the vector for reuse by getBulkData
            outParams.clear();
            // With outParams emptied just above, element 0 read after the next invokeMethod comes
            // from the statistics call rather than from the active user call.
            cimpropVseVector.clear();
            //call getBulkData on the USERPROCAGG class
            cimClient.invokeMethod(userStatInstance, BULKDATA, inParams,
                outParams);
            list = new Vector();
            try {
                CIMValue v = (CIMValue)outParams.elementAt(0);
                cimpropVseVector = (Vector)v.getValue();
            } catch (Exception outOfBounds) {
                cimpropVseVector = new Vector();
            }
            Enumeration cimeVse = cimpropVseVector.elements();
            while (cimeVse.hasMoreElements()) {
                userData = new SystemUserData();
                vectorItem = (String)cimeVse.nextElement();
                userData = (SystemUserData)getSystemObjectPerfData(userData, vectorItem);
                trace("\n\ngetSystemUserData: " + userData);
                String name;
                // Names found in the mapping are replaced before the deltas are taken, so
                // lastUserData is keyed by the mapped names and unmapped names stay as parsed.
                if ((name = (String)usersTableName2ID.get(userData.getName())) != null)
                    userData.setName(name);
                list.addElement(userData);
            }
        } catch (CIMException ce) {
            ce.printStackTrace();
            if (ce.getID().equals("CIM_ERR_NOT_FOUND")) {
                throw new ClientProxyException("EXM_PRF_READALL", ce.getLocalizedMessage());
            }
            throw mapException(ce);
        } catch (Exception xe) {
            throw mapException(xe);
        }
        if (list == null || list.size() == 0) {
            return new Vector(0);
        } else {
            return getSystemObjectPerfDeltas(list, lastUserData);
	}
    }

    /**
     * This method updates the System Object Data.
     * @param data SystemObjectData
     * @param pStr space-delimited bulk data string
     */
    private SystemObjectData getSystemObjectPerfData(SystemObjectData data, String pStr) {

        // Splits a bulk record on single spaces and feeds the fields in order to the setProp
        // entries; once a field is missing, that entry and every later one receive "-1".
        int i=0;         // index on input string
        int idx0;        // index of delimiter
        String str;
        boolean noBulkData = false;
        SetProperty obj;
        trace(pStr);
        int j = 0;
        // Runs once for each of the 32 setProp entries whatever the record length; fields beyond
        // the 32nd are ignored.
        while (j < setProp.length) {
            if (noBulkData) {
                setProp[j].set(data, "-1");
                j++;
                continue;
            }
            // A field is only taken when a space ends it: for "a b " the first two entries get "a"
            // and "b", and entries 3 to 32 get "-1".
            if ((idx0 = pStr.indexOf(PROP_DELIMITER, i)) == -1) {
                trace("corrupted bulk data: " + pStr);
                setProp[j].set(data, "-1");
                noBulkData = true;
                j++;
                continue;
            }
            // An empty field produced by adjacent spaces is passed on as an empty string.
            str = pStr.substring(i, idx0);
            obj = setProp[j];
            obj.set(data, str);
            i = idx0 + 1;
            j++;
        }
        // The same object passed in is filled and returned, so callers may cast it back to the
        // subtype they created.
        return data;
    }

    /**
     * This method sets data members and returns a Vector that
     * corresponds to performance data between two points.
     *
     * @param v Vector of SystemObjectData objects.  These are
     * absolute monitoring values
     * @param lastObjectData the previous sample of the same kind, by name;
     * replaced by this one
     * @return Vector of SystemObjectData objects.
     */
     private Vector getSystemObjectPerfDeltas(Vector v, Hashtable lastObjectData) {

        // Pairs each new sample with the previous sample of the same name, builds a delta for each
        // and then makes the new samples the baseline for the next call.
        SystemObjectData data;
        SystemObjectData delta;
        SystemObjectData lastData;
        deltaList = new Vector();
        cache = new Hashtable();
        Enumeration en = v.elements();

        // Clone
        while (en.hasMoreElements()) {
            data = (SystemObjectData)en.nextElement();
            trace("New: " + data.toString());
            // A name that appears twice in one poll keeps only its last sample in the next
            // baseline, although both samples get a delta.
            cache.put(data.getName(), data);
            lastData = (SystemObjectData)lastObjectData.get(data.getName());
            if ( lastData != null ) {
                trace("Old: " + lastData.toString());
            }
            // Clone or be cloned...
            if ( lastData != null ) {
                // Cloning keeps the stored and the new samples unchanged by update; a name with no
                // earlier sample is measured from a copy of itself.
                delta = (SystemObjectData)lastData.clone();
            } else {
                delta = (SystemObjectData)data.clone();
            }
            // update is applied to the copy of the previous sample, so the returned objects are
            // separate from both stored samples.
            delta.update(data);
            deltaList.addElement(delta);
            trace("Data for " +delta.getName() + ":" );
            trace("\tinterval = " + delta.getInterval() );
            trace("\tcharIOusage = " + delta.getCharacterIOUsage()
                + " (" + data.getCharacterIOUsage() + ")");
            trace("\tblocksRead = " + delta.getBlocksRead()
                + "(" + data.getBlocksRead() + ")" );
            trace("\tblocksWritten = " + delta.getBlocksWritten()
                + "(" + data.getBlocksWritten() + ")" );
            trace("\tsystemCallsMade = " + delta.getSystemCallsMade() +
                "(" + data.getSystemCallsMade() + ")" );
        }


        // Keep this sample as the next baseline and return deltas
        lastObjectData.clear();
        // The old baseline is replaced entirely rather than merged, so names that vanished in this
        // poll are forgotten.
        lastObjectData.putAll(cache);
        return deltaList;
    }

    /**
     * Map an exception to the input model.
     *
     * @param ex        The exception thrown by the CIM client.
     */
    private AdminException mapException(Exception ex) {
        // Converts a CIMException by its ID into a ClientProxyException message key, and any other
        // exception into EXM_UNKNOWN carrying the best available text.
        trace("mapException: " + ex + "\n");
        ClientProxyException cex;

        if (ex instanceof CIMException) {
            CIMException jmx = (CIMException)ex;
            String jmxKey = jmx.getID();
            // A null or blank ID gives EXM_NO_MESSAGE; the IDs tested after this one are compared
            // exactly, case included.
            if ((jmxKey == null) || (jmxKey.trim().length() == 0)) {
                cex = new ClientProxyException("EXM_NO_MESSAGE");
            } else if (jmxKey.equals("CIM_ERR_ACCESS_DENIED")) {
                cex = new ClientProxyException("EXM_AUTH_SEC");
            } else if (jmxKey.equals("GENERAL_EXCEPTION")) {
		// For a general exception the first parameter is taken as the remote message text and cast
		// to String; with no parameters EXM_NO_MESSAGE is used instead.
		Object msg[] = jmx.getParams();
		if ( msg != null && msg.length > 0 ) {
		    String r = (String)msg[0];
                    cex = new ClientProxyException("EXM_REMOTE", r);
		} else {
		    cex = new ClientProxyException("EXM_NO_MESSAGE");
                }
            } else if (jmxKey.equals("CIM_ERR_INVALID_QUERY")) {
                cex = new ClientProxyException("EXM_AUTH_QUERY");
            } else {
                // Any unrecognised ID keeps the exception's localized message as detail.
                cex = new ClientProxyException("EXM_UNKNOWN_CIM", jmx.getLocalizedMessage());
            }
        } else {
            String msg = ex.getLocalizedMessage();
            // Falls back from the localized message to toString and then to the class name, also
            // when the message is the literal text "null"; a NullPointerException without a
            // message yields its class name through toString.
            if ((msg == null) || (msg.equals("null"))) {
                msg = ex.toString();
            }
            if ((msg == null) || (msg.equals("null"))) {
                msg  = ex.getClass().toString();
            }
            cex = new ClientProxyException("EXM_UNKNOWN", msg);
        }
        return cex;
    }

    /**
     * Print text to trace stream with newline.  This enables very easy
     * enabling/disabling of trace messages and redirection of the trace
     * stream without accessing user interface.
     *
     * @param msg       The message text to print.
     */
    public void trace(String msg) {
        // The device name from the system property is matched case-insensitively against none,
        // stdout, stderr and window; if the property is unset or holds any other value, the
        // message is dropped.
        if ( traceDevice == null ) {
            return;
        } else if ( traceDevice.equalsIgnoreCase("none")) {
            return;
        } else if ( traceDevice.equalsIgnoreCase("stdout")) {
            System.out.println(msg);
            return;
        } else if ( traceDevice.equalsIgnoreCase("stderr")) {
            System.err.println(msg);
            return;
        } else if ( traceDevice.equalsIgnoreCase("window")) {
            if ( traceWindow == null ) {
                traceWindow = new com.sun.admin.cis.common.LogWindow((JFrame)null, 40, 40);
                traceWindow.setTitle("Performance Trace Window");
                traceWindow.setVisible(true);
            }
            traceWindow.appendToLog(msg);
            return;
        }
    }

}
