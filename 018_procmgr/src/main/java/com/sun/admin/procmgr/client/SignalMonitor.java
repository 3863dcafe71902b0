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
 * Shows, for one pid, one table row per line returned by pSig in three columns: signal, cause and
 * description.
 */
public class SignalMonitor implements IResourceMonitor {
    private JComponent dataComponent;
    
    private ResourceBundle bundle;
    private JTable table;
    private DataTableModel model;
    private Object[][] theData;
    private Object[][] theDataBAK;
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
        
    public void init(VProcMgr vpm, String pid, String resourceName) {
	theApp = vpm;
	bundle = vpm.getResourceBundle();
	
	this.pid = pid;
	this.resourceName = resourceName;
	
	model = new DataTableModel(this);
	// The table starts with zero rows, so the model is valid before the first update.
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
	    ResourceStrings.getString(bundle, "SIGMON_Col1"));
	tcm.getColumn(1).setHeaderValue(
	    ResourceStrings.getString(bundle, "SIGMON_Col2"));
	tcm.getColumn(2).setHeaderValue(
	    ResourceStrings.getString(bundle, "SIGMON_Col3"));
	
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
			    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	scrollPane.setMinimumSize(scrollPane.getPreferredSize());
	dataComponent = scrollPane;
    }
    
    public void update() throws ProcessException {	
	// Get the new data
	StringTokenizer stik;
	
	String line, signal, cause;
	
	try	{
	    // The table is emptied before the fetch, so the old rows are not shown while pSig runs.
	    theData = new Object[0][model.getColumnCount()];
	    model.fireTableDataChanged();

	    java.util.Vector vData = theApp.getProcMgr().pSig(pid, true);
	    // Element 0 is never shown, so 5 elements give 4 rows. An empty vector makes the size -1
	    // and throws, which the catch below handles.
	    theData = new Object[vData.size() - 1][model.getColumnCount()];
	    
	    for(int i = 1; i < vData.size(); i++) {
		line = (String) vData.elementAt(i);
		stik = new StringTokenizer(line);
		
		// Each line needs at least two whitespace-separated tokens. Fewer throw
		// NoSuchElementException, and the last good data is shown again.
		signal = stik.nextToken();
		cause = stik.nextToken();
		
		// The remaining tokens are joined with a leading space. For example, "A B c d" gives
		// description " c d", and "A B" gives "".
		String description = "";
		
		while(stik.hasMoreElements()) {
		    description += " " + stik.nextToken();
		}
		
		theData[i - 1][0] = signal;
		theData[i - 1][1] = cause;
		theData[i - 1][2] = description;
	    }	
	    model.fireTableDataChanged();
	    // Only a fully parsed result becomes the backup.
	    theDataBAK = theData;
	} catch(Exception e) {
	    // On any failure the last complete result is redisplayed, and the cause is rethrown with
	    // an empty message.
	    theData = theDataBAK;
	    model.fireTableDataChanged();
	    throw new ProcessException("", e);
	}	    
    }
    
    /**
     * The model reads the outer theData array directly. Swapping the array and firing a change is
     * the whole update step.
     */
    static class DataTableModel extends AbstractTableModel	{
	private final SignalMonitor signalMonitor;
	
	DataTableModel(SignalMonitor h)	{
	    signalMonitor = h;
	}
	
	@Override
	public int getColumnCount()	{
	    return 3;
	}
	
	@Override
	public int getRowCount() {
	    return signalMonitor.theData.length;
	}
	
	@Override
	public Object getValueAt(int row, int col) {
	    return signalMonitor.theData[row][col];
	}
    }    
}
