/*
 * Keeps an in-memory host table for demo use in a static Vector shared by every instance and
 * subclass. The static add method seeds records until bootstrappedDone is set. The instance
 * methods list, add, update, delete and look up records, converting between stored Host entries
 * and HostData objects. Lookups, updates and deletes compare strings exactly and stop at the first
 * match, so later duplicates are not touched by one call.
 */
package com.sun.admin.hostmgr.client.demo;

import com.sun.admin.hostmgr.common.HostData;

import java.util.Vector;

abstract class DemoDB {

	/**
	 * This is static, so every DemoDB subclass instance reads and changes the same records.
	 */
	static Vector dataBase = new Vector();

	/**
	 * Nothing in this class sets the flag. Once something does, the static add method ignores
	 * every further call.
	 */
	protected static boolean bootstrappedDone = false;

	/**
	 * Seeding entry point: the record is appended only while bootstrappedDone is false, and later
	 * calls are ignored silently.
	 */
	public static void add(String hostName, String ipAddress, String description, String aliases, String etherAddress) {

		if ( bootstrappedDone ) {
			return;
		}

		Host host = 
			new Host(hostName, 
					 ipAddress, 
					 description, 
					 aliases, 
					 etherAddress);

		dataBase.addElement(host);
	}

	/**
	 * Builds a new HostData for each stored record, in storage order, so changing a returned
	 * object does not change the table.
	 */
	public Vector listHosts() {
		
		Vector v = new Vector();

		for (int i = 0; i < dataBase.size(); i++) {
					
			Host host = (Host) dataBase.elementAt(i);

			HostData hData = new HostData();
			hData.setHostName(host.hostName);
			hData.setNetworkAddress(host.ipAddress);
			hData.setDescription(host.description);
			hData.setAliases(host.aliases);
			hData.setEthernetAddress(host.etherAddress);
			v.addElement(hData);

		}

		return v;
	}

	/**
	 * Appends without checking for duplicates, so the same name and address can be stored twice.
	 */
	public void addHost(HostData hd)
		throws Exception
	{
		
		Host host = 
			new Host(hd.getHostName(), 
					 hd.getNetworkAddress(), 
					 hd.getDescription(), 
					 hd.getAliases(), 
					 hd.getEthernetAddress());

		dataBase.addElement(host);
	}

	public void setHost(HostData oldHostData, HostData newHostData) {

		for (int i = 0; i < dataBase.size(); i++) {

					
			Host host = (Host) dataBase.elementAt(i);
			
			// Matches on host name and address, and only the first match is updated. If nothing matches,
			// the call does nothing.
			if (oldHostData.getHostName().compareTo(host.hostName) == 0 &&
				oldHostData.getNetworkAddress().compareTo(host.ipAddress) == 0
				) {

				// change to the new  data
				host.hostName = newHostData.getHostName();
				host.ipAddress = newHostData.getNetworkAddress();
				host.description = newHostData.getDescription();
				host.aliases = newHostData.getAliases();
				host.etherAddress = newHostData.getEthernetAddress();
				
				return;
			}
		}

	}

	/**
	 * Removes only the first record whose name and address both match.
	 */
	public void deleteHost(HostData hd) {

		for (int i = 0; i < dataBase.size(); i++) {

					
			Host host = (Host) dataBase.elementAt(i);

			if (hd.getHostName().compareTo(host.hostName) == 0 &&
				hd.getNetworkAddress().compareTo(host.ipAddress) == 0
				) {

				// Returning right after the removal keeps the loop from running on indices that
				// the removal has shifted.
				dataBase.removeElementAt(i);

				return;
			}
		}
	}

	/**
	 * Returns a new HostData copy of the first record with this exact address, or null if no
	 * record has it.
	 */
	public HostData getHostByAddress(String ipAddress) {

		for (int i = 0; i < dataBase.size(); i++) {
			Host host = (Host) dataBase.elementAt(i);
			
			if (ipAddress.compareTo( host.ipAddress ) == 0) {

				HostData hData = new HostData();
				hData.setHostName(host.hostName);
				hData.setNetworkAddress(host.ipAddress);
				hData.setDescription(host.description);
				hData.setAliases(host.aliases);
				hData.setEthernetAddress(host.etherAddress);
				return hData;
			}
		}
		return null;
	}

	/**
	 * Returns an empty string, not null, when no host name matches.
	 */
	public String getEtherAddrByHost(String host) {
		
		for (int i = 0; i < dataBase.size(); i++) {
			Host hostObj = (Host) dataBase.elementAt(i);
			
			if (host.compareTo( hostObj.hostName ) == 0) {

				return hostObj.etherAddress;
			}
		}
 
		return "";

	}

	/**
	 * Works like getHostByAddress but matches on the Ethernet address.
	 */
	public HostData getHostByEtherAddr(String etherAddr) {
		
		for (int i = 0; i < dataBase.size(); i++) {
			Host host = (Host) dataBase.elementAt(i);
			
			if (etherAddr.compareTo( host.etherAddress ) == 0) {

				HostData hData = new HostData();
				hData.setHostName(host.hostName);
				hData.setNetworkAddress(host.ipAddress);
				hData.setDescription(host.description);
				hData.setAliases(host.aliases);
				hData.setEthernetAddress(host.etherAddress);
				return hData;
			}
		}
		return null;
	}

	/**
	 * Writes each record's fields, between separator lines, to standard output.
	 */
	private void printDB() {
		for (int i = 0; i < dataBase.size(); i++) {
			Host host = (Host) dataBase.elementAt(i);

			System.out.println("######################");
			System.out.println("hostName: " + host.hostName);
			System.out.println("ipAddress: " + host.ipAddress);
			System.out.println("description: " + host.description);
			System.out.println("etherAddress: " + host.etherAddress);
			System.out.println("aliases: " + host.aliases);
			System.out.println("######################");
		}
	}

}
