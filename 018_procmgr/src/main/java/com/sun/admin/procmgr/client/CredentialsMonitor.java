package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.procmgr.common.ProcessException;

import java.awt.Color;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * CredentialsMonitor
 */
public class CredentialsMonitor implements IResourceMonitor {

    private VProcMgr theApp;
    private ResourceBundle bundle;
    private String pid;

    private JComponent dataComponent;
    private JTable table;
    private DataTableModel model;
    private String resourceName;

    // Table data
    private Object theData[][];
    private Object theDataBAK[][];

    /**
     * getDataComponent
     */
    public JComponent getDataComponent() {
        return dataComponent;
    }

    /**
     * Initialize the control
     */
    public void init(VProcMgr theApp, String pid, String resourceName) {
        // Zero-row arrays are created below so the table paints before the first update. A failing
        // first update then restores an empty table.
        this.theApp = theApp;
        this.bundle = theApp.getResourceBundle();
        this.pid = pid;
        this.resourceName = resourceName;

        // create table model
        model = new DataTableModel(this);
        theData = new Object[0][model.getColumnCount()];
        theDataBAK = new Object[0][model.getColumnCount()];

        // create table control
        table = new JTable(model);
        table.setBackground(Color.white);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);

        // format table header
        table.getTableHeader().setReorderingAllowed(false);

