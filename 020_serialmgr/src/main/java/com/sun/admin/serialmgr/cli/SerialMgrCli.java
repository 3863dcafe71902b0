/*
 * Command-line front end that lists, configures, modifies and deletes serial port entries by
 * calling a ServiceWrapper. The host first calls setToolContext, which builds the
 * ApplicationContext, and then init, which gets the wrapper from that context. runCommandLine then
 * parses the arguments in two passes and runs the chosen action. The first pass reads only -K and
 * -h to pick the operation. The second builds a task-specific parser that validates the options
 * and leaves SerialPortData objects in vObjs. doOperation dispatches on iOperation to an action
 * method, which reads vObjs and calls the wrapper; the listing format depends on bMachineReadable,
 * which is set during parsing.
 */
package com.sun.admin.serialmgr.cli;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.CommandLineOption;
import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.serialmgr.client.ApplicationContext;
import com.sun.admin.serialmgr.client.ServiceWrapper;
import com.sun.admin.serialmgr.common.SerialPortCliArgParsingException;
import com.sun.admin.serialmgr.common.SerialPortCliHelpException;
import com.sun.admin.serialmgr.common.SerialPortData;
import com.sun.admin.serialmgr.common.SerialPortException;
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
import java.util.Vector;

/**
 * Serves both the console Tool lifecycle (setToolContext, init, start, stop, destroy) and the
 * command-line entry point runCommandLine. Parsing and the actions communicate only through
 * instance fields: iOperation picks the action, vObjs carries the port entries, and
 * bMachineReadable and bDeviceConfigured record option choices made while parsing.
 */
public class SerialMgrCli implements Tool, IClientResource
{
    /**
     * Operation codes stored in iOperation. The field's initial value of -1 means no task has been
     * chosen, and doFirstArgPass rejects that with the no-task error.
     */
    public static final int CONFIGURE_SERIALPORT = 0;
    public static final int DELETE_SERIALPORT = 1;
    public static final int LIST_SERIALPORT = 2;
    public static final int MODIFY_SERIALPORT = 3;

    /**
     * Port entries handed from parsing to the action. Configure and modify add the wrapper's
     * original entry and then its edited copy, so index 0 is the original and index 1 is the copy.
     * Delete adds only the entry to remove.
     */
    private Vector vObjs = null;
    private int iOperation = -1;
    private boolean bDebug = false;
    /**
     * Set by -v in the list task. It switches listPortData from the aligned table to one
     * property=value line per field.
     */
    private boolean bMachineReadable = false;
    /**
     * Written by parseXConfigureOptions when it meets a device entry. checkForConfigureOptions
     * reads it once, after every option has been applied.
     */
    private boolean bDeviceConfigured = false;

    /**
     * Set by init from the application context. Every action and validatePortName check it before
     * use and raise an internal error when it is null, so even parsing a port name needs init to
     * have succeeded.
     */
    private ServiceWrapper serialmgrServiceWrapper = null;
    private VConsoleProperties properties = null;
    private ToolInfrastructure infrastructure = null;
    private boolean bRunning = false;
    private ResourceBundle resourceBundle = null;
    /**
     * Created by setToolContext; init needs it to get the wrapper and destroy needs it to close
     * the connection.
     */
    private ApplicationContext applicationContext = null;
    private ToolContext toolContext = null;

    /**
     * Shared -K and -h options. initCommandLineOptions recreates them before each parse pass, and
     * every parser in this class adds them.
     */
    CommandLineOption coTaskFile;
    CommandLineOption coHelp;

/**
 * Command parser whose usage text comes from numbered resource entries keyed by its prefix, not
 * from the options it was given.
 */
private class SprtCommandParser extends CommandParser
{
    private String prefix = null;
    /**
     * Bundle holding the usage lines; it shadows the outer class field of the same name.
     */
    private ResourceBundle resourceBundle = null;

    public SprtCommandParser(
        String prefix, String desc, boolean allowIgnoredOptions, InputStream inStream, PrintStream outStream, ResourceBundle resource)
    {
        super(prefix, desc, allowIgnoredOptions, inStream, outStream);
        this.prefix = prefix;
        this.resourceBundle = resource;

        // Set combine flags to false - CLI defaults.
        this.setCombineFlags(false);
    }

    /**
     * Print the usage, preceeded by an error message.
     */
    public void
    printUsage(String errMsg)
    {
        String msg = null;
        String key = null;
        int i = 1;

        // With a null message only the usage is printed, which is what printUsage() relies on.
        if (errMsg != null)
        {
            msg = getMessage("Error: {0}", new String[] {errMsg});
            outStream.println(msg);
        }

        // The header line is printed first, even when no numbered usage lines exist for the
        // prefix.
        key = ResourceStrings.getString(resourceBundle, "usage_header");
        outStream.println(key);

        // Prints prefix_usage_1, prefix_usage_2 and so on until a lookup returns the key text
        // unchanged, which the loop treats as a missing entry. With prefix smserialport_list and
        // only entries _1 and _2 defined, two lines print and the loop stops at _3.
        while (true)
        {
            key = this.prefix + "_usage_" + i;
            msg = ResourceStrings.getString(resourceBundle, key);

            if (msg.compareTo(key) == 0)
            {
                break;
            }

            outStream.println(msg);
            i++;
        }
    }

    /**
     * Print the usage.
     */
    public void
    printUsage()
    {
        printUsage(null);
    }
} // class SprtCommandParser

    public SerialMgrCli()
    {
        // Debug tracing is on only when the serialmgr.Debugging system property is exactly ON. It
        // is read first so that the constructor's own traces can appear.
        String t_str = System.getProperty("serialmgr.Debugging");
        if (t_str != null && t_str.equals("ON")) {
            this.setDebugStatus(true);
            trace("Debugging enabled");
        }

        vObjs = new Vector();
        ResourceBundle tmpResourceBundle = null;

        // The bundle is first looked up through ResourceManager. If that throws or yields null,
        // the standard ResourceBundle lookup for the default locale and this class's loader is
        // tried next.
        try {
            tmpResourceBundle =
                ResourceManager.getBundle("com.sun.admin.serialmgr.cli.resources.Resources", this.getClass());
            this.setResourceBundle(tmpResourceBundle);
        }
        catch (Exception e) {
            tmpResourceBundle = null;
            trace("Debugging enabled");
        }
        if (tmpResourceBundle == null) {
            tmpResourceBundle =
                ResourceBundle.getBundle("com.sun.admin.serialmgr.cli.resources.Resources", Locale.getDefault(),
                this.getClass().getClassLoader());
            this.setResourceBundle(tmpResourceBundle);
        }
        if (tmpResourceBundle == null) {
            trace("SerialMgrCli Constructor....Null resourceBundle!!!");
        }
    }

    /////////////////////////////////////////////////////////////
    ////                                                     ////
    ////              Get, Set Methods                       ////
    ////                                                     ////
    /////////////////////////////////////////////////////////////
    public ServiceWrapper
    getSerialMgrServiceWrapper()
    {
        return serialmgrServiceWrapper;
    }

    public void
    setSerialMgrServiceWrapper(ServiceWrapper serialmgrServiceWrapper)
    {
        this.serialmgrServiceWrapper = serialmgrServiceWrapper;
    }

    public ResourceBundle
    getResourceBundle()
    {
        return resourceBundle;
    }

    public void
    setResourceBundle(ResourceBundle resourceBundle)
    {
        this.resourceBundle = resourceBundle;
    }

