/*
 * Receives remote calls for the file-system manager server object over Java RMI and turns each one
 * into a direct call on an FsMgrFactoryImpl. The RMI runtime hands dispatch the target object, the
 * open call, an operation number and an interface hash. Dispatch rejects any hash other than the
 * expected one, then picks a case by operation number. Each case reads its arguments from the
 * call's input stream in declared order, releases that stream, invokes the matching server method,
 * then opens the result stream and writes back the return value, if any. Case numbers follow the
 * order of the operations table, so the two must stay in step with the client side.
 */
package com.sun.admin.fsmgr.server;

import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.fsmgr.common.FsMgrMount;
import com.sun.admin.fsmgr.common.FsMgrRemoteFile;
import com.sun.admin.fsmgr.common.FsMgrShare;
import com.sun.admin.fsmgr.common.FsMgrUsage;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Vector;

/**
 * Implements the Skeleton contract and keeps no per-call state: each call's data lives in local
 * variables inside dispatch, and the only fields are static constants, so one instance can serve
 * concurrent calls without sharing anything mutable.
 */
public final class FsMgrFactoryImpl_Skel
implements Skeleton
{
    /**
     * Describes the 27 remote methods, one entry per signature; an entry's index is the operation
     * number dispatch receives for it, so index 0 is the addMount taking one String and index 26
     * is showMounts. Overloads such as addMount and removeShare appear twice, once with a String
     * and once with a String[] last argument, and get separate numbers. Inserting, removing or
     * reordering an entry shifts every later number and would send calls from existing clients to
     * the wrong method.
     */
    private static final Operation[] operations = { new Operation("void addMount(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrMount, java.lang.String)"), new Operation("void addMount(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrMount, java.lang.String[])"), new Operation("void addShare(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrShare, java.lang.String)"), new Operation("void addShare(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrShare, java.lang.String[])"), new Operation("java.lang.String getAppName()"), new Operation("java.lang.String getDefaultNfsSecMode(com.sun.admin.cis.service.security.SecurityToken)"), new Operation("com.sun.admin.fsmgr.common.FsMgrRemoteFile getFile(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"), new Operation("java.util.Vector getList(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"), new Operation("com.sun.admin.fsmgr.common.FsMgrMount getMountEntry(com.sun.admin.cis.service.security.SecurityToken, java.lang.String, java.lang.String, java.lang.String)"), new Operation("java.util.Vector getMountList(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"), new Operation("java.util.Vector getNetCfgList(com.sun.admin.cis.service.security.SecurityToken)"), new Operation("java.util.Vector getNfsSecList(com.sun.admin.cis.service.security.SecurityToken)"), new Operation("com.sun.admin.fsmgr.common.FsMgrShare getShareEntry(com.sun.admin.cis.service.security.SecurityToken, java.lang.String, java.lang.String)"), new Operation("java.util.Vector getShareList(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"), new Operation("com.sun.admin.fsmgr.common.FsMgrUsage getUsageEntry(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"), new Operation("java.util.Vector getUsageList(com.sun.admin.cis.service.security.SecurityToken)"), new Operation("java.util.Vector getUserRights(com.sun.admin.cis.service.security.SecurityToken)"), new Operation("void initializeLogging(com.sun.admin.cis.service.security.SecurityToken)"), new Operation("boolean isSingleton()"), new Operation("com.sun.admin.fsmgr.common.FsMgrRemoteFile makeDirectory(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"), new Operation("void modifyMount(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrMount, com.sun.admin.fsmgr.common.FsMgrMount, java.lang.String)"), new Operation("void modifyShare(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrShare, com.sun.admin.fsmgr.common.FsMgrShare, java.lang.String)"), new Operation("void removeMount(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrMount, java.lang.String)"), new Operation("void removeMount(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrMount, java.lang.String[])"), new Operation("void removeShare(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrShare, java.lang.String)"), new Operation("void removeShare(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.fsmgr.common.FsMgrShare, java.lang.String[])"), new Operation("java.lang.String showMounts(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)[]") };
    /**
     * Holds the same interface hash value that dispatch compares the caller's hash against.
     */
    private static final long interfaceHash = 8889533405791538269L;

    /**
     * Returns a copy of the operations table, so a caller that changes the returned array leaves
     * the table behind the numbering untouched.
     */
    public Operation[] getOperations() {
        // Any Throwable from the copy is rethrown unchanged through sneakyThrow rather than
        // wrapped, so callers see the original exception type.
        try { return operations.clone();
        } catch (Throwable e) { throw sneakyThrow(e); }
    }

    /**
     * Serves one remote call: obj must be an FsMgrFactoryImpl, opnum selects the method from 0 to
     * 26, and hash must equal the expected interface hash. Only stream failures are wrapped here;
     * an exception thrown by the server method, or a ClassCastException from an argument of the
     * wrong type, leaves dispatch as it is.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash) throws Exception {
        // A caller built against a different set of remote methods sends a different hash;
        // refusing it here stops argument bytes from being read with the wrong layout before any
        // stream is touched.
        if (hash != 8889533405791538269L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // Fails with ClassCastException if the runtime hands over an object of another type; no
        // argument has been read at that point.
        FsMgrFactoryImpl server = (FsMgrFactoryImpl)obj;

        // Each case number equals the index of its signature in operations, e.g. opnum 9 reaches
        // getMountList and opnum 23 reaches the removeMount overload that takes a String[].
        switch (opnum) {
        // addMount with a single String: arguments are read in exactly the order the client wrote
        // them, token first, then the mount, then the string; reading them in another order would
        // cast the wrong object and fail.
        case 0: {
            SecurityToken $param_SecurityToken_1; FsMgrMount $param_FsMgrMount_2; String $param_String_3;
            // The finally block releases the input stream whether or not reading succeeded, and
            // always before the server method runs. IOException and ClassNotFoundException are
            // both wrapped as UnmarshalException with the cause kept.
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_FsMgrMount_2 = (FsMgrMount)in.readObject();
                $param_String_3 = (String)in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            // Runs only after all three arguments were read; if the server method throws, no
            // result stream is opened and the exception leaves dispatch.
            server.addMount($param_SecurityToken_1, $param_FsMgrMount_2, $param_String_3);
            
            // A void method still opens the result stream with true, which marks the call as a
            // normal return even though no value follows.
            try { call.getResultStream(true);
            } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // Same as case 0 except that the last argument arrives as a String[]; the overload the
        // client called, not the data, decides whether case 0 or case 1 runs.
        case 1: {
            SecurityToken $param_SecurityToken_1; FsMgrMount $param_FsMgrMount_2; String $param_arrayOf_String_3[] = null;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_FsMgrMount_2 = (FsMgrMount)in.readObject();
                $param_arrayOf_String_3 = (String[])in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            // The local is declared String[], so this resolves to the addMount overload taking an
            // array.
            server.addMount($param_SecurityToken_1, $param_FsMgrMount_2, $param_arrayOf_String_3);
            
            try { call.getResultStream(true);
            } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // addShare with a single String, read as token, share, string; the share counterpart of
        // case 0.
        case 2: {
            SecurityToken $param_SecurityToken_1; FsMgrShare $param_FsMgrShare_2; String $param_String_3;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_FsMgrShare_2 = (FsMgrShare)in.readObject();
                $param_String_3 = (String)in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            server.addShare($param_SecurityToken_1, $param_FsMgrShare_2, $param_String_3);
            
            try { call.getResultStream(true);
            } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // addShare whose last argument is a String[], the share counterpart of case 1.
        case 3: {
            SecurityToken $param_SecurityToken_1; FsMgrShare $param_FsMgrShare_2; String $param_arrayOf_String_3[] = null;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_FsMgrShare_2 = (FsMgrShare)in.readObject();
                $param_arrayOf_String_3 = (String[])in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            server.addShare($param_SecurityToken_1, $param_FsMgrShare_2, $param_arrayOf_String_3);
            
            try { call.getResultStream(true);
            } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // getAppName takes no arguments, so nothing is read and the input stream is released at
        // once, before the server call.
        case 4: {
            call.releaseInputStream();
            String $result_String_1 = server.getAppName();
            try { ObjectOutput out = call.getResultStream(true);
                // writeObject also handles a null result, which the client reads back as null.
                out.writeObject($result_String_1); }
            catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // getDefaultNfsSecMode takes only the token, so it is read straight from the stream
        // without a stream local.
        case 5: {
            SecurityToken $param_SecurityToken_1;
            try { $param_SecurityToken_1 = (SecurityToken)call.getInputStream().readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            String $result_String_1 = server.getDefaultNfsSecMode($param_SecurityToken_1);
            
            try { ObjectOutput out = call.getResultStream(true);
                out.writeObject($result_String_1); }
            catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // getFile reads the token and then a String. The FsMgrRemoteFile result is written as an
        // object, so it and everything it refers to must serialize; if that fails, the IOException
        // becomes a MarshalException after the server method has already run.
        case 6: {
            SecurityToken $param_SecurityToken_1; String $param_String_2;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_String_2 = (String)in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            FsMgrRemoteFile $result_FsMgrRemoteFile_1 = server.getFile($param_SecurityToken_1, $param_String_2);
            
            try { ObjectOutput out = call.getResultStream(true);
                out.writeObject($result_FsMgrRemoteFile_1); }
            catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // getList reads the token and a String and writes the returned Vector whole; each element
        // is serialized along with it.
        case 7: {
            SecurityToken $param_SecurityToken_1; String $param_String_2;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_String_2 = (String)in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            Vector $result_Vector_1 = server.getList($param_SecurityToken_1, $param_String_2);
            
            try { ObjectOutput out = call.getResultStream(true);
                out.writeObject($result_Vector_1); }
            catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // getMountEntry reads the token and then three Strings purely by position; the skeleton
        // cannot tell if they were written in a different order, so client and server must agree
        // on the order.
        case 8: {
            SecurityToken $param_SecurityToken_1; String $param_String_2; String $param_String_3; String $param_String_4;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_String_2 = (String)in.readObject();
                $param_String_3 = (String)in.readObject();
                $param_String_4 = (String)in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            FsMgrMount $result_FsMgrMount_1 = server.getMountEntry($param_SecurityToken_1, $param_String_2, $param_String_3, $param_String_4);
            
            try { ObjectOutput out = call.getResultStream(true);
                out.writeObject($result_FsMgrMount_1); }
            catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // getMountList reads the token and a String and returns a Vector, like case 7.
        case 9: {
            SecurityToken $param_SecurityToken_1; String $param_String_2;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_String_2 = (String)in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            Vector $result_Vector_1 = server.getMountList($param_SecurityToken_1, $param_String_2);
            
            try { ObjectOutput out = call.getResultStream(true);
                out.writeObject($result_Vector_1); }
            catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // getNetCfgList takes only the token and returns a Vector.
        case 10: {
            SecurityToken $param_SecurityToken_1;
            try { $param_SecurityToken_1 = (SecurityToken)call.getInputStream().readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            Vector $result_Vector_1 = server.getNetCfgList($param_SecurityToken_1);
            
            try { ObjectOutput out = call.getResultStream(true);
                out.writeObject($result_Vector_1); }
            catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // getNfsSecList takes only the token and returns a Vector.
        case 11: {
            SecurityToken $param_SecurityToken_1;
            try { $param_SecurityToken_1 = (SecurityToken)call.getInputStream().readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            Vector $result_Vector_1 = server.getNfsSecList($param_SecurityToken_1);
            
            try { ObjectOutput out = call.getResultStream(true);
                out.writeObject($result_Vector_1); }
            catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // getShareEntry reads the token and then two Strings by position, returning one
        // FsMgrShare.
        case 12: {
            SecurityToken $param_SecurityToken_1; String $param_String_2; String $param_String_3;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_String_2 = (String)in.readObject();
                $param_String_3 = (String)in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            FsMgrShare $result_FsMgrShare_1 = server.getShareEntry($param_SecurityToken_1, $param_String_2, $param_String_3);
            
            try { ObjectOutput out = call.getResultStream(true);
                out.writeObject($result_FsMgrShare_1); }
            catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // getShareList reads the token and a String and returns a Vector.
        case 13: {
            SecurityToken $param_SecurityToken_1; String $param_String_2;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_String_2 = (String)in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            Vector $result_Vector_1 = server.getShareList($param_SecurityToken_1, $param_String_2);
            
            try { ObjectOutput out = call.getResultStream(true);
                out.writeObject($result_Vector_1); }
            catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // getUsageEntry reads the token and a String and returns one FsMgrUsage.
        case 14: {
            SecurityToken $param_SecurityToken_1; String $param_String_2;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_String_2 = (String)in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            FsMgrUsage $result_FsMgrUsage_1 = server.getUsageEntry($param_SecurityToken_1, $param_String_2);
            
            try { ObjectOutput out = call.getResultStream(true);
                out.writeObject($result_FsMgrUsage_1); }
            catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // getUsageList takes only the token and returns a Vector.
        case 15: {
            SecurityToken $param_SecurityToken_1;
            try { $param_SecurityToken_1 = (SecurityToken)call.getInputStream().readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            Vector $result_Vector_1 = server.getUsageList($param_SecurityToken_1);
            
            try { ObjectOutput out = call.getResultStream(true);
                out.writeObject($result_Vector_1); }
            catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // getUserRights takes only the token and returns a Vector.
        case 16: {
            SecurityToken $param_SecurityToken_1;
            try { $param_SecurityToken_1 = (SecurityToken)call.getInputStream().readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            Vector $result_Vector_1 = server.getUserRights($param_SecurityToken_1);
            
            try { ObjectOutput out = call.getResultStream(true);
                out.writeObject($result_Vector_1); }
            catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // initializeLogging takes only the token and returns nothing, so only a normal-return
        // header is sent back.
        case 17: {
            SecurityToken $param_SecurityToken_1;
            try { $param_SecurityToken_1 = (SecurityToken)call.getInputStream().readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            server.initializeLogging($param_SecurityToken_1);
            
            try { call.getResultStream(true);
            } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // isSingleton takes no arguments; the input stream is released before the call, as in case
        // 4.
        case 18: {
            call.releaseInputStream();
            boolean $result_boolean_1 = server.isSingleton();
            try { ObjectOutput out = call.getResultStream(true);
                // The boolean is written as a primitive with writeBoolean, not as an object, so
                // the client must read it with readBoolean; switching to writeObject would change
                // the byte layout the client expects.
                out.writeBoolean($result_boolean_1); }
            catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // makeDirectory reads the token and a String and returns an FsMgrRemoteFile, with the same
        // layout as getFile in case 6.
        case 19: {
            SecurityToken $param_SecurityToken_1; String $param_String_2;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_String_2 = (String)in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            FsMgrRemoteFile $result_FsMgrRemoteFile_1 = server.makeDirectory($param_SecurityToken_1, $param_String_2);
            
            // If writing the result fails, the server method has already finished, so its effects
            // remain while the client receives a MarshalException.
            try { ObjectOutput out = call.getResultStream(true);
                out.writeObject($result_FsMgrRemoteFile_1); }
            catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // modifyMount reads two FsMgrMount values and passes them in the order they arrived; the
        // skeleton neither checks nor compares them, so their order is fixed only by position.
        case 20: {
            SecurityToken $param_SecurityToken_1; FsMgrMount $param_FsMgrMount_2; FsMgrMount $param_FsMgrMount_3; String $param_String_4;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_FsMgrMount_2 = (FsMgrMount)in.readObject();
                $param_FsMgrMount_3 = (FsMgrMount)in.readObject();
                $param_String_4 = (String)in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            server.modifyMount($param_SecurityToken_1, $param_FsMgrMount_2, $param_FsMgrMount_3, $param_String_4);
            
            try { call.getResultStream(true);
            } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // modifyShare reads two FsMgrShare values in arrival order, the share counterpart of case
        // 20.
        case 21: {
            SecurityToken $param_SecurityToken_1; FsMgrShare $param_FsMgrShare_2; FsMgrShare $param_FsMgrShare_3; String $param_String_4;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_FsMgrShare_2 = (FsMgrShare)in.readObject();
                $param_FsMgrShare_3 = (FsMgrShare)in.readObject();
                $param_String_4 = (String)in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            server.modifyShare($param_SecurityToken_1, $param_FsMgrShare_2, $param_FsMgrShare_3, $param_String_4);
            
            try { call.getResultStream(true);
            } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // removeMount with a single String last argument, read as token, mount, string.
        case 22: {
            SecurityToken $param_SecurityToken_1; FsMgrMount $param_FsMgrMount_2; String $param_String_3;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_FsMgrMount_2 = (FsMgrMount)in.readObject();
                $param_String_3 = (String)in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            server.removeMount($param_SecurityToken_1, $param_FsMgrMount_2, $param_String_3);
            
            try { call.getResultStream(true);
            } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // removeMount with a String[] last argument; the client's overload choice picks this case
        // over case 22.
        case 23: {
            SecurityToken $param_SecurityToken_1; FsMgrMount $param_FsMgrMount_2; String $param_arrayOf_String_3[] = null;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_FsMgrMount_2 = (FsMgrMount)in.readObject();
                $param_arrayOf_String_3 = (String[])in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            server.removeMount($param_SecurityToken_1, $param_FsMgrMount_2, $param_arrayOf_String_3);
            
            try { call.getResultStream(true);
            } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // removeShare with a single String last argument, read as token, share, string.
        case 24: {
            SecurityToken $param_SecurityToken_1; FsMgrShare $param_FsMgrShare_2; String $param_String_3;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_FsMgrShare_2 = (FsMgrShare)in.readObject();
                $param_String_3 = (String)in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            server.removeShare($param_SecurityToken_1, $param_FsMgrShare_2, $param_String_3);
            
            try { call.getResultStream(true);
            } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // removeShare with a String[] last argument; the client's overload choice picks this case
        // over case 24.
        case 25: {
            SecurityToken $param_SecurityToken_1; FsMgrShare $param_FsMgrShare_2; String $param_arrayOf_String_3[] = null;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_FsMgrShare_2 = (FsMgrShare)in.readObject();
                $param_arrayOf_String_3 = (String[])in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            server.removeShare($param_SecurityToken_1, $param_FsMgrShare_2, $param_arrayOf_String_3);
            
            try { call.getResultStream(true);
            } catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // showMounts reads the token and a String; its String[] result is written as one object,
        // so the client reads the whole array back with a single readObject.
        case 26: {
            SecurityToken $param_SecurityToken_1; String $param_String_2;
            try { ObjectInput in = call.getInputStream();
                $param_SecurityToken_1 = (SecurityToken)in.readObject();
                $param_String_2 = (String)in.readObject(); }
            catch (IOException e) { throw new UnmarshalException("error unmarshalling arguments", e); }
            catch (ClassNotFoundException e) { throw new UnmarshalException("error unmarshalling arguments", e); } finally { call.releaseInputStream(); }
            
            String $result_String_1[] = server.showMounts($param_SecurityToken_1, $param_String_2);
            
            try { ObjectOutput out = call.getResultStream(true);
                out.writeObject($result_String_1); }
            catch (IOException e) { throw new MarshalException("error marshalling return", e); }
            break;
        }
        // Any operation number outside 0 to 26 matches no case and ends the call with
        // UnmarshalException before any argument is read or any server method runs.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }
    /**
     * Rethrows any Throwable without declaring it: the cast to the type parameter T is unchecked,
     * so the original exception, checked or not, leaves the method unchanged. The RuntimeException
     * return type only lets a caller write throw sneakyThrow(e), so that branch reads as ending in
     * a throw and needs no return after it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T)t; }
}
