/*
 * Runs one "df -k <mount point>" per mount on two worker threads and gathers one output line per
 * mount, so a df that hangs costs only a placeholder line instead of blocking the caller. The
 * constructor builds the commands. run then builds the shared DfData queue of DfItem, starts the
 * workers and loops: it sleeps, interrupts workers that have run too long, and stops once every
 * item is marked finished. Workers and the interrupt pass change item state only while holding the
 * dfData monitor. Each item's time field carries its state.
 */
package com.sun.admin.fsmgr.server;

import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMount;

import java.io.InputStream;
import java.util.Date;
import java.util.Vector;

/**
 * This class utilizes space-bounded producer queue to run "df" commands
 * in parallel in order to prevent one hung filesystem from hanging
 * the entire process.
 */

public class FsMgrDfExec
{
    /**
     * Worker that repeatedly claims the next unstarted item, runs its command, keeps the data line
     * as the result and marks the item finished; it exits once no unstarted item is left.
     */
    private static class Consumer extends Thread
    {
        private FsMgrDfExec outer;
        private DfData dfData;
        /**
         * The thread that called run; it is interrupted after each item so that its one-second
         * sleep ends early and it rechecks progress.
         */
        private Thread parent;

        public Consumer(FsMgrDfExec exec, DfData dfData, Thread parent) {
            super();
            this.outer = exec;
            this.dfData = dfData;
            this.parent = parent;
        }

        public void run() {
            boolean doIt = true;
            while (doIt) {
                DfItem dfItem = null;
                try {
                    // Claiming and stamping happen under the same lock, so two workers cannot take
                    // the same item. The start time moves the item out of the waiting state, and
                    // the recorded thread lets interruptTardyThreads reach this worker.
                    synchronized(dfData) {
                        dfItem = dfData.getItem();
                        if (dfItem == null) {
                            doIt = false;
                        } else {
                            dfItem.setTime((new Date()).getTime());
                            dfItem.setThread(Thread.currentThread());
                        }
                    }
                    if (doIt) {
                        // Runs outside the lock, so a hung df blocks only this worker while the
                        // other keeps taking items.
                        Vector output = exec(dfItem.getCommand());
                        synchronized(dfData) {
                            if (output != null) {
                                // df -k prints a header and one data line, so the second stdout
                                // line is kept, with its newline, only when stdout has exactly two
                                // lines; any other count leaves result null, and getResult then
                                // supplies a placeholder.
                                if (output.size() == 2) {
                                    String[] out = (String[]) output.elementAt(0);
                                    if (out != null && out.length == 2) {
                                        dfItem.setResult(out[1]);
                                    }
                                }
                            }
                            dfItem.setTime(-1);
                            parent.interrupt();
                        }
                    }
                } catch (Exception ex) {
                    // Any exception from exec, including the InterruptedException caused by
                    // interruptTardyThreads, marks the item finished with no result, and the loop
                    // goes on to the next item.
                    if (dfItem != null) {
                        synchronized(dfData) {
                            dfItem.setTime(-1);
                        }
                    }
                }
            }
        }
    }

    /**
     * The shared queue: DfItem objects in mount order, each method a linear scan.
     */
    private static class DfData extends Vector
    {
        private FsMgrDfExec outer;
        public DfData(FsMgrDfExec exec, String[] dfCommands, FsMgrMount[] mounts) {
            super();
            this.outer = exec;
            for (int i = 0; i < dfCommands.length; i++) {
                // DfItem is an inner class, so it needs the enclosing instance; dfCommands[i] is
                // paired with mounts[i], which relies on the two arrays having the same length, as
                // the constructor builds them.
                addElement(outer.new DfItem(dfCommands[i], mounts[i]));
            }
        }
        /**
         * Returns the first item with a time of 0(hasn't started)
         */
        public DfItem getItem() {
            DfItem nextDfItem = null;
            for (int i = 0; i < size(); i++) {
                if (((DfItem) elementAt(i)).getTime() == 0) {
                    nextDfItem = (DfItem) elementAt(i);
                    break;
                }
            }
            return nextDfItem;
        }
        /**
         * True only when every item's time is -1.
         */
        public boolean allProcessed() {
            boolean processed = true;
            for (int i = 0; i < size(); i++) {
                if (!(((DfItem) elementAt(i)).getTime() == -1)) {
                    processed = false;
                    break;
                }
            }
            return processed;
        }
        /**
         * Returns the first running item, one whose time is neither 0 nor -1, that started before
         * cutOff. With now at 30000 and MAXTIME at 10000 the cutoff is 20000, so an item started
         * at 15000 is tardy and one started at 25000 is not.
         */
        public DfItem getTardyItem(long cutOff) {
            DfItem tardyItem = null;
            for (int i = 0; i < size(); i++) {
                long time = ((DfItem) elementAt(i)).getTime();
                if (!(time == 0 || time == -1) && time < cutOff) {
                    tardyItem = (DfItem) elementAt(i);
                    break;
                }
            }
            return tardyItem;
        }
        public String[] getResults() {
            String[] results = new String[size()];
            for (int i = 0; i < size(); i++) {
                results[i] = ((DfItem) elementAt(i)).getResult();
            }
            return results;
       }
    }
    /**
     * The time field is 0 before the item starts, the start time in milliseconds while it runs,
     * and -1 once it is finished or abandoned.
     */
    private class DfItem
    {
        private String command;
        private long time;
        private FsMgrMount mount;
        private String result;
        private Thread thread;

