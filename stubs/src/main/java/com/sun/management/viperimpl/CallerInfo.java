/*
 * Stand-in for the console host: the user a console session, a tool or
 * a service call runs for.
 */
package com.sun.management.viperimpl;

import cimom.StandIn;

import com.sun.management.viper.VCaller;
import com.sun.management.viper.VIdentity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.security.Principal;

public class CallerInfo implements VIdentity, VCaller, Principal,
    Serializable {

    private String name;
    private String host;
    private String home;
    private int uid;
    private int gid;

    public CallerInfo(String name, String host, String home, int uid,
	int gid) {
	this.name = name;
	this.host = host;
	this.home = home;
	this.uid = uid;
	this.gid = gid;
    }

    /**
     * @return the user running this program, on this machine
     */
    public static CallerInfo current() {
	int[] ids = readIds();
	return new CallerInfo(System.getProperty("user.name"), StandIn.hostName(),
	    System.getProperty("user.home"), ids[0], ids[1]);
    }

    public String getName() {
	return name;
    }

    public String getAuthenHost() {
	return host;
    }

    public String callFromHost() {
	return host;
    }

    public String getHome() {
	return home;
    }

    public int getUid() {
	return uid;
    }

    public int getGid() {
	return gid;
    }

    public boolean equals(Object o) {
	if (!(o instanceof CallerInfo))
	    return false;
	CallerInfo c = (CallerInfo) o;
	return name.equals(c.name) && uid == c.uid;
    }

    public int hashCode() {
	return name.hashCode();
    }

    public String toString() {
	return name + "@" + host;
    }

    /** The real uid and gid of this process, from /proc. */
    private static int[] readIds() {
	int[] ids = { -1, -1 };
	BufferedReader r = null;
	try {
	    r = new BufferedReader(new FileReader("/proc/self/status"));
	    String line;
	    while ((line = r.readLine()) != null) {
		String[] f = line.trim().split("\\s+");
		if (f.length > 1 && f[0].equals("Uid:"))
		    ids[0] = Integer.parseInt(f[1]);
		else if (f.length > 1 && f[0].equals("Gid:"))
		    ids[1] = Integer.parseInt(f[1]);
	    }
	} catch (IOException e) {
	} catch (NumberFormatException e) {
	} finally {
	    try {
		if (r != null)
		    r.close();
	    } catch (IOException e) {
	    }
	}
	return ids;
    }
}
