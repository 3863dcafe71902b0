/*
 * Builds the user-properties panel for group membership: a combo box that chooses one primary
 * group and a two-list selector that moves groups between an available list and the user's member
 * list. The constructor runs createGui first, because the help vector is sized from the filled
 * combo box, then wires the context-help listeners and starts a thread for the application's
 * context help. Group names come from the application-wide cache, which is filled on first use.
 * checkNumberSecondaryGroups and updateGrpProps both read the selector's out items, so the caller
 * can check the count before writing the selection back into a UserObj.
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
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.SolGroupAttr;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This panel shows the primary group of a user and the list of
 * secondary groups that the user is a member of.
 */
public class SolGrpProps extends UMgrPropsPanel   {

    /**
     * Sorted names of all known groups; updateGrpProps reads its selection back as the primary
     * group.
     */
    private JComboBox primarycombo;
    /**
     * Selector whose out items are the user's secondary groups; both checkNumberSecondaryGroups
     * and updateGrpProps read them.
     */
    private MemberSelectorPanel memberPanel;
    /**
     * Primary group selected when the panel opens: the user's own primary group, or "staff" when
     * none is recorded.
     */
    private String currentPriGr =null;
    private VUserMgr theApp;
    private ResourceBundle bundle;
    private ActionString actionString;
    private GenInfoPanel infoPanel;

