/*
 * Client-side RMI stub for the volume-manager service: each SVMServicesIF method is forwarded to a
 * remote object through the RemoteRef held in the inherited ref field. A static initializer checks
 * once whether RemoteRef offers invoke(Remote, Method, Object[], long). If it does, and every
 * interface method resolves, useNewInvoke is true and calls go out as one reflective invoke keyed
 * by a per-method hash. Otherwise each call opens a RemoteCall from the shared operations table,
 * writes arguments to its stream, invokes, reads the result and releases the call. Both paths
 * share one exception policy: runtime and remote exceptions pass through, other checked exceptions
 * become UnexpectedException.
 */
package com.sun.admin.volmgr.server;

import com.sun.admin.cis.common.ListProperties;

import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

/**
 * Final class that adds no per-instance state beyond the inherited ref, so all instances share the
 * static method handles, operation table and protocol flag.
 */
public final class SVMServices_Stub
    extends RemoteStub
    implements SVMServicesIF {
    /**
     * Fixed serial version so that stub instances serialized on one side can be deserialized on
     * the other while this value matches.
     */
    private static final long serialVersionUID = 2;
    // Constructors
    
    public SVMServices_Stub() {
    }
    /**
     * Binds the stub to the RemoteRef that every method below uses for invoke, newCall and done;
     * the no-argument constructor above leaves that reference to be supplied by the superclass,
     * for example when the stub is deserialized.
     */
    public SVMServices_Stub(RemoteRef ref) {
	super(ref);
    }
    
    // Implementation of the remote interface
    
    public boolean canCreateSps(com.sun.admin.volmgr.common.Device device, int number, long size) throws RemoteException {
	// Outer try applies the common exception policy to both protocol paths; the same structure
	// repeats in every remote method below.
	try{
	    // useNewInvoke is fixed once by the static initializer, so every call on every instance
	    // takes the same branch.
	    if (useNewInvoke) {
		// Primitive arguments are boxed because the reflective invoke takes an Object array; the
		// long literal is this method's hash, which the server side must compute identically for
		// the same signature or the call will not match.
		Object $result = ref.invoke(this, $method_canCreateSps_0, new java.lang.Object[] {device, new Integer(number), new Long(size)}, -4925484619968001964L);
		// The server's boolean comes back boxed, so the cast to Boolean and the unboxing are
		// needed; a null result would raise NullPointerException, which the RuntimeException
		// clause rethrows unchanged.
		return ((Boolean) $result).booleanValue();
	    } else {
		// Opnum 0 indexes the operations array, whose entry 0 holds this method's signature; the
		// opnum and interfaceHash together identify the call on the older protocol.
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		try{
		    // Arguments are written in declaration order with primitive writers (writeInt,
		    // writeLong), so the receiving side must read them in exactly this sequence and with
		    // matching types.
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(device);
		    out.writeInt(number);
		    out.writeLong(size);
		} catch (java.io.IOException e){
		    // MarshalException is a RemoteException, so it passes straight through the outer
		    // RemoteException clause rather than being wrapped.
		    throw new MarshalException("error marshalling arguments", e);}
		// Sends the marshalled call and waits; this RemoteRef method is declared to throw
		// Exception, and any checked exception it raises that is not a RemoteException ends in the
		// UnexpectedException clause.
		ref.invoke(call);
		try{
		    // readBoolean cannot throw ClassNotFoundException, so unlike the object-returning
		    // methods only IOException is mapped to UnmarshalException here.
		    return call.getInputStream().readBoolean();}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    // done runs in the finally block so the call is released after both a successful read
		    // and an unmarshalling failure.
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    // RemoteException is caught before Exception so that remote failures, including the
	    // marshal and unmarshal wrappers, reach the caller unchanged instead of being wrapped.
	    throw e;}
    catch (Exception e){
	// Only checked exceptions outside RemoteException arrive here, since the interface method
	// declares RemoteException alone; wrapping them keeps the declared throws clause intact.
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * Resolves a class by name for the static initializer's lazily filled Class caches; a missing
     * class becomes NoClassDefFoundError, an Error that the initializer's NoSuchMethodException
     * handler does not catch, so class initialization fails instead of falling back.
     */
    static Class loadClass(String s) {
	try {
	    return Class.forName(s);
	} catch(ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
    /**
     * Signature table for the older protocol: each method passes its own position here as the
     * opnum to newCall, so the order must stay aligned with those opnums (0 to 18) and with the
     * numbered $method fields; reordering, inserting or removing an entry misroutes calls on that
     * path.
     */
    private static final Operation[] operations = {
	new Operation("boolean canCreateSps(com.sun.admin.volmgr.common.Device, int, long)"),
	new Operation("com.sun.admin.volmgr.common.util.CommandResult exec(java.lang.String[], boolean)[]"),
	new Operation("java.util.Vector getAllAntecedents(com.sun.admin.volmgr.common.Device)"),
	new Operation("java.util.Vector getAllDependents(com.sun.admin.volmgr.common.Device)"),
	new Operation("java.util.Vector getAntecedents(com.sun.admin.volmgr.common.Device, java.lang.String)"),
	new Operation("java.util.Vector getAvailableDisks()"),
	new Operation("com.sun.admin.volmgr.common.Device getAvailableSlices(com.sun.admin.volmgr.common.Device)[]"),
	new Operation("java.lang.String getBasedir()"),
	new Operation("java.util.Vector getDependents(com.sun.admin.volmgr.common.Device, java.lang.String)"),
	new Operation("java.util.Vector getDevices(java.lang.String)"),
	new Operation("java.util.Vector getDevices(java.lang.String, com.sun.admin.cis.common.ListProperties)"),
	new Operation("com.sun.admin.volmgr.common.Device getDevicesAvailableForAttach(java.lang.String, java.lang.String)[]"),
	new Operation("com.sun.admin.volmgr.common.Device getDevicesAvailableForUseAs(java.lang.String, java.lang.String)[]"),
	new Operation("long getFreeSpace(com.sun.admin.volmgr.common.Device)"),
	new Operation("int getNumberOfPossibleSps(com.sun.admin.volmgr.common.Device, long)"),
	new Operation("long getPosssibleSpSize(com.sun.admin.volmgr.common.Device, int)"),
	new Operation("int getUsedHspNumbers(java.lang.String)[]"),
	new Operation("int getUsedVolumeNumbers(java.lang.String)[]"),
	new Operation("com.sun.admin.volmgr.common.Device updateState(com.sun.admin.volmgr.common.Device)")
    };
    
    /**
     * Interface hash sent with every newCall on the older protocol; it identifies this operation
     * set and must agree with the server side.
     */
    private static final long interfaceHash = -7991908659514422107L;
    
    /**
     * Set by the static initializer and never changed afterwards; true selects the reflective
     * invoke path in every method, false the RemoteCall path.
     */
    private static boolean useNewInvoke;
    /**
     * Each Method handle is looked up on SVMServicesIF in the static initializer and passed to
     * ref.invoke on the reflective path; the numeric suffix equals the method's opnum in the
     * operations table.
     */
    private static java.lang.reflect.Method $method_canCreateSps_0;
    private static java.lang.reflect.Method $method_exec_1;
    private static java.lang.reflect.Method $method_getAllAntecedents_2;
    private static java.lang.reflect.Method $method_getAllDependents_3;
    private static java.lang.reflect.Method $method_getAntecedents_4;
    private static java.lang.reflect.Method $method_getAvailableDisks_5;
    private static java.lang.reflect.Method $method_getAvailableSlices_6;
    private static java.lang.reflect.Method $method_getBasedir_7;
    private static java.lang.reflect.Method $method_getDependents_8;
    private static java.lang.reflect.Method $method_getDevices_9;
    private static java.lang.reflect.Method $method_getDevices_10;
    private static java.lang.reflect.Method $method_getDevicesAvailableForAttach_11;
    private static java.lang.reflect.Method $method_getDevicesAvailableForUseAs_12;
    private static java.lang.reflect.Method $method_getFreeSpace_13;
    private static java.lang.reflect.Method $method_getNumberOfPossibleSps_14;
    private static java.lang.reflect.Method $method_getPosssibleSpSize_15;
    private static java.lang.reflect.Method $method_getUsedHspNumbers_16;
    private static java.lang.reflect.Method $method_getUsedVolumeNumbers_17;
    private static java.lang.reflect.Method $method_updateState_18;
    
    /**
     * Class caches shared by the static initializer: each ternary loads a class through loadClass
     * on first use and reuses the cached object afterwards, so a class used in many lookups is
     * loaded by name only once.
     */
    static Class remoteRefClass;
	static Class remoteClass;
	static Class methodClass;
	static Class objectArrayClass;
	static Class svmServicesIfClass;
	static Class deviceClass;
	static Class stringArrayClass;
	static Class stringClass;
	static Class listPropertiesClass;
    
    static {
	// Probes RemoteRef for the four-argument invoke; if that method is absent, getMethod throws
	// NoSuchMethodException before useNewInvoke is set, and the catch below selects the older
	// protocol.
	try {
	    // Use the reflective invoke form only when RemoteRef provides it
	    (remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"))).
			getMethod("invoke",
			(remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote"))),
			(methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method"))),
			(objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;"))),
			long.class);
	    // The flag is set true before the interface methods are looked up, so a
	    // NoSuchMethodException from any of the following lookups still resets it to false; with
	    // the older protocol the $method fields are not used.
	    useNewInvoke = true;
	    // Parameter types must match the interface declaration exactly, including primitive
	    // int.class and long.class, otherwise getMethod throws NoSuchMethodException and the whole
	    // stub falls back to the older protocol.
	    $method_canCreateSps_0 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("canCreateSps", new Class[] {(deviceClass != null ? deviceClass : (deviceClass = loadClass("com.sun.admin.volmgr.common.Device"))), int.class, long.class});
	    $method_exec_1 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("exec", new Class[] {(stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))), boolean.class});
	    $method_getAllAntecedents_2 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("getAllAntecedents", new Class[] {(deviceClass != null ? deviceClass : (deviceClass = loadClass("com.sun.admin.volmgr.common.Device")))});
	    $method_getAllDependents_3 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("getAllDependents", new Class[] {(deviceClass != null ? deviceClass : (deviceClass = loadClass("com.sun.admin.volmgr.common.Device")))});
	    $method_getAntecedents_4 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("getAntecedents", new Class[] {(deviceClass != null ? deviceClass : (deviceClass = loadClass("com.sun.admin.volmgr.common.Device"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))});
	    $method_getAvailableDisks_5 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("getAvailableDisks", new Class[] {});
	    $method_getAvailableSlices_6 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("getAvailableSlices", new Class[] {(deviceClass != null ? deviceClass : (deviceClass = loadClass("com.sun.admin.volmgr.common.Device")))});
	    $method_getBasedir_7 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("getBasedir", new Class[] {});
	    $method_getDependents_8 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("getDependents", new Class[] {(deviceClass != null ? deviceClass : (deviceClass = loadClass("com.sun.admin.volmgr.common.Device"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))});
	    $method_getDevices_9 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("getDevices", new Class[] {(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))});
	    // The two getDevices overloads are told apart only by their parameter arrays; this one
	    // adds ListProperties and is stored under suffix 10, matching operations entry 10.
	    $method_getDevices_10 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("getDevices", new Class[] {(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (listPropertiesClass != null ? listPropertiesClass : (listPropertiesClass = loadClass("com.sun.admin.cis.common.ListProperties")))});
	    $method_getDevicesAvailableForAttach_11 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("getDevicesAvailableForAttach", new Class[] {(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))});
	    $method_getDevicesAvailableForUseAs_12 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("getDevicesAvailableForUseAs", new Class[] {(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))});
	    $method_getFreeSpace_13 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("getFreeSpace", new Class[] {(deviceClass != null ? deviceClass : (deviceClass = loadClass("com.sun.admin.volmgr.common.Device")))});
	    $method_getNumberOfPossibleSps_14 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("getNumberOfPossibleSps", new Class[] {(deviceClass != null ? deviceClass : (deviceClass = loadClass("com.sun.admin.volmgr.common.Device"))), long.class});
	    $method_getPosssibleSpSize_15 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("getPosssibleSpSize", new Class[] {(deviceClass != null ? deviceClass : (deviceClass = loadClass("com.sun.admin.volmgr.common.Device"))), int.class});
	    $method_getUsedHspNumbers_16 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("getUsedHspNumbers", new Class[] {(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))});
	    $method_getUsedVolumeNumbers_17 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("getUsedVolumeNumbers", new Class[] {(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))});
	    $method_updateState_18 = (svmServicesIfClass != null ? svmServicesIfClass : (svmServicesIfClass = loadClass("com.sun.admin.volmgr.server.SVMServicesIF"))).getMethod("updateState", new Class[] {(deviceClass != null ? deviceClass : (deviceClass = loadClass("com.sun.admin.volmgr.common.Device")))});
	} catch (java.lang.NoSuchMethodException e){
	    // Reached when either the RemoteRef probe or any interface lookup fails; the older path
	    // relies only on operations and interfaceHash, which are always initialized.
	    useNewInvoke = false;
	}
    }
    
    /**
     * Forwards a command array and a flag; opnum 1 and the exec method handle select the remote
     * method.
     */
    public com.sun.admin.volmgr.common.util.CommandResult[] exec(String[] command, boolean flag) throws RemoteException {
	try{
	    if (useNewInvoke) {
		// The boolean flag is boxed for the reflective call; the returned Object is cast to a
		// CommandResult array, which may be null if the server returns null.
		Object $result = ref.invoke(this, $method_exec_1, new java.lang.Object[] {command, new Boolean(flag)}, -7139458420929523489L);
		return ((com.sun.admin.volmgr.common.util.CommandResult[]) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		try{
		    java.io.ObjectOutput out = call.getOutputStream();
		    // The String array goes out as a single serialized object, followed by the flag
		    // written as a primitive boolean.
		    out.writeObject(command);
		    out.writeBoolean(flag);
		} catch (java.io.IOException e){
		    throw new MarshalException("error marshalling arguments", e);}
		ref.invoke(call);
		try{
		    // Object results can fail on a class that cannot be resolved while deserializing, so
		    // ClassNotFoundException is mapped to UnmarshalException just like IOException.
		    com.sun.admin.volmgr.common.util.CommandResult[] $result = (com.sun.admin.volmgr.common.util.CommandResult[]) call.getInputStream().readObject();
		    return $result;}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		catch (ClassNotFoundException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * Sends one Device and receives a Vector; uses opnum 2 and its method handle, with the same
     * two-path pattern as canCreateSps.
     */
    public Vector getAllAntecedents(com.sun.admin.volmgr.common.Device device) throws RemoteException {
	try{
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getAllAntecedents_2, new java.lang.Object[] {device}, -4265018058958467086L);
		return ((Vector) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		try{
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(device);}
		catch (java.io.IOException e){
		    throw new MarshalException("error marshalling arguments", e);}
		ref.invoke(call);
		try{
		    Vector $result = (Vector) call.getInputStream().readObject();
		    return $result;}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		catch (ClassNotFoundException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * Same single-Device request and Vector reply as getAllAntecedents, routed through opnum 3 and
     * its own method hash.
     */
    public Vector getAllDependents(com.sun.admin.volmgr.common.Device device) throws RemoteException {
	try{
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getAllDependents_3, new java.lang.Object[] {device}, -5869445136028568225L);
		return ((Vector) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		try{
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(device);}
		catch (java.io.IOException e){
		    throw new MarshalException("error marshalling arguments", e);}
		ref.invoke(call);
		try{
		    Vector $result = (Vector) call.getInputStream().readObject();
		    return $result;}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		catch (ClassNotFoundException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * Sends a Device followed by a String, in that order, and expects a Vector; opnum 4.
     */
    public Vector getAntecedents(com.sun.admin.volmgr.common.Device device, String type) throws RemoteException {
	try{
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getAntecedents_4, new java.lang.Object[] {device, type}, 4476823095354160995L);
		return ((Vector) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		try{
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(device);
		    out.writeObject(type);
		} catch (java.io.IOException e){
		    throw new MarshalException("error marshalling arguments", e);}
		ref.invoke(call);
		try{
		    Vector $result = (Vector) call.getInputStream().readObject();
		    return $result;}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		catch (ClassNotFoundException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * Takes no arguments, so the reflective path passes null as the argument array and the older
     * path skips the output stream entirely; opnum 5.
     */
    public Vector getAvailableDisks() throws RemoteException {
	try{
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getAvailableDisks_5, null, 3086304464935862050L);
		return ((Vector) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
		// With nothing to marshal, the call is sent right after newCall and no MarshalException
		// can arise here.
		ref.invoke(call);
		try{
		    Vector $result = (Vector) call.getInputStream().readObject();
		    return $result;}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		catch (ClassNotFoundException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * Sends a Device and receives a Device array cast from the deserialized object; opnum 6.
     */
    public com.sun.admin.volmgr.common.Device[] getAvailableSlices(com.sun.admin.volmgr.common.Device device) throws RemoteException {
	try{
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getAvailableSlices_6, new java.lang.Object[] {device}, 7814400862872904484L);
		return ((com.sun.admin.volmgr.common.Device[]) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
		try{
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(device);}
		catch (java.io.IOException e){
		    throw new MarshalException("error marshalling arguments", e);}
		ref.invoke(call);
		try{
		    com.sun.admin.volmgr.common.Device[] $result = (com.sun.admin.volmgr.common.Device[]) call.getInputStream().readObject();
		    return $result;}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		catch (ClassNotFoundException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * No arguments, as in getAvailableDisks; the String result is read as a serialized object, so
     * null arrives as null; opnum 7.
     */
    public String getBasedir() throws RemoteException {
	try{
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getBasedir_7, null, -4875133361647807376L);
		return ((String) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
		ref.invoke(call);
		try{
		    String $result = (String) call.getInputStream().readObject();
		    return $result;}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		catch (ClassNotFoundException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * Mirrors getAntecedents with a Device and a String argument, but uses opnum 8 and its own
     * hash.
     */
    public Vector getDependents(com.sun.admin.volmgr.common.Device device, String type) throws RemoteException {
	try{
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getDependents_8, new java.lang.Object[] {device, type}, -8424133670758898784L);
		return ((Vector) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
		try{
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(device);
		    out.writeObject(type);
		} catch (java.io.IOException e){
		    throw new MarshalException("error marshalling arguments", e);}
		ref.invoke(call);
		try{
		    Vector $result = (Vector) call.getInputStream().readObject();
		    return $result;}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		catch (ClassNotFoundException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * First getDevices overload, one String argument; opnum 9.
     */
    public Vector getDevices(String type) throws RemoteException {
	try{
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getDevices_9, new java.lang.Object[] {type}, -3868486874478906162L);
		return ((Vector) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
		try{
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(type);}
		catch (java.io.IOException e){
		    throw new MarshalException("error marshalling arguments", e);}
		ref.invoke(call);
		try{
		    Vector $result = (Vector) call.getInputStream().readObject();
		    return $result;}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		catch (ClassNotFoundException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * Second getDevices overload: the String is written before the ListProperties object, matching
     * entry 10 of the operations table.
     */
    public Vector getDevices(String type, ListProperties properties) throws RemoteException {
	try{
	    if (useNewInvoke) {
		// Its hash differs from the one-argument overload's, which lets the remote side tell the
		// two getDevices methods apart on the reflective path.
		Object $result = ref.invoke(this, $method_getDevices_10, new java.lang.Object[] {type, properties}, 1847732057949976463L);
		return ((Vector) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
		try{
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(type);
		    out.writeObject(properties);
		} catch (java.io.IOException e){
		    throw new MarshalException("error marshalling arguments", e);}
		ref.invoke(call);
		try{
		    Vector $result = (Vector) call.getInputStream().readObject();
		    return $result;}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		catch (ClassNotFoundException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * Sends two Strings in parameter order and receives a Device array; opnum 11.
     */
    public com.sun.admin.volmgr.common.Device[] getDevicesAvailableForAttach(String type, String name) throws RemoteException {
	try{
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getDevicesAvailableForAttach_11, new java.lang.Object[] {type, name}, -1126562956197386337L);
		return ((com.sun.admin.volmgr.common.Device[]) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
		try{
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(type);
		    out.writeObject(name);
		} catch (java.io.IOException e){
		    throw new MarshalException("error marshalling arguments", e);}
		ref.invoke(call);
		try{
		    com.sun.admin.volmgr.common.Device[] $result = (com.sun.admin.volmgr.common.Device[]) call.getInputStream().readObject();
		    return $result;}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		catch (ClassNotFoundException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * Same argument and return shape as getDevicesAvailableForAttach but routed to opnum 12 and a
     * different method hash, so swapping them would call the wrong remote method.
     */
    public com.sun.admin.volmgr.common.Device[] getDevicesAvailableForUseAs(String type, String name) throws RemoteException {
	try{
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getDevicesAvailableForUseAs_12, new java.lang.Object[] {type, name}, -1146749820368174408L);
		return ((com.sun.admin.volmgr.common.Device[]) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
		try{
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(type);
		    out.writeObject(name);
		} catch (java.io.IOException e){
		    throw new MarshalException("error marshalling arguments", e);}
		ref.invoke(call);
		try{
		    com.sun.admin.volmgr.common.Device[] $result = (com.sun.admin.volmgr.common.Device[]) call.getInputStream().readObject();
		    return $result;}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		catch (ClassNotFoundException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * Sends a Device and returns a primitive long; opnum 13.
     */
    public long getFreeSpace(com.sun.admin.volmgr.common.Device device) throws RemoteException {
	try{
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getFreeSpace_13, new java.lang.Object[] {device}, -8255167008745750903L);
		// The boxed Long is unboxed; a null result throws NullPointerException, which passes
		// through as a runtime exception.
		return ((Long) $result).longValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
		try{
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(device);}
		catch (java.io.IOException e){
		    throw new MarshalException("error marshalling arguments", e);}
		ref.invoke(call);
		try{
		    // readLong cannot throw ClassNotFoundException, so only IOException is translated
		    // here.
		    return call.getInputStream().readLong();}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * Sends a Device and a long size, receives an int count; opnum 14, with size boxed as Long on
     * the reflective path.
     */
    public int getNumberOfPossibleSps(com.sun.admin.volmgr.common.Device device, long size) throws RemoteException {
	try{
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getNumberOfPossibleSps_14, new java.lang.Object[] {device, new Long(size)}, -7383755918179375207L);
		return ((Integer) $result).intValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
		try{
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(device);
		    out.writeLong(size);
		} catch (java.io.IOException e){
		    throw new MarshalException("error marshalling arguments", e);}
		ref.invoke(call);
		try{
		    // The int reply is read as a primitive, mirroring writeInt on the sending side.
		    return call.getInputStream().readInt();}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * Inverse argument shape of getNumberOfPossibleSps: a Device plus an int number, returning a
     * long; opnum 15.
     */
    public long getPosssibleSpSize(com.sun.admin.volmgr.common.Device device, int number) throws RemoteException {
	try{
	    if (useNewInvoke) {
		// number is boxed as Integer here and written with writeInt on the older path, keeping the
		// wire type int on both paths.
		Object $result = ref.invoke(this, $method_getPosssibleSpSize_15, new java.lang.Object[] {device, new Integer(number)}, -7720631146290675105L);
		return ((Long) $result).longValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
		try{
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(device);
		    out.writeInt(number);
		} catch (java.io.IOException e){
		    throw new MarshalException("error marshalling arguments", e);}
		ref.invoke(call);
		try{
		    return call.getInputStream().readLong();}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * Sends a String and receives an int array; opnum 16.
     */
    public int[] getUsedHspNumbers(String name) throws RemoteException {
	try{
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getUsedHspNumbers_16, new java.lang.Object[] {name}, -8772788798743986970L);
		return ((int[]) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
		try{
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(name);}
		catch (java.io.IOException e){
		    throw new MarshalException("error marshalling arguments", e);}
		ref.invoke(call);
		try{
		    // A primitive int array is still read with readObject, because arrays are serialized
		    // as objects.
		    int[] $result = (int[]) call.getInputStream().readObject();
		    return $result;}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		catch (ClassNotFoundException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * Same shape as getUsedHspNumbers, routed through opnum 17.
     */
    public int[] getUsedVolumeNumbers(String name) throws RemoteException {
	try{
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getUsedVolumeNumbers_17, new java.lang.Object[] {name}, -1802145204942870562L);
		return ((int[]) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
		try{
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(name);}
		catch (java.io.IOException e){
		    throw new MarshalException("error marshalling arguments", e);}
		ref.invoke(call);
		try{
		    int[] $result = (int[]) call.getInputStream().readObject();
		    return $result;}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		catch (ClassNotFoundException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
    
    /**
     * Sends a Device and receives a Device back; opnum 18, the last entry of the operations table.
     */
    public com.sun.admin.volmgr.common.Device updateState(com.sun.admin.volmgr.common.Device device) throws RemoteException {
	try{
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_updateState_18, new java.lang.Object[] {device}, -314783313250968679L);
		return ((com.sun.admin.volmgr.common.Device) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
		try{
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(device);}
		catch (java.io.IOException e){
		    throw new MarshalException("error marshalling arguments", e);}
		ref.invoke(call);
		try{
		    // The returned Device is a new deserialized instance, separate from the argument
		    // passed in, so callers need the return value to see any state the server set.
		    com.sun.admin.volmgr.common.Device $result = (com.sun.admin.volmgr.common.Device) call.getInputStream().readObject();
		    return $result;}
		catch (java.io.IOException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		catch (ClassNotFoundException e){
		    throw new UnmarshalException("error unmarshalling return", e);}
		finally{
		    // Releases the call on both success and unmarshalling failure, as in every other
		    // method using the older protocol.
		    ref.done(call);}}} catch (RuntimeException e){
			throw e;}
	catch (RemoteException e){
	    throw e;}
    catch (Exception e){
	throw new UnexpectedException("undeclared checked exception", e);}
    }
}
