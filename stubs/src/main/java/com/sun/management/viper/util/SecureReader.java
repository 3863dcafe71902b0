/*
 * Stand-in for the console host: reads a secret (a password) typed by
 * the user.
 */
package com.sun.management.viper.util;

import java.io.ByteArrayOutputStream;
import java.io.Console;
import java.io.IOException;
import java.io.InputStream;

public class SecureReader {

    /**
     * Read one line.  When the stream is the terminal, the line is read
     * without echo.
     *
     * @return the line without its end, or null at the end of input or
     *         on a read error
     */
    public static String readLine(InputStream in) {
	Console console = System.console();
	if (in == System.in && console != null) {
	    char[] c = console.readPassword();
	    return (c == null) ? null : new String(c);
	}
	ByteArrayOutputStream line = new ByteArrayOutputStream();
	int b;
	try {
	    while ((b = in.read()) >= 0 && b != '\n')
		line.write(b);
	} catch (IOException e) {
	    return null;
	}
	if (b < 0 && line.size() == 0)
	    return null;
	String s = line.toString();
	if (s.endsWith("\r"))
	    s = s.substring(0, s.length() - 1);
	return s;
    }
}
