package com.sun.admin.perfmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.perfmgr.common.PerfMgrException;

import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**  This is a utility class which manages conversions between different units for enumeration
    values that contain time, memory, rate and bandwidth based units.
*/
public class DisplayUnitFormat
{

    /**
     * theApp must not be null: the constructor reads its resource bundle at once, and the trace
     * calls in the setters and in getLocalizedUnitString go through it.
     */
    private VPerfMgr theApp;
    private ResourceBundle bundle;
    private PerfMgrProperties perfProps;

    /// These 4 objects maintain the current user units
    private String timeUnit = null;
    private String rateUnit = null;
    private String memoryUnit = null;
    private String bandwidthUnit = null;

    /// Hashtables that maps time units optionstring constants with the resources key string
    private Hashtable timeUnitKeys;
    /// Hashtables that maps rate units optionstring constants with the resources key string
    private Hashtable rateUnitKeys;
    /// Hashtables that maps memory units optionstring constants with the resources key string
    private Hashtable memoryUnitKeys;
    /// Hashtables that maps bandwidth units optionstring constants with the resources key string
    private Hashtable bandwidthUnitKeys;

    /// Hashtables that map the unit multipliers
    private Hashtable timeUnitMultipliers;
    private Hashtable rateUnitMultipliers;
    private Hashtable memoryUnitMultipliers;
    private Hashtable bandwidthUnitMultipliers;

    /// Formatters for time rate memory and bandwidth
    private NumberFormat timeNF;
    private NumberFormat rateNF;
    private NumberFormat memoryNF;
    private NumberFormat bandwidthNF;

    /// Constants that define mulitpliers between units
    private static final Double KB_MULTIPLIER = new Double (1.0);
    /**
     * Memory readings are in kilobytes. A reading of 3072 times 1/1024 gives 3 MB, and 3145728
     * times 1/(1024*1024) gives 3 GB.
     */
    private static final Double MB_MULTIPLIER = new Double (1.0 / 1024);
    private static final Double GB_MULTIPLIER = new Double (1.0 / (1024 * 1024));

    /**
     * Bandwidth readings are in megabits per second and use decimal steps, so 1.5 Mbps becomes
     * 1500 kbps or 1,500,000 bps.
     */
    private static final Double BPS_MULTIPLIER = new Double (1 * 1000 * 1000);
    private static final Double KBPS_MULTIPLIER = new Double (1 * 1000);
    private static final Double MBPS_MULTIPLIER = new Double (1.0);

    /**
     * Time readings are in seconds, and each multiplier is the count of that unit in one second.
     * So 0.25 s becomes 250 ms or 250,000 microseconds.
     */
    private static final double SEC_MULTIPLIER_VAL = 1.0;
    private static final double MSEC_MULTIPLIER_VAL = 1.0 * 1000;
    private static final double USEC_MULTIPLIER_VAL = 1.0 * 1000 * 1000;
    private static final double NSEC_MULTIPLIER_VAL = 1.0 * 1000 * 1000 * 1000;

    private static final Double SEC_MULTIPLIER = new Double (SEC_MULTIPLIER_VAL);
    private static final Double MSEC_MULTIPLIER = new Double (MSEC_MULTIPLIER_VAL);
    private static final Double USEC_MULTIPLIER = new Double (USEC_MULTIPLIER_VAL);
    private static final Double NSEC_MULTIPLIER = new Double (NSEC_MULTIPLIER_VAL);

    /**
     * Rate readings are per second, so 3.25 per second becomes 195 per minute or 11,700 per hour.
     * Absolute leaves the reading unchanged.
     */
    private static final Double PERSEC_MULTIPLIER = new Double (1.0);

    private static final Double PERMIN_MULTIPLIER = new Double (1.0 * 60);
    private static final Double PERHOUR_MULTIPLIER = new Double (1.0 * 60 * 60);
    private static final Double ABSOLUTE_MULTIPLIER = new Double (1.0);
    private static final Double INVALID_MULTIPLIER = new Double(-2.0);


