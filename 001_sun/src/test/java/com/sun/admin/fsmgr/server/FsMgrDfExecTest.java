/*
 * Runs FsMgrDfExec over three mounts and checks each line it returns, then starts the class's main
 * in a separate JVM with no arguments and expects it to exit with status 0 and print nothing. The
 * root and the temporary directory are real paths that df can report on, while the middle mount
 * point does not exist, so df fails on it.
 */
package com.sun.admin.fsmgr.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.admin.fsmgr.common.FsMgrMount;

import java.io.File;
import java.io.InputStream;
import java.util.Vector;

import org.junit.Test;

/**
 * FsMgrDfExec runs df -k for each mount, two at a time, and gives one
 * line per mount: df's, or a line of "---" when df fails.
 */
public class FsMgrDfExecTest {

    @Test
    public void givesADfLinePerMount() throws Exception {
	Vector mounts = new Vector();
	mounts.addElement(new FsMgrMount("/dev/root", "-", "/", "ufs", "-", "no", ""));
	mounts.addElement(new FsMgrMount("server:/gone", "-", "/no/such/mount/point", "nfs", "-",
	    "no", ""));
	String tmp = System.getProperty("java.io.tmpdir");
	mounts.addElement(new FsMgrMount("/dev/tmp", "-", tmp, "ufs", "-", "no", ""));

	// The results come back in the order of the mounts vector: root, then the missing NFS mount,
	// then the temporary directory.
	String[] results = new FsMgrDfExec(mounts).run();
	assertEquals(3, results.length);
	// A df -k data line splits on whitespace into six fields: file system, kilobyte total, used,
	// available, capacity and mount point, so the total can never be below the used count.
	String[] root = results[0].trim().split("\\s+");
	assertEquals(6, root.length);
	assertEquals("/", root[5]);
	assertTrue(root[4], root[4].endsWith("%"));
	assertTrue(Long.parseLong(root[1]) >= Long.parseLong(root[2]));
	// On a failed df the line keeps the resource and the mount point, puts --- in each of the four
	// numeric columns, and still ends with a newline.
	assertEquals("server:/gone --- --- --- --- /no/such/mount/point\n", results[1]);
	assertTrue(results[2].trim().length() > 0);
    }

    @Test
    public void theMainRunsOnNoMounts() throws Exception {
	// The child JVM gets this test's class path so it loads the same classes; stderr is merged in
	// so that a stack trace would show up in the captured text and fail the empty-output check.
	ProcessBuilder pb = new ProcessBuilder(
	    new File(System.getProperty("java.home"), "bin/java").getPath(),
	    "-cp", System.getProperty("java.class.path"),
	    "com.sun.admin.fsmgr.server.FsMgrDfExec");
	pb.redirectErrorStream(true);
	Process p = pb.start();
	InputStream out = p.getInputStream();
	StringBuffer text = new StringBuffer();
	int c;
	// The output is read to end of stream before waitFor, so the child cannot block on a full
	// pipe.
	while ((c = out.read()) >= 0)
	    text.append((char)c);
	assertEquals(0, p.waitFor());
	assertEquals("", text.toString());
    }
}
