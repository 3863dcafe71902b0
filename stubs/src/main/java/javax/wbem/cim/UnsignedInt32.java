/*
 * Stand-in for the WBEM client API class javax.wbem.cim.UnsignedInt32: an unsigned 32-bit CIM
 * number (0 to 4294967295).
 */
package javax.wbem.cim;

public class UnsignedInt32 extends Number {

    private long value;

    public UnsignedInt32(long value) {
	if (value < 0 || value > 4294967295L)
	    throw new NumberFormatException(String.valueOf(value));
	this.value = value;
    }

    public UnsignedInt32(String value) {
	this(Long.parseLong(value.trim()));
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
	return (o instanceof UnsignedInt32) && ((UnsignedInt32)o).value == value;
    }

    public int hashCode() {
	return (int)value;
    }

    public String toString() {
	return String.valueOf(value);
    }

} // UnsignedInt32
