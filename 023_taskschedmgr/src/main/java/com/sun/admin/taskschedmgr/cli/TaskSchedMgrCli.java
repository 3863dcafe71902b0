/*
 * Implements a Viper command-line Tool that adds, deletes, modifies and lists cron-style scheduled
 * tasks through a ServiceWrapper. runCommandLine parses the arguments twice. First, doFirstArgPass
 * reads only the task and help options and picks the operation from the first letter of the task
 * value. Then the matching checkFor*Options method builds a parser for that operation's options
 * and fills vObjs with ScheduledTaskCronData objects. doOperation dispatches to addTask,
 * deleteTask, modifyTask or viewTasks; these read vObjs (and, for modify, the saved old name and
 * owner) and call the wrapper. setToolContext must run before init, and init before
 * runCommandLine, because init reads the context and the parse passes read the identity from the
 * infrastructure init stores.
 */
package com.sun.admin.taskschedmgr.cli;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.CommandLineOption;
import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.taskschedmgr.client.ApplicationContext;
import com.sun.admin.taskschedmgr.client.ServiceWrapper;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;
import com.sun.admin.taskschedmgr.common.TaskException;
import com.sun.admin.taskschedmgr.common.TaskMgrCliArgParsingException;
import com.sun.admin.taskschedmgr.common.TaskMgrCliHelpException;
import com.sun.admin.taskschedmgr.common.TaskSchedulerUtility;
import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.Tool;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.CommandOption;
import com.sun.management.viper.util.CommandParser;
import com.sun.management.viper.util.ResourceManager;
import com.sun.wbem.cim.UnsignedInt16;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The parse methods write the per-run fields below (vObjs, bListAll, intFormat, iOperation, old
 * name and owner), and the operation methods read them within the same runCommandLine call.
 */
public class TaskSchedMgrCli implements Tool, IClientResource {

	  // _operation types
	  public static final int ADD_TASK = 0;
	  /**
	   * These codes are the values setTaskOperation stores in iOperation and that doOperation and
	   * parseAndValidateArgs switch on; -1 in iOperation means no task letter was recognised.
	   */
	  public static final int DELETE_TASK = 1;
	  public static final int MODIFY_TASK = 2;
	  public static final int VIEW_TASK = 3;
	  
	  // view formats
	  public static final int VIEW_FORMAT_STANDARD = 1;
	  /**
	   * checkForViewOptions maps the letters n, v and s to these values; viewHeader and
	   * viewUserOutput treat any other value like the standard format.
	   */
	  public static final int	VIEW_FORMAT_VERBOSE = 2;
	  public static final int	VIEW_FORMAT_NATIVE = 3;

	  /**
	   * Filled by the second parse pass: one object for add and modify, one per comma-separated
	   * name for delete, and for view either a single owner filter or nothing.
	   */
	  private Vector vObjs = null;
	  /**
	   * Set only when a view run has no owner filter; viewTasks then skips reading vObjs and
	   * prints every task.
	   */
	  private boolean bListAll = false;
	  
	  // This is stored off for modify functionality.
	  private String strOldName = null;
	  /**
	   * modifyTask uses the old name and owner to identify the stored task, while the object in
	   * vObjs carries the new values, which may include a new name and owner.
	   */
	  private String strOldOwner = null;
	  
	  // used locally as a state holder for the different view modes.
	  private int intFormat = TaskSchedMgrCli.VIEW_FORMAT_STANDARD;

	  // used to keep track of which sub-command the user wants.
	  private int iOperation = -1;

	  // used as the global debugging switch.
	  private boolean bDebug = false;

	  // used to actual do our dirty work.
	  private ServiceWrapper taskMgrServiceWrapper = null;

	  // console properties handed in by Viper.
	  private VConsoleProperties properties = null;

	  // used as a handle back to the Viper infrastructure.   
	  private ToolInfrastructure infrastructure = null;

	  // boolean flag that indicates if the Tool is up and running or not.
	  private boolean bRunning = false;

	  // variable used to hold the Viper resourceBundle
	  private ResourceBundle resourceBundle = null;

	  // helper used to describe task schedules.
	  private TaskSchedulerUtility taskUtil = null;
	  
	  // context used to obtain the ServiceWrapper.
	  private ApplicationContext applicationContext = null;

	  /**
	   * Shared option objects recreated by initCommandLineOptions; checkForModifyOptions and
	   * checkForViewOptions declare locals of the same names that shadow some of these, so those
	   * fields are not registered with those parsers.
	   */
	  CommandLineOption coTaskName;
	  CommandLineOption coTimeOfDay;
	  CommandLineOption coTaskFile;
	  CommandLineOption coHelp;
	  CommandLineOption coDayOfWeek;
	  CommandLineOption coDayOfMonth;
	  CommandLineOption coMonthOfYear;
	  CommandLineOption coCommand;
	  CommandLineOption coOwner;
	  CommandLineOption coFormat;


	/**
	* Creates the Tool and loads its resource bundle.
	*/
	public TaskSchedMgrCli() {
		// debug tracing is enabled when the taskschedmgr.Debugging property is ON.
	  	String strDebug = System.getProperty("taskschedmgr.Debugging");
		// Tracing is switched on only when the property equals ON exactly; any other value,
		// including lower case, leaves it off.
		if (strDebug != null) {
			if (strDebug.equals("ON")) {
				setDebugStatus(true);
				trace("Debugging enabled");
			}
		}

		// stores all the ScheduledTaskCronData objects. It is important to note
		// that this Vector is being used differently with different operations.
		vObjs = new Vector();
		
		// try the Viper resource lookup first and fall back to the standard
		// ResourceBundle lookup for the default locale.
		ResourceBundle rb = null;
		try {
			rb = ResourceManager.getBundle("com.sun.admin.taskschedmgr.cli.resources.Resources", this.getClass());
			setResourceBundle(rb);
		} catch (Exception e) {
			rb = null;
			trace("Debugging enabled");
		}
		  
		if (rb == null) {
			rb = ResourceBundle.getBundle("com.sun.admin.taskschedmgr.cli.resources.Resources", Locale.getDefault(), this.getClass().getClassLoader());
			setResourceBundle(rb);
		}

		if (rb == null) {
			trace("TaskSchedMgrCli Constructor....Null resourceBundle!!!");
		}

		// taskUtil is built from whichever bundle was found and is used by viewUserOutput for
		// schedule descriptions and next-run text.
		taskUtil = new TaskSchedulerUtility(rb);
  	}
  
