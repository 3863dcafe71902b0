package com.sun.admin.cis.service.security;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;

/**
 * DigestSecurityUtil class provides a set of utilities for digest-based
 * authentication protocol.
 */
public class DigestSecurityUtil {

    /** Maximum user password size */
    private static final int MAX_PASSWORD_SIZE = 16;

    /** Size of digest encrytion session key */
    private static final int DIGEST_SESSION_KEY_SIZE = 20;

    /** Security provider for this admin domain */
    private static Provider provider;

    /** Random number generator for digest authentication protocol */
    private static java.security.SecureRandom random;

    /** Key generator for digest authentication protocol */
    private static java.security.KeyPairGenerator keygen;

    /** Key pair (public/private) for digest authentication protocol */
    private static java.security.KeyPair keypair;

    /** Message digest generator for digest authentication protocol */
    private static java.security.MessageDigest  digester;

    /** Signature generator/verifier for digest authentication protocol */
    private static java.security.Signature signer;

    /** Our private key for this server (or master server) */
    private static java.security.PrivateKey privkey;

    /** Our public key for this server (or master server) */
    private static java.security.PublicKey pubkey;

    /** Resizable buffer for serialized data */
    private static ByteArrayOutputStream outputStream;

    /** Writer for serialized data */
    private static PrintWriter printWriter;

    /** Initialized flag */
    private static boolean initialized;

    /** Random seed generator size */
    private static final int RANDOM_KEYSIZE = 20;

    /**
     * Initialize method for this class.
     * @param provider Provider or null to use the provider named "any".
     * @param digestAlgorithm Our message digest algorithm name.
     * @param signatureAlgorithm Our signature algorithm name.
     * @param keygenAlgorithm Our key generation algorithm name.
     * @param keyStrength Our key pair generator key strength.
     * @throws AdminSecurityException thrown if a security error occurred.
     */
    public static void initialize(Provider provider,
				  String digestAlgorithm,
				  String signatureAlgorithm,
				  String keygenAlgorithm,
				  int keyStrength)
	throws AdminSecurityException
    {
	if ( initialized )
	    return;

	DigestSecurityUtil.provider = null;

	// Use the provider we are told to use, if any.

	if ( provider != null )
	    DigestSecurityUtil.provider = provider;

	NoSuchAlgorithmException ex = null;
	String providerName = null;
	String errorCode = null;
	String algorithmName = null;

	try {

	    // If no security provider was specified, then ask for
	    // the provider named "any".

	    if ( DigestSecurityUtil.provider == null ) {
		providerName = "any";

		errorCode = "EXSS_NDA";
		algorithmName = digestAlgorithm;

		digester =
		    java.security.MessageDigest.getInstance(digestAlgorithm,
							    providerName);

		errorCode = "EXSS_NKA";
		algorithmName = keygenAlgorithm;

		keygen =
		    java.security.KeyPairGenerator.getInstance(keygenAlgorithm,
							       providerName);

		errorCode = "EXSS_NSA";
		algorithmName = signatureAlgorithm;

		signer =
		    java.security.Signature.getInstance(signatureAlgorithm,
							providerName);

	    } else {
		providerName = DigestSecurityUtil.provider.getName();

		errorCode = "EXSS_NDA";
		algorithmName = digestAlgorithm;

		digester =
		    java.security.MessageDigest.getInstance(digestAlgorithm,
							    providerName);

		errorCode = "EXSS_NKA";
		algorithmName = keygenAlgorithm;

		keygen =
		    java.security.KeyPairGenerator.getInstance(keygenAlgorithm,
							       providerName);

		errorCode = "EXSS_NSA";
		algorithmName = signatureAlgorithm;

		signer =
		    java.security.Signature.getInstance(signatureAlgorithm,
							providerName);
	    }

	} catch ( NoSuchAlgorithmException ne ) {

	    throw new AdminSecurityException(errorCode,
					     providerName, algorithmName);

	} catch ( NoSuchProviderException nx ) {

		throw new AdminSecurityException("EXSS_SPI", 
						 providerName);
	}

	// Obtain a self-seeded random number generator.

	try {
		random = new java.security.SecureRandom();

	} catch ( Exception e ) {

	    throw new AdminSecurityException("EXSS_NRN");
	}


	// At this point, we know we have a provider that supports
	// the algorithms requested. Generate our public/private key pair.

	try {
		keygen.initialize(keyStrength, new SecureRandom());

		keypair = keygen.generateKeyPair();
		privkey = keypair.getPrivate();
		pubkey  = keypair.getPublic();

	} catch ( Exception e ) {
	    throw new AdminSecurityException("EXSS_NKP");
	}

	initialized = true;
    }

