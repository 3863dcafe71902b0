/*
 * Models one value of a resource control: a privilege, a threshold with units, an action and an
 * optional signal, all judged against a control type string that decides which units and signals
 * are accepted. The inner ThresholdValue holds the number and its unit, parses text such as "10kb"
 * into digits plus a unit suffix, and compares thresholds after scaling both by per-unit
 * multipliers. The inner ISOSignal maps signal names to numbers through one fixed table and offers
 * SIGXCPU and SIGXFSZ only for matching control types. Validation methods report failure by
 * throwing an Exception whose message is a key such as "EXM_RCTL_BAD_SIG". getActionString and
 * toString render the value back into the "(privilege, threshold, actions)" text form, and both
 * getActionString and getSignalStr can write normalized data back into the fields they read.
 */
package com.sun.admin.projmgr.common;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Hashtable;

/*
 * A class that represents a ResourceControlValue. 
 *
 * A ResourceControlValue contains fields for Privilege,
 * Threshold, Threshold Units, Action and Signal.
 *
 * There are methods for getting maximum and minimum values
 * and validating them.
 */

public class ResourceControlValue implements Cloneable {   

    public final static BigInteger MIN_VALUE = BigInteger.valueOf((long)(0));
    /**
     * Equals 2^64 - 1 = 18446744073709551615; validateValue rejects any threshold below MIN_VALUE
     * or above this.
     */
    public final static BigInteger MAX_VALUE =   
	BigInteger.valueOf((long)(2)).pow(64).subtract(
	BigInteger.valueOf((long)(1)));

    public final static String BASIC = "basic";
    /**
     * Accepted as an alias: validatePrivilege allows it and getPrivilege reports it as PRIVILEGED.
     */
    public final static String PRIV = "priv";
    public final static String PRIVILEGED = "privileged";
    public final static String SYSTEM = "system";
    public final static String NOACTION = "none";
    public final static String DENY = "deny";
    
    /**
     * Prepended to bare signal names so that "KILL" and "SIGKILL" normalize to the same table
     * entry.
     */
    public final static String SIGNAL_PREFIX = "SIG";    

    private ThresholdValue threshold;
    private String privilege;
    private String action;
    private String signal;
    private ISOSignal isoSignal = new ISOSignal();
  
    /**
     * Each constructor overwrites this initial value; the no-argument constructor passes an empty
     * string.
     */
    private String controlType = "generic_control";

    public ResourceControlValue() {
	this(MIN_VALUE, "", "", "", "", "");
    }

    public ResourceControlValue(BigInteger threshold, 
				String thresholdUnits,
				String privilege,
				String signal,
				String action,
				String controlType) {

	/* Constructor for the threshold */
	this.threshold = new ThresholdValue(threshold, thresholdUnits);
	this.privilege = privilege;
	this.signal = signal;
	this.action = action;
	this.controlType = controlType;
    }

    /* Clones */
    public Object clone() {
	try {
	    // super.clone copies the fields shallowly, so threshold is replaced by its own clone to
	    // keep setThreshold on the copy from changing the original; isoSignal stays shared and
	    // holds only its table.
	    ResourceControlValue r = (ResourceControlValue)super.clone();
	    r.threshold = (ThresholdValue)threshold.clone();
	    return r;
	} catch (CloneNotSupportedException e) { 
	    // Can't occur because this class is cloneable.
	    return null;	
	}
    }

    public BigInteger getThreshold() {
	return threshold.getValue();
    }

    public ThresholdValue getThresholdValue() {
	return threshold;
    }

    public String getThresholdStr() {
	return threshold.toString();
    }

    public void setThreshold(BigInteger value) {
	threshold.setValue(value);
    }
     
    public void setThreshold(BigInteger value, String units) {
	threshold.setValue(value);
	threshold.setUnits(units);
    }

    public void setThreshold(String value, String controlType) throws Exception {
	// parse assigns value and units only after its checks pass, so a thrown exception leaves the
	// previous threshold in place.
	threshold.parse(value, controlType);
    }

