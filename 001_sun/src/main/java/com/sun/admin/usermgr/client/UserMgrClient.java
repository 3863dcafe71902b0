package com.sun.admin.usermgr.client;

import com.sun.admin.cis.client.AdminClientInfo;
import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.AdminServerNotFoundException;
import com.sun.admin.cis.common.AdminUserContext;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.IConnection;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.PDCContext;
import com.sun.admin.cis.service.authorization.AuthAttrObj;
import com.sun.admin.cis.service.authorization.AuthNoAccessException;
import com.sun.admin.cis.service.authorization.UserAttrObj;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.security.AdminAuthenticationException;
import com.sun.admin.cis.service.security.ClientSecurityContext;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.usermgr.common.EmailAliasObj;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.PDCPasswordAttr;
import com.sun.admin.usermgr.common.PartialSuccessObject;
import com.sun.admin.usermgr.common.SolHomedirAttr;
import com.sun.admin.usermgr.common.SolPasswordAttr;
import com.sun.admin.usermgr.common.SolServerException;
import com.sun.admin.usermgr.common.SolServerPartialSuccessException;
import com.sun.admin.usermgr.common.SolServicesAttr;
import com.sun.admin.usermgr.common.UserException;
import com.sun.admin.usermgr.common.UserMgrIDAlreadyInUseException;
import com.sun.admin.usermgr.common.UserMgrNameAlreadyInUseException;
import com.sun.admin.usermgr.common.UserObj;
import com.sun.admin.usermgr.server.UserMgrFactory;

import java.applet.Applet;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * This singleton forwards user, group and email alias operations to a UserMgr factory through the
 * Solaris AdminSession. When a PDC factory handle is set, user operations are also applied to that
 * domain.
 */
public class UserMgrClient implements IConnection {

    /**
     * Client handle for UserMgr
     */
    private static UserMgrClient userMgrClient = null;

    /**
     * Name of UserMgr factory for creation of sessions on server
     */
    static final String APP_NAME ="com.sun.admin.usermgr.server.UserMgrFactoryImpl";
    static final String PDC_APP_NAME = "com.sun.admin.usermgr.server.PDCUserMgrFactoryImpl";

    public PDCContext pdcContext;


    /**
     * Remote handle for UserMgr
     */
    UserMgrFactory userMgrServer;



    /*
	 *	Current session on the server
	*/
    AdminSession solarisSession;


    /*
	 *	Current pdc session on the server
	*/
    UserMgrFactory pdc_userMgrServer;
    static String pdcHostName = null;
    AdminSession pdcSession;

    /**
   	 * Login name of current user
   	 */
    private static String strUserName = "";

   	/**
   	 * Login password of current user
   	 */
    private static String strPassword = "";

    /**
   	 * Name of current Solaris domain server
   	 */
    private static String strServer = "";


	/*
	 * Check if its an applet.
	 *
      */
    public boolean isApplet(Applet examplet){
      // Returns true for any non-null argument.
      if (examplet == null) { return false;}
          else {return true;}
    }


    /**
     * Gets usermgr client instance
     */
    public static UserMgrClient instance() {
        // The client is created on the first call, and the same object is returned until
        // initUserMgrClient clears it.
        if (userMgrClient == null) {
            userMgrClient = new UserMgrClient();
        }

        return userMgrClient;
    }

    public void initUserMgrClient(){
	// Only the static handle is cleared. The next instance() call builds a fresh client, while
	// this object keeps its sessions and factories.
	userMgrClient = null;
    }


    /**
     * Default (private) constructor
     */
    private UserMgrClient() {


    }

    /**
     * This must run before any other method, since solarisSession and userMgrServer are used
     * without null checks. The credentials go into static fields and are reused by makeNewSession
     * for home and mail servers.
     */
    public void setUpConnection(IClientComm client) throws Exception {

        //Set the Admin session
        solarisSession = client.getAdminSession();

        //Get the user name and password
        strUserName = new String(client.getUserName());
        strPassword = new String(client.getUserPassword());

        //Get the name of the Solaris domain server
        strServer = new String(client.getSolServerName());



        // If the factory cannot be fetched, the AdminException is rethrown and userMgrServer keeps
        // its previous value.
        try {
            //Instantiate a remote handle to the UserMgr factory
            userMgrServer = (UserMgrFactory)solarisSession.getAppFactory(APP_NAME);
        } catch(AdminException e) {
            AdminCommonTools.CMN_HandleOutput("Unable to get factory");
            throw e;
        }



    }

    /**
     * Creates a LogRecord and returns it
     */
    public LogRecord initLogRecord(
	int level,
    	String msgId,
    	String expId,
       	Vector recordParams) {

       	LogRecord logRecord = new LogRecord(
	"LM_USER_APP_NAME",
	0,
	level,
	solarisSession.getUserName(),
	solarisSession.getClientHostName(),
	solarisSession.getServerHostName(),
	msgId,
	expId,
	recordParams,
	solarisSession.getMgmtScope());

       	return logRecord;

    }

    /**
     * Writes the log record through the current session.
     */
    public void writeLogRecord(LogRecord logRecord) throws AdminException{

	    // addUser and modifyUser ignore exceptions from this call, so a logging failure never
	    // changes their outcome.
	    solarisSession.writeLogRecord(logRecord);
    }

    public void setPDCSession(AdminSession newSession){

	    pdcSession = newSession;

    }

    public void setPDCFactoryHandle(UserMgrFactory pdcHandle){

	    pdc_userMgrServer = pdcHandle;

    }

    public UserMgrFactory getPDCFactoryHandle(){

	    return pdc_userMgrServer;

    }

    public void setPDCName(String name){

	pdcHostName = new String(name);

    }

    public String getPDCName(){
	// This reads the name from PDCContext and overwrites whatever setPDCName stored.
	pdcContext = PDCContext.instance();
	pdcHostName = pdcContext.getPDCName();
	return pdcHostName;
    }


