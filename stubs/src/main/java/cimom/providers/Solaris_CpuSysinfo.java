/*
 * Stand-in for the WBEM provider of the CIM class Solaris_CpuSysinfo (system activity counters
 * of the processors): one instance for this Linux machine. Its kernel keeps no count of all
 * system calls; SysCalls is the sum of the read and write calls the processes made
 * (/proc/<pid>/io, of the processes this user may read), those ended since included.
 */
package cimom.providers;

import cimom.Provider;

import java.util.Hashtable;
import java.util.Vector;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;

public class Solaris_CpuSysinfo extends Provider {

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector procs = ProcessTable.list();
	double[] calls = new double[1];
	Hashtable sums = new Hashtable();
	sums.put("all", calls);
	Hashtable each = new Hashtable();
	for (int i = 0; i < procs.size(); i++) {
	    ProcessTable.Proc p = (ProcessTable.Proc)procs.elementAt(i);
	    calls[0] += p.syscalls;
	    each.put(p.pid + ":" + p.startTicks, new Object[] {"all", new double[] {p.syscalls}});
	}
	// with those of the processes ended since the last call
	ProcessTable.addEnded("syscalls", each, sums, new int[] {0});
	CIMInstance ci = new CIMInstance();
	ci.setClassName("Solaris_CpuSysinfo");
	ci.setProperty("SysCalls", Solaris_CpuVminfo.counter((long)calls[0]));
	Vector v = new Vector();
	v.addElement(ci);
	return v;
    }
}
