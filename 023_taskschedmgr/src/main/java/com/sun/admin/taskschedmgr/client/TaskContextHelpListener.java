package com.sun.admin.taskschedmgr.client;

import com.sun.management.viper.console.gui.VOptionPane;
import com.sun.management.viper.util.ResourceManager;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * A focus listener that loads a help HTML file into the help pane of a
 * dialog. This is also used for components internal to the tabs.
 */

public class TaskContextHelpListener implements FocusListener {

    /**
     * Help files are looked up as html/<helpName>.html, relative to the application's class.
     */
    public static final String PATH = new String("html/");
    
    /** The app whose class is used to locate the localized help files. */
    private VTaskSchedMgr theApp;
    /** The name of the help file that will be loaded in the help pane. */
    private String helpName;
    /** The dialog to set the new help in. */
    private VOptionPane dialog;
    
    /** TaskContextHelpListener constructor that takes the app and name of
     * the help file to 'work' on.
     */
    public TaskContextHelpListener(VTaskSchedMgr theApp, VOptionPane dialog,
                                   String helpName) {
        this.theApp = theApp;
        this.dialog = dialog;
        // String.valueOf turns a null name into "null.html" instead of throwing. For example,
        // "task_prop_gen" becomes "task_prop_gen.html".
        this.helpName = new StringBuffer(String.valueOf(helpName)).append(".html").toString();
    }

    /** The FocusListener callback to catch focus events on the tabs when
     * tab containers are used with the tab pane.
     * @param e The incoming FocusEvent.
     */
    public void focusGained(FocusEvent e) 
    {
        // The file is loaded again on every focus gain. Nothing is cached.
        String helpHtml = 
        ResourceManager.getLocalizedTextFile(new StringBuffer(PATH).
                append(helpName).toString(),
                    theApp.getClass());
        dialog.setHelpHTML(helpHtml);
    }

    /** The FocusListener callback to catch focus lost events. The focus
     * lost event is currently unused.
     */
    public void focusLost(FocusEvent e) 
    { }
}
