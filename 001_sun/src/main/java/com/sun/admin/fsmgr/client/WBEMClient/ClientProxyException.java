/*
 * Builds an admin exception from a message id plus up to four string arguments, added in parameter
 * order through the inherited addArg. It supplies a fixed bundle name and a class loader to its
 * superclass, which stays in charge of how the id and arguments become a message.
 */
package com.sun.admin.fsmgr.client.WBEMClient;

public class ClientProxyException extends com.sun.admin.cis.common.AdminException {

    public ClientProxyException(String id) {
        super(id);
    }

    public ClientProxyException(String id, String arg1) {
        // The superclass must take the id before any argument is added.
        super(id);
        addArg(arg1);
    } // 1

    public ClientProxyException(String id, String arg1, String arg2) {
        super(id);
        addArg(arg1);
        addArg(arg2);
    } // 2

    public ClientProxyException(String id, String arg1, String arg2, String arg3) {
        super(id);
        addArg(arg1);
        addArg(arg2);
        addArg(arg3);
    } // 3

    public ClientProxyException(String id, String arg1, String arg2, String arg3, String arg4) {
        super(id);
        addArg(arg1);
        addArg(arg2);
        addArg(arg3);
        addArg(arg4);
    } // 4

    protected String getBundleName() {
        // The same fixed name is returned for every instance, whatever id it was built with.
        return "com.sun.admin.fsmgr.client.WBEMClient.resources.Exceptions";
    } // getBundleName
    
    protected ClassLoader getResourceClassLoader() {
        // Use this class's own loader, falling back to the system
        // class loader if it cannot be obtained.
        
        try {
            return getClass().getClassLoader();
        }
        catch (Exception e) {
            return ClassLoader.getSystemClassLoader();
        }
    }
    
}
