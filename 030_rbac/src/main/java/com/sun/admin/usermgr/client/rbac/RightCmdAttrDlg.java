/*
 * Provides a dialog for choosing the user and group, each either effective or real, under which a
 * command or directory in a right runs. updateDlg loads an ExecAttrObj into the controls and turns
 * known numeric ids into names through the fixed uidList and gidList tables. The combo listeners
 * keep currSelectedUid and currSelectedGid in step with what the combos show. Apply turns the
 * names back into ids, builds an ExecAttrObj from a clone of the loaded one and hands it to
 * RightCmdProps.updateCmdExecAttr. The last* fields hold the most recently loaded or applied state
 * so Reset can restore it, and Close disposes the dialog and calls setCmdAttrNull on
 * RightCmdProps. updateDlg must run before Apply, because Apply clones targetExecAttr.
 */
package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.ExecAttrObj;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class RightCmdAttrDlg extends AdminDialog {

    /**
     * Always this dialog, set in the constructor; disposeDlg and the close listener dispose it
     * through this field.
     */
    private AdminDialog         rightCmdAttrDlg;
    private GenInfoPanel        infoPanel;
    private RightCmdProps       rightCmdProps;
    private JTextField          cmdOrDirField;
    private JRadioButton        userEffectiveTypeBtn;
    private JRadioButton        userRealTypeBtn;
    private JRadioButton        groupEffectiveTypeBtn;
    private JRadioButton        groupRealTypeBtn;
    private ButtonGroup         userTypeBtnGroup;
    private ButtonGroup         groupTypeBtnGroup;
    private JComboBox           userComboBox;
    private JComboBox           groupComboBox;
    private JButton             applyBtn, resetBtn, closeBtn;
    private VUserMgr            theApp;
    private ResourceBundle      bundle;

    /**
     * Effective (true) or real (false) choice captured by the apply listener, which is the only
     * code that reads these two flags.
     */
    private boolean             userSpecifyEffective = true;
    private boolean             groupSpecifyEffective = true;
    /**
     * Effective or real choice as last loaded by updateDlg or applied; Reset restores the radio
     * buttons from these flags.
     */
    private boolean             lastUserSpecifyEffective = true;
    private boolean             lastGroupSpecifyEffective = true;
    /**
     * Name or typed text now in each combo, kept current by the combo listeners; an empty string
     * means Apply sets no id of that kind.
     */
    private String              currSelectedUid = "";
    private String              currSelectedGid = "";
    /**
     * Selection as last loaded by updateDlg or applied, used by Reset; null until one of those
     * runs.
     */
    private String              lastSelectedUid;
    private String              lastSelectedGid;
    /**
     * Pairs of {name, numeric id} used for lookups in both directions; each lookup scans the rows
     * in order and stops at the first match, and a value not found passes through unchanged.
     */
    private String[][] uidList = {{"root", "0"}, {"daemon", "1"},
                {"bin", "2"}, {"sys", "3"}, {"adm", "4"}, {"lp", "71"},
                {"uucp", "5"}};

    private String[][] gidList = {{"root", "0"}, {"other", "1"},
                {"bin", "2"}, {"sys", "3"}, {"adm", "4"}, {"uucp", "5"},
                {"lp", "8"}, {"mail", "6"}, {"sysadmin", "14"},
                {"tty", "7"}};


    /**
     * Attributes last passed to updateDlg; Apply clones this object, so it must be set before
     * Apply is pressed.
     */
    private ExecAttrObj         targetExecAttr;
    /**
     * Scratch holder reused by setUpButton and setUpLabel for each text and mnemonic they set.
     */
    private ActionString        actionString;


    /**
     * Builds the controls before attaching help listeners, since those listeners need the fields
     * createGui assigns. All listeners share one key vector. Each control gets its own help key,
     * the two radio buttons of a pair share one, and setDefaultFocusListener supplies the general
     * dialog key for every other component.
     */
    public RightCmdAttrDlg(VUserMgr theApp, Dialog parent,
        RightCmdProps rightCmdProps) {
        super(parent, "Set Security Attributes");
        rightCmdAttrDlg = this;
        this.theApp = theApp;
        bundle = theApp.getResourceBundle();

        infoPanel = getInfoPanel();

        this.rightCmdProps = rightCmdProps;
        createGui();

        Vector focusHelpKeyVec = new Vector(40);
        cmdOrDirField.addFocusListener(
            new UMgrContextHelpListener(theApp, focusHelpKeyVec,
            infoPanel, "rtprop_attrdialog_dir"));
        theApp.addHelpListener(userComboBox,
             new UMgrContextHelpListener(theApp, focusHelpKeyVec,
            infoPanel, "rtprop_attrdialog_user"));
        theApp.addHelpListener(groupComboBox,
            new UMgrContextHelpListener(theApp, focusHelpKeyVec,
            infoPanel, "rtprop_attrdialog_group"));

        UMgrContextHelpListener ul =
            new UMgrContextHelpListener(theApp, focusHelpKeyVec,
            infoPanel, "rtprop_attrdialog_uradio");
        userEffectiveTypeBtn.addFocusListener(ul);
        userRealTypeBtn.addFocusListener(ul);
        UMgrContextHelpListener gl =
            new UMgrContextHelpListener(theApp, focusHelpKeyVec,
            infoPanel, "rtprop_attrdialog_gradio");
        groupEffectiveTypeBtn.addFocusListener(gl);
        groupRealTypeBtn.addFocusListener(gl);

        setDefaultFocusListener(new UMgrContextHelpListener(theApp,
            focusHelpKeyVec, infoPanel, "rtprop_attrdialog"), true);
    }

    private void createGui() {
        Container rPanel = getRightPanel();

        GridBagLayout      gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        rPanel.setLayout(gbl);


        setTitle(ResourceStrings.getString(bundle,
            "right_set_security_attr_title"));

        // The base dialog's OK button serves as Apply, its Apply button is relabelled as Reset,
        // and Cancel closes the dialog.
        applyBtn = getOKBtn();
        applyBtn.addActionListener(new ApplyButtonListener());
        resetBtn = getApplyBtn();
        setUpButton(resetBtn, "right_reset_attr_btn");

        resetBtn.addActionListener(new ResetButtonListener());
        closeBtn = getCancelBtn();
        closeBtn.addActionListener(new CloseButtonListener());

        //
        // File Name
        //
        JPanel cmdNamePanel = new JPanel();
        cmdNamePanel.setLayout(gbl);
        JLabel cmdLabel = new JLabel();
        setUpLabel(cmdLabel, "right_cmd_or_dir");
        // Disabled, so it only shows the command or directory that updateDlg writes into it.
        cmdOrDirField = new JTextField(20);
        cmdOrDirField.setMinimumSize(cmdOrDirField.getPreferredSize());
        cmdOrDirField.setEnabled(false);

        Constraints.constrain(cmdNamePanel, cmdLabel, 0, 0, 1,
            1, gbc.NONE, gbc.EAST, 0, 0, 12, 12, 0, 0);
        Constraints.constrain(cmdNamePanel, cmdOrDirField, 1, 0, 1,
            1, gbc.HORIZONTAL, gbc.WEST, 1, 0, 12, 0, 0, 0);


        //
        // Ownership
        //
        JPanel ownerShipPanel = new JPanel();
        ownerShipPanel.setLayout(gbl);
        ownerShipPanel.setBorder(BorderFactory.createTitledBorder(
            ResourceStrings.getString(bundle,
            "right_ownership")));

        // User ID
        JLabel userLable = new JLabel();
        setUpLabel(userLable, "right_user");
        // Editable, so a user not in uidList can be typed in; the typed text reaches
        // currSelectedUid through UserComboBoxListener.
        userComboBox = new JComboBox();
        userComboBox.setEditable(true);

        for (int i = 0; i < uidList.length; i++)
            userComboBox.addItem(uidList[i][0]);

        userLable.setLabelFor(userComboBox);
        UserComboBoxListener userListener = new UserComboBoxListener();
        userComboBox.addActionListener(userListener);

        userEffectiveTypeBtn = new JRadioButton();
        setUpButton(userEffectiveTypeBtn, "right_user_effective");

        userEffectiveTypeBtn.setActionCommand("effective");
        userRealTypeBtn = new JRadioButton();
        setUpButton(userRealTypeBtn, "right_user_real");
        userRealTypeBtn.setActionCommand("real");
        // The button group makes effective and real mutually exclusive, so Apply writes only one
        // user id kind.
        userTypeBtnGroup = new ButtonGroup();
        userTypeBtnGroup.add(userEffectiveTypeBtn);
        userTypeBtnGroup.add(userRealTypeBtn);

        userEffectiveTypeBtn.setSelected(true);
        userRealTypeBtn.setSelected(false);


        // Label and combo span two grid rows so the effective and real buttons stack beside them
        // in column 2; the SOUTHWEST and NORTHWEST anchors draw the pair together around the
        // combo's middle.
        Constraints.constrain(ownerShipPanel, userLable,
            0, 0, 1, 2, gbc.NONE,
            gbc.EAST, 0, 0, 12, 12, 0, 0);
        Constraints.constrain(ownerShipPanel, userComboBox,
            1, 0, 1, 2, gbc.HORIZONTAL,
            gbc.CENTER, 0, 0, 12, 12, 0, 0);
        Constraints.constrain(ownerShipPanel, userEffectiveTypeBtn,
            2, 0, 1, 1, gbc.NONE,
            gbc.SOUTHWEST, 0, 0, 12, 12, 0, 0);
        Constraints.constrain(ownerShipPanel, userRealTypeBtn,
            2, 1, 1, 1, gbc.NONE,
            gbc.NORTHWEST, 0, 0, 0, 12, 12, 0);

        // Group ID
        JLabel groupLable = new JLabel();
        setUpLabel(groupLable, "right_group");
        groupComboBox = new JComboBox();
        groupComboBox.setEditable(true);
        for (int i = 0; i < gidList.length; i++)
            groupComboBox.addItem(gidList[i][0]);

        groupLable.setLabelFor(groupComboBox);
        GroupComboBoxListener groupListener = new GroupComboBoxListener();
        groupComboBox.addActionListener(groupListener);
        groupEffectiveTypeBtn = new JRadioButton();
        setUpButton(groupEffectiveTypeBtn, "right_group_effective");

        groupEffectiveTypeBtn.setActionCommand("effective");
        groupRealTypeBtn = new JRadioButton();
        setUpButton(groupRealTypeBtn, "right_group_real");
        groupRealTypeBtn.setActionCommand("real");
        groupTypeBtnGroup = new ButtonGroup();
        groupTypeBtnGroup.add(groupEffectiveTypeBtn);
        groupTypeBtnGroup.add(groupRealTypeBtn);
        groupEffectiveTypeBtn.setSelected(true);
        groupRealTypeBtn.setSelected(false);


        // Group controls repeat the user layout one pair of rows lower, in rows 2 and 3.
        Constraints.constrain(ownerShipPanel, groupLable,
            0, 2, 1, 2, gbc.NONE,
            gbc.EAST, 0, 0, 12, 12, 0, 0);
        Constraints.constrain(ownerShipPanel, groupComboBox,
            1, 2, 1, 2, gbc.HORIZONTAL,
            gbc.CENTER, 0, 0, 12, 12, 0, 0);
        Constraints.constrain(ownerShipPanel, groupEffectiveTypeBtn,
            2, 2, 1, 1, gbc.NONE,
            gbc.SOUTHWEST, 0, 0, 12, 12, 0, 0);
        Constraints.constrain(ownerShipPanel, groupRealTypeBtn,
            2, 3, 1, 1, gbc.NONE,
            gbc.NORTHWEST, 0, 0, 0, 12, 12, 0);

        //
        // Dialog Panel
        //
        Constraints.constrain(rPanel, cmdNamePanel, 0, 0, 1, 1,
            gbc.HORIZONTAL, gbc.WEST, 0, 0, 12, 12, 0, 0);
        // Only the ownership panel has nonzero weights, so it alone takes extra space when the
        // dialog grows.
        Constraints.constrain(rPanel, ownerShipPanel, 0, 1, 1, 1,
            gbc.HORIZONTAL, gbc.CENTER, 1, 1, 12, 12, 0, 0);

        pack();

    }

    /**
     * Unlike the Close button, this only disposes the dialog and does not call
     * rightCmdProps.setCmdAttrNull.
     */
    public void disposeDlg() {
        rightCmdAttrDlg.dispose();
    }

    /**
     * Maps a gid to its gidList name, makes that entry the combo's selection (adding it first if
     * missing) and returns the shown string. For example, "14" becomes "sysadmin", which is
     * already in the model, so it is selected. "100" has no match, so it stays "100", is not found
     * in the model, and is added and selected. Model entries are compared through toString.
     */
    private String gidToName(String gid) {
        int exist = 0;
        for (int i = 0; i < gidList.length; i++) {
            if (gid.equals(gidList[i][1])) {
               gid = gidList[i][0];
               break;
            }
        }
        DefaultComboBoxModel model =
            (DefaultComboBoxModel) groupComboBox.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            Object obj = model.getElementAt(i);
            if (gid.equals(obj.toString())) {
                exist = 1;
                groupComboBox.setSelectedItem(obj);
                break;
            }
        }

        if (exist == 0) {
            groupComboBox.addItem(gid);
            groupComboBox.setSelectedItem(gid);
        }
        return gid;
    }

    /**
     * Inverse lookup: "sysadmin" gives "14", while a value not listed as a name, such as "100" or
     * an empty string, comes back unchanged.
     */
    private String nameToGid(String gid) {
        for (int i = 0; i < gidList.length; i++) {
            if (gid.equals(gidList[i][0])) {
               gid = gidList[i][1];
               return gid;
            }
        }
        return gid;
    }

    /**
     * Same lookup for users: "lp" gives "71", while "alice" is returned as it is.
     */
    private String nameToUid(String uid) {
        for (int i = 0; i < uidList.length; i++) {
            if (uid.equals(uidList[i][0])) {
               uid = uidList[i][1];
               return uid;
            }
        }
        return uid;
    }

    /**
     * Sets the text and mnemonic from one bundle key through ActionString.
     */
    private void setUpButton(AbstractButton b, String mString) {
        actionString = new ActionString(bundle, mString);
        b.setText(actionString.getString());
        b.setMnemonic(actionString.getMnemonic());
    }

    private void setUpLabel(JLabel lable, String mString) {
        actionString = new ActionString(bundle, mString);
        lable.setText(actionString.getString());
        lable.setDisplayedMnemonic(actionString.getMnemonic());
    }

    /**
     * Same as gidToName for the user combo: "0" shows as "root", while an id not in uidList is
     * added to the combo unchanged.
     */
    private String uidToName(String uid) {
        int exist = 0;
        for (int i = 0; i < uidList.length; i++) {
            if (uid.equals(uidList[i][1])) {
               uid = uidList[i][0];
               break;
            }
        }
        DefaultComboBoxModel model =
            (DefaultComboBoxModel) userComboBox.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            Object obj = model.getElementAt(i);
            if (uid.equals(obj.toString())) {
                exist = 1;
                userComboBox.setSelectedItem(obj);
                break;
            }
        }

        if (exist == 0) {
            userComboBox.addItem(uid);
            userComboBox.setSelectedItem(uid);
        }

        return uid;
    }

    /**
     * Loads execAttr into the controls and records it as the state Reset returns to. For user and
     * group alike the effective id takes priority: when euid is set, uid is not read and the
     * effective button is selected.
     */
    public void updateDlg(boolean setSecurityAttrEnable,
        String cmdOrDir, ExecAttrObj execAttr) {
        ComboBoxEditor editor = userComboBox.getEditor();
        editor = groupComboBox.getEditor();
        cmdOrDirField.setEnabled(true);
        cmdOrDirField.setText(cmdOrDir);
        cmdOrDirField.setEnabled(false);
        this.targetExecAttr = execAttr;
        String euid = execAttr.getEuid();
        String uid;
        String gid;
        String egid;
        String showName;

        if (euid != null) {
           showName = uidToName(euid);
           userEffectiveTypeBtn.setSelected(true);
           userRealTypeBtn.setSelected(false);
           lastUserSpecifyEffective = true;
           lastSelectedUid = showName;
        } else {
           uid = execAttr.getUid();
           if (uid != null) {
               showName = uidToName(uid);
               userEffectiveTypeBtn.setSelected(false);
               userRealTypeBtn.setSelected(true);
               lastUserSpecifyEffective = false;
               lastSelectedUid = showName;
           } else {
               // Neither euid nor uid is set. An empty entry is added once (getIndexOf prevents
               // duplicates) and selected, and Apply skips empty values.
               if (((DefaultComboBoxModel) userComboBox.getModel())
                   .getIndexOf("") < 0)
                   userComboBox.addItem("");
               userComboBox.setSelectedItem("");
               userEffectiveTypeBtn.setSelected(true);
               userRealTypeBtn.setSelected(false);
               lastUserSpecifyEffective = true;
               lastSelectedUid = "";
           }
        }

        // Group follows the same priority, with egid before gid.
        egid = execAttr.getEgid();
        if (egid != null) {
           showName = gidToName(egid);
           groupEffectiveTypeBtn.setSelected(true);
           groupRealTypeBtn.setSelected(false);
           lastGroupSpecifyEffective = true;
           lastSelectedGid = showName;
        } else {
           gid = execAttr.getGid();
           if (gid != null) {
               showName = gidToName(gid);
               groupEffectiveTypeBtn.setSelected(false);
               groupRealTypeBtn.setSelected(true);
               lastGroupSpecifyEffective = false;
               lastSelectedGid = showName;
           } else {
               if (((DefaultComboBoxModel) groupComboBox.getModel())
                   .getIndexOf("") < 0)
                   groupComboBox.addItem("");
               groupComboBox.setSelectedItem("");
               groupEffectiveTypeBtn.setSelected(true);
               groupRealTypeBtn.setSelected(false);
               lastGroupSpecifyEffective = true;
               lastSelectedGid = "";
           }
        }


    }

    private class UserComboBoxListener implements ActionListener {

        UserComboBoxListener() {
        }

        /**
         * Runs on each action event from the user combo. A selected index of -1 means the text was
         * typed and matches no list item, so the editor's text is used instead.
         */
        public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();
            if (userComboBox.getSelectedIndex() > -1)
                currSelectedUid = (String) userComboBox.getSelectedItem();
            else {
                ComboBoxEditor editor = userComboBox.getEditor();
                currSelectedUid = editor.getItem().toString();
            }
        }
    }

    private class GroupComboBoxListener implements ActionListener {

        GroupComboBoxListener() {
        }

        /**
         * Same as the user listener, for the group combo.
         */
        public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();
            if (groupComboBox.getSelectedIndex() > -1)
                currSelectedGid = (String) groupComboBox.getSelectedItem();
            else {
                ComboBoxEditor editor = groupComboBox.getEditor();
                currSelectedGid = editor.getItem().toString();
            }
        }
    }

    class ApplyButtonListener implements ActionListener {

        /**
         * Commits the current choice: records it as the Reset state, turns names into ids and
         * passes a rebuilt ExecAttrObj to rightCmdProps.
         */
        public void actionPerformed(ActionEvent e) {
            lastSelectedUid = currSelectedUid;
            lastSelectedGid = currSelectedGid;
            if (userEffectiveTypeBtn.isSelected()) {
                userSpecifyEffective = true;
                lastUserSpecifyEffective = true;
            } else {
               userSpecifyEffective = false;
               lastUserSpecifyEffective = false;
            }
            if (groupEffectiveTypeBtn.isSelected()) {
               groupSpecifyEffective = true;
               lastGroupSpecifyEffective = true;
            } else {
               groupSpecifyEffective = false;
               lastGroupSpecifyEffective = false;
            }
            ExecAttrObj realExecAttr =
                        (ExecAttrObj) targetExecAttr.clone();

            // clearAttributes runs before the setters, so anything it removes comes back only
            // through the ids chosen here.
            realExecAttr.clearAttributes();

            // After this, currSelectedUid holds an id, until it is set back to a name at the end
            // of this method.
            currSelectedUid = nameToUid(currSelectedUid);
            // Names from the tables become ids, while a typed numeric id or an unknown name is
            // passed on as it is.
            currSelectedGid = nameToGid(currSelectedGid);

            // Exactly one of euid or uid is set, according to the radio button, and neither is set
            // when the selection is empty. Example: user "lp" with real selected gives
            // setUid("71").
            if (userSpecifyEffective) {
                if (!"".equals(currSelectedUid))
                    realExecAttr.setEuid(currSelectedUid);
            } else {
                 if (!"".equals(currSelectedUid))
                    realExecAttr.setUid(currSelectedUid);
            }

            if (groupSpecifyEffective) {
                 if (!"".equals(currSelectedGid))
                     realExecAttr.setEgid(currSelectedGid);

            } else {
                 if (!"".equals(currSelectedGid))
                     realExecAttr.setGid(currSelectedGid);
            }
            rightCmdProps.updateCmdExecAttr(realExecAttr);
            // Puts the names back, so the current fields again match what the combos show;
            // lastSelected* took the names at the start of this method.
            currSelectedUid = lastSelectedUid;
            currSelectedGid = lastSelectedGid;
        }
    }

    class ResetButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Restores the radio buttons and combos to the last loaded or applied state,
            // discarding unapplied edits.
            if (lastUserSpecifyEffective) {
                userEffectiveTypeBtn.setSelected(true);
                userRealTypeBtn.setSelected(false);
            } else {
                userEffectiveTypeBtn.setSelected(false);
                userRealTypeBtn.setSelected(true);
                
            }
            if (lastGroupSpecifyEffective) {
                groupEffectiveTypeBtn.setSelected(true);
                groupRealTypeBtn.setSelected(false);
            } else {
                groupEffectiveTypeBtn.setSelected(false);
                groupRealTypeBtn.setSelected(true);
            }
            // On an editable combo, setSelectedItem also accepts a value that is not in the list,
            // such as a name that was typed in.
            userComboBox.setSelectedItem(lastSelectedUid);
            groupComboBox.setSelectedItem(lastSelectedGid);
        }
    }

    class CloseButtonListener implements ActionListener {
        /**
         * Disposes the dialog, then calls setCmdAttrNull on rightCmdProps.
         */
        public void actionPerformed(ActionEvent e) {
            ((Dialog)rightCmdAttrDlg).dispose();
            rightCmdProps.setCmdAttrNull();
        }
    }
}
