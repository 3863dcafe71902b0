package com.sun.admin.fsmgr.client;

/**
 * This class models a mount option that is named and has an associated
 * Integer value.  
 */

public class FsMgrIntegerOption implements Cloneable {

    /** 
     * value of the option
     */
    private int value;


    /**
     * The mount option name
     */
    private String optionName;

    /**
     * Equal sign.
     */
    private static String EQUALS = "=";


     /**
      * Class constructor taking only the option name; the value is -1
      * @param optionName The name of the mount option
      */
    public FsMgrIntegerOption(String optionName) {
	// A value of -1 is used when none is given; toString then renders "name=-1".
	this(optionName, -1);
    }
 

     /**
      * Class constructor taking option name and value
      * @param optionName The name of the mount option
      * @param value the value of the option
      */
    public FsMgrIntegerOption(String optionName, int value) {
	this.optionName = optionName;
	this.value = value;
    }


    /**
     * Constructor for an integer option with a string value
     * @param optionName the option name
     * @param stringValue a string representing the value of the option
     */
    public FsMgrIntegerOption(String optionName, String stringValue)
	throws NumberFormatException {
	this.optionName = optionName;
	// A non-numeric string makes construction fail with NumberFormatException.
	setValue(stringValue);
    }


    /**
     * Method to clone a FsMgrIntegerOption
     * @return  a new FsMgrIntegerOption - a copy of this one.
     */
    public Object clone() {
	try {
	    // A shallow copy is enough here: the fields are an int and an immutable String.
	    return super.clone() ;
	} catch (CloneNotSupportedException e) {
	    return null;
	}
    }
    


    /**
     * Method used to compare  FsMgrIntegerOptions for equality
     */
    public boolean equals(Object o) {
	FsMgrIntegerOption other;

	if (o == null)
	    return false;

	if (!(o instanceof  FsMgrIntegerOption)) 
	    return false;

	other = (FsMgrIntegerOption) o;
	// Values are compared first; names are compared only when the values match, and two null names
	// count as equal.
	if (other.getValue() == value) {
	    String otherOptionName = other.getOptionName();

	    if ((otherOptionName == optionName) ||
		(((otherOptionName != null) &&
		  (optionName != null) &&
		  (otherOptionName.equals(optionName)))))
		return true;
	    else
		return false;
	} else {
	    return false;
	}
    }


    /**
     *  Method used to translate an FsMgrIntegerOption to a string 
     */
    public String toString() {
	// For example, name "rsize" with value 8192 gives "rsize=8192". A null name is appended as the
	// text "null".
	StringBuffer result = new StringBuffer(32);
	result.append(optionName);
	result.append(EQUALS);
	result.append(Integer.toString(value));
	return result.toString();
    }


    /**
     * method to return the name of the mount option
     */
    public String getOptionName() {
	return optionName;
    }


    /**
     * method to get the value of the option 
     */
    public int getValue() {
	return value;
    }



    /**
     * method to set the value of the  option 
     */
    public void setValue(int value) {
	this.value = value;
    }



    /**
     * method to set the value of the  option from a string
     */
    public void setValue(String stringValue)  throws NumberFormatException {
	// Accepts an optionally signed decimal. Empty, non-numeric or out-of-int-range text throws
	// NumberFormatException and leaves the old value unchanged.
	value = (new Integer(stringValue)).intValue();
    }
}
