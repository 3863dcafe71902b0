package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.projmgr.common.PartialSuccessObj;
import com.sun.admin.projmgr.common.ProjMgrException;
import com.sun.admin.projmgr.common.ProjMgrPartialSuccessException;
import com.sun.admin.projmgr.common.ProjectObj;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Properties dialog for one project with five tabs, each a ProjMgrPropsPanel. OK validates every
 * tab and saves on a background thread. The mode sets the title, the help overview and the member
 * list defaults.
 */
public class PropsDlg extends AdminDialog {

    /**
     * The constructor fills exactly this many slots of panels, and isUpdateOK loops to this count.
     * Adding a tab without raising it overflows the array. Raising it without adding a tab leaves
     * a null slot that isUpdateOK dereferences.
     */
    private final static int NUM_OF_TABS = 5;

    // flags used to determine who is creating the dialog
    public static final int PROPS = 0;
    /**
     * Any mode other than NEW or CLONE is handled as modifying an existing project.
     */
    public static final int NEW = 1;
    public static final int CLONE = 2;

    // GUI variables
    private JTabbedPane tabPane;
    private ProjMgrPropsPanel[] panels;
    private Vector tabFocusListeners;
    private ProjectObj projObj;
    private GenInfoPanel infoPanel;
    private JPanel blankPanel;
    private JButton propOKBtn;
    private JButton propCancelBtn;

    // the main application
    VProjMgr theApp;

    // the resources ResourceBundle
    private ResourceBundle bundle;

    // passed in
    ProjectContent projContent;

    // flags to determine what kind of operation is occurring
    boolean isNew = false;
    boolean isClone = false;
    /**
     * True only in NEW mode; passed to the user, group and role panels.
     */
    private boolean setMemberListToNone = false;

    private ActionString as;

    // these are the panels that appear as tabs
    // Put them here so that if a tab changed event occurs
    // we can cancel out of it and keep it on the previous tab.
    // see ProjTabsListener
    private ProjMgrPropsPanel genPanel;
    private ProjMgrPropsPanel userPanel;
    private ProjMgrPropsPanel groupPanel;
    private ProjMgrPropsPanel rolePanel;
    private ProjMgrPropsPanel resourcePanel;

    // Keep track of which tabs have been visited.
    private boolean isGenVisited = true;
    private boolean isUsersVisited = false;
    private boolean isGroupsVisited = false;
    private boolean isResourcesVisited = false;

    // multiple Apply buttons may be clicked, that's tough luck, just prevent multiple
    // threads
    Boolean applyInProgress = new Boolean(false);

