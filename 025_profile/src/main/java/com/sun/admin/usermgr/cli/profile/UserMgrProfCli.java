package com.sun.admin.usermgr.cli.profile;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.CommandLineOption;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.common.ExecAttrObj;
import com.sun.admin.usermgr.common.ProfAttrObj;
import com.sun.admin.usermgr.common.RightObj;
import com.sun.admin.usermgr.common.UserException;
import com.sun.admin.usermgr.common.UserMgrCliArgParsingException;
import com.sun.admin.usermgr.common.UserMgrCliHelpException;
import com.sun.admin.usermgr.common.cli.UMgrCliTool;
import com.sun.management.viper.util.CommandParser;
import com.sun.management.viper.util.ResourceManager;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Command-line tool for profiles (rights). A run parses the arguments for one operation, queues
 * the RightObj to work on in vObjs, and then lets the base class dispatch to addObject,
 * deleteObject, modifyObject or viewObjectProps.
 */
public class UserMgrProfCli extends UMgrCliTool {

    /**
     * Holds vector of objects to process 
     * (user UI is limited to one at a time).
     */
    private Vector vObjs = null;

    /** Should all profiles be listed. */
    private boolean bListAll = false;

    /** Should the list displayed be long. */
    private boolean bLongList = false;

    private String strOldRightName = "";

    // command line options
    private CommandLineOption coTaskFile;
    private CommandLineOption coHelpHTML;
    private CommandLineOption coProfileName;
    private CommandLineOption coDescription;
    private CommandLineOption coHelp; // read help alias
    private CommandLineOption coAddAuth;
    private CommandLineOption coDelAuth;
    private CommandLineOption coAddProf;
    private CommandLineOption coDelProf;

    ResourceBundle bundle = null;

    /**
     * If the resource bundle cannot be found, the process exits with status 2, because every
     * option description and message key below is read from it.
     */
    public UserMgrProfCli()
    {
        // init objects vector for adding, viewing, modifying, and 
        // deleting profiles
        vObjs = new Vector();

        try {
            bundle = ResourceManager.getBundle ("com.sun.admin.usermgr.cli.profile.resources.Resources",
                          this.getClass ());
            setResourceBundle (bundle);
        } catch (Exception e)  {
            e.printStackTrace();
            bundle = null;
        }

        // Fallback lookup through the standard ResourceBundle mechanism, using the default locale
        // and this class's own loader.
        if(bundle == null)
        {
            try {
            bundle = ResourceBundle.getBundle(
              "com.sun.admin.usermgr.cli.profile.resources.Resources", 
               Locale.getDefault(), this.getClass().getClassLoader());
            setResourceBundle (bundle);
            } catch (MissingResourceException e) {
                bundle = null;
            }
        }

        if(bundle == null)
        {
            giveNoBundleMessage();   // Something went wrong 
            System.exit(2);
        }

    }

    /**
    * Main entry point for the command line "profile" application.
    * @return 0 if successful
    *         1 if there are illegal args
    *         2 if there is an Exception during create, 
    *         retrieve, modify, or delete
    */

    public int runCommandLine(String[] args, InputStream in, PrintStream out, PrintStream err)
    {
        String []sTemp = new String[]{};

        int exitValue = 0; // init exit code
        
        try {

            trace("calling initCommandLineOptions");
            // Options must exist before the first pass, because doFirstArgPass registers the task
            // and help fields.
            initCommandLineOptions();

            trace("calling doFirstArgPass");
            // The first pass only sets the operation. The right parser, and so the right option
            // set, depends on it.
            doFirstArgPass(args);

            // Fresh option objects are built so that values and set-flags recorded by the first
            // parse do not carry over into the per-operation parse.
            initCommandLineOptions();

            trace("calling parseAndValidateArgs");
            parseAndValidateArgs(args);

        } catch (UserMgrCliHelpException e) {
            // nothing more to do -- usage will be printed
            return 0;

        } catch (UserMgrCliArgParsingException e) {
            // Bad or unknown arguments give exit code 1. Failures from the user manager or
            // anything else give 2, and a help request gives 0.
            handleErrors(e.getLocalizedMessage());
            return 1;
        } catch (UserException e) {
            trace("got UserException in runCommandLine");
            handleErrors(e.getLocalizedMessage());
            return 2;
        } catch (Exception e) {
            handleErrors(e.getLocalizedMessage());
            if (getDebugStatus())
                e.printStackTrace();
            return 2;
        }

         // now do operation(s) based on operation code

        try {
            // doOperation runs only after parsing succeeded. By then vObjs holds what the chosen
            // operation reads.
            doOperation();
        } catch (UserException e) {
            trace("runCommandLine, UserException:  " + 
                e.getLocalizedMessage());
            handleErrors(e.getLocalizedMessage());
            exitValue = 2;
        } 
        catch (AdminException e) {
        trace("runCommandLine, AdminException:  " +
                e.getLocalizedMessage());
            handleErrors(e.getLocalizedMessage());
            exitValue = 2;
        } 
        catch (Exception e) {
            trace("runCommandLine, Exception:  " +
                e.getLocalizedMessage());
            handleErrors(e.getLocalizedMessage());
            if (getDebugStatus()) e.printStackTrace();
            exitValue = 2;
        }

        return exitValue;
    } // end runCommandLine()

