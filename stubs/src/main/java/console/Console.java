/*
 * Stand-in for the console host: its launcher.  It loads one Tool by
 * class name and runs it in a console window, or runs a command-line
 * Tool, launches a command through the launch service, or runs the
 * container of a server-side service.
 */
package console;

import cimom.StandIn;

import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.ServiceProvider;
import com.sun.management.viper.Tool;
import com.sun.management.viper.VException;
import com.sun.management.viper.services.Launch;
import com.sun.management.viper.services.LaunchInfo;
import com.sun.management.viperimpl.CallerInfo;
import com.sun.management.viperimpl.ServiceRegistry;
import com.sun.management.viperimpl.ToolContextImpl;
import com.sun.management.viperimpl.ToolInfrastructureImpl;
import com.sun.management.viperimpl.UnicastContainer;
import com.sun.management.viperimpl.UserInfo;
import com.sun.management.viperimpl.client.ViperClient;
import com.sun.management.viperimpl.services.MessageHubImpl;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;
import javax.swing.SwingUtilities;

/**
 * <pre>
 * console.Console ToolClass                        a Tool in a window
 * console.Console -cli ToolClass [ARGS]            a command-line Tool
 * console.Console -launch CLI|XAPP|HTML COMMAND [ARGS]
 * console.Console -service BeanClass               a service container
 * </pre>
 * The management scope is this machine (type "file"), the identity the
 * user running the console.
 */
public class Console {

    private static final String LAUNCH_SERVICE =
	"com.sun.management.viperimpl.services.launch.LaunchService";

    static {
	// the ServiceRegistry's settings are made before any RMI class is
	// initialized, since RMI reads them then
	ServiceRegistry.getPort();
    }

    public static void main(String[] args) {
	if (args.length == 0) {
	    usage();
	    System.exit(2);
	}
	try {
	    if (args[0].equals("-cli") && args.length > 1) {
		String[] rest = new String[args.length - 2];
		System.arraycopy(args, 2, rest, 0, rest.length);
		System.exit(runCommandLine(args[1], rest));
	    } else if (args[0].equals("-launch") && args.length > 2) {
		String[] rest = new String[args.length - 3];
		System.arraycopy(args, 3, rest, 0, rest.length);
		launch(args[1], args[2], rest);
		System.exit(0);
	    } else if (args[0].equals("-service") && args.length == 2) {
		UnicastContainer.start(args[1], newInfrastructure());
		MessageHubImpl.get();
		System.out.println("The service " + args[1] + " runs.");
	    } else if (!args[0].startsWith("-") && args.length == 1) {
		runTool(args[0]);
	    } else {
		usage();
		System.exit(2);
	    }
	} catch (VException e) {
	    System.err.println(e.getLocalizedMessage());
	    System.exit(1);
	} catch (Exception e) {
	    System.err.println(e.toString());
	    if (e.getCause() != null)
		e.getCause().printStackTrace();
	    System.exit(1);
	}
    }

    private static void usage() {
	System.err.println("usage: console.Console ToolClass\n" +
	    "       console.Console -cli ToolClass [ARGS]\n" +
	    "       console.Console -launch CLI|XAPP|HTML COMMAND [ARGS]\n" +
	    "       console.Console -service BeanClass");
    }

    /**
     * @return the infrastructure of a session of the user running this
     *         program on this machine
     */
    static ToolInfrastructureImpl newInfrastructure() throws VException {
	String host = StandIn.hostName();
	return new ToolInfrastructureImpl(new ViperClient(new UserInfo(host,
	    System.getProperty("user.name"), null, null, host)));
    }

    /**
     * @return the context of a Tool managing this machine
     */
    static ToolContextImpl newContext() throws VException {
	String host = StandIn.hostName();
	return new ToolContextImpl(new AdminMgmtScope(AdminMgmtScope.FILE,
	    null, host, host));
    }

    static Tool newTool(String className) throws Exception {
	return (Tool) Class.forName(className).newInstance();
    }

    /**
     * Drive a command-line Tool: setToolContext, init, runCommandLine.
     *
     * @return its exit code
     */
    static int runCommandLine(String className, String[] args)
	throws Exception {
	Tool tool = newTool(className);
	tool.setToolContext(newContext());
	try {
	    tool.init(newInfrastructure());
	} catch (CriticalStopException e) {
	    System.err.println(e.getLocalizedMessage());
	    return 1;
	}
	return tool.runCommandLine(args, System.in, System.out, System.err);
    }

    /**
     * Launch a command through the launch service, for the user running
     * this program.
     */
    static void launch(String type, String command, String[] args)
	throws Exception {
	Object service = Class.forName(LAUNCH_SERVICE).newInstance();
	((ServiceProvider) service).init(newInfrastructure());
	final Launch launcher = (Launch) service;
	final LaunchInfo info = new LaunchInfo(type, command,
	    args.length == 0 ? null : args, null);
	Subject subject = new Subject();
	subject.getPrincipals().add(CallerInfo.current());
	try {
	    Subject.doAsPrivileged(subject, new PrivilegedExceptionAction() {
		public Object run() throws Exception {
		    launcher.launch(info);
		    return null;
		}
	    }, null);
	} catch (PrivilegedActionException e) {
	    throw e.getException();
	}
    }

    /**
     * Run a Tool in a console window: setToolContext, setProperties,
     * addConsoleActionListener, init, getScopeNode, start.
     */
    static void runTool(String className) throws Exception {
	final Tool tool = newTool(className);
	tool.setToolContext(newContext());
	final ConsoleWindow[] window = new ConsoleWindow[1];
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		window[0] = new ConsoleWindow(tool);
	    }
	});
	tool.setProperties(window[0].getProperties());
	tool.addConsoleActionListener(window[0]);
	try {
	    tool.init(newInfrastructure());
	} catch (CriticalStopException e) {
	    window[0].criticalStop(e);
	    return;
	}
	window[0].open(tool.getScopeNode());
	window[0].startTool();
    }
}
