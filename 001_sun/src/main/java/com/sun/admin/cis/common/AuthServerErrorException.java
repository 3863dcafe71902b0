/*
 * An AdminException that is always built from the fixed string EXM_ASE.
 */
package com.sun.admin.cis.common;

public class AuthServerErrorException extends AdminException {
    public AuthServerErrorException() {
	super("EXM_ASE");
    }
}
