package com.sun.admin.procmgr.client;

/**
 * A thread that updates the active monitor off the calling thread.
 */
final class ProcessMonitorRefreshThread extends Thread {

    private final ProcessMonitor monitor;

    ProcessMonitorRefreshThread(ProcessMonitor pm) {
        monitor = pm;
    }

    /**
     * Runs updateActiveMonitor on this thread, so the thread that starts it is not held up.
     */
    public void run() {
        monitor.updateActiveMonitor();
    }
}
