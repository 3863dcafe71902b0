package com.sun.admin.cis.common;

import java.util.StringTokenizer;

public class CommaParse {

    public void CommaParse() {
    }

    public static String[] parseStringToStrArray(String uP) {
	// takes a comma separated user passed in string and
	// returns a string array
	StringTokenizer cP = new StringTokenizer(uP, ",");
	String[] returnList = new String[cP.countTokens()];
	int i = 0;

	while (cP.hasMoreTokens()) {
	    String temp = cP.nextToken();
	    returnList[i++] = temp;
	}
	return returnList;
    }

    /**
     * Joins with commas: {"a","b"} gives "a,b", and an empty array gives "".
     */
    public static String parseStrArrayToString(String[] strarray) {
	//take the string array and set it into 1 string where items are seperated by comma

	if (strarray.length == 0)
	    return new String("");
	StringBuffer buf = new StringBuffer(strarray[0]);
	for (int i=1; i < strarray.length; i++ )
	    buf.append("," + strarray[i]);
	return buf.toString();
    }

    /**
     * Same as above with ", ", so {"a","b"} gives "a, b".
     */
    public static String parseStrArrToStrWithSpaces(String[] strarray) {
        //take the string array and set it into 1 string where items are seperated by comma and a space

        if (strarray.length == 0)
            return new String("");
        StringBuffer buf = new StringBuffer(strarray[0]);
        for (int i=1; i < strarray.length; i++ )
            buf.append(", " + strarray[i]);
        return buf.toString();
    }
}
