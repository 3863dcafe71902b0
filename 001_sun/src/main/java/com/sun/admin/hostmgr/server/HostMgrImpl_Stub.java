/*
 * Client-side proxy that forwards each host and network administration request to a remote object
 * over Java RMI. Each method opens a call on the inherited RemoteRef, passing its fixed index into
 * the operations table and the interface hash. It then writes its arguments in parameter order,
 * runs invoke, and for non-void methods reads back one result and casts it. Failures are funnelled
 * into a fixed set of types. I/O errors while writing become MarshalException and errors while
 * reading become UnmarshalException; RuntimeException, RemoteException and AdminException pass
 * through unchanged, and any other checked exception is wrapped in UnexpectedException. The stub
 * holds no per-session state, so nothing on this side links a Prime call to later Next or End
 * calls.
 */
package com.sun.admin.hostmgr.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.server.AdminFactory;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.hostmgr.common.HostData;
import com.sun.admin.hostmgr.common.NetworkData;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

/**
 * Every interface method here is a remote call; no method does local work beyond marshalling
 * arguments and unmarshalling a single result.
 */
public final class HostMgrImpl_Stub
    extends RemoteStub
    implements HostMgr, AdminFactory, Remote {
    
       /**
        * Each method passes its own hard-coded position in this table to newCall. The entries run
        * in character order of their signatures, and the indices 0 to 25 in the methods below
        * depend on that order. Adding or reordering an entry therefore means renumbering every
        * later call and keeping the remote object's dispatch numbering in step.
        */
       private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void addHost(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.HostData)"),
	new java.rmi.server.Operation("void addNetwork(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData)"),
	new java.rmi.server.Operation("void deleteHost(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.HostData)"),
	new java.rmi.server.Operation("void deleteNetwork(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData)"),
	new java.rmi.server.Operation("java.lang.String getAppName()"),
	new java.rmi.server.Operation("com.sun.admin.hostmgr.common.HostData getHostByNameAddr(com.sun.admin.cis.service.security.SecurityToken, java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("java.util.Vector getHostOtherAddrs(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.HostData)"),
	new java.rmi.server.Operation("java.util.Vector getHostsByName(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"),
	new java.rmi.server.Operation("com.sun.admin.hostmgr.common.NetworkData getNetwork(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData)"),
	new java.rmi.server.Operation("com.sun.admin.hostmgr.common.NetworkData getNetworkByAddr(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"),
	new java.rmi.server.Operation("java.util.Vector getUserRights(com.sun.admin.cis.service.security.SecurityToken)"),
	new java.rmi.server.Operation("void initializeScope(com.sun.admin.cis.service.security.SecurityToken)"),
	new java.rmi.server.Operation("boolean isSingleton()"),
	new java.rmi.server.Operation("java.util.Vector listHosts(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.cis.common.ListProperties)"),
	new java.rmi.server.Operation("java.util.Vector listHostsByNetwork(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData, com.sun.admin.cis.common.ListProperties)"),
	new java.rmi.server.Operation("void listHostsByNetworkEnd(com.sun.admin.cis.service.security.SecurityToken)"),
	new java.rmi.server.Operation("java.util.Vector listHostsByNetworkNext(com.sun.admin.cis.service.security.SecurityToken)"),
	new java.rmi.server.Operation("int listHostsByNetworkPrime(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData, com.sun.admin.cis.common.ListProperties)"),
	new java.rmi.server.Operation("void listHostsEnd(com.sun.admin.cis.service.security.SecurityToken)"),
	new java.rmi.server.Operation("java.util.Vector listHostsNext(com.sun.admin.cis.service.security.SecurityToken)"),
	new java.rmi.server.Operation("int listHostsPrime(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.cis.common.ListProperties)"),
	new java.rmi.server.Operation("java.util.Vector listNetworkSubnets(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData, com.sun.admin.cis.common.ListProperties)"),
	new java.rmi.server.Operation("java.util.Vector listNetworks(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.cis.common.ListProperties)"),
	new java.rmi.server.Operation("int renameHost(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.HostData, java.lang.String, java.lang.Integer)"),
	new java.rmi.server.Operation("void setHost(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.HostData, com.sun.admin.hostmgr.common.HostData)"),
	new java.rmi.server.Operation("void setNetwork(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData, com.sun.admin.hostmgr.common.NetworkData)")
    };
    
    /**
     * Sent with every call alongside the operation index, so that the receiving end can match this
     * stub to the interface it was built against; change it only together with that interface.
     */
    private static final long interfaceHash = 8508128922595772254L;
    
    /**
     * Leaves the inherited ref unset, so a stub made this way can't make calls until ref is filled
     * in, as RemoteObject does when a stub is deserialized.
     */
    public HostMgrImpl_Stub() {
        super();
    }
    
    /**
     * Every method below sends its call through this ref, so the ref alone decides the target
     * object and transport.
     */
    public HostMgrImpl_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Index 0. Sends the token, then the host record, and the remote side must read them in that
     * same order. A void result means nothing is read back.
     */
    public void addHost(SecurityToken $param_SecurityToken_1, HostData $param_HostData_2)
	
	throws AdminException, RemoteException
    {
        try {
	    // newCall creates the call object that supplies both the output and input streams, so it
	    // must come before any argument is written.
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_HostData_2);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // invoke sends the arguments and waits for the reply; an exception thrown by the remote
	    // method comes back out of invoke and goes straight to the catch clauses.
	    ref.invoke(call);
	    // done releases the call. Here it follows invoke directly and is not reached when invoke
	    // throws.
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 1; same shape as addHost but carrying a network record. The catch chain repeats in
     * every method, so a change to error handling has to be made in each one.
     */
    public void addNetwork(SecurityToken $param_SecurityToken_1, NetworkData $param_NetworkData_2)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_NetworkData_2);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 2. Takes the same argument types as addHost, so only the index tells the two apart on
     * the wire; swapping 0 and 2 would still compile and run the wrong operation.
     */
    public void deleteHost(SecurityToken $param_SecurityToken_1, HostData $param_HostData_2)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_HostData_2);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 3; it pairs with addNetwork the way deleteHost pairs with addHost, differing only in
     * the index sent.
     */
    public void deleteNetwork(SecurityToken $param_SecurityToken_1, NetworkData $param_NetworkData_2)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_NetworkData_2);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 4. Takes no arguments, so no output stream is requested and the call goes straight to
     * invoke. Only RemoteException is declared, which is why there is no AdminException clause.
     */
    public String getAppName()
	
	throws RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    ref.invoke(call);
	    // The result is read inside a try whose finally calls done, so the call is released
	    // whether the read succeeds, fails to deserialize, or the cast throws.
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		// A reply of another type throws ClassCastException here, and the RuntimeException clause
		// passes it on unchanged; a null reply casts to null without error.
		return (String) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 5. Both strings are written in parameter order; since they share a type, swapping them
     * would reverse their roles on the remote side with no error here.
     */
    public HostData getHostByNameAddr(SecurityToken $param_SecurityToken_1, String $param_String_2, String $param_String_3)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_String_2);
		out.writeObject($param_String_3);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // If invoke throws, the inner try is never entered, so its finally and the done call in it
	    // do not run.
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (HostData) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 6. Returns a raw Vector whose elements are not checked here, so a mismatch shows up
     * only when callers cast the elements.
     */
    public Vector getHostOtherAddrs(SecurityToken $param_SecurityToken_1, HostData $param_HostData_2)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_HostData_2);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 7. One string key goes out after the token. Nothing here checks arguments before
     * writing them, so any value the caller passes, null included, is sent as given.
     */
    public Vector getHostsByName(SecurityToken $param_SecurityToken_1, String $param_String_2)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_String_2);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 8. A NetworkData goes out and another comes back; the returned record is read from the
     * reply stream, not taken from the argument passed in.
     */
    public NetworkData getNetwork(SecurityToken $param_SecurityToken_1, NetworkData $param_NetworkData_2)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_NetworkData_2);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (NetworkData) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 9. Reply handling matches getNetwork; only the request differs, sending one string
     * after the token.
     */
    public NetworkData getNetworkByAddr(SecurityToken $param_SecurityToken_1, String $param_String_2)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_String_2);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (NetworkData) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 10. Only the token is sent. The throws clause lists its two types in a different order
     * from its neighbours, which has no effect on the catch chain.
     */
    public Vector getUserRights(SecurityToken $param_SecurityToken_1)
	
	throws RemoteException, AdminException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 11. A void call carrying only the token; success is signalled only by invoke returning
     * without an exception.
     */
    public void initializeScope(SecurityToken $param_SecurityToken_1)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 12. Takes no arguments and reads a primitive with readBoolean rather than readObject,
     * so no class loading happens and there is no ClassNotFoundException clause.
     */
    public boolean isSingleton()
	
	throws RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		// Read as a raw boolean, so the reply must carry a primitive value rather than a Boolean
		// object.
		boolean $result = in.readBoolean();
		return $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 13. Sends the token and listing options and returns one Vector. By contrast,
     * listHostsPrime, listHostsNext and listHostsEnd each make a separate call, and after the
     * first of them only the token is sent.
     */
    public Vector listHosts(SecurityToken $param_SecurityToken_1, ListProperties $param_ListProperties_2)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_ListProperties_2);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 14. Three objects go out in the order token, network, options, and the reply is read
     * as a single Vector.
     */
    public Vector listHostsByNetwork(SecurityToken $param_SecurityToken_1, NetworkData $param_NetworkData_2, ListProperties $param_ListProperties_3)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_NetworkData_2);
		out.writeObject($param_ListProperties_3);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 15. Sends only the token. The stub keeps no record of earlier Prime or Next calls, so
     * calling this first, twice, or not at all is passed to the remote side as given.
     */
    public void listHostsByNetworkEnd(SecurityToken $param_SecurityToken_1)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 16. Carries the token but not the network or options, so in the request itself the
     * token is the only link to a preceding listHostsByNetworkPrime call.
     */
    public Vector listHostsByNetworkNext(SecurityToken $param_SecurityToken_1)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 17. Sends the network and options and reads a primitive int with readInt. As with the
     * boolean reply, no class loading is needed, so there is no ClassNotFoundException clause.
     */
    public int listHostsByNetworkPrime(SecurityToken $param_SecurityToken_1, NetworkData $param_NetworkData_2, ListProperties $param_ListProperties_3)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_NetworkData_2);
		out.writeObject($param_ListProperties_3);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		// The value is read as a raw int, so the reply must carry a primitive; a read failure here
		// surfaces as UnmarshalException, and the finally still calls done.
		int $result = in.readInt();
		return $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 18. A void call carrying only the token; the stub sends it the same way whether or not
     * listHostsPrime was called first.
     */
    public void listHostsEnd(SecurityToken $param_SecurityToken_1)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 19. Each call is a new remote call with the same single argument, so repeated calls
     * differ only in what the remote side returns.
     */
    public Vector listHostsNext(SecurityToken $param_SecurityToken_1)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 20. Takes the same token-and-options pair as listHosts, but the reply is a raw int
     * read with readInt rather than a Vector.
     */
    public int listHostsPrime(SecurityToken $param_SecurityToken_1, ListProperties $param_ListProperties_2)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_ListProperties_2);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		int $result = in.readInt();
		return $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 21. Sorts before listNetworks in the table because uppercase S precedes lowercase s in
     * character order; the indices 21 and 22 depend on that ordering.
     */
    public Vector listNetworkSubnets(SecurityToken $param_SecurityToken_1, NetworkData $param_NetworkData_2, ListProperties $param_ListProperties_3)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_NetworkData_2);
		out.writeObject($param_ListProperties_3);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 22. The options are the only filter sent with the token, and the Vector reply is
     * returned without inspection.
     */
    public Vector listNetworks(SecurityToken $param_SecurityToken_1, ListProperties $param_ListProperties_2)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_ListProperties_2);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Vector) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 23. The Integer is written as an object, so it may be null, while the int result is
     * read back as a raw primitive with readInt.
     */
    public int renameHost(SecurityToken $param_SecurityToken_1, HostData $param_HostData_2, String $param_String_3, Integer $param_Integer_4)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_HostData_2);
		out.writeObject($param_String_3);
		out.writeObject($param_Integer_4);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		int $result = in.readInt();
		return $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 24. Both HostData values go out in parameter order; as they share a type, swapping
     * them here would compile and reach the remote side with their roles reversed.
     */
    public void setHost(SecurityToken $param_SecurityToken_1, HostData $param_HostData_2, HostData $param_HostData_3)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_HostData_2);
		out.writeObject($param_HostData_3);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Index 25, the last table entry; it follows the same two-record pattern as setHost, using
     * NetworkData.
     */
    public void setNetwork(SecurityToken $param_SecurityToken_1, NetworkData $param_NetworkData_2, NetworkData $param_NetworkData_3)
	
	throws AdminException, RemoteException
    {
        try {
	    RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_NetworkData_2);
		out.writeObject($param_NetworkData_3);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
