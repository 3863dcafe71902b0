/*
 * Builds command lines with the wizards' four command factories from hand-made devices and
 * compares each list's string form with the exact lines expected. Most lists are then run through
 * the tool's service wrapper to check that every line succeeds. Within a test, later steps rely on
 * devices made earlier, so the order of steps matters.
 */
package com.sun.admin.volmgr.client;

import static com.sun.admin.volmgr.client.ToolFixture.device;
import static com.sun.admin.volmgr.client.ToolFixture.find;
import static com.sun.admin.volmgr.client.ToolFixture.onEventThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.admin.volmgr.client.wizards.command.DiskSetCommandFactory;
import com.sun.admin.volmgr.client.wizards.command.HSPCommandFactory;
import com.sun.admin.volmgr.client.wizards.command.ReplicaCommandFactory;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;
import com.sun.admin.volmgr.common.util.CommandResult;

import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * The command lines the wizards' factories build, and that the volume
 * manager takes them.
 */
public class CommandFactoriesTest {

    @Before
    public void setUp() throws Exception {
        // The first call starts the tool; each later call only resets it to a fresh state holding
        // replicas on c0t0d0s4.
        ToolFixture.start();
    }

    /**
     * Only the type and name properties are set, and those are all the factories here read.
     */
    private static Device dev(String type, String name) {
        Device d = new Device();
        d.setProperty("type", type);
        d.setProperty("name", name);
        return d;
    }

    private static String lines(String[] commands) {
        // List.toString gives the "[a, b]" form the expected strings are written in.
        return Arrays.asList(commands).toString();
    }

    // runs the lines on the volume manager
    private static void take(String[] commands) {
        // Each line must exit with 0, and the assertion message shows the result. The length check
        // then catches a result array shorter than the commands.
        CommandResult[] r = VVolMgr.getLastInstance().getServiceWrapper().
            exec(commands);
        for (int i = 0; i < r.length; i++)
            assertEquals(r[i].toString(), 0, r[i].getExitCode());
        assertEquals(commands.length, r.length);
    }

    @Test
    public void concatenationsKeepTheirStripesAndPool() throws Exception {
        final ConcatStripeTablePanelManager m =
            new ConcatStripeTablePanelManager();
        m.setDevices(new Device[] { dev("Slice", "c0t1d0s1"),
            dev("Slice", "c0t2d0s1"), dev("Slice", "c0t0d0s2") });
        // the first two slices become a stripe of 32 KB interlace
        JTable table = (JTable) find(m.getPanel(), JTable.class, null);
        table.setRowSelectionInterval(0, 1);
        ((JTextField) find(m.getPanel(), JTextField.class, "16")).setText("32");
        // Runs on the event thread because clicking changes the Swing table.
        onEventThread(new Runnable() {
            public void run() {
                ((AbstractButton) find(m.getPanel(), AbstractButton.class,
                    "Group as Stripe")).doClick();
            }
        });

        VolumeCommandFactory f = new VolumeCommandFactory();
        f.setDeviceName("d0");
        f.setComponents(m.getDevices());
        f.setHSPName("hsp001");
        // In "2 2 c0t1d0s1 c0t2d0s1 -i 32k 1 c0t0d0s2", the first 2 is the number of stripes. It
        // is followed by a stripe of width 2 with a 32k interlace and a stripe of width 1. Naming
        // a pool adds the metaparam -h line.
        assertEquals("[/usr/sbin/metainit d0 2 2 c0t1d0s1 c0t2d0s1 -i 32k "
            + "1 c0t0d0s2, /usr/sbin/metaparam -h hsp001 d0]",
            lines(f.getCreateConcatCommands()));

        // The pool is made first so that the metaparam line can attach it.
        take(new String[] { "/usr/sbin/metainit hsp001" });
        take(f.getCreateConcatCommands());
        assertNotNull(device("Stripe", "Stripe 0 of d0"));
    }

