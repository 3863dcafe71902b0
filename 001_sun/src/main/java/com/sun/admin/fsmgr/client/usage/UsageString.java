/*
 * Wraps a usage table cell string and orders such strings by kind: digit-only percentages
 * numerically, numbers ending in one decimal place numerically, and anything else by
 * case-insensitive text. compare reads both arguments through toString, and each numeric branch
 * falls back to text when parsing fails.
 */
package com.sun.admin.fsmgr.client.usage;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Comparator;

/**
 * A data type that gives meaning to a string having format
 * <nnn>% or <float> or <string>
 *
 * @see UsageContent
 */
public class UsageString implements Comparator {

    private String value;

    public UsageString(String svalue) {
        value = svalue;
    }

    public int compare(Object obj1, Object obj2) {
        String str1 = obj1.toString();
        String str2 = obj2.toString();

        // For example, "9%" against "45%" compares 9 with 45, whereas text order would put "9%"
        // last.
        if (isPercentage(str1) && isPercentage(str2)) {
            try {
                Number val1 = NumberFormat.getInstance().parse(str1);
                Number val2 = NumberFormat.getInstance().parse(str2);
                return (new Integer(val1.toString())).compareTo(new Integer(
                        val2.toString()));
            } catch (ParseException e) {
                // fall back to string comparison
            }
        }

        // Mixed kinds, such as a percentage against a number, go to the text comparison.
        if (isFloat(str1) && isFloat(str2)) {
            try {
                Number val1 = NumberFormat.getInstance().parse(str1);
                Number val2 = NumberFormat.getInstance().parse(str2);
                return (new Float(val1.toString())).compareTo(new Float(val2
                        .toString()));
            } catch (ParseException e) {
                // fall back to string comparison
            }
        }

        return str1.compareToIgnoreCase(str2);
    }

    public boolean equals(Object obj) {
        // Matches any object, including a plain String, whose text equals this value.
        if (obj.toString().equals(value)) {
            return true;
        }
        return false;
    }

    private boolean isFloat(String s) {
        // Needs '.' as the second-to-last character, as in "12.5"; "12.50" and "12" fail.
        if (s.length() < 2 || s.charAt(s.length() - 2) != '.') {
            return false;
        }
        try {
            Number num = NumberFormat.getInstance().parse(s);
            new Float(num.toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        } catch (ParseException e) {
            return false;
        }
    }

    private boolean isPercentage(String s) {
        if (!s.endsWith("%")) {
            return false;
        }

        // A bare "%" passes here; parsing it then fails and compare uses text.
        for (int i = 0; i < s.length() - 1; i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    public String toString() {
        return this.value;
    }
}
