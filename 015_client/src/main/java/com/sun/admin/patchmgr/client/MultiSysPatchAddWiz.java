/*
 * Drives a wizard that installs a chosen set of patches on several systems at once. The
 * constructor disables the tool's add, delete, analyze and download actions and registers six
 * cards, whose steps fill this object's fields through the MMW getters and setters: target
 * machines, ordered patch list, and the server and shared directory that hold the patches.
 * doFinish pushes every target machine onto a shared stack and starts up to MAX_CONNECTIONS worker
 * threads; each one pops machines, mounts the patch server there, adds each patch, unmounts it and
 * advances one shared progress panel. The last worker to finish closes the panel, refreshes the
 * tree and re-enables the actions, while doFinish itself logs an equivalent command line and
 * cancels the wizard.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.patchmgr.common.PatchMgrObj;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VException;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.gui.wizard.VWizard;
import com.sun.management.viper.util.ResourceManager;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;

/**
 *
 * Enclosing class for the Multi System Patch Addition Wizard
 *
 */
public class MultiSysPatchAddWiz extends VWizard
{
    private VPatchMgr theApp;
    private ResourceBundle bundle;

    /**
     * Name of the patch to be added.
     */
    private String patchName;

    /**
     * Name of the Dir. that's being shared via NFS from
     * which patches will be added.
     */
    private String patchDirName = "";

    /**
     * Name of the Host whose Dir is being shared from.
     */
    private String netServerName;
    /**
     * Name of the Dir being shared from the host above.
     */
    private String sharedDir;
    /**
     * Vector of Patches to be installed on all the target systems.
     */
    private Vector patchList = new Vector();

    /**
     * Vector of Machines on which the Patches are to be installed.
     */
    private Vector machineList = new Vector();
    
    private boolean verifyStatus;
    /**
     * Target machine names waiting for a worker thread; filled by doFinish and drained
     * concurrently by all workers.
     */
    private Stack workerQueue = new Stack();
    /**
     * True from the moment Finish is pressed until a worker leaves its loop; cancelWizard uses it
     * to decide whether the first card must undo its work.
     */
    private boolean finishState = false;
    private String serverDirToMount;
    
    private Vector vAvailPatches = null; 

    /**
     * used to see when all threads have finished
     */
    private int threadsToFinish = 0;
    /**
     * Upper bound on worker threads in doFinish; with 25 systems only 10 threads start and each
     * takes further machines from the stack until it is empty.
     */
    public static final int MAX_CONNECTIONS = 10;

    private String mmServer = null;

    /**
     * Textural Identifiers for the cards making up this wizard.
     */
    public static final String SEL_METHOD_CARD = "selectMethodCard";
    public static final String TEXT_FILE_CARD  = "textFileCard";
    public static final String TYPE_NAMES_CARD = "typeNamesCard";
    public static final String PATCH_LOC_CARD  = "patchLocCard";
    public static final String PATCH_SELECT_CARD = "patchSelectCard";
    public static final String REVIEW_CARD 	  = "reviewCard";

    /**
     * The Cards making up this Wizard.
     */
    MultiSysSelMethodStep selectCard;
    MultiSysFileSelStep fileCard;
    MultiSysTypeNameStep typeNamesCard;
    MultiPatchLocStep patchLocCard;
    MultiSysPatchListStep patchSelectCard;
    MultiSysReviewStep reviewCard;

    private boolean userSpecific = true;
    private boolean fileSpecific = false;

    /**
     * name of the text file from which we are
     * reading the list of systems
     */
    private String textFile = "";

    private MultiSysPatchAddWiz wizard;
    /**
     * Shared by every card; it is created before the cards because their loadHelp methods fetch it
     * from the wizard.
     */
    private GenInfoPanel infoPanel;

