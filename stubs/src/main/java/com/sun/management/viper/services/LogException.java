/*
 * Stand-in for the console host: a record could not be written to the log.
 */
package com.sun.management.viper.services;

import com.sun.management.viper.VException;

public class LogException extends VException {

    public LogException(String key) {
	super(key);
    }

    public LogException(String key, String[] args, Exception e) {
	super(key, args, e);
    }
}