    public String getThresholdUnits() {	
	// Empty or blank units fall back to the control type's default: "ms" for time controls, "b"
	// for size controls, "" otherwise.
	String units =  threshold.getUnits();
	if ((units == null) || (units.trim().length() <= 0)) {
	    return threshold.getDefaultUnits(controlType);
	} else {
	    return units;
	}
    }
    
    public void setThresholdUnits(String units) {
	threshold.setUnits(units);
    }

    public String[] getAllTimeUnits() {
	return threshold.getAllTimeUnits();
    }
 
    public String[] getAllSizeUnits() {
	return threshold.getAllSizeUnits();
    }

    public String getPrivilege() {
       /* PRIV is reported as privileged */
       if (privilege.equals(PRIV)) {
	   return PRIVILEGED;
       } else {
	   return privilege;
       }
    }

    public void setPrivilege(String priv) {
	privilege = priv;
    }

    public String getAction() {
	return action;
    }

    public String getActionString() {
	// Example: signal "9" with action DENY renders "signal=SIGKILL, deny"; an action of "" (stored
	// when a signal replaces "none") renders the signal part alone.
	StringBuffer actionProp = new StringBuffer();
	
	if ((signal != null) && (signal.trim().length() > 0)) {
	    actionProp.append("signal=");
	    actionProp.append(getSignalStr());
	}

	if (action == null) {
	    // A null action is stored back as NOACTION, so this getter changes the object's state.
	    action = NOACTION;
	}
	
	if (action.equals(DENY)) {

	    if (actionProp.length() != 0) {
		actionProp.append(", ");
	    }

	    actionProp.append("deny");
	 
	} else if (action.equals(NOACTION)) {

	    if (actionProp.length() != 0) {
		actionProp.append(", ");
	    }

	    actionProp.append("none");
	}
	
	return actionProp.toString();
    }
     
    public void setAction(String action) {
	this.action = action;
    }

    public String getSignal() {
	return signal;
    }

    public int getSignalInt() {
	try {
	    // A numeric signal string is returned directly; a name is looked up, giving -1 when it is
	    // empty or unknown.
	    return Integer.parseInt(signal);
	} catch (NumberFormatException e) {
	    return isoSignal.str2Sig(signal);
	}
    }

    public String getSignalStr() {
	try {
	    // A number maps to its table name, or to null if absent; a name gets the SIG prefix, and
	    // that prefixed form is written back into the signal field.
	    return isoSignal.sig2Str(Integer.parseInt(signal));
	} catch (NumberFormatException e) {	    
	    /* add SIG prefix if we can */
	    if (!signal.equals("") && !signal.startsWith(SIGNAL_PREFIX)) {
		signal = SIGNAL_PREFIX + signal;
	    }
	}
	return signal;
    }

    public String[] getAllSignals(String controlType) {
	return isoSignal.getAllSignals(controlType);
    }

    public void setSignal(String signal) {	
	this.signal = signal;

    }    

    public String getControlType() {
	return controlType;
    }

    public void setControlType(String controlType) {
	this.controlType = controlType;
    }

    public void validateValue(BigInteger value) throws Exception {
	threshold.validateValue(value);	
    }
     
    public void validateUnits(String units) throws Exception {
	threshold.validateUnits(units, controlType);
    }

    public void validatePrivilege(String privilege) throws Exception {
	// Case-insensitive, so "BASIC" and "Priv" both pass.
	if (!privilege.equalsIgnoreCase(BASIC) &&
	    !privilege.equalsIgnoreCase(PRIV) && 
	    !privilege.equalsIgnoreCase(PRIVILEGED)) {
	    throw new Exception("EXM_RCTL_BAD_PRIV");
	} 
    }
 
