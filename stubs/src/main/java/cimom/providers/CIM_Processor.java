/*
 * Stand-in for the WBEM provider of the CIM class CIM_Processor: one instance per processor of
 * this Linux machine, from /proc/cpuinfo, with its load over a short sample of /proc/stat.
 */
package cimom.providers;

import cimom.Provider;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt16;
import javax.wbem.cim.UnsignedInt32;

public class CIM_Processor extends Provider {

    /** Milliseconds between the two readings of /proc/stat that give the load */
    private static final long SAMPLE = 250;

    /** CIM processor family "Other": the model is told by OtherFamilyDescription */
    private static final int FAMILY_OTHER = 1;

    public String[] getKeyNames() {
	return new String[] {"DeviceID"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Hashtable before = cpuTimes();
	Thread.sleep(SAMPLE);
	Hashtable after = cpuTimes();

	Vector v = new Vector();
	String info = ProcessTable.readFile("/proc/cpuinfo");
	StringTokenizer blocks = new StringTokenizer(info == null ? "" : info.replaceAll("\n\n", "\f"),
	    "\f");
	while (blocks.hasMoreTokens()) {
	    Hashtable cpu = ProcessTable.fields(blocks.nextToken());
	    String n = (String)cpu.get("processor");
	    if (n == null)
		continue;
	    String model = (String)cpu.get("model name");
	    String mhz = (String)cpu.get("cpu MHz");
	    CIMInstance ci = new CIMInstance();
	    ci.setClassName("CIM_Processor");
	    ci.setProperty("DeviceID", new CIMValue("CPU" + n));
	    ci.setProperty("Family", new CIMValue(new UnsignedInt16(FAMILY_OTHER)));
	    ci.setProperty("OtherFamilyDescription", new CIMValue(model != null ? model : "?"));
	    ci.setProperty("CurrentClockSpeed", new CIMValue(new UnsignedInt32(
		mhz != null ? Math.round(Double.parseDouble(mhz)) : 0)));
	    ci.setProperty("LoadPercentage", new CIMValue(new UnsignedInt16(
		load((long[])before.get("cpu" + n), (long[])after.get("cpu" + n)))));
	    ci.setProperty("Status", new CIMValue("OK"));
	    v.addElement(ci);
	}
	return v;
    }

    /**
     * The busy share (percent) of the time between two readings of a processor's line.
     */
    static int load(long[] before, long[] after) {
	if (before == null || after == null)
	    return 0;
	long total = 0, idle = 0;
	for (int i = 0; i < after.length && i < before.length; i++) {
	    long d = after[i] - before[i];
	    total += d;
	    // fields 3 and 4 of a cpu line are idle and iowait
	    if (i == 3 || i == 4)
		idle += d;
	}
	return total > 0 ? (int)Math.round(100.0 * (total - idle) / total) : 0;
    }

    /** The time counters of each "cpuN" line of /proc/stat, by name */
    static Hashtable cpuTimes() {
	Hashtable t = new Hashtable();
	String stat = ProcessTable.readFile("/proc/stat");
	StringTokenizer lines = new StringTokenizer(stat == null ? "" : stat, "\n");
	while (lines.hasMoreTokens()) {
	    String[] f = ProcessTable.split(lines.nextToken());
	    if (!f[0].startsWith("cpu"))
		continue;
	    long[] times = new long[f.length - 1];
	    for (int i = 1; i < f.length; i++)
		times[i - 1] = Long.parseLong(f[i]);
	    t.put(f[0], times);
	}
	return t;
    }
}
