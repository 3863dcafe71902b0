package com.sun.admin.sysinfo.common;

import java.io.Serializable;

/**
 * One processor of the server. The type is the CIM processor family; for the family "Other" (1)
 * the processor is described by its other-family text.
 */
public class ProcessorData implements Serializable {

    /** CIM processor family "Other" */
    private static final int FAMILY_OTHER = 1;

    private String deviceID = null;
    private int type = -1;
    private String otherDescr = null;
    private int clockSpeed = -1;
    private int usage = -1;
    private String status = null;

    public String getDeviceID() {
	return deviceID;
    }

    public void setDeviceID(String deviceID) {
	this.deviceID = deviceID;
    }

    /**
     * The family as text: the other-family description for "Other", the family number for the
     * rest, the unknown string when no family was read.
     */
    public String getType() {
	if (type == FAMILY_OTHER && otherDescr != null)
	    return otherDescr;
	if (type < 0)
	    return SysInfoData.getUnknownStr();
	return String.valueOf(type);
    }

    public void setType(int type) {
	this.type = type;
    }

    public void setOtherDescr(String otherDescr) {
	this.otherDescr = otherDescr;
    }

    /** The clock speed in MHz */
    public int getClockSpeed() {
	return clockSpeed;
    }

    public void setClockSpeed(int clockSpeed) {
	this.clockSpeed = clockSpeed;
    }

    /** The load in percent */
    public int getUsage() {
	return usage;
    }

    public void setUsage(int usage) {
	this.usage = usage;
    }

    public String getStatus() {
	return status;
    }

    public void setStatus(String status) {
	this.status = status;
    }
}
