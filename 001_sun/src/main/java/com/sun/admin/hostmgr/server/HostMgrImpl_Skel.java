/*
 * Receives remote calls for a HostMgrImpl object through the RMI skeleton protocol and runs the
 * requested server method. The RMI runtime hands dispatch a target object, a call and an operation
 * number. dispatch checks the interface hash, then reads the arguments from the call's input
 * stream in parameter order and releases that stream. It then invokes the matching HostMgrImpl
 * method and writes any return value to the result stream. The only shared state is the two static
 * constants, so one instance can serve concurrent calls without coordination of its own.
 */
package com.sun.admin.hostmgr.server;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.SkeletonMismatchException;

/**
 * Stateless dispatcher for the java.rmi.server.Skeleton interface. Each operation number maps to
 * one HostMgrImpl method, and the position of that method's signature in operations is the number
 * the caller must send for it.
 */
public final class HostMgrImpl_Skel implements java.rmi.server.Skeleton {

  /**
   * Fixed value that dispatch compares with the hash sent on every call. Any other value aborts
   * the call with SkeletonMismatchException before the target is cast or any argument is read, so
   * callers built against a different method set are rejected at once.
   */
  private static final long interfaceHash = 8508128922595772254l;

  /**
   * Signatures indexed by operation number: index 0 is addHost and index 25 is setNetwork, 26
   * entries in all, matching the cases in dispatch. The entries are sorted alphabetically by
   * method name. Inserting a method, or reordering entries, shifts every later number, and
   * dispatch's cases and the callers must shift with it. For example, getAppName sits at index 4,
   * so a call with opnum 4 runs case 4.
   */
  private static final Operation[] operations = {
          new Operation(
                  "void addHost(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.HostData)"),
          new Operation(
                  "void addNetwork(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData)"),
          new Operation(
                  "void deleteHost(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.HostData)"),
          new Operation(
                  "void deleteNetwork(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData)"),
          new Operation("java.lang.String getAppName()"),
          new Operation(
                  "com.sun.admin.hostmgr.common.HostData getHostByNameAddr(com.sun.admin.cis.service.security.SecurityToken, java.lang.String, java.lang.String)"),
          new Operation(
                  "java.util.Vector getHostOtherAddrs(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.HostData)"),
          new Operation(
                  "java.util.Vector getHostsByName(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"),
          new Operation(
                  "com.sun.admin.hostmgr.common.NetworkData getNetwork(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData)"),
          new Operation(
                  "com.sun.admin.hostmgr.common.NetworkData getNetworkByAddr(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)"),
          new Operation(
                  "java.util.Vector getUserRights(com.sun.admin.cis.service.security.SecurityToken)"),
          new Operation(
                  "void initializeScope(com.sun.admin.cis.service.security.SecurityToken)"),
          new Operation("boolean isSingleton()"),
          new Operation(
                  "java.util.Vector listHosts(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.cis.common.ListProperties)"),
          new Operation(
                  "java.util.Vector listHostsByNetwork(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData, com.sun.admin.cis.common.ListProperties)"),
          new Operation(
                  "void listHostsByNetworkEnd(com.sun.admin.cis.service.security.SecurityToken)"),
          new Operation(
                  "java.util.Vector listHostsByNetworkNext(com.sun.admin.cis.service.security.SecurityToken)"),
          new Operation(
                  "int listHostsByNetworkPrime(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData, com.sun.admin.cis.common.ListProperties)"),
          new Operation(
                  "void listHostsEnd(com.sun.admin.cis.service.security.SecurityToken)"),
          new Operation(
                  "java.util.Vector listHostsNext(com.sun.admin.cis.service.security.SecurityToken)"),
          new Operation(
                  "int listHostsPrime(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.cis.common.ListProperties)"),
          new Operation(
                  "java.util.Vector listNetworkSubnets(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData, com.sun.admin.cis.common.ListProperties)"),
          new Operation(
                  "java.util.Vector listNetworks(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.cis.common.ListProperties)"),
          new Operation(
                  "int renameHost(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.HostData, java.lang.String, java.lang.Integer)"),
          new Operation(
                  "void setHost(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.HostData, com.sun.admin.hostmgr.common.HostData)"),
          new Operation(
                  "void setNetwork(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData, com.sun.admin.hostmgr.common.NetworkData)") };

