/*
 * Presents the mounts reported by "mount -p" as a directory table and changes them by running the
 * mount and umount commands. openMountTable runs the command, writes its output to a temporary
 * file, points the "mounttab" definitions at that file and opens it. closeMountTable deletes the
 * file and closes the table, and list and getMountEntry pair the two calls. addMount and
 * removeMount treat any error-output line as failure, log it and audit the outcome. modifyMount
 * removes and then adds, restoring the old mount when the add fails.
 */
package com.sun.admin.fsmgr.server;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.server.AdminServerLibrary;
import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.FileTableDefinitions;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMount;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import nfs.Commands;

public class FsMgrMountTable implements FsMgrMountInterface {
    /**
     * Name of the table definitions loaded by the constructor. The rows themselves come from the
     * temporary file set through setMappedTableName.
     */
    public static final String MOUNTTAB         = new String("mounttab");

    /**
     * Column names looked up in the loaded definitions to fill the column-number fields below.
     */
    private static String resource = new String("resource");
    private static String fsckDevice = new String("fsckDevice");
    private static String mountPoint = new String("mountPoint");
    private static String fsType = new String("fsType");
    private static String fsckPass = new String("fsckPass");
    private static String bootMount = new String("bootMount");
    private static String options = new String("options");


    private int resourceColumn;
    private int fsckDeviceColumn;
    private int mountPointColumn;
    private int fsTypeColumn;
    private int fsckPassColumn;
    private int bootMountColumn;
    private int optionsColumn;
    private static final String umountCommand   = new String("/usr/sbin/umount");
    private static final String mountCommand    = new String("/usr/sbin/mount");
    private static final String mountOption = new String("-p");
    private static final String fileType            = new String("File");
    private static final String FSM             = new String("FSM");
    private static final String emptyString     = new String("");

    private FileTableDefinitions fileTableDefinitions = new FileTableDefinitions();

    /**
     * File holding the output of the most recent openMountTable call. closeMountTable deletes it,
     * so it is shared state between the two.
     */
    private File tempFile;

    private FsMgrFactoryImpl factoryImpl;

    public FsMgrMountTable(FsMgrFactoryImpl factImpl) throws DirectoryTableException {
        factoryImpl = factImpl;

        // The definitions must be loaded before getColumnNumber can resolve any column.
        fileTableDefinitions.loadTableDefinitions(MOUNTTAB);
        resourceColumn = fileTableDefinitions.getColumnNumber(resource);
        fsckDeviceColumn = fileTableDefinitions.getColumnNumber(fsckDevice);
        mountPointColumn = fileTableDefinitions.getColumnNumber(mountPoint);
        fsTypeColumn = fileTableDefinitions.getColumnNumber(fsType);
        fsckPassColumn = fileTableDefinitions.getColumnNumber(fsckPass);
        bootMountColumn = fileTableDefinitions.getColumnNumber(bootMount);
        optionsColumn = fileTableDefinitions.getColumnNumber(options);
    }

    // list the mounted systems in the MountTable
    public Vector list() throws DirectoryTableException, FsMgrException {
        FsMgrMount givenMount;
        Vector fileList = new Vector();
        // Opened outside the try, so command or temp-file failures propagate with nothing to
        // close.
        DirectoryTable mountTable = openMountTable();

        DirectoryRow givenRow;

        try {
            givenRow = mountTable.getFirstRow();
            while(givenRow != null) {
                givenMount = parseMountEntry(givenRow);

                // parseMountEntry never returns null, so every row of the output becomes an
                // element.
                fileList.addElement(givenMount);
                givenRow = mountTable.getNextRow();
            }

            closeMountTable(mountTable);
        }
        catch (DirectoryTableException dte) {
            closeMountTable(mountTable);
            throw dte;
        }

        return fileList;
    }

    public FsMgrMount getMountEntry(String resource, String mountPoint) throws DirectoryTableException, FsMgrException {
        DirectoryTable mountTable = openMountTable();
        DirectoryRow mountRow = null;
        FsMgrMount mount = null;

        try {
            mountRow = mountTable.getFirstRow();

            while(mountRow != null) {
                mount = parseMountEntry(mountRow);
                if (mount != null) {
                    // Both resource and mount point must match. Otherwise mount is reset, so a
                    // loop that ends without a match returns null.
                    if (resource.equals(mount.getResource()) && mountPoint.equals(mount.getMountPoint()))
                        break;

                    mount = null;
                }

                mountRow = mountTable.getNextRow();
            }

            closeMountTable(mountTable);
        }
        catch (DirectoryTableException dte) {
            closeMountTable(mountTable);
            throw dte;
        }

        return mount;
    }