    /**
     * Maps the first letter of the -K value, case-sensitively: C is configure, L is list, M is
     * modify and X is delete. Any other letter, including lowercase ones, leaves iOperation
     * unchanged. On a fresh instance it then stays -1, and doFirstArgPass fails with the no-task
     * error.
     */
    public void
    setTaskOperation(char operation)
    {
        switch (operation)
        {
            case 'C':
                iOperation = SerialMgrCli.CONFIGURE_SERIALPORT;
                trace("Action: Configure serial port");
                break;
            case 'L':
                iOperation = SerialMgrCli.LIST_SERIALPORT;
                trace("Action: List serial port");
                break;
            case 'M':
                iOperation = SerialMgrCli.MODIFY_SERIALPORT;
                trace("Action:  Modify serial port");
                break;
            case 'X':
                iOperation = SerialMgrCli.DELETE_SERIALPORT;
                trace("Action:  Delete serial port");
                break;
            default:
                trace("Action: UNKNOWN");
        }
    }

    /**
     * Returns the localized display name of the current task. An unset or unknown code yields the
     * fixed English text instead of a resource string.
     */
    public String
    getOperationType()
    {
        String rVal = "";
        switch (iOperation)
        {
            case SerialMgrCli.CONFIGURE_SERIALPORT:
                rVal = getLocalizedMessage("smserialport_configure");
                break;
            case SerialMgrCli.DELETE_SERIALPORT:
                rVal = getLocalizedMessage("smserialport_delete");
                break;
            case SerialMgrCli.LIST_SERIALPORT:
                rVal = getLocalizedMessage("smserialport_list");
                break;
            case SerialMgrCli.MODIFY_SERIALPORT:
                rVal = getLocalizedMessage("smserialport_modify");
                break;
            default:
                rVal = "unrecognized action ";
        }
        return rVal;
    }

