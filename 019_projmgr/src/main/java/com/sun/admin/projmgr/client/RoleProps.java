package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.projmgr.common.ProjectObj;

import java.lang.reflect.Array;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class implements the project management role properties panel.
 * It is created on every instantiation of new project, project properties,
 * and modify project.
 * 
 */
public class RoleProps extends ProjMgrPropsPanel {

    private MemSelFilterPanel rolesPanel;
    private GenInfoPanel infoPanel;
    private VProjMgr theApp;
    private ResourceBundle bundle;
    private boolean isNew;

    /**
     *  Creates roles GUI panel.  Calls a method to create the GUI.
     */
    public RoleProps(
        VProjMgr theApp,
        ProjectObj obj,
        GenInfoPanel infoPanel,
        boolean isNew) {

        this.theApp = theApp;
        bundle = theApp.getResourceBundle();
        this.infoPanel = infoPanel;

        this.isNew = isNew;

        // rolesPanel is created in createGui, so it must run before the help listeners are
        // attached below.
        createGui(obj);

        // Add focus listeners to the lists for context help
        // Create a cache for help objects
        final int cacheSize = 6;
        // One 6-entry cache shared by both help listeners of this panel.
        Vector helpCache = new Vector(cacheSize);

        // Create the member list focus listener
        ProjMgrContextHelpListener listener =
            new ProjMgrContextHelpListener(
            theApp, helpCache, infoPanel, "new_roles_umemlist");

        // The same listener serves the first four components; the last two slots get none.
        rolesPanel.getMemSelct().setFocusListeners(
            listener, listener, listener, listener, null, null);

        // Set up and add the filter panel focus listener
        listener = new ProjMgrContextHelpListener(
            theApp, helpCache, infoPanel, "new_roles_filter");
        rolesPanel.setUpFilterHelp(listener);

        // Spawn the help loading thread
        (new Thread() {
            public void run() {
                try {
                    ContextHelpListener.loadHelp(
                        (ProjMgrContextHelpListener) getFocusListener());
                } catch (Exception ex) {
                }  // Help loading failures are ignored
            }
        }).start();
    }

    /**
     * Creates the Gui for this panel.  Creates the roles selection
     * panel and adds it.
     */
    private void createGui(ProjectObj obj) {

        String header = ResourceStrings.getString(bundle, "proj_roles");

        // Filter label key for the selection panel
        String selFilterTitle = "filter_user_name";

        UserMgrUtility userUtility = new UserMgrUtility(theApp);

        // We can conceivably get an AdminException
        Vector roles = new Vector();
        try {
            roles = userUtility.getRoleNames(null);

            // Sort the roles
            Sort.sort(roles);
        } catch (AdminException ex) {
            // On failure the error is reported and roles stays an empty Vector, so the panel is
            // still built.
            theApp.reportErrorException(ex);
        }

        // Get the original members array
        Vector originalMembers = new Vector();

        // A new project starts with no roles and obj is not read, so obj may be null when isNew is
        // true. A null roles array also leaves the list empty.
        if (!isNew) {  // If this is not a new project...
            String[] members = obj.getProjectRoles();

            if (members != null) {
                int mmbLength = Array.getLength(members);

                for (int i = 0; i < mmbLength; i++) {
                    originalMembers.insertElementAt(members[i], i);
                }
            }
        }

        // Instantiate roles panel
        // membersFilterVector, originalMembers, list name, filter name
        rolesPanel = new MemSelFilterPanel(
            theApp, roles, originalMembers, header, selFilterTitle);

        // Add the roles panel
        add(rolesPanel);
    }

    /**
     * Tests if the properties are legal format
     * @return true since there are no attributes to edit
     */
    public boolean isSyntaxOK() {
        return true;
    }

    /**
     * This method updates the ProjectObj with the settings
     * of the properties panel
     * @param obj ProjectObj to update
     * @return obj with updated settings
     */
    public ProjectObj updateProps(ProjectObj obj) {

        // Every item in the out list is written as a project role; an empty selection gives a
        // zero-length array.
        Vector outs = rolesPanel.getMemSelct().getOutItems();
        String[] Outs = new String[outs.size()];
        for (int i = 0; i < outs.size(); i++) {
            Outs[i] = (String) outs.elementAt(i);
        }
        obj.setProjectRoles(Outs);

        return obj;
    }

    /**
     * Help method
     */
    public String getHelpName() {
        return "new_roles";
    }
}
