/*
 * Stand-in for the WBEM provider of the CIM class Solaris_OperatingSystem: the one operating
 * system of this Linux machine, with its memory and swap (/proc/meminfo, in kilobytes), its
 * number of processes and its load averages (/proc/loadavg).
 */
package cimom.providers;

import cimom.Provider;
import cimom.StandIn;

import java.util.Hashtable;
import java.util.Vector;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt32;
import javax.wbem.cim.UnsignedInt64;

public class Solaris_OperatingSystem extends Provider {

    public String[] getKeyNames() {
	return new String[] {"Name"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Hashtable mem = ProcessTable.memInfo();
	long memTotal = ProcessTable.number(mem, "MemTotal");
	long memFree = ProcessTable.number(mem, "MemAvailable");
	long swapTotal = ProcessTable.number(mem, "SwapTotal");
	long swapFree = ProcessTable.number(mem, "SwapFree");
	String[] load = ProcessTable.split(ProcessTable.readFile("/proc/loadavg"));
	int procs = 0;
	String[] names = new java.io.File("/proc").list();
	for (int i = 0; names != null && i < names.length; i++)
	    if (ProcessTable.isNumber(names[i]))
		procs++;

	CIMInstance ci = new CIMInstance();
	ci.setClassName("Solaris_OperatingSystem");
	ci.setProperty("Name", new CIMValue(System.getProperty("os.name")));
	ci.setProperty("CSName", new CIMValue(StandIn.hostName()));
	ci.setProperty("Version", new CIMValue(System.getProperty("os.version")));
	ci.setProperty("TotalVisibleMemorySize", kb(memTotal));
	ci.setProperty("FreePhysicalMemory", kb(memFree));
	ci.setProperty("TotalSwapSpaceSize", kb(swapTotal));
	ci.setProperty("AvailableSwapSpace", kb(swapFree));
	ci.setProperty("UsedSwapSpace", kb(swapTotal - swapFree));
	ci.setProperty("TotalVirtualMemorySize", kb(memTotal + swapTotal));
	ci.setProperty("FreeVirtualMemory", kb(memFree + swapFree));
	ci.setProperty("NumberOfProcesses", new CIMValue(new UnsignedInt32(procs)));
	ci.setProperty("LoadAverageOneMinute", new CIMValue(Double.valueOf(load[0])));
	ci.setProperty("LoadAverageFiveMinutes", new CIMValue(Double.valueOf(load[1])));
	ci.setProperty("LoadAverageFifteenMinutes", new CIMValue(Double.valueOf(load[2])));
	Vector v = new Vector();
	v.addElement(ci);
	return v;
    }

    private static CIMValue kb(long n) {
	return new CIMValue(new UnsignedInt64(Math.max(n, 0)));
    }
}
