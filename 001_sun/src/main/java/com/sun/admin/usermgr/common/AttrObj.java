package com.sun.admin.usermgr.common;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base class for classes that have attributes, i.e. multiple string
 * values associated with a string key.  A standard debugPrint function
 * is defined.
 */

public class AttrObj implements Cloneable {

    /**
     * The vector of values that are stored under this key
     */
    protected Vector vector = null;

    /**
     * The key under which the values are stored
     */
    private String key = null;

    /**
     * Constructor
     *
     * @param k The key to store in the object
     */
    public AttrObj(String k) {
        // The key is fixed at construction; no method in this class changes it.
        key = k;
        vector = new Vector(10);
    }

    /**
     * Append a value to this vector
     *
     * @param str String object to add
     */
    public void add(String str) {
        // Vector.contains compares with equals, so a value already present is skipped and add
        // keeps values unique.
        if (! vector.contains(str))
            vector.addElement(str);
    }

    /**
     * Append values to this vector
     *
     * @param  strArray Strings to append
     */
    public void add(Vector strArray) {
        // Every element must be a String or the cast throws ClassCastException. A repeat within
        // the argument is also skipped, because the vector grows as the loop runs.
        Enumeration iterator = strArray.elements();
        String tmpString;
        while (iterator.hasMoreElements()) {
            tmpString = (String)iterator.nextElement();
            if (! vector.contains(tmpString))
                vector.addElement(tmpString);
        }
    }

    /**
     * Append values to this vector
     *
     * @param strArray Strings to append
     */
    public void add(String [] strArray) {

        for (int i=0; i<strArray.length; ++i)
            if (! vector.contains(strArray[i]))
                vector.addElement(strArray[i]);
    }

    /**
     * See if a certain value is stored in this vector
     *
     * @param str The string to look for
     * @return The result of looking for the string
     */
    public boolean contains(String str) {
        return vector.contains(str);
    }

    /**
     * Print the values in this object, in the form:
     * key:[tab]val1, val2, val3
     */
    public void debugPrint() {

        // Values are tab-separated from the key and comma-separated from each other. Key "k" with
        // values "a","b" prints "   k:\ta, b"; with no values it prints "   k:".
        String result = new String("");
        String sep = "\t"; // initial separator

        if (vector != null) {
            Enumeration iterator = vector.elements();
            while (iterator.hasMoreElements()) {
                result += sep + ((String)iterator.nextElement());
                sep = ", ";
            }
        }

        System.out.println("   " + key + ":" + result);
    }

    /**
     * Delete a value from this vector
     *
     * @param var String removes this from the vector
     */
    public void del(String var) {
        // removeElement removes only the first match and does nothing when the value is absent.
        vector.removeElement(var);
    }

    /**
     * Delete values from this vector
     *
     * @param list removes these from the vector
     */
    public void del(Vector list) {
        Enumeration iterator = list.elements();
        String tmpString;
        while (iterator.hasMoreElements()) {
            tmpString = (String)iterator.nextElement();
            if (vector.contains(tmpString))
                vector.removeElement(tmpString);
        }
    }

    /**
     * Delete values from this vector
     *
     * @param list Array of strings to delete
     */
    public void del(String [] list) {

        for (int i=0; i<list.length; ++i)
            vector.removeElement(list[i]);
    }

    /**
     * Returns true if the two objects contain the same values
     * in the same order
     *
     * @param b Attribute object to compare this Attribute object
     */
    public boolean equals(AttrObj b) {
        String str1, str2;
        Enumeration it1, it2;

        // Only values and their order are compared; the keys of the two objects are not. This
        // overload does not override Object.equals. Values in this object are expected to be
        // non-null.
        if (vector.size() != b.vector.size())
            return false;
        else {

            it1 = vector.elements();
            it2 = b.vector.elements();

            while(it1.hasMoreElements()) {
                str1 = (String)it1.nextElement();
                str2 = (String)it2.nextElement();
                if (!str1.equals(str2))
                    return false;
            }

            return true;
        }
    }

    /**
     * Access the object's value
     *
     * @return an array of the values stored under this key in the object
     */
    public String [] get() {
        // The returned array is a copy, so writing to it leaves this object unchanged.
        String [] retval = new String [vector.size()];
        vector.copyInto(retval);
        return retval;
    }

    /**
     * Return the key
     *
     * @return This object's key
     */
    public String getKey() {
        return key;
    }

    /**
     * Return the string value of the first element in the vector
     *
     * @return the value of the first element in the vector
     */
    public String getString() {
        // Throws ArrayIndexOutOfBoundsException when no value is stored.
        return (String)vector.elementAt(0);
    }

    /**
     * return a clone of this object's vector
     *
     * @return Vector of this object's values
     */
    public Vector getVector() {
        return (Vector) vector.clone();
    }

    /**
     * Set the object's value
     *
     * @param var the value to set this object's vector to
     */
    public void set(int var) {
        // Stores the decimal form, e.g. 42 becomes "42".
        vector.removeAllElements();
        vector.addElement(Integer.toString(var));
    }

    /**
     * Set the object's value
     *
     * @param var The string to set this object's vector to
     */
    public void set(String var) {
        vector.removeAllElements();
        vector.addElement(var);
    }

    /**
     * Set the object's vector to be a clone of the one passed in
     *
     * @param var Vector to set this object's values to
     */
    public void set(Vector var) {
        vector.removeAllElements();
        // From here on this object holds its own copy, so later changes to var do not reach it.
        vector = (Vector)var.clone();
    }

    /**
     * Set the object's values
     *
     * @param var The values to set this object's vector to
     */
    public void set(String [] var) {
        // Unlike add, the set methods do not filter duplicates.
        vector.removeAllElements();
        for (int i=0; i<var.length; ++i)
            vector.addElement(var[i]);
    }
}
// End of file AttrObj.java
