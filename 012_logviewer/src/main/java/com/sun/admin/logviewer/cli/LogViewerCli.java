/*
 * Runs the log viewer as a command line tool inside a console framework: setToolContext builds the
 * application context, init fetches the service wrapper from it, and runCommandLine then drives
 * each invocation. Arguments are parsed twice, first only to read the task letter given with -K,
 * then with a parser built just for that task, which collects LogRecord objects naming the target
 * files in vObjs. doOperation then dispatches on the stored operation code to back up, delete,
 * list or view logs through the wrapper. viewUserOutput prints viewed records either as property
 * lines or as aligned columns. runCommandLine returns 0 for success or help, 1 for a null argument
 * array or an argument parsing exception, and 2 for any other failure.
 */
package com.sun.admin.logviewer.cli;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.CommandLineOption;
import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.logviewer.client.ApplicationContext;
import com.sun.admin.logviewer.client.ServiceWrapper;
import com.sun.admin.logviewer.common.Filterable;
import com.sun.admin.logviewer.common.LogRecord;
import com.sun.admin.logviewer.common.LogViewerCliArgParsingException;
import com.sun.admin.logviewer.common.LogViewerCliHelpException;
import com.sun.admin.logviewer.common.LogViewerException;
import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.Tool;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.CommandParser;
import com.sun.management.viper.util.ResourceManager;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Starts the log viewer cli.
 */
public class LogViewerCli  implements Tool, IClientResource {

    /**
     * Operation codes held in iOperation; setTaskOperation maps the -K letters A, X, L and V onto
     * them, and doOperation, getOperationType and parseAndValidateArgs all switch on these same
     * values.
     */
    public static final int BACKUP_LOG = 0;
    public static final int DELETE_LOG = 1;
    public static final int LIST_LOGS = 2;
    public static final int VIEW_LOG = 3;

    // logviewer client stuff
    private Vector               vObjs = null;
    /**
     * -1 means no task has been recognised yet; doFirstArgPass treats that as an error unless only
     * help was asked for.
     */
    private int                  iOperation = -1;

    /**
     * Turned on by the constructor from the logviewer.Debugging system property; it gates every
     * trace line and every printed stack trace.
     */
    private boolean              bDebug = false;
    /**
     * Set only by the -v option during the view pass; viewUserOutput reads it to choose property
     * lines over columns.
     */
    private boolean              bMachineReadable = false;

    /**
     * Obtained in init; backup, delete, list and view each test it for null and throw an
     * EXM_INTERNAL LogViewerException when it is absent.
     */
    private ServiceWrapper       logViewerServiceWrapper = null;

    // viper stuff
    private VConsoleProperties   properties = null;
    private ToolInfrastructure   infrastructure = null;
    /**
     * Toggled only by start and stop; nothing else in this class reads it.
     */
    private boolean              bRunning = false;
    private ResourceBundle       resourceBundle = null;
    /**
     * Created in setToolContext; init and destroy both depend on it, so setToolContext has to run
     * first.
     */
    private ApplicationContext   applicationContext = null;

    // command line options
    CommandLineOption coLogName;
    /**
     * Built by initCommandLineOptions, so these option fields stay null until runCommandLine has
     * called it.
     */
    CommandLineOption coTaskFile;
    CommandLineOption coHelp;

    /**
     * Debugging turns on only when the property equals exactly "ON"; the check is case sensitive,
     * so "on" leaves it off.
     */
    public LogViewerCli() {
        String sDebug = System.getProperty("logviewer.Debugging");
        if ( (sDebug != null) && sDebug.equals("ON") ) {
            setDebugStatus(true);
            trace("Debugging enabled");
        }

        vObjs = new Vector();
        try {
            resourceBundle =
                    ResourceManager.getBundle("com.sun.admin.logviewer.cli.resources.Resources", getClass());  // cli resources
            setResourceBundle(resourceBundle);   // save it here
        } catch (Exception exResErrs) {
            resourceBundle = null;
            trace("Debugging enabled");
        }
        // Reached when the ResourceManager lookup threw; the standard ResourceBundle lookup with
        // the default locale and this class's loader is tried as a fallback.
        if (resourceBundle == null) {
            resourceBundle = ResourceBundle.getBundle("com.sun.admin.logviewer.cli.resources.Resources",
                                              Locale.getDefault(), getClass().getClassLoader());
            setResourceBundle(resourceBundle);   // save it here
        }

        if (resourceBundle == null) {
            trace("LogViewerCli Constructor....Null resourceBundle!!!");
        }

    }  // constructor

    public ServiceWrapper getLogViewerServiceWrapper() {
        return this.logViewerServiceWrapper;
    }

    public void setLogViewerWrapper(ServiceWrapper svcWrapper) {
        this.logViewerServiceWrapper = svcWrapper;
    }

    public ResourceBundle getResourceBundle() {
        return this.resourceBundle;
    }

    public void setResourceBundle(ResourceBundle res) {
        this.resourceBundle = res;
    }

    /**
     * Only the upper case letters A, L, V and X are recognised. Any other letter leaves iOperation
     * as it was, so on a fresh run the first pass reports a missing task. For example "-K View"
     * yields 'V' and VIEW_LOG, while "-K view" yields 'v' and is treated as unknown.
     */
    public void setTaskOperation(char chOperation) {
        switch (chOperation) {
        case 'A':  this.iOperation = BACKUP_LOG;
                   trace("Action: Back up a log file");
                   break;
        case 'L':  this.iOperation = LIST_LOGS;
                   trace("Action: List log files");
                   break;
        case 'V':  this.iOperation = VIEW_LOG;
                   trace("Action: View a log file");
                   break;
        case 'X':  this.iOperation = DELETE_LOG;
                   trace("Action: Delete a log file");
                   break;
        default:   trace("Action: UNKNOWN");
                   break;
        }
    }

