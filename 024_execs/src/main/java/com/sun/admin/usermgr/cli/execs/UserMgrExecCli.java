/*
 * Implements a command-line tool that adds, deletes or modifies one exec attribute entry of a
 * rights profile through the user manager service. runCommandLine builds the option objects and
 * makes a first pass that reads only the task and help options to choose the operation. It then
 * rebuilds the options and parses the full argument list with the add, delete or modify parser.
 * That parser checks that the named right exists, copies the option values into an ExecAttrObj
 * with policy "suser", wraps it in a RightObj and appends it to vObjs. The public addObject,
 * deleteObject and modifyObject methods each read the first RightObj in vObjs and hand it, or its
 * first exec attribute, to the service.
 */
package com.sun.admin.usermgr.cli.execs;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.CommandLineOption;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.common.ExecAttrObj;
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
 * Extends UMgrCliTool, which supplies the operation code, tracing, debug status, error reporting
 * and the user manager service used throughout this class.
 */
public class UserMgrExecCli extends UMgrCliTool { 

	/**
	 * Holds the RightObj built by the operation-specific parser; each check method appends one,
	 * and the add, delete and modify methods read only element 0, so they throw
	 * ArrayIndexOutOfBoundsException if no parser has stored anything.
	 */
	private Vector vObjs = null;
	private boolean bListAll = false;
	private boolean bLongList = false;
	private String strOldRightName = "";

	/**
	 * These option objects are recreated by initCommandLineOptions before each parse pass and
	 * shared between the parser that registers them and the code that later reads wasSet and
	 * getValue from them.
	 */
	private CommandLineOption coTaskFile;
	private CommandLineOption coName;
	private CommandLineOption coPolicy;
	private CommandLineOption coType;
	private CommandLineOption coCommandPath;
	private CommandLineOption coHelp;
	private CommandLineOption coUID;
	private CommandLineOption coEUID;
	private CommandLineOption coEGID;
	private CommandLineOption coGID;


	/**
	 * Set once in the constructor; initCommandLineOptions and the check methods read their option
	 * descriptions and usage names from it, so it must be non-null before any of them run.
	 */
	ResourceBundle bundle = null;

	/**
	 * Loads the resource bundle first through ResourceManager and then, if that throws or yields
	 * null, through the standard ResourceBundle lookup for the default locale. If both fail the
	 * JVM exits with status 2 from inside the constructor, so an instance is never returned
	 * without a bundle.
	 */
	public UserMgrExecCli() {
		vObjs = new Vector();
		
		try {
			bundle = ResourceManager.getBundle(
				"com.sun.admin.usermgr.cli.execs.resources.Resources", this.getClass());
			setResourceBundle(bundle);
		} catch (Exception exc) {
			exc.printStackTrace();
			bundle = null;
		}
		if (bundle == null) {
			try {
			bundle = ResourceBundle.getBundle(
				"com.sun.admin.usermgr.cli.execs.resources.Resources",
				Locale.getDefault(), getClass().getClassLoader());
		setResourceBundle(bundle);	
			} catch (MissingResourceException e) {
				bundle = null;
			}
		}
		if (bundle == null) {
			giveNoBundleMessage();
			System.exit(2);
		}
		
	}

