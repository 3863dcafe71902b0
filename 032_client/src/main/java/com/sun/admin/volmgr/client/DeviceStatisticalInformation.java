package com.sun.admin.volmgr.client;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

import java.util.Vector;

/**
 * I/O statistics of a volume over the time between two samples of its
 * counters: operations and kilobytes per second, the average number of
 * transactions queued, the average service time and the share of the time
 * transactions waited or ran. The first sample gives all zeros.
 */
public class DeviceStatisticalInformation {

    // the volume types a name is looked up among
    private static final String[] TYPES = {
        "Trans", "Raid", "Mirror", "Concat", "Stripe", "SoftPartition"
    };

    // the device's counters, in this order
    private static final String[] COUNTERS = {
        "reads", "blocks read", "writes", "blocks written",
        "busy time", "queue time"
    };

    public double totalOpsPerSecond;
    public double readOpsPerSecond;
    public double writeOpsPerSecond;
    public double totalKbytesPerSecond;
    public double kbytesReadPerSecond;
    public double kbytesWrittenPerSecond;
    public double avgTransactionsWaiting;
    public double avgServiceTimeInMS;
    public double pcntTimeTransactionWaiting;
    public double pcntTimeTransactionRunning;

    private Device device;
    private long[] last;
    private long lastTime;

    /**
     * Takes the first sample of the named volume's counters.
     */
    public DeviceStatisticalInformation(String deviceName) {
        ServiceWrapper svc = Util.getApp().getServiceWrapper();

        for (int i = 0; i < TYPES.length && device == null; i++) {
            Vector v = svc.getDevices(TYPES[i]);
            for (int j = 0; j < v.size(); j++) {
                Device d = (Device) v.get(j);
                if (deviceName.equals(Util.getDeviceFullName(d)))
                    device = d;
            }
        }
        last = sample(device);
        lastTime = System.currentTimeMillis();
    }

    /**
     * Takes a new sample and works the figures out since the last one.
     */
    public void refresh() {
        long[] now = sample((device == null) ? null :
            Util.getApp().getServiceWrapper().updateState(device));
        long time = System.currentTimeMillis();
        double ms = Math.max(1, time - lastTime);
        double seconds = ms / 1000.0;

        double reads = now[0] - last[0];
        double writes = now[2] - last[2];
        double busy = now[4] - last[4];
        double queued = now[5] - last[5];

        readOpsPerSecond = reads / seconds;
        writeOpsPerSecond = writes / seconds;
        totalOpsPerSecond = readOpsPerSecond + writeOpsPerSecond;
        // blocks are 512 bytes, two to a kilobyte
        kbytesReadPerSecond = (now[1] - last[1]) / 2.0 / seconds;
        kbytesWrittenPerSecond = (now[3] - last[3]) / 2.0 / seconds;
        totalKbytesPerSecond = kbytesReadPerSecond + kbytesWrittenPerSecond;
        avgTransactionsWaiting = queued / ms;
        avgServiceTimeInMS = (reads + writes > 0) ? busy / (reads + writes) : 0;
        pcntTimeTransactionRunning = Math.min(100, busy / ms * 100);
        pcntTimeTransactionWaiting =
            Math.min(100, Math.max(0, queued - busy) / ms * 100);

        last = now;
        lastTime = time;
    }

    private static long[] sample(Device d) {
        long[] c = new long[COUNTERS.length];

        for (int i = 0; d != null && i < c.length; i++) {
            Long value = (Long) d.getProperty(COUNTERS[i]);
            if (value != null)
                c[i] = value.longValue();
        }
        return c;
    }
}
