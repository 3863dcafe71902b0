package com.sun.admin.fsmgr.server;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.fsmgr.common.FsMgrException;

import java.util.Vector;

import nfs.Commands;

//
// Methods for manipulating nfsd and mountd processes.
//

public class FsMgrNfsd {

    // Printed when no process with the given name is found.

    private static final String NO_PID = "-1\n";

    // Check if nfsd is started.

    public static boolean isNfsdStarted(FsMgrFactoryImpl factoryImpl) throws FsMgrException {
	try {
	    // Commands gives the stand-ins of the programs a machine without NFS lacks (stubs,
	    // nfs.Commands).
	    String[] cmd = {Commands.path(factoryImpl.getAdminSvr().getLibPath("getPidByName")), "nfsd" };
	    // In the CMN_exec result, element 0 holds the stdout lines and element 1 the stderr lines.
	    Vector results = AdminCommonTools.CMN_exec(cmd, true);
	    String stderr[] = (String []) results.elementAt(1);

	    // Did the pid lookup generate any errors?

	    if (stderr.length != 0 && stderr[0] != null) {
		// Any stderr line counts as a failed lookup, even if a pid was also printed.
		AdminException ae = new FsMgrException("EXM_FSS_TRY");
		throw (new FsMgrException("EXM_FSS_NOSTAT", "nfsd", ae.getMessage()));
	    }

	    // If stdout is empty or NO_PID, nfsd isn't running.

	    String stdout[] = (String []) results.elementAt(0);
	    // A null first stdout line raises a NullPointerException, which the generic catch turns
	    // into EXM_FSS_NOSTAT.
	    if (stdout.length == 0 || stdout[0].equals(NO_PID)) {
		return false;
	    }

	    return true;
	}
	catch (FsMgrException fme) {
	    // Rethrown unchanged so the generic catch below does not replace the specific message.
	    throw fme;
	}
	catch (Exception e) {
	    throw new FsMgrException("EXM_FSS_NOSTAT", "nfsd");
	}
    }

    // Check if mountd is started.

    public static boolean isMountdStarted(FsMgrFactoryImpl factoryImpl) throws FsMgrException {
	try {
	    String[] cmd = {Commands.path(factoryImpl.getAdminSvr().getLibPath("getPidByName")), "mountd" };
	    Vector results = AdminCommonTools.CMN_exec(cmd, true);
	    String stderr[] = (String []) results.elementAt(1);

	    // Did the pid lookup generate any errors?

	    if (stderr.length != 0 && stderr[0] != null) {
		// Unlike the nfsd check, no EXM_FSS_TRY text is appended here.
		throw (new FsMgrException("EXM_FSS_NOSTAT", "mountd"));
	    }

	    // If stdout is empty or NO_PID, mountd isn't running.

	    String stdout[] = (String []) results.elementAt(0);
	    if (stdout.length == 0 || stdout[0].equals(NO_PID)) {
		return false;
	    }

	    return true;
	}
	catch (FsMgrException fme) {
	    throw fme;
	}
	catch (Exception e) {
	    throw new FsMgrException("EXM_FSS_NOSTAT", "mountd");
	}
    }

    // Start nfsd.

    public static void startNfsd() throws FsMgrException {
	try {
	    // Runs with fixed arguments. Success is judged only by stderr being empty.
	    Vector results = AdminCommonTools.CMN_exec(Commands.line("/usr/lib/nfs/nfsd -a 16"), true);
	    String stderr[] = (String []) results.elementAt(1);

	    // Did nfsd generate any errors?

	    if (stderr.length != 0 && stderr[0] != null) {
		AdminException ae = new FsMgrException("EXM_FSS_TRY");
		throw (new FsMgrException("EXM_FSS_NOSTART", "nfsd", ae.getMessage()));
	    }
	}
	catch (FsMgrException fme) {
	    throw fme;
	}
	catch (Exception e) {
	    throw new FsMgrException("EXM_FSS_NOSTART", "nfsd");
	}
    }

    // Start mountd.

    public static void startMountd() throws FsMgrException {
	try {
	    Vector results = AdminCommonTools.CMN_exec(Commands.line("/usr/lib/nfs/mountd"), true);
	    String stderr[] = (String []) results.elementAt(1);

	    // Did mountd generate any errors?

	    if (stderr.length != 0 && stderr[0] != null) {
		throw (new FsMgrException("EXM_FSS_NOSTART", "mountd"));
	    }
	}
	catch (FsMgrException fme) {
	    throw fme;
	}
	catch (Exception e) {
	    throw new FsMgrException("EXM_FSS_NOSTART", "mountd");
	}
    }
}
