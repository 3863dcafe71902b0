/*
 * Stand-in for the console host: a message could not be delivered.
 */
package com.sun.management.viper.services;

import com.sun.management.viper.VException;

public class MessageException extends VException {

    public MessageException(String key, String[] args) {
	super(key, args);
    }

    public MessageException(String key, String[] args, Exception e) {
	super(key, args, e);
    }
}