    /**
     * Constructor.
     */
    public MultiSysPatchAddWiz(VPatchMgr theApp, String title)
    {
        this.theApp = theApp;
        // These actions stay disabled for the whole wizard run and are re-enabled only by the last
        // worker thread in doFinish.
        theApp.getToolBar().disableDelete();
        theApp.getMenuBar().disableDelete();
        theApp.getMenuBar().disableAdd();
        theApp.getMenuBar().disableAnalyzeAdd();
        theApp.getMenuBar().disableDownload();

        bundle = theApp.getResourceBundle();

        wizard = this;

        infoPanel = new GenInfoPanel(this);

        this.setTitle(title);
        // create the Cards
        selectCard = new MultiSysSelMethodStep(theApp, wizard);
        // Help for the first card is loaded here on the calling thread, so it is ready when the
        // wizard first shows; the rest load in the background through loadHelp.
        selectCard.loadHelp();
        fileCard = new MultiSysFileSelStep(theApp, wizard);
        typeNamesCard = new MultiSysTypeNameStep(theApp, wizard);
        patchLocCard = new MultiPatchLocStep(theApp, wizard);
        patchSelectCard = new MultiSysPatchListStep(theApp, wizard);
        reviewCard = new MultiSysReviewStep(theApp, wizard);
        loadHelp();

        /*
         * Now, add the Cards to the Wizard
         */

        addCard(SEL_METHOD_CARD, selectCard);
        addCard(TEXT_FILE_CARD, fileCard);
        addCard(TYPE_NAMES_CARD, typeNamesCard);
        addCard(PATCH_LOC_CARD, patchLocCard);
        addCard(PATCH_SELECT_CARD, patchSelectCard);
        addCard(REVIEW_CARD, reviewCard);
        // The method-selection card is shown first; the cards that follow it decide which of the
        // other cards come next.
        setFirst(SEL_METHOD_CARD);

        setShowsSteps(false);
        getManager().setNext("reviewcard", "");
        finishState = false;
    }
    
    private void loadHelp() {
        
            // Runs the remaining cards' help loading off the calling thread so constructing the
            // wizard is not held up by it.
            Thread doLoadHelp = new Thread() {
                public void run() {
                    fileCard.loadHelp();
                    typeNamesCard.loadHelp();
                    patchSelectCard.loadHelp();
                    patchLocCard.loadHelp();
                    reviewCard.loadHelp();
                }
            };
            doLoadHelp.start();
           
    }

    public void init()
    {
        super.init();
        // Forward movement is allowed as soon as the wizard is initialised; individual cards
        // override this property in their own start methods.
        this.setDeckProperty("vwp.canmoveforward", "vwp.true");
    }

    public void cancelWizard()
    {
        // the first card undoes what the wizard did, unless it is finishing
        if (!finishState)
            selectCard.reset();
        super.cancelWizard();
    }
    
    public void setHelp(String helpName) {
        String helpDir = new String("html/");
        // Loads the localized file html/<helpName>.html, resolved relative to the application's
        // class, and shows it as the wizard's help.
        String sffHelp = ResourceManager.getLocalizedTextFile( helpDir + helpName + ".html", theApp.getClass() );
        setHelpHTML(sffHelp);
    }

