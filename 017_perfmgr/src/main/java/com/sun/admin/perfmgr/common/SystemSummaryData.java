/*
 * Holds one system-wide performance sample (process count, memory and swap usage, CPU busy
 * percent, load averages and four cumulative counters) and turns successive samples into
 * per-second rates. A caller builds a sample with the full constructor, then passes it to update()
 * on a longer-lived object. That object copies the gauge values and derives network, packet, page
 * and syscall rates from how far each counter moved since its own previous timestamp. The stored
 * counts are shared state between calls: each update leaves behind the baseline for the next one.
 * isEqualTo compares only a subset of the fields.
 */
package com.sun.admin.perfmgr.common;

import java.io.Serializable;

public class SystemSummaryData extends SystemData
    implements Serializable {

    /*
     * Instance data
     */
    private long nProcs;
    private long virtualMemoryFree;
    private long virtualMemoryUsed;

    private long physicalMemoryFree;
    private long physicalMemoryUsed;

    private long swapFree;
    private long swapUsed;

    /**
     * The four count fields are cumulative totals. Each matching rate is the difference between
     * two successive counts divided by the seconds between their timestamps.
     */
    private long pageCount;
    /**
     * Each rate field is written only by update() or copied by the copy constructor; there is no setter. A fresh object reports 0
     * until it has been updated once.
     */
    private double pageRate;

    private long syscallCount;
    private double syscallRate;  

    private long packetCount;
    private double packetRate;

    private long networkCount;
    private double networkRate;

    private double cpuBusyPercent;

    private double loadOneMinute;

    private double loadFiveMinutes;

    private double loadFifteenMinutes;

    /*
     * Constructors
     */
    public SystemSummaryData(long timestamp, long nProcs, long virtualMemoryUsed, long virtualMemoryFree,
                             long physicalMemoryUsed, long physicalMemoryFree, 
                             long swapUsed, long swapFree, 
                             long pageCount, long syscallCount, long packetCount, long networkCount, 
                             double cpuBusyPercent, double loadOneMinute,
                             double loadFiveMinutes, double loadFifteenMinutes) {

        // Delegates to the timestamp-only constructor, so objects built here always carry an empty
        // system name. The rate fields are not parameters and stay 0 until update() derives them.
        this(timestamp);

        this.nProcs = nProcs;
        this.virtualMemoryUsed = virtualMemoryUsed;
        this.virtualMemoryFree = virtualMemoryFree;
        this.physicalMemoryUsed = physicalMemoryUsed;
        this.physicalMemoryFree = physicalMemoryFree;
        this.swapUsed = swapUsed;
        this.swapFree = swapFree;
        this.pageCount = pageCount;
        this.syscallCount = syscallCount;
        this.packetCount = packetCount;
        this.networkCount = networkCount;
        this.cpuBusyPercent = cpuBusyPercent;
        this.loadOneMinute = loadOneMinute;
        this.loadFiveMinutes = loadFiveMinutes;
        this.loadFifteenMinutes = loadFifteenMinutes;
    } 

    /**
     * All numeric fields keep their default of 0 here. If an object built this way is then
     * updated, every counter's previous value is taken as 0, so the first rates span the whole
     * count.
     */
    public SystemSummaryData(long timestamp) {
        // System name is not needed
        super("", timestamp);
    } 

    /**
     * Copies the rates as well as the counts, unlike the full constructor. The copy can therefore
     * take further update() calls and keep deriving rates from the same baseline.
     */
    public SystemSummaryData(SystemSummaryData systemSummaryData) {
        super(systemSummaryData);

        this.nProcs = systemSummaryData.nProcs;
        this.virtualMemoryUsed = systemSummaryData.virtualMemoryUsed;
        this.virtualMemoryFree = systemSummaryData.virtualMemoryFree;
        this.physicalMemoryUsed = systemSummaryData.physicalMemoryUsed;
        this.physicalMemoryFree = systemSummaryData.physicalMemoryFree;
        this.swapUsed =  systemSummaryData.swapUsed;
        this.swapFree = systemSummaryData.swapFree;
        this.pageRate = systemSummaryData.pageRate;
        this.syscallRate = systemSummaryData.syscallRate;
        this.packetRate = systemSummaryData.packetRate;
        this.networkRate = systemSummaryData.networkRate;
        this.pageCount = systemSummaryData.pageCount;
        this.syscallCount = systemSummaryData.syscallCount;
        this.packetCount = systemSummaryData.packetCount;
        this.networkCount = systemSummaryData.networkCount;
        this.cpuBusyPercent = systemSummaryData.cpuBusyPercent;
        this.loadOneMinute = systemSummaryData.loadOneMinute;
        this.loadFiveMinutes = systemSummaryData.loadFiveMinutes;
        this.loadFifteenMinutes = systemSummaryData.loadFifteenMinutes;
    }
    
    public double getLoadFifteenMinutes() {
        return this.loadFifteenMinutes;
    } 

    public void setLoadFifteenMinutes(double newLoadFifteenMinutes) {
        this.loadFifteenMinutes = newLoadFifteenMinutes;
    }

    public double getLoadFiveMinutes() {
        return this.loadFiveMinutes;
    } 

    public void setLoadFiveMinutes(double newLoadFiveMinutes) {
        this.loadFiveMinutes = newLoadFiveMinutes;
    }

    public void setLoadOneMinute(double newLoadOneMinute) {
        this.loadOneMinute = newLoadOneMinute;
    }

    public double getLoadOneMinute() {
        return this.loadOneMinute;
    } 

    public double getCPUBusyPercent() {
        return this.cpuBusyPercent;
    } 
    public void setCPUBusyPercent(double newCpuBusyPercent) {
        this.cpuBusyPercent = newCpuBusyPercent;
    }

    public long getNetworkCount() {
        return this.networkCount;
    } 

    public double getNetworkRate() {
        return this.networkRate;
    } 

    /**
     * Setting a count directly also moves the baseline that the next update() subtracts from, so
     * the following rate is measured against this value rather than the last sample.
     */
    public void setNetworkCount(long newNetworkCount) {
        this.networkCount = newNetworkCount;
    }

    public long getPacketCount() {
        return this.packetCount;
    } 

    public double getPacketRate() {
        return this.packetRate;
    } 

    public void setSyscallCount(long newSyscallCount) {
        this.syscallCount = newSyscallCount;
    }

    public long getSyscallCount() {
        return this.syscallCount;
    } 

    public double getSyscallRate() {
        return this.syscallRate;
    } 

    public long getPageCount() {
        return this.pageCount;
    } 

    public double getPageRate() {
        return this.pageRate;
    } 

    public void setPageCount(long newPageCount) {
        this.pageCount = newPageCount;
    }

    public long getSwapUsed() {
        return this.swapUsed;
    } 

    public void setSwapUsed(long newSwapUsed) {
        this.swapUsed = newSwapUsed;
    }

    public long getSwapFree() {
        return this.swapFree;
    } 

    public void setSwapFree(long newSwapFree) {
        this.swapFree = newSwapFree;
    }

    public long getPhysicalMemoryUsed() {
        return this.physicalMemoryUsed;
    } 

    public void setPhysicalMemoryUsed(long newPhysicalMemoryUsed) {
        this.physicalMemoryUsed = newPhysicalMemoryUsed;
    }

    public long getPhysicalMemoryFree() {
        return this.physicalMemoryFree;
    } 

    public void setPhysicalMemoryFree(long newPhysicalMemoryFree) {
        this.physicalMemoryFree = newPhysicalMemoryFree;
    }

    public long getVirtualMemoryUsed() {
        return this.virtualMemoryUsed;
    } 
    public void setVirtualMemoryUsed(long newVirtualMemoryUsed) {
        this.virtualMemoryUsed = newVirtualMemoryUsed;
    }
    public long getVirtualMemoryFree() {
        return this.virtualMemoryFree;
    } 
    public void setVirtualMemoryFree(long newVirtualMemoryFree) {
        this.virtualMemoryFree = newVirtualMemoryFree;
    }
    public long getNProcs() {
        return this.nProcs;
    } 
    public void setNProcs(long newNProcs) {
        this.nProcs = newNProcs;
    }

    /**
     * The parent comparison must hold first, then each listed value must match exactly with ==; a
     * double field holding NaN never matches. Free memory, free swap, virtual memory and the four
     * rates are not checked, so samples differing only in those compare equal.
     */
    public boolean isEqualTo(SystemSummaryData systemSummaryData) {
        return ( super.isEqualTo(systemSummaryData) &&
                 ( this.cpuBusyPercent == systemSummaryData.getCPUBusyPercent()) &&
                 ( this.loadFifteenMinutes == systemSummaryData.getLoadFifteenMinutes()) &&
                 ( this.loadFiveMinutes == systemSummaryData.getLoadFiveMinutes()) &&
                 ( this.loadOneMinute == systemSummaryData.getLoadOneMinute()) &&
                 ( this.networkCount == systemSummaryData.getNetworkCount()) &&
                 ( this.packetCount == systemSummaryData.getPacketCount()) &&
                 ( this.pageCount == systemSummaryData.getPageCount() ) &&
                 ( this.physicalMemoryUsed == systemSummaryData.getPhysicalMemoryUsed()) &&
                 ( this.swapUsed == systemSummaryData.getSwapUsed()) &&
                 ( this.syscallCount == systemSummaryData.getSyscallCount()) &&
                 ( this.nProcs == systemSummaryData.getNProcs())   );
    }

    /**
     * Gauge values are always overwritten from the new sample. Rates change only when the new
     * sample's timestamp is later than this object's.
     */
    public void update(SystemSummaryData newSystemData) {

        // Taken before super.update() runs, so it uses the timestamp this object held before the
        // call. Timestamps are read as milliseconds: 2500 ms apart gives 2.5 s. If no time has
        // passed (the first sample), the rates below are 0.
        double deltaTime = (double)(newSystemData.timestamp - this.timestamp)/1000.0;
        double newNetworkRate, newPageRate, newSyscallRate, newPacketRate;

        super.update(newSystemData);

        this.cpuBusyPercent = newSystemData.getCPUBusyPercent();
        this.loadFifteenMinutes = newSystemData.getLoadFifteenMinutes();
        this.loadFiveMinutes = newSystemData.getLoadFiveMinutes();
        this.loadOneMinute = newSystemData.getLoadOneMinute();
        this.physicalMemoryUsed = newSystemData.getPhysicalMemoryUsed();
        this.physicalMemoryFree = newSystemData.getPhysicalMemoryFree();
        this.virtualMemoryUsed = newSystemData.getVirtualMemoryUsed();
        this.virtualMemoryFree = newSystemData.getVirtualMemoryFree();
        this.swapUsed = newSystemData.getSwapUsed();
        this.swapFree = newSystemData.getSwapFree();
        this.nProcs = newSystemData.getNProcs();

        // Computed while this object's counts still hold the previous sample. For example,
        // networkCount moving from 1000 to 1500 over 2.5 s gives 500 / 2.5 = 200 per second. The
        // subtraction is done in long before the division.
        newNetworkRate = (newSystemData.getNetworkCount() - this.networkCount) / deltaTime;
        newPacketRate = (newSystemData.getPacketCount() - this.packetCount) / deltaTime;
        newPageRate = (newSystemData.getPageCount() - this.pageCount) / deltaTime;
        newSyscallRate = (newSystemData.getSyscallCount() - this.syscallCount) / deltaTime;

        // With a deltaTime of 0 the divisions above give Infinity or NaN rather than throwing. A
        // negative deltaTime gives rates of flipped sign. This check discards both cases and
        // leaves the previous rates in place.
        if (deltaTime > 0) {
            this.networkRate = newNetworkRate;
            this.packetRate = newPacketRate;
            this.pageRate = newPageRate;
            this.syscallRate = newSyscallRate;
        }

        // Stored only after the rates are computed, because the rate lines read the old counts;
        // storing them first would make every rate 0. These stores happen even when deltaTime is
        // not positive, so the baseline still moves to the new sample.
        this.networkCount = newSystemData.getNetworkCount();
        this.packetCount = newSystemData.getPacketCount();
        this.pageCount = newSystemData.getPageCount();
        this.syscallCount = newSystemData.getSyscallCount();
                    
    }

    /**
     * Lists the gauges and derived rates on tab-indented lines. The raw counts, the timestamp and
     * the system name are left out.
     */
    public String toString() {
        String buf = "SystemSummaryData";
        buf += "\n\tcpuBusyPercent = " + cpuBusyPercent;
        buf += "\n\tloadFifteenMinutes = " + loadFifteenMinutes;
        buf += "\n\tloadFiveMinutes = " + loadFiveMinutes;
        buf += "\n\tloadOneMinute = " + loadOneMinute;
        buf += "\n\tphysicalMemoryUsed = " + physicalMemoryUsed;
        buf += "\n\tphysicalMemoryFree = " + physicalMemoryFree;
        buf += "\n\tvirtualMemoryUsed = " + virtualMemoryUsed;
        buf += "\n\tvirtualMemoryFree = " + virtualMemoryFree;
        buf += "\n\tswapUsed = " + swapUsed;
        buf += "\n\tswapFree = " + swapFree;
        buf += "\n\tnProcs = " + nProcs; 
        buf += "\n\tnetworkRate = " + networkRate;
        buf += "\n\tpacketRate = " + packetRate;
        buf += "\n\tpageRate = " + pageRate;
        buf += "\n\tsyscallRate = " + syscallRate;
        return buf;
    }
}