    /**
    * Call the appropriate argparsing for the type of operation
    * @param args the command line arguments
    */

    private void parseAndValidateArgs(String[] args) throws Exception
    {
        try {
            // Operation codes are 0 add, 1 delete, 2 modify and 3 view. Any other value is only
            // traced, so no parser runs and vObjs stays empty.
            switch(getOperation())
            {
                case ADD_OBJECT:

                    checkForAddOptions(args); break;

                case DELETE_OBJECT:

                    checkForDeleteOptions(args); break;

                case MODIFY_OBJECT:

                    checkForModifyOptions(args); break;

                case VIEW_OBJECT:

                    checkForViewOptions(args); break;

                default:

                    trace("should never be here:  xxxx");
                    trace("couldn't recognize switch:  " + getOperation()); 
                    break;

            } // end switch
        } catch (Exception e) {
            throw e;
        }
    } // end parseAndValidateArgs()


    // do first pass on args to get task
    // we have to do this b/c of the ordering of the help CommandLineOption handling
    private void doFirstArgPass(String[] args) throws Exception
    {
        CommandParser cp;  // parser obj
        RightObj tempRObj = new RightObj();

        // This parser knows only the task and help options. It exists just to fix the operation
        // before the operation-specific options are registered.
        cp = new CommandParser("UserMgrProfCli", "main tool for users related cli's",
        true, null, null);



        try
        {
            cp.addOption(coTaskFile);
            cp.addOption(coHelp);


            // try to parse args 
            if (cp.parseArgs(args) == false)
            {
                trace("Error parsing args");
                throw new UserMgrCliArgParsingException(
                        "EXM_CLI_MISSING_ARG");
            }

            ///////////////////////
            //  get task  
            ///////////////////////

            if (coTaskFile.wasSet())
            {
                // convert to char
                String strTemp = (String) coTaskFile.getValue();
                // Only the first character of the task value is passed on, so "add" and "a" select
                // the same task. An empty value would fail here.
                char cTemp = strTemp.charAt(0);
                trace("Task = " + strTemp);
                setTaskOperation(cTemp);
            }

            ///////////////////////
            //  get helpflag
            ///////////////////////

            if (coHelp.wasSet())
            {
                // does nothing -- we need this for the priority mechanism
            } // end help

            // if something is amiss, throw an exception
            if (getOperation() == -1)
            {
                if (coHelp.wasSet())
                {
                    cp.printUsage(null);
                    throw new UserMgrCliHelpException(null);
                }
                trace("Error:  iOperation == -1");
                throw new UserMgrCliArgParsingException("EXM_CLI_NO_TASK");
            }
        } catch (UserMgrCliHelpException e) {
            throw e;
        } catch (UserMgrCliArgParsingException e) {
            throw e;
        } catch (Throwable t)
        {
            trace("Throwable type-of-exception");
            if (getDebugStatus()) t.printStackTrace();
            throw new UserMgrCliArgParsingException(
            "EXM_CLI_GENERIC_ERROR");
        }

    } // end doFirstArgPass()


