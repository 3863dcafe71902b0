/*
 * Client-side RMI proxy for a remote user-manager factory: each interface method packs its
 * arguments into a remote call, sends it through the inherited remote reference, and unpacks the
 * reply. Every method follows the same order: ref.newCall with its fixed index into the operations
 * table and the interface hash, write any arguments to the call's output stream, ref.invoke, read
 * any result from the input stream, then ref.done. The operations array and the index literals
 * passed to newCall form the contract with the receiving side, so they must stay in step. Checked
 * exceptions that a method does not name are wrapped in UnexpectedException, except in the two
 * methods that declare Exception itself.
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

/**
 * Final proxy class whose only state is the remote reference inherited as ref. Each call opens its
 * own RemoteCall, so no call data is kept between invocations.
 */
public final class UserMgrFactoryImpl_Stub extends RemoteStub implements UserMgrFactory, AdminFactory, Remote {
    /**
     * Signature table for the remote interface. Each method passes its own position in this array
     * to newCall; for example, index 2 selects the addUser entry. Entries appear in method-name
     * order, with the overload that has fewer parameters first. Inserting a signature in that
     * order would shift every later index and each matching literal below, and the receiving side
     * must number the methods the same way.
     */
    private static final Operation[] operations = { new Operation(
            "void addEmailAlias(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.EmailAliasObj)"),
            new Operation(
                    "void addGroup(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.GroupObj)"),
            new Operation(
                    "void addUser(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj)"),
            new Operation(
                    "com.sun.admin.usermgr.common.GroupObj addUsersToGroup(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.GroupObj, java.lang.String[])"),
            new Operation(
                    "void createHomeDir(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj)"),
            new Operation(
                    "void createMailbox(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj)"),
            new Operation(
                    "void deleteEmailAlias(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.EmailAliasObj)"),
            new Operation(
                    "void deleteGroup(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.GroupObj)"),
            new Operation(
                    "void deleteUser(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj)"),
            new Operation(
                    "com.sun.admin.usermgr.common.GroupObj deleteUsersFromGroup(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.GroupObj, java.lang.String[])"),
            new Operation(
                    "com.sun.admin.cis.service.authorization.UserAttrObj getAdminUserAttr(com.sun.admin.cis.service.security.SecurityToken)"),
            new Operation(
                    "java.util.Vector getAllEmailAliases(com.sun.admin.cis.service.security.SecurityToken)"),
            new Operation(
                    "java.util.Vector getAllEmailAliases(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.cis.common.ListProperties)"),
            new Operation(
                    "java.util.Vector getAllGroups(com.sun.admin.cis.service.security.SecurityToken)"),
            new Operation(
                    "java.util.Vector getAllGroups(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.cis.common.ListProperties)"),
            new Operation(
                    "java.util.Vector getAllUsers(com.sun.admin.cis.service.security.SecurityToken)"),
            new Operation(
                    "java.util.Vector getAllUsers(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.cis.common.ListProperties)"),
            new Operation("java.lang.String getAppName()"), new Operation(
                    "com.sun.admin.cis.service.authorization.AuthAttrObj getAuthAttrList(com.sun.admin.cis.service.security.SecurityToken)[]"),
            new Operation(
                    "com.sun.admin.usermgr.common.EmailAliasObj getEmailAliasAttributes(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.EmailAliasObj)"),
            new Operation(
                    "com.sun.admin.usermgr.common.UserObj getFullAttributes(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj)"),
            new Operation(
                    "com.sun.admin.usermgr.common.GroupObj getGroupAttributes(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.GroupObj)"),
            new Operation(
                    "java.lang.String getNextAvailableGID(com.sun.admin.cis.service.security.SecurityToken)"),
            new Operation(
                    "java.lang.String getNextAvailableUID(com.sun.admin.cis.service.security.SecurityToken)"),
            new Operation(
                    "com.sun.admin.usermgr.common.UserObj getPermissions(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj)"),
            new Operation(
                    "java.util.Vector getUserRights(com.sun.admin.cis.service.security.SecurityToken)"),
            new Operation("boolean isSingleton()"),
            new Operation(
                    "boolean isUserAnAdmin(com.sun.admin.cis.service.security.SecurityToken, java.lang.String, byte[])"),
            new Operation(
                    "com.sun.admin.usermgr.common.EmailAliasObj modifyEmailAlias(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.EmailAliasObj, com.sun.admin.usermgr.common.EmailAliasObj)"),
            new Operation(
                    "com.sun.admin.usermgr.common.GroupObj modifyGroup(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.GroupObj, com.sun.admin.usermgr.common.GroupObj)"),
            new Operation(
                    "com.sun.admin.usermgr.common.UserObj modifyHomeDir(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj, com.sun.admin.usermgr.common.UserObj)"),
            new Operation(
                    "com.sun.admin.usermgr.common.UserObj modifyMailbox(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj, com.sun.admin.usermgr.common.UserObj)"),
            new Operation(
                    "com.sun.admin.usermgr.common.UserObj modifyUser(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj, com.sun.admin.usermgr.common.UserObj)"),
            new Operation(
                    "boolean userAccountExists(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.usermgr.common.UserObj)") };