	// console action listeners are not used by the command line tool.
	public void addConsoleActionListener(VConsoleActionListener l) {
  	}

  	public void destroy() { }

	/**
	 * Only task and help are registered here, and any exception while parsing is traced and
	 * swallowed, so the outcome depends solely on whether a recognised task letter reached
	 * iOperation. Other options the user gave are not checked in this pass; the second pass
	 * validates them.
	 */
	private void doFirstArgPass(String args[]) throws Exception {
		ScheduledTaskCronData objTmp = new ScheduledTaskCronData();
		String strTaskFile = null;
		trace("parseMyArgs->args.length = " + args.length);
		for (int i = 0; i < args.length; i++) {
			trace("args[" + i + "] = " + args[i]);
		}
		CommandParser cp = new CommandParser("TaskSchedMgrCli", "Command line tool for manipulating jobs", true, null, null);
	  	try {
			cp.addOption(coTaskFile);
			cp.addOption(coHelp);

			if (!cp.parseArgs(args)) {
				trace("Error parsing args");
				throw new TaskMgrCliArgParsingException("EXM_CLI_MISSING_ARG");
			}
		  
			if (((CommandOption)coTaskFile).wasSet()) {
				strTaskFile = (String) ((CommandOption)coTaskFile).getValue();
				trace("Task = " + strTaskFile);
				// Only the first character is examined: -K Add, -K A and -K Axyz all select add,
				// while a lowercase a selects nothing. An empty value makes charAt throw, which
				// the handler below swallows, leaving iOperation at -1.
				setTaskOperation(strTaskFile.charAt(0));  // get the first character and proceed.  This is a rudimentary check.
			}
  		
			// with a task, the usage is printed by the per-operation pass, not here.
			((CommandOption)coHelp).wasSet();
		} catch (Throwable e) {
			trace("Throwable type-of-exception");
			if (getDebugStatus()) e.printStackTrace();
  		}
		// a missing or unknown task ends the run here
		if (getOperation() == -1) {
			// With no recognised task, help prints this pass's usage and ends the run with status
			// 0 through TaskMgrCliHelpException; otherwise EXM_CLI_NO_TASK is printed and the run
			// returns -1.
			if (((CommandOption)coHelp).wasSet()) {
				cp.printUsage(null);
				throw new TaskMgrCliHelpException(null);
			}
			trace("Error:  iOperation == -1");
			TaskException e = new TaskMgrCliArgParsingException("EXM_CLI_NO_TASK");
			System.out.println(e.getLocalizedMessage());
			throw e;
		}
		
	}
  
	/**
	 * Dispatches on iOperation, and a value other than the four codes does nothing; runCommandLine
	 * only gets here after doFirstArgPass has stored one of them.
	 */
	public void doOperation() throws AdminException {
		switch (iOperation) {
			case ADD_TASK:
				addTask();
				break;
			case MODIFY_TASK:
				modifyTask();
				break;
			case DELETE_TASK:
				deleteTask();
				break;
			case VIEW_TASK:
				viewTasks();
				break;
		}
	}
  
  
  /**
   * Returns the applicationContext.
  * @return ApplicationContext
  */
  public ApplicationContext getApplicationContext() {
	  return applicationContext;
  }

  /**
   * Returns the debugging status.
  * @return boolean
  */
  public boolean getDebugStatus() {
	  return bDebug;
  }

// Returns the ResourceString of a localized message.   
public String getLocalizedMessage(String strKey) {
	  // Looks up strKey in the bundle chosen by the constructor; initCommandLineOptions and the
	  // per-operation parser headers depend on it, so a bundle must be set first.
	  return ResourceStrings.getString(getResourceBundle(), strKey);
}

    /**
     * Returns the strOldName.
     * @return String
     */
    public String getOldTaskName() {
        return strOldName;
    }

    /**
     * Returns the strOldOwner.
     * @return String
     */
    public String getOldTaskOwner() {
        return strOldOwner;
    }

  /**
   * Returns the _operation.
  * @return int
  */
  public int getOperation() {
	  return iOperation;
  }

  public VConsoleProperties getProperties() {
	  return properties;
  }

  /** 
   * Returns the resourceBundle for this Tool. 
   * @return ResourceBundle
   */
  public ResourceBundle getResourceBundle() {
	  return resourceBundle;
  }
  
  // The command line tool has no scope node.
  public VScopeNode getScopeNode() {
	  return null;
  }
  
  // returns my reference to the TaskMgrWrapper used to actually do the 
  // more complex work.
  public ServiceWrapper getServiceWrapper() {
	  return taskMgrServiceWrapper;
  }

  // obtains the ServiceWrapper from the applicationContext and opens tracing.
  public void init(ToolInfrastructure ti) throws CriticalStopException {
	  // infrastructure is kept for the identity lookups that supply the default owner in the add,
	  // delete and modify passes.
	  infrastructure = ti;
	  try {
	  // applicationContext is created only in setToolContext, so that call must come before init;
	  // any failure here, including a missing context, becomes a CriticalStopException carrying
	  // the cause's message.
	  taskMgrServiceWrapper = applicationContext.getServiceWrapper(ti);
	  } catch (Exception e) {
	  	if (getDebugStatus()) e.printStackTrace();
	  	throw new CriticalStopException(e.getMessage());
	  }
	  AdminCommonTools.CMN_TraceOpen(2,"stdout");
  }
  
