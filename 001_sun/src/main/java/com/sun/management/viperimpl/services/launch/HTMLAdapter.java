package com.sun.management.viperimpl.services.launch;

import com.sun.management.viper.services.LaunchException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
 * HTMLAdapter class must have the method <em> launch().</em>
 * This class simply launches the desktop web client with
 * the specified URL.
 */
public class HTMLAdapter extends Adapter {

    private final static String BROWSER = "/usr/dt/bin/sdtwebclient";

    /**
     * Returns the full path to the executable
     */
    public String getExecutablePath() {
	return console.StandInPrograms.path(BROWSER);
    }
  
    public AdapterOutput launch() throws LaunchException {

	out = new AdapterOutputImpl();
        Hashtable errortable		= new Hashtable();
        errortable.put("adaptertype", "HTMLAdapter");

	// make sure the command is a URL
	try {
	    new URL(command);
	}
	catch (MalformedURLException e) {
	    String[] parram = {command};
            throw new LaunchException("MalformttedURL", parram);
	}


        String environment[] = null;
        String execParams[] = null;
        if (envs != null)
        {
                environment = new String[envs.length];
                for (int i=0; i < envs.length; i++)
                        environment[i] = new String(envs[i]);
        }

        execParams = new String[2];
	execParams[0] = BROWSER;
        execParams[1] = command.trim();
	int result = launchapp(euid, egid, puid, pgid,
			       environment, execParams);

        if (result==0) {
                out.setResult(true);
                errortable.put("status", "launchsuccessString");
                out.setHashTable(errortable);
        } else {
                out.setResult(false);
                errortable.put("status", "launchfailedString");
                out.setHashTable(errortable);
        }
        return out;
    }
}