	/**
	 *     Run command, parse args, perform the task.
	 *
	 *     @return 0 on success or help, 1 on argument errors, 2 on other errors
	 */
	public int runCommandLine(
		String[] args,
		InputStream inStr,
		PrintStream outStr,
		PrintStream errStr)
	{

		String[] optsOut = new String[0];
		int iRetVal = 0;

		// Parsing runs in two passes over the same args; any exception from them ends the call
		// before doOperation, with help giving 0, argument errors 1 and anything else 2.
		try {
			trace("calling initCommandLineOptions");
			initCommandLineOptions();
			trace("calling doFirstArgPass");
			doFirstArgPass(args);
			// Rebuilds the options so the second parse starts from new objects rather than ones
			// the first pass has already filled.
			initCommandLineOptions();
			trace("calling parseAndValidateArgs");
			parseAndValidateArgs(args);
		} catch (UserMgrCliHelpException helpEx) {		
				// Help counts as success: the parser that threw this has already printed usage, so
				// nothing more is reported.
				return (0);
		} catch (UserMgrCliArgParsingException aex) {
			handleErrors(aex.getLocalizedMessage());
			return (1);
		} catch (UserException uex) {
			trace("got UserException in runCommandLine");
			handleErrors(uex.getLocalizedMessage());
			return (2);

		} catch (Exception ex) {
			// Unexpected exceptions also return 2; the stack trace is printed only in debug mode.
			handleErrors(ex.getLocalizedMessage());
			if (getDebugStatus()) {
				ex.printStackTrace();
			}
			return (2);
		}

		// Only reached after parsing succeeded, so vObjs holds the RightObj for this run. Every
		// failure here returns 2, whatever its type.
		try {
			doOperation();
		} catch (UserException uex) {
			trace("runCommandLine, UserException:  " +
				uex.getLocalizedMessage());
				handleErrors(uex.getLocalizedMessage());
				iRetVal = 2;
		} catch (AdminException ex) {
			trace("runCommandLine, AdminException:  " +
				ex.getLocalizedMessage());
			handleErrors(ex.getLocalizedMessage());
			iRetVal = 2;
		} catch (Exception ex) {
			trace("runCommandLine, Exception:  " +
				ex.getLocalizedMessage());
			handleErrors(ex.getLocalizedMessage());
			if (getDebugStatus())
			ex.printStackTrace();
			iRetVal = 2;
		}
		return (iRetVal);
	}

