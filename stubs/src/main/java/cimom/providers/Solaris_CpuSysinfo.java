/*
 * Stand-in for the WBEM provider of the CIM class Solaris_CpuSysinfo (system activity counters
 * of the processors): one instance for this Linux machine. Its kernel keeps no count of all
 * system calls; SysCalls is the sum of the read and write calls the running processes made
 * (/proc/<pid>/io, of the processes this user may read).
 */
package cimom.providers;

import cimom.Provider;

import java.util.Vector;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;

public class Solaris_CpuSysinfo extends Provider {

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector procs = ProcessTable.list();
	long calls = 0;
	for (int i = 0; i < procs.size(); i++)
	    calls += ((ProcessTable.Proc)procs.elementAt(i)).syscalls;
	CIMInstance ci = new CIMInstance();
	ci.setClassName("Solaris_CpuSysinfo");
	ci.setProperty("SysCalls", Solaris_CpuVminfo.counter(calls));
	Vector v = new Vector();
	v.addElement(ci);
	return v;
    }
}
