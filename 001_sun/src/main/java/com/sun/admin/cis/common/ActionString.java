package com.sun.admin.cis.common;

import java.util.ResourceBundle;

/**
 * This is just a container class for parsing strings that are
 * meant to be used for actions.  This parses the string
 * looking for an "&" which usually indicates a
 * mnemonic or hot key.  The next character following
 * the "&" becomes the one to keep note of.
 *
 * This class also handles creating the 'string'
 * that is meant to passed as a labels's text, with the "&"
 * stripped out.
 */
public class ActionString {
    
    private String string;
    private int mnemonic;

    public ActionString(ResourceBundle rb, String properKey) {
	this(ResourceStrings.getString(rb, properKey));
    }

    /**
     * Parses a text already looked up.
     */
    public ActionString(String text) {
	string = text;
	// parse to get the string and mnemonic
	int hotKeyIdx = string.indexOf('&');
	if (hotKeyIdx > -1) {
	    // Key codes of letters are the upper case ones; a lower case letter would name a
	    // numeric keypad key.
	    mnemonic = Character.toUpperCase(string.charAt(hotKeyIdx+1));
	    StringBuffer sb = new StringBuffer();
	    sb.append(string.substring(0, hotKeyIdx));
	    sb.append(string.substring(hotKeyIdx + 1, string.length()));
	    string = new String(sb);
	}
    }

    /** Return the string that needs to be used for the label
     */
    public String getString() {
	return string;
    }

    /** Return the integer that gives the mnemonic
     * @return the mnemonic
     */
    public int getMnemonic() {
	return mnemonic;
    }
}
