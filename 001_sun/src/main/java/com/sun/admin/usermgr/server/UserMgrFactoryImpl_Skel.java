/*
 * Receives remote calls for a UserMgrFactoryImpl object on the server side of Java RMI and runs
 * them. The RMI runtime calls dispatch with an operation number and an interface hash. dispatch
 * checks the hash, then uses the number to choose a method. It reads that method's arguments from
 * the call's input stream in declared order, releases the stream, calls the server object, and
 * writes any return value to the result stream. Operation numbers are positions in the operations
 * table, so the table and the switch cases must stay aligned with each other and with the calling
 * side. Read failures surface as UnmarshalException, write failures as MarshalException, and
 * exceptions from the server method itself pass straight out of dispatch.
 */
package com.sun.admin.usermgr.server;

import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.service.authorization.AuthAttrObj;
import com.sun.admin.cis.service.authorization.UserAttrObj;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.usermgr.common.EmailAliasObj;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.UserObj;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Vector;

/**
 * Holds no per-call state, only two static constants, so one instance can serve concurrent calls
 * as long as the server object copes with them.
 */
public final class UserMgrFactoryImpl_Skel implements Skeleton {
    /**
     * Signature table indexed by operation number: entry 0 is addEmailAlias and entry 33 is
     * userAccountExists, 34 entries in all, matching switch cases 0 to 33. Entries are sorted by
     * method name, with each overload taking one slot; the shorter getAllUsers form is 15 and the
     * ListProperties form is 16. Inserting or reordering an entry shifts every later number, so
     * the switch and the callers would then run the wrong method. Entry 18's string puts the array
     * brackets after its parameter list; case 18 returns AuthAttrObj[].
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
     * Must equal the hash each incoming call carries, or dispatch refuses the call before reading
     * any argument. Adding, removing or changing a method means the callers and this constant must
     * change together.
     */
    private static final long interfaceHash = 8286438283883917632L;
    
    /**
     * Hands the RMI runtime the signature table, whose order defines the operation numbers used by
     * dispatch.
     */
    public Operation[] getOperations() {
        try {
            // Returns a copy of the array so a caller cannot reorder or replace entries in the
            // shared static table and so misroute later calls; the Operation objects themselves
            // are shared. Anything caught is passed on unchanged through rethrow.
            return (Operation[]) operations.clone();
        } catch (Throwable e) { throw rethrow(e); }
    }
    
