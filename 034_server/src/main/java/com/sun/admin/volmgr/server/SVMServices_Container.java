/*
 * Exposes the volume-manager service bean to remote callers by forwarding each call to one shared
 * SVMServices instance, run under an access-control context built from the caller's security
 * token. The constructor creates that bean by class name through Beans.instantiate and keeps it
 * both in the inherited bean field and in servicebean. Every forwarding method follows the same
 * path: it packs its non-token arguments into an Object array, boxing primitives, and asks
 * getContext for an AccessControlContext. It then runs the bean call inside
 * AccessController.doPrivileged with that context. A RemoteException from the bean is rethrown as
 * is, and any other checked exception is wrapped in a ServerException. getRemoteOperations returns
 * the fixed list of signature strings naming the forwarded operations.
 */
package com.sun.admin.volmgr.server;

import com.sun.admin.volmgr.common.Device;
import com.sun.management.viperimpl.UnicastContainer;
import com.sun.management.viperimpl.services.authentication.SecurityToken;

import java.beans.Beans;
import java.rmi.ServerException;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 * Cannot be subclassed. Each public method except getRemoteOperations takes a SecurityToken first,
 * followed by exactly the parameters of the bean method with the same name, and returns that bean
 * method's result type.
 */
public final
    class SVMServices_Container extends UnicastContainer
    implements SVMServices_IContainer
{
    /**
     * Signature strings of the forwarded bean methods, one entry per forwarding method, in
     * alphabetical order, with the token parameter left out. A trailing [] appears only on entries
     * whose method returns an array, such as exec returning CommandResult[] or getUsedHspNumbers
     * returning int[]. getDevices has two entries, one for each overload, told apart by their
     * parameter lists.
     */
    private static final String[] operations = new String[] {
	"com.sun.admin.volmgr.server.SVMServices.canCreateSps(com.sun.admin.volmgr.common.Device, int, long)",
	"com.sun.admin.volmgr.server.SVMServices.exec(java.lang.String[], boolean)[]",
	"com.sun.admin.volmgr.server.SVMServices.getAllAntecedents(com.sun.admin.volmgr.common.Device)",
	"com.sun.admin.volmgr.server.SVMServices.getAllDependents(com.sun.admin.volmgr.common.Device)",
	"com.sun.admin.volmgr.server.SVMServices.getAntecedents(com.sun.admin.volmgr.common.Device, java.lang.String)",
	"com.sun.admin.volmgr.server.SVMServices.getAvailableDisks()",
	"com.sun.admin.volmgr.server.SVMServices.getAvailableSlices(com.sun.admin.volmgr.common.Device)[]",
	"com.sun.admin.volmgr.server.SVMServices.getBasedir()",
	"com.sun.admin.volmgr.server.SVMServices.getDependents(com.sun.admin.volmgr.common.Device, java.lang.String)",
	"com.sun.admin.volmgr.server.SVMServices.getDevices(java.lang.String)",
	"com.sun.admin.volmgr.server.SVMServices.getDevices(java.lang.String, com.sun.admin.cis.common.ListProperties)",
	"com.sun.admin.volmgr.server.SVMServices.getDevicesAvailableForAttach(java.lang.String, java.lang.String)[]",
	"com.sun.admin.volmgr.server.SVMServices.getDevicesAvailableForUseAs(java.lang.String, java.lang.String)[]",
	"com.sun.admin.volmgr.server.SVMServices.getFreeSpace(com.sun.admin.volmgr.common.Device)",
	"com.sun.admin.volmgr.server.SVMServices.getNumberOfPossibleSps(com.sun.admin.volmgr.common.Device, long)",
	"com.sun.admin.volmgr.server.SVMServices.getPosssibleSpSize(com.sun.admin.volmgr.common.Device, int)",
	"com.sun.admin.volmgr.server.SVMServices.getUsedHspNumbers(java.lang.String)[]",
	"com.sun.admin.volmgr.server.SVMServices.getUsedVolumeNumbers(java.lang.String)[]",
	"com.sun.admin.volmgr.server.SVMServices.updateState(com.sun.admin.volmgr.common.Device)" };

    /**
     * Version tag used by Java serialization for this class; changing it makes forms serialized
     * under the old value incompatible with this class.
     */
    private static final long serialVersionUID = 2L;

    /**
     * The bean that every forwarding method calls. It is set once in the constructor and read by
     * each anonymous action only when that action runs, so all callers share one instance. It
     * stays null if creating or casting the bean fails.
     */
    SVMServices servicebean = null;

    /**
     * Loads the bean with the class loader that loaded this container, so the bean class is
     * resolved from the same place as this class.
     */
    public
        SVMServices_Container()
        throws java.rmi.RemoteException
    {
	try {
	    // The new object is stored first in the inherited bean field as a ServiceProvider, so the
	    // base class and this class refer to the same instance.
	    super.bean = (com.sun.management.viper.ServiceProvider)Beans.instantiate(getClass().getClassLoader(),"com.sun.admin.volmgr.server.SVMServices");
	    // If this cast fails, the inherited field already holds the object while servicebean stays
	    // null.
	    servicebean = (SVMServices)super.bean;
	} catch (Exception e) {
	    // Failures are only printed and the constructor still returns normally. With a null
	    // servicebean, each later forwarded call throws NullPointerException inside run, and
	    // doPrivileged passes that unchecked exception through without wrapping it.
	    e.printStackTrace();
	}
    }

    /**
     * Parameters are final so the anonymous action below can capture them. The boolean answer from
     * the bean crosses doPrivileged as a Boolean and is unboxed on return.
     */
    public
        boolean canCreateSps(SecurityToken token, final Device device,
                                   final int number, final long size)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        // The argument array mirrors the bean call's parameters in order, with primitives boxed:
        // number 3 and size 1024 become Integer 3 and Long 1024. getContext runs before the try
        // block, so whatever it throws, including AuthenticationException, reaches the caller
        // without the rewrapping below.
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { device, new Integer(number), new Long(size) }
            );
        
         try {
            // doPrivileged runs the action with the permissions of the supplied context instead of
            // those of the whole call stack. Because run must return Object, the boolean is boxed
            // inside run and unboxed here.
            return ((Boolean)
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        // Declaring only RemoteException limits the checked exceptions the bean
                        // call inside may throw to RemoteException and its subclasses.
                        public Object run() throws java.rmi.RemoteException {
                            return new Boolean(servicebean.canCreateSps(device, number, size));
                        }
                    },
                    context
                )
            ).booleanValue();
            
        } catch (PrivilegedActionException e) {
            // doPrivileged wraps only checked exceptions thrown by run. A RemoteException from the
            // bean is unwrapped and rethrown unchanged, while unchecked exceptions never reach
            // this catch.
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            // Any other checked cause is wrapped in a ServerException. ServerException is itself a
            // RemoteException, so callers only ever see the declared exception types.
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * Hands the command array and the validate flag to the bean and returns its CommandResult
     * array. The same array reference goes to the bean; nothing here copies it.
     */
    public
        com.sun.admin.volmgr.common.util.CommandResult[] exec(SecurityToken token, final java.lang.String[] commands,
                                   final boolean validate)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        // validate is boxed as a Boolean. The commands array goes into the argument list as a
        // single element and is not spread out, so getContext always sees two entries.
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { commands, new Boolean(validate) }
            );
        
         try {
            // The Object from doPrivileged is cast back to CommandResult[]; a null from the bean
            // passes through the cast as null.
            return (com.sun.admin.volmgr.common.util.CommandResult[])
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            return servicebean.exec(commands, validate);
                        }
                    },
                    context
                );
            
        } catch (PrivilegedActionException e) {
            // Same unwrapping as in canCreateSps: a RemoteException raised by the bean reaches the
            // caller unchanged.
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            // Other checked causes become a ServerException that carries the original as its
            // detail.
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * Forwards to the bean's getAllAntecedents, with the device as the only context argument.
     */
    public
        java.util.Vector getAllAntecedents(SecurityToken token, final Device device)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { device }
            );
        
         try {
            // The Vector returned by the bean is passed back after the cast, with no copying or
            // filtering here.
            return (java.util.Vector)
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            return servicebean.getAllAntecedents(device);
                        }
                    },
                    context
                );
            
        } catch (PrivilegedActionException e) {
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * Same flow as getAllAntecedents, but it calls the bean's getAllDependents for the device.
     */
    public
        java.util.Vector getAllDependents(SecurityToken token, final Device device)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { device }
            );
        
         try {
            return (java.util.Vector)
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            return servicebean.getAllDependents(device);
                        }
                    },
                    context
                );
            
        } catch (PrivilegedActionException e) {
            // A RemoteException from the bean is rethrown without wrapping.
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * Both the device and the relation string go to getContext, in the same order as in the bean
     * call.
     */
    public
        java.util.Vector getAntecedents(SecurityToken token, final Device device,
                                   final java.lang.String relation)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { device, relation }
            );
        
         try {
            return (java.util.Vector)
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            // The captured device and relation are read when doPrivileged invokes
                            // run, not when the action object is created.
                            return servicebean.getAntecedents(device, relation);
                        }
                    },
                    context
                );
            
        } catch (PrivilegedActionException e) {
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * Only the token is taken, so getContext receives an empty argument array and the token alone
     * shapes the context.
     */
    public
        java.util.Vector getAvailableDisks(SecurityToken token)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] {  }
            );
        
         try {
            return (java.util.Vector)
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            return servicebean.getAvailableDisks();
                        }
                    },
                    context
                );
            
        } catch (PrivilegedActionException e) {
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * Returns the bean's Device array for the given device. Its operations entry ends in []
     * because of this array result.
     */
    public
        Device[] getAvailableSlices(SecurityToken token, final Device device)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { device }
            );
        
         try {
            // The cast to Device[] requires the bean to return exactly that array type; a null
            // result passes through.
            return (Device[])
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            return servicebean.getAvailableSlices(device);
                        }
                    },
                    context
                );
            
        } catch (PrivilegedActionException e) {
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * getContext again receives an empty argument array, and the string from the bean is returned
     * unchanged.
     */
    public
        java.lang.String getBasedir(SecurityToken token)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] {  }
            );
        
         try {
            return (java.lang.String)
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            return servicebean.getBasedir();
                        }
                    },
                    context
                );
            
        } catch (PrivilegedActionException e) {
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * Counterpart of getAntecedents: the same device and relation arguments, in the same order,
     * but the bean's getDependents is called.
     */
    public
        java.util.Vector getDependents(SecurityToken token, final Device device,
                                   final java.lang.String relation)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { device, relation }
            );
        
         try {
            return (java.util.Vector)
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            return servicebean.getDependents(device, relation);
                        }
                    },
                    context
                );
            
        } catch (PrivilegedActionException e) {
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * Overload that takes only a type. The operations list has a separate entry for each
     * getDevices overload, matched by parameter list.
     */
    public
        java.util.Vector getDevices(SecurityToken token, final java.lang.String type)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { type }
            );
        
         try {
            return (java.util.Vector)
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            return servicebean.getDevices(type);
                        }
                    },
                    context
                );
            
        } catch (PrivilegedActionException e) {
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * Adds a ListProperties argument, which follows type in both the context array and the bean
     * call.
     */
    public
        java.util.Vector getDevices(SecurityToken token, final java.lang.String type,
                                   final com.sun.admin.cis.common.ListProperties properties)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { type, properties }
            );
        
         try {
            return (java.util.Vector)
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            return servicebean.getDevices(type, properties);
                        }
                    },
                    context
                );
            
        } catch (PrivilegedActionException e) {
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * type and setName are passed in that order. Swapping them would change both the context
     * arguments and the bean call.
     */
    public
        Device[] getDevicesAvailableForAttach(SecurityToken token, final java.lang.String type,
                                   final java.lang.String setName)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { type, setName }
            );
        
         try {
            return (Device[])
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            return servicebean.getDevicesAvailableForAttach(type, setName);
                        }
                    },
                    context
                );
            
        } catch (PrivilegedActionException e) {
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * Same argument handling as getDevicesAvailableForAttach, but it calls the bean's
     * getDevicesAvailableForUseAs and returns its Device array.
     */
    public
        Device[] getDevicesAvailableForUseAs(SecurityToken token, final java.lang.String type,
                                   final java.lang.String setName)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { type, setName }
            );
        
         try {
            return (Device[])
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            return servicebean.getDevicesAvailableForUseAs(type, setName);
                        }
                    },
                    context
                );
            
        } catch (PrivilegedActionException e) {
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * The long result is boxed as a Long inside run and unboxed with longValue; a bean result of
     * 2048 returns to the caller as the primitive 2048.
     */
    public
        long getFreeSpace(SecurityToken token, final Device device)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { device }
            );
        
         try {
            return ((Long)
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            return new Long(servicebean.getFreeSpace(device));
                        }
                    },
                    context
                )
            ).longValue();
            
        } catch (PrivilegedActionException e) {
            // Checked failures from the bean are handled as in every other method here:
            // RemoteException is rethrown and anything else is wrapped.
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * size is boxed as a Long for getContext, and the bean's int result is boxed as an Integer
     * inside run and unboxed with intValue.
     */
    public
        int getNumberOfPossibleSps(SecurityToken token, final Device device,
                                   final long size)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { device, new Long(size) }
            );
        
         try {
            return ((Integer)
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            return new Integer(servicebean.getNumberOfPossibleSps(device, size));
                        }
                    },
                    context
                )
            ).intValue();
            
        } catch (PrivilegedActionException e) {
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * count goes into the context array as an Integer, and the long result travels back through a
     * Long. The method name matches both the bean method and its operations entry exactly.
     */
    public
        long getPosssibleSpSize(SecurityToken token, final Device device,
                                   final int count)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { device, new Integer(count) }
            );
        
         try {
            return ((Long)
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            return new Long(servicebean.getPosssibleSpSize(device, count));
                        }
                    },
                    context
                )
            ).longValue();
            
        } catch (PrivilegedActionException e) {
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * Returns the static operations array itself rather than a copy, so every caller receives the
     * same array object.
     */
    public java.lang.String[] getRemoteOperations() { return operations; }

    /**
     * Returns the bean's int array for the set name. The cast from Object to int[] works because
     * run returns the array object directly, with no boxing.
     */
    public
        int[] getUsedHspNumbers(SecurityToken token, final java.lang.String setName)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { setName }
            );
        
         try {
            return (int[])
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            return servicebean.getUsedHspNumbers(setName);
                        }
                    },
                    context
                );
            
        } catch (PrivilegedActionException e) {
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * Same shape as getUsedHspNumbers, but it calls the bean's getUsedVolumeNumbers for the set
     * name.
     */
    public
        int[] getUsedVolumeNumbers(SecurityToken token, final java.lang.String setName)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { setName }
            );
        
         try {
            return (int[])
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            return servicebean.getUsedVolumeNumbers(setName);
                        }
                    },
                    context
                );
            
        } catch (PrivilegedActionException e) {
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            throw new ServerException("Runtime exception", e.getException());
        }
    }

    /**
     * Passes the device to the bean and returns whatever Device the bean gives back.
     */
    public
        Device updateState(SecurityToken token, final Device device)
        throws com.sun.management.viper.services.AuthenticationException, java.rmi.RemoteException
    {
        java.security.AccessControlContext context =
            getContext(
                token,
                new Object[] { device }
            );
        
         try {
            return (Device)
                java.security.AccessController.doPrivileged(
                    new PrivilegedExceptionAction() {
                        public Object run() throws java.rmi.RemoteException {
                            // The bean call runs only inside doPrivileged, so it sees the
                            // permissions of the context built from the token and the device.
                            return servicebean.updateState(device);
                        }
                    },
                    context
                );
            
        } catch (PrivilegedActionException e) {
            // As in every forwarding method, a RemoteException from the bean is rethrown as is.
            if (e.getException() instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException)e.getException();
                
            // Any remaining checked cause is wrapped in a ServerException, which keeps this method
            // within its declared exceptions.
            throw new ServerException("Runtime exception", e.getException());
        }
    }

}
