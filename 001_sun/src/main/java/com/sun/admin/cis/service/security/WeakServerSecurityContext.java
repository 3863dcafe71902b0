/*
 * Server side of the weak authentication scheme: only auth type 0 is accepted, and verifyRequest
 * checks a request token's user name and password against the stored crypt-style hash. decryptPswd
 * XOR-decodes the token's password with a fixed 16-byte key, Pwcx hashes the result with the salt
 * taken from the stored hash, and the two strings are compared. Success records the principal,
 * client host and auth state DONE, and decryptPassword refuses to run until that state is reached.
 */
package com.sun.admin.cis.service.security;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.server.AdminServerLibrary;
import com.sun.admin.cis.service.logging.LogRecord;

public class WeakServerSecurityContext extends ServerSecurityContext {

public WeakServerSecurityContext() throws AdminSecurityException {
    super(new WeakAuthFlavor());
}
    
/**
 * A mismatch is logged and traced but returns false rather than throwing, so the caller decides
 * how to fail.
 */
public boolean verifyAuthFlavor(AuthenticationFlavor flavor)
throws AdminSecurityException {
    boolean ok = false;
    if (flavor.getAuthType() == 0)
        ok = true;
    else {
        writeLog(LogRecord.ERROR, "LM_1030",
            "LM_1037", flavor.getAuthTypeName(), "weak");
        AdminCommonTools.CMN_Trace1(
            "Security service: authentication flavor mismatch");
    }
    return ok;
}

public SecurityToken verifyRequest(RequestSecurityToken rtok)
throws AdminSecurityException {
    WeakRequestSecurityToken tok;
    try {
        // Any other token subclass fails this cast; the exception is logged and rethrown as
        // EXSS_BRT.
        tok = (WeakRequestSecurityToken) rtok;
    } catch (Exception x) {
        writeLog(LogRecord.ERROR, "LM_1030", "LM_1035");
        throw new AdminSecurityException("EXSS_BRT");
    }
    AdminCommonTools.CMN_Trace3(
        "Security service: verifying authentication request...");

    // Authenticate client identity
    AdminPrincipal clientId = tok.getAdminPrincipal();
    String uname = null;
    String encpwd = null;
    String salt = null;
    if (clientId != null) {
        uname = clientId.getUserName();
        clientId.getDomainName();
        // A principal without a user name is treated like a missing one and falls through to the
        // EXSS_BUI rejection below.
        if (uname == null)
            clientId = null;
        else {
            try {
                encpwd = AdminServerLibrary.getEncryptedPassword(uname);
            } catch (AdminException x) {
                writeLog(LogRecord.ERROR, "LM_1030",
                    "LM_1031");
                throw new AdminAuthenticationException(clientId.getName());
            }
            // A null or blank stored hash rejects the user before any hashing, so the salt is only
            // derived from a non-empty encpwd.
            if (encpwd == null || encpwd.trim().length() == 0) {
                // likely not an existing user
                writeLog(LogRecord.INFO, "LM_1000",
                    "LM_1001", clientId.getName());
                AdminCommonTools.CMN_Trace1(
                    "Security service: cannot access user password for " 
                    + clientId.getName());
                throw new AdminAuthenticationException(clientId.getName());
            }
            // the salt is the hash's setting: 2 characters for DES,
            // "$n$[rounds=r$]salt$" for the others
            salt = encpwd.substring(0, encpwd.startsWith("$") ? encpwd.lastIndexOf('$') + 1 : Math.min(2, encpwd.length()));
        }
    }
    if (clientId == null) {
        // invalid client identity
        AdminCommonTools.CMN_Trace1(
            "Security service: null or invalid admin principal identity");
        writeLog(LogRecord.ERROR, "LM_1030", "LM_1032");
        throw new AdminSecurityException("EXSS_BUI");
    }
    AdminCommonTools.CMN_Trace3(new StringBuffer("   Client user identity=")
        .append(uname).toString());
    // Decrypt the password with the internal key, hash it with the
    // stored salt and compare against the stored password
    String clearPass = decryptPswd(tok.getUserPassword());
    String hashPass = null;
    byte[] hashPwd;

    if (clearPass != null) {
        Pwcx pwcx = new Pwcx();
        hashPwd = pwcx.pwcx(clearPass.getBytes(),salt.getBytes());
        hashPass = new String(hashPwd);
    }
    if (hashPass == null) {
        AdminCommonTools.CMN_Trace1(
            "Security service: cannot generate hashed password");
        writeLog(LogRecord.INFO, "LM_1000", "LM_1004",
            clientId.getName());
        throw new AdminSecurityException("EXSS_BUP");
    }

    // The computed hash must equal the stored string exactly; any difference is reported as an
    // authentication failure, not a security error.
    if (!encpwd.equals(hashPass)) {
        writeLog(LogRecord.INFO, "LM_1000", "LM_1003",
            clientId.getName());
        throw new AdminAuthenticationException(clientId.getName());
    }
    AdminCommonTools.CMN_Trace3("   User is authenticated!");
    // These setters run only after the comparison passes; the DONE state set here is what later
    // unlocks decryptPassword.
    setAdminPrincipal(clientId);
    setClientHost(tok.getClientHost());
    setAuthState(SecurityToken.ADM_AUTH_STATE_DONE);
    return new ConfirmSecurityToken(0, getSecurityId());
}

public SecurityToken verifyAuthenticator(AuthenticatorSecurityToken tok)
throws AdminSecurityException {
    writeLog(LogRecord.ERROR, "LM_1030", "LM_1036", "weak");
    // weak security does not use authenticator tokens
    SecurityToken rtok = null;
    if (rtok == null) {
        throw new AdminSecurityException("EXSS_NVA");
    }
    return rtok;
}

public void checkVerifier(VerifierSecurityToken token,
    Object[] parameters) throws AdminSecurityException {
}

public String decryptPassword(byte[] pwd)
throws AdminSecurityException {
    if (getAuthState() != SecurityToken.ADM_AUTH_STATE_DONE)
        throw new AdminSecurityException("EXSS_NAX", "encryptPassword");
    return decryptPswd(pwd);
}

public ServerSecurityContext newCopy()
throws AdminSecurityException {
    ServerSecurityContext ctx = new WeakServerSecurityContext();
    super.copyAttrs(ctx);
    return ctx;
}

private String decryptPswd(byte[] pwd)
throws AdminSecurityException {
    boolean alarm = true;
    String clearPass = null;
    int pwlen = MAX_PASSWORD_SIZE;
    // getBytes returns a new array on each call, so XORing into bkey in place never alters the key
    // for later calls.
    byte[] bkey = "pAsSwOrDsEcUrItY".getBytes();
    // pwd must hold at least 16 bytes, since every key index is read from it; the first decoded
    // zero byte ends the password, e.g. a zero at index 5 gives pwlen 5.
    for (int i = 0, n = bkey.length; i < n; i++) {
        bkey[i] = (byte) (bkey[i] ^ pwd[i]);
        if (alarm && bkey[i] == 0) {
            alarm = false;
            pwlen = i;
        }
    }
    // A zero at index 0 gives pwlen 0 and is rejected; with no zero byte pwlen keeps
    // MAX_PASSWORD_SIZE and must still fall within 1 to 16.
    if (pwlen < 1 || pwlen > 16)
        throw new AdminSecurityException("EXSS_BEP");
    clearPass = new String(bkey, 0, pwlen);
    return clearPass;
}

}
