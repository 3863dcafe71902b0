package com.sun.admin.fsmgr.client;

import java.util.Vector;

/**
 * An option whose value is a colon-separated list, rendered as
 * name=value1:value2.
 */
public class FsMgrAccessListOption implements Cloneable {
    private Vector value;
    private String optionName;

    private static String EQUALS = "=";
    private static String COLON = ":";

    /**
     * Constructor for an option without a value.
     * @param optionName the name of this option.
     */
    public FsMgrAccessListOption(String optionName) {
        this(optionName, null);
    }


    /**
     * Constructor. If a value is given, it is split into the value list
     * by addToList.
     * @param optionName the name of this option.
     * @param value the value of this option.
     */
    public FsMgrAccessListOption(String optionName, String value) {
        this.optionName = optionName;
        if (value != null) {
            this.value = new Vector();
            addToList(value);
        }
    }

    /**
     * Clone method. The value vector is copied.
     * @return a new FsMgrAccessListOption cloned from this object.
     */
    public Object clone() {
        try {
            FsMgrAccessListOption newObject =
                (FsMgrAccessListOption) super.clone();
            if (value != null) {
                newObject.value = (Vector) value.clone();
            }
            return newObject;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Equals method.
     * Compares the option name and the value list.
     * @param object the object to compare with.
     * @return true if this object is the same as object, false if not.
     */
    public boolean equals(Object object) {
        /*
        this == object is not valid since we want the context of the object and
        not the actual reference.
        */
        if (object == null) {
            return false;
        }

        if (!(object instanceof FsMgrAccessListOption)) {
            return false;
        }

        FsMgrAccessListOption option = (FsMgrAccessListOption) object;

        if (!valuesAreEqual(option.getValue(), value)) {
            return false;
        }

        String compareOption = option.getOptionName();

        if ((compareOption != optionName) &&
            ((compareOption == null) || (optionName == null) ||
            !(compareOption.equals(optionName)))) {
            return false;
        }
        return true;
    }

    private boolean valuesAreEqual(Vector one, Vector two) {
        if (one == two) {
            return true;
        }

        if ((one == null) || (two == null)) {
            return false;
        }

        if (one.size() != two.size()) {
            return false;
        } else {
            for (int i = 0; i < one.size(); i++) {
                if (!((String)one.elementAt(i)).equals((String)two.elementAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * ToString method.
     * Returns the option in the form name=value1:value2, or an
     * empty string if there is no value.
     * @return a String representation of the option.
     */
    public String toString() {
        if ((value == null) || (value.size() == 0)) {
            return new String();
        } else {
            StringBuffer string = new StringBuffer(64);
            string.append(optionName);
            string.append(EQUALS);
            new String(optionName).concat(EQUALS);

            for (int i = 0; i < value.size(); i++) {
                if (i != 0) {
                    string.append(COLON);
                }
                string.append((String) value.elementAt(i));
            }
            return string.toString();
        }
    }

    /**
     * Returns the name of this option.
     * @return the name of the option.
     */
    public String getOptionName() {
        return optionName;
    }

    /**
     * Splits a colon-separated string and appends each trimmed
     * element to the value list.
     * @param optionVector the string to form a list of options.
     */
    public void addToList(String optionVector) {
        if (optionVector == null) {
            return;
        }

        if (value == null) {
            value = new Vector();
        }

        boolean more = true;
        int begin = 0;
        int end = 0;
        char endChar = ':';

        while (more) {
            end = optionVector.indexOf(endChar, begin);
            String entry;

            /*
            * The last or only element of the array, so end the loop.
            */
            if (end == -1) {
                if (begin >= optionVector.length()) {
                    return;
                }

                entry = optionVector.substring(begin).trim();
                more = false;
            } else {
                entry = optionVector.substring(begin, end).trim();
                begin = end + 1;
            }
            value.addElement(entry);
        }
    }

    /**
     * Return the value of this option.
     * @return the value of this option
     */
    public Vector getValue() {
        return value;
    }

    /**
     * Set the value of this option.
     * @param value the value to set this option to
     */
    public void setValue(Vector value) {
        this.value = value;
    }

    public void setValue(String value) {
        this.value = new Vector();
        addToList(value);
    }
}
