/*
 * Stand-in for the WBEM provider of the CIM class
 * Solaris_ProjectProcessAggregateStatisticalInformation (process statistics summed per active
 * project): getBulkData sums the processes of this Linux machine (/proc) by project (see
 * Solaris_Project.projectOf) into one record per project. Linux keeps no microstate times,
 * messages or signal counts per process: those fields are 0.
 */
package cimom.providers;

import cimom.Provider;

import java.util.Hashtable;
import java.util.Vector;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

public class Solaris_ProjectProcessAggregateStatisticalInformation extends Provider {

    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	if (!name.equals("getBulkData"))
	    return super.invokeMethod(path, name, in, out);
	CIMValue records = new CIMValue(records(true));
	out.addElement(records);
	return records;
    }

    /** The fields that count since the start of a process (times and events) */
    private static final int[] COUNTERS = {1, 2, 3, 9, 11, 12, 13, 14, 15, 19, 20, 21, 22, 28};

    /**
     * One record per project (byProject) or per user id of the running processes: 32 fields,
     * each followed by a blank, in the order name, wait-cpu, user, system, trap, text-fault,
     * data-fault, system-fault, lock-wait, other-sleep and stopped times (seconds), minor and
     * major faults, swaps, blocks read and written, messages sent and received, signals,
     * voluntary and involuntary context switches, system calls, characters read and written,
     * heap, size and resident size (KB), %cpu, %memory, user+system time, threads, timestamp
     * (ms), processes. The counted times and events include those of the group's processes
     * ended since earlier calls, so that they do not fall between samples.
     */
    static Vector records(boolean byProject) throws Exception {
	Vector procs = ProcessTable.list();
	Vector projects = byProject ? Solaris_Project.read() : null;
	long memTotal = ProcessTable.memTotalKB();
	Hashtable sums = new Hashtable();
	Hashtable each = new Hashtable();
	Vector names = new Vector();
	for (int i = 0; i < procs.size(); i++) {
	    ProcessTable.Proc p = (ProcessTable.Proc)procs.elementAt(i);
	    String key = byProject ? Solaris_Project.projectOf(ProcessTable.userName(p.uid()),
		ProcessTable.groupName(p.gids[1]), projects) : String.valueOf(p.uid());
	    double cpu = p.cpuSeconds();
	    double wait = p.waitNs / 1e9;
	    double elapsed = p.elapsed();
	    double[] v = new double[32];
	    v[1] = wait;
	    v[2] = (double)p.utime / ProcessTable.HZ;
	    v[3] = (double)p.stime / ProcessTable.HZ;
	    v[9] = Math.max(elapsed - cpu - wait, 0.0);
	    v[11] = p.minflt;
	    v[12] = p.majflt;
	    v[13] = p.nswap;
	    v[14] = p.readBytes / 512;
	    v[15] = p.writeBytes / 512;
	    v[19] = p.volCtx;
	    v[20] = p.involCtx;
	    v[21] = p.syscalls;
	    v[22] = p.rchar + p.wchar;
	    v[23] = p.dataKB;
	    v[24] = p.vsizeKB;
	    v[25] = p.rssKB;
	    v[26] = elapsed > 0 ? 100.0 * cpu / elapsed : 0.0;
	    v[27] = memTotal > 0 ? 100.0 * p.rssKB / memTotal : 0.0;
	    v[28] = cpu;
	    v[29] = p.threads;
	    v[31] = 1;
	    double[] s = (double[])sums.get(key);
	    if (s == null) {
		s = new double[32];
		sums.put(key, s);
		names.addElement(key);
	    }
	    for (int j = 0; j < v.length; j++)
		s[j] += v[j];
	    each.put(p.pid + ":" + p.startTicks, new Object[] {key, v});
	}
	// the counters keep those of the processes ended since the last call
	ProcessTable.addEnded(byProject ? "project-statistics" : "user-statistics", each, sums,
	    COUNTERS);
	long now = System.currentTimeMillis();
	Vector records = new Vector();
	for (int i = 0; i < names.size(); i++) {
	    String name = (String)names.elementAt(i);
	    double[] s = (double[])sums.get(name);
	    StringBuffer sb = new StringBuffer(name).append(' ');
	    for (int j = 1; j < 31; j++) {
		// times and percentages (fields 1-10, 26-28) have decimals, counts not
		if ((j >= 1 && j <= 10) || (j >= 26 && j <= 28))
		    sb.append(Math.round(s[j] * 100) / 100.0);
		else if (j == 30)
		    sb.append(now);
		else
		    sb.append((long)s[j]);
		sb.append(' ');
	    }
	    sb.append((long)s[31]).append(' ');
	    records.addElement(sb.toString());
	}
	return records;
    }
}
