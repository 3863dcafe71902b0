/*
 * Acts as the client-side proxy for the remote launch operation, sending the LaunchInfo through
 * the RemoteRef held by RemoteStub. A static initializer checks whether RemoteRef offers
 * invoke(Remote, Method, Object[], long). If it does, each call uses that reflective form with the
 * method hash; if not, the call goes through the older newCall/invoke/done sequence with an
 * operation number.
 */
package com.sun.management.viperimpl.services.launch;

public final class LaunchService_Stub extends java.rmi.server.RemoteStub implements com.sun.management.viperimpl.services.VLaunchService {
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void launch(com.sun.management.viper.services.LaunchInfo)")
    };
    
    private static final long interfaceHash = 5900871091262650612L;
    
    private static final long serialVersionUID = 2;
    
    private static boolean useNewInvoke;
    private static java.lang.reflect.Method launchMethod;
    
    public LaunchService_Stub() {}
    
    static {
	try {
	    java.rmi.server.RemoteRef.class.getMethod("invoke", new java.lang.Class[] {
		java.rmi.Remote.class,
		java.lang.reflect.Method.class,
		Object[].class,
		long.class
	    });
	    useNewInvoke = true;
	    launchMethod = com.sun.management.viper.services.Launch.class.getMethod("launch", new java.lang.Class[] {
		com.sun.management.viper.services.LaunchInfo.class
	    });
	} catch (java.lang.NoSuchMethodException e) {
	    // In this case launchMethod stays null, and every call takes the operation-number path
	    // below.
	    useNewInvoke = false;
	}
    }
    
    public LaunchService_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }
    
    public void launch(com.sun.management.viper.services.LaunchInfo $param_LaunchInfo_1)
	throws com.sun.management.viper.services.AuthorizationException, com.sun.management.viper.services.LaunchException, java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, launchMethod, new java.lang.Object[] {$param_LaunchInfo_1}, 4455100958742200484L);
	    } else {
		// Operation 0 and the interface hash must match what the skeleton's dispatch checks on the
		// server side.
		java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_LaunchInfo_1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.sun.management.viper.services.AuthorizationException e) {
	    throw e;
	} catch (com.sun.management.viper.services.LaunchException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
}