    /**
     * Obtain random bytes suitable for digest authentication protocol.
     * @param bytes Byte array to fill with random bytes.
     * @throws AdminSecurityException thrown if a security error occurred.
     */
    public static synchronized void getRandomBytes(byte[] bytes) 
    throws AdminSecurityException {
	if ( !initialized )
	    throw new AdminSecurityException("EXSS_SNI", "digest");

	random.nextBytes( bytes );
    }

    /**
     * Return a pseudo-random session key for use with the digest
     * authentication protocol. Session keys are always
     * DIGEST_SESSION_KEY_SIZE bytes long.
     * @return a session key.
     * @throws AdminSecurityException thrown if a security error occurred.
     */
    public static synchronized byte[] getSessionKey()
	throws AdminSecurityException
    {
	byte[] sessionKey = null;

	if ( !initialized )
	    throw new AdminSecurityException("EXSS_SNI", "digest");

	sessionKey = new byte[DIGEST_SESSION_KEY_SIZE];
	random.nextBytes(sessionKey);

	return sessionKey;
    }

    /**
     * Return the private key we use to perform digital signatures.
     * @return the private key.
     * @throws AdminSecurityException thrown if a security error occurred.
     */
    public static PrivateKey getPrivateKey()
	throws AdminSecurityException
    {
	if ( !initialized )
	    throw new AdminSecurityException("EXSS_SNI", "digest");

	return privkey;
    }
    
    /**
     * Return the public key we use to verify digital signatures.
     * @return the public key.
     * @throws AdminSecurityException thrown if a security error occurred.
     */
    public static java.security.PublicKey getPublicKey()
	throws AdminSecurityException
    {
	if ( !initialized )
	    throw new AdminSecurityException("EXSS_SNI", "digest");

	return pubkey;
    }
    
    /**
     * Return the serialized byte array equivalent of the Object 
     * passed in as the argument.
     * @return the serialized byte array representing the object.
     * @throws AdminSecurityException thrown if a security error occurred.
     */
    public static synchronized byte[] getBytes(Object obj)
	throws AdminSecurityException
    {
	if ( !initialized )
	    throw new AdminSecurityException("EXSS_SNI", "digest");

	ByteArrayOutputStream	out = null;
	ObjectOutputStream		serialOutput = null;

	try {
	    out = new ByteArrayOutputStream(1024);
	    serialOutput = new ObjectOutputStream(out);
	} catch ( java.io.IOException e ) {
	    throw new AdminSecurityException("EXSS_OOS");
	}

	try {
	    serialOutput.writeObject ( obj );
	} catch ( Exception e ) {
	    throw new AdminSecurityException("EXSS_USO");
	}
	
	byte[] serialBuffer = null;
	try {
	    serialOutput.flush();
	    serialBuffer = out.toByteArray();
	} catch ( Exception e ) {
	    throw new AdminSecurityException("EXSS_NBS");
	}

	try {
	    serialOutput.close();
	    out.close();
	} catch ( Exception e ) {
	}
	return serialBuffer;
    }

    /**
     * Generate a message digest from the buffers provided by the caller.
     * @param buffer1 First message buffer.
     * @param buffer2 Second message buffer.
     * @param buffer3 Third message buffer.
     * @return the digest result bytes.
     * @throws AdminSecurityException thrown if a security error occurred.
     */
    public static synchronized byte[] generateDigest(byte[] buffer1, 
						     byte[] buffer2, 
						     byte[] buffer3)
	throws AdminSecurityException
    {
		byte[]  result = null;

		if ( !initialized )
	    throw new AdminSecurityException("EXSS_SNI", "digest");

		digester.reset();   // can't ever be too sure
    
		if ( buffer1 != null )
	    	digester.update(buffer1);

		if ( buffer2 != null )
	    	digester.update(buffer2);

		if ( buffer3 != null )
	    	digester.update(buffer3);
    
		result = digester.digest();

		return result;
	}