  /**
   * runCommandLine calls this before each parse pass, so every parser gets option objects that are
   * not yet marked as set; descriptions come from the bundle, so getResourceBundle must already
   * hold one.
   */
  private void initCommandLineOptions() {
  	
  	coTaskFile = new CommandLineOption("task", getLocalizedMessage("arg_task_desc"), "K", 1, false, false, "", false, true);
  	coTaskName = new CommandLineOption("name", getLocalizedMessage("arg_name_desc"), "n", 1, false, false, null, false, false);
  	coFormat = new CommandLineOption("format", getLocalizedMessage("arg_format_desc"), "f", 1, true, false, null, false);
  	
  	coCommand = new CommandLineOption("command", getLocalizedMessage("arg_command_desc"), "c", 1, false, false, "", false);
  	coOwner = new CommandLineOption("owner", getLocalizedMessage("arg_owner_desc"), "o", 1, true, false, null, false);
  	coDayOfWeek = new CommandLineOption("dayOfWeek", getLocalizedMessage("arg_day_of_week_desc"), "w", 1, true, false, null, false);
  	coTimeOfDay = new CommandLineOption("timeOfDay", getLocalizedMessage("arg_time_desc"), "t", 1, false, false, null, false);
  	coDayOfMonth = new CommandLineOption("dayOfMonth", getLocalizedMessage("arg_day_of_month_desc"), "m", 1, true, false, null, false);
  	coMonthOfYear = new CommandLineOption("monthOfYear", getLocalizedMessage("arg_month_of_year_desc"), "M", 1, true, false, null, false);

  	coHelp = new CommandLineOption("help", getLocalizedMessage("arg_help_desc"), "h", 0, true, false, "", false);

  	((CommandOption)coHelp).setPriority(true);
  }
  
  private void checkForAddOptions(String args[]) throws Exception {
	ScheduledTaskCronData objTmp = new ScheduledTaskCronData();

	CommandParser cp = new CommandParser(getLocalizedMessage("smcronadd_name"), getLocalizedMessage("smcronadd_description"), true, null, null);

	try {
		cp.addOption(coTaskName);
		cp.addOption(coTimeOfDay);
		cp.addOption(coTaskFile);
		cp.addOption(coDayOfWeek);
		cp.addOption(coDayOfMonth);
		cp.addOption(coMonthOfYear);
		cp.addOption(coOwner);
		cp.addOption(coCommand);
		cp.addOption(coHelp);

		// A false result becomes a plain Exception, which the Throwable handler below turns into
		// EXM_CLI_GENERIC_ERROR without printing usage.
		if (!cp.parseArgs(args)) {
			trace("Error parsing args");
			Exception e = new Exception("parseArgs failed");
			throw e;
		}
		
		if (((CommandOption)coTaskName).wasSet()) {
			String strTaskName = (String)((CommandOption)coTaskName).getValue();
			trace("strTaskName = " + strTaskName);
			objTmp.setName(strTaskName);
		}

		if (((CommandOption)coCommand).wasSet()) {
			objTmp.setCommand((String)((CommandOption)coCommand).getValue());
		}

		if (((CommandOption)coOwner).wasSet()) {
			objTmp.setOwner((String)((CommandOption)coOwner).getValue());
		} else {
			// Without -o, the caller's identity from the infrastructure saved by init becomes the
			// owner.
			objTmp.setOwner(infrastructure.getIdentity().getName());
		}

		if (((CommandOption)coMonthOfYear).wasSet()) {
			// Each field string is converted with its own valid range: months 1 to 12 here, days
			// of the week 0 to 6 and days of the month 1 to 31 below; an omitted field gets an
			// empty vector.
			Vector vTmp = ScheduledTaskCronData.convertCronStringToVector((String)((CommandOption)coMonthOfYear).getValue(), 1, 12);
			objTmp.setMonths(vTmp);
		} else 
			objTmp.setMonths(new Vector());

		if (((CommandOption)coDayOfWeek).wasSet()) {
			Vector vTmp = ScheduledTaskCronData.convertCronStringToVector((String)((CommandOption)coDayOfWeek).getValue(), 0, 6);
			objTmp.setDaysOfTheWeek(vTmp);
		} else 
			objTmp.setDaysOfTheWeek(new Vector());

		if (((CommandOption)coDayOfMonth).wasSet()) {
			Vector vTmp = ScheduledTaskCronData.convertCronStringToVector((String)((CommandOption)coDayOfMonth).getValue(), 1, 31);
			objTmp.setDaysOfTheMonth(vTmp);
		} else 
			objTmp.setDaysOfTheMonth(new Vector());

		// hours+minutes.
		if (((CommandOption)coTimeOfDay).wasSet()) {
			// Each comma-separated entry must be H:M. Hours and minutes are gathered into separate
			// sets, which drops duplicates and sorts them: 17:05,9:30,9:30 gives hours 9,17 and
			// minutes 5,30, so which minute went with which hour is not kept.
			String strHoursMinutes = (String)((CommandOption)coTimeOfDay).getValue();
			Vector vHours = null;
			boolean[] bHours = null;
			boolean[] bMinutes = null;

			int iHourTmp = 0;
			int iMinuteTmp = 0;        
			String strHrMin = null;  
			int idx = 0;

			bHours = new boolean[24];
			bMinutes = new boolean[60];
			vHours = new Vector();
			Vector vMinutes = new Vector();
			for (int i = 0; i < 24; i++) {
				bHours[i] = false;
			}
			for (int i = 0; i < 60; i++) {
				bMinutes[i] = false;
			}
			StringTokenizer stComma = new StringTokenizer(strHoursMinutes, ",");
			while (stComma.hasMoreTokens()) {
				strHrMin = stComma.nextToken();
				idx = strHrMin.indexOf(":");
				if (idx == -1) {
					throw new TaskMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
				}
				try {
					// Empty pieces, spaces or non-digits, as in 9: or :30, and values too big for
					// an int all make parseInt throw and become EXM_CLI_GENERIC_ERROR; a negative
					// such as -1:30 parses and is then rejected by the range checks.
					iHourTmp = Integer.parseInt(strHrMin.substring(0, idx));
					iMinuteTmp = Integer.parseInt(strHrMin.substring(idx+1));
				} catch (Exception e) {
					throw new TaskMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
				}
				// the hour pieces must be between 0 and 23. 
				if (iHourTmp > 23 || iHourTmp < 0) {
					throw new TaskMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
				}
				// the minute pieces must be between 0 and 59. 
				if (iMinuteTmp > 59 || iMinuteTmp < 0) {
					throw new TaskMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
				}
				bHours[iHourTmp] = true;
				bMinutes[iMinuteTmp] = true;
			}
			// an empty list would schedule the job every minute
			if (strHrMin == null) {
				// strHrMin stays null only when the tokenizer found no tokens, as with an empty
				// value or one made only of commas.
				throw new TaskMgrCliArgParsingException("EXM_CLI_MISSING_ARG");
			}
			// Walking the flags in index order yields ascending vectors of UnsignedInt16.
			for (int i = 0; i < 24; i++) {
				if (bHours[i])
					vHours.addElement(new UnsignedInt16(i));
			}
			for (int i = 0; i < 60; i++) {
				if (bMinutes[i])
					vMinutes.addElement(new UnsignedInt16(i));
			}
			objTmp.setHours(vHours);
			objTmp.setMinutes(vMinutes);

		}

		// Help is checked after the values are parsed, so an invalid time is reported instead of
		// the usage even when -h is given.
		if (((CommandOption)coHelp).wasSet()) {
				trace("read in help");
				cp.printUsage(null);
				throw new TaskMgrCliHelpException(null);
    	}
	} catch (TaskMgrCliHelpException e) {
		throw e;
	} catch (TaskMgrCliArgParsingException e) {
		// Argument errors print this parser's usage before propagating; any other Throwable is
		// replaced by EXM_CLI_GENERIC_ERROR with no usage.
		cp.printUsage(null);
		throw e;
	} catch (Throwable e) {
		trace("doh!  Throwable type-of-exception");
		throw new TaskMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
	}

	// The object is appended before unmatched options are checked; if that check throws,
	// runCommandLine returns -1 and no operation runs.
	vObjs.addElement(objTmp);

	// check unmatched options 
	String[] unmatchedOptions = cp.getUnmatchedOptions();
	// Every unrecognised option is traced, but only the first one is named in the exception.
	if (unmatchedOptions.length >= 1) {
		for (int i = 0; i < unmatchedOptions.length; i++) {
			trace("unrecognized option:  " + unmatchedOptions[i]);
		}
		throw new TaskMgrCliArgParsingException("EXM_CLI_INVALID_ARG", unmatchedOptions[0]);
	}
  }

