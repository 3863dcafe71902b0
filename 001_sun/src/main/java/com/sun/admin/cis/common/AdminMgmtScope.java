package com.sun.admin.cis.common;

import java.io.Serializable;
import java.util.StringTokenizer;

/*
 * CLASS:	AdminMgmtScope
 *
 *
 * A common class that contains the various managmement scope
 * string definitions, and a to be builtup that describes the
 * scope of a given management task.
 */
public class AdminMgmtScope implements Cloneable, Serializable {
	/*
	 * Static constants indicating the different management scope
	 * services.
	 */
	public final static String ADM_SCOPE_SYSTEM = "file";
	public final static String ADM_SCOPE_NIS = "nis";
	public final static String ADM_SCOPE_NISPLUS = "nisplus";
	public final static String ADM_SCOPE_DNS = "dns";

	/*
	 * Constructor:	AdminMgmtScope
	 *
	 * A new scope based off of the type, scope name, server name
	 * and domain name.
	 *
	 * @param scopetype - One of the available SCOPE TYPE STRINGS.
	 * @param scopename - The name of the specific scope for management
	 *                    such as the umask object.
	 * @param servername - The name of the system / server that is to
	 *                     be managed
	 * @param domainname - The domain of the server / system.  May be null
	 *                     for the ADM_SCOPE_SYSTEM type, and must be
	 *                     non-null for all other types.
	 */
	public AdminMgmtScope(String scopetype, String scopename,
	    String servername, String domainname) throws AdminException {

		// checkScopeType returns null unless the value exactly matches one of the four ADM_SCOPE_
		// strings.
		this.scopetype = checkScopeType(scopetype);

		if (this.scopetype == null)
			throw new AdminClientException("EXM_BMS");

		this.servername = servername;

		if (this.servername == null || this.servername.trim().length() == 0)
			throw new AdminClientException("EXM_BMS");

		this.domainname = domainname;

		if (this.domainname == null || this.domainname.trim().length() == 0) {
			// A blank domain is allowed only for "file" scopes. It is then set to the server name,
			// so this constructor never leaves domainname null.
			if (!scopetype.equals(ADM_SCOPE_SYSTEM))
				throw new AdminClientException("EXM_BMS");
			else
				this.domainname = this.servername;
		} else if (scopetype.equals(ADM_SCOPE_SYSTEM) &&
		    !this.servername.equals(this.domainname)) {
			/* Domain must match server for SYSTEM scope */
			throw new AdminClientException("EXM_BMS");
		}

		this.scopename = scopename;
		// The default name is built last because defaultName reads servername and domainname. For
		// example, "nis", domain "eng.x", server "srv.y" gives "nis-eng_x-srv_y".
		if (this.scopename == null || this.scopename.trim().length() == 0)
			this.scopename = defaultName();
	}