    public void validateAction(String action) throws Exception {
	String actionValue = (action.trim()).toLowerCase();
	if (!actionValue.equals(NOACTION) && !actionValue.equals(DENY)) {
	    throw new Exception("EXM_RCTL_BAD_ACTION");
	} 
    }
     
    public void validateSignal(String signal) throws Exception {
	try {
	    // The string is tried as a number first and as a name only if parsing fails; both paths
	    // also apply the control-type filter for SIGXCPU and SIGXFSZ.
	    if (!isoSignal.isValidSignal(Integer.parseInt(signal), 
				controlType)) {  
		throw new Exception("EXM_RCTL_BAD_SIG");
	    }
	} catch (NumberFormatException e) {  
	    if (!isoSignal.isValidSignal(signal, controlType)) {
		throw new Exception("EXM_RCTL_BAD_SIG");
	    }
	}
    }

    /**
     * Same checks as the one-argument form, but against the given control type instead of this
     * value's own.
     */
    public void validateSignal(String signal, String controlType) 
						throws Exception {
	try {
	    if (!isoSignal.isValidSignal(Integer.parseInt(signal), 
				controlType)) {  
		throw new Exception("EXM_RCTL_BAD_SIG");
	    }
	} catch (NumberFormatException e) {  
	    if (!isoSignal.isValidSignal(signal, controlType)) {
		throw new Exception("EXM_RCTL_BAD_SIG");
	    }
	}
    }

    /**
     * Compares privilege, action, signal, control type
     * and threshold of both values.
     */
    public boolean equals(Object prcv) {	
	ResourceControlValue r = (ResourceControlValue)prcv;	

	/* Check Priv */
	if (!getPrivilege().equalsIgnoreCase(r.getPrivilege())) {
	    return false;
	}

	/* Check Action */
	if (!action.equalsIgnoreCase(r.getAction())) {
	    return false;
	}

	/* Check Signal */
	if (!isoSignal.equals(signal, r.getSignal())) { 
	    return false;
	}

	/* Check controlType */
	if (!controlType.equals(r.getControlType())) {
	    return false;
	}

	/* Check Threshold */
	if (!threshold.equals(r.getThresholdValue(), controlType)) {
	    return false;
	}
	
	/* All equal */
	return true;
    }

    /**
     * Compares the values without using
     * the action and signal properties.
     */
    public boolean equals(ResourceControlValue prcv) {	
	// Java picks this overload at compile time only when the argument's static type is
	// ResourceControlValue; an Object-typed argument runs the full comparison above, which
	// includes action and signal.
	ResourceControlValue r = prcv;	

	/* Check Priv */
	if (!getPrivilege().equalsIgnoreCase(r.getPrivilege())) {
	    return false;
	}

	/* Check controlType */
	if (!controlType.equals(r.getControlType())) {
	    return false;
	}

	/* Check Threshold */
	if (!threshold.equals(r.getThresholdValue(), controlType)) {
	    return false;
	}
	
	/* All equal */
	return true;
    }

    /* Returns property string for the resource control value object*/
    public String toString() {
	StringBuffer rctlValueStr = new StringBuffer();

	// Uses the raw privilege field, so a stored "priv" is printed as "priv", not mapped to
	// "privileged".
	rctlValueStr.append("(").append(privilege);
	rctlValueStr.append(", ").append(threshold.toString());
	rctlValueStr.append(", ").append(getActionString()).append(")");

	return rctlValueStr.toString();
    }

    /*
     * Class that encapsulates the threshold value, threshold units
     * and associated meta data.
     *
     */
    class ThresholdValue implements Cloneable {

	/* contains the class for the time units */
	public final String[] TIME_UNITS = {"s", "ms", "ks", "Ms", "Gs"};
	/**
	 * Index 1 selects "ms" as the default time unit; the multipliers below are in milliseconds:
	 * s=1000, ms=1, ks=10^6, Ms=10^9, Gs=10^12.
	 */
	public final int DEF_TIME_INDEX = 1;
	
