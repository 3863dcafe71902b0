package com.sun.admin.logviewer.client;

import com.sun.admin.cis.client.AdminClientComponent;
import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.InfoDialog;
import com.sun.admin.cis.common.PDCContext;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.logviewer.common.LogVResourceStrings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class LogVMainPanel extends JPanel implements AdminClientComponent  {

    private LogVMenuBar logVMenuBar;
    private LogVToolBar logVToolBar;
    LogPanel logPanel;
    private JPanel  currentPanel;
    private String currentId;
    private JLabel contentLabel;

    public static  String LOGVIEWER =  LogVResourceStrings.getString("toolname");

    private LogVClient logVClient;
    private PDCContext adminContext;
    private LogVTree theTree;
    private static JFrame jFrame;
    private static LogVMainPanel instance;
    IClientComm clientComm;
    private InfoDialog infoDialog ;


    static int temporaryFix;

    static final int PROGRESS_WAIT = 1000;
    //--------------------------------------- AdminClientComponent Interface
    public void appReceivingMainFocus() {
        // Add the main view to the client.
        clientComm.addToMainView(this);
        // Static flag shared by every instance: 0 means the log panel, menu bar and tool bar are
        // not built yet. The first focus builds them and sets it to 1, so later focus changes
        // reuse them until appCloseDown resets it.
        if (temporaryFix == 0) {
            temporaryFix = 1;

            logPanel = new LogPanel();

            logVMenuBar = new LogVMenuBar();
            logVToolBar = new LogVToolBar();

            int count = 0;
            // More than 50 rows opens a fetch dialog whose listeners decide the next step. Smaller
            // logs are loaded at once on a background thread.
            if (logVClient.getRowCount() > 50) {

                FetchPanel fetchPanel = new FetchPanel();
                String title = new String(LogVResourceStrings.
                                           getString("fetch_title"));
                infoDialog = new InfoDialog(getFrame(),
                            title, fetchPanel,
                                            new FetchContinueListener(),
                                            new FilterListener(),
                                            new CancelListener());

            } else {
              new Thread() {
                    ProgressPanel progressPanel;

                    public void run() {

                        // waitOn here is paired with the waitOff at the end of run(), which is
                        // reached even if loading on the event thread throws.
                        instance().clientComm.waitOn();
                        // The panels are built and loaded on the event thread.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                        String progressTitle =
                            LogVResourceStrings.
                            getString("LogViewerProgressPanelTitle");
                        String progressText = LogVResourceStrings.getString(
                            "LogViewerProgressPanelText");
                        progressPanel =
                            new ProgressPanel(
                            LogVMainPanel.getFrame(), 1,
                                30, false, false);
                        progressPanel.setTitle(progressTitle);
                        progressPanel.setText(progressText);
                        progressPanel.setVisible(true);
                        progressPanel.show();

                        setCurrentPanel("LOGVIEWER");
                        logPanel.prepareData();
                        logPanel.populate();
                        logPanel.invalidate();
                        logPanel.validate();
                        logPanel.repaint();
                            }
                        });

                        // Keeps the progress panel visible for at least PROGRESS_WAIT ms (one
                        // second), even when loading is quick. An interrupt only ends the wait
                        // early.
                        try {
                            // Leave progress panel up for a second
                            Thread.sleep(PROGRESS_WAIT);
                        } catch (Exception e) {
                        }

                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                        progressPanel.setVisible(false);
                        progressPanel.dispose();
                            }
                        });
                        instance().clientComm.waitOff();
                    }
                }.start();
            }

        }//temp fix
        addToHelpPanel("lm_ctx_main");
    }

    //--------------------------------------------------------------------------
    /**
    *   This is called when the focus is lost from this
    */
    public void appLosingMainFocus() {
        // Clears the tree selection so no row stays highlighted while another tool has focus.
        theTree.removeSelectionRows(theTree.getSelectionRows());
        theTree.invalidate();
        theTree.validate();
        theTree.repaint();
    }

    //--------------------------------------------------------------------------
    /**
     *  This is where an application can perform final clean up when the user
     *  selects the exit menu item. Terminates the connection of the log
     *  viewer client.
     */
    public void appCloseDown() {
        try {
            // Resetting the flag makes the next appReceivingMainFocus rebuild the panels.
            // Exceptions from closing the connection are only printed, never rethrown.
            temporaryFix = 0;
            logVClient.terminateConnection();
            temporaryFix = 0;
        } catch (Exception excp) {
            System.out.println(excp.getMessage());
        }
    }

    //--------------------------------------------------------------------------
    /**
     *  A utility method, that adds the required help focus listener to
     *  every component of the target Container / Component
     */
    public void addHelpListener(GenInfoPanel genInfo,
        Component target, String objKey) {

        // test if <target> is a container, and add the helplistener
        // to each component on this container.
        if (target instanceof Container) {
            // Recurses through every descendant, so each nested component gets its own focus
            // listener. Calling this twice on the same tree adds duplicate listeners.
            Component cmps[] = ((Container) target).getComponents();
            for (int i=0; i < cmps.length ; i++)
                addHelpListener(genInfo, cmps[i], objKey);
        }

        target.addFocusListener(
            new LogVContextHelpListener(genInfo, objKey));
    }
    //--------------------------------------------------------------------------
    /**
    *   Returns the location of the LogV Client image directory. This is system
    *   specific. For UNIX, this returns: /logviewer/client/images.
    *   @returns  Returns a relative path to the logviewer client images
    *             directory, to be appended to the client's image path
    */
    private static String getLogVImageDirectory() {
        // Starts with a separator so it can be appended directly to the client image path, e.g.
        // "/logviewer/client/images" on UNIX.
        char sep = File.separatorChar;
        return new StringBuffer().append(sep).
            append("logviewer").append(sep).
            append("client").append(sep).
            append("images").toString();
    }
    //--------------------------------------------------------------------------
    /**
     *   Returns the string representation of the url to the html help volume
     *   for a given context id
     */
    public String getHelpUrlString(String ctxHelpId) {
        // The context id gets ".html" appended, e.g. "lm_ctx_main" asks for "lm_ctx_main.html"
        // from the "logviewer" help volume.
        String helpUrlStr =
            clientComm.getHelpUrl("logviewer",ctxHelpId + ".html");
        return helpUrlStr;

    }
    //--------------------------------------------------------------------------
    /**
     *   For a given context id string, creates a url to the html help volume
     *   and instructs the clientComm to add the URL to the help panel
     */
    public void addToHelpPanel(String ctxHelpId) {
        try {
            // create an instance of URL
            URL helpURL = new URL(getHelpUrlString(ctxHelpId));

            // tell the client to add the URL
            clientComm.addToHelpPanel(helpURL);

        } catch (MalformedURLException me) {
            // tell the user something bad happened
            String message =
                LogVResourceStrings.getString("err_malformed_URL");
            // A malformed URL is reported through the common output handler instead of being
            // thrown, so the focus change still completes.
            AdminCommonTools.CMN_HandleOutput(
                new StringBuffer().append(message).append(" ").append(me).
                    toString());
        }
    }
    //--------------------------------------------------------------------------
    /**
     *  Loads an image icon from the logviewer image directory and returns it
     */
    public ImageIcon loadImageIcon(String imgFile, String caption) {
         //construct  the fullpath to the image
     String fullFilePath= clientComm.getImagePath() +
                 getLogVImageDirectory() +
                 File.separator + imgFile;
     // Path is image path + "/logviewer/client/images" + "/" + imgFile.
     return new ImageIcon(fullFilePath, caption);
    }

    public static LogVMainPanel instance() {
       // Returns the most recently constructed panel, or null if none has been constructed yet.
       return instance;
    }

    private void initializeComponents() {

        adminContext = PDCContext.instance();
        logVClient = LogVClient.instance();
        try {
            // A failed connection is only printed, so the tree is still created and added to the
            // tree panel.
            logVClient.setUpConnection(clientComm);
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
        theTree = new LogVTree();
    }


    /**
    *  The constructor stores the clientcomm reference, sets up the
    *  connection and adds the tree to the tree panel
    */
    public LogVMainPanel(IClientComm cc) {

        // Set before initialization, so instance() already returns this object while its fields
        // are being filled in.
        instance = this;
        clientComm = cc;
        jFrame = cc.getFrame();
        initializeComponents();
        clientComm.addToTreePanel(theTree);
    }
    //-------------------------------------------------------------------------

    public void setCurrentPanel(String panelId) {
        // The log panel, menu bar and tool bar exist only once the flag is 1; before that there is
        // nothing to lay out.
        if(temporaryFix == 0)
            return;

        // panelId is not used: the layout is always rebuilt around logPanel, replacing whatever
        // was shown before.
        removeAll();
        currentPanel=logPanel;
        Container top = new JPanel();
        setLayout(new GridBagLayout());
        top.setLayout(new GridBagLayout());
        Constraints.constrain(top, logVMenuBar, 0, GridBagConstraints.RELATIVE,
            1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 0, 0, 0, 10);
        logVMenuBar.setBorderPainted(false);

        Constraints.constrain(top, logVToolBar, 1, GridBagConstraints.RELATIVE,
            1, 1
            , GridBagConstraints.BOTH, GridBagConstraints.WEST,
            1.0, 0.0, 0, 0, 0, 0);
        JPanel jpanel = new JPanel();
        String msgString = "", domainLbl = "", hostLbl = "", nameLbl = "";
        jpanel.setLayout(new GridBagLayout());
        jpanel.setBorder(BorderFactory.createEtchedBorder());
        // A new label is created on every call. setContentLbl and clearContentLbl need it, so they
        // must run only after this method has built the layout.
        contentLabel = new JLabel("   ");
        Constraints.constrain(jpanel, contentLabel, 0,
                              GridBagConstraints.RELATIVE, 1,
                              1, GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.WEST, 1.0, 0.0, 5, 5, 5, 0);
        Font f = contentLabel.getFont();
        contentLabel.setFont(new Font(f.getName(), Font.PLAIN, f.getSize() + 2));
        contentLabel.setForeground(Color.black);

        String strLogFileName = LogVMainPanel.instance().getLogVClient().getFileName();
        domainLbl = LogVResourceStrings.getString("domain_name");
        hostLbl = clientComm.getScopeName();
        nameLbl  = LogVResourceStrings.getString("log_lbl");
        contentLabel.setText(domainLbl + " " + hostLbl + " " + " " + nameLbl + " " + strLogFileName);

        Constraints.constrain(this, top, 0, GridBagConstraints.RELATIVE, 1,
            1
           ,GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
        // A grid width of 0 is GridBagConstraints.REMAINDER, so the label bar spans the full row.
        Constraints.constrain(this, jpanel, 0, GridBagConstraints.RELATIVE, 0,
            1
           ,GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        // Only the log panel gets vertical weight, so it takes all extra height.
        Constraints.constrain(this, currentPanel, 0, GridBagConstraints.RELATIVE,
            1, 1
           ,GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);

        // Needed after removeAll and re-adding children so the new layout is computed and painted.
        invalidate();
        validate();
        repaint();

    }

    public static JFrame getFrame() {
        // Null until the constructor has run.
        return jFrame;
    }


    /**
    * Returns the current LogPanel object
    */
    public LogPanel getLogPanel() {
        return logPanel;
    }
    /**
    *  Returns the menu bar of the current Panel
    */
    public LogVMenuBar getMenuBar() {
        return logVMenuBar;
    }
    public LogVToolBar getToolBar() {
        return logVToolBar;
    }
    /**
     *
     * Returns the Main LogV client instance
     */
    public LogVClient getLogVClient() {
        return logVClient;
    }

    public void setContentLbl(String strLogFName) {
        String msgString = "", domainLbl = "", hostLbl = "", nameLbl = "";
        domainLbl = LogVResourceStrings.getString("domain_name");
        hostLbl = clientComm.getScopeName();
        nameLbl  = LogVResourceStrings.getString("log_lbl");
        // Same text format as the label built in setCurrentPanel.
        contentLabel.setText(domainLbl + " " + hostLbl + " " + " " + nameLbl + " " + strLogFName);
    }

    public void clearContentLbl() {
        contentLabel.setText("");
    }
}
