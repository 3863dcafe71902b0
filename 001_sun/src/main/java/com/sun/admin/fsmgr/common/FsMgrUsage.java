/*
 * Carries one file system's usage figures as six strings, such as one row of df output, and offers
 * a tab-joined line from toString and a labelled dump from print. There are no setters, so an
 * instance is fixed once it is built.
 */
package com.sun.admin.fsmgr.common;

import com.sun.admin.cis.common.AdminCommonTools;

import java.io.Serializable;

/**
 * This class implements an usage object that is used to represent
 * the usage information returned from a "df" command.
 */

public class FsMgrUsage implements Serializable
{
    /**
     * The figures stay as text exactly as given; nothing here parses, converts or checks them, so
     * their units are whatever the caller supplied.
     */
    private String fileSystem;
    private String totalBytes;
    private String usedBytes;
    private String availBytes;
    private String capacity;
    private String mountPoint;

    /**
     * Constructs a usage
     */
    public FsMgrUsage(String fileSystem, String totalBytes, String usedBytes,
                      String availBytes, String capacity, String mountPoint) {
        this.fileSystem = fileSystem;
        this.totalBytes = totalBytes;
        this.usedBytes = usedBytes;
        this.availBytes = availBytes;
        this.capacity = capacity;
        this.mountPoint = mountPoint;
    }
    public String getFileSystem() {
        return fileSystem;
    }
    public String getTotalBytes() {
        return totalBytes;
    }
    public String getUsedBytes() {
        return usedBytes;
    }
    public String getAvailBytes() {
        return availBytes;
    }
    public String getCapacity() {
        return capacity;
    }
    public String getMountPoint() {
        return mountPoint;
    }
    /**
     * The usage as df -k prints it: file system, size, used, available, capacity and mount point,
     * tab-separated (the test main lists usage so).
     */
    public String toString() {
        // Uses plain string concatenation, so a null field appears as the word null rather than
        // the dash used by the mount and share classes; for example, a null capacity yields a line
        // ending in a tab, then null, then a tab and the mount point.
        return fileSystem + "\t" + totalBytes + "\t" + usedBytes + "\t" + availBytes + "\t" +
            capacity + "\t" + mountPoint;
    }

    /**
     * Writes each field on its own labelled line between two rules of stars through
     * CMN_HandleOutput, in the same order as the constructor arguments.
     */
    public void print() {
            AdminCommonTools.CMN_HandleOutput("*************************************");
            AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("fileSystem: ").append(fileSystem).toString());
            AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("totalBytes: ").append(totalBytes).toString());
            AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("usedBytes: ").append(usedBytes).toString());
            AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("availBytes: ").append(availBytes).toString());
            AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("capacity: ").append(capacity).toString());
            AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("mountPoint: ").append(mountPoint).toString());
            AdminCommonTools.CMN_HandleOutput("*************************************");
    }
}
