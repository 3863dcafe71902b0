package com.sun.admin.cis.service.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Pwcx hashes as crypt(3) does: the expected values were made with the
 * system's crypt for the password "secret".
 */
public class PwcxTest {

    private static String crypt(String pw, String salt) {
	return new String(new Pwcx().pwcx(pw.getBytes(), salt.getBytes()));
    }

    @Test
    public void hashesLikeCrypt3() {
	assertEquals("abNANd1rDfiNc", crypt("secret", "ab"));
	assertEquals("$1$abcdefgh$cHJi5PXp/ki/ktXzqlk6I1", crypt("secret", "$1$abcdefgh$"));
	assertEquals("$5$abcdefgh$gruCpC7VkOTspMQTTSAR8mtlO9Upms.fwqE5y16JVM.",
	    crypt("secret", "$5$abcdefgh$"));
	String sha512 = "$6$abcdefgh$ltjgWl6579NluT/Vi1nwEvcil.G5Nbc4NiXZaNGStk8PSwGfQv72N2CKPPrVACtLtip/cZ/1GM/O6IND4WQhG.";
	assertEquals(sha512, crypt("secret", "$6$abcdefgh$"));
	// a whole stored hash serves as the salt, as the server passes it
	assertEquals(sha512, crypt("secret", sha512));
	assertEquals("abNANd1rDfiNc", crypt("secret", "abNANd1rDfiNc"));
    }

    @Test
    public void keepsTheCallersKeyAndRefusesBadSalts() {
	// the digest client hashes the password bytes and then sends them
	byte[] key = "secret".getBytes();
	new Pwcx().pwcx(key, "$6$abcdefgh$".getBytes());
	assertArrayEquals("secret".getBytes(), key);
	// a locked or unknown hash never matches
	assertEquals("*0", crypt("secret", "!"));
	assertEquals("*1", crypt("secret", "*0"));
    }
}
