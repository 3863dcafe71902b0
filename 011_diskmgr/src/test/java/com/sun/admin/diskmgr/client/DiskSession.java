package com.sun.admin.diskmgr.client;

import static org.junit.Assert.assertTrue;

import com.sun.admin.diskmgr.common.DiskData;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VException;
import com.sun.management.viper.VIdentity;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viper.services.ServiceList;
import com.sun.management.viperimpl.ToolContextImpl;
import com.sun.management.viperimpl.services.AuthorizationService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: a temporary standin.root beside a made-up /sys/block and
 * /dev (settings cimom.sysblock, cimom.devdir) holding the disks a test
 * adds, and the disk tool started on them as the console starts it, with
 * every right; it keeps the console events the tool sends.
 */
public class DiskSession implements ToolInfrastructure, VIdentity,
    VConsoleActionListener {

    /** Sectors of a cylinder (255 heads of 63 sectors) and of 1 GB. */
    public static final long SPC = 255 * 63;
    public static final long GB = 2097152;

    public VDiskMgr tool;
    public VConsoleProperties props = new VConsoleProperties();
    public VDisplayModel model = new VDisplayModel();
    public Vector events = new Vector();
    private File root;

    public DiskSession(File root) {
	this.root = root;
	System.setProperty("standin.root", new File(root, "standin").getPath());
	System.setProperty("cimom.sysblock", new File(root, "sys").getPath());
	System.setProperty("cimom.devdir", new File(root, "dev").getPath());
	System.clearProperty("console.rights");
    }

    /**
     * A disk of that many sectors; with solaris its boot record holds one
     * active Solaris partition from cylinder 1 to the end, else it has none.
     */
    public void disk(String dev, long sectors, boolean solaris) throws Exception {
	File d = new File(new File(root, "sys"), dev);
	new File(d, "device").mkdirs();
	write(new File(d, "size"), (sectors + "\n").getBytes());
	if (solaris)
	    write(new File(new File(root, "dev"), dev), bootRecord(0x82, true, SPC,
		(sectors / SPC - 1) * SPC));
    }

    public static byte[] bootRecord(int type, boolean active, long start, long count) {
	byte[] b = new byte[512];
	b[446] = (byte)(active ? 0x80 : 0);
	b[450] = (byte)type;
	for (int i = 0; i < 4; i++) {
	    b[454 + i] = (byte)(start >> (8 * i));
	    b[458 + i] = (byte)(count >> (8 * i));
	}
	b[510] = 0x55;
	b[511] = (byte)0xaa;
	return b;
    }

    public static void write(File f, byte[] content) throws Exception {
	f.getParentFile().mkdirs();
	FileOutputStream out = new FileOutputStream(f);
	out.write(content);
	out.close();
    }

    /**
     * The tool as the console makes it: setToolContext, setProperties, init.
     */
    public VDiskMgr start() throws Exception {
	tool = new VDiskMgr();
	tool.addConsoleActionListener(this);
	tool.setToolContext(new ToolContextImpl(
	    new AdminMgmtScope("file", null, "localhost", null)));
	props.setPropertyObject("vconsole.displaymodel", model);
	tool.setProperties(props);
	tool.init(this);
	return tool;
    }

    /**
     * The disk of the name as the tool's service reads it.
     */
    public DiskData getDisk(String name) throws Exception {
	DiskData d = new DiskData();
	d.setDiskName(name);
	return tool.getDiskMgr().getDisk(null, d);
    }

    /**
     * Closes the windows the tests left open.
     */
    public static void closeWindows() {
	Window[] windows = Window.getWindows();
	for (int i = 0; i < windows.length; i++)
	    windows[i].dispose();
    }

    /**
     * Counts down when the tool's next busy time ends.
     */
    public CountDownLatch idle() {
	final CountDownLatch done = new CountDownLatch(1);
	props.addPropertyChangeListener(new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent e) {
		if (e.getPropertyName().equals("vconsole.working") &&
			"false".equals(e.getNewValue()))
		    done.countDown();
	    }
	});
	return done;
    }

    public static void await(CountDownLatch done) throws Exception {
	assertTrue("the tool did not finish", done.await(30, TimeUnit.SECONDS));
    }

    /**
     * Waits for a window showing (or being) a component of the class.
     */
    public static Window shown(Class content) throws Exception {
	long end = System.currentTimeMillis() + 30000;
	while (System.currentTimeMillis() < end) {
	    Window[] windows = Window.getWindows();
	    for (int i = 0; i < windows.length; i++) {
		if (windows[i].isShowing() && (content.isInstance(windows[i]) ||
			find(windows[i], content).size() > 0))
		    return windows[i];
	    }
	    Thread.sleep(50);
	}
	throw new AssertionError(content.getName() + " not shown");
    }

    /**
     * Waits for the tool to show a status (and forgets that it did).
     */
    public void waitStatus(String status) throws Exception {
	long end = System.currentTimeMillis() + 30000;
	while (System.currentTimeMillis() < end) {
	    Vector v = (Vector)events.clone();
	    for (int i = 0; i < v.size(); i++) {
		VConsoleEvent e = (VConsoleEvent)v.elementAt(i);
		if (e.getID().equals("vconsole.updatestatus") &&
			status.equals(e.getPayload())) {
		    events.removeElement(e);
		    return;
		}
	    }
	    Thread.sleep(50);
	}
	throw new AssertionError("no status " + status);
    }

    /**
     * The components of a class inside a container, in layout order.
     */
    public static Vector find(Container c, Class type) {
	Vector found = new Vector();
	Component[] comps = c.getComponents();
	for (int i = 0; i < comps.length; i++) {
	    if (comps[i].getClass() == type)
		found.addElement(comps[i]);
	    if (comps[i] instanceof Container)
		found.addAll(find((Container)comps[i], type));
	}
	return found;
    }

    public void consoleAction(VConsoleEvent e) {
	events.addElement(e);
    }

    public VIdentity getIdentity() {
	return this;
    }

    public String getName() {
	return "root";
    }

    public String getAuthenHost() {
	return "localhost";
    }

    public Object getServiceByName(String name) {
	if (ServiceList.AUTHORIZATION.equals(name))
	    return new AuthorizationService();
	return null;
    }

    public Object getExternalClient(String type, Object[] args) throws VException {
	try {
	    return new cimom.JavaxWbemClientProvider().getExternalClient(type,
		"1", "root", "", null, null, args);
	} catch (Exception e) {
	    throw new VException(e.getMessage());
	}
    }

    public void releaseExternalClient(String type, Object[] args) {
    }
}
