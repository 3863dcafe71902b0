/*
 * Holds one named option with an optional string value, printed as name=value and equal to another
 * option only when both name and value match; clone gives a field-by-field copy whose value can
 * then be changed with setValue while the name stays fixed.
 */
package com.sun.admin.fsmgr.client;

public class FsMgrStringOption
	implements Cloneable {
    private String value;
    private String optionName;

    private static String EQUALS = "=";

    public FsMgrStringOption(String optionName)
    {
        // The value starts as null here, and toString then prints the text "null" after the equals
        // sign.
        this(optionName, null);
    }

    public FsMgrStringOption(String optionName, String value)
    {
	this.optionName = optionName;
	this.value = value;
    }

    public Object clone()
    {
	try {
	    return super.clone();
	} catch (CloneNotSupportedException e){
	    // Only reached if cloning is refused, which Object.clone does not do for a class
	    // implementing Cloneable.
	    return null;
	}
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        if (!(o instanceof FsMgrStringOption))
            return false;

        FsMgrStringOption fmo = (FsMgrStringOption)o;

        String tmpValue = fmo.getValue();
        // The reference test lets two nulls or the same string match without calling equals; one
        // null against a non-null fails.
        if (tmpValue != this.value) {
            if (tmpValue == null || this.value == null)
                return false;
            if (!tmpValue.equals(this.value))
                return false;
        }

        String tmpOptionName = fmo.getOptionName();
        if (tmpOptionName != this.optionName) {
            if (tmpOptionName == null || this.optionName == null)
                return false;
            if (!tmpOptionName.equals(this.optionName))
                return false;
        }
        return true;
    }

    public String toString()
    {
	StringBuffer sb = new StringBuffer(32);
	sb.append(optionName);
	sb.append(EQUALS);
	// A null name or value is appended as the text "null".
	sb.append(value);
	return sb.toString();
	
    }

    public String getOptionName() { return optionName; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
