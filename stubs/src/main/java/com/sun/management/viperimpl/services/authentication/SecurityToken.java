/*
 * Stand-in for the console host: what a service agent sends with each
 * call to its container to say who calls.
 */
package com.sun.management.viperimpl.services.authentication;

import com.sun.management.viperimpl.CallerInfo;

import java.io.Serializable;
import java.util.Date;

public class SecurityToken implements Serializable {

    private CallerInfo caller;
    private int argumentCount;
    private Date date;

    /**
     * @param caller who calls
     * @param argumentCount the number of arguments of the call
     */
    public SecurityToken(CallerInfo caller, int argumentCount) {
	this.caller = caller;
	this.argumentCount = argumentCount;
	this.date = new Date();
    }

    public CallerInfo getCaller() {
	return caller;
    }

    public int getArgumentCount() {
	return argumentCount;
    }

    public String toString() {
	return "SecurityToken[" + caller + ", " + argumentCount +
	    " arguments, " + date + "]";
    }
}
