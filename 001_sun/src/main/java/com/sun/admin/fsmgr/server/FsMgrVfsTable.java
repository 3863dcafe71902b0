/*
 * Reads and edits the mount table through the directory-table service, turning each row into an
 * FsMgrMount and back. The constructor resolves the seven column positions once from the table
 * definitions, and parseMountEntry and makeRow then read and write rows through those positions.
 * Every public method opens its own table through openMountTable and closes it before returning or
 * rethrowing, so no table stays open between calls. Rows read by list or getMountEntry carry their
 * raw text, which removeMount and modifyMount parse back into a row to locate the stored entry.
 */
package com.sun.admin.fsmgr.server;

import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.FileDirectoryTable;
import com.sun.admin.cis.service.directorytable.FileTableDefinitions;
import com.sun.admin.fsmgr.common.FsMgrMount;

import java.util.Vector;

public class FsMgrVfsTable implements FsMgrMountInterface {
        public static final String VFSTAB = new String("vfstab");
        /**
         * Table name used both to load the column definitions and to open the table, so both refer
         * to the same layout.
         */
        private static final String MOUNTTAB = new String("mounttab");
        /**
         * Column names looked up in the table definitions; each lookup fills the matching *Column
         * field in the constructor.
         */
        private static String resource = new String("resource");
        private static String fsckDevice = new String("fsckDevice");
	private static String mountPoint = new String("mountPoint");
	private static String fsType = new String("fsType");
	private static String fsckPass = new String("fsckPass");
	private static String bootMount = new String("bootMount");
	private static String options = new String("options");
        /**
         * Column positions resolved once in the constructor; makeRow writes and parseMountEntry
         * reads through them, so a row built by one is read back field for field by the other.
         */
        private int resourceColumn;
        private int fsckDeviceColumn;
        private int mountPointColumn;
        private int fsTypeColumn;
        private int fsckPassColumn;
        private int bootMountColumn;
        private int optionsColumn;

	private static final String fileType = new String("File");
	private static final String emptyString = new String("");
	/**
	 * Placeholder written by makeRow for a blank fsck device, fsck pass or options value; NO is
	 * the placeholder for a blank boot-mount value.
	 */
	private static final String DASH = new String("-");
	private static final String NO = new String("no");

	private FileTableDefinitions fileTableDefinitions;
	private FsMgrFactoryImpl factoryImpl;

	public FsMgrVfsTable(FsMgrFactoryImpl inFactoryImpl)
						throws DirectoryTableException {
	    fileTableDefinitions = new FileTableDefinitions();
	    factoryImpl = inFactoryImpl;
	    // Definitions must be loaded before the getColumnNumber calls below, since the column
	    // numbers come from them.
	    fileTableDefinitions.loadTableDefinitions(MOUNTTAB);
            resourceColumn = fileTableDefinitions.getColumnNumber(resource);
            fsckDeviceColumn = fileTableDefinitions.getColumnNumber(fsckDevice);
            mountPointColumn = fileTableDefinitions.getColumnNumber(mountPoint);
            fsTypeColumn = fileTableDefinitions.getColumnNumber(fsType);
            fsckPassColumn = fileTableDefinitions.getColumnNumber(fsckPass);
            bootMountColumn = fileTableDefinitions.getColumnNumber(bootMount);
            optionsColumn = fileTableDefinitions.getColumnNumber(options);


	}

	/**
	 * Walks the rows from first to last and returns one FsMgrMount per row, in table order; an
	 * empty table yields an empty Vector.
	 */
	public Vector list() throws DirectoryTableException {
	    DirectoryTable mountTable = openMountTable();
	    DirectoryRow row;
	    Vector returnVector = new Vector();
	    FsMgrMount mount;

            try {
		row = mountTable.getFirstRow();
		while (row != null) {
		    // parseMountEntry as shown always builds a new object, so every row is added.
		    if ((mount = parseMountEntry(row)) != null) {
			// Keeps the row's text so removeMount or modifyMount can later rebuild this exact row;
			// the argument 1 matches the one those methods pass to parseStringIntoRow.
			mount.setRawString(((FileDirectoryTable)mountTable).
						getRowAsString(row, 1));
			returnVector.addElement(mount);
		    }
		    row = mountTable.getNextRow();
		}
		mountTable.close();
	    } catch (DirectoryTableException e) {
		mountTable.close();
		throw e;
	    }

	    return returnVector;
	}

	/**
	 * Returns the first row whose resource and mount point both equal the arguments, or null when
	 * none match; resourceName and mountPointName must be non-null because equals is called on
	 * them.
	 */
	public FsMgrMount getMountEntry(String resourceName, String mountPointName)
						throws DirectoryTableException {
	    DirectoryTable mountTable = openMountTable();
	    DirectoryRow row;
	    FsMgrMount returnValue = null;

            try {
		row = mountTable.getFirstRow();
		while (row != null) {
		    if ((returnValue = parseMountEntry(row)) != null) {

			if (resourceName.equals(returnValue.getResource()) &&
			    mountPointName.equals(returnValue.getMountPoint())) {

			    returnValue.setRawString(((FileDirectoryTable)
					mountTable).getRowAsString(row, 1));
			    break;
			} else {
			    // Clears the non-matching entry so that, if the loop ends without a match, null is
			    // returned rather than the last row read.
			    returnValue = null;
			}
		    }
		    row = mountTable.getNextRow();
		}
		mountTable.close();
	    } catch (DirectoryTableException e) {
		mountTable.close();
		throw e;
	    }

	    return returnValue;
	}

