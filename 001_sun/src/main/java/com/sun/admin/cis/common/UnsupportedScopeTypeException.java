package com.sun.admin.cis.common;

/**
 * Exception thrown when a scope type is not supported
 *
 */
public class UnsupportedScopeTypeException extends AdminException {

    /**
     * Construct a <code>UnsupportedScopeTypeException</code> object
     * @param techModule first message argument
     * @param methodName second message argument
     */
    public UnsupportedScopeTypeException(String techModule, String methodName) {
        // Fixed key EXM_USS; the two arguments are added in parameter order after it.
        super("EXM_USS");
        addArg(techModule);
        addArg(methodName);
    }
}
