/*
 * Stand-in for the older WBEM client API class com.sun.wbem.cim.CIMElement: the named part of
 * a CIM object.
 */
package com.sun.wbem.cim;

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
