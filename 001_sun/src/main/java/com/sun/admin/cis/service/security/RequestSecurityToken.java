package com.sun.admin.cis.service.security;

import java.net.InetAddress;

/**
 * Request security token. Contents of the token will be different
 * based on the authentication flavor used.
 */
public class RequestSecurityToken extends SecurityToken {
	/**
	 * Create new request token for security requests.
	 *
	 * @param auth		Authentication flavor.
	 * @param admprince	Administrative principal.
	 */
	public RequestSecurityToken(AuthenticationFlavor auth,
			AdminPrincipal admprince) throws AdminSecurityException {
		super(auth.getAuthType());
		authFlvr = auth;
		admPrince = admprince;
		setAuthState(ADM_AUTH_STATE_REQ);
		setSecurityId(new SecurityIdentifier(0L));

		clientHost = null;
		try {
			InetAddress iaddr = InetAddress.getLocalHost();
			clientHost = iaddr.getHostName();
		} catch (Exception e) {
		}
	}

	/**
	 *-------------------------------------------------------//
	 *			Accessor services
	 *-------------------------------------------------------//
	 */

	/**
	 * Get authentication flavor for the token.
	 */
	public AuthenticationFlavor getAuthFlavor() {
		return authFlvr;
	}

	/**
	 * Get administrative principal for the token.
	 */
	public AdminPrincipal getAdminPrincipal() {
		return admPrince;
	}

	/**
	 * Get client's hostname.
	 */
	public String getClientHost() {
		return clientHost;
	}

	/**
	 * Conversion to a text string.
	 */
	public String toString() {
		String	s;

		// Build string.
		s = super.toString();
		s = s.concat(new StringBuffer(", user=")
				.append(admPrince.toString()).toString());
		s = s.concat(new StringBuffer(", client=")
				.append(clientHost).toString());

		// Return converted string.
		return s;
	}

	/**
	 * *-------------------------------------------------------//
	 * 			Private variables
	 *-------------------------------------------------------//
	 */
	AuthenticationFlavor	authFlvr	= null;
	AdminPrincipal			admPrince	= null;
	String					clientHost	= null;
}
