/*
 * Builds the wizard card where a new user's primary group is picked from a drop-down of every
 * group name returned by the user manager service, sorted, with "staff" preselected when it is in
 * the list. The constructor fetches the groups and lays out the label and combo box. loadHelp must
 * run before start, because start uses the info panel and overview help listener that only
 * loadHelp assigns. stop copies the selected name into the wizard whichever way the user leaves.
 */
package com.sun.admin.usermgr.client.users;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.ServiceWrapper;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class AdminUserGroupStep extends VWizardCard {

    VUserMgr theApp;
    ResourceBundle bundle; // Resource bundle
    private AdminUserWizard wiz;
    private ServiceWrapper userMgrClient;
    private JComboBox groupCombo;
    private GenInfoPanel infoPanel;
    private UMgrContextHelpListener overviewHelpListener;
    /**
     * Initial capacity of the vector that collects this card's help listeners in loadHelp.
     */
    public static final int HELP_CACHE_SIZE = 2;

    public AdminUserGroupStep(VUserMgr theApp, AdminUserWizard wiz) {
        this.theApp = theApp;
        this.bundle = theApp.getResourceBundle();
        this.wiz = wiz;
        super.setTitle(ResourceStrings.
                getString(bundle, "au_wiz_group"));
        // Stored before constructStep runs, because constructStep queries it for the group list.
        userMgrClient = theApp.getUserMgr();
        constructStep();
    }

    public void constructStep() {

        setLayout(new GridBagLayout());
        JLabel userGroupLabel = new JLabel();
        setUpLabel(userGroupLabel, "au_wiz_user_group");
        Constraints.constrain(this, userGroupLabel, 0, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
                0.0, 0.0, 29, 12,
                0, 0);

        // Starts as an empty vector so the array code below still runs when getAllGroups throws,
        // giving a zero-length array and an empty combo box.
        Vector groups = new Vector();
        // Get the list of groups
        try {
            groups = userMgrClient.getAllGroups();
        } catch (AdminException adme) {
            // on failure the combo box is left empty and the error is shown
            theApp.reportErrorException(adme);
        }
        String[] arr = new String[groups.size()];
        GroupObj grObj = null;
        for (int i = 0; i < arr.length; i++) {
            grObj = (GroupObj) groups.elementAt(i);
            arr[i] = new String(grObj.getGroupName());
        }
        // The names are sorted before the combo box copies them, so the drop-down shows
        // Sort.sort's order rather than the order the service returned.
        Sort.sort(arr);
        groupCombo = new JComboBox(arr);
        // A non-editable JComboBox ignores a selection that is not in its list. Without a "staff"
        // group the first sorted name stays selected, and with no groups the selection stays null.
        groupCombo.setSelectedItem("staff");
        userGroupLabel.setLabelFor(groupCombo);
        // The combo box takes the spare weight (1.0, 1.0), so its row and column absorb the extra
        // space while the northwest anchor keeps it top-left.
        Constraints.constrain(this, groupCombo, 1, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
                1.0, 1.0, 24, 12,
                0, 0);

    }

    public void start() {
        super.start();
        // Both directions are open here, because nothing on this card needs checking before
        // leaving; finish stays unavailable.
        setProperty("vwp.canmoveforward", "vwp.true");
        setProperty("vwp.canmovebackward", "vwp.true");
        setProperty("vwp.finishstate", "vwp.false");
        // infoPanel and overviewHelpListener are assigned only in loadHelp, so it must have been
        // called before start or this line dereferences null.
        infoPanel.setFocusListener(overviewHelpListener, false);
    }

    public boolean stop(boolean forward) {
        // Runs for either direction. With an empty group list the selected item is null, and that
        // null is what reaches the wizard.
        wiz.setGroup((String) groupCombo.getSelectedItem());
        return true;
    }

    // Method to indicate whether this step is a substep of another
    // step
    public boolean isSubStep() {
        return false;
    }

    public void reset() {
    }

    public void loadHelp() {

        Vector listeners = new Vector(HELP_CACHE_SIZE);
        infoPanel = wiz.getInfoPanel();
        UMgrContextHelpListener listener =
                new UMgrContextHelpListener(theApp, listeners, infoPanel,
                "uadd_wiz_group_primary");

        // The combo box's help listener is registered through theApp rather than with
        // addFocusListener directly.
        theApp.addHelpListener(groupCombo, listener);

        // Not attached to any component here; start hands it to the info panel each time the card
        // is shown.
        overviewHelpListener =
                new UMgrContextHelpListener(theApp, listeners, infoPanel,
                "uadd_wiz_group_step");
        //
        // load the help for all listeners collected in the vector
        //
        ContextHelpListener.loadHelp(listeners);
    }

    /**
     * Sets the label's text and displayed mnemonic from one ActionString built for the resource
     * key.
     */
    private void setUpLabel(JLabel label, String resourceID) {
        ActionString actionLabel = new ActionString(bundle, resourceID);
        label.setText(actionLabel.getString());
        label.setDisplayedMnemonic(actionLabel.getMnemonic());
    }
}
