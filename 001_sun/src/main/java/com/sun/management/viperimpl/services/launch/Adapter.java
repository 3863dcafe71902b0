package com.sun.management.viperimpl.services.launch;

import com.sun.management.viper.services.LaunchException;
import com.sun.management.viper.util.Debug;

/**
 * The base class from which all other adapters extend.
 */
public abstract class Adapter  {

    static private boolean library_loaded = false;

    protected int puid, pgid;
    protected int euid, egid;

    // Object to store adapter output
    protected AdapterOutput out = null;

    // Command string to be executed
    protected String command			= null;

    // An array of strings containing the environment for the process.
    protected String envs[]				= null;

    // Arguments to the command
    protected String params[]			= null;

    static {
        try {
            System.loadLibrary("LaunchAdapter");
            library_loaded = true;
        }
	catch (Throwable t) {
            Debug.trace("Launch Service", Debug.ERROR,
                    "Launch adapter can't load libLaunchAdapter.so: "+
                    t.getMessage(),null);
    	}

    }

    /**
     * Return the full path of the command to see if it exists
     * @return the full path to the executable.
     */
    public String getExecutablePath() {
	return command;
    }

    protected final boolean isLibraryLoaded() {
	return library_loaded;
    }

    /*
     * Launch the application and update AdapterOutput with
     * launch success or failure and associate data.
     */
    abstract public AdapterOutput launch() throws LaunchException;

    /**
     * the call that actually launches an application
     *
     * @param appUid uid of the application
     * @param appGid gid of the application
     * @param envUid uid of the environment to be associated with the application
     * @param envGid gid of the environment to be associated with the application
     * @param env the environment entries for the process
     * @param argv the command with arguements to be executed
     * @return non-zero if the application could not be launched
     */
    protected static native int launchapp(int appUid, int appGid,
	int envUid, int envGid, String[] env, String[] argv);
}