	/*
	 * Constructor:	AdminMgmtScope
	 *
	 * A new scope parsed from the full name of its parent scope.
	 *
	 * @param scopename - The name of the specific scope for management
	 *                    such as the umask object.
	 * @param parentscopename - The full name of the parent scope that is
	 *                          to be managed, in the form
	 *                          type:/server/domain.
	 */
	public AdminMgmtScope(String scopename, String parentscopename)
	    throws AdminException {

		String scopetype = null;

		if (parentscopename == null || parentscopename.trim().length() == 0)
			throw new AdminClientException("EXM_BMS");

		// Delimiters are returned as tokens so the ":" and "/" separators can be checked.
		// "nis:/srv/eng" gives nis, :, /, srv, /, eng.
		StringTokenizer tokenizer = new StringTokenizer(parentscopename,
		    ":/", true);

		try {
			scopetype = tokenizer.nextToken();
		} catch (Exception e) {
			throw new AdminClientException("EXM_BMS");
		}

		this.scopetype = checkScopeType(scopetype);

		if (this.scopetype == null)
			throw new AdminClientException("EXM_BMS");

		String t1, t2;

		try {
			t1 = tokenizer.nextToken();
			t2 = tokenizer.nextToken();
		} catch (Exception e) {
			throw new AdminClientException("EXM_BMS");
		}

		if (!t1.equals(":") || !t2.equals("/"))
			throw new AdminClientException("EXM_BMS");

		try {
			// A missing server reports EXM_MSS, while every other malformed part reports EXM_BMS.
			servername = tokenizer.nextToken();
			t2 = tokenizer.nextToken();
		} catch (Exception e) {
			throw new AdminClientException("EXM_MSS");
		}

		if (!t2.equals("/"))
			throw new AdminClientException("EXM_BMS");

		try {
			// Only the next token is taken as the domain; any later tokens are ignored.
			this.domainname = tokenizer.nextToken();
		} catch (Exception e) {
			// No domain specified
			this.domainname = null;
		}

		// Unlike the four-argument constructor, a "file" scope parsed here keeps a null
		// domainname. getMgmtDomainName substitutes the server for it.
		if (this.domainname == null) {
			// Only legit if scope type is file
			if (!scopetype.equals(ADM_SCOPE_SYSTEM))
				throw new AdminClientException("EXM_BMS");
		} else if (scopetype.equals(ADM_SCOPE_SYSTEM) &&
		    !servername.equals(this.domainname)) {
			/* Domain must match server for SYSTEM scope */
			throw new AdminClientException("EXM_BMS");
		}

		this.scopename = scopename;
		if (this.scopename == null || this.scopename.trim().length() == 0)
			this.scopename = defaultName();
	}

	/*
	 * Method:	getMgmtScopeType
	 *
	 * Method to get the type of scope that is being
	 * managed for this account.
	 *
	 * @return The scope type managed for this account.
	 */
	public String getMgmtScopeType() {
		return this.scopetype;
	}

	/*
	 * Method:	getMgmtScopeName
	 *
	 * Method to get the name of the actual scope or
	 * sub instance that is being managed.
	 *
	 * @return The name of the scope for this account.
	 */
	public String getMgmtScopeName() {
		return this.scopename;
	}

	/*
	 * Method:	getMgmtServerName
	 *
	 * Method to get the name of the server or system
	 * that is being managed.
	 *
	 * @return The name of the server for this account.
	 */
	public String getMgmtServerName() {
		return this.servername;
	}

	/*
	 * Method:	getMgmtDomainName
	 *
	 * Method to get the name of the domain that is being managed.
	 *
	 * @return The name of the domain for this account.
	 */
	public String getMgmtDomainName() {
		String dname = this.domainname;
		if (dname == null) {
			if (scopetype.equals(ADM_SCOPE_SYSTEM))
				dname = servername;
			else
				dname = scopename;
		}
		return dname;
	}

	/*
	 * Method:	setMgmtScopeName
	 *
	 * Method to set the name of the scope that is being
	 * managed. -- NOTE:  YOU SHOULD NOT NEED TO EVER USE THIS METHOD.
	 * IT WAS DESIGNED TO ALLOW THE SERVER TO HAVE SOME SCOPE CLASSES THAT
	 * HAVE NO SCOPENAMES UNTIL A SPECIFIC MODULE IS ATTEMPTED TO BE ADMINED.
	 *
	 * @param newname - The new value of the scope name.
	 */
	public void setMgmtScopeName(String newname) {
		// Not validated; null or blank is stored as given.
		scopename = newname;
	}

	/*
	 * Method:	equals
	 *
	 * Method that determines if the two scopes are equivalent.
	 * Equivalency is determined by if all of the domain and
	 * server names are the same.
	 *
	 * @param other - The other account to compare to.
	 *
	 * @return True if the other account is equivalent, false otherwise.
	 */
	public boolean equals(AdminMgmtScope other) throws AdminException {

		boolean rvBoolean = false;

		if (other != null) {
			rvBoolean = isEqual(
			    other.getMgmtScopeType(),
			    other.getMgmtServerName(),
			    other.getMgmtDomainName());
		}

		return rvBoolean;
	}


