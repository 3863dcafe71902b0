package com.sun.admin.cis.common;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The base of the applications' dialogs: a modal dialog with a help pane on the left, the
 * dialog's own panel on the right (getRightPanel) and OK, Apply and Cancel buttons below. The
 * buttons do nothing until the subclass adds its listeners; a subclass without Apply removes that
 * button from getbuttonPanel. Being modal, setVisible(true) returns once the dialog is closed.
 */
public class AdminDialog extends JDialog {

    /**
     * Whether the help pane is hidden: getMySize(hidden) is the size the dialogs open at.
     */
    public static final boolean hidden = false;

    // width of the help pane
    private static final int HELP_WIDTH = 200;

    private JPanel rightPanel;
    private JPanel buttonPanel;
    private JButton okBtn;
    private JButton applyBtn;
    private JButton cancelBtn;
    private GenInfoPanel infoPanel;
    private Dimension mySize;

    /**
     * @param withApply false leaves the Apply button out
     */
    public AdminDialog(Frame parent, String title, boolean withApply) {
        super(parent, title, true);
        createDialog(withApply);
    }

    public AdminDialog(Dialog parent, String title) {
        super(parent, title, true);
        createDialog(true);
    }

    private void createDialog(boolean withApply) {
        JEditorPane helpPane = new JEditorPane("text/html", "");
        helpPane.setEditable(false);
        JScrollPane helpScroll = new JScrollPane(helpPane);
        helpScroll.setPreferredSize(new Dimension(HELP_WIDTH, 200));

        rightPanel = new JPanel();
        rightPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        infoPanel = new GenInfoPanel(helpPane, rightPanel);

        buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        okBtn = new JButton(ResourceStrings.getString("ok_button"));
        buttonPanel.add(okBtn);
        applyBtn = new JButton(ResourceStrings.getString("apply_button"));
        if (withApply)
            buttonPanel.add(applyBtn);
        cancelBtn = new JButton(ResourceStrings.getString("cancel_button"));
        buttonPanel.add(cancelBtn);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(helpScroll, BorderLayout.WEST);
        getContentPane().add(rightPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    public JButton getOKBtn() {
        return okBtn;
    }

    public JButton getApplyBtn() {
        return applyBtn;
    }

    public JButton getCancelBtn() {
        return cancelBtn;
    }

    public JPanel getbuttonPanel() {
        return buttonPanel;
    }

    /**
     * The panel the subclass puts its controls in.
     */
    public JPanel getRightPanel() {
        return rightPanel;
    }

    /**
     * The help pane, for the dialog's context help listeners.
     */
    public GenInfoPanel getInfoPanel() {
        return infoPanel;
    }

    /**
     * Remembers the size of the whole dialog, help pane included.
     */
    public void setMySize(Dimension size) {
        mySize = new Dimension(size);
    }

    /**
     * The remembered size, less the help pane's width when it is hidden.
     */
    public Dimension getMySize(boolean noHelp) {
        Dimension size = new Dimension(mySize == null ? getSize() : mySize);
        if (noHelp)
            size.width -= HELP_WIDTH;
        return size;
    }

    /**
     * Shows the listener's page whenever the dialog's panel gains focus, and at once if
     * showNow is true.
     */
    public void setDefaultFocusListener(ContextHelpListener listener, boolean showNow) {
        infoPanel.setFocusListener(listener, showNow);
    }
}
