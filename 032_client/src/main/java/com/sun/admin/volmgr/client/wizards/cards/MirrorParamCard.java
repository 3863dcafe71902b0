/*
 * Edits a mirror's read option, write option and pass number. The combo boxes are filled in index
 * order, so a selected index is the same number as the option passed to and from the factory. The
 * pass number comes from a spinner bounded from 0 to 9. refresh copies the factory's values into
 * the controls, and stop copies them back only when saving.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.ttk.Spinner;
import com.sun.admin.volmgr.client.ttk.text.LongSpinnerModel;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MirrorParamCard extends SimpleVWizardCard {
    public static String TITLE = "mirror_params_title";
    private static final String HELPFILE = "MirrorParamCard.html";
    public static String HEADER = "mirror_params_header";

    private JComboBox readCombo;
    private JComboBox writeCombo;
    private Spinner passSpinner;
    private VolumeCommandFactory factory;

    public MirrorParamCard(VolumeCommandFactory factory) {
        super(TITLE, HELPFILE, HEADER);
        this.factory = factory;
        initGUI();
    }

    protected Component getMainPanel() {
        // Item i shows getDisplayableReadOption(i), so selecting index 2 stores read option 2 in
        // stop.
        readCombo = new JComboBox(new String[] {
                Util.getDisplayableReadOption(0),
                Util.getDisplayableReadOption(1),
                Util.getDisplayableReadOption(2)
        });

        JLabel read = new JLabel();
        Util.initLabel(read, "mirror_params_readopt_label", readCombo);

        writeCombo = new JComboBox(new String[] {
                Util.getDisplayableWriteOption(0),
                Util.getDisplayableWriteOption(1)
        });

        JLabel write = new JLabel();
        Util.initLabel(write, "mirror_params_writeopt_label", writeCombo);

        // Pass numbers are bounded to 0 through 9; the field shows 1 until refresh replaces it.
        LongSpinnerModel m = new LongSpinnerModel(0, 9);
        passSpinner = new Spinner(Integer.toString(1), m);
        JTextField tf = passSpinner.getTextField();
        tf.setColumns(2);
        // The field cannot be typed into, so its text changes only through the spinner or refresh.
        tf.setEditable(false);

        JLabel passnum = new JLabel();
        Util.initLabel(passnum, "mirror_params_passnum_label", tf);

        JPanel working = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.weighty = 0;

        // Components alternate label and control; the loop reads them in pairs, so the array must
        // have an even length.
        Component[] comps = new Component[] {
                read, readCombo,
                write, writeCombo,
                passnum, passSpinner
        };

        c.insets.bottom = 10;
        for (int i=0; i<comps.length; i+=2) {
            // Only the last pair (i = 4 of 6) drops the 10-pixel bottom gap, so no extra space
            // follows the final row.
            if (i+2 >= comps.length) {
                c.insets.bottom = 0;
            }
            /*
             * Lay out a labeled control.
             */
            c.anchor = GridBagConstraints.EAST;
            c.gridwidth = 1;
            // Labels are right-aligned with a 15-pixel gap to their control, and the control then
            // ends the row with REMAINDER.
            c.insets.right = 15;
            working.add(comps[i], c);
            c.anchor = GridBagConstraints.WEST;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.insets.right = 0;
            working.add(comps[i+1], c);
        }

        // here we make a different working panel out of the
        // components available on the card.
        JPanel panel = new JPanel(new BorderLayout(15, 15));
        panel.add(super.getMainPanel(), BorderLayout.NORTH);
        panel.add(working, BorderLayout.CENTER);

        return panel;
    }

    public void refresh() {
        // setSelectedIndex throws IllegalArgumentException if the factory returns an index outside
        // the items, for example 3 for the read combo or 2 for the write combo.
        readCombo.setSelectedIndex(factory.getReadOption());
        writeCombo.setSelectedIndex(factory.getWriteOption());
        passSpinner.getTextField().setText(Integer.toString(factory.getPassNumber()));
    }

    public boolean stop(boolean saveData) {
        if (saveData) {
            factory.setReadOption(readCombo.getSelectedIndex());
            factory.setWriteOption(writeCombo.getSelectedIndex());
            // The number is parsed from the spinner's displayed text; stop returns true whether or
            // not saveData is set.
            int num = Integer.parseInt(passSpinner.getTextField().getText());
            factory.setPassNumber(num);
        }
        return true;
    }
}
