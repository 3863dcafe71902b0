package com.sun.admin.cis.service.security;

import java.security.SecureRandom;

/**
 * Password helpers shared by client and server: a reversible masking of
 * clear passwords held in memory or handed between programs, and the
 * creation of a new crypt(3) hash for the shadow table.
 */
public class AdminSecurityUtil {

    private static final String MASK = "AdminPasswordMask";
    private static final String SALT_CHARS =
	"./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom random = new SecureRandom();

    /**
     * Mask a clear password; null stays null.  The result is a string of
     * hex digits that unhashPassword turns back into the password.
     */
    public static String hashPassword(String pswd) {
	if (pswd == null)
	    return null;
	StringBuffer sb = new StringBuffer(pswd.length() * 4);
	for (int i = 0; i < pswd.length(); i++) {
	    int c = pswd.charAt(i) ^ MASK.charAt(i % MASK.length());
	    String hex = Integer.toHexString(c);
	    for (int j = hex.length(); j < 4; j++)
		sb.append('0');
	    sb.append(hex);
	}
	return sb.toString();
    }

    /**
     * Reverse hashPassword; null stays null.
     */
    public static String unhashPassword(String hpswd) {
	if (hpswd == null)
	    return null;
	StringBuffer sb = new StringBuffer(hpswd.length() / 4);
	for (int i = 0; i + 4 <= hpswd.length(); i += 4) {
	    int c = Integer.parseInt(hpswd.substring(i, i + 4), 16);
	    sb.append((char)(c ^ MASK.charAt((i / 4) % MASK.length())));
	}
	return sb.toString();
    }

    /**
     * Hash a clear password for the shadow table, SHA-512 crypt with a
     * new random salt.
     */
    public static String createUnixPassword(String clearPswd) {
	StringBuffer salt = new StringBuffer("$6$");
	for (int i = 0; i < 16; i++)
	    salt.append(SALT_CHARS.charAt(random.nextInt(SALT_CHARS.length())));
	salt.append('$');
	return new String((new Pwcx()).pwcx(clearPswd.getBytes(),
					salt.toString().getBytes()));
    }
}
