/*
 * Stand-in for the console host: the base of the console's exceptions.
 */
package com.sun.management.viper;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * An exception whose message is a key of a resource bundle, with
 * arguments filled into the message found there, and an optional
 * embedded exception.  The bundle is named by getBundleName and loaded
 * through getResourceClassLoader; subclasses override either one to
 * point at their own messages.  A key missing from the bundle is
 * shown as it is.
 */
public class VException extends Exception {

    /** The message bundle of the console's own exceptions. */
    public static final String BUNDLE =
	"com.sun.management.viper.resources.Exceptions";

    private Vector args = null;
    private Exception embedded = null;

    /**
     * @param key the resource key of the message
     */
    public VException(String key) {
	super(key);
    }

    /**
     * @param key the resource key of the message
     * @param args the arguments filled into {0}, {1}, ...
     */
    public VException(String key, String[] args) {
	super(key);
	if (args != null) {
	    for (int i = 0; i < args.length; i++)
		addArg(args[i]);
	}
    }

    public VException(String key, String[] args, Exception e) {
	this(key, args);
	embedded = e;
    }

    /**
     * Add the next argument of the message.
     */
    public void addArg(String arg) {
	addArg((Object)arg);
    }

    public void addArg(Object arg) {
	if (args == null)
	    args = new Vector();
	args.addElement(arg);
    }

    /**
     * @return the resource key this exception was made with
     */
    public String getKey() {
	return super.getMessage();
    }

    public boolean isEmbeddedException() {
	return embedded != null;
    }

    public Exception getEmbeddedException() {
	return embedded;
    }

    public Throwable getCause() {
	return embedded;
    }

    public String getMessage() {
	return getLocalizedMessage(Locale.getDefault());
    }

    public String getLocalizedMessage() {
	return getLocalizedMessage(Locale.getDefault());
    }

    /**
     * The message of the key in the given locale with the arguments
     * filled in.
     */
    public String getLocalizedMessage(Locale locale) {
	String key = super.getMessage();
	if (key == null)
	    return null;
	String pattern = key;
	try {
	    ResourceBundle bundle = ResourceBundle.getBundle(getBundleName(),
		locale == null ? Locale.getDefault() : locale,
		getResourceClassLoader());
	    pattern = bundle.getString(key);
	} catch (MissingResourceException e) {
	    // not a key: the text is shown as it is
	}
	if (args == null || args.size() == 0)
	    return pattern;
	Object[] argv = new Object[args.size()];
	args.copyInto(argv);
	try {
	    return MessageFormat.format(pattern, argv);
	} catch (IllegalArgumentException e) {
	    return pattern;
	}
    }

    /**
     * @return the name of the bundle holding the messages
     */
    protected String getBundleName() {
	return BUNDLE;
    }

    /**
     * @return the class loader the bundle is loaded through
     */
    protected ClassLoader getResourceClassLoader() {
	ClassLoader loader = getClass().getClassLoader();
	if (loader == null)
	    loader = ClassLoader.getSystemClassLoader();
	return loader;
    }
}
