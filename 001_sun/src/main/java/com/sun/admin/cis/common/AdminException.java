package com.sun.admin.cis.common;

import com.sun.management.viper.VException;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * CLASS:	AdminException
 * A common class for all Solaris Management Administration exceptions.
 * The different Java classes will define different messages to
 * contain different parameters. This superclass allows these sub-exception
 * classes to store this parameterized message and retrieve it for display
 * pending localization.
 */
public class AdminException extends VException implements Serializable {

	/*
	 * Constructor:	AdminException
	 *
	 * @param message - A ResourceBundle key for the message that this
	 *                  exception represents.
	 *
	 */
	public AdminException(String message) {

		// The message is a resource bundle key, not display text; lookup and formatting happen
		// only when the message is read.
		super(message);

	}

	/*
	 * Constructor:	AdminException
	 *
	 * @param message - A ResourceBundle key for the message that this
	 *                  exception represents.
	 *
	 * @param args[] - An array of string arguments that are to be parsed
	 *                 into the message found in the properties file.
	 */
	public AdminException(String message, String args[]) {

		super(message);

		// args must be non-null. Only the first ten entries are kept, because addNextArg stops
		// adding at ten.
		for (int i = 0; i < args.length; i++)
			addArg(args[i]);
	}

	/*
	 * Constructor:	AdminException
	 *
	 * A new exception that will build off of the previously thrown
	 * exception.  The output from 'toString()' will be the new
	 * exception message that is output, but the old exception
	 * will be remembered for subsequent calls to 'getEmbeddedException()'.
	 *
	 * @param message - A ResourceBundle key for the message that this
	 *                  exception represents.
	 *
	 * @param subexcept - The exception that was thrown.
	 */
	public AdminException(String message, Exception subexcept) {

		super(message);

		this.subexcept = subexcept;
	}

	/*
	 * All of the Method:	addArg
	 *
	 * Method to add the next argument to the exception
	 * for parsing.
	 *
	 * @param arg - Another argument to the exception.
	 */
	public void addArg(Object arg) {
		addNextArg(arg);
	}

	public void addArg(String arg) {
		addNextArg(arg);
	}

	public void addArg(Integer arg) {
		addNextArg(arg);
	}

	public void addArg(Long arg) {
		addNextArg(arg);
	}

	public void addArg(Date arg) {
		addNextArg(arg);
	}

	/*
	 * Method:	getMessage
	 *
	 * Overloaded method from Throwable which returns the parsed
	 * string. This is for use by modules that have no concept
	 * of localization.
	 */
	public String getMessage() {

		// An empty language and country ask for the base bundle rather than the user's default
		// locale.
		return getLocalizedMessage(new Locale("", ""));
	}

	/*
	 * Method:	getLocalizedMessage
	 *
	 * Overloaded method from Throwable which returns the parsed
	 * string as indicated by the user's default locale.
	 */
	public String getLocalizedMessage() {

		return getLocalizedMessage(Locale.getDefault());
	}


	/*
	 * Method:	getLocalizedMessage
	 *
	 * Looks up the message pattern for the given locale and fills
	 * in the stored arguments.
	 *
	 * @return The formatted message of the exception.
	 */
	public String getLocalizedMessage(Locale localeToUse) {

		Object argvec[] = null;
		int counter = 0;

		// getKey() returns the raw key. Calling getMessage() here would recurse, since it comes
		// back into this method.
		String message = getKey();

		if (subargs != null)
			counter = subargs.size();

		argvec = new Object[counter];
		for (int i = 0; i < counter; i++)
			argvec[i] = subargs.elementAt(i);

		// If the bundle or key is missing, getPattern returns the key itself and the key is used
		// as the pattern. If formatting throws, the unformatted key is returned.
		try {
			MessageFormat formatter =
			    new MessageFormat(getPattern(message, localeToUse));
			// Arguments fill {0}, {1}, ... in order. For example, the pattern "File {0} missing"
			// with the argument "a" gives "File a missing".
			message = formatter.format(argvec);
		} catch (Exception e) {
			/* NOT SUPPOSED TO HAPPEN!! */
		}

		return message;
	}

	/*
	 * Method:	isEmbeddedException
	 *
	 * Method to see if this class is a superception as defined
	 * by the constructor which set another exception.
	 *
	 * @return true if this exception was created with another
	 *         exception, and false otherwise.
	 */
	public boolean isEmbeddedException() {
		if (subexcept == null)
			return false;
		else
			return true;
	}

	/*
	 * Method:	getEmbeddedException()
	 *
	 * Method to get the exception which was imbedded by using
	 * the appropriate constructor.
	 *
	 * @return The exception which was used to create this one
	 *         or null if no exception was set.
	 */
	public Exception getEmbeddedException() {
		return subexcept;
	}

	/*
	 * Method:	toString
	 *
	 * The override to the toString method of exception which
	 * parses the message according to the program rules.
	 *
	 * @return The String value of the exception.
	 */
	public String toString() {

		String message = getClass().getName();
		// Uses the default locale, unlike getMessage, which uses the base bundle.
		String other = getLocalizedMessage();

		if (other != null)
			message = message.concat(": ").concat(other);

		return message;
	}

