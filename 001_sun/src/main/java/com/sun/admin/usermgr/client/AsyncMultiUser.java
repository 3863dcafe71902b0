/*
 * Runs a batch job from the command line that adds many users from a table file and then deletes
 * that file. The constructor works in a fixed order. It registers a new AdminClientInfo in the
 * shared AdminContext and starts tracing. It then resolves the management scope, connects through
 * LogOnDialog, and hands this object to UserMgrClient.setUpConnection. In the seven-argument form
 * it also logs on to the PDC, and only then runs MultiUser. The IClientComm methods give
 * UserMgrClient a window-less client: the GUI callbacks do nothing and the session getters read
 * the shared context.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.client.AdminClientInfo;
import com.sun.admin.cis.client.AdminContext;
import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.cis.client.LogOnDialog;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.service.security.AdminSecurityUtil;
import com.sun.admin.usermgr.common.UserException;

import java.awt.Component;
import java.io.File;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * This class implements the command line functionality to
 * create multiple users for user management.
 */

public class AsyncMultiUser implements IClientComm {
    private static final String MUA_TRACE_FILE = "admbatch";

    /**
     * The seven-argument form reorders the arguments: argv[3], the table file, becomes the last
     * constructor parameter, and argv[4] to argv[6] fill the PDC slots. For example, "u p s f pu
     * pp ps" becomes (u, p, s, pu, pp, ps, f). With four arguments the PDC slots are null. Any
     * other count, or any AdminException from the constructor, prints "ERROR:" plus the formatted
     * message to stdout and exits with status 2.
     */
    public static void main(String argv[]) {
        try {
            // if there are exactly 7 args, also log on to the PDC
            if (argv.length == 7) {
            new AsyncMultiUser(argv[0], argv[1], argv[2], argv[4], 
                               argv[5], argv[6], argv[3]);

            // if there are exactly 4 args, no PDC log on
            } else if (argv.length == 4) {
            new AsyncMultiUser(argv[0], argv[1], argv[2], null,
                               null, null, argv[3]);

            // else, print error and exit
            } else {
            AdminException ex = new UserException("EXM_AMU8");
            System.out.println("ERROR:" + ex.formatForLogging());
            System.exit(2);
            }
        } catch (AdminException e) {
            System.out.println("ERROR:" + e.formatForLogging());
            System.exit(2);
        }
    }

    /**
     * Field initializers run before the constructor body, so the shared context is already set
     * when the constructor registers the client info.
     */
    AdminContext adminContext = AdminContext.instance();
    AdminClientInfo adminClientInfo;

    UserMgrClient userMgrClient; 

    public AsyncMultiUser(String argv1, String argv2, String argv3,
                          String argv4, String argv5, String argv6,
                          String argv7) 
    throws AdminException {
        try {
            // Any failure to build the client info is replaced by EXM_AMU2, so the caller does not
            // see the original cause.
            adminClientInfo = new AdminClientInfo((String) null);
        } catch (AdminException e) {
                throw new UserException("EXM_AMU2");
        }
        adminContext.setAdminClientInfo(adminClientInfo);

        adminClientInfo.initTrace(MUA_TRACE_FILE, "Add Multiple Users Batch Job");

        // An exception from getMgmtScope is treated the same as a null result, and both end in
        // EXM_AMU3.
        AdminMgmtScope lscope = null;
        try {
            lscope = LogOnDialog.getMgmtScope(argv3);
        } catch (Exception ex) {
            lscope = null;
        }
        if (lscope == null) {
        AdminCommonTools.CMN_Trace1("AsyncMultiUser: Invalid managed scope: " +
            argv3);
            throw new UserException("EXM_AMU3");
        }

        try {
            // The second argument goes through AdminSecurityUtil.unhashPassword before use. The
            // seven-argument form handles the PDC password argument the same way.
            LogOnDialog.setUpConnection(argv1, AdminSecurityUtil.unhashPassword(argv2), lscope);
        } catch (Exception ex) {
            AdminCommonTools.CMN_Trace1("AsyncMultiUser: Error connecting to server " +
                lscope.getMgmtServerName() + ": " + ex.getMessage());
            throw new UserException("EXM_AMU4");
        }


        // The UserMgrClient singleton is fetched only after the management connection succeeds,
        // because its setUpConnection below takes this object as its IClientComm.
        userMgrClient = UserMgrClient.instance();

        try {
            // setUpConnection in mgmt scope
            userMgrClient.setUpConnection(this);
        } catch (Exception ex) {
            AdminCommonTools.CMN_Trace1("AsyncMultiUser: Error getting user manager service on server " +
                lscope.getMgmtServerName() + ": " + ex.getMessage());
            throw new UserException("EXM_AMU5");
        }

        // set up connection to PDC manager
        if (argv4 != null) {
            try {
                NTContextDialog.setLogOnPDC(argv4, AdminSecurityUtil.unhashPassword(argv5), argv6);
            } catch (Exception ex) {
                AdminCommonTools.CMN_Trace1("AsyncMultiUser: Error getting user manager service on PDC server " +
                    argv6 + ": " + ex.getMessage());
                throw new UserException("EXM_AMU6");
            }
        }

        // Any failure before this point throws, so "RUNNING:" is printed only after every
        // connection has succeeded.
        System.out.println("RUNNING:");

        // create users using userMgrClient 
        MultiUser appl_ = null;
        // Errors from building or running MultiUser are only traced; the constructor still returns
        // normally and main exits without an error status.
        try {
            appl_ = new MultiUser(argv7, userMgrClient);
            appl_.createUsers();
        } catch (Exception ex) {
            AdminCommonTools.CMN_Trace1("AsyncMultiUser: Error adding users: " +
                ex.getMessage());
        }

        // delete the temp tab file 
        try {
            // The table file is deleted whether or not user creation succeeded, and the result of
            // delete is ignored. If an earlier connection step throws, this step is never reached
            // and the file stays.
            File tablefile_ = new File(argv7);
            tablefile_.delete();
        } catch (Exception ex) {
        }
    }

    /**
     * The display callbacks of IClientComm are empty, and the path, frame and help getters below
     * return null, because the batch job builds no window.
     */
    public void addToTreePanel(Component gui) {}

    public void addToMainView(JComponent gui) {}
    
    public void addToHelpPanel(URL anURL) {}
    
    public void addToStatusPanel(String text, int error) {}
    
    public String getBasePath() {
        return null;
    }
    
    public String getImagePath() {
        return null;
    }
    
    public String getPackagePath() {
        return null;
    }
    
    public JFrame getFrame() {
        return null;
    }
    
    /**
     * Each getter reads the shared AdminContext at the time of the call rather than keeping a
     * copy.
     */
    public String getUserName() {
        return adminContext.getUserName();
    }
    
    public String getUserPassword() {
        return adminContext.getUserPwd();
    }

    public String getScopeName() {
        return adminContext.getScopeName();
    }

    public String getSolServerName() {
        return adminContext.getSolServerName();
    }

    public String getServerType() {
        return adminContext.getServerType();
    }

    public AdminSession getAdminSession() {
        return adminContext.getAdminSession();
    }

    public AdminClientInfo getAdminClientInfo() {
        return adminContext.getAdminClientInfo();
    }
    
    public String getHelpUrl(String baseHelpUrl, String helpTopic) {
        return null;
    }

    public void setAppFocus(Component gui) {}
    
    /**
     * The wait-cursor calls do nothing, and isWaitOn always reports false.
     */
    public void waitOn() {}
    
    public void waitOff() {}
    
    public boolean isWaitOn() {
        return false;
    }
}
