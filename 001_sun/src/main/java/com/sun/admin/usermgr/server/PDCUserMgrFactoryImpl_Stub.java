/*
 * Forwards a fixed set of user, group, email alias, home directory, mailbox and authorization
 * operations to a remote object through the RemoteRef inherited from RemoteStub. Each method opens
 * a call on that reference, naming one fixed slot of the static operations table plus the
 * interface hash. It then writes its arguments to the call's output stream in parameter order,
 * invokes the call, and, if the method has a result, reads one value back before releasing the
 * call with done. Most methods sort failures the same way: argument write errors become
 * MarshalException and result read errors become UnmarshalException. In those methods, runtime,
 * remote and the named checked exceptions pass through unchanged, and any other checked exception
 * is wrapped in UnexpectedException. isUserAnAdmin and userAccountExists skip that outer sorting
 * and declare Exception.
 */
package com.sun.admin.usermgr.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.server.AdminFactory;
import com.sun.admin.cis.service.authorization.AuthAttrObj;
import com.sun.admin.cis.service.authorization.AuthNoAccessException;
import com.sun.admin.cis.service.authorization.UserAttrObj;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.usermgr.common.EmailAliasObj;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.NTDllException;
import com.sun.admin.usermgr.common.PDCCliException;
import com.sun.admin.usermgr.common.SolServerException;
import com.sun.admin.usermgr.common.UserObj;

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