    public PropsDlg(VProjMgr theApp,
                    ProjectObj projObj,
                    ProjectContent projContent,
                    int mode) { // this determines the behavior
        super(theApp.getFrame(), "", false);

        String dlgTitle = "";

        // save the variables
        this.theApp = theApp;
        bundle = theApp.getResourceBundle();
        this.projContent = projContent;
        this.projObj = projObj;

        // One list shared by the overview help listener and every per-tab help listener built
        // below.
        Vector helpItemListeners = new Vector(40);

        // setup the infoPanel
        infoPanel = getInfoPanel();
        boolean isDefault = false;

        // determine the behavior of the dialog based on who called it
        if (mode == NEW) {
            this.projObj = new ProjectObj();  // brand new
            dlgTitle = ResourceStrings.getString(bundle,
                                                 "add_proj_title");
            isNew = true;
            setMemberListToNone = true;
            setDefaultFocusListener(new ProjMgrContextHelpListener(theApp,
                                                                   helpItemListeners,
                                                                   infoPanel,
                                                                   "new_overview"), true);
        } else if (mode == CLONE) {
            this.projObj = projObj;  // get the proj to clone
            dlgTitle = new String(ResourceStrings.getString(bundle,
                                                            "clone_proj_title") +
                                  " " + this.projObj.getProjectName());
            isClone = true;
            setMemberListToNone = false;
            setDefaultFocusListener(new ProjMgrContextHelpListener(theApp,
                                                                   helpItemListeners,
                                                                   infoPanel,
                                                                   "clone_overview"), true);
        } else {
            this.projObj = projObj;  // get the proj to mod
            dlgTitle = new String(ResourceStrings.getString(bundle,
                                                            "mod_proj_title") +
                                  " " + this.projObj.getProjectName());
            isNew = false;
            setMemberListToNone = false;
            setDefaultFocusListener(new ProjMgrContextHelpListener(theApp,
                                                                   helpItemListeners,
                                                                   infoPanel,
                                                                   "prop_overview"), true);
            // Only read for an existing project; a default project keeps OK disabled below.
            isDefault = projObj.isTheDefault();
        }

        setTitle(dlgTitle);

        // setup the OK/Cancel buttons
        propOKBtn = getOKBtn();
        propOKBtn.addActionListener(new OKCancelButtonListener());
        // OK is enabled only with write authorization and a non-default project; otherwise the
        // dialog can only be cancelled.
        propOKBtn.setEnabled(false);
        if (theApp.getProjMgr().hasWriteAuthorization() && !isDefault) {
            propOKBtn.setEnabled(true);
        }
        propCancelBtn = getCancelBtn();
        propCancelBtn.addActionListener(new OKCancelButtonListener());

        // populate the properties notebook
        tabPane = new JTabbedPane();
        panels = new ProjMgrPropsPanel[NUM_OF_TABS];
        // Panels go into panels[] in the same order as the tabs, which is also the order
        // isUpdateOK validates and applies them.
        int i = 0;

        // a general properties tab                  
        as = new ActionString(bundle, "proj_tabs_general");
        genPanel = new GenProps(theApp, projObj, infoPanel, isNew, isClone);
        tabPane.addTab(as.getString(), null, genPanel); // add the tab
        panels[i++] = genPanel;  // keep the panels for doing updates

        // setup the resource controls tab
        as = new ActionString(bundle, "proj_tabs_rctls");
        resourcePanel = new ResourceProps(theApp, this, projObj, infoPanel, isNew);
        tabPane.addTab(as.getString(), null, resourcePanel);
        panels[i++] = resourcePanel;

        // setup the users pane
        as = new ActionString(bundle, "proj_tabs_users");
        userPanel = new UserProps(theApp, projObj, infoPanel, setMemberListToNone);
        tabPane.addTab(as.getString(), null, userPanel);
        panels[i++] = userPanel;

        // setup the groups pane
        as = new ActionString(bundle, "proj_tabs_groups");
        groupPanel = new GroupProps(theApp, projObj, infoPanel, setMemberListToNone);
        tabPane.addTab(as.getString(), null, groupPanel);
        panels[i++] = groupPanel;

        // setup the roles pane
        as = new ActionString(bundle, "proj_tabs_roles");
        rolePanel = new RoleProps(theApp, projObj, infoPanel, setMemberListToNone);
        tabPane.addTab(as.getString(), null, rolePanel);
        panels[i++] = rolePanel;

        // add focus listeners for clicking on the tab pane itself
        TabPaneFocusListener tabPaneListener = new TabPaneFocusListener();
        tabPane.addFocusListener(tabPaneListener);

        // add the listener for tab switching
        tabPane.addChangeListener(new ProjTabsListener(tabPaneListener));

        // add the tabs to the dialog and display
        blankPanel = getRightPanel();
        blankPanel.add(tabPane);

        // make the changes show on the dialog
        pack();

        // save off all the help listeners
        tabFocusListeners = new Vector();
        // Built from the tab pane itself, so index j matches the getSelectedIndex used in
        // TabPaneFocusListener.
        for (int j = 0; j < tabPane.getTabCount(); j++) {
            // get the panel from the tab
            ProjMgrPropsPanel propsPanel = (ProjMgrPropsPanel) tabPane.getComponentAt(j);

            // create the help listener
            FocusListener listener = new ProjMgrContextHelpListener(theApp,
                                                                    helpItemListeners,
                                                                    infoPanel,
                                                                    propsPanel.getHelpName());

            // save it
            tabFocusListeners.addElement(listener);
        }

        // center the dialog
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        // For example, a 1280x1024 screen and a 600x400 dialog give the location (340, 312).
        setLocation(screenDim.width / 2 - getSize().width / 2,
                    screenDim.height / 2 - getSize().height / 2);

        // set the focus to the general tab
        genPanel.setDefaultFocus();
    }

