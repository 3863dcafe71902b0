/*
 * Stand-in for the WBEM client API class javax.wbem.cim.CIMDataType: the type code that goes
 * with a value (12 is datetime).
 */
package javax.wbem.cim;

import java.io.Serializable;

public class CIMDataType implements Serializable {

    private int type;

    public CIMDataType(int type) {
	this.type = type;
    }

} // CIMDataType
