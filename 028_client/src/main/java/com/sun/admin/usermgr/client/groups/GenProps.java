/*
 * Builds the general-properties tab for adding a new group or editing an existing one. The tab has
 * three parts: the group name, the GID, and a two-sided member selector with a user-name filter.
 * The constructor builds the widgets through createGui and only then attaches context-help
 * listeners, because those listeners need the fields that createGui sets (groupMemSelect,
 * groupTextField, groupIDSpinBox, cb1, tf1, notValidGroupName). isUpdateOK checks what the user
 * entered, and updateGen copies the widgets into a GroupObj. FilterListener refills the selector's
 * non-member side from the user manager and sets isFilteredState and lp, which updateGen later
 * reads.
 */
package com.sun.admin.usermgr.client.groups;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.CheckSyntax;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FilterItem;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ISOLatinField;
import com.sun.admin.cis.common.JIntSpinBox;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.MemberSelectorPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;
import com.sun.admin.usermgr.client.UMgrPropsPanel;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * GenProps panel
*/
public class GenProps extends UMgrPropsPanel  {


    /**
     * Lowest GID the add-mode spin box accepts, and the starting value when the user manager
     * returns a null next GID.
     */
    private static final int MIN_GID = 100;
    /**
     * True for the Add option and false for the Properties option; it decides whether the name and
     * GID are editable widgets or read-only labels.
     */
    private boolean isNew;
    private VUserMgr theApp;
// resource bundle rendered from .properties file
    private ResourceBundle bundle;
    private GroupObj groupObj;
    private ActionString actionString;
    private GenInfoPanel infoPanel;
    /**
     * Set only in edit mode, when the existing name fails CheckSyntax.isNameOK. In that case the
     * name is shown in gNameLabel and groupTextField stays null, so every later use of
     * groupTextField is guarded by this flag.
     */
    private boolean notValidGroupName = false;
    private ISOLatinField groupTextField;
    private JLabel gNameLabel;
    private JIntSpinBox groupIDSpinBox;
    private JLabel allFilterLabel;
    /**
     * all and filtered label the non-member list as either complete or filtered; each is the
     * open-paren string, a word and the close-paren string.
     */
    private String all;
    private String filtered;
    private MemberSelectorPanel groupMemSelect;
    /**
     * users holds names of users who are not in the group and feeds the selector's in side;
     * groupMembers feeds its out side, which this class treats as the group's members.
     */
    private Vector users, groupMembers;
    /**
     * The single empty string stands for no members, and createGui leaves groupMembers empty when
     * it sees it.
     */
    private String[] members = {""};
    /**
     * isFilteredState and lp are written by FilterListener and read by updateGen, which hands lp
     * to groupContent only while a filter is active.
     */
    private boolean isFilteredState;
    private ListProperties lp;
    private JButton filterButton;
    private JButton showAllButton;
    private JComboBox cb1;
    private JTextField tf1;
    private GroupContent groupContent;

/**
 * Constructor
 * @param app
 * @param g group
 * @param ip info panel
 * @param gc group content panel
 * @param newGroup boolean
*/
    public GenProps(
    VUserMgr app,
    GroupObj g,
    GenInfoPanel ip,
    GroupContent gc,
    boolean newGroup) {

        theApp = app;
        bundle = theApp.getResourceBundle();
        groupObj = g;
        groupContent = gc;
        isNew = newGroup;
        infoPanel = ip;
        // all must be built before createGui runs, because createGui uses it as the initial text
        // of allFilterLabel.
        all = new String();
        all = new StringBuffer()
            .append(ResourceStrings.getString(bundle, "group_openParen"))
            .append(ResourceStrings.getString(bundle, "group_all"))
            .append(ResourceStrings.getString(bundle, "group_closeParen"))
            .toString();
        filtered = new String();
        filtered = new StringBuffer()
            .append(ResourceStrings.getString(bundle, "group_openParen"))
            .append(ResourceStrings.getString(bundle, "group_filtered"))
            .append(ResourceStrings.getString(bundle, "group_closeParen"))
            .toString();
        // Must run before the help wiring below, which attaches listeners to components that
        // createGui creates.
        createGui();

        //  setup context-sensitive help
        Vector helpVector = new Vector(40);
        // In edit mode the GID is a plain label, so only the members and, when it is editable, the
        // name field get help listeners.
        if (!isNew) {  // for Properties option
            // group members focus listener
            UMgrContextHelpListener ch_mem = new UMgrContextHelpListener(
                app, helpVector, infoPanel, "groups_prop_members");
            // The same members help topic is attached to the selector's first four focus slots;
            // the last two get none.
            groupMemSelect.setFocusListeners(
                ch_mem, ch_mem, ch_mem, ch_mem, null, null);

            // The name field does not exist when the existing name was invalid, so it gets a
            // listener only when the name is valid.
            if (!notValidGroupName) {
                // group name focus listener
                groupTextField.addFocusListener(new UMgrContextHelpListener(
                    app, helpVector, infoPanel,
                    "groups_prop_name"));
            }

        } else {  // for Add New option
            // group name focus listener
            groupTextField.addFocusListener(new UMgrContextHelpListener(
                app, helpVector,
                infoPanel, "groups_add_group_name"));
            // group ID focus listener
            UMgrContextHelpListener ch_id = new UMgrContextHelpListener(
                app, helpVector, infoPanel, "groups_add_group_ID");
            // The listener is added to the text field and to both arrow buttons, so the GID help
            // shows whichever part of the spin box has focus.
            groupIDSpinBox.getTextField().addFocusListener(ch_id);
            groupIDSpinBox.getUpButton().addFocusListener(ch_id);
            groupIDSpinBox.getDownButton().addFocusListener(ch_id);
            // group members focus listener
            UMgrContextHelpListener ch_mem = new UMgrContextHelpListener(
                app, helpVector, infoPanel, "groups_add_group_members");
             groupMemSelect.setFocusListeners(
                ch_mem, ch_mem, ch_mem, ch_mem, null, null);
        }

        // Users by filter combobox
        app.addHelpListener(cb1, new UMgrContextHelpListener(
            app, helpVector, infoPanel, "group_filter_descrip"));

        // Users by filter textField
        tf1.addFocusListener(new UMgrContextHelpListener(
                app, helpVector, infoPanel, "group_filter_critera"));

        // Called once, after every help listener above has been created with helpVector.
        ContextHelpListener.loadHelp(helpVector);
    }

/**
 * createGui
*/
    private void createGui() {

        // The tab is a grid with the ID panel in row 0 and the members panel in row 1.
        setLayout(new GridBagLayout());

        JPanel idPanel = new JPanel();
        idPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.
            getString(bundle, "group_id")));
        idPanel.setLayout(new GridBagLayout());
        Constraints.constrain(this, idPanel, 0, 0, 1, 1,
            GridBagConstraints.BOTH,
            GridBagConstraints.CENTER,
            1.0, 0.0, 20,
            16,
            0, 16);

        JPanel memPanel = new JPanel();
        memPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.
            getString(bundle, "group_mem")));
        memPanel.setLayout(new GridBagLayout());
        Constraints.constrain(this, memPanel, 0, 1, 1, 1,
            GridBagConstraints.BOTH,
            GridBagConstraints.CENTER,
            0.0, 0.0, 12, 16,
            5, 16);

        // *** group name ***
        JLabel label = new JLabel();
        setUpLabel(label, "group_name");
        label.setForeground(Constants.PROPS_LABEL_COLOR);
        label.setFont(Constants.PROPS_LABEL_FONT);
        Constraints.constrain(idPanel, label, 0, 0, 1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            0.0, 0.0, 0,
            24,
            4, 0);

        // Only existing groups have their stored name checked; a new group always gets an editable
        // field, because notValidGroupName stays false.
        if (!isNew) {
            if (!CheckSyntax.isNameOK(groupObj.getGroupName())) {
                notValidGroupName = true;
            } else {
                notValidGroupName = false;
            }
        }

        if (!notValidGroupName) { // if it's a valid group name
            groupTextField = new ISOLatinField(
               32,  "", 10);
            groupTextField.setMinimumSize(groupTextField.getPreferredSize());
            label.setLabelFor(groupTextField);
            if (!isNew) {
                // In edit mode the field starts with the current name, so leaving it unchanged
                // keeps the name.
                groupTextField.setText(groupObj.getGroupName());
            }
            Constraints.constrain(idPanel, groupTextField, 1, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0,
                0.0, 0, 16, 4, 0);

        } else {  // it's not a valid group name then just render a label
            gNameLabel = new JLabel(groupObj.getGroupName());
            gNameLabel.setMinimumSize(gNameLabel.getPreferredSize());
            gNameLabel.setForeground(Color.black);
            Constraints.constrain(idPanel, gNameLabel, 1, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0,
                0.0, 0, 16, 4, 0);
        }

        // *** group id ***
        JLabel info1 = new JLabel();
        setUpLabel(info1, "group_id_num");
        info1.setForeground(Constants.PROPS_LABEL_COLOR);
        info1.setFont(Constants.PROPS_LABEL_FONT);
        Constraints.constrain(idPanel, info1, 0, 1, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 0, 24, 0, 0);

        // Add mode lets the GID range from MIN_GID to Integer.MAX_VALUE. The spin box starts at
        // the next free GID from the user manager, so a reply of "205" shows 205, while a null
        // reply shows MIN_GID. An AdminException leaves the spin box at its own default.
        if (isNew) {
            // int spinbox component for group id
            groupIDSpinBox = new JIntSpinBox(
                8,
                MIN_GID, Integer.MAX_VALUE);
            groupIDSpinBox.getTextField().setHorizontalAlignment(JTextField.RIGHT);
            info1.setLabelFor(groupIDSpinBox.getTextField());

            try {
                String nextid = theApp.getUserMgr()
                    .getNextAvailableGID();
                int gid = MIN_GID;
                if (nextid != null) {
                    gid = new Integer(nextid).intValue();
                }
                groupIDSpinBox.setIntValue(gid);
            } catch (AdminException ae) {
                //do nothing -- leave the spinbox at its default
            }

            Constraints.constrain(idPanel, groupIDSpinBox, 1, 1, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0,
                      0.0, 0, 16, 0, 0);

        } else {
            // In edit mode the GID is shown read-only and updateGen never changes it.
            JLabel info = new JLabel();
            info.setForeground(Constants.PROPS_LABEL_COLOR);
            info.setFont(Constants.PROPS_RO_VALUE_FONT);
            info.setText(groupObj.getGroupID());
            Constraints.constrain(idPanel, info, 1, 1, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST, 1.0, 1.0, 0,
                16, 0, 0);
        }

        allFilterLabel = new JLabel(all);
        Constraints.constrain(memPanel, allFilterLabel, 0, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 0, 10, 0, 0);

        // initialize the user's Vectors
        users = new Vector();
        Vector allUsers = new Vector();
        // The full user list is cached on the application. The first panel that needs it fetches
        // and stores it. If the fetch fails, allUsers stays empty, the non-member list starts
        // empty and the cache stays unset.
        if (theApp.getAllUsersCache() == null) {
            try {
                allUsers = theApp.getUserMgr().getAllUsers();
                theApp.setAllUsersCache(allUsers);
            } catch (Exception ae) {
                //do nothing
            }
        } else {
            allUsers = theApp.getAllUsersCache();
        }
        for (int i = 0; i < allUsers.size(); i++) {
            String name =
                ((UserObj)allUsers.elementAt(i)).getUserName();
            users.addElement(name);
        }
        // Current members are removed from users so that each name appears on only one side. For
        // example, users [a, b, c] with members [b] leave [a, c] on the non-member side.
        if (!isNew) {
            members = groupObj.getGroupUsers();
            for (int i = 0; i < members.length; i++) {
                if (users.contains(members[i])) {
                    users.removeElement(members[i]);
                }
            }
        }

        Sort.sort(users);
        // Sorted here so that the member side also shows in order; for a new group this only sorts
        // the one-element placeholder.
        Sort.sort(members);

        groupMembers = new Vector();
        // groupMembers stays empty for new groups and for the empty-string placeholder; otherwise
        // it holds the sorted member names.
        if ((members.length == 1 && members[0].equals(""))
            || (members.length == 1 && members[0] == null)
            || ((members == null))
            || isNew) {
            //do nothing
        } else {
            groupMembers = AdminCommonTools.CMN_ArrayToVector(members);
        }

        // The in side gets the non-members and the out side gets the members; updateGen and
        // FilterListener both rely on this split.
        groupMemSelect = new MemberSelectorPanel(users, groupMembers,
            false);

        groupMemSelect.setLabels(
            new ActionString(bundle, "group_in_label"),
            new ActionString(bundle, "group_out_label"),
            new ActionString(bundle, "group_add_label"),
            new ActionString(bundle, "group_remove_label"));

        Constraints.constrain(memPanel, groupMemSelect, 0, 1, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 0, 10, 0, 0);

        JPanel filterPanel = new JPanel();

        filterPanel.setLayout(new GridBagLayout());

        JLabel attribute = new JLabel();
        setUpLabel(attribute, "group_username");
        attribute.setForeground(Constants.PROPS_LABEL_COLOR);
        attribute.setFont(Constants.PROPS_LABEL_FONT);

        ResourceBundle cisBundle = theApp.getCisBundle();
        // The order of these entries is the index order that FilterListener maps to filter rule
        // codes, so adding or reordering an entry means changing that mapping too.
        String[] labels = {ResourceStrings.getString(cisBundle, "contains"),
                           ResourceStrings.getString(cisBundle, "excludes"),
                           ResourceStrings.getString(cisBundle, "is"),
                           ResourceStrings.getString(cisBundle, "starts"),
                           ResourceStrings.getString(cisBundle, "ends"),
                           ResourceStrings.getString(cisBundle, "greater"),
                           ResourceStrings.getString(cisBundle, "less") };

        cb1 = new JComboBox(labels);
        cb1.setFont(Constants.PROPS_LABEL_FONT);

        attribute.setLabelFor(cb1);

        JPanel filterPanel1 = new JPanel();

        filterPanel1.setLayout(new GridBagLayout());

        Constraints.constrain(filterPanel1, attribute, 0, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            1.0, 0.0, 0, 0,
            0, 0);

        Constraints.constrain(filterPanel1, cb1, 1, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            1.0, 0.0, 0,
            3,
            0, 0);

        tf1 = new JTextField(10);
        tf1.setMinimumSize(tf1.getPreferredSize());

        filterButton = new JButton();
        setUpButton(filterButton, "group_filter");
        filterButton.addActionListener(new FilterListener());

        JSeparator bar = new JSeparator();

        showAllButton = new JButton();
        setUpButton(showAllButton, "group_showall");
        showAllButton.addActionListener(new FilterListener());

        // The count covers non-members at build time only; numberOfUsers is a local and the filter
        // actions never refresh it.
        int numUsers = users.size();

        String userCount = new String(
            new StringBuffer()
            .append(ResourceStrings.getString(bundle, "group_openParen"))
            .append(" ")
            .append(String.valueOf(numUsers))
            .append(" ")
            .append(ResourceStrings.getString(bundle, "group_users"))
            .append(" ")
            .append(ResourceStrings.getString(bundle, "group_closeParen"))
            .toString());

        JLabel numberOfUsers = new JLabel(userCount);
        numberOfUsers.setForeground(Constants.PROPS_LABEL_COLOR);
        numberOfUsers.setFont(Constants.PROPS_LABEL_FONT);

        Constraints.constrain(filterPanel, filterPanel1, 0, 0, 2, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            1.0, 0.0, 10, 10,
            0, 0);

        Constraints.constrain(filterPanel, tf1, 0, 1, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 5, 10,
            0, 0);

        Constraints.constrain(filterPanel, filterButton, 1, 1, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.EAST,
            1.0, 0.0, 5,
            3,
            0, 0);

        Constraints.constrain(filterPanel, bar, 0, 2, 2, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 5, 10,
            0, 0);

        Constraints.constrain(filterPanel, showAllButton, 0, 3, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            1.0, 0.0, 5, 10,
            10, 0);

        Constraints.constrain(filterPanel, numberOfUsers, 1, 3, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            1.0, 0.0, 5, 3,
            10, 0);

        Constraints.constrain(memPanel,  filterPanel, 0, 2, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
            1.0, 1.0, 0, 0,
            0, 10);
    }

    /**
     * isUpdateOK Method. Does some checking
     * @return boolean
     */
    public boolean isUpdateOK() {

        // In edit mode only an editable name is checked, since the GID is read-only. In add mode
        // the name, a non-empty GID and the GID syntax are checked in turn. The first failure
        // shows an error dialog and returns false.
        if (!isNew) {
            if (!notValidGroupName) {
                if (!CheckSyntax.isNameOK(groupTextField.getText())) {
                    new ErrorDialog(theApp.getFrame(),
                                    CheckSyntax.getErrorString());
                    return false;
                }
            }
        } else {  // if this is add option
            if (!CheckSyntax.isNameOK(groupTextField.getText())) {
                new ErrorDialog(theApp.getFrame(),
                                CheckSyntax.getErrorString());
                return false;
            }
            // The empty-GID check comes before the syntax check so that an empty field gets its
            // own message.
            if (groupIDSpinBox.getStringValue().equals("")) {
                new ErrorDialog(theApp.getFrame(),
                ResourceStrings.getString(bundle, "er_group_add_gid"));
                return false;
            }
            if (!CheckSyntax.isUIDOK(groupIDSpinBox.getStringValue())) {
                new ErrorDialog(theApp.getFrame(),
                                CheckSyntax.getErrorString());
                return false;
            }
        }
        return true;
    }


    /**
     * updateGen Method
     *
     * @param grp GroupObj
     * @return GroupObj
     */
    public GroupObj updateGen(GroupObj grp) {
        // Records the active filter on the group content panel, or clears it when the list was
        // never filtered or Show All was used last.
        if (isFilteredState) {
            groupContent.setGroupPropsListProperties(lp);
        } else {
            groupContent.setGroupPropsListProperties(null);
        }

        // A new group gets the entered name and GID, an empty password, and the selector's out
        // side as its members.
        if (isNew) {
            GroupObj oG = new GroupObj(groupTextField.getText());
            oG.setGroupID(groupIDSpinBox.getStringValue());
            oG.setGroupPassword("");
            Vector v = groupMemSelect.getOutItems();
            // Copies the member names out of the vector, because GroupObj takes a String array.
            String grpUser[] = new String[v.size()];
            for (int i = 0; i < v.size(); i++) {
                grpUser[i] = (String)v.elementAt(i);
            }
            oG.setGroupUsers(grpUser);
            return oG;
        } else {
            // For an existing group the caller's object is changed in place and returned. The name
            // comes from the label when it was not editable, and the GID is left alone.
            GroupObj oG = grp;
            String grpName = "";
            if (notValidGroupName) {
                grpName = gNameLabel.getText();
            } else {
                grpName = groupTextField.getText();
            }
            oG.setGroupName(grpName);

            Vector v = groupMemSelect.getOutItems();
            String grpUser[] = new String[v.size()];
            for (int i = 0; i < v.size(); i++) {
                grpUser[i] = (String)v.elementAt(i);
            }
            oG.setGroupUsers(grpUser);

            return oG;
        }
    }

