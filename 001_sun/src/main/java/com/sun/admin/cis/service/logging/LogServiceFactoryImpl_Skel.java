/*
 * Receives remote calls for a LogServiceFactoryImpl on the server side of Java RMI and turns each
 * one into a local method call. The RMI runtime calls dispatch with the target object, the open
 * call, an operation number and an interface hash. The hash is checked first, and then the
 * operation number picks a branch. Each branch reads the arguments from the call's input stream in
 * parameter order, releases that stream, invokes the matching method on the implementation, and
 * writes any result to a normal-return result stream. The fifteen entries of the operations table
 * line up by index with the fifteen numbered branches, so that numbering is the contract shared
 * with the calling side.
 */
package com.sun.admin.cis.service.logging;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;

/**
 * Holds no per-call state: its only fields are static and final, so concurrent dispatches through
 * one skeleton share nothing mutable here, though they all reach the same server object.
 */
public final class LogServiceFactoryImpl_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Signatures indexed by operation number: entry 0 is clearLog and entry 14 is setProperties,
     * matching case 0 through case 14 in dispatch. Inserting, removing or reordering an entry
     * shifts every later number, so this table and the switch must change together and stay in
     * step with the caller side.
     */
    private static final java.rmi.server.Operation operations[] = {
            new java.rmi.server.Operation("void clearLog(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"), new java.rmi.server.Operation("java.lang.String getAppName()"), new java.rmi.server.Operation("java.lang.String getCurrentLogFileName(com.sun.admin.cis.service.security.SecurityToken)"), new java.rmi.server.Operation("java.util.Vector getList(com.sun.admin.cis.service.security.SecurityToken, int, com.sun.admin.cis.service.logging.LogFilter, long, java.lang.String)"), new java.rmi.server.Operation("java.lang.String getLogFileDir(com.sun.admin.cis.service.security.SecurityToken)"), new java.rmi.server.Operation("int getLogFileSize(com.sun.admin.cis.service.security.SecurityToken)"), new java.rmi.server.Operation("java.lang.String getLogStorageName(com.sun.admin.cis.service.security.SecurityToken)"), new java.rmi.server.Operation("int getNumLogFiles(com.sun.admin.cis.service.security.SecurityToken)"), new java.rmi.server.Operation("long getNumRecords(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"), new java.rmi.server.Operation("java.lang.String getSyslogSwitch(com.sun.admin.cis.service.security.SecurityToken)"), new java.rmi.server.Operation("java.util.Vector getUserRights(com.sun.admin.cis.service.security.SecurityToken)"), new java.rmi.server.Operation("boolean isSingleton()"), new java.rmi.server.Operation("java.lang.String listLogFiles(com.sun.admin.cis.service.security.SecurityToken)[]"), new java.rmi.server.Operation("com.sun.admin.cis.service.logging.LogRecord readRecord(com.sun.admin.cis.service.security.SecurityToken, long, int, java.lang.String)"), new java.rmi.server.Operation("void setProperties(com.sun.admin.cis.service.security.SecurityToken, int, int, java.lang.String, java.lang.String)")
        };

    /**
     * Compared against the hash each incoming call carries; any other value makes the call fail
     * before an argument is read, so this value has to agree with what callers send.
     */
    private final static long interfaceHash = -8972738823581641449L;

    public java.rmi.server.Operation[] getOperations()
    {
        // Returns a copy of the array so a caller who writes into it cannot alter the shared
        // static table; the Operation elements themselves are not copied.
        return (java.rmi.server.Operation[])operations.clone();
    }

    /**
     * Exceptions thrown by the invoked server method are not caught here, so they leave dispatch
     * as they are and the RMI runtime reports them to the caller in place of a normal result. Only
     * stream failures are wrapped: UnmarshalException while reading arguments, MarshalException
     * while opening or writing the return.
     */
    public void dispatch(Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
        throws Exception
    {
        // Runs before the cast and before any stream is touched, so a mismatched call leaves the
        // input unread and fails with SkeletonMismatchException.
        if(hash != interfaceHash)
            throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
        // Throws ClassCastException if the runtime hands over an object of another class; every
        // branch below needs this type to reach the methods.
        LogServiceFactoryImpl server = (LogServiceFactoryImpl)obj;
        // The operation number is the index into operations; for example opnum 3 selects getList
        // and reads its five arguments.
        switch(opnum)
        {
        case 0: // 'clearLog(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)'
        {
            com.sun.admin.cis.service.security.SecurityToken $param_SecurityToken_1;
            java.lang.String $param_String_2;
            try
            {
                java.io.ObjectInput in = theCall.getInputStream();
                // Arguments are read with the exact read call, and in the exact order, that the
                // caller used to write them. Swapping these two readObject calls would cast a
                // String to SecurityToken and throw ClassCastException, which none of the catch
                // clauses below handles.
                $param_SecurityToken_1 = (com.sun.admin.cis.service.security.SecurityToken)in.readObject();
                $param_String_2 = (java.lang.String)in.readObject();
            }
            catch(java.io.IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(java.lang.ClassNotFoundException e)
            {
                // An I/O failure and a class that cannot be loaded locally are reported the same
                // way, each keeping the original exception as the cause.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                // Runs on success and on failure, so the input stream is released before the
                // server method runs or before an unmarshalling exception leaves dispatch.
                theCall.releaseInputStream();
            }
            // If clearLog throws, the result stream below is never opened and the exception goes
            // back through the runtime.
            server.clearLog($param_SecurityToken_1, $param_String_2);
            try
            {
                // A void method still opens the result stream with true to mark a normal return;
                // nothing is written to it, and this call is what tells the caller the method
                // succeeded.
                theCall.getResultStream(true);

                return;
            }
            catch(java.io.IOException e)
            {
                // A failure while opening the result stream is reported as a marshalling error of
                // the return value.
                throw new MarshalException("error marshalling return", e);
            }
        }

        case 1: // 'getAppName()'
        {
            // getAppName takes no arguments, so nothing is read, but the input stream is still
            // released before the call.
            theCall.releaseInputStream();
            java.lang.String $result = server.getAppName();
            try
            {
                java.io.ObjectOutput out = theCall.getResultStream(true);
                // A null return is written as a null reference and reaches the caller as null.
                out.writeObject($result);
            }
            catch(java.io.IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }

        case 2: // 'getCurrentLogFileName(com.sun.admin.cis.service.security.SecurityToken)'
        {
            com.sun.admin.cis.service.security.SecurityToken $param_SecurityToken_2;
            try
            {
                java.io.ObjectInput in = theCall.getInputStream();
                // Single-argument branches such as this one read only the security token before
                // making the call.
                $param_SecurityToken_2 = (com.sun.admin.cis.service.security.SecurityToken)in.readObject();
            }
            catch(java.io.IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(java.lang.ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                theCall.releaseInputStream();
            }
            java.lang.String $result_1 = server.getCurrentLogFileName($param_SecurityToken_2);
            try
            {
                java.io.ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result_1);
            }
            catch(java.io.IOException e)
            {
                // The server method has already run by this point, so any work it did stands even
                // though the caller receives this exception.
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }

        case 3: // 'getList(com.sun.admin.cis.service.security.SecurityToken, int, com.sun.admin.cis.service.logging.LogFilter, long, java.lang.String)'
        {
            com.sun.admin.cis.service.security.SecurityToken $param_SecurityToken_3;
            int $param_int_4;
            com.sun.admin.cis.service.logging.LogFilter $param_LogFilter_5;
            long $param_long_6;
            java.lang.String $param_String_7;
            try
            {
                // getList mixes objects and primitives. The int and long are read with readInt and
                // readLong, not readObject, so they travel unboxed.
                java.io.ObjectInput in = theCall.getInputStream();
                $param_SecurityToken_3 = (com.sun.admin.cis.service.security.SecurityToken)in.readObject();
                // Order on the wire: token, int, filter, long, string. Each read must match the
                // caller's writes one for one, or every later value is misread.
                $param_int_4 = in.readInt();
                $param_LogFilter_5 = (com.sun.admin.cis.service.logging.LogFilter)in.readObject();
                $param_long_6 = in.readLong();
                $param_String_7 = (java.lang.String)in.readObject();
            }
            catch(java.io.IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(java.lang.ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                theCall.releaseInputStream();
            }
            java.util.Vector $result_2 = server.getList($param_SecurityToken_3, $param_int_4, $param_LogFilter_5, $param_long_6, $param_String_7);
            try
            {
                java.io.ObjectOutput out = theCall.getResultStream(true);
                // The Vector goes out as one serialized object, so every element it holds must be
                // serializable; otherwise writeObject throws an IOException that becomes a
                // MarshalException.
                out.writeObject($result_2);
            }
            catch(java.io.IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }

        case 4: // 'getLogFileDir(com.sun.admin.cis.service.security.SecurityToken)'
        {
            com.sun.admin.cis.service.security.SecurityToken $param_SecurityToken_4;
            try
            {
                java.io.ObjectInput in = theCall.getInputStream();
                $param_SecurityToken_4 = (com.sun.admin.cis.service.security.SecurityToken)in.readObject();
            }
            catch(java.io.IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(java.lang.ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                theCall.releaseInputStream();
            }
            java.lang.String $result_3 = server.getLogFileDir($param_SecurityToken_4);
            try
            {
                java.io.ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result_3);
            }
            catch(java.io.IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }

        case 5: // 'getLogFileSize(com.sun.admin.cis.service.security.SecurityToken)'
        {
            com.sun.admin.cis.service.security.SecurityToken $param_SecurityToken_5;
            try
            {
                java.io.ObjectInput in = theCall.getInputStream();
                $param_SecurityToken_5 = (com.sun.admin.cis.service.security.SecurityToken)in.readObject();
            }
            catch(java.io.IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(java.lang.ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                theCall.releaseInputStream();
            }
            int $result_4 = server.getLogFileSize($param_SecurityToken_5);
            try
            {
                java.io.ObjectOutput out = theCall.getResultStream(true);
                // Primitive results use the matching primitive write. Here the int from
                // getLogFileSize is written with writeInt, so the caller must read an int, not an
                // object.
                out.writeInt($result_4);
            }
            catch(java.io.IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }

        case 6: // 'getLogStorageName(com.sun.admin.cis.service.security.SecurityToken)'
        {
            com.sun.admin.cis.service.security.SecurityToken $param_SecurityToken_6;
            try
            {
                java.io.ObjectInput in = theCall.getInputStream();
                $param_SecurityToken_6 = (com.sun.admin.cis.service.security.SecurityToken)in.readObject();
            }
            catch(java.io.IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(java.lang.ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                theCall.releaseInputStream();
            }
            java.lang.String $result_5 = server.getLogStorageName($param_SecurityToken_6);
            try
            {
                java.io.ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result_5);
            }
            catch(java.io.IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }

        case 7: // 'getNumLogFiles(com.sun.admin.cis.service.security.SecurityToken)'
        {
            com.sun.admin.cis.service.security.SecurityToken $param_SecurityToken_7;
            try
            {
                java.io.ObjectInput in = theCall.getInputStream();
                $param_SecurityToken_7 = (com.sun.admin.cis.service.security.SecurityToken)in.readObject();
            }
            catch(java.io.IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(java.lang.ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                theCall.releaseInputStream();
            }
            int $result_6 = server.getNumLogFiles($param_SecurityToken_7);
            try
            {
                java.io.ObjectOutput out = theCall.getResultStream(true);
                // Same int encoding as getLogFileSize: four bytes, with no object header.
                out.writeInt($result_6);
            }
            catch(java.io.IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }

        case 8: // 'getNumRecords(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)'
        {
            com.sun.admin.cis.service.security.SecurityToken $param_SecurityToken_8;
            java.lang.String $param_String_9;
            try
            {
                java.io.ObjectInput in = theCall.getInputStream();
                $param_SecurityToken_8 = (com.sun.admin.cis.service.security.SecurityToken)in.readObject();
                // The string names which storage to count, and it is read after the token, in
                // parameter order.
                $param_String_9 = (java.lang.String)in.readObject();
            }
            catch(java.io.IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(java.lang.ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                theCall.releaseInputStream();
            }
            long $result_7 = server.getNumRecords($param_SecurityToken_8, $param_String_9);
            try
            {
                java.io.ObjectOutput out = theCall.getResultStream(true);
                // getNumRecords returns a long, written with writeLong as eight bytes.
                out.writeLong($result_7);
            }
            catch(java.io.IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }

        case 9: // 'getSyslogSwitch(com.sun.admin.cis.service.security.SecurityToken)'
        {
            com.sun.admin.cis.service.security.SecurityToken $param_SecurityToken_9;
            try
            {
                java.io.ObjectInput in = theCall.getInputStream();
                $param_SecurityToken_9 = (com.sun.admin.cis.service.security.SecurityToken)in.readObject();
            }
            catch(java.io.IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(java.lang.ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                theCall.releaseInputStream();
            }
            java.lang.String $result_8 = server.getSyslogSwitch($param_SecurityToken_9);
            try
            {
                java.io.ObjectOutput out = theCall.getResultStream(true);
                // The result is written as an object, so a null string reaches the caller as null.
                out.writeObject($result_8);
            }
            catch(java.io.IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }

        case 10: // 'getUserRights(com.sun.admin.cis.service.security.SecurityToken)'
        {
            com.sun.admin.cis.service.security.SecurityToken $param_SecurityToken_10;
            try
            {
                java.io.ObjectInput in = theCall.getInputStream();
                $param_SecurityToken_10 = (com.sun.admin.cis.service.security.SecurityToken)in.readObject();
            }
            catch(java.io.IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(java.lang.ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                theCall.releaseInputStream();
            }
            java.util.Vector $result_9 = server.getUserRights($param_SecurityToken_10);
            try
            {
                java.io.ObjectOutput out = theCall.getResultStream(true);
                // As with getList, the Vector and all of its elements are serialized in this one
                // writeObject call.
                out.writeObject($result_9);
            }
            catch(java.io.IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }

        case 11: // 'isSingleton()'
        {
            // isSingleton has no arguments; like getAppName, this branch only releases the input
            // stream before the call.
            theCall.releaseInputStream();
            boolean $result_10 = server.isSingleton();
            try
            {
                java.io.ObjectOutput out = theCall.getResultStream(true);
                // The boolean is written with writeBoolean as a single byte.
                out.writeBoolean($result_10);
            }
            catch(java.io.IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }

        case 12: // 'listLogFiles(com.sun.admin.cis.service.security.SecurityToken)'
        {
            com.sun.admin.cis.service.security.SecurityToken $param_SecurityToken_11;
            try
            {
                java.io.ObjectInput in = theCall.getInputStream();
                $param_SecurityToken_11 = (com.sun.admin.cis.service.security.SecurityToken)in.readObject();
            }
            catch(java.io.IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(java.lang.ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                theCall.releaseInputStream();
            }
            java.lang.String $result_11[] = server.listLogFiles($param_SecurityToken_11);
            try
            {
                java.io.ObjectOutput out = theCall.getResultStream(true);
                // The String array is written as a single object; a null array and null elements
                // are both carried as null references.
                out.writeObject($result_11);
            }
            catch(java.io.IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }

        case 13: // 'readRecord(com.sun.admin.cis.service.security.SecurityToken, long, int, java.lang.String)'
        {
            com.sun.admin.cis.service.security.SecurityToken $param_SecurityToken_12;
            long $param_long_10;
            int $param_int_11;
            java.lang.String $param_String_12;
            try
            {
                java.io.ObjectInput in = theCall.getInputStream();
                $param_SecurityToken_12 = (com.sun.admin.cis.service.security.SecurityToken)in.readObject();
                // readRecord reads a long before an int, the reverse of getList's int-then-long
                // order; each branch follows its own parameter list.
                $param_long_10 = in.readLong();
                $param_int_11 = in.readInt();
                $param_String_12 = (java.lang.String)in.readObject();
            }
            catch(java.io.IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(java.lang.ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                theCall.releaseInputStream();
            }
            com.sun.admin.cis.service.logging.LogRecord $result_12 = server.readRecord($param_SecurityToken_12, $param_long_10, $param_int_11, $param_String_12);
            try
            {
                java.io.ObjectOutput out = theCall.getResultStream(true);
                // The LogRecord is serialized as a whole, so its class and fields must be
                // serializable, and a null record is sent as null.
                out.writeObject($result_12);
            }
            catch(java.io.IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }

        case 14: // 'setProperties(com.sun.admin.cis.service.security.SecurityToken, int, int, java.lang.String, java.lang.String)'
        {
            com.sun.admin.cis.service.security.SecurityToken $param_SecurityToken_13;
            int $param_int_13;
            int $param_int_14;
            java.lang.String $param_String_15;
            java.lang.String $param_String_16;
            try
            {
                java.io.ObjectInput in = theCall.getInputStream();
                $param_SecurityToken_13 = (com.sun.admin.cis.service.security.SecurityToken)in.readObject();
                // Two ints, then two strings, matching the parameter order of setProperties.
                // Reading them as one int and three objects would misalign every value after the
                // first.
                $param_int_13 = in.readInt();
                $param_int_14 = in.readInt();
                $param_String_15 = (java.lang.String)in.readObject();
                $param_String_16 = (java.lang.String)in.readObject();
            }
            catch(java.io.IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(java.lang.ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                theCall.releaseInputStream();
            }
            // Like clearLog, setProperties returns nothing, and an exception from it skips the
            // reply below.
            server.setProperties($param_SecurityToken_13, $param_int_13, $param_int_14, $param_String_15, $param_String_16);
            try
            {
                // Opens the normal-return stream without writing anything, which is the whole
                // reply for a void method.
                theCall.getResultStream(true);

                // The return sits inside the try, so only a failure to open the result stream
                // turns into a MarshalException.
                return;
            }
            catch(java.io.IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        default:
            // Any opnum outside 0 to 14, such as 15 or -1, lands here and is reported as an
            // UnmarshalException, even though no argument has been read.
            throw new UnmarshalException("invalid method number");
        }
    }
}