    /**
     * doFinish() -- TGT installation is initiated
     * in multiple threads. finishState is set to true
     * when the wiz button "Finish" is pushed, and is
     * set back to false by the worker threads when they
     * finish.
     * Start a progress bar here...
     */
    public void doFinish()
    {

        // Set before any worker starts, so cancelWizard at the end of this method sees a finish in
        // progress and skips resetting the first card while it stays true.
        finishState = true;

        //get list of Machines, Patch list, Patch Server, and Path to
        //shared Dir.
        ResourceBundle bundle = theApp.getResourceBundle();
        String dialogTitle = ResourceStrings.getString(bundle,"AddPatchTitle");

        //the progressPanel is at least as wide as the dialog title
        int maxPanelSize = Math.max(dialogTitle.length(), 10);

        final ProgressPanel progressPanel = new ProgressPanel(
            theApp.getFrame(), 1, maxPanelSize, true);
        progressPanel.setTitle(dialogTitle);

        Vector systems = getMMWMachineList();
        int systemCnt = systems.size();
        // With exactly one system and one patch there is a single step, so an indeterminate bar is
        // shown; otherwise the range is one unit per patch per system plus one, e.g. 3 systems and
        // 2 patches give a range of 0 to 7.
        if ((systemCnt*patchList.size()) == 1)
        {
            progressPanel.setIndeterminate(true);
        }
        else
        {
            progressPanel.setRange(0, wizard.patchList.size()*systemCnt+1);
            progressPanel.setValue(0);
        }
        progressPanel.setVisible(true);

        // Builds the system part of the logged command: for systems a and b this gives " -n a \"
        // then a newline, then " -n b", with no continuation after the last one.
        StringBuffer cmdList = new StringBuffer(50);
        for (int j=0; j<systems.size(); j++)
        {
            cmdList.append(" -n " + (String)systems.elementAt(j));
            if(j != systems.size()-1)
            {
                cmdList.append(" \\\n");
            }
        }

        StringBuffer patchList2Install = new StringBuffer(50);
        for (int j=0; j<patchList.size(); j++)
        {
            // Every patch gets its own " -i" option and a backslash-newline continuation,
            // including the last one.
            patchList2Install.append(" -i " + (String)patchList.elementAt(j)+" \\\n");
        }

        for(int i = 0; i < systemCnt; i++)
        {
            workerQueue.push(systems.elementAt(i));
        }

        /* Initiate threads to do the work */

        Thread worker[];
        // One thread per system up to MAX_CONNECTIONS; threadsToFinish starts at the thread count
        // so the workers can tell which one finishes last.
        if(systemCnt < this.MAX_CONNECTIONS) {
            worker = new Thread[systemCnt];
            threadsToFinish = systemCnt;
        } else {
            worker = new Thread[this.MAX_CONNECTIONS];
            threadsToFinish = this.MAX_CONNECTIONS;
        }

        for (int i=0; i < worker.length; i++)
        {
            /* Initiate thread to do the work */

            worker[i] = new Thread()
            {
                public void run()
                {
                    /*
                     * Obtain a target Machine Name from the stack and start
                     * installing patches there one-by-one
                     */

                    String tgtMachName = null;
                    while(!workerQueue.empty())
                    {
                        try
                        {
                            // Another worker can take the last name between the empty check and
                            // this pop, so the exception from popping an empty stack simply ends
                            // this worker's loop.
                            tgtMachName = (String)workerQueue.pop();

                        }
                        catch(Exception e)
                        {
                            //exception caught. The Stack has been emptied..so
                            // leave the loop.
                            break;
                        }

                        ServiceWrapper serviceWrapper = null;

                        ToolInfrastructure toolInfrastructure=
                            theApp.getToolInfrastructure();

                        ToolContext toolContext=
                            theApp.getApplicationContext().getToolContext();

                        AdminMgmtScope scope= (AdminMgmtScope)
                            toolContext.getParameter("ToolContext.MGMTSCOPE");

                        AdminMgmtScope selectedScope = null;

                        String line = null;
                        Vector cmd = new Vector();

                        try
                        {
                            // A management scope is built for each target machine on its own,
                            // named after the host, so the service wrapper talks to that machine
                            // rather than the tool's current scope.
                            selectedScope = new AdminMgmtScope(
                                "file", "mgmtScope"+tgtMachName,
                                tgtMachName,tgtMachName);
                        }
                        catch (VException ex)
                        {

                            new ErrorDialog(
                                null, ex.getLocalizedMessage());
                            // A machine whose scope cannot be built is skipped after the error
                            // dialog, and the worker goes on to the next name in the stack; its
                            // patches never advance the progress bar.
                            continue;
                        }


                        ApplicationContext appContext= new ApplicationContext(theApp,
                            toolContext, selectedScope);

                        // Fetch an instance of a ServiceWrapper
                        try
                        {
                            serviceWrapper = appContext.getServiceWrapper(toolInfrastructure);
                        }
                        catch(AdminException ex)
                        {
                            // On failure the wrapper stays null; every later remote call below is
                            // guarded by a null check, yet the progress bar is still advanced for
                            // each patch so the run can complete.
                            theApp.reportErrorException( ex );
                        }

                        Vector patches2Install = wizard.getMMWPatchList();

                        PatchMgrObj patchMgrObj = new PatchMgrObj();


                        String patchServerDir = wizard.getMMWSharedDir();
                        String netServerName = wizard.getMMWNetserverName();

                        // The patch server is given as host:directory, built from the server name
                        // and shared directory the earlier cards stored.
                        String patchServerSpec = netServerName+":"+patchServerDir;

                        try {
                            if ( serviceWrapper != null)
                                serviceWrapper.mountPatchServer(patchServerSpec);
                        }
                        catch(AdminException ex)
                        {
                            theApp.reportErrorException( ex );
                        }

                        // add the PatchSpoolPath of /patch_spool
                        patchMgrObj.setPatchDirName("/patch_spool");

                        // The same PatchMgrObj is reused for each patch; only its name changes per
                        // iteration. A failure on one patch is reported and the loop moves on to
                        // the next.
                        for (int k=0; k < patchList.size(); k++)
                        {
                            //set the machine name
                            try
                            {
                                patchMgrObj.setPatchName((String)patchList.elementAt(k));


                                String progressString =ResourceStrings.getString(bundle,"AddingMMPatches");
                                Object[] progressObjects = {
                                    patchMgrObj.getPatchName(),
                                    tgtMachName
                                };
                                MessageFormat mFormat = new MessageFormat(progressString);
                                // The localized AddingMMPatches text is filled with the patch name
                                // as argument 0 and the target machine as argument 1.
                                progressString = mFormat.format(progressObjects);
                                progressPanel.setText(progressString);

                                if ( serviceWrapper != null)
                                    serviceWrapper.addPatchData(patchMgrObj);

                            }
                            catch(Exception ex)
                            {
                                theApp.reportErrorException( ex );
                            }
                            // Workers share one panel, so the read and the write of the value are
                            // locked together to keep concurrent increments from being lost.
                            synchronized (progressPanel) {
                                progressPanel.setValue(progressPanel.getValue()+1);
                            }

                        }

                        try
                        {
                            // The patch server is unmounted once per machine after all its patches
                            // are tried, even when some of them failed.
                            if ( serviceWrapper != null)
                                serviceWrapper.unmountPatchServer(patchServerSpec);
                        }
                        catch(AdminException ex)
                        {
                            theApp.reportErrorException( ex );
                        }


                    } /* end of while */

                    // Any worker leaving its loop clears finishState, even while other workers are
                    // still running.
                    finishState = false;
                    // End progress panel dialog.
                    synchronized (wizard) {
                    if (threadsToFinish == 1) {
                        // the last thread closes the progress panel
                        // tell the tree view it needs to refresh
                        theApp.getTree().getCurrentContent().refresh();
                        progressPanel.setVisible(false);
                        progressPanel.dispose();
                        theApp.getToolBar().enableDelete();
                        theApp.getMenuBar().enableDelete();
                        theApp.getMenuBar().enableAdd();
                        theApp.getMenuBar().enableAnalyzeAdd();
                        theApp.getMenuBar().enableDownload();
                    } else {
                        // Make sure all the threads are stopped before progress panel
                        // is closed.
                        threadsToFinish--;//decrement
                    }
                    }
              }
            };
            worker[i].start();
        }
        
        String cGUI;
        // The rest of doFinish runs right after the workers start and builds only the log text; it
        // does not wait for the installs.
        String machine = theApp.getServerName();
        String cmd = "/usr/sadm/bin/smpatch add";
        String ptchSvr = wizard.getMMWNetserverName() + ":" + wizard.getMMWSharedDir();
        ptchSvr = " -d " + ptchSvr;
        cmd = cmd + " -H " + machine;
        Object[] cArgs;
        MessageFormat cGUIformatter;

        // The trailing backslashes let the command text continue over several lines in the log;
        // the formatted CLIMMAddPatch string receives the command, the -d server option, the -i
        // patch options and the -n system options as arguments 0 to 3.
        cmd = cmd+" --"+" \\";
        ptchSvr = ptchSvr + " \\";

        cArgs = new Object[] { cmd, ptchSvr, patchList2Install, cmdList};
		cGUIformatter = new MessageFormat(ResourceStrings.getString(bundle,
            "CLIMMAddPatch"));
		cGUI = cGUIformatter.format(cArgs);
        
        
        // The composed command is sent to the console's command log as a vconsole.appendcommandlog
        // event.
        VConsoleEvent event = new VConsoleEvent(this.theApp,
                "vconsole.appendcommandlog", cGUI);
                theApp.fireConsoleAction(event);


        // Closes the wizard while the workers keep running; finishState, if still true, stops the
        // first card from being reset.
        cancelWizard();
    }