    /**
     * Parses the arguments for listing profiles.
     * 
     * @param  args the command line arguments
     */
    private void checkForViewOptions(String[] args) throws Exception
    {
        // Parses the view (list) options. With -n, each named profile is queued. Without -n, a
        // view lists every profile.
        CommandParser cp;  // parser obj
        RightObj tempRObj = new RightObj();
        boolean bProfSet = false;

        if (getDebugStatus())
        {
            trace("checkForViewOptions-> args.length = " + args.length);
            for (int ii = 0; ii < args.length; ii++)
              trace ("args[" + ii + "] = " + args[ii]);
        }


        // This name option is built here rather than taken from the fields, and unlike the delete
        // and modify -n it is read with getValues, so several names can be listed at once.
        CommandLineOption coProfileNameArg = new CommandLineOption("profilename", 
        ResourceStrings.getString(bundle,"arg_profilename_desc"), "n", 1, 
        true, true, null, true);

        CommandLineOption coLongDisplay = new CommandLineOption("longDisplay", 
        ResourceStrings.getString(bundle,"arg_longdisplay_desc"), "l",
        0, true, false, "", true);

        cp = new CommandParser(ResourceStrings.getString(bundle,"smprofls_name"), 
        ResourceStrings.getString(bundle,"smprofls_desc"), true, null, null);

        try {

            cp.addOption(coProfileNameArg);
            cp.addOption(coLongDisplay);
            cp.addOption(coTaskFile);
            cp.addOption(coHelp);

            // try to parse args 
            if (cp.parseArgs(args) == false)
            {
                trace("Error parsing args");
                throw new Exception ("parseArgs failed.");

            }

            ///////////////////////
            //  get profilename
            ///////////////////////

            if (coProfileNameArg.wasSet())
            {
                Vector vpNames = coProfileNameArg.getValues();
                // Every name must already exist before any is queued. The first unknown name
                // aborts the whole listing.
                checkListRights(vpNames); // check to see if rights exist

                RightObj ro = null;
                Enumeration eRights = vpNames.elements(); 

                while (eRights.hasMoreElements())
                {
                    String strTemp = (String) eRights.nextElement();

                    // The queued objects carry only the name. viewObjectProps reads the full right
                    // for each one later.
                    ro = new RightObj(strTemp);
                    vObjs.addElement(ro);
                } // end while
                bProfSet = true;
            } // end profilename

            ///////////////////////
            //  get long display
            ///////////////////////

            if (coLongDisplay.wasSet())
            {
                setDisplayLongList(true);
            } // end long display

            ///////////////////////
            //  get task  
            ///////////////////////

            if (coTaskFile.wasSet())
            {
                // convert to char
                String strTemp = (String) coTaskFile.getValue();
                char cTemp = strTemp.charAt(0);
                trace("Task = " + strTemp);
                setTaskOperation(cTemp);
            }

            ///////////////////////
            //  get helpflag
            ///////////////////////

            if (coHelp.wasSet())
            {
                trace("read in help");
                // Help is checked after the other options have been handled. So with -h, an
                // unknown name given by -n is still reported as an error instead of the usage
                // being shown.
                cp.printUsage(null);
                throw new UserMgrCliHelpException(null);
            } // end help

            String[] unmatchedOptions = cp.getUnmatchedOptions();
            // Any option the parser did not recognise rejects the command. The usage is printed,
            // and only the first unknown option is named in the error.
            if (unmatchedOptions.length >= 1)
            {
                for (int ii = 0; ii < unmatchedOptions.length; ii++)
                {
                    trace("unrecognized option:  " + 
                    unmatchedOptions[ii]);
                }
                cp.printUsage(null);

                throw new UserMgrCliArgParsingException(
                        "EXM_CLI_INVALID_ARG", unmatchedOptions[0]);
            }

            // if we made it here, we should try to list all rights 

            if (bProfSet == false && getOperation() == VIEW_OBJECT)
            {
                // List-all is chosen only for the view operation and only when no name was given.
                bListAll = true;
            }


        } catch (UserMgrCliHelpException e) {
            // nothing more to do -- usage will be printed
            throw e;
        } catch (UserMgrCliArgParsingException e) {
            throw e;
        } catch (UserException e) {
            throw e;
        } catch (Throwable t)
        {
            trace("Throwable type-of-exception");
            if (getDebugStatus()) t.printStackTrace();
            throw new UserMgrCliArgParsingException(
            "EXM_CLI_GENERIC_ERROR");
        } 

    } // checkForViewOptions()


    /**
     * Parses the delete options. The name must refer to an existing right, and exactly one
     * RightObj is queued.
     */
    private void checkForDeleteOptions(String[] args) throws Exception
    {
        CommandParser cp;  // parser obj
        RightObj tempRObj = new RightObj();

        if (getDebugStatus())
        {
            trace("checkForDeleteOptions-> args.length = " + args.length);
            for (int ii = 0; ii < args.length; ii++)
                trace ("args[" + ii + "] = " + args[ii]);
        }
        cp = new CommandParser(ResourceStrings.getString(bundle,"smprofdel_name"), 
        ResourceStrings.getString(bundle,"smprofdel_desc"),
        true, null, null);

        try {

            cp.addOption(coProfileName);
            cp.addOption(coTaskFile);
            cp.addOption(coHelp);
        
            // try to parse args 
            if (cp.parseArgs(args) == false)
            {
                trace("Error parsing args");
                throw new Exception ("parseArgs failed.");
            }
        
            ///////////////////////
            //  get profilename
            ///////////////////////
        
            if (coProfileName.wasSet())
            {
                String strTemp = (String) coProfileName.getValue();
                trace("Rightname :  " + strTemp);
            
                // check if right exists or not
                if (!checkRightExists(strTemp))
                {
                    throw new UserException("EXM_CLI_RIGHT_NOT_EXIST", strTemp);
                }
                tempRObj.setRightName(strTemp);
            } // end profilename
        
            ///////////////////////
            //  get task  
            ///////////////////////
        
            if (coTaskFile.wasSet())
            {
                // convert to char
                String strTemp = (String) coTaskFile.getValue();
                char cTemp = strTemp.charAt(0);
                trace("Task = " + strTemp);
                setTaskOperation(cTemp);
            }
        
            ///////////////////////
            //  get helpflag
            ///////////////////////
        
            if (coHelp.wasSet())
            {
                trace("read in help");
                cp.printUsage(null);
                throw new UserMgrCliHelpException(null);
            } // end help
        
            String[] unmatchedOptions = cp.getUnmatchedOptions();
            if (unmatchedOptions.length >= 1)
            {
                for (int ii = 0; ii < unmatchedOptions.length; ii++)
                {
                    trace("unrecognized option:  " + unmatchedOptions[ii]);
                }
                cp.printUsage(null);

                throw new UserMgrCliArgParsingException(
                        "EXM_CLI_INVALID_ARG", unmatchedOptions[0]);
            }

            // add temp robj into vector
            vObjs.addElement(tempRObj);
        
        } catch (UserMgrCliHelpException e) {
            throw e;
        } catch (UserMgrCliArgParsingException e) {
            throw e;
        } catch (UserException e) {
            throw e;
        } catch (Throwable t)
        {
            trace("Throwable type-of-exception");
            if (getDebugStatus()) t.printStackTrace();
            throw new UserMgrCliArgParsingException(
            "EXM_CLI_GENERIC_ERROR");
        } 

    } // end checkForDeleteOptions()