    /** Create a default DisplayUnitFormat object.  The actual values that this class
        should use to convert objects is defined by the set... functions.
        @param theApp Specifies the perfmgr application
    */
    public DisplayUnitFormat(VPerfMgr theApp) {
	this.theApp = theApp;
	bundle = this.theApp.getResourceBundle();
        perfProps = new PerfMgrProperties(theApp);

        // get the default unit styles from the perfmgr properties

        timeUnit = perfProps.getDefaultProperty("perfmgr.timeunitstyle");
        rateUnit = perfProps.getDefaultProperty("perfmgr.rateunitstyle");
        memoryUnit = perfProps.getDefaultProperty("perfmgr.memoryunitstyle");
        bandwidthUnit = perfProps.getDefaultProperty("perfmgr.bandwidthunitstyle");

        // The constructor reads only the unit strings. The fraction digit limits keep the
        // NumberFormat defaults until the matching set... method is called.
        timeNF = NumberFormat.getInstance();
        rateNF = NumberFormat.getInstance();
        memoryNF = NumberFormat.getInstance();
        bandwidthNF = NumberFormat.getInstance();

        /////////////////////////////
        // set up the Hashtables to hold all the names.

        timeUnitKeys = new Hashtable();
        // Each key is a unit style constant and each value is a resource bundle key for the
        // display name. perfmgr.percent is in all four tables with the same value.
        timeUnitKeys.put("perfmgr.seconds","Seconds");
        timeUnitKeys.put("perfmgr.milliseconds","Milliseconds");
        timeUnitKeys.put("perfmgr.microseconds","Microseconds");
        timeUnitKeys.put("perfmgr.nanoseconds","Nanoseconds");
        timeUnitKeys.put("perfmgr.percent","Percent");

        rateUnitKeys = new Hashtable();
        rateUnitKeys.put("perfmgr.persecond","PerSecond");
        rateUnitKeys.put("perfmgr.perminute","PerMinute");
        rateUnitKeys.put("perfmgr.perhour","PerHour");
        rateUnitKeys.put("perfmgr.absolute","Absolute");
        rateUnitKeys.put("perfmgr.percent","Percent");

        memoryUnitKeys = new Hashtable();
        memoryUnitKeys.put("perfmgr.kilobyte","Kilobyte");
        memoryUnitKeys.put("perfmgr.megabyte","Megabyte");
        memoryUnitKeys.put("perfmgr.gigabyte","Gigabyte");
        memoryUnitKeys.put("perfmgr.pages","Pages");
        memoryUnitKeys.put("perfmgr.percent","Percent");

        bandwidthUnitKeys = new Hashtable();
        bandwidthUnitKeys.put("perfmgr.bitspersecond","BPS");
        bandwidthUnitKeys.put("perfmgr.kilobitspersecond","KBPS");
        bandwidthUnitKeys.put("perfmgr.megabitspersecond","MBPS");
        bandwidthUnitKeys.put("perfmgr.percent","Percent");

        /////////////////////////////
        // set up the Hashtables to hold all the multipliers.
        // generate name and value; when converting, lookup name, and use value to multiply
        // when displaying, lookup name and use name to display (convert name to resource string)

        timeUnitMultipliers = new Hashtable();
        // Percent and pages have display names but no multiplier. The one-argument format methods
        // therefore throw PerfMgrException for them, and only the two-argument forms can format
        // them.
        timeUnitMultipliers.put("perfmgr.seconds",SEC_MULTIPLIER);
        timeUnitMultipliers.put("perfmgr.milliseconds",MSEC_MULTIPLIER);
        timeUnitMultipliers.put("perfmgr.microseconds",USEC_MULTIPLIER);
        timeUnitMultipliers.put("perfmgr.nanoseconds",NSEC_MULTIPLIER);

        rateUnitMultipliers = new Hashtable();
        rateUnitMultipliers.put("perfmgr.persecond",PERSEC_MULTIPLIER);
        rateUnitMultipliers.put("perfmgr.perminute",PERMIN_MULTIPLIER);
        rateUnitMultipliers.put("perfmgr.perhour",PERHOUR_MULTIPLIER);
        rateUnitMultipliers.put("perfmgr.absolute",ABSOLUTE_MULTIPLIER);

        memoryUnitMultipliers = new Hashtable();
        memoryUnitMultipliers.put("perfmgr.kilobyte",KB_MULTIPLIER);
        memoryUnitMultipliers.put("perfmgr.megabyte",MB_MULTIPLIER);
        memoryUnitMultipliers.put("perfmgr.gigabyte",GB_MULTIPLIER);

        bandwidthUnitMultipliers = new Hashtable();
        bandwidthUnitMultipliers.put("perfmgr.bitspersecond",BPS_MULTIPLIER);
        bandwidthUnitMultipliers.put("perfmgr.kilobitspersecond",KBPS_MULTIPLIER);
        bandwidthUnitMultipliers.put("perfmgr.megabitspersecond",MBPS_MULTIPLIER);

    }

