/*
 * Builds the shell command lines that create a disk set, each starting with the base directory
 * from Util. Wizard code sets the name, hosts, disks and optional replica length through
 * synchronized setters, then calls getCreateDiskSetCommands. That method passes the per-host add
 * commands ahead of the per-disk add commands to Util.getCombinedArray. A missing name or host
 * list yields an empty array rather than an exception.
 */
package com.sun.admin.volmgr.client.wizards.command;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.HasDeviceName;
import com.sun.admin.volmgr.common.Device;

public class DiskSetCommandFactory implements HasDeviceName {

    private String base;
    protected String name;
    protected Device[] disks;
    protected String[] hosts;
    /**
     * While this stays 8192, no -l option is emitted for the disks.
     */
    protected long replicaLength = 8192;
    /**
     * This stays null until setReplicaLength runs, and getReplicaLengthFlag reads null as "".
     */
    protected String replicaLengthFlag;

    public DiskSetCommandFactory() {
	base = Util.getBasedir();
    }

    public String getBaseDir() {
	return base;
    }
    
    public synchronized void setDeviceName(String name) {
	this.name = name;
    }

    public synchronized String getDeviceName() {
	return name;
    }

    public synchronized void setDisks(Device[] disks) {
	this.disks = disks;
    }

    public synchronized Device[] getDisks() {
	return disks;
    }

    public synchronized void setHosts(String[] hosts) {
	this.hosts = hosts;
    }

    public synchronized String[] getHosts() {
	return hosts;
    }

    public synchronized void setReplicaLength(long length) {
	replicaLength = length;
	// For example, 16384 gives "-l 16384 " and 8192 gives "". The trailing space lets the disk
	// name be appended directly after it.
	if (length == 8192) {
	    replicaLengthFlag = "";
	} else {
	    replicaLengthFlag = "-l " + length + ' ';
	}
    }

    public synchronized long getReplicaLength() {
	return replicaLength;
    }

    public synchronized String getReplicaLengthFlag() {
	if (replicaLengthFlag == null)
	    return "";
	return replicaLengthFlag;
    }

    /**
     * Builds one command per host. For name "ds1" and host "h1" the result is base +
     * "usr/sbin/metaset -s ds1 -a -h h1". No separator is inserted between base and "usr".
     */
    public synchronized String[] getAddDiskSetHostsCommands() {
	String name = getDeviceName();
	String[] hosts = getHosts();
	String command;
	if (name == null || hosts == null) {
	    return new String[0];
	}
	String base = getBaseDir();
	String[] commands = new String[hosts.length];
	for (int index = 0; index < hosts.length; index++) {
	    command = base;
	    command += "usr/sbin/metaset -s ";
	    command += name;
	    command += " -a -h ";
	    command += hosts[index];
	    commands[index] = command;
	}
	return commands;
    }

    /**
     * Builds one command per disk, with the length flag placed between "-a " and the device base
     * name. With length 16384 this gives "... -s ds1 -a -l 16384 " followed by the disk name.
     */
    public synchronized String[] getAddDiskSetDisksCommands() {
	String name = getDeviceName();
	Device[] disks = getDisks();
	String command;
	if (name == null || disks == null) {
	    return new String[0];
	}
	String base = getBaseDir();
	String lengthFlag = getReplicaLengthFlag();
	String[] commands = new String[disks.length];
	for (int index = 0; index < disks.length; index++) {
	    command = base;
	    command += "usr/sbin/metaset -s ";
	    command += name;
	    command += " -a ";
	    command += lengthFlag;
	    command += Util.getDeviceBaseName(disks[index]);
	    commands[index] = command;
	}
	return commands;
    }

    public synchronized String[] getCreateDiskSetCommands() {
	String name = getDeviceName();
	String[] hosts = getHosts();
	// Unlike the two helpers, this also treats an empty host array as nothing to do, so no disk
	// commands are produced without at least one host.
	if (name == null || hosts == null || hosts.length == 0) {
	    return new String[0];
	}
	String[] hostcommand = getAddDiskSetHostsCommands();
	String[] diskcommand = getAddDiskSetDisksCommands();
	return (String[])Util.getCombinedArray(new String[][]{hostcommand, diskcommand});
    }
}
