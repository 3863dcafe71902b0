/*
 * Client side of type-0 authentication. generateRequest sends the principal with its password
 * XOR-masked by a fixed key, and verifyConfirm accepts a token in state DONE and takes on its
 * identifier. generateVerifier and encryptPassword both require state DONE, so verifyConfirm must
 * succeed before either is called. verifyResponse always throws, because this flavor has no
 * response step.
 */
package com.sun.admin.cis.service.security;

import com.sun.admin.cis.common.AdminCommonTools;

public class WeakClientSecurityContext extends ClientSecurityContext
{
  public WeakClientSecurityContext()
    throws AdminSecurityException {
    super(new WeakAuthFlavor());
  }

  public SecurityToken generateRequest()
    throws AdminSecurityException {
    WeakRequestSecurityToken	req = null;
    AdminPrincipal		prince;
    String			password;

    prince = getAdminPrincipal();
    password = getUserPassword();

    // The principal and password must both be non-null.
    if (prince == null || password == null)
      throw new AdminSecurityException("EXSS_NUI");

    AdminCommonTools.CMN_Trace3("Security service: generate authentication request");

    req = new WeakRequestSecurityToken(prince);
    req.setUserPassword(encryptPswd(password));

    // The state moves to REQ here; only verifyConfirm moves it to DONE.
    setAuthState(SecurityToken.ADM_AUTH_STATE_REQ);
    setSecurityToken(req);

    return(req);
  }

  public SecurityToken verifyResponse(ResponseSecurityToken resp)
    throws AdminSecurityException {
    // Verify response for weak authentication -- not applicable.
    throw new AdminSecurityException("EXSS_NVR");
  }

  public SecurityToken verifyConfirm(ConfirmSecurityToken conf)
    throws AdminSecurityException {
    if (conf.getAuthState() != SecurityToken.ADM_AUTH_STATE_DONE)
      throw new AdminSecurityException("EXSS_BCT");

    // The confirm token's identifier becomes this context's, and later verifiers carry it.
    setSecurityId(conf.getSecurityId());
    setAuthState(SecurityToken.ADM_AUTH_STATE_DONE);
    setSecurityToken(conf);

    return(conf);
  }

  public SecurityToken generateVerifier(Object[] extra)
    throws AdminSecurityException {
    VerifierSecurityToken	ver;
    SecurityIdentifier		sid;

    // Check state.
    if (getAuthState() != SecurityToken.ADM_AUTH_STATE_DONE)
      throw new AdminSecurityException("EXSS_VBA");

    // Get security identifier.
    sid = getSecurityId();

    // Weak authentication does not have verifier.
    ver = new VerifierSecurityToken(0
        , sid);

    return(ver);
  }

  public byte[] encryptPassword(String password)
    throws AdminSecurityException {
    // Ensure previous negotiation is completed and succeeded.
    if (getAuthState() != SecurityToken.ADM_AUTH_STATE_DONE) {
      throw new AdminSecurityException("EXSS_NAX"
                                       , "encryptPassword");
    }

    return(encryptPswd(password));
  }

  public ClientSecurityContext newCopy() throws AdminSecurityException {
    WeakClientSecurityContext	target = null;

    target = new WeakClientSecurityContext();
    super.copyAttrs(target);

    return(target);
  }

  private byte[] encryptPswd(String password)
    throws AdminSecurityException {
    // Check password size.
    if (password == null
	|| password.trim().length() == 0
	|| password.trim().length() > MAX_PASSWORD_SIZE) {
      // These limits apply to the trimmed length: " abc " passes, and an all-blank password fails.
      throw new AdminSecurityException("EXSS_BUP");
    }

    // Encrypt password.
    int count = 0;
    byte hashKey[] = WEAK_PASSWORD_HASHKEY.getBytes();
    // getBytes uses the platform default charset, so the byte length can exceed the character
    // length. The next check catches this, for example 16 non-ASCII characters that take 32 bytes.
    byte pswdTxt[] = password.getBytes();

    // The key holds only MAX_PASSWORD_SIZE bytes.
    if (pswdTxt.length > MAX_PASSWORD_SIZE) {
      throw new AdminSecurityException("EXSS_BUP");
    }

    // Each password byte is XORed into the matching key byte. Example: a 3-byte password changes
    // hashKey[0..2] and leaves hashKey[3..15] as they were.
    for (count=0; count<pswdTxt.length; count++) {
      hashKey[count] = (byte)(hashKey[count] ^ pswdTxt[count]);
    }

    if (count < MAX_PASSWORD_SIZE) {
      hashKey[count] = (byte)(hashKey[count] ^ (byte)'\0');
    }

    // The result always has the key's length, whatever the password length.
    return(hashKey);
  }
}
