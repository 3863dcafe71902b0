/*
 * Stand-in for the WBEM client API class javax.wbem.cim.CIMException: an error of a CIM
 * operation, named by an ID (e.g. CIM_ERR_NOT_FOUND) with parameters. For GENERAL_EXCEPTION the
 * first parameter is the message text. The message is the ID followed by the parameters.
 */
package javax.wbem.cim;

public class CIMException extends Exception {

    public static final String CIM_ERR_FAILED = "CIM_ERR_FAILED";
    public static final String CIM_ERR_ACCESS_DENIED = "CIM_ERR_ACCESS_DENIED";
    public static final String CIM_ERR_NOT_FOUND = "CIM_ERR_NOT_FOUND";
    public static final String CIM_ERR_ALREADY_EXISTS = "CIM_ERR_ALREADY_EXISTS";
    public static final String CIM_ERR_NOT_SUPPORTED = "CIM_ERR_NOT_SUPPORTED";
    public static final String CIM_ERR_INVALID_PARAMETER = "CIM_ERR_INVALID_PARAMETER";
    public static final String CIM_ERR_INVALID_QUERY = "CIM_ERR_INVALID_QUERY";
    public static final String CIM_ERR_METHOD_NOT_FOUND = "CIM_ERR_METHOD_NOT_FOUND";
    public static final String GENERAL_EXCEPTION = "GENERAL_EXCEPTION";

    private String id;
    private Object[] params;

    public CIMException(String id, Object param) {
	this(id, new Object[] { param });
    }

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
