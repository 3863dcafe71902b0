/*
 * Drives SVMServices directly, without RMI, through whole scenarios. Each test runs volume manager
 * commands through exec and then checks listings, relations, free space and volume numbers. setUp
 * builds a fresh fake sysfs tree and root folder before each test and only then constructs the
 * service. The assertions assume that sda to sdd show up as c0t0d0 to c0t3d0 and that partition p
 * shows up as slice s p. Sizes are in 512-byte blocks.
 */
package com.sun.admin.volmgr.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.volmgr.common.Device;
import com.sun.admin.volmgr.common.DeviceFilter;
import com.sun.admin.volmgr.common.util.CommandResult;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.VMessage;
import com.sun.management.viper.services.Message;
import com.sun.management.viper.services.MessageListener;
import com.sun.management.viper.services.MessagePushAgent;
import com.sun.management.viper.services.ServiceList;
import com.sun.management.viperimpl.ToolInfrastructureImpl;
import com.sun.management.viperimpl.UserInfo;
import com.sun.management.viperimpl.client.ViperClient;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The volume manager service against the volume manager stand-in, on a
 * made-up machine (three disks of four 1 GB slices, c0t0d0s1 mounted on
 * /, and a 2 GB disk without slices) and a temporary standin.root.
 */
public class SVMServicesTest {