    /**
     * Generate a message digest from the buffers provided by the caller.
     * This is a more generic version of generateDigest() to allow
     * for more than 3 buffers as input.
     *
     * @param buffers Array of buffers to build a digest from.
     * @throws AdminSecurityException thrown if a security error occurred.
     */
    public static synchronized byte[] generateDigest(Object[] buffers)
	throws AdminSecurityException
    {
		if ( !initialized )
	    throw new AdminSecurityException("EXSS_SNI", "digest");

		ByteArrayOutputStream	out = null;
		ObjectOutputStream		serialOutput = null;

		try {
	    	out = new ByteArrayOutputStream(2048);
	    	serialOutput = new ObjectOutputStream(out);
		} catch ( java.io.IOException e ) {
	    	throw new AdminSecurityException("EXSS_OOS");
		}

		// Serialize all buffers into one stream and digest the result.

    	for ( int i = 0; i < buffers.length; i++ ) {
	    
	        try {
	    		serialOutput.writeObject ( buffers[i] );
			} catch ( Exception e ) {
	    		throw new AdminSecurityException("EXSS_USO");
			}
		}
	
		byte[] serialBuffer = null;
		try {
			serialOutput.flush();
	    	serialBuffer = out.toByteArray();
		} catch ( Exception e ) {
	    	throw new AdminSecurityException("EXSS_NBS");
		}

		byte[]  result = null;

		digester.reset();   // can't ever be too sure
    
		digester.update(serialBuffer);
    
		result = digester.digest();

		try {
	    	serialOutput.close();
	    	out.close();
	} catch ( Exception e ) {
	}		

		return result;
	}

    /**
     * Compare two message digests.
     * @param buffer1 First digest.
     * @param buffer2 Second digest.
     * @return true if both digests are equal, false otherwise.
     * @throws AdminSecurityException thrown if a security error occurred.
     */
    public static synchronized boolean compareDigests(byte[] buffer1, 
						      byte[] buffer2)
	throws AdminSecurityException
    {
	if ( !initialized )
	    throw new AdminSecurityException("EXSS_SNI", "digest");
	return MessageDigest.isEqual(buffer1, buffer2);
    }

    /**
     * Sign a message digest with our private key.
     * @param bytes Digest bytes to sign.
     * @return a byte array with the result of the digest signature operation.
     * @throws AdminSecurityException thrown if a security error occurred.
     */
    public static synchronized byte[] signDigest(byte[] bytes)
	throws AdminSecurityException
    {
		RuntimeException ex = null;
		byte[] sigBuffer = null;

		if ( !initialized )
	    throw new AdminSecurityException("EXSS_SNI", "digest");

		try {
			// Sign the message digest...
			signer.initSign(privkey);
			signer.update(bytes);
			sigBuffer = signer.sign();
	} catch ( Exception e )  {
	    throw new AdminSecurityException("EXSS_CSD");
		}

		return sigBuffer;
	}
    
    /**
     * Verify a message digest using the signature and public key provided
     * by the caller.
     * @param bytes Digest bytes to verify.
     * @param signature Signature of message digest.
     * @param clientKey Sender's public key.
     * @return true if the signature is verified, false otherwise.
     * @throws AdminSecurityException thrown if a security error occurred.
     */
    public static synchronized boolean verifyDigest(byte[] bytes, 
						    byte[] signature,
						    PublicKey clientKey)
	throws AdminSecurityException
    {
		boolean verifySig = false;
	
		if ( !initialized )
	    throw new AdminSecurityException("EXSS_SNI", "digest");

		try {
			// Verify the message digest...
			signer.initVerify(clientKey);
			signer.update(bytes);
			verifySig = signer.verify(signature);
	} catch ( Exception e ) {
	    throw new AdminSecurityException("EXSS_CVD");
		}
			
		return verifySig;
	}
    
    /**
     * Encrypt a digest with the key provided by the caller.
     * @param inbuffer Byte array containing raw digest.
     * @param key The digest key material.
     * @return a byte array with the encrypted digest.
     * @throws AdminSecurityException thrown if a security error occurred.
     */
    public static synchronized byte[] encryptDigest(byte[] inbuffer, 
						    byte[] key)
	throws AdminSecurityException
    {
	int     inlimit = inbuffer.length;
	int     keylim = key.length;
	int     keyndx = 0;
	byte[]  outbuffer = new byte[inlimit];

	if ( inlimit > 0 && keylim == 0 )
	    throw new AdminSecurityException("EXSS_BVD");

	System.arraycopy(inbuffer, 0, outbuffer, 0, inlimit);
    
	for ( int i = 0; i < inlimit; i++ ) {
    
	    outbuffer[i] ^= key[keyndx];
    
	    keyndx++;
	    if ( keyndx >= keylim ) 
	        keyndx = 0;
	}
	
	return outbuffer;
    }

