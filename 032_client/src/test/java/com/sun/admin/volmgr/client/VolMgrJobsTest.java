/*
 * Tests that drive the volume tool's jobs through its client classes and check the device tables,
 * table columns and command log that result. Each test builds a configuration by running volume
 * manager command lines with run, waits with waitForVolumes until the view shows the expected
 * count, then acts through the tool's content, a wizard or a property dialog. Where a question
 * dialog is expected, the test calls answer before the action, then checks it with answered and
 * assertSaid. The private helpers put wizard and table steps on the event thread, click buttons on
 * their own threads, poll for windows and rows, and read the log back from the shared
 * ToolFixture.events vector.
 */
package com.sun.admin.volmgr.client;

import static com.sun.admin.volmgr.client.ToolFixture.answer;
import static com.sun.admin.volmgr.client.ToolFixture.answered;
import static com.sun.admin.volmgr.client.ToolFixture.assertSaid;
import static com.sun.admin.volmgr.client.ToolFixture.device;
import static com.sun.admin.volmgr.client.ToolFixture.find;
import static com.sun.admin.volmgr.client.ToolFixture.node;
import static com.sun.admin.volmgr.client.ToolFixture.onEventThread;
import static com.sun.admin.volmgr.client.ToolFixture.run;
import static com.sun.admin.volmgr.client.ToolFixture.select;
import static com.sun.admin.volmgr.client.ToolFixture.tool;
import static com.sun.admin.volmgr.client.ToolFixture.waitForVolumes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.admin.volmgr.client.util.GUIUtil;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.volumes.VolumeFilterControl;
import com.sun.admin.volmgr.client.volumes.VolumesContent;
import com.sun.admin.volmgr.client.wizards.CreateVolumeWizard;
import com.sun.admin.volmgr.client.wizards.RenameVolumeWizard;
import com.sun.admin.volmgr.client.wizards.SimpleVWizard;
import com.sun.admin.volmgr.common.Device;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.gui.VFrame;
import com.sun.management.viper.console.gui.wizard.VWizard;

import java.awt.Component;
import java.awt.Window;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * The tool's jobs, each from its start in the client classes to the
 * volume manager stand-in and back.
 */
public class VolMgrJobsTest {

    @Before
    public void setUp() throws Exception {
        // Every test relies on this having run first, since the helpers read the shared static
        // state ToolFixture.events, ToolFixture.window and tool.
        ToolFixture.start();
    }

    /**
     * Gives the column values of the view node with this name, keyed by column heading ("Type",
     * "Use", "Status", "Size"...).
     */
    private static Hashtable columns(String name) {
        return node(name).getColumnValues();
    }

    // the command lines the tool logged since the given event count
    private static String logSince(int from) {
        StringBuffer buf = new StringBuffer();
        Vector events = ToolFixture.events;
        // Reads from index from up to the current size, so passing an events.size() taken before
        // an action returns only the lines logged after it; payloads are joined with no separator,
        // so callers search with indexOf.
        for (int i = from; i < events.size(); i++) {
            VConsoleEvent e = (VConsoleEvent) events.get(i);
            if (e.getID().equals("vconsole.appendcommandlog"))
                buf.append(e.getPayload());
        }
        return buf.toString();
    }

