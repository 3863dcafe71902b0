package com.sun.admin.sysinfo.common;

import com.sun.admin.cis.common.ResourceStrings;

import java.io.Serializable;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The system information of one server: host, hardware, software, memory, network and its date,
 * time and time zones. A value the server did not give is null, or -1 for the sizes.
 * Memory and swap sizes are set in kilobytes, as the server gives them, and read in megabytes.
 */
public class SysInfoData implements Cloneable, Serializable {

    private static final String RESOURCECLASS =
	"com.sun.admin.sysinfo.common.resources.Resources";

    private static String unknownStr = null;

    private String hostName = null;
    private String hostID = null;
    private String model = null;
    private String os = null;
    private Calendar lastBoot = null;
    private Calendar dateTime = null;
    private int physMem = -1;
    private int virtMem = -1;
    private int virtMemUsed = -1;
    private Vector processors = null;
    private Vector networkInterfaces = null;
    private Vector timeZones = null;
    private TimeZoneData currentTimeZone = null;

    /**
     * The text shown for a value the server did not give.
     */
    public static synchronized String getUnknownStr() {
	if (unknownStr == null) {
	    ResourceBundle bundle = null;
	    try {
		bundle = ResourceBundle.getBundle(RESOURCECLASS);
	    } catch (Exception e) {
	    }
	    unknownStr = ResourceStrings.getString(bundle, "unknown");
	}
	return unknownStr;
    }

    /**
     * A copy whose calendars can be changed without changing this one; the lists are shared.
     */
    public Object clone() {
	try {
	    SysInfoData copy = (SysInfoData)super.clone();
	    if (dateTime != null)
		copy.dateTime = (Calendar)dateTime.clone();
	    if (lastBoot != null)
		copy.lastBoot = (Calendar)lastBoot.clone();
	    return copy;
	} catch (CloneNotSupportedException e) {
	    return null;
	}
    }

    /**
     * Moves the date and time on by half the time a call to the server took (the way back), so
     * it stays the server's time when the answer arrives.
     */
    public void updateDateTime(long wire) {
	if (dateTime != null)
	    dateTime.setTimeInMillis(dateTime.getTimeInMillis() + wire / 2);
    }

    /**
     * The index in the time zone list of the current time zone, or -1 if it is not in the list.
     */
    public int getCurrentTimeZoneIndex() {
	if (timeZones == null || currentTimeZone == null)
	    return -1;
	for (int i = 0; i < timeZones.size(); i++) {
	    TimeZoneData tz = (TimeZoneData)timeZones.elementAt(i);
	    if (tz.getName() != null && tz.getName().equals(currentTimeZone.getName()))
		return i;
	}
	return -1;
    }

    public String getHostName() {
	return hostName;
    }

    public void setHostName(String hostName) {
	this.hostName = hostName;
    }

    public String getHostID() {
	return hostID;
    }

    public void setHostID(String hostID) {
	this.hostID = hostID;
    }

    public String getModel() {
	return model;
    }

    public void setModel(String model) {
	this.model = model;
    }

    public String getOS() {
	return os;
    }

    public void setOS(String os) {
	this.os = os;
    }

    public Calendar getLastBoot() {
	return lastBoot;
    }

    public void setLastBoot(Calendar lastBoot) {
	this.lastBoot = lastBoot;
    }

    public Calendar getDateTime() {
	return dateTime;
    }

    public void setDateTime(Calendar dateTime) {
	this.dateTime = dateTime;
    }

    public int getPhysMem() {
	return physMem;
    }

    public void setPhysMem(int kb) {
	physMem = toMb(kb);
    }

    public int getVirtMem() {
	return virtMem;
    }

    public void setVirtMem(int kb) {
	virtMem = toMb(kb);
    }

    public int getVirtMemUsed() {
	return virtMemUsed;
    }

    public void setVirtMemUsed(int kb) {
	virtMemUsed = toMb(kb);
    }

    private static int toMb(int kb) {
	return (kb < 0) ? -1 : kb / 1024;
    }

    public Vector getProcessors() {
	return processors;
    }

    public void setProcessors(Vector processors) {
	this.processors = processors;
    }

    public Vector getNetworkInterfaces() {
	return networkInterfaces;
    }

    public void setNetworkInterfaces(Vector networkInterfaces) {
	this.networkInterfaces = networkInterfaces;
    }

    public Vector getTimeZones() {
	return timeZones;
    }

    public void setTimeZones(Vector timeZones) {
	this.timeZones = timeZones;
    }

    public TimeZoneData getCurrentTimeZone() {
	return currentTimeZone;
    }

    public void setCurrentTimeZone(TimeZoneData currentTimeZone) {
	this.currentTimeZone = currentTimeZone;
    }
}
