package com.sun.admin.volmgr.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import volmgr.VolumeManager;

/**
 * Runs a list of command lines one after the other, stopping at the first
 * that fails, and keeps a CommandResult for each line run. The volume
 * manager's commands (<basedir>usr/sbin/meta...) are handed to the volume
 * manager; any other program runs as a process of this machine, unless the
 * commands are validated, which lets only the volume manager's run.
 */
public class Command {

    private String[] commands;
    private Vector results = new Vector();

    public Command(String[] commands) {
        this.commands = commands;
    }

    /**
     * Runs the commands.
     *
     * @param validate whether to refuse every command line that is not one
     * of the volume manager's commands.
     */
    public void exec(boolean validate) {
        results.removeAllElements();

        for (int i = 0; i < commands.length; i++) {
            CommandResult r = exec(commands[i], validate);
            results.addElement(r);
            if (r.getExitCode() != 0)
                break;
        }
    }

    /**
     * The results of the commands run, in order; the last is the first
     * that failed, if one did.
     */
    public CommandResult[] getResults() {
        CommandResult[] r = new CommandResult[results.size()];
        results.copyInto(r);
        return r;
    }

    private CommandResult exec(String line, boolean validate) {
        String[] argv = line.trim().split("\\s+");
        String prefix = VolumeManager.basedir() + "usr/sbin/";
        StringBuffer out = new StringBuffer();
        StringBuffer err = new StringBuffer();
        int code;

        if (argv[0].startsWith(prefix) &&
            VolumeManager.isCommand(argv[0].substring(prefix.length()))) {
            argv[0] = argv[0].substring(prefix.length());
            code = VolumeManager.run(argv, out, err);
        } else if (validate) {
            err.append(argv[0]).append(": not a volume manager command");
            code = 1;
        } else {
            try {
                final Process p = Runtime.getRuntime().exec(argv);
                final StringBuffer errors = err;
                p.getOutputStream().close();
                // read standard error alongside, so neither pipe fills up
                Thread t = new Thread() {
                    public void run() {
                        try {
                            errors.append(read(p.getErrorStream()));
                        } catch (IOException e) {}
                    }
                };
                t.start();
                out.append(read(p.getInputStream()));
                t.join();
                code = p.waitFor();
            } catch (Exception e) {
                err.append(argv[0]).append(": ").append(e.getMessage());
                code = 127;
            }
        }
        return new CommandResult(line, code, out.toString(), err.toString());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0)
            buf.write(b, 0, n);
        in.close();
        return buf.toString();
    }
}