    /**
     * Get list of all Solaris users, marking those that also
     * exist in the PDC domain
     *
     * @return Vector list of user objects
     */
    public Vector getAllUsers(ListProperties lp) {

        // Any exception, including a PDC failure after the Solaris list was fetched, is logged and
        // swallowed. The caller gets whatever Solaris list was obtained, or an empty Vector if the
        // Solaris call failed.
        Vector domainUserList= new Vector();
        Vector users = new Vector();
        SecurityToken st, pdcSt;

        try {
        st = solarisSession.getSecurityToken();

        domainUserList = userMgrServer.getAllUsers(st, lp);
        AdminCommonTools.CMN_HandleOutput("Number of Solaris users = "+domainUserList.size());


	// Marking is only done when a PDC factory handle is set, and pdcSession must then be set as
	// well.
	if(pdc_userMgrServer != null){

		pdcSt = pdcSession.getSecurityToken();
		users = pdc_userMgrServer.getAllUsers(pdcSt);

		AdminCommonTools.CMN_HandleOutput("Number of pdc users = "+users.size());

		// Entries of domainUserList are marked in place, so the return value is not needed.
		checkForUsersInBothDomains(domainUserList, users);
	}

        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
        }
        return domainUserList;
    }

    /**
     * Get list of all Solaris users, marking those that also
     * exist in the PDC domain
     *
     * @return Vector list of user objects
     */
    public Vector getAllUsers() {
        Vector domainUserList= new Vector();
        Vector users = new Vector();
        SecurityToken st, pdcSt;

        try {
        st = solarisSession.getSecurityToken();

        domainUserList = userMgrServer.getAllUsers(st);
        AdminCommonTools. CMN_HandleOutput("Number of Solaris users = "+domainUserList.size());


	if(pdc_userMgrServer != null){

		pdcSt = pdcSession.getSecurityToken();
		users = pdc_userMgrServer.getAllUsers(pdcSt);

		AdminCommonTools.CMN_HandleOutput("Number of pdc users = "+users.size());

		checkForUsersInBothDomains(domainUserList, users);
	}
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
        }
        return domainUserList;
    }


    /**
     * Return a list of user rights from the server
     *
     * @exception AdminException on failure
     */
    public Vector getUserRights() throws AdminException {
        SecurityToken st = null;
        Vector rights = null;
        try {
	    st = solarisSession.getSecurityToken();
            rights = userMgrServer.getUserRights(st);
	} catch (RemoteException e) {
	    // Remote and admin failures are mapped to UserException with separate message keys, and
	    // the original detail is dropped.
	    throw new UserException("EXM_SUS12");
	} catch (AdminException e) {
	    throw new UserException("EXM_NO_USER_ADMIN_PRIV");
	}
	
	// A null result from the server becomes an empty Vector so callers can always iterate it.
	if (rights == null)
	    rights = new Vector(0);
        return rights;
    }


    /**
     * Marks the Solaris users whose names also appear among the
     * users of the default PDC domain
     *
     * @return Vector the Solaris user list
     */
    private Vector checkForUsersInBothDomains(Vector solUsers, Vector pdcUsers){

	String solName = "";
	String pdcName = "";

	UserObj solUser;
	UserObj pdcUser;

	// Every PDC name is compared with every Solaris name. For example, 200 PDC users and 1000
	// Solaris users give 200,000 comparisons. Both names are trimmed and compared with
	// String.equals, so case matters. A null name throws, leaving the matches made so far marked.
	for(int i = 0; i < pdcUsers.size(); i++){
    		pdcUser = (UserObj)pdcUsers.elementAt(i);
        	pdcName = pdcUser.getUserName();
	      	pdcName = pdcName.trim();

		for(int j = 0; j < solUsers.size(); j++){
    			solUser = (UserObj)solUsers.elementAt(j);
       			solName = solUser.getUserName();
	      		solName = solName.trim();

        		if(pdcName.equals(solName)){
 	   			AdminCommonTools.CMN_HandleOutput("user  "+pdcName+"  exists in NT and Unix");
		    		solUser.setUserType("Solaris and PC NetLink");
            	    		solUsers.setElementAt(solUser, j);
	    		}
		}
	}
	return solUsers;
    }


    /**
     * This checks to see if a Solaris user exists in the PCnetlink domain.
     * This would be the case if the system is a Hybrid system...
     * ie Solaris and PC NetLink
     *
     * @return boolean
     */
    private boolean checkIfPDCUserExist(UserObj solUser){

	String solName = "";
	String pdcName = "";
	Vector users = new Vector();
	SecurityToken pdcSt;
	UserObj pdcUser;
	boolean isHybrid = false;

	// Only the PDC name is trimmed before comparing; the Solaris name is used as returned.
	solName = solUser.getUserName();

	try{
		if(pdc_userMgrServer != null){

			pdcSt = pdcSession.getSecurityToken();
			users = pdc_userMgrServer.getAllUsers(pdcSt);
	
			for(int i = 0; i < users.size(); i++){
				pdcUser = (UserObj)users.elementAt(i);
	   			pdcName = pdcUser.getUserName();
				pdcName = pdcName.trim();

				if(pdcName.equals(solName)){
					isHybrid = true;
				}
			}
		}
	}catch(Exception e){
        	// On any failure, false is returned, so the user is treated as absent from the PDC.
        	AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
		AdminCommonTools.CMN_TraceStack(1,e);
	}

	return isHybrid;

    }

    /**
     * Get the attributes for user administration user object
     */
    public UserAttrObj getAdminUserAttr() throws AdminException {
        SecurityToken st = null;
        UserAttrObj user = null;

        try {
	    st = solarisSession.getSecurityToken();
            // Only RemoteException is mapped; an AdminException from the server propagates
            // unchanged.
            user = userMgrServer.getAdminUserAttr(st);
	} catch (RemoteException e) {
	    throw new UserException("EXM_SUS12");
	}

        return user;
    }

    /**
     * Get a list of authorizations from the server,
     * and return it to the client
     *
     * @exception AdminException
     */
    public AuthAttrObj[] getAuthAttrList() throws AdminException {
        SecurityToken st = null;
        AuthAttrObj[] auth = null;

        try {
            st = solarisSession.getSecurityToken();
            auth = userMgrServer.getAuthAttrList(st);
	} catch (RemoteException e) {
	    throw new UserException("EXM_SUS11");
	}

        return auth;
    }

    /**
     * Get the next available UID
     *
     * @return String the UID
     */

