/*
 * Carries a message id, up to three message arguments and, optionally, the exception that caused
 * it. Each constructor passes the id, and the cause if there is one, to AdminException, then adds
 * the arguments one at a time through addArg in parameter order. For example, ("EXAS_SET5", name,
 * scope_url) adds name first and scope_url second.
 */
package com.sun.admin.cis.service.authorization;

import com.sun.admin.cis.common.AdminException;

public class AuthorizationException extends AdminException {

    public AuthorizationException (String msg_id)
	{
	    super (msg_id);
	}

    public AuthorizationException (String msg_id, Object arg1) {
        super (msg_id);
	addArg (arg1);
    }


    public AuthorizationException (String msg_id, Object arg1, Object arg2) {
        super (msg_id);
	addArg (arg1);
	addArg (arg2);
    }


    public AuthorizationException (String msg_id, Object arg1, Object arg2, Object arg3) {
        super (msg_id);
	addArg (arg1);
	addArg (arg2);
	addArg (arg3);
    }



    public AuthorizationException (String msg_id, Exception e)
	{
	    super (msg_id, e);
	}



    public AuthorizationException (String msg_id, Object arg1, Exception e)
	{
	    super (msg_id, e);
	    addArg (arg1);
	}



    public AuthorizationException (String msg_id, Object arg1, Object arg2, Exception e)
	{
	    super (msg_id, e);
	    addArg (arg1);
	    addArg (arg2);
	}


    public AuthorizationException (String msg_id, Object arg1, Object arg2, Object arg3, Exception e)
	{
	    super (msg_id, e);
	    addArg (arg1);
	    addArg (arg2);
	    addArg (arg3);
	}


    /**
     * Returns the fully qualified name of the resource bundle that holds this package's exception
     * messages.
     */
    protected String getBundleName () {

  	return ("com.sun.admin.cis.service.authorization.resources.Exceptions");

    }

}
