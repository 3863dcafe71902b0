/*
 * Stand-in for the NFS commands the file system tool's RMI factory runs (share, unshare,
 * showmount, mount, umount, nfsd, mountd) and for the management server's getPidByName, which
 * this machine lacks or which would change it: nothing is mounted or shared for real. They work
 * on the state the WBEM providers of the file system tool keep under standin.root (see
 * cimom.providers.Solaris_Mount and Solaris_NFSExport): share and unshare edit
 * etc/dfs/sharetab, mount and umount etc/mnttab (NFS resources only), mount -p lists this
 * machine's mounts and those; showmount -e lists a host's exports; nfsd and mountd only note
 * that they run (nfs/<name>.pid), which getPidByName reads. Messages go to standard error as
 * "<command>: <text>", with exit code 1.
 */
package nfs;

import cimom.StandIn;
import cimom.providers.Solaris_Mount;
import cimom.providers.Solaris_NFSExport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Vector;
import javax.wbem.cim.CIMException;

public class Commands {

    /** The commands that always run as stand-ins */
    private static final String[] NFS = {
	"share", "unshare", "showmount", "mount", "umount", "nfsd", "mountd"
    };

    /** The programs that run as stand-ins when this machine lacks them */
    private static final String[] MISSING = {"getPidByName"};

    /**
     * The path to run for a program: for the NFS commands and a missing getPidByName, a script
     * under standin.root (programs/ and the program's path) that runs this class with the class
     * path and standin.root of the calling program; any other program is returned as it is.
     */
    public static synchronized String path(String program) {
	if (program == null)
	    return null;
	String name = new File(program).getName();
	boolean standIn = contains(NFS, name) ||
	    (contains(MISSING, name) && !new File(program).exists());
	if (!standIn)
	    return program;
	File root = StandIn.root();
	String relative = program.startsWith("/") ? program : "bin/" + name;
	File script = new File(root, "programs/" + relative);
	try {
	    String java = new File(System.getProperty("java.home"), "bin/java").getPath();
	    String text = "#!/bin/sh\n" +
		"# stand-in of " + program + ", written by nfs.Commands\n" +
		"exec " + quote(java) + " -cp " + quote(System.getProperty("java.class.path")) +
		" " + quote("-Dstandin.root=" + root.getPath()) + " nfs.Commands " + name +
		" \"$@\"\n";
	    byte[] bytes = text.getBytes("UTF-8");
	    if (script.isFile() && script.canExecute() &&
		    Arrays.equals(bytes, Files.readAllBytes(script.toPath())))
		return script.getPath();
	    // written aside and moved in, so a script being run is never open for writing
	    script.getParentFile().mkdirs();
	    File aside = new File(script.getPath() + ".new");
	    FileOutputStream out = new FileOutputStream(aside);
	    out.write(bytes);
	    out.close();
	    aside.setExecutable(true);
	    Files.move(aside.toPath(), script.toPath(), StandardCopyOption.REPLACE_EXISTING,
		StandardCopyOption.ATOMIC_MOVE);
	    return script.getPath();
	} catch (IOException e) {
	    return program;
	}
    }

    /**
     * The program's argument vector with its program (element 0) replaced by path(program).
     */
    public static String[] args(String[] argv) {
	String[] result = argv.clone();
	if (result.length > 0)
	    result[0] = path(result[0]);
	return result;
    }

    /**
     * A command line with its first word replaced by path(first word).
     */
    public static String line(String commandLine) {
	String trimmed = commandLine.trim();
	int space = trimmed.indexOf(' ');
	if (space < 0)
	    return path(trimmed);
	return path(trimmed.substring(0, space)) + trimmed.substring(space);
    }

    private static boolean contains(String[] names, String name) {
	for (int i = 0; i < names.length; i++) {
	    if (names[i].equals(name))
		return true;
	}
	return false;
    }

    private static String quote(String s) {
	return "'" + s.replace("'", "'\\''") + "'";
    }

    /**
     * java nfs.Commands <command> <arguments>
     */
    public static void main(String[] argv) {
	StringBuffer out = new StringBuffer();
	StringBuffer err = new StringBuffer();
	int code = run(argv, out, err);
	System.out.print(out);
	System.out.flush();
	System.err.print(err);
	System.err.flush();
	System.exit(code);
    }

    static int run(String[] argv, StringBuffer out, StringBuffer err) {
	if (argv.length == 0) {
	    err.append("usage: nfs.Commands command [argument ...]\n");
	    return 2;
	}
	String command = argv[0];
	Vector args = new Vector();
	for (int i = 1; i < argv.length; i++)
	    args.addElement(argv[i]);
	try {
	    if (command.equals("share"))
		share(args, out);
	    else if (command.equals("unshare"))
		unshare(args);
	    else if (command.equals("showmount"))
		showmount(args, out);
	    else if (command.equals("mount"))
		mount(args, out);
	    else if (command.equals("umount"))
		umount(args);
	    else if (command.equals("nfsd") || command.equals("mountd"))
		daemon(command);
	    else if (command.equals("getPidByName"))
		pid(args, out);
	    else
		throw new Exception(command + ": not a stand-in command");
	    return 0;
	} catch (Exception e) {
	    String message = e.getMessage() == null ? e.toString() : e.getMessage();
	    if (e instanceof CIMException && ((CIMException)e).getParams() != null &&
		    ((CIMException)e).getParams().length > 0)
		message = String.valueOf(((CIMException)e).getParams()[0]);
	    // the providers' messages may already name the command
	    if (!message.startsWith(command + ":"))
		message = command + ": " + message;
	    err.append(message).append('\n');
	    return 1;
	}
    }

