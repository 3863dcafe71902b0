package com.sun.admin.volmgr.common;

import com.sun.admin.volmgr.server.SVM;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * A condition the server puts each device of a listing to: a property of
 * the device ("name", "type", ...) or the name of the disk set the device
 * is in (DISKSET) must match a pattern, in which '*' stands for any run of
 * characters and '?' for any one character. The server hands the filter
 * the device to test and the volume manager to look its disk set up with.
 */
public class DeviceFilter implements Serializable {

    /** Matches the name of the device's disk set ("" for the local set). */
    public static final String DISKSET = "Diskset";

    private String property;
    private String pattern;

    private transient Device device;
    private transient SVM svm;

    public DeviceFilter(String property, String pattern) {
        this.property = property;
        this.pattern = pattern;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setSvm(SVM svm) {
        this.svm = svm;
    }

    /**
     * Tests the device set last; a device without the property never
     * matches.
     */
    public boolean matches() {
        Object value;

        if (DISKSET.equals(property)) {
            try {
                value = getDiskSetName(device);
            } catch (RemoteException e) {
                value = null;
            }
        } else {
            value = device.getProperty(property);
        }

        if (value == null)
            return false;

        StringBuffer regex = new StringBuffer();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '*')
                regex.append(".*");
            else if (c == '?')
                regex.append('.');
            else if (Character.isLetterOrDigit(c))
                regex.append(c);
            else
                regex.append('\\').append(c);
        }
        return value.toString().matches(regex.toString());
    }

    /**
     * The disk set a device is in: found among its dependents, or else
     * among theirs (a submirror is in the set of its mirror).
     */
    private String getDiskSetName(Device d) throws RemoteException {
        Vector deps = svm.getAllDependents(d);

        for (int i = 0; i < deps.size(); i++) {
            Device dep = (Device) deps.get(i);
            if (DISKSET.equals(dep.getProperty("type")))
                return (String) dep.getProperty("name");
        }
        for (int i = 0; i < deps.size(); i++) {
            String name = getDiskSetName((Device) deps.get(i));
            if (name != null)
                return name;
        }
        return null;
    }
}
