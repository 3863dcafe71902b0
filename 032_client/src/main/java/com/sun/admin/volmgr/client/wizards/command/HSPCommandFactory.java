/*
 * Builds metainit and metahs command lines for a hot spare pool, optionally scoped to a disk set
 * by a " -s name" flag. setDeviceName accepts a "set/pool" form and stores the set part through
 * setDiskSetName. The disk-set flag therefore reflects whichever of the two setters ran last with
 * a set name. getCreateHSPCommands emits the metainit line first, then one add line per component.
 */
package com.sun.admin.volmgr.client.wizards.command;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.HasDeviceName;
import com.sun.admin.volmgr.client.wizards.HasDiskSet;
import com.sun.admin.volmgr.common.Device;

public class HSPCommandFactory implements HasDiskSet, HasDeviceName {

    private String base;
    private String hsp;
    private String diskset;
    /**
     * The leading space lets this be appended straight after the command name. It is null until a
     * set name is given and is read as "".
     */
    private String disksetFlag;
    private Device[] components;
    private boolean useAll = false;

    public HSPCommandFactory() {
	base = Util.getBasedir();
    }

    public String getBaseDir() {
	return base;
    }

    public synchronized void setDiskSetName(String name) {
	diskset = name;
	// A null or empty set name clears the flag, so commands run without -s.
	if (name == null || name.equals("")) {
	    disksetFlag = "";
	} else {
	    disksetFlag = " -s " + name;
	}
    }

    public synchronized String getDiskSetName() {
	return diskset;
    }

    public synchronized String getDiskSetFlag() {
	if (disksetFlag == null)
	    return "";
	return disksetFlag;
    }
    
    public synchronized void setDeviceName(String name) {
	if (name != null) {
	    // Only the first slash splits the name. "ds1/hsp001" sets disk set ds1 and pool hsp001,
	    // while "a/b/c" gives set "a" and pool "b/c". A name without a slash leaves the disk set
	    // unchanged.
	    int ii = name.indexOf('/');
	    if (ii != -1) {
		setDiskSetName(name.substring(0,ii));
		name = name.substring(ii+1);
	    }
	}
	hsp = name;
    }

    public synchronized String getDeviceName() {
	return hsp;
    }

    public synchronized void setUseAll(boolean bool) {
	useAll = bool;
    }

    public synchronized boolean getUseAll() {
	return useAll;
    }

    public synchronized void setComponents(Device[] comps) {
	components = comps;
    }

    public synchronized Device[] getComponents() {
	return components;
    }

    /**
     * Only comps[0] and comps[1] are used, as the replaced and replacing device, and any further
     * entries are ignored. With useAll the pool name becomes "all" and the null-name check is
     * skipped.
     */
    public synchronized String[] getReplaceHotSpareCommands() {
	Device[] comps = getComponents();
	if (comps.length < 2) {
	    return new String[0];
	}
	String name;
	if (getUseAll()) {
	    name = "all";
	} else {
	    name = getDeviceName();
	    if (name == null) {
		return new String[0];
	    }
	}
	String base = getBaseDir();
	String command;
	String flag = getDiskSetFlag();
	command = base;
	command += "usr/sbin/metahs";
	command += flag;
	command += " -r ";
	command += name;
	command += ' ';
	command += Util.getDeviceBaseName(comps[0]);
	command += ' ';
	command += Util.getDeviceBaseName(comps[1]);
	return new String[]{command};
    }

    /**
     * Yields one add command per component, for example base + "usr/sbin/metahs -s ds1 -a hsp001 "
     * followed by the device base name.
     */
    public synchronized String[] getAddHotSpareCommands() {
	String hsp = getDeviceName();
	Device[] comps = getComponents();
	String command;
	if (hsp == null || comps == null) {
	    return new String[0];
	}
	String base = getBaseDir();
	String flag = getDiskSetFlag();
	String[] commands = new String[comps.length];
	for (int index = 0; index < comps.length; index++) {
	    command = base;
	    command += "usr/sbin/metahs";
	    command += flag;
	    command += " -a ";
	    command += hsp;
	    command += ' ';
	    command += Util.getDeviceBaseName(comps[index]);
	    commands[index] = command;
	}
	return commands;
    }

    /**
     * If components were never set, the add list is empty and the result holds only the metainit
     * line. A null pool name returns nothing at all.
     */
    public synchronized String[] getCreateHSPCommands() {
	String hsp = getDeviceName();
	if (hsp == null) {
	    return new String[0];
	}
	String base = getBaseDir();
	String flag = getDiskSetFlag();
	String command =
	    base + "usr/sbin/metainit" + flag + ' ' + hsp;
	String[] hscommands = getAddHotSpareCommands();
	String[] all = new String[hscommands.length + 1];
	all[0] = command;
	System.arraycopy(hscommands, 0, all, 1, hscommands.length);
	return all;
    }
}
