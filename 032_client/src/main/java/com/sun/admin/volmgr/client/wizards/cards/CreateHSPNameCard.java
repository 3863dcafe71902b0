/*
 * On each showing, refresh fetches the pool numbers already used in the factory's disk set and
 * fills in a three-digit suggestion. When the user moves forward, stop checks the typed name
 * against the form hsp plus three digits, and against the used list that refresh last fetched,
 * before storing it in the HSPCommandFactory. The used array is the state the two methods share.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.HSPCommandFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This card asks for the name of a new hot spare pool, "hsp" and three
 * digits no pool of the disk set has, and suggests the lowest free one.
 */
public class CreateHSPNameCard extends SimpleVWizardCard {

    private static final String TITLE = "CreateHSPNameCard_title";
    private static final String HELPFILE = "CreateHSPNameCard.html";
    private static final String HEADER = "CreateHSPNameCard_header";

    protected HSPCommandFactory hspFactory;
    private JTextField nameField = new JTextField(8);
    /**
     * The last name proposed, so that refresh replaces only its own suggestion and never a name
     * the user typed.
     */
    private String suggested = null;
    private int[] used = new int[0];

    public CreateHSPNameCard(HSPCommandFactory hspFactory) {
        super(TITLE, HELPFILE, HEADER);
        this.hspFactory = hspFactory;
        initGUI();
    }

    protected Component getMainPanel() {
        JLabel label = new JLabel();
        Util.initLabel(label, "CreateHSPNameCard_label", nameField);

        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
        row.add(label);
        row.add(nameField);

        JPanel panel = new JPanel(new BorderLayout(15, 15));
        panel.add(super.getMainPanel(), BorderLayout.NORTH);
        panel.add(row, BorderLayout.CENTER);
        return panel;
    }

    private boolean isFree(int number) {
        for (int i = 0; i < used.length; i++) {
            if (used[i] == number)
                return false;
        }
        return true;
    }

    public void refresh() {
        String set = hspFactory.getDiskSetName();
        used = Util.getApp().getServiceWrapper().getUsedHspNumbers(
            (set == null) ? "" : set);

        // The search starts at 0. For example, used {0,1,3} gives n = 2 and "hsp002". The loop
        // stops at 999 even if that number is taken, so a full set still gets "hsp999", which stop
        // then rejects.
        int n = 0;
        while (!isFree(n) && n < 999)
            n++;

        String text = nameField.getText();
        // Only an empty field or the unchanged suggestion is overwritten, so a name the user typed
        // survives going back and forward.
        if (text.length() == 0 || text.equals(suggested)) {
            suggested = "hsp" + new DecimalFormat("000").format(n);
            nameField.setText(suggested);
        }
    }

    public boolean stop(boolean ok) {
        if (!ok)
            return true;

        String name = nameField.getText().trim();
        if (!name.matches("hsp[0-9]{3}")) {
            new ErrorDialog(null,
                Util.getResourceString("hsp_name_invalid", name));
            return false;
        }
        // The regex has already ensured three digits, so parseInt cannot fail. For example,
        // "hsp007" becomes 7 and is compared with the used numbers.
        if (!isFree(Integer.parseInt(name.substring(3)))) {
            new ErrorDialog(null,
                Util.getResourceString("hsp_name_in_use", name));
            return false;
        }
        hspFactory.setDeviceName(name);
        return true;
    }
}