	private final BigDecimal ONE = new BigDecimal(1.0);
	private final BigDecimal[] TIME_MULTIPLIERS = {
	    BigDecimal.valueOf((long)(1000)), ONE,
	    BigDecimal.valueOf((long)(1000000)), 
	    BigDecimal.valueOf((long)(1000000000)),
	    BigDecimal.valueOf(1000000000000L)}; 

	private Hashtable timeMultipliers;
 
	/* contains the class for the size units */
	public final String[] SIZE_UNITS = {"b", "kb", "mb", "gb", "tb"};
	/**
	 * Index 0 selects "b" as the default size unit; the size multipliers are powers of two, so
	 * kb=1024 and mb=1048576.
	 */
	public final int DEF_SIZE_INDEX = 0;
	
	private final BigInteger[] SIZE_MULTIPLIERS = {
	   BigInteger.valueOf((long)(2)).pow(0),
	   BigInteger.valueOf((long)(2)).pow(10),
	   BigInteger.valueOf((long)(2)).pow(20),
	   BigInteger.valueOf((long)(2)).pow(30),
	   BigInteger.valueOf((long)(2)).pow(40)};

      	private Hashtable sizeMultipliers; 

	/**
	 * The hashtables pair units with multipliers by array position, so each unit array and its
	 * multiplier array must keep the same length and order.
	 */
	public ThresholdValue(BigInteger v, String t) {
	    value = v;
	    units = t;

	    /* Initialize multipliers hashes */
	    timeMultipliers = new Hashtable(TIME_UNITS.length);
	    for (int i = 0; i < TIME_UNITS.length; i++) {
		timeMultipliers.put(TIME_UNITS[i], TIME_MULTIPLIERS[i]);
	    }

	    sizeMultipliers = new Hashtable(SIZE_UNITS.length);
	    for (int i = 0; i < SIZE_UNITS.length; i++) {
		sizeMultipliers.put(SIZE_UNITS[i], SIZE_MULTIPLIERS[i]);
	    }
	}
	
	/* Clones object */
	public Object clone() {
	    try {
		ThresholdValue t = (ThresholdValue)super.clone();
	
		/* Clone the private Hashtables */
		t.timeMultipliers = (Hashtable)timeMultipliers.clone();
		t.sizeMultipliers = (Hashtable)sizeMultipliers.clone();
		t.value = new BigInteger(value.toString());
		return t;
	    } catch (CloneNotSupportedException e) { 
		// This should never happen: Object.clone is cloneable
		return null;	
	    }
	}
    	
	private BigInteger value;
	private String units;
   
	public BigInteger getValue() {
	    return value;
	}
    
	public void setValue(BigInteger value) {
	    this.value = value;
	}

	public String getUnits() {
	    return units;
	}
	
	public void setUnits(String units) {
	    this.units = units;
	}

	public String getDefaultUnits(String controlType) {
	    if ((controlType == "cpu_time_control") 
	       || (controlType == "time_control")) {
		return TIME_UNITS[DEF_TIME_INDEX];
	    } else if ((controlType == "file_size_control")
	       || (controlType == "size_control")) {
		return SIZE_UNITS[DEF_SIZE_INDEX];
	    } else {
		return "";
	    }
	}

	public String[] getAllTimeUnits() {
	    return TIME_UNITS;
	}

	public String[] getAllSizeUnits() {
	    return SIZE_UNITS;
	}

	public void validateValue(BigInteger thresholdValue) 
				throws Exception {
	    // BigInteger.compareTo yields -1, 0 or 1, so this rejects values outside the closed range
	    // [0, 2^64 - 1].
	    if ((thresholdValue.compareTo(MIN_VALUE) == -1) || 
		(thresholdValue.compareTo(MAX_VALUE) == 1)) {
		throw new Exception("EXM_RCTL_BAD_VAL");
	    }
	}

