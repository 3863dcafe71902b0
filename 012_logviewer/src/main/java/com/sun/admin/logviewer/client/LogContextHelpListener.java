/*
 * Adapts the shared context help listener to the log viewer by passing the application class, the
 * string "html" and the help file name with ".html" appended; for example, "intro" becomes
 * "intro.html". The second constructor also passes a list of help directories.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;

import java.util.Vector;

public class LogContextHelpListener extends ContextHelpListener {
    
    public LogContextHelpListener(VLogViewer theApp, GenInfoPanel infoPanel, 
        String helpFile) {

        super(theApp.getClass(), infoPanel, "html", helpFile +
            ".html");
    }


    public LogContextHelpListener(VLogViewer theApp, 
        Vector contextHelpDirs,
        GenInfoPanel infoPanel,
        String helpFile) {

        super(contextHelpDirs, theApp.getClass(), infoPanel,
            "html", helpFile + ".html");
    }


}
