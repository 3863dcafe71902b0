package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.serialmgr.common.SerialPortData;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VPermission;
import com.sun.management.viper.services.Authorization;
import com.sun.management.viper.services.ServiceList;

import java.security.PermissionCollection;
import java.util.Vector;

/**
 * Abstract class extended by both client and server side wrapper classes
 */
public abstract class ServiceWrapper {

  /**
   * Authorization types
   */
  //solaris.admin.serialmgr.modify   - allow modifications
  public static final String AUTH_MODIFY_RIGHT = "solaris.admin.serialmgr.modify";
  //solaris.admin.serialmgr.delete    - allow deletes
  public static final String AUTH_DELETE_RIGHT = "solaris.admin.serialmgr.delete";
  //solaris.admin.serialmgr.read   - allow viewing of all serial port objects
  public static final String AUTH_READ_RIGHT = "solaris.admin.serialmgr.read";

  //represents the user's rights used to validate menu items
  private PermissionCollection perms = null;

  /**
   * Check if the user has authorization to modify (add) serial port objects
   */
  public boolean hasModifyAuthorization() {
    //test for serial manager authorizations
    VPermission reqPerm = new VPermission(AUTH_MODIFY_RIGHT);
    // perms is null when init was not called or failed, so every check then returns false.
    if ((perms != null) && (perms.implies(reqPerm))) {
        return true;
    } else
    return false;
  }

  /**
   * Check if the user has authorization to delete serial port objects
   */
  public boolean hasDeleteAuthorization() {
    //test for serial manager authorizations
    VPermission reqPerm = new VPermission(AUTH_DELETE_RIGHT);
    if ((perms != null) && (perms.implies(reqPerm))) {
        return true;
    } else
    return false;
  }


  /**
   * Check if the user has authorization to read (view) serial port objects
   */
  public boolean hasReadAuthorization() {
    //test for serial manager authorizations
    VPermission reqPerm = new VPermission(AUTH_READ_RIGHT);
    if ((perms != null) && (perms.implies(reqPerm))) {
        return true;
    } else
    return false;
  }

    /*
     * Called to initialize this service instance.
     * The infrastructureObj is an instance of a ToolInfrastructure interface.
     */
  public void init(Object resource, Object infrastructureObj)
                                          throws Exception {

    //cast the Object argument to ToolInfrastructure
    ToolInfrastructure infrastructure = (ToolInfrastructure)infrastructureObj;
    // Any failure while reading permissions leaves perms null. The user then has no modify, delete
    // or read rights.
    try {
      // get permission collection object for the
      // user associated with the identity object
      Authorization authorization = (Authorization) infrastructure.getServiceByName(ServiceList.AUTHORIZATION);
      // Permissions are read once at init. Later changes to the user's rights are not seen by this
      // instance.
      perms = authorization.readUserPermissions(infrastructure.getIdentity());
    } catch (Exception e) {
      //treat errors as "user not authorized"
    }
  }

  /**
   * Terminate the connection
   */
  public abstract void terminateConnection() throws Exception;

  /**
   * Retrieve the vector of serial ports
   * @throws AdminException if unable to connect or general failure
   */
  public abstract Vector getSerialPorts() throws AdminException;

  /**
   * Retrieve the data for the specified port
   * @param portObjName - name of the portObj
   * @throws AdminException if unable to connect or general failure
   */
  public abstract SerialPortData getPortInfo(String portObjName) throws AdminException;

  /**
   * Set the data for the specified port
   * @param portName name of the port
   * @param portObj port data to be stored
   * @param optMode modification flag passed by the caller
   * @throws AdminException if unable to connect or general failure
   */
  public abstract void setPortInfo(String portName, SerialPortData portObj, boolean optMode) throws AdminException;

  /**
   * Delete the specified SerialPort
   * @param name name of specified SerialPort
   * @throws AdminException if unable to connect or general failure
   */
  public abstract void deletePort(String name) throws AdminException;

}
