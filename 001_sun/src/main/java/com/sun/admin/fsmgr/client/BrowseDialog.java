/*
 * Directory picker: a tree panel rooted at "/" fills the dialog, OK writes the tree's selected
 * path into the text field passed in by the caller, and Cancel or closing the window only disposes
 * the dialog.
 */
package com.sun.admin.fsmgr.client;

import com.sun.admin.cis.common.AdminDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

/*
 * Dialog for browsing directories; the selected path is written
 * into the given text field.
 */

public class BrowseDialog extends AdminDialog {

    // Help Topic
    private static final String OVERVIEW_HELP =
    new String("fs_ctx_dlg_browsedirs");

    /**
     * Alias of this, used by the inner listener classes and the window adapter to dispose the
     * outer dialog.
     */
    AdminDialog browseDialog = this;
    private FsMgrTreePanel treePanel;
    private JTextField pathField;

    private static String ROOT_DIR = new String("/");

    public BrowseDialog(VFsMgr theApp, String resourceString, JTextField pathField) {
        super(theApp.getFrame(), resourceString, false);

        this.pathField = pathField;

        AbstractButton okBtn = getOKBtn();
        okBtn.setText(FsMgrResourceStrings.getString("ok_button"));
        okBtn.setEnabled(true);
        okBtn.setSelected(true);
        okBtn.addActionListener(new OKBtnListener());

        AbstractButton cancelBtn = getCancelBtn();
        cancelBtn.setText(FsMgrResourceStrings.getString("cancel_button"));
        cancelBtn.addActionListener(new CancelBtnListener());

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                browseDialog.dispose();
            }
        });

        Container rightPanel = getRightPanel();

        treePanel = new FsMgrTreePanel(theApp, ROOT_DIR);
        rightPanel.add(treePanel);

        pack();

        // Recorded after pack, so the size passed on is the one the packed layout produced.
        setMySize(getSize());

        // Add help listener
        FsMgrHelpListener ipl = new FsMgrHelpListener(getInfoPanel(),
            OVERVIEW_HELP);
        setDefaultFocusListener(ipl, true);
    }

    class OKBtnListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            String selectedPath = treePanel.directoryTree.getSelectedPath();

            // The path is written without any check, replacing whatever the field held, and the
            // dialog is then disposed.
            pathField.setText(selectedPath);
            browseDialog.dispose();
        }
    }

    class CancelBtnListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            browseDialog.dispose();
        }
    }
}
