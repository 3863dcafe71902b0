/*
 * Stand-in for the console host: a command could not be launched.
 */
package com.sun.management.viper.services;

import com.sun.management.viper.VException;

public class LaunchException extends VException {

    public LaunchException(String key) {
	super(key);
    }

    public LaunchException(String key, String[] args) {
	super(key, args);
    }
}
