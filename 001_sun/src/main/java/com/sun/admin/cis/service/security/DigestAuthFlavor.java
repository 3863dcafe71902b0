/*
 * Holds the digest, signature and key-generation algorithm names and the key strength for the
 * digest authentication flavor, whose type is always ADM_AUTH_DIGEST. The no-argument constructor
 * takes the defaults from AuthenticationFlavor. The other constructor and the setters reject a
 * null or blank name with EXSS_BSA and a non-positive strength with EXSS_BKS, each passing
 * "digest" as the argument. newCopy rebuilds the object through the checking constructor.
 */
package com.sun.admin.cis.service.security;

/**
 * Implements a CHAP-like authentication algorithm.
 */

public class DigestAuthFlavor extends AuthenticationFlavor {

	/**
	 * Never null or blank once the object is built.
	 */
	private String digestAlgo;
	private String signAlgo;
	private String keyAlgo;
	/**
	 * Kept above zero.
	 */
	private int strength;
	
	
    /**
	 * Constructor: create a new DIGEST authorization 'flavor' with defaults.
	 */ 
	public DigestAuthFlavor() throws AdminSecurityException {
		super(ADM_AUTH_DIGEST);
		digestAlgo = ADM_SECURITY_DIGEST_DFLT;
		signAlgo = ADM_SECURITY_SIGN_DFLT;
		keyAlgo = ADM_SECURITY_KEYGEN_DFLT;
		// The default is held as a string, so it is parsed here: "1024" becomes 1024.
		strength = new Integer(ADM_SECURITY_STRENGTH_DFLT).intValue();
	}

    /**
	 * Constructor: create a new DIGEST authorization 'flavor'.
	 */ 
	public DigestAuthFlavor(String digest,
							String sign,
							String key,
							int strength) 
			throws AdminSecurityException {
					
		super(ADM_AUTH_DIGEST);
		
		// trim is used only for the test, so "  " fails while " SHA " passes and is stored with
		// its spaces.
		if (digest == null || digest.trim().length() == 0)
			throw new AdminSecurityException("EXSS_BSA",
						ADM_AUTH_DIGEST_NAME);	// bad security arg
		else
			this.digestAlgo = digest;
		
		if (sign == null || sign.trim().length() == 0)
			throw new AdminSecurityException("EXSS_BSA",
						ADM_AUTH_DIGEST_NAME);	// bad security arg
		else
			this.signAlgo = sign;
			
		if (key == null || key.trim().length() == 0)
			throw new AdminSecurityException("EXSS_BSA",
						ADM_AUTH_DIGEST_NAME);	// bad security arg
		else
			this.keyAlgo = key;
		
		// Only zero and negatives are rejected, so 4096 is accepted.
		if (strength <= 0)
			throw new AdminSecurityException("EXSS_BKS",
						ADM_AUTH_DIGEST_NAME);	// bad security arg
		else
			this.strength = strength;
	}


 
    /**
     * Creates a new instance that is exact copy of this one
     */ 
    public AuthenticationFlavor newCopy() throws AdminSecurityException {
		// The fields have already passed these checks, so rebuilding from them does not throw.
		return new DigestAuthFlavor(digestAlgo,signAlgo,keyAlgo,strength);
	}
	

	/*======================================================================*
	 * access methods
	 *======================================================================*/
	
    public String getDigestAlgorithm() {
		return digestAlgo;
	}

    public void setDigestAlgorithm(String serviceName) 
				throws AdminSecurityException {
		// Uses the same blank test as the constructor and keeps the old value when it throws.
		if (serviceName == null || serviceName.trim().length() == 0)
			throw new AdminSecurityException("EXSS_BSA",
						ADM_AUTH_DIGEST_NAME);	// bad security arg
		else
			digestAlgo = serviceName;
	}

    public String getSignatureAlgorithm() {
		return signAlgo;
	}

    public void setSignatureAlgorithm(String serviceName) 
				throws AdminSecurityException {
		if (serviceName == null || serviceName.trim().length() == 0)
			throw new AdminSecurityException("EXSS_BSA",
						ADM_AUTH_DIGEST_NAME);	// bad security arg
		else
			signAlgo = serviceName;
	}

    public String getKeyGenerationAlgorithm() {
		return keyAlgo;
	}

    public void setKeyGenerationAlgorithm(String serviceName) 
				throws AdminSecurityException {
		if (serviceName == null || serviceName.trim().length() == 0)
			throw new AdminSecurityException("EXSS_BSA",
						ADM_AUTH_DIGEST_NAME);	// bad security arg
		else
			keyAlgo = serviceName;
	}

    public int getKeyStrength() {
		return strength;
	}

    public void setKeyStrength(int value) throws AdminSecurityException {
		// Follows the same positive-only rule as the constructor and leaves the strength unchanged
		// on rejection.
		if (value <= 0)
			throw new AdminSecurityException("EXSS_BKS",
						ADM_AUTH_DIGEST_NAME);	// bad security arg
		else
			strength = value;
	}

}
