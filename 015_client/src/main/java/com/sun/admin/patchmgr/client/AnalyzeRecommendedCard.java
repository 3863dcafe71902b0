package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.patchmgr.common.AssessedPatchData;
import com.sun.management.viper.console.gui.wizard.VWizardCard;
import com.sun.management.viper.util.ResourceManager;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Second wizard step. It lists the patches stored by the host step in a two-column table, id and
 * synopsis, and goes forward to "analyzedownloaddir".
 */
public class AnalyzeRecommendedCard extends VWizardCard {

    private VPatchMgr theApp;
    private ResourceBundle bundle;
    private JTable patchTable;
    private JScrollPane scrollPane;
    private Vector vPatches = new Vector();
    private DataTableModel model;
    private static final int N_COLS = 2;
    private AnalyzeAddPatchWizard wiz;
    private ActionString actionString;
    private GenInfoPanel infoPanel;
    private PatchContextHelpListener overviewHelpListener;
    /**
     * Replaced by calcColWidth() in the constructor before constructStep uses it.
     */
    private int columnWidth = 25; // just a fallback, the real size gets calced below
    public static final int HELP_CACHE_SIZE = 2;
    public static final int VISIBLE_ROWS = 10;

    /**
     * Rows are read straight from vPatches. Rebuilding the table creates a new model over the same
     * vector, so the rows survive a rebuild.
     */
    class DataTableModel extends AbstractTableModel {

        /** Return the number of columns
         *
         * @return The number of columns
         */
        public int getColumnCount() {
            return N_COLS;
        }

        /** Return the number of rows
         *
         * @return The number of rows
         */
        public int getRowCount() {
            return vPatches.size();
        }

        /** Get data for a cell
         *
         * @param row   The row for the data
         * @param col   The column for the data
         *
         * @return Information for the cell
         */
        public Object getValueAt(int row, int col) {
            // An empty list, an out-of-range index or a null element yields an empty cell rather
            // than an exception.
            if (vPatches == null || vPatches.size() == 0) {
                return null;
            }

            if ((row >= this.getRowCount()) || (col >= this.getColumnCount())) {
                return null;
            }

            AssessedPatchData patch = (AssessedPatchData) vPatches.elementAt(row);

            if (patch == null) {
                return null;
            }

            String patchID = patch.getPatchId();
            String description = patch.getSynopsis();

            switch (col) {
                case 0: // Patch Id
                    return patchID;

                case 1: // Description
                // Any column other than 0 shows the synopsis.
                default:
                    return description;
            }
        }

        /** Insert a new entry at the end of the table
         *
         * @param patch     Information for the table entry
         *
         * @return Position where the entry was inserted
         */
        public int insertRow(AssessedPatchData patch) {
            vPatches.addElement(patch);
            int row = (vPatches.size() - 1);
            fireTableRowsInserted(row, row);
            return row;
        }

        /** Delete all rows in the table.
         */
        public void deleteAllRows() {
            int max = vPatches.size();
            // The event fires only if there were rows; with 3 rows it covers rows 0 to 2.
            if (max > 0) {
                vPatches.removeAllElements();
                fireTableRowsDeleted(0, max - 1);
            }
        }
    }

    public AnalyzeRecommendedCard(VPatchMgr theApp, AnalyzeAddPatchWizard wiz) {
        this.theApp = theApp;
        this.bundle = theApp.getResourceBundle();
        this.wiz = wiz;
        setTitle(ResourceStrings.getString(bundle, "analyze_step2_title"));
        // Must run before constructStep, which sizes the first column from columnWidth.
        calcColWidth();
        constructStep(VISIBLE_ROWS, columnWidth);
    }

    /** Create step GUI
     *
     */
    private void constructStep(int visibleRows, int domainColumnWidth) {
        setLayout(new GridBagLayout());

        actionString = new ActionString(bundle, "aa_wiz_recommended_lbl");
        JLabel supportedVersionsLabel = new JLabel(actionString.getString());
        supportedVersionsLabel.setDisplayedMnemonic(actionString.getMnemonic());

        // a text label describing the table.
        Constraints.constrain(this, supportedVersionsLabel, 0, 0, 1, 1, 0, GridBagConstraints.WEST, 0.0, 0.0, 24, 12, 0, 0);

        model = new DataTableModel();
        patchTable = new JTable(model);
        
        patchTable.setColumnSelectionAllowed(false);
        patchTable.setRowSelectionAllowed(true);
        patchTable.setShowGrid(true);
        patchTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        supportedVersionsLabel.setLabelFor(patchTable);
        patchTable.addFocusListener(new ListListener());
        JTableHeader header = patchTable.getTableHeader();
        header.setReorderingAllowed(false);

        TableColumnModel tcm = patchTable.getColumnModel();

        TableColumn tc = tcm.getColumn(0);
        // The first column is not variable width
        tc.setMinWidth(domainColumnWidth);
        tc.setPreferredWidth(domainColumnWidth);
        tc.setHeaderValue(ResourceStrings.getString(bundle, "table_patchid"));
        tc = tcm.getColumn(1);
        tc.setHeaderValue(ResourceStrings.getString(bundle, "table_description"));
        scrollPane = new JScrollPane(patchTable);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        // Height is the rows plus the header plus the scroll pane's own insets, taken as its
        // preferred height minus the viewport's. With 10 rows of 16 px, a 20 px header and 2 px of
        // insets this gives 182.
        double desiredheight = (visibleRows * patchTable.getRowHeight()
                + patchTable.getTableHeader().getPreferredSize().getHeight()
                + (scrollPane.getPreferredSize().getHeight() - scrollPane.getViewport().getPreferredSize().getHeight()));
        double desiredwidth = scrollPane.getPreferredSize().getWidth();
        scrollPane.setPreferredSize(new Dimension((int) desiredwidth, (int) desiredheight));
        scrollPane.setMinimumSize(scrollPane.getPreferredSize());
        // Second column takes the remaining width
        tc = tcm.getColumn(1);
        // The description column gets what the first column leaves; a 450 px pane with a 90 px id
        // column gives 360.
        int width2 = (int) desiredwidth - domainColumnWidth;
        tc.setMinWidth(width2);
        tc.setPreferredWidth(width2);
        // Extra width on resize goes to the description column, keeping the id column at its
        // computed width.
        patchTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

        Constraints.constrain(this, scrollPane, 0, 1, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 12, 0, 0);

    }

