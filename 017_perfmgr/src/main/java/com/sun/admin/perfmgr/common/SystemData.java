/*
 * Holds the state shared by sampled system objects: a name, the timestamp of the latest sample and
 * the interval since the sample before it. Instances are serializable and shallow-cloneable,
 * isEqualTo compares two objects by name, and update moves a held object on to a newer sample.
 */
package com.sun.admin.perfmgr.common;

import java.io.Serializable;

public abstract class SystemData implements Serializable, Cloneable {

    public SystemData() {
    }

    public SystemData(String name) {
	this.name = name;
    }   

    public SystemData(String name, long timestamp) {
	this(name);
	this.timestamp = timestamp;
    }   

    /**
     * Copies name, timestamp and interval, the first two through the chained constructor.
     */
    public SystemData(SystemData data) {
	this(data.name, data.timestamp);
        this.interval = data.interval;
    }

    public String getName() {
	return this.name;
    }   

    public void setName(String name) {
	this.name = name;
    }

    public void setTimestamp(long timestamp) {
	this.timestamp = timestamp;
    }

    public long getTimestamp() {
	return this.timestamp;
    }
    
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return this.interval;
    }

    public boolean isEqualTo(SystemData sysdata) {
	// Names are matched case-sensitively, so "Root" and "root" count as different objects.
	return this.name.equals(sysdata.getName());
    }
    
    public void validateName() throws PerfMgrException {
    }

    public void update(SystemData data) {
        // The interval is taken before the timestamp is overwritten: held 1000 and new 1600 give
        // interval 600 and timestamp 1600.
        this.interval = data.timestamp - this.timestamp;
        this.timestamp = data.timestamp;
    }

    public Object clone() { 
	try {
	    // Object.clone copies fields shallowly, and because the class implements Cloneable this
	    // catch is not reached.
	    return super.clone();
	} catch (CloneNotSupportedException e) {
	    return null;
	}
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb = sb.append("\n");
        sb = sb.append("\tName:\t\t").append(name).append("\n");
        sb = sb.append("\tTimestamp:\t").append(timestamp).append("\n");
        sb = sb.append("\tInterval:\t").append(interval).append("\n");

        return sb.toString();
    }

    protected String name = "";
    protected long timestamp = 0;
    protected long interval = 0;
}
