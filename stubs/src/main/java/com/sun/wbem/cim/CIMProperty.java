/*
 * Stand-in for the older WBEM client API class com.sun.wbem.cim.CIMProperty: a named value of an
 * instance or a key of an object path. The key mark is set by the in-process server (package
 * cimom) from the provider's key names.
 */
package com.sun.wbem.cim;

public class CIMProperty extends CIMElement {

    private CIMValue value;
    private boolean key = false;

    public CIMProperty(String name) {
	super(name);
    }

    public CIMProperty(String name, CIMValue value) {
	super(name);
	this.value = value;
    }

    public CIMValue getValue() {
	return value;
    }

    public void setValue(CIMValue value) {
	this.value = value;
    }

    public boolean isKey() {
	return key;
    }

    public void setKey(boolean key) {
	this.key = key;
    }

    public String toString() {
	return name + " = " + value;
    }

} // CIMProperty