        // format table cells
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);

        // format table columns
        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(0).setHeaderValue(
                ResourceStrings.getString(bundle,
                        "CRMON_Col1"));
        // Two columns, label and value, matching DataTableModel.getColumnCount.
        columnModel.getColumn(1).setHeaderValue(
                ResourceStrings.getString(bundle,
                        "CRMON_Col2"));
        
        // No horizontal scrollbar; the two columns are fitted to the viewport width.
        JScrollPane scrollPane = new JScrollPane(
            table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // fixes tabbing due to scroll pane being too big at times
        scrollPane.setMinimumSize(scrollPane.getPreferredSize());
        dataComponent = scrollPane;
    }
    /**
     * Extract the credentials data from the given string
     */
    private Vector parseCredentials(final String str) {
        String effectiveStr = "";
        String realStr = "";
        String savedStr = "";
        int nameIndex;
        int index;

        // Either the uid or the gid form of each prefix is accepted, so the same parser serves
        // both tokens. Every prefix is five characters long, hence nameIndex+5.
        nameIndex = str.indexOf("euid=");
        if (nameIndex < 0) {
            nameIndex = str.indexOf("egid=");
        }
        if (nameIndex > -1) {
            // The effective and real values run to the next space; the saved value runs to the end
            // of the string.
            index = str.indexOf((int)' ', nameIndex);
            effectiveStr = str.substring(nameIndex+5, index);
        }        

        nameIndex = str.indexOf("ruid=");
        if (nameIndex < 0) {
            nameIndex = str.indexOf("rgid=");
        }
        if (nameIndex > -1) {
            index = str.indexOf((int)' ', nameIndex);
            realStr = str.substring(nameIndex+5, index);
        }        

        nameIndex = str.indexOf("suid=");
        if (nameIndex < 0) {
            nameIndex = str.indexOf("sgid=");
        }
        if (nameIndex > -1) {
            savedStr = str.substring(nameIndex+5);
        }        

        // set missing values: the real value defaults to the saved
        // value, and the effective value defaults to the real value.
        if (realStr.length() == 0) {
            // For instance, with only "suid=5" present, all three values become "5".
            realStr = savedStr;
        }
        if (effectiveStr.length() == 0) {
            effectiveStr = realStr;
        }

        // return credentials
        Vector cred = new Vector();
        // Order is effective, real, saved; update reads elements 0, 1 and 2 in that order.
        cred.add(effectiveStr);
        cred.add(realStr);
        cred.add(savedStr);
        return cred;
    }
    /**
     * Update the control with the current data
     */
    public void update() throws ProcessException {
        // The table is emptied before pCred runs. The first line must hold a pid token, then the
        // user tokens, then the group tokens. A missing line or pid token throws, which lands in
        // the catch and restores the last good table.
        try {
            // clear the table
            theData = new Object[0][model.getColumnCount()];
            model.fireTableDataChanged();
            // get credentials...
            Vector credData = theApp.getProcMgr().pCred(pid, true);
            
            String credStr;
            StringTokenizer st;
            int index;

            // extract credentials data
            credStr = (String)credData.elementAt(0);
            st = new StringTokenizer(credStr);
            st.nextToken();          // skip over pid
            // Differing ids come as three tokens ("euid=.. ruid=.. suid=.."),
            // equal ones as one ("e/r/suid=.."); gather the user and group parts.
            String uidStr = "";
            String gidStr = "";
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                if (token.indexOf("uid=") >= 0) {
                    uidStr = uidStr + " " + token;
                } else {
                    gidStr = gidStr + " " + token;
                }
            }
            Vector uidData = parseCredentials(uidStr.trim());
            Vector gidData = parseCredentials(gidStr.trim());
            Vector groupData = new Vector();
            // The supplementary groups line is optional. Its first token is skipped and every
            // later token becomes one group.
            if (credData.size() > 1) {
                credStr = (String)credData.elementAt(1);
                st = new StringTokenizer(credStr);
                st.nextToken();          // skip over 'groups:'
                while (st.hasMoreElements()) {
                    groupData.addElement(st.nextToken());
                }
            }
            // populate the table model
            int rows = 6;
            // There are six fixed rows for effective, real and saved user and group. When groups
            // exist, one blank separator and one row per group are added. For instance, three
            // groups give 6 + 1 + 3 = 10 rows.
            if (groupData.size() > 0) {
                rows += groupData.size() + 1;
            }
            theData = new Object[rows][model.getColumnCount()];
            index = 0;
            theData[index][0] = ResourceStrings.getString(bundle,
                                    "EffectiveUser");
            theData[index++][1] = uidData.elementAt(0);
            theData[index][0] = ResourceStrings.getString(bundle,
                                    "RealUser");
            theData[index++][1] = uidData.elementAt(1);
            theData[index][0] = ResourceStrings.getString(bundle,
                                    "SavedUser");
            theData[index++][1] = uidData.elementAt(2);
            theData[index][0] = ResourceStrings.getString(bundle,
                                    "EffectiveGroup");
            theData[index++][1] = gidData.elementAt(0);
            theData[index][0] = ResourceStrings.getString(bundle,
                                    "RealGroup");
            theData[index++][1] = gidData.elementAt(1);
            theData[index][0] = ResourceStrings.getString(bundle,
                                    "SavedGroup");
            theData[index++][1] = gidData.elementAt(2);
            if (groupData.size() > 0) {
                theData[index][0] = "";
                theData[index++][1] = "";
            }
            // index now points past the fixed rows and the separator. Only the first group row
            // carries the SuppleGroups label.
            for (int i = 0; i < groupData.size(); i++) {
                if (i == 0) {
                    theData[i+index][0] = ResourceStrings.getString(bundle,
                                    "SuppleGroups");
                }
                else {
                    theData[i+index][0] = "";
                }
                theData[i+index][1] = (String)groupData.elementAt(i);
            }
            // display
            model.fireTableDataChanged();
            // save backup information
            theDataBAK = theData;
        }
        catch (Exception e) {
            // restore backup information
            theData = theDataBAK;
            // display
            model.fireTableDataChanged();
            // error...
            throw new ProcessException("", e);
        }
    }
    /**
     * Table model for Credentials table
     */
    static class DataTableModel extends AbstractTableModel {
        /**
         * Reads the monitor's current array directly, so every reassignment of theData must be
         * followed by fireTableDataChanged.
         */
        private final CredentialsMonitor owner;

        DataTableModel(CredentialsMonitor monitor) {
            super();
            owner = monitor;
        }
        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return owner.theData.length;
        }

        public Object getValueAt(int row, int column) {
            return owner.theData[row][column];
        }
    }
}
