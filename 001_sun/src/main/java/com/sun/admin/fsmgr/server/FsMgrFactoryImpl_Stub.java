/*
 * Client-side proxy for a remote file-system management service. Each method packs its arguments
 * into a Java RMI call, sends it through the inherited remote reference, and turns the reply or
 * failure back into the interface's return value or declared exception. Every method runs the same
 * sequence: newCall with its slot in the operations table and the interface hash, write the
 * arguments in parameter order, invoke, read the return value if there is one, then done to
 * release the call. The only shared state is the operations table and the interface hash, both
 * static and read-only, and each method's newCall number must match the position of its signature
 * in that table. Declared exceptions, RemoteException subclasses and unchecked exceptions pass
 * through unchanged, while any other checked exception is wrapped in UnexpectedException.
 */
package com.sun.admin.fsmgr.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.server.AdminFactory;
import com.sun.admin.cis.service.authorization.AuthNoAccessException;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMount;
import com.sun.admin.fsmgr.common.FsMgrRemoteFile;
import com.sun.admin.fsmgr.common.FsMgrShare;
import com.sun.admin.fsmgr.common.FsMgrUsage;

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

/**
 * Declares no instance fields; every call goes through the remote reference that RemoteStub keeps
 * in the inherited ref field. Implementing FsMgrFactory, AdminFactory and Remote lets callers hold
 * this proxy as any of those types.
 */
