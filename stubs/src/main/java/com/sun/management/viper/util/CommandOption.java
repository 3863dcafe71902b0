/*
 * Stand-in for the console host: one option of a command-line Tool.
 */
package com.sun.management.viper.util;

import java.util.Vector;

/**
 * An option "-s value" (s being its syntax letter, or "--name value"
 * by its name).  An option of arity 0 is a flag.  A multiple option
 * gathers the values of all its occurrences, each split at commas.
 */
public class CommandOption {

    private String name;
    private String description;
    private String syntax;
    private int arity;
    private boolean optional;
    private boolean multiple;
    private Object defaultValue;
    private boolean hidden = false;
    private boolean priority = false;

    private boolean set = false;
    private Vector values = new Vector();

    /**
     * @param name the long name
     * @param description the text of the usage
     * @param syntax the option letter(s), without the "-"
     * @param arity the number of values it takes (0 or 1)
     * @param optional false when the option must be given
     * @param multiple true when it may be given several times
     * @param defaultValue the value when it is not given
     * @param exitOnMissing not heeded: a missing value always fails the
     *        parse
     */
    public CommandOption(String name, String description, String syntax,
	int arity, boolean optional, boolean multiple, Object defaultValue,
	boolean exitOnMissing) {
	this.name = name;
	this.description = description;
	this.syntax = syntax;
	this.arity = arity;
	this.optional = optional;
	this.multiple = multiple;
	this.defaultValue = defaultValue;
    }

    public String getName() {
	return name;
    }

    public String getDescription() {
	return description;
    }

    public String getSyntax() {
	return syntax;
    }

    public int getArity() {
	return arity;
    }

    public boolean isOptional() {
	return optional;
    }

    public boolean isMultiple() {
	return multiple;
    }

    public void setHidden(boolean hidden) {
	this.hidden = hidden;
    }

    public boolean isHidden() {
	return hidden;
    }

    /**
     * A priority option (such as help) that was given lifts the check
     * for options that must be given.
     */
    public void setPriority(boolean priority) {
	this.priority = priority;
    }

    public boolean getPriority() {
	return priority;
    }

    /**
     * @return true when the last parse found the option
     */
    public boolean wasSet() {
	return set;
    }

    /**
     * @return the (first) value given, or the default value
     */
    public Object getValue() {
	if (values.size() > 0)
	    return values.elementAt(0);
	return defaultValue;
    }

    /**
     * @return all values given, in order
     */
    public Vector getValues() {
	Vector v = new Vector();
	for (int i = 0; i < values.size(); i++)
	    v.addElement(values.elementAt(i));
	if (v.size() == 0 && defaultValue != null)
	    v.addElement(defaultValue);
	return v;
    }

    void reset() {
	set = false;
	values.removeAllElements();
    }

    void found(String value) {
	set = true;
	if (value == null)
	    return;
	if (!multiple) {
	    values.removeAllElements();
	    values.addElement(value);
	    return;
	}
	int start = 0;
	while (start <= value.length()) {
	    int comma = value.indexOf(',', start);
	    if (comma < 0)
		comma = value.length();
	    String part = value.substring(start, comma).trim();
	    if (part.length() > 0)
		values.addElement(part);
	    start = comma + 1;
	}
    }
}
