/*
 * Stand-in for the WBEM client API class javax.wbem.cim.CIMElement: the named part of a CIM
 * object.
 */
package javax.wbem.cim;

import java.io.Serializable;

public abstract class CIMElement implements Serializable {

    protected String name;

    public CIMElement(String name) {
	this.name = name;
    }

    public String getName() {
	return name;
    }

} // CIMElement
