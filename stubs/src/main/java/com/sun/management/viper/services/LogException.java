/*
 * Stand-in for the console host: a record could not be written to the log.
 */
package com.sun.management.viper.services;

import com.sun.management.viper.VException;

public class LogException extends VException {

    public LogException() {
	super();
    }

    public LogException(String key) {
	super(key);
    }

    public LogException(String key, String[] args) {
	super(key, args);
    }

    public LogException(String key, Exception e) {
	super(key, e);
    }

    public LogException(String key, String[] args, Exception e) {
	super(key, args, e);
    }
}
