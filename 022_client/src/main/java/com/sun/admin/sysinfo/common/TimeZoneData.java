package com.sun.admin.sysinfo.common;

import java.io.Serializable;

/**
 * One time zone of the server: its name (the zone id), its offset from GMT as text, and whether
 * it observes daylight saving time.
 */
public class TimeZoneData implements Serializable {

    private String name = null;
    private String offset = null;
    private boolean bDST = false;

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    public String getOffset() {
	return offset;
    }

    public void setOffset(String offset) {
	this.offset = offset;
    }

    public boolean isDST() {
	return bDST;
    }

    public void setDST(boolean bDST) {
	this.bDST = bDST;
    }
}
