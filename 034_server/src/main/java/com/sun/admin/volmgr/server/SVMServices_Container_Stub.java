/*
 * Client-side RMI proxy for the SVMServices_IContainer interface. Each interface method sends a
 * security token and its arguments to a remote object through the inherited RemoteRef, then
 * returns the reply. A static initializer picks, once per class load, one of two call styles for
 * all methods. If RemoteRef offers invoke(Remote, Method, Object[], long) and all nineteen
 * interface methods resolve by reflection, calls go through that invoke with boxed arguments.
 * Otherwise each call opens a RemoteCall by operation index, writes the arguments in order, reads
 * a typed result and releases the call.
 */
package com.sun.admin.volmgr.server;

import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.volmgr.common.Device;
import com.sun.admin.volmgr.common.util.CommandResult;
import com.sun.management.viper.Service;
import com.sun.management.viper.services.AuthenticationException;
import com.sun.management.viperimpl.services.authentication.SecurityToken;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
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
 * Final, and implements both the volume-manager interface and Service, so a caller holding it as
 * either type reaches the same remote object. The class declares no instance fields; per-call work
 * goes through the inherited ref, and the remaining fields are static lookup tables shared by
 * every instance.
 */
public final class SVMServices_Container_Stub extends RemoteStub
        implements SVMServices_IContainer, Service {
    /**
     * Class objects cached by the static initializer. Each one is loaded at most once through
     * loadClass, the first time a lookup needs it, and reused by later lookups with the same
     * parameter type; securityTokenClass, for example, serves all nineteen lookups.
     */
    static Class remoteRefClass;
    static Class remoteInterfaceClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class containerInterfaceClass;
    static Class securityTokenClass;
    static Class deviceClass;
    static Class stringArrayClass;
    static Class stringClass;
    static Class listPropertiesClass;
    /**
     * Operation table for the fallback call style, where the index passed to newCall selects the
     * entry: entry 0 describes canCreateSps, entry 1 exec, and so on through 18 for updateState.
     * The two getDevices overloads sit at 9 and 10 and differ only by the trailing ListProperties.
     * Inserting or reordering an entry shifts every later index, so it must stay in step with the
     * numbers used in the methods below.
     */
    private static final Operation[] operations = {
        new Operation("boolean canCreateSps(com.sun.management.viperimpl.services.authentication.SecurityToken, com.sun.admin.volmgr.common.Device, int, long)"),
        new Operation("com.sun.admin.volmgr.common.util.CommandResult exec(com.sun.management.viperimpl.services.authentication.SecurityToken, java.lang.String[], boolean)[]"),
        new Operation("java.util.Vector getAllAntecedents(com.sun.management.viperimpl.services.authentication.SecurityToken, com.sun.admin.volmgr.common.Device)"),
        new Operation("java.util.Vector getAllDependents(com.sun.management.viperimpl.services.authentication.SecurityToken, com.sun.admin.volmgr.common.Device)"),
        new Operation("java.util.Vector getAntecedents(com.sun.management.viperimpl.services.authentication.SecurityToken, com.sun.admin.volmgr.common.Device, java.lang.String)"),
        new Operation("java.util.Vector getAvailableDisks(com.sun.management.viperimpl.services.authentication.SecurityToken)"),
        new Operation("com.sun.admin.volmgr.common.Device getAvailableSlices(com.sun.management.viperimpl.services.authentication.SecurityToken, com.sun.admin.volmgr.common.Device)[]"),
        new Operation("java.lang.String getBasedir(com.sun.management.viperimpl.services.authentication.SecurityToken)"),
        new Operation("java.util.Vector getDependents(com.sun.management.viperimpl.services.authentication.SecurityToken, com.sun.admin.volmgr.common.Device, java.lang.String)"),
        new Operation("java.util.Vector getDevices(com.sun.management.viperimpl.services.authentication.SecurityToken, java.lang.String)"),
        new Operation("java.util.Vector getDevices(com.sun.management.viperimpl.services.authentication.SecurityToken, java.lang.String, com.sun.admin.cis.common.ListProperties)"),
        new Operation("com.sun.admin.volmgr.common.Device getDevicesAvailableForAttach(com.sun.management.viperimpl.services.authentication.SecurityToken, java.lang.String, java.lang.String)[]"),
        new Operation("com.sun.admin.volmgr.common.Device getDevicesAvailableForUseAs(com.sun.management.viperimpl.services.authentication.SecurityToken, java.lang.String, java.lang.String)[]"),
        new Operation("long getFreeSpace(com.sun.management.viperimpl.services.authentication.SecurityToken, com.sun.admin.volmgr.common.Device)"),
        new Operation("int getNumberOfPossibleSps(com.sun.management.viperimpl.services.authentication.SecurityToken, com.sun.admin.volmgr.common.Device, long)"),
        new Operation("long getPosssibleSpSize(com.sun.management.viperimpl.services.authentication.SecurityToken, com.sun.admin.volmgr.common.Device, int)"),
        new Operation("int getUsedHspNumbers(com.sun.management.viperimpl.services.authentication.SecurityToken, java.lang.String)[]"),
        new Operation("int getUsedVolumeNumbers(com.sun.management.viperimpl.services.authentication.SecurityToken, java.lang.String)[]"),
        new Operation("com.sun.admin.volmgr.common.Device updateState(com.sun.management.viperimpl.services.authentication.SecurityToken, com.sun.admin.volmgr.common.Device)")
    };
    /**
     * Interface hash passed with every operation-number call through newCall. It is the same for
     * all nineteen methods, unlike the per-method longs handed to the reflective invoke.
     */
    private static final long interfaceHash = -194205249896775357L;
    /**
     * Fixed serial version, so stub instances serialized with this value stay compatible while it
     * is unchanged.
     */
    private static final long serialVersionUID = 2;
    /**
     * Chosen once in the static initializer and read at the start of every method. It is false by
     * default, so it stays false if the initializer ends in the NoSuchMethodException clause.
     */
    private static boolean useNewInvoke;
    /**
     * Reflected interface methods, one for each operations entry with the same trailing index,
     * passed to RemoteRef.invoke on the reflective path. Each is assigned only after useNewInvoke
     * has been set to true, and a method reads its field only while that flag holds.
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

    static {
        // A NoSuchMethodException from the probe or from any of the nineteen interface lookups
        // lands in the single catch below. The reflective style therefore survives only when every
        // lookup succeeds.
        try {
            // Probe for RemoteRef.invoke(Remote, Method, Object[], long); without it the
            // stub falls back to operation-number calls.
            Class c = ((remoteRefClass != null) ? remoteRefClass :
                (remoteRefClass = loadClass("java.rmi.server.RemoteRef")));
            // getMethod throws NoSuchMethodException when RemoteRef lacks this four-parameter
            // invoke. The Object[] parameter type is loaded by its JVM array name, and the final
            // parameter is the primitive long.class.
            c.getMethod("invoke",
                new Class[] {
                    ((remoteInterfaceClass != null) ? remoteInterfaceClass :
                    (remoteInterfaceClass=loadClass("java.rmi.Remote"))),
                    ((methodClass != null) ? methodClass :
                    (methodClass=loadClass("java.lang.reflect.Method"))),
                    ((objectArrayClass != null) ? objectArrayClass :
                    (objectArrayClass=loadClass("[Ljava.lang.Object;"))),
                    long.class
                });
            // Set before the interface lookups run; the catch clears it again if any of them
            // fails.
            useNewInvoke = true;
            // The variable c is reused: after serving the probe on RemoteRef, it now holds the
            // container interface, whose methods are looked up by name and exact parameter list.
            c = ((containerInterfaceClass != null) ? containerInterfaceClass
                :
                (containerInterfaceClass = loadClass(
                        "com.sun.admin.volmgr.server.SVMServices_IContainer")));
            // First lookup to need SecurityToken and Device, so it loads and caches both. The int
            // and long parameters use primitive class literals, which need no loading.
            $method_canCreateSps_0 = c.getMethod("canCreateSps",
                                    new Class[] {
                                        ((securityTokenClass != null)
                                        ? securityTokenClass : (securityTokenClass
                                            =
                                            loadClass(
                                                "com.sun.management.viperimpl.services.authentication.SecurityToken"))),
                                        ((deviceClass != null)
                                        ? deviceClass :
                                        (deviceClass =
                                            loadClass(
                                                "com.sun.admin.volmgr.common.Device"))),
                                        int.class,
                                        long.class
                                    });
            // The String array parameter is loaded by its JVM array name and cached in
            // stringArrayClass. The boolean must be given as boolean.class rather than Boolean for
            // getMethod to match.
            $method_exec_1 = c.getMethod("exec", new Class[ ] {((securityTokenClass != null)?securityTokenClass:(securityTokenClass =loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken"))),((stringArrayClass != null)?stringArrayClass:(stringArrayClass =loadClass("[Ljava.lang.String;"))),boolean.class});
            // getAllAntecedents here and getAllDependents on the next line share the
            // (SecurityToken, Device) signature and differ only by name.
            $method_getAllAntecedents_2 = c.getMethod("getAllAntecedents", new Class[ ] {((securityTokenClass != null)?securityTokenClass:(securityTokenClass =loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken"))),((deviceClass != null)?deviceClass:(deviceClass =loadClass("com.sun.admin.volmgr.common.Device")))});
            $method_getAllDependents_3 = c.getMethod("getAllDependents", new Class[ ] {((securityTokenClass != null)?securityTokenClass:(securityTokenClass =loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken"))),((deviceClass != null)?deviceClass:(deviceClass =loadClass("com.sun.admin.volmgr.common.Device")))});
            // First use of stringClass; getDependents, getDevices and the other String-taking
            // lookups that follow reuse it.
            $method_getAntecedents_4 =c.getMethod("getAntecedents", new Class[] {((securityTokenClass!=null)?securityTokenClass:(securityTokenClass = loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken"))),((deviceClass!=null)?deviceClass:(deviceClass=loadClass("com.sun.admin.volmgr.common.Device"))),((stringClass!=null)?stringClass:(stringClass=loadClass("java.lang.String")))});
            // Single-parameter lookup taking only the token; getBasedir below has the same shape.
            $method_getAvailableDisks_5 = c.getMethod("getAvailableDisks", new Class[ ] {((securityTokenClass != null)?securityTokenClass:(securityTokenClass =loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken")))});
            $method_getAvailableSlices_6 = c.getMethod("getAvailableSlices", new Class[ ] {((securityTokenClass != null)?securityTokenClass:(securityTokenClass =loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken"))),((deviceClass != null)?deviceClass:(deviceClass =loadClass("com.sun.admin.volmgr.common.Device")))});
            $method_getBasedir_7 = c.getMethod("getBasedir", new Class[] {((securityTokenClass!=null)?securityTokenClass:(securityTokenClass=loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken")))});
            $method_getDependents_8 =c.getMethod("getDependents", new Class[] {((securityTokenClass!=null)?securityTokenClass:(securityTokenClass = loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken"))),((deviceClass!=null)?deviceClass:(deviceClass=loadClass("com.sun.admin.volmgr.common.Device"))),((stringClass!=null)?stringClass:(stringClass=loadClass("java.lang.String")))});
            // getDevices is overloaded, so each variant is found by its exact parameter list. This
            // two-parameter form fills $method_getDevices_9, and the next line's three-parameter
            // form fills $method_getDevices_10.
            $method_getDevices_9 =c.getMethod("getDevices", new Class[] {((securityTokenClass!=null)?securityTokenClass:(securityTokenClass = loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken"))),((stringClass!=null)?stringClass:(stringClass=loadClass("java.lang.String")))});
            // ListProperties is loaded here, the only lookup that needs it.
            $method_getDevices_10 =c.getMethod("getDevices", new Class[] {((securityTokenClass!=null)?securityTokenClass:(securityTokenClass = loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken"))),((stringClass!=null)?stringClass:(stringClass=loadClass("java.lang.String"))),((listPropertiesClass!=null)?listPropertiesClass:(listPropertiesClass=loadClass("com.sun.admin.cis.common.ListProperties")))});
            // Both String parameters use the same cached class; by the second ternary, the first
            // has already set stringClass.
            $method_getDevicesAvailableForAttach_11 = c.getMethod("getDevicesAvailableForAttach", new Class[] {((securityTokenClass!=null)?securityTokenClass:(securityTokenClass = loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken"))),((stringClass!=null)?stringClass:(stringClass=loadClass("java.lang.String"))),((stringClass!=null)?stringClass:(stringClass=loadClass("java.lang.String")))});
            $method_getDevicesAvailableForUseAs_12 = c.getMethod("getDevicesAvailableForUseAs", new Class[] {((securityTokenClass!=null)?securityTokenClass:(securityTokenClass = loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken"))),((stringClass!=null)?stringClass:(stringClass=loadClass("java.lang.String"))),((stringClass!=null)?stringClass:(stringClass=loadClass("java.lang.String")))});
            $method_getFreeSpace_13 = c.getMethod("getFreeSpace", new Class[] {((securityTokenClass!=null)?securityTokenClass:(securityTokenClass = loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken"))),((deviceClass!=null)?deviceClass:(deviceClass=loadClass("com.sun.admin.volmgr.common.Device")))});
            // getNumberOfPossibleSps takes a long, while getPosssibleSpSize on the next line takes
            // an int. Each lookup must name the matching primitive class; a mismatch raises
            // NoSuchMethodException and moves every method to the fallback style.
            $method_getNumberOfPossibleSps_14 = c.getMethod("getNumberOfPossibleSps", new Class[] {((securityTokenClass!=null)?securityTokenClass:(securityTokenClass = loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken"))),((deviceClass!=null)?deviceClass:(deviceClass=loadClass("com.sun.admin.volmgr.common.Device"))),long.class});
            $method_getPosssibleSpSize_15 = c.getMethod("getPosssibleSpSize", new Class[] {((securityTokenClass!=null)?securityTokenClass:(securityTokenClass = loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken"))),((deviceClass!=null)?deviceClass:(deviceClass=loadClass("com.sun.admin.volmgr.common.Device"))),int.class});
            // getUsedHspNumbers and getUsedVolumeNumbers on the next line share the
            // (SecurityToken, String) signature.
            $method_getUsedHspNumbers_16 =c.getMethod("getUsedHspNumbers", new Class[] {((securityTokenClass!=null)?securityTokenClass:(securityTokenClass = loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken"))),((stringClass!=null)?stringClass:(stringClass=loadClass("java.lang.String")))});
            $method_getUsedVolumeNumbers_17 =c.getMethod("getUsedVolumeNumbers", new Class[] {((securityTokenClass!=null)?securityTokenClass:(securityTokenClass = loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken"))),((stringClass!=null)?stringClass:(stringClass=loadClass("java.lang.String")))});
            // Last lookup; finishing the try without an exception leaves useNewInvoke true.
            $method_updateState_18 = c.getMethod("updateState", new Class[] {((securityTokenClass!=null)?securityTokenClass:(securityTokenClass=loadClass("com.sun.management.viperimpl.services.authentication.SecurityToken"))),((deviceClass!=null)?deviceClass:(deviceClass=loadClass("com.sun.admin.volmgr.common.Device")))});
        } catch (NoSuchMethodException nsme) {
            // Every method now uses operation-number calls. Method fields assigned before the
            // failure keep their values but are not read while this flag is false.
            useNewInvoke=false;
        }
    }

    /**
     * Builds a stub without a RemoteRef. The inherited ref, which every method below calls, has to
     * be in place before any of them runs.
     */
    public SVMServices_Container_Stub() {

    }

    /**
     * Usual constructor: the given reference carries every call to the remote object.
     */
    public SVMServices_Container_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Returns the boolean the remote side produces for the token, Device, int and long, as
     * operation 0. Traced with 3 and 4096: the reflective path sends an Object array holding the
     * token, the device, Integer 3 and Long 4096. The fallback writes the token and device as
     * objects, then 3 as four bytes and 4096 as eight.
     */
    public boolean canCreateSps(SecurityToken $param_SecurityToken_1,
        Device $param_Device_2, int $param_int_3, long $param_long_4)
        throws AuthenticationException, RemoteException {
        try {
            if (useNewInvoke) {

                // The int and long are boxed because invoke takes an Object array. The trailing
                // long is the per-method hash that RemoteRef.invoke expects for canCreateSps,
                // separate from interfaceHash.
                Object $result=ref.invoke(this, $method_canCreateSps_0, new Object[] {$param_SecurityToken_1,$param_Device_2,new Integer ($param_int_3), new Long($param_long_4),},
                -277860199879768692L);
                // The reply arrives boxed as a Boolean. A null reply would throw
                // NullPointerException while unboxing, and that leaves through the
                // RuntimeException clause unchanged.
                return ((Boolean) $result).booleanValue();
            }

            // Index 0 selects the canCreateSps entry of operations.
            RemoteCall call =
                ref.newCall(this, operations, 0, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                    // Arguments go out in declaration order with writers matched to their types.
                    // Whatever reads this stream must take them in the same order, or every value
                    // after the first mismatch is misread.
                    out.writeObject($param_SecurityToken_1);
                    out.writeObject($param_Device_2);
                    out.writeInt($param_int_3);
                    out.writeLong($param_long_4);

            } catch (IOException e) {
                // MarshalException is a RemoteException, so the outer RemoteException clause
                // rethrows it unchanged.
                throw new MarshalException("error marshalling arguments", e);
            }

            // Sends the marshalled call and blocks for the reply; the input stream is only read
            // after this returns.
            ref.invoke(call);

            boolean $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                // readBoolean loads no class, so this method needs no ClassNotFoundException
                // clause, unlike the object-returning methods.
                $result = in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                // Runs whether reading succeeded or failed, letting the reference clean up or
                // reuse the call's connection.
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            // Unchecked exceptions, including a ClassCastException from a result cast, pass
            // through unwrapped. This clause has to precede the final Exception clause.
            throw e;
        } catch (RemoteException e) {
            // Covers transport failures as well as the MarshalException and UnmarshalException
            // thrown above.
            throw e;
        } catch (AuthenticationException e) {
            // Declared by the interface, so it reaches the caller exactly as thrown.
            throw e;
        } catch (Exception e) {
            // Both forms of RemoteRef.invoke declare Exception, and this clause keeps the method's
            // throws list narrow. Any other checked exception is wrapped in UnexpectedException,
            // itself a RemoteException.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Resolves a class by name for the static initializer. A missing class becomes
     * NoClassDefFoundError, an Error that the initializer's NoSuchMethodException clause does not
     * catch, so class initialization fails instead of falling back.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Sends the token, a String array and a boolean as operation 1 and returns the CommandResult
     * array from the reply. The String array travels as a single serialized object, so a null or
     * empty array is passed along as given.
     */
    public CommandResult[] exec(SecurityToken $param_SecurityToken_1,
    String[] $param_arrayOf_String_2,
        boolean $param_boolean_3)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {
               // The boolean is boxed into a Boolean; the trailing long is exec's own method hash.
               Object $result=ref.invoke(this, $method_exec_1, new Object[] {$param_SecurityToken_1,$param_arrayOf_String_2,new Boolean ($param_boolean_3)}, -3159963264780080349L);

               // A null reply casts to a null array without error; a reply of any other type
               // raises ClassCastException.
               return (CommandResult[]) $result;
            }


            // Index 1 has to match the exec entry of operations.
            RemoteCall call =
                ref.newCall(this, operations, 1, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
                out.writeObject($param_arrayOf_String_2);
                // writeBoolean adds a single byte after the two objects, matching the primitive
                // parameter.
                out.writeBoolean($param_boolean_3);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            CommandResult[] $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                // readObject may need to load the CommandResult class, hence the separate
                // ClassNotFoundException clause, which is reported like an I/O failure.
                $result = (CommandResult[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                // Runs even when the cast fails, since the ClassCastException is raised inside
                // this try.
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 2: sends the token and a Device and returns the reply as a raw Vector. The
     * elements are not checked here, so callers cast each one themselves.
     */
    public Vector getAllAntecedents(SecurityToken $param_SecurityToken_1,
        Device $param_Device_2)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {
                // Both arguments are already objects, so this path needs no boxing.
                Object $result=ref.invoke(this, $method_getAllAntecedents_2, new Object[] {$param_SecurityToken_1,$param_Device_2}, 2348358442851379013L);

               return (Vector) $result;
            }
            // Index 2 selects the getAllAntecedents entry.
            RemoteCall call =
                ref.newCall(this, operations, 2, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
                out.writeObject($param_Device_2);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            java.util.Vector $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                // This cast checks only the outer Vector type, never its elements.
                $result = (java.util.Vector) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 3, with the same argument shape and return type as getAllAntecedents. Only the
     * index here and the method hash on the reflective path tell the two requests apart.
     */
    public Vector getAllDependents(SecurityToken $param_SecurityToken_1,
        Device $param_Device_2)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {
               // The hash must belong to getAllDependents; using getAllAntecedents' value would
               // target the other method with no error in this stub.
               Object $result=ref.invoke(this, $method_getAllDependents_3, new Object[] {$param_SecurityToken_1,$param_Device_2}, 1321157197560691480L);

               return (Vector) $result;
            }

            // Index 3, one past getAllAntecedents in operations.
            RemoteCall call =
                ref.newCall(this, operations, 3, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
                out.writeObject($param_Device_2);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            java.util.Vector $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                $result = (java.util.Vector) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 4: the getAllAntecedents arguments plus a trailing String. The String goes through
     * writeObject, so a null String is sent as null rather than rejected here.
     */
    public Vector getAntecedents(SecurityToken $param_SecurityToken_1,
        Device $param_Device_2, String $param_String_3)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {
            // The String joins the Object array unchanged; only primitive arguments need boxing.
            Object $result=ref.invoke(this, $method_getAntecedents_4, new Object[] {$param_SecurityToken_1,$param_Device_2, $param_String_3}, -694758986142911183L);

               return (Vector) $result;
            }


            RemoteCall call =
                ref.newCall(this, operations, 4, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
                out.writeObject($param_Device_2);
                // The String comes after the Device, matching the parameter order in the
                // operations entry.
                out.writeObject($param_String_3);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            java.util.Vector $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                $result = (java.util.Vector) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 5 takes only the token and returns a Vector read with readObject.
     */
    public Vector getAvailableDisks(SecurityToken $param_SecurityToken_1)
        throws AuthenticationException, RemoteException {
        try {
            if (useNewInvoke) {
               // The argument array holds just the token.
               Object $result=ref.invoke(this, $method_getAvailableDisks_5, new Object[] {$param_SecurityToken_1}, -8070270838968036302L);

               return (Vector) $result;
            }

            RemoteCall call =
                ref.newCall(this, operations, 5, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                // The token is the only value written to the stream.
                out.writeObject($param_SecurityToken_1);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            java.util.Vector $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                $result = (java.util.Vector) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 6: returns a Device array for the token and a Device. The cast checks only that
     * the reply is a Device array.
     */
    public Device[] getAvailableSlices(SecurityToken $param_SecurityToken_1,
        Device $param_Device_2)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {
                // Hash specific to getAvailableSlices.
                Object $result=ref.invoke(this, $method_getAvailableSlices_6, new Object[] {$param_SecurityToken_1, $param_Device_2}, 7672828963005911709L);

               return (Device[]) $result;

            }
            RemoteCall call =
                ref.newCall(this, operations, 6, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
                out.writeObject($param_Device_2);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            Device[] $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                // An array of any other component type fails this cast with ClassCastException,
                // which the RuntimeException clause passes on.
                $result = (Device[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 7 returns a String for the token alone.
     */
    public String getBasedir(SecurityToken $param_SecurityToken_1)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {
               // A one-element argument array, as in getAvailableDisks.
               Object $result=ref.invoke(this, $method_getBasedir_7, new Object[] {$param_SecurityToken_1}, -4089481865882486861L);

               return (String) $result;
            }


            RemoteCall call =
                ref.newCall(this, operations, 7, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            String $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                // The fully qualified name denotes the same String type as the declared return.
                $result = (java.lang.String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 8, with the same (token, Device, String) arguments as getAntecedents and its own
     * index and hash.
     */
    public Vector getDependents(SecurityToken $param_SecurityToken_1,
        Device $param_Device_2, String $param_String_3)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {
               Object $result=ref.invoke(this, $method_getDependents_8, new Object[] {$param_SecurityToken_1, $param_Device_2, $param_String_3}, 7852679581037904634L);

               return (Vector) $result;
            }

            RemoteCall call =
                ref.newCall(this, operations, 8, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
                out.writeObject($param_Device_2);
                // The String again follows the Device, in parameter order.
                out.writeObject($param_String_3);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            java.util.Vector $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                $result = (java.util.Vector) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 9, the two-argument getDevices overload. Its reflected Method and hash differ from
     * those of the three-argument overload, so each overload reaches its own remote method.
     */
    public Vector getDevices(SecurityToken $param_SecurityToken_1,
        String $param_String_2)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {
               // $method_getDevices_9 is the overload resolved with two parameter types in the
               // static initializer.
               Object $result=ref.invoke(this, $method_getDevices_9, new Object[] {$param_SecurityToken_1, $param_String_2}, -3531334373314736812L);

               return (Vector) $result;

            }

            // Index 9; the three-argument overload below uses 10.
            RemoteCall call =
                ref.newCall(this, operations, 9, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
                out.writeObject($param_String_2);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            java.util.Vector $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                $result = (java.util.Vector) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 10, the overload that adds a ListProperties as the third argument.
     */
    public Vector getDevices(SecurityToken $param_SecurityToken_1,
        String $param_String_2, ListProperties $param_ListProperties_3)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {
                // $method_getDevices_10 is the overload resolved with the ListProperties
                // parameter.
                Object $result=ref.invoke(this, $method_getDevices_10, new Object[] {$param_SecurityToken_1,$param_String_2,$param_ListProperties_3}, 7876693659323115996L);

               return (Vector) $result;
            }

            RemoteCall call =
                ref.newCall(this, operations, 10, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
                out.writeObject($param_String_2);
                // ListProperties goes through writeObject like the other reference arguments. If
                // it cannot be serialized, writeObject throws an IOException, which is reported as
                // MarshalException.
                out.writeObject($param_ListProperties_3);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            java.util.Vector $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                $result = (java.util.Vector) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 11: two String arguments after the token, returning a Device array. The Strings
     * are positional, so swapping them at a call site changes the request without any error here.
     */
    public Device[] getDevicesAvailableForAttach(
        SecurityToken $param_SecurityToken_1, String $param_String_2,
        String $param_String_3)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {
               Object $result=ref.invoke(this, $method_getDevicesAvailableForAttach_11, new Object[] {$param_SecurityToken_1, $param_String_2, $param_String_3}, -5241662589610163322L);

               return (Device[]) $result;
            }

            RemoteCall call =
                ref.newCall(this, operations, 11, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
                out.writeObject($param_String_2);
                // The second String is written after the first, in parameter order.
                out.writeObject($param_String_3);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            Device[] $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                $result = (Device[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 12, with the same argument shape and return type as getDevicesAvailableForAttach.
     * Only the index and the method hash separate the two.
     */
    public Device[] getDevicesAvailableForUseAs(
        SecurityToken $param_SecurityToken_1, String $param_String_2,
        String $param_String_3)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {
               Object $result=ref.invoke(this, $method_getDevicesAvailableForUseAs_12, new Object[] {$param_SecurityToken_1, $param_String_2, $param_String_3}, -4125605758585860715L);

               return (Device[]) $result;

            }

            // Index 12, one past the attach entry.
            RemoteCall call =
                ref.newCall(this, operations, 12, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
                out.writeObject($param_String_2);
                out.writeObject($param_String_3);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            Device[] $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                $result = (Device[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 13 returns a primitive long. The reflective path unboxes a Long, and the fallback
     * reads eight bytes with readLong.
     */
    public long getFreeSpace(SecurityToken $param_SecurityToken_1,
        Device $param_Device_2)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {
            Object $result=ref.invoke(this, $method_getFreeSpace_13, new Object[] {$param_SecurityToken_1, $param_Device_2}, 2120005166396116394L);

               // A null reply would throw NullPointerException while unboxing; a reply of another
               // type throws ClassCastException. Both leave through the RuntimeException clause.
               return ((Long) $result).longValue();
            }

            RemoteCall call =
                ref.newCall(this, operations, 13, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
                out.writeObject($param_Device_2);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            long $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                // Primitive read, so no ClassNotFoundException clause is needed.
                $result = in.readLong();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 14: sends a long after the token and Device and returns an int. Traced with
     * 1048576: the reflective path sends Long 1048576 and unboxes an Integer reply. The fallback
     * writes eight bytes for the long and reads four for the result.
     */
    public int getNumberOfPossibleSps(SecurityToken $param_SecurityToken_1,
        Device $param_Device_2, long $param_long_3)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {

                // The long parameter is boxed into a Long; the trailing long is this method's
                // hash.
                Object $result=ref.invoke(this, $method_getNumberOfPossibleSps_14, new Object[] {$param_SecurityToken_1, $param_Device_2, new Long($param_long_3)}, -4250354876674460951L);

               return ((Integer) $result).intValue();
            }

            RemoteCall call =
                ref.newCall(this, operations, 14, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
                out.writeObject($param_Device_2);
                // writeLong matches the long parameter; writing it with writeInt would send four
                // bytes where eight are expected.
                out.writeLong($param_long_3);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            int $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                // Reads four bytes for the int result.
                $result = in.readInt();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 15 reverses the types of getNumberOfPossibleSps: an int goes out and a long comes
     * back. Traced with 4: the fallback writes 4 as four bytes and reads eight for the result, and
     * the reflective path sends Integer 4 and unboxes a Long.
     */
    public long getPosssibleSpSize(SecurityToken $param_SecurityToken_1,
        Device $param_Device_2, int $param_int_3)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {
                // The int parameter is boxed into an Integer here.
                Object $result=ref.invoke(this, $method_getPosssibleSpSize_15, new Object[] {$param_SecurityToken_1, $param_Device_2, new Integer($param_int_3)}, -7190269351055870553L);

               return ((Long) $result).longValue();
            }

            RemoteCall call =
                ref.newCall(this, operations, 15, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
                out.writeObject($param_Device_2);
                // writeInt matches the int parameter; the next read expects eight bytes back.
                out.writeInt($param_int_3);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            long $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                $result = in.readLong();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 16 returns an int array for the token and a String. A primitive array arrives as
     * one serialized object, so it is read with readObject and cast rather than with readInt.
     */
    public int[] getUsedHspNumbers(SecurityToken $param_SecurityToken_1,
    String $param_String_2)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {
               Object $result=ref.invoke(this, $method_getUsedHspNumbers_16, new Object[] {$param_SecurityToken_1, $param_String_2}, 6839871646855281267L);

               // A null reply casts to a null int array; a reply of another type throws
               // ClassCastException.
               return (int[]) $result;

            }

            RemoteCall call =
                ref.newCall(this, operations, 16, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
                out.writeObject($param_String_2);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            int[] $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                // The cast checks only that the reply is an int array; its length and values are
                // passed on as received.
                $result = (int[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 17, with the same argument shape and return type as getUsedHspNumbers but its own
     * index and hash.
     */
    public int[] getUsedVolumeNumbers(SecurityToken $param_SecurityToken_1,
    String $param_String_2)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {
                Object $result=ref.invoke(this, $method_getUsedVolumeNumbers_17, new Object[] {$param_SecurityToken_1, $param_String_2}, -4156605172886926089L);

               return (int[]) $result;

            }

            // Index 17 must stay next to the getUsedHspNumbers entry at 16.
            RemoteCall call =
                ref.newCall(this, operations, 17, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
                out.writeObject($param_String_2);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            int[] $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                $result = (int[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 18, the last entry of operations: sends a Device and returns a Device. This method
     * only writes the argument and never assigns to it, so the result is whatever object the reply
     * yields.
     */
    public Device updateState(SecurityToken $param_SecurityToken_1,
    Device $param_Device_2)
        throws AuthenticationException, RemoteException {
        try {

            if (useNewInvoke) {

                // Hash specific to updateState, the last of the nineteen reflected methods.
                Object $result=ref.invoke(this, $method_updateState_18, new Object[] {$param_SecurityToken_1, $param_Device_2}, 5309131802494453527L);

               return (Device) $result;
            }

            // Index 18 is the final position in operations.
            RemoteCall call =
                ref.newCall(this, operations, 18, interfaceHash);

            try {
                ObjectOutput out =
                    call.getOutputStream();

                out.writeObject($param_SecurityToken_1);
                out.writeObject($param_Device_2);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            ref.invoke(call);

            Device $result;

            try {
                ObjectInput in =
                    call.getInputStream();

                // The reply is cast to a single Device; another type raises ClassCastException.
                $result = (Device) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException(
                    "error unmarshalling return", e);
            } finally {
                // Releases the call on success and on failure alike.
                ref.done(call);
            }

            return $result;

        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (AuthenticationException e) {
            throw e;
        } catch (Exception e) {
            // Wraps any remaining checked exception, as in every other method.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
