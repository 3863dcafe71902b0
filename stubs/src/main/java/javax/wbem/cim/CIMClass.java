/*
 * Stand-in for the WBEM client API class javax.wbem.cim.CIMClass: a CIM class as the server
 * knows it (by its name), from which new instances are made.
 */
package javax.wbem.cim;

public class CIMClass extends CIMElement {

    public CIMClass(String name) {
	super(name);
    }

    public CIMInstance newInstance() {
	CIMInstance ci = new CIMInstance();
	ci.setClassName(name);
	return ci;
    }

} // CIMClass
