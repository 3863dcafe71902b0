package com.sun.admin.cis.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class AdminProps {

	/*
	 * Static String constants that are used to lookup
	 * the names of properties to use.
	 */
	public static final String ADMIN_CLIENT_PROP_PATH="admin.client.properties";
	public static final String ADMIN_CLIENT_PROP_FILE="AdminClient.properties";

	public static final String ADMIN_SERVER_PROP_PATH="admin.server.properties";
	public static final String ADMIN_SERVER_PROP_FILE="AdminServer.properties";

	public static final String ADMIN_AGENT_PROP_PATH="admin.agent.properties";
	public static final String ADMIN_AGENT_PROP_FILE="AdminAgent.properties";

	public static final String ADMIN_CONF_PROP_FILE="admin.conf";


	/*
	 * Static X Specification constants that define different properties
	 * that are to be used within the server.
	 */

	public static final int ADMIN_PROP_MODE_READ = 0;
	public static final int ADMIN_PROP_MODE_WRITE = 1;
	public static final int ADMIN_PROP_MODE_CREATE = 2;

	/* ON and OFF values */
	public static final String ADMIN_PROP_ON_VALUE = "on";
	public static final String ADMIN_PROP_OFF_VALUE = "off";

	/* The base directory for the application */
	public static final String ADMIN_PROP_BASE_DIR = "admin.base.dir";

	public static final String ADMIN_PROP_SERVER_NAME = "admin.server.name";
	public static final String ADMIN_PROP_SERVER_PORT = "admin.server.port";

	public static final String ADMIN_PROP_TRACE_LEVEL = "admin.trace.level";
	public static final String ADMIN_PROP_TRACE_DEVICE = "admin.trace.device";

	/* Client keys */
	public static final String ADMIN_PROP_WIN_TEMPDIR = "admin.client.win.temp_dir";

	public static final String ADMIN_PROP_APP_CLASSNAME = "admin.app";

	/* Security keys */
	public static final String ADMIN_PROP_SEC_AUTH_FLAVOR = "admin.security.auth.flavor";
	public static final String ADMIN_PROP_SEC_PROVIDER = "admin.security.provider";
	public static final String ADMIN_PROP_SEC_DIGEST = "admin.security.digest.algo";
	public static final String ADMIN_PROP_SEC_SIGN = "admin.security.sign.algo";
	public static final String ADMIN_PROP_SEC_KEYGEN = "admin.security.key.algo";
	public static final String ADMIN_PROP_SEC_KEYSTRENGTH = "admin.security.key.strength";
	public static final String ADMIN_PROP_SEC_MSG_VERIFY = "admin.security.msg.verify";
	public static final String ADMIN_PROP_SEC_MSG_INTEGRITY = "admin.security.msg.integrity";
	public static final String ADMIN_PROP_SEC_MSG_ENCRYPT = "admin.security.msg.encrypt";

	public static final String ADMIN_PROP_SERVER_HDR = "Management Server Properties - Do Not Edit";

	public static final String ADMIN_PROP_SERVICE_CLASSNAME = "admin.service";
	public static final String ADMIN_PROP_AUTH_POLICY="admin.authorization.policy";

	public static final String LOG_SERVICE_FILE_DIR = "admin.logging.file.dir";
	public static final String LOG_SERVICE_FILE_NAME = "admin.logging.file.name";
	public static final String LOG_SERVICE_FILE_SIZE = "admin.logging.file.size";
	public static final String LOG_SERVICE_FILE_NUM = "admin.logging.file.num";
	public static final String LOG_SERVICE_SYSLOG = "admin.logging.syslog";

	/* NIS Directory Table Properties */
	public static final String DIRECTORY_TABLE_NIS_ISMASTER =
	    "admin.directorytable.nis.ismaster";

	public static final String DIRECTORY_TABLE_NIS_PWDIR =
	    "admin.directorytable.nis.pwdir";

	public static final String DIRECTORY_TABLE_NIS_ALIASES =
	    "admin.directorytable.nis.aliases";

	public static final String DIRECTORY_TABLE_NIS_DIR =
	    "admin.directorytable.nis.dir";

	public static final String DIRECTORY_TABLE_NIS_MAKEPATH =
	    "admin.directorytable.nis.makepath";

	public static final String DIRECTORY_TABLE_NIS_MAKEFILE =
	    "admin.directorytable.nis.makefile";

	public static final String DIRECTORY_TABLE_NIS_UPDATESCHEDULE =
	    "admin.directorytable.nis.updateschedule";


	public static final String ADMIN_PROP_SERVER_DEFAULT = "admin.server.default";
	public static final String ADMIN_PROP_IMAGES_BADEDIR = "admin.images.basedir";
	public static final String ADMIN_PROP_CLIENT_WORKDIR = "admin.client.workdir";

	public static final String ADMIN_PROP_SCOPE_HDR = "Management Scopes - Do Not Edit";
	public static final String ADMIN_PROP_MGMT_SCOPE = "admin.scope";


	/*
	 * Values for properties to determine where the agents are to
	 * reside and what ports they are to be communicated with.
	 */
	public static final String ADMIN_PROP_AGENT_RMI_PORT = "admin.agent.rmi.port";
	public static final String ADMIN_PROP_AGENT_HTML_PORT = "admin.agent.html.port";

	/*
	 * Keys for the Agent Properties that direct the
	 * PDC Agent to the path / directory where the
	 * cli's reside and to what package the cli's actually exist.
	 */
	public static final String PDC_AGENT_NET_CLI_PATH = "admin.server.net_cli.path";
	public static final String PDC_AGENT_PACKAGE = "admin.server.net_cli.package";

	/*
	 * Keys for the User Manager Agent properties that direct the agent
	 * to the various command and configuration files within the system.
	 */
	public static final String USERMGR_MANAGE_CRED_TABLE = "admin.server.usermgr.manage.cred.table";
	public static final String USERMGR_SOURCE_DIRECTORY = "admin.server.usermgr.source.directory";

	/*
	 * Keys used for the SerialPortMgr Agent Properties.
	 */

	public static final String SERIALPORT_PMADM_PATH = "admin.server.serialmgr.pmadm.path";
	public static final String SERIALPORT_SACADM_PATH = "admin.server.serialmgr.sacadm.path";
	public static final String SERIALPORT_TTYADM_PATH = "admin.server.serialmgr.ttyadm.path";
	public static final String SERIALPORT_DEVTERM_DIR = "admin.server.serialmgr.devterm.dir";
	public static final String SERIALPORT_ALT_DEV_DIR = "admin.server.serialmgr.alternate_dev.dir";
	public static final String SERIALPORT_TTYDEFS_FILE = "admin.server.serialmgr.ttydefs_file";

	/* -----------------------------------------------------------------------
	 * CONSTRUCTORS
	 */

	public AdminProps(String pathname, String filename, int mode)
	    throws AdminException {

		String path = null;

		/* Initialize */
		path = null;

		if (pathname == null || pathname.trim().length() == 0)
			throw new UnexpectedErrorException("EXM_NPF");

		/* Try to find the path */
		try {
			path = System.getProperty(pathname);
		} catch (Exception e) {
			path = null;
		}

		if (path == null)
			throw new UnexpectedErrorException("EXM_NPF");

		if (filename == null || filename.trim().length() == 0)
			throw new UnexpectedErrorException("EXM_NPF");

		this.propmode = mode;
		this.propfile = path.concat(File.separator).concat(filename);
	}

	public AdminProps(String propfile, int mode)
	    throws AdminException {

		this.propfile = propfile;
		this.propmode = mode;
	}


	/* -----------------------------------------------------------------------
	 * Property File Utility Methods
	 */

	/*
	 * Method:	getAdminProp
	 * A method into the Java Properties structure that returns the
	 * property for the specified key for the Admin Business Server.
	 *
	 * @param key - The String identifier for the property to be found.
	 *
	 * @return - The String value of the property in question.
	 */
	public String getAdminProp(String key) throws AdminException {

		if (props == null)
			loadProperties();


		String rvString = "";

		try {
			rvString = props.getProperty(key);
		} catch (Exception e) {
			throw new AdminPropertyNotFoundException(key);
		}

		if (rvString == null)
			rvString = "";

		return rvString;
	}


	/*
	 * Method:	getAdminPropList
	 * A method into the Java Properties structure that returns the
	 * property for the specified key for the many admin properties.
	 *
	 * @param roottag - The String identifier of the propertylist,
	 *                 this is taken as:  roottag.1, roottag.2, ...
	 *                 and a vector is returned with the results.
	 *
	 * @return - A vector of String values of the properties.
	 */
	public Vector getAdminPropList(String roottag) throws AdminException {

		String rvString = "";
		Vector rvVec = new Vector();
		boolean hasanother = true;

		int i = 1;

		if (props == null)
			loadProperties();

		roottag.concat(".");

		while (hasanother) {
			StringBuffer sb = new StringBuffer(roottag);
			sb.append(".");
			sb.append(i);
			rvString = sb.toString();
			try {
				rvString = props.getProperty(rvString);
				if (rvString == null)
					hasanother = false;
				else
					rvVec.addElement(rvString);
			} catch (Exception e) {
				hasanother = false;
			}
			i++;
		}

		return rvVec;
	}




	/*
	 * Method:	getAdminPropNames
	 * A method into the Java Properties structure that returns the
	 * list of the admin property names.
	 *
	 * @return - Vector of the property names for the
	 *           specified configuration file.
	 */
	public Vector getAdminPropNames() throws AdminException {

		Vector rvVec = new Vector();

		if (props == null)
			loadProperties();

		for (Enumeration e = props.propertyNames(); e.hasMoreElements(); )
			rvVec.addElement(new String((String)e.nextElement()));

		return rvVec;
	}


	/*
	 * Method:	putAdminProp
	 * A method into the Java Properties structure that sets the
	 * property for the specified key for the Admin Business Server
	 * properties to be the specified value.
	 *
	 * @param key - The String identifier for the property to be found.
	 *
	 * @param rawData - The raw data to be stuck into the properties file.
	 */
	public void putAdminProp(String key, String rawData)
	    throws AdminException {

		String tmpKey = null;
		String tmpData = null;
		String tmpRawData = null;

		if (props == null)
			loadProperties();

		if (rawData == null)
			tmpRawData = "";
		else
			tmpRawData = rawData.trim();


		try {
			tmpKey = key;
			tmpData = tmpRawData;
			props.put(tmpKey, tmpData);
		}
		catch (Exception e) {
			throw new UnexpectedErrorException("EXM_PNS", key);
		}
	}


	/*
	 * Method:	delAdminProp
	 * A method into the Java Properties structure that removes the
	 * property associated with the given key
	 *
	 * @param key - The String identifier for the property to be removed.
	 */
	public void delAdminProp(String key)
	    throws AdminException {

		String tmpKey = null;

		if (props == null)
			loadProperties();

		try {
			tmpKey = key;
			String throwAway = (String)props.remove(tmpKey);
		}
		catch (Exception e) {
			// Failures to remove are ignored
		}
	}


	/*
	 * Method:	saveAdminProps
	 * Saves the loaded properties to the property file this
	 * object was created with.
	 *
	 * @param propertyHeader - The header for the properties which
	 *                         will be placed at the beginning of
	 *                         the properties file.
	 */
	public void saveAdminProps(String propertyHeader) throws AdminException {
		saveAdminProps(this.propfile, propertyHeader);
	}

	/*
	 * Method:	saveAdminProps
	 * Saves the loaded properties to the given file.  Nothing is
	 * written if the properties were never loaded.
	 *
	 * @param fileName - The file to save the data to.
	 * @param propertyHeader - The header for the properties which
	 *                         will be placed at the beginning of
	 *                         the properties file.
	 */
	public void saveAdminProps(String fileName, String propertyHeader)
	    throws AdminException {
		if (props != null) {
			if (propertyHeader == null) {
				saveProperties(fileName,
				   "*** DO NOT EDIT THIS FILE ***");
			} else {
				saveProperties(fileName, propertyHeader);
			}
		}
	}

	/* -----------------------------------------------------------------------
	 * HELPER METHODS
	 */

	/*
	 * Method:	loadProperties
	 *
	 * A helper method for getting the application properties.
	 * This is solely dependent on the property filename constants
	 * passed in as arguments.
	 */
	private void loadProperties() throws AdminException {

		boolean filenotfound = false;
		FileInputStream fis = null;
		BufferedInputStream is = null;

		try {
			fis = new FileInputStream(this.propfile);
			is  = new BufferedInputStream(fis);
		} catch (FileNotFoundException fnfe) {
			filenotfound = true;
		}

		// Only a file opened to be created may be missing
		if (filenotfound && (this.propmode ^
		    ADMIN_PROP_MODE_CREATE) != 0) {
			throw new UnexpectedErrorException("EXM_BPF", this.propfile);
		}

		props = new Properties();

		if (!filenotfound) {
			try {
				props.load(is);
			} catch (IOException ioe) {
				try {
					fis.close();
				} catch (Exception e) {
					// Not necessarily vital
				}
				throw new UnexpectedErrorException("EXM_LPF", this.propfile, ioe);
			}
		}

		try {
			fis.close();
		} catch (Exception e) {
			// Not necessarily vital
		}
	}

	/*
	 * Method:	saveProperties
	 *
	 * A helper method for saving the application properties.
	 *
	 * @return none
	 */
	private void saveProperties(String toSaveTo, String propertyHeader)
	    throws AdminException {

		FileOutputStream fos = null;
		BufferedOutputStream os = null;

		try {
			fos = new FileOutputStream(toSaveTo);
			os  = new BufferedOutputStream(fos);
		} catch (SecurityException se) {
			throw new UnexpectedErrorException("EXM_NAP", toSaveTo);
		} catch (IOException ioe) {
			throw new UnexpectedErrorException("EXM_NWP", toSaveTo);
		}

		try {
			props.save(os, propertyHeader);
		} catch (Exception e) {
			throw new UnexpectedErrorException("EXM_NWP", toSaveTo, e);
		}

		try {
			os.flush();
			fos.close();
		} catch (Exception e) {
			throw new UnexpectedErrorException("EXM_NWP", toSaveTo, e);
		}

	}

	/* -----------------------------------------------------------------------
	 * ATTRIBUTES
	 */

	private String propfile;
	private int propmode;
	private Properties props = null;
}
