/*
 * Builds a context-help listener for the task scheduler, passing the superclass the application's
 * class, an info panel, the "html" folder and a topic file named after the given name.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;

import java.util.Vector;

public class JobSchedHelpListener extends ContextHelpListener {

    public static final String PATH = new String("html/");
    private GenInfoPanel infoPanel;    // component's dialog help window w/i its own panel
    private String helpName;

    public JobSchedHelpListener(VTaskSchedMgr theApp, GenInfoPanel infoPanel, String name) {
        // A name of "create" becomes the topic file "create.html" under the "html" folder.
        super(theApp.getClass(), infoPanel, "html", name + ".html");
    }

    public JobSchedHelpListener(VTaskSchedMgr theApp, Vector helpCache, GenInfoPanel infoPanel, String name) {
        // Works like the other constructor but also hands the caller's helpCache vector to the
        // superclass.
        super(helpCache, theApp.getClass(), infoPanel, "html", name + ".html");
    }
}