    /**
     * Runs one remote call. opnum selects the case, and hash must match interfaceHash. Each case
     * reads its arguments in parameter order and releases the input stream before the server runs.
     * It then calls the server method and opens the result stream with a normal-return flag,
     * writing the value if there is one. For example, opnum 13 reads one SecurityToken, calls
     * getAllGroups and writes the returned Vector.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
    {
        // The hash is checked before the switch, so a call built against a different method set
        // fails with SkeletonMismatchException and reads nothing from the stream.
        if (hash != interfaceHash)
            throw new SkeletonMismatchException("interface hash mismatch");
        // Throws ClassCastException if the exported object is not a UserMgrFactoryImpl; every case
        // below relies on this cast.
        UserMgrFactoryImpl server = (UserMgrFactoryImpl) obj;
	// Each case number is the index of the matching entry in operations; cases 0 to 33 are handled
	// and any other number reaches default.
	switch (opnum) {
	case 0:
	        {
		    // The argument variables are declared outside the try so they are still in scope for
		    // the server call after the stream is released.
		    SecurityToken $param_SecurityToken_1;
		    EmailAliasObj $param_EmailAliasObj_2;
		    try {
		        // The argument objects are read in the exact order the calling side wrote them:
		        // token first, then the alias object; swapping the reads would fail the casts or
		        // hand the server mismatched values.
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_EmailAliasObj_2 = (EmailAliasObj) in.readObject();
		    } catch (IOException _ex) {
		        // An I/O failure while reading arguments is wrapped so the caller sees an
		        // unmarshalling error rather than a raw IOException.
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        // A class that cannot be loaded for a received object is reported the same way as
		        // a stream failure.
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        // Runs whether or not reading succeeded, so the input stream is freed before the
		        // server method runs or before the exception leaves.
		        call.releaseInputStream();
		    }
		    // Exceptions thrown by the server method are not caught here; they leave dispatch
		    // before any result stream is opened.
		    server.addEmailAlias($param_SecurityToken_1, $param_EmailAliasObj_2);
		    try {
		        // Nothing is written for a void method, but the result stream is still opened with
		        // true to mark a normal return.
		        call.getResultStream(true);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    // Without this break, control would fall into case 1 and try to read a second set of
		    // arguments.
		    break;
		}
		
	case 1:
	        {
		    // Case 1 follows the same pattern as case 0, with a GroupObj as the second argument
		    // and no return value.
		    SecurityToken $param_SecurityToken_1;
		    GroupObj $param_GroupObj_2;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_GroupObj_2 = (GroupObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // The group is handed on as received; this layer checks neither the token nor the
		    // object's contents.
		    server.addGroup($param_SecurityToken_1, $param_GroupObj_2);
		    try {
		        call.getResultStream(true);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 2:
	        {
		    // Case 2 reads a token and a UserObj and returns nothing.
		    SecurityToken $param_SecurityToken_1;
		    UserObj $param_UserObj_2;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_UserObj_2 = (UserObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // A failure inside addUser propagates to the caller, and no result stream is opened
		    // for this call.
		    server.addUser($param_SecurityToken_1, $param_UserObj_2);
		    try {
		        call.getResultStream(true);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 3:
	        {
		    // Case 3 is the first case with three arguments and the first that returns an object.
		    SecurityToken $param_SecurityToken_1;
		    GroupObj $param_GroupObj_2;
		    String [] $param_arrayOf_String_3;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_GroupObj_2 = (GroupObj) in.readObject();
			// The third argument arrives as one serialized object and is cast to String[], so the
			// whole array is read in one call.
			$param_arrayOf_String_3 = (String []) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // The GroupObj returned by the server is what travels back to the caller; this
		    // skeleton does not inspect it.
		    GroupObj $result = server.addUsersToGroup($param_SecurityToken_1, $param_GroupObj_2, $param_arrayOf_String_3);
		    try {
		        // The result is written only after the server call returns, so an exception in
		        // addUsersToGroup sends nothing down this stream.
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 4:
	        {
		    // Case 4 has the same argument shape as case 2 but calls createHomeDir; only the case
		    // number tells the two apart.
		    SecurityToken $param_SecurityToken_1;
		    UserObj $param_UserObj_2;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_UserObj_2 = (UserObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // createHomeDir has a void result, so only the normal-return marker is sent.
		    server.createHomeDir($param_SecurityToken_1, $param_UserObj_2);
		    try {
		        call.getResultStream(true);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 5:
	        {
		    // Case 5 mirrors case 4 with createMailbox; the two must keep separate numbers in
		    // operations.
		    SecurityToken $param_SecurityToken_1;
		    UserObj $param_UserObj_2;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_UserObj_2 = (UserObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.createMailbox($param_SecurityToken_1, $param_UserObj_2);
		    try {
		        call.getResultStream(true);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 6:
	        {
		    // Case 6 is the delete form of case 0; the arguments and the empty reply are handled
		    // the same way.
		    SecurityToken $param_SecurityToken_1;
		    EmailAliasObj $param_EmailAliasObj_2;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_EmailAliasObj_2 = (EmailAliasObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // deleteEmailAlias gets the alias object just as the caller serialized it.
		    server.deleteEmailAlias($param_SecurityToken_1, $param_EmailAliasObj_2);
		    try {
		        call.getResultStream(true);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 7:
	        {
		    // Case 7 mirrors case 1 for deleteGroup.
		    SecurityToken $param_SecurityToken_1;
		    GroupObj $param_GroupObj_2;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_GroupObj_2 = (GroupObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.deleteGroup($param_SecurityToken_1, $param_GroupObj_2);
		    try {
		        call.getResultStream(true);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 8:
	        {
		    // Case 8 mirrors case 2 for deleteUser.
		    SecurityToken $param_SecurityToken_1;
		    UserObj $param_UserObj_2;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_UserObj_2 = (UserObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.deleteUser($param_SecurityToken_1, $param_UserObj_2);
		    try {
		        call.getResultStream(true);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 9:
	        {
		    // Case 9 reads the same three arguments as case 3 and also returns a GroupObj.
		    SecurityToken $param_SecurityToken_1;
		    GroupObj $param_GroupObj_2;
		    String [] $param_arrayOf_String_3;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_GroupObj_2 = (GroupObj) in.readObject();
			// As in case 3, the whole name array comes from a single readObject call.
			$param_arrayOf_String_3 = (String []) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // The returned group is passed back unchanged.
		    GroupObj $result = server.deleteUsersFromGroup($param_SecurityToken_1, $param_GroupObj_2, $param_arrayOf_String_3);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 10:
	        {
		    // Case 10 takes only the token and returns a UserAttrObj.
		    SecurityToken $param_SecurityToken_1;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // Whatever getAdminUserAttr returns, including null, is written as one object.
		    UserAttrObj $result = server.getAdminUserAttr($param_SecurityToken_1);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 11:
	        {
		    // Case 11 is the one-argument overload of getAllEmailAliases; the version with
		    // ListProperties is case 12.
		    SecurityToken $param_SecurityToken_1;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // The Vector is serialized as one object, so its elements must be serializable or
		    // writeObject throws and the caller gets a MarshalException.
		    Vector $result = server.getAllEmailAliases($param_SecurityToken_1);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 12:
	        {
		    // Case 12 adds a ListProperties argument, read after the token, which the server uses
		    // to shape the list.
		    SecurityToken $param_SecurityToken_1;
		    ListProperties $param_ListProperties_2;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_ListProperties_2 = (ListProperties) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // This call resolves to the two-argument overload because both arguments are passed,
		    // keeping it apart from case 11.
		    Vector $result = server.getAllEmailAliases($param_SecurityToken_1, $param_ListProperties_2);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 13:
	        {
		    // Case 13 is the one-argument getAllGroups; case 14 is its ListProperties overload.
		    SecurityToken $param_SecurityToken_1;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    Vector $result = server.getAllGroups($param_SecurityToken_1);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 14:
	        {
		    // Case 14 reads the token, then the ListProperties, in that order.
		    SecurityToken $param_SecurityToken_1;
		    ListProperties $param_ListProperties_2;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_ListProperties_2 = (ListProperties) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    Vector $result = server.getAllGroups($param_SecurityToken_1, $param_ListProperties_2);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 15:
	        {
		    // Case 15 is the one-argument getAllUsers.
		    SecurityToken $param_SecurityToken_1;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    Vector $result = server.getAllUsers($param_SecurityToken_1);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 16:
	        {
		    // Case 16 is the ListProperties overload of getAllUsers, at the next operation number.
		    SecurityToken $param_SecurityToken_1;
		    ListProperties $param_ListProperties_2;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_ListProperties_2 = (ListProperties) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // As with the other list calls, the whole Vector goes back to the caller as one
		    // object.
		    Vector $result = server.getAllUsers($param_SecurityToken_1, $param_ListProperties_2);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 17:
	        {
		    // getAppName takes no arguments, so nothing is read, but the input stream is still
		    // released before the server runs.
		    call.releaseInputStream();
		    // The returned String, or null, is written with writeObject like any other object.
		    String $result = server.getAppName();
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 18:
	        {
		    // Case 18 takes only the token and returns an array of AuthAttrObj.
		    SecurityToken $param_SecurityToken_1;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // The array result is written as a single object, so the caller gets the whole array
		    // in one read.
		    AuthAttrObj[] $result = server.getAuthAttrList($param_SecurityToken_1);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 19:
	        {
		    // Case 19 reads a token and an EmailAliasObj and returns an EmailAliasObj.
		    SecurityToken $param_SecurityToken_1;
		    EmailAliasObj $param_EmailAliasObj_2;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_EmailAliasObj_2 = (EmailAliasObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // The returned alias object, filled in by the server, is the reply; the argument
		    // object is not sent back.
		    EmailAliasObj $result = server.getEmailAliasAttributes($param_SecurityToken_1, $param_EmailAliasObj_2);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 20:
	        {
		    // Case 20 reads a token and a UserObj and returns a UserObj from getFullAttributes.
		    SecurityToken $param_SecurityToken_1;
		    UserObj $param_UserObj_2;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_UserObj_2 = (UserObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    UserObj $result = server.getFullAttributes($param_SecurityToken_1, $param_UserObj_2);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 21:
	        {
		    // Case 21 is the group counterpart of case 20.
		    SecurityToken $param_SecurityToken_1;
		    GroupObj $param_GroupObj_2;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_GroupObj_2 = (GroupObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    GroupObj $result = server.getGroupAttributes($param_SecurityToken_1, $param_GroupObj_2);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 22:
	        {
		    // Case 22 takes only the token and returns a String.
		    SecurityToken $param_SecurityToken_1;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // The ID comes back as a String, not a number, so the caller must parse it if it needs
		    // a value.
		    String $result = server.getNextAvailableGID($param_SecurityToken_1);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 23:
	        {
		    // Case 23 mirrors case 22 for getNextAvailableUID.
		    SecurityToken $param_SecurityToken_1;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    String $result = server.getNextAvailableUID($param_SecurityToken_1);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 24:
	        {
		    // Case 24 reads a token and a UserObj and returns a UserObj from getPermissions.
		    SecurityToken $param_SecurityToken_1;
		    UserObj $param_UserObj_2;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_UserObj_2 = (UserObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    UserObj $result = server.getPermissions($param_SecurityToken_1, $param_UserObj_2);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 25:
	        {
		    // Case 25 takes only the token and returns a Vector from getUserRights.
		    SecurityToken $param_SecurityToken_1;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    Vector $result = server.getUserRights($param_SecurityToken_1);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 26:
	        {
		    // Like case 17, isSingleton has no arguments, yet the input stream is still released
		    // first.
		    call.releaseInputStream();
		    // A primitive boolean result takes a different write path from the object cases.
		    boolean $result = server.isSingleton();
		    try {
		        // writeBoolean sends a raw boolean rather than an object, so the caller must read
		        // it back as a boolean; switching to writeObject would break that read.
		        call.getResultStream(true).writeBoolean($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 27:
	        {
		    // Case 27 reads a token, a String and a byte array and returns a boolean.
		    SecurityToken $param_SecurityToken_1;
		    String $param_String_2;
		    byte[] $param_arrayOf_byte_3;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_String_2 = (String) in.readObject();
			// The byte array is read as one object and cast to byte[], the same way String[] is
			// read in cases 3 and 9.
			$param_arrayOf_byte_3 = (byte[]) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // The byte array is handed to the server as received; this layer neither copies nor
		    // clears it.
		    boolean $result = server.isUserAnAdmin($param_SecurityToken_1, $param_String_2, $param_arrayOf_byte_3);
		    try {
		        // As in case 26, the boolean result is written as a primitive.
		        call.getResultStream(true).writeBoolean($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 28:
	        {
		    // Case 28 reads two EmailAliasObj values after the token; their order is what tells
		    // the server which is which.
		    SecurityToken $param_SecurityToken_1;
		    EmailAliasObj $param_EmailAliasObj_2;
		    EmailAliasObj $param_EmailAliasObj_3;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_EmailAliasObj_2 = (EmailAliasObj) in.readObject();
			// The second alias object must be read after the first, matching the parameter order
			// of modifyEmailAlias.
			$param_EmailAliasObj_3 = (EmailAliasObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // The returned alias object is sent back whole as the reply.
		    EmailAliasObj $result = server.modifyEmailAlias($param_SecurityToken_1, $param_EmailAliasObj_2, $param_EmailAliasObj_3);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 29:
	        {
		    // Case 29 is the group form of case 28: two GroupObj values, read in parameter order.
		    SecurityToken $param_SecurityToken_1;
		    GroupObj $param_GroupObj_2;
		    GroupObj $param_GroupObj_3;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_GroupObj_2 = (GroupObj) in.readObject();
			$param_GroupObj_3 = (GroupObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    GroupObj $result = server.modifyGroup($param_SecurityToken_1, $param_GroupObj_2, $param_GroupObj_3);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 30:
	        {
		    // Case 30 reads two UserObj values for modifyHomeDir; cases 31 and 32 share this shape
		    // and differ only in which server method they call.
		    SecurityToken $param_SecurityToken_1;
		    UserObj $param_UserObj_2;
		    UserObj $param_UserObj_3;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_UserObj_2 = (UserObj) in.readObject();
			$param_UserObj_3 = (UserObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // The UserObj returned by modifyHomeDir is the reply.
		    UserObj $result = server.modifyHomeDir($param_SecurityToken_1, $param_UserObj_2, $param_UserObj_3);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 31:
	        {
		    // Case 31 takes the same arguments as case 30 but calls modifyMailbox.
		    SecurityToken $param_SecurityToken_1;
		    UserObj $param_UserObj_2;
		    UserObj $param_UserObj_3;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_UserObj_2 = (UserObj) in.readObject();
			$param_UserObj_3 = (UserObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    UserObj $result = server.modifyMailbox($param_SecurityToken_1, $param_UserObj_2, $param_UserObj_3);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 32:
	        {
		    // Case 32 takes the same arguments as cases 30 and 31 but calls modifyUser.
		    SecurityToken $param_SecurityToken_1;
		    UserObj $param_UserObj_2;
		    UserObj $param_UserObj_3;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_UserObj_2 = (UserObj) in.readObject();
			$param_UserObj_3 = (UserObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // The updated UserObj from modifyUser is written back as the reply.
		    UserObj $result = server.modifyUser($param_SecurityToken_1, $param_UserObj_2, $param_UserObj_3);
		    try {
		        call.getResultStream(true).writeObject($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	case 33:
	        {
		    // Case 33 reads a token and a UserObj and replies with a primitive boolean.
		    SecurityToken $param_SecurityToken_1;
		    UserObj $param_UserObj_2;
		    try {
		        ObjectInput in = call.getInputStream();
			$param_SecurityToken_1 = (SecurityToken) in.readObject();
			$param_UserObj_2 = (UserObj) in.readObject();
		    } catch (IOException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } catch (ClassNotFoundException _ex) {
		        throw new UnmarshalException("error unmarshalling arguments", _ex);
		    } finally {
		        call.releaseInputStream();
		    }
		    // userAccountExists gives a yes-or-no answer, written with writeBoolean like cases 26
		    // and 27.
		    boolean $result = server.userAccountExists($param_SecurityToken_1, $param_UserObj_2);
		    try {
		        call.getResultStream(true).writeBoolean($result);
		    } catch (IOException _ex) {
		        throw new MarshalException("error marshalling return", _ex);
		    }
		    break;
		}
		
	default:
	    // Reached for any opnum outside 0 to 33, such as 34 or a negative number; nothing is read
	    // and the server is not called.
	    throw new UnmarshalException("invalid method number");
	}
    }
    
    // Throws any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t)
	throws T
    {
	// Generic type arguments are erased at run time, so this cast does not check anything and t is
	// thrown unchanged even when it is a checked exception. The RuntimeException return type lets
	// callers write throw rethrow(e), so the compiler sees the branch end.
	throw (T) t;
    }
}
