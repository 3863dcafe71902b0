package com.sun.admin.cis.common;

import com.sun.admin.cis.service.security.AdminSecurityUtil;

/*
 * CLASS:	AdminUserContext
 *
 *
 * A common class that contains the various elements associated with
 * a user who has connected to the management application framework.
 */
public class AdminUserContext {
	/*
	 * Constructor:	AdminUserContext
	 *
	 * A new context for the given user type, name and password.
	 * The user type must be 0 or 1.
	 *
	 */
	public AdminUserContext(int usrtype, String usrname,
	    String usrpswd) throws AdminException {

		if (usrname == null || usrname.trim().length() == 0)
			throw new AdminClientException("EXM_BUN");

		this.username = usrname;

		// Only types 0 and 1 are accepted; any other value throws EXM_BUT.
		if (usrtype == 0 ||
		    usrtype == 1)
			this.usertype = usrtype;
		else
			throw new AdminClientException("EXM_BUT");

		this.userpswd = null;

		// A null or blank password leaves the field null. Otherwise only the hashPassword result
		// is stored.
		if (usrpswd != null && usrpswd.trim().length() > 0)
			this.userpswd = AdminSecurityUtil.hashPassword(usrpswd);
	}

	/*
	 * Method:	getUserName
	 *
	 * Method to get the name of the user.
	 *
	 * @return The name of the user.
	 */
	public String getUserName() {
		return this.username;
	}

	/*
	 * Method:	getUserType
	 *
	 * Method to get the type of the user.
	 *
	 * @return The type of the user.
	 */
	public int getUserType() {
		return this.usertype;
	}

	/*
	 * Method:	getUserPassword
	 *
	 * Method to get the pword which was shipped for the user.
	 *
	 * @return The password (possibly null) of this user.
	 */
	public String getUserPassword() {
		// The field may be null when no password was given.
		return AdminSecurityUtil.unhashPassword(this.userpswd);
	}

	/*
	 * Method:	setUserPassword
	 *
	 * Method to set the pword for this user.
	 *
	 * @param pw - The new value of the password for this account.
	 */
	public void setUserPassword(String pw) {
		// Unlike the constructor, this applies no blank check and passes null or blank values
		// straight to hashPassword.
		this.userpswd = AdminSecurityUtil.hashPassword(pw);
	}

	/*
	 * Method:	newCopy
	 *
	 * Method to create a new user context with the attributes of this
	 * one.  This will create a context of this account
	 * that is "==" equivalent to the other _but_ will
	 * be a different instantiation.
	 *
	 * @return A newly created account with the exact same attributes -
	 * will not be the same instantiation - see equals test.
	 */
	public AdminUserContext newCopy() throws AdminException {

		// The password is unhashed here and hashed again by the constructor, which turns a blank
		// password into null.
		String pw = AdminSecurityUtil.unhashPassword(userpswd);
		return new AdminUserContext(this.usertype, this.username, pw);
	}


	private String username;
	private int usertype;
	private String userpswd;
}
