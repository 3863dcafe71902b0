/*
 * Holds the seven fields of one vfstab mount entry as strings, plus an optional raw text line that
 * is set separately. toArray turns the entry into an argument array for /usr/sbin/mount, toString
 * rebuilds a tab-separated entry line, and print writes each field with a label through
 * CMN_HandleOutput. Only the raw string and the boot-mount value can change after construction.
 */
package com.sun.admin.fsmgr.common;

import com.sun.admin.cis.common.AdminCommonTools;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class implements a mount object that is used to represent
 * the information in a mount entry in the /etc/vfstab file.
 */

public class FsMgrMount implements Serializable
{
    /**
     * The seven entry fields are stored exactly as passed; nothing here trims them, validates them
     * or checks them for null.
     */
    private String resource;
    private String fsckDevice;
    private String mountPoint;
    private String fsType;
    private String fsckPass;
    private String bootMount;
    private String options;
    /**
     * Flags that toArray puts in front of the file system type and in front of the options.
     */
    private String fsTypeSwitch = "-F";
    private String optionsSwitch = "-o";
    /**
     * Holds whatever text the caller stores with setRawString; no method here reads it except its
     * getter.
     */
    private String rawString;

    /**
     * Constructs a mount
     */
    public FsMgrMount(String resource, String fsckDevice, String mountPoint,
                      String fsType, String fsckPass, String bootMount,
                      String options) {
        this.resource = resource;
        this.fsckDevice = fsckDevice;
        this.mountPoint = mountPoint;
        this.fsType = fsType;
        this.fsckPass = fsckPass;
        this.bootMount = bootMount;
        this.options = options;
    }

    public void setRawString(String rawString) {
        this.rawString = rawString;
    }
    public String getRawString() {
        return rawString;
    }
    public String getResource() {
        return resource;
    }
    public String getFsckDevice() {
        return fsckDevice;
    }
    public String getMountPoint() {
        return mountPoint;
    }
    public String getFsType() {
        return fsType;
    }
    public String getFsckPass() {
        return fsckPass;
    }
    public String getBootMount() {
        return bootMount;
    }
    /**
     * The only setter for an entry field, so bootMount is the one vfstab value that can be changed
     * in place.
     */
    public void setBootMount(String value) {
        bootMount = value;
    }
    public String getOptions() {
        return options;
    }

    /**
     * Builds the mount command: the program path, then -F with the type and -o with the options
     * when each is non-blank, then the resource and the mount point. For type nfs, options ro,
     * resource server:/export and mount point /mnt it gives /usr/sbin/mount -F nfs -o ro
     * server:/export /mnt as seven elements.
     */
    public String[] toArray() {
        String command = "/usr/sbin/mount";
        Vector vCommand = new Vector();
        vCommand.addElement(command);
        if ((fsType != null) && (fsType.trim().length() != 0)) {
            vCommand.addElement(fsTypeSwitch);
            vCommand.addElement(fsType);
        }
        if ((options != null) && (options.trim().length() != 0)) {
            vCommand.addElement(optionsSwitch);
            vCommand.addElement(options);
        }
        // The resource and the mount point are appended even when null or blank, so they always
        // fill the last two slots.
        vCommand.addElement(resource);
        vCommand.addElement(mountPoint);

        String[] mountCommand = new String[vCommand.size()];
        vCommand.copyInto(mountCommand);

        return mountCommand;
    }
    /**
     * The mount as its vfstab line: resource, fsck device, mount point, type, fsck pass, mount at
     * boot and options, tab-separated, "-" for an empty field (the test main lists mounts so).
     */
    public String toString() {
        String[] fields = {resource, fsckDevice, mountPoint, fsType, fsckPass, bootMount, options};
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0)
                line.append('\t');
            // A null or whitespace-only field becomes "-", so the line always has seven columns;
            // for example, a null fsckDevice shows as "-" in the second column.
            line.append(fields[i] == null || fields[i].trim().length() == 0 ? "-" : fields[i]);
        }
        return line.toString();
    }
    public void print() {
            AdminCommonTools.CMN_HandleOutput("*************************************");
            AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("resource: ").append(resource).toString());
            AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("fsckDevice: ").append(fsckDevice).toString());
            AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("mountPoint: ").append(mountPoint).toString());
            AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("fsType: ").append(fsType).toString());
            AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("fsckPass: ").append(fsckPass).toString());
            AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("bootMount: ").append(bootMount).toString());
            AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("options: ").append(options).toString());
            AdminCommonTools.CMN_HandleOutput("*************************************");
    }
}
