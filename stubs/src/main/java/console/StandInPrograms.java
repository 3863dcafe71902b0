/*
 * Stand-in for the console host: the desktop programs the launch
 * adapters run and this machine lacks (dtterm, dtexec, pfexec,
 * sdtwebclient).
 */
package console;

import cimom.StandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The stand-in of the program /x/y is the script console/programs/x/y
 * of this jar; it is written to programs/x/y under the stand-ins'
 * directory (setting standin.root) and records each call in the file
 * launch.log there.
 */
public class StandInPrograms {

    /**
     * @return the path to run for a program: the program itself when
     *         this machine has it or there is no stand-in of it, else
     *         its stand-in
     */
    public static synchronized String path(String program) {
	if (program == null || !program.startsWith("/") ||
	    new File(program).exists())
	    return program;
	InputStream in = StandInPrograms.class.getResourceAsStream(
	    "/console/programs" + program);
	if (in == null)
	    return program;
	File root = StandIn.root();
	File target = new File(root, "programs" + program);
	try {
	    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    byte[] buf = new byte[4096];
	    int n;
	    while ((n = in.read(buf)) > 0)
		bytes.write(buf, 0, n);
	    String script = bytes.toString("UTF-8").replace("@LOG@",
		new File(root, "launch.log").getPath());
	    target.getParentFile().mkdirs();
	    FileOutputStream out = new FileOutputStream(target);
	    out.write(script.getBytes("UTF-8"));
	    out.close();
	    target.setExecutable(true);
	    return target.getPath();
	} catch (IOException e) {
	    return program;
	} finally {
	    try {
		in.close();
	    } catch (IOException e) {
	    }
	}
    }
}