        public DfItem(String command, FsMgrMount mount) {
            this.command = command;
            this.mount = mount;
        }
        public String getCommand() {
            return command;
        }
        public void setTime(long time) {
            this.time = time;
        }
        public long getTime() {
            return time;
        }
        public void setThread(Thread thread) {
            this.thread = thread;
        }
        public Thread getThread() {
            return thread;
        }
        public void setResult(String result) {
            this.result = result;
        }
        public String getResult() {
            // The placeholder reads resource, " --- --- --- --- ", mount point and a newline, so a
            // failed or timed-out df still yields a line for its mount.
            if (result == null) {
                String notAvailable = new String(" --- --- --- --- ");
                return new StringBuffer().append(mount.getResource()).append(notAvailable).append(mount.getMountPoint()).append("\n").toString();
            } else {
                return result;
            }
        }
    }

    /**
     * MAXTHREADS is the number of workers, MAXTIME is how long one df may run before it is
     * interrupted, and SLEEPTIME is the poll interval of run, all in milliseconds.
     */
    final int MAXTHREADS = 2;
    final long MAXTIME = 10 * 1000;
    final long SLEEPTIME = 1 * 1000;
    final String DFLIST = new String("df -k ");

    String[] dfCommands;
    FsMgrMount[] mounts;
    DfData dfData;


    /**
     * The Vector must contain only FsMgrMount objects, because each element is cast.
     * Runtime.exec(String) splits a command on whitespace, so the trailing newline of "df -k
     * /mnt\n" never reaches df as an argument.
     */
    public FsMgrDfExec(Vector mounts) {
        String dfCommandTmp = null;
        dfCommands = new String[mounts.size()];
        this.mounts = new FsMgrMount[mounts.size()];
        for (int i = 0; i < mounts.size(); i++) {
            FsMgrMount mount = (FsMgrMount) mounts.elementAt(i);
            this.mounts[i] = mount;
            dfCommandTmp = new StringBuffer().append(new String(DFLIST))
                                             .append(mount.getMountPoint())
                                             .append("\n").toString();
            dfCommands[i] = dfCommandTmp;
        }

    }

    /**
     * Begin executing the df commands.  Because the successful command
     * output only appears on stdout, no need to check stderr.
     *
     */
    public String[] run() throws FsMgrException {
        // With no mounts it returns null and starts no thread, so callers must handle null.
        if (dfCommands == null || dfCommands.length == 0) {
            return null;
        }

        // Instantiate the producer queue of df output data
        dfData = new DfData(this, dfCommands, mounts);

        // Instantiate the consumer thread pool
        for (int i=0; i < MAXTHREADS; i++) {
            Thread consumer = new Consumer(this, dfData, Thread.currentThread());
            consumer.start();
        }

        boolean allDone = false;
        while (!allDone) {
            try {
                // A worker's interrupt cuts this sleep short; the exception is only used as a
                // wake-up and is ignored.
                Thread.sleep(SLEEPTIME);
            } catch (InterruptedException ex) {
            }
            // Timed-out items are marked finished before the check, so a single hung df cannot
            // keep the loop running.
            interruptTardyThreads();
            if (dfData.allProcessed()) {
                allDone = true;
            }
        }
        // Holds one line per mount, in the same order as the mounts.
        return dfData.getResults();
    }