    /**
     * newProj is the edited copy and original the project as loaded. The save runs off the
     * event thread, with waitOn and waitOff around it.
     */
    private void doOK(ProjectObj newProj,
                      ProjectObj original) {  // save the given project

        final ProjectObj newProj2 = newProj;
        final ProjectObj oldProj = original;
        final ServiceWrapper projMgr = theApp.getProjMgr();

        // don't allow simultaneous DOIT actions
        synchronized (applyInProgress) {
            if (applyInProgress.booleanValue()) {
                return;
            }
            applyInProgress = Boolean.TRUE;
        }

        new Thread() {
            public void run() {
                theApp.waitOn();
             
                // actually save the modified project
                if (isNew || isClone) {
                    // creating a new proj or creating a copy
                    VProjMgr mgr = theApp;
                    try { 
                        projMgr.addProject(newProj2);

                        // update the results pane
                        Vector projObjVec = new Vector();
                        projObjVec.addElement(newProj2);
                        projContent.appendToResultsPane(projObjVec);
                    } catch (ProjMgrPartialSuccessException ppe) {
                        PartialSuccessObj ppeObj = ppe.getPartialSuccessObj();
                        
                        if (ppeObj != null) {
                            if (ppeObj.getUserRoleFailed() == true) {
                                Exception e = ppeObj.getUserRoleException();
                                if (e != null) {
                                    theApp.reportErrorException(e);
                                }
                            } else if (ppeObj.getGroupFailed() == true) {
                                Exception e = ppeObj.getGroupException();
                                if (e != null) {
                                    theApp.reportErrorException(e);
                                }
                            }
                        }
                        
                        // doNew still succeeded though
                        Vector projObjVec = new Vector();
                        projObjVec.addElement(newProj2);
                        projContent.appendToResultsPane(projObjVec);
                    } catch (AdminException e) {
                        theApp.reportErrorException(e);
                    }
                } else {
                    // not a new proj - already exists
                	boolean sameRctlAttrs = true;
                    try {
                        projMgr.modifyProject(newProj2, oldProj);
                    } catch (ProjMgrPartialSuccessException ppe) {
                        PartialSuccessObj ppeObj = ppe.getPartialSuccessObj();
                        
                        if (ppeObj != null) {
                            if (ppeObj.getUserRoleFailed() == true) {
                                Exception e = ppeObj.getUserRoleException();
                                if (e != null) {
                                    theApp.reportErrorException(e);
                                }
                            } else if (ppeObj.getGroupFailed() == true) {
                                Exception e = ppeObj.getGroupException();
                                if (e != null) {
                                    theApp.reportErrorException(e);
                                }
                            }
                        }             
                    } catch (AdminException e) {
                    	if (!newProj2.getAllProjectAttributes().equals(
                                oldProj.getAllProjectAttributes())) {
                                theApp.reportErrorException(new ProjMgrException("EXM_RCTL_MOD_ERR",
                                                                                 oldProj.getProjectName()));
                            } else {
                                theApp.reportErrorException(e);
                            }
                        synchronized(applyInProgress) {
                            applyInProgress = Boolean.FALSE;
                        }
                        theApp.waitOff();
                        return;
                    }	
                    
                    HashMap attrs = newProj2.getAllProjectAttributes();
                    HashMap oldAttrs = oldProj.getAllProjectAttributes();
                    sameRctlAttrs = true;
                    if(oldAttrs.equals(attrs) == false) {
                    	sameRctlAttrs = false;
                    }
                    
                    // update the browser tree in the main app
                    String newProjDesc = newProj2.getProjectDescription();
                    String oldProjDesc = oldProj.getProjectDescription();
                    String newProjName = newProj2.getProjectName();
                    String oldProjName = oldProj.getProjectName();

                    // The tree node is refreshed only when name, description or attributes
                    // changed.
                    if (!oldProjName.equals(newProjName) ||
                        !oldProjDesc.equals(newProjDesc) || sameRctlAttrs == false) {
                        Content content = theApp.getTree().getCurrentContent();
                        // Takes the first selected node of the current content as the node for
                        // this project.
                        VScopeNode nd = (VScopeNode) content.getSelected().elementAt(0);
                        nd.setText(newProjName);
                        nd.setColumnValues(ProjectContent.getColumnValues(newProj2));
                        nd.setPayload(newProj2);
                        VConsoleEvent event = new VConsoleEvent(theApp, "vconsole.updatescope", content.getTreeNode());
                        theApp.fireConsoleAction(event);
                    }
                }

                // re-enable the button
                synchronized(applyInProgress) {
                    applyInProgress = Boolean.FALSE;
                }
                theApp.waitOff();
            }
        }.start();
    }