    /**
     * Returns the localized display name of the stored task; any other code falls back to fixed
     * English text rather than a resource lookup.
     */
    public String getOperationType() {
        String sType = "";
        switch (iOperation) {
        case BACKUP_LOG: sType = getLocalizedMessage("smlogbackup_name");
                   break;
        case DELETE_LOG: sType = getLocalizedMessage("smlogdel_name");
                   break;
        case LIST_LOGS:  sType = getLocalizedMessage("smlogls_name");
                   break;
        case VIEW_LOG:  sType = getLocalizedMessage("smlogview_name");
                   break;
        default:   sType = "unrecognized action ";
                   break;
        }
        return sType;
    }

    /**
     * Called by runCommandLine only after both parse passes succeeded; for -1 or any other unknown
     * code it does nothing and returns normally.
     */
    public void doOperation()  throws AdminException {
        switch (iOperation) {
        case BACKUP_LOG:
                   backupLogfile();
                   break;
        case DELETE_LOG:
                   deleteLogfile();
                   break;
        case LIST_LOGS:
                   listLogfiles();
                   break;
        case VIEW_LOG:
                   viewLogfile();
                   break;
        default:
                   break;
        }
    }

    // the wrapper clears the current log file
    public void backupLogfile() throws AdminException {
        trace("in LogViewerCli->backupLogfile()");
        if ( getLogViewerServiceWrapper() == null ) {
            throw new LogViewerException("EXM_INTERNAL", "No Servicewrapper to backup file");
        }
        // Asks the wrapper for the current log file name and hands it straight to clearLog; the
        // placeholder record that checkForBackupOptions put in vObjs is not read here.
        getLogViewerServiceWrapper().clearLog(getLogViewerServiceWrapper().getCurrentLogFileName());
        System.out.println("\n");
    }

    // passes the file name of each collected log rec to the wrapper
    public void deleteLogfile()  throws AdminException {
        trace("in LogViewerCli->deleteLogfile():");
        LogRecord logrec = null;
        // At least one record is required; they are put there by checkForDeleteOptions, one per
        // name in the -n list.
        if (this.vObjs.size() == 0) {
            trace("no obj to delete,  logrec is null!");
            throw new LogViewerException("EXM_INTERNAL", "No object for delete");
        }
        int iObjs = this.vObjs.size();
        // Records are handled in list order, and an exception from clearLog leaves the loop at
        // once, so the names after the failing one are not processed.
        for (int i=0; i<iObjs; i++) {
            try {
                // A vObjs element that is not a LogRecord makes the cast fail, and that failure is
                // reported as an EXM_INTERNAL error.
                logrec = (LogRecord)this.vObjs.elementAt(i);
            } catch (Exception te) {
                throw new LogViewerException("EXM_INTERNAL", "delete file error");
            }
            if ( getLogViewerServiceWrapper() == null ) {
                throw new LogViewerException("EXM_INTERNAL", "No Servicewrapper to delete file");
            }
            trace("deleteLogfile: call getLogViewerServiceWrapper ");
            getLogViewerServiceWrapper().clearLog(logrec.getFileName());
            System.out.println("\n");

        }
    }

    public void listLogfiles() throws AdminException {
        trace("in LogViewerCli->listLogfiles()");
        String[] strFiles = null;
        if ( getLogViewerServiceWrapper() == null ) {
            throw new LogViewerException("EXM_INTERNAL", "No Servicewrapper to list files");
        }
        // The returned array's length is read directly, so the wrapper has to return an array and
        // not null; each name is printed on its own line between blank lines.
        strFiles = getLogViewerServiceWrapper().listLogFiles();
        System.out.println("\n");
        for (int i=0; i<strFiles.length; i++) {
            System.out.println(strFiles[i]);
        }
        System.out.println("\n");
    }

    // pass the file name to the wrapper & get back Vector of logrecs.
    public void viewLogfile()  throws AdminException {
        trace("in LogViewerCli->viewLogfile(): ");
        LogRecord logrec = null;
        Vector v = null;
        String sFile = null;
        // vObjs is filled only when -n was given in the view pass; without -n it stays empty and
        // the view ends here with an error.
        if (this.vObjs.size() == 0) {
            trace("no obj to view,  logrec is null!");
            throw new LogViewerException("EXM_INTERNAL", "No object for view");
        }
        try {
            // Only the first record is used; the whole -n value is taken as one file name, with no
            // splitting on commas for a view.
            logrec = (LogRecord)this.vObjs.elementAt(0);  // get filename
            sFile = logrec.getFileName();
        } catch (Exception te) {
            throw new LogViewerException("EXM_INTERNAL", "View File error", sFile);
        }
        if ( getLogViewerServiceWrapper() == null ) {
            throw new LogViewerException("EXM_INTERNAL", "No Servicewrapper to view file", sFile);
        }
        // default filter null

        v = getLogViewerServiceWrapper().getList((int)getLogViewerServiceWrapper().getNumRecords(sFile), (Filterable)null, 0L, sFile);

        // The Vector fetched just above holds the whole file, because the count requested is the
        // wrapper's own record count for that file and a null filter is passed.
        viewUserOutput(v);
    }

    /**
     * Returns no scope node, so the tool offers nothing for a console tree.
     */
    public VScopeNode getScopeNode() {
        return (VScopeNode)null;
    }

