package com.sun.admin.cis.common;

/**
 * Exception thrown when a method is not supported
 *
 */
public class UnsupportedMethodException extends AdminException {

    /**
     * Construct a <code>UnsupportedMethodException</code> object
     * @param techModule name of the module
     * @param methodName name of the method that is not supported
     */
    public UnsupportedMethodException(String techModule, String methodName) {
        // Fixed key EXM_USM; the module and then the method are added as its two arguments, in
        // that order.
        super("EXM_USM");
        addArg(techModule);
        addArg(methodName);
    }
}
