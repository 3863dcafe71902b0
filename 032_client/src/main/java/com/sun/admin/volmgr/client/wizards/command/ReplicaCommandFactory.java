/*
 * Builds one metadb add command per selected component. Its disk-set, count and length flags are
 * emitted only when they differ from no set, count 1 and length 8192. Each flag is computed in its
 * setter, and its getter turns a flag that was never set into "". When setNoReplicasExist(true)
 * has been called, the first command alone also carries -f.
 */
package com.sun.admin.volmgr.client.wizards.command;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.HasDiskSet;
import com.sun.admin.volmgr.common.Device;

public class ReplicaCommandFactory implements HasDiskSet {

    private String base;
    private String diskset;
    private String disksetFlag;
    private Device[] components;
    private long length = 8192L;
    private String lengthFlag;
    private int count = 1;
    private String countFlag;
    /**
     * Defaults to false, so -f is added only after an explicit setNoReplicasExist(true).
     */
    private boolean noReplicasExist;

    public ReplicaCommandFactory() {
	base = Util.getBasedir();
    }

    public String getBaseDir() {
	return base;
    }

    public synchronized void setDiskSetName(String name) {
	diskset = name;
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

    public synchronized void setComponents(Device[] comps) {
	components = comps;
    }

    public synchronized Device[] getComponents() {
	return components;
    }

    public synchronized void setLength(long inLength) {
	length = inLength;
	// For example, 16384 gives " -l 16384". The space leads here, unlike the trailing-space flag
	// in DiskSetCommandFactory.
	if (inLength == 8192) {
	    lengthFlag = "";
	} else {
	    lengthFlag = " -l " + inLength;
	}
    }

    public synchronized long getLength() {
	return length;
    }

    public synchronized String getLengthFlag() {
	if (lengthFlag == null)
	    return "";
	return lengthFlag;
    }

    public synchronized void setCount(int inCount) {
	count = inCount;
	// setCount(3) gives " -c 3", and a count of 1 emits no option.
	if (inCount == 1) {
	    countFlag = "";
	} else {
	    countFlag = " -c " + inCount;
	}
    }

    public synchronized int getCount() {
	return count;
    }

    public synchronized String getCountFlag() {
	if (countFlag == null)
	    return "";
	return countFlag;
    }

    public synchronized void setNoReplicasExist(boolean bool) {
	noReplicasExist = bool;
    }

    public synchronized boolean getNoReplicasExist() {
	return noReplicasExist;
    }

    /**
     * All flags are read once before the loop, so every command shares the same disk-set, count
     * and length options.
     */
    public synchronized String[] getCreateReplicaCommands() {
	Device[] comps = getComponents();
	if (comps == null) {
	    return new String[0];
	}
	String command;
	String base = getBaseDir();
	String diskset = getDiskSetFlag();
	String count = getCountFlag();
	String length = getLengthFlag();
	String[] commands = new String[comps.length];
	for (int index = 0; index < comps.length; index++) {
	    String optionF = "";
	    // With two components, set ds1, count 2 and no replicas yet, the first command is
	    // "...metadb -s ds1 -a -f -c 2 " followed by the device name. The second command is the
	    // same without " -f".
	    if (index == 0 && getNoReplicasExist()) {
		optionF = " -f";
	    }
	    command = base;
	    command += "usr/sbin/metadb";
	    command += diskset;
	    command += " -a";
	    command += optionF;
	    command += count;
	    command += length;
	    command += ' ';
	    command += Util.getDeviceBaseName(comps[index]);
	    commands[index] = command;
	}
	return commands;
    }
}
