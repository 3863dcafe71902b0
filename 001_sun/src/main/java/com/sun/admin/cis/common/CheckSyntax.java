/*
 * Validates user-account entries (login names, numeric IDs, descriptions, passwords,
 * home-directory servers and paths) with static checks that return false at the first broken rule.
 * Each failure stores a message from ResourceStrings in one shared static field, which callers
 * read with getErrorString after a false result. A success leaves the previous message in place.
 */
package com.sun.admin.cis.common;

public class CheckSyntax {

    /**
     * Shared by all calls and threads, this holds the message of the latest failure, which is not
     * necessarily the latest call.
     */
    private static String errorString;
    private static final int MAX_PASSWD_LEN = 16;

    public void CheckSyntax() {
	setErrorString(" ");
    }

    public static void setErrorString(String es) {
	errorString = es;
    }

    public static String getErrorString() {
	return errorString;
    }

    /**
     * Checks run in order: length at least 2, a leading letter, length at most 8, at least one
     * lowercase letter, then letters and digits only. So "ab1" passes and "AB" fails the lowercase
     * rule.
     */
    public static boolean isNameOK(String name) {
	//check name syntax
	String[] acceptableChars = {"0"};

	if (name.length() < 2) {
	    setErrorString(ResourceStrings.getString("cs_name_length1"));
	    return false;
	}
	if (!java.lang.Character.isLetter(name.charAt(0))) {
	    setErrorString(ResourceStrings.getString("cs_name_begin"));
	    return false;
	}
	if (name.length() > 8) {
	    setErrorString(ResourceStrings.getString("cs_name_length2"));
	    return false;
	}
	if (!isOneLowerCase(name)) {
	    setErrorString(ResourceStrings.getString("cs_lowercase"));
	    return false;
	}
	if (!isStringOK(name, acceptableChars)) {
	    setErrorString(ResourceStrings.getString("cs_name_an"));
	    return false;
	}
	return true;
    }

    public static boolean isUIDOK(String id) {
	// A non-numeric id throws NumberFormatException instead of setting a message; accepted values
	// run from 100 to 2147483647, minus the three listed ones.
	long lid = Long.parseLong(id);
	if (lid < 100) {
	    setErrorString(ResourceStrings.getString("cs_uid_100"));
	    return false;
	}
	if (lid > 2147483647) {
	    setErrorString(ResourceStrings.getString("cs_uid_high"));
	    return false;
	}
	if ((lid == 60001) || (lid == 60002) || (lid == 65534)) {
	    setErrorString(ResourceStrings.getString("cs_uid_res"));
	    return false;
	}
	return true;
    }

    public static boolean isDescLenOK(String d) {
	if (d.length() > 256) {
	    setErrorString(ResourceStrings.getString("cs_desc"));
	    return false;
	}
	return true;
    }

    public static boolean isPasswordConf(String p1, String p2) {
	// The match is checked before the rules on p1, so a mismatch reports only the mismatch.
	if (!(p1.equals(p2))) {
	    setErrorString(ResourceStrings.getString("cs_passwd_match"));
	    return false;
	}
	//check for syntax
	if (!isPasswordLenOK(p1)) // Meaningful error string is set in method
	    return false;

	return true;
    }

    public static boolean isPasswordLenOK(String password) {
	String specialChars[] = { "!", "@", "#", "$", "%", "^", "&", "*", "(", ")", "_", "+", "|",
				  "~", "-", "=", "{", "}", "[", "]", ":", ";", "'", "`", "<", ">", "?", ",", ".", "/", "\\", "\""};
	boolean foundSpecialChar = false;
	int foundLetter = 0;

	// An empty password is accepted; any other password must be 6 to 16 characters long.
	if (!password.equals("")) {
	    if (password.length() < 6) {
		setErrorString(ResourceStrings.getString("cs_passwd_len"));
		return false;
	    }
	    if (password.length() > MAX_PASSWD_LEN) {
		setErrorString(ResourceStrings.getString("cs_passwd_len1"));
		return false;
	    }
	    
	    // Only the first six characters are examined: they need at least two letters and one digit
	    // or listed special character. So "ab1xyz" passes at its third character, while "abcdef1"
	    // fails.
	    String firstSix = password.substring(0,6);

	    for (int i=0; i<firstSix.length(); i++) {
		char a = firstSix.charAt(i);
		if (Character.isLetter(a))
		    foundLetter++;
		else if (Character.isDigit(a))
		    foundSpecialChar = true;
		else {
		    // A character that is neither a letter, a digit nor listed, such as a space, counts
		    // toward neither rule.
		    for (int j=0; j<specialChars.length; j++)
			if (String.valueOf(a).equals(specialChars[j])) {
			    foundSpecialChar = true;
			    break;
			}
		}
		if ((foundLetter > 1) && (foundSpecialChar))
		    return true;
	    }
	    setErrorString(ResourceStrings.getString("cs_passwd_char"));
	    return false;
	}
	return true;
    }



