package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;

/*
 * A thread to load context help system in the background.
 */
final class HelpLoadThread extends Thread {
    /**
     * Reference to the props which created this thread.
     */
    private final RightCmdProps props;

    /**
     * Creates a new thread to load context help.
     * @param props the props which created this thread
     */
    HelpLoadThread(RightCmdProps props) {
        // Kept so run() can read the focus listener to load help for.
        this.props = props;
    }

    /**
     * Loads context help.
     */
    public void run() {
        // Any failure is swallowed, so missing help never affects the rest of the tool.
        try {
            ContextHelpListener.loadHelp(
                    (UMgrContextHelpListener) props.getFocusListener());
        } catch (Exception e) {
            // Couldn't load help for some reason; ignore.
        }
    }
}
