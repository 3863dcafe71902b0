package com.sun.admin.usermgr.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * EmailAliasObj contains data for an email alias object.
 */
public class EmailAliasObj implements Serializable, Cloneable {

    /* Hold all the attributes associated with a particular
    * alias entry.
    */

    private String strAliasName = "";
    private String strAliasComment = "";
    /**
     * Starts null, unlike the name and comment. Set this, or the member list, before calling
     * getAliasExpansionArray, which dereferences it.
     */
    private String strAliasExpansion;
    private String[] strAliasMembers;

    /**
     * Constructor.
     */

    public EmailAliasObj() {
    }

    /**
     * Constructor.
     *
     * @param strAliasName	This is the name of the email alias.
     */

    public EmailAliasObj(String strAliasName) {
        this.strAliasName = strAliasName;
    }

    /**
     * Clone method.
     *
     */

    @Override
    public Object clone() {
        // Shallow copy: the clone shares the members array with this object.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * getAliasName method.
     *
     * @return	the name of the email alias.
     */

    public String getAliasName() {
        return strAliasName;
    }

    /**
     * setAliasName method.
     *
     * @param strAliasName	This is the name of the email alias.
     */

    public void setAliasName(String strAliasName) {
        this.strAliasName = strAliasName;
    }

    /**
     * getAliasComment method.
     *
     * @return	This is the comment string for the alias.
     */

    public String getAliasComment() {
        return strAliasComment;
    }

    /**
     * setAliasComment method.
     *
     * @param strAliasComment	This is the comment string for the email alias.
     */

    public void setAliasComment(String strAliasComment) {
        this.strAliasComment = strAliasComment;
    }

    /**
     * getAliasExpansion method.
     *
     * @return	This is the string representing the expansion of the alias.
     */

    public String getAliasExpansion() {
	return strAliasExpansion;
    }

    /**
     * getAliasExpansionArray method.
     *
     * @return	This is an array containing the expansion of the alias.
     */

    public String[] getAliasExpansionArray() {
	// Splits the expansion on commas and trims each piece. " a , b,c " gives {"a","b","c"}; "a,,b"
	// gives {"a","","b"}; an empty expansion gives {""}.
	String[] ret_array;
	String tmp;
	Vector vec = new Vector();

	/* Need to parse string to create array of the expansion. */

	tmp = strAliasExpansion;
	tmp = tmp.trim();
	int i = tmp.indexOf(',');
	while (i != -1) {
	    String tmp2 = tmp.substring(0,i);
	    tmp2 = tmp2.trim();
	    vec.addElement(tmp2);
	    tmp = tmp.substring(i+1);
	    tmp = tmp.trim();
	    i = tmp.indexOf(',');
	}
	// The loop ends only when i is -1, so the remaining text is always added as the last element,
	// even when it is empty.
	if (i == -1) {
	    tmp = tmp.trim();
	    vec.addElement(tmp);
	}

	/* Set up array to copy the Vector into. */

	ret_array = new String[vec.size()];
	vec.copyInto(ret_array);

        return ret_array;
    }

    /**
     * setAliasExpansion method.
     *
     * @param strAliasExpansion This is the string for the expansion of the alias.
     */

    public void setAliasExpansion(String strAliasExpansion) {
        this.strAliasExpansion = strAliasExpansion;
    }

    /**
     * getAliasMembers method.
     *
     * @return	The string array list containing the expansion of the alias.
     */

    public String[] getAliasMembers() {
        return strAliasMembers;
    }

    /**
     * setAliasMembers method.
     *
     * @param strAliasMembers	This is the string array list representing the expanded alias for the alias.
     */

    public void setAliasMembers(String[] strAliasMembers) {
        // The array is stored as given and also flattened into the expansion string, skipping null
        // and empty entries. {"a","b"} gives "a,b". A null array throws here.
        this.strAliasMembers = strAliasMembers;

	/* Build up AliasExpansion string for easy retrieval. */
	
	strAliasExpansion = "";
	for (int i=0; i < strAliasMembers.length; i++) {
	    if ((strAliasMembers[i] != null) && (!strAliasMembers[i].equals("")) ) {
		/* If part of an expansion list.  Add a comma. */
		
		if (strAliasExpansion.length() > 0)
		    strAliasExpansion += ",";
		
		strAliasExpansion += strAliasMembers[i];
	    }
	}
    }

    /**
     * debugPrint method.
     *
     */

    public void debugPrint() {
	System.out.println("\nstrAliasName is:  " + strAliasName);         
   	System.out.println("\nstrAliasComment is:  " + strAliasComment);         
	System.out.println("\nstrAliasExpansion is:  " + strAliasExpansion);         
    }
}
