/*
 * Stand-in for the WBEM provider of the CIM class
 * Solaris_UserProcessAggregateStatisticalInformation (process statistics summed per active
 * user): getBulkData sums the processes of this Linux machine (/proc) by owner into one record
 * per user id, in the record format of the project statistics.
 */
package cimom.providers;

import cimom.Provider;

import java.util.Vector;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

public class Solaris_UserProcessAggregateStatisticalInformation extends Provider {

    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	if (!name.equals("getBulkData"))
	    return super.invokeMethod(path, name, in, out);
	CIMValue records = new CIMValue(
	    Solaris_ProjectProcessAggregateStatisticalInformation.records(false));
	out.addElement(records);
	return records;
    }
}
