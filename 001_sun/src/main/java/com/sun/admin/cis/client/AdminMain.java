package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminCommonTools;

/**
 * Main entry point into CIS client.
 *
 */
public class AdminMain {

    /**
     * Entry point into CIS Client.
     *
     * @param args String[]
     */
    public static void main(String[] args) {
        // Compared as text, not as numbers; "1.1" sorts before "1.1.2" and warns. This only warns,
        // startup continues.
        if (System.getProperty("java.version").compareTo("1.1.2") < 0) {
            AdminCommonTools.CMN_HandleOutput("\nWARNING: Swing must be run with VM version 1.1.2\n");
        }
        AdminFrame adminFrame = AdminFrame.instance();
        adminFrame.startUmbrella();
    }

}