    /**
     * Interrupt all threads which have been in use for more than MAXTIME millis
     */
    public int interruptTardyThreads() {
        // Computes the cutoff once, then takes one tardy item per locked pass, marks it -1 so it
        // is neither picked again nor blocks allProcessed, and interrupts its worker. It returns
        // how many items it interrupted.
        int interrupted = 0;

        long currentTime = (new Date()).getTime();
        long cutOffTime = currentTime - MAXTIME;
        boolean done = false;
        while (!done) {
            synchronized(dfData) {
                DfItem dfItem = dfData.getTardyItem(cutOffTime);
                if (dfItem != null) {
                    dfItem.setTime(-1);
                    // The interrupt makes the sleep inside exec throw, which destroys the df
                    // process and frees the worker.
                    dfItem.getThread().interrupt();
                    interrupted++;
                } else {
                    done = true;
                }
            }
        }
        return interrupted;
    }

    /**
     * Method to execute a system call (e.g. "mount", "df", etc.).  It returns
     * the output (stdout) and errOutput (stderr) of the command in a
     * Vector form.  The first element will be stdout converted to a String
     * array, where every array index will have one line in the output, the
     * second element will be stderr converted to a String array, where every
     * array index will have one line in the output
     * NOTE: An element is null when the command wrote no complete line to
     * that stream, so always check both elements for null values.
     */
    public static Vector exec(String systemCommand) throws Exception {
        // Polls both streams with available() instead of blocking reads, so the loop keeps running
        // and can notice an interrupt.
        Vector commandReturn = new Vector();
        Vector outputVector = new Vector();
        Vector errorVector = new Vector();
        Process process = null;

        try {
            process = Runtime.getRuntime().exec(systemCommand);
            InputStream is = process.getInputStream();
            InputStream es = process.getErrorStream();
            StringBuffer buff = new StringBuffer("");
            StringBuffer errBuff = new StringBuffer("");
            char nextChar;
            boolean finished = false;
            while (!finished) {
                try {
                    while (is.available() > 0) {
                        // Each byte read becomes one char; stdout lines keep their newline.
                        nextChar = (char) is.read();
                        if (nextChar == '\n') {
                            // Keep the newline and put the line in the vector
                            buff.append(nextChar);
                            outputVector.addElement(buff.toString());
                            buff.setLength(0);
                        } else {
                            buff.append(nextChar);
                        }
                    }
                    // stderr is drained in the same pass, so neither pipe fills up and stalls the
                    // child.
                    while (es.available() > 0) {
                        nextChar = (char) es.read();
                        if (nextChar == '\n') {
                            // Drop the newline and put the line in the vector
                            errorVector.addElement(errBuff.toString());
                            errBuff.setLength(0);
                        } else {
                            errBuff.append(nextChar);
                        }
                    }


                    // exitValue throws IllegalThreadStateException while the child runs, which
                    // jumps to the sleep below. After exit, the loop ends only when both streams
                    // report nothing left, so late output is still drained; text after the last
                    // newline stays in the buffers and is not returned.
                    process.exitValue();
                    finished = is.available() == 0 && es.available() == 0;

                } catch (IllegalThreadStateException ex) {
                    // The process is still running
                    Thread.currentThread();
                    // Waits 50 ms between polls; an interrupt arriving here throws
                    // InterruptedException to the outer catch.
                    Thread.sleep(50);
                }
            }
        } catch (Exception e) {
            // On any failure the child process is destroyed so it does not outlive this call, and
            // the exception is passed on.
            if (process != null) {
                process.destroy();
            }
            process = null;
            throw e;
        }
        // Turn the outputVector into a String Array.
        if (outputVector.size() != 0) {
            // Each stream becomes an array, or null when it is empty, so the result always has
            // exactly two elements, stdout first.
            String[] outputArray = new String[outputVector.size()];
            outputVector.copyInto(outputArray);
            commandReturn.addElement(outputArray);
        } else {
            commandReturn.addElement(null);
        }

        if (errorVector.size() != 0) {
            String[] errorArray = new String[errorVector.size()];
            errorVector.copyInto(errorArray);
            commandReturn.addElement(errorArray);
        } else {
            commandReturn.addElement(null);
        }

        return (commandReturn);
    }

    /**
     * With an empty mount list, run returns null and nothing is printed; System.exit ends the JVM
     * even if worker threads are still alive.
     */
    public static void main(String[] args) {
        try {
            FsMgrDfExec dfExec;
            Vector mounts = new Vector();
            dfExec = new FsMgrDfExec(mounts);
            String[] results =  dfExec.run();
            if (results != null) {
                for (int i = 0; i < results.length; i++) {
                    System.out.println(results[i]);
                }
            }
        } catch (FsMgrException ex) {
                System.out.println(new StringBuffer().append("Exception: ").append(ex.getMessage()).toString());
        }
        System.exit(0);
    }
}
