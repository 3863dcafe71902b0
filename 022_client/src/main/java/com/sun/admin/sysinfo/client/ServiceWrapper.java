package com.sun.admin.sysinfo.client;

import com.sun.admin.sysinfo.common.SysInfoData;
import com.sun.admin.sysinfo.common.SysInfoException;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.services.Authorization;
import com.sun.management.viper.services.ServiceList;

import java.security.PermissionCollection;

/**
 * The interface between the system information tool and the service that reads and sets the
 * system information of the managed server.
 */
public abstract class ServiceWrapper {

    // the rights of the user, read in init
    protected PermissionCollection permissionCollection;

    /**
     * Gets all of the system information from the server.
     */
    public abstract SysInfoData getSystemInfo() throws SysInfoException;

    /**
     * Reads the date, time and memory of the server again into data.
     */
    public abstract void updateTimeData(SysInfoData data)
	throws SysInfoException;

    /**
     * Sets the date and time of the server to those of data.
     */
    public abstract void setDateTime(SysInfoData data)
	throws SysInfoException;

    /**
     * Sets the time zone of the server to the current time zone of data.
     */
    public abstract void setTimeZone(SysInfoData data)
	throws SysInfoException;

    /**
     * Returns true if the user may change the date, time and time zone.
     */
    public abstract boolean hasWriteAuthorization();

    /**
     * Reads the current user's permissions through the authorization service of the
     * infrastructure.
     *
     * @param helper    the client of the service (not read here)
     * @param infraObj  the ToolInfrastructure of the tool
     */
    public void init(Object helper, Object infraObj) throws Exception {
	ToolInfrastructure infrastructure = (ToolInfrastructure)infraObj;

	Authorization auth = (Authorization)
	    infrastructure.getServiceByName(ServiceList.AUTHORIZATION);

	// A failure leaves no permissions, so nothing may be changed.
	try {
	    permissionCollection =
		auth.readUserPermissions(infrastructure.getIdentity());
	} catch (Exception e) {}
    }
}