/**
 * setUpLabel
 *
 * @param label JLabel
 * @param label_str String
 */
    private void setUpLabel(JLabel label, String label_str) {
        // actionString is only scratch space: each call overwrites it with the bundle entry's text
        // and mnemonic.
        actionString = new ActionString(bundle, label_str);
        label.setText(actionString.getString());
        label.setDisplayedMnemonic(actionString.getMnemonic());
    }
    /**
     * Same as setUpLabel but for buttons; it sets the button mnemonic instead of a displayed
     * mnemonic.
     */
    private void setUpButton(AbstractButton button, String button_str) {
        actionString = new ActionString(bundle, button_str);
        button.setText(actionString.getString());
        button.setMnemonic(actionString.getMnemonic());
    }

/**
 * FilterListener class
*/
    class FilterListener implements ActionListener {

        /**
         * FilterListener Constructor
        */
        FilterListener() {
        }

        /**
         * actionPerformed Method
         *
         * @param e ActionEvent
         */
        public void actionPerformed(ActionEvent e) {


            // Maps the combo index to a FilterItem rule code, which is not the same as the index.
            // For example, "starts" at index 3 gives rule 3, "is" at index 2 gives rule 5, and
            // "greater" at index 5 gives rule 8. The flag and label switch to filtered before the
            // input is validated.
            if (e.getSource() == filterButton) {
                isFilteredState = true;
                allFilterLabel.setText(filtered);

                int selected = cb1.getSelectedIndex();

                int rule;
                if (selected == 0) {  // contains
                    rule = 1;
                } else if (selected == 1) {  // excludes
                    rule = 2;
                } else if (selected == 2) {  // is
                    rule = 5;
                } else if (selected == 3) {  // starts_with
                    rule = 3;
                } else if (selected == 4) {  // ends_with
                    rule = 4;
                } else if (selected == 5) {  // greater_than
                    rule = 8;
                } else if (selected == 6) {  // less_than
                    rule = 7;
                } else {
                    // getSelectedIndex returns -1 when nothing is selected, which ends up here.
                    rule = -1;
                }

                // A missing rule and empty criteria text share one error message, and either one
                // stops the filter without touching the lists.
                if (rule == -1) {
                    new ErrorDialog(theApp.getFrame(),
        ResourceStrings.getString(bundle, "er_group_filter_attr"));
                    return;
                }

                if (tf1.getText().equals("")) {
                    new ErrorDialog(theApp.getFrame(),
        ResourceStrings.getString(bundle, "er_group_filter_attr"));
                    return;
                }

                try {
                    Vector v = new Vector();
                    // A single filter on the user-name attribute, using the chosen rule and the
                    // typed text.
                    v.addElement(new FilterItem("filter_user_name", rule,
                                    tf1.getText(), 1));
                    // Kept in the field so that updateGen can pass this filter on to groupContent.
                    lp = new ListProperties();
                    lp.setFilters(v);
                    Vector users =
                        theApp.getUserMgr().getAllUsers(lp);
                    Vector allUsers = new Vector();
                    // Users already on the member side are dropped, so filtering never puts a name
                    // on both sides. For example, a filter that matches a and b while b is a
                    // member leaves only a.
                    Vector memberItems = groupMemSelect.getOutItems();
                    for (int i = 0; i < users.size(); i++) {
                        String name = ((UserObj)users.elementAt(i)).getUserName();
                        if (!memberItems.contains(name)) {
                            allUsers.addElement(name);
                        }
                    }
                    // Replaces the whole non-member side; the member side is untouched.
                    groupMemSelect.setInItems(allUsers);

                } catch (AdminException ae) {
                    new ErrorDialog(theApp.getFrame(), ae.getLocalizedMessage());
                }
            } else if (e.getSource() == showAllButton) {
                // Clearing the flag makes updateGen pass null to groupContent.
                isFilteredState = false;
                allFilterLabel.setText(all);

                try {
                    Vector allUsers =
                        theApp.getUserMgr().getAllUsers();
                    Vector users = new Vector();
                    Vector memberItems = groupMemSelect.getOutItems();
                    for (int i = 0; i < allUsers.size(); i++) {
                        String name =
                            ((UserObj)allUsers.elementAt(i)).getUserName();
                        if (!memberItems.contains(name)) {
                            users.addElement(name);
                        }
                    }
                    groupMemSelect.setInItems(users);

                } catch (Exception ae) {
                    theApp.reportErrorException(ae);
                }
            }

            // The label text may have changed length, so it is revalidated and repainted to show
            // at its new size.
            allFilterLabel.invalidate();
            allFilterLabel.validate();
            allFilterLabel.repaint();
        }
    }
/**
 * getHelpName
 * @return String
*/
    public String getHelpName () {
        // Help key for this tab as a whole, separate from the per-field topics wired in the
        // constructor.
        return "groups_prop_gen_tab";
    }
}