    /**
     * Runs the action chosen during parsing. An unset or unknown code does nothing and returns
     * normally, so runCommandLine would report status 0.
     */
    public void
    doOperation()
        throws AdminException
    {
        switch (iOperation)
        {
            case SerialMgrCli.CONFIGURE_SERIALPORT:
                configureSerialPort();
                break;
            case SerialMgrCli.DELETE_SERIALPORT:
                deleteSerialPort();
                break;
            case SerialMgrCli.LIST_SERIALPORT:
                listSerialPort();
                break;
            case SerialMgrCli.MODIFY_SERIALPORT:
                modifySerialPort();
                break;
            default: // should never get here
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////
    ////                                                               ////
    ////                Action methods for each task                   ////
    ////                                                               ////
    //////////////////////////////////////////////////////////////////////
    public void
    configureSerialPort()
        throws AdminException
    {
        // Expects vObjs to hold the original entry at index 0 and the edited copy at index 1, as
        // checkForConfigureOptions leaves them. The copy is written under its own port name,
        // together with a flag that is true when isEqualTo finds it differs from the original. Any
        // wrapper failure is rethrown as a SerialPortException that carries only the failure's
        // message.
        trace("in SerialMgrCli->configureSerialPort()");
        SerialPortData obj    = null;
        SerialPortData origobj = null;

        if (vObjs.size() < 2) {
            trace("no obj to configure,  serial port object is null!");
            throw new SerialPortException("EXM_INTERNAL",
                "NoConfigureObject");
        }
        try {
            origobj = (SerialPortData)vObjs.elementAt(0);
            obj = (SerialPortData)vObjs.elementAt(1);
        } catch ( Exception e ) {
            throw new SerialPortException("EXM_INTERNAL",
                "configurePort");
        }
        if (getSerialMgrServiceWrapper() == null) {
            throw new SerialPortException("EXM_INTERNAL",
                "NoConfigureServicewrapper");
        }
        try {
            getSerialMgrServiceWrapper().setPortInfo(obj.getPortName(),
                obj, !obj.isEqualTo(origobj));
        }
        catch (Exception e) {
            throw new SerialPortException(e.getLocalizedMessage());
        }
        trace("configure: origobj" + origobj);
        trace("configure: obj" + obj);
        // On success the only output is this pair of line breaks: the text itself plus the one
        // println adds.
        System.out.println("\n");
    }

    public void
    listSerialPort()
        throws AdminException
    {
        // Fetches every port from the wrapper and prints them with listPortData, whose format
        // depends on bMachineReadable as set by -v.
        trace("in SerialMgrCli->listSerialPort()");
        Vector vPorts = null;
        if (getSerialMgrServiceWrapper() == null)
        {
            throw new SerialPortException("EXM_INTERNAL", 
                "NoListServicewrapper");
        }
        try
        {
            // Any failure fetching or printing ports is rethrown as a SerialPortException
            // carrying only the message.
            vPorts = getSerialMgrServiceWrapper().getSerialPorts();
            listPortData(vPorts);
        }
        catch (Exception e)
        {
            throw new SerialPortException(e.getLocalizedMessage());
        }
    }

    public void
    modifySerialPort()
        throws AdminException
    {
        // Follows the same contract as configureSerialPort: the original is at index 0, the edited
        // copy at 1, and the changed flag comes from isEqualTo. It differs only in its internal
        // error keys and in tracing both objects before the call rather than after.
        trace("in SerialMgrCli->modifySerialPort(): ");
        SerialPortData obj = null;
        SerialPortData origobj = null;

        if (vObjs.size() < 2)
        {
            trace("no obj to modify,  serial port object is null!");
            throw new SerialPortException("EXM_INTERNAL", 
                "NoModifyobject");
        }

        try
        {
            origobj = (SerialPortData)vObjs.elementAt(0);
            obj = (SerialPortData)vObjs.elementAt(1);
        }
        catch ( Exception e )
        {
            throw new SerialPortException("EXM_INTERNAL", 
                "NoModifyObject");
        }

        if (getSerialMgrServiceWrapper() == null)
        {
            throw new SerialPortException("EXM_INTERNAL", 
                "NoModifyServicewrapper");
        }
        try
        {
            trace("modify: origobj" + origobj);
            trace("modify: obj" + obj);
            getSerialMgrServiceWrapper().setPortInfo(obj.getPortName(),
                obj, !obj.isEqualTo(origobj));
        }
        catch (Exception e)
        {
            throw new SerialPortException(e.getLocalizedMessage());
        }
        System.out.println("\n");
    }

    public void
    deleteSerialPort()
        throws AdminException
    {
        // Only index 0 is read. That entry came from validatePortName, so its name is one the
        // wrapper itself reported, and deletePort receives just that name.
        trace("in SerialMgrCli->deleteSerialPort(): ");
        SerialPortData obj = null;

        if (vObjs.size() == 0)
        {
            trace("no obj to delete,  serial port object is null!");
            throw new SerialPortException("EXM_INTERNAL", 
                "NoDeleteObject");
        }
        try
        {
            obj = (SerialPortData)vObjs.elementAt(0);
        }
        catch ( Exception e )
        {
            throw new SerialPortException("EXM_INTERNAL", 
                "delete-port");
        }

        if (getSerialMgrServiceWrapper() == null)
        {
            throw new SerialPortException("EXM_INTERNAL", 
                "NoDeleteServicewrapper");
        }
        try
        {
            getSerialMgrServiceWrapper().deletePort(obj.getPortName());
        }
        catch (Exception e)
        {
            throw new SerialPortException(e.getLocalizedMessage());
        }
        System.out.println("\n");
    }

    /**
     * Returns no scope node; nothing in this class builds one.
     */
    public VScopeNode
    getScopeNode()
    {
        return null;
    }

    public void
    setProperties(VConsoleProperties props)
    {
        trace("SerialMgrCli.setProperties");
        properties = props;
    }

    public VConsoleProperties
    getProperties()
    {
        trace("SerialMgrCli.getProperties");
        return properties;
    }

    public void
    addConsoleActionListener(VConsoleActionListener listener)
    {
        // Not used by CLI tools
    }

    /**
     * Needs applicationContext, which only setToolContext creates, so setToolContext must run
     * first. Otherwise the lookup throws, and, like any other failure to get the wrapper, ends as
     * a CriticalStopException with the cause's message. Common-tools tracing is opened to stdout
     * only after the wrapper has been obtained.
     */
    public void
    init(ToolInfrastructure inf)
        throws CriticalStopException
    {

        infrastructure = inf;
        try
        {
            serialmgrServiceWrapper = applicationContext.getServiceWrapper(inf);

        }
        catch (Exception e) {
            if (getDebugStatus()) {
                e.printStackTrace();
            }
            throw new CriticalStopException(e.getMessage());

        }
        AdminCommonTools.CMN_TraceOpen(2, "stdout");

    }

    /**
     * Stores the tool context and builds a new ApplicationContext from this tool and that context,
     * replacing any earlier one.
     */
    public void
    setToolContext(ToolContext table)
    {
        toolContext = table;
        applicationContext = new ApplicationContext(this, toolContext);
    }

    public ApplicationContext
    getApplicationContext()
    {
        return applicationContext;
    }

    /**
     * Returns the exit status. It is 1 for null args, for a parse error, and for a
     * SerialPortException during parsing, whose message is printed. It is 0 when help was shown.
     * It is 2 for any other parsing failure and whenever the chosen action fails.
     */
    public int
    runCommandLine(String[] args, InputStream inStream, PrintStream outStream, PrintStream errStream)
    {
        int rStatus   = 0;

        if (args == null)
        {
            trace("runCommandLine->args = null");
            return 1;
        }

        try
        {
            trace("calling initCommandLineOptions");
            // Creates -K and -h before the first pass reads them.
            initCommandLineOptions();

            trace("calling doFirstArgPass");
            doFirstArgPass(args);

            // Options are rebuilt between the passes, so the second parse fills fresh -K and -h
            // objects instead of ones the first pass already set.
            initCommandLineOptions();
            trace("calling parseAndValidateArgs");
            parseAndValidateArgs(args);
        }
        catch (SerialPortCliHelpException cmh)
        {
            // Help text has already been printed, and that counts as success.
            trace("got SerialPortException in runCommandLine: " + cmh);
            return 0;
        }
        catch (SerialPortCliArgParsingException be) {
            // Nothing more is printed here. Task parsers print the usage along with the message
            // before they rethrow a parse error.
            trace("got SerialPortCliArgParsingException in runCommandLine: " + be.getLocalizedMessage());
            return 1;
        }
        catch (SerialPortException e) {
            // Covers the no-task error from doFirstArgPass and the generic error raised after a
            // field fails validation. Its localized text follows any specific message the task
            // parser already printed.
            trace("runCommandLine, SerialPortException:  " + e.getLocalizedMessage());
            System.out.println(e.getLocalizedMessage());
            return 1;
        }
        catch (Exception e) {
            // Any other exception during parsing maps to status 2 and is only traced.
            trace("got Exception in runCommandLine: " + e);
            return 2;
        }

        try
        {
            // Parsing succeeded, so vObjs and the flags are filled for the chosen action.
            doOperation();
            rStatus = 0;
        }
        catch (SerialPortException e) {
            // A failed action prints its message and returns 2. An AdminException of another type
            // is only traced.
            trace("runCommandLine, SerialPortException:  " + e.getLocalizedMessage());
            System.out.println(e.getLocalizedMessage());
            rStatus = 2;
        }
        catch (AdminException e) {
            trace("runCommandLine, AdminException:  " + e.getLocalizedMessage());
            rStatus = 2;
        }
        catch (Exception e) {
            trace("runCommandLine, Exception:  " + e.getLocalizedMessage());
            System.out.println(e.getLocalizedMessage());
            if (getDebugStatus()) {
                e.printStackTrace();
            }
            rStatus = 2;
        }

        return rStatus;
    }

    /**
     * Picks the task-specific parser from the operation set in the first pass. The local
     * iOperation shadows the field but holds the same value. The default branch only traces,
     * because doFirstArgPass has already thrown while the code was still -1.
     */
    private void
    parseAndValidateArgs(String[] args)
        throws Exception
    {
        int iOperation = 0;

        try {
            iOperation = getOperation();
            switch (iOperation)
            {
                case SerialMgrCli.CONFIGURE_SERIALPORT:
                    checkForConfigureOptions(args);
                    break;
                case SerialMgrCli.DELETE_SERIALPORT:
                    checkForDeleteOptions(args);
                    break;
                case SerialMgrCli.LIST_SERIALPORT:
                    checkForListOptions(args);
                    break;
                case SerialMgrCli.MODIFY_SERIALPORT:
                    checkForModifyOptions(args);
                    break;
                default:
                    trace("parseAndValidateArgs: should never get here");
                    trace("couldn't recognize switch:  " + getOperation());
            }
        }
        catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses only the task and help arguments and sets the type of
     * operation from the task value. Parse errors are traced, not thrown; a missing task is.
     */
    private void
    doFirstArgPass(String[] args)
        throws Exception
    {
        // When debugging, the raw arguments are echoed so that parse problems can be traced.
        if (getDebugStatus()) {
            trace("parseMyArgs->args.length = " + args.length);

            for (int i = 0; i < args.length; i++) {
                trace("args["+i+"] = " + args[i]);
            }
        }

        // This parser knows only -K and -h; the task-specific options are added only in the second
        // pass.
        SprtCommandParser cp = new SprtCommandParser("SerialMgrCli",
            "Command line tool for manipulating jobs",
            true, null, null, getResourceBundle());

        try {
            cp.addOption(coTaskFile);
            cp.addOption(coHelp);

            if (cp.parseArgs(args) == false) {
                trace("Error parsing args");
                throw new SerialPortCliArgParsingException(
                    "EXM_SPRT_CLI_MISSING_ARG");
            }

            // Only the first character of the -K value is used, so any value starting with M
            // selects modify whatever follows it. An empty value makes charAt throw; the catch
            // below only traces that, so the code stays -1.
            if (coTaskFile.wasSet()) {
                String _s = ((String)coTaskFile.getValue());
                trace("Task = " + _s);
                setTaskOperation(_s.charAt(0));
            }

            if (coHelp.wasSet()) {
            }
        }
        catch (Throwable t) {
            trace("doFirstArgPass: Throwable type-of-exception");
            if (getDebugStatus()) {
                t.printStackTrace();
            }
        }

        // Without a task, -h shows the usage; else there is nothing to do.
        if (getOperation() == -1) {
            trace("Error:  iOperation == -1");
            if (coHelp.wasSet()) {
                cp.printUsage(null);
                throw new SerialPortCliHelpException(null);
            }
            throw new SerialPortException("EXM_SPRT_CLI_NO_SERIALMGR_TASK");
        }
    }


    /**
     * Builds the configure request. It looks up the -n port, clones it, and applies the -x entries
     * and then -b, -t, -l and -c to the clone, validating each field as it is set. Because the
     * direct options come after -x, a comment given with -c replaces the one a device preset in -x
     * wrote.
     */
    private void
    checkForConfigureOptions(String[] args)
        throws Exception
    {
        SerialPortData portData = null;
        SerialPortData origPortData = null;
        Vector vXArgs = new Vector();
        SprtCommandParser cp =
            new SprtCommandParser("smserialport_configure",
                getLocalizedMessage("smserialportconfigure_description"),
                true, null, null, getResourceBundle());

        // Six task options. Only -x is built with the sixth argument set to true, and its values
        // are later read as a Vector with getValues.
        CommandLineOption coPortName =
            new CommandLineOption("port name",
                getLocalizedMessage("arg_portname_desc"),
                "n", 1, false, false, null, false, false);
        CommandLineOption coBuadRate =
            new CommandLineOption("buad rate",
                getLocalizedMessage("arg_baudrate_desc"),
                "b", 1, true, false, null, false, false);
        CommandLineOption coTerminalType =
            new CommandLineOption("terminal type",
                getLocalizedMessage("arg_terminaltype_desc"),
                "t", 1, true, false, null, false, false);
        CommandLineOption coLoginPrompt =
            new CommandLineOption("login prompt",
                getLocalizedMessage("arg_loginprompt_desc"),
                "l", 1, true, false, null, false, false);
        CommandLineOption coComment =
            new CommandLineOption("comments",
                getLocalizedMessage("arg_comment_desc"),
                "c", 1, true, false, null, false, false);
        CommandLineOption coXArgs =
            new CommandLineOption("xArgs",
                getLocalizedMessage("arg_xargsprtconfigure_desc"),
                "x", 1, true, true, null, false, false);

        try
        {
            cp.addOption(coTaskFile);
            cp.addOption(coPortName);
            cp.addOption(coBuadRate);
            cp.addOption(coTerminalType);
            cp.addOption(coLoginPrompt);
            cp.addOption(coComment);
            cp.addOption(coXArgs);
            cp.addOption(coHelp);

            // A false result from parseArgs becomes a plain Exception. The Throwable clause turns
            // it into the generic parse error without printing the usage.
            if (cp.parseArgs(args) == false)
            {
                trace("Error parsing args");
                throw new Exception("parseArgs failed");
            }
            // Help is answered before any option is applied: without -n there is no port.
            if (coHelp.wasSet())
            {
                trace("read in help");
                cp.printUsage(null);
                throw new SerialPortCliHelpException(null);
            }

            if (coPortName.wasSet())
            {
                // validatePortName returns the wrapper's own entry, so the clone is what gets
                // edited, and the original is kept for the comparison in configureSerialPort. The
                // clone starts enabled; a service status entry in -x, applied next, can still turn
                // it off.
                origPortData = validatePortName(
                    (String)coPortName.getValue());
                portData = (SerialPortData)origPortData.clone();
                portData.setEnable(true);
            }
            if (coXArgs.wasSet())
            {
                vXArgs = coXArgs.getValues();
                parseXConfigureOptions(vXArgs, portData);
                trace("XArgs=" + vXArgs);
            }
            // Each direct option sets its field and then asks SerialPortData to validate it. A
            // validation failure propagates as a SerialPortException to the handler below.
            if (coBuadRate.wasSet())
            {
                portData.setTTYLabel((String)coBuadRate.getValue());
                try
                {
                   portData.validateTTYLabel();
                }
                catch (SerialPortException e) {
                   throw e;
                }
            }
            if (coTerminalType.wasSet())
            {
                portData.setTerminalType((String)coTerminalType.getValue());
                try
                {
                    portData.validateTerminalType();
                }
                catch (SerialPortException e) {
                   throw e;
                }
            }
            if (coLoginPrompt.wasSet())
            {
                portData.setPrompt((String)coLoginPrompt.getValue());
                try
                {
                    portData.validatePrompt();
                 }
                catch (SerialPortException e) {
                   throw e;
                }
            }
            if (coComment.wasSet())
            {
                portData.setComment((String)coComment.getValue());
                try
                {
                    portData.validateComment();
                }
                catch (SerialPortException e) {
                   throw e;
                }
            }
            // Arguments that no option claimed are joined into one string, each followed by a
            // space; two leftovers a and b give "a b ". That string becomes the argument of the
            // bad-arguments error.
            String[] unmatchedOpts = cp.getUnmatchedOptions();
            String unknownArgs = "";

            if (unmatchedOpts.length > 0)
            {
                for (int i = 0; i < unmatchedOpts.length; i++) {
                    unknownArgs += unmatchedOpts[i] + " ";
                }
                throw new SerialPortCliArgParsingException(
                    "EXM_SPRT_CLI_BAD_ARGS", unknownArgs);
            }
            // Both entries are added before the preset below runs. The vector holds references, so
            // changes made to portData after this still reach configureSerialPort.
            vObjs.addElement(origPortData);
            vObjs.addElement(portData);
            // bDeviceConfigured is set only by a device entry in -x. Without one, the copy gets
            // the terminal preset, keeping a comment given with -c.
            if (bDeviceConfigured == false) {
                portData.setSoftwareCarrier(true);
                portData.setInitialize(false);
                if (!coComment.wasSet())
                    portData.setComment(
                        getLocalizedMessage("confterminal_comment"));
            }

        }
        catch (SerialPortCliHelpException cmh) // just rethrow
        {
            throw cmh;
        }
        catch (SerialPortCliArgParsingException be)
        {
            // The usage is printed under the error text, and the exception then propagates so that
            // runCommandLine returns 1.
            cp.printUsage(be.getLocalizedMessage());
            throw be;
        }
        catch ( SerialPortException e )
        {
            // A field that failed validation prints its specific message and is then replaced by
            // the generic error. runCommandLine prints that error too and returns 1.
            trace("checkForConfigure - catch : SerialPortException" + e);
            System.out.println(e.getLocalizedMessage());
            throw new SerialPortException("EXM_SPRT_CLI_GENERIC_ERROR");
        }
        catch (Throwable t) {
            // Anything else, such as the plain Exception from a failed parseArgs or a runtime
            // error, becomes the generic parse error with no usage output.
            trace("checkForConfigureOptions:  Throwable type-of-exception");
            if (getDebugStatus()) {
                t.printStackTrace();
            }
            throw new SerialPortCliArgParsingException("EXM_SPRT_CLI_GENERIC_ERROR");
        }
    }

    /**
     * Accepts only -K, -h and -v. -v takes no argument and only sets bMachineReadable. Unknown
     * leftovers are reported together with the usage, and any other failure becomes the generic
     * parse error.
     */
    private void
    checkForListOptions(String[] args)
        throws Exception
    {
        SprtCommandParser cp =
            new SprtCommandParser("smserialport_list",
                getLocalizedMessage("smserialportlist_description"),
                true, null, null, getResourceBundle());


        CommandLineOption coMachineReadable =
            new CommandLineOption("machinereadable",
                getLocalizedMessage("arg_machinereadable_desc"),
                "v", 0, true, false, "", false, false);

        try
        {
            cp.addOption(coTaskFile);
            cp.addOption(coHelp);
            cp.addOption(coMachineReadable);

            if (cp.parseArgs(args) == false)
            {
                trace("Error parsing args");
                throw new Exception("parseArgs failed");
            }
            if (coHelp.wasSet())
            {
                trace("read in help");
                cp.printUsage(null);
                throw new SerialPortCliHelpException(null);
            }
            if (coMachineReadable.wasSet())
            {
                bMachineReadable = true;
            }
            String[] unmatchedOpts = cp.getUnmatchedOptions();
            String unknownArgs = "";

            if (unmatchedOpts.length > 0)
            {
                for (int i = 0; i < unmatchedOpts.length; i++) {
                    unknownArgs += unmatchedOpts[i] + " ";
                }
                throw new SerialPortCliArgParsingException(
                    "EXM_SPRT_CLI_BAD_ARGS", unknownArgs);
            }
          }
          catch (SerialPortCliHelpException cmh) // just rethrow
          {
              throw cmh;
          }
          catch (SerialPortCliArgParsingException be)
          {
              cp.printUsage(be.getLocalizedMessage());
              throw be;
          }
          catch (Throwable t) {
              trace("checkForListOptions:  Throwable type-of-exception");
              if (getDebugStatus()) {
                  t.printStackTrace();
              }
              throw new SerialPortCliArgParsingException("EXM_SPRT_CLI_GENERIC_ERROR");
          }
    }

    /**
     * Follows the same flow as configure with three differences. The clone keeps its current
     * enabled state. No default preset is applied, so fields not named on the command line keep
     * the port's current values. And -x is applied last through parseXModifyOptions, which accepts
     * more properties but no device presets.
     */
    private void
    checkForModifyOptions(String[] args)
        throws Exception
    {
        SerialPortData portData = null;
        SerialPortData origPortData = null;
        Vector vXArgs = new Vector();
        SprtCommandParser cp =
        new SprtCommandParser("smserialport_modify",
            getLocalizedMessage("smserialportmodify_description"),
            true, null, null, getResourceBundle());

        CommandLineOption coPortName =
            new CommandLineOption("port name",
                getLocalizedMessage("arg_portname_desc"),
                "n", 1, false, false, null, false, false);

        CommandLineOption coBuadRate =
            new CommandLineOption("buad rate",
                getLocalizedMessage("arg_baudrate_desc"),
                "b", 1, true, false, null, false, false);

        CommandLineOption coTerminalType =
            new CommandLineOption("terminal type",
                getLocalizedMessage("arg_terminaltype_desc"),
                "t", 1, true, false, null, false, false);

        CommandLineOption coLoginPrompt =
            new CommandLineOption("login prompt",
                getLocalizedMessage("arg_loginprompt_desc"),
                "l", 1, true, false, null, false, false);

        CommandLineOption coComment =
            new CommandLineOption("comments",
                getLocalizedMessage("arg_comment_desc"),
                "c", 1, true, false, null, false, false);

        CommandLineOption coXArgs =
            new CommandLineOption("xArgs",
                getLocalizedMessage("arg_xargsprtmodify_desc"),
                "x", 1, true, true, null, false, false);

        try
        {
            cp.addOption(coTaskFile);
            cp.addOption(coPortName);
            cp.addOption(coBuadRate);
            cp.addOption(coTerminalType);
            cp.addOption(coLoginPrompt);
            cp.addOption(coComment);
            cp.addOption(coXArgs);
            cp.addOption(coHelp);

            if (cp.parseArgs(args) == false)
            {
                trace("Error parsing args");
                throw new Exception("parseArgs failed");
            }
            // Help is answered before any option is applied: without -n there is no port.
            if (coHelp.wasSet())
            {
                trace("read in help");
                cp.printUsage(null);
                throw new SerialPortCliHelpException(null);
            }
            // The clone is edited and the original is kept, so modifySerialPort can compare the
            // two and report whether anything changed.
            if (coPortName.wasSet())
            {
                origPortData = validatePortName((String)coPortName.getValue());
                portData = (SerialPortData)origPortData.clone();
            }
            if (coBuadRate.wasSet())
            {
                portData.setTTYLabel((String)coBuadRate.getValue());
                try
                {
                    portData.validateTTYLabel();
                }
                catch (SerialPortException e) {
                   throw e;
                }
            }
            if (coTerminalType.wasSet())
            {
                portData.setTerminalType((String)coTerminalType.getValue());
                try
                {
                    portData.validateTerminalType();
                }
                catch (SerialPortException e) {
                   throw e;
                }
            }
            if (coLoginPrompt.wasSet())
            {
                portData.setPrompt((String)coLoginPrompt.getValue());
                try
                {
                    portData.validatePrompt();
                }
                catch (SerialPortException e) {
                   throw e;
                }
            }
            if (coComment.wasSet())
            {
                portData.setComment((String)coComment.getValue());
                try
                {
                    portData.validateComment();
                }
                catch (SerialPortException e) {
                   throw e;
                }
            }
            // Applied after the direct options. Each -x property uses a different setter from -b,
            // -t, -l and -c, so the order does not decide which value wins.
            if (coXArgs.wasSet())
            {
                vXArgs = coXArgs.getValues();
                parseXModifyOptions(vXArgs, portData);
                trace("XArgs=" + vXArgs);
            }
            String[] unmatchedOpts = cp.getUnmatchedOptions();
            String unknownArgs = "";

            if (unmatchedOpts.length > 0) {
                for (int i = 0; i < unmatchedOpts.length; i++) {
                    unknownArgs += unmatchedOpts[i] + " ";
                }
                throw new SerialPortCliArgParsingException(
                    "EXM_SPRT_CLI_BAD_ARGS", unknownArgs);
            }
            // The entries are added only after every check passes, so a failed parse leaves vObjs
            // unchanged.
            vObjs.addElement(origPortData);
            vObjs.addElement(portData);
        }
        catch (SerialPortCliHelpException cmh) // just rethrow
        {
            trace("checkForModify - catch SerialPortCliHelpException: " + cmh);
            throw cmh;
        }
        catch (SerialPortCliArgParsingException be)
        {
            trace("checkForModify - catch SerialPortCliArgParsingException: " + be);
            cp.printUsage(be.getLocalizedMessage());
            throw be;
        }
        catch ( SerialPortException e )
        {
            // Out-of-range timeout values also arrive here, because parseXModifyOptions raises
            // them as SerialPortException rather than as a parse error.
            trace("checkForModify - catch : SerialPortException" + e);
            System.out.println(e.getLocalizedMessage());
            throw new SerialPortException("EXM_SPRT_CLI_GENERIC_ERROR");
        }
        catch (Throwable t) {
            trace("checkForModifyOptions - catch Throwable: " + t);
            if (getDebugStatus()) {
                t.printStackTrace();
            }
            throw new SerialPortCliArgParsingException("EXM_SPRT_CLI_GENERIC_ERROR");
        }
    }


    /**
     * Looks up the -n port and queues the wrapper's entry for deletePort. The lookup runs before
     * -h is checked, so with both options an unknown name fails before any usage is printed. There
     * is no SerialPortException clause, so a wrapper failure during the lookup falls to the
     * Throwable clause and ends as the generic parse error.
     */
    private void
    checkForDeleteOptions(String[] args)
        throws Exception
    {
        SerialPortData portData = null;
        SprtCommandParser cp =
            new SprtCommandParser("smserialport_delete",
            getLocalizedMessage("smserialportdelete_description"),
            true, null, null, getResourceBundle());


        CommandLineOption coPortName =
            new CommandLineOption("port name",
                getLocalizedMessage("arg_portname_desc"),
                "n", 1, false, false, null, false, false);

        try
        {
            cp.addOption(coTaskFile);
            cp.addOption(coPortName);
            cp.addOption(coHelp);

            if (cp.parseArgs(args) == false)
            {
                trace("Error parsing args");
                throw new Exception("parseArgs failed");
            }
            if (coPortName.wasSet())
            {
                portData = validatePortName((String)coPortName.getValue());
            }
            if (coHelp.wasSet())
            {
                trace("read in help");
                cp.printUsage(null);
                throw new SerialPortCliHelpException(null);
            }
            String[] unmatchedOpts = cp.getUnmatchedOptions();
            String unknownArgs = "";

            if (unmatchedOpts.length > 0) 
            {
                for (int i = 0; i < unmatchedOpts.length; i++)
                    unknownArgs += unmatchedOpts[i] + " ";
                throw new SerialPortCliArgParsingException(
                    "EXM_SPRT_CLI_BAD_ARGS", unknownArgs);
            }
            vObjs.addElement(portData);
        }
        catch (SerialPortCliHelpException cmh) // just rethrow
        {
            throw cmh;
        }
        catch (SerialPortCliArgParsingException be)
        {
            cp.printUsage(be.getLocalizedMessage());
            throw be;
        }
        catch (Throwable t) {
            trace("checkForDeleteOptions:  Throwable type-of-exception");
            if (getDebugStatus()) {
                t.printStackTrace();
            }
            throw new SerialPortCliArgParsingException("EXM_SPRT_CLI_GENERIC_ERROR");
        }
    }

    /**
     * Reads each -x entry as property=value, split at the first '='. The whole entry is trimmed
     * and the value is trimmed again, but the property is not; " P = V " therefore yields property
     * "P " and value "V". Names and values are matched exactly, case included, against localized
     * resource strings. Parsing stops at the first bad entry, but entries applied before it stay
     * set on obj.
     */
    public void
    parseXConfigureOptions(Vector v, SerialPortData obj)
        throws SerialPortCliArgParsingException, SerialPortCliHelpException
    {
        int iEquals = 0;
        String XProperty = null;
        String XPropValue = null;
        String tmpstr = null;

        for (Enumeration e = v.elements(); e.hasMoreElements();)
        {
            tmpstr = ((String)e.nextElement()).trim();
            iEquals = tmpstr.indexOf("=");
            if (iEquals == -1)
            {
                throw new SerialPortCliArgParsingException(
                    "EXM_SPRT_CLI_UNKNOWN_X_ARG", tmpstr);
            }
            XPropValue = tmpstr.substring(iEquals +
                1, tmpstr.length()).trim();
            XProperty = tmpstr.substring(0,iEquals);

            trace("Parsed out x property:  " + XProperty);
            trace("Parsed out x property value:\t " + XPropValue);

            // A service status of yes or no sets the enable flag, overriding the enabled default
            // that checkForConfigureOptions gave the clone.
            if (0 == XProperty.compareTo(
                getLocalizedMessage("xprop_servicestatus")))
            {
                if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_yes")))
                {
                    obj.setEnable(true);
                }
                else if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_no")))
                {
                    obj.setEnable(false);
                }
                else
                {
                    trace("unrecognized x property value:\t" + XPropValue);
                    trace("For x property:  " + XProperty);
                    throw new SerialPortCliArgParsingException(
                        "EXM_SPRT_CLI_UNKNOWN_X_VAL", XProperty, XPropValue);
                }
            }
            else if (0 == XProperty.compareTo(
                getLocalizedMessage("xprop_device")))
            {
                // The flag is set before the value is checked, so even an unknown device value
                // marks a device as given; the exception that follows ends parsing anyway.
                bDeviceConfigured = true;
                // Each device preset writes its own fixed comment. Terminal also turns on software
                // carrier and clears initialize. Dial-in clears initialize. Dial-out sets it.
                // Dial-in/out clears it and sets bidirectional. Initialize-only sets it. Flags
                // that a preset does not touch keep the port's current values.
                if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_terminal")))
                {
                    obj.setSoftwareCarrier(true);
                    obj.setInitialize(false);
                    obj.setComment(
                        getLocalizedMessage("confterminal_comment"));
                }
                else if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_modemdialin")))
                {
                    obj.setInitialize(false);
                    obj.setComment(
                        getLocalizedMessage("confmodemdialin_comment"));
                }
                else if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_modemdialout")))
                {
                    obj.setInitialize(true);
                    obj.setComment(
                        getLocalizedMessage("confmodemdialout_comment"));
                }
                else if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_modemdialinout")))
                {
                    obj.setInitialize(false);
                    obj.setBidirectional(true);
                    obj.setComment(
                        getLocalizedMessage("confmodemdialinout_comment"));
                }
                else if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_initializeonly")))
                {
                    obj.setInitialize(true);
                    obj.setComment(
                        getLocalizedMessage("confinitialize_comment"));
                }
                else
                {
                    trace("unrecognized x property value:\t" + XPropValue);
                    trace("For x property:  " + XProperty);
                    throw new SerialPortCliArgParsingException(
                        "EXM_SPRT_CLI_UNKNOWN_X_VAL", XProperty, XPropValue);
                }
            }
            else
            {
                trace("unrecognized: x property:  " + XProperty);
                trace("unrecognized: x property value:\t" + XPropValue);
                throw new SerialPortCliArgParsingException(
                    "EXM_SPRT_CLI_UNKNOWN_X_ARG", XProperty);
            }
        }
    }

    /**
     * Uses the same entry format and matching as parseXConfigureOptions, but each property maps to
     * exactly one field: five yes/no flags and four free-text values that SerialPortData
     * validates. There are no presets, and when a property repeats, the later entry overwrites the
     * earlier one.
     */
    public void
    parseXModifyOptions(Vector v, SerialPortData obj)
        throws SerialPortCliArgParsingException, SerialPortCliHelpException, SerialPortException
    {
        int iEquals = 0;
        String XProperty = null;
        String XPropValue = null;
        String tmpstr = null;

        for (Enumeration e = v.elements(); e.hasMoreElements();)
        {
            tmpstr = ((String)e.nextElement()).trim();
            iEquals = tmpstr.indexOf("=");
            if (iEquals == -1)
            {
                throw new SerialPortCliArgParsingException(
                    "EXM_SPRT_CLI_UNKNOWN_X_ARG", tmpstr);
            }
            XPropValue = tmpstr.substring(iEquals +
                1, tmpstr.length()).trim();
            XProperty = tmpstr.substring(0,iEquals);

            trace("Parsed out x property:  " + XProperty);
            trace("Parsed out x property value:\t " + XPropValue);

            if (0 == XProperty.compareTo(
                getLocalizedMessage("xprop_servicestatus")))
            {
                if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_yes")))
                {
                    obj.setEnable(true);
                }
                else if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_no")))
                {
                    obj.setEnable(false);
                }
                else
                {
                    trace("unrecognized x property value:\t" + XPropValue);
                    trace("For x property:  " + XProperty);
                    throw new SerialPortCliArgParsingException(
                        "EXM_SPRT_CLI_UNKNOWN_X_VAL", XProperty, XPropValue);
                }
            }
            else if (0 == XProperty.compareTo(
                getLocalizedMessage("xprop_softwarecarrier")))
            {
                if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_yes")))
                {
                    obj.setSoftwareCarrier(true);
                }
                else if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_no")))
                {
                    obj.setSoftwareCarrier(false);
                }
                else
                {
                    trace("unrecognized x property value:\t" + XPropValue);
                    trace("For x property:  " + XProperty);
                    throw new SerialPortCliArgParsingException(
                        "EXM_SPRT_CLI_UNKNOWN_X_VAL", XProperty, XPropValue);
                }
            }
            else if (0 == XProperty.compareTo(
                getLocalizedMessage("xprop_connectoncarrier")))
            {
                if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_yes")))
                {
                    obj.setConnectOnCarrier(true);
                }
                else if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_no")))
                {
                    obj.setConnectOnCarrier(false);
                }
                else
                {
                    trace("unrecognized x property value:\t" + XPropValue);
                    trace("For x property:  " + XProperty);
                    throw new SerialPortCliArgParsingException(
                        "EXM_SPRT_CLI_UNKNOWN_X_VAL", XProperty, XPropValue);
                }
            }
            else if (0 == XProperty.compareTo(
                getLocalizedMessage("xprop_bidirectional")))
            {
                if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_yes")))
                {
                    obj.setBidirectional(true);
                }
                else if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_no")))
                {
                    obj.setBidirectional(false);
                }
                else
                {
                    trace("unrecognized x property value:\t" + XPropValue);
                    trace("For x property:  " + XProperty);
                    throw new SerialPortCliArgParsingException(
                        "EXM_SPRT_CLI_UNKNOWN_X_VAL", XProperty, XPropValue);
                }
            }
            else if (0 == XProperty.compareTo(
                getLocalizedMessage("xprop_initializeonly")))
            {
                if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_yes")))
                {
                    obj.setInitialize(true);
                }
                else if (0 ==
                    XPropValue.compareTo(getLocalizedMessage("xpropv_no")))
                {
                    obj.setInitialize(false);
                }
                else
                {
                    trace("unrecognized x property value:\t" + XPropValue);
                    trace("For x property:  " + XProperty);
                    throw new SerialPortCliArgParsingException(
                        "EXM_SPRT_CLI_UNKNOWN_X_VAL", XProperty, XPropValue);
                }
             }
            else if (0 == XProperty.compareTo(
                getLocalizedMessage("xprop_timeout")))
            {

                // Timeout accepts only never, in any case, or exactly 30, 60 or 90. Any other
                // value, such as 45, fails here before validateTimeout runs. It fails as a
                // SerialPortException, so checkForModifyOptions prints the message and raises the
                // generic error.
                if (!(
                    XPropValue.equalsIgnoreCase("never") ||
                    XPropValue.equals("30") ||
                    XPropValue.equals("60") ||
                    XPropValue.equals("90"))
                )
                {
                    throw new SerialPortException(
                        "EXM_SPRT_CLI_UNKNOWN_X_VAL", 
                        XProperty, XPropValue);
                }
                else
                {
                    obj.setTimeoutVal(XPropValue);
                    try
                    {
                        obj.validateTimeout();
                    }
                    catch (SerialPortException serialPortException)
                    {
                       throw serialPortException;
                    }
                }
             }
            else if (0 == XProperty.compareTo(
                getLocalizedMessage("xprop_serviceprogram")))
            {
                // Free-text values are stored first and then checked by SerialPortData. A failed
                // check leaves the value set on obj, but the rethrow aborts the whole command.
                obj.setServiceCmdLine(XPropValue);
                try
                {
                    obj.validateServiceCmdLine();
                }
                catch (SerialPortException serialPortException)
                {
                   throw serialPortException;
                }
             }
            else if (0 == XProperty.compareTo(
                getLocalizedMessage("xprop_portmonitor")))
            {
                obj.setPortMonTag(XPropValue);
                try
                {
                    obj.validatePortMonitorTag();
                }
                catch (SerialPortException serialPortException)
                {
                   throw serialPortException;
                }
            }
            else if (0 == XProperty.compareTo(
                getLocalizedMessage("xprop_modules")))
            {
                obj.setModules(XPropValue);
                try
                {
                    obj.validateModules();
                }
                catch (SerialPortException serialPortException)
                {
                   throw serialPortException;
                }
            }
            else
            {
                trace("unrecognized: x property:  " + XProperty);
                trace("unrecognized: x property value:\t" + XPropValue);
                throw new SerialPortCliArgParsingException(
                    "EXM_SPRT_CLI_UNKNOWN_X_ARG", XProperty);
            }
        }
    }


    public void
    start()
    {
        bRunning = true;
    }

    public void
    stop()
    {
        bRunning = false;
    }

    /**
     * Closes the connection through the application context and ignores an AdminException raised
     * on close. Like init, it relies on setToolContext having created that context.
     */
    public void
    destroy()
    {
        try
        {
            applicationContext.closeConnection(infrastructure);
        }
        catch (AdminException e) {}
    }


    public void
    setDebugStatus(boolean bDebug)
    {
        this.bDebug = bDebug;
    }

    public boolean
    getDebugStatus()
    {
        return bDebug;
    }

    /**
     * Debug output goes to stdout, interleaved with the command's normal output.
     */
    public void
    trace(String msg)
    {
        if (getDebugStatus())
        {
            System.out.println(msg);
        }
    }

    /**
     * Looks up a key in the current bundle through ResourceStrings. printUsage treats a result
     * equal to the key as a missing entry.
     */
    public
    String getLocalizedMessage(String key)
    {
        return ResourceStrings.getString(getResourceBundle(), key);
    }

    /**
     * Sets the code directly, without the letter mapping of setTaskOperation. Any int is stored,
     * and doOperation ignores codes outside 0 to 3.
     */
    public void
    setOperation(int iOp)
    {
        iOperation = iOp;
    }

    public int
    getOperation()
    {
        return iOperation;
    }


    /**
     * Fetches the whole port list from the wrapper on every call and returns the first entry whose
     * name equals portName exactly, case included. The result is the list's own entry, so callers
     * clone it before editing. A wrapper failure becomes a SerialPortException carrying its
     * message, and no match raises the bad-port parse error naming the port.
     */
    private SerialPortData
    validatePortName(String portName)
        throws SerialPortCliArgParsingException, SerialPortCliHelpException, SerialPortException
    {
        Vector vPorts = null;

        if (getSerialMgrServiceWrapper() == null)
        {
            throw new SerialPortException("EXM_INTERNAL", "NoListServicewrapper");
        }
        try
        {
            vPorts = getSerialMgrServiceWrapper().getSerialPorts();
        }
        catch (Exception e) {
            throw new SerialPortException(e.getLocalizedMessage());
        }

        for (Enumeration e = vPorts.elements(); e.hasMoreElements();)
        {
            SerialPortData it = (SerialPortData)e.nextElement();
            if (portName.equals(it.getPortName())) return it;
        }
        throw new SerialPortCliArgParsingException(
            "EXM_SPRT_CLI_BAD_PORT", portName);
    }

    /**
     * Creates new -K and -h options, so any values parsed into the previous ones are dropped. -K
     * takes one argument and -h takes none.
     */
    private void
    initCommandLineOptions() 
    {
        coTaskFile =
            new CommandLineOption("task",
                getLocalizedMessage("arg_task_desc"),
                "K", 1, false, false, "", false, true);
        coHelp = 
            new CommandLineOption("help",
                getLocalizedMessage("arg_help_desc"),
                "h", 0, true, false, "", false);
        coHelp.setPriority(true);
    }

    /**
     * Prints every port either as a block of property=value lines, when -v was given, or as one
     * row of an aligned table. The table's column widths are fixed from the defaults, the column
     * headers and the first port only. Later rows never widen them, so a longer value either
     * pushes the following columns right or is cut short.
     */
    public void
    listPortData(
        Vector vData)
        throws AdminException
    {
        int portWidth = 4;
        int serviceWidth = 8;
        int baudWidth = 7;
        int terminalWidth = 12;
        int promptWidth = 11;
        boolean bHeaderDisplayed = true;
        trace("LogViewerCli: listPortData");
        // A null port list is an internal error; an empty one lists nothing.
        if (vData == null)
        {
            trace("listPortData: no ports,  serial port size is null!");
            throw new SerialPortException("EXM_INTERNAL", 
                "NoListData");
        }
        System.out.println("\n");
        for(Enumeration e = vData.elements(); e.hasMoreElements();)
        {
            SerialPortData portData = (SerialPortData)e.nextElement();
            if (bMachineReadable)
            {
                System.out.println(getLocalizedMessage("portname_prop") + "="
                    + portData.getPortName());
                System.out.println(getLocalizedMessage("portmonitor_prop") + "="
                    + portData.getPortMonTag());
                // The port monitor type is always printed as ttymon; it is not read from the
                // entry.
                System.out.println(getLocalizedMessage("portmonitortype_prop") + "="
                + "ttymon");
                System.out.println(getLocalizedMessage("servicetag_prop") + "="
                    + portData.getServiceTag());
                System.out.println(getLocalizedMessage("portflags_prop") + "="
                    + portData.getPortFlags());
                System.out.println(getLocalizedMessage("identity_prop") + "="
                    + portData.getIdentity());
                System.out.println(getLocalizedMessage("devicename_prop") + "="
                    + portData.getDeviceName());
                System.out.println(getLocalizedMessage("ttyflags_prop") + "="
                    + portData.getTTYFlags());
                System.out.println(getLocalizedMessage("serviceprogram_prop") + "="
                    + portData.getServiceCmdLine());
                // An empty timeout prints as never, the same word parseXModifyOptions accepts.
                String tmpstr = portData.getTimeoutVal();
                if (tmpstr.equals(""))
                {
                    tmpstr = "never";
                }
                System.out.println(getLocalizedMessage("timeout_prop") + "="
                    + tmpstr);
                System.out.println(getLocalizedMessage("baud_rate_prop") + "="
                    + portData.getTTYLabel());
                System.out.println(getLocalizedMessage("modules_prop") + "="
                    + portData.getModules());
                System.out.println(getLocalizedMessage("Loginprompt_prop") + "="
                    + portData.getPrompt());
                System.out.println(getLocalizedMessage("terminal_type_prop")
                    + "=" + portData.getTerminalType());
                System.out.println(getLocalizedMessage("softwarecarrier_prop")
                    + "=" + portData.getSoftwareCarrier());
                System.out.println(getLocalizedMessage("Servicestatus_prop")
                    + "=" + (portData.isEnableSet()?
                    getLocalizedMessage("serviceenabled_propv") :
                    getLocalizedMessage("servicedisabled_propv") )
                    );
                System.out.println(getLocalizedMessage("connectoncarrier_prop")
                    + "=" + (portData.isConnectOnCarrierSet()?
                    getLocalizedMessage("selected_propv") :
                    getLocalizedMessage("notselected_propv") ));
                System.out.println(getLocalizedMessage("bidirectional_prop")
                    + "=" + (portData.isBidirectionalSet()?
                    getLocalizedMessage("selected_propv") :
                    getLocalizedMessage("notselected_propv") ));
                System.out.println(getLocalizedMessage("initializeonly_prop")
                    + "=" + (portData.isInitializeSet()?
                    getLocalizedMessage("selected_propv") :
                    getLocalizedMessage("notselected_propv") ));
                System.out.println(getLocalizedMessage("comment_prop")
                    + "=" + portData.getComment());
                System.out.println("\n");
            }
            else
            {
                // The header is built once, from the first port. bHeaderDisplayed starts true and
                // is cleared here.
                if (bHeaderDisplayed)
                {
                    bHeaderDisplayed = false;
                    String hdrHeader = "";
                    String hdrColName = getLocalizedMessage("port_prop");
                    String tmpStr = "";
                    // Each width is the largest of its default, the first port's value and the
                    // localized header, and the header is followed by 1 + |width - header length|
                    // spaces. With a 4-letter header and a first port named term/a, portWidth
                    // becomes 6 and three spaces follow the header.
                    portWidth =
                        Math.max(portWidth,
                            Math.max(portData.getPortName().length(),
                                hdrColName.length()));
                    int numberOfSpaces = 1 +
                        Math.abs(portWidth - hdrColName.length());
                    hdrHeader +=
                        hdrColName + padToSize(" ", numberOfSpaces);
                    // The service width uses only the first port's enabled or disabled label, so a
                    // longer label on a later port may be truncated.
                    tmpStr = portData.isEnableSet() ?
                        getLocalizedMessage("serviceenabled_propv") :
                        getLocalizedMessage("servicedisabled_propv");
                    hdrColName = getLocalizedMessage("service_prop");
                    serviceWidth =
                        Math.max(serviceWidth,
                            Math.max(
                                tmpStr.length(), hdrColName.length()));
                    numberOfSpaces = 1 +
                        Math.abs(serviceWidth - hdrColName.length());
                    hdrHeader +=
                        hdrColName + padToSize(" ", numberOfSpaces);
                    hdrColName   = getLocalizedMessage("baudrate_prop");
                    baudWidth =
                        Math.max(baudWidth,
                            Math.max(
                                portData.getTTYLabel().length(), hdrColName.length()));
                    numberOfSpaces = 1 +
                        Math.abs(baudWidth - hdrColName.length());
                    hdrHeader +=
                        hdrColName + padToSize(" ", numberOfSpaces);
                    hdrColName = getLocalizedMessage("terminaltype_prop");
                    terminalWidth =
                        Math.max(terminalWidth,
                            Math.max(portData.getTerminalType().length(),
                                hdrColName.length()));
                    numberOfSpaces = 1 +
                        Math.abs(terminalWidth - hdrColName.length());
                    hdrHeader +=
                        hdrColName + padToSize(" ", numberOfSpaces);
                    hdrColName = getLocalizedMessage("prompt_prop");
                    promptWidth = Math.max(promptWidth,
                                Math.max(portData.getPrompt().length(),
                                hdrColName.length()));
                    numberOfSpaces = 1 +
                        Math.abs(promptWidth - hdrColName.length());
                    hdrHeader +=
                        hdrColName + padToSize(" ", numberOfSpaces);
                    hdrColName = getLocalizedMessage("headcomment_prop");
                    // The comment header ends the line with no padding, matching the unpadded
                    // comment column in each row.
                    hdrHeader += hdrColName;
                    System.out.println(hdrHeader);
                }

                // Get the columns to display under the correct sub-headers
                String portInfoStr = "";
                String tmpStr = portData.getPortName();
                // Each row cell is padded to its width plus one, with at least one space. A later
                // port name longer than portWidth gets a single space after it, which shifts the
                // rest of the row; the name itself is not truncated.
                int numberOfSpaces = 1 + (portWidth - tmpStr.length());
                if (numberOfSpaces < 1)
                {
                    numberOfSpaces = 1;
                }
                portInfoStr +=
                    tmpStr + padToSize(" ", numberOfSpaces);

                tmpStr = portData.isEnableSet()?
                    getLocalizedMessage("serviceenabled_propv") :
                    getLocalizedMessage("servicedisabled_propv");
                // Service, baud and terminal cells that overflow are cut to width - 2 characters
                // plus two dots. With terminalWidth 12, a 16-character type gives 1 + 12 - 16 =
                // -3, so the cell becomes its first 10 characters and two dots, 12 in all,
                // followed by one space.
                numberOfSpaces = 1 + (serviceWidth - tmpStr.length());
                if (numberOfSpaces < 1)
                {
                    numberOfSpaces = 1;
                    tmpStr = tmpStr.substring(0, serviceWidth -2) + "..";  
                }
                portInfoStr +=
                    tmpStr + padToSize(" ", numberOfSpaces);

                tmpStr = portData.getTTYLabel();
                numberOfSpaces = 1 + (baudWidth - tmpStr.length());
                if (numberOfSpaces < 1)
                {
                   numberOfSpaces = 1;
                   tmpStr = tmpStr.substring(0,baudWidth -2) + "..";
                }
                portInfoStr +=
                    tmpStr + padToSize(" ", numberOfSpaces);

                tmpStr = portData.getTerminalType();
                numberOfSpaces = 1 + (terminalWidth - tmpStr.length());
                if (numberOfSpaces < 1)
                {
                    numberOfSpaces = 1;
                    tmpStr = tmpStr.substring(0, terminalWidth -2) + "..";
                }
                portInfoStr +=
                    tmpStr + padToSize(" ", numberOfSpaces);

                // As with the port name, an overlong prompt is kept whole and followed by a single
                // space.
                tmpStr = portData.getPrompt();
                numberOfSpaces = 1 + (promptWidth - tmpStr.length());
                if (numberOfSpaces < 1)
                {
                    numberOfSpaces = 1;
                }
                portInfoStr +=
                    tmpStr + padToSize(" ", numberOfSpaces);

                // The comment is appended as the last column without padding
                portInfoStr += portData.getComment();
                System.out.println(portInfoStr);
            }
        }
        System.out.println("\n");
    }
    /**
     * Returns String object that is either blank padded or truncated at the
     * right.
     *
     * @param size:  padded string will be of this size
     */
    private String
    padToSize(String str, int size)
    {
        // Null input counts as empty. Every call in this class passes a single space and a count
        // of at least 1, so the result is that many spaces; padToSize(" ", 3) gives three spaces.
        String padded = "";

        if (str != null)
        {
            padded = str;
        }

        int strSize = padded.length();
        String tmpStr = null;

        // Longer input is cut to size. A negative size with non-empty input would make substring
        // throw, so callers keep size at zero or more.
        if (strSize > size)
        {
            padded = padded.substring(0, size);
        }
        else if (strSize < size)
        {

            tmpStr = padded;

            for (int i = 0; i < (size - strSize); i++)
            {
                tmpStr += " "  ;
            }

            padded = tmpStr;
        }

        return padded;
    }

} // SerialMgrCli
