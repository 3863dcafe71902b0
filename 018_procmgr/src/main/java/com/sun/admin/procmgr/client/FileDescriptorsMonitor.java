/*
 * Lists a process's open file descriptors in a thirteen-column table. init builds the model, the
 * JTable and the scroll pane, and labels each column from the bundle. update asks the process
 * manager's pFiles for text lines about the stored pid and folds each descriptor's continuation
 * lines into its numbered line. It then parses the merged lines into a row array that the nested
 * model reads through its parent reference. A failure anywhere in update restores the last good
 * rows and raises a ProcessException.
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
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class FileDescriptorsMonitor implements IResourceMonitor {

  private VProcMgr theApp = null;
  private ResourceBundle bundle = null;
  private String pid = null;

  private JComponent dataComponent = null;
  private JTable table = null;
  private DataTableModel model = null;
  private String resourceName = null;
  /**
   * Row array read directly by DataTableModel; each update allocates a new one.
   */
  private Object theData[][] = null;
  /**
   * Last completely parsed array, restored when an update fails.
   */
  private Object theDataBAK[][] = null;

  // IResourceMonitor interface methods
  public JComponent getDataComponent() {
    return dataComponent;
  }

  public void init(VProcMgr theApp, String pid, String resourceName) {

    this.theApp = theApp;
    bundle = theApp.getResourceBundle();
    this.pid = pid;
    this.resourceName = resourceName;


    model = new DataTableModel(this);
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
    for (int i=0; i<model.getColumnCount(); i++) {
      TableColumn col = tcm.getColumn(i);
      // Header keys run from FDMON_Col1 to FDMON_Col13: one-based, while column indexes are
      // zero-based.
      String colKey = new StringBuffer("FDMON_Col").
                      append(Integer.toString(i+1)).toString();
      String colLabel = ResourceStrings.getString(bundle, colKey);
      col.setHeaderValue(colLabel);
    }

    JScrollPane sp = new JScrollPane(table,
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    sp.setMinimumSize(sp.getPreferredSize());
    table.setPreferredScrollableViewportSize(sp.getPreferredSize());

    dataComponent = sp;
  }


  public void update() throws ProcessException {

    // Placeholder port used when a sockname line has no port field; the parse step shows it as
    // blank.
    String questionMark = "??";

    try {

      // Clear table
      theData = new Object[0][model.getColumnCount()];
      // Clearing first leaves the table empty while the fetch runs.
      model.fireTableDataChanged();

      // Get the data
      Vector files = theApp.getProcMgr().pFiles(pid, true);

      // Filter irrelevant stuff, and merge
      // socket entries
      Vector f = new Vector();
      // The first two lines are skipped. A line whose first colon-separated field is a number,
      // e.g. "  3: S_IFREG ...", starts a new entry; any other line continues the previous entry.
      for (int i=2; i<files.size(); i++) {
        String line = (String)(files.elementAt(i));
        StringTokenizer tokens = new StringTokenizer(line,":");
        boolean isNewFileDesc = false;
        if (tokens.hasMoreTokens()) {
          String token = tokens.nextToken().trim();
          try {
            // Used only as a test: if the first field parses as a number, the line opens a new
            // entry.
            Integer.parseInt(token);
            f.addElement(line);
            isNewFileDesc = true;
          } catch (Exception ex) {
          }
        }
        if (!isNewFileDesc) {
          // Continuation lines belong to the previous
          // file descriptor, so we need to reformat
          // and combine them with the previous line
          if (line.indexOf("sockname") >= 0) {
            // Parse the line
            tokens = new StringTokenizer(line);
            String token = tokens.nextToken();
            String family = tokens.nextToken();
            String address = tokens.nextToken();
            String port = questionMark;
            if (tokens.hasMoreTokens()) {
              token = tokens.nextToken();
            }
            if (tokens.hasMoreTokens()) {
              port = tokens.nextToken();
            }
            // Combine it with the last entry
            int endIndex = f.size()-1;
            // Appends to the newest entry. A continuation line before any descriptor line makes
            // f.size()-1 equal -1, elementAt throws and update rolls back.
            String lastEntry = (String)(f.elementAt(endIndex));
            // Family, address and port are added as space-separated name:value tokens, so the
            // parse step reads them like the other fields.
            String newLine = new StringBuffer(lastEntry).
                            append(" family:").
                            append(family).toString();
            newLine = new StringBuffer(newLine).
                            append(" address:").
                            append(address).toString();
            newLine = new StringBuffer(newLine).
                            append(" port:").
                            append(port).toString();
            f.setElementAt(newLine,endIndex);
          } else if ((line.indexOf("peername") >= 0) ||
                     (line.indexOf("advisory") >= 0)) {
            // Peer name and advisory lines are ignored
          } else {
            // Combine with the last entry
            int endIndex = f.size()-1;
            String lastEntry = (String)(f.elementAt(endIndex));
            // Spaces become commas so that all flags form one token, e.g. "O_RDWR O_NONBLOCK"
            // becomes " flags:O_RDWR,O_NONBLOCK".
            String newLine = new StringBuffer(lastEntry).
                            append(" flags:").
                            append(line.trim().replace(' ', ',')).toString();
            f.setElementAt(newLine,endIndex);
          }
        }
      }
      files = f;

      // One row per merged descriptor entry.
      theData = new Object[files.size()][model.getColumnCount()];

      // Parse the data into the data table
      for (int i=0; i<files.size(); i++) {

        String line = ((String)(files.elementAt(i)));
        StringTokenizer tokens = new StringTokenizer(line," ");
        String token = "";
        token = tokens.nextToken();
        // Column 0 is the descriptor number without its colon, e.g. "3:" gives "3".
        String dataVal = token.substring(0, token.indexOf(':'));
        theData[i][0] = dataVal;

        token = tokens.nextToken();
        // The raw type drives the branches below, while the column shows its localized bundle
        // text.
        String type = token;
        dataVal = ResourceStrings.getString(bundle, token);
        theData[i][1] = dataVal;

        token = tokens.nextToken();
        // Each name:value token keeps the text after its first colon. A token without a colon
        // gives indexOf -1, so the whole token is kept.
        dataVal = token.substring(token.indexOf(':') + 1);
        theData[i][2] = dataVal;

        token = tokens.nextToken();
        dataVal = token.substring(token.indexOf(':') + 1);
        theData[i][3] = dataVal;

        token = tokens.nextToken();
        dataVal = token.substring(token.indexOf(':') + 1);
        theData[i][4] = dataVal;

        token = tokens.nextToken();
        dataVal = token.substring(token.indexOf(':') + 1);
        theData[i][5] = dataVal;

        token = tokens.nextToken();
        dataVal = token.substring(token.indexOf(':') + 1);
        theData[i][6] = dataVal;

        // Exactly one of columns 7 and 8 consumes a token: column 7 for character and block
        // devices, column 8 for every other type. The unused column stays blank.
        theData[i][7] = "";
        if (type.equals("S_IFCHR") || type.equals("S_IFBLK")) {
          token = tokens.nextToken();
          dataVal = token.substring(token.indexOf(':') + 1);
          theData[i][7] = dataVal;
        }

        theData[i][8] = "";
        if (!type.equals("S_IFCHR") && !type.equals("S_IFBLK")) {
          token = tokens.nextToken();
          dataVal = token.substring(token.indexOf(':') + 1);
          theData[i][8] = dataVal;
        }

        // Column 9 is read in both cases, from the token after whichever of columns 7 or 8 was
        // filled.
        token = tokens.nextToken();
        dataVal = token.substring(token.indexOf(':') + 1);
        theData[i][9] = dataVal;

        theData[i][10] = "";
        theData[i][11] = "";
        theData[i][12] = "";
        // Only sockets read three more tokens, taken as the merged family, address and port. An
        // address or port equal to "??" is left blank.
        if (type.equals("S_IFSOCK")) {

          token = tokens.nextToken();
          dataVal = token.substring(token.indexOf(':') + 1);
          theData[i][10] = dataVal;

          token = tokens.nextToken();
          dataVal = token.substring(token.indexOf(':') + 1);
          if (dataVal.compareTo(questionMark) != 0) {
            theData[i][11] = dataVal;
          }

          token = tokens.nextToken();
          dataVal = token.substring(token.indexOf(':') + 1);
          if (dataVal.compareTo(questionMark) != 0) {
            theData[i][12] = dataVal;
          }
        }
      }
      model.fireTableDataChanged();
      // Becomes the fallback only after every line has parsed; a missing token throws
      // NoSuchElementException into the rollback below.
      theDataBAK = theData;

    } catch (Exception e) {
      theData = theDataBAK;
      model.fireTableDataChanged();
      throw new ProcessException("", e);
    }
  }


  static class DataTableModel extends AbstractTableModel {
    final private FileDescriptorsMonitor tableParent;

    DataTableModel(FileDescriptorsMonitor tableParent) {
      this.tableParent = tableParent;
    }


    public int getColumnCount() {
      // Thirteen must match the FDMON_Col keys and the indexes 0 to 12 that update writes.
      return 13;
    }

    public int getRowCount() {
      return tableParent.theData.length;
    }

    public Object getValueAt(
                    int row, int col) {
      return tableParent.theData[row][col];
    }
  }
}
