/*
 * Builds the properties tab that lists a patch's required, conflicting and obsolete patches in
 * three read-only lists, each under its label. The constructor creates the label and list pairs,
 * places them in a single column of six rows, and then fills them from the given patch object.
 * Each list gets its own context-help listener built with the shared helpListeners vector and info
 * panel, so focus on a list switches the help shown. setPatchTabData can be called again later to
 * show a different patch; a list the patch does not have shows a single "none" entry.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.patchmgr.common.PatchMgrObj;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Properties tab showing the required, conflicting and obsolete patches.
 */
public class PatchTabPanel extends AbstractPropsPanel {

    /**
     * No of objects in help cache
     */
    public static final int HELP_CACHE_SIZE = 3;

    private VPatchMgr theApp;
    private ResourceBundle bundle;
    private ActionString actionString;
    private JLabel requiredLabel = new JLabel();
    private JLabel conflictLabel = new JLabel();
    private JLabel obsoleteLabel = new JLabel();
    private JList reqList;
    private JList conflictList;
    private JList obsoleteList;

    /**
     * Reused for each of the three lists; every list keeps the listener it was given, even after
     * the field is overwritten for the next one.
     */
    private PatchContextHelpListener patchListener;

    private GridBagConstraints gbc = new GridBagConstraints();
    /**
     * The panel's own background, which setUpList uses for list and selection colours so the lists
     * blend in with the panel.
     */
    private Color defaultColor;

    public PatchTabPanel(VPatchMgr theApp, PatchMgrObj mgrObj, GenInfoPanel infoPanel, Vector helpListeners) {

        this.theApp = theApp;
        this.bundle = theApp.getResourceBundle();

        setLayout(new GridBagLayout());

        //****************** LABELS ****************************

        //********************** require patch list **********************

        initLabel(requiredLabel, "prop_req_lbl");

        //********************* Incompatible patch list ********************
        initLabel(conflictLabel, "prop_conflict_lbl");

        //********************* Obsolete patch list ********************

        initLabel(obsoleteLabel, "prop_obsolete_lbl");

        //********************** LISTS *********************


        //********************** require patch list **********************

        patchListener =
            new PatchContextHelpListener(theApp, helpListeners, infoPanel, "prop_patches_tab_required");

        // Must be read before the first setUpList call, which uses it for the colours.
        defaultColor = this.getBackground();

        reqList = new JList();
        JScrollPane reqPane = new JScrollPane(reqList);

        setUpList(reqList, requiredLabel, patchListener, reqPane);

        //********************* Incompatible patch list ********************

        patchListener =
            new PatchContextHelpListener(theApp, helpListeners, infoPanel, "prop_patches_tab_confl");

        conflictList = new JList();
        JScrollPane conflictPane = new JScrollPane(conflictList);

        setUpList(conflictList, conflictLabel, patchListener, conflictPane);

        //********************* Obsolete patch list ********************
        patchListener =
            new PatchContextHelpListener(theApp, helpListeners, infoPanel, "prop_patches_tab_obsol");

        obsoleteList = new JList();
        JScrollPane obsoletePane = new JScrollPane(obsoleteList);

        setUpList(obsoleteList, obsoleteLabel, patchListener, obsoletePane);

        // ADD TO PANEL

        // Set up associated labels
        int irow = 0;
        // Rows alternate label then list, from row 0 to row 5, all in column 0.
        Constraints.constrain(this, requiredLabel, 0, irow, 1, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0.0D, 0.0D, 24, 12, 0, 0 );
        irow++;
        Constraints.constrain(this, reqPane, 0, irow, 1, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0.0D, 0.0D, 5, 12, 0, 0 );
        irow++;
        Constraints.constrain(this, conflictLabel, 0, irow, 1, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0.0D, 0.0D, 12, 12, 0, 0 );
        irow++;
        Constraints.constrain(this, conflictPane, 0, irow, 1, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0.0D, 0.0D, 5, 12, 0, 0 );
        irow++;
        Constraints.constrain(this, obsoleteLabel, 0, irow, 1, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0.0D, 0.0D, 12, 12, 0, 0 );
        irow++;
        // Only the last list gets nonzero weights, so it alone takes any extra space in the panel,
        // and the rows above keep their sizes.
        Constraints.constrain(this, obsoletePane, 0, irow, 1, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.NORTHWEST,
                              1.0D, 1.0D, 5, 12, 0, 0 );

        // fill the lists from the patch object
        setPatchTabData(mgrObj);
    }


    /**
     * The bundle key gives both the label text and its mnemonic; setLabelFor in setUpList makes
     * the mnemonic move focus to the list.
     */
    private void initLabel( JLabel label, String s) {
        actionString = new ActionString(bundle, s);
        label.setText( actionString.getString() );
        label.setDisplayedMnemonic( actionString.getMnemonic() );
    }

    private void setUpList(JList listBox, JLabel label,
                           FocusListener listener, JScrollPane listPane) {

        listBox.setBackground(defaultColor);
        // A selection colour equal to the background hides selections, and clearSelection starts
        // each list with none, so the lists read as plain text.
        listBox.setSelectionBackground(defaultColor);
        listBox.clearSelection();
        // Three rows are visible; longer lists scroll inside their pane.
        listBox.setVisibleRowCount(3);
        listBox.addFocusListener(listener);
        label.setLabelFor(listBox);
        String str = "";
        // A prototype of 25 "A" characters fixes each cell's width, so the list widths do not
        // depend on the patch names in them.
        for (int i = 0; i < 25; i++) {
            str = str + "A";
        }
        listBox.setPrototypeCellValue(str);

        listPane.getViewport().add(listBox);
    }

   /**
    * Fills the required, conflicting and obsolete patch lists from the given
    * patch, showing "none" for a missing list.
    */
    public void setPatchTabData(PatchMgrObj patch) {

        // The three getters below replace these vectors, and any of them may return null.
        Vector requireVector = new Vector();
        Vector incompatibleVector = new Vector();
        Vector obsoleteVector = new Vector();

        requireVector = patch.getRequires();
        incompatibleVector = patch.getIncompatibles();
        obsoleteVector = patch.getObsoletes();

        /* "none" are used when a list box is empty */
        String s = ResourceStrings.getString(bundle, "prop_none");
        // One single-entry array is shared by every list that has no data.
        String[] none = new String[] {s};

        //******** set data to require, incompatible, and obsolete list ********//

        if (requireVector != null) {
            // A non-null but empty vector shows an empty list, not the "none" entry.
            reqList.setListData(requireVector);
        } else {
            reqList.setListData(none);
        }

        if (incompatibleVector != null) {
            conflictList.setListData(incompatibleVector);
        } else {
            conflictList.setListData(none);
        }

        if (obsoleteVector != null) {
            obsoleteList.setListData(obsoleteVector);
        } else {
            obsoleteList.setListData(none);
        }
        repaint();
    }

    /**
     * Names the help topic for this tab as a whole; the per-list help keys above cover focus on
     * each list.
     */
    public String getHelpName() {
        return "prop_patches_tab_overview";
    }
}
