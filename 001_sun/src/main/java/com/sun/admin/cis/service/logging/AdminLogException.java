/*
 * Defines the exception type used by the logging service: each constructor passes a label to
 * AdminException, optionally with a cause, and appends up to three argument objects through addArg
 * in the order given. getBundleName names this package's Exceptions resource bundle, overriding
 * the parent's hook.
 */
package com.sun.admin.cis.service.logging;

import com.sun.admin.cis.common.AdminException;

public class AdminLogException extends AdminException {

    public AdminLogException(String label) {
        super(label);
    }
    public AdminLogException(String label, Object obj1) {
        super(label);
        addArg(obj1);
    }
    public AdminLogException(String label, Object obj1, Object obj2) {
        super(label);
        addArg(obj1);
        addArg(obj2);
    }
    public AdminLogException(String label, Object obj1,
                Object obj2, Object obj3) {
        super(label);
        addArg(obj1);
        addArg(obj2);
        addArg(obj3);
    }
    /**
     * Variants taking an Exception hand it to the two-argument AdminException constructor as the
     * cause, and any extra arguments are appended after that.
     */
    public AdminLogException(String label, Exception except) {
        super(label, except);
    }
    public AdminLogException(String label, Object obj1,
                                            Exception except) {
        super(label, except);
        addArg(obj1);
    }
    public AdminLogException(String label, Object obj1,
                                            Object obj2,
                                            Exception except) {
        super(label, except);
        addArg(obj1);
        addArg(obj2);
    }
    public AdminLogException(String label, Object obj1,
                                            Object obj2,
                                            Object obj3,
                                            Exception except) {
        super(label, except);
        addArg(obj1);
        addArg(obj2);
        addArg(obj3);
    }
    protected String getBundleName() {
        return "com.sun.admin.cis.service.logging.resources.Exceptions";
    }
}
