/*
 * Builds the project tab of the user or role properties: a combo box that chooses the primary
 * project and a two-list selector for the projects the account belongs to. createGui fetches
 * project names through the ServiceWrapper, asks whether the localized default project exists, and
 * fills the combo box with the sorted names followed by the current primary project and the
 * default. The constructor then picks help pages by user type, user pages for type "normal" and
 * role pages otherwise, and starts a thread for the application's context help. updateProjProps
 * later copies the combo selection and the selector's out items back into a UserObj.
 */
package com.sun.admin.usermgr.client.users;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.MemberSelectorPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;
import com.sun.admin.usermgr.client.UMgrPropsPanel;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.ServiceWrapper;
import com.sun.admin.usermgr.common.SolProjectAttr;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The project panel. It shows the primary project of a user and the
 * projects the user is a member of.
 */
public class SolProjProps extends UMgrPropsPanel   {

    /**
     * Holds the sorted project names followed by the extra entries added in createGui;
     * updateProjProps stores its selection as the primary project.
     */
    private JComboBox primarycombo;
    private MemberSelectorPanel memberPanel;
    private String currentPriGr =null;
    private VUserMgr theApp;
    private ResourceBundle bundle;
    private ActionString actionString;
    private GenInfoPanel infoPanel;


    public SolProjProps(VUserMgr theApp, UserObj object, GenInfoPanel infoPanel) {
        this.theApp = theApp;
        this.bundle =  theApp.getResourceBundle();
        this.infoPanel = infoPanel;
        createGui(object);

        // primarycombo is read here to size the shared help vector, so createGui must run first.
        Vector helpVector = new Vector(4 + primarycombo.getItemCount());
        // Only the type "normal" counts as a user; every other type gets the role help pages with
        // the rprop prefix.
        boolean isUser = object.getUserType().equals("normal");
        if (isUser) {
            theApp.addHelpListener(primarycombo, new UMgrContextHelpListener(theApp, helpVector, this.infoPanel, "uprop_proj_list"));
        } else {
            theApp.addHelpListener(primarycombo, new UMgrContextHelpListener(theApp, helpVector, this.infoPanel, "rprop_proj_list"));
        }
        // A single context help html page can cover a range of fields on the GUI
	UMgrContextHelpListener projColsListener;
	if (isUser) {
	    projColsListener = new UMgrContextHelpListener(theApp, helpVector, this.infoPanel, "uprop_proj_cols");
	} else {
	    projColsListener = new UMgrContextHelpListener(theApp, helpVector, this.infoPanel, "rprop_proj_cols");
	}
        // The four selector fields share one help page, chosen by account type above; the last two
        // slots get none.
        memberPanel.setFocusListeners(projColsListener, projColsListener, projColsListener, projColsListener, null, null);

        if (isUser) {
            focusListener = new UMgrContextHelpListener( theApp, helpVector, this.infoPanel, "uprop_proj_tab");
        } else {
            focusListener = new UMgrContextHelpListener( theApp, helpVector, this.infoPanel, "rprop_proj_tab");
        }

        // The context help call runs on its own thread, so the constructor returns without waiting
        // for it.
        Thread helpThread = new Thread() {
            public void run() {
                theApp.doContextHelp();
            }
        };
        helpThread.start();
    }

    /**
     * Fills both controls from the user's SolProjectAttr; when that is null an empty one is used
     * for reading only and is not attached to the object.
     */
    private void createGui(UserObj object) {

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gridbag);
        ServiceWrapper umgr = theApp.getUserMgr();
        // add primary project panel
        JPanel primarypanel = new JPanel();
        primarypanel.setLayout(gridbag);

        primarypanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(this.bundle, "sol_proj_props_projTitle")));

        JLabel primarylabel = new JLabel(ResourceStrings.getString(this.bundle, "sol_proj_props_primary"));
        actionString =
        new ActionString(this.bundle,"sol_proj_props_primary");
        primarylabel.setText(actionString.getString());
        primarylabel.setDisplayedMnemonic(actionString.getMnemonic());

        Vector vecProjects = new Vector(30);

        // If the name fetch fails, an error dialog is shown and a single blank name is offered
        // instead, so the combo box and the available list still hold one entry.
        try {
            vecProjects = umgr.getProjectNames();
        } catch (AdminException e) {
            new ErrorDialog(theApp.getFrame(),
                            ResourceStrings.getString(this.bundle,"er_proj_names"));
            vecProjects = new Vector(1);
            vecProjects.add(" ");
        }

        String[] projectArray = new String[vecProjects.size()];
        Vector vecOtherProjects = new Vector(2);
        boolean isDefaultProjectExist = true;
        int i = 0;
        for (Enumeration e = vecProjects.elements(); e.hasMoreElements();) {
            projectArray[i] = (String) e.nextElement();
            i++;
        }
        // Sorting keeps the project names in order for the combo box and the project match
        // panel.
        if (projectArray != null) Sort.sort(projectArray);
        SolProjectAttr currentSolAttrs = object.getSolProjectAttr();
        if (currentSolAttrs == null) {
            currentSolAttrs = new SolProjectAttr();
        }
        String currentPrimaryProject = new String();
        // If the existence check throws, the message is shown and isDefaultProjectExist keeps its
        // initial true, so the default project is still offered.
        try {
            isDefaultProjectExist =
                    umgr.projectExists(ResourceStrings.getString(this.bundle,"sol_proj_props_default"));
        } catch (AdminException e){
            new ErrorDialog(theApp.getFrame(), e.getMessage());
        }
        currentPrimaryProject = currentSolAttrs.getPrimaryProject();
        // The combo list is extended with names that may be missing from the fetched list: with no
        // recorded primary project the default is selected if it exists, otherwise the localized
        // none label is added and selected; a recorded primary project other than the default is
        // added as an extra entry.
        if ((currentPrimaryProject == null) || currentPrimaryProject.equals("")) {
            if (isDefaultProjectExist) {
                currentPrimaryProject =
                        ResourceStrings.getString(this.bundle,"sol_proj_props_default");
            } else {
                currentPrimaryProject =
                        ResourceStrings.getString(this.bundle,"sol_proj_props_none");
                vecOtherProjects.add(currentPrimaryProject);
            }
        } else {
            if (!currentPrimaryProject.equals(
                    ResourceStrings.getString(this.bundle,"sol_proj_props_default"))) {
                vecOtherProjects.add(currentPrimaryProject);
            }
        }
        // The default project is appended after any primary-project entry; when it does not exist,
        // a dialog reports this every time the panel is built.
        if (isDefaultProjectExist) {
            vecOtherProjects.add(ResourceStrings.getString(this.bundle,"sol_proj_props_default"));
        } else {
            new ErrorDialog(theApp.getFrame(),
                            ResourceStrings.getString(this.bundle,"er_proj_default_no_exist"));
        }
        int numOfOtherProjects = 0;
        if (!vecOtherProjects.isEmpty()) {
            vecOtherProjects.trimToSize();
            numOfOtherProjects = vecOtherProjects.size();
        }
        // Sorted fetched names come first and the extras follow in the order they were added.
        // Example: fetched b, a and a recorded primary c with the default present give a, b, c,
        // then the default name, with c selected.
        String[] primaryArray = new String[vecProjects.size()+numOfOtherProjects];
        int j=0;
        for (j=0; j<projectArray.length; j++) {
            primaryArray[j] = projectArray[j];
        }
        for (; j<primaryArray.length; j++) {
            primaryArray[j]=(String)vecOtherProjects.elementAt(j-projectArray.length);
        }
        primarycombo = new JComboBox(primaryArray);
        primarycombo.setSelectedItem(currentPrimaryProject);

        Constraints.constrain(primarypanel, primarylabel,
                0, 0, 1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST, 0.0, 0.0,
                0, 24, 0, 0);

        Constraints.constrain(primarypanel, primarycombo,
                1, 0, 1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST, 1.0, 1.0,
                0, 16, 0, 0);

        // add project match panel
        JPanel addProjPanel = new JPanel();
        addProjPanel.setLayout(gridbag);

        addProjPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(this.bundle, "sol_proj_props_addTitle")));
        // The secondary projects array is sorted in place.
        String[] secondaryProjects = currentSolAttrs.getSecondaryProjects();
        Vector availableProjects = null;
        Vector inProjects = null;
        // Example: fetched a, b, c and secondary c, x give member c and available a, b; x lands in
        // neither list, because only fetched names are sorted into the two lists.
        if(secondaryProjects != null) {
            Sort.sort(secondaryProjects);
            availableProjects = new Vector(secondaryProjects.length);
            inProjects = new Vector(secondaryProjects.length);
            int k=0;         //countervar
            // k counts the matches. Names found among the secondary projects go to the member
            // list and all other names go to the available list, in sorted order.
            for (i=0; i<projectArray.length; i++) {
                if (Arrays.asList(secondaryProjects).contains(projectArray[i])) {
                    inProjects.add(projectArray[i]);
                    k++;
                } else {
                    availableProjects.add(projectArray[i]);
                }
            }
        }  else {
            // With no secondary projects every fetched name is available and the member list
            // starts empty.
            availableProjects = AdminCommonTools.CMN_ArrayToVector(projectArray);
            inProjects = new Vector(projectArray.length);
        }

        ActionString availablePrjAction = new ActionString(this.bundle, "sol_proj_props_availPj");
        ActionString usersPrjAction = new ActionString(this.bundle, "sol_proj_props_memberOf");
        ActionString addButtonAction = new ActionString(this.bundle, "mu_wiz_usernames_btn2");
        ActionString removeButtonAction = new ActionString(this.bundle, "sol_proj_props_remove");

        memberPanel = new MemberSelectorPanel( availableProjects, inProjects, false);
        memberPanel.setLabels(availablePrjAction, usersPrjAction , addButtonAction, removeButtonAction);
        Constraints.constrain(addProjPanel, memberPanel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 1.0, 10, 0, 0, 0);
        Constraints.constrain(this, primarypanel, 0, 0, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 0.0, 0.0, 20, 16, 0, 16);
        Constraints.constrain(this, addProjPanel, 0, 1, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 16, 12, 16);
    } // end of createGui


    // Copies the selected primary project and member projects into the user object
    public UserObj updateProjProps(UserObj object) {
        Object description = null;
        // The selection is stored as it is, so if the localized none label was chosen, that label
        // becomes the primary project.
        String currentPriPj = (String) primarycombo.getSelectedItem();

        SolProjectAttr currentSolAttrs = object.getSolProjectAttr();
        if (currentSolAttrs == null) {
            currentSolAttrs = new SolProjectAttr();
        }

        // Unlike the group panel, no count is stored alongside the secondary projects; only the
        // array is set.
        Vector vProjects = memberPanel.getOutItems();
        String[] projectArr = new String[vProjects.size()];
        vProjects.copyInto(projectArr);
        currentSolAttrs.setPrimaryProject(currentPriPj);
        currentSolAttrs.setSecondaryProjects(projectArr);

        // Attaching here also covers a SolProjectAttr newly made above, which createGui never
        // attached to the object.
        object.setSolProjectAttr(currentSolAttrs);
        return object;

    }
    //end updateProjProps

}
//end SolProjProps
