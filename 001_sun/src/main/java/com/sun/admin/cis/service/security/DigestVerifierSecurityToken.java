package com.sun.admin.cis.service.security;

public class DigestVerifierSecurityToken extends VerifierSecurityToken {
    public DigestVerifierSecurityToken(SecurityIdentifier sid) {
	super(1, sid);
    }

    //-------------------------------------------------------//
    //			访问服务
    //-------------------------------------------------------//
    public byte[] getDigest() {
	return digest;
    }

    public void    setDigest(byte[] dig) {
	digest = new byte[dig.length];
	System.arraycopy(dig, 0, digest, 0, dig.length);
    }

    //-------------------------------------------------------//
    //			私有变量
    //-------------------------------------------------------//
    private byte[] digest	= null;
}