    /**
     * Polls every 100 ms for up to 30 s over all windows and returns the first showing component
     * of the class; on timeout it returns null.
     */
    private static VWizard showing(Class cls) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Window[] w = Window.getWindows();
            // Walks the window array from its last entry to its first, and skips windows that are
            // not showing.
            for (int i = w.length - 1; i >= 0; i--) {
                Component c = w[i].isShowing() ? find(w[i], cls, null) : null;
                if (c != null)
                    return (VWizard) c;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Runs frame creation, init, setContainer, showCenter and start in this order inside one task
     * on the event thread, and returns the wizard itself for the card helpers.
     */
    private static VWizard open(final SimpleVWizard wizard) throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                VFrame frame = new VFrame();
                wizard.init();
                wizard.setContainer(frame);
                frame.showCenter(null);
                wizard.start();
            }
        });
        return wizard;
    }

    /**
     * Moves the wizard one card forward on the event thread; when the card refuses, a question
     * appears, so callers that expect one call answer first.
     */
    private static void next(final VWizard wizard) throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                wizard.moveForward();
            }
        });
    }

    /**
     * Finishes the wizard on the event thread, which runs the job its cards describe.
     */
    private static void finish(final VWizard wizard) throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                wizard.doFinish();
            }
        });
    }

    /**
     * The card on show, which tests compare with assertSame to tell whether the wizard stayed put.
     */
    private static Component card(VWizard wizard) {
        return (Component) wizard.getManager().getCurrentCard();
    }

    // moves the named rows of a chooser card into its chosen table; a
    // wizard shown from its own thread offers them once it has started
    private static void choose(Component card, final String[] names)
        throws Exception {
        final JTable in = (JTable) find(card, JTable.class, null);
        final AbstractButton add = (AbstractButton)
            find(card, AbstractButton.class, "Add");
        // One-element array so the event-thread task can hand back how many rows it selected.
        final int[] offered = new int[1];
        long end = System.currentTimeMillis() + 30000;
        boolean moved = false;
        // Each pass reselects the rows whose first column matches a name and clicks Add only when
        // every name was found; e.g. with names {"c0t1d0s1", "c0t2d0s1"}, a pass that finds both
        // clicks Add and sets moved, and a later pass that finds neither returns.
        while (System.currentTimeMillis() < end) {
            onEventThread(new Runnable() {
                public void run() {
                    in.clearSelection();
                    for (int r = 0; r < in.getRowCount(); r++) {
                        for (int i = 0; i < names.length; i++) {
                            if (names[i].equals(in.getValueAt(r, 0)))
                                in.addRowSelectionInterval(r, r);
                        }
                    }
                    offered[0] = in.getSelectedRowCount();
                    if (offered[0] == names.length)
                        add.doClick();
                }
            });
            // Returns only after a click was made and the rows have left the table; if the names
            // never all appear, the loop just ends after 30 s and the caller's next step finds the
            // card unchanged.
            if (offered[0] == 0 && moved)
                return;
            moved |= offered[0] == names.length;
            Thread.sleep(100);
        }
    }

    /**
     * Fails with the button text as message when no such button exists, then clicks it on a new
     * thread so a modal question or wizard it opens does not block the test thread that must
     * answer or find it.
     */
    private static void press(Component c, String text) throws Exception {
        final AbstractButton b = (AbstractButton)
            find(c, AbstractButton.class, text);
        assertNotNull(text, b);
        new Thread() {
            public void run() {
                b.doClick();
            }
        }.start();
    }

    @Test
    public void volumesViewShowsEveryKindOfVolume() throws Exception {
        // Builds one of each kind: mirror d10 of d11 and d12, concatenation d20, RAID d30 with
        // pool hsp001, trans d40 over d41, and soft partition d50.
        run(new String[] {
            "metainit d11 1 1 c0t1d0s1", "metainit d12 1 1 c0t2d0s1",
            "metainit d10 -m d11", "metattach d10 d12",
            "metainit d20 2 2 c0t1d0s2 c0t2d0s2 1 c0t0d0s2",
            "metainit hsp001 c0t0d0s3",
            "metainit d30 -r c0t1d0s3 c0t2d0s3 c0t1d0s4 -h hsp001",
            "metainit d41 1 1 c0t2d0s4", "metainit d40 -t d41",
            "metainit d50 -p -e c0t3d0 1g"
        });
        // Eight volumes: d10, d11, d12, d20, d30, d40, d41 and d50; the pool is not counted.
        waitForVolumes(8);

        assertEquals("Mirror", columns("d10").get("Type"));
        assertEquals("Submirror of d10", columns("d11").get("Use"));
        assertEquals("Okay", columns("d11").get("Status"));
        assertEquals("Concatenation", columns("d20").get("Type"));
        // d20 is two stripes, the first of two slices and the second of one, and its size is the
        // sum over its three slices.
        assertEquals("3.0 GB", columns("d20").get("Size"));
        assertEquals("hsp001", columns("d30").get("Hot Spare Pool"));
        assertEquals("Master of d40", columns("d41").get("Use"));
        assertEquals("Soft Partition", columns("d50").get("Type"));
        assertEquals("<none>", columns("d50").get("Disk Set"));
        // The stripes inside a concatenation get no node of their own in the view.
        assertNull(node("Stripe 0 of d20"));
    }

    @Test
    public void deletingAVolumeAsksFirst() throws Exception {
        run(new String[] { "metainit d1 1 1 c0t1d0s1",
            "metainit d2 1 1 c0t2d0s1" });
        waitForVolumes(2);
        select("d1");

        // The answer is set up before deleteSelected, which must ask first; the question's text
        // must quote the metaclear line, and only d1 goes.
        Vector said = answer("Delete");
        tool.getCurrentContent().deleteSelected();
        assertTrue(answered(said));
        assertSaid(said, "/usr/sbin/metaclear d1");
        assertNull(device("Stripe", "d1"));
        assertNotNull(device("Stripe", "d2"));
    }

    @Test
    public void aMirrorIsMadeRootAndUnmade() throws Exception {
        run(new String[] { "metainit d11 1 1 c0t1d0s1",
            "metainit d10 -m d11" });
        waitForVolumes(2);
        int from = ToolFixture.events.size();
        select("d10");

        Vector said = answer("Make Root");
        tool.getCurrentContent().makeRoot();
        assertTrue(answered(said));
        // Making the mirror root sets its mountpoint to "/", and the usage the client derives from
        // the device reports the same.
        assertEquals("/", device("Mirror", "d10").getProperty("mountpoint"));
        assertEquals("/", Util.getDeviceUsage(device("Mirror", "d10")));

        said = answer("Unmake Root");
        tool.getCurrentContent().unMakeRoot();
        assertTrue(answered(said));
        assertEquals("", device("Mirror", "d10").getProperty("mountpoint"));
        // Only the log recorded since from is searched, and it must hold the metaroot line naming
        // c0t1d0s1, the slice under submirror d11.
        assertTrue(logSince(from), logSince(from).indexOf(
            "/usr/sbin/metaroot c0t1d0s1") >= 0);
    }

    @Test
    public void theRenameWizardRenamesToAFreeName() throws Exception {
        run(new String[] { "metainit d1 1 1 c0t1d0s1",
            "metainit d2 1 1 c0t2d0s1" });
        // The wizard takes the device straight from the tables, so no waitForVolumes is needed
        // before it.
        VWizard wizard = open(new RenameVolumeWizard(device("Stripe", "d1")));

        // a name taken keeps the wizard on its card
        ((JTextField) find(card(wizard), JTextField.class, null)).setText("d2");
        // Moving on with the taken name d2 must raise a question naming it, and the wizard stays
        // on the same card.
        Vector said = answer("OK");
        next(wizard);
        assertTrue(answered(said));
        assertSaid(said, "The name d2 is taken.");

        ((JTextField) find(card(wizard), JTextField.class, null)).setText("d7");
        // A free name passes the card, and finishing replaces d1 by d7 in the device tables.
        next(wizard);
        finish(wizard);
        assertNull(device("Stripe", "d1"));
        assertNotNull(device("Stripe", "d7"));
    }

    @Test
    public void resyncTakesTheMirrorsBufferSizeAndConfirmsARaid()
        throws Exception {
        run(new String[] { "metainit d11 1 1 c0t1d0s1",
            "metainit d10 -m d11",
            "metainit d30 -r c0t1d0s3 c0t2d0s3 c0t1d0s4" });
        waitForVolumes(3);
        int from = ToolFixture.events.size();

        select("d10");
        // For a mirror, resync opens a wizard whose text field takes the buffer size; showing
        // finds it because it comes from the tool rather than from open.
        tool.getCurrentContent().resync();
        VWizard wizard = showing(SimpleVWizard.class);
        ((JTextField) find(card(wizard), JTextField.class, null)).setText("256");
        next(wizard);
        finish(wizard);
        // The buffer size typed, 256, must come out ahead of the volume name on the logged
        // metasync line.
        assertTrue(logSince(from), logSince(from).indexOf(
            "/usr/sbin/metasync 256 d10") >= 0);

        select("d30");
        // For a RAID volume no wizard appears; a question quoting metasync d30, with no buffer
        // size, confirms it.
        Vector said = answer("Resynchronize");
        tool.getCurrentContent().resync();
        assertTrue(answered(said));
        assertSaid(said, "/usr/sbin/metasync d30");
    }

    @Test
    public void thePerformanceViewShowsRatesBetweenSamples() throws Exception {
        // A line in /proc/diskstats layout: reads, sectors read and milliseconds doing I/O rise in
        // the second sample below (100 to 1100, 2000 to 4000, 50 to 550) while the write counters
        // stay at 100 and 2000.
        ToolFixture.write("proc/diskstats",
            "8 18 sdb2 100 0 2000 10 100 0 2000 10 0 50 60\n");
        run(new String[] { "metainit d1 1 1 c0t1d0s2" });
        waitForVolumes(1);
        VolumesContent content = (VolumesContent) tool.getCurrentContent();
        // The performance view is turned on with the details icon style set first.
        tool.getProperties().setProperty("vconsole.iconstyle", "details");
        content.setPerformanceViewSelected(true);
        try {
            Device d1 = device("Stripe", "d1");
            Hashtable values;
            // no refresh of the view takes a sample in between
            synchronized (content.refreshLock) {
                // The first call takes the sample the second call's rates are measured from.
                content.getColumnValues(d1);
                ToolFixture.write("proc/diskstats",
                    "8 18 sdb2 1100 0 4000 10 100 0 2000 10 0 550 60\n");
                // the volume manager reads the machine anew after 2 s
                Thread.sleep(2500);
                values = content.getColumnValues(d1);
            }
            // Reads and Busy % come out above zero from the rising counters, and Writes is exactly
            // 0.0 since its counters did not move.
            assertTrue(values.toString(),
                ((Double) values.get("Reads")).doubleValue() > 0);
            assertEquals(new Double(0), values.get("Writes"));
            assertTrue(((Double) values.get("Busy %")).doubleValue() > 0);
        } finally {
            // Turned off in finally so the view is back to normal even when an assertion fails.
            content.setPerformanceViewSelected(false);
        }
    }

    @Test
    public void ratesAreFiguresUnderALocaleWithADecimalComma() {
        Locale before = Locale.getDefault();
        // The default locale is JVM-wide, so it is restored in finally; under Germany's decimal
        // comma, 298.12356 must still come back as the Double 298.12, two places kept.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(new Double(298.12), Util.formatDouble(298.12356));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void theCommandLogLeavesOutCommandsNotDone() throws Exception {
        run(new String[] { "metainit d1 1 1 c0t1d0s1" });
        int from = ToolFixture.events.size();
        Vector said = answer("OK");
        // d1 exists already, so the second line fails and executeCommands returns false; the
        // question showing the failure is answered with OK.
        assertFalse(Util.executeCommands(new String[] {
            "/usr/sbin/metainit d2 1 1 c0t2d0s1",
            "/usr/sbin/metainit d1 1 1 c0t2d0s2",
            "/usr/sbin/metainit d3 1 1 c0t2d0s3" }, "Stripe"));
        assertTrue(answered(said));
        String log = logSince(from);
        // Only d2's line is logged; the trailing space keeps "metainit d1 " from matching a longer
        // name such as d12, and d3 never runs after the failure.
        assertTrue(log, log.indexOf("metainit d2 ") >= 0);
        assertEquals(log, -1, log.indexOf("metainit d1 "));
        assertEquals(log, -1, log.indexOf("metainit d3 "));
    }

    /**
     * The timeout turns a hang into a failure instead of a stuck run.
     */
    @Test(timeout = 60000)
    public void aRefreshFromTheEventThreadWhileARefreshRunsCompletes()
        throws Exception {
        run(new String[] { "metainit d1 1 1 c0t1d0s1" });
        waitForVolumes(1);
        final Content content = tool.getCurrentContent();
        // the second comes while the first waits for the event thread
        onEventThread(new Runnable() {
            public void run() {
                content.refresh(true);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {}
                content.refresh(false);
            }
        });
        // Passes only when the view still settles on one volume after both refreshes.
        waitForVolumes(1);
    }

    @Test
    public void theVolumeWizardMakesReplicasAndAStripe() throws Exception {
        // Deleting the replica on c0t0d0s4 leaves none, so the wizard opens on its replica card.
        run(new String[] { "metadb -d -f c0t0d0s4" });
        VWizard wizard = open(new CreateVolumeWizard());

        // no replicas: at least one slice must be chosen for them
        Vector said = answer("OK");
        next(wizard);
        assertTrue(answered(said));
        assertSaid(said, "Choose at least 1 devices.");
        // Adding the slice to the chosen table and moving on makes one local replica.
        choose(card(wizard), new String[] { "c0t0d0s4" });
        next(wizard);
        assertEquals(1, Util.getLocalReplicaCount());

        next(wizard);                                  // local disk set
        // The type card's radio button is clicked on the event thread before the next step reads
        // the choice.
        final AbstractButton stripe = (AbstractButton)
            find(card(wizard), AbstractButton.class, "Stripe (RAID 0)");
        onEventThread(new Runnable() {
            public void run() {
                stripe.doClick();
            }
        });
        next(wizard);                                  // type
        next(wizard);                                  // name d0
        choose(card(wizard), new String[] { "c0t1d0s1", "c0t2d0s1" });
        next(wizard);                                  // components
        next(wizard);                                  // interlace, order
        next(wizard);                                  // no hot spare pool
        finish(wizard);

        Device d0 = device("Stripe", "d0");
        assertNotNull(d0);
        // The stripe finished from the two chosen slices has both as components.
        assertEquals(2, Util.getComponentsOf(d0).length);
    }

    @Test
    public void aSoftPartitionWithoutNumberOrSizeStaysOnItsCard()
        throws Exception {
        // No configuration is run here; the comment on the next step notes that replicas are
        // there, so it moves on without choosing any.
        VWizard wizard = open(new CreateVolumeWizard());
        next(wizard);                                  // replicas there
        next(wizard);                                  // local disk set
        final AbstractButton soft = (AbstractButton)
            find(card(wizard), AbstractButton.class, "Soft partition");
        onEventThread(new Runnable() {
            public void run() {
                soft.doClick();
            }
        });
        next(wizard);                                  // type
        final JTable in = (JTable) find(card(wizard), JTable.class, null);
        // The soft partition card takes its slice by row selection alone, with no Add.
        onEventThread(new Runnable() {
            public void run() {
                for (int r = 0; r < in.getRowCount(); r++) {
                    if ("c0t1d0s1".equals(in.getValueAt(r, 0)))
                        in.setRowSelectionInterval(r, r);
                }
            }
        });
        next(wizard);                                  // component

        // the first option, its number and size left empty
        Component params = card(wizard);
        // Every text field on the parameter card is cleared, which leaves both number and size
        // empty.
        Component[] all = GUIUtil.getDescendentComponents(params);
        for (int i = 0; i < all.length; i++) {
            if (all[i] instanceof JTextField)
                ((JTextField) all[i]).setText("");
        }
        Vector said = answer("OK");
        next(wizard);
        assertTrue(answered(said));
        // After the question, the very same card must still be showing.
        assertSame(params, card(wizard));
    }

    @Test
    public void propertyDialogsShowAndChangeEveryDevice() throws Exception {
        run(new String[] {
            "metainit d11 1 1 c0t1d0s1", "metainit d12 1 1 c0t2d0s1",
            "metainit d10 -m d11", "metattach d10 d12",
            "metainit hsp001 c0t0d0s3",
            "metainit d30 -r c0t1d0s3 c0t2d0s3 c0t1d0s4 -h hsp001",
            "metainit d41 1 1 c0t2d0s4", "metainit d40 -t d41",
            "metainit d50 -p c0t1d0s2 10m",
            "metaset -s blue -a -h localhost"
        });
        // Each row gives a device type, a name in the configuration above and the dialog class
        // expected under com.sun.admin.volmgr.client.
        String[][] kinds = {
            { "Mirror", "d10", "volumes.MirrorPropDialog" },
            { "Stripe", "d11", "volumes.ConcatStripePropDialog" },
            { "Raid", "d30", "volumes.RAIDPropDialog" },
            { "Trans", "d40", "volumes.TransPropDialog" },
            { "SoftPartition", "d50", "components.SoftPartitionPropDialog" },
            { "Disk", "c0t1d0", "components.DiskPropDialog" },
            { "Slice", "c0t0d0s3", "components.SlicePropDialog" },
            { "Host", "localhost", "components.HostPropDialog" },
            { "Hsp", "hsp001", "hsps.HSPPropDialog" },
            { "Metadb", "c0t0d0s4", "metadb.MetadbPropDialog" },
            { "Diskset", "blue", "disksets.DiskSetPropDialog" }
        };
        for (int i = 0; i < kinds.length; i++) {
            Device d = device(kinds[i][0], kinds[i][1]);
            assertEquals("com.sun.admin.volmgr.client." + kinds[i][2],
                Util.getPropertyDialog(d).getClass().getName());
        }

        // submirrors go offline and away
        final Component mirror = Util.getPropertyDialog(device("Mirror", "d10"));
        JTable subs = (JTable) find(mirror, JTable.class, null);
        assertEquals(2, subs.getRowCount());
        // Row 1 of the submirror table is d12, the second submirror, as the metaoffline line
        // checked below shows.
        subs.setRowSelectionInterval(1, 1);
        Vector said = answer("Offline");
        press(mirror, "Offline...");
        assertTrue(answered(said));
        assertSaid(said, "/usr/sbin/metaoffline -f d10 d12");
        // Taking d12 offline changes the state property the server reports for it to 0x20.
        assertEquals(new Integer(0x20),
            device("Stripe", "d12").getProperty("state"));
        said = answer("Delete");
        press(mirror, "Detach...");
        assertTrue(answered(said));
        // Detaching leaves the mirror with one component.
        assertEquals(1, Util.getComponentsOf(device("Mirror", "d10")).length);

        // and come back through the attach wizard, which holds the window
        // below it only while it is open
        press(mirror, "Attach...");
        VWizard attach = showing(SimpleVWizard.class);
        choose(card(attach), new String[] { "d12" });
        next(attach);
        finish(attach);
        assertEquals(2, Util.getComponentsOf(device("Mirror", "d10")).length);
        // Polls up to 10 s for the tool window to be enabled again after the wizard has closed.
        long end = System.currentTimeMillis() + 10000;
        while (!ToolFixture.window.isEnabled() &&
               System.currentTimeMillis() < end)
            Thread.sleep(100);
        assertTrue(ToolFixture.window.isEnabled());

        // the hot spare pool of a RAID volume goes and comes back
        final Component raid = Util.getPropertyDialog(device("Raid", "d30"));
        said = answer("Detach");
        press(raid, "Detach...");
        assertTrue(answered(said));
        assertNull(Util.getHSP(device("Raid", "d30")));
        // showing its sheet shows the volume without a pool
        final JTabbedPane tabs = (JTabbedPane) find(raid, JTabbedPane.class, null);
        onEventThread(new Runnable() {
            public void run() {
                tabs.setSelectedIndex(2);
            }
        });
        said = answer("OK");
        press(raid, "Attach...");
        assertTrue(answered(said));
        // the command runs once the question is closed
        end = System.currentTimeMillis() + 30000;
        // Polls up to 30 s because the attach runs only after the question closes.
        while (Util.getHSP(device("Raid", "d30")) == null &&
               System.currentTimeMillis() < end)
            Thread.sleep(100);
        assertEquals("hsp001", Util.getDeviceFullName(
            Util.getHSP(device("Raid", "d30"))));

        // a named disk set takes a host
        final Component set = Util.getPropertyDialog(device("Diskset", "blue"));
        // The second argument is the text given with the OK answer, the host name to add.
        said = answer("OK", "otherhost");
        press(set, "Add Host...");
        assertTrue(answered(said));
        end = System.currentTimeMillis() + 30000;
        // Polls up to 30 s until the set lists two hosts: the one it was made with and otherhost.
        while (Util.getHostsFromDevice(device("Diskset", "blue")).length < 2 &&
               System.currentTimeMillis() < end)
            Thread.sleep(100);
        assertEquals(2, Util.getHostsFromDevice(device("Diskset", "blue")).length);
    }

    @Test
    public void theFilterTheCommandLogAndTheAboutBox() throws Exception {
        run(new String[] { "metainit d1 1 1 c0t1d0s1",
            "metainit d12 1 1 c0t2d0s1", "metainit d3 1 1 c0t1d0s2" });
        waitForVolumes(3);

        VolumeFilterControl filter = (VolumeFilterControl)
            tool.getCurrentContent().getFilterControl();
        ((JTextField) find(filter, JTextField.class, "*")).setText("d1*");
        filter.setFilterEnabled(true);
        try {
            waitForVolumes(2);
            // While the filter is on, the tool's properties record the filtered state as "true".
            assertEquals("true", tool.getProperties().getProperty(
                "vconsole.filteredstate"));
        } finally {
            // Turned off in finally so the view shows all three volumes again, which the next wait
            // checks.
            filter.setFilterEnabled(false);
        }
        waitForVolumes(3);

        int from = ToolFixture.events.size();
        tool.getCurrentContent().showCommands();
        // showCommands must post the showcommandlog event as the very next event.
        assertEquals("vconsole.showcommandlog", ((VConsoleEvent)
            ToolFixture.events.get(from)).getID());

        Vector said = answer("OK");
        // The about box is opened on the event thread, and its message must hold the tool's name
        // and version.
        onEventThread(new Runnable() {
            public void run() {
                tool.getCurrentContent().aboutBox();
            }
        });
        assertTrue(answered(said));
        assertSaid(said, "Volumes, version 1.0");
    }

    @Test
    public void theConsolesFilterNarrowsTheVolumes() throws Exception {
        run(new String[] { "metainit d1 1 1 c0t1d0s1",
            "metainit d12 1 1 c0t2d0s1", "metainit d3 1 1 c0t1d0s2" });
        waitForVolumes(3);

        // Action > Filter... of the console, then OK on the control shown
        Vector said = answer("OK", "d1*");
        // The console's Filter action, sent as an event, shows the filter control; the answer's
        // text d1* leaves two volumes, and finally turns the filter off again.
        tool.consoleAction(new VConsoleEvent(ToolFixture.window,
            "vconsole.filter", tool.getScopeNode()));
        assertTrue(answered(said));
        try {
            waitForVolumes(2);
        } finally {
            ((VolumeFilterControl) tool.getCurrentContent()
                .getFilterControl()).setFilterEnabled(false);
        }
    }
}
