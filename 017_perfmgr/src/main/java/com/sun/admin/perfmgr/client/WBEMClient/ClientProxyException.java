/*
 * Exception type for the WBEM client proxy that carries a message id plus up to four string
 * arguments, added in order through addArg. getBundleName names the Exceptions resource bundle for
 * this package. getResourceClassLoader supplies the class loader used with it, falling back to the
 * system loader if asking for this class's loader throws.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.cis.common.AdminException;

/**
 * The basic exception class for client proxy
 */
public class ClientProxyException extends AdminException {

    public ClientProxyException(String id) {
        super(id);
    }

    public ClientProxyException(String id, String arg0) {
        super(id);
        addArg(arg0);
    }

    public ClientProxyException(String id, String arg0, String arg1) {
        super(id);
        addArg(arg0);
        addArg(arg1);
    }

    public ClientProxyException(String id, String arg0, String arg1, String arg2) {
        super(id);
        addArg(arg0);
        addArg(arg1);
        addArg(arg2);
    }

    public ClientProxyException(String id, String arg0,
                              String arg1, String arg2, String arg3) {
        super(id);
        addArg(arg0);
        addArg(arg1);
        addArg(arg2);
        addArg(arg3);
    }

    /**
     * The bundle name is a dotted class path, so it must match the package of the bundle resource.
     */
    protected String getBundleName() {
        return "com.sun.admin.perfmgr.client.WBEMClient.resources.Exceptions";
    }

    protected ClassLoader getResourceClassLoader() {
        try {
            return getClass().getClassLoader();
        } catch (Exception e) {
            // getClassLoader can throw SecurityException under a security manager, so the system
            // class loader is returned instead.
            return ClassLoader.getSystemClassLoader();
        }
    }
}