    /**
    *   Specify what time unit style constant should be used by this class.  If new unit string is different,
    *   it will be used to lookup scalar value for conversion.
    *   @see com.sun.admin.perfmgr.client.PerfMgrProperties
    */
    public void setTimeUnit(String timeUnit) {

	theApp.Trace ("SetTIMEUNIT " + timeUnit);

        // Seconds get up to 3 fraction digits, milliseconds 2, microseconds 1 and nanoseconds
        // none. A null unit, or any other string including percent, gives whole numbers.
        int maxNumDigits = 0;

        // The unit is stored even when it is not recognised. formatTime then finds no multiplier
        // and throws PerfMgrException.
        this.timeUnit = timeUnit;
        if (this.timeUnit != null) {

	    theApp.Trace ("SetTIMEUNIT inside (timeUnit != null) " + timeUnit);

            if (this.timeUnit.equals("perfmgr.seconds")) {
                maxNumDigits = 3;
            } else if (this.timeUnit.equals("perfmgr.milliseconds")) {
                maxNumDigits = 2;
            } else if (this.timeUnit.equals("perfmgr.microseconds")) {
                maxNumDigits = 1;
            } else if (this.timeUnit.equals("perfmgr.nanoseconds")) {
                maxNumDigits = 0;
            }
        }

        // A minimum of 0 drops trailing zeros, so 250.0 ms prints as 250.
        timeNF.setMinimumFractionDigits(0);
        timeNF.setMaximumFractionDigits(maxNumDigits);
    }

    /**
    *   Retrieves the current time unit style constant
    *   @see com.sun.admin.perfmgr.client.PerfMgrProperties
    */
    public String getTimeUnit() {

	theApp.Trace ("GetTIMEUNIT " + timeUnit);
        return (timeUnit);
    }

    /**
    *   Specify what rate unit style constant should be used by this class.  If new unit string is different,
    *   it will be used to lookup scalar value for conversion.
    */
    public void setRateUnit(String rateUnit) {

        // Per second gets up to 2 fraction digits and per minute 1. Absolute, per hour, null and
        // any other string give whole numbers.
        int maxNumDigits = 0;

        this.rateUnit = rateUnit;
        if (this.rateUnit != null) {
            if (this.rateUnit.equals("perfmgr.persecond")) {
                maxNumDigits = 2;
            } else if (this.rateUnit.equals("perfmgr.absolute")) {
                maxNumDigits = 0;
            } else if (this.rateUnit.equals("perfmgr.perminute")) {
                maxNumDigits = 1;
            } else if (this.rateUnit.equals("perfmgr.perhour")) {
                maxNumDigits = 0;
            }
        }

        rateNF.setMinimumFractionDigits(0);
        rateNF.setMaximumFractionDigits(maxNumDigits);
    }

    /**
    *   Retrieves the current rate unit style constant
    *   @see com.sun.admin.perfmgr.client.PerfMgrProperties
    */
    public String getRateUnit() {

        return (rateUnit);
    }

    /**
    *   Specify what memory unit style constant should be used by this class.  If new unit string is different,
    *   it will be used to lookup scalar value for conversion.
    */
    public void setMemoryUnit(String memoryUnit) {

        // Any unit other than kilobyte, including pages and percent, gets exactly two fraction
        // digits, so 3072 KB in megabytes prints as 3.00. Kilobyte and a null unit print whole
        // numbers.
        int minNumDigits = 0;

        this.memoryUnit = memoryUnit;
        if (this.memoryUnit != null) {
            if (this.memoryUnit.equals("perfmgr.kilobyte")) {
                minNumDigits = 0;
            } else {
                minNumDigits = 2;
            }
        }

        // Minimum and maximum are equal, so the digit count is fixed and trailing zeros are kept.
        memoryNF.setMinimumFractionDigits(minNumDigits);
        memoryNF.setMaximumFractionDigits(minNumDigits);
    }

    /**
    *   Retrieves the current memory unit style constant
    *   @see com.sun.admin.perfmgr.client.PerfMgrProperties
    */
    public String getMemoryUnit() {

        return (memoryUnit);
    }

