/*
 * Stand-in for the WBEM client API class javax.wbem.cim.UnsignedInt64: an unsigned 64-bit CIM
 * number, a BigInteger from 0 to 2^64-1 (decimal toString).
 */
package javax.wbem.cim;

import java.math.BigInteger;

public class UnsignedInt64 extends BigInteger {

    private static final BigInteger LIMIT = BigInteger.ONE.shiftLeft(64);

    public UnsignedInt64(String value) {
	super(value.trim());
	if (signum() < 0 || compareTo(LIMIT) >= 0)
	    throw new NumberFormatException(value);
    }

    public UnsignedInt64(long value) {
	this(String.valueOf(value));
    }

} // UnsignedInt64
