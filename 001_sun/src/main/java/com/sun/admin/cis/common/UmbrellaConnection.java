package com.sun.admin.cis.common;

import com.sun.admin.cis.client.IClientComm;

/**
 * Holds the shared client communication object.
 */
public class UmbrellaConnection {
	private IClientComm clientComm;
	static UmbrellaConnection instance;
	
	/** 
	 * Constructor for UmbrellaConnection. Registers this object as the
	 * shared instance.
	 * 
	 * @param clientComm the I/O object 
	 */
	public UmbrellaConnection(IClientComm clientComm) {
		// Each new instance replaces the shared one, and sharedInstance returns null until the
		// first is built.
		instance = this;
		this.clientComm = clientComm;
	}
	
	/**
	 * Sharable instance of UmbrellaConnection object
	 */
	public static UmbrellaConnection sharedInstance() {
		return instance;
	}
	
	/**
	 * Returns the client communication object
	 */
	public IClientComm getClientComm() {
		return clientComm;
	}
}
