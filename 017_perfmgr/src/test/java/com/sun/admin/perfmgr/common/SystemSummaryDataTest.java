/*
 * Checks that SystemSummaryData turns two absolute samples into per-second rates and reports no
 * rates when a sample is compared with itself. Each test builds a delta from one sample and then
 * calls update with the next one.
 */
package com.sun.admin.perfmgr.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The summary's rates: per second between two samples, none for the first.
 */
public class SystemSummaryDataTest {

    /**
     * Only the time and the page, syscall and packet counts vary between samples. packets is
     * passed in two positions, so the network and packet rates are expected to be equal.
     */
    private static SystemSummaryData sample(long time, long pages, long syscalls, long packets) {
	return new SystemSummaryData(time, 10, 0, 0, 100, 200, 0, 0,
	    pages, syscalls, packets, packets, 12.5, 1.0, 1.0, 1.0);
    }

    @Test
    public void ratesArePerSecondBetweenSamples() {
	SystemSummaryData last = sample(10000, 1000, 5000, 300);
	SystemSummaryData delta = new SystemSummaryData(last);
	// Each rate is the count difference divided by the time difference in thousandths: 500 pages
	// over 2500 gives 200, and 5000 syscalls gives 2000.
	delta.update(sample(12500, 1500, 10000, 800));
	assertEquals(200.0, delta.getPageRate(), 1e-9);
	assertEquals(2000.0, delta.getSyscallRate(), 1e-9);
	assertEquals(200.0, delta.getNetworkRate(), 1e-9);
	assertEquals(200.0, delta.getPacketRate(), 1e-9);
	assertEquals(12500, delta.getTimestamp());
    }

    @Test
    public void firstSampleHasNoRates() {
	SystemSummaryData first = sample(10000, 1000, 5000, 300);
	SystemSummaryData delta = new SystemSummaryData(first);
	// Updating with the very sample the delta was built from leaves every rate at zero, while the
	// absolute process count of 10 still comes through.
	delta.update(first);
	assertEquals(0.0, delta.getPageRate(), 0.0);
	assertEquals(0.0, delta.getSyscallRate(), 0.0);
	assertEquals(0.0, delta.getNetworkRate(), 0.0);
	assertEquals(10, delta.getNProcs());
    }
}