    /**
     * Parses the arguments for adding a profile.
     * 
     * @param args the command line arguments
     */

    private void checkForAddOptions(String[] args) throws Exception
    {
        // Parses the add options into one new RightObj with its ProfAttrObj. The description and
        // the name are stored in both objects.
        CommandParser cp;  // parser obj
        RightObj tempRObj = new RightObj();
        ProfAttrObj tempPAttrObj = new ProfAttrObj();

        if (getDebugStatus())
        {
            trace("checkForAddOptions-> args.length = " + args.length);
            for (int ii = 0; ii < args.length; ii++)
              trace ("args[" + ii + "] = " + args[ii]);
        }
        cp = new CommandParser(ResourceStrings.getString(bundle,"smprofadd_name"), 
        ResourceStrings.getString(bundle,"smprofadd_desc"), 
        true, null, null);

        try {

            cp.addOption(coProfileName);
            cp.addOption(coDescription);
            cp.addOption(coAddAuth);
            cp.addOption(coAddProf);
            cp.addOption(coTaskFile);
            cp.addOption(coHelpHTML);
            cp.addOption(coHelp);
        
            // try to parse args 
            if (cp.parseArgs(args) == false)
            {
                trace("Error parsing args");
                throw new Exception ("parseArgs failed.");
            }

            ///////////////////////
            //  get profilename
            ///////////////////////

            if (coProfileName.wasSet())
            {
                String strTemp = (String) coProfileName.getValue();
                trace("Rightname :  " + strTemp);
              
                // check if right exists or not
                if (checkRightExists(strTemp))
                {
                    throw new UserException("EXM_CLI_RIGHT_ALREADY_EXIST", strTemp);
                }

                // is right name valid (check for the : char here)?
                if (strTemp.indexOf(":") > -1)
                    throw new UserException("EXM_CLI_RIGHT_INVALID_NAME", strTemp);

                tempRObj.setRightName(strTemp);
                tempPAttrObj.setProfName(strTemp);
            } // end profilename

            ///////////////////////
            //  get description
            ///////////////////////

            if (coDescription.wasSet())
            {
                String strTemp = (String) coDescription.getValue();
                trace("Description :  " + strTemp);

                // check if right desc has term char (:)
                if (strTemp.indexOf("\n") > -1 || strTemp.indexOf(":") > -1)
                    throw new UserException("EXM_CLI_RIGHT_INVALID_DESC");
                tempRObj.setRightDescription(strTemp);
                tempPAttrObj.setLongDesc(strTemp);
            } // end description

            ///////////////////////
            //  get addauth
            ///////////////////////

            if (coAddAuth.wasSet())
            {
                Vector vAuths = coAddAuth.getValues();
                // Authorization names are stored without being checked against anything. Only the
                // nested profile names given by -p are checked for existence.
                tempPAttrObj.setAuthNamesVector(vAuths);
            } // end addauth

            ///////////////////////
            //  get addprof
            ///////////////////////

            if (coAddProf.wasSet())
            {
                Vector vProfs = coAddProf.getValues();
                // Each nested profile must already exist. The first missing one aborts the add.
                checkListRights(vProfs); // check to see if rights exist

                // now, set names voctor 
                tempPAttrObj.setProfNamesVector(vProfs);
            } // end addprof

            ///////////////////////
            //  get task  
            ///////////////////////

            if (coTaskFile.wasSet())
            {
                // convert to char
                String strTemp = (String) coTaskFile.getValue();
                char cTemp = strTemp.charAt(0);
                trace("Task = " + strTemp);
                setTaskOperation(cTemp);
            }

            ///////////////////////
            //  get helpHTML
            ///////////////////////

            if (coHelpHTML.wasSet())
            {
                String strTemp = (String) coHelpHTML.getValue();
                trace("HTML = " + strTemp);

                // check valid suffix and whitespace in men
                if (strTemp.endsWith(ResourceStrings.getString
                    (getResourceBundle(), "right_help_name_extension")) == false ||
                    strTemp.indexOf(" ") > -1 ||
                    false)
                {
                    throw new UserException("EXM_CLI_RIGHT_INVALID_HELP", strTemp);
                }
                tempPAttrObj.setLongDescId(strTemp);
            } // end helpHTML

            ///////////////////////
            //  get helpflag
            ///////////////////////

            if (coHelp.wasSet())
            {
                trace("read in help");
                cp.printUsage(null);
                throw new UserMgrCliHelpException(null);
            } // end help

        
            String[] unmatchedOptions = cp.getUnmatchedOptions();
            if (unmatchedOptions.length >= 1)
            {
                for (int ii = 0; ii < unmatchedOptions.length; ii++)
                {
                    trace("unrecognized option:  " + unmatchedOptions[ii]);
                }
                cp.printUsage(null);

                throw new UserMgrCliArgParsingException(
                        "EXM_CLI_INVALID_ARG", unmatchedOptions[0]);
            }

            // set prof attr obj into robj
            tempRObj.setProfAttr(tempPAttrObj);

            // add temp robj into vector
            vObjs.addElement(tempRObj);

        } catch (UserMgrCliHelpException e) {
            throw e;
        } catch (UserMgrCliArgParsingException e) {
            throw e;
        } catch (UserException e) {
            throw e;
        } catch (Throwable t)
        {
            trace("Throwable type-of-exception");
            if (getDebugStatus()) t.printStackTrace();
            throw new UserMgrCliArgParsingException(
            "EXM_CLI_GENERIC_ERROR");
        } 

    } // end checkForAddOptions()

        
    /**
     * Parses the modify options. After parsing, it reads the current right from the store, applies
     * only the changes that were given, and queues the result.
     */
    private void checkForModifyOptions(String[] args) throws Exception
    {
        String strRightName = null;
        String strDescription = null;
        String strHelpHTML= null;
        String strAuth= null;
        String strProf= null;
        Vector vAddProfs = new Vector();
        Vector vAddAuths = new Vector();
        Vector vDelProfs = new Vector();
        Vector vDelAuths = new Vector();
    
        CommandParser cp;  // parser obj
        RightObj tempRObj = new RightObj();
    
        if (getDebugStatus())
        {
            trace("checkForModifyOptions-> args.length = " + args.length);
            for (int ii = 0; ii < args.length; ii++)
              trace ("args[" + ii + "] = " + args[ii]);
        }
    
        cp = new CommandParser(ResourceStrings.getString(bundle,"smprofmod_name"), ResourceStrings.getString(bundle,"smprofmod_desc"), 
            true, null, null);
    
        // add args to cp here.... 
    
        CommandLineOption coDescription = new CommandLineOption("description", 
        ResourceStrings.getString(bundle,"arg_description_desc"), "d", 1, 
        true, false, "", true);
    
        // The help-file option is rebuilt here with different settings from
        // initCommandLineOptions, and it replaces the field.
        coHelpHTML = new CommandLineOption("html help", 
        ResourceStrings.getString(bundle,"arg_html_desc"), "m", 1, 
        true, false, "", true);
    
        try
        {
            cp.addOption(coProfileName);

            cp.addOption(coDescription);
            cp.addOption(coAddAuth);
            cp.addOption(coDelAuth);
            cp.addOption(coAddProf);
            cp.addOption(coDelProf);
            cp.addOption(coHelpHTML);
            cp.addOption(coTaskFile);
            cp.addOption(coHelp);

            // try to parse args 
            if (cp.parseArgs(args) == false)
            {
                trace("Error parsing args");
                throw new Exception ("parseArgs failed.");
            }
        
            ///////////////////////
            //  get rightname
            ///////////////////////
        
            if (coProfileName.wasSet())
            {
                strRightName = (String) coProfileName.getValue();
                trace("Rightname :  " + strRightName);
                // check if right exists or not
                if (false == checkRightExists(strRightName))
                {
                    throw new UserException("EXM_CLI_RIGHT_NOT_EXIST", strRightName);
                }
            } // end rightname
        
            ///////////////////////
            //  get addauth
            ///////////////////////
        
            if (coAddAuth.wasSet())
            {
                vAddAuths = coAddAuth.getValues();
                trace("coAddAuth.wasSet");
            } // end addauth
        
            ///////////////////////
            //  get delauth
            ///////////////////////
        
            if (coDelAuth.wasSet())
            {
                vDelAuths = coDelAuth.getValues();
                trace("vDelAuths.wasSet");
            } // end delauth
        
            ///////////////////////
            //  get addprof
            ///////////////////////
        
            if (coAddProf.wasSet())
            {
                vAddProfs = coAddProf.getValues();
                // Profiles to add or remove must all exist as rights. Authorization names are not
                // checked.
                checkListRights(vAddProfs);
                trace("coAddProf.wasSet");
            } // end addprof
        
            ///////////////////////
            //  get delprof
            ///////////////////////
        
            if (coDelProf.wasSet())
            {
                vDelProfs = coDelProf.getValues();
                checkListRights(vDelProfs);
                trace("coDelProf.wasSet");
            } // end delprof
        
            ///////////////////////
            //  get description
            ///////////////////////
        
            if (coDescription.wasSet())
            {
                strDescription = (String) coDescription.getValue();
                // check if right desc has term char (:)
                if (strDescription.indexOf("\n") > -1 || strDescription.indexOf(":") > -1)
                    throw new UserException("EXM_CLI_RIGHT_INVALID_DESC");
                trace("Description :  " + strDescription);
            } // end description
        
            ///////////////////////
            //  get helpHTML
            ///////////////////////
        
            if (coHelpHTML.wasSet())
            {
                strHelpHTML = (String) coHelpHTML.getValue();
                // check valid suffix and whitespace in men
                if (strHelpHTML.endsWith(ResourceStrings.getString
                    (getResourceBundle(),"right_help_name_extension")) == false ||
                    strHelpHTML.indexOf(" ") > -1 ||
                    false)
                {
                    throw new UserException("EXM_CLI_RIGHT_INVALID_HELP", strHelpHTML);
                }

                trace("HTML = " + strHelpHTML);
            } // end helpHTML
        
            ///////////////////////
            //  get task  
            ///////////////////////
        
            if (coTaskFile.wasSet())
            {
                // convert to char
                String strTemp = (String) coTaskFile.getValue();
                char cTemp = strTemp.charAt(0);
                trace("Task = " + strTemp);
                setTaskOperation(cTemp);
            }
        
            ///////////////////////
            //  get helpflag
            ///////////////////////
        
            if (coHelp.wasSet())
            {
                trace("read in help");
                cp.printUsage(null);
                throw new UserMgrCliHelpException(null);
            } // end help
            
            String[] unmatchedOptions = cp.getUnmatchedOptions();
            if (unmatchedOptions.length >= 1)
            {
                for (int ii = 0; ii < unmatchedOptions.length; ii++)
                {
                    trace("unrecognized option:  " + unmatchedOptions[ii]);
                }
                cp.printUsage(null);

                throw new UserMgrCliArgParsingException(
                        "EXM_CLI_INVALID_ARG", unmatchedOptions[0]);
            }
        
        } catch (UserMgrCliHelpException e) {
            throw e;
        } catch (UserMgrCliArgParsingException e) {
            throw e;
        } catch (UserException e) {
            throw e;
        } catch (Throwable t)
        {
            trace("Throwable type-of-exception");
            if (getDebugStatus()) t.printStackTrace();
            throw new UserMgrCliArgParsingException(
            "EXM_CLI_GENERIC_ERROR");
        } 

       
      {
        // done parsing -- set vars into RightObj here 

        // first, get RightObj
        if (strRightName == null)
            throw new UserMgrCliArgParsingException("EXM_CLI_MISSING_ARG");
        RightObj tempRightObj = getObjectProps(strRightName);
        // getObjectProps reads the stored right, so unchanged attributes keep their current
        // values.
        ProfAttrObj tempProfAttrObj = tempRightObj.getProfAttr();

        // check for null profattrobj and create one if needed

        if(tempProfAttrObj == null)
        {
                trace("modify no profattr");
                tempProfAttrObj = new ProfAttrObj(strRightName);
                tempProfAttrObj.setLongDesc(tempRightObj.getRightDescription());
        }
        else
        {
            // already have one?  do nothing special
        }

            // add values to right obj here
        if (strDescription != null)
        {
            tempRightObj.setRightDescription(strDescription);
            // also set into profattr obj
            tempProfAttrObj.setLongDesc(strDescription);
        }

        if (strHelpHTML != null)
        {
            tempProfAttrObj.setLongDescId(strHelpHTML);
        }

        // Adds are applied before deletes for both profiles and auths. A name given to both -p and
        // -q is therefore handled by the delete last.
        if (vAddProfs.size() > 0)
            tempProfAttrObj.addProfNames(VectorToStrArray(vAddProfs));

        if (vDelProfs.size() > 0)
                tempProfAttrObj.delProfNames(VectorToStrArray(vDelProfs));

        if (vAddAuths.size() > 0)
        {
            tempProfAttrObj.addAuthNames(VectorToStrArray(vAddAuths));
        }

        if (vDelAuths.size() > 0)
             tempProfAttrObj.delAuthNames(VectorToStrArray(vDelAuths));

        // set profattrobj back into rightobj
        tempRightObj.setProfAttr(tempProfAttrObj);

        // add temp robj into vector
        vObjs.addElement(tempRightObj);    
      }
         
    } // end checkForModifyOptions()
        
    
    /**
     * Deletes the first queued right. The delete parser queues exactly one.
     */
    public void deleteObject() throws Exception 
    {
        trace("in UserMgrProfCli->deleteObject()");

        try
        {
            trace("vObjs.size() = " + vObjs.size());
        
            // get objects here 
            RightObj tempRObj = 
                (RightObj) vObjs.elementAt(0);
            // do the delete here 
            if (getUserMgr() == null)
            {
                trace("usermgr is null!");
                // this should throw an exception for a
                // null usermgr
                throw new UserException("EXM_CLI_NO_SERVICE");
            }
            // usermgr is not null, so delete
            else {
                // delete
                getUserMgr().deleteRight(tempRObj);
                tempRObj = null;
            } // end else (usermgr svc wrapper is not null)
        } catch (Exception e) {
            trace("exception in deleteObject(): " + e.getMessage());
            if (getDebugStatus()) e.printStackTrace();
            // The exception is rethrown unchanged, so runCommandLine maps it to exit code 2.
            throw e;
        }
    }

