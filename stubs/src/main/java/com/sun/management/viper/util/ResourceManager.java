/*
 * Stand-in for the console host: resources of Tools and the console's
 * fonts and colours.
 */
package com.sun.management.viper.util;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.UIManager;

public class ResourceManager {

    public static Font labelFont = font("Label.font", Font.BOLD);
    public static Font bodyFont = font("Label.font", Font.PLAIN);
    public static Font menuFont = font("Menu.font", Font.PLAIN);
    public static Color labelColor = color("Label.foreground");
    public static Color bodyColor = color("TextField.foreground");

    /**
     * Load a bundle through the class loader of a class.
     */
    public static ResourceBundle getBundle(String name, Class c) {
	ClassLoader loader = (c == null) ? null : c.getClassLoader();
	if (loader == null)
	    loader = ClassLoader.getSystemClassLoader();
	return ResourceBundle.getBundle(name, Locale.getDefault(), loader);
    }

    /**
     * Read a text file (an HTML page) that lies beside a class, in the
     * version for the default locale when there is one: for
     * "html/a.html" and locale de_CH, "html/a_de_CH.html", then
     * "html/a_de.html", then "html/a.html".
     *
     * @return the text (read as UTF-8), or null when there is no file
     */
    public static String getLocalizedTextFile(String path, Class c) {
	if (path == null || c == null)
	    return null;
	Locale l = Locale.getDefault();
	int dot = path.lastIndexOf('.');
	String base = (dot > path.lastIndexOf('/')) ? path.substring(0, dot) :
	    path;
	String ext = path.substring(base.length());
	String[] tries = {
	    base + "_" + l.getLanguage() + "_" + l.getCountry() + ext,
	    base + "_" + l.getLanguage() + ext,
	    path
	};
	for (int i = 0; i < tries.length; i++) {
	    InputStream in = c.getResourceAsStream(tries[i]);
	    if (in == null)
		continue;
	    try {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0)
		    out.write(buf, 0, n);
		return new String(out.toByteArray(), "UTF-8");
	    } catch (IOException e) {
		return null;
	    } finally {
		try {
		    in.close();
		} catch (IOException e) {
		}
	    }
	}
	return null;
    }

    private static Font font(String key, int style) {
	Font f = null;
	try {
	    f = UIManager.getFont(key);
	} catch (Throwable t) {
	}
	if (f == null)
	    f = new Font("Dialog", Font.PLAIN, 12);
	return f.deriveFont(style);
    }

    private static Color color(String key) {
	Color c = null;
	try {
	    c = UIManager.getColor(key);
	} catch (Throwable t) {
	}
	return (c == null) ? Color.black : c;
    }
}
