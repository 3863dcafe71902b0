/*
 * Stand-in for the WBEM client API class javax.wbem.cim.UnsignedInt8: an unsigned 8-bit CIM
 * number (0 to 255).
 */
package javax.wbem.cim;

public class UnsignedInt8 extends Number {

    private long value;

    public UnsignedInt8(short value) {
	if (value < 0 || value > 255)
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
	return (o instanceof UnsignedInt8) && ((UnsignedInt8)o).value == value;
    }

    public int hashCode() {
	return (int)value;
    }

    public String toString() {
	return String.valueOf(value);
    }

} // UnsignedInt8