	/*
	 * Method:	equals
	 *
	 * Method that determines if the two scopes are equivalent.
	 * Equivalency is determined by if all of the domain and
	 * server names are the same.
	 *
	 * @param otherName - The other account to compare to.
	 *
	 * @return True if the other account is equivalent, false otherwise.
	 */
	public boolean equals(String otherName) throws AdminException {

		boolean rvBoolean = false;
		String scopetype, servername, domainname;

		try {
			// Expects "type:/server/domain". For "nis:/srv/eng", i=3 and j=8, giving "nis", "srv"
			// and "eng". A missing ':' makes substring throw, so the result is false.
			int i = otherName.indexOf(':');
			int j = otherName.lastIndexOf('/');
			scopetype = otherName.substring(0, i);
			servername = otherName.substring(i + 2, j);
			domainname = otherName.substring(j + 1);
			rvBoolean = isEqual(scopetype, servername, domainname);
		} catch (Exception e) {
			/* Badly formed string -- ignore */
			rvBoolean = false;
		}

		return rvBoolean;
	}


	/*
	 * Method:	newCopy
	 *
	 * Method to create a new scope identifier with the attributes of this
	 * scope.  This will create a scope that is "==" equivalenet
	 * to the other _but_ will be a different instantiation.
	 *
	 * @return A newly created scope with the exact same attributes - will
	 *         not be the same instantiation -- see equals test.
	 */
	public AdminMgmtScope newCopy() throws AdminException {

		// Runs the full constructor checks again. A blank scope name set through setMgmtScopeName
		// is replaced by the default name.
		return new AdminMgmtScope(scopetype, scopename,
				servername, domainname);
	}

	/*
	 * Method:	toString
	 *
	 * Method to get a string representation of a subclass object.
	 *
	 * @return The String representation of an account.
	 */
	public String toString() {

		String rvString = "";
		String showType = getShowType();
		// For example, a file scope gives the server followed by the localized label, and other
		// scopes give "domain-server" followed by the label.
		if (scopetype.equals(ADM_SCOPE_SYSTEM))
			rvString = servername.concat(showType);
		else
			rvString = domainname.concat("-").
			    concat(servername).concat(showType);

		return rvString;
	}


	/*
	 * Method:	toDirectoryTableURL
	 *
	 * Method which creates a management server URL from the attributes
	 * set in this management scope.
	 *
	 * @return URL String
	 */
	public String toDirectoryTableURL() {
		// Produces the form that the two-argument constructor parses, for example "nis:/srv/eng".
		return scopetype + ":/" + servername + "/" + getMgmtDomainName();
	}

	/*
	 * Method:	isEqual
	 * A helper function that actually takes the comparison attributes
	 * and determines whether the class is equal.
	 *
	 * @return true if equivalent, false otherwise.
	 */
	private boolean isEqual(String scopetype, String servername,
		String domainname) {

		boolean retVal = false;

		if (this.scopetype.equals(scopetype)) {
			// File scopes compare only server host names. All other types compare only domain
			// names and ignore the server.
			if (this.scopetype.equals(ADM_SCOPE_SYSTEM))
				retVal = compareServerHostNames(this.servername,
				    servername);
			else {
				String scopetype1 = this.domainname;
				String scopetype2 = domainname;
				if (this.scopetype.equals(ADM_SCOPE_NISPLUS)) {
					// NIS+ names compare equal with or without a trailing dot, so "eng.x" matches
					// "eng.x.".
					if (!scopetype1.endsWith("."))
						scopetype1 = scopetype1.concat(".");
					if (!scopetype2.endsWith("."))
						scopetype2 = scopetype2.concat(".");
				}
				retVal = scopetype1.equals(scopetype2);
			}
		}

		return retVal;
	}