    public void setProperties(VConsoleProperties properties) {
        trace("LogViewerCli.setProperties");
        this.properties = properties;

    }

    public VConsoleProperties getProperties() {
        trace("LogViewerCli.getProperties");
        return properties;
    }

    /**
     * Listeners are accepted and dropped; no console actions are raised by this tool.
     */
    public void addConsoleActionListener(VConsoleActionListener l) {
    }


    /**
     * Viper - init
     */
    public void init(ToolInfrastructure infra) throws CriticalStopException {
        // Kept so that destroy can close the connection through the same infrastructure object.
        infrastructure = infra;
        // Depends on setToolContext having set applicationContext; any exception raised while
        // getting the wrapper, including one caused by a missing context, is rethrown as
        // CriticalStopException with the same message.
        try {
            // now get a service wrapper from the applicationContext obj (already a reference)
          logViewerServiceWrapper = applicationContext.getServiceWrapper(infra);
        }
        catch (Exception e) {
            if ( getDebugStatus() == true ) {
                e.printStackTrace();
            }
            throw new CriticalStopException(e.getMessage());
        }

        AdminCommonTools.CMN_TraceOpen(2, "stdout");
    }

    /**
     * This method is called before init so viper can set the context
     * for this service.
     */
    public void setToolContext(ToolContext context) {
        // Each call replaces the previous context, and this tool is passed in so the context can
        // reach it.
        applicationContext = new ApplicationContext(this, context);
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * Viper - runCommandLine
     */
    public int runCommandLine(String args[], InputStream in, PrintStream out, PrintStream err) {

        // args are an application's stuff
        Object[] objarr = new String[0];
        // Exit code returned to the caller: stays 0 on success and becomes 1 or 2 on the failure
        // paths below.
        int iErr = 0;

        // A null argument array ends the run with 1 before any option is built or parsed.
        if (args == null) {
            trace("runCommandLine->args = null");
            iErr = 1;
            return (iErr);
        }

        try {
            // make sure command line options are initialized
            trace("calling initCommandLineOptions");
            // The option objects must exist before the first pass adds them to its parser, since
            // they are null until this call.
            initCommandLineOptions();

            // First Pass: pick out my Action
            trace("calling doFirstArgPass");
            // Sets iOperation from -K, or throws the help exception or the parsing exception when
            // no task was recognised.
            doFirstArgPass(args);

            // fill In the rest of the command line options
            initCommandLineOptions();

            // Second Pass: Make sure user typed in required options for the action
            // throw WhateverException hierarchy if required arguments missing.
            trace("calling parseAndValidateArgs");
            // The second initCommandLineOptions call above replaced every option with a new
            // object, so the task parser starts from options carrying no values from the first
            // parse. The task checker may add records to vObjs and set bMachineReadable.
            parseAndValidateArgs(args);
        } catch (LogViewerCliHelpException pe) {
            trace("got LogViewerException in runCommandLine");
            // Help was printed already; 0 is returned and no operation runs.
            return (0);  // no whammy for help
        } catch (LogViewerCliArgParsingException be) {
            iErr = 1;
            return (iErr);
        } catch (Exception e) {
            // Any exception not caught above ends the run with 2, before any operation is started.
            iErr = 2;
            return (iErr);
        }

        // Operations read the state left by the parse passes, mainly vObjs; their failures print
        // the localized message on stdout and set the code to 2.
        try {
            // now issue the call
            doOperation();
        }
        // translate or aggregate the exceptions per action
        catch (LogViewerException le) {
            trace("runCommandLine, LogViewerException:  " + le.getLocalizedMessage() );
            System.out.println(le.getLocalizedMessage());
            iErr = 2;
        }
        catch (AdminException ae) {
            trace("runCommandLine, AdminException:  " + ae.getLocalizedMessage() );
            System.out.println(ae.getLocalizedMessage());
            iErr = 2;
        }
        catch (Exception e) {
            trace("runCommandLine, Exception:  " + e.getLocalizedMessage() );  // shows up in debug mode only
            System.out.println(e.getLocalizedMessage());  // shows up all the time
            // The stack trace is printed only in debug mode, while the message line above is
            // printed every time.
            if ( getDebugStatus() == true ) {
                e.printStackTrace();
            }

            iErr = 2;
        }

        return ( iErr) ;

    }

    /**
     * Picks the checker for the stored task. Each checker builds its own CommandParser holding
     * only the options legal for that task, so an option not added there ends the run. It does so
     * either through a failed parse or as a leftover unmatched option.
     */
    private void parseAndValidateArgs(String args[]) throws Exception {
    // THIS IS SECOND PASS PARSING:  where invalid arguments are recognized here.
        int iReturn=0;
       // look for the specific action
        try {
           switch (getOperation()) {
               case LogViewerCli.BACKUP_LOG: checkForBackupOptions(args);
                                       break;
               case LogViewerCli.DELETE_LOG: checkForDeleteOptions(args);
                                       break;
               case LogViewerCli.LIST_LOGS:  checkForListOptions(args);
                                       break;
              case LogViewerCli.VIEW_LOG: checkForViewOptions(args);
                                       break;
              // Not reached through runCommandLine, because the first pass has already thrown when
              // no task letter was recognised.
              default:
                                        // should never get here
                                        trace("parseAndValidateArgs: should never get here");
                                        trace("couldn't recognize switch:  " + getOperation() );
                                        break;
           }
        } catch(Exception e) {
          // Rethrown unchanged, so runCommandLine still sees the specific exception type.
          throw (e);
        }
   }


    /**
     * (1st Pass - argument parsing)
     * parses through the `-K' option
     */
    private void doFirstArgPass(String[] args)  throws Exception {

        // Left null when -K is absent; the -1 check after the try then decides the outcome.
        String strTask = null;

        trace("parseMyArgs->args.length = " + args.length);
        for ( int binx=0; binx<args.length; binx++ )
            trace("args[" + binx + "] = " + args[binx]);

        // Only -K and -h are added here, so task options such as -n may make parseArgs fail. That
        // failure is swallowed by the catch below, and only whether a task was recognised decides
        // if the run goes on.
        CommandParser cp = new CommandParser("LogViewerCli",
                            "Command line tool for manipulating jobs", true, null, null);

        try {
            cp.addOption(coTaskFile);
            cp.addOption(coHelp);

            if (!cp.parseArgs(args)) {   // parse the arguments
                trace("Error parsing args");
                throw new LogViewerCliArgParsingException("EXM_LV_CLI_MISSING_ARG");
            }

            // did they type in the task (action)?
            if (coTaskFile.wasSet()) {
                // The first character picks the task; an empty value makes charAt throw, which the
                // catch below swallows, leaving iOperation at -1 and so producing the missing-task
                // error.
                strTask = (String)coTaskFile.getValue();
                trace("Task = " + strTask);  // strTask.charAt(0) is action
                setTaskOperation(strTask.charAt(0));
            }

            // help is handled in the second pass
            if (coHelp.wasSet()) {
            }
        } catch(Throwable ge) {  // errors of the first pass are only traced
            trace("doFirstArgPass: Throwable type-of-exception");
            if ( getDebugStatus() == true ) {
                ge.printStackTrace();
            }
        }  //catchall

        // -1 means no recognised -K value was given: -h alone shows the usage, else it is an
        // argument error.
        if (getOperation() == -1) {
            trace("Error:  iOperation == -1");
            if (coHelp.wasSet()) {
                cp.printUsage(null);
                // A help exception with no message makes runCommandLine return 0.
                throw new LogViewerCliHelpException(null);
            }
            LogViewerCliArgParsingException pe =
                new LogViewerCliArgParsingException("EXM_LV_CLI_NO_LOGVIEW_TASK");
            // Usage is printed together with the localized missing-task message; the thrown
            // exception then makes runCommandLine return 1.
            cp.printUsage(pe.getLocalizedMessage());
            throw pe;
        }
    }  // doFirstArgPass


    /**
     * Backup accepts only -K and -h. On success it adds one empty LogRecord to vObjs, which
     * backupLogfile never reads. A failed parse becomes the generic argument error, and a leftover
     * option becomes an invalid-argument LogViewerException.
     */
    private void checkForBackupOptions(String args[]) throws Exception {
    // have to be very specific:  legal options here,  nothing more nothing less.

        LogRecord logrec = new LogRecord();  // backup need no file names

        CommandParser cp = new CommandParser(getLocalizedMessage("smlogbackup_name"),
                                 getLocalizedMessage("smlogbackup_description"),
                                 true, null, null);

        try {
          cp.addOption(coTaskFile);
          cp.addOption(coHelp);

          // This plain Exception is turned by the Throwable catch below into
          // EXM_LV_CLI_GENERIC_ERROR, which runCommandLine maps to 1.
          if (!cp.parseArgs(args)) {   // parse the arguments
            trace("Error parsing args");
            throw new Exception("parseArgs failed");
          }

         // help wins any time it's called
         if (coHelp.wasSet()) {
             trace("read in help");
             cp.printUsage(null);
             // Help is checked before the record is added, so asking for help leaves vObjs
             // untouched.
             throw new LogViewerCliHelpException(null);
         }

            vObjs.addElement(logrec);

        } catch (LogViewerCliHelpException pe) {
          // Rethrown as it is, so that the Throwable catch below does not turn a help request into
          // an argument error; the order of these catches matters.
          throw pe;
        } catch (LogViewerCliArgParsingException be) {
          cp.printUsage(null);
          throw be;
        } catch (Throwable ge) {  // everything else becomes a generic argument error
            trace("checkForBackupOptions:  Throwable type-of-exception");
            if ( getDebugStatus() == true ) {
                ge.printStackTrace();
            }
            throw new LogViewerCliArgParsingException("EXM_LV_CLI_GENERIC_ERROR");
        }

        String[] strUnrecognizedOptions;

        // Unmatched options are examined only after a successful parse; every one is traced, but
        // only the first is named in the exception.
        strUnrecognizedOptions = cp.getUnmatchedOptions();
        if ( strUnrecognizedOptions.length >= 1) {  // anything left over is an unknown option
            for (int iTest=0; iTest<strUnrecognizedOptions.length; iTest++) {
                trace("unrecognized option:  " + strUnrecognizedOptions[iTest]);
            }
            throw new LogViewerException("EXM_LV_CLI_INVALID_ARG", strUnrecognizedOptions[0]);
        }

    }  // checkForBackupOptions


 /**
  * List mirrors backup: only -K and -h are legal, usage text comes from the list resources, and
  * the record it adds carries no file name.
  */
 private void checkForListOptions(String args[]) throws Exception {
    // have to be very specific:  legal options here,  nothing more nothing less.

        LogRecord logrec = new LogRecord();  // list type need no file names

        CommandParser cp = new CommandParser(getLocalizedMessage("smlogls_name"),
                                 getLocalizedMessage("smlogls_description"),
                                 true, null, null);

        try {
          cp.addOption(coTaskFile);
          cp.addOption(coHelp);

          if (!cp.parseArgs(args)) {   // parse the arguments
            trace("Error parsing args");
            throw new Exception("parseArgs failed");
          }

         // help wins any time it's called
         if (coHelp.wasSet()) {
             trace("read in help");
             cp.printUsage(null);
             throw new LogViewerCliHelpException(null);
         }

         // This placeholder record is never read by listLogfiles, which asks the wrapper for all
         // names itself.
         vObjs.addElement(logrec);

        } catch (LogViewerCliHelpException pe) {
          throw pe;
        } catch (LogViewerCliArgParsingException be) {
          cp.printUsage(null);
          throw be;
        } catch (Throwable ge) {  // everything else becomes a generic argument error
            trace("checkForListOptions:  Throwable type-of-exception");
            if ( getDebugStatus() == true ) {
                ge.printStackTrace();
            }
            throw new LogViewerCliArgParsingException("EXM_LV_CLI_GENERIC_ERROR");
        }

        String[] strUnrecognizedOptions;

        strUnrecognizedOptions = cp.getUnmatchedOptions();
        if ( strUnrecognizedOptions.length >= 1) {  // anything left over is an unknown option
            for (int iTest=0; iTest<strUnrecognizedOptions.length; iTest++) {
                trace("unrecognized option:  " + strUnrecognizedOptions[iTest]);
            }
            throw new LogViewerException("EXM_LV_CLI_INVALID_ARG", strUnrecognizedOptions[0]);
        }

    } // checkForListOptions


 /**
  * View accepts -K, -n, -h and -v. The -n value becomes the file name of a single record, and -v
  * switches viewUserOutput to property lines.
  */
 private void checkForViewOptions(String args[]) throws Exception {
    // have to be very specific:  legal options here,  nothing more nothing less.

        LogRecord logrec = new LogRecord();  // holds the name of the log to view
        boolean bName=false;

        String strLogName = null;

        CommandParser cp = new CommandParser(getLocalizedMessage("smlogview_name"),
                                 getLocalizedMessage("smlogview_description"),
                                 true, null, null);

        CommandLineOption coMachineReadable;

        // Built fresh on every view parse and local to it; it takes no value, so its presence
        // alone sets the flag.
        coMachineReadable =
            new CommandLineOption(
                "machinereadable", /* name */
                getLocalizedMessage("arg_machinereadable_desc"), /* description */
                "v",       /* syntax */
                 0,        /* number of args */
                 true,
                 false,    /* priority */
                 "",       /* defaultArgVal */
                 false,    /* caseInsensitiveValue */
                 false);

        try {
          cp.addOption(coTaskFile);
          cp.addOption(coLogName);
          cp.addOption(coHelp);
          cp.addOption(coMachineReadable);

          if (!cp.parseArgs(args)) {   // parse the arguments
            trace("Error parsing args");
            throw new Exception("parseArgs failed");
          }

        // did they type in something for file name?
        if (coLogName.wasSet()) {
            // The value is stored whole as the record's file name; only a later bName check
            // decides whether the record is kept.
            strLogName = (String)coLogName.getValue();
            trace("strLogName = " + strLogName);
            logrec.setFileName(strLogName);
            bName=true;
        }


         // help wins any time it's called
         if (coHelp.wasSet()) {
             // Help is checked after -n is read but before the record is added, so help leaves
             // vObjs empty.
             trace("read in help");
             cp.printUsage(null);
             throw new LogViewerCliHelpException(null);
         }

            // Reached only when help was not requested, so -v together with -h leaves the flag
            // off.
            if (coMachineReadable.wasSet()) {
                this.bMachineReadable = true;
            }

        if (bName) {
            // Without -n no record is added, and viewLogfile later refuses with an EXM_INTERNAL
            // error.
            vObjs.addElement(logrec);
        }

        } catch (LogViewerCliHelpException pe) {
          // Passed through unchanged so that the Throwable catch below does not turn help into the
          // generic error.
          throw pe;
        } catch (LogViewerCliArgParsingException be) {
          cp.printUsage(null);
          throw be;
        } catch (Throwable ge) {  // everything else becomes a generic argument error
            trace("checkForViewOptions:  Throwable type-of-exception");
            if ( getDebugStatus() == true ) {
                ge.printStackTrace();
            }
            throw new LogViewerCliArgParsingException("EXM_LV_CLI_GENERIC_ERROR");
        }

        String[] strUnrecognizedOptions;
        strUnrecognizedOptions = cp.getUnmatchedOptions();
        if ( strUnrecognizedOptions.length >= 1) {  // anything left over is an unknown option
            for (int iTest=0; iTest<strUnrecognizedOptions.length; iTest++) {
                trace("unrecognized option:  " + strUnrecognizedOptions[iTest]);
            }
            throw new LogViewerException("EXM_LV_CLI_INVALID_ARG", strUnrecognizedOptions[0]);
        }

 }  // checkForViewOptions


    /**
     * Delete turns the comma separated -n value into one LogRecord per name and refuses the run if
     * any name equals the current log file. It reads the current name through the service wrapper,
     * so init must have run.
     */
    private void checkForDeleteOptions(String args[]) throws Exception {

    /* check for legal options:
        -K  X
        -n name[,name...]       -> coLogName
    */
        LogRecord logrec=null;
        LogViewerException leCurrent = null;

        String strLogName = null;

        CommandParser cp = new CommandParser(getLocalizedMessage("smlogdel_name"),
                                 getLocalizedMessage("smlogdel_description"),
                                 true, null, null);

        try {
          cp.addOption(coLogName);
          cp.addOption(coTaskFile);
          cp.addOption(coHelp);

          if (!cp.parseArgs(args)) {   // parse the arguments
            trace("Error parsing args");
            // Although a LogViewerException, it is caught by the Throwable catch below and turned
            // into the generic argument error.
            throw new LogViewerException("EXM_LV_CLI_INVALID_ARG");
          } else {
              // did they type in something for file name?
              if (coLogName.wasSet()) {
                  strLogName = (String)coLogName.getValue();
                  trace("strLogName = " + strLogName);
              }

            // help wins any time it's called
            if (coHelp.wasSet()) {
                trace("read in help");
                cp.printUsage(null);
                throw new LogViewerCliHelpException(null);
            }

        // good filename for delete?
            logrec=null;
            StringTokenizer st = null;
            // Splits on commas; for example "a.log,b.log" gives two records, and StringTokenizer
            // skips empty pieces, so "a.log,,b.log" also gives two.
            st = new StringTokenizer(strLogName, ",");
            String strFile = null;

            // Fetched once before the loop and compared with each name using exact, case sensitive
            // equals.
            String strCurrent = this.getLogViewerServiceWrapper().getCurrentLogFileName();
            while (st.hasMoreTokens() ) {
                strFile = st.nextToken();
                // current log file may not be deleted,  runtime error
                if ( strFile.equals(strCurrent)) {
                    trace("Current log file may not be deleted: " + strCurrent);
                    leCurrent = new LogViewerException("EXM_LV_CLI_DEL_CURRENT_LOGFILE", strCurrent);
                    // Records for the names before the current file stay in vObjs, but the
                    // exception ends the run before any deletion.
                    throw leCurrent;
                }
                logrec = new LogRecord();
                logrec.setFileName(strFile);
                // Each accepted name gets its own new record, so every name in the -n list is
                // deleted separately in list order.
                vObjs.addElement(logrec);
            }

        }

        } catch (LogViewerCliHelpException pe) {
           throw pe;
        } catch (LogViewerCliArgParsingException be) {
           cp.printUsage(null);
           throw be;
        } catch (Throwable ge) {  // all else but the current-file error becomes a generic argument error
            // The current-file refusal is recognised by reference and not by type; it is printed
            // here and rethrown unchanged, while every other Throwable becomes the generic error.
            if (ge == leCurrent) {
                System.out.println(leCurrent.getLocalizedMessage());
                throw leCurrent;
            }
            trace(" checkForDeleteOptions: Throwable type-of-exception");
            if ( getDebugStatus() == true ) {
                ge.printStackTrace();
            }
            throw new LogViewerCliArgParsingException("EXM_LV_CLI_GENERIC_ERROR");
        }

        String[] strUnrecognizedOptions;
        // Only a parse that got this far, with no refused name, reaches the unmatched option
        // check.
        strUnrecognizedOptions = cp.getUnmatchedOptions();
        if ( strUnrecognizedOptions.length >= 1) {  // anything left over is an unknown option
            for (int iTest=0; iTest<strUnrecognizedOptions.length; iTest++) {
                trace("unrecognized option:  " + strUnrecognizedOptions[iTest]);
            }
            throw new LogViewerException("EXM_LV_CLI_INVALID_ARG", strUnrecognizedOptions[0]);
        }

 }  // checkForDeleteOptions

    /**
     * Viper - start
     */
    public void start() {
        // Only records the running state; no connection or parsing work happens here.
        bRunning = true;
    }


    /**
     * Viper - stop
     */
    public void stop() {
        // Clears the running flag only; the service connection stays open until destroy.
        bRunning = false;
    }


    /**
     * Closes the service connection through the application context and the stored infrastructure;
     * an AdminException from closing is dropped so destroy itself never fails on it.
     */
    public void destroy() {
        try {
            // ApplicationContext will close the connection for us..
            this.applicationContext.closeConnection( this.infrastructure );
        } catch ( AdminException e ) {
        }
    }

    public void setDebugStatus(boolean bChoice) {
        this.bDebug = bChoice;
    }

    public boolean getDebugStatus() {
        return (this.bDebug);
    }

    /**
     * Debug output goes to stdout only while debugging is on, mixed in with normal output.
     */
    public void trace(String str) {
        if ( getDebugStatus() == true ) {
            System.out.println(str);
        }
    }

    /**
     * All user visible text and option descriptions come from the current bundle through
     * ResourceStrings, so the bundle has to be loaded before options are built.
     */
    public String getLocalizedMessage(String strProperty) {

        return (ResourceStrings.getString(getResourceBundle(), strProperty) );

    }

    /**
     * Bypasses the letter mapping of setTaskOperation and accepts any int; doOperation ignores
     * codes it does not know.
     */
    public void setOperation(int choice) {
        this.iOperation = choice;
    }

    public int getOperation() {
        return ( this.iOperation ) ;
    }

    // prints the records either as name=value lines (machine readable) or as aligned columns
    public void viewUserOutput(Vector vLogDataToUser) {
        // A null Vector returns quietly. Elements that are not LogRecord objects are printed as
        // they are. Each record is printed either as name=value lines or as one row under a header
        // built from the first record.
        LogRecord log;
        String sDate=null;
        String sScratch=null;
        String sDateTime=null;
        String sClient=null;
        String sUser=null;
        String sApp=null;
        String sStatus=null;
        String sCategory=null;
        String sSummary=null;
        int iDate=0;
        int iClient=0;
        int iUser=0;
        int iApp=0;
        int iStatus=0;
        int iCategory=0;
        int jColumn=0;
        // Minimum column widths; each can only grow, and only from the headers and the first
        // record.
        int kWidth=10;  // initial width of client
        int lWidth=9;  // initial width of user
        int mWidth=14;  // initial width of app
        int nWidth=14;  // initial width of event severity
        int oWidth=15;  // initial width of event category
        int pWidth=19;  // initial width of date & time
        int qWidth=1; // initial width of Event ID
        int rWidth=1; // initial width of Summary string
        int sWidth=1; // initial width of detailed message string
        boolean bFirst=true;
        Enumeration x=null;

        trace("LogViewerCli: viewUserOutput");

        if (vLogDataToUser==null) {
            trace("viewUserOutput passed a null LogRecord obj.");
            return;
        }

        String strOut;

        System.out.println("\n");
        for (x = vLogDataToUser.elements(); x.hasMoreElements(); ) {
            Object rec = x.nextElement();
            if (!(rec instanceof LogRecord)) {  // a line of a syslog file, shown as it is
                System.out.println(rec);
                continue;
            }
            log = (LogRecord)rec;
            // Every field goes on its own name=value line under a localized name, followed by a
            // data section listing label and value pairs.
            if (bMachineReadable) {
                strOut = getLocalizedMessage("date_prop") + "=" + log.getDateString();
                System.out.println( strOut );
                strOut = getLocalizedMessage("time_prop") + "=" + log.getTimeString();
                System.out.println( strOut );
                strOut = getLocalizedMessage("client_prop") + "=" + log.getClientHostName();
                System.out.println( strOut );
                strOut = getLocalizedMessage("agent_prop") + "=" + log.getAgentHostName();
                System.out.println( strOut );
                strOut = getLocalizedMessage("user_prop") + "=" + log.getUserName();
                System.out.println( strOut );
                strOut = getLocalizedMessage("source_prop") + "=" + log.getAppName();
                System.out.println( strOut );
                strOut = getLocalizedMessage("severity_prop") + "=" + log.getSeverityString();
                System.out.println( strOut );
                strOut = getLocalizedMessage("category_prop") + "=" + log.getCategoryString();
                System.out.println( strOut );

                strOut = getLocalizedMessage("summary_prop") + "=" + log.getSummaryMesg(true);
                System.out.println( strOut );
                strOut = getLocalizedMessage("eventId_prop") + "=" + log.getEventId();
                System.out.println( strOut );
                strOut = getLocalizedMessage("detail_prop") + "=" + log.getDetailedMesg(true);
                System.out.println( strOut );
                strOut = getLocalizedMessage("data_prop") + ":" + "\n";;
                String[] tmpDataNames = log.getLabelStrings(true);
                String[] tmpData = log.getValueStrings();
                // The label count drives the loop, so the value array must be at least as long as
                // the label array.
                int iData = tmpDataNames.length;
                for (int j=0; j<iData; j++) {
                    strOut = strOut +
                                    "  " +
                                    tmpDataNames[j] + " " + tmpData[j] + "\n";
                }
                // The raw data follows the label and value pairs, and the block ends with blank
                // lines so that records stay apart.
                strOut = strOut + "  " +  log.getData() + "\n\n";
                System.out.println( strOut );

            }
            else {  // user needs to see columns, rows
                // The header is built only once, from the first LogRecord; later records never
                // widen a column, so longer values in them are cut.
                if (bFirst) {
                    bFirst = false;
                    sScratch = "";

                    // column widths are fitted to the headers and the first record
                    sScratch = getLocalizedMessage("datetime_prop");
                    // Example: a width of 19, a header of 9 characters and a date string of 28
                    // give a width of 28. iDate is then 19, and the header is padded with 20
                    // spaces to 29 characters, one more than the width, so a blank separates the
                    // columns.
                    pWidth = Math.max(pWidth, Math.max(log.getDateTime().toString().length(), sScratch.length()));
                    // Math.max above keeps the width at least the header length, so the difference
                    // is never negative here.
                    iDate = Math.abs(pWidth - sScratch.length() );
                    sScratch = sScratch + padToSize(" ", (iDate+1));
                    sDate = sScratch;

                    sScratch = getLocalizedMessage("client_prop");
                    kWidth = Math.max(kWidth, Math.max(log.getClientHostName().length(), sScratch.length()));
                    iDate = Math.abs(kWidth - sScratch.length() );
                    sScratch = sScratch + padToSize(" ", (iDate+1));
                    sClient = sScratch;

                    sScratch = getLocalizedMessage("user_prop");
                    lWidth = Math.max(lWidth, Math.max(log.getUserName().length(), sScratch.length()));
                    iDate = Math.abs(lWidth - sScratch.length() );
                    sScratch = sScratch + padToSize(" ", (iDate+1));
                    sUser = sScratch;

                    sScratch = getLocalizedMessage("source_prop");
                    mWidth = Math.max(mWidth, Math.max(log.getAppName().length(), sScratch.length()));
                    iDate = Math.abs(mWidth - sScratch.length() );
                    sScratch = sScratch + padToSize(" ", (iDate+1));
                    sApp = sScratch;

                    sScratch = getLocalizedMessage("severity_prop");
                    nWidth = Math.max(nWidth, Math.max(log.getSeverityString().length(), sScratch.length()));
                    iDate = Math.abs(nWidth - sScratch.length() );
                    sScratch = sScratch + padToSize(" ", (iDate+1));
                    sStatus = sScratch;

                    sScratch = getLocalizedMessage("category_prop");
                    oWidth = Math.max(oWidth, Math.max(log.getCategoryString().length(), sScratch.length()));
                    iDate = Math.abs(oWidth - sScratch.length() );
                    sScratch = sScratch + padToSize(" ", (iDate+1));
                    sCategory = sScratch;

                    // Summary is the last column and is not padded, so it runs to the end of the
                    // line.
                    sScratch = getLocalizedMessage("summary_prop");
                    sSummary = sScratch;

                    System.out.println( sDate+sClient+sUser+sApp+sStatus+sCategory+sSummary);
                }  // done building headers

                // do column alignments, pad out; values too wide for a column are cut and end in ".."
                sDateTime = log.getDateTime().toString();
                // The date is never cut: a date longer than the width only has its padding floored
                // to one space, which shifts the later columns to the right.
                iDate = pWidth - sDateTime.length() + 1;
                if (iDate<1)
                    iDate=1;

                sDate = sDateTime;

                sClient = log.getClientHostName();
                // Example: a width of 10 and a 12 character host give -1. The host is cut to its
                // first 8 characters plus "..", making 10, and then one space follows, so the cell
                // is width plus one like every other cell. Widths start at 9 or more, so width
                // minus 2 is always positive.
                iClient = kWidth - sClient.length() + 1;
                if (iClient<1) {
                    iClient=1;
                    sClient = sClient.substring(0, kWidth-2)+ "..";
                }

                sUser = log.getUserName();
                iUser = lWidth - sUser.length() + 1;
                if (iUser<1) {
                    iUser=1;
                    sUser = sUser.substring(0, lWidth-2)+ "..";
                }

                sApp = log.getAppName();
                iApp = mWidth - sApp.length() + 1;
                if (iApp<1) {
                    iApp=1;
                    sApp = sApp.substring(0, mWidth-2)+ "..";
                }

                sStatus = log.getSeverityString();
                iStatus = nWidth - sStatus.length() + 1;
                if (iStatus<1) {
                    iStatus=1;
                    sStatus = sStatus.substring(0, nWidth-2)+ "..";
                }

                sCategory = log.getCategoryString();
                iCategory = oWidth - sCategory.length() + 1;
                if (iCategory<1) {
                    iCategory=1;
                    sCategory = sCategory.substring(0, oWidth-2)+ "..";
                }

                // The summary is taken from getSummaryMesg(true), the same call used for the
                // summary line in machine readable output.
                sSummary = log.getSummaryMesg(true);
                String sDateTemp = sDate + padToSize(" ", iDate );
                String sClientTemp = sClient + padToSize(" ", iClient );
                String sUserTemp = sUser + padToSize(" ", iUser );
                String sAppTemp = sApp + padToSize(" ", iApp );
                String sStatusTemp = sStatus + padToSize(" ", iStatus );
                String sCategoryTemp = sCategory + padToSize(" ", iCategory );
                String sSummaryTemp = sSummary;

                // Each padded cell already ends in at least one space, so plain concatenation
                // lines the row up under the header.
                strOut = (sDateTemp +
                                sClientTemp +
                                sUserTemp +
                                sAppTemp +
                                sStatusTemp +
                                sCategoryTemp +
                                sSummaryTemp);

                System.out.println( strOut );

            }  // user output

        } // loop thru all records in the Vector
        // Final blank lines close the listing in both output modes.
        System.out.println("\n");
    } // viewUserOutput


    /**
     * Builds new option objects on every call, each with a localized description: -K takes one
     * value, -n takes one value with a null default, and -h takes none.
     */
    private void initCommandLineOptions() {

            coTaskFile =
                new CommandLineOption(
                    "task", /* name */
                    getLocalizedMessage("arg_task_desc"),             /* description */
                    "K",                       /* syntax */
                    1,                       /* number of args */
                    false,
                    false,                     /* priority */
                     "",
                    false,                     /* caseInsensitiveValue */
                    true);
                    coLogName =
                        new CommandLineOption(
                        "name", /* name */
                        getLocalizedMessage("arg_name_desc"),
                        "n",       /* syntax */
                        1,         /* number of args */
                        false,
                        false,    /* priority */
                        null,    /* defaultArgVal */
                        false,    /* caseInsensitiveValue */
                        false);

                coHelp =
                    new CommandLineOption(
                        "help", /* name */
                        getLocalizedMessage("arg_help_desc"), /* description */
                        "h",       /* syntax */
                        0,         /* number of args */
                        true,
                        false,    /* priority */
                        "",       /* defaultArgVal */
                        false);    /* caseInsensitiveValue */
                // Marks help as a priority option after construction, overriding the false given
                // to the constructor above.
                coHelp.setPriority(true) ;
    } // initCommandLineOptions



  /**
   * Create a padding string so that strings line up correctly
   * @param str the string to pad or cut; null counts as empty
   * @param len the length of the result
   * @return str cut or padded with blanks to len characters
   */
    private String padToSize(String str, int len) {
        // Here it is always called with a single blank, so the result is len blanks when len is 1
        // or more, and empty when len is 0.
        String strTemp;
        int strTempLen;
        if (str!=null) {
            strTemp = str;
        }
        else {
            strTemp="";
        }
        strTempLen = strTemp.length();

        String strRslt=null;
        // Example: ("abcdef", 3) gives "abc", ("ab", 5) gives "ab" followed by three blanks, and
        // (" ", 0) gives the empty string.
        if ( strTempLen > len) {
            strRslt = strTemp.substring(0, len);
        }
        else if (strTempLen < len) {
            strRslt = strTemp;
            // Appends one blank for each missing character until the length reaches len.
            for (int i=0; i<(len-strTempLen); i++) {
                strRslt = strRslt + " ";
            }
        }
        else {
        strRslt = strTemp;
        }
        return(strRslt);
    }
}  // class
