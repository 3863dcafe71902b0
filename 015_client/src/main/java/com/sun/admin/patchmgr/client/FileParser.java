package com.sun.admin.patchmgr.client;

import com.sun.admin.patchmgr.common.PatchException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads the lists the wizards take from a text file of this machine: names separated by blanks,
 * commas or line ends; a line's text from a '#' on is a comment.
 */
public class FileParser {

    /**
     * The host names of a file.
     */
    public Vector parse(VPatchMgr theApp, String fileName) throws PatchException {
	Vector names = new Vector();
	BufferedReader in = null;
	try {
	    in = new BufferedReader(new FileReader(fileName));
	    String line;
	    while ((line = in.readLine()) != null) {
		int hash = line.indexOf('#');
		if (hash >= 0)
		    line = line.substring(0, hash);
		StringTokenizer st = new StringTokenizer(line, " \t,");
		while (st.hasMoreTokens()) {
		    String name = st.nextToken();
		    if (!names.contains(name))
			names.addElement(name);
		}
	    }
	} catch (IOException e) {
	    throw new PatchException("EXM_PM_CANT_READ_FILE", fileName, e.getMessage());
	} finally {
	    try {
		if (in != null)
		    in.close();
	    } catch (IOException e) {
	    }
	}
	return names;
    }

    /**
     * The patch ids of a file; every name must be a patch id.
     */
    public Vector parsePatchFile(VPatchMgr theApp, String fileName) throws PatchException {
	Vector ids = parse(theApp, fileName);
	for (int i = 0; i < ids.size(); i++) {
	    String id = (String)ids.elementAt(i);
	    if (!DownloadPatchWizard.isValidPatchID(id))
		throw new PatchException("EXM_PM_BAD_PATCHID_IN_FILE", id, fileName);
	}
	return ids;
    }
}
