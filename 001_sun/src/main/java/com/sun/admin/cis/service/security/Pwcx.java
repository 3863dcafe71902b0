package com.sun.admin.cis.service.security;

import org.apache.commons.codec.digest.Crypt;

/**
 * Password hashing as crypt(3) does it: the salt is a crypt setting (or a
 * whole stored hash) and selects the method, traditional DES for a two
 * character salt, "$1$" MD5, "$5$" SHA-256 and "$6$" SHA-512.  The result
 * is the hash in the same form the shadow table stores.
 */
public class Pwcx {

    public Pwcx() {
    }

    /**
     * Hash the key with the given salt.  A salt no method accepts gives a
     * failure token ("*0", or "*1" when the salt itself starts with "*0")
     * that never equals the salt, as crypt(3) does.
     */
    public byte[] pwcx(byte[] key, byte[] salt) {
	String setting = new String(salt);
	try {
	    // the library clears the key array it is given, and callers
	    // still use theirs
	    return Crypt.crypt(key.clone(), setting).getBytes();
	} catch (IllegalArgumentException e) {
	    return (setting.startsWith("*0") ? "*1" : "*0").getBytes();
	}
    }
}
