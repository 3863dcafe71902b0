/*
 * Stand-in for the console host: thrown by a Tool or service that
 * cannot go on; the console shows it and ends the tool.
 */
package com.sun.management.viper;

public class CriticalStopException extends VException {

    public CriticalStopException(String key) {
	super(key);
    }

    public CriticalStopException(String key, String[] args) {
	super(key, args);
    }
}