    @Test
    public void volumesOfEveryKind() throws Exception {
        VolumeCommandFactory f = new VolumeCommandFactory();
        f.setDeviceName("d1");
        f.setComponents(new Device[] { dev("Slice", "c0t1d0s1") });
        // 2048 blocks of 512 bytes is 1048576 bytes, shown as -i 1m.
        f.setInterlaceInBlocks(2048);
        assertEquals("[/usr/sbin/metainit d1 1 1 c0t1d0s1 -i 1m]",
            lines(f.getCreateStripeCommands()));
        take(f.getCreateStripeCommands());
        // d2 is made directly so it can serve as the mirror's second submirror.
        take(new String[] { "/usr/sbin/metainit d2 1 1 c0t2d0s1" });

        f = new VolumeCommandFactory();
        f.setDeviceName("d0");
        f.setPrimarySubmirror(dev("Stripe", "d1"));
        f.setComponents(new Device[] { dev("Stripe", "d2") });
        f.setReadOption(1);
        f.setWriteOption(1);
        f.setPassNumber(3);
        // With read and write options of 1 and pass 3, the line holds -g -S 3 followed by a space.
        // The second submirror is added by a separate metattach line.
        assertEquals("[/usr/sbin/metainit d0 -m d1 -g -S 3 , "
            + "/usr/sbin/metattach d0 d2]", lines(f.getCreateMirrorCommands()));
        take(f.getCreateMirrorCommands());
        f.setReadOption(2);
        f.setWriteOption(0);
        // Options 2 and 0 become -r first and -w parallel.
        assertEquals("[/usr/sbin/metaparam -r first -w parallel -p 3 d0]",
            lines(f.getChangeMirrorParamsCommands()));
        take(f.getChangeMirrorParamsCommands());
        // The changed read option appearing on the device shows that metaparam was applied.
        assertEquals(new Integer(2),
            device("Mirror", "d0").getProperty("read option"));
        f.setBufferSize(256);
        assertEquals("[/usr/sbin/metasync 256 d0]",
            lines(f.getResyncMirrorCommands()));
        take(f.getResyncMirrorCommands());

        f = new VolumeCommandFactory();
        f.setDeviceName("d5");
        f.setTransMaster(dev("Slice", "c0t1d0s2"));
        f.setTransLog(dev("Slice", "c0t2d0s2"));
        // The master is initialised alone, and the log is attached afterwards.
        assertEquals("[/usr/sbin/metainit d5 -t c0t1d0s2, "
            + "/usr/sbin/metattach d5 c0t2d0s2]",
            lines(f.getCreateTransCommands()));
        take(f.getCreateTransCommands());

        // soft partitions on a whole disk: the first repartitions it
        f = new VolumeCommandFactory();
        f.setComponents(new Device[] { dev("Disk", "c0t3d0") });
        f.setNumberOfSoftPartitions(2);
        f.setSoftPartitionSizeInBlocks(20480);
        f.setDeviceNames(new String[] { "d10", "d11" });
        // Only the first line carries -e on the whole disk. The second uses slice c0t3d0s0, and
        // 20480 blocks of 512 bytes make 10m each.
        assertEquals("[/usr/sbin/metainit d10 -p -e c0t3d0 10m, "
            + "/usr/sbin/metainit d11 -p c0t3d0s0 10m]",
            lines(f.getCreateSoftPartitionCommands()));
        take(f.getCreateSoftPartitionCommands());
        // With one name for the two partitions asked for, the factory returns no lines.
        f.setDeviceNames(new String[] { "d12" });
        assertEquals(0, f.getCreateSoftPartitionCommands().length);

        f = new VolumeCommandFactory();
        f.setOldDeviceName("blue/d1");
        f.setDeviceName("d2");
        // "blue/d1" is split into -s blue and d1. This list is only compared, not run.
        assertEquals("[/usr/sbin/metarename -s blue d1 d2]",
            lines(f.getRenameVolumeCommands()));
    }

    @Test
    public void poolsReplicasAndDiskSets() throws Exception {
        HSPCommandFactory h = new HSPCommandFactory();
        h.setDeviceName("blue/hsp002");
        h.setComponents(new Device[] { dev("Slice", "c0t1d0s1"),
            dev("Slice", "c0t2d0s1") });
        // One metainit line for the pool is followed by one metahs -a line per slice, each with
        // the set given by -s.
        assertEquals("[/usr/sbin/metainit -s blue hsp002, "
            + "/usr/sbin/metahs -s blue -a hsp002 c0t1d0s1, "
            + "/usr/sbin/metahs -s blue -a hsp002 c0t2d0s1]",
            lines(h.getCreateHSPCommands()));
        h.setUseAll(true);
        // With use-all set, both slices go on a single -r all line.
        assertEquals("[/usr/sbin/metahs -s blue -r all c0t1d0s1 c0t2d0s1]",
            lines(h.getReplaceHotSpareCommands()));

        ReplicaCommandFactory r = new ReplicaCommandFactory();
        r.setComponents(new Device[] { dev("Slice", "c0t1d0s3"),
            dev("Slice", "c0t2d0s3") });
        r.setNoReplicasExist(true);
        r.setCount(2);
        r.setLength(16384);
        // With no replicas existing, only the first line carries -f. Count and length are repeated
        // on every line.
        assertEquals("[/usr/sbin/metadb -a -f -c 2 -l 16384 c0t1d0s3, "
            + "/usr/sbin/metadb -a -c 2 -l 16384 c0t2d0s3]",
            lines(r.getCreateReplicaCommands()));
        take(r.getCreateReplicaCommands());

        DiskSetCommandFactory s = new DiskSetCommandFactory();
        s.setDeviceName("blue");
        s.setHosts(new String[] { "localhost" });
        s.setDisks(new Device[] { dev("Disk", "c0t3d0") });
        s.setReplicaLength(16384);
        // The host is added before the disk, and the disk line carries the replica length.
        assertEquals("[/usr/sbin/metaset -s blue -a -h localhost, "
            + "/usr/sbin/metaset -s blue -a -l 16384 c0t3d0]",
            lines(s.getCreateDiskSetCommands()));
        take(s.getCreateDiskSetCommands());
        // A set number of 1 shows the set was made.
        assertEquals(new Integer(1),
            device("Diskset", "blue").getProperty("setnumber"));
        s.setHosts(new String[0]);
        // With no hosts, the factory returns no lines at all.
        assertEquals(0, s.getCreateDiskSetCommands().length);
    }
}