    /**
     * Main method of operation for adds.
     * 
     * @exception Exception if an error occurred. 
     */

    public void addObject() throws Exception 
    {    
        // Adds only the first queued right, which checkForAddOptions built in full.
        try
        {
            // get objects here 
            RightObj tempRObj = 
                (RightObj) vObjs.elementAt(0);
            // do the add here 
            if (getUserMgr() == null)
            {
                trace("in addObject:  usermgr is null!");
                // this should throw an exception for a
                // null usermgr
                throw new UserException("EXM_CLI_NO_SERVICE");
            }
            // usermgr is not null, so add
            else {
                // add
                getUserMgr().addRight(tempRObj);
                tempRObj = null;
            } // end else (usermgr svc wrapper is not null)
        } catch (Exception e) {
            trace("exception in addObject(): " + e.getMessage());
            if (getDebugStatus()) e.printStackTrace();
            throw e;
        }
    }    

    /**
     * Main method of operation for modifys.
     *
     * @exception Exception if an error occurred.
     */

    public void modifyObject() throws Exception
    {
        // Sends the first queued right, already merged with the stored values during parsing, to
        // modifyRight.
        try
        {
            // get objects here
            RightObj tempRObj =
                (RightObj) vObjs.elementAt(0);

            trace("profile is:  " + tempRObj.getRightName());

            // do the modify here
            if (getUserMgr() == null)
            {
                trace("in modifyObject:  usermgr is null!");
                // this should throw an exception for a 
                // null usermgr
                throw new UserException("EXM_CLI_NO_SERVICE");
            }
            // usermgr is not null, so modify
            else {
                // modify
                getUserMgr().modifyRight(tempRObj);
                tempRObj = null;
            } // end else (usermgr svc wrapper is not null)
        } catch (Exception e) {
            trace("exception in modifyObject(): " + e.getMessage());
            if (getDebugStatus()) e.printStackTrace();
            throw e;
        }
    }    

