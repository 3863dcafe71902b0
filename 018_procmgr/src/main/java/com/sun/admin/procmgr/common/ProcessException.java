package com.sun.admin.procmgr.common;

import com.sun.admin.cis.common.AdminException;
import com.sun.management.viper.VException;

/**
 * The ProcessException extends the AdminException and provides
 * some constructors that pass parameters to the viper resource
 * mechanism.  It is used for exceptions throughout the ProcessManager
 * classes.
 */
public class ProcessException extends AdminException {
    /**
     * This is the bundle in which every resource key passed to these constructors, such as
     * EXM_PM_BAD_PCMD, must be defined. Each constructor that takes arguments adds them with
     * addArg in parameter order, so arg1 fills the first placeholder of the message.
     */
    private final static String RESOURCECLASS = "com.sun.admin.procmgr.common.resources.Exceptions";

    /**
     * Constructs a process exception with a specific resource string.
     *
     * @param resName The specific resource string.
     */
    public ProcessException(String resName) {
        // Make a VException.  The overriding of getBundleName() ensures it
        // finds the right resource string.
        super(resName);
    }

    /**
     * Constructs a process exception with a specific resource
     * string and debug exception cause information.
     *
     * @param resName The specific resource string.
     * @param cause   The exception that causes the process exception to be thrown.
     */
    public ProcessException(String resName, Exception cause) {
        // Make a VException.  The overriding of getBundleName() ensures it
        // finds the right resource string.
        super(resName, cause);
    }

    /**
     * Constructs a process exception with a specific resource
     * string handling one argument.
     *
     * @param resName The specific resource string.
     * @param arg     the object appended to first argument of the specified resource string.
     */
    public ProcessException(String resName, Object arg) {
        // Make a VException.  The overriding of getBundleName() ensures it
        // finds the right resource string.
        super(resName);
        ((VException) this).addArg(arg);
    }

    /**
     * Constructs a process exception with a specific resource
     * string and debug exception information handling one argument.
     *
     * @param resName The specific resource string.
     * @param arg     the object appended to first argument of the specified resource string.
     * @param cause   The exception that causes the process exception to be thrown.
     */
    public ProcessException(String resName, Object arg, Exception cause) {
        // Make a VException.  The overriding of getBundleName() ensures it
        // finds the right resource string.
        super(resName, cause);
        ((VException) this).addArg(arg);
    }

    /**
     * Constructs a process exception with a specific resource
     * string handling two arguments.
     *
     * @param resName The specific resource string.
     * @param arg1    the object appended to first argument of the specified resource string.
     * @param arg2    the object appended to second argument of the specified resource string.
     */
    public ProcessException(String resName, Object arg1, Object arg2) {
        // Make a VException.  The overriding of getBundleName() ensures it
        // finds the right resource string.
        super(resName);
        ((VException) this).addArg(arg1);
        ((VException) this).addArg(arg2);
    }

    /**
     * Constructs a process exception with a specific resource
     * string and debug exception information handling two arguments.
     *
     * @param resName The specific resource string.
     * @param arg1    the object appended to first argument of the specified resource string.
     * @param arg2    the object appended to second argument of the specified resource string.
     * @param cause   The exception that causes the process exception to be thrown.
     */
    public ProcessException(String resName, Object arg1, Object arg2, Exception cause) {
        // Make a VException.  The overriding of getBundleName() ensures it
        // finds the right resource string.
        super(resName, cause);
        ((VException) this).addArg(arg1);
        ((VException) this).addArg(arg2);
    }

    /**
     * Constructs a process exception with a specific resource
     * string handling three arguments.
     *
     * @param resName The specific resource string.
     * @param arg1    the object appended to first argument of the specified resource string.
     * @param arg2    the object appended to second argument of the specified resource string.
     * @param arg3    the object appended to third argument of the specified resource string.
     */
    public ProcessException(String resName, Object arg1, Object arg2, Object arg3) {
        // Make a VException.  The overriding of getBundleName() ensures it
        // finds the right resource string.
        super(resName);
        ((VException) this).addArg(arg1);
        ((VException) this).addArg(arg2);
        ((VException) this).addArg(arg3);
    }

    /**
     * Constructs a process exception with a specific resource
     * string and debug exception information handling three arguments.
     *
     * @param resName The specific resource string.
     * @param arg1    the object appended to first argument of the specified resource string.
     * @param arg2    the object appended to second argument of the specified resource string.
     * @param arg3    the object appended to third argument of the specified resource string.
     * @param cause   The exception that causes the process exception to be thrown.
     */
    public ProcessException(String resName, Object arg1, Object arg2, Object arg3, Exception cause) {
        // Make a VException.  The overriding of getBundleName() ensures it
        // finds the right resource string.
        super(resName, cause);
        ((VException) this).addArg(arg1);
        ((VException) this).addArg(arg2);
        ((VException) this).addArg(arg3);
    }

    /**
     * Gets the bundle name for the VException resource mechanism.
     *
     * @return The name of the bundle class name
     */
    protected String getBundleName() {
        // This returns a constant, so every ProcessException looks up its key in the same bundle,
        // whichever constructor built it. A subclass that needs keys from another bundle has to
        // override this again.
        return RESOURCECLASS;
    }

    /**
     * Gets the resource class loader for VException resource mechanism.
     *
     * @return the ClassLoader that can find resources.
     */
    protected ClassLoader getResourceClassLoader() {
        // The bundle is looked up through the loader that loaded this class, so it must be
        // packaged where that loader can reach it.
        try {
            return this.getClass().getClassLoader();
        } catch (Exception e) {
            // If asking for this class's loader throws, the system class loader is tried instead.
            // The bundle then has to be on the system class path to be found.
            return ClassLoader.getSystemClassLoader();
        }
    }

}
