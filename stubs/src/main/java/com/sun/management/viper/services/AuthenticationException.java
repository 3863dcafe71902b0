/*
 * Stand-in for the console host: the identity of a caller could not be established.
 */
package com.sun.management.viper.services;

import com.sun.management.viper.VException;

public class AuthenticationException extends VException {

    public AuthenticationException(String key) {
	super(key);
    }

    public AuthenticationException(String key, String[] args) {
	super(key, args);
    }
}
