package com.sun.admin.volmgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;
import com.sun.admin.volmgr.common.util.CommandResult;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viperimpl.ToolContextImpl;
import com.sun.management.viperimpl.ToolInfrastructureImpl;
import com.sun.management.viperimpl.UserInfo;
import com.sun.management.viperimpl.client.ViperClient;

import console.ConsoleWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * The tool running in a console window, once for all tests (the tool's
 * classes keep the first instance), on a made-up machine: three disks of
 * four 1 GB slices (c0t0d0s1 mounted on /) and a 2 GB disk without slices.
 * Each test starts on a fresh standin.root holding two replicas on
 * c0t0d0s4.
 */
class ToolFixture {

    static VVolMgr tool;
    static ConsoleWindow window;
    // the console events the tool sends
    static Vector events = new Vector();
    static File sysroot;

    static synchronized void start() throws Exception {
        if (tool != null) {
            reset();
            return;
        }
        sysroot = Files.createTempDirectory("volmgr-sys").toFile();
        String[] disks = { "sda", "sdb", "sdc" };
        for (int i = 0; i < disks.length; i++) {
            write("sys/block/" + disks[i] + "/size", "8388608");
            for (int p = 1; p <= 4; p++) {
                String part = "sys/block/" + disks[i] + "/" + disks[i] + p;
                write(part + "/partition", "" + p);
                write(part + "/start", "" + (p - 1) * 2097152);
                write(part + "/size", "2097152");
            }
        }
        write("sys/block/sdd/size", "4194304");
        write("proc/mounts", "/dev/sda1 / ext4 rw 0 0\n");
        System.setProperty("volmgr.sysroot", sysroot.getPath());
        ServerSocket s = new ServerSocket(0);
        System.setProperty("console.port", "" + s.getLocalPort());
        s.close();
        System.setProperty("standin.root",
            Files.createTempDirectory("volmgr-root").toFile().getPath());

        tool = new VVolMgr();
        tool.setToolContext(new ToolContextImpl(new AdminMgmtScope(
            AdminMgmtScope.FILE, null, "localhost", "localhost")));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                window = new ConsoleWindow(tool);
            }
        });
        tool.setProperties(window.getProperties());
        tool.addConsoleActionListener(window);
        tool.addConsoleActionListener(new VConsoleActionListener() {
            public void consoleAction(VConsoleEvent e) {
                events.add(e);
            }
        });
        tool.init(new ToolInfrastructureImpl(new ViperClient(new UserInfo(
            "localhost", System.getProperty("user.name"), null, null,
            "localhost"))));
        window.open(tool.getScopeNode());
        window.startTool();
        reset();
        waitForVolumes(0);
    }

    /**
     * A fresh state with two replicas on c0t0d0s4.
     */
    static void reset() throws Exception {
        System.setProperty("standin.root",
            Files.createTempDirectory("volmgr-root").toFile().getPath());
        if (tool != null)
            run(new String[] { "metadb -a -f -c 2 c0t0d0s4" });
    }

    static void write(String path, String text) throws IOException {
        File f = new File(sysroot, path);
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    /**
     * Runs volume commands (without their usr/sbin path) through the
     * tool's service.
     */
    static void run(String[] commands) {
        String[] lines = new String[commands.length];
        for (int i = 0; i < commands.length; i++)
            lines[i] = "/usr/sbin/" + commands[i];
        CommandResult[] r = tool.getServiceWrapper().exec(lines);
        for (int i = 0; i < r.length; i++)
            assertEquals(r[i].toString(), 0, r[i].getExitCode());
        assertEquals(commands.length, r.length);
    }

    /**
     * The device of the type and name, or null.
     */
    static Device device(String type, String name) {
        Vector v = tool.getServiceWrapper().getDevices(type);
        for (int i = 0; i < v.size(); i++) {
            if (name.equals(Util.getDeviceFullName((Device) v.get(i))))
                return (Device) v.get(i);
        }
        return null;
    }

    /**
     * Shows the volumes anew and waits until the view holds n of them and
     * stays the same for a second (the refreshes the volume manager's
     * events bring are over).
     */
    static void waitForVolumes(int n) throws Exception {
        Content content = tool.getCurrentContent();
        content.refresh(true);
        Vector last = null;
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(1000);
            Vector nodes = new Vector();
            synchronized (content.refreshLock) {
                VScopeNode root = content.getInternalRoot();
                for (int i = 0; i < root.getChildCount(); i++)
                    nodes.add(root.getChildAt(i));
            }
            if (nodes.size() == n && nodes.equals(last))
                return;
            last = nodes;
        }
        assertEquals(n, last.size());
        assertTrue("the view keeps changing", false);
    }

    /**
     * The node of the view showing a volume.
     */
    static VScopeNode node(String name) {
        VScopeNode root = tool.getCurrentContent().getInternalRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            VScopeNode n = (VScopeNode) root.getChildAt(i);
            if (name.equals(n.getText()))
                return n;
        }
        return null;
    }

    static void select(String name) {
        Vector v = new Vector();
        v.add(node(name));
        tool.getCurrentContent().setSelected(v);
    }

    /**
     * Waits (in another thread) for a dialog or window showing a button
     * of the text, records the texts it shows and presses the button.
     *
     * @return the texts, once the button is pressed
     */
    static Vector answer(final String button) {
        return answer(button, null);
    }

    /**
     * Like answer, typing the text into the window's first text field
     * before pressing the button.
     */
    static Vector answer(final String button, final String type) {
        final Vector texts = new Vector();
        // only a window shown from now on
        final java.util.List before = java.util.Arrays.asList(Window.getWindows());
        new Thread() {
            public void run() {
                long end = System.currentTimeMillis() + 30000;
                while (System.currentTimeMillis() < end) {
                    Window[] w = Window.getWindows();
                    // the newest window first
                    for (int i = w.length - 1; i >= 0; i--) {
                        final AbstractButton b = w[i].isShowing() &&
                            !before.contains(w[i]) ?
                            (AbstractButton) find(w[i], AbstractButton.class,
                            button) : null;
                        if (b != null) {
                            collect(w[i], texts);
                            final javax.swing.JTextField f = (type == null) ?
                                null : (javax.swing.JTextField) find(w[i],
                                javax.swing.JTextField.class, null);
                            if (f != null)
                                f.setText(type);
                            try {
                                // once the window has handled being shown,
                                // as an option pane then forgets its value
                                Thread.sleep(300);
                                SwingUtilities.invokeAndWait(new Runnable() {
                                    public void run() {
                                        b.doClick();
                                    }
                                });
                            } catch (Exception e) {}
                            synchronized (texts) {
                                texts.add("pressed");
                                texts.notifyAll();
                            }
                            return;
                        }
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }.start();
        return texts;
    }

    /**
     * Waits until the button of answer was pressed; true if it was.
     */
    static boolean answered(Vector texts) throws InterruptedException {
        synchronized (texts) {
            long end = System.currentTimeMillis() + 30000;
            while (!texts.contains("pressed") &&
                   System.currentTimeMillis() < end)
                texts.wait(500);
            return texts.contains("pressed");
        }
    }

    /**
     * The first component of the class inside c (c itself included) whose
     * text is the text, or the first of the class for a null text.
     */
    static Component find(Component c, Class cls, String text) {
        if (cls.isInstance(c) && (text == null ||
            (c instanceof AbstractButton &&
             text.equals(((AbstractButton) c).getText())) ||
            (c instanceof JTextComponent &&
             text.equals(((JTextComponent) c).getText()))))
            return c;
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                Component found = find(children[i], cls, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    static void collect(Component c, Vector texts) {
        if (c instanceof JTextComponent)
            texts.add(((JTextComponent) c).getText());
        else if (c instanceof javax.swing.JLabel)
            texts.add(((javax.swing.JLabel) c).getText());
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++)
                collect(children[i], texts);
        }
    }

    static boolean anyContains(Vector texts, String part) {
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i) != null && texts.get(i).toString().indexOf(part) >= 0)
                return true;
        }
        return false;
    }

    static void assertSaid(Vector texts, String part) {
        assertTrue(texts.toString(), anyContains(texts, part));
    }

    /**
     * Runs something on the event thread and waits for it.
     */
    static void onEventThread(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }
}
