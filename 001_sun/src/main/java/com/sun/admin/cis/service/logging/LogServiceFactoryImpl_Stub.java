/*
 * Client-side proxy for the remote log service: each method turns a local call into an RMI call
 * over the RemoteRef inherited from RemoteStub. Every method runs the same sequence. It opens a
 * call with newCall, passing its index in the operations table and the interface hash. It writes
 * any arguments to the call's output stream, then runs invoke, reads any result from the input
 * stream, and ends with done. The only shared state is the static operations table and hash, which
 * both ends of the connection must agree on. I/O failures while marshalling or unmarshalling
 * become MarshalException or UnmarshalException, and other undeclared checked exceptions are
 * wrapped in UnexpectedException.
 */
package com.sun.admin.cis.service.logging;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.server.AdminFactory;
import com.sun.admin.cis.service.security.SecurityToken;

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
 *
 * This is an automatically generated RMI stub for the class
 *
 */
public final class LogServiceFactoryImpl_Stub extends RemoteStub implements LogServiceFactory, AdminFactory, Remote {
    /**
     * The position of each entry is the operation number that the methods below pass to newCall,
     * so the order here must match the order the server side dispatches on. Inserting or
     * reordering an entry shifts every later index, and each hard-coded index in the methods would
     * then name a different remote method.
     */
    private static final Operation[] operations = {
	new Operation("void clearLog(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"),
	new Operation("java.lang.String getAppName()"),
	new Operation("java.lang.String getCurrentLogFileName(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("java.util.Vector getList(com.sun.admin.cis.service.security.SecurityToken, int, com.sun.admin.cis.service.logging.LogFilter, long, java.lang.String)"),
	new Operation("java.lang.String getLogFileDir(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("int getLogFileSize(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("java.lang.String getLogStorageName(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("int getNumLogFiles(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("long getNumRecords(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"),
	new Operation("java.lang.String getSyslogSwitch(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("java.util.Vector getUserRights(com.sun.admin.cis.service.security.SecurityToken)"),
	new Operation("boolean isSingleton()"),
	new Operation("java.lang.String listLogFiles(com.sun.admin.cis.service.security.SecurityToken)[]"),
	new Operation("com.sun.admin.cis.service.logging.LogRecord readRecord(com.sun.admin.cis.service.security.SecurityToken, long, int, java.lang.String)"),
	new Operation("void setProperties(com.sun.admin.cis.service.security.SecurityToken, int, int, java.lang.String, java.lang.String)")
    };
	
    /**
     * Sent with every call so the server can check that the client was built against the same
     * remote interface. If the operation list changes on one side only, calls are rejected rather
     * than dispatched to the wrong method.
     */
    private static final long interfaceHash = -8972738823581641449L;

    // constructors
    public LogServiceFactoryImpl_Stub() {
	// Leaves ref unset; it must be supplied before any method is used, as happens when
	// RemoteObject restores the reference while the stub is being deserialized.
	super();
    }
    public LogServiceFactoryImpl_Stub(RemoteRef ref) {
	// The reference carries the endpoint and object identity of the exported server object; every
	// call below goes through it.
	super(ref);
    }

    // methods from remote interfaces

    // implementation of clearLog(SecurityToken, String)
    public void clearLog(SecurityToken securitytoken, String s) throws AdminException, AdminLogException, RemoteException {
	try {
	    // Index 0 selects the clearLog entry of the operations table.
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// Arguments are written in declaration order, and the receiving side reads them in that
		// same order, so swapping these two writes would hand the token to the string parameter.
		out.writeObject(securitytoken);
		out.writeObject(s);
	    } catch (IOException e) {
		// MarshalException is a RemoteException, so it passes unchanged through the
		// RemoteException handler further down rather than being wrapped.
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // Sends the call and waits for the reply; an exception thrown by the server method is
	    // rethrown here and reaches the catch clauses below.
	    ref.invoke(call);
	    // With no return value to read, done is called straight after invoke to release the call's
	    // resources.
	    ref.done(call);
	} catch (RuntimeException e) {
	    // Caught first so unchecked exceptions, including a ClassCastException from a return cast
	    // in other methods, are never wrapped by the final Exception handler.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    // AdminException is declared by this method, so it reaches the caller as thrown by the
	    // server.
	    throw e;
	} catch (Exception e) {
	    // Any other checked exception cannot be declared here; UnexpectedException extends
	    // RemoteException and keeps the original as its cause.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of getAppName()
    public String getAppName() throws RemoteException {
	try {
	    // No arguments are marshalled, so the call goes from newCall straight to invoke.
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		// Objects come back through readObject, which can also throw ClassNotFoundException if the
		// returned class is not available locally; both failures become UnmarshalException.
		Object obj = in.readObject();
		return (String) obj;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// In a finally block so the call is released even when reading or casting the result
		// fails.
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

    // implementation of getCurrentLogFileName(SecurityToken)
    public String getCurrentLogFileName(SecurityToken securitytoken) throws RemoteException {
	try {
	    // Index 2 selects getCurrentLogFileName; the security token is the only argument.
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(securitytoken);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		// A null reply passes the cast and is returned as null.
		return (String) obj;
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
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of getList(SecurityToken, int, LogFilter, long, String)
    public Vector getList(SecurityToken securitytoken, int i, LogFilter logfilter, long l, String s) throws AdminLogException, RemoteException {
	try {
	    // Index 3 selects getList.
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(securitytoken);
		// Primitives use writeInt and writeLong, not writeObject, matching the reads the server
		// performs. For example, getList(st, 20, f, 0L, "x") sends: token object, 4-byte int 20,
		// filter object, 8-byte long 0, string "x".
		out.writeInt(i);
		out.writeObject(logfilter);
		out.writeLong(l);
		out.writeObject(s);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // Unlike the void methods, the result must be read before done, so done moves into the
	    // finally block below.
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		// The Vector is returned as deserialized; its element types are whatever the server put in
		// it.
		return (Vector) obj;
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
	} catch (AdminLogException e) {
	    // Only AdminLogException is passed through here; getList declares no AdminException, so
	    // any other checked exception is wrapped below.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of getLogFileDir(SecurityToken)
    public String getLogFileDir(SecurityToken securitytoken) throws RemoteException {
	try {
	    // Index 4 selects getLogFileDir.
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(securitytoken);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		return (String) obj;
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
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of getLogFileSize(SecurityToken)
    public int getLogFileSize(SecurityToken securitytoken) throws RemoteException {
	try {
	    // Index 5 selects getLogFileSize.
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(securitytoken);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		// A primitive return is read with readInt, which involves no class loading, so only
		// IOException needs handling.
		int result = in.readInt();
		return result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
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

    // implementation of getLogStorageName(SecurityToken)
    public String getLogStorageName(SecurityToken securitytoken) throws RemoteException {
	try {
	    // Index 6 selects getLogStorageName.
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(securitytoken);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		return (String) obj;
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
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of getNumLogFiles(SecurityToken)
    public int getNumLogFiles(SecurityToken securitytoken) throws RemoteException {
	try {
	    // Index 7 selects getNumLogFiles; the result is read as a 4-byte int.
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(securitytoken);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		int result = in.readInt();
		return result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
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

    // implementation of getNumRecords(SecurityToken, String)
    public long getNumRecords(SecurityToken securitytoken, String s) throws AdminLogException, RemoteException {
	try {
	    // Index 8 selects getNumRecords; the file name follows the token on the stream.
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(securitytoken);
		out.writeObject(s);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		// The count comes back as an 8-byte long and must be read with readLong to stay aligned
		// with the server's write.
		long result = in.readLong();
		return result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminLogException e) {
	    // AdminLogException is the declared application exception for this operation.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of getSyslogSwitch(SecurityToken)
    public String getSyslogSwitch(SecurityToken securitytoken) throws RemoteException {
	try {
	    // Index 9 selects getSyslogSwitch.
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(securitytoken);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		return (String) obj;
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
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of getUserRights(SecurityToken)
    public Vector getUserRights(SecurityToken securitytoken) throws RemoteException, AdminException {
	try {
	    // Index 10 selects getUserRights.
	    RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(securitytoken);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		return (Vector) obj;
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
	    // AdminException is declared here, so it is passed through unchanged.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of isSingleton()
    public boolean isSingleton() throws RemoteException {
	try {
	    // Index 11 selects isSingleton, which takes no arguments.
	    RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		// The boolean is read with readBoolean as a primitive rather than as an object.
		boolean result = in.readBoolean();
		return result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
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

    // implementation of listLogFiles(SecurityToken)[]
    public String[] listLogFiles(SecurityToken securitytoken) throws AdminLogException, RemoteException {
	try {
	    // Index 12 selects listLogFiles; its table entry puts the array brackets after the
	    // parameter list.
	    RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(securitytoken);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		// The reply is cast to String[]; a reply of another type raises ClassCastException, which
		// passes through as a RuntimeException.
		return (String[]) obj;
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
	} catch (AdminLogException e) {
	    // AdminLogException is passed through; other checked exceptions become
	    // UnexpectedException.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of readRecord(SecurityToken, long, int, String)
    public LogRecord readRecord(SecurityToken securitytoken, long l, int i, String s) throws AdminLogException, RemoteException {
	try {
	    // Index 13 selects readRecord.
	    RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(securitytoken);
		// The long is written before the int, matching the parameter order (token, long, int,
		// String) in the operations entry.
		out.writeLong(l);
		out.writeInt(i);
		out.writeObject(s);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		// The reply must deserialize as a LogRecord or the cast fails.
		return (LogRecord) obj;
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
	} catch (AdminLogException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // implementation of setProperties(SecurityToken, int, int, String, String)
    public void setProperties(SecurityToken securitytoken, int i, int j, String s, String s1) throws AdminException, AdminLogException, RemoteException {
	try {
	    // Index 14 selects setProperties, the last entry of the table.
	    RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(securitytoken);
		// The two int parameters are written one after the other in declaration order, so passing
		// them swapped at the call site cannot be detected on the stream.
		out.writeInt(i);
		out.writeInt(j);
		out.writeObject(s);
		out.writeObject(s1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    // No result is expected, so the call is released right after invoke.
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AdminException e) {
	    // AdminException is declared here, so it reaches the caller unchanged.
	    throw e;
	} catch (Exception e) {
	    // Any remaining checked exception reaches the caller wrapped, with the original kept as
	    // the cause.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
