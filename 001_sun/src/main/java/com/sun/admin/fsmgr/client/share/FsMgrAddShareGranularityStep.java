/*
 * Lets the user choose basic or advanced share setup and records that choice, with a matching
 * branch path, on the singleton FsMgrAddShareWizard. setActive must run before any radio click,
 * because it loads the wizard and its FsMgrShareData into the fields the listener uses. setActive
 * also restores the button and sets branch 1 for basic or 2 for advanced. A click updates the
 * wizard at once, and choosing basic also clears any SYS, DH, KRB4 and NONE security options from
 * the share data. setInactive writes the button state and the share data back to the wizard.
 */
package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.WizardStep;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.common.FsMgrShareDataException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class FsMgrAddShareGranularityStep implements WizardStep {

    FsMgrAddShareWizard wizard;
    FsMgrShareData shareData;

    //Security Options
    FsMgrSecurityOption secNull;
    /**
     * These fields only hold each option the listener reads before clearing it; secNull is set to
     * null just before use and is the value written to clear an option.
     */
    FsMgrSecurityOption secSys;
    FsMgrSecurityOption secDh;
    FsMgrSecurityOption secKrb4;
    FsMgrSecurityOption secNone;


    /* Step Description */
    public String getDescription()
    {
        return FsMgrResourceStrings.getString(
            "share_wiz_gran_step");
    }


    /* get GUI component for this step */
    public Component getComponent()
    {
        return stepPanel;
    }

    /**
     * setActive
     * @param direction integer
     */
    public void setActive(int direction)
    {
        wizard = FsMgrAddShareWizard.instance();
        shareData = wizard.getShareData();
        //====== set the radio button selection ======
        basicRBtn.setSelected(wizard.getBasic());

	/* Set the wizard's branch */
	if(wizard.getBasic()) {
	    // setSelected does not fire an ActionEvent, so the listener does not run here and the
	    // branch path has to be set directly to match the restored choice.
	    wizard.setBranchPath(1);
	}
	else {
	    wizard.setBranchPath(2);
	}

        wizard.setForwardEnabled(true);
    }

    /**
     * setInactive
     * @param direction integer
     * @return boolean
     */
    public boolean setInactive(int direction)
    {
        // The mode is read from the button here, so the stored value matches what is shown when
        // the step is left.
        wizard.setBasic(basicRBtn.isSelected());
        wizard.setShareData(shareData);
        return (true);
    }


    /* private stuff */
    JPanel	stepPanel = new JPanel();;
    JRadioButton basicRBtn;
    JRadioButton advancedRBtn;
    ErrorDialog errorDlg;

    /**
     * Builds the panel once: explanation text in row 0, a sub-panel with the two grouped radio
     * buttons in row 1, and vertical glue. Basic starts selected.
     */
    public FsMgrAddShareGranularityStep()
    {
        //====== create layout and add components ======
        GridBagLayout gb = new GridBagLayout();
        stepPanel.setLayout(gb);
        int rows = 0;
        FlowArea fd;
        JPanel gbPanel;

        fd = new FlowArea(FsMgrResourceStrings.getString(
            "share_wiz_gran_explain"));

        Constraints.constrain(stepPanel, fd, 0, rows++, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 5, 5, 5, 5);

        //=== Create panel with radio buttons
	gbPanel = new JPanel();
        gbPanel.setLayout(gb);
        Constraints.constrain(stepPanel, gbPanel, 0, rows++, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
	    0.0, 0.0, 10, 10, 0, 0);

        ButtonGroup group = new ButtonGroup();
	// The counter restarts for the sub-panel's rows. After the two buttons it is 2, which is also
	// the next free row of stepPanel, where the glue goes.
	rows = 0;
	//===
        basicRBtn =
            new JRadioButton(FsMgrResourceStrings.getString(
		"share_wiz_gran_basic"), true);
 	Constraints.constrain(gbPanel, basicRBtn, 0, rows++, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            1.0, 0.0, 10, 10, 0, 0);
        basicRBtn.setActionCommand("basic");
        RadioListener lst1 = new RadioListener();
        basicRBtn.addActionListener(lst1);
        group.add(basicRBtn);

	//===
        advancedRBtn =
            new JRadioButton(FsMgrResourceStrings.getString(
		"share_wiz_gran_advanced"));
 	Constraints.constrain(gbPanel, advancedRBtn, 0, rows++, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            1.0, 0.0, 0, 10, 10, 0);
        // advancedRBtn gets no action command, so Swing reports its label text and the listener
        // takes its else branch. One listener serves both buttons.
        advancedRBtn.addActionListener(lst1);
        group.add(advancedRBtn);

        //=== add vertical glue
        gbPanel = new JPanel();
        // Weighty 1.0 gives this empty panel all extra height, which keeps the controls at the
        // top.
        Constraints.constrain(stepPanel, gbPanel,
            0, rows++, 1, 1, GridBagConstraints.VERTICAL,
            GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);

    }

    class RadioListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals("basic")) {
                wizard.setBasic(true);

                //Null out security options
                secNull = null;
		// Each present option is set to null. A failure shows an error dialog and moves on to the
		// next option, so one failure does not stop the rest from being cleared.
		secSys = (FsMgrSecurityOption) shareData.getOption(shareData.SYS);
		if (secSys != null) {
		    try {
		        shareData.setOption(shareData.SYS, secNull);
		    }
		    catch (FsMgrShareDataException ex) {
                        errorDlg = new ErrorDialog(
                            FsMgr.getFsMgr().getFrame(),
                            ex.getLocalizedMessage());
		    }
		}

		secDh = (FsMgrSecurityOption) shareData.getOption(shareData.DH);
		if (secDh != null) {
		    try {
			shareData.setOption(shareData.DH, secNull);
		    }
		    catch (FsMgrShareDataException ex) {
                        errorDlg = new ErrorDialog(
                            FsMgr.getFsMgr().getFrame(),
                            ex.getLocalizedMessage());
		    }
		}

		secKrb4 = (FsMgrSecurityOption) shareData.getOption(shareData.KRB4);
		if (secKrb4 != null) {
		    try {
			shareData.setOption(shareData.KRB4, secNull);
		    }
		    catch (FsMgrShareDataException ex) {
                        errorDlg = new ErrorDialog(
                            FsMgr.getFsMgr().getFrame(),
                            ex.getLocalizedMessage());
		    }
		}

		secNone = (FsMgrSecurityOption) shareData.getOption(shareData.NONE);
		if (secNone != null) {
		    try {
			shareData.setOption(shareData.NONE, secNull);
		    }
		    catch (FsMgrShareDataException ex) {
                        errorDlg = new ErrorDialog(
                            FsMgr.getFsMgr().getFrame(),
                            ex.getLocalizedMessage());
		    }
		}
		wizard.setBranchPath(1);
            } else {
                wizard.setBasic(false);
		wizard.setBranchPath(2);
            }
        }

    }
}
