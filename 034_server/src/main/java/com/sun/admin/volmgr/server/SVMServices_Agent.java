/*
 * Client-side agent that satisfies SVMServicesIF by forwarding every call to the container stub
 * inherited from ServiceAgent. Each method copies its parameters, in declaration order, into an
 * Object array and hands that array to the inherited getMessageToken. It then calls the same-named
 * method on containerStub cast to SVMServices_IContainer, passing the token first and the original
 * parameters after it, and returns the stub's result unchanged. An AuthenticationException raised
 * inside the try block is rethrown as a java.rmi.RemoteException, so that failure surfaces as the
 * interface's declared exception. The class holds no fields of its own; the stub and the token
 * logic belong to the superclass.
 */
package com.sun.admin.volmgr.server;

import com.sun.admin.volmgr.common.Device;

import java.util.Vector;

/**
 * Final, so this forwarding cannot be altered by subclassing; containerStub and getMessageToken
 * come from ServiceAgent.
 */
public final class SVMServices_Agent extends com.sun.management.viperimpl.ServiceAgent implements SVMServicesIF {

    /**
     * number and size are boxed into Integer and Long for the token array, in the order device,
     * number, size, while the stub gets the primitives; for example device d, number 3 and size
     * 1024 give the array {d, Integer 3, Long 1024}.
     */
    public boolean canCreateSps(Device device, int number, long size) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{device, new java.lang.Integer(number), new java.lang.Long(size)};
            // The boolean answer is whatever the container returns; this method adds no check of
            // its own.
            return ((SVMServices_IContainer)super.containerStub).canCreateSps(
                super.getMessageToken(arguments), device, number, size);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            // Localizes with Locale.getDefault() of this JVM, not a locale supplied by the caller,
            // and keeps e as the cause so its stack trace stays reachable.
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * The CommandResult array comes straight from the container; a null or empty commands array is
     * forwarded as given, with no check here.
     */
    public com.sun.admin.volmgr.common.util.CommandResult[] exec(java.lang.String[] commands, boolean validate) throws java.rmi.RemoteException {
        try {
            // validate is boxed as Boolean so it can sit in the Object array. The stub still receives
            // the primitive value.
            Object[] arguments = new Object[]{commands, new java.lang.Boolean(validate)};
            return ((SVMServices_IContainer)super.containerStub).exec(
                super.getMessageToken(arguments), commands, validate);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * Single-argument pattern: the token array holds just device, and the Vector from the stub is
     * passed back as is.
     */
    public Vector getAllAntecedents(Device device) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{device};
            return ((SVMServices_IContainer)super.containerStub).getAllAntecedents(
                super.getMessageToken(arguments), device);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * Mirror of getAllAntecedents with the same one-element token array; only the stub method
     * called differs.
     */
    public Vector getAllDependents(Device device) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{device};
            return ((SVMServices_IContainer)super.containerStub).getAllDependents(
                super.getMessageToken(arguments), device);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * relation follows device in the token array, matching the stub's parameter order; a null
     * relation is forwarded without a check here.
     */
    public Vector getAntecedents(Device device, java.lang.String relation) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{device, relation};
            return ((SVMServices_IContainer)super.containerStub).getAntecedents(
                super.getMessageToken(arguments), device, relation);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * Takes no parameters, so the token is built from an empty Object array and the stub receives
     * the token alone.
     */
    public Vector getAvailableDisks() throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{};
            return ((SVMServices_IContainer)super.containerStub).getAvailableDisks(
                super.getMessageToken(arguments));
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * Returns the container's Device array unchanged; device is the only token element.
     */
    public Device[] getAvailableSlices(Device device) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{device};
            return ((SVMServices_IContainer)super.containerStub).getAvailableSlices(
                super.getMessageToken(arguments), device);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * Same empty-array token as getAvailableDisks; the String comes straight from the container.
     */
    public java.lang.String getBasedir() throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{};
            return ((SVMServices_IContainer)super.containerStub).getBasedir(
                super.getMessageToken(arguments));
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * Counterpart of getAntecedents, with the same {device, relation} token order.
     */
    public Vector getDependents(Device device, java.lang.String relation) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{device, relation};
            return ((SVMServices_IContainer)super.containerStub).getDependents(
                super.getMessageToken(arguments), device, relation);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * The token array holds only type; the two-argument overload below appends p, so the two
     * overloads build different token arrays for the same type.
     */
    public Vector getDevices(java.lang.String type) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{type};
            return ((SVMServices_IContainer)super.containerStub).getDevices(
                super.getMessageToken(arguments), type);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * Same type as the one-argument overload, but p joins the token array after type. Both
     * must match the order passed to the stub.
     */
    public Vector getDevices(java.lang.String type, com.sun.admin.cis.common.ListProperties p) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{type, p};
            return ((SVMServices_IContainer)super.containerStub).getDevices(
                super.getMessageToken(arguments), type, p);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * type comes before setName in both the token array and the stub call; swapping them would
     * still compile, since both are String, but would send the values in the wrong roles.
     */
    public Device[] getDevicesAvailableForAttach(java.lang.String type, java.lang.String setName) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{type, setName};
            return ((SVMServices_IContainer)super.containerStub).getDevicesAvailableForAttach(
                super.getMessageToken(arguments), type, setName);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * Same {type, setName} layout as getDevicesAvailableForAttach; only the stub method called
     * differs.
     */
    public Device[] getDevicesAvailableForUseAs(java.lang.String type, java.lang.String setName) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{type, setName};
            return ((SVMServices_IContainer)super.containerStub).getDevicesAvailableForUseAs(
                super.getMessageToken(arguments), type, setName);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * The stub's long result is returned directly; device is the sole token element.
     */
    public long getFreeSpace(Device device) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{device};
            return ((SVMServices_IContainer)super.containerStub).getFreeSpace(
                super.getMessageToken(arguments), device);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * minimumSize is boxed to Long for the token array only; device d with minimumSize 2048 gives
     * the token array {d, Long 2048}, while the stub receives the primitive 2048.
     */
    public int getNumberOfPossibleSps(Device device, long minimumSize) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{device, new java.lang.Long(minimumSize)};
            return ((SVMServices_IContainer)super.containerStub).getNumberOfPossibleSps(
                super.getMessageToken(arguments), device, minimumSize);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * Parameters are the reverse of getNumberOfPossibleSps: an int count boxed to Integer, giving
     * {device, Integer number}; the method name must match the one declared in SVMServicesIF
     * exactly for this to implement it.
     */
    public long getPosssibleSpSize(Device device, int number) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{device, new java.lang.Integer(number)};
            return ((SVMServices_IContainer)super.containerStub).getPosssibleSpSize(
                super.getMessageToken(arguments), device, number);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * The int array for the named set comes straight from the container; setName is the only token
     * element.
     */
    public int[] getUsedHspNumbers(java.lang.String setName) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{setName};
            return ((SVMServices_IContainer)super.containerStub).getUsedHspNumbers(
                super.getMessageToken(arguments), setName);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * Same shape as getUsedHspNumbers, calling the container's volume-number method instead.
     */
    public int[] getUsedVolumeNumbers(java.lang.String setName) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{setName};
            return ((SVMServices_IContainer)super.containerStub).getUsedVolumeNumbers(
                super.getMessageToken(arguments), setName);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * Returns the Device the container sends back; this method does not modify its argument
     * itself, so callers need the returned object to see the updated state.
     */
    public Device updateState(Device device) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{device};
            return ((SVMServices_IContainer)super.containerStub).updateState(
                super.getMessageToken(arguments), device);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
}
