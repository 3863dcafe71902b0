/*
 * Runs the patch tool the way the console runs it, on a given root. The constructor points the
 * standin.root system property at that root and writes patchinfo files into three directories
 * there. It then builds VPatchMgr with a file-scope tool context and console properties, and
 * registers a listener before init and start. The listener records command-log lines in commandLog
 * and the last status text in status, which waitForList polls until the installed list has been
 * read. The static helpers waitFor, answer and collect poll a condition and find, read and answer
 * the tool's modal dialogs.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viperimpl.ToolContextImpl;
import com.sun.management.viperimpl.ToolInfrastructureImpl;
import com.sun.management.viperimpl.UserInfo;
import com.sun.management.viperimpl.client.ViperClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: the patch tool run as the console runs it, on a temporary standin.root holding
 * patches in the spool directory (/patch_spool), on the patch server (patch/source) and in a
 * shared directory (/export/patches); and the dialogs the tool shows, answered.
 */
public class PatchSession {

    /**
     * Twenty seconds in milliseconds. At one check per 100 ms sleep, that gives waitFor about 200
     * tries.
     */
    private static final long WAIT = 20000;

    public File root;
    public VPatchMgr tool;
    // the lines the tool wrote to the command log, and its last status
    public Vector commandLog = new Vector();
    public String status = "";

    public PatchSession(File root) throws Exception {
	this.root = root;
	// Set before the tool is created so the providers resolve their paths under this root; tests
	// later find backout and download files there.
	System.setProperty("standin.root", root.getPath());
	// Cleared so a value left in the JVM by an earlier run does not reach this tool.
	System.clearProperty("console.rights");
	// Each patchinfo holds key=value lines such as synopsis, requires, obsoletes and interactive,
	// which the tests rely on for dependencies.
	patch("patch_spool", "111111-01", "synopsis=Kernel fix");
	patch("patch_spool", "111112-01", "synopsis=Driver fix\nrequires=111111-01");
	patch("patch_spool", "111113-01", "synopsis=Needs a patch nowhere\nrequires=999999-01");
	patch("patch/source", "121111-01", "synopsis=Library fix");
	patch("patch/source", "121111-02", "synopsis=Library fix 2\nobsoletes=121111-01");
	patch("patch/source", "121112-01", "synopsis=Shell fix\nrequires=121111-02");
	patch("patch/source", "121113-01", "synopsis=Boot fix\ninteractive=true");
	patch("export/patches", "131111-01", "synopsis=Mail fix");
	patch("export/patches", "131112-01", "synopsis=Mail fix 2\nrequires=131111-01");
	// The download and backout targets are created ahead, since the wizards are handed these
	// paths.
	new File(root, "var/tmp/dl").mkdirs();
	new File(root, "var/tmp/backout").mkdirs();

	tool = new VPatchMgr();
	tool.setToolContext(new ToolContextImpl(
	    new AdminMgmtScope("file", null, "localhost", null)));
	VConsoleProperties properties = new VConsoleProperties();
	VDisplayModel model = new VDisplayModel();
	// Selects the tool's own scope node as the current navigation node in the display model.
	model.setSelectedNavigationNode(tool.getScopeNode());
	properties.setPropertyObject("vconsole.displaymodel", model);
	properties.setPropertyObject("vconsole.frame", new JFrame());
	properties.setProperty("vconsole.buttondisplay", "vconsole.textandicon");
	tool.setProperties(properties);
	tool.addConsoleActionListener(new VConsoleActionListener() {
	    public void consoleAction(VConsoleEvent e) {
		// Events are told apart by their ID string. A status payload goes through String.valueOf,
		// so a null payload is stored as "null".
		if (e.getID().equals("vconsole.appendcommandlog"))
		    commandLog.addElement(e.getPayload());
		else if (e.getID().equals("vconsole.updatestatus"))
		    status = String.valueOf(e.getPayload());
	    }
	});
	tool.init(new ToolInfrastructureImpl(new ViperClient(new UserInfo("localhost",
	    System.getProperty("user.name"), null, null, "localhost"))));
	// The constructor returns only after the first list has been read, so every test starts from a
	// settled tool.
	tool.start();
	waitForList();
    }

    /**
     * Waits until the list of installed patches has been read.
     */
    public void waitForList() throws Exception {
	// The text is read from the tool's bundle, so the check follows the tool's locale. Status must
	// equal it exactly, which is why callers reset status to "" before a refresh.
	final String done = ResourceStrings.getString(tool.getResourceBundle(),
	    "FetchPatchesDone");
	if (!waitFor(new Condition() {
	    public boolean holds() {
		return status.equals(done);
	    }
	}))
	    throw new AssertionError("the list was not read");
    }

    /**
     * The command log as one text.
     */
    public String log() {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < commandLog.size(); i++)
	    sb.append(commandLog.elementAt(i)).append('\n');
	return sb.toString();
    }

    /**
     * Writes root/dir/id/patchinfo. mkdirs creates any missing parent, and a trailing newline ends
     * the info text.
     */
    public void patch(String dir, String id, String info) throws Exception {
	File d = new File(new File(root, dir), id);
	d.mkdirs();
	FileWriter w = new FileWriter(new File(d, "patchinfo"));
	w.write(info + "\n");
	w.close();
    }

    public interface Condition {
	boolean holds() throws Exception;
    }

    /**
     * Waits until the condition holds; false if it did not in time.
     */
    public static boolean waitFor(Condition c) throws Exception {
	// Checks once more after the deadline, so a condition that turns true during the last sleep
	// still counts. Exceptions thrown by holds propagate to the caller.
	long end = System.currentTimeMillis() + WAIT;
	while (System.currentTimeMillis() < end) {
	    if (c.holds())
		return true;
	    Thread.sleep(100);
	}
	return c.holds();
    }

    /**
     * Waits for a message or question dialog of the tool and returns its text; pressing the
     * button of that text, or closing it when the button is null.
     */
    public static String answer(final String button) throws Exception {
	// Progress panels and non-modal windows are skipped. If several dialogs match, the last in
	// Window.getWindows order is kept.
	final JDialog[] found = new JDialog[1];
	if (!waitFor(new Condition() {
	    public boolean holds() {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++)
		    if (windows[i] instanceof JDialog && windows[i].isShowing()
			&& !(windows[i] instanceof ProgressPanel)
			&& ((JDialog)windows[i]).isModal())
			found[0] = (JDialog)windows[i];
		return found[0] != null;
	    }
	}))
	    throw new AssertionError("no dialog");
	final StringBuffer text = new StringBuffer();
	final AbstractButton[] pressed = new AbstractButton[1];
	// Reading the text, clicking and disposing happen on the event thread. The dialog is disposed
	// whether or not a button was pressed.
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		collect(found[0], text, button, pressed);
		if (pressed[0] != null)
		    pressed[0].doClick();
		found[0].dispose();
	    }
	});
	return text.toString();
    }

    /**
     * Walks the tree depth-first, adding each text component's text as one line. A null button
     * never matches, and if several buttons share the text, the last one visited is kept.
     */
    static void collect(Component c, StringBuffer text, String button,
			AbstractButton[] pressed) {
	if (c instanceof JTextComponent)
	    text.append(((JTextComponent)c).getText()).append('\n');
	if (c instanceof AbstractButton && ((AbstractButton)c).getText() != null
	    && ((AbstractButton)c).getText().equals(button))
	    pressed[0] = (AbstractButton)c;
	if (c instanceof Container) {
	    Component[] cc = ((Container)c).getComponents();
	    for (int i = 0; i < cc.length; i++)
		collect(cc[i], text, button, pressed);
	}
    }
}
