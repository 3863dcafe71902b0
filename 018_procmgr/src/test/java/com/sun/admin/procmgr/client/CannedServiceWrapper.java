/*
 * Stands in for the process service in tests. Every report query returns the same static Vector of
 * lines that a test fills, every process action does nothing, and isProcessAlive always answers
 * true. This lets a monitor parse fixed report lines without a live process behind it.
 */
package com.sun.admin.procmgr.client;

import com.sun.admin.procmgr.common.ProcessData;

import java.util.Vector;

/**
 * A service wrapper (service type "Canned") answering the monitors' reports
 * with the lines a test set in "lines".
 */
public class CannedServiceWrapper extends ServiceWrapper {

    /**
     * The field is static, so the wrapper the tool builds sees whatever a test assigned. The one
     * Vector object is returned for every query and every pid.
     */
    static Vector lines = new Vector();

    public Vector getAllProcessesRaw() { return lines; }
    public Vector getAllProcessesCooked() { return lines; }
    public Vector pCred(String pid, boolean doDirect) { return lines; }
    public Vector pFiles(String pid, boolean doDirect) { return lines; }
    public Vector pLdd(String pid, boolean doDirect) { return lines; }
    public Vector pLimit(String pid, boolean doDirect) { return lines; }
    public Vector pMap(String pid, boolean doDirect) { return lines; }
    public Vector pSig(String pid, boolean doDirect) { return lines; }
    public Vector pStack(String pid, boolean doDirect) { return lines; }
    public Vector pTree(String pid, boolean doDirect) { return lines; }
    public Vector getEnvironment(String pid) { return lines; }
    public void suspendProcess(ProcessData procData) {}
    public void resumeProcess(ProcessData procData) {}
    public void terminateConnection() {}
    public void startProcess(ProcessData procData) {}
    public void killProcess(ProcessData procData) {}
    public boolean isProcessAlive(String pid) { return true; }
}