  /**
   * Appends one object per comma-separated name, all with the same owner, so -n a,b deletes tasks
   * a and b for that owner. Only help is rethrown as is, so a parse failure, including the
   * INVALID_ARG thrown below, reaches the caller as EXM_CLI_GENERIC_ERROR.
   */
  private void checkForDeleteOptions(String args[]) throws Exception {
	ScheduledTaskCronData objTmp = null;
	String strTaskName = null;
	String strOwner = null;

	CommandParser cp = new CommandParser(getLocalizedMessage("smcrondel_name"), getLocalizedMessage("smcrondel_description"), true, null, null);
	try {
		cp.addOption(coTaskName);
		cp.addOption(coTaskFile);
		cp.addOption(coOwner);
		cp.addOption(coHelp);

		if (!cp.parseArgs(args)) {
			trace("Error parsing args");
			throw new TaskMgrCliArgParsingException("EXM_CLI_INVALID_ARG");
		}
		
		if (((CommandOption)coTaskName).wasSet()) {
			strTaskName = (String) ((CommandOption)coTaskName).getValue();
			trace("strTaskName = " + strTaskName);
		}

		if (((CommandOption)coOwner).wasSet()) {
			strOwner = (String) ((CommandOption)coOwner).getValue();
		} else {
			// made it this far, might as well lookup the user name.
			strOwner = infrastructure.getIdentity().getName();
		}
		
		if (((CommandOption)coHelp).wasSet()) {
			trace("read in help");
			cp.printUsage(null);
			throw new TaskMgrCliHelpException(null);
		}
		
		// one task per comma-separated name.
		StringTokenizer stComma = null;
		String strName = null;
		// Without -n, strTaskName is null and the tokenizer constructor throws, which the handler
		// reports as EXM_CLI_GENERIC_ERROR. Empty tokens between commas are skipped, so a,,b
		// yields two tasks.
		stComma = new StringTokenizer(strTaskName, ",");
		while (stComma.hasMoreTokens()) {
			strName = stComma.nextToken();
			objTmp = new ScheduledTaskCronData();
			objTmp.setName(strName);
			objTmp.setOwner(strOwner);
			vObjs.addElement(objTmp);
		}
  	    
	} catch (TaskMgrCliHelpException e) {
		throw e;
  	} catch (Throwable e) {
		trace("doh!  Throwable type-of-exception");
		throw new TaskMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
	}

	// check unmatched options 
	String[] unmatchedOptions = cp.getUnmatchedOptions();
	if (unmatchedOptions.length >= 1) {
		for (int i = 0; i < unmatchedOptions.length; i++) {
			trace("unrecognized option:  " + unmatchedOptions[i]);
		}
		throw new TaskMgrCliArgParsingException("EXM_CLI_INVALID_ARG", unmatchedOptions[0]);
	}
  }