public final class FsMgrFactoryImpl_Stub
    extends RemoteStub
    implements FsMgrFactory, AdminFactory, Remote
{
    /**
     * Signature table indexed by the operation number passed to ref.newCall, from 0 for the String
     * form of addMount to 26 for showMounts. Entries are sorted by method name and overloads get
     * separate slots, so the two addMount forms differ only in the String versus String[]
     * parameter. Inserting or reordering an entry shifts every later index, and each method below
     * would then ask the server for the wrong operation, because the receiving side must list the
     * same order.
     */
    private static final Operation[] operations = {
	new Operation("void addMount(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrMount, java.lang.String)"),
	new Operation("void addMount(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrMount, java.lang.String[])"),
	new Operation("void addShare(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrShare, java.lang.String)"),
	new Operation("void addShare(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrShare, java.lang.String[])"),
	new Operation("java.lang.String getAppName()"),
	new Operation("java.lang.String getDefaultNfsSecMode(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("com.sun.admin.fsmgr.common.FsMgrRemoteFile getFile(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"),
	new Operation("java.util.Vector getList(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"),
	new Operation("com.sun.admin.fsmgr.common.FsMgrMount getMountEntry(com.sun.admin.cis.service.security.SecurityToken, java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("java.util.Vector getMountList(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"),
	new Operation("java.util.Vector getNetCfgList(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("java.util.Vector getNfsSecList(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("com.sun.admin.fsmgr.common.FsMgrShare getShareEntry(com.sun.admin.cis.service.security.SecurityToken, java.lang.String, java.lang.String)"),
	new Operation("java.util.Vector getShareList(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"),
	new Operation("com.sun.admin.fsmgr.common.FsMgrUsage getUsageEntry(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"),
	new Operation("java.util.Vector getUsageList(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("java.util.Vector getUserRights(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("void initializeLogging(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("boolean isSingleton()"),
	new Operation("com.sun.admin.fsmgr.common.FsMgrRemoteFile makeDirectory(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"),
	new Operation("void modifyMount(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrMount, com.sun.admin.fsmgr.common.FsMgrMount, java.lang.String)"),
	new Operation("void modifyShare(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrShare, com.sun.admin.fsmgr.common.FsMgrShare, java.lang.String)"),
	new Operation("void removeMount(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrMount, java.lang.String)"),
	new Operation("void removeMount(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrMount, java.lang.String[])"),
	new Operation("void removeShare(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrShare, java.lang.String)"),
	new Operation("void removeShare(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrShare, java.lang.String[])"),
	new Operation("java.lang.String showMounts(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)[]")
    };
    
    /**
     * Sent with every call so the receiving side can check that it was built from the same set of
     * remote methods. The value belongs to the exact contents of the operations table above, and a
     * stub and server whose hashes differ cannot complete a call.
     */
    private static final long interfaceHash = 8889533405791538269L;
    
    /**
     * Leaves the inherited ref null, as RemoteObject's no-argument constructor does. Every method
     * below dereferences ref, so this form is only usable once a reference has been restored, for
     * example when the stub itself is deserialized.
     */
    public FsMgrFactoryImpl_Stub() {
	super();
    }
    
    /**
     * Stores the reference that carries each of the 27 calls below. RemoteStub keeps it in the
     * protected ref field that the methods read.
     */
    public FsMgrFactoryImpl_Stub(RemoteRef ref) {
	super(ref);
    }
    
    /**
     * Sends a mount entry with a single String argument as operation 0. Nothing is read back, so
     * the method returns as soon as invoke completes without an exception.
     */
    public void addMount(SecurityToken $param_SecurityToken_1, FsMgrMount $param_FsMgrMount_2, String $param_String_3)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Number 0 selects the first signature in operations. It must stay in step with that
	    // table, or the server dispatches to a different method.
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		// Arguments go out in parameter order, token first. The server reads them back in that
		// same order, so swapping two writes would feed a value into another parameter's slot.
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_FsMgrMount_2);
		out.writeObject($param_String_3);
	    } catch (IOException e) {
		// An IOException while writing becomes MarshalException. That is a RemoteException, so it
		// passes straight through the RemoteException catch below rather than being wrapped.
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // invoke sends the call and waits for the reply. If the remote method threw, invoke
	    // rethrows that exception here, which is how AuthNoAccessException and FsMgrException
	    // reach the catches that follow.
	    ref.invoke(call);
	    // Releases the call once nothing more will be read from it. A void operation has no return
	    // value to read, so done follows invoke directly.
	    ref.done(call);
	} catch (RuntimeException e) {
	    // RuntimeException is caught first so that unchecked failures, including ones raised on
	    // the server, propagate unchanged instead of falling into the final Exception catch.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    // Only checked exceptions that the throws clause does not declare reach this catch.
	    // UnexpectedException is itself a RemoteException, so wrapping them keeps the method
	    // within its declared exceptions.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Same wire sequence as the String overload, but uses operation 1 and puts an array in the
     * third slot. writeObject serializes the whole array as one object, elements included.
     */
    public void addMount(SecurityToken $param_SecurityToken_1, FsMgrMount $param_FsMgrMount_2, String[] $param_arrayOf_String_3)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 1 is the String[] form of addMount. The two overloads reach different server
	    // methods only through this number, not through any check of the argument's type.
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_FsMgrMount_2);
		out.writeObject($param_arrayOf_String_3);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Share counterpart of the String form of addMount, sent as operation 2. Its argument order
     * and exception handling are the same: the declared exceptions come back through invoke and
     * are rethrown as they are.
     */
    public void addShare(SecurityToken $param_SecurityToken_1, FsMgrShare $param_FsMgrShare_2, String $param_String_3)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 2 is the String form of addShare. The String[] form is the next slot.
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_FsMgrShare_2);
		out.writeObject($param_String_3);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Array form of addShare, sent as operation 3. The String[] is written as a single serialized
     * object after the share entry.
     */
    public void addShare(SecurityToken $param_SecurityToken_1, FsMgrShare $param_FsMgrShare_2, String[] $param_arrayOf_String_3)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 3 must match the String[] addShare entry in operations.
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_FsMgrShare_2);
		out.writeObject($param_arrayOf_String_3);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Takes no arguments, so no output stream is opened before invoke. The reply carries one
     * serialized String.
     */
    public String getAppName()
	throws RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    // With nothing to marshal, the call goes straight from newCall to invoke.
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		// readObject yields null if the server returned null, and the cast passes null through to
		// the caller.
		Object $result = in.readObject();
		// If the reply holds some other class, the cast throws ClassCastException. That is a
		// RuntimeException, so it propagates unwrapped through the outer catch.
		return ((String) $result);
	    } catch (IOException e) {
		// A failed read becomes UnmarshalException, a RemoteException that the outer
		// RemoteException catch passes on unchanged.
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		// Handled the same way as a failed read: this covers a reply whose class cannot be loaded
		// on the client side.
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// done sits in finally so the call is released whether the read succeeds, throws, or
		// returns a value.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    // Only RemoteException is declared, so any checked exception that arrives from the server
	    // ends up here and is wrapped.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends only the security token, as operation 5, and reads back one String. It shows the full
     * pattern for calls that both send arguments and expect a result: write, invoke, read, then
     * done in finally.
     */
    public String getDefaultNfsSecMode(SecurityToken $param_SecurityToken_1)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 5 is the one-argument getDefaultNfsSecMode signature.
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// The token is the only argument. A null token is serialized as null, and the server
		// decides what that means.
		out.writeObject($param_SecurityToken_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((String) $result);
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
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends a token and one path-like String as operation 6 and returns the FsMgrRemoteFile that
     * the server serializes back.
     */
    public FsMgrRemoteFile getFile(SecurityToken $param_SecurityToken_1, String $param_String_2)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 6 must match getFile in operations.
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_String_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		// The cast must agree with the declared return type named in operation 6's signature. A
		// mismatch surfaces as ClassCastException.
		return ((FsMgrRemoteFile) $result);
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
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 7 takes a token and a String and returns a Vector.
     */
    public Vector getList(SecurityToken $param_SecurityToken_1, String $param_String_2)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_String_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		// The cast checks only that the outer object is a Vector. Its elements are whatever the
		// server serialized, and callers cast them individually.
		return ((Vector) $result);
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
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends the token followed by three Strings as operation 8 and returns a single FsMgrMount.
     * The three Strings are told apart only by position.
     */
    public FsMgrMount getMountEntry(SecurityToken $param_SecurityToken_1, String $param_String_2, String $param_String_3, String $param_String_4)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 8 is the four-parameter getMountEntry signature.
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// Writes follow parameter order exactly. Reordering the three String writes would silently
		// swap their meanings on the server.
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_String_2);
		out.writeObject($param_String_3);
		out.writeObject($param_String_4);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((FsMgrMount) $result);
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
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 9 returns the server's Vector of mounts for the given String argument. The result
     * is cast without checking its elements.
     */
    public Vector getMountList(SecurityToken $param_SecurityToken_1, String $param_String_2)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 9 must match getMountList in operations.
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_String_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((Vector) $result);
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
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 10 needs only the token and returns a Vector.
     */
    public Vector getNetCfgList(SecurityToken $param_SecurityToken_1)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 10 is getNetCfgList. It is one of the token-only calls, along with slots 5, 11,
	    // 15, 16 and 17.
	    RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((Vector) $result);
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
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 11 sends just the token and returns a Vector, unmarshalled the same way as the
     * other list calls.
     */
    public Vector getNfsSecList(SecurityToken $param_SecurityToken_1)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 11 must match getNfsSecList in operations.
	    RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((Vector) $result);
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
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends a token and two Strings as operation 12 and returns one FsMgrShare, or null if the
     * server sent null.
     */
    public FsMgrShare getShareEntry(SecurityToken $param_SecurityToken_1, String $param_String_2, String $param_String_3)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 12 is the three-parameter getShareEntry signature.
	    RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_String_2);
		out.writeObject($param_String_3);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((FsMgrShare) $result);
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
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 13 returns a Vector for the given String, mirroring getMountList on the share
     * side.
     */
    public Vector getShareList(SecurityToken $param_SecurityToken_1, String $param_String_2)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 13 must match getShareList in operations.
	    RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_String_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((Vector) $result);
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
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends a token and a String as operation 14 and returns a single FsMgrUsage object.
     */
    public FsMgrUsage getUsageEntry(SecurityToken $param_SecurityToken_1, String $param_String_2)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 14 must match getUsageEntry in operations.
	    RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_String_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((FsMgrUsage) $result);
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
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Token-only call, operation 15, that returns a Vector.
     */
    public Vector getUsageList(SecurityToken $param_SecurityToken_1)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 15 must match getUsageList in operations.
	    RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((Vector) $result);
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
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Declares RemoteException and AdminException instead of AuthNoAccessException and
     * FsMgrException, so its catch chain lists AdminException in their place.
     */
    public Vector getUserRights(SecurityToken $param_SecurityToken_1)
	throws RemoteException,
	       AdminException
    {
	try {
	    // Index 16 is getUserRights.
	    RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((Vector) $result);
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
	    // AdminException is rethrown as it is. Any other checked exception falls to the wrapping
	    // catch below.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Void, token-only call sent as operation 17. It declares AdminException rather than the
     * FsMgr-specific pair.
     */
    public void initializeLogging(SecurityToken $param_SecurityToken_1)
	throws AdminException,
	       RemoteException
    {
	try {
	    // Index 17 must match initializeLogging in operations.
	    RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    // No result is read, so done follows invoke immediately, as in the other void calls.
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
    
    /**
     * Takes no arguments and reads a primitive boolean as operation 18.
     */
    public boolean isSingleton()
	throws RemoteException
    {
	try {
	    // Index 18 must match isSingleton in operations.
	    RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		// readBoolean reads a primitive rather than an object, so no class has to be loaded and no
		// ClassNotFoundException can arise. That is why only IOException is translated here.
		boolean $result = in.readBoolean();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// Released in finally, like the other calls that read a result.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends a token and a String as operation 19 and returns the FsMgrRemoteFile the server sends
     * back. This is the same return type as getFile.
     */
    public FsMgrRemoteFile makeDirectory(SecurityToken $param_SecurityToken_1, String $param_String_2)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 19 must match makeDirectory in operations.
	    RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_String_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((FsMgrRemoteFile) $result);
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
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends two FsMgrMount values, in parameter order, followed by a String, as operation 20. The
     * server tells the two mounts apart only by position.
     */
    public void modifyMount(SecurityToken $param_SecurityToken_1, FsMgrMount $param_FsMgrMount_2, FsMgrMount $param_FsMgrMount_3, String $param_String_4)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 20 must match modifyMount in operations.
	    RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		// If the same FsMgrMount instance is passed as both arguments, object serialization writes
		// it once and then a back-reference, so the server receives one shared object in both
		// slots.
		out.writeObject($param_FsMgrMount_2);
		out.writeObject($param_FsMgrMount_3);
		out.writeObject($param_String_4);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Share form of modifyMount, operation 21. Two FsMgrShare values precede the String, and their
     * order must be kept.
     */
    public void modifyShare(SecurityToken $param_SecurityToken_1, FsMgrShare $param_FsMgrShare_2, FsMgrShare $param_FsMgrShare_3, String $param_String_4)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 21 must match modifyShare in operations.
	    RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_FsMgrShare_2);
		out.writeObject($param_FsMgrShare_3);
		out.writeObject($param_String_4);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Removes a mount entry using the String form, operation 22. Like addMount, it is a void call
     * that returns once invoke completes.
     */
    public void removeMount(SecurityToken $param_SecurityToken_1, FsMgrMount $param_FsMgrMount_2, String $param_String_3)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 22 is the String form of removeMount. The array form is slot 23.
	    RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_FsMgrMount_2);
		out.writeObject($param_String_3);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Array overload of removeMount, operation 23. The String[] is serialized as a single object
     * after the mount entry.
     */
    public void removeMount(SecurityToken $param_SecurityToken_1, FsMgrMount $param_FsMgrMount_2, String[] $param_arrayOf_String_3)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 23 must match the String[] removeMount entry in operations.
	    RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_FsMgrMount_2);
		out.writeObject($param_arrayOf_String_3);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Removes a share entry using the String form, operation 24.
     */
    public void removeShare(SecurityToken $param_SecurityToken_1, FsMgrShare $param_FsMgrShare_2, String $param_String_3)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 24 is the String form of removeShare.
	    RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_FsMgrShare_2);
		out.writeObject($param_String_3);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Array overload of removeShare, operation 25. Its argument order and exception handling are
     * the same as the other void calls.
     */
    public void removeShare(SecurityToken $param_SecurityToken_1, FsMgrShare $param_FsMgrShare_2, String[] $param_arrayOf_String_3)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 25 must match the String[] removeShare entry in operations.
	    RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_FsMgrShare_2);
		out.writeObject($param_arrayOf_String_3);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Last slot in the table: sends a token and a String as operation 26 and reads back a String
     * array.
     */
    public String[] showMounts(SecurityToken $param_SecurityToken_1, String $param_String_2)
	throws AuthNoAccessException,
	       FsMgrException,
	       RemoteException
    {
	try {
	    // Index 26 must match the final showMounts entry in operations.
	    RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SecurityToken_1);
		out.writeObject($param_String_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		// An array cast checks the runtime component type, so a reply serialized as Object[] fails
		// here even if every element is a String.
		return ((String[]) $result);
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// Released in finally so that a failed read or cast still frees the call.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AuthNoAccessException e) {
	    throw e;
	} catch (FsMgrException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
