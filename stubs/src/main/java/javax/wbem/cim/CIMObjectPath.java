/*
 * Stand-in for the WBEM client API class javax.wbem.cim.CIMObjectPath: names a CIM class, or one
 * instance of it by its key properties (a Vector of CIMProperty), in a namespace.
 */
package javax.wbem.cim;

import java.io.Serializable;
import java.util.Vector;

public class CIMObjectPath implements Serializable {

    private String objectName;
    private String nameSpace;
    private Vector keys;

    public CIMObjectPath(String objectName) {
	this(objectName, (Vector)null);
    }

    public CIMObjectPath(String objectName, String nameSpace) {
	this(objectName, (Vector)null);
	this.nameSpace = nameSpace;
    }

    public CIMObjectPath(String objectName, Vector keys) {
	this.objectName = objectName;
	setKeys(keys);
    }

    public String getObjectName() {
	return objectName;
    }

    public String getNameSpace() {
	return nameSpace;
    }

    public Vector getKeys() {
	return keys;
    }

    public void setKeys(Vector keys) {
	this.keys = (keys == null) ? new Vector() : keys;
    }

    public void addKey(String name, CIMValue value) {
	CIMProperty p = new CIMProperty(name, value);
	p.setKey(true);
	keys.addElement(p);
    }

    public boolean equals(Object o) {
	if (!(o instanceof CIMObjectPath))
	    return false;
	CIMObjectPath p = (CIMObjectPath)o;
	if (objectName == null ? p.objectName != null
		: !objectName.equalsIgnoreCase(p.objectName))
	    return false;
	return keys.size() == p.keys.size() && keys.containsAll(p.keys);
    }

    public int hashCode() {
	return objectName == null ? 0 : objectName.toLowerCase().hashCode();
    }

    public String toString() {
	StringBuffer sb = new StringBuffer();
	if (nameSpace != null && nameSpace.length() > 0)
	    sb.append(nameSpace).append(':');
	sb.append(objectName);
	for (int i = 0; i < keys.size(); i++) {
	    CIMProperty p = (CIMProperty)keys.elementAt(i);
	    sb.append(i == 0 ? '.' : ',').append(p.getName()).append('=').append(p.getValue());
	}
	return sb.toString();
    }

} // CIMObjectPath
