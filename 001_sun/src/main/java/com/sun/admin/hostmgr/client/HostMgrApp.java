package com.sun.admin.hostmgr.client;

/**
 * This class contains main() to run the Host Manager as a stand-alone application.
 */
public class HostMgrApp {

    //
    //  main for running in application mode
    //
    public static void main(String args[]) {
        try {
            // A null first argument is the stand-alone case; the applet passes itself here.
            MainFrame hostApp = new MainFrame(null, args);
        } catch (Exception e) {
            // Any failure while building the main window ends the process with status 1.
            System.exit(1);
        }
    }
}