	/**
	 * Appends one new row; blank optional fields are replaced with placeholders by makeRow.
	 */
	public void addMount(FsMgrMount newEntry)
						throws DirectoryTableException {
	    DirectoryTable mountTable = openMountTable();
	    DirectoryRow newRow = null;

            try {
		newRow = makeRow(mountTable, newEntry);
		mountTable.addRow(newRow);
		mountTable.close();
	    } catch (DirectoryTableException e) {
		mountTable.close();
		throw e;
	    }
	}

	/**
	 * Finds the row by the entry's raw text rather than by its fields, so the entry must carry the
	 * text set by list or getMountEntry.
	 */
	public void removeMount(FsMgrMount mountToRemove)
						throws DirectoryTableException {
	    DirectoryTable mountTable = openMountTable();
	    DirectoryRow row;

            try {
		row = mountTable.getRowInstance();
		((FileDirectoryTable)mountTable).
		    parseStringIntoRow(mountToRemove.getRawString(), row, 1);
		mountTable.deleteRow(row);
		mountTable.close();
	    } catch (DirectoryTableException e) {
		mountTable.close();
		throw e;
	    }
	}

	/**
	 * Replaces the row matching oldMount's raw text with a row built from newMount's fields;
	 * oldMount needs the raw text set by list or getMountEntry.
	 */
	public void modifyMount(FsMgrMount oldMount, FsMgrMount newMount)
						throws DirectoryTableException {
	    DirectoryTable mountTable = openMountTable();
	    DirectoryRow oldRow;

            try {
		oldRow = mountTable.getRowInstance();
		((FileDirectoryTable)mountTable).
		    parseStringIntoRow(oldMount.getRawString(), oldRow, 1);

		mountTable.modifyRow(oldRow, makeRow(mountTable, newMount));
		mountTable.close();
	    } catch (DirectoryTableException e) {
		mountTable.close();
		throw e;
	    }
	}

	private DirectoryTable openMountTable()
                                               throws DirectoryTableException {

	    // A new file-backed table is built on each call; the two empty strings are passed to the
	    // factory as given.
	    DirectoryTableFactory factory = new DirectoryTableFactory();
	    DirectoryTable mountTable;
	    mountTable = factory.getDirectoryTableInstance(fileType,
						emptyString, emptyString);

	    mountTable.open(MOUNTTAB);

	    return( mountTable );

	}

	/**
	 * A null or whitespace-only fsck device, fsck pass or options value becomes "-", and a blank
	 * boot-mount value becomes "no"; resource, mount point and type are written unchanged. For
	 * example, options "  " trims to length 0 and is stored as "-".
	 */
	private DirectoryRow makeRow(DirectoryTable mountTable,  FsMgrMount newMount)
					throws DirectoryTableException {
	    DirectoryRow returnValue;
	    String resource;
	    String fsckDevice;
	    String mountPoint;
	    String fsType;
	    String fsckPass;
	    String bootMount;
	    String options;

	    returnValue = mountTable.getRowInstance();

	    resource = newMount.getResource();
	    fsckDevice = newMount.getFsckDevice();
	    if ((fsckDevice == null) || (fsckDevice.trim().length() == 0)) {
		fsckDevice = DASH;
	    }

	    mountPoint = newMount.getMountPoint();
	    fsType = newMount.getFsType();
	    fsckPass = newMount.getFsckPass();
	    if ((fsckPass == null) || (fsckPass.trim().length() == 0)) {
		fsckPass = DASH;
	    }

	    bootMount = newMount.getBootMount();
	    if ((bootMount == null) || (bootMount.trim().length() == 0)) {
		bootMount = NO;
	    }

	    options = newMount.getOptions();
	    if ((options == null) || (options.trim().length() == 0)) {
		options = DASH;
	    }

	    // init columns here
            returnValue.putColumn(resourceColumn, resource );
            returnValue.putColumn(fsckDeviceColumn, fsckDevice );
	    returnValue.putColumn(mountPointColumn, mountPoint);
	    returnValue.putColumn(fsTypeColumn, fsType);
	    returnValue.putColumn(fsckPassColumn, fsckPass);
	    returnValue.putColumn(bootMountColumn, bootMount);
	    returnValue.putColumn(optionsColumn, options);

	    return( returnValue );
	}

	/**
	 * Copies the seven columns into a new FsMgrMount as stored; placeholders such as "-" are not
	 * turned back into blanks.
	 */
	private FsMgrMount parseMountEntry(DirectoryRow row)
					throws DirectoryTableException {
	    FsMgrMount returnValue;
	    String resource;
	    String fsckDevice;
	    String mountPoint;
	    String fsType;
	    String fsckPass;
	    String bootMount;
	    String options;

	    resource = row.getColumn(resourceColumn);
	    fsckDevice = row.getColumn(fsckDeviceColumn);
	    mountPoint = row.getColumn(mountPointColumn);
	    fsType = row.getColumn(fsTypeColumn);
	    fsckPass = row.getColumn(fsckPassColumn);
	    bootMount = row.getColumn(bootMountColumn);
	    options = row.getColumn(optionsColumn);

	    returnValue = new FsMgrMount(resource, fsckDevice, mountPoint,
				         fsType, fsckPass, bootMount,
				         options);

	    return( returnValue );
	}

}
