/*
 * Shows serial ports as table rows: each SerialPortData is written into the view's theData array,
 * with each cell placed by its key's index in columnKeys. The nested model reads vColumns,
 * theData, columnKeys and bundle straight from its outer view rather than holding copies. The
 * constructor fills vColumns, builds the model and then calls createTable. A double-click fires an
 * item-pressed event and then passes a "ViewProps" action to a new SerialActionsListener.
 */
package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.serialmgr.common.SerialPortData;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Defines the serial port table view
 *
 */
public class SerialTableView extends AbstractTableView {

    static class DataTableModel extends AbstractTableViewModel {

	Vector vColumnKeys;
 	private SerialTableView tableView;
 
	public DataTableModel(SerialTableView tableView) {

	    this.tableView = tableView;
	    tableView = tableView;
	    vColumnKeys = new Vector();
	    // Copies all five keys, including the two that vColumns leaves out.
	    for (int i = 0; i < tableView.columnKeys.length; i++) {

		vColumnKeys.addElement(tableView.columnKeys[i]);

	    }

	} // DataTableModel constructor 

	/**
	 * Counts only the three keys in vColumns, while row cells are placed by columnKeys indices,
	 * which run up to 4.
	 */
	public int getColumnCount() {
	    return tableView.vColumns.size();
	} // getColumnCount

	public int getRowCount() {
	    return tableView.theData.length;
	} // getRowCount

	public Object getValueAt(int row, int column) {

	    // With no rows this returns null; otherwise row and column index theData directly.
	    if (tableView.theData.length == 0)
		return null;

	    return tableView.theData[row][column];

	} // getValueAt

	/**
	 * The column index selects a key from vColumns, and that key is turned into a heading through
	 * the bundle.
	 */
	public String getColumnName(int column) {
	    String key = (String)tableView.vColumns.elementAt(column);
	    return new ActionString(tableView.bundle, key).getString();
	} // getColumnName

	public void addObjectAtRow(int row, Object object) {

	    SerialPortData data = (SerialPortData)object;

	    // Each key maps to its columnKeys position, for example "serialListServiceStatus" gives 2,
	    // so every row must hold at least five cells.
	    tableView.theData[row][getColumnModelIndex("serialListPortName")] = 
		data.getPortName();

	    tableView.theData[row][getColumnModelIndex("serialListPortMon")] = 
		data.getPortMonTag();

	    tableView.theData[row][getColumnModelIndex("serialListComment")] = 
		data.getComment();

	    ActionString statusMsg;

	    if(data.isEnableSet())
		statusMsg = new ActionString(tableView.bundle, "GenPropsServiceEnabled");
	    else
		statusMsg = new ActionString(tableView.bundle, "GenPropsServiceDisabled");

	    // The status key is resolved through ActionString, and that text is then looked up again
	    // through ResourceStrings.
	    tableView.theData[row][getColumnModelIndex("serialListServiceStatus")] = 
		ResourceStrings.getString(tableView.bundle, statusMsg.getString());

	    tableView.theData[row][getColumnModelIndex("serialListServiceProgram")] = 
		data.getServiceCmdLine();

	} // addObjectAtRow

	public int getDataWidth(String column) {

	    if(column.compareTo("serialListPortName") == 0)
		return 8;

	    if(column.compareTo("serialListComment") == 0)
		return 32;

	    if(column.compareTo("serialListServiceStatus") == 0)
		return 16;

	    if(column.compareTo("serialListServiceProgram") == 0)
		return 16;

	    if(column.compareTo("serialListPortMon") == 0)
		return 16;

            // Any key not matched above gets the same width as the port name.
            return 8;

	} // getDataWidth

	public String getHelpName(Object helpObj) {
	    return("starting");
	} // getHelpName

	public Vector getColumnKeys() {
	    return vColumnKeys;
	} // getColumnKeys

	public int getColumnModelIndex(String column) {
	    for(int i = 0; i < tableView.columnKeys.length; i++) {
		if(column.compareTo(tableView.columnKeys[i]) == 0)
		    return i;
	    }
	    // A key not in columnKeys gives -1, which would make addObjectAtRow index theData out of
	    // bounds.
	    return -1;
	} // getColumnModelIndex

    } // DataTableModel

    Vector vColumns = new Vector();
    ResourceBundle bundle = Main.getApp().getResourceBundle();
    DataTableModel dataModel;

    String[] columnKeys = {
        "serialListPortName",
        "serialListComment",
        "serialListServiceStatus",
        "serialListServiceProgram",
	"serialListPortMon"
     };

    /**
     * Constructs a new instance of the class
     *
     */
    public SerialTableView() {

        super();

        // This order sets the visible column order, the headings returned by getColumnName and the
        // sort attributes.
        vColumns.addElement(new String("serialListPortName"));
        vColumns.addElement(new String("serialListComment"));
        vColumns.addElement(new String("serialListServiceStatus"));

	dataModel = new DataTableModel(this);

	createTable();

    } // SerialTableView constructor

    protected AbstractTableViewModel getTableViewModel() {

        // Builds the model on demand if it is requested before the constructor has assigned it.
        if (dataModel == null) {
            dataModel = new DataTableModel(this);
	}
	return dataModel;

    } // getTableViewModel

    public Vector getAvailableSortAttributes() {
        return vColumns;
    } // getAvailableSortAttributes

    protected void onDoubleClick() {

        fireItemPressed(2);
        ActionEvent actEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, 
                                               "ViewProps");
        SerialActionsListener dPortActions = new SerialActionsListener();
        dPortActions.actionPerformed(actEvent);

    } // onDoubleClick

} // SerialTableView
