/*
 * Shows network records as a table. The nested model reads display strings from the view's theData
 * rows, and reads numeric address and mask values from the NetworkData objects in dataCache at the
 * same row. Each theData column sits at its key's position in columnKeys. Only the four keys in
 * vColumns count as table columns, so aliases are stored in every row but never shown. The
 * constructor fills vColumns, then builds the model, then calls createTable.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.hostmgr.common.NetworkData;

import java.util.ResourceBundle;
import java.util.Vector;

public class NetworkTableView 
	extends AbstractTableView 
{

	/**
	 * Table model that works only through its owning view's fields. It needs the view's columnKeys
	 * to be set before it is constructed.
	 */
	static class DataTableModel
        extends AbstractTableViewModel
    {
		private NetworkTableView view;

        /**
         * Copy of all five columnKeys entries, aliases included, in the same order; getColumnKeys
         * returns this vector as it is.
         */
        Vector vColumnKeys;

        /**
         * Counts vColumns, which holds four keys, so the table never asks for column 4, where the
         * aliases are stored.
         */
        public int getColumnCount()
        {
            return view.vColumns.size();
        }

        public int getRowCount()
        {
            return view.theData.length;
        }

        /**
         * The first four columnKeys match the vColumns order, so visible column i reads
         * theData[row][i] directly.
         */
        public Object getValueAt(int index1, int index2)
        {
			// If there are no rows, this returns null instead of indexing into an empty array.
			if (view.theData.length == 0)
				return null;

			return view.theData[index1][index2];
                    
        }

		/**
		 * Gives numeric Long forms for only the address and mask columns. Any other column index
		 * throws a plain Exception. Example: index2 = 2 is the netmask column, so the netmask
		 * value of the NetworkData at row index1 is returned.
		 */
		public Object getIPaddrValueAt(int index1, int index2)
            throws Exception
        {
			if (view.theData.length == 0)
				return null;

			if ( index2 != getColumnModelIndex("networkListIPAddress")
				 && 
				 index2 != getColumnModelIndex("networkListNetmask")
			   ) {
				throw new Exception();
			}

			// Assumes that row index1 of dataCache holds the NetworkData that produced row index1
			// of theData.
			NetworkData n = (NetworkData) view.dataCache.elementAt(index1);

			if (index2 == getColumnModelIndex("networkListNetmask"))
				return new Long(n.getNetmaskLong());
			return new Long(n.getNetworkAddressLong());
        }


        /**
         * The header text is looked up in the resource bundle using the column key, not taken from
         * the key itself.
         */
        public String getColumnName(int index)
        {
            String columnName = (String) view.vColumns.elementAt(index);

            return new ActionString(view.bundle, columnName).getString();
            
        }

        /**
         * Writes each NetworkData field into the slot given by its key's position. The theData row
         * must already exist, and obj must be a NetworkData or the cast fails.
         */
        public void addObjectAtRow(int index, Object obj)
        {
           
            NetworkData  nData = (NetworkData) obj;

            view.theData[index][getColumnModelIndex("networkListNetworkName")] = 
				nData.getNetworkName();

            view.theData[index][getColumnModelIndex("networkListIPAddress")] = 
				nData.getNetworkAddress();

            view.theData[index][getColumnModelIndex("networkListComment")] = 
				nData.getDescription();

			view.theData[index][getColumnModelIndex("networkListAliases")] = 
				nData.getAliases();

			view.theData[index][getColumnModelIndex("networkListNetmask")] = 
				nData.getNetmask();
        }

        // @param index - column key
        //
        public int getDataWidth(String index)
        {
            // Width for each column key. Names, addresses and masks get 16, comments and aliases
            // get 32, and any other key falls through to 8.
            if ( index.compareTo("networkListNetworkName") == 0 ) {
               return 16;
            } else if ( index.compareTo("networkListIPAddress") == 0 ) {
               return 16;
            }  else if ( index.compareTo("networkListComment") == 0 ) {
               return 32;
            }  else if ( index.compareTo("networkListAliases") == 0 ) {
               return 32;
            }  else if ( index.compareTo("networkListNetmask") == 0 ) {
               return 16;
            }

            return 8;
        }

        public String getHelpName(Object o)
        {
            return "main_netlist";

        }
        
        public Vector getColumnKeys()
        {
            return vColumnKeys;
        }

        /**
         * Linear search by string comparison over columnKeys. Example: "networkListNetmask"
         * returns 2, "networkListAliases" returns 4, and an unknown key returns -1.
         */
        public int getColumnModelIndex(String columnName) {

            
			for ( int i = 0; i < view.columnKeys.length; i++ ) {
				if ( columnName.compareTo(view.columnKeys[i]) == 0) {
					return i;
				}
			}
            
			return -1;
        }

        public DataTableModel(NetworkTableView v)
        {
			view = v;

            vColumnKeys = new Vector();

           

            for (int i = 0; i < view.columnKeys.length; i++) {
                vColumnKeys.addElement(view.columnKeys[i]);
            }
        }
    }

	/**
	 * Keys of the visible columns, in display order. This vector also serves as the list of sort
	 * attributes.
	 */
	Vector vColumns = new Vector();

	/**
	 * Resolved from the running application when the view is created, and used for the column
	 * header text.
	 */
	ResourceBundle bundle = Main.getApp().getResourceBundle();

	DataTableModel dataModel;

	// network list columns
	// sortkey     		column key
	// -------     		----------
	// Network name		networkListNetworkName
	// Network address  networkListIPAddress
	// Network mask		networkListNetmask
	// comment			networkListComment
	// aliases 			not a column
	//
	//
	String[] columnKeys = {
        "networkListNetworkName",	// network name
        "networkListIPAddress",		// network address
		"networkListNetmask",		// network mask
        "networkListComment",		// description
		"networkListAliases",		// aliases
    };

    /**
     * Instance field initializers have already set columnKeys when this body runs, so the model
     * built below can copy them.
     */
    public NetworkTableView() {

		vColumns.addElement( new String("networkListNetworkName") );
		vColumns.addElement( new String("networkListIPAddress") );
		vColumns.addElement( new String("networkListNetmask") );
		vColumns.addElement( new String("networkListComment") );
        
		// The model is built after vColumns is filled and before createTable, because the model's
		// column count reads vColumns.
		dataModel = new DataTableModel(this);

		createTable();
    }

    /**
     * Builds the model on demand if it has not been created yet.
     */
    protected AbstractTableViewModel getTableViewModel() {

		if (dataModel == null) {
			dataModel = new DataTableModel(this);
		}
        return dataModel;
    }

	/**
	 * Returns the live vColumns vector rather than a copy.
	 */
	public Vector getAvailableSortAttributes() {

		return vColumns;

	}

    /**
     * A double click and openSelected both call fireItemPressed with the same argument, 2.
     */
    protected void onDoubleClick() {
		fireItemPressed(2);
    }

	public void openSelected() {
        fireItemPressed(2);
	}

}
