package com.sun.management.viperimpl.services.launch;

import com.sun.management.viper.services.LaunchException;
import com.sun.management.viperimpl.CallerInfo;

import console.StandInPrograms;

import java.io.File;
import java.io.IOException;

/**
 * The base class from which all other adapters extend.
 */
public abstract class Adapter  {

    // launchapp has a Java body, so there is no library to load
    static private boolean library_loaded = true;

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
    protected static int launchapp(int appUid, int appGid,
	int envUid, int envGid, String[] env, String[] argv) {
	// A process can only be started as the user running this one.
	CallerInfo me = CallerInfo.current();
	if (appUid != me.getUid() || appGid != me.getGid())
	    return 1;
	// The desktop programs this machine lacks run as their stand-ins.
	String[] cmd = new String[argv.length];
	for (int i = 0; i < argv.length; i++)
	    cmd[i] = StandInPrograms.path(argv[i]);
	ProcessBuilder pb = new ProcessBuilder(cmd);
	pb.environment().clear();
	for (int i = 0; env != null && i < env.length; i++) {
	    int eq = env[i].indexOf('=');
	    if (eq > 0)
		pb.environment().put(env[i].substring(0, eq),
		    env[i].substring(eq + 1));
	}
	pb.redirectInput(new File("/dev/null"));
	pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
	pb.redirectError(ProcessBuilder.Redirect.INHERIT);
	try {
	    pb.start();
	} catch (IOException e) {
	    return 1;
	}
	return 0;
    }
}
