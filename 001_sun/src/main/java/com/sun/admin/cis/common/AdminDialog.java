package com.sun.admin.cis.common;

import com.sun.management.viper.console.gui.VOptionPane;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The base of the applications' dialogs: a dialog with a help pane on the left, the
 * dialog's own panel on the right (getRightPanel) and OK, Apply and Cancel buttons below. The
 * buttons do nothing until the subclass adds its listeners; a subclass without Apply removes that
 * button from getbuttonPanel. A dialog over a frame is modal: its setVisible(true) returns once
 * the dialog is closed.
 */
public class AdminDialog extends JDialog {

    /**
     * Whether the help pane is hidden: getMySize(hidden) is the size the dialogs open at.
     */
    public static final boolean hidden = false;

    // width of the help pane
    private static final int HELP_WIDTH = 220;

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

    /**
     * A dialog over another, with Apply; it is not modal (a caller wanting that sets it).
     */
    public AdminDialog(Dialog parent, String title) {
        super(parent, title, false);
        createDialog(true);
    }

    private void createDialog(boolean withApply) {
        // The help pane is a console option pane's (a scrolled editor pane), as callers reach it
        // through getInfoPanel().getVOptionPane().
        VOptionPane optionPane = new VOptionPane();

        rightPanel = new JPanel();
        rightPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        optionPane.getContentPane().add(rightPanel, BorderLayout.CENTER);
        infoPanel = new GenInfoPanel(optionPane);

        buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        okBtn = new JButton(ResourceStrings.getString("ok_button"));
        buttonPanel.add(okBtn);
        applyBtn = new JButton(ResourceStrings.getString("apply_button"));
        if (withApply)
            buttonPanel.add(applyBtn);
        cancelBtn = new JButton(ResourceStrings.getString("cancel_button"));
        buttonPanel.add(cancelBtn);
        optionPane.getButtonPane().add(buttonPanel, BorderLayout.CENTER);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(optionPane, BorderLayout.CENTER);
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