    public String getNextAvailableUID() {

        // "100" is returned if the token or server call fails, and callers cannot tell it from a
        // server answer.
        String nextuid = "100";
        SecurityToken st;

        try {
        st = solarisSession.getSecurityToken();
        nextuid = userMgrServer.getNextAvailableUID(st);
        AdminCommonTools.CMN_HandleOutput("Highest UID is: "+nextuid);
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
        }
        return nextuid;
    }

    /**
     * Get the next available GID
     *
     * @return String the GID
     */

    public String getNextAvailableGID() {

        // "15" is returned if the token or server call fails, and callers cannot tell it from a
        // server answer.
        String nextgid = "15";
        SecurityToken st;

        try {
        st = solarisSession.getSecurityToken();
        nextgid = userMgrServer.getNextAvailableGID(st);
        AdminCommonTools.CMN_HandleOutput("Highest GID is: "+nextgid);

        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
        }
        return nextgid;
    }

    /**
     * Gets all information about a user from the server
     *
     * @return UserObj the user object
     */
    public UserObj getFullAttributes(UserObj user) {

        // If the first server call fails, an empty UserObj is returned. If a later step fails, the
        // caller gets the object filled in so far.
        UserObj fullObj = new UserObj();
        SecurityToken st;

        try {
        st = solarisSession.getSecurityToken();



        fullObj = userMgrServer.getFullAttributes(st, user);

        // The AdminSession does not support requesting multiple servers,
        // so when the home or mail server differs from the current one
        // a separate session is opened to it.

        // Example:
        // - if solarisSession is to server1.example,
        // - if this operation is to read information on server2.example
        // read the information through a session to server2.example. If we
        // fail to reach server2, then mark this user as needing a modify
        // to change to a new server.

        // Connecting to homedir server: if different, open a new connection
        SolHomedirAttr solHomedirAttr = fullObj.getSolHomedirAttr();
        // When the home server differs from strServer, permissions are read through a separate
        // session to that server. Any failure there flags the home directory attribute instead of
        // failing the whole read.
        if (!AdminMgmtScope.compareServerHostNames(strServer, solHomedirAttr.getServer())) {
            AdminCommonTools.CMN_Trace2("UserMgrClient: connecting to home server: " +
                                solHomedirAttr.getServer());
            AdminSession as = null;
            try {
                as = makeNewSession(strUserName, strPassword, solHomedirAttr.getServer());
                as.connect();
                UserMgrFactory umf=makeNewUserMgrFactory(as, APP_NAME);
                fullObj = umf.getPermissions(as.getSecurityToken(), fullObj);
                as.close();
            } catch (Exception e) {
                closeSession(as);

                solHomedirAttr.setModifyServer(true);
		solHomedirAttr.setForceModify(true);
                fullObj.setSolHomedirAttr(solHomedirAttr);

            }
        } else {
            fullObj = userMgrServer.getPermissions(st, fullObj);
        }

        // Connecting to mail server: if different, open a new connection
        SolServicesAttr solServicesAttr = fullObj.getSolServicesAttr();

        if (!AdminMgmtScope.compareServerHostNames(strServer, solServicesAttr.getMailServer())) {
            AdminCommonTools.CMN_Trace2("UserMgrClient: connecting to mail server: " +
                                solServicesAttr.getMailServer());
            AdminSession as = null;
            try {
                as = makeNewSession(strUserName, strPassword, solServicesAttr.getMailServer());
                as.connect();
                // The factory returned here is not used. The mail server is flagged only when
                // session creation or connect throws. A null session from makeNewSession makes
                // connect throw, which is caught and flagged.
                makeNewUserMgrFactory(as, APP_NAME);
                as.close();
            } catch (Exception e) {
                closeSession(as);

                solServicesAttr.setModifyMailServer(true);
		solServicesAttr.setForceModify(true);
                fullObj.setSolServicesAttr(solServicesAttr);

            }
        }

        //check if user also exists in NT PDC domain
	if(pdc_userMgrServer != null){
      		// The PDC lookup is done with a UserObj that carries only the user name.
      		SecurityToken pdcSt = pdcSession.getSecurityToken();
		UserObj pdcUser = new UserObj(fullObj.getUserName());

		if(pdc_userMgrServer.userAccountExists(pdcSt,pdcUser)){
            		fullObj.setUserType("Solaris and PC NetLink");
		}
	}

        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
        }

        return fullObj;
    }

    /**
     * Checks against the security service to see if the login password
     * belongs to an NT service admin user.
     *
     * @return boolean if check is successful
     */
    public boolean verifyPDCUser(String username, String password){

	// When no PDC factory is set, pdcSt stays null and the call below throws. That shows an error
	// dialog and returns false.
	boolean isadmin = false;
	SecurityToken pdcSt = null;
	Object arg[] = new Object[1];
	arg[0]= username;



 	try {                        
		if (pdc_userMgrServer != null){
			// The PDC token is requested with the user name as its argument. If that fails, pdcSt
			// stays null and is still passed to isUserAnAdmin.
			pdcSt = pdcSession.getSecurityToken(arg);
		}
	} catch(AdminException e) {
		AdminCommonTools.CMN_HandleOutput("Error:  couldnt get security token for pdc user");
	}

	try{

		ClientSecurityContext secCtx = pdcSession.getSecurityContext();
     		if(pdc_userMgrServer.isUserAnAdmin(pdcSt, username, secCtx.encryptPassword(password))){
        		isadmin= true;
		}else{
			isadmin = false;
		}
	}catch(Exception e){
		
		isadmin = false;
		// Every failure opens a dialog on the shared main frame, so AdminMainPanel must already
		// exist when this runs.
		ErrorDialog err = new ErrorDialog(
                        AdminMainPanel.sharedInstance().jFrame, e.getLocalizedMessage());

	}

    	return isadmin;
    }

