package com.sun.admin.procmgr.client;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Returns the focus to the default field when the component is
 * moved or resized.
 */
final class ProcessMonitorResizeListener extends ComponentAdapter {
    private final ProcessMonitor monitor;

    ProcessMonitorResizeListener(ProcessMonitor pm) {
        monitor = pm;
    }

    /**
     * Moving or resizing the component sends focus back to the monitor's defaultFocus component,
     * so keyboard input keeps going to that field.
     */
    public void componentMoved(ComponentEvent event) {
        monitor.defaultFocus.requestFocus();
    }

    public void componentResized(ComponentEvent event) {
        monitor.defaultFocus.requestFocus();
    }
}
