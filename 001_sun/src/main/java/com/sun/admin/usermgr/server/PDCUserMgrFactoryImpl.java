/*
 * Manages domain user accounts over RMI by running the net command-line tool and parsing its text
 * output. Construction resolves the tool directory, the command name and the RMI port into static
 * fields, and the user commands begin with strWinDir followed by strNetCmd. Before any command
 * runs, the public operations check the token through the shared admsvr, using the verifier
 * together with authentication or a management-scope check. Several then delegate to a private
 * overload that takes a ServerSecurityContext, runs the command, looks for a success phrase and
 * writes a log entry. Group, mailbox, alias and home-directory operations return fixed values and
 * run no command. main parses the -P option, builds an instance, loads the native library on
 * Windows NT and binds the instance in an RMI registry.
 */
package com.sun.admin.usermgr.server;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminProps;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.server.AdminFactoryImpl;
import com.sun.admin.cis.server.AdminServerImpl;
import com.sun.admin.cis.service.authorization.AuthAttrObj;
import com.sun.admin.cis.service.authorization.UserAttrObj;
import com.sun.admin.cis.service.logging.LogServiceFactoryImpl;
import com.sun.admin.cis.service.security.AdminVerificationException;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.cis.service.security.ServerSecurityContext;
import com.sun.admin.usermgr.common.EmailAliasObj;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.NTDllException;
import com.sun.admin.usermgr.common.PDCAccessAttr;
import com.sun.admin.usermgr.common.PDCCliException;
import com.sun.admin.usermgr.common.PDCGroupAttr;
import com.sun.admin.usermgr.common.PDCPasswordAttr;
import com.sun.admin.usermgr.common.PDCPolicyAttr;
import com.sun.admin.usermgr.common.PDCUserEnvAttr;
import com.sun.admin.usermgr.common.SolServerException;
import com.sun.admin.usermgr.common.UMgrTools;
import com.sun.admin.usermgr.common.UserObj;

import java.io.File;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.Vector;

/**
 * Every instance shares its working state through static fields. A second construction therefore
 * re-reads the configuration, and if it is given a server it replaces admsvr and logsvc for all
 * instances.
 */