    /**
     * Creates a new user along with its home directory, mailbox and,
     * if appropriate, its PDC account
     *
     * @return nothing
     */
    public void addUser(UserObj userObj) throws Exception {

        // The steps run in a fixed order: Solaris account, home directory, mailbox, then PDC
        // account. A failure while getting tokens or creating the Solaris account is rethrown and
        // stops everything. The exceptions are a partial success from the server and the two
        // duplicate cases, which are rethrown as they are. After that, each later failure is
        // recorded in pso and the next step still runs. If pso was set, the result is thrown as
        // SolServerPartialSuccessException once logging is done.
        SecurityToken st, pdcSt = null, pdcAdminSt = null;

 	Object arg[] = new Object[1];
	arg[0]= userObj;

        // All tokens are fetched before anything is changed, so a token failure leaves nothing
        // created on either domain.
        try {
            //get the session token for Solaris
                st = solarisSession.getSecurityToken(arg);
		if(pdc_userMgrServer != null){
            		//get the session token for pdc
	    		pdcSt = pdcSession.getSecurityToken(arg);
	    		//get a security token that may or may not be for
	    		//an admin, The verify checks to see.

	    		Object pdcUserArg[] = new Object[1];
	    		// pdcAdminSt belongs to the logged-in PDC user, not to the user being added. It is
	    		// only used for the isUserAnAdmin check before the PDC add.
	    		pdcUserArg[0] = pdcSession.getUserContext().getUserName();
	    		pdcAdminSt = pdcSession.getSecurityToken(pdcUserArg);
		}

        } catch(AdminException e) {
	    AdminCommonTools.CMN_Trace1("addUser exception: " + e.getLocalizedMessage());
	    throw e;
        }

	// Add the user account on the common server
	PartialSuccessObject pso;
	// pso stays null only while every step succeeds. The first failing step creates it and later
	// steps add their own flags to the same object.
	pso = null;

        try {
            userMgrServer.addUser(st, userObj);
        } catch(UserMgrIDAlreadyInUseException e) {
	    AdminCommonTools.CMN_Trace3("duplicate uid - add failed");
	    throw e;
	} catch(UserMgrNameAlreadyInUseException e) {
	    AdminCommonTools.CMN_Trace3("duplicate user name - add failed");
	    throw e;
        } catch(SolServerPartialSuccessException e){
	    AdminCommonTools.CMN_Trace1("addUser exception: " + e.getLocalizedMessage());
	    // Take pso from exception and log it
	    pso = e.getPartialSuccessObject();
	    
	} catch(Exception e) {
	    AdminCommonTools.CMN_Trace1("addUser exception: " + e.getLocalizedMessage());
	    throw e;
        }

	// Create HomeDir
	SolHomedirAttr solHomedirAttr = userObj.getSolHomedirAttr();

        try {
            // When the home server differs from strServer, a separate session is opened to it with
            // the stored login credentials. The token for that session is requested with the same
            // arg.
            if (!AdminMgmtScope.compareServerHostNames(strServer, solHomedirAttr.getServer())) {
                AdminCommonTools.CMN_Trace2("UserMgrClient: connecting to home server: " +
                                solHomedirAttr.getServer());
                AdminSession as = null;
                UserMgrFactory homeServerFactory = null;
                as = makeNewSession(strUserName, strPassword, solHomedirAttr.getServer());
                try {
                as.connect();

                homeServerFactory = makeNewUserMgrFactory(as, APP_NAME);
                homeServerFactory.createHomeDir(as.getSecurityToken(arg), userObj);

                as.close();
                } catch (Exception e) {
                    closeSession(as);
                    throw e;
                }
            } else {

                userMgrServer.createHomeDir(st, userObj);
            }
        } catch(AdminServerNotFoundException e) {
	    // Catch clauses are tried top to bottom, so each specific type gets its own message key
	    // before the SolServerException and generic handlers. The argument order differs between
	    // keys: server then user name for EXM_HDC, user name then server for EXM_HDAAF. Keep each
	    // one matched to its message.
	    AdminCommonTools.CMN_Trace1("addUser exception: " + e.getLocalizedMessage());

	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setHomedirFailed(true);
	    pso.setHomedirException(
	      new SolServerException("EXM_HDC",
	      solHomedirAttr.getServer(), 
	      userObj.getUserName()));

	} catch(AdminAuthenticationException e) {
	    AdminCommonTools.CMN_Trace1("addUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setHomedirFailed(true);
	    pso.setHomedirException(
	      new SolServerException("EXM_HDAAF",
	      userObj.getUserName(), 
	      solHomedirAttr.getServer()));

	} catch(AuthNoAccessException e) {
	    AdminCommonTools.CMN_Trace1("addUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setHomedirFailed(true);
	    pso.setHomedirException(new SolServerException("EXM_HDA",
						   solHomedirAttr.getServer()));

	} catch(SolServerException e) {
	    AdminCommonTools.CMN_Trace1("addUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setHomedirFailed(true);
	    pso.setHomedirException(e);

	} catch(Exception e) {
	    AdminCommonTools.CMN_Trace1("addUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setHomedirFailed(true);
	    pso.setHomedirException(e);  // Really, a generic exception

	}

	// Add the mailbox
	SolServicesAttr solServicesAttr = userObj.getSolServicesAttr();

        try {
            if (!AdminMgmtScope.compareServerHostNames(strServer, solServicesAttr.getMailServer())) {
                AdminCommonTools.CMN_Trace2("UserMgrClient: connecting to mail server: " +
                                solServicesAttr.getMailServer());
                AdminSession as = null;
                UserMgrFactory mailServerFactory = null;
                as = makeNewSession(strUserName, strPassword, solServicesAttr.getMailServer());
                try {
                as.connect();

                mailServerFactory = makeNewUserMgrFactory(as,
                                                          APP_NAME);
                mailServerFactory.createMailbox(as.getSecurityToken(arg), userObj);

                as.close();
                } catch (Exception e) {
                    closeSession(as);
                    throw e;
                }
            } else {
                userMgrServer.createMailbox(st, userObj);
            }
        } catch(AdminServerNotFoundException e) {
	    AdminCommonTools.CMN_Trace1("addUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setMailboxFailed(true);
	    pso.setMailboxException(
	      new SolServerException("EXM_MBC",
	      solServicesAttr.getMailServer()));

	} catch(AdminAuthenticationException e) {
	    AdminCommonTools.CMN_Trace1("addUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setMailboxFailed(true);
	    pso.setMailboxException(
	      new SolServerException("EXM_MBAAF",
	      userObj.getUserName(), 
	      solServicesAttr.getMailServer()));

	} catch(AuthNoAccessException e) {
	    AdminCommonTools.CMN_Trace1("addUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setMailboxFailed(true);
	    pso.setMailboxException(new SolServerException("EXM_MBA",
						   solServicesAttr.getMailServer()));

	} catch(SolServerException e) {
	    AdminCommonTools.CMN_Trace1("addUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setMailboxFailed(true);
	    pso.setMailboxException(e);

	} catch(Exception e) {
	    AdminCommonTools.CMN_Trace1("addUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setMailboxFailed(true);
	    pso.setMailboxException(e);  // Really, a generic exception

	}
	// Add the user to the PDC domain if appropriate

	try{
        	// The PDC account is only attempted when a PDC factory is set and the type is anything
        	// other than exactly "Solaris". If the logged-in PDC user fails isUserAnAdmin, nothing
        	// is added and no failure is recorded. A null user type throws here and is recorded as
        	// a PDC failure.
        	if( pdc_userMgrServer != null) {
			if(!userObj.getUserType().equals("Solaris")){
		        	ClientSecurityContext secCtx = pdcSession.getSecurityContext();

				// This changes the caller's userObj even when the admin check fails or the PDC add
				// throws.
				userObj.setUserType("Solaris and PC NetLink");

	     			if(pdc_userMgrServer.isUserAnAdmin(pdcAdminSt, pdcSession.getUserContext().getUserName(), secCtx.encryptPassword(pdcSession.getUserContext().getUserPassword()))){

            		    		pdc_userMgrServer.addUser(pdcSt, userObj);
				}
			}
	

		}
	}catch(Exception e) {
	    AdminCommonTools.CMN_Trace1("addUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setPdcFailed(true);
	    pso.setPdcException(e);  // Really, a generic exception

	}

	// Log result
	Vector v = new Vector(1); // 1 = number of entries in msg params vector
	v.addElement(userObj.getUserName()); // Element 0 = user that was added

	LogRecord logRecord;

	if(pso != null) {
            // partial success, log extra info
	    logRecord = initLogRecord(
	        0, // INFO level
	        "LM_2024", // PARTIAL_SUCCESS message
		"LM_2059", // PARTIAL_SUCCESS explanation
		v);

	    try {
	        writeLogRecord(logRecord);
	    } catch (Exception e) {
	    }

	    // Throw PartialSuccessException
	    throw new SolServerPartialSuccessException("EXM_SUS64", pso);

	} else {
            // Success, log
	    logRecord = initLogRecord(
	        0, // INFO level
	        "LM_2000", // SUCCESS message
		"LM_2050", // SUCCESS explanation
		v);

	    try {
	        writeLogRecord(logRecord);
	    } catch (Exception e) {
	    }

	    // Return successfully
	    return;

	}
    }

    /**
     * Removes a user from the Solaris domain and, if present,
     * from the PDC domain
     *
     * @return nothing
     */
    public void deleteUser(UserObj userObj) throws Exception {
	// The Solaris delete runs first. If it throws, the PDC delete is not attempted. If the PDC
	// delete throws after the Solaris delete succeeded, the Solaris account stays deleted and the
	// exception propagates. When a PDC factory is set, the PDC delete is attempted for every user.
	SecurityToken st, pdcSt = null;

 	Object arg[] = new Object[1];
	arg[0]= userObj;

        try {
                // The token is always requested with the user object as argument, whatever
                // isVerify returns.
                st = solarisSession.getSecurityToken(arg);

		if(pdc_userMgrServer != null){
			pdcSt = pdcSession.getSecurityToken(arg);
		}
        } catch(AdminException e) {
            throw e;
        }

        try {
		userMgrServer.deleteUser(st, userObj);
		if(pdc_userMgrServer != null)
			pdc_userMgrServer.deleteUser(pdcSt, userObj);
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("deleteUser exception"+e.getLocalizedMessage());
            throw e;
    	}

    }


    /**
     *  Hash Solaris user password
     *
     * @return UserObj password value
     */
    public UserObj setUpPassword(String tmpPassword, UserObj userObj) {
	SolPasswordAttr solPasswordAttr;


        try {
		//Encrypt the password so
		//that the factory can save it
		ClientSecurityContext secCtx = solarisSession.getSecurityContext();

		solPasswordAttr = userObj.getSolPasswordAttr();

		// A null or empty password stores null rather than an encrypted value. Exceptions are
		// swallowed, and the same userObj is returned, possibly unchanged.
		if( (tmpPassword == null) || (tmpPassword.length() == 0))
           		solPasswordAttr.setPasswd(null);
		else
           		solPasswordAttr.setPasswd(secCtx.encryptPassword(tmpPassword));

        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
      	}

	return userObj;

    }

    public UserObj setUpPDCPassword(String pdcPassword, UserObj userObj){
		PDCPasswordAttr pdcPasswordAttr;

	try{
        	// The password is only set when a PDC factory exists. An empty password clears
        	// PWDRequired but leaves any earlier encrypted password on an existing attribute.
        	if( pdc_userMgrServer != null){
			pdcPasswordAttr = userObj.getPDCPasswordAttr();

			if(pdcPasswordAttr == null){
				pdcPasswordAttr = new PDCPasswordAttr();
			}

			if(pdcPassword == null || pdcPassword.equals("")){
				pdcPasswordAttr.setPWDRequired(false);
			}else{
		        	ClientSecurityContext secCtx = pdcSession.getSecurityContext();

				pdcPasswordAttr.setPWDRequired(true);
				pdcPasswordAttr.setUserPassword(secCtx.encryptPassword(pdcPassword));
			}

			userObj.setPDCPasswordAttr(pdcPasswordAttr);
		}
	}catch(Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
   	    AdminCommonTools.CMN_TraceStack(1,e);
	}
	return userObj;
    }


    /**
     * Modify an existing user along with its home directory, mailbox
     * and, if it exists there, its PDC account
     *
     * @return UserObj the modified user
     */
    public UserObj modifyUser(UserObj oldUserObj, UserObj newUserObj) throws Exception {


	// This follows the same order and partial-success rules as addUser. Here only a name already
	// in use is rethrown by its own clause; other Solaris failures are rethrown by the generic
	// handler.
	SecurityToken st, pdcSt = null, pdcAdminSt=null;

 	Object arg[] = new Object[2];
	arg[0]= oldUserObj;
	arg[1]= newUserObj;

        try {
                st = solarisSession.getSecurityToken(arg);

		if(pdc_userMgrServer != null){
			pdcSt = pdcSession.getSecurityToken(arg);
	    		//get a security token that may or may not be for
	    		//an admin, The verify checks to see.

	    		Object pdcUserArg[] = new Object[1];
	    		pdcUserArg[0] = pdcSession.getUserContext().getUserName();
	    		pdcAdminSt = pdcSession.getSecurityToken(pdcUserArg);

		}
        } catch(AdminException e) {
            throw e;
        }

	// Init result to an empty user
	UserObj modifyResultObj = new UserObj();

	// Modify the user account on the common server
	PartialSuccessObject pso;
	pso = null;

        try {
            modifyResultObj = userMgrServer.modifyUser(st, oldUserObj, newUserObj);
        } catch(UserMgrNameAlreadyInUseException e) {
	    AdminCommonTools.CMN_Trace3("duplicate user name - modify failed");
	    throw e;
        } catch(SolServerPartialSuccessException e){
	    AdminCommonTools.CMN_Trace1("modifyUser exception: " + e.getLocalizedMessage());
	    // Take pso from exception and log it
	    pso = e.getPartialSuccessObject();
	    
	} catch(Exception e) {
	    AdminCommonTools.CMN_Trace1("modifyUser exception: " + e.getLocalizedMessage());
	    throw e;
        }

	// Modify HomeDir, if it should be done
	SolHomedirAttr solHomedirAttr = oldUserObj.getSolHomedirAttr();

        try {
            // The home directory is only touched when the old attribute is flagged for modify or
            // differs from the new one. The server used is taken from the old attribute.
            if (solHomedirAttr.requireModify() ||
               !solHomedirAttr.equals(
                      newUserObj.getSolHomedirAttr())) {
                if (!AdminMgmtScope.compareServerHostNames(strServer, solHomedirAttr.getServer())) {
		    AdminCommonTools.CMN_Trace2("UserMgrClient: connecting to home server: " +
                                        solHomedirAttr.getServer());
                    AdminSession as = null;
                    UserMgrFactory homeServerFactory = null;
                    as = makeNewSession(strUserName, strPassword, solHomedirAttr.getServer());
                    try {
                    as.connect();

                    homeServerFactory = makeNewUserMgrFactory(as, APP_NAME);
                    modifyResultObj=homeServerFactory.modifyHomeDir(as.getSecurityToken(arg), oldUserObj, newUserObj);
                    as.close();
                    } catch (Exception e) {
                        closeSession(as);
                        throw e;
                    }
                } else {
			modifyResultObj = userMgrServer.modifyHomeDir(st, oldUserObj, newUserObj);
                    
                }
            }



        } catch(AdminServerNotFoundException e) {
	    AdminCommonTools.CMN_Trace1("modifyUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setHomedirFailed(true);
	    pso.setHomedirException(
	      new SolServerException("EXM_HDMC", solHomedirAttr.getServer())); 
	} catch(AdminAuthenticationException e) {
	    AdminCommonTools.CMN_Trace1("modifyUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setHomedirFailed(true);
	    pso.setHomedirException(
	      new SolServerException("EXM_HDMAF",
	      oldUserObj.getUserName(), 
	      solHomedirAttr.getServer()));

	} catch(AuthNoAccessException e) {
	    AdminCommonTools.CMN_Trace1("modifyUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setHomedirFailed(true);
	    pso.setHomedirException(new SolServerException("EXM_HDMA",
						   solHomedirAttr.getServer()));

	} catch(SolServerException e) {
	    AdminCommonTools.CMN_Trace1("modifyUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setHomedirFailed(true);
	    pso.setHomedirException(e);

	} catch(Exception e) {
	    AdminCommonTools.CMN_Trace1("modifyUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setHomedirFailed(true);
	    pso.setHomedirException(e);  // Really, a generic exception

	}

	// Modify mailbox, if it should be done
	String userName = oldUserObj.getUserName();
	SolServicesAttr solServicesAttr = oldUserObj.getSolServicesAttr();

        try {
            // The mailbox step runs only when it is flagged for modify or the user name changed.
            // Other mail changes alone do not trigger it. The server is taken from the old
            // attribute.
            if (solServicesAttr.requireModify() ||
                !userName.equals(newUserObj.getUserName())) {
                if (!AdminMgmtScope.compareServerHostNames(strServer, solServicesAttr.getMailServer())) {
		    AdminCommonTools.CMN_Trace2("UserMgrClient: connecting to mail server: " +
                                        solServicesAttr.getMailServer());
                    AdminSession as = null;
                    UserMgrFactory mailServerFactory = null;
                    as = makeNewSession(strUserName, strPassword, solServicesAttr.getMailServer());
                    try {
                    as.connect();

                    mailServerFactory = makeNewUserMgrFactory(as, APP_NAME);
                    modifyResultObj = mailServerFactory.modifyMailbox(as.getSecurityToken(arg), oldUserObj, newUserObj);

                    as.close();
                    } catch (Exception e) {
                        closeSession(as);
                        throw e;
                    }
                } else {
                    modifyResultObj = userMgrServer.modifyMailbox(st, oldUserObj, newUserObj);
                }
            }

        } catch(AdminServerNotFoundException e) {
	    AdminCommonTools.CMN_Trace1("modifyUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setMailboxFailed(true);
	    pso.setMailboxException(
	      new SolServerException("EXM_MBMC",
	  		       solServicesAttr.getMailServer())); 
	} catch(AdminAuthenticationException e) {
	    AdminCommonTools.CMN_Trace1("modifyUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setMailboxFailed(true);
	    pso.setMailboxException(
	      new SolServerException("EXM_MBMAF",
	      oldUserObj.getUserName(), 
	      solServicesAttr.getMailServer()));

	} catch(AuthNoAccessException e) {
	    AdminCommonTools.CMN_Trace1("modifyUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setMailboxFailed(true);
	    pso.setMailboxException(new SolServerException("EXM_MBMA",
						   solServicesAttr.getMailServer()));

	} catch(SolServerException e) {
	    AdminCommonTools.CMN_Trace1("modifyUser exception: " + e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setMailboxFailed(true);
	    pso.setMailboxException(e);

	} catch(Exception e) {
	    AdminCommonTools.CMN_Trace1("modifyUser exception: " + e.getMessage() );
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setMailboxFailed(true);
	    pso.setMailboxException(e);  // Really, a generic exception

	}

	// Modify user on the PDC domain if appropriate (if user exist)

	try{
        	// checkIfPDCUserExist fetches the whole PDC user list. It is called with the old
        	// object, so after a rename the PDC is searched for the name it still holds.
        	if( pdc_userMgrServer != null && checkIfPDCUserExist(oldUserObj)) {

		        ClientSecurityContext secCtx = pdcSession.getSecurityContext();

			// oldUserObj is changed here and may be replaced by the PDC result. Its name is what
			// gets logged below.
			oldUserObj.setUserType("Solaris and PC NetLink");

	     		if(pdc_userMgrServer.isUserAnAdmin(pdcAdminSt, pdcSession.getUserContext().getUserName(), secCtx.encryptPassword(pdcSession.getUserContext().getUserPassword()))){
            	    		oldUserObj = pdc_userMgrServer.modifyUser(pdcSt, oldUserObj, newUserObj);
			}
		
			// The result is marked as present in both domains even when the admin check fails and
			// no PDC modify was done.
			modifyResultObj.setUserType("Solaris and PC NetLink");
		
		}

	}catch(Exception e){
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
	    // Create or add to pso?
	    if(pso == null) {
		pso = new PartialSuccessObject();
	    }

	    pso.setPdcFailed(true);
	    pso.setPdcException(e);  // Really, a generic exception

  	}

	// Log result
	Vector v = new Vector(1); // 1 = number of entries in msg params vector
	v.addElement(oldUserObj.getUserName()); // Element 0 = user that was modified

	LogRecord logRecord;

	if(pso != null) {
            // partial success, log extra info
	    logRecord = initLogRecord(
	        0, // INFO level
	        "LM_2025", // PARTIAL_SUCCESS message
		"LM_2060", // PARTIAL_SUCCESS explanation
		v);

	    try {
	        writeLogRecord(logRecord);
	    } catch (Exception e) {
	    }

	    // Throw PartialSuccessException
	    throw new SolServerPartialSuccessException("EXM_SUS65", pso);

	} else {
            // Success, log
	    logRecord = initLogRecord(
	        0, // INFO level
	        "LM_2004", // SUCCESS message
		"LM_2061", // SUCCESS explanation
		v);

	    try {
	        writeLogRecord(logRecord);
	    } catch (Exception e) {
	    }

	    // Return successfully
	    return modifyResultObj;

	}

    }

    /**
     * Returns a list of all groups
     */
    public Vector getAllGroups(ListProperties lp) {
        Vector groups = new Vector();
	SecurityToken st;

        try {
            st = solarisSession.getSecurityToken();

            groups = userMgrServer.getAllGroups(st, lp);

        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
        }
        return groups;
    }

    /**
     * Returns a list of all groups
     */
    public Vector getAllGroups() {
        Vector groups = new Vector();
	SecurityToken st;

        try {
            st = solarisSession.getSecurityToken();

            groups = userMgrServer.getAllGroups(st);

        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
        }
        return groups;
    }

    /**
     * Get the full properties of a group
     *
     */
    public GroupObj getGroupAttributes(GroupObj groupObj) {

        GroupObj fullObj = new GroupObj();
	SecurityToken st;
        try {
            st = solarisSession.getSecurityToken();
            fullObj = userMgrServer.getGroupAttributes(st, groupObj);
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
        }

        return fullObj;
    }

    /**
     * Creates a new group
     *
     * @return nothing
     */
    public void addGroup(GroupObj groupObj) throws Exception {
        Object arg[] = null;
	// The verify arguments are only passed when the session is in verify mode; otherwise the token
	// is requested with null.
	if (solarisSession.isVerify()) {
	    arg = new Object[1];
	    arg[0] = groupObj;
	}
        SecurityToken st = null;
        try {
            st = solarisSession.getSecurityToken(arg);
            userMgrServer.addGroup(st, groupObj);
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
            throw e;
        }
    }

    /**
     * Deletes a group
     *
     * @return nothing
     */
    public void deleteGroup(GroupObj groupObj) throws Exception {

        Object arg[] = null;
	if (solarisSession.isVerify()) {
	    arg = new Object[1];
	    arg[0] = groupObj;
	}

        SecurityToken st = null;

        try {
            st = solarisSession.getSecurityToken(arg);

            userMgrServer.deleteGroup(st, groupObj);
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception: "+e.getLocalizedMessage());
            throw e;
        }
    }

    /**
     * Modify a group
     */
    public GroupObj modifyGroup(GroupObj oldObj,
                                GroupObj newObj) throws Exception{
        GroupObj modObj = new GroupObj();

        Object arg[] = null;
	if (solarisSession.isVerify()) {
	    arg = new Object[2];
	    arg[0] = oldObj;
	    arg[1] = newObj;
	}

        SecurityToken st = null;
        try {
            st = solarisSession.getSecurityToken(arg);

            modObj = userMgrServer.modifyGroup(st, oldObj, newObj);
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception: "+e.getLocalizedMessage());
            throw e;
        }
        return modObj;
    }

    /**
     * Add a list of users to a group
     *
     * @return GroupObj the group object with the result of the add
     */
    public GroupObj addUsersToGroup(GroupObj thisObj,
                                    String [] userNames) {
        // Failures are logged and swallowed, and an empty GroupObj is returned.
        GroupObj retObj = new GroupObj();

	Object arg[] = null;
	if (solarisSession.isVerify()) {
	    arg = new Object[2];
	    arg[0] = thisObj;
	    arg[1] = userNames;
	}

        SecurityToken st = null;
        try {
            st = solarisSession.getSecurityToken(arg);
            retObj = userMgrServer.addUsersToGroup(st, thisObj, userNames);
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception: "+e.getLocalizedMessage());
        }
        return retObj;
    }

    /**
     * Deletes a list of users from a group
     *
     * @return GroupObj the group object with the result of the delete
     */
    public GroupObj deleteUsersFromGroup(GroupObj thisObj,
                                         String [] userNames) {
        GroupObj retObj = new GroupObj();

	Object arg[] = null;
	if (solarisSession.isVerify()) {
	    arg = new Object[2];
	    arg[0] = thisObj;
	    arg[1] = userNames;
	}

        SecurityToken st = null;
        try {
            st = solarisSession.getSecurityToken(arg);

            retObj = userMgrServer.deleteUsersFromGroup(st, thisObj, userNames);
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception: "+e.getLocalizedMessage());
        }
        return retObj;
    }

    /**
     * Returns a list of all Email aliases
     */
    public Vector getAllEmailAliases() throws Exception {
        Vector candidateList = new Vector();
	SecurityToken st;

        try {
            st = solarisSession.getSecurityToken();

            candidateList = userMgrServer.getAllEmailAliases(st);

        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
            throw e;
        }
        return candidateList;
    }

    /**
     * Returns a list of all Email aliases
     */
    public Vector getAllEmailAliases(ListProperties lp) throws Exception {
        Vector candidateList = new Vector();
	SecurityToken st;

        try {
            st = solarisSession.getSecurityToken();

            candidateList = userMgrServer.getAllEmailAliases(st, lp);

        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
            throw e;
        }
        return candidateList;
    }

    /**
    *Get the properties for an Email Alias
    */
    public EmailAliasObj getEmailAliasAttributes(EmailAliasObj thisAlias) throws Exception {
        EmailAliasObj candidateAliasObj = new EmailAliasObj();

        SecurityToken st = null;
        try {
	    st = solarisSession.getSecurityToken();
            candidateAliasObj = userMgrServer.getEmailAliasAttributes(st, thisAlias);
        } catch (Exception e){
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
            throw e;
        }
        return candidateAliasObj;
    }

    /**
     * Creates a new Email Alias
     *
     * @return nothing
     */
    public void addEmailAlias(EmailAliasObj aliasObj) throws Exception {

	// The alias is always passed as the token argument here, whether or not the session is in
	// verify mode.
	Object arg[] =null;
	arg = new Object[1];
	arg[0] = aliasObj;
        SecurityToken st;

        try {
            st = solarisSession.getSecurityToken(arg);
        } catch(AdminException e) {
           throw e;
        }


	try{
            userMgrServer.addEmailAlias(st, aliasObj);
            } catch (Exception e){
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
            throw e;
        }

    }

    /**
     * Deletes an Email Alias
     *
     * @return nothing
     */
    public void deleteEmailAlias(EmailAliasObj aliasObj) throws Exception {
	Object arg[] =null;
	if (solarisSession.isVerify()) {
	    arg = new Object[1];
	    arg[0] = aliasObj;
	}

        SecurityToken st;

        try {
	    st = solarisSession.getSecurityToken(arg);
        } catch(AdminException e) {
            throw e;
        }

        try {
            userMgrServer.deleteEmailAlias(st, aliasObj);
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
            throw e;
        }

    }

    /**
     * Modify an existing email alias
     *
     * @return EmailAliasObj the modified alias
     */

    public EmailAliasObj modifyEmailAlias(EmailAliasObj oldObj,
                                          EmailAliasObj newObj) throws Exception{
	Object arg[] =null;
	if (solarisSession.isVerify()) {
	    arg = new Object[2];
	    arg[0] = oldObj;
	    arg[1] = newObj;
	}
        SecurityToken st;

        try {
            st = solarisSession.getSecurityToken(arg);
            } catch(AdminException e) {
                 throw e;
        }

        EmailAliasObj modifiedObj = new EmailAliasObj();
        try {
            modifiedObj = userMgrServer.modifyEmailAlias(st, oldObj, newObj);
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
            AdminCommonTools.CMN_TraceStack(1,e);
            throw e;
        }

        return modifiedObj;
    }

    /**
     * Makes a new session to the given host
     *
     * @param user String User Name for session to make
     * @param password String Password for session
     * @param host String name of host
     * @return AdminSession session, or null if it could not be made
     */
    public AdminSession makeNewSession(String user,
                                       String password,
                                       String host) throws Exception
    {
    AdminUserContext adminUser = null;
    AdminSession session = null;
    AdminClientInfo client_info = null;

    // A null host throws NullPointerException here, outside the try. The session is only built,
    // not connected, so callers must call connect(). On AdminException, null is returned, and
    // callers' connect then throws into their own generic handlers.
    host = host.trim();
    //Authenticate and make a new session.
    try {
          client_info = new AdminClientInfo(null);
          AdminMgmtScope mgmtScope = null;
          // The same host is used for all three host arguments of the scope, with "file" as the
          // first argument.
          mgmtScope = new AdminMgmtScope("file", host, host, host);
          
          adminUser = new AdminUserContext(0, user, password);
          session = new AdminSession(client_info, adminUser, mgmtScope);
    } catch (AdminException e) {
      AdminCommonTools.CMN_HandleOutput("Unable to authenticate with "+host);
    }
    return session;
    }

    /**
     * Tries to return a connection to the server and returns that
     * handle
     *
     * @exception Exception
     */
    public UserMgrFactory makeNewUserMgrFactory(AdminSession session,
                                               String client_name)
        throws Exception {
        UserMgrFactory myFactory = null;

        //First grab the factory and set the session context
        try {
            // On AdminException, null is returned instead of throwing. Callers then fail on first
            // use of the factory and handle that through their generic catch.
            myFactory = (UserMgrFactory)session.getAppFactory(client_name);
        } catch(AdminException e) {
            AdminCommonTools.CMN_HandleOutput("in makeNewUserMgrFactory() cant get pdc factory ");
        }

        return myFactory;
    }

    /**
     * Closes a session, ignoring a null session and any failure while closing
     */
    private void closeSession(AdminSession as) {
        if (as == null) {
            return;
        }
        try {
            as.close();
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("UserMgrClient exception"+e.getLocalizedMessage());
        }
    }

}