	public void validateUnits(String units, String controlType) 
						throws Exception {
	    // Blank units always pass; a generic control rejects any units; time and size controls
	    // require an exact, case-sensitive table key, so "KB" fails; any other type accepts
	    // anything.
	    if ((units == null) || (units.trim().length() == 0)) {	
		/* Nothing to check without units */
		return;
	    } else if ((controlType == "generic_control") &&
			(units != null) && 
			(units.trim().length() != 0)) {
		/* If generic controlType there should be no units */
		throw new Exception("EXM_RCTL_BAD_UNITS");
	    } else if ((controlType == "cpu_time_control") 
	       || (controlType == "time_control")) {	
		   
		if (timeMultipliers.get(units) == null) {
		    throw new Exception("EXM_RCTL_BAD_UNITS");
		}

	    } else if ((controlType == "file_size_control")
	       || (controlType == "size_control")) {

		if (sizeMultipliers.get(units) == null) {
		    throw new Exception("EXM_RCTL_BAD_UNITS");
		}
		
	    } else {
    	       return;
	    }
	}

	public void parse(String stringValue, String controlType) 
			throws Exception {

	    if (stringValue == null) {
		throw new Exception("EXM_RCTL_BAD_THRESHOLD");
	    }

	    StringBuffer thresholdVal = new StringBuffer(10);
	    char currentChar;
	    String unitVal = "";

	    boolean inUnits = false; 
	    int n = stringValue.length();
	    int i;

	    /* Pull off number */
	    for (i = 0; (i < n) && (inUnits == false); i++) {
		currentChar = stringValue.charAt(i);
		if (Character.isDigit(currentChar)) {
		    thresholdVal.append(currentChar);
		} else {
		    inUnits = true;
		}
	    }

	    /* If we have no numbers in the threshold this is bad */
	    if (thresholdVal.length() == 0) {
		// Text with no leading digit, such as "kb10" or "-5", has no number and is rejected.
		throw new Exception("EXM_RCTL_BAD_THRESHOLD");
	    } 

	    /* Trim off the whitespace from the units */
	    if (stringValue.length() > thresholdVal.length()) {
		unitVal = stringValue.substring(i-1).trim();
	    } 

	    /* If there are no units specified, apply defaults */
	    if (unitVal.equals("")) {
		// Missing units default to "ms" or "b"; for other control types unitVal stays "".
		if ((controlType == "cpu_time_control") 
			|| (controlType == "time_control")) {
		    unitVal = TIME_UNITS[DEF_TIME_INDEX];
		} else if ((controlType == "file_size_control")
			|| (controlType == "size_control")) {
		    unitVal = SIZE_UNITS[DEF_SIZE_INDEX];
		}
	    }

	    // Only digits were collected, so this constructor call always receives a valid
	    // non-negative decimal string.
	    value = new BigInteger(thresholdVal.toString()); 
	    units = unitVal; 
	}

	public boolean equals(ThresholdValue obj, String controlType) {
	    BigDecimal a = null;
	    BigDecimal b = null;
	    BigDecimal multiplierA; 
	    BigDecimal multiplierB;

	    // Both sides are scaled to a common base unit. Example: 1 s gives 1*1000 and 1000 ms gives
	    // 1000*1, so they are equal; under a size type 1kb and 1024b both scale to 1024.
	    if ((controlType == "cpu_time_control") 
	       || (controlType == "time_control")) {

		multiplierA = (BigDecimal)
			timeMultipliers.get(unitsFor(units, controlType));
		multiplierB = (BigDecimal)
			timeMultipliers.get(unitsFor(obj.getUnits(), controlType));

	    } else if ((controlType == "file_size_control")
	       || (controlType == "size_control")) {

		BigInteger sizeA = (BigInteger)
			sizeMultipliers.get(unitsFor(units, controlType));
		BigInteger sizeB = (BigInteger)
			sizeMultipliers.get(unitsFor(obj.getUnits(), controlType));
		multiplierA = (sizeA == null) ? null : new BigDecimal(sizeA);
		multiplierB = (sizeB == null) ? null : new BigDecimal(sizeB);
	    } else {
		multiplierA = ONE;
		multiplierB = ONE;
	    }

	    // If either unit is missing from the table, scaling is impossible, so values and units
	    // (defaults applied) must match exactly.
	    if ((multiplierA == null) || (multiplierB == null)) {
		return value.equals(obj.getValue()) &&
		    unitsFor(units, controlType).equals(
			unitsFor(obj.getUnits(), controlType));
	    }

	    a = (new BigDecimal(value));
	    b = (new BigDecimal(obj.getValue()));
	    a = a.multiply(multiplierA);
	    b = b.multiply(multiplierB);
	    
	    // toBigInteger truncates any fraction, but every multiplier is a whole number, so both
	    // products are exact integers here.
	    if (a.toBigInteger().equals(b.toBigInteger())) {
		return true;
	    } else {	
		return false;
	    }
	}
	