public final class PDCUserMgrFactoryImpl_Stub
    extends RemoteStub
    implements UserMgrFactory, AdminFactory, Remote {
    /**
     * Passed to newCall on every call together with the operation index; declared once so that all
     * methods send the same value.
     */
    private static final long interfaceHash = 8286438283883917632L;
    
    /**
     * Each method passes its own fixed index into this array (0 for addEmailAlias up to 33 for
     * userAccountExists, in the order listed), so inserting, removing or reordering an entry would
     * make the methods after it name the wrong operation; overloads such as the two
     * getAllEmailAliases forms occupy separate slots, 11 and 12.
     */
    private static final Operation[] operations = {
	new Operation("void addEmailAlias(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.EmailAliasObj)"),
	new Operation("void addGroup(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.GroupObj)"),
	new Operation("void addUser(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj)"),
	new Operation("com.sun.admin.usermgr.common.GroupObj addUsersToGroup(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.GroupObj, java.lang.String[])"),
	new Operation("void createHomeDir(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj)"),
	new Operation("void createMailbox(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj)"),
	new Operation("void deleteEmailAlias(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.EmailAliasObj)"),
	new Operation("void deleteGroup(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.GroupObj)"),
	new Operation("void deleteUser(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj)"),
	new Operation("com.sun.admin.usermgr.common.GroupObj deleteUsersFromGroup(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.GroupObj, java.lang.String[])"),
	new Operation("com.sun.admin.cis.service.authorization.UserAttrObj getAdminUserAttr(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("java.util.Vector getAllEmailAliases(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("java.util.Vector getAllEmailAliases(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.cis.common.ListProperties)"),
	new Operation("java.util.Vector getAllGroups(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("java.util.Vector getAllGroups(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.cis.common.ListProperties)"),
	new Operation("java.util.Vector getAllUsers(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("java.util.Vector getAllUsers(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.cis.common.ListProperties)"),
	new Operation("java.lang.String getAppName()"),
	new Operation("com.sun.admin.cis.service.authorization.AuthAttrObj getAuthAttrList(com.sun.admin.cis.service.security.SecurityToken)[]"),
	new Operation("com.sun.admin.usermgr.common.EmailAliasObj getEmailAliasAttributes(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.EmailAliasObj)"),
	new Operation("com.sun.admin.usermgr.common.UserObj getFullAttributes(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj)"),
	new Operation("com.sun.admin.usermgr.common.GroupObj getGroupAttributes(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.GroupObj)"),
	new Operation("java.lang.String getNextAvailableGID(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("java.lang.String getNextAvailableUID(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("com.sun.admin.usermgr.common.UserObj getPermissions(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj)"),
	new Operation("java.util.Vector getUserRights(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("boolean isSingleton()"),
	new Operation("boolean isUserAnAdmin(com.sun.admin.cis.service.security.SecurityToken, java.lang.String, byte[])"),
	new Operation("com.sun.admin.usermgr.common.EmailAliasObj modifyEmailAlias(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.EmailAliasObj, com.sun.admin.usermgr.common.EmailAliasObj)"),
	new Operation("com.sun.admin.usermgr.common.GroupObj modifyGroup(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.GroupObj, com.sun.admin.usermgr.common.GroupObj)"),
	new Operation("com.sun.admin.usermgr.common.UserObj modifyHomeDir(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj, com.sun.admin.usermgr.common.UserObj)"),
	new Operation("com.sun.admin.usermgr.common.UserObj modifyMailbox(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj, com.sun.admin.usermgr.common.UserObj)"),
	new Operation("com.sun.admin.usermgr.common.UserObj modifyUser(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj, com.sun.admin.usermgr.common.UserObj)"),
	new Operation("boolean userAccountExists(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj)")
    };
    
    /**
     * Leaves ref unset; every method dereferences ref, so a stub built this way must have its
     * reference filled in, as RemoteObject does when a stub is read back by serialization, before
     * any call is made.
     */
    public PDCUserMgrFactoryImpl_Stub() {
	super();
    }
    
    /**
     * Stores the given reference through RemoteStub; this is the ref every method below uses to
     * open, invoke and release calls.
     */
    public PDCUserMgrFactoryImpl_Stub(RemoteRef ref) {
	super(ref);
    }
    
    /**
     * Slot 0: writes token then alias, invokes, and reads nothing back; the remote side reads
     * arguments by position, so swapping the two writes would hand it objects in the wrong places.
     */
    public void addEmailAlias(SecurityToken token, EmailAliasObj alias)
	throws AdminException, AuthNoAccessException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(alias);
	    } catch (IOException ex) {
		// MarshalException is a RemoteException, so a failure while writing token or alias leaves
		// through the RemoteException clause below rather than being wrapped by the last clause.
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    // If the remote method throws, invoke throws that exception here, so the done call on the
	    // next line is skipped on that path.
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AdminException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 1, same shape as addEmailAlias with a GroupObj as the second argument; its catch list
     * names AuthNoAccessException and SolServerException instead of AdminException.
     */
    public void addGroup(SecurityToken token, GroupObj group)
	throws AuthNoAccessException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(group);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AuthNoAccessException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 2: writes token then user and returns nothing; its catch list names AdminException as
     * the only checked type, so a checked exception passes unchanged only if it is an
     * AdminException, RemoteException or RuntimeException.
     */
    public void addUser(SecurityToken token, UserObj user)
	throws AdminException, AuthNoAccessException, PDCCliException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(user);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AdminException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 3: writes token, group and the userNames array as three objects, then reads one
     * GroupObj back as the result; a null or empty array is written as it stands, with no check
     * here.
     */
    public GroupObj addUsersToGroup(SecurityToken token, GroupObj group, String[] userNames)
	throws AuthNoAccessException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(group);
		// The array travels as one serialized object, so its length and order reach the remote
		// side unchanged.
		out.writeObject(userNames);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    // Reading starts only after invoke has returned normally; a remote exception would already
	    // have been thrown from invoke.
	    try {
		ObjectInput in = call.getInputStream();
		// If the returned object is not a GroupObj, the cast throws ClassCastException; finally
		// still runs done, and the RuntimeException clause rethrows it unwrapped.
		return (GroupObj) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		// Raised when the class of the returned object cannot be loaded locally; turning it into
		// UnmarshalException lets callers treat it as a RemoteException.
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		// In finally so the call is released on every path after invoke: normal return, I/O
		// failure, missing class or failed cast.
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AuthNoAccessException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 4: writes token then user and reads nothing back.
     */
    public void createHomeDir(SecurityToken token, UserObj user)
	throws AuthNoAccessException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(user);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AuthNoAccessException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 5; apart from the index it matches createHomeDir exactly, so the slot number alone
     * decides which remote operation runs.
     */
    public void createMailbox(SecurityToken token, UserObj user)
	throws AuthNoAccessException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(user);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AuthNoAccessException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 6; its arguments and catch list are those of addEmailAlias, so only the index separates
     * deleting from adding.
     */
    public void deleteEmailAlias(SecurityToken token, EmailAliasObj alias)
	throws AdminException, AuthNoAccessException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(alias);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AdminException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 7; the delete counterpart of addGroup with the same arguments and catch list.
     */
    public void deleteGroup(SecurityToken token, GroupObj group)
	throws AuthNoAccessException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(group);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AuthNoAccessException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 8; same arguments and catch list as addUser, differing only in the index.
     */
    public void deleteUser(SecurityToken token, UserObj user)
	throws AdminException, AuthNoAccessException, PDCCliException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(user);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AdminException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 9; mirrors addUsersToGroup with the same three writes and a GroupObj result, sent to a
     * different slot.
     */
    public GroupObj deleteUsersFromGroup(SecurityToken token, GroupObj group, String[] userNames)
	throws AuthNoAccessException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(group);
		out.writeObject(userNames);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (GroupObj) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AuthNoAccessException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 10: sends only the token and returns the object read back, cast to UserAttrObj.
     */
    public UserAttrObj getAdminUserAttr(SecurityToken token)
	throws SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (UserAttrObj) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 11; Java picks between the two getAllEmailAliases overloads at compile time by argument
     * count, and each carries its own index, so the one-argument form never reaches slot 12.
     */
    public Vector getAllEmailAliases(SecurityToken token)
	throws SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		// The cast checks only that a Vector came back; its elements are whatever the remote side
		// put in and are not checked here.
		return (Vector) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 12: writes token then properties; a null properties value is still sent to slot 12 and
     * written as null.
     */
    public Vector getAllEmailAliases(SecurityToken token, ListProperties properties)
	throws SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(properties);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (Vector) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 13: token-only form of getAllGroups, returning a raw Vector.
     */
    public Vector getAllGroups(SecurityToken token)
	throws SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (Vector) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 14: adds properties after the token; apart from that argument and the index it matches
     * the one-argument form.
     */
    public Vector getAllGroups(SecurityToken token, ListProperties properties)
	throws SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(properties);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (Vector) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 15; rethrows NTDllException, PDCCliException and SolServerException by name, so each
     * reaches the caller unwrapped.
     */
    public Vector getAllUsers(SecurityToken token)
	throws NTDllException, PDCCliException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (Vector) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (NTDllException ex) {
	    throw ex;
	} catch (PDCCliException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 16; unlike the one-argument overload, its catch list names only AdminException among
     * checked types, so the two forms sort the same exception differently.
     */
    public Vector getAllUsers(SecurityToken token, ListProperties properties)
	throws AdminException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(properties);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (Vector) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AdminException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 17; with no arguments there is no output stream step and no MarshalException path, so
     * invoke follows newCall directly.
     */
    public String getAppName()
	throws RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 18; its operations entry is written with the array brackets after the parameter list,
     * and the whole AuthAttrObj array comes back as a single serialized object cast to
     * AuthAttrObj[].
     */
    public AuthAttrObj[] getAuthAttrList(SecurityToken token)
	throws SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (AuthAttrObj[]) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 19: writes token then alias and returns the EmailAliasObj read back.
     */
    public EmailAliasObj getEmailAliasAttributes(SecurityToken token, EmailAliasObj alias)
	throws SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(alias);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (EmailAliasObj) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 20; its exception list and catch clauses match the one-argument getAllUsers, with a
     * UserObj result instead of a Vector.
     */
    public UserObj getFullAttributes(SecurityToken token, UserObj user)
	throws NTDllException, PDCCliException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(user);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (UserObj) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (NTDllException ex) {
	    throw ex;
	} catch (PDCCliException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 21: writes token then group and returns the GroupObj read back.
     */
    public GroupObj getGroupAttributes(SecurityToken token, GroupObj group)
	throws SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(group);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (GroupObj) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 22; the result is read as an object and cast to String, so the caller gets text rather
     * than a number, and a null sent back comes through as null.
     */
    public String getNextAvailableGID(SecurityToken token)
	throws SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 23; same shape as getNextAvailableGID, differing only in the index.
     */
    public String getNextAvailableUID(SecurityToken token)
	throws SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 24: writes token then user and returns the UserObj read back.
     */
    public UserObj getPermissions(SecurityToken token, UserObj user)
	throws SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(user);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (UserObj) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 25; the order of types in the throws clause has no effect, while the catch order below
     * does: RuntimeException, RemoteException, AdminException, then the wrap.
     */
    public Vector getUserRights(SecurityToken token)
	throws RemoteException, AdminException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (Vector) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AdminException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 26; the boolean is read with readBoolean rather than readObject, so no class lookup
     * happens and only IOException needs to become UnmarshalException.
     */
    public boolean isSingleton()
	throws RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		boolean result;
		result = in.readBoolean();
		return result;
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 27; it has no outer try because it declares Exception, so any checked exception from
     * newCall, invoke or done leaves as thrown and nothing is wrapped in UnexpectedException.
     */
    public boolean isUserAnAdmin(SecurityToken token, String name, byte[] bytes)
	throws PDCCliException, Exception, RemoteException {
	// Outside any try: if opening the call fails, the exception propagates directly and there is
	// no call for done to release.
	RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(token);
	    out.writeObject(name);
	    // Third argument after token and name; the byte array is written as one object, including
	    // when it is null or empty.
	    out.writeObject(bytes);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	try {
	    ObjectInput in = call.getInputStream();
	    boolean result;
	    result = in.readBoolean();
	    return result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    // Releases the call whether readBoolean succeeds or throws; on a failed write or invoke
	    // above, done is not reached.
	    ref.done(call);
	}
    }
    
    /**
     * Slot 28: writes token, then oldAlias, then newAlias, in that order, and returns the
     * EmailAliasObj read back; swapping the two alias writes would swap their roles on the remote
     * side.
     */
    public EmailAliasObj modifyEmailAlias(SecurityToken token, EmailAliasObj oldAlias, EmailAliasObj newAlias)
	throws AdminException, AuthNoAccessException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(oldAlias);
		out.writeObject(newAlias);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (EmailAliasObj) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AdminException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 29: old group before new group, returning the GroupObj read back; the catch list names
     * AuthNoAccessException and SolServerException.
     */
    public GroupObj modifyGroup(SecurityToken token, GroupObj oldGroup, GroupObj newGroup)
	throws AuthNoAccessException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(oldGroup);
		out.writeObject(newGroup);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (GroupObj) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AuthNoAccessException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 30: writes token, oldUser, newUser in that order and returns the UserObj read back.
     */
    public UserObj modifyHomeDir(SecurityToken token, UserObj oldUser, UserObj newUser)
	throws AuthNoAccessException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(oldUser);
		out.writeObject(newUser);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (UserObj) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AuthNoAccessException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 31; identical in form to modifyHomeDir, so only the index routes it to a different
     * operation.
     */
    public UserObj modifyMailbox(SecurityToken token, UserObj oldUser, UserObj newUser)
	throws AuthNoAccessException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(oldUser);
		out.writeObject(newUser);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (UserObj) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AuthNoAccessException ex) {
	    throw ex;
	} catch (SolServerException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 32: old user before new user; its catch list, like addUser and deleteUser, names
     * AdminException as the only checked type.
     */
    public UserObj modifyUser(SecurityToken token, UserObj oldUser, UserObj newUser)
	throws AdminException, AuthNoAccessException, PDCCliException, SolServerException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(token);
		out.writeObject(oldUser);
		out.writeObject(newUser);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (UserObj) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (AdminException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Slot 33, the last table entry; it has the same bare structure as isUserAnAdmin, with no
     * outer try, so checked exceptions leave as thrown because Exception is declared.
     */
    public boolean userAccountExists(SecurityToken token, UserObj user)
	throws PDCCliException, Exception, RemoteException {
	RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(token);
	    out.writeObject(user);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	try {
	    ObjectInput in = call.getInputStream();
	    boolean result;
	    // A primitive read; nothing is cast, so the only failure on this path is an IOException,
	    // which becomes UnmarshalException.
	    result = in.readBoolean();
	    return result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
}