    /**
     * Main method of operation for views.
     */

    public void viewObjectProps() throws Exception
    {
        // Lists either every right in the store or only the queued names, using the short or long
        // format chosen by -l.
        Enumeration eRights = null;

        try
        {
            if (getUserMgr() == null)
            {
                trace("in viewObjectProps:  usermgr is null!");
                throw new UserException("EXM_CLI_NO_SERVICE");
            }
            // usermgr is not null, so try and view
            else {

                if (bListAll == true) {     
                    // vObjs is replaced by the store's full list, so the objects printed here come
                    // straight from getAllRights and are not read again.
                    vObjs = getUserMgr().getAllRights();
                    eRights = vObjs.elements();
                    while (eRights.hasMoreElements())
                    {
                        RightObj r = (RightObj) eRights.nextElement();
                        viewUserOutput(r);
                    }
                }
                else {
                    // view
                    if (vObjs != null) {
                        eRights = vObjs.elements();
                        while (eRights.hasMoreElements())
                        {
                                // read the full right by name
                                RightObj r = (RightObj) eRights.nextElement();
                                // Each queued object holds only a name, so the full right is read
                                // by name before printing.
                                RightObj tempRObj = 
                                    getUserMgr().readRight(r.getRightName());
                                viewUserOutput(tempRObj);
                        }
                    }
                } // end else view
            } // end else (usermgr is not null)
        } catch (Exception e) {
            trace("exception in viewObjectProps(): " + e.getMessage());
            if (getDebugStatus()) e.printStackTrace();
            throw e;
        }
    } // end viewObjectProps()