    /**
    *   Specify what bandwidth unit style constant should be used by this class.  If new unit string is different,
    *   it will be used to lookup scalar value for conversion.
    */
    public void setBandwidthUnit(String bandwidthUnit) {

        // Only percent gets one fixed fraction digit. Every other bandwidth unit prints a rounded
        // whole number, so 0.4 Mbps shows as 0.
        int minNumDigits = 0;

        this.bandwidthUnit = bandwidthUnit;
        if (this.bandwidthUnit != null) {
            if (this.bandwidthUnit.equals("perfmgr.percent")) {
                minNumDigits = 1;
            }
        }

        bandwidthNF.setMinimumFractionDigits(minNumDigits);
        bandwidthNF.setMaximumFractionDigits(minNumDigits);
    }

    /**
    *   Retrieves the current bandwidth unit style constant
    *   @see com.sun.admin.perfmgr.client.PerfMgrProperties
    */
    public String getBandwidthUnit() {

        return (bandwidthUnit);
    }


    /*********************************************************************
    * FormatTime
    * ---------------
    * purpose: format time in configured time units
    *   input: reading is multiplied by the multiplier of the configured
    *          time unit
    *  output: value formatted according to the fraction digits of the unit
    *********************************************************************/
    /** Actually perform the conversion on the value represented by reading

        @param reading the value to convert
        @returns the formatted value
        @exception PerfMgrException
        @see com.sun.admin.perfmgr.common.PerfMgrException
    */
    public String formatTime(String reading) throws PerfMgrException {

        // Hashtable rejects a null key, so a null timeUnit throws NullPointerException here
        // instead of PerfMgrException.
        Double da = (Double) timeUnitMultipliers.get(timeUnit);
            if (da == null || da == INVALID_MULTIPLIER) {
                throw new PerfMgrException("EXM_PERF_INV_FMT_ERR",reading);
            }
        return (formatTime(reading,da.doubleValue()));
    }

    /**
     * This form takes the multiplier directly and skips the unit tables, so it can format units
     * that have no table entry. Output is rounded to the digits set by setTimeUnit and uses locale
     * grouping, so 1500 may print as 1,500.
     */
    public String formatTime (String reading, double multiplier) throws PerfMgrException {

        String rv;

        double val = 0;

        try {
            // parseDouble accepts surrounding whitespace. A malformed string becomes
            // PerfMgrException, but a null reading throws NullPointerException, which this catch
            // does not handle.
            val = Double.parseDouble (reading);
            val *= multiplier;
            rv = timeNF.format(val);
        } catch (NumberFormatException npe) {
            throw new PerfMgrException ("EXM_PERF_DAT_FMT_ERR",reading);
        }

            return (rv);

    }

    /*********************************************************************
    * formatRate
    * --------------
    * purpose: format rate in configured rate units from reading based on
    *          Rate Measurement.
    *          Rate units range between per second, per minute, per hour,
    *          or absolute.
    *
    *  output: value formatted
    *********************************************************************/
    /** Actually perform the conversion on the value represented by reading

        @param reading the value to convert
        @returns the formatted value
        @exception PerfMgrException
        @see com.sun.admin.perfmgr.common.PerfMgrException
    */
    public String formatRate (String reading) throws PerfMgrException {

        // Same lookup rules as formatTime: a null rateUnit throws NullPointerException and an
        // unknown one throws PerfMgrException.
        Double da = (Double) rateUnitMultipliers.get(rateUnit);
            if (da == null || da == INVALID_MULTIPLIER) {
                throw new PerfMgrException("EXM_PERF_INV_FMT_ERR",reading);
            }
        return (formatRate(reading,da.doubleValue()));
    }

    /**
     * Rounds to the digits set by setRateUnit. Malformed or null input behaves as in formatTime.
     */
    public String formatRate (String reading, double multiplier) throws PerfMgrException {

        String rv;

        double val = 0;

        try {
            val = Double.parseDouble (reading);
            val *= multiplier;
            rv = rateNF.format(val);
        } catch (NumberFormatException npe) {
            throw new PerfMgrException ("EXM_PERF_DAT_FMT_ERR",reading);
        }

            return (rv);

    }

