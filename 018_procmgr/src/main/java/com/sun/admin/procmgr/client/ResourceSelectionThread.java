package com.sun.admin.procmgr.client;

/**
 * A thread that updates the active monitor off the calling thread.
 */
final class ResourceSelectionThread extends Thread {

    private final ProcessMonitor.ResourceSelectionListener listener;

    ResourceSelectionThread(ProcessMonitor.ResourceSelectionListener sl) {
        listener = sl;
    }

    /**
     * Runs updateActiveMonitor of the listener's monitor on this thread, not on the calling
     * thread.
     */
    public void run() {
        listener.monitor.updateActiveMonitor();
    }
}