	/*
	 * Method:	printStackTrace
	 *
	 * The override to the printStackTrace method of exception which
	 * parses the message according to the program rules.
	 *
	 * @return none
	 */
	public void printStackTrace() {

		/* Make sure we print out our stack trace first. */
		super.printStackTrace();

		/* Make sure that the old stack trace gets printed if necessary. */
		if (subexcept != null)
			subexcept.printStackTrace();

	}

	/*
	 * Method:	formatForLogging
	 *
	 * Formats an AdminException so that it may be logged to the log file.
	 * The bundle name, the message key and the arguments are separated
	 * by the "&!$" token.
	 *
	 * @return The string value in question.
	 */
	public String formatForLogging() {
		String sReturn;
		String pkgname = getBundleName();

		sReturn  = "";
		sReturn += (pkgname);
		// parseLogStr splits on the whole "&!$" sequence. A bundle name, key or argument
		// containing that sequence will not read back intact.
		sReturn += "&!$";
		sReturn += (getKey());
		if (subargs != null) {
			for (int i = 0; i < subargs.size(); i++) {
				sReturn += "&!$";
				Object obj = subargs.elementAt(i);
				// Arguments are logged by toString, so parseLogStr returns them all as Strings. A
				// null argument makes this throw NullPointerException.
				sReturn += (obj.toString());
			}
		}

		return sReturn;
	}

	/*
	 * Method:	parseLogStr(AdminException)
	 *
	 * This is the reverse of formatForLogging.  Given a string (returned
	 * from that method), it will generate an AdminException to represent
	 * the important parts of its data.  NOTE that the exception message
	 * will actually be the key from the message bundle and NOT the human-
	 * readable output used through the main developed program.
	 *
	 * @param logStr The log string to parse for an exception
	 *
	 * @return AdminException if one found - null otherwise
	 */
	public static AdminException parseLogStr(String logStr) {

		Iterator st = null;
		if (logStr != null)
			st = Arrays.asList(logStr.split("&!\\$", -1)).iterator();
		else
			return null;

		/* Grab the message number and the message key value */
		String bundle = "";
		String message = "";
		try {
			bundle = (String) st.next();
			message = (String) st.next();
		} catch (NoSuchElementException e) {
			// Fewer than two tokens, meaning no bundle and key pair, returns null.
			return null;
		}
		// The message stays the bundle key, so getMessage looks it up again in the recorded
		// bundle.
		AdminException ae = new AdminException(message);
		ae.setBundleName(bundle);

		/* Next tokens are the args - stop if we fail parsing */
		while (st.hasNext()) {
			try {
				ae.addArg((String) st.next());
			} catch (NoSuchElementException e) {
				return ae;
			}
		}

		return ae;
	}

	public void setBundleName(String bundleStr) {
		bundleName = bundleStr;
	}

	/*
	 * Method:	getBundleName
	 *
	 * Returns the package which contains the static message files for all
	 * of the defined exceptions.
	 *
	 * @return package name as a string
	 */
	protected String getBundleName() {
		// Subclasses can override this to point at their own bundle. setBundleName takes
		// precedence over the default.
		if (bundleName == null)
			// default value
			return "com.sun.admin.cis.resources.Exceptions";
		else
			return bundleName;
	}



	/* -----------------------------------------------------------------------
	 * HELPER METHODS
	 */

	/*
	 * Method:	addNextArg
	 *
	 * Private helper method which helps out the methods that
	 * only supposed to add Strings, Numbers, and Dates into the
	 * exception messages.
	 *
	 * @param arg - The generic parameter to add.
	 */
	private void addNextArg(Object arg) {

		if (subargs == null)
			subargs = new Vector();

		// Arguments beyond the tenth are silently dropped.
		if (subargs.size() < 10)
			subargs.addElement(arg);
	}


	/*
	 * Method:	getPattern
	 *
	 * Method which takes in a string which is searched for in the
	 * static properties file.  If not found, the original string
	 * is returned.
	 *
	 * @param search - The non-localized string return value.
	 *
	 * @param lang - The locale which to return.
	 */
	private String getPattern(String search, Locale lang) {

		String rvString = null;
		String path = null;
		PropertyResourceBundle prb = null;

		if (lang == null)
			lang = Locale.getDefault();

		path = getBundleName();

		try {
			// The cast limits lookup to properties-file bundles. A class-based bundle throws
			// ClassCastException here and falls back to the key.
			prb = (PropertyResourceBundle)
			    ResourceBundle.getBundle(path, lang,
				getResourceClassLoader());
			rvString = prb.getString(search);
		} catch (Exception e) {
			/* Unable to find - not really an error */
			rvString = search;
		}

		return rvString;
	}


	/* -----------------------------------------------------------------------
	 * CLASS ATTRIBUTES
	 */

	protected String bundleName;
	private Vector subargs;
	private Exception subexcept;
}