	/*
	 * Method:	compareServerHostNames
	 * A helper function that will determine if two different server
	 * names are referring to the same instance - i.e. one is a shorthand
	 * notation for the other (taking off the local domain name).
	 *
	 * @param serverName1 - The first of the two server names
	 *
	 * @param serverName2 - The second of the two server names
	 *
	 * @return true if they refer to the same server.
	 */
	public static boolean compareServerHostNames(String serverName1,
	    String serverName2) {

		String token1 = null;
		boolean retVal = false;
		int len1 = 0, len2 = 0;

		// A dot at index 0 counts as no domain part. "host.eng" matches "host", but "host.a" does
		// not match "host.b". Null names throw NullPointerException.
		len1 = serverName1.indexOf('.');
		len2 = serverName2.indexOf('.');

		if (len1 > 0) {
			// Name 1 possibly could be shorthand
			if (len2 > 0) {
				// Name 2 also has additional host info
				// Compare directly
				retVal = serverName1.equals(serverName2);
			} else {
				token1 = serverName1.substring(0, len1);
				retVal = serverName2.equals(token1);
			}
		} else {
			if (len2 > 0) {
				// Name 2 has domain info and name 1 does not -
				// Compare segment of 2 and 1
				token1 = serverName2.substring(0, len2);
				retVal = serverName1.equals(token1);
			} else {
				// Neither contain domain info.
				// Directly compare.
				retVal = serverName1.equals(serverName2);
			}
		}

		return retVal;
	}

	/*
	 * Method:	checkScopeType
	 *
	 * Helper method to check to see if the scope type is valid.
	 *
	 * @param scopeT - The scope type to check.
	 *
	 * @return the type if valid, null otherwise.
	 */
	private String checkScopeType(String scopeT) {
		String rvString = null;

		if (scopeT != null) {
			for (int i = 0; i < type_name.length; i++) {
				if (scopeT.equals(type_name[i])) {
					rvString = scopeT;
					break;
				}
			}
		}

		return rvString;
	}

	/*
	 * Method:	getShowType
	 * Helper method to return the localized type string
	 *
	 * @return The localized label of the scope type.
	 */
	private String getShowType() {

		String rvString = "";

		if (scopetype != null) {
			for (int i = 0; i < type_name.length; i++) {
				if (scopetype.equals(type_name[i])) {
					// type_show must stay index-aligned with type_name.
					rvString = type_show[i];
					break;
				}
			}

			// The label is itself a key, resolved through ResourceStrings.
			if (rvString.length() > 0)
				rvString = ResourceStrings.getString(rvString);
		}

		return rvString;
	}

	/*
	 * Method:	defaultName
	 * Helper method to create a scope name if none is explicitly given.
	 * @return A default scope name based on the scope in which it is located.
	 */
	private String defaultName() {
		String newscopename = "";
		// Dots become underscores in the default name, for example "server-host_a" for server
		// "host.a".
		String localserver = servername.replace('.', '_');

		if (scopetype.equals(ADM_SCOPE_SYSTEM)) {
			newscopename = "server-".concat(localserver);
		} else {
			String localdomain = domainname.replace('.', '_');
			newscopename = scopetype.concat("-").concat(
				localdomain).concat("-").concat(localserver);
		}

		return newscopename;
	}

	/*
	 * Static String Arrays for lookup / validation of different
	 * types of scope arguments.
	 */
	private static final String[] type_name={
			ADM_SCOPE_SYSTEM,
			ADM_SCOPE_NIS,
			ADM_SCOPE_NISPLUS,
			ADM_SCOPE_DNS
	};


	private static final String[] type_show={
			"LG_server",
			"LG_nis",
			"LG_nis+",
			"LG_dns"
	};


	/*
	 * Fields: The various attributes of the management scope.
	 */
	private String scopetype;
	private String scopename;
	private String servername;
	private String domainname;

}
