package com.sun.admin.cis.common;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * WarningDialog presents a dialog with two buttons: an OK button and a Cancel one.
 * Its caption and the text for the OK button is customizable.
 */
public class WarningDialog {

    /**
     * msgPanel must be non-null, because createWarningDialog sizes and lays it out
     * unconditionally.
     */
    public WarningDialog(JFrame parent,
                         JPanel msgPanel, // panel that contains text
                         ActionListener listener) {

        this.parent = parent;
        this.msgPanel = msgPanel;
        this.listener = listener;

        createWarningDialog();
    }

    public WarningDialog(JFrame parent,
                         String title,
                         JPanel msgPanel,
                         ActionListener listener) {
        this.parent = parent;
        this.title = title;
        this.msgPanel = msgPanel;
        this.listener = listener;

        createWarningDialog();
    }

    public WarningDialog(JFrame parent,
                         JPanel msgPanel,
                         ActionListener listener,
                         String btnLabel) {
        this.parent = parent;
        this.msgPanel = msgPanel;
        this.btnLabel = btnLabel;
        this.listener = listener;

        createWarningDialog();
    }

    public WarningDialog(JFrame parent,
                         String title,
                         JPanel msgPanel,
                         ActionListener listener,
                         String btnLabel) {
        this.parent = parent;
        this.title = title;
        this.msgPanel = msgPanel;
        this.btnLabel = btnLabel;
        this.listener = listener;

        createWarningDialog();
    }

    /**
     * Both buttons call their listener before the dialog closes; the
     * labels name them.
     */
    public WarningDialog(JFrame parent,
                         String title,
                         JPanel msgPanel,
                         ActionListener listener,
                         ActionListener cancelListener,
                         String btnLabel) {
        this(parent, title, msgPanel, listener, cancelListener, btnLabel,
             ResourceStrings.getString("w_cancel_button"));
    }

    public WarningDialog(JFrame parent,
                         String title,
                         JPanel msgPanel,
                         ActionListener listener,
                         ActionListener cancelListener,
                         String btnLabel,
                         String cancelLabel) {
        this.parent = parent;
        this.title = title;
        this.msgPanel = msgPanel;
        this.btnLabel = btnLabel;
        this.cancelLabel = cancelLabel;
        this.listener = listener;
        this.cancelListener = cancelListener;

        createWarningDialog();
    }

    public WarningDialog(JFrame parent,
                         String title,
                         String message,
                         ActionListener listener,
                         String btnLabel) {
        this.parent = parent;
        this.title = title;
        this.btnLabel = btnLabel;
        this.listener = listener;

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        FlowArea area = new FlowArea(message, 30, Constants.ERROR_DIALOG_FONT);
        area.setSize(area.getPreferredSize());
        Constraints.constrain(panel, area, 0, 0,
                              1, 1, 1,
                              GridBagConstraints.WEST,
                              1, 1, 0,0,0,0);
        this.msgPanel = panel;
        createWarningDialog();
    }

    private void createWarningDialog() {
        dialog = new JDialog(parent, title, true);

        // For constraining
        GridBagLayout gBL = new GridBagLayout();

        // The same GridBagLayout instance serves every panel here; it keeps constraints per
        // component, so the containers do not conflict.
        JPanel whole = new JPanel();
        whole.setLayout(gBL);

        // Special handler  for ENTER and ESC keys
        SpecialKeyListener dialogKeyListener = new SpecialKeyListener(this);
        dialog.addKeyListener(dialogKeyListener);

        // panel that holds the warning icon and padding below it

        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(gBL);

        Constraints.constrain(whole, contentPanel, 0, 0, 1, 2, 3,
                              GridBagConstraints.WEST, 0, 1, 5, 5, 5, 0);

        // add the warning icon

        Constraints.constrain(contentPanel, getIconLabel(), 0,0,1,1,0,
                              GridBagConstraints.WEST, 0, 0, 5, 5, 5, 5);

        JPanel padding = new JPanel();
        Constraints.constrain(contentPanel, padding, 0, 1, 1, 1,
                              GridBagConstraints.VERTICAL,
                              GridBagConstraints.WEST,
                              0, 1, 0,0,0,0);

        // add the text panel

        msgPanel.setSize(msgPanel.getPreferredSize());
        Constraints.constrain(whole, msgPanel, 1, 0, 1, 1, 1,
                              GridBagConstraints.WEST,
                              1, 1, 20,10,20,20);

        JPanel bottomPanel = new JPanel(); // panel for the 2 buttons
        bottomPanel.setLayout(gBL);

        padding = new JPanel();
        Constraints.constrain(bottomPanel, padding, 0, 0, 1, 1,
                              GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.WEST,
                              1, 0, 0,0,0,0);


        // add ok button
        okBtn = new JButton(btnLabel);
        okBtn.addActionListener(new OKBtnListener());
        okBtn.addKeyListener(dialogKeyListener);

        Constraints.constrain(bottomPanel, okBtn, 1, 0, 1, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0, 0, 5, 5, 5, 5);
        // an Cancel button
        cancelBtn = new JButton(cancelLabel);
        // Cancel calls only the cancel listener, if one was given.
        cancelBtn.addActionListener(new CancelBtnListener());
        cancelBtn.addKeyListener(dialogKeyListener);

        Constraints.constrain(bottomPanel, cancelBtn, 2, 0, 1, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0, 0, 5, 0, 5, 5);

        Constraints.constrain(whole, bottomPanel, 1, 1, 1, 1,
                              GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.WEST,
                              1, 0, 0,0,0,0);
        dialog.getContentPane().setLayout(gBL);
        Constraints.constrain(dialog.getContentPane(),
                              whole, 0,0,1,1,1,
                              GridBagConstraints.CENTER, 1,1,
                              0, 0, 0, 0);


        // Packing has to come before centerDialog, which positions the dialog using its packed
        // size.
        dialog.pack();
        dialog.setResizable(false);

        // center the dialog on the screen

        centerDialog();
        // Focus is requested before setVisible, because nothing after setVisible runs until the
        // modal dialog closes.
        okBtn.requestFocus(); // setting focus on the OK button
        // The dialog is modal, so this call blocks until OK, Cancel, Enter or Escape disposes it;
        // no constructor returns before the user has answered.
        dialog.setVisible(true);
    }

