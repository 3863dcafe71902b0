package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.procmgr.common.ProcessException;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** Resource monitor that shows the memory map of a process
 * in a table.
 */

public class MemoryMapMonitor implements IResourceMonitor {

	/** The app for which we are monitoring resources.  */
	private VProcMgr theApp;
	/** The bundle for the ProcMgr tool is where resource strings
	 * are retrieved.
	 */
	private ResourceBundle bundle;
	/** The pid of the process we are monitoring.
	 */
	private String pid;
	/** The javax.swing.JComponent that we must contruct to
	 * display the data.
	 */
	private JComponent dataComponent;

	private JTable table;

	private DataTableModel model;

	private String resourceName;

	private Object[][] theData;

	private Object[][] theDataBAK;

	/**
	 * Resource keys take this prefix: column headers are Col1 to Col4, plus "kbytes" and "total".
	 */
	private static final String keyPrefix = "MEMMAPMON_";


	/** Get the data component of this monitor.
	 * @return the scroll pane holding the memory map table.
	 */
	public JComponent getDataComponent() {
		return dataComponent;
	}


	/** Init a process monitor object.
	 * @param theApp the application which we use to get info
	 * about the active process.
	 * @param pid the id of the process for which we are
	 * monitoring memory configuration.
	 */
	public void init(VProcMgr theApp, String pid, String resourceName) {
		this.theApp = theApp;
		this.bundle = theApp.getResourceBundle();
		this.pid = pid;
		this.resourceName = resourceName;

		model = new DataTableModel(this);
		// Empty arrays make the model report zero rows before the first update and give the error
		// path something to restore.
		theData = new Object[0][model.getColumnCount()];
		theDataBAK = new Object[0][model.getColumnCount()];
		table = new JTable(model);
		table.setBackground(Color.white);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.getTableHeader().setReorderingAllowed(false);
		table.setRowSelectionAllowed(false);
		table.setColumnSelectionAllowed(false);
		TableColumnModel colModel = table.getColumnModel();

		for (int i = 0; i < model.getColumnCount(); i++) {
			javax.swing.table.TableColumn col = colModel.getColumn(i);
			StringBuffer skey = new StringBuffer(keyPrefix);
			// Header keys are numbered from 1; for example, column 0 uses MEMMAPMON_Col1.
			skey.append("Col").append(Integer.toString(i+1));
			col.setHeaderValue(ResourceStrings.getString(bundle, skey.toString()));
		}
		JScrollPane scrollPane = new JScrollPane(table
			, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
			, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		scrollPane.setMinimumSize(scrollPane.getPreferredSize());
		dataComponent = scrollPane;
	}

	/** Reload the memory map of the process and refresh the
	 * table.  On failure the previous data is restored and a
	 * ProcessException is thrown to the calling method.
	 */
	public void update() throws ProcessException {
		try {
			// The table is cleared and redrawn empty before the pMap call.
			theData = new Object[0][model.getColumnCount()];
			model.fireTableDataChanged();

			Vector viewData = theApp.getProcMgr().pMap(pid, true);

			// The first and last lines of the pMap output are not map entries, so 12 lines give 10
			// rows. Fewer than 2 lines make a negative size, which throws and restores the
			// previous data.
			theData = new Object[viewData.size()-2][model.getColumnCount()];

			for (int i = 1; i < viewData.size()-1; i++) {
				String line = (String)viewData.elementAt(i);
				StringTokenizer st = new StringTokenizer(line);
				String address = st.nextToken();
				theData[i-1][0] = address;

				String kbyte = st.nextToken();
				// This drops the size token's last character, then appends a space and the
				// localized kbytes string.
				kbyte = kbyte.substring(0, kbyte.length()-1);
				kbyte = kbyte + " ";
				kbyte = kbyte + ResourceStrings.getString(bundle, keyPrefix + "kbytes");
				theData[i-1][1] = kbyte;

				String perm = st.nextToken();
				theData[i-1][2] = perm;

				String file = "";
				while (st.hasMoreTokens()) {
					// The remaining tokens are joined with single blanks, e.g. "[ anon ]".
					file = (file.length() == 0 ? "" : file + " ") + st.nextToken();
				}
				theData[i-1][3] = file; 
			}

			// The last line holds the total: its second token, minus the last character, is shown
			// in the header of column 2.
			String line = (String)viewData.elementAt(viewData.size()-1);
			StringTokenizer st = new StringTokenizer(line);
			st.nextToken();
			String kbytes = st.nextToken();
			kbytes = kbytes.substring(0, kbytes.length()-1);
			String s = ResourceStrings.getString(bundle, keyPrefix + "total");
			Object[] obj = {kbytes};
			javax.swing.table.TableColumn col = table.getColumnModel().getColumn(1);
			col.setHeaderValue(ResourceStrings.getString(bundle, keyPrefix + "Col2") + "  " + MessageFormat.format(s, obj));

			// fire the change event.
			model.fireTableDataChanged();
			// The backup is replaced only after a fully successful parse.
			theDataBAK = theData;
		} catch (Exception e) {
			// Any failure, including a malformed line, restores the last good data before the
			// ProcessException is thrown.
			theData = theDataBAK;
			model.fireTableDataChanged();
			throw new ProcessException("", e);
		}
	}

	static class DataTableModel extends AbstractTableModel {
		private final MemoryMapMonitor monitor;

		DataTableModel(MemoryMapMonitor m) {
			this.monitor = m;
		}

		public int getColumnCount() {
			return 4;
		}

		public int getRowCount() {
			// The row count follows the monitor's current array, so replacing theData and firing a
			// change updates the view.
			return monitor.theData.length;
		}

		public Object getValueAt(int row, int column) {
			return monitor.theData[row][column];
		}
	}

}
