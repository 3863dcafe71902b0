package com.sun.admin.cis.common;

/**
 * Thrown when a help decorator cannot be set up or cannot make sense of
 * the help text it is given.
 */
public class HelpDecoratorException extends Exception {

    public HelpDecoratorException(String message) {
	super(message);
    }
}