  /**
   * Fetches the existing task named by -n and owned by -o (or the caller), overlays only the
   * options given, and appends the result to vObjs. The old name and owner are saved so modifyTask
   * can identify the task to replace.
   */
  private void checkForModifyOptions(String args[]) throws Exception {
  	ScheduledTaskCronData objTmp;
	String strTaskName = null;
	String strNewName = null;
	String strOwner = null;
	String strCommand = null;
	String strMonth = null;
	String strYear = null;
	String strDaysOfWeek = null;
	String strNewOwner = null;
	Vector vTmp = null;
	Vector vHours = null;
	Vector vMinutes = null;

	objTmp = new ScheduledTaskCronData();
	ScheduledTaskCronData objOld = new ScheduledTaskCronData();

	CommandParser cp = new CommandParser(getLocalizedMessage("smcronmod_name"), getLocalizedMessage("smcronmod_description"), true, null, null);

	// These locals shadow the fields coCommand and coTimeOfDay, so the field versions are not
	// registered here; -N supplies a new name and -O a new owner.
	CommandOption coCommand = new CommandLineOption("command", getLocalizedMessage("arg_command_desc"), "c", 1, true, false, "", false);
	CommandOption coTimeOfDay = new CommandLineOption("timeOfDay", getLocalizedMessage("arg_time_desc"), "t", 1, true, false, null, false);
	CommandOption coNewName = new CommandLineOption("taskRename", getLocalizedMessage("arg_new_name_desc"), "N", 1, true, false, "", false);
	CommandOption coNewOwner = new CommandLineOption("NewOwner", getLocalizedMessage("arg_new_owner_desc"), "O", 1, true, false, "", false);

	try {
		cp.addOption(coTaskName);
		cp.addOption(coTimeOfDay);
		cp.addOption(coTaskFile);
		cp.addOption(coDayOfWeek);
		cp.addOption(coDayOfMonth);
		cp.addOption(coMonthOfYear);
		cp.addOption(coCommand);
		cp.addOption(coOwner);
		cp.addOption(coNewName);
		cp.addOption(coNewOwner);
		cp.addOption(coHelp);

		if (!cp.parseArgs(args)) {
			trace("Error parsing args");
			Exception e = new Exception("parseArgs failed");
			throw e;
		}
		
		if (((CommandOption)coTaskName).wasSet()) {
			strTaskName = (String) ((CommandOption)coTaskName).getValue();
			trace("strTaskName = " + strTaskName);
			setOldTaskName(strTaskName); // keeps a reference to the task 
			objOld.setName(strTaskName); // to be modified
		}

		if (((CommandOption)coMonthOfYear).wasSet()) {
			// strYear holds the monthOfYear value and strMonth the dayOfMonth value; both stay as
			// strings until the existing task is fetched and are converted with their ranges
			// there.
			strYear = (String) ((CommandOption)coMonthOfYear).getValue();
		}

		if (coCommand.wasSet()) {
			strCommand = (String) coCommand.getValue();
		}

		if (((CommandOption)coOwner).wasSet()) {
			strOwner = (String) ((CommandOption)coOwner).getValue();
			setOldTaskOwner(strOwner);
			objOld.setOwner(strOwner);
		} else {
			// made it this far, might as well lookup the user name.
			strOwner = infrastructure.getIdentity().getName();
			setOldTaskOwner(strOwner);
			objOld.setOwner(strOwner);
		}

		if (coNewOwner.wasSet()) {
			strNewOwner = (String) coNewOwner.getValue();
		}
		
		if (coNewName.wasSet()) {
			strNewName = (String) coNewName.getValue();
		}
		
		if (((CommandOption)coDayOfWeek).wasSet()) {
			strDaysOfWeek = (String) ((CommandOption)coDayOfWeek).getValue();
		}
		
		if (((CommandOption)coDayOfMonth).wasSet()) {
			strMonth = (String) ((CommandOption)coDayOfMonth).getValue();
		}
		
		// hours+minutes.
		if (coTimeOfDay.wasSet()) {
			// Same H:M parsing as the add pass; vHours stays null when -t is absent, which later
			// tells the overlay to keep the existing hours and minutes.
			String strHoursMinutes = (String)coTimeOfDay.getValue();

			boolean[] bHours = null;
			boolean[] bMinutes = null;

			int iHourTmp = 0;
			int iMinuteTmp = 0;
			int idx = 0;

			String strHrMin = null;

			StringTokenizer stComma = null;

			bHours = new boolean[24];
			bMinutes = new boolean[60];

			vHours = new Vector();
			vMinutes = new Vector();

			for (int i = 0; i < 24; i++) {
				bHours[i] = false;
			}

			for (int i = 0; i < 60; i++) {
				bMinutes[i] = false;
			}

			stComma = new StringTokenizer(strHoursMinutes, ",");
			while (stComma.hasMoreTokens()) {
				strHrMin = stComma.nextToken();
				idx = strHrMin.indexOf(":");
				if (idx == -1) {
					throw new TaskMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
				}
				try {
					iHourTmp = Integer.parseInt(strHrMin.substring(0, idx));
					iMinuteTmp = Integer.parseInt(strHrMin.substring(idx+1));
				} catch (Exception e) {
					throw new TaskMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
				}
				// the hour pieces must be between 0 and 23. 
				if (iHourTmp > 23 || iHourTmp < 0) {
					throw new TaskMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
				}
				// the minute pieces must be between 0 and 59. 
				if (iMinuteTmp > 59 || iMinuteTmp < 0) {
					throw new TaskMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
				}
				bHours[iHourTmp] = true;
				bMinutes[iMinuteTmp] = true;
			}
			// an empty list would schedule the job every minute
			if (strHrMin == null) {
				throw new TaskMgrCliArgParsingException("EXM_CLI_MISSING_ARG");
			}

			for (int i = 0; i < 24; i++) {
				if (bHours[i])
					vHours.addElement(new UnsignedInt16(i));
			}

			for (int i = 0; i < 60; i++) {
				if (bMinutes[i])
					vMinutes.addElement(new UnsignedInt16(i));
			}
		}
		
		if (((CommandOption)coHelp).wasSet()) {
			trace("read in help");
			cp.printUsage(null);
			throw new TaskMgrCliHelpException(null);
		}

		// start from the existing task and apply only the options given.
		objTmp = getServiceWrapper().getScheduledTaskCronData(objOld);

		// With -N, the saved old name stays the -n value and the object gets the new name;
		// otherwise the name is unchanged. Owner follows the same rule with -O: -o u1 -O u2 keeps
		// u1 as the old owner and sets u2.
		if (strNewName != null) {
			setOldTaskName(strTaskName);
			objTmp.setName(strNewName);
		} else {
			objTmp.setName(strTaskName);
		}

		if (strNewOwner != null) {
			setOldTaskOwner(strOwner);
			objTmp.setOwner(strNewOwner);
		} else {
			objTmp.setOwner(strOwner);
		}

		if (strYear != null) {
			vTmp = ScheduledTaskCronData.convertCronStringToVector(strYear, 1, 12);
			objTmp.setMonths(vTmp);
		} 
		
		if (strMonth != null) {
			vTmp = ScheduledTaskCronData.convertCronStringToVector(strMonth, 1, 31);
			objTmp.setDaysOfTheMonth(vTmp);
		} 

		if (strDaysOfWeek != null) {
			vTmp = ScheduledTaskCronData.convertCronStringToVector(strDaysOfWeek, 0, 6);
			objTmp.setDaysOfTheWeek(vTmp);
		}

		// Hours and minutes are replaced together, and only when -t was given.
		if (vHours != null) {
			objTmp.setHours(vHours);
			objTmp.setMinutes(vMinutes);
		}

		if (strCommand != null) {
			objTmp.setCommand(strCommand);
		} 

		vObjs.addElement(objTmp);
		
	} catch (TaskMgrCliHelpException e) {
		throw e;
	} catch (TaskMgrCliArgParsingException e) {
		cp.printUsage(null);
		throw e;
	} catch (Throwable e) {
		trace("doh!  Throwable type-of-exception");
		if (getDebugStatus()) e.printStackTrace();
  		throw new TaskMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
	}

	// check unmatched options 
	String[] unmatchedOptions = cp.getUnmatchedOptions();
	if (unmatchedOptions.length >= 1) {
		for (int i = 0; i < unmatchedOptions.length; i++) {
			trace("unrecognized option:  " + unmatchedOptions[i]);
		}
		throw new TaskMgrCliArgParsingException("EXM_CLI_INVALID_ARG", unmatchedOptions[0]);
	}
  }

