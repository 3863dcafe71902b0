/*
 * Stand-in for the WBEM provider of the CIM class Solaris_CpuVminfo (virtual memory counters of
 * the processors): one instance for this Linux machine, whose kernel counts paging and swapping
 * for the system as a whole (/proc/vmstat).
 */
package cimom.providers;

import cimom.Provider;

import java.util.Hashtable;
import java.util.Vector;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt32;

public class Solaris_CpuVminfo extends Provider {

    /** Kilobytes per page; /proc/vmstat counts paging in kilobytes */
    private static final long PAGE_KB = 4;

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Hashtable vm = ProcessTable.fields(ProcessTable.readFile("/proc/vmstat"), ' ');
	CIMInstance ci = new CIMInstance();
	ci.setClassName("Solaris_CpuVminfo");
	ci.setProperty("SwapIns", counter(ProcessTable.number(vm, "pswpin")));
	ci.setProperty("SwapOuts", counter(ProcessTable.number(vm, "pswpout")));
	ci.setProperty("PageIns", counter(ProcessTable.number(vm, "pgpgin") / PAGE_KB));
	ci.setProperty("PageOuts", counter(ProcessTable.number(vm, "pgpgout") / PAGE_KB));
	Vector v = new Vector();
	v.addElement(ci);
	return v;
    }

    /**
     * A counter as a 32-bit CIM number that wraps below 2^31 (its readers take the int value),
     * so that differences between readings stay right.
     */
    static CIMValue counter(long n) {
	return new CIMValue(new UnsignedInt32(n & 0x7fffffffL));
    }
}