    /**
     * Takes the option (e.g. -o) and its value out of the arguments; null when absent.
     */
    private static String option(Vector args, String name) throws Exception {
	int i = args.indexOf(name);
	if (i < 0)
	    return null;
	if (i + 1 >= args.size())
	    throw new Exception(name + " wants a value");
	String value = (String)args.elementAt(i + 1);
	args.removeElementAt(i + 1);
	args.removeElementAt(i);
	return value;
    }

    private static String unquote(String s) {
	if (s != null && s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
	    return s.substring(1, s.length() - 1);
	return s;
    }

    private static void nfsOnly(String type) throws Exception {
	if (type != null && !type.equals("nfs"))
	    throw new Exception(type + ": the stand-in knows only nfs");
    }

    /**
     * share [-F nfs] [-o options] [-d description] path [resource]; without a path, lists the
     * shares as "- path options "description"".
     */
    private static void share(Vector args, StringBuffer out) throws Exception {
	nfsOnly(option(args, "-F"));
	String options = option(args, "-o");
	String description = unquote(option(args, "-d"));
	if (args.size() == 0) {
	    Vector shares = Solaris_NFSExport.shares();
	    for (int i = 0; i < shares.size(); i++) {
		String[] s = (String[])shares.elementAt(i);
		out.append("-\t").append(s[Solaris_NFSExport.PATH]).append('\t')
		    .append(s[Solaris_NFSExport.OPTIONS].length() == 0 ? "rw" :
			s[Solaris_NFSExport.OPTIONS])
		    .append("\t\"").append(s[Solaris_NFSExport.DESCRIPTION]).append("\"\n");
	    }
	    return;
	}
	String dir = (String)args.elementAt(0);
	String resource = args.size() > 1 ? (String)args.elementAt(1) : "";
	Solaris_NFSExport.share(dir, resource, options == null ? "" : options,
	    description == null ? "" : description);
    }

    /**
     * unshare [-F nfs] path
     */
    private static void unshare(Vector args) throws Exception {
	nfsOnly(option(args, "-F"));
	if (args.size() != 1)
	    throw new Exception("usage: unshare [-F nfs] path");
	String dir = (String)args.elementAt(0);
	if (!Solaris_NFSExport.unshare(dir))
	    throw new Exception(dir + ": not shared");
    }

    /**
     * showmount -e host
     */
    private static void showmount(Vector args, StringBuffer out) throws Exception {
	if (args.size() != 2 || !args.elementAt(0).equals("-e"))
	    throw new Exception("usage: showmount -e host");
	String host = (String)args.elementAt(1);
	Vector exports;
	try {
	    exports = Solaris_Mount.exports(host);
	} catch (Exception e) {
	    throw new Exception(host + ": RPC: Unknown host");
	}
	out.append("export list for ").append(host).append(":\n");
	for (int i = 0; i < exports.size(); i++)
	    out.append(exports.elementAt(i)).append(" (everyone)\n");
    }

    /**
     * mount -p lists the mounts as vfstab lines; mount [-F nfs] [-o options] host:/path
     * mount-point mounts an NFS resource.
     */
    private static void mount(Vector args, StringBuffer out) throws Exception {
	if (args.size() == 1 && args.elementAt(0).equals("-p")) {
	    Vector mounts = Solaris_Mount.mounts(true);
	    for (int i = 0; i < mounts.size(); i++) {
		String[] m = (String[])mounts.elementAt(i);
		String options = m[Solaris_Mount.OPTIONS];
		out.append(m[Solaris_Mount.RESOURCE]).append(" - ")
		    .append(m[Solaris_Mount.MOUNTPOINT]).append(' ')
		    .append(m[Solaris_Mount.TYPE]).append(" - no ")
		    .append(options.length() == 0 ? "-" : options).append('\n');
	    }
	    return;
	}
	String type = option(args, "-F");
	String options = option(args, "-o");
	if (args.size() != 2)
	    throw new Exception("usage: mount [-F nfs] [-o options] resource mount-point");
	String resource = (String)args.elementAt(0);
	if (type == null && resource.indexOf(":/") < 0)
	    type = "ufs";
	if (type != null && !type.equals("nfs"))
	    throw new Exception(resource + ": the stand-in mounts only NFS resources");
	Solaris_Mount.mountNfs(resource, (String)args.elementAt(1), options);
    }

    /**
     * umount mount-point
     */
    private static void umount(Vector args) throws Exception {
	if (args.size() != 1)
	    throw new Exception("usage: umount mount-point");
	Solaris_Mount.unmountNfs(null, (String)args.elementAt(0));
    }

    private static File pidFile(String name) {
	return new File(StandIn.root(), "nfs/" + name + ".pid");
    }

    /**
     * nfsd and mountd note that they run; the number is made up.
     */
    private static void daemon(String name) throws Exception {
	File f = pidFile(name);
	if (f.exists())
	    return;
	f.getParentFile().mkdirs();
	FileOutputStream out = new FileOutputStream(f);
	out.write((String.valueOf(1000 + Math.abs(name.hashCode() % 1000)) + "\n").getBytes("UTF-8"));
	out.close();
    }

    /**
     * getPidByName name prints the process id of the stand-in daemon, or -1.
     */
    private static void pid(Vector args, StringBuffer out) throws Exception {
	if (args.size() != 1)
	    throw new Exception("usage: getPidByName name");
	Vector lines = Solaris_Mount.read(pidFile((String)args.elementAt(0)));
	out.append(lines.size() == 0 ? "-1" : ((String)lines.elementAt(0)).trim()).append('\n');
    }
}
