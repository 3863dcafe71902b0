/*
 * Each time the card is shown, start reads the FsMgrShareData and flags of the wizard passed to
 * the constructor. It fills a two-column grid with the pathname, description, subdirectory
 * sharing, when to share and access mode, and in advanced mode the chosen security options. In
 * advanced mode the auth rows are rebuilt on each visit: start calls addAuthLabels before filling
 * them through setNextAuthLbl, and stop removes them. The card turns off Next and turns on Back
 * and Finish.
 */
package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class FsMgrAddShareReviewStep extends VWizardCard {

    FsMgrAddShareWizard wizard;
    FsMgrShareData shareData;
    /**
     * These are read in start and kept as fields, but only start uses them.
     */
    FsMgrBooleanOption  roObject;
    FsMgrSecurityOption sysObject, dhObject, krb4Object, noneObject;

    /* Card title and contents */
    public void init()
    {
	// stepPanel goes in the center of a BorderLayout, so it fills the card.
	setTitle(FsMgrResourceStrings.getString(
	    "share_wiz_review_step"));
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
	// The share data is re-read on every visit, so the review reflects what the wizard holds now
	// and not what it held on an earlier visit.
	shareData = wizard.getShareData();

	dirValLbl.setText(shareData.getPathname());
	descValLbl.setText(shareData.getDescription());

	// Subdirectories
	FsMgrBooleanOption nosubObject = (FsMgrBooleanOption)
	    shareData.getOption(shareData.NOSUB);
	// A NOSUB value of false means subdirectories may be shared. A missing option also shows
	// the "true" text.
	if (nosubObject == null || nosubObject.getValue() == false)  {
	    subdirsValLbl.setText(FsMgrResourceStrings.getString(
		"share_wiz_review_subdirs_true"));
	} else {
	    subdirsValLbl.setText(FsMgrResourceStrings.getString(
		"share_wiz_review_subdirs_false"));
	}
	subdirsValLbl.repaint();

	// When
	if (wizard.getShareNow() && wizard.getShareAtBoot()) {
	    // Both flags give the both text and share-now alone gives the now text. Any other case,
	    // including neither flag, shows the at-boot text.
	    whenValLbl.setText(FsMgrResourceStrings.getString(
		"share_wiz_review_when_both"));
	}
	else if (wizard.getShareNow()) {
	    whenValLbl.setText(FsMgrResourceStrings.getString(
		"share_wiz_review_when_now"));
	}
	else {
	    whenValLbl.setText(FsMgrResourceStrings.getString(
		"share_wiz_review_when_atboot"));
	}

	// Access
	roObject = (FsMgrBooleanOption)
	    shareData.getOption(shareData.RO);
	// Advanced mode shows not-applicable for access. Basic mode shows read-only only when an RO
	// option exists and is true, so a missing RO option reads as read-write.
	if (!wizard.getBasic()) {
	    accessValLbl.setText(FsMgrResourceStrings.getString(
		"share_wiz_review_access_na"));
        } else {
	    if (roObject != null && roObject.getValue()) {
		accessValLbl.setText(FsMgrResourceStrings.getString(
		    "read_only"));

	    } else {
		accessValLbl.setText(FsMgrResourceStrings.getString(
		    "read_write"));
	    }
	}

	// Authorization
	if (!wizard.getBasic()) {
	    // Advanced mode rebuilds the auth labels on every visit so the slots start empty;
	    // stop removes them again. In basic mode the existing labels are left as they are.
	    addAuthLabels();

	    // Options fill the value rows in the fixed order SYS, DH, KRB4, NONE, and absent ones are
	    // skipped. For example, with only DH and NONE set, DH lands in authValLbl on row 5 and
	    // NONE in authVal2Lbl on row 6, and rows 7 and 8 stay blank.
	    sysObject = (FsMgrSecurityOption)
	        shareData.getOption(shareData.SYS);
	    if (sysObject != null) {
		setNextAuthLbl(FsMgrResourceStrings.getString(
		    "share_wiz_auth_authsys_desc"));
	    }

	    dhObject = (FsMgrSecurityOption)
	        shareData.getOption(shareData.DH);
	    if (dhObject != null) {
		setNextAuthLbl(FsMgrResourceStrings.getString(
		    "share_wiz_auth_authdes_desc"));
	    }

	    krb4Object = (FsMgrSecurityOption)
	        shareData.getOption(shareData.KRB4);
	    if (krb4Object != null) {
		setNextAuthLbl(FsMgrResourceStrings.getString(
		    "share_wiz_auth_authkrb4_desc"));
	    }

	    noneObject = (FsMgrSecurityOption)
	        shareData.getOption(shareData.NONE);
	    if (noneObject != null) {
		setNextAuthLbl(FsMgrResourceStrings.getString(
		    "share_wiz_auth_authnone_desc"));
	    }

	    removeExtraAuthLabels();
	} 

	// Revalidate the step panel
        stepPanel.validate();

	// Next is off while Back and Finish are on, so finishing is the only way forward from this
	// card.
	setProperty("vwp.canmoveforward", "vwp.false");
	setProperty("vwp.canmovebackward", "vwp.true");
	setProperty("vwp.finishstate", "vwp.true");
    }

    /**
     * stop
     * @param forward boolean
     * @return boolean
     */
    public boolean stop(boolean forward)
    {
	if (!wizard.getBasic()) {
	    // Pairs with addAuthLabels in start. Without it, the next visit would place another
	    // set of labels in the same cells.
	    removeAuthLabels();
	}

	return (true);
    }

    protected void setNextAuthLbl(String desc) 
    {
	// Fills the four value labels in order, and each is empty right after addAuthLabels. A fifth
	// call would overwrite the fourth, but start checks only four security options.
	if(authValLbl.getText().equals("")) {
	    authValLbl.setText(desc);
	}
	else if (authVal2Lbl.getText().equals("")) {
	    authVal2Lbl.setText(desc);
	}
	else if (authVal3Lbl.getText().equals("")) {
	    authVal3Lbl.setText(desc);
	}
	else {
	    authVal4Lbl.setText(desc);
	}
    }

    protected void removeExtraAuthLabels()
    {
    }

    /**
     * Creates a new auth header and four new value labels below the five fixed rows: the header
     * goes in column 0 row 5 and the values in column 1 rows 5 to 8. The fields then point at
     * these new labels, and setNextAuthLbl and removeAuthLabels act on them.
     */
    protected void addAuthLabels() 
    {
        authLbl  =
            new JLabel(FsMgrResourceStrings.getString(
                "share_wiz_review_auth"));

	// Rows 0 to 4 hold the directory, description, subdirectories, when and access pairs built in
	// the constructor.
	int rows = 5;
        Constraints.constrain(labelPanel, authLbl, 0, rows, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 0, 10, 8, 5);

        authValLbl  =
            new JLabel();
        Constraints.constrain(labelPanel, authValLbl, 1, rows, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            0.0, 0.0, 0, 5, 8, 5);

        authVal2Lbl  =
            new JLabel();
        Constraints.constrain(labelPanel, authVal2Lbl, 1, ++rows, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            0.0, 0.0, 0, 5, 8, 5);

        authVal3Lbl  =
            new JLabel();
        Constraints.constrain(labelPanel, authVal3Lbl, 1, ++rows, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            0.0, 0.0, 0, 5, 8, 5);

        authVal4Lbl  =
            new JLabel();
        Constraints.constrain(labelPanel, authVal4Lbl, 1, ++rows, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            0.0, 0.0, 0, 5, 8, 5);

        // Labels can be added while the card is on screen, so the panel is laid out and redrawn
        // again.
        labelPanel.invalidate();
        labelPanel.validate();
        labelPanel.repaint();
    }

    /**
     * Removes only the five labels the fields refer to now, which are the ones from the latest
     * addAuthLabels call, and then lays out the panel again.
     */
    protected void removeAuthLabels()
    {
	labelPanel.remove(authLbl);
	labelPanel.remove(authValLbl);
	labelPanel.remove(authVal2Lbl);
	labelPanel.remove(authVal3Lbl);
	labelPanel.remove(authVal4Lbl);
	labelPanel.invalidate();
	labelPanel.validate();
	labelPanel.repaint();
    }


    /* private stuff */
    JPanel	stepPanel = new JPanel();
    /**
     * This inner grid holds header labels in column 0 and value labels in column 1.
     */
    JPanel      labelPanel;
 
    // The label and value for auth, may have up to 4 optional auth 
    // types to support
    JLabel authLbl, authValLbl, authVal2Lbl, authVal3Lbl, authVal4Lbl;

    // Value Labels
    JLabel dirValLbl;
    JLabel descValLbl;
    JLabel subdirsValLbl; 
    JLabel whenValLbl;
    JLabel accessValLbl;

    /**
     * Lays out stepPanel with explanation text on row 0, labelPanel on row 1, finalize text on row
     * 2 and glue on row 3. labelPanel holds five fixed header and value pairs on rows 0 to 4.
     */
    public FsMgrAddShareReviewStep(FsMgrAddShareWizard wizard)
    {
	this.wizard = wizard;
	//====== create GridBagLayout and pass to stepPanel ======
	GridBagLayout gb = new GridBagLayout();
	stepPanel.setLayout(gb);
	int rows = 0;
	FlowArea fd;
	JPanel gbPanel;

	//Explain
        fd = new FlowArea(FsMgrResourceStrings.getString(
            "share_wiz_review_explain"));
        Constraints.constrain(stepPanel, fd, 0, rows++, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 5, 5, 5, 5);

	//===

	JLabel gbLabel;

	//GBpanel for labels
        labelPanel = new JPanel();
        labelPanel.setLayout(gb);
        // Fill NONE and weightx 0.0 keep the grid at its preferred width instead of stretching it
        // across the card.
        Constraints.constrain(stepPanel, labelPanel, 0, rows++, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 10, 0, 0, 0);

	//Set rows back to 0
	rows = 0;

        gbLabel  =
            new JLabel(FsMgrResourceStrings.getString(
                "share_wiz_review_dir"));

        // Headers anchor EAST so they sit against their values in column 1 of the same row. rows++
        // on the value call moves on to the next pair.
        Constraints.constrain(labelPanel, gbLabel, 0, rows, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.EAST,
            0.0, 0.0, 0, 10, 8, 5);

        dirValLbl =
            new JLabel();
        Constraints.constrain(labelPanel, dirValLbl, 1, rows++, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            0.0, 0.0, 0, 5, 8, 5);

	gbLabel  =
            new JLabel(FsMgrResourceStrings.getString(
                "share_wiz_review_desc"));

        Constraints.constrain(labelPanel, gbLabel, 0, rows, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.EAST,
            0.0, 0.0, 0, 10, 8, 5);

        descValLbl =
            new JLabel();
        Constraints.constrain(labelPanel, descValLbl, 1, rows++, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            0.0, 0.0, 0, 5, 8, 5);

	gbLabel  =
            new JLabel(FsMgrResourceStrings.getString(
                "share_wiz_review_subdirs"));

        Constraints.constrain(labelPanel, gbLabel, 0, rows, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.EAST,
            0.0, 0.0, 0, 10, 8, 5);

        subdirsValLbl =
            new JLabel();
        Constraints.constrain(labelPanel, subdirsValLbl, 1, rows++, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            0.0, 0.0, 0, 5, 8, 5);

	gbLabel  =
            new JLabel(FsMgrResourceStrings.getString(
                "share_wiz_review_when"));

        Constraints.constrain(labelPanel, gbLabel, 0, rows, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.EAST,
            0.0, 0.0, 0, 10, 8, 5);

        whenValLbl =
            new JLabel();
        Constraints.constrain(labelPanel, whenValLbl, 1, rows++, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            0.0, 0.0, 0, 5, 8, 5);

	gbLabel  =
            new JLabel(FsMgrResourceStrings.getString(
                "share_wiz_review_access"));

        Constraints.constrain(labelPanel, gbLabel, 0, rows, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.EAST,
            0.0, 0.0, 0, 10, 8, 5);

        accessValLbl =
            new JLabel();
        Constraints.constrain(labelPanel, accessValLbl, 1, rows++, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            0.0, 0.0, 0, 5, 8, 5);

	// One set of auth labels is created here so the fields are set before start or stop
	// touch them.
	addAuthLabels();

	// Continue below the label panel in the step panel
	rows = 2;

	// Finalize Line
        fd = new FlowArea(FsMgrResourceStrings.getString(
            "share_wiz_review_finalize"));

        // The finalize text on row 2 sits right under labelPanel, and the glue on row 3, with
        // weighty 1.0, takes the leftover height.
        Constraints.constrain(stepPanel, fd, 0, rows++, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 5, 5, 5, 5);

	//=== add vertical glue
        gbPanel = new JPanel();
        Constraints.constrain(stepPanel, gbPanel,
            0, rows++, 1, 1, GridBagConstraints.VERTICAL,
            GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
    }
}
