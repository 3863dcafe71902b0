/*
 * Stand-in for the console host: the caller lacks the right for what it asked.
 */
package com.sun.management.viper.services;

import com.sun.management.viper.VException;

public class AuthorizationException extends VException {

    public AuthorizationException(String key) {
	super(key);
    }

    public AuthorizationException(String key, String[] args, Exception e) {
	super(key, args, e);
    }
}