    /**
     * A server name must be 1 to 255 characters, start with a letter or digit, and otherwise hold
     * only letters, digits and hyphens.
     */
    public static boolean isHomeDirServerOK(String name) {
	String[] acceptableChars = {"0", "-"};

	if (name.equals("")) {
	    setErrorString(ResourceStrings.getString("cs_hdir_server"));
	    return false;
	}
	if (name.length() > 255) {
	    setErrorString(ResourceStrings.getString("cs_hdir_server_len"));
	    return false;
	}
	if (!java.lang.Character.isLetterOrDigit(name.charAt(0))) {
	    setErrorString(ResourceStrings.getString("cs_hdir_server_name"));
	    return false;
	}
	if (!isStringOK(name, acceptableChars)) {
	    setErrorString(ResourceStrings.getString("cs_hdir_server_syn"));
	    return false;
	}
	return true;
    }

    /**
     * A path must start with a slash, keep each component within isPathLenOK's limit, and use only
     * letters, digits, '-', '/', '.' and '_'.
     */
    public static boolean isHomeDirPathnameOK(String name) {
	String[] acceptableChars = {"0", "-", "/", ".", "_"};

	if (name.equals("")) {
	    setErrorString(ResourceStrings.getString("cs_hdir_path"));
	    return false;
	}
	if (!String.valueOf(name.charAt(0)).equals("/")) {
	    setErrorString(ResourceStrings.getString("cs_hdir_path_slash"));
	    return false;
	}

	if (!isPathLenOK(name)) {
	    setErrorString(ResourceStrings.getString("cs_hdir_path_len"));
	    return false;
	}
	if (!isStringOK(name, acceptableChars)) {
	    setErrorString(ResourceStrings.getString("cs_hdir_path_syn"));
	    return false;
	}
	return true;
    }

    /**
     * Measures the gap from each slash back to the previous one, a gap that counts the previous
     * slash: "/abc/" gives 4 at its second slash. Any gap over 255 fails.
     */
    private static boolean isPathLenOK(String name) {
	int lastPos = 0;
	int eachName = 0;

	for (int i=0; i < name.length(); i++) {
	    if (String.valueOf(name.charAt(i)).equals("/")) {
		eachName = i - lastPos;
		if (eachName > 255)
		    return false;
		lastPos = i;
	    }
	}
	// the last component, not counting its slash
	eachName = name.length() - lastPos - 1;
	if (eachName > 255)
	    return false;
	return true;
    }

    public static boolean isOneLowerCase(String name) {
	//check that there is at least one lowercase letter in string
	for (int i=0; i<name.length(); i++) {
	    char a = name.charAt(i);
	    if (Character.isLowerCase(a))
		return true;
	}
	return false;
    }

    /**
     * Index 0 of c is never compared, so {"0"} permits only letters and digits, and {"0", "-"}
     * adds the hyphen; an empty string passes.
     */
    public static boolean isStringOK(String p, String[] c) {
	//makes sure that all characters in string are alphanumeric or
	//acceptable characters
	for (int i=0; i<p.length(); i++) {
	    char a = p.charAt(i);
	    if (!Character.isLetterOrDigit(a)) {
		int acceptCharLength = c.length;
		boolean okChar = false;

		// if we don't allow anything, let's just stop checking
		if (acceptCharLength == 1)
		    return false;
		else {
		    //if the acceptable chars array is greater than just a 0
		    for (int k=1; k<acceptCharLength; k++) {
			if (String.valueOf(a).equals(c[k])) {
			    okChar = true;
			    break;
			}
		    }
		    if (!okChar)
			return false;
		}
	    }
	}
	return true;
    }

}
