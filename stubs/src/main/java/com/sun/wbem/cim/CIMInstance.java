/*
 * Stand-in for the older WBEM client API class com.sun.wbem.cim.CIMInstance: an instance of a CIM
 * class, its properties held as a Vector of CIMProperty (names match in any letter case).
 */
package com.sun.wbem.cim;

import java.io.Serializable;
import java.util.Vector;

public class CIMInstance implements Serializable {

    private String className;
    private Vector properties = new Vector();

    public CIMInstance() {
    }

    public String getClassName() {
	return className;
    }

    public void setClassName(String className) {
	this.className = className;
    }

    public Vector getProperties() {
	return properties;
    }

    public void setProperties(Vector properties) {
	this.properties = (properties == null) ? new Vector() : properties;
    }

    /**
     * Returns the property of that name, or null if the instance has none.
     */
    public CIMProperty getProperty(String name) {
	for (int i = 0; i < properties.size(); i++) {
	    CIMProperty p = (CIMProperty)properties.elementAt(i);
	    if (p.getName().equalsIgnoreCase(name))
		return p;
	}
	return null;
    }

    /**
     * The key properties, which name this instance in an object path.
     */
    public Vector getKeyValuePairs() {
	Vector keys = new Vector();
	for (int i = 0; i < properties.size(); i++) {
	    CIMProperty p = (CIMProperty)properties.elementAt(i);
	    if (p.isKey())
		keys.addElement(p);
	}
	return keys;
    }

    public String toString() {
	StringBuffer sb = new StringBuffer("instance of ").append(className).append(" {\n");
	for (int i = 0; i < properties.size(); i++)
	    sb.append("    ").append(properties.elementAt(i)).append(";\n");
	return sb.append("};").toString();
    }

} // CIMInstance
