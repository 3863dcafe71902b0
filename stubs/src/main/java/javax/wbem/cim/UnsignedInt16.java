/*
 * Stand-in for the WBEM client API class javax.wbem.cim.UnsignedInt16: an unsigned 16-bit CIM
 * number (0 to 65535).
 */
package javax.wbem.cim;

public class UnsignedInt16 extends Number {

    private long value;

    public UnsignedInt16(int value) {
	if (value < 0 || value > 65535)
	    throw new NumberFormatException(String.valueOf(value));
	this.value = value;
    }

    public int intValue() {
	return (int)value;
    }

    public long longValue() {
	return value;
    }

    public float floatValue() {
	return value;
    }

    public double doubleValue() {
	return value;
    }

    public boolean equals(Object o) {
	return (o instanceof UnsignedInt16) && ((UnsignedInt16)o).value == value;
    }

    public int hashCode() {
	return (int)value;
    }

    public String toString() {
	return String.valueOf(value);
    }

} // UnsignedInt16
