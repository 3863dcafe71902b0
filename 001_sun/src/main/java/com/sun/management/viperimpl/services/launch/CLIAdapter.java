package com.sun.management.viperimpl.services.launch;

import com.sun.management.viper.services.LaunchException;

import java.io.File;
import java.util.Hashtable;

/**
 * The CLI launch adapter
 */
public class CLIAdapter extends Adapter {

    public AdapterOutput launch() throws LaunchException {

	out = new AdapterOutputImpl();
        Hashtable errortable		= new Hashtable();
        errortable.put("adaptertype", "CLIAdapter");

        String environment[] = null;
	if (envs != null) {
            environment = new String[envs.length];
            for (int i=0; i < envs.length; i++)
            	environment[i] = new String(envs[i]);
        }

        // Launch external processes that uses only CLI.
        // if params is null, sets the command array to seven, which means
        // there are no parameters.
        /*
         * dtterm -e /usr/dt/bin/dtexec -open -1 /usr/bin/pfexec <command> <parameters>
         */
        String[] execParams = null;
	String termWindow = "/usr/dt/bin/dtterm";
        String dtExec = "/usr/dt/bin/dtexec";
        String pfExec = "/usr/bin/pfexec";
        int numExecParams = 7;
        if (params != null) {
                execParams = new String[numExecParams+params.length];
                for (int i=0; i<params.length; i++) {
                   execParams[i+numExecParams] = new String(params[i]);
                }
        }
        else
                execParams = new String[numExecParams];
	execParams[0] = termWindow;
        execParams[1] = "-e";
        execParams[2] = dtExec;
        execParams[3] = "-open";
        execParams[4] = "-1";
        execParams[5] = pfExec;
        execParams[6] = (new File(command)).getAbsolutePath();

	//
	// Viper should use native effective user/group ID.
	//
        int result = launchapp(euid, egid, euid, egid,
			           environment, execParams);

        errortable.put("adaptertype", "CLIAdapter");

        if (result==0) {
            out.setResult(true);
            errortable.put("status", "launchsuccessString");
            out.setHashTable(errortable);
        }
        else {
            	out.setResult(false);
            	errortable.put("errormsg", "launchfailedError");
            	// throw LaunchException
		String[] parram = {"'" + command + "'"};
            	throw new LaunchException("LaunchFailed", parram);
       	}

        return out;
    }
}
