/*
 * Stand-in for the console host: helpers for Tools.
 */
package com.sun.management.viper.util;

import java.net.URL;

import javax.swing.ImageIcon;

public class ConsoleUtility {

    /**
     * Load an image that lies beside a class.
     *
     * @param path the path of the image, relative to the package of c
     *        (or absolute when it starts with "/")
     * @param c the class the image belongs to
     * @return the image, or null when there is none
     */
    public static ImageIcon loadImageIcon(String path, Class c) {
	if (path == null || c == null)
	    return null;
	URL url = c.getResource(path);
	if (url == null)
	    return null;
	return new ImageIcon(url);
    }
}
