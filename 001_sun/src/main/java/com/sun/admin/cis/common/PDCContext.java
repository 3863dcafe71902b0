/*
 * Keeps one shared set of connection settings (user, password, server name and PDC name) reachable
 * through instance(). Each setter stores its values and then tells the observers registered on
 * myObservableComp which kind of change happened.
 */
package com.sun.admin.cis.common;

public class PDCContext implements IContext {

    private String solServerName = null;
    private String pdcName = null;
    private String userName = null;
    private String userPwd = null;
    public ObservableComp myObservableComp = new ObservableComp();

    private static PDCContext adminContext = null;

    public String getSolServerName() {
        return solServerName;
    }

    public String getPDCName() {
        return pdcName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    /**
     * Observers get the "changeSolServer" event only after all three fields are set, so a listener
     * reading them sees the new values together.
     */
    public void setSolContext(String user, String pwd, String solServer) {
        this.userName = user;
        this.userPwd = pwd;
        this.solServerName = solServer;
        myObservableComp.notifyIObservers(this, "changeSolServer");
    }

    public void setPDCName(String thePDC) {
        this.pdcName = thePDC;
        myObservableComp.notifyIObservers(this, "changePDC");
    }

    public static PDCContext instance() {
        if (adminContext == null) {
            adminContext = new PDCContext();
        }
        return adminContext;
    }

    private PDCContext() {
    }

}