    // this is called from the OK button listener to validate and save the dialog
    private boolean isUpdateOK(ProjectObj projObj) {
        ServiceWrapper projMgr = theApp.getProjMgr();

        ProjectObj original = projObj;

        // clone the database object for updating - we don't want any changes to be made
        // if the job is cancelled.
        ProjectObj updated = (ProjectObj) projObj.clone();

        boolean somethingChanged = false;
        for (int i = 0; i < NUM_OF_TABS; i++) {
            // See if the syntax for the object from the props panel is OK.
            if (panels[i].isSyntaxOK() == false) {
                return false;
            }

            // none of the syntax checks failed so update the local object
            updated = panels[i].updateProps(updated);
            somethingChanged = true;
        }

        if (somethingChanged) {
            doOK(updated, original);  // save the modifications
            this.dispose(); // dismiss this dialog once the process has started
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shared by both buttons; the event source tells OK from Cancel.
     */
    class OKCancelButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // we must be canceling the dialog
            if (e.getSource() != propOKBtn) {
                // don't allow cancel if apply in progress
                synchronized (applyInProgress) {
                    if (applyInProgress.booleanValue()) {
                    return;
                    }
                }
                // cancel the dialog
                PropsDlg.this.dispose();
            } else {
                // if validation passes, the dialog will dismiss immediately
                // otherwise, it will not close
                isUpdateOK(projObj);
            }
        }
    }

    // listen to tab clicks so validation happens on tab change
    class ProjTabsListener implements ChangeListener {

        private FocusListener focusListener;

        public ProjTabsListener(FocusListener tabPaneListener) {
            this.focusListener = tabPaneListener;
        }

        /**
         * Leaving the General tab while its temporary syntax check fails forces the selection
         * back. That fires stateChanged again with the General tab selected, which passes the
         * check.
         */
        public void stateChanged(ChangeEvent e) {
            ProjMgrPropsPanel pane = (ProjMgrPropsPanel) tabPane.getSelectedComponent();

            // check that the general panel on leaving is OK
            if (pane != genPanel &&
                ((GenProps) genPanel).checkTemporarySyntax()) {
                tabPane.setSelectedComponent(genPanel);
                genPanel.setDefaultFocus();
                return;
            }
            focusListener.focusGained(new FocusEvent(tabPane, FocusEvent.FOCUS_GAINED));
            // remember which tabs have been visited
            try {
                if (pane == genPanel) {
                    isGenVisited = true;
                } else if (pane == userPanel) {
                    isUsersVisited = true;
                } else if (pane == groupPanel) {
                    isGroupsVisited = true;
                } else if (pane == resourcePanel) {
                    isResourcesVisited = true;
                }
            } catch (Exception ex) {
                // report it and continue
                new ErrorDialog(theApp.getFrame(),
                                ex.getLocalizedMessage());
            }
        }
    }

    // Put a focus listener on the tab pane itself,
    // so we can handle the case of the user clicking on
    // the tabs and show the help for the selected tab.
    //
    class TabPaneFocusListener implements FocusListener {
        /**
         * Called for real focus and also synthesized by ProjTabsListener on each tab switch. Focus
         * is moved to the tab pane first, then the selected tab's help is shown.
         */
        public void focusGained(FocusEvent e) {

            // first set the focus to the pane
            tabPane.requestFocus();

            // show the help for the selected tab
            int index = tabPane.getSelectedIndex();
            FocusListener listener = (FocusListener) tabFocusListeners.elementAt(index);
            listener.focusGained(new FocusEvent(tabPane, FocusEvent.FOCUS_GAINED));

        }

        public void focusLost(FocusEvent e) {
        }
    }
}