    private void trace(String s)
    {
    }

    /**
     * Plain accessors through which the cards store and read the wizard's shared state; each
     * setter replaces the field, so a list set here is the very object that the worker threads in
     * doFinish later read.
     */
    public void setMMWPatchName(String name)
    {
        patchName = name;
    }
    public String getMMWPatchName()
    {
        return patchName;
    }

    public void setMMWPatchDir(String dir)
    {
        patchDirName = dir;
    }

    public String getMMWPatchDir()
    {
        return patchDirName;
    }

    public void setMMWNetserverName(String name)
    {
        netServerName = name;
    }
    public String getMMWNetserverName()
    {
        return netServerName;
    }

    public void setMMWSharedDir(String dir)
    {
        sharedDir = dir;
    }
    public String getMMWSharedDir()
    {
        return sharedDir;
    }

    public void setMMWPatchList(Vector list)
    {
        patchList = list;
    }
    public Vector getMMWPatchList()
    {
        return patchList;
    }

    public void setMMWMachineList(Vector machines)
    {
        machineList = machines;
    }
    public Vector getMMWMachineList()
    {
        return machineList;
    }

    public boolean getMMWUserSpecificFlag()
    {
        return userSpecific;
    }
    public void setMMWUserSpecificFlag(boolean specific)
    {
        userSpecific = specific;
    }

    public boolean getMMWFileSpecificFlag()
    {
        return fileSpecific;
    }
    public void setMMWFileSpecificFlag(boolean specific)
    {
        fileSpecific = specific;
    }

    public String getMMWTextFilename()
    {
        return textFile;
    }
    public void setMMWTextFilename(String name)
    {
        textFile = name;
    }

    public String getServerDirToMount() {
        return serverDirToMount;
    }
    public void setServerDirToMount(String dir) {
        serverDirToMount = dir;
    }
    
    public Vector getAvailablePatches()
    {
        return vAvailPatches;
    }
    /**
     * Callback method from the patch selection form in the
     * wizard.  Used to set the available patches parameter so we
     * don't have to refetch them from the server.
     */
    public void setAvailablePatches(Vector patches)
    {
        // Caches the patch list fetched for the selection card, so returning to that card reuses
        // it instead of asking the server again.
        vAvailPatches = patches;
    }

    public boolean getFinishState()
    {
        return finishState;
    }

    public void setFinishState(boolean set)
    {
        finishState = set;
    }

    /**
     * return the Info Panel for this Wizard
     */
    public GenInfoPanel getInfoPanel()
    {
        return infoPanel;
    }

}