  /**
   * Adds at most one owner filter to vObjs, or sets bListAll when none is given, and records the
   * requested output format. The local coOwner shadows the field so its help text describes it as
   * a filter.
   */
  private void checkForViewOptions(String args[]) throws Exception {
	ScheduledTaskCronData objTmp = new ScheduledTaskCronData();
	boolean bAddedFilter = false;

	CommandOption coOwner = new CommandLineOption("owner", getLocalizedMessage("arg_filter_owner_desc"), "o", 1, true, false, null, false);
		
	CommandParser cp = new CommandParser(getLocalizedMessage("smcronls_name"), getLocalizedMessage("smcronls_description"), true, null, null);

	try {
		cp.addOption(coTaskFile);
		cp.addOption(coOwner);
		cp.addOption(coFormat);
		cp.addOption(coHelp);

		if (!cp.parseArgs(args)) {
			trace("Error parsing args");
			Exception e = new Exception("parseArgs failed");
			throw e;
		}

		if (coOwner.wasSet()) {
			objTmp.setOwner((String) coOwner.getValue());
			bAddedFilter = true;
		} 

		if (((CommandOption)coFormat).wasSet()) {
			String strFormat = (String)((CommandOption)coFormat).getValue();
			// Only the exact letters n, v and s change the format; any other value keeps intFormat
			// as it is, which starts as standard.
			if (strFormat.equals("n")) {
				intFormat = VIEW_FORMAT_NATIVE;
			} else if (strFormat.equals("v")) {
				intFormat = VIEW_FORMAT_VERBOSE;
			} else if (strFormat.equals("s")) {
				intFormat = VIEW_FORMAT_STANDARD;
			}
		}

		if (((CommandOption)coHelp).wasSet()) {
			trace("read in help");
			cp.printUsage(null);
			throw new TaskMgrCliHelpException(null);
		}
		
		// This pass is reached from parseAndValidateArgs only for VIEW_TASK, so without a filter
		// bListAll is set.
		if (bAddedFilter) 
			vObjs.addElement(objTmp);
		else if (getOperation() == VIEW_TASK) {
			bListAll = true;
		}

    } catch (TaskMgrCliHelpException e) {
		throw e;
	} catch (Throwable e) {
		trace("doh!  Throwable type-of-exception");
		if (getDebugStatus()) e.printStackTrace();
  		throw new TaskMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
  	}

	// check unmatched options 
	String[] unmatchedOptions = cp.getUnmatchedOptions();
	if (unmatchedOptions.length >= 1) {
		for (int i = 0; i < unmatchedOptions.length; i++) {
			trace("unrecognized option:  " + unmatchedOptions[i]);
		}
		throw new TaskMgrCliArgParsingException("EXM_CLI_INVALID_ARG", unmatchedOptions[0]);
	}
  }
  
	/**
	 * Performs the delete operation.  
	 *
	 */
	public void deleteTask() throws AdminException {
		trace("in TaskSchedMgrCli->deleteTask()");
		ScheduledTaskCronData objTmp = null;
		// An empty vObjs means the parse pass added nothing and is reported as an internal error;
		// addTask, modifyTask and the filtered view use the same check.
		if (vObjs.size() == 0) {
			throw new TaskException("EXM_INTERNAL","deleteTask1");
		}
		// Objects are deleted in vObjs order; an exception on one propagates and leaves the later
		// names undeleted.
		for (int i = 0; i < vObjs.size(); i++) {
			try {
				objTmp = (ScheduledTaskCronData) vObjs.elementAt(i);
			} catch (Exception e) {
				throw new TaskException("EXM_INTERNAL","deleteTask2");
			}
			if (getServiceWrapper() == null)
				throw new TaskException("EXM_INTERNAL","deleteTask3");
			trace("name="+objTmp.getName());
			trace("owner="+objTmp.getOwner());
			getServiceWrapper().deleteScheduledTaskCronData(objTmp);
		}
	}

	/**
	 * Performs the add operation.
	 *
	 */
	public void addTask() throws AdminException {
		trace("in TaskSchedMgrCli->addTask()");
		ScheduledTaskCronData objTmp = null;
		if (vObjs.size() == 0) {
			throw new TaskException("EXM_INTERNAL","addTask1");
		}
		try {
			// Only the first element is used; the add pass appends exactly one.
			objTmp = (ScheduledTaskCronData) vObjs.elementAt(0);
		} catch (Exception e) {
			throw new TaskException("EXM_INTERNAL","addTask2");
		}
		if (getServiceWrapper() == null)
			throw new TaskException("EXM_INTERNAL","addTask3");
		trace("name="+objTmp.getName());
		trace("owner="+objTmp.getOwner());
		getServiceWrapper().addScheduledTaskCronData(objTmp);
	}

