package com.sun.admin.cis.common;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs an external command and waits at most LBJ_MAXTIME for it to print a RUNNING: or ERROR:
 * line, or to exit. The outcome is a return or an exception.
 */
public		class	LaunchBatchJob
{

    /**
     * Worker thread that execs the command and watches its output. It stores the outcome in
     * owner.result, then interrupts the parent so the parent's sleep ends early.
     */
    static public class	LBJThread	extends Thread {

	public	LBJThread(LaunchBatchJob owner, String cmd,
		    Thread parent) {

	    this.owner = owner;
	    this.cmd = cmd;
	    this.parent = parent;

	}

	public	void		run() {

	    Process		proc;
	    Runtime		runtime;

	    /*
	     * Launch/Exec the command
	     */

	    runtime = Runtime.getRuntime();
	    proc = null;

	    try {

		/*
		 * Make a JVM call to exec() the command
		 */

		proc = runtime.exec(owner.command);

	    } catch (	IOException iox ) {

		/*
		 * If we managed to die for some reason
		 * then die gracefully.
		 */

		AdminCommonTools.CMN_Trace1(
		    "LaunchMonitor: problem execing the " +
		    "batch command: " + iox.getMessage());

		/*
		 * And signal our problem to the
		 * creating thread
		 */
		setError(new AdminClientException("EXM_LBJ3").formatForLogging());
		// The result is already ERROR: and the parent has been woken. proc is still null here, so
		// this return must come before any use of proc.
		return;

	    }

	    /*
	     * A proc can be spawned and exit abnormally and the
	     * call to exec() will return successfully.  Sleep for
	     * 1 second to pause for CPU time for the spawned process.
	     */

	    final int	ONE_SECOND = 1000;	// 1000 millisecs.

	    Thread.currentThread();
	    try { Thread.sleep(ONE_SECOND); }
		catch (	Exception any ) {}

	    /*
	     * Read the output of the job line by line until it
	     * reports ERROR: or RUNNING:, or until it exits.
	     */

	    boolean	terminate = false;
	    // Holds the line read so far and is emptied after each line that matches neither prefix.
	    StringBuffer sbuff = new StringBuffer("");

	    InputStream	in = proc.getInputStream();

	    while (	terminate == false ) {
	    	try {

		    /*
		     * exitValue() throws IllegalThreadStateException
		     * if the Process hasn't exited yet.
		     */

		    char	ch;

		    // Reads only bytes already available, so read() never blocks this loop. Each byte is
		    // cast straight to a char, so multi-byte characters are not decoded.
		    while (	in.available() > 0 ) {

			ch = (char)in.read();

			/*
			 * Look for a full string by looking for
			 * a new line char.
			 */

			if (	ch != '\n' ) {

			    /*
			     * No EOLN yet,
			     * then load the input.
			     */

			    sbuff.append(ch);

			} else { 

			    /*
			     * Gotten EOLN, check for
			     * commands:
			     */

			    String str = sbuff.toString();

			    AdminCommonTools.CMN_Trace3(
				"LaunchMonitor: from batch job: " +
				str);

			    // Only complete lines ending in a newline are tested, so a last line with no
			    // newline is never matched.
			    if (	str.startsWith(
				LaunchBatchJob.LBJ_ERROR)) {

				/*
				 * Pass the error message
				 * on as the result
				 */

				setResult(str);
				terminate = true;
				// break leaves only the byte loop. terminate ends the outer loop and skips the
				// exit check below.
				break;
			    }

			    if (	str.startsWith(
				LaunchBatchJob.LBJ_RUNNING)) {

				/*
				 * Signal that the job
				 * is running.
				 */

				setResult(
				    LaunchBatchJob.LBJ_RUNNING);
				terminate = true;
				break;
			    }

			    /*
			     * Otherwise discard the line.
			     */

			    sbuff.setLength(0);

			}

		    }

		    if (	terminate == false ) {

			/*
			 * Get the exit condition:
			 */

			int	exitVal;

			// Throws while the job is still running. The catch below then sleeps 50 ms and the
			// loop polls the output again.
			exitVal = proc.exitValue();

			if (	exitVal == 0 ) {

			    AdminCommonTools.CMN_Trace1(
				"LaunchMonitor: batch " +
				"job exited successfully");

			    // A job that exits with status 0 without printing RUNNING: is still reported as
			    // running.
			    setResult(
				LaunchBatchJob.LBJ_RUNNING);

			    terminate = true;

			} else {

			    AdminCommonTools.CMN_Trace1(
				"LaunchMonitor: batch job exited " +
				"with error status: " + exitVal);

			    setError(new AdminClientException(
				"EXM_LBJ4", Integer.toString(exitVal))
				.formatForLogging());

			    terminate = true;
			}
		    } 

		} catch	(IllegalThreadStateException iltse ) {

		    /*
		     * Let the generating process  
		     * wait 50 milliseconds and then see
		     * if something has changed.
		     */

		    try {

			Thread.currentThread();
			Thread.sleep(50); /* == 1/20 second */

		    } catch ( java.lang.InterruptedException curr ) {

			/*
			 * Hey, who woke us up?
			 * The parent gave up waiting, so stop watching.
			 */

			terminate = true;

		    }

		} catch (  Exception unex ) {

		    AdminCommonTools.CMN_Trace1(
			"LaunchMonitor: Unexpected " +
			"error monitoring batch job: " +
			unex.getMessage());

		    setError(new AdminClientException("EXM_LBJ5").formatForLogging());

		    terminate = true;
		    break;

		}

	    }

	}

