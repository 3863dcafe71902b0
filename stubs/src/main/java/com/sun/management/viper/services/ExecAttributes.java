/*
 * Stand-in for the console host: the ids a command is run with.
 */
package com.sun.management.viper.services;

import java.io.Serializable;

public class ExecAttributes implements Serializable {

    private String command;
    private int uid, euid, gid, egid;

    public ExecAttributes(String command, int uid, int euid, int gid,
	int egid) {
	this.command = command;
	this.uid = uid;
	this.euid = euid;
	this.gid = gid;
	this.egid = egid;
    }

    public String toString() {
	return command + " uid=" + uid + " euid=" + euid + " gid=" + gid +
	    " egid=" + egid;
    }
}
