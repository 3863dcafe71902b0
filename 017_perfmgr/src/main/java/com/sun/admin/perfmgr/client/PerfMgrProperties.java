package com.sun.admin.perfmgr.client;

import com.sun.management.viper.console.VConsoleProperties;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Preference view backed by the console's VConsoleProperties. The shown methods never use this
 * object's own Properties table. Missing or blank values fall back to fixed defaults, and
 * setProperty notifies registered PropertyChangeListeners.
 */
public class PerfMgrProperties extends Properties
{
    //
    // Persistent preference values for keys predefined by the tool
    //

    // Column header style, default is the long column header style
    public static final String COLUMNHEADERSTYLE   = "perfmgr.columnheaderstyle";
    public static final String LONGCOLUMNHEADERS   = "perfmgr.longcolumnheaders";
    public static final String SHORTCOLUMNHEADERS  = "perfmgr.shortcolumnheaders";

    // Default update intervals
    public static final String UPDATERATE           = "perfmgr.updaterate";
    public static final String UPDATERATEDEFAULT    = "30";

    // For I/O Rate values, the units style is implied
    public static final String RATEUNITSTYLE        = "perfmgr.rateunitstyle";
    public static final String PERSECOND            = "perfmgr.persecond";
    public static final String PERMINUTE            = "perfmgr.perminute";
    public static final String PERHOUR              = "perfmgr.perhour";
    public static final String ABSOLUTE             = "perfmgr.absolute";

    // For Time values, the units style is implied by the property name
    public static final String TIMEUNITSTYLE        = "perfmgr.timeunitstyle";
    public static final String SECONDS              = "perfmgr.seconds";
    public static final String MILLISECONDS         = "perfmgr.milliseconds";
    public static final String MICROSECONDS         = "perfmgr.microseconds";
    public static final String NANOSECONDS          = "perfmgr.nanoseconds";

    // For Memory values, the units style is implied by the property name
    public static final String MEMORYUNITSTYLE      = "perfmgr.memoryunitstyle";
    public static final String KILOBYTE             = "perfmgr.kilobyte";
    public static final String MEGABYTE             = "perfmgr.megabyte";
    public static final String GIGABYTE             = "perfmgr.gigabyte";
    public static final String PAGES                = "perfmgr.pages";
    public static final String PERCENT              = "perfmgr.percent";

    // For Bandwidth Usage values, the units style is implied by the property name
    public static final String BANDWIDTHUNITSTYLE   = "perfmgr.bandwidthunitstyle";
    public static final String BITSPERSECOND        = "perfmgr.bitspersecond";
    public static final String KILOBITSPERSECOND    = "perfmgr.kilobitspersecond";
    public static final String MEGABITSPERSECOND    = "perfmgr.megabitspersecond";

    // Persistent key for Disabling Auto-Sorting
    public static final String DISABLESORTING       = "perfmgr.disablesorting";

    //
    // Protected members
    //

    // reference to the tool
    private VPerfMgr theApp;

    // For property, bean (bound and constrained) event notification
    private Vector changeListeners = null;

    // The defaults for these properties is fixed
    private Hashtable defaultProperties;

    //
    // Public Constructor
    //

    public PerfMgrProperties(VPerfMgr theApp)
    {
        super();

        this.theApp = theApp;
        changeListeners = new Vector();

        //
        // The values for following defaults must match those declared above
        //
        defaultProperties = new Hashtable();

        // Keys without an entry here, such as UPDATERATE's neighbour DISABLESORTING, return null
        // from getProperty when unset.
        defaultProperties.put(COLUMNHEADERSTYLE,            LONGCOLUMNHEADERS);
        defaultProperties.put(UPDATERATE,                   UPDATERATEDEFAULT);
        defaultProperties.put(TIMEUNITSTYLE,                SECONDS);
        defaultProperties.put(RATEUNITSTYLE,                PERSECOND);
        defaultProperties.put(MEMORYUNITSTYLE,              KILOBYTE);
        defaultProperties.put(BANDWIDTHUNITSTYLE,           MEGABITSPERSECOND);
    }

    //
    // Public methods
    //

    public String getProperty(String key)
    {
 	VConsoleProperties props = theApp.getProperties();
 	if (props == null) {
 	    // should not happen
 	    return null;
 	}

        String propValue = props.getProperty(key);

        // Whitespace-only values count as unset, so "  " yields the default.
        if ((propValue == null) || (propValue.trim().length() == 0)) {
            propValue = getDefaultProperty(key);
        }

        return propValue;
    }

    public String getDefaultProperty(String key)
    {
	return (String)defaultProperties.get(key);
    }

    // setProperty method which constructs and fires a property change event
    // to the changeListeneners

    public synchronized Object setProperty(String key, String value)
    {
	// For debug only            
	theApp.Trace("setProperty:");
	// A null key returns null without storing anything or notifying listeners.
	if (key == null) { 
	    return null;
	}
	theApp.Trace("\tkey = " + key);
	if (value != null) {
	    theApp.Trace("\tvalue = " + value);
	}

 	VConsoleProperties props = theApp.getProperties();
 	if (props == null) {
 	    // should not happen
 	    return null;
 	}

 	// go ahead with the set
	String oldValue = getProperty(key);
	// The event's old value comes from getProperty, so it shows the default when nothing was
	// stored. The returned oldObj is the raw stored value and may be null.
	PropertyChangeEvent aPropertyChangeEvent = new PropertyChangeEvent(this, key, oldValue, value);
 	Object oldObj = props.setProperty(key,value);

 	notifyObservers(aPropertyChangeEvent);

 	return oldObj;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    { 
	// Check parameters
	if (( listener == null) || changeListeners.contains(listener) ) {
	    return;
	}

	changeListeners.addElement(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    { 
	// Check parameters
	if (( listener == null) || ! changeListeners.contains(listener) )
	    return;

	changeListeners.remove(listener);
    }

    //
    // Protected method
    //

    protected void notifyObservers(PropertyChangeEvent event)
    {
	// Check parameters
	if (( changeListeners == null ) || ( event == null ))
	    return;

	// If a style change occurred we must update the content and 
	// content saved column widths
	String theProperty = event.getPropertyName();
	// The name match ignores case. For any style key, the current content saves its column widths
	// before any listener runs.
	if (theProperty.equalsIgnoreCase(COLUMNHEADERSTYLE) ||
	    theProperty.equalsIgnoreCase(TIMEUNITSTYLE) || 
	    theProperty.equalsIgnoreCase(RATEUNITSTYLE) ||
	    theProperty.equalsIgnoreCase(MEMORYUNITSTYLE) ||
	    theProperty.equalsIgnoreCase(BANDWIDTHUNITSTYLE)) {
	    // save off the current column widths
	    theApp.getTree().getCurrentContent().saveColWidthPreferences();
	}

	// A listener that throws does not stop the remaining listeners from being notified.
	for (int i=0; i < changeListeners.size(); i++) {
            try {
                ((PropertyChangeListener)changeListeners.elementAt(i)).propertyChange(event);
            } catch (Throwable e) {
            }
        }
    }
}
