package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.serialmgr.common.SerialPortData;
import com.sun.admin.serialmgr.common.SerialPortException;
import com.sun.admin.serialmgr.server.SerialPortMgr;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * This wrapper class supplies all methods that access the server layer. 
 *
 */

public class SerialPortMgrWrapper {

	/**
	 * Stays null until setUpConnection succeeds. Every other method uses it and session, so
	 * setUpConnection must run first.
	 */
	private SerialPortMgr serialPortManager;
	/**
	 * Starts empty so getUserRights never returns null. setUpConnection replaces it with the
	 * server's vector when that call succeeds.
	 */
	private Vector vRights = new Vector();
	private AdminSession session;

	/**
	 * Returns the vector of user rights.
	 *
	 * @return	The vector of user rights
	 */

	public Vector getUserRights() {

		return this.vRights;

	} // getUserRights

	/**
	 * Set up the serial port remote object.
	 *
	 * @return	None
	 */

	public void setUpConnection(IClientComm locator) throws Exception {
		this.session  = locator.getAdminSession();
		SecurityToken secToken  = session.getSecurityToken();

		//
		// Instantiate remote object.
		//
		try {
			// The factory looks up the server object by class name. A failure is rethrown as is,
			// before any rights are fetched.
			this.serialPortManager = (SerialPortMgr)session.getAppFactory("com.sun.admin.serialmgr.server.SerialPortMgrImpl");
		} 
		catch(Exception e){
			throw e;
		}

		//
		// Get user rights
		//

		try {
			// Any failure here is ignored, so the connection still counts as set up and vRights
			// keeps its earlier contents.
			this.vRights = serialPortManager.getUserRights(secToken);
		} 
		catch(Exception e){}

	} // setUpConnection

	/**
	 * Returns vector of serial port data objects.
	 *
	 * @return	The vector of serial port data objects
	 */

	public Vector getSerialPorts() throws AdminException {
		SerialPortData portData = null;
		SecurityToken secToken = this.session.getSecurityToken();

		try {
			return this.serialPortManager.getSerialPorts(secToken);	
		} 
		catch(RemoteException re){
			// Only RemoteException is wrapped here. The key names a message in this module's
			// exception bundle.
			throw new SerialPortException("EXM_REMOTE", re);
 		}

	} // getSerialPorts

	/**
	 * Returns a serial port data object containing all
	 * the information for specified port (name of port ttyXX)
	 *
	 * @param	port	String representing name of serial port (ttyXX)
	 *
	 * @return	The serial port data object
	 */

	public SerialPortData getPortInfo(String port) throws AdminException {
		SerialPortData portData = null;
		SecurityToken secToken = this.session.getSecurityToken();

		try {
			return this.serialPortManager.getPortInfo(secToken,port);
		} 

		catch(RemoteException re) {
			throw new SerialPortException("EXM_REMOTE", re);
		}

	} // getPortInfo

	/**
	 * Set up serial port with information supplied in data object.
	 *
	 * @param	port	String representing name of serial port	
	 * @param	data	Serial port data object containing all info	
	 * @param	enable	Enable flag
	 *
	 * @return	None
	 */

	public void setPortInfo(String port, SerialPortData data, boolean enable) throws AdminException {

		try {
			// Write calls build their token from the call's arguments. Read calls use the plain
			// session token.
			Object[] profile = new Object[]{port, data, new Boolean(enable)};
			SecurityToken secToken = this.session.getSecurityToken(profile);
			this.serialPortManager.setPortInfo(secToken,port, data, enable);
		} 
		catch(RemoteException re){
			throw new SerialPortException("EXM_REMOTE", re);
		}

	} // setPortInfo

	/**
	 * Delete the specified serial port.
	 *
	 * @param	port	String representing name of serial port
	 *
	 * @return	The vector returned by the server
	 */

	public Vector deletePort(String port) throws AdminException {
		Vector vData = null;

		try {
			Object[] profile = new Object[]{port};
			SecurityToken secToken = this.session.getSecurityToken(profile);
			return  this.serialPortManager.deletePort(secToken,port);
		} 
		catch(RemoteException re){
			throw new SerialPortException("EXM_REMOTE", re);
		}

	} // deletePort

} // class SerialPortMgrWrapper
