package com.sun.admin.usermgr.client;

import java.io.Serializable;
import java.util.Vector;

/**
 * This is the object written to the transfer file that MultiUser reads. Its fields may use only
 * primitives, String and Vector, because any other class is rejected when the file is read.
 */
public class MultiUserXferObj implements Serializable {

  // type of add parameters
  public int addType = AMU_USER_LIST;
  /**
   * Values for addType. MultiUser checks for these two values only.
   */
  public static final int AMU_USER_LIST = 0;
  public static final int AMU_USER_NAME_PREFIX = 1;

  // number of users to add
  public int numberUsers;

  // user name prefix add

  public String namePrefix;
  /**
   * Used only in prefix mode. The increment is added after each slot and again after each name
   * clash.
   */
  public int nameInitialSuffix = 1;
  public int nameIncrementSuffix = 1;

  // user description
  public String userDescription;

  // initial user uid
  public String initialUserId;

  // hashed password to use
  public String hashPswd;

  // user primary group
  public String priGid;

  // user home directory server;
  public String hdirServer;

  // user home directory path, not including login name
  public String hdirPath;

  // is autohome set on, true or false?
  public boolean hdirAutomount = true;

  // mail server
  public String mailServer;

  // user unix shell
  public String unixShell;

  // account password attributes
  public String pswdExpireDate;
  /**
   * These are kept as strings and passed to SolPasswordAttr without being parsed.
   */
  public String pswdChangeDays;
  public String pswdAlertDays;
  public String pswdReuseDays;
  public String pswdIdleDays;

  // add as Solaris user
  public boolean addSolarisUser = true;

  // add as PDC user
  public boolean addPDCUser = false;

  // list of user to add when adding by a list of user names (if
  // applicable)
  public Vector userList;

}
