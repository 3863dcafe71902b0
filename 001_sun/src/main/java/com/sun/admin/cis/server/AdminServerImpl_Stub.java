/*
 * Client-side RMI stub that turns each AdminServer method into a remote call through the inherited
 * ref. Every method follows the same sequence: open a call with its position in operations and
 * interfaceHash, write the arguments in declared order, invoke, read the return value if there is
 * one, then call done. RuntimeException, RemoteException and AdminException reach the caller
 * unchanged, and any other checked exception is wrapped in UnexpectedException.
 */
package com.sun.admin.cis.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.security.AuthenticatorSecurityToken;
import com.sun.admin.cis.service.security.RequestSecurityToken;
import com.sun.admin.cis.service.security.SecurityPolicyObj;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.cis.service.security.VerifierSecurityToken;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

public final class AdminServerImpl_Stub
    extends RemoteStub
    implements AdminServer, Remote
{
    /**
     * Each method passes its index in this array to newCall, so the array order is part of the
     * wire contract. The entries are sorted alphabetically by method name, and inserting or
     * reordering one shifts the hard-coded index in every method after it.
     */
    private static final Operation[] operations = {
	new Operation("void close(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("void closeAppFactory(com.sun.admin.cis.service.security.VerifierSecurityToken, java.lang.String)"),
	new Operation("com.sun.admin.cis.service.security.SecurityToken completeAuthentication(com.sun.admin.cis.service.security.AuthenticatorSecurityToken)"),
	new Operation("com.sun.admin.cis.server.AdminFactory getAppFactory(com.sun.admin.cis.service.security.VerifierSecurityToken, java.lang.String)"),
	new Operation("com.sun.admin.cis.service.security.SecurityPolicyObj getSecurityPolicy(com.sun.admin.cis.service.security.VerifierSecurityToken)"),
	new Operation("java.util.Vector getUserRights(com.sun.admin.cis.service.security.VerifierSecurityToken)"),
	new Operation("void setSecurityPolicy(com.sun.admin.cis.service.security.VerifierSecurityToken, com.sun.admin.cis.service.security.SecurityPolicyObj)"),
	new Operation("com.sun.admin.cis.service.security.SecurityToken startAuthentication(com.sun.admin.cis.service.security.RequestSecurityToken, com.sun.admin.cis.common.AdminMgmtScope, long)"),
	new Operation("void writeLogRecord(com.sun.admin.cis.service.security.VerifierSecurityToken, com.sun.admin.cis.service.logging.LogRecord)")
    };
    
    /**
     * Sent with every call so the server can match this stub against the remote interface it
     * exports; it must match the server's value.
     */
    private static final long interfaceHash = -903709046749276633L;
    
    /**
     * Leaves ref unset; RMI uses this form when a serialized stub is read back, and the reference
     * is restored then.
     */
    public AdminServerImpl_Stub() {
	super();
    }
    /**
     * Every method in this stub sends its calls through this ref.
     */
    public AdminServerImpl_Stub(RemoteRef ref) {
	super(ref);
    }
    public void close(SecurityToken $param_SecurityToken_1)
	throws AdminException, RemoteException
    {
	try {
	    // Index 0 is the close entry in operations.
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// Arguments are written in the declared parameter order, and the server reads them back in
		// that same order.
		out.writeObject($param_SecurityToken_1);
	    } catch (IOException e) {
		// A write failure becomes MarshalException, a RemoteException subclass, so it matches the
		// method's throws clause.
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // Sends the call and waits for the reply; an AdminException thrown on the server is
	    // rethrown here.
	    ref.invoke(call);
	    // With a void return there is nothing to read, so the call is released right after invoke.
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void closeAppFactory(VerifierSecurityToken $param_VerifierSecurityToken_1, String $param_String_2)
	throws AdminException, RemoteException
    {
	try {
	    // Index 1 is the closeAppFactory entry; the token and then the name are written.
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_VerifierSecurityToken_1);
		out.writeObject($param_String_2);
	    } catch (IOException e) {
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
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public SecurityToken completeAuthentication(AuthenticatorSecurityToken $param_AuthenticatorSecurityToken_1)
	throws AdminException, RemoteException
    {
	try {
	    // Index 2 is the completeAuthentication entry.
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_AuthenticatorSecurityToken_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		// The reply is read only after invoke returns normally, and it is cast to the declared
		// return type.
		return (SecurityToken) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		// ClassNotFoundException means the reply's class could not be loaded on the client; it is
		// reported as UnmarshalException like an I/O failure.
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// The finally block releases the call whether the return value was read or reading failed.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public AdminFactory getAppFactory(VerifierSecurityToken $param_VerifierSecurityToken_1, String $param_String_2)
	throws AdminException, RemoteException
    {
	try {
	    // Index 3 is the getAppFactory entry; the same token-then-name argument order as
	    // closeAppFactory is used.
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_VerifierSecurityToken_1);
		out.writeObject($param_String_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (AdminFactory) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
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
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public SecurityPolicyObj getSecurityPolicy(VerifierSecurityToken $param_VerifierSecurityToken_1)
	throws AdminException, RemoteException
    {
	try {
	    // Index 4 is the getSecurityPolicy entry.
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_VerifierSecurityToken_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (SecurityPolicyObj) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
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
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public Vector getUserRights(VerifierSecurityToken $param_VerifierSecurityToken_1)
	throws AdminException, RemoteException
    {
	try {
	    // Index 5 is the getUserRights entry.
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_VerifierSecurityToken_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		// A raw Vector is returned, so its element types are not checked here.
		return (Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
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
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void setSecurityPolicy(VerifierSecurityToken $param_VerifierSecurityToken_1, SecurityPolicyObj $param_SecurityPolicyObj_2)
	throws AdminException, RemoteException
    {
	try {
	    // Index 6 is the setSecurityPolicy entry; the token is written before the policy object.
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_VerifierSecurityToken_1);
		out.writeObject($param_SecurityPolicyObj_2);
	    } catch (IOException e) {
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
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public SecurityToken startAuthentication(RequestSecurityToken $param_RequestSecurityToken_1, AdminMgmtScope $param_AdminMgmtScope_2, long $param_long_3)
	throws AdminException, RemoteException
    {
	try {
	    // Index 7 is the startAuthentication entry.
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_RequestSecurityToken_1);
		out.writeObject($param_AdminMgmtScope_2);
		// The long goes out as a primitive with writeLong, not as a boxed object, after the two
		// objects; the server must read it with readLong in that position.
		out.writeLong($param_long_3);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (SecurityToken) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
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
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void writeLogRecord(VerifierSecurityToken $param_VerifierSecurityToken_1, LogRecord $param_LogRecord_2)
	throws AdminException, RemoteException
    {
	try {
	    // Index 8 is the writeLogRecord entry, the last one in operations.
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_VerifierSecurityToken_1);
		out.writeObject($param_LogRecord_2);
	    } catch (IOException e) {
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
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
}
