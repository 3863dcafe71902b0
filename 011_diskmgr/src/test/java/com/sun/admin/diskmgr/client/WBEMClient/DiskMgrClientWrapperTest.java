package com.sun.admin.diskmgr.client.WBEMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.admin.diskmgr.client.ApplicationContext;
import com.sun.admin.diskmgr.client.DiskSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The client wrapper's test main, fed its menu on stdin one line a read
 * (as typed): list, get a disk, change a slice, exit.
 */
public class DiskMgrClientWrapperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Hands out one line a read, then "9" (exit) for good. */
    static class Typed extends InputStream {
	private String[] lines;
	private int next = 0;

	Typed(String[] lines) {
	    this.lines = lines;
	}

	public int read() {
	    return -1;
	}

	public int read(byte[] b) {
	    byte[] line = ((next < lines.length ? lines[next++] : "9") + "\n").getBytes();
	    System.arraycopy(line, 0, b, 0, line.length);
	    return line.length;
	}
    }

    /** Runs the test main on a disk c0t0d0 of 1 GB as typed; what it printed. */
    private String type(String[] typed) throws Exception {
	DiskSession s = new DiskSession(tmp.getRoot());
	s.disk("sda", DiskSession.GB, true);
	// no tool has run in this process: no management scope is known
	Field scope = ApplicationContext.class.getDeclaredField("scope");
	scope.setAccessible(true);
	scope.set(null, null);

	InputStream in = System.in;
	PrintStream out = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	System.setIn(new Typed(typed));
	System.setOut(new PrintStream(printed, true));
	try {
	    DiskMgrClientWrapper.main(new String[] {"localhost", "root", "x"});
	} finally {
	    System.setIn(in);
	    System.setOut(out);
	}
	return printed.toString();
    }

    @Test
    public void testMainListsGetsAndChangesASlice() throws Exception {
	String text = type(new String[] { "1", "2", "c0t0d0", "3", "2", "c0t0d0", "0", "2",
	    "0", "0", Long.toString(40 * DiskSession.SPC), "9", "9" });
	assertTrue(text.contains("------ List Disks Begin -------"));
	assertTrue(text.contains("Disk Type:\tDEFAULT cyl 129 hd 255 sec 63"));
	assertTrue(text.contains("------ Get Disk End -------"));
	assertTrue(text.contains("------ Change Slice End -------"));

	Properties p = new Properties();
	FileInputStream f = new FileInputStream(
	    new File(tmp.getRoot(), "standin/diskmgr/c0t0d0.properties"));
	p.load(f);
	f.close();
	assertEquals("2 0 0 " + 40 * DiskSession.SPC, p.getProperty("slice.0"));
    }

    @Test
    public void testMainChangesTheVolumeName() throws Exception {
	String text = type(new String[] { "3", "1", "c0t0d0", "data1", "9", "2", "c0t0d0", "9" });
	assertTrue(text.contains("------ Change Volume Name End -------"));
	assertTrue(text.contains("Volume Label:\tdata1"));
    }
}
