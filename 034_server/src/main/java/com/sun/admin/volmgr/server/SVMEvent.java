package com.sun.admin.volmgr.server;

import java.io.Serializable;
import java.util.EventObject;

/**
 * <code>SVMEvent</code> objects represent event notifications
 * generated in response to DMF, DISKSET, or DRIVE state changes and
 * are typically handled by an invocation of the
 * <code>handleSVMEvent</code> method on an <code>SVMEventListener</code>.
 *
 * @see SVMEventListener
 * @see SVM
 */
public class SVMEvent extends EventObject implements Serializable {

    /**
     * Gets the event's device name.
     *
     * @return a non-<code>null</code> string representing the name
     * of the device that generated the event.
     *
     */
    public String getDeviceName() {
	// The device name is kept as the EventObject source, so this cast holds for events built by
	// this constructor. source is transient in EventObject, so a deserialized copy returns null
	// here.
	return((String)source);
    }

    /**
     * Gets the event's set name.
     *
     * @return a non-<code>null</code> string representing the name
     * of the disk set in which the device that generated the event
     * resides.
     *
     */
    public String getDisksetName() {
	return(disksetName);
    }

    /**
     * Gets the event's type.  The possible event types are listed below.
     *
     * @return an integer \code\ that indicates what changed with the
     * state of the device that generated the event.  The value returned
     * will match one of the static integer constants defined for this
     * class.  Only one event type is returned.
     *
     */
    public int getEventType() {
	return(eventType);
    }

    /**
     * Gets the devicetype of the entry.
     *
     * @return one of the following: "disk", "obj", "mirror", "trans", "stripe",
     * 		"concat", "metad", "hsp", etc.
     */
    public String getDeviceType() {
	return(deviceType);
    }

    /**
     * Returns string describing all available info for
     * this event.
     *
     * @return non-<code>null</code> string describing all
     * available info for this event.
     *
     */
    public String toString() {
	StringBuffer buf = new StringBuffer();

	buf.append("[source=" + (String)source);
	// The diskset part is left out when the name is null. The ", type=" part is still appended
	// after it.
	if (disksetName != null) {
	    buf.append(", diskset=" + disksetName);
	}

	buf.append(", type=" + eventType);

	// Example: device "d10", set "blue", type 2 and device type "mirror" give "[source=d10,
	// diskset=blue, type=2, devicetype=mirror]".
	if (deviceType != null) {
	    buf.append(", devicetype=" + deviceType);
	}
	buf.append("]");
	return(buf.toString());
    }

    //
    // All event types received from SVM:
    //
    public final static int UNKNOWN		=  0;
    /**
     * The codes run consecutively from UNKNOWN (0) to LAST (49). Every named type lies in 0..48,
     * and LAST is one past the end.
     */
    public final static int EMPTY		=  1;   // hsp
    public final static int CREATE		=  2;
    public final static int DELETE		=  3;
    public final static int ADD		=  4;   // add hsps or hspset elements
    public final static int REMOVE		=  5;
    public final static int REPLACE		=  6;
    public final static int GROW		=  7;
    public final static int RENAME_SRC		=  8;
    public final static int RENAME_DST		=  9;
    public final static int MEDIATOR_ADD	= 10;
    public final static int MEDIATOR_DELETE	= 11;
    public final static int HOST_ADD		= 12;
    public final static int HOST_DELETE	= 13;
    public final static int DRIVE_ADD		= 14;
    public final static int DRIVE_DELETE	= 15;
    public final static int INIT_START		= 16;
    public final static int INIT_FAILED	= 17;
    public final static int INIT_FATAL		= 18;
    public final static int INIT_SUCCESS	= 19;
    public final static int IOERR		= 20;
    public final static int ERRED		= 21;
    public final static int LASTERRED		= 22;
    public final static int OK			= 23;
    public final static int ENABLE		= 24;
    public final static int RESYNC_START	= 25;
    public final static int RESYNC_FAILED	= 26;
    public final static int RESYNC_SUCCESS	= 27;
    public final static int RESYNC_DONE	= 28;
    public final static int HOTSPARED		= 29;   // hsp, mirror
    public final static int HS_FREED		= 30;
    public final static int HS_CHANGED		= 31;
    public final static int TAKEOVER		= 32;
    public final static int RELEASE		= 33;
    public final static int OPEN_FAIL		= 34;
    public final static int OFFLINE		= 35;
    public final static int ONLINE		= 36;
    public final static int GROW_PENDING	= 37;   // dmf layer (not driver)
    public final static int DETACH		= 38;   // hsp, mirror
    public final static int DETACHING		= 39;   // hsp, mirror
    public final static int ATTACH		= 40;   // hsp, mirror
    public final static int ATTACHING		= 41;   // hsp, mirror
    public final static int CHANGE		= 42;
    public final static int EXCHANGE		= 43;   // hsp
    public final static int REGEN_START	= 44;
    public final static int REGEN_DONE	= 45;
    public final static int REGEN_FAILED	= 46;
    public final static int USER		= 47;
    public final static int NOTIFY_LOST	= 48;
    public final static int LAST		= 49;

    // constructor and data members
    public SVMEvent(String devname, String disksetName, int eventType, String devType) {
	// EventObject throws IllegalArgumentException for a null devname, so every event built here
	// has a device name.
	super(devname); //devname
	this.disksetName = disksetName;
	this.eventType = eventType;
	this.deviceType = devType;
    }
    /**
     * disksetName and deviceType may be null. toString skips them in that case.
     */
    private String disksetName;
    private int eventType;
    private String deviceType;

}
