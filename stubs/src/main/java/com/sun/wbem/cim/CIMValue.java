/*
 * Stand-in for the older WBEM client API class com.sun.wbem.cim.CIMValue: wraps one value
 * (String, Boolean, Integer, Vector, UnsignedInt16, CIMObjectPath, a number or null). toString
 * gives strings in double quotes and arrays in braces, the way the server prints them.
 */
package com.sun.wbem.cim;

import java.io.Serializable;
import java.util.Vector;

public class CIMValue implements Serializable {

    private Object value;

    public CIMValue(Object value) {
	this.value = value;
    }

    public Object getValue() {
	return value;
    }

    public boolean equals(Object o) {
	if (!(o instanceof CIMValue))
	    return false;
	Object v = ((CIMValue)o).value;
	return value == null ? v == null : value.equals(v);
    }

    public int hashCode() {
	return value == null ? 0 : value.hashCode();
    }

    public String toString() {
	return toString(value);
    }

    private static String toString(Object v) {
	if (v instanceof String)
	    return "\"" + v + "\"";
	if (v instanceof Vector) {
	    StringBuffer sb = new StringBuffer("{");
	    Vector vec = (Vector)v;
	    for (int i = 0; i < vec.size(); i++) {
		if (i > 0)
		    sb.append(", ");
		sb.append(toString(vec.elementAt(i)));
	    }
	    return sb.append("}").toString();
	}
	return String.valueOf(v);
    }

} // CIMValue
