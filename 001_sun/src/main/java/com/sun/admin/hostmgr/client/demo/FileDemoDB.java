/*
 * Seeds the demo host data when the class is initialized, passing fourteen records to the
 * inherited add in hostname, address, description, aliases, Ethernet order.
 */
package com.sun.admin.hostmgr.client.demo;

public class FileDemoDB extends DemoDB {
    static {
	// A set flag skips the seeding; it is set only after every record is added.
	if (!bootstrappedDone) {
	    add("alder", "203.0.113.114", "lab1 machine", "", "8:0:20:01:82:c3");
	    add("birch", "203.0.113.119", "control room", "", "8:0:20:02:82:c3");
	    add("india", "203.0.113.213", "lab2 machine", "", "8:0:20:03:82:c3");
	    add("cedar", "203.0.113.214", "lees test machine", "", "8:0:20:04:82:c3");
	    add("maple", "203.0.113.205", "lab1 machine", "", "8:0:20:05:82:c3");
	    add("nailer", "203.0.113.106", "lab1 machine", "", "8:0:20:06:82:c3");
	    add("olive", "203.0.113.107", "danas machine", "t", "8:0:20:07:82:c3");
	    add("rout1", "203.0.113.101", "router for 11 net", "", "8:0:20:08:82:c3");
	    // rout1 appears three times with one Ethernet address and different IP addresses, giving a
	    // host with several addresses.
	    add("rout1", "203.0.113.131", "router for 13 net", "", "8:0:20:08:82:c3");
	    add("rout1", "203.0.113.211", "router for 21 net", "", "8:0:20:08:82:c3");
	    add("strat", "203.0.113.219", "lab2 machine", "", "8:0:20:09:82:c3");
	    add("surfer", "203.0.113.220", "old test machine in lab1", "", "8:0:20:10:82:c3");
	    add("tangle", "203.0.113.210", "lab2 machine", "", "8:0:20:10:82:c3");
	    add("vertigo", "203.0.113.140", "robin OS test machine", "", "8:0:20:10:82:c3");
	    bootstrappedDone = true;
	}
    }
}