    public void addMount(FsMgrMount newMount) throws FsMgrException {
        String adminHost    = factoryImpl.getAdminSvr().getHostName();
        String mountPoint    = newMount.getMountPoint();
        String resource         = newMount.getResource();

        // Element 1 of the result is taken as error output, and any line there counts as a failed
        // mount.
        // Commands runs the stand-in of mount where the machine has no NFS (stubs, nfs.Commands).
        Vector commandVec = AdminCommonTools.CMN_exec(Commands.args(newMount.toArray()), true);
        String[] lines = (String[])commandVec.elementAt(1);

        // Any error line counts as failure. The audit then records -1, while success below records
        // 0. Audit exceptions are swallowed so they cannot change the outcome.
        if (lines.length != 0) {
            try {
                AdminServerLibrary.auditMount(adminHost, mountPoint, -1);
            }
            catch (Exception adtException) {}

            factoryImpl.writeLog(2, "LM_4064", "LM_4099", lines[0], null, null, null);

            // Keeps the text after the first colon: for "mount: /mnt busy", firstIndex is 6,
            // giving " /mnt busy". A line without a colon gives index 0, so the whole line is
            // kept.
            int firstIndex = lines[0].indexOf(':') + 1;
            throw new FsMgrException("EXM_FSS_MOUNT_ERROR", resource, mountPoint, lines[0].substring(firstIndex));
        }

        try {
            AdminServerLibrary.auditMount(adminHost, mountPoint, 0);
        }
        catch (Exception adtException) {}
    }

    public void removeMount(FsMgrMount oldMount) throws FsMgrException {
        String adminHost    = factoryImpl.getAdminSvr().getHostName();
        String mountPoint    = oldMount.getMountPoint();

        // umount is given only the mount point, not the resource.
        String argArray[] = { Commands.path(umountCommand), mountPoint };

        Vector commandVec = AdminCommonTools.CMN_exec(argArray, true);
        String[] lines = (String[])commandVec.elementAt(1);

        if (lines.length != 0) {
            factoryImpl.writeLog(2, "LM_4065", "LM_4099", lines[0], null, null, null);

            int firstIndex = lines[0].indexOf(':') + 1;
            throw new FsMgrException("EXM_FSS_UMOUNT_ERROR", mountPoint, lines[0].substring(firstIndex));
        }

        try {
            AdminServerLibrary.auditUMount(adminHost, mountPoint);
        }
        catch (Exception adtException) {}
    }

    public void modifyMount(FsMgrMount oldMount, FsMgrMount newMount) throws FsMgrException {
        // A failed remove throws before anything is added. If adding the new mount fails, the old
        // one is mounted again and the original error is rethrown, unless that re-add throws and
        // replaces it.
        removeMount(oldMount);
        try {
            addMount(newMount);
        }
        catch (FsMgrException fsme) {
            addMount(oldMount);
            throw fsme;
        }
    }

    private DirectoryTable openMountTable() throws DirectoryTableException, FsMgrException {
        String[] mountArr = { Commands.path(mountCommand), mountOption };
        Vector commandVec = AdminCommonTools.CMN_exec(mountArr, true);

        // Element 0 is taken as the command's standard output lines and element 1 as its error
        // lines.
        String[] lines = (String[])commandVec.elementAt(0);
        String[] errors = (String[])commandVec.elementAt(1);

        if (errors.length != 0) {
            factoryImpl.writeLog(2, "LM_4068", "LM_4099", errors[0], null, null, null);

            throw new FsMgrException(errors[0]);
        }

        try {
            // Reset first so the catch can tell whether a file was created and needs deleting.
            tempFile = null;
            tempFile = AdminCommonTools.CMN_CreateTempFile(FSM);

            // Empty output leaves the temporary file empty, which gives a table with no rows.
            if (lines.length != 0)
                AdminCommonTools.CMN_WriteArray(tempFile, lines);
        }
        catch (IOException ioe) {
            factoryImpl.writeLog(2, "LM_4062", "LM_4063", (tempFile != null) ? tempFile.getAbsolutePath() : FSM, null, null, null);
            if (tempFile != null)
                tempFile.delete();

            throw new FsMgrException("EXM_FSS_DIE");
        }

        String absPathName = tempFile.getAbsolutePath();
        // Redirects the mounttab definitions to the temporary file, so open reads the fresh
        // command output.
        fileTableDefinitions.setMappedTableName(absPathName);

        DirectoryTableFactory dtFactory = new DirectoryTableFactory();
        DirectoryTable mountTable;
        // If obtaining or opening the table throws, the finally block deletes the temporary file
        // and the exception propagates.
        boolean opened = false;
        try {
            mountTable = DirectoryTableFactory.getDirectoryTableInstance(fileType, emptyString, emptyString);

            mountTable.open(fileTableDefinitions);
            opened = true;
        }
        finally {
            if (!opened)
                tempFile.delete();
        }

        return mountTable;
    }

    private void closeMountTable(DirectoryTable givenTable) throws DirectoryTableException {
        // The file is deleted before close, so it is gone even if close then throws.
        if (tempFile != null)
            tempFile.delete();
        givenTable.close();
    }

    /**
     * Reads all seven fields by the column numbers resolved in the constructor and wraps them as
     * they are.
     */
    private FsMgrMount parseMountEntry(DirectoryRow givenRow) throws DirectoryTableException {
        String resource, fsckDevice, mountPoint, fsType, fsckPass, bootMount, options;

        resource = givenRow.getColumn(resourceColumn);
        fsckDevice = givenRow.getColumn(fsckDeviceColumn);
        mountPoint = givenRow.getColumn(mountPointColumn);
        fsType = givenRow.getColumn(fsTypeColumn);
        fsckPass = givenRow.getColumn(fsckPassColumn);
        bootMount = givenRow.getColumn(bootMountColumn);
        options = givenRow.getColumn(optionsColumn);

        return new FsMgrMount(resource, fsckDevice, mountPoint, fsType, fsckPass, bootMount, options);
    }
}
