package com.sun.management.viperimpl.services.launch;

import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.ServiceInfo;
import com.sun.management.viper.ServiceInfrastructure;
import com.sun.management.viper.VCaller;
import com.sun.management.viper.VException;
import com.sun.management.viper.VIdentity;
import com.sun.management.viper.VService;
import com.sun.management.viper.services.Authorization;
import com.sun.management.viper.services.AuthorizationException;
import com.sun.management.viper.services.ExecAttributes;
import com.sun.management.viper.services.LaunchException;
import com.sun.management.viper.services.LaunchInfo;
import com.sun.management.viper.services.ServiceList;
import com.sun.management.viper.util.Debug;
import com.sun.management.viperimpl.services.VLaunchService;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Locale;

/** 
 * The LaunchService implements a launching ability like Windows95
 * "run" utility.
 * <p>
 * It launches an application based on the LaunchInfo passed to it.
 * Type is considered to be the prefix of an adapter class name. The
 * adapter to be invoked is created by appending "Adapter" to this
 * string. For example, HTMLAdapter, CLIAdapter, XAPPAdapter, etc.
 *
 * @see com.sun.management.viper.services.LaunchInfo
 * @see com.sun.management.viper.services.ExecAttributes
 */
public class LaunchService extends VService
		implements VLaunchService {
    private final static String package_header =
		"com.sun.management.viperimpl.services.launch.";
    private final static String LAUNCH_SERVICE="Launch Service";
    private final static String CONFIG_FILE =
                "/properties/launch.config";
    private final static String KEY_LAUNCH_ANYAPP = "launch.anyapp";

    private AdapterFactory factory = new AdapterFactory();
    private Authorization author = null;
    private String msg = null;

    public LaunchService() throws RemoteException {
    }

    public ServiceInfo getInfo(Locale loc) throws RemoteException {
        return null;
    }
  
    public String getLocalizedDescription(Locale loc) throws VException {
        return null;
    }
  
    public String getLocalizedName(Locale loc) throws VException {
        return null;
    }

    public void init(ServiceInfrastructure servInfrast)
                throws CriticalStopException {
        try {
            // Here the application is using autonomous and will
            // use the service through the service infrastructure.
    	    author = (Authorization)
		    servInfrast.getServiceByName(ServiceList.AUTHORIZATION);
        } catch (VException e) {
	    Debug.trace(LAUNCH_SERVICE, Debug.ERROR,
			e.getMessage(),e);
	}
        if (author == null) {
	    // throw critical stop exception if there is no authorization service.
	    String[] parram = {ServiceList.AUTHORIZATION};
            throw new CriticalStopException("ServiceNotFound", parram);
	}
        super.init(servInfrast);
    }

    /**
     * @param info a LaunchInfo object with all the information
     * required by an adapter to launch the command.
     * @throws LaunchException when there is error launching.
     * @see AdapterOutput
     * @see LaunchException
     */
    public synchronized void launch(LaunchInfo info)
			throws RemoteException, LaunchException, 
			AuthorizationException {

	// has to launch thru the factory
        String classname = package_header + info.getType();
	Adapter adapter = factory.createAdapter(classname);
	if (adapter == null) {
	    throw new LaunchException("UnsupportedLegacyType");
	}

	// launch only when there is a caller
	VCaller caller = getContext().getCaller();
	if (caller == null)
	{
                throw new LaunchException("UnknownUserIdentity");
	}

	// set parameters
	adapter.params = info.getParameters();

	String envs[] = info.getEnvs();
	// final environment
	if (envs == null) {
	    envs = new String[0];
	}
	   
	// with at least four elements as the adapter
	// expects that
	String[] environment = new String[4 + envs.length];
	
	environment[0] = "DISPLAY=" + caller.callFromHost() + ":0.0";
	environment[1] = "HOME=" + caller.getHome();
	environment[2] = "USER=" + ((VIdentity) caller).getName();
	environment[3] = "PATH=/usr/sbin:/usr/bin:/usr/dt/bin";
	for (int i = 0; i < envs.length; i++) {
            environment[4 + i] = envs[i];
        }
	adapter.envs = environment;

	adapter.command = info.getCommand();

	// check if the command exist
	String name = adapter.getExecutablePath();
	File f = new File(name);
	if (!f.exists()) {
	    String[] parram = {"'" + name + "'"};
	    throw new LaunchException("LaunchCommandNotFound", parram);
	}
 
	// authorize launch permission
	ExecAttributes attr = null;
	try  {
	    attr = author.checkCommandExec(caller, name);
	    Debug.trace(LAUNCH_SERVICE, Debug.INFORMATION,
                "launch Service gets exec attr "+attr, null);
	} catch (AuthorizationException e) {
	    throw e;
	}
	//
	// Viper should use native effective user/group ID.
	//
        adapter.euid = adapter.puid =
			caller.getUid();
        adapter.egid = adapter.pgid =
			caller.getGid();
	
	    String aStringBuffer = info.getCommand() + ((info.getParameters() == null)? "":(" "+String.join(" ", info.getParameters())));
            msg = "User "+caller+" launches "+info.getType()+" cmd "+aStringBuffer+" at "+(new Date());
	    Debug.trace(LAUNCH_SERVICE, Debug.INFORMATION, msg, null);

	    adapter.launch();
    }
}
