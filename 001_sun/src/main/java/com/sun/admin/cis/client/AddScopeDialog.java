/*
 * Lets the user add and remove management scopes for the current admin client. Each change is
 * stored in the shared AdminClientInfo taken from AdminContext. The constructor loads the existing
 * scopes into a list model, builds the form in the dialog's right panel, and attaches context help
 * to each control. Radio buttons choose a single-machine scope or a name service scope, and
 * RBListener greys out whichever set of fields does not apply. Typing in a field enables Add;
 * AddDelListener stores the scope in the client info first, then mirrors it into both the scope
 * Vector and the list model, which stay index-aligned so Delete can map a selected row back to its
 * scope. OK or Escape just closes the dialog, since every change has already been stored.
 */
package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AddScopeDialog extends AdminDialog {

    /**
     * Same object as this; the inner listener classes use it to dispose the dialog.
     */
    AdminDialog addScopeDialog;
    GenInfoPanel infoPanel;
    /**
     * The owning frame cast to IClientComm, so the constructor throws ClassCastException for a
     * frame that does not implement it; every context help listener is handed this reference.
     */
    IClientComm clientComm;
    JPanel blankPanel;
    JButton propOKBtn;
    JButton propCancelBtn;

    //Domain name stuff
    JPanel domainPanel;
    protected JRadioButton singleMachineRB;
    protected JRadioButton nameServiceRB;
    protected JRadioButton nisRB;
    protected JRadioButton nisPlusRB;
    protected JTextField machineNameTF;
    protected JTextField domainTF;
    protected JTextField serverTF;

    protected JButton addBtn;
    protected JButton deleteBtn;
    private JLabel typeLabel;
    private JLabel serverLabel;
    private JLabel domainNameLabel;

    /**
     * The AdminMgmtScope objects behind the list; element i matches row i of model, because
     * createScopeList fills both in the same order, adds append to both, and deletes remove the
     * same index from both.
     */
    private Vector vScopesList;

    /** Saved client context information for this client. */
    AdminClientInfo clientInfo;

    JList scopeJList;

    /**
     * Display strings for scopeJList, built from each scope's toString.
     */
    DefaultListModel model = new DefaultListModel();

    /**
     * The constructor of the AddScopeDialog. Initializes all
     * of the member variables and sets up the dialog.
     */
    public AddScopeDialog(JFrame frame) {
        // The title passed here is replaced by the "add_scope" resource string a few lines below.
        // The false argument leaves out the Apply button; the dialog is modal, so setVisible(true)
        // returns when it is closed.
        super(frame, "User Properties", false);

        addScopeDialog = this;
        addScopeDialog.setTitle(ResourceStrings.getString("add_scope"));

        infoPanel = super.getInfoPanel();
        clientComm = (IClientComm) frame;

        // Fetched before createScopeList, which reads the scopes from it, and kept for the add and
        // delete calls.
        clientInfo = AdminContext.instance().getAdminClientInfo();
        createScopeList();
        blankPanel = super.getRightPanel();
        blankPanel.setLayout(new BorderLayout());
        blankPanel.add("Center", createDomainPanel());

        propOKBtn = super.getOKBtn();
        propOKBtn.addActionListener(new OKCancelButtonListener());
        propCancelBtn = super.getCancelBtn();
        propCancelBtn.addActionListener(new OKCancelButtonListener());
        // Cancel is disabled and hidden, leaving OK, or Escape, which clicks it, to close the
        // dialog.
        propCancelBtn.setEnabled(false);
        propCancelBtn.setVisible(false);
        pack();
        super.setMySize(getSize());
        // The listeners added below attach topic-specific help pages to the list, the text fields
        // and the radio buttons.
        super.setDefaultFocusListener(new
            ContextHelpListener(clientComm, infoPanel,
                "cis", "scope_add_del.html"), true);
        scopeJList.addFocusListener(new ContextHelpListener(clientComm,
            infoPanel, "cis", "scope_managed_scopes.html"));
        domainTF.addFocusListener(new ContextHelpListener(clientComm,
            infoPanel, "cis", "scope_nis_domain.html"));
        machineNameTF.addFocusListener(new ContextHelpListener(clientComm,
            infoPanel, "cis", "scope_machine.html"));
        singleMachineRB.addFocusListener(new ContextHelpListener(clientComm,
            infoPanel, "cis", "scope_choose.html"));
        nameServiceRB.addFocusListener(new ContextHelpListener(clientComm,
            infoPanel, "cis", "scope_choose.html"));
        serverTF.addFocusListener(new ContextHelpListener(clientComm,
            infoPanel, "cis", "scope_nis_server.html"));
        nisRB.addFocusListener(new ContextHelpListener(clientComm,
            infoPanel, "cis", "scope_nisp_server.html"));
        nisPlusRB.addFocusListener(new ContextHelpListener(clientComm,
            infoPanel, "cis", "scope_nisp_server.html"));
        // Escape is handled by EscapeKeyListener, which clicks OK.
        addKeyListener(new AddScopeDialog.EscapeKeyListener(this));
    }


    /**
     * Enables or disables the name service fields depending on
     * which scope type radio button was chosen.
     */
    class RBListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == singleMachineRB) {
                enableNSFields(false);
            } else if (evt.getSource() == nameServiceRB) {
                enableNSFields(true);
            }
        }
    }


    /**
     * Closes the dialog when OK or Cancel is pressed.
     */
    class OKCancelButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {

            try {
                // Both branches only dispose; scopes were already written to clientInfo when added
                // or deleted, so OK has nothing left to commit.
                if (evt.getSource() == propOKBtn) {
                    addScopeDialog.dispose();
                } else {
                    // Cancel button
                    addScopeDialog.dispose();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies the client's scopes into vScopesList and their toString forms into model, in the same
     * order. If the fetch throws, the failure is logged and an empty Vector is used, so the list
     * opens empty and later adds still have a Vector to append to.
     */
    private void createScopeList() {
        String s;
        try {
            vScopesList = clientInfo.getMgmtScopeList();
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("Can't get scopes list");
            vScopesList = new Vector();
        }

        for (int i = 0; i < vScopesList.size(); i++) {
            s = ((AdminMgmtScope) vScopesList.elementAt(i)).toString();
            model.addElement(s);
        }
    } //end createScopeList



    /**
     * Builds the form on a GridBag: the definition box in cell (0,0) with Add beside it, the
     * managed scopes label in row 1, and the scope list in row 2 with Delete beside it.
     */
    private JPanel createDomainPanel() {
        domainPanel = new JPanel();
        domainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JPanel domDefPanel = new JPanel();
        domDefPanel.setBorder(BorderFactory.createTitledBorder(
            ResourceStrings.getString("dom_def")));
        domDefPanel.setLayout(new GridBagLayout());

        Constraints.constrain(domainPanel, domDefPanel, 0, 0, 1, 1,
            GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1, 0.4, 20, 16,
            0, 16);

        // y counts rows inside domDefPanel; labels and the scope-type buttons go in column 0, the
        // text fields and NIS choices in column 1.
        int y = 0;
        // Starts selected, so the form opens in single-machine mode.
        singleMachineRB = new JRadioButton(
            ResourceStrings.getString("singleMachineRB"), true);
        singleMachineRB.addActionListener(new RBListener());
        Constraints.constrain(domDefPanel, singleMachineRB,
            0, y, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.WEST, 0, 0, 5, 8, 0, 0);
        machineNameTF = new JTextField(13);
        machineNameTF.setMinimumSize(machineNameTF.getPreferredSize());
        machineNameTF.addKeyListener(new AddScopeDialog.TFKeyAdapter(this));
        Constraints.constrain(domDefPanel, machineNameTF,
            1, y, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.WEST, 0, 0, 5, 5, 0, 5);
        y++;

        nameServiceRB = new JRadioButton(
            ResourceStrings.getString("type_service"), false);
        nameServiceRB.addActionListener(new RBListener());
        Constraints.constrain(domDefPanel, nameServiceRB,
            0, y, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.WEST, 0, 0, 5, 8, 0, 0);
        // Makes the two scope-type buttons mutually exclusive; RBListener reacts only to these
        // two.
        ButtonGroup nameSerGroup = new ButtonGroup();
        nameSerGroup.add(singleMachineRB);
        nameSerGroup.add(nameServiceRB);
        y++;

        domainNameLabel = new JLabel(
            ResourceStrings.getString("domainName"));
        domainNameLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        domainNameLabel.setFont(Constants.PROPS_LABEL_FONT);
        Constraints.constrain(domDefPanel, domainNameLabel,
            0, y, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.WEST, 0, 0, 5, 24, 0, 0);
        domainTF = new JTextField(13);
        domainTF.setMinimumSize(domainTF.getPreferredSize());
        domainTF.addKeyListener(new AddScopeDialog.TFKeyAdapter(this));
        Constraints.constrain(domDefPanel, domainTF,
            1, y, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.WEST, 0, 0, 5, 5, 0, 5);
        y++;

        serverLabel = new JLabel(
            ResourceStrings.getString("machineName"));
        serverLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        serverLabel.setFont(Constants.PROPS_LABEL_FONT);
        Constraints.constrain(domDefPanel, serverLabel,
            0, y, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.WEST, 0, 0, 5, 24, 0, 0);
        serverTF = new JTextField(13);
        serverTF.setMinimumSize(serverTF.getPreferredSize());
        serverTF.addKeyListener(new AddScopeDialog.TFKeyAdapter(this));
        Constraints.constrain(domDefPanel, serverTF,
            1, y, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.WEST, 0, 0, 5, 5, 0, 5);
        y++;

        typeLabel = new JLabel(
            ResourceStrings.getString("type"));
        typeLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        typeLabel.setFont(Constants.PROPS_LABEL_FONT);
        Constraints.constrain(domDefPanel, typeLabel,
            0, y, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.WEST, 0, 0, 5, 24, 0, 0);
        // nisRB and nisPlusRB have no listener; which one is selected is read only when Add is
        // pressed.
        nisRB = new JRadioButton(
            ResourceStrings.getString("nisDomainRB"), true);
        Constraints.constrain(domDefPanel, nisRB,
            1, y, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.WEST, 0, 0, 5, 5, 0, 5);
        y++;

        nisPlusRB = new JRadioButton(
            ResourceStrings.getString("nisPlusDomainRB"), false);
        Constraints.constrain(domDefPanel, nisPlusRB,
            1, y, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.NORTHWEST, 0, 0.2, 0, 5, 5, 5);
        ButtonGroup nisGroup = new ButtonGroup();
        nisGroup.add(nisRB);
        nisGroup.add(nisPlusRB);

        addBtn = new JButton(ResourceStrings.getString("add"));
        // Starts disabled; TFKeyAdapter enables it on a keystroke in any of the three text fields.
        addBtn.setEnabled(false);
        addBtn.addActionListener(new AddDelListener());
        Constraints.constrain(domainPanel, addBtn,
            1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.SOUTHWEST, 0, 0, 0, 4, 0, 5);


        JLabel managedLabel = new JLabel(
            ResourceStrings.getString("scopesManaged"));
        Constraints.constrain(domainPanel, managedLabel,
            0, 1, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.SOUTHWEST, 0, 0, 13, 24, 0, 0);

        scopeJList = new JList(model);
        scopeJList.addListSelectionListener(new ListListener());
        // Single selection keeps getSelectedIndex pointing at exactly one scope for Delete.
        scopeJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane jScrollPane = new JScrollPane(scopeJList);
        Constraints.constrain(domainPanel, jScrollPane,
            0, 2, 1, 1, GridBagConstraints.BOTH,
            GridBagConstraints.SOUTHWEST, 0, 0.5, 5, 16, 10, 16);

        deleteBtn = new JButton(ResourceStrings.getString("delete"));
        // Starts disabled; ListListener enables it once a selection changes.
        deleteBtn.setEnabled(false);
        deleteBtn.addActionListener(new AddDelListener());
        Constraints.constrain(domainPanel, deleteBtn,
            1, 2, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.NORTHWEST, 0, 0, 5, 4, 0, 5);
        // Runs last because enableNSFields touches the labels, fields and radio buttons created
        // above; with single machine preselected this greys out the name service part.
        if (singleMachineRB.isSelected())
            enableNSFields(false);
        return domainPanel;
    }


    /**
     * With true, enables the domain, server and NIS type controls and disables and clears the
     * machine field; with false, the reverse, also resetting the type to NIS and clearing domain
     * and server, so text typed for the inactive mode is dropped when switching.
     */
    private void enableNSFields(boolean bState) {
        serverLabel.setEnabled(bState);
        serverTF.setEnabled(bState);
        serverTF.setEditable(bState);
        domainNameLabel.setEnabled(bState);
        domainTF.setEnabled(bState);
        domainTF.setEditable(bState);
        typeLabel.setEnabled(bState);
        nisRB.setEnabled(bState);
        nisPlusRB.setEnabled(bState);
        machineNameTF.setEnabled(!(bState));
        machineNameTF.setEditable(!(bState));
        if (bState)
            machineNameTF.setText("");
        else {
            nisRB.setSelected(true);
            domainTF.setText("");
            serverTF.setText("");
        }
    }

    class ListListener implements ListSelectionListener {

        /**
         * Enables Delete on a selection change while the list holds two or more scopes and
         * disables it otherwise, so the last remaining scope cannot be deleted here; with one
         * scope listed, selecting it leaves Delete off.
         */
        public void valueChanged(ListSelectionEvent e) {
            if (model.size() > 1) {
                deleteBtn.setEnabled(true);
            } else {
                deleteBtn.setEnabled(false);
            }
        }
    }

    // add button and delete button listener

    class AddDelListener implements ActionListener {

        /**
         * Add builds a scope of type file, nis or nisplus from the active fields and stores it in
         * clientInfo before touching the local lists, so a scope rejected with AdminException goes
         * to an ErrorDialog, is added to neither list, and its text stays in the fields for
         * correction.
         */
        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == addBtn) {
                if (singleMachineRB.isSelected()) {
                    try {
                        // A file scope carries only the machine name; its domain argument is null.
                        AdminMgmtScope mgmtScope =
                            new AdminMgmtScope("file", null,
                                machineNameTF.getText(), null);
                        clientInfo.addMgmtScope(mgmtScope);
                        vScopesList.addElement(mgmtScope);
                        model.addElement(mgmtScope.toString());
                        machineNameTF.setText("");
                    } catch (AdminException ex) {
                        ErrorDialog errorDialog = new ErrorDialog(
                            AdminFrame.instance(),
                            ex.getLocalizedMessage());
                    }
                } else if (nameServiceRB.isSelected() && nisRB.isSelected()) {
                    try {
                        AdminMgmtScope mgmtScope =
                            new AdminMgmtScope("nis", null,
                                serverTF.getText(), domainTF.getText());
                        clientInfo.addMgmtScope(mgmtScope);
                        vScopesList.addElement(mgmtScope);
                        model.addElement(mgmtScope.toString());
                        serverTF.setText("");
                        domainTF.setText("");
                    } catch (AdminException ex) {
                        ErrorDialog errorDialog = new ErrorDialog(
                            AdminFrame.instance(),
                            ex.getLocalizedMessage());
                    }
                } else if (nameServiceRB.isSelected() &&
                    nisPlusRB.isSelected()) {
                    try {
                        AdminMgmtScope mgmtScope =
                            new AdminMgmtScope("nisplus", null,
                                serverTF.getText(), domainTF.getText());
                        clientInfo.addMgmtScope(mgmtScope);
                        vScopesList.addElement(mgmtScope);
                        model.addElement(mgmtScope.toString());
                        serverTF.setText("");
                        domainTF.setText("");
                    } catch (AdminException ex) {
                        ErrorDialog errorDialog = new ErrorDialog(
                            AdminFrame.instance(),
                            ex.getLocalizedMessage());
                    }
                }
                // Disabled after success or failure alike; the next keystroke in a field enables
                // it again.
                addBtn.setEnabled(false);
            } else if (evt.getSource() == deleteBtn) {
                // The row index doubles as the vScopesList index, which depends on the two lists
                // staying aligned.
                int index = scopeJList.getSelectedIndex();
                AdminMgmtScope Scope = (AdminMgmtScope) vScopesList.elementAt(
                    index);
                // clientInfo removes by scope name, not by position.
                String scopeToRemove = Scope.getMgmtScopeName();

                AdminCommonTools.CMN_HandleOutput("The scope name =" +
                    scopeToRemove);
                AdminCommonTools.CMN_HandleOutput("Scope Index =" + index);
                try {
                    clientInfo.removeMgmtScope(scopeToRemove);
                    // The list row and its scope are dropped only after clientInfo accepts the
                    // removal, so row i stays scope i for the next delete.
                    model.removeElementAt(index);
                    vScopesList.removeElementAt(index);
                } catch (AdminException props) {
                    AdminCommonTools.CMN_HandleOutput(
                        "Can't deletescopes list");
                }
                // Stays off until the next selection change runs ListListener again.
                deleteBtn.setEnabled(false);
            }
        }
    }

    /**
     * When text is typed into a text field, enable the add button.
     */
    static class TFKeyAdapter extends KeyAdapter {
        /**
         * A static nested class has no implicit outer instance, so the dialog's fields are reached
         * through this explicit reference.
         */
        private AddScopeDialog owner;

        TFKeyAdapter(AddScopeDialog adapter) {
            this.owner = adapter;
        }

        public void keyTyped(KeyEvent e) {
            // Enables Add whatever the field now contains.
            owner.addBtn.setEnabled(true);
        }
    }

    static class EscapeKeyListener extends KeyAdapter {
        private AddScopeDialog owner;

        EscapeKeyListener(AddScopeDialog adapter) {
            this.owner = adapter;
        }

        /**
         * Escape acts like pressing OK, which disposes the dialog.
         */
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                owner.propOKBtn.doClick();
            }
        }
    }
}