  /* (non-Javadoc)
   * @see java.rmi.server.Skeleton#getOperations()
   */
  public Operation[] getOperations() {
    // Returns a copy of the array so a caller cannot replace entries in the shared static table.
    // The Operation objects themselves are shared, because an array clone is shallow.
    return (Operation[]) operations.clone();
  }

  /* (non-Javadoc)
   * @see java.rmi.server.Skeleton#dispatch(java.rmi.Remote, java.rmi.server.RemoteCall, int, long)
   */
  public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call,
          int opnum, long hash) throws java.lang.Exception {
    // The hash is checked before anything else, so a mismatched caller never has its argument
    // stream read or its target object touched.
    if (hash != interfaceHash) {
      throw new SkeletonMismatchException("interface hash mismatch");
    }

    // The target must be a HostMgrImpl. Any other Remote object fails this cast with
    // ClassCastException, which propagates out of dispatch unwrapped.
    HostMgrImpl server = (HostMgrImpl) obj;
    // opnum selects the method by its index in operations. Only values 0 through 25 have cases;
    // everything else reaches the default branch.
    switch (opnum) {
    // Each case follows the same pattern: declare the arguments, read them, release the input
    // stream, call the server, then open the result stream. This case reads a token and a HostData
    // and returns nothing to the caller.
    case 0: { // void addHost(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.HostData)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      com.sun.admin.hostmgr.common.HostData arg2;
      try {
        // Arguments must be read in exactly the order the caller wrote them, which is the
        // parameter order in the signature. Reading HostData first here would apply the wrong cast
        // to the token and fail.
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        // A null argument passes this cast and reaches the server as null. An object of the wrong
        // class throws ClassCastException, which neither catch below handles, so it leaves
        // dispatch as is rather than as an UnmarshalException.
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (com.sun.admin.hostmgr.common.HostData) myobj;
      } catch (java.io.IOException e) {
        // Stream failures are wrapped as UnmarshalException so the failure is reported as an
        // argument-unmarshalling error, with the original exception kept as its cause.
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        // An argument whose class cannot be loaded on this side is reported the same way as a
        // stream failure.
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        // Runs whether reading succeeded or threw, so the input side of the call is always let go.
        // It also happens before the server method runs, so the arguments are no longer tied to
        // the connection while the method executes.
        call.releaseInputStream();
      }

      // Exceptions thrown by the server method propagate straight out of dispatch, which is
      // declared to throw Exception. In that case the result stream below is never opened, and the
      // RMI runtime is left to report the failure.
      server.addHost(arg1, arg2);
      try {
        // Even with no return value, the result stream is requested with true to mark a normal
        // return; for a void method nothing further is written.
        call.getResultStream(true);
      } catch (java.io.IOException e) {
        // Failure to open the result stream after the method has already run surfaces as
        // MarshalException. Any changes the server made are not undone by this.
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Reads a token and a NetworkData and returns nothing, following the same read, release, call,
    // acknowledge sequence as addHost.
    case 1: { // void addNetwork(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      com.sun.admin.hostmgr.common.NetworkData arg2;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (com.sun.admin.hostmgr.common.NetworkData) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // Arguments are fully read and the input released before this call, so a malformed request
      // never reaches the server.
      server.addNetwork(arg1, arg2);
      try {
        call.getResultStream(true);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Mirrors addHost's argument layout, with the token first and then a HostData, but calls
    // deleteHost.
    case 2: { // void deleteHost(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.HostData)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      com.sun.admin.hostmgr.common.HostData arg2;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (com.sun.admin.hostmgr.common.HostData) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // Any null arguments reach the server unchecked; null handling is up to deleteHost.
      server.deleteHost(arg1, arg2);
      try {
        call.getResultStream(true);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Token followed by NetworkData, passed to deleteNetwork; no value is written back.
    case 3: { // void deleteNetwork(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      com.sun.admin.hostmgr.common.NetworkData arg2;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (com.sun.admin.hostmgr.common.NetworkData) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      server.deleteNetwork(arg1, arg2);
      try {
        call.getResultStream(true);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // The method takes no parameters, so no read happens and no unmarshalling catch blocks are
    // needed.
    case 4: { // java.lang.String getAppName()
      // The input stream is released immediately without reading, even though the caller sends no
      // arguments for this operation.
      call.releaseInputStream();
      java.lang.String result = server.getAppName();
      try {
        ObjectOutput out = call.getResultStream(true);
        // A String result, including null, is written with writeObject, so the caller reads it
        // back with readObject.
        out.writeObject(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Three arguments are read: a token and two Strings. Each String may arrive as null, since a
    // null read passes the cast.
    case 5: { // com.sun.admin.hostmgr.common.HostData getHostByNameAddr(com.sun.admin.cis.service.security.SecurityToken, java.lang.String, java.lang.String)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      java.lang.String arg2;
      java.lang.String arg3;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        // The two String parameters are told apart only by position: the first read becomes arg2
        // and the second becomes arg3.
        arg2 = (java.lang.String) myobj;
        myobj = in.readObject();
        arg3 = (java.lang.String) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      com.sun.admin.hostmgr.common.HostData result = server.getHostByNameAddr(
              arg1, arg2, arg3);
      try {
        ObjectOutput out = call.getResultStream(true);
        // The HostData result is serialized with writeObject. If it, or anything it references,
        // cannot be serialized, the IOException becomes a MarshalException after the server call
        // has already completed.
        out.writeObject(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Returns a Vector. The whole Vector and its elements are serialized in one writeObject, so
    // every element must be serializable or the return fails as a MarshalException.
    case 6: { // java.util.Vector getHostOtherAddrs(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.HostData)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      com.sun.admin.hostmgr.common.HostData arg2;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (com.sun.admin.hostmgr.common.HostData) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // The Vector is written directly without copying, so its contents as they stand when
      // writeObject runs are what the caller receives.
      java.util.Vector result = server.getHostOtherAddrs(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Token and a String name in, Vector out, using the same read and return handling as
    // getHostOtherAddrs.
    case 7: { // java.util.Vector getHostsByName(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      java.lang.String arg2;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (java.lang.String) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      java.util.Vector result = server.getHostsByName(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Takes a NetworkData argument and returns a NetworkData; the two are separate serialized
    // objects, so the result arrives at the caller as a new copy, not the argument it sent.
    case 8: { // com.sun.admin.hostmgr.common.NetworkData getNetwork(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      com.sun.admin.hostmgr.common.NetworkData arg2;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (com.sun.admin.hostmgr.common.NetworkData) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      com.sun.admin.hostmgr.common.NetworkData result = server.getNetwork(
              arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Looks up by a String argument rather than a NetworkData; otherwise it matches getNetwork's
    // flow.
    case 9: { // com.sun.admin.hostmgr.common.NetworkData getNetworkByAddr(com.sun.admin.cis.service.security.SecurityToken, java.lang.String)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      java.lang.String arg2;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (java.lang.String) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      com.sun.admin.hostmgr.common.NetworkData result = server
              .getNetworkByAddr(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // The only argument is the token, so one readObject covers the whole request.
    case 10: { // java.util.Vector getUserRights(com.sun.admin.cis.service.security.SecurityToken)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      java.util.Vector result = server.getUserRights(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Token-only request with no return value; the result stream is still opened to acknowledge
    // completion.
    case 11: { // void initializeScope(com.sun.admin.cis.service.security.SecurityToken)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      server.initializeScope(arg1);
      try {
        call.getResultStream(true);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Like getAppName, this takes no arguments, so the input is released without reading.
    case 12: { // boolean isSingleton()
      call.releaseInputStream();
      boolean result = server.isSingleton();
      try {
        ObjectOutput out = call.getResultStream(true);
        // The primitive boolean is written with writeBoolean rather than boxed, so the caller must
        // read it with readBoolean. Using writeObject here would break that pairing.
        out.writeBoolean(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Takes a token and a ListProperties and returns the listing as a Vector in one reply.
    case 13: { // java.util.Vector listHosts(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.cis.common.ListProperties)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      com.sun.admin.cis.common.ListProperties arg2;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (com.sun.admin.cis.common.ListProperties) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      java.util.Vector result = server.listHosts(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Same shape as listHosts plus a NetworkData, read between the token and the ListProperties to
    // match the parameter order.
    case 14: { // java.util.Vector listHostsByNetwork(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData, com.sun.admin.cis.common.ListProperties)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      com.sun.admin.hostmgr.common.NetworkData arg2;
      com.sun.admin.cis.common.ListProperties arg3;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (com.sun.admin.hostmgr.common.NetworkData) myobj;
        myobj = in.readObject();
        arg3 = (com.sun.admin.cis.common.ListProperties) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      java.util.Vector result = server.listHostsByNetwork(arg1, arg2, arg3);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Cases 15 to 17, and likewise 18 to 20, cover the End, Next and Prime methods. They are
    // ordered alphabetically here, not in the sequence a caller uses them. The skeleton keeps
    // nothing between calls, so any state linking a Prime call to later Next and End calls lives
    // in HostMgrImpl.
    case 15: { // void listHostsByNetworkEnd(com.sun.admin.cis.service.security.SecurityToken)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // Void, so only an empty result stream acknowledges the call.
      server.listHostsByNetworkEnd(arg1);
      try {
        call.getResultStream(true);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 16: { // java.util.Vector listHostsByNetworkNext(com.sun.admin.cis.service.security.SecurityToken)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // Each call is handled independently; the Vector returned depends only on what the server
      // does with the token.
      java.util.Vector result = server.listHostsByNetworkNext(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Reads the same three argument types as listHostsByNetwork but returns an int instead of a
    // Vector.
    case 17: { // int listHostsByNetworkPrime(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData, com.sun.admin.cis.common.ListProperties)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      com.sun.admin.hostmgr.common.NetworkData arg2;
      com.sun.admin.cis.common.ListProperties arg3;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (com.sun.admin.hostmgr.common.NetworkData) myobj;
        myobj = in.readObject();
        arg3 = (com.sun.admin.cis.common.ListProperties) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      int result = server.listHostsByNetworkPrime(arg1, arg2, arg3);
      try {
        ObjectOutput out = call.getResultStream(true);
        // The int result is written with writeInt as a raw primitive, so the caller must read it
        // with readInt.
        out.writeInt(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Token-only and void, matching listHostsByNetworkEnd's handling.
    case 18: { // void listHostsEnd(com.sun.admin.cis.service.security.SecurityToken)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      server.listHostsEnd(arg1);
      try {
        call.getResultStream(true);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Token in, Vector out, the same marshalling as listHostsByNetworkNext.
    case 19: { // java.util.Vector listHostsNext(com.sun.admin.cis.service.security.SecurityToken)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      java.util.Vector result = server.listHostsNext(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Two arguments, a token and a ListProperties, with an int result written as a primitive like
    // listHostsByNetworkPrime.
    case 20: { // int listHostsPrime(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.cis.common.ListProperties)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      com.sun.admin.cis.common.ListProperties arg2;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (com.sun.admin.cis.common.ListProperties) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      int result = server.listHostsPrime(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeInt(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Token, NetworkData and ListProperties in parameter order; the resulting Vector is serialized
    // whole.
    case 21: { // java.util.Vector listNetworkSubnets(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData, com.sun.admin.cis.common.ListProperties)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      com.sun.admin.hostmgr.common.NetworkData arg2;
      com.sun.admin.cis.common.ListProperties arg3;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (com.sun.admin.hostmgr.common.NetworkData) myobj;
        myobj = in.readObject();
        arg3 = (com.sun.admin.cis.common.ListProperties) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      java.util.Vector result = server.listNetworkSubnets(arg1, arg2, arg3);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Token and ListProperties in, Vector of results out, using the same flow as listHosts.
    case 22: { // java.util.Vector listNetworks(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.cis.common.ListProperties)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      com.sun.admin.cis.common.ListProperties arg2;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (com.sun.admin.cis.common.ListProperties) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      java.util.Vector result = server.listNetworks(arg1, arg2);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // The only operation with four parameters. The last is a boxed Integer read as an object, so
    // it may be null, unlike the primitive int result.
    case 23: { // int renameHost(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.HostData, java.lang.String, java.lang.Integer)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      com.sun.admin.hostmgr.common.HostData arg2;
      java.lang.String arg3;
      java.lang.Integer arg4;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (com.sun.admin.hostmgr.common.HostData) myobj;
        myobj = in.readObject();
        arg3 = (java.lang.String) myobj;
        myobj = in.readObject();
        // This cast accepts only java.lang.Integer. A different numeric wrapper fails with an
        // uncaught ClassCastException rather than being converted.
        arg4 = (java.lang.Integer) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      int result = server.renameHost(arg1, arg2, arg3, arg4);
      try {
        ObjectOutput out = call.getResultStream(true);
        // The primitive int result goes out through writeInt even though one of the inputs was a
        // boxed Integer.
        out.writeInt(result);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Two HostData arguments of the same type follow the token and are told apart only by read
    // order. The first becomes arg2 and the second arg3, so a caller that writes them swapped
    // silently passes them to setHost swapped.
    case 24: { // void setHost(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.HostData, com.sun.admin.hostmgr.common.HostData)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      com.sun.admin.hostmgr.common.HostData arg2;
      com.sun.admin.hostmgr.common.HostData arg3;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (com.sun.admin.hostmgr.common.HostData) myobj;
        myobj = in.readObject();
        arg3 = (com.sun.admin.hostmgr.common.HostData) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // Because the input stream was already released, setHost runs with fully deserialized,
      // independent copies of both HostData values.
      server.setHost(arg1, arg2, arg3);
      try {
        call.getResultStream(true);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Same structure as setHost but with two NetworkData arguments, again distinguished only by
    // the order in which they were read.
    case 25: { // void setNetwork(com.sun.admin.cis.service.security.SecurityToken, com.sun.admin.hostmgr.common.NetworkData, com.sun.admin.hostmgr.common.NetworkData)
      com.sun.admin.cis.service.security.SecurityToken arg1;
      com.sun.admin.hostmgr.common.NetworkData arg2;
      com.sun.admin.hostmgr.common.NetworkData arg3;
      try {
        ObjectInput in = call.getInputStream();
        Object myobj = in.readObject();
        arg1 = (com.sun.admin.cis.service.security.SecurityToken) myobj;
        myobj = in.readObject();
        arg2 = (com.sun.admin.hostmgr.common.NetworkData) myobj;
        myobj = in.readObject();
        arg3 = (com.sun.admin.hostmgr.common.NetworkData) myobj;
      } catch (java.io.IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } catch (java.lang.ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // Nothing is written back, so success is signalled only by the result stream opened below.
      server.setNetwork(arg1, arg2, arg3);
      try {
        call.getResultStream(true);
      } catch (java.io.IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // Any number outside 0 to 25 lands here, for example 26 or -1. It throws UnmarshalException
    // without reading arguments or calling the server.
    default:
      throw new UnmarshalException("invalid method number");
    }

  }

}
