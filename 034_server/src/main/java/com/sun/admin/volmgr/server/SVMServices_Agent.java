package com.sun.admin.volmgr.server;

import com.sun.admin.volmgr.common.Device;

import java.util.Vector;

/**
 * Client-side proxy for SVMServicesIF. Every method follows the same pattern: collect the
 * arguments, obtain a message token for them, and forward the token plus the original arguments to
 * the container stub. A method added to the interface needs a matching method here and on
 * SVMServices_IContainer, whose versions take the token as an extra first parameter.
 */
public final class SVMServices_Agent extends com.sun.management.viperimpl.ServiceAgent implements SVMServicesIF {

    public boolean canCreateSps(Device metadevice, int model, long size) throws java.rmi.RemoteException {
        try {
            // The token is requested for this array, so it lists exactly the values forwarded
            // below, in parameter order, with primitives boxed. Adding, dropping or reordering a
            // parameter means changing the array and the stub call together. Otherwise the token
            // describes different arguments than those sent.
            Object[] arguments = new Object[]{metadevice, new java.lang.Integer(model), new java.lang.Long(size)};
            // containerStub is cast on every call. If it is not an SVMServices_IContainer this
            // throws ClassCastException, which is not wrapped as RemoteException.
            return ((SVMServices_IContainer)super.containerStub).canCreateSps(
                super.getMessageToken(arguments), metadevice, model, size);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            // Authentication failures are rethrown as RemoteException so the method keeps the
            // interface's throws clause. The message is localized to the JVM default locale, and
            // the original exception stays attached as the cause. Other RemoteExceptions from the
            // stub are not caught and propagate as they are.
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    public com.sun.admin.volmgr.common.util.CommandResult[] exec(java.lang.String[] cmdObj, boolean root) throws java.rmi.RemoteException {
        try {
            // root is boxed as Boolean so it can sit in the Object array. The stub still receives
            // the primitive value.
            Object[] arguments = new Object[]{cmdObj, new java.lang.Boolean(root)};
            return ((SVMServices_IContainer)super.containerStub).exec(
                super.getMessageToken(arguments), cmdObj, root);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    public Vector getAllAntecedents(Device metadevice) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{metadevice};
            return ((SVMServices_IContainer)super.containerStub).getAllAntecedents(
                super.getMessageToken(arguments), metadevice);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    public Vector getAllDependents(Device metadevice) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{metadevice};
            return ((SVMServices_IContainer)super.containerStub).getAllDependents(
                super.getMessageToken(arguments), metadevice);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    public Vector getAntecedents(Device metadevice, java.lang.String type) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{metadevice, type};
            return ((SVMServices_IContainer)super.containerStub).getAntecedents(
                super.getMessageToken(arguments), metadevice, type);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    public Vector getAvailableDisks() throws java.rmi.RemoteException {
        try {
            // No parameters, so the token is requested for an empty array rather than null.
            Object[] arguments = new Object[]{};
            return ((SVMServices_IContainer)super.containerStub).getAvailableDisks(
                super.getMessageToken(arguments));
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    public Device[] getAvailableSlices(Device metadevice) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{metadevice};
            return ((SVMServices_IContainer)super.containerStub).getAvailableSlices(
                super.getMessageToken(arguments), metadevice);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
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
    public Vector getDependents(Device metadevice, java.lang.String type) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{metadevice, type};
            return ((SVMServices_IContainer)super.containerStub).getDependents(
                super.getMessageToken(arguments), metadevice, type);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    public Vector getDevices(java.lang.String category) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{category};
            return ((SVMServices_IContainer)super.containerStub).getDevices(
                super.getMessageToken(arguments), category);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    /**
     * Same category as the one-argument overload, but p joins the token array after category. Both
     * must match the order passed to the stub.
     */
    public Vector getDevices(java.lang.String category, com.sun.admin.cis.common.ListProperties p) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{category, p};
            return ((SVMServices_IContainer)super.containerStub).getDevices(
                super.getMessageToken(arguments), category, p);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    public Device[] getDevicesAvailableForAttach(java.lang.String metaType, java.lang.String metaName) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{metaType, metaName};
            return ((SVMServices_IContainer)super.containerStub).getDevicesAvailableForAttach(
                super.getMessageToken(arguments), metaType, metaName);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    public Device[] getDevicesAvailableForUseAs(java.lang.String metadeviceType, java.lang.String metaname) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{metadeviceType, metaname};
            return ((SVMServices_IContainer)super.containerStub).getDevicesAvailableForUseAs(
                super.getMessageToken(arguments), metadeviceType, metaname);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    public long getFreeSpace(Device metadevice) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{metadevice};
            return ((SVMServices_IContainer)super.containerStub).getFreeSpace(
                super.getMessageToken(arguments), metadevice);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    public int getNumberOfPossibleSps(Device metadevice, long minimumSize) throws java.rmi.RemoteException {
        try {
            // minimumSize goes into the array as a Long, matching its long parameter. Converting
            // it to another wrapper type here would let the token carry a value of a different
            // type than the one sent.
            Object[] arguments = new Object[]{metadevice, new java.lang.Long(minimumSize)};
            return ((SVMServices_IContainer)super.containerStub).getNumberOfPossibleSps(
                super.getMessageToken(arguments), metadevice, minimumSize);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    public long getPosssibleSpSize(Device metadevice, int model) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{metadevice, new java.lang.Integer(model)};
            return ((SVMServices_IContainer)super.containerStub).getPosssibleSpSize(
                super.getMessageToken(arguments), metadevice, model);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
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
    public int[] getUsedVolumeNumbers(java.lang.String syntax) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{syntax};
            return ((SVMServices_IContainer)super.containerStub).getUsedVolumeNumbers(
                super.getMessageToken(arguments), syntax);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
    public Device updateState(Device metadevice) throws java.rmi.RemoteException {
        try {
            Object[] arguments = new Object[]{metadevice};
            return ((SVMServices_IContainer)super.containerStub).updateState(
                super.getMessageToken(arguments), metadevice);
        }
        catch (com.sun.management.viper.services.AuthenticationException e) {
            throw new java.rmi.RemoteException(e.getLocalizedMessage(java.util.Locale.getDefault()), e);
        }
    }
}
