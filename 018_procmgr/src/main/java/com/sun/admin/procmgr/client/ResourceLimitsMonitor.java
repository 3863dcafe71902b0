/*
 * Shows a process's resource limits as a three-column table of name, soft limit and hard limit.
 * init must run before update, because init builds the model, the table and the scroll pane that
 * getDataComponent returns. update fetches pLimit output for the process, skips its first two
 * lines and turns each remaining line into a localized row. DataTableModel reads theData through
 * its monitor reference, so new rows appear by replacing that array and firing a data change.
 */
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
 * This class handles the resource limits monitor.
 *
 */
public class ResourceLimitsMonitor implements IResourceMonitor {
    private VProcMgr theApp;
    private ResourceBundle bundle;
    private String pid;
    private JComponent dataComponent;
    private JTable table;
    private DataTableModel model;
    private String resourceName;
    /**
     * theData is what the table shows. theDataBAK holds the rows from the last update that
     * finished without error and is shown again when a later update fails.
     */
    private Object[][] theData, theDataBAK;
    /**
     * Every bundle key built here starts with this prefix, so a token N is looked up as
     * "RLIMITMON_N".
     */
    private static final String keyPrefix = "RLIMITMON_";

    public ResourceLimitsMonitor() {
    }

    public JComponent getDataComponent() {
        return dataComponent;
    }

    public void init(VProcMgr app, String process_id, String resName) {

        theApp = app;
        bundle = theApp.getResourceBundle();
        pid = process_id;
        resourceName = resName;

        model = new DataTableModel(this);
        // Zero rows with the model's column count (3) let the table render before the first
        // update.
        theData= new Object[0][model.getColumnCount()];
        theDataBAK= new Object[0][model.getColumnCount()];

        table = new JTable(model);
        table.setBackground(Color.white);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.getTableHeader().setReorderingAllowed(false);
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);

        String hdrName;
        TableColumnModel tcm = table.getColumnModel();
        hdrName = ResourceStrings.getString(bundle, "RLIMITMON_Col1");
        tcm.getColumn(0).setHeaderValue(hdrName);
        hdrName = ResourceStrings.getString(bundle, "RLIMITMON_Col2");
        tcm.getColumn(1).setHeaderValue(hdrName);
        hdrName = ResourceStrings.getString(bundle, "RLIMITMON_Col3");
        tcm.getColumn(2).setHeaderValue(hdrName);

        JScrollPane tableView = new JScrollPane(table,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tableView.setMinimumSize(tableView.getPreferredSize());

        dataComponent = tableView;
    }

    static class DataTableModel extends AbstractTableModel {

        private final ResourceLimitsMonitor monitor;

        DataTableModel(ResourceLimitsMonitor rlm) {
            monitor = rlm;
        }

        public int getColumnCount() {
            return 3;
        }

        public int getRowCount() {
            // The row count follows whatever array theData currently refers to, so each
            // reassignment needs a fireTableDataChanged.
            return monitor.theData.length;
        }

        public Object getValueAt(int row, int col) {
            return monitor.theData[row][col];
        }
    }

    public void update()  throws ProcessException
    {
        String dataString;
        try {

            // Clearing the rows and notifying first empties the table while pLimit runs, instead
            // of showing stale rows.
            theData= new Object[0][model.getColumnCount()];
            model.fireTableDataChanged();

            Vector rlimitMonData = theApp.getProcMgr().pLimit(pid, true);

            // the first two lines are not limit entries
            theData= new Object[rlimitMonData.size() - 2][model.getColumnCount()];

            for(int item = 2; item < rlimitMonData.size(); item++) {
                dataString = (String)rlimitMonData.elementAt(item);
                StringTokenizer parser = new StringTokenizer(dataString);

                // find resource name column and resource description if any
                String nestedName = "";
                // Tokens are split on whitespace. A line with fewer than three tokens makes
                // nextToken throw, which aborts the whole update.
                String token = parser.nextToken();
                String resName = token;
                int openparenIndex = token.indexOf('(');
                // A token of the form name(x) splits into name and x, and x is looked up as
                // RLIMITMON_x. A '(' at index 0 is not treated as a description.
                if (openparenIndex > 0) {
                    resName = token.substring(0, openparenIndex);
                    int closeparenIndex = token.lastIndexOf(')');
                    String nestedKey = keyPrefix + token.substring(openparenIndex + 1,
                            closeparenIndex);

                    // use the nested description only if the bundle has one
                    nestedName = ResourceStrings.getString(this.bundle, nestedKey);
                    // A lookup result equal to the key counts as no description, so nestedName
                    // stays empty.
                    if (nestedName.compareTo(nestedKey) == 0) {
                        nestedName = "";
                    }
                }

                // resource name column
                String lookupKey = keyPrefix+resName;
                // The name column shows the bundle text for the name with its parenthesised part
                // removed.
                theData[item-2][0]=
                        ResourceStrings.getString(this.bundle, lookupKey);

                // find soft limit column
                token = parser.nextToken();
                String softLimit = token;

                // numeric limits keep their value, words are looked up in the bundle
                try {
                    // parseInt only tests the token. For example, "8192" with description D
                    // becomes "8192 D". A token that is not a decimal int, including one beyond
                    // int range, is replaced by its bundle text and gets no description.
                    Integer.parseInt(softLimit);
                    // add nested name, if exists
                    if (nestedName.length() > 0) {
                        softLimit = softLimit + " " + nestedName;
                    }
                } catch (Exception nfe) {
                    lookupKey = keyPrefix+softLimit;
                    softLimit =
                            ResourceStrings.getString(this.bundle, lookupKey);

                }
                theData[item-2][1]=softLimit;

                // find hard limit value
                String hardLimit = parser.nextToken();

                // numeric limits keep their value, words are looked up in the bundle
                try {
                    // The hard limit follows the same rule as the soft limit.
                    Integer.parseInt(hardLimit);
                    // add nested name, if exists
                    if (nestedName.length() > 0) {
                        hardLimit = hardLimit + " " + nestedName;
                    }
                } catch (Exception nfe) {
                    lookupKey = keyPrefix+hardLimit;
                    hardLimit =
                            ResourceStrings.getString(this.bundle, lookupKey);
                }
                theData[item-2][2]=hardLimit;
            }
            // Reaching this point means every line parsed, so the table picks up the new rows and
            // they become the backup.
            model.fireTableDataChanged();
            // back up good data
            theDataBAK = theData;
        } catch (Exception e){
            // restore last good data
            theData = theDataBAK;
            // Any failure, from pLimit or from parsing, restores the backup rows, which are empty
            // before the first successful update. The error is then rethrown wrapped in a
            // ProcessException.
            model.fireTableDataChanged();
            throw new ProcessException("", e);
        }

    }

}
