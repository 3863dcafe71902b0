package com.sun.admin.diskmgr.client.WBEMClient;

import com.sun.admin.cis.common.AdminException;

/**
 * The exception of the disk manager's CIM client wrapper; its ids are
 * keys of this package's own exception bundle.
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

    protected String getBundleName() {
	return "com.sun.admin.diskmgr.client.WBEMClient.resources.Exceptions";
    }

    protected ClassLoader getResourceClassLoader() {
	try {
	    return getClass().getClassLoader();
	} catch (Exception e) {
	    return ClassLoader.getSystemClassLoader();
	}
    }
}
