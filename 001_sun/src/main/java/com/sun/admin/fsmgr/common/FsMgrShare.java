package com.sun.admin.fsmgr.common;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.sort.Compare;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class implements a share object that is used to represent
 * the information in a share entry in the /etc/dfs/dfstab file.
 */

public class FsMgrShare implements Compare,Serializable
{
    private String pathname;
    private String resource;
    private String fsType;
    private String options;
    private String description;
    private String fsTypeSwitch = "-F";
    private String optionsSwitch = "-o";
    private String descriptionSwitch = "-d";
    private String rawString;
    private boolean shareAtBoot = true;

    /**
     * Constructs a share
     */
    public FsMgrShare(String pathname, String resource, String fsType,
                      String options, String description) {
        this.pathname = pathname;
        this.resource = resource;
        this.fsType = fsType;
        this.options = options;
        this.description = description;
    }

    /**
     * Constructs a share that also records whether it has a dfstab entry,
     * that is whether it is shared again at boot.
     */
    public FsMgrShare(String pathname, String resource, String fsType,
                      String options, String description, boolean shareAtBoot) {
        this(pathname, resource, fsType, options, description);
        this.shareAtBoot = shareAtBoot;
    }

    public void setRawString(String rawString) {
        this.rawString = rawString;
    }
    public String getRawString() {
        return rawString;
    }
    public String getPathname() {
        return pathname;
    }
    public String getResource() {
        return resource;
    }
    public String getFsType() {
        return fsType;
    }
    public String getOptions() {
        return options;
    }
    public String getDescription() {
        return description;
    }
    public boolean getShareAtBoot() {
        return shareAtBoot;
    }
    /**
     * Orders shares by pathname alone, using String.compareTo. The instance this is called on
     * plays no part. Both arguments must be FsMgrShare, or the cast throws ClassCastException.
     */
    public final int doCompare(Object obj1, Object obj2) {
        return (((FsMgrShare) obj1).pathname.compareTo(((FsMgrShare) obj2).pathname));
    }

    /**
     * Return true if the pathname (or mountPoint) of a
     * share is equal to that of this share, otherwise
     * return false.
     */
    public boolean equals(String pathname) {
        if (this.pathname.equals(pathname)) {
            return true;
        }
        return false;
    }
    /**
     * Return true if all the values in the fields of the
     * passed in share object are equal to the those of
     * this object, otherwise return false.
     */
    public boolean equals(FsMgrShare share) {
        if (this.pathname.equals(share.pathname) &&
            this.resource.equals(share.resource) &&
            this.fsType.equals(share.fsType) &&
            (this.options == null ? share.options == null : this.options.equals(share.options)) &&
            (this.description == null ? share.description == null : this.description.equals(share.description))) {
            return true;
        }
        return false;
    }

    /**
     * Same as toArray(false): the description is passed without quotes.
     */
    public String[] toArray() {
        return toArray(false);
    }

    /**
     * When anyDescription is true, the description becomes one element wrapped in double quotes.
     * For example, home dirs becomes "home dirs" with the quote characters included. Only a null
     * description is left out, so an empty one still adds -d.
     */
    public String[] toArray(boolean anyDescription) {
        String command = "/usr/sbin/share";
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
        if (description != null) {
            vCommand.addElement(descriptionSwitch);
            if (anyDescription) {
                vCommand.addElement(new StringBuffer().append('"').append(description).append('"').toString());
            } else {
                vCommand.addElement(description);
            }
        }
        // The pathname is always added. The resource follows it only when non-empty, and because
        // this check does not trim, a resource of only spaces is still added.
        vCommand.addElement(pathname);
        if ((resource != null) && (resource.length() != 0)) {
            vCommand.addElement(resource);
        }

        String[] shareCommand = new String[vCommand.size()];
        vCommand.copyInto(shareCommand);

        return shareCommand;
    }
    /**
     * The share as its sharetab line (path, resource, type, options, description; "-" for an
     * empty field), then "boot" when it is also shared at boot (the test main lists shares so).
     */
    public String toString() {
        String[] fields = {pathname, resource, fsType, options, description};
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0)
                line.append('\t');
            line.append(fields[i] == null || fields[i].trim().length() == 0 ? "-" : fields[i]);
        }
        if (shareAtBoot)
            line.append("\tboot");
        return line.toString();
    }

    public void print() {
        AdminCommonTools.CMN_HandleOutput("*************************************");
        AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("pathname: ").append(pathname).toString());
        AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("resource: ").append(resource).toString());
        AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("fsType: ").append(fsType).toString());
        AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("options: ").append(options).toString());
        AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("description: ").append(description).toString());
        AdminCommonTools.CMN_HandleOutput("*************************************");
    }
}
