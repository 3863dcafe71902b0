/*
 * Launches an X application. It builds the argument list from pfexec, the command's absolute path
 * and any parameters, copies the environment, and passes both to launchapp with the effective and
 * process IDs. A zero result marks the output successful with a status entry, while a non-zero
 * result throws a LaunchException naming the quoted command.
 */
package com.sun.management.viperimpl.services.launch;

import com.sun.management.viper.services.LaunchException;

import java.io.File;
import java.util.Hashtable;

/**
 * The XAPP launch adapter
 */
public class XAPPAdapter extends Adapter {

    public AdapterOutput launch() throws LaunchException {

	out = new AdapterOutputImpl();
        Hashtable errortable		= new Hashtable();
        errortable.put("adaptertype", "XAPPAdapter");

        String environment[] = null;
	if (envs != null) {
        	environment = new String[envs.length];
             	for (int i=0; i < envs.length; i++)
                  	environment[i] = new String(envs[i]);
         }

        // if params is null, sets the command array to two, which means
        // there are no parameters.
        /*
         * /usr/bin/pfexec <command> <parameters>
         */
        String[] execParams = null;
        String pfExec = "/usr/bin/pfexec";
        int numExecParams = 2;
        if (params != null) {
                execParams = new String[numExecParams+params.length];
                for (int i=0; i<params.length; i++) {
                   // Parameters start after the two fixed slots, so parameters {a, b} give
                   // {pfexec, path, a, b}.
                   execParams[i+numExecParams] = params[i];
                }
        }
        else
                execParams = new String[numExecParams];
        execParams[0] = pfExec;
        // A relative command is resolved against the current working directory, and command must
        // be set beforehand or File throws.
        execParams[1] = (new File(command)).getAbsolutePath();
	int result =launchapp(euid, egid, puid, pgid,
			      environment, execParams);

        if (result==0) {
		out.setResult(true);
                errortable.put("status", "launchsuccessString");
                out.setHashTable(errortable);
        }
        else {
            	out.setResult(false);
                errortable.put("status", "launchfailedString");
		// throw LaunchException
		String[] parram = {"'" + command + "'"};
            	throw new LaunchException("LaunchFailed",	parram);
       	}
         
	return out;
     }
}
