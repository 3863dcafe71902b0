/*
 * Stand-in for the console host: the parser of a command-line Tool's
 * arguments.
 */
package com.sun.management.viper.util;

import java.io.InputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Vector;

/**
 * Parses "-s value", "-svalue", "--name value", "--name=value" and flags.
 * With combined flags on (the default), "-abc" stands for "-a -b -c"
 * when a, b and c are flags.  Arguments no option claims are kept as
 * unmatched options; "--" ends the options.
 */
public class CommandParser {

    protected String name;
    protected String description;
    protected PrintStream outStream;

    private boolean allowUnmatched;
    private boolean combineFlags = true;
    private Vector options = new Vector();
    private Vector unmatched = new Vector();

    /**
     * @param name the name of the command
     * @param description what the command does
     * @param allowUnmatched true when unknown options are only noted
     *        (see getUnmatchedOptions), false when they fail the parse
     * @param in the input stream (the parser reads none)
     * @param out the stream usage and errors go to, null for System.err
     */
    public CommandParser(String name, String description,
	boolean allowUnmatched, InputStream in, PrintStream out) {
	this.name = name;
	this.description = description;
	this.allowUnmatched = allowUnmatched;
	outStream = (out == null) ? System.err : out;
    }

    public void addOption(CommandOption option) {
	if (option == null)
	    throw new IllegalArgumentException("null option");
	options.removeElement(option);
	options.addElement(option);
    }

    public void setCombineFlags(boolean combine) {
	combineFlags = combine;
    }

    /**
     * Parse the arguments into the options added.
     *
     * @return false when a value is missing, an option that must be
     *         given is not, or (unless allowed) an option is unknown
     */
    public boolean parseArgs(String[] args) {
	unmatched.removeAllElements();
	for (int i = 0; i < options.size(); i++)
	    ((CommandOption) options.elementAt(i)).reset();
	if (args == null)
	    args = new String[0];

	String error = null;
	boolean operands = false;
	for (int i = 0; i < args.length && error == null; i++) {
	    String a = args[i];
	    if (operands || a == null || a.length() < 2 ||
		a.charAt(0) != '-') {
		unmatched.addElement(a);
		continue;
	    }
	    if (a.equals("--")) {
		operands = true;
		continue;
	    }
	    CommandOption o = null;
	    String value = null;
	    boolean hasValue = false;
	    if (a.startsWith("--")) {
		String n = a.substring(2);
		int eq = n.indexOf('=');
		if (eq >= 0) {
		    value = n.substring(eq + 1);
		    hasValue = true;
		    n = n.substring(0, eq);
		}
		o = findByName(n);
	    } else {
		String s = a.substring(1);
		o = findBySyntax(s);
		if (o == null && s.length() > 1) {
		    // "-svalue"
		    CommandOption first = findBySyntax(s.substring(0, 1));
		    if (first != null && first.getArity() > 0) {
			o = first;
			value = s.substring(1);
			hasValue = true;
		    } else if (combineFlags && allFlags(s)) {
			for (int j = 0; j < s.length(); j++)
			    findBySyntax(s.substring(j, j + 1)).found(null);
			continue;
		    }
		}
	    }
	    if (o == null) {
		if (!allowUnmatched)
		    error = getMessage("unknown option {0}", new Object[] {a});
		unmatched.addElement(a);
		continue;
	    }
	    if (o.getArity() == 0) {
		o.found(null);
		continue;
	    }
	    if (!hasValue) {
		if (i + 1 >= args.length) {
		    error = getMessage("option {0} needs a value",
			new Object[] {a});
		    break;
		}
		value = args[++i];
	    }
	    o.found(value);
	}

	if (error == null && !prioritySet()) {
	    for (int i = 0; i < options.size(); i++) {
		CommandOption o = (CommandOption) options.elementAt(i);
		if (!o.isOptional() && !o.wasSet()) {
		    error = getMessage("option -{0} (--{1}) is required",
			new Object[] {o.getSyntax(), o.getName()});
		    break;
		}
	    }
	}
	if (error != null) {
	    outStream.println(getMessage("Error: {0}", new Object[] {error}));
	    return false;
	}
	return true;
    }

    /**
     * @return the arguments the last parse matched to no option
     */
    public String[] getUnmatchedOptions() {
	String[] s = new String[unmatched.size()];
	unmatched.copyInto(s);
	return s;
    }

    public void printUsage() {
	printUsage(null);
    }

    /**
     * Print the usage of the command, after the error message if one
     * is given.
     */
    public void printUsage(String errMsg) {
	if (errMsg != null)
	    outStream.println(getMessage("Error: {0}", new Object[] {errMsg}));
	outStream.println(name + " - " + description);
	outStream.println("Usage: " + name + " [options]");
	for (int i = 0; i < options.size(); i++) {
	    CommandOption o = (CommandOption) options.elementAt(i);
	    if (o.isHidden())
		continue;
	    StringBuffer line = new StringBuffer("  ");
	    line.append(o.isOptional() ? "[" : " ");
	    line.append("-").append(o.getSyntax());
	    if (o.getArity() > 0)
		line.append(" <").append(o.getName()).append(">");
	    line.append(o.isOptional() ? "]" : " ");
	    if (o.isMultiple())
		line.append("...");
	    while (line.length() < 28)
		line.append(' ');
	    line.append(' ').append(o.getDescription());
	    outStream.println(line.toString());
	}
    }

    /**
     * Format a message pattern with its arguments.
     */
    protected String getMessage(String pattern, Object[] args) {
	try {
	    return MessageFormat.format(pattern, args);
	} catch (IllegalArgumentException e) {
	    return pattern;
	}
    }

    private CommandOption findBySyntax(String s) {
	for (int i = 0; i < options.size(); i++) {
	    CommandOption o = (CommandOption) options.elementAt(i);
	    if (s.equals(o.getSyntax()))
		return o;
	}
	return null;
    }

    private CommandOption findByName(String n) {
	for (int i = 0; i < options.size(); i++) {
	    CommandOption o = (CommandOption) options.elementAt(i);
	    if (n.equals(o.getName()))
		return o;
	}
	return null;
    }

    private boolean allFlags(String s) {
	for (int j = 0; j < s.length(); j++) {
	    CommandOption o = findBySyntax(s.substring(j, j + 1));
	    if (o == null || o.getArity() != 0)
		return false;
	}
	return true;
    }

    private boolean prioritySet() {
	for (int i = 0; i < options.size(); i++) {
	    CommandOption o = (CommandOption) options.elementAt(i);
	    if (o.getPriority() && o.wasSet())
		return true;
	}
	return false;
    }
}
