package com.sun.admin.volmgr.common.util;

import java.io.Serializable;

/**
 * What one command line left behind: the line itself, its exit code and
 * what it wrote to standard output and standard error.
 */
public class CommandResult implements Serializable {

    private String command;
    private int exitCode;
    private String stdout;
    private String stderr;

    public CommandResult(String command, int exitCode,
                         String stdout, String stderr) {
        this.command = command;
        this.exitCode = exitCode;
        this.stdout = stdout;
        this.stderr = stderr;
    }

    public int getExitCode() {
        return exitCode;
    }

    /**
     * Describes the result for a reader, each part after its label, e.g.
     * "Command: ...\nExit code: 1\nOutput: ...\nError: ...".
     */
    public String toString(String commandLabel, String exitCodeLabel,
                           String stdoutLabel, String stderrLabel) {
        StringBuffer buf = new StringBuffer();

        buf.append(commandLabel).append(' ').append(command).append('\n');
        buf.append(exitCodeLabel).append(' ').append(exitCode).append('\n');
        buf.append(stdoutLabel).append(' ').append(stdout.trim()).append('\n');
        buf.append(stderrLabel).append(' ').append(stderr.trim());
        return buf.toString();
    }

    public String toString() {
        return toString("command:", "exit code:", "stdout:", "stderr:");
    }
}
