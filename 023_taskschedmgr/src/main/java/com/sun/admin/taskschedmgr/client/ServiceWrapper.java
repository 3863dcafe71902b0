package com.sun.admin.taskschedmgr.client;

import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;
import com.sun.admin.taskschedmgr.common.TaskException;
import com.sun.admin.taskschedmgr.common.TaskSchedulerCronData;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.services.Authorization;
import com.sun.management.viper.services.ServiceList;

import java.security.PermissionCollection;
import java.util.Vector;

/**
 * This is the abstract class that defines the interface between
 * actual implementation of accessing the scheduler and the content panel in
 * the actual implementation that communicates with scheduler to access 
 * information. 
 */
public abstract class ServiceWrapper { 

    // constants
    public final static String SCHEDULED_JOBS_USER_RIGHT    =
                               "solaris.jobs.user";
    /**
     * Names of the user and admin rights that the scheduled job authorizations are checked
     * against.
     */
    public final static String SCHEDULED_JOBS_ADMIN_RIGHT   =
                               "solaris.jobs.admin";
 
    // member variables
    protected PermissionCollection permissionCollection;

    /**
     * Gets the Scheduled Task information from the server
     */
    public abstract TaskSchedulerCronData getTaskSchedulerCronData()
        throws TaskException;

    /**
     * Gets the Scheduled Task information from the server
     */
    public abstract Vector getAllScheduledTaskCronData() throws TaskException;

    /**
     * Gets the Scheduled Task information from the server
     * @param task - supplies the search key which is the name of the task.
     */
    public abstract ScheduledTaskCronData getScheduledTaskCronData(
        ScheduledTaskCronData task) throws TaskException;

    /**
     * Add the scheduled task to the server.
     * @param task - supplies scheduled task info
     */
    public abstract void addScheduledTaskCronData(ScheduledTaskCronData task)
        throws TaskException;


    /**
     * Modify the scheduled task to the server.
     * @param orig - supplies original scheduled task info
     * @param edited - supplies the new scheduled task info
     */

    public abstract void modifyScheduledTaskCronData(ScheduledTaskCronData orig,
        ScheduledTaskCronData edited) throws TaskException;

    /**
     * Remove the scheduled task from the server.
     * @param task - supplies scheduled task info
     */

    public abstract void deleteScheduledTaskCronData(ScheduledTaskCronData task)
        throws TaskException;

    /**
     * Put/Update the Scheduled Task information on the server
     */
    public abstract void setTaskSchedulerCronData( TaskSchedulerCronData data)
        throws TaskException;
    
    /**
     * Returns true if a demo deck should be shown rather than connecting
     * to a real server.
     */
    protected abstract boolean isDemo();
    
    /**
     * terminateConnection, cleans up the connection to the server.
     */
    protected abstract void terminateConnection() throws Exception;

    /**
     * init method, reads the current user's permissions through the
     * authorization service of the infrastructure.
     *
     * @param bundle    The resource bundle for client facing strings
     * @param infraObj   CIS infrastructure object.
     */
    public void init(Object bundle, Object infraObj) throws Exception {
        // Throws ClassCastException if infraObj is not a ToolInfrastructure; bundle is not read
        // here.
        ToolInfrastructure infrastructure = (ToolInfrastructure) infraObj;

        // Looks up the authorization service by its service-list name; the result is cast to
        // Authorization.
        Authorization auth = (Authorization)(infrastructure.getServiceByName(ServiceList.AUTHORIZATION));

        // Any failure while reading permissions is swallowed, so permissionCollection keeps its
        // earlier value, which is null if no read ever succeeded.
        try { 
            permissionCollection = 
                    auth.readUserPermissions(infrastructure.getIdentity());  
        } 
        catch (Exception e) {}
    }
    
    /**
     * Get the Scheduled Job Scheduler Properties Authorization
     */
    public abstract int getJobSchedulerPropertiesAuthorization();

    /**
     * getScheduledJobsAuthorization 
     */
    public abstract int getScheduledJobsAuthorization();

}
