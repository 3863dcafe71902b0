package com.sun.admin.perfmgr.client;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Comparator;

/**
 * NumericString class to handle conversion for sorting operations on numeric strings.
 */

public class NumericString implements Comparator {

    private String str;

    public NumericString(String st) {
        str = st;
    }

    /**
     * The str field plays no part in ordering. Numeric text sorts by value, so "9" comes before
     * "10". If either side fails to parse, both sides are compared case-insensitively as strings.
     */
    public int compare(Object o1, Object o2) {
        //Getting the string rep. of the object
        String o1_Str = o1.toString();
        String o2_Str = o2.toString();

        try {
            //Converting each of the string rep. to a Number
            Number number1 = NumberFormat.getInstance().parse(o1_Str);
            Number number2 = NumberFormat.getInstance().parse(o2_Str);
            //Creating two Double for Comparable Objects
            Double Db1 = new Double(number1.toString());
            Double Db2 = new Double(number2.toString());
            //Since Double implements comparable, calling 
            //the comparable method to sort
            return Db1.compareTo(Db2);
        } catch (ParseException nle) {
            //Since the object cannot be parsed as a number defaulting to 
            //Case-Insensitive String comparison
            return o1_Str.compareToIgnoreCase(o2_Str);
        } catch (NumberFormatException nfe) {
            return o1_Str.compareToIgnoreCase(o2_Str);
        }
    }

    public boolean equals(Object o) {
        // Matches any object whose text equals str, including a plain String.
        if (o.toString().equals(str))
            return true;
        else
            return false;
    }

    public String toString() {
        return str;
    }

}