	/**
	 * Performs the modify operation.
	 *
	 */
	public void modifyTask() throws AdminException {
		trace("in TaskSchedMgrCli->modifyTask()");
		ScheduledTaskCronData objSTCD = null;
		if (vObjs.size() == 0) {
			throw new TaskException("EXM_INTERNAL","modifyTask1");
		}
		try {
			objSTCD = (ScheduledTaskCronData) vObjs.elementAt(0);
		} catch (Exception e) {
		throw new TaskException("EXM_INTERNAL","modifyTask2");
		}
		// The key object carries only the old name and owner saved by checkForModifyOptions;
		// objSTCD carries the full new values, possibly with a new name and owner.
		ScheduledTaskCronData objToModify = new ScheduledTaskCronData();
		objToModify.setName(getOldTaskName());
		objToModify.setOwner(getOldTaskOwner());
		if (getServiceWrapper() == null)
			throw new TaskException("EXM_INTERNAL","modifyTask3");
		getServiceWrapper().modifyScheduledTaskCronData(objToModify, objSTCD);
	}

	/**
	 * Displays a list of existing tasks as filtered by the user. 
	 *
	 */
	public void viewTasks() throws AdminException {
		trace("in TaskSchedMgrCli->viewTasks()");
		Vector vList = null;
		ScheduledTaskCronData objTmp = null;
		String strFilteredOwner = null;
		if (getServiceWrapper() == null)
			throw new TaskException("EXM_INTERNAL","viewTasks1");
		// With bListAll set, strFilteredOwner stays null and every task is printed.
		if (!bListAll) {
			// want a filtered list
			if (vObjs.size() == 0) {
				throw new TaskException("EXM_INTERNAL","viewTasks2");
			}
			try {
				objTmp = (ScheduledTaskCronData) vObjs.elementAt(0);
			} catch (Exception e) {
				throw new TaskException("EXM_INTERNAL","viewTasks3");
			}
			strFilteredOwner = objTmp.getOwner();
		} 
		// The full list is always fetched and filtered here by exact, case-sensitive owner
		// comparison; the header is printed even when no task matches.
		vList = getServiceWrapper().getAllScheduledTaskCronData();
		viewHeader(intFormat);
		Enumeration enumList = vList.elements();
		while (enumList.hasMoreElements()) {
			objTmp = (ScheduledTaskCronData) enumList.nextElement(); 
			if (strFilteredOwner == null) {
				viewUserOutput(intFormat, objTmp);
			} else {
				if (objTmp.getOwner().compareTo(strFilteredOwner) == 0) {
					viewUserOutput(intFormat, objTmp);
				}
			}
		}
	} 

	// abstraction that outputs a view header based upon the view format type passed in.
	public void viewHeader(int iFormat) {
		String strHeader = null;
		// Unknown format values fall back to the standard header, matching the default branch of
		// viewUserOutput.
		switch (iFormat) {
			case TaskSchedMgrCli.VIEW_FORMAT_STANDARD:
				strHeader = ResourceStrings.getString(getResourceBundle(), "view_standard_header");
				break;
			case TaskSchedMgrCli.VIEW_FORMAT_VERBOSE:
				strHeader = ResourceStrings.getString(getResourceBundle(), "view_verbose_header");
				break;
			case TaskSchedMgrCli.VIEW_FORMAT_NATIVE:
				strHeader = ResourceStrings.getString(getResourceBundle(), "view_native_header");
				break;
			default:
				strHeader = ResourceStrings.getString(getResourceBundle(), "view_standard_header");
				break;
		}
		System.out.println(strHeader);
		System.out.println("");
	}

	// abstraction that outputs task info based upon the view format type passed in.
	public void viewUserOutput(int iFormat, ScheduledTaskCronData objSTCD) {
		String strLine = null;
		if (objSTCD == null) {
			trace("viewUserOutput passed a null ScheduledTaskCronData obj.");
			return;
		}
		switch (iFormat) {
			case TaskSchedMgrCli.VIEW_FORMAT_STANDARD:
				// Standard lines join name, owner, schedule description and command with ::; the
				// verbose form also puts the next scheduled run and job status before the command.
				strLine = objSTCD.getName() + "::" + objSTCD.getOwner() 
				+ "::" + taskUtil.getScheduleDescription(objSTCD) + "::" 
				+ objSTCD.getCommand(); 
				break;
			case TaskSchedMgrCli.VIEW_FORMAT_VERBOSE:
				strLine = objSTCD.getName() + "::" + objSTCD.getOwner() + "::" 
				+ taskUtil.getScheduleDescription(objSTCD) + "::" 
				+ taskUtil.getNextScheduledRun(objSTCD) + "::" 
				+ objSTCD.getJobStatus() + "::" 
				+ objSTCD.getCommand(); 
				break;
			case TaskSchedMgrCli.VIEW_FORMAT_NATIVE:
				// Native lines follow the five-field cron order, minutes 0-59, hours 0-23, day of
				// month 1-31, month 1-12, day of week 0-6, then the command, with no name or
				// owner.
				strLine = 
				ScheduledTaskCronData.convertToCronString(objSTCD.getMinutes(),0,59) + " " + 
				ScheduledTaskCronData.convertToCronString(objSTCD.getHours(),0,23) + " " + 
				ScheduledTaskCronData.convertToCronString(objSTCD.getDaysOfTheMonth(),1,31) + " " + 
				ScheduledTaskCronData.convertToCronString(objSTCD.getMonths(),1,12) + " " + 
				ScheduledTaskCronData.convertToCronString(objSTCD.getDaysOfTheWeek(),0,6) + " " + 
				objSTCD.getCommand(); 
				break;
			default:
				strLine = objSTCD.getName() + "::" + objSTCD.getOwner() 
				+ "::" + taskUtil.getScheduleDescription(objSTCD) + "::" 
				+ objSTCD.getCommand(); 
				break;
		}
		System.out.println(strLine);
  	}
  