	private String unitsFor(String u, String controlType) {
	    // Blank or null units resolve to the control type's default, matching what parse would
	    // have stored.
	    if ((u == null) || (u.trim().length() == 0)) {
		return getDefaultUnits(controlType);
	    }
	    return u;
	}

	public String toString() {
	    return new StringBuffer().append(value.toString()).append(units).toString(); 
	}
    }   /* class ThresholdValue */


    class ISOSignal {
	/*
	 * Contains a mapping of signal values
	 * to POSIX (ISO) signal names.
	 * SIGXCPU is only offered for cpu time controls and
	 * SIGXFSZ only for file size controls.
	 */

	public final String[][] SIGNALS = {
	    { "SIGHUP", "1" },
	    { "SIGABRT", "6" },
	    { "SIGKILL", "9" },
	    { "SIGTERM", "15" },
	    { "SIGSTOP", "23" },
	    { "SIGXCPU", "30" },
	    { "SIGXFSZ", "31" },
	    { "SIGXRES", "38" }};

	/**
	 * Row positions of SIGXCPU and SIGXFSZ in SIGNALS; they must follow any reordering of that
	 * table.
	 */
	private static final int CPU_TIME_INDEX = 5;
	private static final int FILE_SIZE_INDEX = 6;

	/*
	 * Returns all signals for a particular controlType
	 */
	public String[] getAllSignals(String controlType) {

	    int signalCount = 0;

	    // Each of these two types admits one of the two restricted signals, giving 7 of 8 entries;
	    // every other type, including time_control and size_control, gets 6.
	    if ((controlType == "file_size_control") ||
		(controlType == "cpu_time_control")) {

		signalCount = SIGNALS.length - 1;

	    } else {
		
		signalCount = SIGNALS.length - 2;
	    }

	    String[] signals = new String[signalCount];
	    int j = 0;
	    // Walks the table once and skips restricted rows that do not match, filling the array to
	    // exactly signalCount entries.
	    for (int i = 0; i < SIGNALS.length; i++) {
		if (i == CPU_TIME_INDEX) {
		    if (controlType == "cpu_time_control") {
			signals[j++] = SIGNALS[i][0];
		    }
		} else if (i == FILE_SIZE_INDEX) {
		    if (controlType == "file_size_control") {
			signals[j++] = SIGNALS[i][0];
		    }
		} else {
		    signals[j++] = SIGNALS[i][0];
		}
	    }

	    return signals;
	}
	
	/*
	 * Maps signal numbers to names
	 */
	public String sig2Str(int n) {
	    
	    // Looks up the number column as a string; an unknown number returns null.
	    String signal = String.valueOf(n);

	    for (int i = 0; i < SIGNALS.length; i++) {
		if (signal.equals(SIGNALS[i][1])) {	
		    return SIGNALS[i][0];    
		}
	    }
	    return null; 
	}

