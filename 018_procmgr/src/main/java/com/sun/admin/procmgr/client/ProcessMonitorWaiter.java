package com.sun.admin.procmgr.client;

/**
 * Waits until the monitor's GUI is complete, then triggers a
 * resource selection update.
 */
final class ProcessMonitorWaiter extends Thread {

    private final ProcessMonitor monitor;

    ProcessMonitorWaiter(ProcessMonitor pm) {
        monitor = pm;
    }

    public void run() {

        try {
            // guiComplete is polled every 100 ms, and one resource selection update fires once it
            // is true. Any exception, including an interrupt, ends the thread quietly.
            while (true) {
                synchronized(monitor.guiComplete) {
                    if (monitor.guiComplete) {
                        break;
                    }
                }
                Thread.sleep(100);
            }
            monitor.new ResourceSelectionListener().actionPerformed(null);
        } catch (Exception e) {
            // ignore
        }
    }
}