    /**
         * Fully encrypt a user's password with the session key and salt
         * at the same time. The resulting buffer can only be decrypted by
         * a client or server that understands the protocol.
         * @param inClearPassword User password entered by client (to send to server).
         * @param inSessionKey Session key to use during encryption.
         * @return A double encrypted version of the client's user password.
         * @throws AdminSecurityException thrown if a security error occurred.
         */
    public static synchronized byte[] encryptPassword(byte[]  inClearPassword, 
							  byte[]  inSessionKey)
	throws AdminSecurityException
    {
	byte[]  outDoubleHeadedPassword = null;

		if ( !initialized )
	    throw new AdminSecurityException("EXSS_SNI", "digest");

	outDoubleHeadedPassword = new byte[inClearPassword.length];

		System.arraycopy(inClearPassword, 0, 
				 outDoubleHeadedPassword, 0, inClearPassword.length);

	// First, generate some random salt to encrypt along with the clear
	// text user password, so that the frequency table used for plain text
	// user passwords are not used and no other client-server session
	// can use a digital dictionary of known encrypted salt-password
	// values to extract a valid password.

	byte[]	saltBuffer = new byte[inClearPassword.length];
	random.nextBytes(saltBuffer);

	// Apply the session key first, then xor the delimiter position
	// with zero so we can tell where the salt begins and xor the rest
	// of the buffer after the delimiter.

	int keyndex = 0;
	int i = 0;
	int keylen = inSessionKey.length;

	for ( ;keyndex < keylen; i++, keyndex++ )
	    outDoubleHeadedPassword[i] ^= inSessionKey[keyndex];

	// Apply zero padding to delimit where the session key ends and the
	// embedded value of the password salt begins.	

	outDoubleHeadedPassword[i++] ^= 0;	// mark beginning of salt

	// xor rest of buffer with salt

	for ( ; i < outDoubleHeadedPassword.length; i++ )
	    outDoubleHeadedPassword[i] ^= saltBuffer[i];

	return outDoubleHeadedPassword;
    }

    /**
         * Fully decrypt a user password encrypted with the same password
         * and a client session key for the host connecting to us. 
         * Return the single encrypted, salted, password so it can be
         * looked up in the server's password file.
         * @param inSessionKey Session key to use during decryption.
         * @param inDoubleHeadedPassword User password entered by client (to send to server).
         * @return A password for this client decrypted for use in a secure environment.
         * @throws AdminSecurityException thrown if a security error occurred.
         */
    public static synchronized byte[] decryptPassword(byte[] inSessionKey, 
						      byte[] inDoubleHeadedPassword)
	throws AdminSecurityException
    {
	if ( !initialized )
	    throw new AdminSecurityException("EXSS_SNI", "digest");

	if ( inSessionKey.length != inDoubleHeadedPassword.length )
	    throw new AdminSecurityException("EXSS_BEP");

	byte[]  outClearPassword = new byte[inSessionKey.length];

	System.arraycopy(inDoubleHeadedPassword, 0, outClearPassword, 0,
			 inSessionKey.length);

	// xor the session key

	boolean isbody = true;
	int bodyndx = 0;
	int keylen = inSessionKey.length;
	int i = 0;

		for ( i = 0; i < keylen; i++ ) {
	    	outClearPassword[i] ^= inSessionKey[i];
			if ( isbody && outClearPassword[i] == 0 ) {
					isbody = false;
			bodyndx = i;
				}
		}

		if (bodyndx < 1 || bodyndx > MAX_PASSWORD_SIZE)
			throw new AdminSecurityException("EXSS_BEP");
	byte[] result = new byte[bodyndx];
	System.arraycopy(outClearPassword, 0, result, 0, bodyndx);
	return result;
    }
    
    private final static char HEX[] = {
	'0', '1', '2', '3', '4', '5', '6', '7',
	'8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
    };

    private synchronized static String toHex(byte[] buffer) {
	StringBuffer result = new StringBuffer(buffer.length * 2);
	for (int i = 0; i < buffer.length; i++) {
	    result.append(HEX[(buffer[i] >> 4) & 0xF]);
	    result.append(HEX[buffer[i] & 0xF]);
	}
	return result.toString();
    }
}
