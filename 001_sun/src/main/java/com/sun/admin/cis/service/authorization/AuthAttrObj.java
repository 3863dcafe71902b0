package com.sun.admin.cis.service.authorization;

import java.io.Serializable;

/**
 * AuthAttrObj models a single authorization entry in the auth_attr table:
 * its name, short and long descriptions, and the name of its help page
 * (the "help" key of the entry's attributes).
 */
public class AuthAttrObj implements Serializable {
    private String authName;
    private String shortDesc;
    private String longDesc;
    // name of the help page
    private String longDescId;

    public static final String SOLARIS_HELP = "help";

    /**
     * knownKeys, setters and getters are parallel arrays, so entry i of
     * each belongs together. KeyValue calls them by reflection: each
     * setter takes a String[] and each getter returns one.
     */
    public static final String[] knownKeys = {SOLARIS_HELP};
    public static final String[] setters = {"setHelp"};
    public static final String[] getters = {"getHelp"};

    /**
     * Create an AuthAttrObj with no authorization name
     */
    public AuthAttrObj() {
	shortDesc = "";
	longDesc = "";
	longDescId = "";
    }

    /**
     * Create an AuthAttrObj with <code>name</code> as the name
     */
    public AuthAttrObj(String name) {
	this();
	authName = name;
    }

    public String
    getAuthName() {
	return authName;
    }

    public void
    setAuthName(String name) {
	authName = name;
    }

    public String
    getShortDesc() {
	return shortDesc;
    }

    public void
    setShortDesc(String desc) {
	shortDesc = desc;
    }

    public String
    getLongDesc() {
	return longDesc;
    }

    public void
    setLongDesc(String desc) {
	longDesc = desc;
    }

    /**
     * get the name of the help page
     */
    public String
    getLongDescId() {
	return longDescId;
    }

    public void
    setLongDescId(String id) {
	longDescId = id;
    }

    /**
     * get the help attribute; empty when there is no help page
     */
    public String []
    getHelp() {
	if (longDescId == null || longDescId.length() == 0)
	    return new String[0];
	return new String[] {longDescId};
    }

    /**
     * set the help attribute; only its first value is kept
     */
    public void
    setHelp(String [] help) {
	longDescId = (help.length > 0 && help[0] != null) ? help[0] : "";
    }
}
