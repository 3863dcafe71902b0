package com.sun.admin.cis.service.directorytable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import nis.NisServer;
import nisplus.NisplusServer;

/**
 * System level helpers of the directory tables: file access, creation,
 * deletion and attribute copies done in Java, the domain name and NIS
 * master from the NIS stand-in, and the NIS+ table calls handed on to the
 * NIS+ stand-in (this machine has no NIS or NIS+ servers).
 *
 * Table access values hold one nibble per class of user: owner in the
 * lowest nibble, then group, then world.  In each nibble 1 is read and
 * 2, 4 and 8 (modify, create, destroy) are write.
 */
class DirectoryTableLibrary {

    // errno values returned by the file calls
    static final int EPERM = 1;
    static final int ENOENT = 2;
    static final int EIO = 5;
    static final int EACCES = 13;
    static final int EEXIST = 17;

    // NIS+ status values (the negated value is returned where a
    // descriptor is expected)
    static final int NIS_SUCCESS = 0;
    static final int NIS_NOTFOUND = 2;
    static final int NIS_PERMISSION = 10;
    static final int NIS_NAMEEXISTS = 14;
    static final int NIS_NOSUCHTABLE = 23;

    /*
     * File calls
     */

    /**
     * Like access(2): mode 0 tests existence, 2 write, 4 read.  Returns 0
     * when allowed, else an errno value.
     */
    static int fileAccess(String path, int mode) {
	File f = new File(path);
	if (!f.exists())
	    return ENOENT;
	if ((mode & 2) == 2 && !f.canWrite())
	    return EACCES;
	if ((mode & 4) == 4 && !f.canRead())
	    return EACCES;
	return 0;
    }

    /**
     * Create an empty file (and its missing folders) with the given mode;
     * the owner is set where the user may do so.  Returns 0 or an errno.
     */
    static int fileCreate(String path, int uid, int gid, int mode) {
	File f = new File(path);
	if (f.exists())
	    return EEXIST;
	File dir = f.getAbsoluteFile().getParentFile();
	if (dir != null && !dir.isDirectory() && !dir.mkdirs())
	    return EACCES;
	try {
	    if (!f.createNewFile())
		return EEXIST;
	} catch (IOException e) {
	    return (dir != null && !dir.canWrite()) ? EACCES : EIO;
	}
	Path p = f.toPath();
	try {
	    Files.setPosixFilePermissions(p, modeToPermissions(mode));
	} catch (Exception e) {
	    return EPERM;
	}
	setOwner(p, uid, gid);
	return 0;
    }

    /**
     * Remove a file.  Returns 0 or an errno.
     */
    static int fileDelete(String path) {
	File f = new File(path);
	if (!f.exists())
	    return ENOENT;
	return f.delete() ? 0 : EACCES;
    }

    /**
     * Give the file to the mode and owner of the file from.
     */
    static void fileCopyStat(String from, String to) {
	Path src = new File(from).toPath();
	Path dst = new File(to).toPath();
	try {
	    Files.setPosixFilePermissions(dst, Files.getPosixFilePermissions(src));
	    Integer uid = (Integer)Files.getAttribute(src, "unix:uid");
	    Integer gid = (Integer)Files.getAttribute(src, "unix:gid");
	    setOwner(dst, uid.intValue(), gid.intValue());
	} catch (Exception e) {
	    // a new file keeps the creator's mode and owner
	}
    }

    // Changing the owner needs privileges: without them the file stays
    // the creator's.
    private static void setOwner(Path p, int uid, int gid) {
	try {
	    Files.setAttribute(p, "unix:uid", new Integer(uid), LinkOption.NOFOLLOW_LINKS);
	    Files.setAttribute(p, "unix:gid", new Integer(gid), LinkOption.NOFOLLOW_LINKS);
	} catch (Exception e) {
	}
    }

    private static Set modeToPermissions(int mode) {
	PosixFilePermission[] bits = {
	    PosixFilePermission.OTHERS_EXECUTE, PosixFilePermission.OTHERS_WRITE,
	    PosixFilePermission.OTHERS_READ, PosixFilePermission.GROUP_EXECUTE,
	    PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_READ,
	    PosixFilePermission.OWNER_EXECUTE, PosixFilePermission.OWNER_WRITE,
	    PosixFilePermission.OWNER_READ };
	Set perms = new HashSet();
	for (int i = 0; i < bits.length; i++) {
	    if ((mode & (1 << i)) != 0)
		perms.add(bits[i]);
	}
	return perms;
    }

