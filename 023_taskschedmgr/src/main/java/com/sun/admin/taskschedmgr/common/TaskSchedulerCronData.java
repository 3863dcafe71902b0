package com.sun.admin.taskschedmgr.common;

import com.sun.wbem.cim.CIMException;

public class TaskSchedulerCronData
{
    /**
     * These defaults are mutable statics. Each instance copies them when it is constructed, so
     * reassigning a default affects only instances created afterwards.
     */
    public static boolean DEFAULT_LOGGING_ON = false;

    public static String DEFAULT_USER_PATH = "/usr/bin";

    public static String DEFAULT_ROOT_PATH = "/usr/sbin:/usr/bin";

    boolean loggingOn = DEFAULT_LOGGING_ON;

    String userPath = DEFAULT_USER_PATH;

    String rootPath = DEFAULT_ROOT_PATH;


    public TaskSchedulerCronData()
    {

    }

   /**
    *  getLoggingOn gets the current setting for whether we should have loggings on
    */
    public boolean getLoggingOn()
    {
	return loggingOn;
    }

   /**
    *  getRootPath gets the path used when executing a root task
    */
    public String getRootPath()
	throws CIMException
    {
	// CIMException is declared here and on setRootPath but never thrown by either body. Callers
	// handle it only because of the signature.
	return rootPath;
    }

   /**
    *  getUserPath gets the path used when executing a user task
    */
    public String getUserPath()
    {
	return userPath;
    }

    /**
     *   setLoggingOn Sets the policy for whether we should allow loggings or not
     */
    public void setLoggingOn(boolean bValue)
    {
	loggingOn = bValue;
    }

   /**
    *  setRootPath sets the path used when executing a root task.
    */
    public void setRootPath(String sValue)
	throws CIMException
    {
	rootPath = sValue;
    }

   /**
    *  setUserPath Sets the path used when executing a user task
    */
    public void setUserPath(String sValue)
    {
	userPath = sValue;
    }

}