	/*
	*   Parse the arguments that make sense in addition to task arg
	*   and specific to a particular add, delete or modify op.
	*   @param args command line args
	*/
	private void parseAndValidateArgs(String args[]) throws Exception {

		try {
			// getOperation returns the operation chosen from the task value in doFirstArgPass. A
			// value outside add, delete and modify only traces, leaving vObjs empty.
			switch (getOperation()) {
			case ADD_OBJECT:
				checkForAddOptions(args);
				break;
			case DELETE_OBJECT:
				checkForDeleteOptions(args);
				break;
			case MODIFY_OBJECT:
				checkForModifyOptions(args);
				break;
			default:
				trace("should never be here:  xxxx");
				trace("couldn't recognize switch:  " + getOperation());
				break;
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

	/*
	*		Read the task arg and set the operation.
	*		A missing task is an argument error; other errors found here are reported as a generic argument error.
	 */
	private void doFirstArgPass(String[] args) throws Exception {

		RightObj rbo = new RightObj();

		// This parser registers only task and help, and unmatched arguments are not checked in
		// this pass; the operation-specific parser reports them.
		CommandParser cmdParser =
			new CommandParser(
				"UserMgrExecCli",
				"main tool for users related cli's",
				true,
				null,
				null);

		try {
			cmdParser.addOption(coTaskFile);
			cmdParser.addOption(coHelp);
			boolean bParseStatus = cmdParser.parseArgs(args);
			// A false parse result becomes an argument error keyed EXM_CLI_MISSING_ARG.
			if (bParseStatus == false) {
				trace("Error parsing args");
				throw new UserMgrCliArgParsingException("EXM_CLI_MISSING_ARG");
			}

			/*
			 * 	task
			 */
			if (coTaskFile.wasSet() == true) {
				String strTaskVal = (String) coTaskFile.getValue();
				trace("Task = " + strTaskVal);
				// Only the first character of the task value selects the operation, so "add" and
				// "a" are treated alike. An empty value throws StringIndexOutOfBoundsException,
				// which the Throwable handler below reports as a generic argument error.
				setTaskOperation(strTaskVal.charAt(0));
			}

			if (coHelp.wasSet() == true) {
			}

			// An operation of -1 means no task was chosen. Help is handled here only in that case,
			// printing this parser's general usage; when a task is given, help is left to the
			// operation-specific parser, which prints its own usage.
			if (getOperation() == -1) {
				if (coHelp.wasSet() == true) {
					cmdParser.printUsage(null);
					throw new UserMgrCliHelpException(null);
				}
				// this is likely because the user didn't 
				//  give us a task to perform, so bail
				trace("Error:  iOperation == -1");
				throw new UserMgrCliArgParsingException("EXM_CLI_NO_TASK");
			}
		} catch (UserMgrCliHelpException hex) {
			throw hex;
		} catch (UserMgrCliArgParsingException aex) {
			throw aex;
		} catch (Throwable th) {
				trace("Throwable type-of-exception");
			if (getDebugStatus()) {
				th.printStackTrace();
			}
			throw new UserMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
		}
	}

	/*
	*	Do the command line parsing for extra delete args
	*		If wrong, throw exception and print usage.
	*		If right, store results in rbo (rightObject)
	 */
	private void checkForDeleteOptions(String[] args) throws Exception {

			ExecAttrObj eao = new ExecAttrObj();
			RightObj rbo = new RightObj();

			// The usage name and description come from the bundle. Task and help are registered
			// again so that this parser accepts the task option already used in the first pass
			// alongside the delete options.
			CommandParser cmdParser =
				new CommandParser(
					ResourceStrings.getString(bundle, "smexecdel_name"),
					ResourceStrings.getString(bundle, "smexecdel_desc"),
					true,
					null,
					null);

			try {
						cmdParser.addOption(coName);
						cmdParser.addOption(coType);
						cmdParser.addOption(coCommandPath);

						cmdParser.addOption(coTaskFile);
						cmdParser.addOption(coHelp);
		
						boolean bParseStatus = cmdParser.parseArgs(args);

						// A false parse result throws a plain Exception, which the Throwable
						// handler below turns into EXM_CLI_GENERIC_ERROR.
						if (bParseStatus == false) {
							trace("Error parsing args");
							throw new Exception("parseArgs failed.");
						}
						// The name is checked against the full list of rights read from the
						// service before anything is stored. Because this runs before the help
						// check, a name not in the list together with help throws
						// EXM_CLI_RIGHT_NOT_EXIST and runCommandLine returns 2 rather than 0.
						// Without a name option the RightObj keeps no name.
						if (coName.wasSet() == true) {
							String strArgVal = (String) coName.getValue();
							trace("Rightname :  " + strArgVal);
							if (checkRightExists(strArgVal) == false) {
							throw new UserException("EXM_CLI_RIGHT_NOT_EXIST", strArgVal);
							} else {
							rbo.setRightName(strArgVal);
							eao.setProfName(strArgVal);
							}
						}

						if (coType.wasSet() == true) {
							String strArgVal = (String) coType.getValue();
							trace("Type : " + strArgVal);
							eao.setType(strArgVal);
						}

						if (coCommandPath.wasSet() == true) {
							String strArgVal = (String) coCommandPath.getValue();
							trace("strCommandPath :  " + strArgVal);
							eao.setId(strArgVal);
						}

							// default policy of suser
							eao.setPolicy("suser");

							
						// Help is checked only after every value has been read and validated, so
						// any earlier error takes precedence over printing usage.
						if (coHelp.wasSet() == true) {
							trace("read in help");
							cmdParser.printUsage(null);
							throw new UserMgrCliHelpException(null);
						}
						// Usage is printed, every unmatched option is traced, and only the first
						// one is named in the error.
						String[] astrUM =
							cmdParser.getUnmatchedOptions();
						if (astrUM.length >= 1) {
							for (int j = 0; j < astrUM.length; j++) {
								trace("unrecognized option:  " +
									astrUM[j]);
							}
							cmdParser.printUsage(null);
							throw new UserMgrCliArgParsingException("EXM_CLI_INVALID_ARG", astrUM[0]);
						}

					} catch (UserMgrCliHelpException chexh) {
						throw chexh;
					} catch (UserMgrCliArgParsingException cex1) {
						throw cex1;

					} catch (UserException uex) {
						throw uex;
					} catch (Throwable th) {
							trace("Throwable type-of-exception");
						if (getDebugStatus()) {
							th.printStackTrace();
						}
						throw new UserMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
					}
			
			// Reached only when parsing succeeded: the single ExecAttrObj is wrapped in a list on
			// the RightObj, and deleteObject later reads both back as element 0.
			ArrayList al   = new ArrayList();
			al.add(eao);
			rbo.setExecAttrs(al);
			vObjs.addElement(rbo);
	}


	/*
	*	Do the command line parsing for extra add args
	*		If wrong, throw exception and print usage.
	*		If right, store results in rbo (rightObject)
	 */
	private void checkForAddOptions(String[] args) throws Exception {

		RightObj rbo = new RightObj();
		ExecAttrObj eao = new ExecAttrObj();

		// Besides name, type and command path, the add parser accepts the uid, euid, gid and egid
		// options, each copied into the ExecAttrObj only when given.
		CommandParser cmdParser =
			new CommandParser(
				ResourceStrings.getString(bundle, "smexecadd_name"),
				ResourceStrings.getString(bundle, "smexecadd_desc"),
				true,
				null,
				null);

		try {

			cmdParser.addOption(coName);
			cmdParser.addOption(coType);
			cmdParser.addOption(coCommandPath);
			cmdParser.addOption(coUID);
			cmdParser.addOption(coEUID);
			cmdParser.addOption(coGID);
			cmdParser.addOption(coEGID);
			cmdParser.addOption(coTaskFile);
			cmdParser.addOption(coHelp);


			boolean bParseStatus = cmdParser.parseArgs(args);

			if (bParseStatus == false) {
				trace("Error parsing args");
				throw new Exception("parseArgs failed.");
			}
			// As in the delete parser, the right must already exist in the service's list; its
			// name goes both to the RightObj and to the exec attribute's profile name.
			if (coName.wasSet() == true) {
				String strArgVal = (String) coName.getValue();
				trace("Rightname :  " + strArgVal);
				if (checkRightExists(strArgVal) == false) {
					throw new UserException("EXM_CLI_RIGHT_NOT_EXIST", strArgVal);
				} else {
				rbo.setRightName(strArgVal);
				eao.setProfName(strArgVal);
				}
			}
			// Policy is fixed to suser; no option changes it.
			eao.setPolicy("suser");

			if (coType.wasSet() == true) {
				String strArgVal = (String) coType.getValue();
				trace("Type : " + strArgVal);
				eao.setType(strArgVal);
			}

			if (coCommandPath.wasSet() == true) {
				String strArgVal = (String) coCommandPath.getValue();
				trace("CommandPath : " + strArgVal);
				eao.setId(strArgVal);
			}

			if (coUID.wasSet() == true) {
				String strArgVal = (String) coUID.getValue();
				trace("UID : " + strArgVal);
				eao.setUid(strArgVal);
			}

			if (coEUID.wasSet() == true) {
				String strArgVal = (String) coEUID.getValue();
				trace("EUID : " + strArgVal);
				eao.setEuid(strArgVal);
			}

			if (coGID.wasSet() == true) {
				String strArgVal = (String) coGID.getValue();
				trace("GID : " + strArgVal);
				eao.setGid(strArgVal);
			}

			if (coEGID.wasSet() == true) {
				String strArgVal = (String) coEGID.getValue();
				trace("EGID : " + strArgVal);
				eao.setEgid(strArgVal);
			}
			if (coHelp.wasSet() == true) {
				trace("read in help");
				cmdParser.printUsage(null);
				throw new UserMgrCliHelpException(null);
			}
			String[] astrUM =
				cmdParser.getUnmatchedOptions();
			if (astrUM.length >= 1) {
				for (int j = 0; j < astrUM.length; j++) {
					trace("unrecognized option:  " +
						astrUM[j]);
				}
				cmdParser.printUsage(null);
				throw new UserMgrCliArgParsingException("EXM_CLI_INVALID_ARG", astrUM[0]);
			}

		} catch (UserMgrCliHelpException chexh) {
			throw chexh;
		} catch (UserMgrCliArgParsingException cex1) {
			throw cex1;

		} catch (UserException uex) {
			throw uex;
		} catch (Throwable th) {
			trace("Throwable type-of-exception");
			if (getDebugStatus()) {
				th.printStackTrace();
			}
			throw new UserMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
		}
		// One RightObj carrying a one-element exec attribute list is appended for addObject to
		// send.
		ArrayList al   = new ArrayList();
		al.add(eao);
		rbo.setExecAttrs(al);
		vObjs.addElement(rbo);
	}

	/*
	*	Do the command line parsing for extra modify args
	*		If wrong, throw exception and print usage.
	*		If right, store results in rbo (rightObject)
	 */
	private void checkForModifyOptions(String[] args) throws Exception {

		RightObj rbo = new RightObj();
		ExecAttrObj eao = new ExecAttrObj();
		CommandLineOption coName_s = null;
		CommandLineOption coType_s = null;
		CommandLineOption coCommandPath_s = null;
		CommandLineOption coUID_s = null;
		CommandLineOption coEUID_s = null;
		CommandLineOption coGID_s = null;
		CommandLineOption coEGID_s = null;
		// The modify parser accepts the same options as the add parser, and values are copied the
		// same way.
		CommandParser cmdParser =
			new CommandParser(
				ResourceStrings.getString(bundle, "smexecmod_name"),
				ResourceStrings.getString(bundle, "smexecmod_desc"),
				true,
				null,
				null);
		try {
				cmdParser.addOption(coName);
				cmdParser.addOption(coType);
				cmdParser.addOption(coCommandPath);
				cmdParser.addOption(coUID);
				cmdParser.addOption(coEUID);
				cmdParser.addOption(coGID);
				cmdParser.addOption(coEGID);
				cmdParser.addOption(coTaskFile);
				cmdParser.addOption(coHelp);

				boolean bParseStatus = cmdParser.parseArgs(args);

				if (bParseStatus == false) {
					trace("Error parsing args");
					throw new Exception("parseArgs failed.");
				}
				// The name check runs before the other options are read, so a name not in the list
				// stops parsing with a UserException.
				if (coName.wasSet() == true) {
					String strArgVal = (String) coName.getValue();
					trace("Rightname :  " + strArgVal);
					if (checkRightExists(strArgVal) == false) {
						throw new UserException("EXM_CLI_RIGHT_NOT_EXIST", strArgVal);
					} else {
					rbo.setRightName(strArgVal);
					eao.setProfName(strArgVal);
					}
				}
				// Options left out stay at the ExecAttrObj's defaults, and that object is later
				// sent as is to modifyExecAttr.
				eao.setPolicy("suser");

				if (coType.wasSet() == true) {
					String strArgVal = (String) coType.getValue();
					trace("Type : " + strArgVal);
					eao.setType(strArgVal);
				}

				if (coCommandPath.wasSet() == true) {
					String strArgVal = (String) coCommandPath.getValue();
					trace("CommandPath : " + strArgVal);
					eao.setId(strArgVal);
				}

				if (coUID.wasSet() == true) {
					String strArgVal = (String) coUID.getValue();
					trace("UID : " + strArgVal);
					eao.setUid(strArgVal);
				}

				if (coEUID.wasSet() == true) {
					String strArgVal = (String) coEUID.getValue();
					trace("EUID : " + strArgVal);
					eao.setEuid(strArgVal);
				}

				if (coGID.wasSet() == true) {
					String strArgVal = (String) coGID.getValue();
					trace("GID : " + strArgVal);
					eao.setGid(strArgVal);
				}

				if (coEGID.wasSet() == true) {
					String strArgVal = (String) coEGID.getValue();
					trace("EGID : " + strArgVal);
					eao.setEgid(strArgVal);
				}

			if (coHelp.wasSet() == true) {
				trace("read in help");
				cmdParser.printUsage(null);
				throw new UserMgrCliHelpException(null);
			}
			String[] astrUM =
				cmdParser.getUnmatchedOptions();
			if (astrUM.length >= 1) {
				for (int j = 0; j < astrUM.length; j++) {
					trace("unrecognized option:  " +
					astrUM[j]);
				}
				cmdParser.printUsage(null);
				throw new UserMgrCliArgParsingException("EXM_CLI_INVALID_ARG", astrUM[0]);
			}

		} catch (UserMgrCliHelpException chexh) {
			throw chexh;
		} catch (UserMgrCliArgParsingException cex1) {
			throw cex1;

		} catch (UserException uex) {
			throw uex;
		} catch (Throwable th) {
			trace("Throwable type-of-exception");
			if (getDebugStatus()) {
				th.printStackTrace();
			}
			throw new UserMgrCliArgParsingException("EXM_CLI_GENERIC_ERROR");
		}
		// Stored exactly as in the add parser; modifyObject reads only the exec attribute back
		// out.
		ArrayList al   = new ArrayList();
		al.add(eao);
		rbo.setExecAttrs(al);
		vObjs.addElement(rbo);
	}


	/**
	 *     Delete the object, by calling control API
	 *
	 */

	public void deleteObject()
		throws	Exception	{


		trace(	"in UserMgrExecCli->deleteObject()");

		try {
			trace("vObjs.size() = " + vObjs.size());
			// Uses only the first RightObj and its first exec attribute; the entry is identified
			// by right name, type, command path (stored as the id) and the fixed policy.
			RightObj rbo = (RightObj) vObjs.elementAt(0);
			ExecAttrObj eao = (ExecAttrObj) rbo.getExecAttrs().get(0);

			// With no service available, a UserException keyed EXM_CLI_NO_SERVICE is thrown
			// instead of a call.
			if (getUserMgr() == null) {
			trace("usermgr is null!");
			throw (new UserException("EXM_CLI_NO_SERVICE"));
			} else {
			getUserMgr().deleteExecAttrEntry(rbo.getRightName(), eao.getType(), eao.getId(), eao.getPolicy()); 
			}
			return;
		} catch (Exception ex) {
			trace("exception in deleteObject(): " + ex.getMessage());
			if (getDebugStatus()) {
				ex.printStackTrace();
			}
			throw ex;
		}
	}

	/**
	 *     Add the object, by calling control API
	 *
	 */
   public void addObject()
      throws Exception {

		try {
			// The whole RightObj goes to addRight, carrying the right name and the one-element
			// exec attribute list built during parsing.
			RightObj rbo = (RightObj) vObjs.elementAt(0);
			if (getUserMgr() == null) {
				trace("in addObject:  usermgr is null!");
				throw (new UserException("EXM_CLI_NO_SERVICE"));
			} else {
				getUserMgr().addRight(rbo);
			}
		} catch (Exception ex) {
			trace("exception in addObject(): " + ex.getMessage());
			if (getDebugStatus()) {
				ex.printStackTrace();
			}
			throw ex;
		}
	}

	/**
	 *     Modify the exec attribute of the object, by calling control API
	 */
	public void modifyObject()
		throws	Exception		{

		try {
			RightObj rbo = (RightObj) vObjs.elementAt(0);
			trace("profile is:  " + rbo.getRightName());
			if (getUserMgr() == null) {
				trace("in modifyObject:  usermgr is null!");
				throw (new UserException("EXM_CLI_NO_SERVICE"));
			} else {
				// Only the ExecAttrObj is sent; the right it belongs to travels in its profile
				// name, set from the name option during parsing.
				ExecAttrObj eao = (ExecAttrObj) rbo.getExecAttrs().get(0);
				getUserMgr().modifyExecAttr(eao);
			}
		} catch (Exception ex) {
			trace("exception in modifyObject(): " + ex.getMessage());
			if (getDebugStatus()) {
				ex.printStackTrace();
			}
			throw ex;
		}
	}
	
	/**
	 *     Get the existing props and store them
	 *		Needed on modify ops, where we have only a profilename, and
	 *		we have parsed command line params, but they are not necessarily
	 *		set.  The action is to save the values that aren't set
	 */
	private RightObj getObjectProps(String strRightName)
		throws	Exception		{

		// Placeholder replaced by the service's readRight result when the service exists;
		// otherwise a UserException is thrown and this object is never returned.
		RightObj right = new RightObj(strRightName);

		try {
			if (getUserMgr() == null) {
				trace("in getObjectProps:  usermgr svc wrapper` is null!");
				throw (new UserException("EXM_CLI_NO_SERVICE"));
			} else {
				right = getUserMgr().readRight(strRightName);
			}
		} catch (Exception ex) {
			if (getDebugStatus())
				ex.printStackTrace();
			throw ex;
		}
		return (right);
	}



	/**
     *  Lists all the right profiles; a failure to read them is passed on
     */

	public Vector getListRights() throws AdminException {
	Vector vRet = null;

		// Reads the profiles from the service on each call; an AdminException from the service
		// propagates unchanged.
		vRet = getUserMgr().getRightProfs();
	return (vRet);
	}

	/* Check if given right exists */

	public boolean checkRightExists(String rightName) throws AdminException {
		// The list is read from the service on every call and names must match exactly, case
		// included.
		Enumeration e = getListRights().elements();
			// Scans in list order and stops at the first match; a null rightName or an empty list
			// gives false.
			while (e.hasMoreElements()) {
				RightObj right = (RightObj) e.nextElement();
				String rightNameToCompare = right.getRightName();
				if (rightNameToCompare.equals(rightName)) {
					return (true);
				}
			}	
		return(false);
	}	

	/*     
	*         Set up the options for the command line, so they can
	* be either checked by the first-arg check, or by the
	* verbose check.
	*/
	private void initCommandLineOptions() {

		// Each call replaces every option object with a new one whose description comes from the
		// bundle; the new objects are then registered with whichever parser runs next.
		coTaskFile = new CommandLineOption("task",
			ResourceStrings.getString(bundle,"arg_task_desc"),
			"K",
			1,
			false,
			false,
			"V",
			true,
			true);

		coName = new CommandLineOption("name",
				ResourceStrings.getString(bundle, "arg_profilename_desc"),
				"n",
				1,
				false,
				false,
				null,
				true);	
                                                            
			coType = new CommandLineOption("type",
			ResourceStrings.getString(bundle, "arg_type_desc"),
			"t",
			1,
			false,
			false,
			"",
			true);
			
		coCommandPath = new CommandLineOption("command_path",
			ResourceStrings.getString(bundle, "arg_id_desc"),
			"c",
			1,
			false,
			false,
			"",
			true);

		coUID = new CommandLineOption("uid",
			ResourceStrings.getString(bundle, "arg_uid_desc"),
			"U",
			1,
			true,
			false,
			"",
			true);

		coEUID = new CommandLineOption("euid",
			ResourceStrings.getString(bundle, "arg_euid_desc"),
			"u",
			1,
			true,
			false,
			"",
			true);

		coGID = new CommandLineOption("gid",
			ResourceStrings.getString(bundle, "arg_gid_desc"),
			"G",
			1,
			true,
			false,
			"",
			true);

		coEGID = new CommandLineOption("egid",
			ResourceStrings.getString(bundle, "arg_egid_desc"),
			"g",
			1,
			true,
			false,
			"",
			true);
                       
    coHelp = new CommandLineOption("help",
                                    ResourceStrings.getString(bundle,
                                    "arg_help_desc"),
                                    "h", 0, true, false, "", false);

    coHelp.setPriority(true);


	}

}
