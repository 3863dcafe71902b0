/*
 * Checks NetworkData's classful arithmetic on dotted strings: the network number keeps one, two or
 * three octets for classes A, B and C, and an address counts as a network only when its host part,
 * under its class, is zero. Comparisons go by network number or by full address. Also checks how
 * netmasks are parsed and counted, how a subnet takes its network's mask, and that HostData is
 * stricter than NetworkData about addresses.
 */
package com.sun.admin.hostmgr.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The classful address rules the listings rest on: abbreviated addresses,
 * network numbers by class, networks against subnetworks, netmasks.
 */
public class NetworkDataTest {

    @Test
    public void abbreviatedAddressesAndClassfulNetworkNumbers() {
	NetworkData a = new NetworkData("10.1.2.3");
	assertEquals("10", a.getNetId());
	// 10 shifted left 24 bits gives 0x0a000000, with the host octets zero.
	assertEquals(0x0a000000L, a.getNetIdLong());
	assertFalse(a.isNetwork());
	// abbreviated forms fill up on the right
	assertEquals(0x0a000000L, new NetworkData("10").getNetworkAddressLong());
	assertTrue(new NetworkData("10").isNetwork());
	assertTrue(new NetworkData("10.0.0.0").isNetwork());
	assertFalse(new NetworkData("10.1").isNetwork());

	// class B and C keep two and three octets, a zero octet included
	assertEquals("128.0", new NetworkData("128.0.5.1").getNetId());
	assertTrue(new NetworkData("172.16").isNetwork());
	// Under class B the third octet belongs to the host part, so 172.16.3 is not a network.
	assertFalse(new NetworkData("172.16.3").isNetwork());
	assertEquals("192.168.1", new NetworkData("192.168.1.7").getNetId());
	assertTrue(new NetworkData("192.168.1.0").isNetwork());
	// 128 in the last octet is a non-zero host part under class C.
	assertFalse(new NetworkData("192.168.1.128").isNetwork());
	assertFalse(new NetworkData("").isNetwork());

	assertEquals(0, new NetworkData("10.1.2.3").netIdCompare(new NetworkData("10.200")));
	assertTrue(new NetworkData("9.1").netAddrCompare(new NetworkData("10")) < 0);
	// Network number 192.168.2 is above 192.168.1, whatever the host octet.
	assertTrue(new NetworkData("192.168.2").netIdCompare(new NetworkData("192.168.1.9")) > 0);

	// trailing zero octets are dropped
	assertEquals("10.1.2", a.convertLongToAddress(0x0a010200L));
	assertEquals("10", a.convertLongToAddress(0x0a000000L));
	assertEquals("10.0.0.1", a.convertLongToAddress(0x0a000001L));
    }

    @Test
    public void netmasksCountHostBitsAndASubnetUsesItsNetworks() throws Exception {
	NetworkData net = new NetworkData("172.16");
	net.setNetmask("255.255.255.192");
	assertEquals(6, net.getNetmaskShiftCount());
	NetworkData subnet = new NetworkData("172.16.3");
	subnet.setNetmaskForSubnet(net.getNetmask());
	// setNetmaskForSubnet sets the numeric mask but leaves the netmask string empty.
	assertEquals("", subnet.getNetmask());
	assertEquals(0xffffffc0L, subnet.getNetmaskLong());

	NetworkData.validateNetmask("255.255.240.0");
	// Rejected in turn: a mask whose one bits are not contiguous, an all-zero mask, a mask with
	// only three octets, and an octet above 255.
	String[] bad = {"255.0.255.0", "0.0.0.0", "255.255.255", "256.0.0.0"};
	for (int i = 0; i < bad.length; i++) {
	    try {
		NetworkData.validateNetmask(bad[i]);
		fail(bad[i] + " taken as a netmask");
	    } catch (HostException e) {
	    }
	}
	// NetworkData accepts the abbreviated address 10.1, while HostData's check rejects it.
	NetworkData.validateIPAddress("10.1");
	try {
	    HostData.validateIPAddress("10.1");
	    fail("a computer took an abbreviated address");
	} catch (HostException e) {
	}
    }
}
