package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;
import com.sun.management.viper.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * The first card of the patch download wizard; this card asks for a
 * download choice either for specifying patches one at a time or reading in
 * patches from a text file
 */

public class DownloadSelectCard extends VWizardCard
                               implements ActionListener {

    private VPatchMgr theApp = null;

    private ResourceBundle bundle = null;

    private DownloadPatchWizard wiz = null;
    private JRadioButton specRBtn = new JRadioButton();
    private JRadioButton clusRBtn = new JRadioButton();

    private int radioSelection = 0;

    private ActionString actionString = null;

    private GenInfoPanel infoPanel = null;

    /**
      Listener that should be called when the GUI element has focus
      and its description needs to be sent to the info panel.
    */
    private PatchContextHelpListener overviewHelpListener = null;

    //action commands for the radio buttons
    private static final String SPECIFIC_CMD = "specific_patchids";
    private static final String TEXTFILE_CMD = "textfile";

    //codes for the radio selection
    private static final int USER_SPECIFIC_CHOICE = 1;
    private static final int USER_TEXTFILE_CHOICE = 2;

    /**
     * The initial capacity covers the two help listeners made in loadHelp, which share one cache
     * vector.
     */
    public static final int HELP_CACHE_SIZE = 2;

    //  Context help info messages

    private static final String DOWNLOAD_STEP1_OVERVIEW =
	"download_wiz_s1_overview";

    private static final String DOWNLOAD_STEP1_RADIO =
	"download_wiz_s1_radio";

    //
    //Constructor
    //

    public DownloadSelectCard(VPatchMgr theApp, DownloadPatchWizard wiz)
   {

        this.theApp = theApp;
        bundle = theApp.getResourceBundle();
        this.wiz = wiz;
        super.setTitle(ResourceStrings.getString(
            bundle, "download_select_mode_step"));
        constructStep();
    }

    private void constructStep()
   {

        setLayout(new GridBagLayout());
        int ycount = 0;

        // labels for the radio buttons

        actionString =
        new ActionString(bundle, "dl_wiz_select_method");
        JLabel mainLabel = new JLabel(actionString.getString());
        mainLabel.setDisplayedMnemonic(actionString.getMnemonic());

        Constraints.constrain(this, mainLabel, 0, ycount,
        1, 1, GridBagConstraints.NONE,
        GridBagConstraints.WEST,
        0.0, 0.0, 24, 12, 0, 0);

        ycount++;

        initRadioButton(specRBtn, "dl_wiz_specific_patches");
        // Preselected, so the user can move forward without clicking either button.
        specRBtn.setSelected(true);
        specRBtn.setActionCommand(SPECIFIC_CMD);
        specRBtn.requestFocus();

        Constraints.constrain(this, specRBtn, 0, ycount,
        1, 1, GridBagConstraints.NONE,
        GridBagConstraints.WEST,
        0.0, 0.0, 5, 24, 0, 0);

        ycount++;

        initRadioButton(clusRBtn, "dl_wiz_textfile_patches");
        clusRBtn.setActionCommand(TEXTFILE_CMD);

        Constraints.constrain(this, clusRBtn, 0, ycount,
        1, 1, GridBagConstraints.NONE,
        GridBagConstraints.NORTHWEST,
        1.0, 1.0, 5, 24, 0, 0);

        // Membership in same button group.

        ButtonGroup bg = new ButtonGroup();
        bg.add(specRBtn);
        bg.add(clusRBtn);

        specRBtn.addActionListener(this);
        clusRBtn.addActionListener(this);

        radioSelection = USER_SPECIFIC_CHOICE;

   }

    /**
    * Set up the context help listeners
    */
    public void loadHelp() {

	// Both listeners register into helpInfo, so they must be created before
	// ContextHelpListener.loadHelp receives it.
	Vector helpInfo = new Vector(HELP_CACHE_SIZE);

	// This must run before start, which uses infoPanel and overviewHelpListener.
	infoPanel = wiz.getInfoPanel();

	PatchContextHelpListener radioHelpListener =
	    new PatchContextHelpListener(
		theApp, helpInfo, infoPanel, DOWNLOAD_STEP1_RADIO);

	specRBtn.addFocusListener(radioHelpListener);
	clusRBtn.addFocusListener(radioHelpListener);

	overviewHelpListener =
	    new PatchContextHelpListener(
		theApp, helpInfo, infoPanel, DOWNLOAD_STEP1_OVERVIEW); 

	ContextHelpListener.loadHelp(helpInfo);

	return;
    }

    // gets the overview help
    public String getOverviewHelp() {

        final String LOCALIZED_HELP = "html/";
        final String HTML = ".html";
	// Builds "html/download_wiz_s1_overview.html", which is resolved relative to theApp's class.
	String overHelp = new String(LOCALIZED_HELP);

        overHelp = overHelp +
            DownloadSelectCard.DOWNLOAD_STEP1_OVERVIEW + HTML;

        return ResourceManager.getLocalizedTextFile(
            overHelp, theApp.getClass());
    }


    //utility function

    private void initRadioButton(JRadioButton button, String str) {

        actionString = new ActionString(bundle, str);
        button.setText(actionString.getString());
        button.setMnemonic(actionString.getMnemonic());

    }


    /**
     * When the card starts, focus the first radio button and set the
     * navigation properties
     */
    public void start() {

        super.start();
	specRBtn.requestFocus();

        //always the wizard manager controls navigation

        setProperty("vwp.canmoveforward", "vwp.true");
        // This is the first card, so going back stays disabled and finish is never offered here.
        setProperty("vwp.canmovebackward", "vwp.false");
        setProperty("vwp.finishstate", "vwp.false");

	infoPanel.setFocusListener(overviewHelpListener, true);
    }

    public boolean stop(boolean forward) {

	// Going back needs no checks and changes no flags.
	if (!forward) {

	    //if going backward, do nothing

	    return true;

	} else {

	    // Each branch sets the two flags as opposites and picks nextCard. The manager then records
	    // it as this card's successor, which routes the wizard to the list card or the text card.
	    String nextCard = null;

	    if (specRBtn.isSelected()) {

		//set flags to the appropriate option

                wiz.setSpecificFlag(true);
                wiz.setTextFlag(false);
		nextCard = DownloadPatchWizard.SPECIFIC_PATCH_CARD;

	    } else if (clusRBtn.isSelected()) {

                wiz.setTextFlag(true);
                wiz.setSpecificFlag(false);
		nextCard = DownloadPatchWizard.TEXT_PATCH_CARD;

	    } else {

		//don't allow the wizard to move, since the user hasn't made
		//a selection
		return false;

	    }

	    //set the next card dynamically;
	    //will be called only when the card advances to the next
	    getManager().setNext(getManager().getCurrent(), nextCard);
			       
	    
	    return true;

	}

    }

    /**
     * Only a leaf node in the navigation tree; can't be a sub-wizard tree;
     * return false
     */
    public boolean isSubStep() {

	return false;
    }

    /*  VWizardCard Implementation  */
    public void reset() {
    }

    /**
     *  ActionListener implementation
     */
    public void actionPerformed(ActionEvent event) {

        if (event.getActionCommand().equals(SPECIFIC_CMD)) {

                radioSelection = USER_SPECIFIC_CHOICE;

        } else if (event.getActionCommand().equals(TEXTFILE_CMD)) {

                radioSelection = USER_TEXTFILE_CHOICE;

        }
    }
}
