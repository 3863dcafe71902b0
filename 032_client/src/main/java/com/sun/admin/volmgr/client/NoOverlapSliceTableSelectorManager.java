/*
 * A device picker that refuses to move slices from the available table to the selected table when
 * their block ranges overlap. Before a move, each moving slice is checked against the selected
 * slices and against the slices after it in the same batch. On the first overlap it shows an error
 * naming both devices and returns false, so no row moves. Otherwise the move proceeds as in the
 * base class.
 */
package com.sun.admin.volmgr.client;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

/*
 * Table selector manager that refuses to select overlapping slices
 */
public class NoOverlapSliceTableSelectorManager extends DeviceTableSelectorManager
{
	public NoOverlapSliceTableSelectorManager(Device[] in, Device[] out)
	{
		super(in, out);
	}

	/**
	 * Non-slice devices never overlap. Slices are compared only when their base names match up to
	 * the first 's'. Ranges are inclusive, start through start+size-1. An exception while reading
	 * test ends with null; an exception on one candidate skips only that candidate.
	 */
	private static Device getFirstOverlap(Device test, Device[] ary)
	{
		Device retval = null;

		if ("Slice".equals(test.getProperty("type")) == false)
			return retval;

		try
		{
			String name = Util.getDeviceBaseName(test);
			String func = name.substring(0, name.indexOf('s'));
			long start = ((Long)test.getProperty("slice start block")).longValue();
			long end = start + ((Long)test.getProperty("slice size")).longValue() - 1;

			for (int i=0; i<ary.length; i++)
			{
				Device can = ary[i];

				if ("Slice".equals(can.getProperty("type")) == false)
					continue;

				try
				{
					String name2 = Util.getDeviceBaseName(can);
					String func2 = name2.substring(0, name2.indexOf('s'));

					if (func2.equals(func) == false)
						continue;

					long start2 = ((Long)can.getProperty("slice start block")).longValue();
					long end2 = start2 + ((Long)can.getProperty("slice size")).longValue() - 1;

					// Example: start 0 size 100 covers 0..99; a candidate at start 99 size 10
					// covers 99..108, and 99 <= 99 and 108 >= 0, so they overlap.
					if (start2 <= end && end2 >= start)
					{
						retval = can;
						break;
					}
				}
				catch (Exception e) { ; }
			}
		}
		catch (Exception e) { ; }

		return retval;
	}

	public boolean moveRowsDown(int start, int end)
	{
		// ary holds the rows about to move; outs holds every slice already selected.
		Device[] ary = objectArrayToDeviceArray(inTableModel.getRows(start, end));
		Device[] outs = objectArrayToDeviceArray(outTableModel.getAllRows());
		Device over = null;

		for (int i=0; i<ary.length; i++)
		{
			Device test = ary[i];
			over = getFirstOverlap(test, outs);

			if (over == null)
			{
				// Only rows after i are checked, so each pair in the batch is compared once and no
				// slice is compared with itself; for the last row the array is empty.
				Device[] sub = new Device[ary.length - i - 1];
				System.arraycopy(ary, i + 1, sub, 0, sub.length);
				over = getFirstOverlap(test, sub);
			}

			if (over != null)
			{
				Object[] details =
				{
					Util.getDeviceFullName(test),
					Util.getDeviceFullName(over)
				};

				// Returning false straight after the dialog leaves both tables unchanged.
				new ErrorDialog(null,
						Util.getResourceString("NoOverlapSliceTableSelectorManager_error",
						details));
				return false;
			}
		}

		return super.moveRowsDown(start, end);
	}
}
