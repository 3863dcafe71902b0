/*
 * Stand-in for the older WBEM client API class com.sun.wbem.cim.CIMException: an error of a CIM
 * operation, named by an ID (e.g. CIM_ERR_NOT_FOUND) with parameters. For GENERAL_EXCEPTION the
 * first parameter is the message text. The message is the ID followed by the parameters.
 */
package com.sun.wbem.cim;

public class CIMException extends Exception {

    private String id;
    private Object[] params;

    public CIMException(String id, Object[] params) {
	this.id = id;
	this.params = params;
    }

    public String getID() {
	return id;
    }

    public Object[] getParams() {
	return params;
    }

    public String getMessage() {
	if (params == null || params.length == 0)
	    return id;
	StringBuffer sb = new StringBuffer(String.valueOf(id)).append(": ");
	for (int i = 0; i < params.length; i++) {
	    if (i > 0)
		sb.append(", ");
	    sb.append(params[i]);
	}
	return sb.toString();
    }

} // CIMException
