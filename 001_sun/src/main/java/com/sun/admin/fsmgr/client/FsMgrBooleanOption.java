/*
 * Named on/off option; equality compares both the flag and the name, with two null names counting
 * as equal, while toString gives only the name whatever the flag.
 */
package com.sun.admin.fsmgr.client;

public class FsMgrBooleanOption implements Cloneable {
    private boolean value;
    private String optionName;

    public FsMgrBooleanOption(String optionName) {
        // An option named without a value starts as set.
        this(optionName, true);
    }

    public FsMgrBooleanOption(String optionName, boolean value) {
        this.optionName = optionName;
        this.value = value;
    }

    /**
     * Clone method.
     * @return a new FsMgrBooleanOption cloned from this object.
     */
    public Object clone() {
        try {
            FsMgrBooleanOption newObject =
                (FsMgrBooleanOption) super.clone();
            // A shallow copy suffices because the fields are a primitive and an immutable String.
            return newObject;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (!(object instanceof FsMgrBooleanOption)) {
            return false;
        }

        FsMgrBooleanOption option = (FsMgrBooleanOption) object;

        if (option.getValue() != value) {
            return false;
        }

        String compareOption = option.getOptionName();

        // Names match when they are the same reference, both null included, or both non-null and
        // equal; one null and one non-null never match.
        if ((compareOption != optionName) &&
            ((compareOption == null) ||
            (optionName == null) ||
            !(compareOption.equals(optionName)))) {
            return false;
        }
        return true;
    }

    /**
     * ToString method.
     * Returns just the option name, without an equals sign or value.
     * @return a String representation of the option.
     */
    public String toString() {
        // Throws NullPointerException when optionName is null.
        return new String(optionName);
    }

    public String getOptionName() {
        return optionName;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
