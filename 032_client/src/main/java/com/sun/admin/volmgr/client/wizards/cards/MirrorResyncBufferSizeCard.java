/*
 * Edits the mirror resync buffer size through a spinner bounded from 128 to 2048. refresh shows
 * the factory's current size. stop, when saving, parses and range-checks the text again before
 * storing it, and shows an error dialog and returns false for text that does not parse or is out
 * of range.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.volmgr.client.ttk.RowLayout;
import com.sun.admin.volmgr.client.ttk.Spinner;
import com.sun.admin.volmgr.client.ttk.text.LongSpinnerModel;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MirrorResyncBufferSizeCard extends SimpleVWizardCard {

    private static String TITLE = "MirrorResyncBufferSizeCard_title";
    private static final String HELPFILE =
            "MirrorResyncBufferSizeCard.html";
    private static String HEADER = "MirrorResyncBufferSizeCard_header";

    private Spinner spinner;
    private VolumeCommandFactory factory;

    public MirrorResyncBufferSizeCard(VolumeCommandFactory factory) {
        super(TITLE, HELPFILE, HEADER);
        this.factory = factory;
        initGUI();
    }

    public long getBufferSize() {
        return factory.getBufferSize();
    }

    protected Component getMainPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(15, 15));
        panel.add(super.getMainPanel(), BorderLayout.NORTH);

        // The spinner starts at 128, its lower bound, until refresh puts in the factory's value.
        LongSpinnerModel model = new LongSpinnerModel(128, 2048);
        spinner = new Spinner(Long.toString(128), model);

        JTextField textField = spinner.getTextField();
        // Four columns fit the widest allowed value, 2048.
        textField.setColumns(4);

        JLabel buffersizelabel = new JLabel();
        Util.initLabel(buffersizelabel, "MirrorResyncBufferSizeCard_size_label", textField);

        JPanel buffersizepanel = new JPanel(new RowLayout(RowLayout.LEFT));
        buffersizepanel.add(buffersizelabel, RowLayout.VCENTER);
        buffersizepanel.add(spinner, RowLayout.VCENTER);

        panel.add(buffersizepanel, BorderLayout.CENTER);
        return panel;
    }

    public void refresh() {
        spinner.getTextField().setText(Long.toString(getBufferSize()));
    }

    public boolean stop(boolean saveData) {
        if (!saveData) { return true; }

        String text = spinner.getTextField().getText();
        try {
            // make sure it is valid.
            long val = Long.parseLong(text);
            // Out-of-range values throw the same exception as unparsable text, so both reach one
            // error path: "4096" or "abc" bring up the dialog, while "512" is stored.
            if (val < 128 || val > 2048) { throw new NumberFormatException(); }
            factory.setBufferSize(val);
        } catch (NumberFormatException nfe) {
            // it is possible that the Spinner is giving us a value
            // that isn't valid. So, we will tell the user that.
            String msg = Util.getResourceString("MirrorResyncBufferSizeCard_error",
                    new Object[] { text, Long.toString(128), Long.toString(2048) });
            new ErrorDialog(null, msg);
            return false;
        }
        return true;
    }
}
