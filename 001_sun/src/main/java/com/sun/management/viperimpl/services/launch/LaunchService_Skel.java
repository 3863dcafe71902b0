/*
 * Dispatches remote launch calls on the server. It checks the operation number or method hash,
 * reads the single LaunchInfo argument from the call's input stream, runs LaunchService.launch on
 * the target object and then opens an empty result stream.
 */
package com.sun.management.viperimpl.services.launch;

public final class LaunchService_Skel implements java.rmi.server.Skeleton {
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void launch(com.sun.management.viper.services.LaunchInfo)")
    };
    
    private static final long interfaceHash = 5900871091262650612L;
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// A negative opnum means the caller named the method by its hash. The one known hash maps to
	// operation 0, and any other hash is rejected.
	if (opnum < 0) {
	    if (hash == 4455100958742200484L) {
		opnum = 0;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	LaunchService server = (LaunchService) obj;
	switch (opnum) {
	case 0:
	    {
		com.sun.management.viper.services.LaunchInfo $param_LaunchInfo_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_LaunchInfo_1 =
			(com.sun.management.viper.services.LaunchInfo) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // The input stream is released whether or not reading the argument succeeded, and
		    // before launch runs.
		    call.releaseInputStream();
		}
		server.launch($param_LaunchInfo_1);
		try {
		    // launch returns void, so the result stream carries no value and only marks a normal
		    // return. Exceptions from launch propagate out of dispatch instead.
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }

    public java.rmi.server.Operation[] getOperations()
    {
	return (java.rmi.server.Operation[]) operations.clone();
    }
}
