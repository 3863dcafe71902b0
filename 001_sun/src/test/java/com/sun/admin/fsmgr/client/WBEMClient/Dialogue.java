package com.sun.admin.fsmgr.client.WBEMClient;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A test main run in its own Java process with the test class path and a
 * standin.root, fed its standard input one answer at a time: each answer
 * is sent once the prompt it answers has been printed, since the mains
 * read one line per read of standard input.
 */
class Dialogue {

    private final Process process;
    private final OutputStream in;
    private final StringBuffer out = new StringBuffer();
    /** Where the next expect starts looking */
    private int mark = 0;

    Dialogue(File standinRoot, String mainClass, String... args) throws Exception {
	List<String> command = new ArrayList<String>();
	command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
	command.add("-cp");
	command.add(System.getProperty("java.class.path"));
	command.add("-Dstandin.root=" + standinRoot.getPath());
	command.add("-Djava.awt.headless=true");
	command.add(mainClass);
	command.addAll(Arrays.asList(args));
	ProcessBuilder pb = new ProcessBuilder(command);
	pb.redirectErrorStream(true);
	process = pb.start();
	in = process.getOutputStream();
	final InputStream stdout = process.getInputStream();
	Thread reader = new Thread() {
	    public void run() {
		byte[] buf = new byte[4096];
		int n;
		try {
		    while ((n = stdout.read(buf)) > 0) {
			synchronized (out) {
			    // a main that loops without end is not kept whole
			    if (out.length() < 1000000)
				out.append(new String(buf, 0, n, "UTF-8"));
			    out.notifyAll();
			}
		    }
		} catch (Exception e) {
		}
	    }
	};
	reader.setDaemon(true);
	reader.start();
    }

    /**
     * Waits for the text to be printed after what was expected last.
     */
    Dialogue expect(String text) throws Exception {
	long end = System.currentTimeMillis() + 30000;
	synchronized (out) {
	    int at;
	    while ((at = out.indexOf(text, mark)) < 0) {
		long left = end - System.currentTimeMillis();
		if (left <= 0)
		    fail("no '" + text + "' in the output:\n" + out.substring(mark));
		out.wait(left);
	    }
	    mark = at + text.length();
	}
	return this;
    }

    /**
     * Answers the last prompt expected.
     */
    Dialogue send(String line) throws Exception {
	in.write((line + "\n").getBytes("UTF-8"));
	in.flush();
	return this;
    }

    /**
     * Ends the standard input of the main.
     */
    Dialogue close() throws Exception {
	in.close();
	return this;
    }

    /**
     * Answers a prompt once it is printed.
     */
    Dialogue answer(String prompt, String line) throws Exception {
	return expect(prompt).send(line);
    }

    /**
     * Everything printed so far.
     */
    String output() {
	synchronized (out) {
	    return out.toString();
	}
    }

    /**
     * Waits for the process to end, and gives its exit code.
     */
    int exit() throws Exception {
	if (!process.waitFor(30, TimeUnit.SECONDS)) {
	    process.destroyForcibly();
	    fail("the main did not end; output:\n" + output());
	}
	return process.exitValue();
    }
}
