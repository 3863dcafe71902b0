package com.sun.admin.usermgr.common.cli;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.usermgr.client.ApplicationContext;
import com.sun.admin.usermgr.common.ServiceWrapper;
import com.sun.admin.usermgr.common.UserMgrCliArgParsingException;
import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.Tool;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.ResourceBundle;

/**
 * Base of the user manager's command line Tools. It holds the task chosen
 * with -K (A add, X delete, M modify, V view), hands it to addObject,
 * deleteObject, modifyObject or viewObjectProps, and reaches the managed
 * system through the user manager's service wrapper. Subclasses parse the
 * arguments in runCommandLine and return 0 on success or help, 1 on
 * argument errors and 2 on other errors, which they print to stderr.
 */
public abstract class UMgrCliTool implements Tool, IClientResource {

    // operation codes
    public static final int ADD_OBJECT = 0;
    public static final int DELETE_OBJECT = 1;
    public static final int MODIFY_OBJECT = 2;
    public static final int VIEW_OBJECT = 3;

    // -1 until a task is chosen
    private int iOperation = -1;
    private boolean bDebug = false;
    private ResourceBundle resourceBundle = null;
    private ApplicationContext applicationContext = null;
    private ServiceWrapper userMgr = null;

    public UMgrCliTool() {
	// Debug tracing is on when the property equals "ON".
	String strDebug = System.getProperty("usermgr.Debugging");
	if (strDebug != null && strDebug.equals("ON")) {
	    setDebugStatus(true);
	}
    }

    public abstract void addObject() throws Exception;

    public abstract void deleteObject() throws Exception;

    public abstract void modifyObject() throws Exception;

    /**
     * Tools that list nothing have no view task.
     */
    public void viewObjectProps() throws Exception {
	throw new UserMgrCliArgParsingException("EXM_CLI_NO_TASK");
    }

    /**
     * Performs the chosen task.
     */
    public void doOperation() throws Exception {
	switch (iOperation) {
	    case ADD_OBJECT:
		addObject();
		break;
	    case DELETE_OBJECT:
		deleteObject();
		break;
	    case MODIFY_OBJECT:
		modifyObject();
		break;
	    case VIEW_OBJECT:
		viewObjectProps();
		break;
	    default:
		throw new UserMgrCliArgParsingException("EXM_CLI_NO_TASK");
	}
    }

    /**
     * Chooses the task from the first letter of the -K value; any other
     * letter leaves the operation as it was.
     */
    public void setTaskOperation(char cIn) {
	switch (cIn) {
	    case 'A':
		iOperation = ADD_OBJECT;
		break;
	    case 'X':
		iOperation = DELETE_OBJECT;
		break;
	    case 'M':
		iOperation = MODIFY_OBJECT;
		break;
	    case 'V':
		iOperation = VIEW_OBJECT;
		break;
	}
    }

    public int getOperation() {
	return iOperation;
    }

    public ResourceBundle getResourceBundle() {
	return resourceBundle;
    }

    public void setResourceBundle(ResourceBundle rb) {
	resourceBundle = rb;
    }

    public boolean getDebugStatus() {
	return bDebug;
    }

    public void setDebugStatus(boolean status) {
	bDebug = status;
    }

    public ApplicationContext getApplicationContext() {
	return applicationContext;
    }

    /**
     * The service wrapper; null until init has connected.
     */
    public ServiceWrapper getUserMgr() {
	return userMgr;
    }

    /**
     * Trace output goes to stdout only while debugging is on.
     */
    public void trace(String strMsg) {
	if (getDebugStatus()) {
	    System.out.println(strMsg);
	}
    }

    /**
     * Prints an error message for the user.
     */
    public void handleErrors(String msg) {
	System.err.println(msg);
    }

    public void giveNoBundleMessage() {
	System.err.println("Cannot find the resources of " + getClass().getName());
    }

    // Tool methods

    public void setToolContext(ToolContext tc) {
	applicationContext = new ApplicationContext(this, tc);
    }

    public void setProperties(VConsoleProperties properties) {
    }

    public void addConsoleActionListener(VConsoleActionListener l) {
    }

    /**
     * Connects to the managed system. A failure ends the Tool.
     */
    public void init(ToolInfrastructure ti) throws CriticalStopException {
	try {
	    userMgr = applicationContext.getServiceWrapper(ti);
	} catch (AdminException e) {
	    if (getDebugStatus()) {
		e.printStackTrace();
	    }
	    throw new CriticalStopException(e.getLocalizedMessage());
	}
    }

    // The command line tool has no scope node.
    public VScopeNode getScopeNode() {
	return null;
    }

    public void start() {
    }

    public void stop() {
    }

    public void destroy() {
    }

    public abstract int runCommandLine(String[] args, InputStream in,
	PrintStream out, PrintStream err);
}