    /*********************************************************************
    * FormatMemory
    * ---------------
    * purpose: format memory in configured memory units
    *********************************************************************/
    /** Actually perform the conversion on the value represented by reading

        @param reading the value to convert
        @returns the formatted value
        @exception PerfMgrException
        @see com.sun.admin.perfmgr.common.PerfMgrException
    */
    public String formatMemory(String reading) throws PerfMgrException {

        // Same lookup rules as formatTime. Pages and percent always fail here because they have no
        // multiplier.
        Double da = (Double) memoryUnitMultipliers.get(memoryUnit);
            if (da == null || da == INVALID_MULTIPLIER) {
                throw new PerfMgrException("EXM_PERF_INV_FMT_ERR",reading);
            }
        return (formatMemory(reading,da.doubleValue()));
    }

    /**
     * Rounds to the fixed digits set by setMemoryUnit. Malformed or null input behaves as in
     * formatTime.
     */
    public String formatMemory (String reading, double multiplier) throws PerfMgrException {

        String rv;

        double val = 0;

        try {
            val = Double.parseDouble (reading);
            val *= multiplier;
            rv = memoryNF.format(val);
        } catch (NumberFormatException npe) {
            throw new PerfMgrException ("EXM_PERF_DAT_FMT_ERR",reading);
        }

            return (rv);

    }

    /*********************************************************************
    * formatBandwidth
    * --------------
    * purpose: format bandwidth in configured bandwidth units.
    *          bandwidth units range between per bits/sec,Kilobits/sec,
    *          MegaBits/sec and Percentage range.
    *
    *  output: value formatted
    *********************************************************************/
    /** Actually perform the conversion on the value represented by reading

        @param reading the value to convert
        @returns the formatted value
        @exception PerfMgrException
        @see com.sun.admin.perfmgr.common.PerfMgrException
    */
    public String formatBandwidth (String reading)  throws PerfMgrException {

        // Same lookup rules as formatTime. Percent always fails here because it has no multiplier.
        Double da = (Double) bandwidthUnitMultipliers.get(bandwidthUnit);
            if (da == null || da == INVALID_MULTIPLIER) {
                throw new PerfMgrException("EXM_PERF_INV_FMT_ERR",reading);
            }
        return (formatBandwidth(reading,da.doubleValue()));
    }

    /**
     * Rounds to the digits set by setBandwidthUnit. Malformed or null input behaves as in
     * formatTime.
     */
    public String formatBandwidth (String reading, double multiplier) throws PerfMgrException {

        String rv;

        double val = 0;

        try {
            val = Double.parseDouble (reading);
            val *= multiplier;
            rv = bandwidthNF.format(val);
        } catch (NumberFormatException npe) {
            throw new PerfMgrException ("EXM_PERF_DAT_FMT_ERR",reading);
        }

            return (rv);

    }

    /*********************************************************************
    * getLocalizedUnitString
    * --------------
    * purpose: localizes a particular unit string
    *
    *  output: returns the localized (language appropriate) string for
    *          perfmgr unit styled string.
    *********************************************************************/
    public String getLocalizedUnitString (String unitStyle) {

	theApp.Trace ("getLocalizedUnitString(" + unitStyle + ")");

        String key = null;
        String rv = null;

        // unitStyle names a property, such as perfmgr.timeunitstyle, whose value is the unit
        // constant. An unset or blank value, or the literal text "null", falls back to the default
        // properties.
        String unitKey = perfProps.getProperty(unitStyle);
        if (unitKey == null || unitKey.equals("null") || unitKey.trim().length() == 0) {
            unitKey = perfProps.getDefaultProperty(unitStyle);
        }

	theApp.Trace ("\tunitStyle = " + unitKey);

        // TIME UNITS
        key = (String) timeUnitKeys.get(unitKey);
        // All non-percent constants are unique across the four tables, and percent maps to the
        // same key in each, so the search order does not change the result.
        if (key == null) { // MEMORY UNITS
            key = (String) memoryUnitKeys.get(unitKey);
        }
        if (key == null) { // BANDWIDTH UNITS
            key = (String) bandwidthUnitKeys.get(unitKey);
        }
        if (key == null) { // RATE UNITS
            key = (String) rateUnitKeys.get(unitKey);
        }
        // A missing or unrecognised unit shows the UnknownUnits resource instead of failing.
        if (key == null) { // UNKNOWN
            key = "UnknownUnits";
        }

	theApp.Trace ("\tkey = " + key);

        rv = ResourceStrings.getString(bundle,key);

	theApp.Trace ("\trv = " + rv);

        return (rv);

    }

}
