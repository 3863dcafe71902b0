/*
 * Stand-in for the older WBEM client API class com.sun.wbem.cim.CIMProviderException: the
 * CIMException of a provider that failed its work (CIM_ERR_FAILED); the first parameter is the
 * provider's message.
 */
package com.sun.wbem.cim;

public class CIMProviderException extends CIMException {

    public CIMProviderException(String id, Object[] params) {
	super(id, params);
    }

} // CIMProviderException