    /**
     * Table access value to a file mode, e.g. 287 to 0644, 273 to 0444
     * and 1 to 0400.
     */
    static int convertAccessToMode(int access) {
	int mode = 0;
	for (int shift = 0; shift < 3; shift++) {
	    int nibble = (access >> (4 * shift)) & 0xf;
	    int bits = 0;
	    if ((nibble & 1) == 1)
		bits |= 4;
	    if ((nibble & 0xe) != 0)
		bits |= 2;
	    mode |= bits << (3 * (2 - shift));
	}
	return mode;
    }

    /**
     * Table access value to NIS+ rights: a byte each for owner, group and
     * world (owner highest), read 1, modify 2, create 4, destroy 8.
     */
    static int convertAccessToRights(int access) {
	return ((access & 0xf) << 16) | (((access >> 4) & 0xf) << 8)
		| ((access >> 8) & 0xf);
    }

    /**
     * Throw the exception that goes with an errno of a file call.
     */
    static void errnoToException(int errno, TableDefinitions td)
		throws DirectoryTableException {
	switch (errno) {
	case 0:
	    return;
	case ENOENT:
	    throw new DirectoryTableDoesNotExistException(td.getTableName(),
		"file", td.getMappedTableName());
	case EPERM:
	case EACCES:
	    throw new DirectoryTableAccessException("EXM_WRITEERROR",
		td.getMappedTableName());
	default:
	    throw new DirectoryTableException("EXM_INTERNAL");
	}
    }

    /**
     * Compare two dotted addresses part by part as numbers, so that
     * 10.0.0.9 sorts before 10.0.0.10; other text compares as strings.
     */
    static int addressCompare(String a, String b) {
	StringTokenizer sa = new StringTokenizer(a, ".");
	StringTokenizer sb = new StringTokenizer(b, ".");
	try {
	    while (sa.hasMoreTokens() && sb.hasMoreTokens()) {
		int d = Integer.parseInt(sa.nextToken()) -
			Integer.parseInt(sb.nextToken());
		if (d != 0)
		    return d;
	    }
	} catch (NumberFormatException e) {
	    return a.compareTo(b);
	}
	return sa.countTokens() - sb.countTokens();
    }

    /*
     * Name services
     */

    /**
     * The domain name of this machine, "" when it has none.
     */
    static String getDomain() {
	return NisServer.getDomain();
    }

    /**
     * The NIS master of a map, "" when the map has none.
     */
    static String nisGetMaster(String domain, String map) {
	String master = NisServer.getMaster(domain, map);
	return (master == null) ? "" : master;
    }

    static int nisplusAccess(String table, int right) {
	return NisplusServer.access(table, right);
    }

    static int nisplusOpenTable(String table, String type) {
	return NisplusServer.openTable(table, type);
    }

    static int nisplusAddTable(String table, String type, int rights,
				String[] schema, char separator) {
	return NisplusServer.addTable(table, type, rights, schema, separator);
    }

    static int nisplusDeleteTable(String table) {
	return NisplusServer.deleteTable(table);
    }

    static void nisplusCloseTable(int sd) {
	NisplusServer.closeTable(sd);
    }

    static int nisplusAddEntry(int sd, String[] entry) {
	return NisplusServer.addEntry(sd, entry);
    }

    static int nisplusDeleteEntry(int sd, String search) {
	return NisplusServer.deleteEntry(sd, search);
    }

    static int nisplusModifyEntry(int sd, String search, int column, String[] entry) {
	return NisplusServer.modifyEntry(sd, search, column, entry);
    }

    static String[] nisplusGetFirstEntry(int sd, String search) {
	return NisplusServer.getFirstEntry(sd, search);
    }

    static String[] nisplusGetNextEntry(int sd) {
	return NisplusServer.getNextEntry(sd);
    }

    static String[] nisplusGetAllEntries(int sd, String search) {
	return NisplusServer.getAllEntries(sd, search);
    }

    /**
     * Throw the exception that goes with a NIS+ status.
     */
    static void nisplusErrorToException(int err, TableDefinitions td)
		throws DirectoryTableException {
	switch (err) {
	case NIS_SUCCESS:
	    return;
	case NIS_NOTFOUND:
	    throw new DirectoryTableRowNotFoundException();
	case NIS_NAMEEXISTS:
	    throw new DirectoryTableRowNotUniqueException();
	case NIS_NOSUCHTABLE:
	    throw new DirectoryTableDoesNotExistException(td.getTableName(),
		"nisplus", td.getMappedTableName());
	case NIS_PERMISSION:
	    throw new DirectoryTableAccessException("EXM_WRITEERROR",
		td.getMappedTableName());
	default:
	    throw new DirectoryTableException("EXM_INTERNAL");
	}
    }
}