    /**
     * A new folder per test, so no replicas or volumes carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SVMServices svc;

    @Before
    public void setUp() throws Exception {
        File sys = tmp.newFolder("sys");
        String[] disks = { "sda", "sdb", "sdc" };
        for (int i = 0; i < disks.length; i++) {
            // 8388608 blocks of 512 bytes is 4 GB, exactly filled by the four 2097152-block (1 GB)
            // partitions written below.
            write(sys, "sys/block/" + disks[i] + "/size", "8388608");
            for (int p = 1; p <= 4; p++) {
                String part = "sys/block/" + disks[i] + "/" + disks[i] + p;
                write(sys, part + "/partition", "" + p);
                // Start offsets are laid end to end: p=1 starts at 0 and p=4 at 6291456.
                write(sys, part + "/start", "" + (p - 1) * 2097152);
                write(sys, part + "/size", "2097152");
            }
        }
        // The 2 GB disk gets only a size and no partition entries, so it has no slices of its own.
        write(sys, "sys/block/sdd/size", "4194304");
        // Only the first partition of the first disk is mounted, which is what keeps c0t0d0s1 out
        // of several candidate lists below.
        write(sys, "proc/mounts", "/dev/sda1 / ext4 rw 0 0\n");
        System.setProperty("volmgr.sysroot", sys.getPath());
        System.setProperty("standin.root", tmp.newFolder("root").getPath());
        // Both properties are set before the service is constructed, so it is built against this
        // test's folders.
        svc = new SVMServices();
    }

    private static void write(File dir, String path, String text)
        throws IOException {
        File f = new File(dir, path);
        // Creates every missing directory of the nested path; without it the writer would fail on
        // the first partition file.
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    private CommandResult[] exec(String[] commands) throws Exception {
        String[] lines = new String[commands.length];
        for (int i = 0; i < commands.length; i++)
            lines[i] = svc.getBasedir() + "usr/sbin/" + commands[i];
        return svc.exec(lines, true);
    }

    private void run(String[] commands) throws Exception {
        CommandResult[] r = exec(commands);
        // Exit codes are checked before the count, so if exec stops early the failing command's
        // output becomes the assertion message.
        for (int i = 0; i < r.length; i++)
            assertEquals(r[i].toString(), 0, r[i].getExitCode());
        assertEquals(commands.length, r.length);
    }

    private Device device(String type, String name) throws Exception {
        Vector v = svc.getDevices(type);
        for (int i = 0; i < v.size(); i++) {
            // Linear search by the name property; a miss returns null, which the callers would
            // then hand straight to the service.
            if (name.equals(((Device) v.get(i)).getProperty("name")))
                return (Device) v.get(i);
        }
        return null;
    }

    private static String names(Vector devices) {
        String[] n = new String[devices.size()];
        for (int i = 0; i < n.length; i++)
            n[i] = (String) ((Device) devices.get(i)).getProperty("name");
        return Arrays.asList(n).toString();
    }

    private static String names(Device[] devices) {
        return names(new Vector(Arrays.asList(devices)));
    }

    @Test
    public void volumesAreListedWithTheirRelations() throws Exception {
        // The first metadb places two replicas on c0t0d0s4, and volumes can be created only after
        // it. d20 is a concat of a two-slice stripe with a 64k interlace and a one-slice stripe.
        run(new String[] {
            "metadb -a -f -c 2 c0t0d0s4",
            "metainit d11 1 1 c0t1d0s1", "metainit d12 1 1 c0t2d0s1",
            "metainit d10 -m d11", "metattach d10 d12",
            "metainit d20 2 2 c0t1d0s2 c0t2d0s2 -i 64k 1 c0t0d0s2",
            "metainit hsp001 c0t0d0s3",
            "metainit d30 -r c0t1d0s3 c0t2d0s3 c0t1d0s4 -h hsp001",
            "metainit d40 -p -e c0t3d0 100m", "metainit d41 -p c0t3d0s0 50m"
        });

        assertEquals("[d10]", names(svc.getDevices("Mirror")));
        // d20's first inner stripe is listed under its own generated name, while d11 and d12 are
        // listed under their volume names.
        assertEquals("[Stripe 0 of d20, d11, d12]",
            names(svc.getDevices("Stripe")));
        assertEquals("[d20]", names(svc.getDevices("Concat")));
        // A mirror is as large as one submirror: 2097152 blocks.
        assertEquals(new Long(2097152),
            device("Mirror", "d10").getProperty("size"));
        assertEquals(new Long(3 * 2097152),
            device("Concat", "d20").getProperty("size"));
        // Three 2097152-block slices in RAID give two slices of capacity, 4194304 blocks, since
        // one slice's worth holds parity.
        assertEquals(new Long(2 * 2097152),
            device("Raid", "d30").getProperty("size"));
        // d11 is not top level because mirror d10 is built on it.
        assertEquals(Boolean.FALSE,
            device("Stripe", "d11").getProperty("top level device"));

        Device mirror = device("Mirror", "d10");
        assertEquals("[d11, d12]", names(svc.getAntecedents(mirror, "BasedOn")));
        assertEquals("[d10]", names(svc.getDependents(
            device("Stripe", "d12"), "BasedOn")));
        assertEquals("[]", names(svc.getDependents(
            device("Concat", "d20"), "BasedOn")));
        assertEquals("[hsp001]", names(svc.getAntecedents(
            device("Raid", "d30"), "ExtentRedundancyComponent")));
        Vector spares = svc.getAntecedents(device("Hsp", "hsp001"),
            "ExtentRedundancyComponent");
        assertEquals("[c0t0d0s3]", names(spares));
        assertEquals("HotSpare", ((Device) spares.get(0)).getProperty("type"));
        // The local set holds the replica slice and every volume. hsp001 and the slices under the
        // volumes are absent from this list.
        assertEquals("[c0t0d0s4, d10, d11, d12, d20, d30, d40, d41]", names(
            svc.getAntecedents(device("Diskset", ""), "ExtentInDiskGroup")));

        // soft partitions share the extent on the whole disk
        Device disk = device("Disk", "c0t3d0");
        // 100m is 204800 blocks and 50m is 102400, so 4194304 - 307200 = 3887104 blocks remain
        // free.
        assertEquals(4194304 - 204800 - 102400, svc.getFreeSpace(disk));
        // 3887104 / 1000000 rounds down to 3.
        assertEquals(3, svc.getNumberOfPossibleSps(disk, 1000000));
        // Two equal parts of 3887104 give 1943552 blocks each.
        assertEquals((4194304 - 307200) / 2, svc.getPosssibleSpSize(disk, 2));
        assertTrue(svc.canCreateSps(disk, 1, 3000000));
        // One part of 3000000 fits in 3887104 blocks, but two need 6000000.
        assertFalse(svc.canCreateSps(disk, 2, 3000000));

        // the inner stripe of d20 counts d20's number once more
        int[] used = svc.getUsedVolumeNumbers(null);
        // Sorted because the assertion does not depend on the order the service returns.
        Arrays.sort(used);
        assertEquals("[10, 11, 12, 20, 20, 30, 40, 41]", Arrays.toString(used));
        // hsp001 gives number 1. Here the local set is named by an empty string, while the volume
        // numbers above were asked for with null.
        assertEquals("[1]", Arrays.toString(svc.getUsedHspNumbers("")));

        Device d12 = device("Stripe", "d12");
        // updateState returns a device while d12 exists and null once it is gone.
        assertNotNull(svc.updateState(d12));
        // d12 is a submirror of d10, so it is detached before metaclear; run requires both
        // commands to exit 0.
        run(new String[] { "metadetach d10 d12", "metaclear d12" });
        assertNull(svc.updateState(d12));
    }

    @Test
    public void devicesAvailableFollowTheirUse() throws Exception {
        // before any replica there is no local set; replicas may go on
        // the slices of the free disks that nothing mounts
        assertEquals("[c0t0d0s2, c0t0d0s3, c0t0d0s4, c0t1d0s1, c0t1d0s2, "
            + "c0t1d0s3, c0t1d0s4, c0t2d0s1, c0t2d0s2, c0t2d0s3, c0t2d0s4, "
            + "c0t3d0s0]",
            names(svc.getDevicesAvailableForUseAs("Metadb", "")));
        // Without a replica there is no local set, so no slice can yet be offered for a stripe.
        assertEquals(0, svc.getDevicesAvailableForUseAs("Stripe", "").length);

        run(new String[] { "metadb -a -f c0t0d0s4",
            "metainit d1 1 1 c0t1d0s1", "metainit d2 1 1 c0t2d0s1",
            "metainit d3 -m d1", "metainit d4 -p c0t1d0s2 10m" });

        String stripe = names(svc.getDevicesAvailableForUseAs("Stripe", ""));
        assertFalse(stripe, stripe.indexOf("c0t1d0s1") >= 0);
        // The mounted root slice is withheld from stripes, yet the next assertion shows it is
        // offered for a concat.
        assertFalse(stripe, stripe.indexOf("c0t0d0s1") >= 0);
        // A soft partition can itself serve as a stripe component.
        assertTrue(stripe, stripe.indexOf("d4") >= 0);
        assertTrue(names(svc.getDevicesAvailableForUseAs("Concat", "")).
            indexOf("c0t0d0s1") >= 0);
        // d1 is already inside mirror d3, so only d2 is left as a submirror candidate.
        assertEquals("[d2]", names(svc.getDevicesAvailableForUseAs(
            "Mirror", "")));
        // Only whole disks are offered for a diskset, and c0t0d0, which holds the root and the
        // replica, is left out.
        assertEquals("[c0t1d0, c0t2d0, c0t3d0]", names(
            svc.getDevicesAvailableForUseAs("Diskset", null)));
        String sp = names(svc.getDevicesAvailableForUseAs("SoftPartition", ""));
        // c0t3d0 may be last or followed by others; matching the comma or the closing bracket
        // keeps c0t3d0s0 from counting as a match.
        assertTrue(sp, sp.indexOf("c0t3d0,") >= 0 || sp.endsWith("c0t3d0]"));
        assertTrue(sp, sp.indexOf("c0t1d0s2") >= 0);
        assertTrue(sp, sp.indexOf("d2") >= 0);
        // A set that does not exist yields an empty array rather than an error.
        assertEquals(0, svc.getDevicesAvailableForUseAs("Stripe", "blue").length);

        Device[] attach = svc.getDevicesAvailableForAttach("Concat", null);
        // Unlike the use-as list for Concat, attach candidates leave out the mounted root slice.
        assertFalse(names(attach).indexOf("c0t0d0s1") >= 0);
    }

    @Test
    public void listingsAreFiltered() throws Exception {
        run(new String[] { "metadb -a -f c0t0d0s4",
            "metainit d1 1 1 c0t1d0s1", "metainit d12 1 1 c0t2d0s1",
            "metaset -s blue -a -h localhost", "metaset -s blue -a c0t3d0",
            "metainit -s blue d5 -p -e c0t3d0 10m" });

        ListProperties lp = new ListProperties();
        Vector filters = new Vector();
        // The glob d1* takes d1 and d12 among the stripes.
        filters.add(new DeviceFilter("name", "d1*"));
        lp.setFilters(filters);
        assertEquals("[d1, d12]", names(svc.getDevices("Stripe", lp)));

        filters.set(0, new DeviceFilter(DeviceFilter.DISKSET, "blue"));
        assertEquals("[]", names(svc.getDevices("Stripe", lp)));
        // Volumes of a named set carry the set name as a prefix.
        assertEquals("[blue/d5]", names(svc.getDevices("SoftPartition", lp)));
    }

    @Test
    public void commandsStopAtTheFirstFailure() throws Exception {
        // metainit fails because no replica exists yet, and exec stops there, so the metadb line
        // never runs.
        CommandResult[] r = exec(new String[] {
            "metainit d1 1 1 c0t1d0s1", "metadb -a -f c0t0d0s4" });
        assertEquals(1, r.length);
        assertTrue(r[0].toString(), r[0].toString().indexOf(
            "there are no existing databases") >= 0);

        // With validation on, a command outside the service's tool directory is refused with a
        // nonzero exit, even though /bin/true itself would succeed.
        r = svc.exec(new String[] { "/bin/true" }, true);
        assertTrue(r[0].getExitCode() != 0);

        run(new String[] { "metadb -a -f c0t0d0s4", "metainit d1 1 1 c0t1d0s1" });

        // a slice in use, too few components, a name taken
        r = exec(new String[] { "metainit d2 1 1 c0t1d0s1" });
        assertTrue(r[0].toString().indexOf("c0t1d0s1: component is in use") >= 0);
        r = exec(new String[] { "metainit d3 -r c0t1d0s2 c0t2d0s2" });
        assertTrue(r[0].toString().indexOf("at least 3 components") >= 0);
        r = exec(new String[] { "metainit d1 1 1 c0t2d0s2" });
        assertTrue(r[0].toString().indexOf("d1: unit already set up") >= 0);
        // Renaming a volume to its own name is rejected.
        r = exec(new String[] { "metarename d1 d1" });
        assertTrue(r[0].getExitCode() != 0);
    }

    @Test
    public void changesAreSentOnTheRefreshChannel() throws Exception {
        // Port 0 makes the system pick a free port. It is closed at once so that only its number
        // is handed on through console.port.
        ServerSocket s = new ServerSocket(0);
        System.setProperty("console.port", "" + s.getLocalPort());
        s.close();
        ToolInfrastructureImpl inf = new ToolInfrastructureImpl(
            new ViperClient(new UserInfo("localhost",
                System.getProperty("user.name"), null, null, "localhost")));
        // init is what ties the service to the message service this test subscribes to below.
        svc.init(inf);

        final Vector received = new Vector();
        MessagePushAgent agent = ((Message) inf.getServiceByName(
            ServiceList.MESSAGE)).getMessagePushAgent();
        agent.subscribe("Refresh", new MessageListener() {
            public void handleMessage(VMessage msg) {
                // The listener runs on another thread. Adding and notifying under the same lock
                // the test waits on lets the waiting loop wake up.
                synchronized (received) {
                    received.add(msg);
                    received.notifyAll();
                }
            }
            public int getMode() {
                return 0;
            }
        });

        run(new String[] { "metadb -a -f c0t0d0s4" });
        synchronized (received) {
            // Waits at most 20 seconds in 1-second slices. Emptiness is rechecked under the lock,
            // so a message that arrived before the wait, or a spurious wakeup, is handled.
            long end = System.currentTimeMillis() + 20000;
            while (received.isEmpty() && System.currentTimeMillis() < end)
                received.wait(1000);
        }
        assertFalse(received.isEmpty());
        // Adding the replica is reported to subscribers as a CREATE event.
        assertEquals(SVMEvent.CREATE, ((SVMEvent) ((VMessage)
            received.get(0)).getPayload()).getEventType());
    }
}