    /**
     * Get the warning icon @return the icon label
     **/
    private JLabel getIconLabel() {
        return new JLabel(warningIcon);
    }

    // An inner class listener for the action button
    class OKBtnListener implements ActionListener {
        public void actionPerformed(ActionEvent e){
            // The caller's listener is fired through a throwaway button, so the event it receives
            // has that temporary button as its source, not okBtn. The listener runs before the
            // dialog is disposed. A null listener is ignored by addActionListener, and OK then
            // only closes the dialog.
            AbstractButton ab = new JButton();
            ab.addActionListener(listener);
            ab.doClick();
            dialog.dispose();
        }
    }

    // An inner class listener's listener for the Cancel button
    class CancelBtnListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            AbstractButton ab = new JButton();
            ab.addActionListener(cancelListener);
            ab.doClick();
            dialog.dispose();
        }
    }

    protected static class SpecialKeyListener extends KeyAdapter {
        /**
         * Enter goes through doClick of the focused Cancel button, else of okBtn, so it follows
         * the same path as a mouse click on that button.
         * Escape closes the dialog without notifying the listener, the same as Cancel.
         */
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) // emulate the button's press
                (e.getSource() == warningDialog.cancelBtn ?
                 warningDialog.cancelBtn : warningDialog.okBtn).doClick();
            else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) // just dismiss the dialog
                warningDialog.dialog.dispose();
        }

        protected SpecialKeyListener(WarningDialog warningDialog) {
            this.warningDialog = warningDialog;
        }

        private WarningDialog warningDialog; // refers to the warning dialog being handled
    }

    /**
     * Centers the dialog on the screen.
     */
    public void centerDialog() {
        // set dialog location
        dialog.setLocation((screenSize.width/2 -
                            dialog.getSize().width/2),
                           (screenSize.height/2 -
                            dialog.getSize().height/2));
    }

    private JDialog dialog;
    private JFrame parent;

    private JButton okBtn;
    private JButton cancelBtn;

    /**
     * Field initializers run before any constructor body, so constructors that take no title or
     * button label keep these resource-string defaults.
     */
    private String title = ResourceStrings.getString("warning_title");

    private JPanel msgPanel;
    private String btnLabel = ResourceStrings.getString("w_ok_button");
    private String cancelLabel = ResourceStrings.getString("w_cancel_button");

    private ActionListener listener;
    private ActionListener cancelListener;

    /**
     * Evaluated once, when the class is first loaded: from the desktop's image folder when
     * the desktop's connection exists, else from the images beside this class.
     */
    private static final ImageIcon warningIcon =
        UmbrellaConnection.sharedInstance() == null ?
        Constants.loadImageIcon("warning_icon.gif") :
        new ImageIcon(UmbrellaConnection.sharedInstance().getClientComm().getImagePath() +
                      "/cis/common/images/warning_icon.gif");
    /**
     * The screen size is captured once per class load and reused by every dialog. Later resolution
     * changes are not seen.
     */
    private static final Dimension screenSize =
        Toolkit.getDefaultToolkit().getScreenSize();
}
