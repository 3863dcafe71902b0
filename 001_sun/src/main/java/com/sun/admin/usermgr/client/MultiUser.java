/*
 * Reads a serialized bulk-add request from a file and then creates many user accounts from it
 * through a UserMgrClient. The constructor deserializes the request into muxo, accepting only a
 * few classes, and traces its settings. createUsers must be called after it. createUsers builds
 * one UserObj template, then for each user sets only the name, ID and home path and calls addUser.
 * It retries on name or ID clashes and counts outcomes for a start and finish log record. The
 * private log helpers all build records through userMgrClient and ignore write failures, so
 * logging never stops an add.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.security.AdminSecurityUtil;
import com.sun.admin.usermgr.common.PDCPasswordAttr;
import com.sun.admin.usermgr.common.Permissions;
import com.sun.admin.usermgr.common.SolAccountAttr;
import com.sun.admin.usermgr.common.SolGroupAttr;
import com.sun.admin.usermgr.common.SolHomedirAttr;
import com.sun.admin.usermgr.common.SolPasswordAttr;
import com.sun.admin.usermgr.common.SolServerPartialSuccessException;
import com.sun.admin.usermgr.common.SolServicesAttr;
import com.sun.admin.usermgr.common.UserException;
import com.sun.admin.usermgr.common.UserMgrIDAlreadyInUseException;
import com.sun.admin.usermgr.common.UserMgrNameAlreadyInUseException;
import com.sun.admin.usermgr.common.UserObj;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Vector;

public class MultiUser {

  /**
   * Any failure to open, read or cast the file is traced, logged and rethrown as UserException, so
   * a constructed MultiUser always has muxo set.
   */
  public MultiUser(String infile, UserMgrClient mc) throws AdminException {
    userMgrClient = mc;

    FileInputStream fs = null;
    try {
      fs = new FileInputStream(infile);
      // resolveClass runs before each class in the stream is loaded, so a class outside the
      // isXferClass list is rejected before any of its objects are built.
      ObjectInputStream out = new ObjectInputStream(fs) {
        protected Class resolveClass(ObjectStreamClass desc)
            throws IOException, ClassNotFoundException {
          if (!isXferClass(desc.getName())) {
            throw new InvalidClassException(desc.getName(),
                "Unexpected class in data transfer file");
          }
          return super.resolveClass(desc);
        }
      };
      // A stream whose top object is an allowed class other than MultiUserXferObj, such as a
      // Vector, passes resolveClass but fails this cast; the catch below handles that failure.
      muxo = (MultiUserXferObj) out.readObject();
      out.close();
      fs.close();

    } catch (Exception ex) {
      AdminCommonTools.CMN_Trace1
	    ("MultiUser: Error reading data transfer file: " + ex.getMessage());
      logError("LM_2057", ex);
      throw new UserException("EXM_AMU1");
    } finally {
      if (fs != null) {
        try {
          fs.close();
        } catch (IOException ie) {}
      }
    }

    AdminCommonTools.CMN_Trace3("Adding multiple users:");
    AdminCommonTools.CMN_Trace3("   Number users:  " + muxo.numberUsers);
    AdminCommonTools.CMN_Trace3("   Type of add:   " + muxo.addType);
    if (muxo.addType == MultiUserXferObj.AMU_USER_NAME_PREFIX) {
      AdminCommonTools.CMN_Trace3("   User prefix:   " +
                                  muxo.namePrefix);
      AdminCommonTools.CMN_Trace3("   User suffix:   " +
                                  muxo.nameInitialSuffix);
      AdminCommonTools.CMN_Trace3("   User incr:     " +
                                  muxo.nameIncrementSuffix);
    } else {
      AdminCommonTools.CMN_Trace3("   User list size:" + muxo.userList.size());
    }

    AdminCommonTools.CMN_Trace3("   Description:   " + muxo.userDescription);
    AdminCommonTools.CMN_Trace3("   First user id: " + muxo.initialUserId);
    AdminCommonTools.CMN_Trace3("   Primary group: " + muxo.priGid);
    AdminCommonTools.CMN_Trace3("   Home server:   " + muxo.hdirServer);
    AdminCommonTools.CMN_Trace3("   Home pathname: " + muxo.hdirPath);
    AdminCommonTools.CMN_Trace3("   Autohome on:   " +
				(muxo.hdirAutomount ? "Yes" : "No"));
    AdminCommonTools.CMN_Trace3("   Mail server:   " + muxo.mailServer);
    AdminCommonTools.CMN_Trace3("   Unix shell:    " + muxo.unixShell );
    AdminCommonTools.CMN_Trace3("   Expire date:   " + muxo.pswdExpireDate );
    AdminCommonTools.CMN_Trace3("   Change days:   " + muxo.pswdChangeDays);
    AdminCommonTools.CMN_Trace3("   Alert days:    " + muxo.pswdAlertDays );
    AdminCommonTools.CMN_Trace3("   No reuse days: " + muxo.pswdReuseDays );
    AdminCommonTools.CMN_Trace3("   Inactive days: " + muxo.pswdIdleDays);
    AdminCommonTools.CMN_Trace3("   Add to Solaris:" +
				(muxo.addSolarisUser ? "Yes" : "No"));
    AdminCommonTools.CMN_Trace3("   Add to PDC:    " +
				(muxo.addPDCUser ? "Yes" : "No"));
  }


  /**
   * Set once by the constructor and only read afterwards, by createUsers and logStart.
   */
  MultiUserXferObj muxo = null;

  /**
   * Performs the password setup, the user adds, and the creation and writing of every log record.
   */
  UserMgrClient userMgrClient;


  /**
   * Per-user failures are counted rather than thrown; the only exception raised here is for an
   * unparsable initialUserId, which stops the run before anything is logged or added.
   */
  public void createUsers() throws AdminException {

    UserObj userObj = null;
    String nextUser = null;
    String qualHomeDir = null;
    SolHomedirAttr hdir = null;

    // process the uid from a string to int
    int nextUserId = 0;

    try {
      // For example, "1001" gives 1001. "abc" is logged and rethrown, and no user is created.
      nextUserId = Integer.parseInt(muxo.initialUserId);
    } catch (Exception e) {
      AdminCommonTools.CMN_Trace1("MultiUser: Error converting base user " +
				  "identifier");
      logError("LM_2056", e);
      throw new UserException("EXM_AMU1");
    }

    // sufCounter drives the generated name suffix in prefix mode. The three totals go to
    // logFinish; a user lands in at most one of them per add attempt.
    int sufCounter = 1;
    int numAdded = 0;               // number of new users actually added
    int numParts = 0;               // number with partial-failure errors
    int numAdditionalErrors = 0;    // number other errors

    // Number of users to create
    int numberUsers = muxo.numberUsers;

    logStart(numberUsers);

    userObj = new UserObj();

    // Unhash password, if any
    String pswd = "";
    // With no hash, pswd stays empty, and the PDC block below then marks a password as not
    // required.
    if ((muxo.hashPswd != null) && (muxo.hashPswd.length() > 0)) {
      pswd = AdminSecurityUtil.unhashPassword(muxo.hashPswd);
    }

    // set user description
    userObj.setUserDescription(muxo.userDescription);

    // set user type
    if ( muxo.addSolarisUser && muxo.addPDCUser )
    	userObj.setUserType( "Solaris and PC NetLink" );
    else if ( muxo.addPDCUser )
    	userObj.setUserType( "Solaris and PC NetLink" );
    else
    	userObj.setUserType( "Solaris");

    // set up default password
    SolPasswordAttr solPasswordAttr = null;
    PDCPasswordAttr pdcPasswordAttr = null;


    // If we are adding this user as a PDC user
    // then we need to use a PDCPasswordAttr
    if (muxo.addPDCUser) {
	    // The PDC password settings are fixed for every user; only the required flag depends on
	    // the request, being true just when a password was supplied.
	    pdcPasswordAttr = new PDCPasswordAttr();
	    pdcPasswordAttr.setPWDExpireDate( "NEVER" ) ;
	    pdcPasswordAttr.setPWDChangeAtNextLogon(false);
	    pdcPasswordAttr.setAccountLockedOutVal(false);
	    pdcPasswordAttr.setPWDChangeAllowedByUser(true);
	    pdcPasswordAttr.setPWDNeverExpires(true);
            if ( pswd.length() == 0 )
            	pdcPasswordAttr.setPWDRequired(false);
	    else
            	pdcPasswordAttr.setPWDRequired(true);
	    userObj.setPDCPasswordAttr(pdcPasswordAttr);

	    // The returned object replaces userObj, so every attribute set after this point goes on
	    // whatever setUpPDCPassword returned.
	    userObj = userMgrClient.setUpPDCPassword(pswd,userObj);
    }

    // This indicates we are adding as solaris...
    // Populate all the solaris fields
    if (muxo.addSolarisUser) {
	    solPasswordAttr = new SolPasswordAttr();
	    solPasswordAttr.setMustChangeDays(muxo.pswdChangeDays);
	    solPasswordAttr.setAlertChangeDays(muxo.pswdAlertDays);
	    solPasswordAttr.setCannotChangeDays(muxo.pswdReuseDays);
	    solPasswordAttr.setInactiveDays(muxo.pswdIdleDays);
	    userObj.setSolPasswordAttr(solPasswordAttr);

	    // As with the PDC setup, userObj is replaced by the result here, which is why group,
	    // services, account and home attributes are set only afterwards.
	    userObj = userMgrClient.setUpPassword(pswd,userObj);

	    // set primary group & secondary groups (initially none)
	    SolGroupAttr g = new SolGroupAttr();
	    g.setPrimaryGroup(muxo.priGid);
	    g.setNumberSecondaryGroups(0);
	    userObj.setSolGroupAttr(g);

	    // set user shell & mail server
	    SolServicesAttr s = new SolServicesAttr();
	    s.setInitialShell(muxo.unixShell);
	    s.setMailServer(muxo.mailServer);
	    userObj.setSolServicesAttr(s);

	    // set expire date
	    SolAccountAttr a = userObj.getSolAccountAttr();
	    // Keeps an account attribute already present on the object returned by setUpPassword; a
	    // new one is created only when none exists.
	    if (a == null) {
	      a = new SolAccountAttr();
	      userObj.setSolAccountAttr(a);
	    }
	    a.setAccountExpires(muxo.pswdExpireDate);

	    // set user home directory, server, perms
	    hdir = new SolHomedirAttr();
	    // The trailing slash lets the loop build each path by plain concatenation, so
	    // "/export/home" and user "u5" give "/export/home/u5".
	    qualHomeDir = new String(muxo.hdirPath);
	    if (!qualHomeDir.endsWith("/")) {
	      qualHomeDir = qualHomeDir.concat("/");
	    }
	    hdir.setServer(muxo.hdirServer);
	    Permissions perms = new Permissions();
	    perms.setOwner(7);
	    perms.setGroup(5);
	    hdir.setPerms(perms);
	    hdir.setAutomount(muxo.hdirAutomount);

	    userObj.setSolHomedirAttr(hdir);
    }



    // Some shortcuts
    String userNamePrefix = "user";
    // In list mode these defaults are never used for naming, because names come from userList.
    int userNameIncrementSuffix = 1;
    int addType = muxo.addType;
    if (addType == MultiUserXferObj.AMU_USER_NAME_PREFIX) {
      userNamePrefix = muxo.namePrefix;
      sufCounter = muxo.nameInitialSuffix;
      userNameIncrementSuffix = muxo.nameIncrementSuffix;
    }
      
    AdminCommonTools.CMN_Trace3("MultiUser: Starting to add users...");
    for (int i = 0; i < numberUsers; i++) {
      // In list mode numberUsers must not exceed userList.size(), or elementAt throws here,
      // outside the per-user catch.
      if (addType == MultiUserXferObj.AMU_USER_LIST) {
        nextUser = (String) muxo.userList.elementAt(i);
      }
      // When adding by a user name prefix, we may need to loop
      // until a suffix value is found that hasn't already been
      // used.
      boolean userAdded = false;
      // Each pass assumes success. Only a name clash in prefix mode or an ID clash clears
      // userAdded, which retries the same user slot.
      while (!userAdded) {
        // at this point, only try a user add once
        userAdded = true;
      
        if (addType == MultiUserXferObj.AMU_USER_NAME_PREFIX) {
          // For example, prefix "u", initial suffix 5 and increment 2 try "u5" first. If "u5"
          // exists, the next try is "u7".
          nextUser = userNamePrefix + (new Integer(sufCounter)).toString();
        }
        // The same userObj is reused for every user; only name, ID and home path change between
        // adds.
        userObj.setUserName(nextUser);
        userObj.setUserID((new Integer(nextUserId)).toString());

        // set home directory path (only set up for Solaris users)
        if (hdir != null) {
          // hdir is null when the user is not added as a Solaris user, so no home path is set
          // then.
          hdir.setPathname(qualHomeDir.concat(nextUser));
        }

        // do the add
        AdminCommonTools.CMN_Trace3("MultiUser: Adding user " + nextUser);
        // Stays true only when addUser returns normally, so numAdded counts just the complete
        // adds.
        boolean nameIsNotDup = true;
        try {
          userMgrClient.addUser(userObj);

        } catch (UserMgrNameAlreadyInUseException un) {
          // User name is already used.  When adding by a name prefix,
          // try the next suffix; when adding by a user list, log the
          // duplicate name and skip it.
          AdminCommonTools.CMN_Trace3("MultiUser: Name " + nextUser +
                                      " already exists");
          nameIsNotDup = false;
          // Prefix mode skips to the next suffix and retries. List mode cannot invent a new name,
          // so it logs the name, counts an error and moves on.
          if (addType == MultiUserXferObj.AMU_USER_NAME_PREFIX) {
            sufCounter = sufCounter + userNameIncrementSuffix;
            userAdded = false;
          } else {
            logDupName(nextUser);
            numAdditionalErrors++;
          }

        } catch (UserMgrIDAlreadyInUseException id) {
          // User ID is already used.  In this case, we need to keep
          // incrementing the user id until an unused one is found.
          AdminCommonTools.CMN_Trace3("MultiUser: Uid " + nextUserId +
                                      " already exists");
          nameIsNotDup = false;
          // The same name is retried with the next ID. Because nextUserId is not reset, later
          // users continue upward from here.
          nextUserId++;
          userAdded = false;

        } catch (SolServerPartialSuccessException pe) {
          // At this point, if we catch this exception just log the data,
          // continue and advance the user name to the next name

          AdminCommonTools.CMN_Trace3("MultiUser: Partial failure error");
          nameIsNotDup = false;
          // Counted apart from full adds and not retried; the loop moves on to the next user.
          numParts++;

        } catch (Exception ex) {
          // Just log the error and advance it to the next user name data
          AdminCommonTools.CMN_Trace1
		("MultiUser: Error creating user: " + ex.getMessage());
          logError("LM_2062", ex);
          nameIsNotDup = false;
          numAdditionalErrors++;
        }
        // Each clash or failure above has already cleared the flag, so only an addUser call that
        // returned normally is counted here.
        if (nameIsNotDup) {
          numAdded++;
        }
      } // while !userAdded
      // This advances after every slot, including skipped or failed ones. For example, IDs start
      // at 1001 and list user 1 is a duplicate, so list user 2 gets 1002.
      nextUserId++;
      // Prefix mode also moves the suffix past the name just tried, so with increment 2, a success
      // at "u7" makes the next user try "u9".
      if (addType == MultiUserXferObj.AMU_USER_NAME_PREFIX) {
        sufCounter = sufCounter + userNameIncrementSuffix;
      }
    }   // for (int i = 0; i < numberUsers; i++)

    // The requested count is logged next to the outcome totals, so their gap shows the slots that
    // took no counted path.
    logFinish(numberUsers, numAdded, numParts, numAdditionalErrors);
  }



  ///////////////////////////////////////////////////////////////////////////
  //
  // private methods
  //
  //////////////////////////////////////////////////////////////////////////


  private static boolean isXferClass(String name) {
    // Only the request object, its Vector, the strings it holds and the Object array backing a
    // Vector may appear in the stream.
    return name.equals(MultiUserXferObj.class.getName())
        || name.equals(Vector.class.getName())
        || name.equals(String.class.getName())
        || name.equals(Object[].class.getName());
  }

  /**
   * Logs the requested count as a message parameter and every request setting as labelled data. A
   * failed write is ignored.
   */
  private void logStart(int num) {
    LogRecord rec = null;

    Vector data = null;        // String message parameters
    data = new Vector(1);
    data.addElement((new Integer(num)).toString());

    // For the main message
    rec = userMgrClient.initLogRecord(0,
                          "LM_2041",
                          "LM_2054",
                          data);
    rec.addData("LM_UM_UNUM",
                (new Integer(muxo.numberUsers)).toString());
    // The TYPE1 or TYPE0 label marks the add mode. Prefix details are recorded only in prefix
    // mode.
    if (muxo.addType == MultiUserXferObj.AMU_USER_NAME_PREFIX) {
      rec.addData("LM_UM_TYPE1", "");
      rec.addData("LM_UM_PRFX", muxo.namePrefix);
      rec.addData("LM_UM_SUFX",
                  (new Integer(muxo.nameInitialSuffix)).toString());
      rec.addData("LM_UM_INCR",
                  (new Integer(muxo.nameIncrementSuffix)).toString());
      
    } else {
      rec.addData("LM_UM_TYPE0", "");
    }
    rec.addData("LM_UM_DESC", muxo.userDescription);
    rec.addData("LM_UM_UID", muxo.initialUserId);
    rec.addData("LM_UM_GRP", muxo.priGid);
    rec.addData("LM_UM_SHELL", muxo.unixShell);
    rec.addData("LM_UM_HDSRV", muxo.hdirServer);
    rec.addData("LM_UM_HDPATH", muxo.hdirPath);
    rec.addData("LM_UM_HDAUTO",
		(muxo.hdirAutomount ? "Yes" : "No"));
    rec.addData("LM_UM_MAILSRV", muxo.mailServer);
    rec.addData("LM_UM_PSWD_EXP", muxo.pswdExpireDate);
    rec.addData("LM_UM_PSWD_CHG", muxo.pswdChangeDays);
    rec.addData("LM_UM_PSWD_ALT", muxo.pswdAlertDays);
    rec.addData("LM_UM_PSWD_USE", muxo.pswdReuseDays);
    rec.addData("LM_UM_PSWD_INA", muxo.pswdIdleDays);
    rec.addData("LM_UM_SOL_ADD",
		(muxo.addSolarisUser ? "Yes" : "No"));
    rec.addData("LM_UM_PDC_ADD",
		(muxo.addPDCUser ? "Yes" : "No"));
    try {
      userMgrClient.writeLogRecord(rec);
    } catch (AdminException ae) {};
  }

  /**
   * Logs the requested count as the message parameter, and the added, partial and error totals as
   * labelled data. A failed write is ignored.
   */
  private void logFinish(int num, int numAdded, 
                          int partCreated, int otherErr) {
    LogRecord rec = null;

    Vector data = null;        // String message parameters
    data = new Vector(1);
    data.addElement((new Integer(num)).toString());

    rec = userMgrClient.initLogRecord(0, 
                          "LM_2041",
                          "LM_2055",
                          data);
    rec.addData("LM_UM_NUM_USERS",
                (new Integer(num)).toString());
    rec.addData("LM_UM_NUM_ADDED",
                (new Integer(numAdded)).toString());
    rec.addData("LM_UM_NUM_PARTS",
                (new Integer(partCreated)).toString());
    rec.addData("LM_UM_NUM_ERRS",
                (new Integer(otherErr)).toString());
    try {
      userMgrClient.writeLogRecord(rec);
    } catch (AdminException ae) {};
  }

  /**
   * Records one skipped duplicate list name, passing the name as the message parameter. Failures
   * to build or write the record are ignored.
   */
  private void logDupName(String user) {
    LogRecord rec = null;

    Vector data = null;        // String message parameters
    data = new Vector(1);
    data.addElement(user);

    try {
      rec = userMgrClient.initLogRecord(2,
				"LM_2001",
				"LM_2063",
				data);
      userMgrClient.writeLogRecord(rec);
    } catch (AdminException ae) {};
  }


  // MessageID is the index into the resource files of the description text;
  // for an exception error, exc is the exception being thrown.  Again, for
  // a non-exception error, exc is null:
  private void logError(String msgID, Exception exc) {
    // An AdminException is attached whole through addExceptionToLog; any other exception
    // contributes only its localized message. Failures to build or write the record are ignored.
    LogRecord rec = null;

    try {
      rec = userMgrClient.initLogRecord(2,
			  "LM_2041",
			  msgID,
			  null);
      if (exc != null) {
        if (exc instanceof AdminException) {
  	  rec.addExceptionToLog((AdminException) exc);
        } else {
  	  rec.addData("LM_LABEL_UMGR_EXC", exc.getLocalizedMessage());
        }
      }
      userMgrClient.writeLogRecord(rec);
    } catch (AdminException ae) {};
  }


}
