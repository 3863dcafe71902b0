/*
 * Stand-in for the WBEM client API class javax.wbem.client.CIMSecurityException: the CIMException
 * a client gets when the server refuses an operation (CIM_ERR_ACCESS_DENIED).
 */
package javax.wbem.client;

import javax.wbem.cim.CIMException;

public class CIMSecurityException extends CIMException {

    public CIMSecurityException(String id, Object[] params) {
	super(id, params);
    }

} // CIMSecurityException