  /**
   * Sets the debugging status for the Tool.
  * @param status (true means debugging is enabled, false will turn debugging off)
  */
  public void setDebugStatus(boolean status) {
	  bDebug = status;
  }
  
	/**
	 * Sets the strOldName.
	 * @param _oldName The _oldName to set
	 */
	public void setOldTaskName(String _oldName) {
		this.strOldName = _oldName;
	}

	/**
	 * Sets the strOldOwner.
	 * @param _oldOwner The _oldOwner to set
	 */
	public void setOldTaskOwner(String _oldOwner) {
		this.strOldOwner = _oldOwner;
	}

  /**
   * To be used when the some internal entity wants to operate on the
   * ScheduledTaskCronData.
  * @param operation The type of operation to perform.
  */
  public void setOperation(int operation) {
	  // Sets the code directly, bypassing the letter mapping; doOperation and parseAndValidateArgs
	  // act only on the four operation codes.
	  iOperation = operation;
  }

  // Viper sets the properties at this point.
  public void setProperties(VConsoleProperties properties) {
	  trace("TaskSchedMgrCli.setProperties");
	  this.properties = properties;
  }
  
  /**
   * Sets the resourceBundle to use with this Tool.
  * @param rb
  */
  public void setResourceBundle(ResourceBundle rb) {
	  resourceBundle = rb;
  }

  /**
   * Sets the taskMgrWrapper.
  * @param wrapper
  */
  public void setTaskMgrWrapper(ServiceWrapper wrapper) {
	  // init assigns this field as well, so a wrapper set before init is replaced there.
	  taskMgrServiceWrapper = wrapper;
  }

// Maps the first character of the task option to an operation.   
public void setTaskOperation(char cIn) {
	  // unknown characters leave the operation unchanged.
	  switch (cIn) {
		  // Matching is case-sensitive, and X rather than D selects delete.
		  case 'A': // add  
			  iOperation = ADD_TASK;
			  trace("Action: Add a task");
			  break;
		  case 'M': // modify
			  iOperation = MODIFY_TASK;
			  trace("Action: Modify a task");
			  break;
		  case 'X': // delete  
			  iOperation = DELETE_TASK;
			  trace("Action: Delete a task");
			  break;
		  case 'V': // view  
			  iOperation = VIEW_TASK;
			  trace("Action: View tasks");
			  break;
		  default:
			  trace("Action: UNKNOWN");
			  break;
	  }
  }

	// creates the applicationContext used later to obtain the ServiceWrapper.
	public void setToolContext(ToolContext tc) {
		// init reads this context to obtain the ServiceWrapper, so this must be called before
		// init.
		applicationContext = new ApplicationContext(this, tc);
	}
  
	// Marks the Tool as running.
	public void start() {
		bRunning = true;
	}
  
	// Marks the Tool as no longer running.
	public void stop() {
		bRunning = false;
	}

	/**
	 * Trace output goes to standard output, mixed with the tool's normal output, and only while
	 * debugging is on.
	 */
	public void trace(String strMsg) {
		if (getDebugStatus()) {
			System.out.println(strMsg);
		}
	}

	/**
	 * Parses and validates the options of the selected operation. 
	 *
	 */
	private void parseAndValidateArgs(String args[]) throws Exception {
		// now we do the second arg pass.
		try {
		// The default branch is not reached from runCommandLine, because doFirstArgPass throws
		// when no operation was set.
		switch (getOperation()) {
			case ADD_TASK:
				checkForAddOptions(args); 
				break;
			case DELETE_TASK:
				checkForDeleteOptions(args); 
				break;
			case MODIFY_TASK:
				checkForModifyOptions(args); 
				break;
			case VIEW_TASK:
				checkForViewOptions(args); 
				break;
			default:
				trace("should never be here:  xxxx");
				trace("couldn't recognize switch:  " + getOperation());
				break;
		}
		} catch (Exception e) {
			throw e;
		}
	}    
  
	/* Viper calls a Tool's runCommandLine to start a Tool in CLI mode.  The
	arguments are parsed in two passes: the first finds the operation, the
	second validates that operation's options before it is performed.
	*/ 
	public int runCommandLine(String[] args, InputStream in, PrintStream out, PrintStream err) {
		int ret = 0;
		// Status codes: 0 for success or a help request, -1 for a null argument array, any parse
		// failure or any failure during the operation.
		if (args == null) {
			trace("runCommandLine->args = null");
			return -1;
		}
		try {
			trace("calling initCommandLineOptions");
			initCommandLineOptions();	
			
			trace("calling doFirstArgPass");
			// doFirstArgPass throws when no task letter was recognised, which ends the run before
			// any options are validated.
			doFirstArgPass(args);

			// The options are rebuilt so the second parser starts from option objects not already
			// marked as set by the first pass.
			initCommandLineOptions();	
			trace("calling parseAndValidateArgs");
			parseAndValidateArgs(args);
		} catch (TaskMgrCliHelpException e) {
			trace("got TaskMgrCliHelpException in runCommandLine");
			return 0;
		} catch (TaskMgrCliArgParsingException e) {
			return -1;
		} catch (Exception e) {
			return -1;
		}

		try {
			// Operation errors print the exception's localized message to standard output rather
			// than the err stream passed in, and yield -1.
			doOperation();
		} catch (TaskException e) {
			trace("runCommandLine, TaskException:  " + e.getLocalizedMessage());
			System.out.println(e.getLocalizedMessage());
			ret = -1;
		} catch (AdminException e) {
			trace("runCommandLine, AdminException:  " + e.getLocalizedMessage());
			System.out.println(e.getLocalizedMessage());
			ret = -1;
		}	catch (Exception e) {
			trace("runCommandLine, Exception:  " + e.getLocalizedMessage());
			System.out.println(e.getLocalizedMessage());
			if (getDebugStatus()) e.printStackTrace();
			ret = -1;
		}		
		return ret;
  	}
  
}
