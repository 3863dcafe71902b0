package com.sun.admin.taskschedmgr.common;

import com.sun.management.viper.VException;

/**
 * This class represents an TaskMgr exception.
 */
public class TaskMgrCliHelpException extends TaskException {

    /**
     * Creates a new TaskMgrCliHelpException with a key.
     *
     * @param key The exception key.
     */
    public TaskMgrCliHelpException(String key) {
        // The key alone is kept, with no substitution arguments.
        super(key);
    }

    /**
     * Creates a new TaskMgrCliHelpException with a key and one argument.
     *
     * @param key The exception key.
     * @param arg The argument to substitute in the message text.
     */
    public TaskMgrCliHelpException(String key, String arg) {
        super(key);
        addArg(arg);
    }

    /**
     * Creates a new TaskMgrCliHelpException with a key and two arguments.
     *
     * @param key The exception key.
     * @param arg1 The first argument to substitute in the message text.
     * @param arg2 The second argument to substitute in the message text.
     */
    public TaskMgrCliHelpException(String key, String arg1, String arg2) {
        super(key);
        // Arguments are added in call order, so arg1 is held before arg2.
        addArg(arg1);
        addArg(arg2);
    }

    /**
     * The method needs to be overriden by the classes which need to load
     * their messages from a bundle
     * @return The name of the class or a bundle name
     * as specifies by the derived classes
     */
    protected String getBundleName() {
        // Keys passed to the constructors are looked up in this bundle.
        return "com.sun.admin.usermgr.common.resources.Exceptions"; // NOI18N
    }

    /**
     * Overrides the method from the VException to return the ClassLoader
     * to be used when loading the messages from the protected PropertyResource*
     * bundles. In this particular case the classloader should be the one which
     * was used to load the current class if possible, otherwise the system
     * classloader is used instead.
     *
     * @return The ClassLoader to load the classes
     */
    protected ClassLoader getResourceClassLoader(){
        // getClassLoader can throw SecurityException under a security manager, and any exception
        // falls back to the system loader. A null return, for a class loaded by the bootstrap
        // loader, is not caught and is returned as is.
        try {
            return this.getClass().getClassLoader();
        } catch (Exception e) {
            return ClassLoader.getSystemClassLoader();
        }
    }


}
