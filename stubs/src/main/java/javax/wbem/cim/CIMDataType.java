/*
 * Stand-in for the WBEM client API class javax.wbem.cim.CIMDataType: the type code that goes
 * with a value (12 is datetime).
 */
package javax.wbem.cim;

import java.io.Serializable;

public class CIMDataType implements Serializable {

    /**
     * The type is told by the value itself (see CIMValue): the code is not kept.
     */
    public CIMDataType(int type) {
    }

} // CIMDataType
