package com.sun.admin.projmgr.client.WBEMClient;

import com.sun.admin.cis.common.AdminException;

/**
 * Exception whose message is looked up by key in this package's resource bundle. The extra
 * constructor arguments are added in the order given, as the message's substitution values.
 */
public class ClientProxyException extends AdminException
{
    public ClientProxyException(String key) 
    {
        super(key);
    }

        
    public ClientProxyException(String key, String arg0) 
    {
	super(key);
	addArg(arg0);
    }
    
    public ClientProxyException(String key, String arg0, String arg1) 
    {
	super(key);
	addArg(arg0);
	addArg(arg1);
    }
    
    public ClientProxyException(String key, String arg0, String arg1, String arg2) 
    {
	super(key);
	addArg(arg0);
	addArg(arg1);
        addArg(arg2);
    }
    
    public ClientProxyException(String key, String arg0, String arg1, String arg2, String arg3) 
    {
	super(key);
	addArg(arg0);
	addArg(arg1);
	addArg(arg2);
	addArg(arg3);
    }

    /**
     * Message keys resolve against this bundle, so a key thrown here must exist in it.
     */
    protected String getBundleName() 
    {
	return "com.sun.admin.projmgr.client.WBEMClient.resources.Exceptions";
    }

    /**
     * Used to return class loader that will be used to find the resource bundle.
     * Uses this class's own class loader, falling back to the system
     * class loader.
     */
    protected ClassLoader getResourceClassLoader()
    {
        try {
            return getClass().getClassLoader();
        }
        catch(Exception e) {
            return ClassLoader.getSystemClassLoader();
        }
    }

}
