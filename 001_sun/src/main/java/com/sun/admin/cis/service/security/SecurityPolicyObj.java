package com.sun.admin.cis.service.security;

import com.sun.admin.cis.common.AdminException;

import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * name service security policy class.
 */
public class SecurityPolicyObj implements Serializable {
	public SecurityPolicyObj() {
		localEnabled = false;
		domainEnabled = false;
		localFirst = false;
		secureMsgEnabled = false;
		domainType = null;
		domainName = null;

	}

	/**
	 * Parameterized constructor.
	 *
	 * @param authPolicy String representing authorization search policy.
	 * @param secureMsgEnabled String representing secure messaging policy.
	 */
	public SecurityPolicyObj(String authPolicy, String secureMsgEnabled)
		throws AdminException {
		this();
		parseAuthPolicy(authPolicy);
		parseMsgPolicy(secureMsgEnabled);
	}

	/**
	 *-------------------------------------------------------//
	 * 			Accessor services
	 *-------------------------------------------------------//
	 */

	/**
	 * @return true if local authorization is enabled, false otherwise.
	 */
	public boolean isLocalEnabled() {
		return localEnabled;
	}

	/**
	 * @return true if domain authorization is enabled, false otherwise.
	 */
	public boolean isDomainEnabled() {
		return domainEnabled;
	}

	/**
	 * @return true if local should be checked first, false otherwise.
	 */
	public boolean isLocalFirst() {
		return localFirst;
	}

	/**
	 * @return true if secure messaging is enabled, false otherwise.
	 */
	public boolean isSecureMsgEnabled() {
		return secureMsgEnabled;
	}

	/**
	 * @return String containing type of domain.
	 */
	public String getDomainType() {
		return domainType;
	}

	/*
	 * @return String containing name of domain.
	 */
	public String getDomainName() {
		return domainName;
	}

	/**
	 * Set local enabled flag.
	 */
	public void enableLocal() {
		localEnabled = true;
	}

	/**
	 * Clear local enabled flag.
	 */
	public void disableLocal() {
		localEnabled = false;
	}

	/**
	 * Set domain enabled flag.
	 */
	public void enableDomain() {
		domainEnabled = true;
	}

	/**
	 * Clear domain enabled flag.
	 */
	public void disableDomain() {
		domainEnabled = false;
	}

	/**
	 * Set local first flag to true.
	 */
	public void setLocalFirst() {
		localFirst = true;
	}

	/**
	 * Set local first flag to false.
	 */
	public void setDomainFirst() {
		localFirst = false;
	}

	/**
	 * Enable secure messaging.
	 */
	public void enableSecureMsg() {
		secureMsgEnabled = true;
	}

	/**
	 * Disable secure messaging.
	 */
	public void disableSecureMsg() {
		secureMsgEnabled = false;
	}

	/**
	 * Set domain type.
	 *
	 * @param dt Domain type.
	 */
	public void setDomainType(String dt) {
		domainType = dt;
	}

	/**
	 * Set domain name.
	 *
	 * @param dName Domain name.
	 */
	public void setDomainName(String dName) {
		domainName = dName;
	}

	/**
	 * Get authorization search policy
	 *
	 * @return String representing the policy
	 */
	public String getAuthPolicy() {
		String authPolicy = "";

		if (isLocalEnabled() && isDomainEnabled()) {
			if (isLocalFirst()) {
				authPolicy = ADM_AUTH_POLICY_FILES + " " +
					ADM_AUTH_POLICY_DOMAIN;
			} else {
				authPolicy = ADM_AUTH_POLICY_DOMAIN + " " +
					ADM_AUTH_POLICY_FILES;
			}
		} else if (isLocalEnabled()) {
			authPolicy = ADM_AUTH_POLICY_FILES;
		} else if (isDomainEnabled()) {
			authPolicy = ADM_AUTH_POLICY_DOMAIN;
		}

		return authPolicy;
	}

	/**
	 * Get secure messaging policy
	 *
	 * @return String representing the policy.
	 */
	public String getSecureMsgPolicy() {
		String secureMsgPolicy = ADM_SECMSG_POLICY_OFF;

		if (isSecureMsgEnabled()) {
			secureMsgPolicy = ADM_SECMSG_POLICY_ON;
		}

		return secureMsgPolicy;
	}

	/**
	 * Returns a clone of this object.
	 */
	public Object clone() {
		SecurityPolicyObj clone = new SecurityPolicyObj();

		if (localEnabled) {
			clone.enableLocal();
		}
		if (domainEnabled) {
			clone.enableDomain();
		}
		if (localFirst) {
			clone.setLocalFirst();
		}
		if (secureMsgEnabled) {
			clone.enableSecureMsg();
		}
		clone.setDomainType(domainType);
		clone.setDomainName(domainName);

		return clone;
	}

	/**
	 * Conversion to a text string.
	 */
	public String toString() {
		String	s;

		// Build string.
		s = new StringBuffer("Security policy: auth=")
				.append(getAuthPolicy()).append(", secure msg=")
				.append(getSecureMsgPolicy()).toString();

		// Return converted string.
		return s;
	}

	/**
	 *-------------------------------------------------------//
	 * 			Private services
	 *-------------------------------------------------------//
	 */
	private void parseAuthPolicy(String policy)
		throws AdminException {
		if (policy != null) {
			StringTokenizer st = new StringTokenizer(policy, " ");
			String token = null;
			String position1 = null;
			String position2 = null;

			try {
				token = st.nextToken();
			} catch (NoSuchElementException noSuchElement) {
				token = null;
			}
			position1 = token;

			try {
				token = st.nextToken();
			} catch (NoSuchElementException noSuchElement) {
				token = null;
			}
			position2 = token;

			if (position1 != null) {
				if (position1.equals(ADM_AUTH_POLICY_FILES)) {
					enableLocal();
					setLocalFirst();
				} else if (position1.equals(ADM_AUTH_POLICY_DOMAIN)) {
					enableDomain();
					setDomainFirst();
				} else {
					position1 = null;
				}
			}

			if (position1 != null) {
				if (position2 != null) {
					if (position2.equals(ADM_AUTH_POLICY_FILES)) {
						if (isLocalEnabled()) {
							throw new AdminException("Invalid authorization search policy");
						}
						enableLocal();
					} else if (position2.equals(ADM_AUTH_POLICY_DOMAIN)) {
						if (isDomainEnabled()) {
							throw new AdminException("Invalid authorization search policy");
						}
						enableDomain();
					} else {
						throw new AdminException("Invalid authorization search policy");
					}
				} // else ok -- position2 can be null
			} else {
				throw new AdminException("Invalid authorization search policy");
			}
		} else {
			throw new AdminException("Invalid authorizatino search policy");
		}
	}


	private void parseMsgPolicy(String policy) throws AdminException {
		disableSecureMsg();

		if (ADM_SECMSG_POLICY_ON.equals(policy)) {
			enableSecureMsg();
		}
	}

	public final static String ADM_AUTH_POLICY_FILES = "files";
	public final static String ADM_AUTH_POLICY_DOMAIN = "domain";
	public final static String ADM_SECMSG_POLICY_ON = "on";
	public final static String ADM_SECMSG_POLICY_OFF = "off";
	/**
	 *-------------------------------------------------------//
	 * 			Private variables
	 *-------------------------------------------------------//
	 */
	private boolean localEnabled	= false;
	private boolean domainEnabled	= false;
	private boolean localFirst	= false;
	private boolean secureMsgEnabled	= false;
	private String domainType	= null;
	private String domainName	= null;
}