public class PDCUserMgrFactoryImpl extends AdminFactoryImpl implements
        UserMgrFactory {
    /**
     * Tool name appended to strWinDir to form each command prefix: net1 /DOMAIN on Windows NT and
     * net elsewhere. It stays empty until setServerPaths has run.
     */
    private static String strNetCmd = "";
    /**
     * Directory that holds the tool. It ends in File.separator once setServerPaths finishes, so a
     * directory of /usr/bin yields commands that begin /usr/bin/net.
     */
    private static String strWinDir = "";
    /**
     * Directory given with -P in main. setServerPaths prefers it over the configured path, so main
     * must set it before the constructor runs.
     */
    private static String strArgWinDir = null;
    /**
     * Attribute helper that setServerPaths creates with the final strWinDir. getFullAttributes
     * reads password, group, access, environment and policy data through it, and the second
     * modifyUser mode writes them.
     */
    private static NTCommandLines cli;
    /**
     * Loaded server properties. If loading fails, this stays null and both the port default and
     * the fallback directory apply.
     */
    private static AdminProps serverProps = null;
    /**
     * Port used both for the registry that main creates and for the bound URL. It is 1099 unless
     * admin.server.port holds another number.
     */
    private static int iRMIPort;
    /**
     * Chooses between the two code paths in modifyUser and in getAllUsers with ListProperties.
     * When true, commands set only the password requirement and the comment, and listings return
     * names only.
     */
    private static boolean bFirstRelease = true ;
    /**
     * Native interface object; only startDLLOnNT creates it, and only on Windows NT.
     */
    private static NTNativeAPI api ;
    /**
     * Records whether the native library loaded. startDLLOnNT sets it false after a
     * SecurityException or an UnsatisfiedLinkError.
     */
    private static boolean bDLLRunning ;
    /**
     * Server that every user operation uses for authentication, verification and logging. Only the
     * constructor that takes a server assigns it.
     */
    private static AdminServerImpl admsvr;
    /**
     * Logging service, looked up from the server by its class name and cast to
     * LogServiceFactoryImpl.
     */
    private static LogServiceFactoryImpl logsvc;
    private static String APP_NAME =
            "com.sun.admin.usermgr.server.PDCUserMgrFactoryImpl" ;

    /** Default constructor
    */
    public PDCUserMgrFactoryImpl() throws RemoteException, AdminException {
        // No server is passed, so admsvr and logsvc keep whatever values an earlier construction
        // stored. main builds its instance with this form.
        super(null);
        single = true;
        // Resolves the tool directory, the command name and the port. It may end the process with
        // exit status 1 when no tool directory exists.
        setServerPaths();
    }

    /** Standard constructor passed a server instance
    */
    public PDCUserMgrFactoryImpl( AdminServerImpl server )
                throws RemoteException, AdminException {
        super( server );
        single = true;
        setServerPaths();
       // admsvr is static, so the server of the most recently constructed instance serves all
       // instances.
       admsvr = server ;
       logsvc = (LogServiceFactoryImpl)
                    server.getServiceImpl( "com.sun.admin.cis.service.logging.LogServiceFactoryImpl" ) ;
    }

    /**
     * Overwrites the shared directory for all instances and, unlike setServerPaths, appends no
     * File.separator.
     */
    private void setWinNTDir( String strWinDir1 ) {
        strWinDir = strWinDir1;
    }

    private static String getOSType() {
        // Returns the os.name system property. Callers compare it with the exact string Windows
        // NT, so any other Windows name takes the non-NT path.
        String strOS = System.getProperty( "os.name" );

        return( strOS );
    }

    /**
     * Rejects a value that would not stay a single argument of a net
     * command line or that would be read as a net option.
     */
    private static String checkNetArg( String value ) throws PDCCliException {
        // A null value comes back unchanged, and appending it to a StringBuffer puts the text null
        // into the command. For example, jdoe is returned as it is, while j doe fails on its
        // space; both checks fail with EXM_CLI1.
        if ( value != null ) {
            for ( int i = 0; i < value.length(); i++ ) {
                if ( Character.isWhitespace( value.charAt( i ) ) ) {
                    throw new PDCCliException( "EXM_CLI1" );
                }
            }
            // A leading slash would be read as a switch such as /DELETE, so such a value is
            // refused even when it has no whitespace.
            if ( value.startsWith( "/" ) ) {
                throw new PDCCliException( "EXM_CLI1" );
            }
        }
        return( value );
    }

    /**
     * Returns false only when loading the native interface throws on Windows NT. On any other
     * system it returns true and loads nothing.
     */
    private static boolean startDLLOnNT() throws RemoteException, AdminException {
        String strOS      ;
        boolean bRetcode = true;

        strOS = getOSType() ;

        // load the native library only when running on Windows NT
        if ( strOS.equals( "Windows NT" ) ) {
            try {
                // Building NTNativeAPI is where the catches below expect a blocked or missing
                // native library to surface.
                api = new NTNativeAPI();
                bDLLRunning = true;
            } catch ( SecurityException e0 ) {
                bDLLRunning = false;
                bRetcode = false;
            } catch ( UnsatisfiedLinkError e1) {
                bDLLRunning = false;
                bRetcode = false;
            }
        }
        return( bRetcode );
    }

    /**
    * Checks if the user is in Administrator group
    * @param token - SecurityToken for the caller of this method
    * @param userName - String username
    * @param encryptedPassword - byte[] containing the enrypted password
    */
    public synchronized boolean isUserAnAdmin( SecurityToken token,
                                            String userName,
                                            byte[] encryptedPassword )
                                            throws PDCCliException,
                                            RemoteException,
                                            Exception {
        // Decides admin status by logging on as the user. The steps are: authenticate the token,
        // verify, decrypt the password, log off any session, log on with the name and password,
        // require the logon success phrase, and then search the output for ADMINISTRATOR. A failed
        // logon returns false instead of throwing, while execution and validation problems throw
        // PDCCliException.
        String password = "";
        String loginCMDPwd = "";
        String groups_result = "";
        String logoffCMD = "";
        String[] cli_output ;
        int retcode = 0;
        // Starts as true and is cleared either by a failed logon or by a missing administrator
        // match.
        boolean bIsAdmin = true;
        ServerSecurityContext ctx = null;
        Object[] args = null;


        try {
            // If authentication fails, ctx is still null when it is handed to writeLog, and the
            // original AdminException is rethrown as it is rather than wrapped.
            ctx = admsvr.getAuthenticatedContext(token);
        } catch (AdminException ex2) {
            UMgrTools.writeLog ( ctx, 2 , "LM_1030", "LM_2152", null, "LM_USER_APP_NAME", admsvr);
            throw ex2;
        }

        // The user name goes to the verifier only when verification is enabled; otherwise args
        // stays null.
        if (admsvr.isVerify() == true) {
            args = new Object[1];
            args[0] = userName;
        }

        try  {
            admsvr.checkVerifier(token, args);
        } catch (AdminException ex2) {
            UMgrTools.writeLog ( ctx, 2 , "LM_1020", "LM_2153", null, "LM_USER_APP_NAME", admsvr);
            throw new PDCCliException("EXM_UM1");
        }

       try {
            // Decryption needs the authenticated ctx from the first step. A failure is logged with
            // the admin principal's name and becomes EXM_LOGON_DECRYPT_PWD.
            password = ctx.decryptPassword(encryptedPassword);
       }
       catch (AdminException ex4) {
            String app_args = ctx.getAdminPrincipal().getName();
            UMgrTools.writeLog ( ctx,  2 , "LM_2040", "LM_1002", new String[] {app_args}, "LM_USER_APP_NAME", admsvr);

            throw new PDCCliException("EXM_LOGON_DECRYPT_PWD");
        }

        // check for "net" file in win dir
        File winDir = new File(new StringBuffer(strWinDir).append(strNetCmd).toString());
        // Checks the combined tool path, for example /usr/bin/ plus net, before anything runs. A
        // missing tool therefore gives EXM_NO_CLI rather than an execution error.
        if ( !winDir.exists() ) {
            UMgrTools.writeLog ( ctx, 2 , "LM_2037", "LM_2156", null, "LM_USER_APP_NAME", admsvr);
            throw new PDCCliException("EXM_NO_CLI");
        }

        // log off any current session first
        logoffCMD = new StringBuffer(strWinDir).append(strNetCmd).append(" logoff ").toString();
        try {
            // Ending any existing session first means the logon below is judged on its own output.
            // The output of this logoff is not inspected.
            cli_output = NET_Exec( logoffCMD );
        } catch (SecurityException e3) {
            UMgrTools.writeLog ( ctx, 2 , "LM_2040", "LM_2151",
                                 null, "LM_USER_APP_NAME", "LM_LABEL_UMGR_EXC", e3.getLocalizedMessage(), admsvr);
            throw new PDCCliException("EXM_SECEXECPROCFAILED");
        } catch (Exception e) {
            UMgrTools.writeLog ( ctx, 2 , "LM_2040", "LM_2150", null,
                      "LM_USER_APP_NAME", "LM_LABEL_UMGR_CLI", logoffCMD, admsvr);
            throw new PDCCliException("EXM_SECEXECFAILED");
        }

        // Both values go into one space-separated command string, so a password such as a b would
        // otherwise become two arguments. The check runs after the logoff, so a refused value
        // still leaves the session logged off.
        checkNetArg( userName );
        checkNetArg( password );

        // now log on as the user; the logged command has the password masked
        loginCMDPwd = new StringBuffer(strWinDir).append(strNetCmd).append(" logon ").append(userName).append(" ").append(password).toString();

        // The same command with the password replaced by XXXX. Only this form is written to the
        // log.
        String loginCMDPwXX = new StringBuffer(strWinDir).append(strNetCmd).append(" logon ").append(userName).append(" XXXX").toString();

        try {

            cli_output = NET_Exec( loginCMDPwd );
        } catch (SecurityException e3) {
            UMgrTools.writeLog ( ctx, 2 , "LM_2040", "LM_2151",
                                 null, "LM_USER_APP_NAME", "LM_LABEL_UMGR_EXC", e3.getLocalizedMessage(), admsvr);
            throw new PDCCliException("EXM_SECEXECPROCFAILED");
        } catch (Exception e) {
            UMgrTools.writeLog ( ctx, 2 , "LM_2040", "LM_2150", null,
                      "LM_USER_APP_NAME", "LM_LABEL_UMGR_CLI", loginCMDPwXX, admsvr);
            throw new PDCCliException("EXM_SECEXECFAILED");
        }
        // parseForSuccess returns 0 only when some output line contains this phrase. Any other
        // output, including a wrong-password message, counts as a failed logon and leads to false.
        retcode = parseForSuccess(cli_output,"successfully logged you on");
        if ( retcode != 0 ) {
            bIsAdmin = false;
            UMgrTools.writeLog ( ctx, 2 , "LM_2040", "LM_2152",
                                 null, "LM_USER_APP_NAME", "LM_LABEL_UMGR_CLI", loginCMDPwXX, admsvr);
        } else {
            // Searches the logon output for ADMINISTRATOR. An empty result means the user is not
            // reported as an administrator.
            groups_result = AdminCommonTools.CMN_parseLinesForData(cli_output, "ADMINISTRATOR");

            if ( groups_result == "" || groups_result.equals( "" ) ) {
                bIsAdmin = false;
            }
            // if successful now log the user off
            logoffCMD = new StringBuffer(strWinDir).append(strNetCmd).append(" logoff ").toString();
            // Errors here are ignored because the answer is already decided. If this logoff fails,
            // the user may remain logged on.
            try {
                cli_output = NET_Exec( logoffCMD );
            } catch (SecurityException e3) {
            } catch (Exception e) {
            }
        }
      return bIsAdmin;
    }

    /**
     * Runs net user for one account, or runs the caller's command when strCommand is non-null, and
     * returns the text of the Comment line. Output without the standard success phrase raises
     * EXM_CLI1. The name is validated only when the command is built here.
     */
    private synchronized String getUserDescription( String strCommand,
            String userName ) throws PDCCliException {
             int retcode = 0;
        String cliOutput = "";
        String[] cli_output ;
       if ( strCommand == null ) {
            // reconstruct strCommand
            strCommand = new StringBuffer(strWinDir).append(strNetCmd).append(" user ").append(checkNetArg(userName)).toString();
       }
        try {
            cli_output = NET_Exec( strCommand );
        } catch (SecurityException e3) {
            throw new PDCCliException("EXM_EXECPROCFAILED");
        } catch (Exception e) {
            throw new PDCCliException("EXM_EXECFAILED");
        }
          retcode = parseForSuccess(cli_output, null);
          if ( retcode != 0 )
            throw new PDCCliException("EXM_CLI1");
         else {
             cliOutput = AdminCommonTools.CMN_parseLinesForData(cli_output, "Comment");
         }
          return( cliOutput );
     }

    /**
     * Sets the full name with a quoted /FULLNAME switch so the value may contain spaces; jdoe with
     * Jo Doe gives net user jdoe /FULLNAME:"Jo Doe". Output without the success phrase throws
     * EXM_CLI1, so any returned value is 0.
     */
    private synchronized int setUserFullName(  String strCommand,
                String userName, String fullName) throws PDCCliException {
        int retcode = 0;
        String[] cli_output ;
       if ( strCommand == null ) {
            // reconstruct strCommand
            strCommand = new StringBuffer(strWinDir).append(strNetCmd).append(" user ").append(checkNetArg(userName)).append(" /FULLNAME:").append("\"").append(fullName).append("\"").toString();
       }
        try {
            cli_output = NET_Exec( strCommand );
        } catch (SecurityException e3) {
            throw new PDCCliException("EXM_EXECPROCFAILED");
        } catch (Exception e) {
            throw new PDCCliException("EXM_EXECFAILED");
        }
        retcode = parseForSuccess(cli_output, null);
        if ( retcode != 0 ) {
            throw new PDCCliException("EXM_CLI1");
        }

       return( retcode );
    }

    /**
     * Performs the same lookup and success check as getUserDescription but returns the Full Name
     * line.
     */
    private synchronized String getUserFullName( String strCommand,
            String userName ) throws PDCCliException {
             int retcode = 0;
        String cliOutput = "";
        String[] cli_output ;
       if ( strCommand == null ) {
            // reconstruct strCommand
            strCommand = new StringBuffer(strWinDir).append(strNetCmd).append(" user ").append(checkNetArg(userName)).toString();
       }
        try {
            cli_output = NET_Exec( strCommand );
        } catch (SecurityException e3) {
            throw new PDCCliException("EXM_EXECPROCFAILED");
        } catch (Exception e) {
            throw new PDCCliException("EXM_EXECFAILED");
        }
        retcode = parseForSuccess(cli_output, null);

        if ( retcode != 0 ) {
            throw new PDCCliException("EXM_CLI1");
        }

        cliOutput = AdminCommonTools.CMN_parseLinesForData(cli_output, "Full Name");

        return( cliOutput );
     }

    /**
     * Writes the comment with a quoted /COMMENT switch and needs the success phrase. The
     * description is not length-limited in this method.
     */
    private synchronized int setUserDescription( String strCommand,
            String userName, String description ) throws PDCCliException {
        int retcode = 0;
        String[] cli_output ;
       if ( strCommand == null ) {
            // reconstruct strCommand
            strCommand = new StringBuffer(strWinDir).append(strNetCmd).append(" user ").append(checkNetArg(userName)).append(" /COMMENT:").append("\"").append(description).append("\"").toString();
       }
        try {
            cli_output = NET_Exec( strCommand );
        } catch ( SecurityException e3 ) {
            throw new PDCCliException( "EXM_EXECPROCFAILED" );
        } catch ( Exception e ) {
            throw new PDCCliException( "EXM_EXECFAILED" );
        }
        retcode = parseForSuccess( cli_output, null );
        if ( retcode != 0 ) {
            throw new PDCCliException( "EXM_CLI1" );
        }

        return( retcode );
    }

    /**
     * It will retrieve a complete user object
     * @param    token        SecurityToken of the caller
     * @param    user         UserObj of the user to be retieved
     * @exception  PDCCliException    if it can not run the NT command to get attributes
     */
    public synchronized UserObj getFullAttributes( SecurityToken token,
            UserObj user ) throws PDCCliException {

       // Builds a new UserObj for the named account. One net user run supplies the description and
       // full name, a fixed type and ID are set, and then the helper lookups fill password, group,
       // access, environment and policy attributes in that order. Each helper's PDCCliException is
       // replaced by a section code from EXM_CLI3 to EXM_CLI7, so the first section that fails
       // stops the method.
       String[] cli_output ;

        getOSType();

        Object[] args = null;
        String userName = "";
        String description = "";
        String fullName = "";
        String strCommand = "";

        // verify
        if (admsvr.isVerify() == true) {
            args = new Object[1];
            args[0] = user;
        }

       try  {
            admsvr.checkVerifier(token, null);
        } catch (AdminException ex2) {
            throw new PDCCliException("EXM_UM1", "getFullAttributes");
        }

        try {
            // Called only for its exception: a caller without a management scope gets EXM_UF1
            // before any command runs.
            admsvr.getMgmtScope(token);
        } catch (AdminException ex3) {
            throw new PDCCliException("EXM_UF1", "getFullAttributes");
        }

        // The validated name serves both in the command and as the new object's name; the UserObj
        // passed in is only read.
        userName = checkNetArg( user.getUserName() );

        strCommand = new StringBuffer(strWinDir).append(strNetCmd).append(" user ").append(userName).toString();
        // This one output is reused below by the password and environment helpers, so a single net
        // user run covers those sections as well.
        cli_output = NET_Exec( strCommand );

        // generate user object
        // populate: User Type, User Description, and full Name
        UserObj user_obj = new UserObj(userName);

        description = AdminCommonTools.CMN_parseLinesForData(cli_output, "Comment");
        fullName = AdminCommonTools.CMN_parseLinesForData(cli_output, "Full Name");

        // Every account returned here gets the same fixed type label, and its ID is stored as the
        // string 0.
        user_obj.setUserType( "Solaris and PC NetLink" );
        user_obj.setUserID( "0" ); // not applicable w/ PDC
        user_obj.setUserDescription( description);
        user_obj.setUserFullName( fullName );

        PDCPasswordAttr PDCPwAttr = new PDCPasswordAttr() ;
        try {    // use cli_output string[]
            cli.getAllPWDAttrs( PDCPwAttr, cli_output );
            user_obj.setPDCPasswordAttr( PDCPwAttr );
        }
        catch ( PDCCliException e5) {
            throw new PDCCliException("EXM_CLI5");
	}
        // section for group attributes
        PDCGroupAttr PDCGrpAttr = new PDCGroupAttr();
        try {
            // The group and policy helpers receive neither the output nor a user name, while the
            // access helper is given the user name.
            cli.getAllGroupAttrs( PDCGrpAttr );
        }
        catch ( PDCCliException e3) {
            throw new PDCCliException("EXM_CLI3");
        }

        user_obj.setPDCGroupAttr( PDCGrpAttr );

        // section user access attributes
        PDCAccessAttr PDCAccAttr = new PDCAccessAttr() ;
        try {
            cli.getAllAccessAttrs( PDCAccAttr, userName );
            user_obj.setPDCAccessAttr( PDCAccAttr );
        }
        catch ( PDCCliException e4) {
            throw new PDCCliException("EXM_CLI4");
    	}

        // section user environment attributes
        PDCUserEnvAttr PDCEnvAttr = new PDCUserEnvAttr();
        try {
            cli.getAllENVAttributes( PDCEnvAttr, cli_output ); // cli_output
            user_obj.setPDCUserEnvAttr( PDCEnvAttr );
        }
        catch ( PDCCliException e6) {
            throw new PDCCliException("EXM_CLI6");
    	}

        // section for policy attributes
        PDCPolicyAttr PDCPolAttr = new PDCPolicyAttr();
        try {
           cli.getAllPolicyAttrs( PDCPolAttr );
         }
        catch ( PDCCliException e7) {
           throw new PDCCliException("EXM_CLI7");
        }

       user_obj.setPDCPolicyAttr( PDCPolAttr );

   // return updated UserObj
   return( user_obj );

  }

    /**
    * It will update all fields of a User's attributes.
    * It will only update one user at a time.
    * @param    token        SecurityToken of the caller.
    * @param    newAttrs     UserObj containing the updated ("new") attributes.
    * @param    oldAttrs     UserObj of the user as it currently exists.
    * @exception   PDCCliException - thrown when a pdc cli error occurs.
    * @exception   AdminException - thrown when the underlying delete or add fails
    */

    public synchronized UserObj modifyUser( SecurityToken token,
            UserObj oldAttrs, UserObj newAttrs) throws PDCCliException,
            AdminException {

        // Applies newAttrs to the account described by oldAttrs. On the bFirstRelease path, a
        // changed name deletes the old account and adds the new one, and an unchanged name runs
        // one net user command that sets the password requirement and the comment. The other path
        // adds the account with a comment and full name and then writes each attribute group
        // through cli, ignoring their errors. The method returns the same newAttrs object.
        String password = "";
        String cmdSeq = "";
        String description = "";
        String strCommand = "";
        String strPassword = "";

        getOSType();
        byte[] userPassword;
        PDCPasswordAttr currPwdAttr = null;
        ServerSecurityContext ctx = null;
        Vector new_cmd = new Vector() ;
        Object[] args;

        try {
            // Here a failed authentication becomes EXM_BSS instead of the original exception.
            ctx = admsvr.getAuthenticatedContext(token);
        } catch (AdminException ex2) {
            UMgrTools.writeLog ( ctx, 2 , "LM_1030", "LM_2152", null, "LM_USER_APP_NAME", admsvr);
            throw new PDCCliException("EXM_BSS");
        }

        // arguments for the verifier
        if (admsvr.isVerify() == true) {
            args = new Object[2];
            args[0] = newAttrs;
            args[1] = oldAttrs;
        } else {
            args = null;
        }

        try  {
            // Only AdminVerificationException is translated to EXM_UM1. Any other AdminException
            // from the verifier leaves the method as declared.
            admsvr.checkVerifier(token, args);
        } catch (AdminVerificationException ex3) {
            UMgrTools.writeLog ( ctx, 2 , "LM_1020", "LM_2153", null, "LM_USER_APP_NAME", admsvr);
            throw new PDCCliException("EXM_UM1");
        }




      // check for "net" file in win dir
      File winDir = new File(new StringBuffer(strWinDir).append(strNetCmd).toString());
      if (!(winDir.exists()) ) {
         UMgrTools.writeLog ( ctx, 2 , "LM_2037", "LM_2156", null, "LM_USER_APP_NAME", admsvr);
         throw new PDCCliException("EXM_NO_CLI");
      }


      // decrypt the password if one is required
      currPwdAttr = newAttrs.getPDCPasswordAttr();

      // The password is decrypted only when newAttrs marks it as required and supplies bytes;
      // otherwise password stays empty.
      if ( currPwdAttr != null && currPwdAttr.getPWDRequired() ) {
         try {
                  userPassword = currPwdAttr.getUserPassword();
                  if (userPassword != null)
                       password = ctx.decryptPassword(userPassword);

            } catch (AdminException ex4) {
               String app_args = ctx.getAdminPrincipal().getName();
               UMgrTools.writeLog ( ctx, 2 , "LM_2011", "LM_2154", new String[] {app_args}, "LM_USER_APP_NAME", admsvr);
               throw new PDCCliException("EXM_DECRYPT_PWD");
           }
        }


        if ( bFirstRelease ) {

            // The command is kept as separate elements: the tool path, user, the name, and then
            // the password and the switches.
            cmdSeq = new StringBuffer(strWinDir).append(strNetCmd).toString() ;

            new_cmd.addElement( cmdSeq );
            new_cmd.addElement("user");
            new_cmd.addElement( newAttrs.getUserName() );

            // compare new name to old name
            String userName2 = oldAttrs.getUserName();

            // The old account is deleted and the new one added through the private overloads,
            // which skip the verifier. For example, oldAttrs jdoe and newAttrs jsmith remove jdoe
            // and then create jsmith with the password and comment from newAttrs.
            if ( !newAttrs.getUserName().equals(userName2) ) {
                  deleteUser( ctx, oldAttrs );
                  addUser( ctx, newAttrs );
            }
            else {
                if ( currPwdAttr != null &&  currPwdAttr.getPWDRequired() ) {
                    // A required password follows the name directly, as in net user jdoe pw1
                    // /PASSWORDREQ:YES.
                    new_cmd.addElement( password );
                    new_cmd.addElement("/PASSWORDREQ:YES");
                }
                else
                     new_cmd.addElement("/PASSWORDREQ:NO");

                description = newAttrs.getUserDescription();
                // A description longer than 46 characters is cut to its first 46, so a
                // 60-character comment loses its last 14. getUserDescription must not return null
                // here.
                if ( description.length() > 46 ) {
                        description = description.substring( 0, 46 );
                }

                   // add comment
                   new_cmd.addElement( new StringBuffer("/COMMENT:\"").append(description).append("\"").toString()   );

             // execute command sequence


                 String[] cmdArr = new String[new_cmd.size()];
                 new_cmd.copyInto(cmdArr);

                 // command text for the log, with the password masked
                 String strLabelPlain=new StringBuffer(strWinDir).append(strNetCmd).append(" user ").append(newAttrs.getUserName()).toString();
                 if ( currPwdAttr != null &&  currPwdAttr.getPWDRequired() ) {
                          strLabelPlain += " " + "XXXX"+ " /PASSWORDREQ:YES";
                 }
                 else{
                          strLabelPlain += " /PASSWORDREQ:NO";
                 }
                 strLabelPlain += " /COMMENT:"+ "\""+description+ "\"" ;

                 try {
                          NET_Exec( cmdArr, true);
                  } catch (SecurityException e3) {
                            // A SecurityException is logged with its message and reported as
                            // EXM_MOD_EXECPROCFAILED. Other exceptions are logged with the masked
                            // command and reported as EXM_MOD_EXECFAILED.
                            UMgrTools.writeLog ( ctx, 2 ,
                                         "LM_2011", "LM_2151", null, "LM_USER_APP_NAME", "LM_LABEL_UMGR_EXC", e3.getLocalizedMessage(), admsvr);
                            throw new PDCCliException("EXM_MOD_EXECPROCFAILED");
                  } catch (Exception e4) {
                            String cmds = "" ;
                            for (int i=0;i < new_cmd.size();i++) {
                                  cmds += " " +  new_cmd.elementAt(i);
                            }
                              UMgrTools.writeLog ( ctx, 2 , "LM_2011", "LM_2150", null,
                                                             "LM_USER_APP_NAME", "LM_LABEL_UMGR_CLI", strLabelPlain, admsvr);
                            throw new PDCCliException("EXM_MOD_EXECFAILED" );
                    }


                // Sets the type only on the unchanged-name path; the returned object is the
                // caller's newAttrs.
                newAttrs.setUserType( "Solaris and PC NetLink" );
            } // modify end

            // Logged at level 0, as the successes elsewhere in this class are, after either the
            // rename or the in-place update.
            UMgrTools.writeLog ( ctx, 0 , "LM_2010", "LM_2053", new String[] {newAttrs.getUserName()}, "LM_USER_APP_NAME", admsvr);

            } else { // if ! bFirstRelease

        // *******   Secondary Modify Functions **************************
        Vector sec_cmd = new Vector();
        // Builds net user NAME [PASSWORD] /ADD /COMMENT:"..." /FULLNAME:"...". The password
        // appears only when it is non-empty, and no /PASSWORDREQ switch is given.
        sec_cmd.addElement( new StringBuffer(strWinDir).append(strNetCmd).toString() );
        sec_cmd.addElement( "user" );
        sec_cmd.addElement( newAttrs.getUserName() );
        if ( password != null && password.length() > 0 )
            sec_cmd.addElement( password );


        String description1 = newAttrs.getUserDescription();


        // The comment is cut to 46 characters, the same limit the other path uses.
        if (description1.length() > 46 )
            description1 = description1.substring( 0, 46 );

        sec_cmd.addElement( "/ADD" );
        sec_cmd.addElement( new StringBuffer("/COMMENT:\"").append(description1).append("\"").toString() );


        // get fullName attribute
        String fullName = newAttrs.getUserFullName();

        // add full name
        sec_cmd.addElement( new StringBuffer("/FULLNAME:\"").append(fullName).append("\"").toString() );

        String[] secArr = new String[sec_cmd.size()];
        sec_cmd.copyInto(secArr);
        // Exceptions from this call are not caught here; the attribute writes below run only after
        // it returns.
        NET_Exec( secArr, true );

        try {
            // Each attribute group is written separately and any exception is swallowed. A failure
            // in one group therefore does not stop the groups after it, and none of these failures
            // reaches the caller.
            cli.setAllPWDAttrs( password, currPwdAttr, newAttrs.getUserName() );
          } catch (Exception pwdError) {
             // do nothing.
          }


          // do the user env
          PDCUserEnvAttr PDCEnvAttr = newAttrs.getPDCUserEnvAttr();
          try {
              cli.setAllENVAttributes( PDCEnvAttr, newAttrs.getUserName() );
          } catch (Exception noENV) {
              // do nothing
          }
          // section user access attributes
          PDCAccessAttr PDCAccAttr = newAttrs.getPDCAccessAttr();
          try {
              cli.setAllAccessAttrs( PDCAccAttr, newAttrs.getUserName() );
           } catch (Exception constructError ) {
              // do nothing
          }

          // do PDC policy attributes now
          PDCPolicyAttr PDCPoly = newAttrs.getPDCPolicyAttr();
          try {
              cli.setAllPolicyAttrs( PDCPoly );
           } catch (Exception constructError ) {
              // do nothing
          }
          }
       return ( newAttrs ) ;
    }// end modifyUser


    /**
     *   It will add add a user to the server defined by SecurityToken.
     *   It will only add one user at a time.
     *   @param    token        SecurityToken of the caller.
     *   @param    user         User object representing the attributes of the new user.
     *   @exception   PDCCliException - thrown when a pdc cli error occurs.
     *   @exception   AdminException - thrown when any of the attributes are wrong
    */
    public  synchronized  void addUser(SecurityToken token, UserObj user)
         throws PDCCliException, AdminException {

       // Authenticates and verifies the caller, passing the user object to the verifier when
       // verification is enabled. It then delegates to the private overload, which checks the tool
       // and runs the command.
       ServerSecurityContext ctx = null;


       try {
            ctx = admsvr.getAuthenticatedContext(token);
       } catch (AdminException ex2) {
            UMgrTools.writeLog ( ctx, 2 , "LM_1030",
                    "LM_2152", null, "LM_USER_APP_NAME", admsvr);
            throw new PDCCliException("EXM_BSS");
       }


       Object[]  args;

       if (admsvr.isVerify() == true) {
            args = new Object[1];
            args[0] = user;
       } else {
            args = null;
       }

       try  {
            admsvr.checkVerifier(token, args);
       } catch (AdminException ex3) {
            UMgrTools.writeLog ( ctx, 2 , "LM_1020",
            "LM_2153", null, "LM_USER_APP_NAME", admsvr);
            throw new PDCCliException("EXM_UM1");
       }
       // subfunction
       addUser(ctx, user);

      }//endaddUser


      /**
       * Creates one account with net user NAME, then PASSWORD /PASSWORDREQ:YES or only
       * /PASSWORDREQ:NO, then /ADD and a quoted /COMMENT. For example, name jdoe, required
       * password pw1 and comment Lab give net user jdoe pw1 /PASSWORDREQ:YES /ADD /COMMENT:"Lab".
       * modifyUser also calls this overload for renames, using a context it has already
       * authenticated.
       */
      private synchronized void addUser( ServerSecurityContext ctx,
             UserObj user)
             throws PDCCliException, AdminException {

       String password = "" ;

       byte[] userPassword;
       String strLabelPlain = "" ;

       Vector myVector = new Vector(); // create vector

       // check for "net" file in win dir
       File winDir = new File(new StringBuffer(strWinDir).append(strNetCmd).toString());

       if (!(winDir.exists()) ) {
           UMgrTools.writeLog ( ctx, 2 , "LM_2037", "LM_2156", null, "LM_USER_APP_NAME", admsvr);
           throw new PDCCliException("EXM_NO_CLI");
       }



       PDCPasswordAttr  currPwdAttr = user.getPDCPasswordAttr();
       //get plaintext password from byte[]
       if ( currPwdAttr != null &&  currPwdAttr.getPWDRequired() ) {
            try {
                  userPassword = currPwdAttr.getUserPassword();
                  if ( userPassword != null )
                        password = ctx.decryptPassword( userPassword );

            } catch (AdminException ex4) {
                String app_args = ctx.getAdminPrincipal().getName();

                UMgrTools.writeLog ( ctx, 2 , "LM_2007", "LM_2154", new String[] {app_args}, "LM_USER_APP_NAME", admsvr);
               throw new PDCCliException("EXM_DECRYPT_PWD");
           } // endcatch
       }//enddecrypt



      myVector.addElement(new StringBuffer(strWinDir).append(strNetCmd).toString());
      myVector.addElement("user");
      myVector.addElement(user.getUserName());
      if ( currPwdAttr != null &&  currPwdAttr.getPWDRequired() ) {
          myVector.addElement(password);
          myVector.addElement("/PASSWORDREQ:YES");
      }
     else{
       myVector.addElement("/PASSWORDREQ:NO");
     }
      myVector.addElement("/ADD");

      String description = user.getUserDescription();
      // Applies the same 46-character cut as modifyUser; a null description would throw
      // NullPointerException here.
      if (description.length() > 46 ) {
              description = description.substring( 0, 46 );
      }

      myVector.addElement(new StringBuffer("/COMMENT:\"").append(description).append("\"").toString());

      //execute command sequence
      String[] newArr = new String[myVector.size()];
      myVector.copyInto(newArr);

      // command text for the log, with the password masked
      strLabelPlain = new StringBuffer(strWinDir).append(strNetCmd).append(" user ").append(user.getUserName()).toString();
      if ( currPwdAttr != null &&  currPwdAttr.getPWDRequired() ) {
          strLabelPlain += " " + "XXXX"+ " /PASSWORDREQ:YES";
      }
     else{
      strLabelPlain += " /PASSWORDREQ:NO";
     }

      strLabelPlain += " /ADD /COMMENT:"+ "\"" + description+ "\"" ;

      Vector pVector;
      try {
        // The first element of the result is read as a String[]. If the vector is empty or holds
        // another type, the runtime exception that follows is caught below and reported as
        // EXM_ADD_EXECFAILED.
        pVector = NET_Exec( newArr, true );
        String[] pResult = (String[]) pVector.elementAt(0);
      } catch (SecurityException e3) {
                UMgrTools.writeLog ( ctx, 2 , "LM_2007", "LM_2151", null, "LM_USER_APP_NAME", "LM_LABEL_UMGR_EXC", e3.getLocalizedMessage(), admsvr);
                throw new PDCCliException("EXM_ADD_EXECPROCFAILED");
      } catch (Exception e4) {
               String cmds = "";
               for (int i=0;i < myVector.size();i++) {
                   cmds += " " + myVector.elementAt(i);
               }
               UMgrTools.writeLog ( ctx, 2 , "LM_2007",
                                    "LM_2150", null, "LM_USER_APP_NAME", "LM_LABEL_UMGR_CLI", strLabelPlain, admsvr);
               throw new PDCCliException("EXM_ADD_EXECFAILED" );
      }


      // Success is logged at level 0 with the new user name.
      UMgrTools.writeLog ( ctx, 0 , "LM_2006", "LM_2051",new String[] {user.getUserName()}, "LM_USER_APP_NAME", admsvr);


     }// end sub



  /**
   *   It will delete a user based on userName.
   * @param    token         SecurityToken of the caller.
   * @param    user         UserObj to be deleted.
   * @exception  PDCCliException                  - thrown when a pdc cli error occurs.
   * @exception  AdminException              - thrown when the caller can't be authenticated or verified.
  */

   public  synchronized  void deleteUser( SecurityToken token, UserObj user )
         throws PDCCliException, AdminException {

       // Uses the same authentication and verification steps as addUser before the private
       // overload does the work. modifyUser calls that overload directly for renames.
       ServerSecurityContext ctx = null;

       try {
            ctx = admsvr.getAuthenticatedContext(token);
       } catch (AdminException ex2) {
            UMgrTools.writeLog ( ctx, 2 , "LM_1030", "LM_2152", null, "LM_USER_APP_NAME", admsvr);
            throw new PDCCliException("EXM_BSS");
       }

       Object[]  args;
       if (admsvr.isVerify() == true) {
             args = new Object[1];
             args[0] = user;
       } else {
           args = null;
       }

       try  {
            admsvr.checkVerifier(token, args);
       } catch (AdminException ex3) {
           UMgrTools.writeLog ( ctx, 2 , "LM_1020", "LM_2153", null, "LM_USER_APP_NAME", admsvr);
           throw new PDCCliException("EXM_UM1");
       }
       // subfunction
       this.deleteUser( ctx, user );
   }

   /**
    * Deletes only an account that appears in the listing, which userAccountExists rebuilds by
    * running net user for all accounts. When the name is absent, the method returns silently with
    * no log entry or error. Otherwise it runs net user NAME /DELETE, requires the standard success
    * phrase, and throws EXM_CLI_DEL_FAILED if the phrase is missing.
    */
   private synchronized void deleteUser( ServerSecurityContext ctx,
                     UserObj user )
                     throws PDCCliException, AdminException {


       String strCommand = "" ;

       // check for "net" file in win dir
       File winDir = new File(new StringBuffer(strWinDir).append(strNetCmd).toString());
       if (!(winDir.exists()) ) {
            UMgrTools.writeLog ( ctx, 2 , "LM_2037", "LM_2156", null, "LM_USER_APP_NAME", admsvr);
            throw new PDCCliException("EXM_NO_CLI");
       }

       boolean test_flag = false;

       try {
            // returns true if the user account exists
            test_flag = this.userAccountExists( ctx, user );
       }
       catch (Exception exceptionObj) {
            // Any failure of the listing, including a missing tool, is reported as
            // EXM_CANT_GET_USERS together with the user's name.
            throw new PDCCliException("EXM_CANT_GET_USERS", user.getUserName() );
       }

       boolean bExists = test_flag; // true/false
       String[] cli_output;
       // The name is checked with checkNetArg only after the existence check, so a name containing
       // whitespace still costs a full listing before it fails with EXM_CLI1.
       if ( bExists ) {

           // build cmdString
           strCommand = new StringBuffer(strWinDir).append(strNetCmd).append(" user ").append(checkNetArg(user.getUserName())).append(" /DELETE").toString();

           try {
                cli_output = NET_Exec( strCommand );
           } catch (SecurityException e3) {
                  UMgrTools.writeLog ( ctx, 2 , "LM_2009", "LM_2151", null, "LM_USER_APP_NAME", "LM_LABEL_UMGR_EXC", e3.getLocalizedMessage(), admsvr);
                  throw new PDCCliException("EXM_DEL_EXECPROCFAILED");
            } catch (Exception e4) {
                  UMgrTools.writeLog ( ctx, 2 , "LM_2009", "LM_2150", null, "LM_USER_APP_NAME", "LM_LABEL_UMGR_CLI",
                                       strCommand, admsvr);
                  throw new PDCCliException("EXM_DEL_EXECFAILED" );
            }

            // A null pattern selects the default phrase, The command completed successfully.
            int retcode = parseForSuccess(cli_output,null);

            if ( retcode == 0 ) {
      	        // log success
                UMgrTools.writeLog ( ctx, 0 , "LM_2008", "LM_2052",new String[] {user.getUserName()}, "LM_USER_APP_NAME", admsvr);

            } else {
             	// log execfailed
            	UMgrTools.writeLog ( ctx, 2 , "LM_2009", "LM_2150", null,
                             "LM_USER_APP_NAME", "LM_LABEL_UMGR_CLI", strCommand, admsvr);
                throw new PDCCliException("EXM_CLI_DEL_FAILED");
            }
    	      }
	 }// end sub






   /**
   *   It will check if a user's account exists based on a userName.
   * @param    token          SecurityToken of the caller.
   * @param    user          UserObj to be looked up.
   * @return boolean value
   * @exception PDCCliException         - thrown when a PDC error occurs.
   * @exception RemoteException               - thrown on a remote communication failure.
   */
   public boolean userAccountExists( SecurityToken token, UserObj user )
               throws PDCCliException, RemoteException {
       // Authenticates and verifies the caller, then answers from the full account listing through
       // the private overload.
       String userName = user.getUserName();
       boolean returnVal = false;
       ServerSecurityContext ctx = null;

       try {
            ctx = admsvr.getAuthenticatedContext(token);
       } catch (AdminException ex2) {
           UMgrTools.writeLog ( ctx, 2 , "LM_1030", "LM_2152", null, "LM_USER_APP_NAME", admsvr);
           throw new PDCCliException("EXM_BSS");
       }

       Object[] args;

       if (admsvr.isVerify() == true) {
            args = new Object[1];
            args[0] = user;
       } else {
            args = null;
       }

       // Verify
        try  {
            admsvr.checkVerifier(token, null);
        } catch (AdminException ex3) {
            UMgrTools.writeLog ( ctx, 2 , "LM_1020", "LM_2153", null, "LM_USER_APP_NAME", admsvr);
            throw new PDCCliException("EXM_UM1");
        }

       //subfunction
       returnVal = this.userAccountExists( ctx, user );



       return( returnVal );

   }

  /**
   * Lists every account and compares names with case-sensitive equals, so jdoe and JDOE differ.
   * Each call costs one net user run, and a null user name throws NullPointerException at the
   * first comparison.
   */
  private boolean userAccountExists( ServerSecurityContext ctx,
            UserObj user) throws PDCCliException, RemoteException {

       int counter = 0;
       String userName = user.getUserName();
       Vector vectorOUserObjs;
       boolean returnVal = false;



       vectorOUserObjs = this.getAllUsers( ctx );


       // iterate through temporary list UserObj checking names
       for ( counter = 0; counter < vectorOUserObjs.size(); counter++ ) {
           if ( userName.equals( ((UserObj)vectorOUserObjs.elementAt(counter)).getUserName()) ) {
               returnVal = true;
               break;
           }
       }


       return( returnVal );
  }


  /**
  *
  *     Returns a Vector of UserObj's, one for each user listed by
  *     the net user command.
  */
  public synchronized Vector getAllUsers( SecurityToken token ) throws PDCCliException {


       // Verifies before it authenticates, the reverse of the other public methods, so a
       // verification failure is logged with a null context.
       getOSType();
       ServerSecurityContext ctx = null;
       Object[] securityArgs = null;

       if (admsvr.isVerify() == true) {
             securityArgs = new Object[1];
        }

        try  {
            admsvr.checkVerifier(token, null);
        } catch (AdminException ex2) {
            UMgrTools.writeLog ( ctx, 2 , "LM_1020", "LM_2153", null, "LM_USER_APP_NAME", admsvr);
            throw new PDCCliException("EXM_UM1");
        }



       // Must get the context out of band from any verify calls.
       try {
            ctx = admsvr.getAuthenticatedContext(token);
       } catch (AdminException ex3) {
            UMgrTools.writeLog ( ctx, 2 , "LM_1030", "LM_2152", null, "LM_USER_APP_NAME", admsvr);
            throw new PDCCliException("EXM_BSS");
       }

       // subfunction
       return( this.getAllUsers( ctx ) );

  }


   /**
    * Runs net user with no name and turns each parsed name into a UserObj that holds only that
    * name. The parser's array ends with a null that the loop stops before: alice and bob give
    * [alice, bob, null], of length 3, so counter runs 0 and 1.
    */
   private  synchronized  Vector getAllUsers( ServerSecurityContext ctx ) throws PDCCliException {


         String[] cli_output;

         getOSType();
         int counter  ;

         Vector allUsers = new Vector(); // temp storage for all users
         // Build string  & check for netfile command
         String strCommand = new StringBuffer(strWinDir).append(strNetCmd).append(" user ").toString();
         // check for "net" file in win dir
         File winDir = new File(new StringBuffer(strWinDir).append(strNetCmd).toString());
         if (!(winDir.exists()) ) {
             UMgrTools.writeLog ( ctx, 2 , "LM_2037", "LM_2156", null, "LM_USER_APP_NAME", admsvr);
             throw new PDCCliException("EXM_NO_CLI");
         }
         try {
             cli_output = NET_Exec( strCommand );
         } catch ( SecurityException e3 ) {
             UMgrTools.writeLog ( ctx, 2 , "LM_2036", "LM_2151",
                     null, "LM_USER_APP_NAME", "LM_LABEL_UMGR_EXC", e3.getLocalizedMessage(), admsvr);
             throw new PDCCliException( "EXM_GET_EXECPROCFAILED" );
         } catch ( Exception ex4 ) {
             UMgrTools.writeLog ( ctx, 2 , "LM_2036",
                     "LM_2150", null, "LM_USER_APP_NAME", "LM_LABEL_UMGR_CLI", strCommand, admsvr);
             throw new PDCCliException( "EXM_GET_EXECFAILED" );
         }

         // parse output for user names
         String[] ready = parseNTGetUserNameInfo( cli_output );

         // if we have users fill return object
         if ( ( ready.length - 1 ) >= 0 ) {
             for ( counter = 0; counter < ready.length - 1; counter++ ) {
                 UserObj user_obj = new UserObj( ready[ counter ] );
                 allUsers.addElement( user_obj );
             } // end for
         } // end if

         return( allUsers );

   } // end func

    /**
    *
    *     Returns a Vector of UserObj's, one for each user listed by
    *     the net user command.
    */
    public synchronized Vector getAllUsers( SecurityToken token,
           ListProperties lp )
           throws NTDllException,
           PDCCliException, AdminException {


      // Runs the same listing as the token-only form. With bFirstRelease, each entry holds only a
      // name. Otherwise one more net user run per account fills the description, full name, type
      // and ID, so the cost grows with the number of accounts.
      String[] cli_output;
      getOSType();
      String strCommand  ;

      int counter  ;
      UserObj new_user_obj  ;
      ServerSecurityContext ctx = null;
      Vector allUsers = new Vector();
      counter = 0;

       Object[] args;

        try {
            ctx = admsvr.getAuthenticatedContext(token);
        } catch (AdminException ex2) {
            UMgrTools.writeLog ( ctx, 2 , "LM_1030", "LM_2152", null, "LM_USER_APP_NAME",
                              admsvr);
            throw new PDCCliException("EXM_BSS");
        }

        if ( admsvr.isVerify() == true ) {
              args = new Object[1];
              args[0] = lp;
        }
        else{
              args = null;
        }

        try  {
           admsvr.checkVerifier(token, null);
        } catch (AdminException ex3) {
            UMgrTools.writeLog ( ctx, 2 , "LM_1020", "LM_2153", null, "LM_USER_APP_NAME", admsvr);
            throw new PDCCliException("EXM_UM1");
     }

          // check for "net" file in win dir
          File winDir = new File(new StringBuffer(strWinDir).append(strNetCmd).toString());
          if ( !winDir.exists() ) {
              UMgrTools.writeLog ( ctx, 2 , "LM_2037", "LM_2156", null, "LM_USER_APP_NAME", admsvr);
             throw new PDCCliException( "EXM_NO_CLI" );
          } // end if
          strCommand = new StringBuffer(strWinDir).append(strNetCmd).append(" user ").toString();

          // Execute cmdString
          try {
                           cli_output = NET_Exec( strCommand );
          } catch ( SecurityException e3 ) {
                   UMgrTools.writeLog ( ctx, 2 , "LM_2036", "LM_2151", null, "LM_USER_APP_NAME",
                                     "LM_LABEL_UMGR_EXC", e3.getLocalizedMessage(), admsvr);
                   throw new PDCCliException( "EXM_GET_EXECPROCFAILED" );
          } catch ( Exception ex4 ) {
                   UMgrTools.writeLog ( ctx, 2 , "LM_2036",
                            "LM_2150", null, "LM_USER_APP_NAME", "LM_LABEL_UMGR_CLI", strCommand, admsvr);
                   throw new PDCCliException( "EXM_GET_EXECFAILED" );
          }

         // parse output for user names
         String[] ready = parseNTGetUserNameInfo( cli_output );

         // if we have users fill return object
         if ( ( ready.length - 1 ) >= 0 ) {

               // cycle through allUsers
               if (bFirstRelease) {
                 for ( counter = 0; counter < ready.length - 1; counter++ ) {

                      new_user_obj = new UserObj( ready[ counter ] );

                      if ( ready[ counter ] != null ) {
                        allUsers.addElement( new_user_obj );

                      }

                  } // endfor

               } else {
                    // loop thru and populate all user accts with name, desc, full name
                  for ( counter = 0; counter < ready.length - 1; counter++ ) {
                      UserObj user_obj = new UserObj( ready[ counter ] );

                      // The output for each account supplies the Comment and Full Name lines read
                      // below.
                      cli_output = NET_Exec( new StringBuffer(strWinDir).append(strNetCmd).append(" user ").append(ready[counter]).toString() );

                      //populate description and full name
                      String description1 = AdminCommonTools.CMN_parseLinesForData(cli_output, "Comment");
                      String fullName= AdminCommonTools.CMN_parseLinesForData(cli_output, "Full Name");


                      user_obj.setUserType( "Solaris and PC NetLink" );
                      user_obj.setUserID( "0" ); // not applicable w/ PDC
                      user_obj.setUserDescription( description1);
                      user_obj.setUserFullName( fullName );

                    allUsers.addElement( user_obj );
                     } // end for

                } // endif

      } // end if

     return( allUsers );

  } // end func

   /**
    * Collects the user names listed after the dashed separator line of
    * the net user output; the returned array ends with a null entry.
    */
   private String[] parseNTGetUserNameInfo(String[] cli_output) throws PDCCliException {
        // Lines before the first line that contains eight dashes, and that line itself, are
        // skipped. The dash test runs after a line is processed, so the separator is never split
        // into names.
        String process   ;
        boolean found_dashes = false;
        int counter             ;
        int subCounter             ;
        String outputLine     ;
        Vector result = new Vector();


          for (counter = 0; counter < cli_output.length; counter++) {
              outputLine = cli_output[ counter ];
              if ( outputLine != null ) {
                   if (found_dashes) {
                      subCounter = 0;
                      process = "";

                      // Within a line, characters are scanned only up to the one before the last.
                      // A run of letters, digits, |, _ and - forms a name, and a space continues
                      // the run only when a letter or digit follows it.
                      while ((subCounter < outputLine.length() - 1)  &&
                           (outputLine.charAt(subCounter)!= '\n')) {

                            // Take Administrator followed by several spaces and then Guest. The
                            // run stops at the first space after Administrator, because another
                            // space follows it. Later, the single space just before Guest joins
                            // the next run and leaves a leading space, which trim removes, so the
                            // result holds Administrator and Guest.
                            while (( subCounter < outputLine.length() - 1) &&
                                   ( Character.isLetterOrDigit( outputLine.charAt(subCounter)) ||
                                   (outputLine.charAt(subCounter) == '|') ||
                                   (outputLine.charAt(subCounter) == '_') ||
                                   ((outputLine.charAt(subCounter) == ' ') &&
                                   (Character.isLetterOrDigit(outputLine.charAt(subCounter + 1)) ) ) ||
                                   (outputLine.charAt(subCounter) == '-')
                                 )
                            ) {
                                  Character charBuffer = new Character(outputLine.charAt(subCounter));
                                  process = process + new String (charBuffer.toString());
                                  if (subCounter < outputLine.length() - 1)   {
                                      subCounter++;
                                  }
                            }

                          // Empty runs, which come from separator characters, are dropped; only
                          // non-empty runs are trimmed and kept.
                          if ( ! (process.equals( "" ) ) ) {
                             result.addElement( process.trim() );
                             process = "";
                          }
                         // Skips the character that ended the run. Each pass of the outer loop
                         // therefore advances by at least one character, so the loop ends.
                         if (subCounter < outputLine.length() - 1)   {
                                subCounter++;
                         }
                      } // while
                   }
                   // the dashed line marks the start of the user list
                   if ( (outputLine != null) && (!(outputLine.indexOf("--------") == -1) )) {
                        found_dashes = true;
                  }
          }  // endif for outputline
        } // outer for

        // Output that has no dashed line, such as an error message, is treated as a failed
        // command.
        if (found_dashes == false ) // throw error if under flow
            throw new PDCCliException( "EXM_CLI1" );

        // make array
        String[] retValue = new String[ (result.size() + 1 ) ];

        // copy each item to string
        result.copyInto( retValue );
        // assign last element to null
        retValue[ result.size() ] = null;

    return( retValue );
   } //end method





   /**
    * Returns 0 when any output line contains the pattern, or the default success phrase when the
    * pattern is null, and returns 1 otherwise; empty output therefore gives 1. Every line must be
    * non-null, because indexOf is called on each one.
    */
   private int parseForSuccess (String[] cli_output, String pattern) {

        int retValue ;
        boolean Success_String = false  ;
        String ntOKStr = "The command completed successfully.";
        int counter = 0;
         retValue = 0;    // success

        if ( pattern != null )
                ntOKStr = pattern;

        for ( counter = 0; counter < cli_output.length; counter++ ) {
            // This is a substring match, so the phrase may appear anywhere in a line, and the
            // first match ends the scan.
            if ( !(cli_output[ counter ].indexOf( ntOKStr ) == -1) ) {
			       Success_String = true;
				   break;
			} // endIf
	} // endfor

        // Success String will remain false if an error is returned
        if ( !Success_String ) {
              retValue = 1;    // err;  did not return expected string
          } // end if

        return( retValue );

    }

    /**
    *     Not implemented by this factory
    */
    public UserAttrObj getAdminUserAttr( SecurityToken token ) throws SolServerException {
    	// No admin attribute object is produced; callers receive null.
    	return( null );
    }

    /**
    *     Not implemented by this factory
    */
    public AuthAttrObj[] getAuthAttrList( SecurityToken token ) throws SolServerException{
    	return( null );
    }

    /**
    *     Not implemented by this factory
    */
    public String getNextAvailableUID( SecurityToken token ) throws SolServerException{
    	// Returns an empty string; this factory allocates no UID.
    	return( "" );
    }

    /**
    *     Not implemented by this factory
    */
    public String getNextAvailableGID( SecurityToken token ) throws SolServerException{
    	return( "" );
    }

    /**
    *     Not implemented by this factory
    */
    public boolean checkHomeDirSize( SecurityToken token, UserObj user,
            int size ) throws RemoteException, SolServerException {
        // Always reports that the size check passes, whatever size is given.
        return( true );
    }

    /**
    *     Not implemented by this factory
    */
    public UserObj getPermissions( SecurityToken token,
            UserObj UserObj ) throws RemoteException, SolServerException {
        // Returns the object passed in, unchanged, so callers get no permission data added.
        return( UserObj );
    }

    /**
    *     Not implemented by this factory
    */
    public void createHomeDir( SecurityToken token, UserObj user )
            throws RemoteException, SolServerException {
	return;
    }

    /**
    *     Not implemented by this factory
    */
    public UserObj modifyHomeDir( SecurityToken token, UserObj oldAttrs,
            UserObj newAttrs )
            throws RemoteException, SolServerException {
    	// Returns oldAttrs, so the requested home directory change is not applied.
    	return( oldAttrs);
    }

    /**
    *     Not implemented by this factory
    */
    public void createMailbox( SecurityToken token, UserObj user )
            throws RemoteException, SolServerException {
	return;
    }

    /**
    *     Not implemented by this factory
    */
    public UserObj modifyMailbox( SecurityToken token, UserObj oldAttrs,
            UserObj newAttrs )
            throws RemoteException, SolServerException {
        return( oldAttrs);
    }

    /**
    *     Not implemented by this factory
    */
    public Vector getAllGroups( SecurityToken token, ListProperties lp )
            throws RemoteException, SolServerException{
    	// Group listings from this factory are always empty vectors.
    	return( new Vector() );
    }

    /**
    *     Not implemented by this factory
    */
    public Vector getAllGroups( SecurityToken token )
            throws RemoteException, SolServerException{
    	return( new Vector() );
    }

    /**
    *     Not implemented by this factory
    */
    public void deleteGroup( SecurityToken token, GroupObj group )
            throws RemoteException, SolServerException {
	return;
    }

    /**
    *     Not implemented by this factory
    */
    public void addGroup( SecurityToken token, GroupObj group )
            throws RemoteException, SolServerException {
	return;
    }

    /**
    *     Not implemented by this factory
    */
    public GroupObj modifyGroup( SecurityToken token, GroupObj oldAttrs,
            GroupObj newAttrs )
            throws RemoteException, SolServerException {
        // Group changes return the old object, and no command runs.
        return( oldAttrs);
    }

    /**
    *     Not implemented by this factory
    */
    public GroupObj addUsersToGroup( SecurityToken token, GroupObj gObj,
            String[]
                             users ) throws RemoteException, SolServerException {
        return( gObj);
    }

    /**
    *     Not implemented by this factory
    */
    public GroupObj deleteUsersFromGroup( SecurityToken token,
            GroupObj gObj,
            String[] users )
            throws RemoteException, SolServerException {
        return( gObj);
    }

    /**
    *     Not implemented by this factory
    */
    public GroupObj getGroupAttributes( SecurityToken token,
            GroupObj gObj )
            throws RemoteException, SolServerException {
        return( gObj);
    }

    /**
    *     Not implemented by this factory
    */
    public Vector getAllEmailAliases( SecurityToken token ) throws SolServerException {
        // Alias listings are always empty vectors.
        return( new Vector() );
    }

    /**
    *     Not implemented by this factory
    */
    public Vector getAllEmailAliases( SecurityToken token, ListProperties lp )
            throws SolServerException {
        return( new Vector() );
    }

    /**
    *     Not implemented by this factory
    */
    public EmailAliasObj getEmailAliasAttributes( SecurityToken token,
            EmailAliasObj eObj )
            throws SolServerException {
        return( eObj);
    }

    /**
    *     Not implemented by this factory
    */
    public void deleteEmailAlias( SecurityToken token, EmailAliasObj eObj )
        throws SolServerException{
    }

    /**
    *     Not implemented by this factory
    */
    public void addEmailAlias( SecurityToken token, EmailAliasObj eObj )
            throws SolServerException {
    }

    /**
    *     Not implemented by this factory
    */
    public EmailAliasObj modifyEmailAlias( SecurityToken token,
            EmailAliasObj oldAttrs,
            EmailAliasObj newAttrs )
            throws SolServerException {
        // Returns oldAttrs unchanged, and no command runs.
        return( oldAttrs);
    }

    /**
    *     Application entry
    */
    public static void main(String[] argv) {

          // Options are read only when more than one argument is given, so a lone -H, or any other
          // single argument, is ignored. -P takes the next argument as the tool directory, -H or
          // -HELP exits with status 1, and anything else, including -P as the last argument,
          // prints the usage text and exits with status 1.
          String  arg             ;
          PDCUserMgrFactoryImpl impl   ;
          String         url             ;
          String         strOS         ;

          String  e0_message = "\ntype: PDCUserMgrFactoryImpl [optional: -P <path of system32 dir>]\n";
          url  = null;

          if (argv.length > 1) {
             for(int i=0; i<argv.length; i++) {

            arg = argv[i];
            // With -P /usr/bin, strArgWinDir becomes /usr/bin, and the loop skips past the value
            // it consumed.
            if(arg.equalsIgnoreCase("-P") && i + 1 < argv.length ) {
                strArgWinDir = argv[++i];
                         }
             else  if (arg.equalsIgnoreCase("-H") || arg.equalsIgnoreCase("-HELP")) {
                 System.exit(1);
             }
                     else {
                 // Issue Error
                         AdminCommonTools.CMN_HandleOutput(e0_message);
                 System.exit(1);
             }
             } // end
          }


          // Security Manager declared for dynamic class loadings
          System.setSecurityManager( new RMISecurityManager() );


        try {

	 strOS = getOSType();

  	  // Construction runs setServerPaths, which reads strArgWinDir and the port, so the options
  	  // above must be parsed first. This form leaves admsvr unset.
  	  impl  = new PDCUserMgrFactoryImpl();

          url  =
        	new StringBuffer("rmi://")
            .append( InetAddress.getLocalHost().getHostAddress() )
            .append( ":" )
            .append( iRMIPort )
            .append( "/UserMgrFactory" ).toString();

          // The native library is required only on Windows NT, and a failed load there exits with
          // status 1 before anything is bound.
          if ( strOS.equals( "Windows NT" ) ) {
               if(startDLLOnNT()== false) // nt only
               System.exit(1);
          }

          try {
            // A RemoteException is taken to mean a registry already exists on the port, and
            // binding goes ahead against it.
            LocateRegistry.createRegistry(iRMIPort);
          } catch( RemoteException s ) {
            AdminCommonTools.CMN_HandleOutput("\n registry already running?");
          }


          // rebind replaces any existing binding under the same URL.
          Naming.rebind( url, impl );

          AdminCommonTools.CMN_HandleOutput( "PDCUserMgrFactoryImpl bound in registry to port "+iRMIPort);

       } catch (RemoteException e1) {
	  // The URL may still be null here if construction or the local address lookup failed before
	  // it was built.
	  AdminCommonTools.CMN_HandleOutput( "could not connect to registry:  " +
           		                  url );
	  AdminCommonTools.CMN_HandleOutput( "PDCUserMgrFactoryImpl error: " +
                        e1.getMessage() );
          AdminCommonTools.CMN_TraceStack(1,e1);
       } catch (Exception e2) {
          AdminCommonTools.CMN_HandleOutput( "Error while trying to connect to " +
                                  url );
          AdminCommonTools.CMN_HandleOutput( "PDCUserMgrFactoryImpl error: " +
                        e2.getMessage() );
          AdminCommonTools.CMN_TraceStack(1,e2);

        }


  } // end main


  /**
   * Determines the port, the tool directory and the command name in a fixed order: the properties,
   * then the package base directory, then the -P override, then a fixed fallback directory. The
   * process exits with status 1 if none of these exists. Finally it appends File.separator and
   * creates cli with the final directory.
   */
  private void setServerPaths() {

        String  e0_message = "\ntype: PDCUserMgrFactoryImpl [optional: -P <path of system32 dir>]\n";

        File netCliPathLoc = new File( " " );

        String tempPort = "1099";
        String strOS    ;

       strOS = getOSType();



       try {
           // If loading throws, the stack is traced and serverProps keeps its previous value,
           // which is null on the first construction and causes the property lookups below to be
           // skipped.
           serverProps = new AdminProps( "admin.server.properties",
                                                       "AdminServer.properties",
                                                       0 );
       } catch (Exception propsError) {
           AdminCommonTools.CMN_TraceStack(1,propsError);
       }

        try {
            if ( serverProps != null )
                tempPort = serverProps.getAdminProp( "admin.server.port" );
      	} catch (AdminException ue) {
             AdminCommonTools.CMN_TraceStack(1,ue);
        }

        // Check value of Port, set to default if fails
        if(tempPort == null|| tempPort.trim().length() == 0)
                  iRMIPort = 1099;
        else
                  iRMIPort = Integer.parseInt(tempPort);


        if ( serverProps != null ) {
        try {
          // admin.server.net_cli.path, relative to the package base dir
          strWinDir = serverProps.getAdminProp( "admin.server.net_cli.path" );
          // The configured path is relative to the package's install base, which pkginfo -l
          // reports as BASEDIR. BASEDIR /usr/local with the path /tools/bin gives
          // /usr/local/tools/bin.
          String ntPkg = serverProps.getAdminProp( "admin.server.net_cli.package" );
          String[] cli_output = NET_Exec( new StringBuffer("pkginfo -l ").append(ntPkg).toString() );

          String baseDir = AdminCommonTools.CMN_parseLinesForData(cli_output, "BASEDIR:");
          // A base of / is not prefixed, so the configured path is used as it stands.
          if ( !baseDir.equals("/") ) {
                      strWinDir = new StringBuffer(baseDir).append(strWinDir).toString();
            }

         } catch ( AdminException pathError ) {
            AdminCommonTools.CMN_TraceStack(1,pathError);
        }
        }
        // a path given with -P takes precedence over the configured one
        if ( strArgWinDir != null )
            strWinDir = strArgWinDir;
      // A File is built from the directory only when it is non-null; otherwise the File built from
      // a single space earlier is the one checked.
      if ( ( strWinDir != null ) && ( strWinDir.trim() != "" ) )
             netCliPathLoc = new File( strWinDir );

        // paths blank or cannot be found
        if ( !netCliPathLoc.exists() )  {
                // When the chosen directory does not exist, a fixed default tool directory is
                // tried next.
                strWinDir = "/opt/lanman/bin";
                netCliPathLoc = new File( strWinDir );
        }

        // else paths wrong or cannot be found
        if ( !netCliPathLoc.exists() )  {
               // With no usable directory, the constructor ends the process, so no instance is
               // returned in that case.
               AdminCommonTools.CMN_HandleOutput(e0_message);
               System.exit(1);
        }

        // Both branches append File.separator, and only the command name differs. On Solaris, the
        // directory /usr/bin gives commands that start with /usr/bin/net; on Windows NT, commands
        // start with the directory followed by net1 /DOMAIN.
        if ( strOS.equals( "Windows NT" ) ) {
            strWinDir =   new StringBuffer(strWinDir).append(File.separator).toString();
            strNetCmd = "net1 /DOMAIN"; // get cmd for NT
        } else {
             strWinDir =   new StringBuffer(strWinDir).append(File.separator).toString();
            strNetCmd = "net"; // cmd for Solaris
        }
          // cli is created last so that it receives the directory with its trailing separator.
          cli = new NTCommandLines( strWinDir );

    } // end func

    /**
     * Runs one command string with LANG and LC_ALL set to en_US, matching the English text the
     * parsers look for, such as Comment, Full Name and the success sentence. It returns the output
     * as a String array.
     */
    public String[] NET_Exec(String cmdarr) {

       String[] NEWTEST1 = new String[2];
       NEWTEST1[0] = "LANG=en_US" ;
       NEWTEST1[1] = "LC_ALL=en_US" ;
       return AdminCommonTools.CMN_exec(cmdarr, NEWTEST1);
    }

    /**
     * Runs a command given as separate elements with the C locale set in LC_ALL, LC_MESSAGES and
     * LANG, and passes bFlag through. It returns a Vector, whose first element addUser reads as a
     * String[].
     */
    public Vector NET_Exec(String[] cmdarr, boolean bFlag) {

       String[] NEWTEST = new String[3];
       NEWTEST[0] = "LC_ALL=C" ;
       NEWTEST[1] = "LC_MESSAGES=C" ;
       NEWTEST[2] = "LANG=C" ;
       return AdminCommonTools.CMN_exec(cmdarr, bFlag, NEWTEST);
    }

} // end class