	private void		setError(String msg) {
	    // adds "ERROR:" in front of the msg
	    setResult("ERROR:" + msg);
	}

	/**
	 * Every outcome passes through here. The interrupt wakes the parent from its LBJ_SLEEPTIME
	 * sleep so it reads result at once.
	 */
	private void		setResult(String retrnVal) {
	    synchronized (owner) {
		if (	!owner.result.equals(LaunchBatchJob.LBJ_LAUNCHING) ) {
		    return;
		}
		owner.result = retrnVal;
		parent.interrupt();
	    }
	}

	private LaunchBatchJob	owner;
	private Thread		parent;
	private String		cmd;

    } /* -- End LBJThread -- */

    /*
     * Define errors to watch for:
     */

    static public final String  LBJ_LAUNCHING = "LAUNCHING:";
    static public final String  LBJ_RUNNING = "RUNNING:";
    static public final String  LBJ_ERROR    = "ERROR:";
    static public final String  LBJ_TIMEOUT    = "TIMEOUT:";

    static public final long    LBJ_MAXTIME = 5000L;      /* 5 seconds */
    static public final int     LBJ_SLEEPTIME = 1000;     /* 1 Second */

    /**
     * result starts as LBJ_LAUNCHING, and launchProcess keeps waiting only while it stays equal to
     * that.
     */
    public		LaunchBatchJob(String job) {
	command = job;
	result = LaunchBatchJob.LBJ_LAUNCHING;

    }

    /*
     * Now launch the process id.
     */

    public void
	launchProcess() throws AdminException {

	AdminCommonTools.CMN_Trace1("LaunchBatchJob: Launching command: " +
	    command);

	/*
	 * Now create process container
	 */
	launch_thread = new LBJThread(this, command, Thread.currentThread());
	// The current thread is passed as parent so the worker can interrupt the wait below.
	launch_thread.start();

	/*
	 * Wait up to LBJ_MAXTIME milliseconds before timing out.
	 */

	long		timed_time;
	boolean		exit_requested = false;

	timed_time  = System.currentTimeMillis();
	// Each pass sleeps up to LBJ_SLEEPTIME (1 s) unless woken. With LBJ_MAXTIME at 5 s, the
	// timeout is seen on roughly the fifth pass.
	while (  exit_requested == false ) {

	    try {

		Thread.currentThread();
		Thread.sleep( LaunchBatchJob.LBJ_SLEEPTIME );

	    } catch ( InterruptedException e ) {

		/*
		 * Woken up by the launch thread
		 */

	    }

	    synchronized ( this ) {

		if (  !result.equals( LaunchBatchJob.LBJ_LAUNCHING ) ) {

		    exit_requested = true;

		}

	    }

	    if (  !exit_requested
		&& (System.currentTimeMillis() - timed_time)
		    >= LaunchBatchJob.LBJ_MAXTIME ) {

		/*
		 * Interrupt the thread because it's not going
		 * to make any quick progress
		 */

		launch_thread.interrupt();

		synchronized ( this ) {

		    if (  result.equals( LaunchBatchJob.LBJ_LAUNCHING ) ) {
			result = LaunchBatchJob.LBJ_TIMEOUT;
		    }
		    exit_requested = true;

		}

		/*
		 * XXX should be done in the synchronized block
		 * XXX with a copy.
		 */

	    }

	}

	// Clear any wake-up from the worker that arrived after the last sleep.
	Thread.interrupted();

	/*
	 * We now have a result for either success or failure.
	 */

	if (  result.startsWith( LaunchBatchJob.LBJ_RUNNING ) ) {

	    AdminCommonTools.CMN_Trace1(
		"LaunchBatchJob: Job in running state...");
	    return;

	} else if (  result.startsWith( LaunchBatchJob.LBJ_ERROR ) ) {

	    /*
	     * Strip out initial string and construct a pertinent
	     * AdminException object that will call up the correct message
	     * box.
	     */

	    AdminException exm = null;
	    // The text after ERROR: is what setError built with formatForLogging. It is parsed back
	    // into an exception so the matching message is shown.
	    exm = exm.parseLogStr( result.substring(
		LaunchBatchJob.LBJ_ERROR.length() ));

	    AdminCommonTools.CMN_Trace1(
		"LaunchBatchJob: Job terminated with "
		+ "error:" + exm.getMessage());
	    throw exm;

	} else if (  result.startsWith( LaunchBatchJob.LBJ_TIMEOUT ) ) {

	    AdminCommonTools.CMN_Trace1(
		"LaunchBatchJob: Timeout waiting for job to reach "
		+ "running state");
	    // A separate type lets callers tell a slow start apart from a job that failed.
	    throw new LaunchBatchJobTimedOutException();

	} else {

	    AdminCommonTools.CMN_Trace1("LaunchBatchJob: Unexpected "
		+ "result from batch job: " + result);

	    throw new AdminClientException("EXM_LBJ2", result);

	}

    }

    LBJThread	launch_thread;
    String	command, result;

} /* -- end LaunchBatchJob -- */
