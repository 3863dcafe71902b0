package com.sun.admin.cis.common;

/**
 * Ticks its client every interval milliseconds, on a thread of its own,
 * between start and stop.
 */
public class Stopwatch implements Runnable {

    private StopwatchClient client;
    private long interval;
    private volatile Thread thread = null;

    public Stopwatch(StopwatchClient client, long interval) {
	this.client = client;
	this.interval = interval;
    }

    public synchronized void start() {
	if (thread == null) {
	    thread = new Thread(this);
	    thread.setDaemon(true);
	    thread.start();
	}
    }

    public synchronized void stop() {
	thread = null;
    }

    public synchronized boolean isRunning() {
	return thread != null;
    }

    public void run() {
	Thread me = Thread.currentThread();
	while (me == thread) {
	    try {
		Thread.sleep(interval);
	    } catch (InterruptedException e) {
		return;
	    }
	    if (me == thread)
		client.tick(this);
	}
    }
}
