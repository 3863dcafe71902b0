/*
 * Shows a process's environment as a two-column name/value table. init must run first: it builds
 * the table model, the JTable and the scroll pane that getDataComponent returns. update then
 * fetches the environment strings for the stored pid and splits each one at its first '='. It
 * builds a new row array, which the nested model reads directly through its parent reference. On
 * any failure the last good array is put back and a ProcessException is raised.
 */
package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.procmgr.common.ProcessException;

import java.awt.Color;
import java.awt.FontMetrics;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class EnvironmentMonitor implements IResourceMonitor {

  private VProcMgr theApp = null;
  private ResourceBundle bundle = null;
  private String pid = null;

  private JComponent dataComponent = null;
  private JTable table = null;
  private DataTableModel model = null;
  private String resourceName = null;
  /**
   * Row array read directly by DataTableModel; update replaces it as a whole rather than resizing
   * it.
   */
  private Object theData[][] = null;
  /**
   * Last array that update filled completely, restored on failure. Sharing the reference with
   * theData works because each update allocates a new array instead of writing into the old one.
   */
  private Object theDataBAK[][] = null;

  // IResourceMonitor interface methods
  public JComponent getDataComponent() {
    return dataComponent;
  }

  // Create the environment JTable and column models etc
  public void init(VProcMgr theApp, String pid, String resourceName) {

    this.theApp = theApp;
    bundle = theApp.getResourceBundle();
    this.pid = pid;
    this.resourceName = resourceName;


    model = new DataTableModel(this);
    // Zero-row arrays let the model report a row count before the first update.
    theData = new Object[0][model.getColumnCount()];
    theDataBAK = new Object[0][model.getColumnCount()];

    table = new JTable (model);
    table.setBackground(Color.white);
    table.setShowHorizontalLines(true);
    table.setShowVerticalLines(true);
    table.getTableHeader().
                    setReorderingAllowed(false);
    table.setRowSelectionAllowed(false);
    table.setColumnSelectionAllowed(false);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    TableColumnModel tcm =
                    table.getColumnModel();
    FontMetrics fm = table.getFontMetrics(
                    table.getFont());

    TableColumn col = tcm.getColumn(0);
    col.setHeaderValue(ResourceStrings.
                    getString(bundle,"ENVMON_Col1"));
    // Widths scale with the font: 24 and 100 widths of "A", so an 8-pixel "A" gives columns of 192
    // and 800 pixels.
    col.setPreferredWidth(fm.stringWidth("A")*24);
    col = tcm.getColumn(1);
    col.setHeaderValue(ResourceStrings.
                    getString(bundle,"ENVMON_Col2"));
    col.setPreferredWidth(fm.stringWidth("A")*100);

    JScrollPane sp = new JScrollPane(table,
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    sp.setMinimumSize(sp.getPreferredSize());
    table.setPreferredScrollableViewportSize(sp.getPreferredSize());

    dataComponent = sp;
  }


  public void update() throws ProcessException {

    try {

      // Clear the table
      theData = new Object[0][model.getColumnCount()];
      // Publishing an empty array first leaves the table blank while the fetch runs.
      model.fireTableDataChanged();
      
      // Get the environment data
      Vector env = theApp.getProcMgr().getEnvironment(pid);

      // Allocate an array to hold the data
      theData = new Object[env.size()][model.getColumnCount()];
      
      for (int i=0; i<env.size(); i++) {

        String entry = (String)(env.elementAt(i));

        // Parse the entry into name and value
        int sepPos = entry.indexOf('=');

        // Everything before the first '=' is the name, e.g. "PATH=/usr/bin:/bin" gives PATH and
        // "/usr/bin:/bin". An entry without '=' makes substring(0, -1) throw, which falls through
        // to the outer rollback.
        String name = entry.substring(0,sepPos);
        // The value stays empty if taking the text after the separator throws.
        String value = "";

        try {
          value = entry.substring(sepPos + 1);
        }
        catch (Exception e) {
        }

        theData[i][0] = name;
        theData[i][1] = value;
      }
      model.fireTableDataChanged();
      // Only a fully parsed array becomes the fallback.
      theDataBAK = theData;

    } catch (Exception e) {
      // Restores the last good rows and notifies the table before rethrowing, so the view returns
      // to the last successful result instead of the cleared state.
      theData = theDataBAK;
      model.fireTableDataChanged();
      throw new ProcessException("", e);
    }
  }


  static class DataTableModel extends AbstractTableModel {
    final private EnvironmentMonitor tableParent;

    DataTableModel(EnvironmentMonitor tableParent) {
      this.tableParent = tableParent;
    }


    public int getColumnCount() {
      return 2;
    }

    public int getRowCount() {
      // The row count follows whichever array the parent currently holds.
      return tableParent.theData.length;
    }

    public Object getValueAt(
                    int row, int col) {
      return tableParent.theData[row][col];
    }
  }
}
