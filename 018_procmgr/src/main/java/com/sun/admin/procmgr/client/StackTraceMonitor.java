package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.procmgr.common.ProcessException;

import java.awt.Color;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * A monitor that displays stack trace information
 */
public class StackTraceMonitor implements IResourceMonitor {
    /**
     * The data component that is returned by getDataComponent().
     * Displays the actual data for the resource.
     */
    private JComponent dataComponent;

    /**
     * The resource bundle for the associated ProcMgr application
     */
    private ResourceBundle bundle;

    /**
     * The table displaying the stack trace
     */
    private JTable table;

    /**
     * The model for the table displaying the stack trace
     */
    private DataTableModel model;

    /**
     * The data displayed in the table.
     */
    private Object[][] theData;

    /**
     * A backup of the data displayed in the table.
     */
    private Object[][] theDataBAK;
    
    /**
     * The pid value for the currently selected process 
     */
    private String pid;
    
    /**
     * The resource name for the associated monitor
     */
    private String resourceName;

    /**
     * A reference to the VProcMgr instance, the top-level
     * application object.
     */
    private VProcMgr theApp;
    

    public JComponent getDataComponent() {
        return dataComponent;
    }
        
    /**
     * Initialize the monitor
     *
     * @param vpm           a reference to the VProcMgr application
     * @param pid           the pid of the monitored process
     * @param resourceName  the name of the associated resource
     */
    public void init(VProcMgr vpm, String pid, String resourceName) {
	theApp = vpm;
	bundle = vpm.getResourceBundle();
	
	this.pid = pid;
	this.resourceName = resourceName;
	
	model = new DataTableModel(this);
	theData = new Object[0][model.getColumnCount()];
	theDataBAK = new Object[0][model.getColumnCount()];
	
	table = new JTable(model);
	table.setBackground(Color.white);
	table.setShowHorizontalLines(true);
	table.setShowVerticalLines(true);
	table.getTableHeader().setReorderingAllowed(false);
	table.setRowSelectionAllowed(false);
	table.setColumnSelectionAllowed(false);

	// Set column headers.
	TableColumnModel tcm = table.getColumnModel(); 
	tcm.getColumn(0).setHeaderValue(
	    ResourceStrings.getString(bundle, "STMON_Col1"));
	tcm.getColumn(1).setHeaderValue(
	    ResourceStrings.getString(bundle, "STMON_Col2"));
	tcm.getColumn(2).setHeaderValue(
	    ResourceStrings.getString(bundle, "STMON_Col3"));
	
	// **************************************************
	// The following code ensures that the minimum size
	// of the scroll pane is determined by the size of
	// the table. To see the difference, make the the
	// overall frame quite small and then switch between
	// resource monitors (CPU, Sched, etc.). Notice how
	// the top part of the text is cut off when
	// MSH_DataComponent's minimum size is determined
	// by the size of the control panel, rather than the preferred size.
        JScrollPane scrollPane =
	    new JScrollPane(table,
			    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	scrollPane.setMinimumSize(scrollPane.getPreferredSize());
	dataComponent = scrollPane;
    }
    
    /**
     * Retrieve the data
     */
    public void update() throws ProcessException {
	// Get the new data
	StringTokenizer stik;
	
	String line, addr, line_num, lib_func;
	
	try	{
	    theData = new Object[0][model.getColumnCount()];
	    model.fireTableDataChanged();

	    java.util.Vector vData =
		    theApp.getProcMgr().pStack(pid, true);
	    // Element 0 is skipped, so the table gets size minus one rows. An empty vector throws here
	    // and falls into the restore path.
	    theData = new Object[vData.size() - 1][model.getColumnCount()];
	    
	    for(int i = 1; i < vData.size(); i++) {
		line = (String) vData.elementAt(i);
		
		// Lines that start with eight dashes become separator rows. Every other line is split into
		// address, line number and function.
		if (!line.startsWith("--------")) {		
		    // The delimiter is a single space, but runs of spaces still count as one break. Fewer
		    // than three tokens throw, and the last good data is shown.
		    stik = new StringTokenizer(line, " ");
		    
		    addr = stik.nextToken();
		    line_num = stik.nextToken();
		    lib_func = stik.nextToken();
		    // Everything after the third token goes into the function column, joined by single
		    // spaces.
		    while (stik.hasMoreElements())
			lib_func += " " + stik.nextToken();
		} else { // --------		
		    addr = "--------";
		    lib_func = "--------";
		    // The middle column gets the text from the first space up to, but not including, the
		    // last space. For example, "-------- x y --------" gives " x y". A line with no space
		    // throws, and a line with one space gives "".
		    line_num = line.substring(line.indexOf(' '),
					      line.lastIndexOf(' '));
		}
		
		theData[i - 1][0] = addr;
		theData[i - 1][1] = line_num;
		theData[i - 1][2] = lib_func;
	    }	
	    model.fireTableDataChanged();
	    // Only a fully parsed result replaces the backup that is restored on failure.
	    theDataBAK = theData;
	} catch(Exception e) {
	    // On failure the previous complete trace is shown again before the cause is rethrown.
	    theData = theDataBAK;
	    model.fireTableDataChanged();	    
	    throw new ProcessException("", e);
	}
    }

    /**
     * The table model for the stack trace table
     **/
    static class DataTableModel extends AbstractTableModel {
	
	// A back reference to the associated monitor
	private final StackTraceMonitor stackTraceMonitor;
	
	/**
	 * Constructor
	 *
	 * @param   sTM a reference to the stack trace monitor
	 */
	DataTableModel(StackTraceMonitor sTM) {
	    stackTraceMonitor = sTM;
	}
	
	/**
	 * The number of columns in the stack trace table model
	 */
	public int getColumnCount()	{
	    return 3;
	}
	
	/**
	 * The number of rows in the stack trace table model
	 */
	public int getRowCount() {
	    return stackTraceMonitor.theData.length;
	}
	
	/**
	 * The value at the given row/column pair in the stack trace table
	 */
	public Object getValueAt(int row, int col) {
	    return stackTraceMonitor.theData[row][col];
	}
    }    
}
