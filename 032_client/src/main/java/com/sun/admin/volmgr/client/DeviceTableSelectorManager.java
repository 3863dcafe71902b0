/*
 * Builds a two-table picker on a TableSelector: the "in" table lists available devices and the
 * "out" table lists selected ones, each backed by its own DeviceTableModel. The selector calls
 * back through RowMoveable, and moveRowsDown and moveRowsUp shift a row range from in to out or
 * from out to in. Reordering within one table is always refused. Null device arrays are treated as
 * empty.
 */
package com.sun.admin.volmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.volmgr.client.ttk.TableSelector;
import com.sun.admin.volmgr.client.ttk.table.RowMoveable;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

public class DeviceTableSelectorManager implements RowMoveable
{
	private TableSelector selector;
	protected DeviceTableModel inTableModel;
	protected DeviceTableModel outTableModel;

	public DeviceTableSelectorManager(Device[] in, Device[] out)
	{
		// DeviceTableModel is always given a non-null array; the same holds for out below.
		if (in == null)
		{
			in = new Device[0];
		}

		inTableModel = new DeviceTableModel(in);

		DeviceTable inTable = new DeviceTable(inTableModel);

		if (out == null)
		{
			out = new Device[0];
		}

		outTableModel = new DeviceTableModel(out);

		DeviceTable outTable = new DeviceTable(outTableModel);

		// Passing this as the RowMoveable means the selector's buttons call the move and can-move
		// methods of this object or of a subclass.
		selector = new TableSelector(inTable, outTable, this);
        // Arguments follow the setLabels order: the add labels go on the down buttons and the
        // remove labels on the up buttons.
        setLabels(Util.getActionString("browser_available"),
                Util.getActionString("browser_selected"),
                Util.getActionString("browser_add"),
                Util.getActionString("browser_add_all"),
                Util.getActionString("browser_remove"),
                Util.getActionString("browser_remove_all"));

		ImageIcon down = Util.loadImageIcon("down.gif");
		JButton downButton = selector.getMoveDownButton();
        // With the disabled icon null, Swing derives a greyed version from the new icon, so each
        // disabled button still shows its arrow image.
        downButton.setDisabledIcon(null);
		downButton.setIcon(down);

		ImageIcon all_down = Util.loadImageIcon("alldown.gif");
		JButton allDownButton = selector.getMoveAllDownButton();
        allDownButton.setDisabledIcon(null);
		allDownButton.setIcon(all_down);

		ImageIcon up = Util.loadImageIcon("up.gif");
		JButton upButton = selector.getMoveUpButton();
        upButton.setDisabledIcon(null);
		upButton.setIcon(up);

		ImageIcon all_up = Util.loadImageIcon("allup.gif");
		JButton allUpButton = selector.getMoveAllUpButton();
        allUpButton.setDisabledIcon(null);
		allUpButton.setIcon(all_up);
	}

	public TableSelector getTableSelector()
	{
		return selector;
	}

	public void setLabels(ActionString in, ActionString out,
						  ActionString down, ActionString all_down,
						  ActionString up, ActionString all_up)
	{
		TableSelector ts = getTableSelector();

        JLabel headerInts = ts.getInLabel();
        JLabel headerOuts = ts.getOutLabel();
        headerInts.setText(in.getString());
		headerInts.setDisplayedMnemonic(in.getMnemonic());
		headerOuts.setText(out.getString());
		headerOuts.setDisplayedMnemonic(out.getMnemonic());

		ts.getMoveDownButton().setText(down.getString());
		ts.getMoveAllDownButton().setText(all_down.getString());
		ts.getMoveUpButton().setText(up.getString());
		ts.getMoveAllUpButton().setText(all_up.getString());
	}

	public void setInItems(Device[] v)
	{
		// Any earlier rows are discarded first; a null array leaves the table empty.
		inTableModel.removeAllRows();

		if (v != null)
		{
			inTableModel.addRows(v);
		}
	}

	public Device[] getInItems()
	{
		// The arraycopy in objectArrayToDeviceArray requires every row to be a Device.
		Object[] all = inTableModel.getAllRows();

		return objectArrayToDeviceArray(all);
	}

	public void setOutItems(Device[] v)
	{
		outTableModel.removeAllRows();

		if (v != null)
		{
			outTableModel.addRows(v);
		}
	}

	public Device[] getOutItems()
	{
		Object[] all = outTableModel.getAllRows();

		return objectArrayToDeviceArray(all);
	}

	private boolean moveRows(DeviceTableModel from, DeviceTableModel to,
							 int start, int end)
	{
		// Only the source model is locked; the rows are read and removed under the lock, then
		// added at the end of the target model.
		synchronized (from)
		{
			Object[] rows = from.getRows(start, end);
			from.removeRows(start, end);
			to.addRows(rows);
		}

		// Always true, so the selector never sees this move refused.
		return true;
	}

	public boolean moveRowsDown(int start, int end)
	{
		return moveRows(inTableModel, outTableModel, start, end);
	}

	public boolean moveRowsUp(int start, int end)
	{
		return moveRows(outTableModel, inTableModel, start, end);
	}

	public boolean moveRowsTo(int start, int end, int to)
	{
		// Together with canMoveRowsTo, this turns off moving rows to a new place within one table.
		return false;
	}

	/**
	 * Any range may be moved down; subclasses may refuse the move in moveRowsDown itself.
	 */
	public boolean canMoveRowsDown(int start, int end)
	{
		return true;
	}

	public boolean canMoveRowsUp(int start, int end)
	{
		return true;
	}

	public boolean canMoveRowsTo(int start, int end, int to)
	{
		return false;
	}

	protected static Device[] objectArrayToDeviceArray(Object[] objectArray)
	{
		Device[] devs = new Device[objectArray.length];
		// The copy throws ArrayStoreException if any element is not a Device.
		System.arraycopy(objectArray, 0, devs, 0, objectArray.length);

		return devs;
	}
}