    /**
     * Interface hash sent with every newCall alongside the operation index. It identifies the
     * interface this stub was built against, so it has to change together with the operations
     * table and agree with the receiving side.
     */
    private static final long interfaceHash = 8286438283883917632L;

    /**
     * Leaves the inherited ref unset. Every remote method dereferences ref, so a stub built this
     * way is usable only after a reference has been supplied, for instance when a serialized stub
     * is read back.
     */
    public UserMgrFactoryImpl_Stub() {
    }

    /**
     * Binds the stub to the given remote reference, which every method below uses to create,
     * invoke and finish its calls.
     */
    public UserMgrFactoryImpl_Stub(RemoteRef remoteRef) {
        super(remoteRef);
    }

    /**
     * Sends the token and the alias as operation 0 and expects no return value. AdminException,
     * and any subclass of it, is rethrown as is. Any other checked exception apart from
     * RemoteException is wrapped in UnexpectedException.
     */
    public void addEmailAlias(SecurityToken securityToken, EmailAliasObj emailAliasObj) throws
            AdminException, AuthNoAccessException, SolServerException, RemoteException {
        try {
            // newCall prepares a call for entry 0 of the operations table, carrying the interface
            // hash. A failure here surfaces as a RemoteException and is rethrown unchanged by the
            // outer handler.
            RemoteCall remoteCall = ref.newCall(this, operations, 0, interfaceHash);
            try {
                // Arguments are written in parameter order, which is the order the receiving side
                // reads them back. Swapping two writes would misalign the reads on the other end.
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(emailAliasObj);
            } catch (IOException ioException) {
                // Any serialization failure while writing, such as a non-serializable object
                // inside the alias, becomes a MarshalException. That is a RemoteException subtype,
                // so it passes through the outer handler unchanged.
                throw new MarshalException("error marshalling arguments", ioException);
            }
            // invoke sends the call and waits for the outcome. An exception thrown by the server
            // method is rethrown from invoke and reaches the catch clauses below.
            ref.invoke(remoteCall);
            // done releases the finished call. In this void method it runs only when invoke
            // returns normally.
            ref.done(remoteCall);
        } catch (RuntimeException runtimeException) {
            // RuntimeExceptions are rethrown first so that the final catch of Exception does not
            // wrap them in UnexpectedException.
            throw runtimeException;
        } catch (RemoteException remoteException) {
            // RemoteException, including a MarshalException from the write block, passes through
            // unchanged because the method declares it.
            throw remoteException;
        } catch (AdminException adminException) {
            // AdminException is the only application exception named here. Because it is caught
            // before Exception, its subclasses also pass through unchanged.
            throw adminException;
        } catch (Exception exception) {
            // Anything still uncaught is a checked exception outside the handled types. It is
            // wrapped so that it fits the throws clause, and the original is kept as the cause.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 1 sends the token and the group and reads no result. Unlike addEmailAlias, it
     * names AuthNoAccessException and SolServerException separately, so those two reach the caller
     * as thrown while other checked exceptions are wrapped.
     */
    public void addGroup(SecurityToken securityToken, GroupObj groupObj) throws
            AuthNoAccessException, SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 1, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(groupObj);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            // With no result to read, done follows invoke directly, as in the other void
            // operations.
            ref.done(remoteCall);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (AuthNoAccessException authNoAccessException) {
            throw authNoAccessException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 2 uses the same write, invoke and done order as addEmailAlias. Its throws clause
     * also lists PDCCliException, but the only exceptions that escape unwrapped are
     * RuntimeException, RemoteException, and AdminException with its subclasses.
     */
    public void addUser(SecurityToken securityToken, UserObj userObj) throws AdminException,
            AuthNoAccessException, PDCCliException, SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 2, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(userObj);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            ref.done(remoteCall);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (AdminException adminException) {
            throw adminException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 3 sends three values (the token, the group and the array of names) and reads back
     * a GroupObj. The array goes through writeObject as one object, so a null or empty array
     * travels as a single value with no check in this stub.
     */
    public GroupObj addUsersToGroup(SecurityToken securityToken, GroupObj groupObj,
            String[] strings) throws AuthNoAccessException, SolServerException,
            RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 3, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(groupObj);
                objectOutput.writeObject(strings);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            // The result is read inside its own try block so that the finally clause can call done
            // whether reading succeeds or fails.
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                // readObject rebuilds the group from the reply stream. If the reply holds some
                // other type, the cast throws ClassCastException, which the outer RuntimeException
                // clause passes through.
                return (GroupObj) objectInput.readObject();
            } catch (IOException ioException) {
                // I/O errors while reading the reply become UnmarshalException, which is a
                // RemoteException subtype and so is rethrown by the outer handler.
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                // A reply naming a class that cannot be loaded on this side is reported the same
                // way, with the ClassNotFoundException kept as the cause.
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                // done runs after the return value has been read, or after an unmarshalling
                // exception has been built, so the call is always released once invoke has
                // returned.
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (AuthNoAccessException authNoAccessException) {
            throw authNoAccessException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 4 writes the token and the user object and waits for completion. No result is
     * read.
     */
    public void createHomeDir(SecurityToken securityToken, UserObj userObj) throws
            AuthNoAccessException, SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 4, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(userObj);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            ref.done(remoteCall);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (AuthNoAccessException authNoAccessException) {
            throw authNoAccessException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 5 has the same argument pair and exception handling as createHomeDir. Only the
     * index differs, and the index alone selects the server method.
     */
    public void createMailbox(SecurityToken securityToken, UserObj userObj) throws
            AuthNoAccessException, SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 5, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(userObj);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            ref.done(remoteCall);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (AuthNoAccessException authNoAccessException) {
            throw authNoAccessException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 6 mirrors addEmailAlias apart from the index: two arguments, no result, and the
     * AdminException family passed through.
     */
    public void deleteEmailAlias(SecurityToken securityToken, EmailAliasObj emailAliasObj) throws
            AdminException, AuthNoAccessException, SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 6, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(emailAliasObj);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            ref.done(remoteCall);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (AdminException adminException) {
            throw adminException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 7 is shaped like addGroup, with AuthNoAccessException and SolServerException
     * rethrown by type.
     */
    public void deleteGroup(SecurityToken securityToken, GroupObj groupObj) throws
            AuthNoAccessException, SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 7, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(groupObj);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            ref.done(remoteCall);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (AuthNoAccessException authNoAccessException) {
            throw authNoAccessException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 8 is shaped like addUser, with AdminException as the one named application
     * exception.
     */
    public void deleteUser(SecurityToken securityToken, UserObj userObj) throws AdminException,
            AuthNoAccessException, PDCCliException, SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 8, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(userObj);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            ref.done(remoteCall);
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (AdminException adminException) {
            throw adminException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 9 is the counterpart of operation 3. It writes the same three arguments in the
     * same order and reads a GroupObj from the reply.
     */
    public GroupObj deleteUsersFromGroup(SecurityToken securityToken, GroupObj groupObj,
            String[] strings) throws AuthNoAccessException, SolServerException,
            RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 9, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(groupObj);
                objectOutput.writeObject(strings);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (GroupObj) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (AuthNoAccessException authNoAccessException) {
            throw authNoAccessException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 10 sends only the token and returns the UserAttrObj read from the reply.
     * SolServerException is the one application exception passed through.
     */
    public UserAttrObj getAdminUserAttr(SecurityToken securityToken) throws
            SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 10, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (UserAttrObj) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 11 is the one-argument overload. The reply is cast to a raw Vector, so element
     * types are not checked here and callers must cast each element themselves.
     */
    public Vector getAllEmailAliases(SecurityToken securityToken) throws SolServerException,
            RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 11, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (Vector) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 12 is the overload that also sends a ListProperties after the token. A null
     * ListProperties is written as a null reference; it does not fall back to operation 11.
     */
    public Vector getAllEmailAliases(SecurityToken securityToken, ListProperties listProperties) throws
            SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 12, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(listProperties);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (Vector) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 13 sends the token only and returns the deserialized Vector as is.
     */
    public Vector getAllGroups(SecurityToken securityToken) throws SolServerException,
            RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 13, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (Vector) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 14 adds ListProperties as the second written value. The two overloads differ on
     * the wire only by index and by argument count.
     */
    public Vector getAllGroups(SecurityToken securityToken, ListProperties listProperties) throws
            SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 14, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(listProperties);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (Vector) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 15 sends the token only. This overload lets NTDllException, PDCCliException and
     * SolServerException through by type, the same three that getFullAttributes passes.
     */
    public Vector getAllUsers(SecurityToken securityToken) throws NTDllException, PDCCliException,
            SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 15, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (Vector) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (NTDllException ntDllException) {
            throw ntDllException;
        } catch (PDCCliException pdcCliException) {
            throw pdcCliException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 16 handles AdminException alone, unlike operation 15. The two getAllUsers
     * overloads can therefore surface different exception types for similar requests.
     */
    public Vector getAllUsers(SecurityToken securityToken, ListProperties listProperties) throws
            AdminException, SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 16, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(listProperties);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (Vector) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (AdminException adminException) {
            throw adminException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 17 reads the application name as a String. RuntimeException and RemoteException
     * are its only exceptions passed through unwrapped.
     */
    public String getAppName() throws RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 17, interfaceHash);
            // With no arguments to write, the output stream is never requested, and invoke follows
            // newCall directly.
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (String) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 18 returns an array. The reply is read as one object and cast to AuthAttrObj[], so
     * a reply of any other type fails with ClassCastException.
     */
    public AuthAttrObj[] getAuthAttrList(SecurityToken securityToken) throws SolServerException,
            RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 18, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (AuthAttrObj[]) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 19 sends the token and an alias object and returns the EmailAliasObj read from the
     * reply. That object is rebuilt by deserialization, so it is a separate instance from the
     * argument.
     */
    public EmailAliasObj getEmailAliasAttributes(SecurityToken securityToken, EmailAliasObj emailAliasObj) throws
            SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 19, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(emailAliasObj);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (EmailAliasObj) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 20 has the same argument shape as getPermissions, but NTDllException,
     * PDCCliException and SolServerException are each rethrown by type.
     */
    public UserObj getFullAttributes(SecurityToken securityToken, UserObj userObj) throws
            NTDllException, PDCCliException, SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 20, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(userObj);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (UserObj) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (NTDllException ntDllException) {
            throw ntDllException;
        } catch (PDCCliException pdcCliException) {
            throw pdcCliException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 21 sends a GroupObj and returns the GroupObj read from the reply.
     * SolServerException passes through.
     */
    public GroupObj getGroupAttributes(SecurityToken securityToken, GroupObj groupObj) throws
            SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 21, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(groupObj);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (GroupObj) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 22 returns the value as a String, exactly as deserialized. Nothing here parses it
     * or checks its format.
     */
    public String getNextAvailableGID(SecurityToken securityToken) throws SolServerException,
            RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 22, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (String) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 23 is the user counterpart of operation 22, with identical handling.
     */
    public String getNextAvailableUID(SecurityToken securityToken) throws SolServerException,
            RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 23, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (String) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 24 sends the token and a user object and returns a UserObj.
     */
    public UserObj getPermissions(SecurityToken securityToken, UserObj userObj) throws
            SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 24, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(userObj);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (UserObj) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 25 returns a raw Vector. Its throws clause lists RemoteException before
     * AdminException, which has no effect on the catch order below.
     */
    public Vector getUserRights(SecurityToken securityToken) throws RemoteException,
            AdminException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 25, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (Vector) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (AdminException adminException) {
            throw adminException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 26 has no arguments and a primitive result. readBoolean cannot throw
     * ClassNotFoundException, so only the IOException case is converted.
     */
    public boolean isSingleton() throws RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 26, interfaceHash);
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                // A reply that ends too early raises an IOException such as EOFException, which
                // becomes an UnmarshalException.
                return objectInput.readBoolean();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 27 writes the token, the string and the byte array, then reads a boolean. There is
     * no outer try block: the method declares Exception, so any exception from newCall, invoke or
     * the server method reaches the caller unwrapped.
     */
    public boolean isUserAnAdmin(SecurityToken securityToken, String string, byte[] bytes) throws
            PDCCliException, Exception, RemoteException {
        // newCall sits outside any try block, so a RemoteException from it goes straight to the
        // caller.
        RemoteCall remoteCall = ref.newCall(this, operations, 27, interfaceHash);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(securityToken);
            objectOutput.writeObject(string);
            // The byte array is written as a single object, so its length and contents travel
            // together, and a null array is sent as null.
            objectOutput.writeObject(bytes);
        } catch (IOException ioException) {
            throw new MarshalException("error marshalling arguments", ioException);
        }
        // invoke rethrows whatever the server method threw, and the Exception in the throws clause
        // lets it pass untouched. done is reached only if invoke returns.
        ref.invoke(remoteCall);
        try {
            ObjectInput objectInput = remoteCall.getInputStream();
            // The reply is a primitive boolean, so no cast or class lookup is involved.
            return objectInput.readBoolean();
        } catch (IOException ioException) {
            throw new UnmarshalException("error unmarshalling return", ioException);
        } finally {
            // done runs after the boolean is read or when reading fails.
            ref.done(remoteCall);
        }
    }

    /**
     * Operation 28 writes two alias objects after the token, first emailAliasObj1 and then
     * emailAliasObj2. The receiver reads them by position, so that order must be kept. The
     * returned EmailAliasObj is a freshly deserialized object.
     */
    public EmailAliasObj modifyEmailAlias(SecurityToken securityToken,
            EmailAliasObj emailAliasObj1, EmailAliasObj emailAliasObj2) throws
                    AdminException, AuthNoAccessException, SolServerException,
                    RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 28, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(emailAliasObj1);
                objectOutput.writeObject(emailAliasObj2);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (EmailAliasObj) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (AdminException adminException) {
            throw adminException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 29 applies the same two-object pattern to groups, with AuthNoAccessException and
     * SolServerException rethrown by type.
     */
    public GroupObj modifyGroup(SecurityToken securityToken, GroupObj groupObj1,
            GroupObj groupObj2) throws AuthNoAccessException, SolServerException,
            RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 29, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(groupObj1);
                objectOutput.writeObject(groupObj2);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (GroupObj) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (AuthNoAccessException authNoAccessException) {
            throw authNoAccessException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 30 sends two UserObj values after the token and returns a UserObj. Its exception
     * handling matches modifyGroup.
     */
    public UserObj modifyHomeDir(SecurityToken securityToken, UserObj userObj1,
            UserObj userObj2) throws AuthNoAccessException, SolServerException,
            RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 30, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(userObj1);
                objectOutput.writeObject(userObj2);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (UserObj) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (AuthNoAccessException authNoAccessException) {
            throw authNoAccessException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 31 is identical in shape to operation 30. Only the index tells the receiving side
     * which method to run.
     */
    public UserObj modifyMailbox(SecurityToken securityToken, UserObj userObj1,
            UserObj userObj2) throws AuthNoAccessException, SolServerException,
            RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 31, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(userObj1);
                objectOutput.writeObject(userObj2);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (UserObj) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (AuthNoAccessException authNoAccessException) {
            throw authNoAccessException;
        } catch (SolServerException solServerException) {
            throw solServerException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 32 is the user version of modifyEmailAlias: two UserObj values written in
     * parameter order, with AdminException as the named pass-through type.
     */
    public UserObj modifyUser(SecurityToken securityToken, UserObj userObj1, UserObj userObj2) throws
            AdminException, AuthNoAccessException, PDCCliException,
            SolServerException, RemoteException {
        try {
            RemoteCall remoteCall = ref.newCall(this, operations, 32, interfaceHash);
            try {
                ObjectOutput objectOutput = remoteCall.getOutputStream();
                objectOutput.writeObject(securityToken);
                objectOutput.writeObject(userObj1);
                objectOutput.writeObject(userObj2);
            } catch (IOException ioException) {
                throw new MarshalException("error marshalling arguments", ioException);
            }
            ref.invoke(remoteCall);
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                return (UserObj) objectInput.readObject();
            } catch (IOException ioException) {
                throw new UnmarshalException("error unmarshalling return", ioException);
            } catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            } finally {
                ref.done(remoteCall);
            }
        } catch (RuntimeException runtimeException) {
            throw runtimeException;
        } catch (RemoteException remoteException) {
            throw remoteException;
        } catch (AdminException adminException) {
            throw adminException;
        } catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Operation 33, the last table entry, is built like isUserAnAdmin without an outer handler.
     * The token and the user go out and a boolean comes back. Every exception reaches the caller
     * as thrown, apart from the stream errors converted below.
     */
    public boolean userAccountExists(SecurityToken securityToken, UserObj userObj) throws
            PDCCliException, Exception, RemoteException {
        // As in isUserAnAdmin, a failure in newCall propagates directly because the method
        // declares Exception.
        RemoteCall remoteCall = ref.newCall(this, operations, 33, interfaceHash);
        try {
            ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(securityToken);
            objectOutput.writeObject(userObj);
        } catch (IOException ioException) {
            // Write failures are still converted to MarshalException even without the outer
            // handler.
            throw new MarshalException("error marshalling arguments", ioException);
        }
        ref.invoke(remoteCall);
        try {
            ObjectInput objectInput = remoteCall.getInputStream();
            // readBoolean consumes exactly the primitive result written by the receiving side.
            return objectInput.readBoolean();
        } catch (IOException ioException) {
            throw new UnmarshalException("error unmarshalling return", ioException);
        } finally {
            // done releases the call whether the read succeeds or not.
            ref.done(remoteCall);
        }
    }
}