    public SolGrpProps(VUserMgr theApp, UserObj object, GenInfoPanel infoPanel) {
        this.theApp = theApp;
        this.bundle =  theApp.getResourceBundle();
        this.infoPanel = infoPanel;
        createGui(object);

        // createGui must have run before this line, because primarycombo is read here to size the
        // vector shared by every help listener of this panel.
        Vector helpVector = new Vector(4 + primarycombo.getItemCount());
        theApp.addHelpListener(primarycombo, new UMgrContextHelpListener(theApp, helpVector, this.infoPanel, "uprop_groups_primary"));

        // A single context help html page can cover a range of fields on the GUI
        UMgrContextHelpListener rangeListener = new UMgrContextHelpListener( theApp, helpVector, this.infoPanel, "uprop_groups_groups");
        // The four selector fields share one help page; the two null slots get no listener.
        memberPanel.setFocusListeners(rangeListener, rangeListener, rangeListener, rangeListener,  null, null);
        // Assigned to the inherited focusListener field; it carries the help page for the tab as a
        // whole.
        focusListener = new UMgrContextHelpListener( theApp, helpVector, this.infoPanel, "uprop_groups");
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
     * Builds two titled panels, the primary-group row above the secondary-group selector, from the
     * user's SolGroupAttr, which may be null when the user has no group data.
     */
    private void createGui(UserObj object) {
        SolGroupAttr solAttrs = object.getSolGroupAttr();

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gridbag);

        // add group selected panel or primary panel
        JPanel primarypanel = new JPanel();
        // One GridBagLayout instance serves this panel and both sub-panels; GridBagLayout keeps
        // its constraints per component, so they do not clash.
        primarypanel.setLayout(gridbag);
        primarypanel.setBorder(BorderFactory.createTitledBorder(
                ResourceStrings.getString(this.bundle,
                "sol_grp_props_grpTitle")));
        JLabel primarylabel = new JLabel(ResourceStrings.getString(this.bundle,
                "au_wiz_user_group"));
        actionString =
                new ActionString(this.bundle,
                "au_wiz_user_group");
        primarylabel.setText(actionString.getString());
        primarylabel.setDisplayedMnemonic(actionString.getMnemonic());
        // The full group list is fetched only when the application cache is empty, and the result
        // is stored back so later panels reuse it. If the fetch throws AdminException, the error
        // is shown, the cache is left unset and no groups are offered.
        Vector groups = theApp.getAllGroupsCache();
        if (groups == null) {
            try {
                groups = theApp.getUserMgr().getAllGroups();
                theApp.setAllGroupsCache(groups);
            } catch (AdminException e) {
                theApp.reportErrorException(e);
                groups = new Vector();
            }
        }
        // Only the group names go into the lists, copied out of the GroupObj entries; an empty
        // group vector gives an empty combo box and an empty available list.
        String[] groupArray = new String[groups.size()];
        int i = 0;
        for (Enumeration e = groups.elements(); e.hasMoreElements();) {
            GroupObj groupObj = (GroupObj) e.nextElement();
            groupArray[i] = new String(groupObj.getGroupName());
            i++;
        }
        // Sorted once here; the same array feeds both the combo box and the available list, so
        // both show the names in the same order.
        Sort.sort(groupArray);
        primarycombo = new JComboBox(groupArray);

        // Set the selected item
        currentPriGr = "staff"; // Default to "staff"
        if (solAttrs != null && solAttrs.getPrimaryGroup() != null) {
            currentPriGr = solAttrs.getPrimaryGroup();
        }
        // A non-editable JComboBox ignores a value that is not in its list, so when "staff" or the
        // recorded group is absent the first sorted name stays selected.
        primarycombo.setSelectedItem(currentPriGr);
        primarylabel.setLabelFor(primarycombo);

        Constraints.constrain(primarypanel, primarylabel,
                0, 0, 1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST, 0.0, 0.0,
                0, 24, 0, 0);

        Constraints.constrain(primarypanel, primarycombo,
                1, 0, 1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST, 1.0, 1.0,
                0, 16, 0, 0);

        // add group match panel
        JPanel addGrpPanel = new JPanel();
        addGrpPanel.setLayout(gridbag);

        addGrpPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(this.bundle, "sol_grp_props_addTitle")));

        Vector availGrps = AdminCommonTools.CMN_ArrayToVector(groupArray);
        // Starts at 1 so the array made below has a slot even without attributes; with null
        // attributes that slot gets an empty name and the count is reset to 0, so the loop adds
        // nothing.
        int numInUserGroups = 1;
        if (solAttrs != null)  numInUserGroups = solAttrs.getNumberSecondaryGroups();
        Vector inUserGroups = new Vector(numInUserGroups);
        String[] SecondaryGroup = new String[numInUserGroups];
        if (solAttrs != null) {
            if (solAttrs.getSecondaryGroups() != null)
                SecondaryGroup = solAttrs.getSecondaryGroups();
        } else {
            SecondaryGroup[0]= "";
            numInUserGroups = 0;
        }
        // Each secondary group goes into the member list and leaves the available list. Example:
        // groups adm, staff and sys with secondary sys give available adm, staff and member sys.
        // The primary group is not removed here, so it can also be picked as a secondary one.
        for (i=0; i<numInUserGroups; i++) {
            inUserGroups.insertElementAt(SecondaryGroup[i], i);
            if (availGrps.contains(SecondaryGroup[i])) {
                availGrps.removeElement(SecondaryGroup[i]);
            }
        }

        ActionString availableGroupsAction = new ActionString(this.bundle, "sol_grp_props_availGr");
        ActionString usersGroupsAction = new ActionString(this.bundle, "sol_grp_props_memberOf");
        ActionString addButtonAction = new ActionString(this.bundle, "mu_wiz_usernames_btn2");
        ActionString removeButtonAction = new ActionString(this.bundle, "sol_grp_props_remove");

        memberPanel = new MemberSelectorPanel(availGrps, inUserGroups, false);
        memberPanel.setLabels(availableGroupsAction, usersGroupsAction , addButtonAction, removeButtonAction);

        Constraints.constrain(addGrpPanel, memberPanel, 0, 0, 1, 1,
                                GridBagConstraints.NONE,
                                GridBagConstraints.NORTHWEST, 0.0, 1.0,
                                10, 0, 0, 0);

        Constraints.constrain(this, primarypanel, 0, 0, 2, 1,
                GridBagConstraints.BOTH,
                GridBagConstraints.CENTER, 0.0, 0.0,
                20, 16, 0, 16);

        Constraints.constrain(this, addGrpPanel, 0, 1, 2, 1,
                GridBagConstraints.BOTH,
                GridBagConstraints.CENTER, 1.0, 1.0,
                0, 16, 12, 16);
    } // end of createGUI


    /**
     * Check the number of secondary groups to ensure that it isn't
     * over the limit.
     *
     * @return if less than or equal to maximum, return true,
     *         otherwise prompt an error dialog and return false.
     */
    public boolean checkNumberSecondaryGroups() {
        // Compares the selector's out items, the same vector updateGrpProps saves as secondary
        // groups, with the limit: a count equal to SolGroupAttr.getMaximumGroupNumber() passes,
        // and one more shows the dialog and returns false.
        if ( memberPanel.getOutItems().size() > SolGroupAttr.getMaximumGroupNumber())
        {
            String errorMessage = ResourceStrings.getString(this.bundle, "sol_grp_props_er_too_many_secondary_groups");
            new ErrorDialog(theApp.getFrame(), errorMessage);
            return false;
        }
        else
        {
            return true;
        }
    }


    /**
     * Writes the panel's current state into the given object and returns that same object; a
     * missing SolGroupAttr is created and attached first. It does not check the group count, so
     * callers that need the limit call checkNumberSecondaryGroups before it.
     */
    public UserObj updateGrpProps(UserObj object) {
        Object description = null;
        String main = (String) primarycombo.getSelectedItem();
        SolGroupAttr currentSolAttrs = object.getSolGroupAttr();
        if (currentSolAttrs == null) {
            currentSolAttrs = new SolGroupAttr();
            object.setSolGroupAttr(currentSolAttrs);
        }
        Vector secondaryGroups = memberPanel.getOutItems();
        String[] groupsArray = new String[secondaryGroups.size()];
        secondaryGroups.copyInto(groupsArray);
        currentSolAttrs.setPrimaryGroup(main);
        currentSolAttrs.setSecondaryGroups(groupsArray);
        // The stored count is set from the array length, which keeps it in step with the
        // secondary-group list that createGui reads back by that count.
        currentSolAttrs.setNumberSecondaryGroups(groupsArray.length);
        object.setSolGroupAttr(currentSolAttrs);
        return object;
    } //end updateGrpProps

} //end SolGrpProps