	/*
	 * Maps signal names to numbers
	 */
	public int str2Sig(String isoSig) {

	    // Example: " kill " becomes "SIGKILL" and returns 9; blank or unknown names return -1.
	    if ((isoSig == null) || (isoSig.trim().length() == 0)) {
		return -1; 
	    } else { 
		isoSig = (isoSig.trim()).toUpperCase();

		/* append on SIG */
		if (!isoSig.startsWith(SIGNAL_PREFIX)) {
		    isoSig = SIGNAL_PREFIX + isoSig;
		} 
		
		for (int i = 0; i < SIGNALS.length; i++) {
		    if (isoSig.equals(SIGNALS[i][0])) {
			return Integer.parseInt(SIGNALS[i][1]);
		    }
		}
	    }

	    return -1;
	}

	/*
	 * Overloaded function determines if
	 * a signal isoSignal is valid
	 * based on its value as string
	 */
	public boolean isValidSignal(String isoSignal, String controlType)  {
	     
	    if (isoSignal == null) {
		return false;
	    }
	    
	    // Normalizes so "kill", "Kill" and "SIGKILL" all test as "SIGKILL" against the name
	    // column.
	    isoSignal = (isoSignal.trim()).toUpperCase();

	    /* append on SIG */
	    if (!isoSignal.startsWith(SIGNAL_PREFIX)) {
		isoSignal = SIGNAL_PREFIX + isoSignal;
	    } 

	    // valueType 0 selects column 0, the names.
	    return isValidSignal(0, isoSignal, controlType);	    
	}

	/*
	 * Overloaded function determines if
	 * a signal is valid based on its value as int
	 */
	public boolean isValidSignal(int isoSignal, String controlType) {
	    
	    // valueType 1 selects column 1, the numbers as strings, so 9 is tested as "9".
	    return isValidSignal(1, String.valueOf(isoSignal), controlType);	    
	}

	/*
	 * Private overloaded function determines if 
	 * a signal value is valid, based on valueType provided
	 * as first parameter.
	 */
	private boolean isValidSignal(int valueType, String isoSignal, 
					String controlType) {

	    // Restricted signals fail first when the control type does not match; only then is the
	    // table searched for any entry in the chosen column.
	    if ((controlType != "cpu_time_control") &&
		(isoSignal.equals(SIGNALS[CPU_TIME_INDEX][valueType]))) {
		    return false;
		}
	    
	    if ((controlType != "file_size_control") &&
		(isoSignal.equals(SIGNALS[FILE_SIZE_INDEX][valueType]))) {
		    return false;
		}	    

	    for (int i = 0; i < SIGNALS.length; i++) {
		if (isoSignal.equals(SIGNALS[i][valueType])) {
		    return true;    
		}
	    }
	    return false; 
	}

	/**
	 * Returns true if Signal values are equal
	 * but one is string, other is int
	 */
	public boolean equals(String a, String b) {

	    // Two nulls are equal; exactly one null is unequal.
	    if (a == null) {
		if (b == null) {
		    return true;
		} else {
		    return false;
		}
	    } else if (b == null) {
		return false;
	    }

	    // Each side is normalized to a table name: numbers through sig2Str, names by upper-casing
	    // and adding the prefix, so "9" and "kill" both become "SIGKILL".
	    try {
		a = sig2Str(Integer.parseInt(a));
	    } catch (NumberFormatException e) {

		/* If not a int, make sure has prefix */
		a = a.toUpperCase();
		if (!a.startsWith(SIGNAL_PREFIX)) {
		    a = SIGNAL_PREFIX + a;
		}
	    }

	    try {
		b = sig2Str(Integer.parseInt(b));
	    } catch (NumberFormatException e) {

		/* If not a int, make sure has prefix */
		b = b.toUpperCase();
		if (!b.startsWith(SIGNAL_PREFIX)) {
		    b = SIGNAL_PREFIX + b;
		}
	    }

	    if (a.equals(b)) {
		return true;
	    } else {	
		return false;
	    }
	}
    }   /* class ISOSignal */

}   /* class ResourceControlValue */
