/*
 * start loads two checkboxes from the wizard's share-now and share-at-boot flags and enables Next
 * and Back with Finish off. stop copies the boxes back into the wizard whichever way the user
 * leaves. A shared listener stops the user from unchecking whichever box is the only one still
 * checked.
 */
package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Card of the share wizard asking whether to share now, at boot or both.
 */
public class FsMgrAddShareWhenStep extends VWizardCard {

    FsMgrAddShareWizard wizard;

    /* Card title and contents */
    public void init()
    {
        setTitle(FsMgrResourceStrings.getString(
            "share_wiz_when_step"));
        setLayout(new BorderLayout());
        add(stepPanel, BorderLayout.CENTER);
    }

    public boolean isSubStep()
    {
        return false;
    }

    public void reset()
    {
    }

    /**
     * start
     */
    public void start()
    {
        super.start();

        //====== set the check box selection ======
        nowChk.setSelected(wizard.getShareNow());
	atBootChk.setSelected(wizard.getShareAtBoot());

        setProperty("vwp.canmoveforward", "vwp.true");
        setProperty("vwp.canmovebackward", "vwp.true");
        setProperty("vwp.finishstate", "vwp.false");
    }

    /**
     * stop
     * @param forward boolean
     * @return boolean
     */
    public boolean stop(boolean forward)
    {
        wizard.setShareNow(nowChk.isSelected());
        wizard.setShareAtBoot(atBootChk.isSelected());
        return (true);
    }


    /* private stuff */
    JPanel	stepPanel = new JPanel();;
    JCheckBox nowChk;
    JCheckBox atBootChk;

    /**
     * Builds the explanation on row 0, a checkbox sub-panel on row 1 and glue on row 2. Both boxes
     * start checked.
     */
    public FsMgrAddShareWhenStep(FsMgrAddShareWizard wizard)
    {
        this.wizard = wizard;
        //====== create layout and add components ======
        GridBagLayout gb = new GridBagLayout();
        stepPanel.setLayout(gb);
        int rows = 0;
        FlowArea fd;
        JPanel gbPanel;

        fd = new FlowArea(FsMgrResourceStrings.getString(
            "share_wiz_when_explain"));

        Constraints.constrain(stepPanel, fd, 0, rows++, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 5, 5, 5, 5);

        //=== Create panel with checkboxes
        gbPanel = new JPanel();
        gbPanel.setLayout(gb);
        Constraints.constrain(stepPanel, gbPanel, 0, rows++, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 0, 0, 0);

        // The counter restarts for the sub-panel. After the two boxes it is 2, which is the next
        // free row of stepPanel and is used by the glue.
        rows = 0;
        //===
        nowChk =
            new JCheckBox(FsMgrResourceStrings.getString(
                "share_wiz_now"), true);
        Constraints.constrain(gbPanel, nowChk, 0, rows++, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            1.0, 0.0, 10, 10, 5, 0);
	nowChk.setActionCommand("now");
	CheckBoxListener lst1 = new CheckBoxListener();
	nowChk.addActionListener(lst1);

        //===
        atBootChk =
            new JCheckBox(FsMgrResourceStrings.getString(
                "share_wiz_atboot"), true);
        Constraints.constrain(gbPanel, atBootChk, 0, rows++, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            1.0, 0.0, 0, 10, 0, 0);
	// atBootChk gets no action command, so Swing reports its label text and the listener's else
	// branch handles it.
	atBootChk.addActionListener(lst1);

	
	//=== add vertical glue
        gbPanel = new JPanel();
        Constraints.constrain(stepPanel, gbPanel,
            0, rows++, 1, 1, GridBagConstraints.VERTICAL,
            GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);

    }

    class CheckBoxListener implements ActionListener {

        /**
         * Undoes an uncheck that would leave both boxes clear by re-checking the box just clicked.
         * For example, with now checked and boot clear, unchecking now makes both false, so now is
         * set back to true.
         */
        public void actionPerformed(ActionEvent e) {
	    if (e.getActionCommand().equals("now")) {
		if (!nowChk.isSelected() && !atBootChk.isSelected()) {
		    nowChk.setSelected(true);
		}
	    }
	    else {
		if (!nowChk.isSelected() && !atBootChk.isSelected()) {
		    atBootChk.setSelected(true);
		}
	    }
        }

    }
}
