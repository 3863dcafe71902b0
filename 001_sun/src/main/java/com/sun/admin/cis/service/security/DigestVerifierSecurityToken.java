/*
 * Verifier token of auth type 1 that carries a digest byte array. The setter stores a private copy
 * of the given bytes, but the getter returns the stored array itself.
 */
package com.sun.admin.cis.service.security;

public class DigestVerifierSecurityToken extends VerifierSecurityToken {
    public DigestVerifierSecurityToken(SecurityIdentifier sid) {
	super(1, sid);
    }

    //-------------------------------------------------------//
    //			Accessor services
    //-------------------------------------------------------//
    public byte[] getDigest() {
	return digest;
    }

    public void    setDigest(byte[] dig) {
	// A null dig throws NullPointerException here.
	digest = new byte[dig.length];
	System.arraycopy(dig, 0, digest, 0, dig.length);
    }

    //-------------------------------------------------------//
    //			Private variables
    //-------------------------------------------------------//
    private byte[] digest	= null;
}