    /**
     * Prints out the object.  This function accepts
     * a RightObj to print.  It has a boolean that's set
     * to alter the behavior of this function.  
     *
     * @param  r The RightObj
     */

    public void viewUserOutput(RightObj r)
    {
        // Long format prints the profile attributes, then each command, followed by a blank line.
        // Short format prints one line per right.
        ExecAttrObj e;
        ProfAttrObj p;

        p = r.getProfAttr();
        ArrayList al = r.getExecAttrs();

        if (isDisplayLongList() == true)
        {
            // A right without profile attributes prints "profile in error" in long format, but its
            // commands are still listed.
            if (p == null)
                System.out.println("profile in error");
            else
            {
                System.out.println("Profile name:   " + p.getProfName());
                System.out.println("  Description:  " + p.getLongDesc());
                String[] strTemp = p.getAuthNames();
                if (strTemp != null)
                {
                    // Names are joined with commas and no spaces. For example, auths a and b print
                    // as "  auths:        a,b". An empty array prints only the label.
                    String strMan = "  auths:        ";
                    for (int j = 0; j < strTemp.length; j++)
                    {
                        strMan = strMan.concat(strTemp[j]);
                        if (j + 1 < strTemp.length)
                        {
                            strMan = strMan.concat(",");
                        }
                    }
                    System.out.println(strMan);
                }
                strTemp = p.getProfNames();
                if (strTemp != null)
                {
                    String strMan = "  profiles:     ";
                    for (int j = 0; j < strTemp.length; j++)
                    {
                        strMan = strMan.concat(strTemp[j]);
                        if (j + 1 < strTemp.length)
                        {
                            strMan = strMan.concat(",");
                        }
                    }
                    System.out.println(strMan);
                }
                String strHelp = p.getLongDescId();
                if (strHelp != null)
                {
                    System.out.println("  help:         " + strHelp);
                }
            } // end else (profattr obj not null)

            // now print cmds
            if (al != null)
            {
                e = null;
                for (int ii = 0; ii < al.size(); ii++)
                {
                    e = (ExecAttrObj) al.get(ii);
                    System.out.println("  Command:      " + e.getId());
                    System.out.println("     policy:    " + e.getPolicy());
                    System.out.println("     type:      " + e.getType());
                    // print uid euid gid egid if not null...
                    String strTemp = e.getUid();
                    // The uid, euid, gid and egid lines appear only when the value is not null.
                    if (strTemp != null)
                        System.out.println("     uid:       " + strTemp);
                    strTemp = e.getEuid();
                    if (strTemp != null)
                        System.out.println("     euid:      " + strTemp);
                    strTemp = null;
                    strTemp = e.getGid();
                    if (strTemp != null)
                        System.out.println("     gid:       " + strTemp);
                    strTemp = null;
                    strTemp = e.getEgid();
                    if (strTemp != null)
                        System.out.println("     egid:      " + strTemp);
                }
            }
            System.out.println(" ");
        }
        else { // short listing
            // The short format uses the RightObj's own name and description, not the profile
            // attributes.
            System.out.println("Profile name: " + r.getRightName() + 
                "   Description: " + r.getRightDescription()); 
        }
    } // end viewUserOutput()

