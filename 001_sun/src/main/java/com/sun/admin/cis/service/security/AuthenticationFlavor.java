package com.sun.admin.cis.service.security;

import java.io.Serializable;

/**
 * Base class for security protocols.
 */

public abstract class AuthenticationFlavor extends Object implements Serializable {
   
	// authorization flavors supported
	public static final int ADM_AUTH_WEAK = 0;
	public static final String ADM_AUTH_WEAK_NAME = "weak";
	public static final int ADM_AUTH_DIGEST = 1;
	public static final String ADM_AUTH_DIGEST_NAME = "digest";
	public static final int ADM_AUTH_ENCRYPT = 2;
	public static final String ADM_AUTH_ENCRYPT_NAME = "encryption";
	private static final int ADM_AUTH_STRONG = 2;	// max strength supported
	
	// defaults for security parameters
	public static final String ADM_SECURITY_PROVIDER_DFLT = "sun.security.provider.SUN";
	public static final String ADM_SECURITY_DIGEST_DFLT = "SHA";
	public static final String ADM_SECURITY_SIGN_DFLT = "DSA";
	public static final String ADM_SECURITY_KEYGEN_DFLT = "DSA";
	public static final String ADM_SECURITY_STRENGTH_DFLT = "1024";
	public static final int ADM_SECURITY_STRENGTH_MAX = 1024;
	
	// actual security attributes
	private int authType;
	
	
   /**
    * Constructor: create a new authorization 'flavor'
    * @param type  authorization type
    */
	public AuthenticationFlavor (int type) throws AdminSecurityException {
		if (type < 0 || type > ADM_AUTH_STRONG)
			throw new AdminSecurityException("EXSS_UAF",
							new Integer(type));	// unsupported auth
		else
			authType = type;
	}
	
	
	/*======================================================================*
	 * access methods
	 *======================================================================*/

    /**
	 * Returns the authentication type.
	 */
    public int getAuthType() {
		return authType;
	}
	
    /**
	 * Returns the authentication type as a string name.
	 */
    public String getAuthTypeName() {
		String s = null;
		switch (authType) {
		case ADM_AUTH_WEAK:
			s = ADM_AUTH_WEAK_NAME;
			break;
		case ADM_AUTH_DIGEST:
			s = ADM_AUTH_DIGEST_NAME;
			break;
		case ADM_AUTH_ENCRYPT:
			s = ADM_AUTH_ENCRYPT_NAME;
			break;
		default:
			s = "Unknown";
		}
		return s;
	}

	/*======================================================================*
	 * API for security tokens
	 *======================================================================*/

    /**
     * Creates a new instance that is exact copy of this one
     */ 
    public abstract AuthenticationFlavor newCopy() throws AdminSecurityException;
}