    /**
     * Sizes the patch id column to fit its header or a patch id, whichever is wider.
     */
    private void calcColWidth() {
        JLabel tmpLabel = new JLabel();
        tmpLabel.setFont(ResourceManager.labelFont);
        FontMetrics fm = tmpLabel.getFontMetrics(ResourceManager.labelFont);
        int maxheaderwidth = fm.stringWidth(
                ResourceStrings.getString(bundle, "table_patchid"));
        // Header text plus the width of "AAAA" as padding, compared against a sample id
        // "XXXXXX-YY" plus "AA"; the wider one wins.
        int maxheadingwidth = maxheaderwidth + fm.stringWidth("AAAA");
        tmpLabel.setFont(ResourceManager.bodyFont);
        FontMetrics fm1 = tmpLabel.getFontMetrics(ResourceManager.bodyFont);
        int maxbodywidth = fm1.stringWidth("XXXXXX-YY") + fm.stringWidth("AA");
        columnWidth = Math.max(maxheadingwidth, maxbodywidth);
    }
    
    /**
     * Rebuilds the table showing as many rows as there are patches, up to
     * VISIBLE_ROWS; an empty list shows VISIBLE_ROWS rows.
     *
     * @param size number of patches
     */
    private void updateTableSize(int size) {
        // 0 or fewer patches shows 10 rows, 3 shows 3, and 25 shows 10 with a scroll bar.
        int rowsToUse = size;
        if (size <= 0) {
            rowsToUse = VISIBLE_ROWS;
        } else {
            if (size > VISIBLE_ROWS) {
                rowsToUse = VISIBLE_ROWS;
            }
        }
        // reconstruct the table
        removeAll();
        constructStep(rowsToUse, columnWidth);
        invalidate();
        validate();
        repaint();
    }

    public void loadHelp() {
        Vector helpTopics = new Vector(HELP_CACHE_SIZE);
        infoPanel = wiz.getInfoPanel();

        overviewHelpListener = new PatchContextHelpListener(theApp, helpTopics, infoPanel, "analyze_wiz_s2_recommended");              
        ContextHelpListener.loadHelp(helpTopics);
    }

    public void start() {
        super.start();
        Vector vList = wiz.getPatchList();
        // The host step stores a list only when it is non-empty, so vList is expected to be
        // non-null here.
        int size = vList.size();
        // Must come before the rows are refilled so the insert events reach the new model's table.
        updateTableSize(size);

        model.deleteAllRows(); // clear all rows

        for (int i = 0; i < size; i++) {
            AssessedPatchData apd = (AssessedPatchData) vList.elementAt(i);
            model.insertRow(apd);
        }
        

        setProperty("vwp.canmoveforward", "vwp.true");
        // Backward stays disabled, so the analysis step is not re-entered from here.
        setProperty("vwp.canmovebackward", "vwp.false");
        setProperty("vwp.finishstate", "vwp.false");
        infoPanel.setFocusListener(overviewHelpListener, true);
    }

    public boolean stop(boolean forward) {
        if (!forward) {
            return true;
        }
        getManager().setNext(getManager().getCurrent(), "analyzedownloaddir");
        return true;
    }

    public boolean isSubStep() {
        return false;
    }

    /**
     * Shows a warning; only the resume button sets preventCancel back to true, and any other way
     * of closing the dialog leaves it false.
     */
    public void reset() {
        wiz.setPreventCancel(false);

        JPanel wrnPanel = new JPanel(new GridBagLayout());
        Constraints.constrain(wrnPanel, new FlowArea(ResourceStrings.getString(bundle, "wrn_message"), 30),
                0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);

        // resuming keeps the wizard from being cancelled
        ActionListener listener = new ActionListener() {

            public void actionPerformed(ActionEvent ev) {
                wiz.setPreventCancel(true);
            }
        };

        new WarningDialog(theApp.getFrame(), wrnPanel, listener, ResourceStrings.getString(bundle, "wrn_btn_resume"));

    }

    /**
     * Sets a button's text and mnemonic from a resource key.
     *
     * @param button the button to set up
     * @param string resource key of the label
     */
    private void initButton(JButton button, String string) {
        // Overwrites the shared actionString field.
        actionString = new ActionString(bundle, string);
        button.setText(actionString.getString());
        button.setMnemonic(actionString.getMnemonic());
    }

    /**
     * <code>ListListener</code> keeps the first table row selected when the
     * table gains or loses focus.
     */
    class ListListener implements FocusListener {

        /**
         * Selects the first row on both focus gain and loss.
         */
        public void focusGained(FocusEvent event) {
            // Always select the first row
            patchTable.getSelectionModel().setSelectionInterval(0, 0);
        }

        public void focusLost(FocusEvent event) {
            patchTable.getSelectionModel().setSelectionInterval(0, 0);
        }
    }
}