    /**
     * Gets the object props for the specified object.
     * 
     * @param strRightName the right name of the 
     * desired object.
     */

    private RightObj getObjectProps(String strRightName) throws Exception
    {
        // The object built here is replaced by the stored right. The result is whatever readRight
        // returns for this name.
        RightObj tempRObj = new RightObj(strRightName);

        try
        {
            if (getUserMgr() == null)
            {
                trace("in getObjectProps:  usermgr svc wrapper` is null!");
                throw new UserException("EXM_CLI_NO_SERVICE");
            }
            else {
                tempRObj = getUserMgr().readRight(strRightName);
                return tempRObj;
            }
        } catch (Exception e) 
        {
            if (getDebugStatus()) e.printStackTrace();
            throw e;
        }
    } // end getObjectProps()

    /**
     * Sets whether or not to display the long list.
     *
     * @param bool the boolean on whether or not 
     * to display the long list.
     */

    public void setDisplayLongList(boolean bool)
    {
        this.bLongList = bool;
    } // end setDisplayLongList

    /**
     * Gets the boolean on whether to display long list.
     * @return boolean on whether or not to display the
     * long list.
     */
    public boolean isDisplayLongList()
    {
        return bLongList;
    } // end isDisplayLongList()



    private Vector getListRights() throws AdminException
    {
        Vector v = null;
        // Any failure while fetching the list is passed on to the caller.
        v = getUserMgr().getRightProfs();

        return v;
    }

    /**
     * Returns true only when a stored right's name equals the given string exactly
     * (case-sensitive). The full list is fetched on every call.
     */
    private boolean checkRightExists(String strTemp) throws AdminException
    {
        // get a vector full of rights
        Vector vr = getListRights();
        Enumeration e = vr.elements();
        
        while (e.hasMoreElements())
        {
            RightObj tro = (RightObj) e.nextElement();
           
            // check for equality of obj key names
            if (tro.getRightName().equals(strTemp))
            {
                return true;
            }  
        }
        return false;
    } // end checkRightExists

    /**
     * Throws EXM_CLI_RIGHT_NOT_EXIST, naming the first name in vr that matches no stored right. An
     * empty vr always passes. The stored list is fetched once and scanned again for each name.
     */
    private void checkListRights(Vector vr) throws Exception
    {
        Vector vl = getListRights();
        int iCheck = 0;
        Enumeration e = null;
        
        for (int ii = 0; ii < vr.size(); ii++)
        {
            e = vl.elements();
            iCheck = 0;
            while (e.hasMoreElements())
            {
                RightObj tro = (RightObj) e.nextElement();
            
                // check for equality of obj key names
                if (tro.getRightName().equals(vr.elementAt(ii)))
                {
                    iCheck = 1;
                    break;
                }  
            }
            if (iCheck == 0)
                throw new UserException("EXM_CLI_RIGHT_NOT_EXIST", 
                    (String) vr.elementAt(ii));
        }
    } // end checkListRights

    /**
     * Copies the elements in order into a String array. An element that is not a String raises
     * ClassCastException.
     */
    private String[] VectorToStrArray(Vector v)
    {
        int j = v.size();
        String[] sArray = new String[j];

        for (int ii = 0; ii < j; ii++)
        {
            sArray[ii] = (String) v.elementAt(ii);
        }
        return sArray;
    }

    /**
     * Builds the shared options. This runs twice per command, once before each parse.
     */
    private void initCommandLineOptions()
    {
        // The task option takes one value and defaults to "V". Only the first character of the
        // value is used.
        coTaskFile = new CommandLineOption("task", 
        ResourceStrings.getString(bundle,"arg_task_desc"), "K", 
        1, false, false, "V", true, true);

        coProfileName = new CommandLineOption("name", 
        ResourceStrings.getString(bundle,"arg_profilename_desc"), 
        "n", 1, false, false, null, true);

        coDescription = new CommandLineOption("description", 
        ResourceStrings.getString(bundle,"arg_description_desc"), "d", 
                    1, false, false, "", true);

        coAddProf = new CommandLineOption("addprof", 
        ResourceStrings.getString(bundle,"arg_addprof_desc"), "p", 1, 
        true, true, "", true);

        coDelProf = new CommandLineOption("delprof", 
        ResourceStrings.getString(bundle,"arg_delprof_desc"), "q", 1, 
        true, true, "", true);

        coAddAuth = new CommandLineOption("addauth", 
        ResourceStrings.getString(bundle,"arg_addauth_desc"), "a", 1, 
        true, true, "", true);

        coDelAuth = new CommandLineOption("delauth", 
        ResourceStrings.getString(bundle,"arg_delauth_desc"), "r", 1, 
        true, true, "", true);

        coHelpHTML = new CommandLineOption("html help", 
        ResourceStrings.getString(bundle,"arg_html_desc"), "m", 
        1, false, false, "", true);

        // Help takes no value.
        coHelp = new CommandLineOption("help", 
        ResourceStrings.getString(bundle,"arg_help_desc"), 
        "h", 0, true, false, "", false);

        // set this to high so it can be grabbed first
        coHelp.setPriority(true);
    }

}
