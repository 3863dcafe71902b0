/*
 * Stand-in for the console host: the authorization service.
 */
package com.sun.management.viperimpl.services;

import com.sun.management.viper.VCaller;
import com.sun.management.viper.VIdentity;
import com.sun.management.viper.VPermission;
import com.sun.management.viper.services.AuthorizationException;
import com.sun.management.viper.services.Authorization;
import com.sun.management.viper.services.ExecAttributes;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.security.PermissionCollection;
import java.util.StringTokenizer;

/**
 * The rights of the users are listed in the file named by the setting
 * console.rights, one line per user:
 * <pre>
 *	# comment
 *	user: right, right ...
 * </pre>
 * A line for the user "*" holds for every user; a right ending in ".*"
 * grants all the rights below it.  Without the setting every user holds
 * every right.  Commands are run with the caller's own ids.
 */
public class AuthorizationService implements Authorization {

    public PermissionCollection readUserPermissions(VIdentity identity)
	throws AuthorizationException {
	PermissionCollection rights = new VPermission("*").newPermissionCollection();
	String file = System.getProperty("console.rights");
	if (file == null || file.length() == 0) {
	    rights.add(new VPermission("*"));
	    return rights;
	}
	String user = (identity == null) ? null : identity.getName();
	BufferedReader r = null;
	try {
	    r = new BufferedReader(new FileReader(file));
	    String line;
	    while ((line = r.readLine()) != null) {
		line = line.trim();
		int colon = line.indexOf(':');
		if (line.startsWith("#") || colon < 0)
		    continue;
		String who = line.substring(0, colon).trim();
		if (!who.equals("*") && !who.equals(user))
		    continue;
		StringTokenizer t = new StringTokenizer(
		    line.substring(colon + 1), ", \t");
		while (t.hasMoreTokens())
		    rights.add(new VPermission(t.nextToken()));
	    }
	} catch (IOException e) {
	    throw new AuthorizationException("RightsNotRead",
		new String[] { file, e.getMessage() }, e);
	} finally {
	    try {
		if (r != null)
		    r.close();
	    } catch (IOException e) {
	    }
	}
	return rights;
    }

    public ExecAttributes checkCommandExec(VCaller caller, String command)
	throws AuthorizationException {
	if (caller == null)
	    throw new AuthorizationException("UnknownUserIdentity");
	return new ExecAttributes(command, caller.getUid(), caller.getUid(),
	    caller.getGid(), caller.getGid());
    }
}
