/*
 * Gives client-side access to cron job scheduling on a managed host through a CIM client.
 * Scheduled jobs are created, read, listed, changed and deleted as instances of the scheduled-job
 * class, and the scheduler's logging and path settings are read and written as an instance of the
 * scheduler class. init must run first, because it stores the CIM client that every remote call
 * uses and builds the class-only path used for listing. Each job is addressed by a key built from
 * its owner and name plus two fixed values, and paired helpers move its fields between
 * ScheduledTaskCronData and CIM properties. CIM failures are rethrown as TaskException, and the
 * authorization queries combine local permission checks with a fallback call to the server.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;
import com.sun.admin.taskschedmgr.common.TaskException;
import com.sun.admin.taskschedmgr.common.TaskSchedulerCronData;
import com.sun.management.viper.VPermission;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMProperty;
import com.sun.wbem.cim.CIMProviderException;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.client.CIMClient;

import java.util.Enumeration;
import java.util.Vector;

public class WbemServiceWrapper extends ServiceWrapper  {
    /**
     * Authorization bit flags, combined with OR, with one bit for each named read or write case;
     * for example, READ_ANY is 0x03, WRITE_ANY is 0x0C and ALL is 0x0F, which is 15.
     */
    public static final int		AUTH_NONE = 0;
    public static final int		AUTH_READ_SELF = 0x01;
    public static final int		AUTH_READ_OTHER = 0x02;
    public static final int		AUTH_READ_ANY = (AUTH_READ_SELF | AUTH_READ_OTHER);
    public static final int		AUTH_WRITE_SELF = 0x04;
    public static final int		AUTH_WRITE_OTHER = 0x08;
    public static final int		AUTH_WRITE_ANY = (AUTH_WRITE_SELF | AUTH_WRITE_OTHER);
    public static final int     AUTH_ALL = ( AUTH_READ_ANY | AUTH_WRITE_ANY );

    /**
     * These class names serve both as the class of the object paths and as the class name set on
     * the instances that are created or written.
     */
    private static final String JOB_SCHEDULER_CRON_CLASS = "Solaris_JobScheduler_Cron";
    private static final String SCHEDULED_JOB_CRON_CLASS ="Solaris_ScheduledJob_Cron";

    /**
     * Holds the same text as JOB_SCHEDULER_CRON_CLASS and is the value of the CreationClassName
     * key when the scheduler instance is addressed.
     */
    private static String CREATION_CLASS_NAME = "Solaris_JobScheduler_Cron";
    private static String SYSTEM_CREATION_CLASS_NAME = "Solaris_ComputerSystem";

    // Job scheduler field names
    private static String SCHEDULER_FIELD_JOB_TYPES = "JobTypes";
    private static String SCHEDULER_FIELD_LOGGING_ON = "LoggingOn";
    private static String SCHEDULER_FIELD_USER_PATH = "UserPath";
    private static String SCHEDULER_FIELD_ROOT_PATH = "RootPath";
    private static String SCHEDULER_FIELD_NAME = "Name";
    private static String SCHEDULER_FIELD_CREATION_CLASS_NAME = "CreationClassName";
    private static String SCHEDULER_FIELD_SYSTEM_CREATION_CLASS_NAME = "SystemCreationClassName";
    private static String SCHEDULER_FIELD_SYSTEM_NAME = "SystemName";

    // Task field names
    private static String TASK_FIELD_JOB_STATUS = "JobStatus";
    private static String TASK_FIELD_TIME_SUBMITTED = "TimeSubmitted";
    private static String TASK_FIELD_START_TIME = "StartTime";
    private static String TASK_FIELD_ELAPSED_TIME = "ElapsedTime";
    private static String TASK_FIELD_UNTIL_TIME = "UntilTime";
    private static String TASK_FIELD_NOTIFY = "Notify";
    private static String TASK_FIELD_OWNER = "Owner";
    private static String TASK_FIELD_PRIORITY = "Priority";
    private static String TASK_FIELD_OWNING_JOB_SCHEDULER_NAME = "OwningJobSchedulerName";
    private static String TASK_FIELD_JOB_TYPE = "JobType";
    private static String TASK_FIELD_NAME =  "Name";
    private static String TASK_FIELD_COMMAND = "Command";
    private static String TASK_FIELD_HOURS = "Hours";
    private static String TASK_FIELD_MINUTES = "Minutes";
    private static String TASK_FIELD_DAYS_OF_THE_WEEK = "DaysOfTheWeek";
    private static String TASK_FIELD_DAYS_OF_THE_MONTH = "DaysOfTheMonth";
    private static String TASK_FIELD_MONTHS = "Months";

    // Static values
    private static String OWNING_JOB_SCHEDULER = "Cron";
    /**
     * Both values are "Cron" and are written into every job's key and properties, so the keys of
     * any two jobs handled here differ only by owner and name.
     */
    private static String JOB_TYPE = "Cron";

    /**
     * Stays null until init runs, so every remote method called before init fails inside its try
     * block and is wrapped as an EXM_REMOTE TaskException.
     */
    CIMClient cimClient = null;

    CIMObjectPath jobSchedulerCronObjPath = null;
    /**
     * A path with a class but no keys; getAllScheduledTaskCronData lists every instance of the
     * scheduled-job class through it.
     */
    CIMObjectPath scheduledJobCronObjPath = null;

    /**
     * Fill the ScheduledTaskCronData with data from the CIMInstance
     */
    private void CIM2Data (ScheduledTaskCronData data, CIMInstance inst)
            throws CIMException {
	// Each line unwraps the property's CIMValue to a raw object and casts it to String or Vector,
	// so a value of another type throws ClassCastException, which callers report as EXM_REMOTE.
	// The owning scheduler and job type are not copied back.
	data.setOwner((String)((inst.getProperty(TASK_FIELD_OWNER).getValue()).getValue()));
	data.setName((String)((inst.getProperty(TASK_FIELD_NAME).getValue()).getValue()));
	data.setCommand((String)((inst.getProperty(TASK_FIELD_COMMAND).getValue()).getValue()));
	data.setHours((Vector)((inst.getProperty(TASK_FIELD_HOURS).getValue()).getValue()));
	data.setMinutes((Vector)((inst.getProperty(TASK_FIELD_MINUTES).getValue()).getValue()));
	data.setDaysOfTheWeek((Vector)((inst.getProperty(TASK_FIELD_DAYS_OF_THE_WEEK).getValue()).getValue()));
	data.setDaysOfTheMonth((Vector)((inst.getProperty(TASK_FIELD_DAYS_OF_THE_MONTH).getValue()).getValue()));
	data.setMonths((Vector)((inst.getProperty(TASK_FIELD_MONTHS).getValue()).getValue()));
	data.setJobStatus((String)((inst.getProperty(TASK_FIELD_JOB_STATUS).getValue()).getValue()));
    }

    /**
     * Add a new Cron based scheduled job.
     */
    public void addScheduledTaskCronData (ScheduledTaskCronData obj)
            throws TaskException {
	try {
            // create new job
            CIMObjectPath cop = new CIMObjectPath(SCHEDULED_JOB_CRON_CLASS);
            // The path carries the four key properties and the instance carries the full property
            // set, so the same owner and name appear in both.
            Vector keys = data2Key(obj);
            cop.setKeys(keys);
            CIMInstance inst = new CIMInstance();
            inst.setClassName(SCHEDULED_JOB_CRON_CLASS);
            data2CIM(obj, inst);
            cimClient.createInstance(cop, inst);
	}
	catch (CIMProviderException cpe) {
	    // CIMProviderException is a CIMException, as the cast shows, so this catch must stay ahead
	    // of the CIMException catch or it could never be reached. The provider's first parameter
	    // becomes the message, and EXM_NO_MESSAGE is used when there are none.
	    Object[] params = ((CIMException)cpe).getParams();
	    if (params != null && params.length > 0) {
		String m = (String)params[0];
		throw new TaskException(m);
	    } else {
		throw new TaskException("EXM_NO_MESSAGE");
	    }
        }
	catch (CIMException ce) {
            String err = ce.getID();
            Exception e = null;
            // An error ID that is null or only blanks gives EXM_NO_MESSAGE; any other ID gives
            // EXM_REMOTE with the exception's message.
            if (err == null || err.trim().length() == 0 ) {
                   throw new TaskException("EXM_NO_MESSAGE");
            } else {
                   e = (Exception)ce;
                   throw new TaskException("EXM_REMOTE", e.getMessage());
            }
	}
        catch (Exception e)
        {
             // Catches everything else, for example a NullPointerException when init was never
             // called.
             throw new TaskException("EXM_REMOTE", e.getMessage());
        }
    }

    /**
     * Fill the CIMInstance with data from the ScheduledTaskCronData
     */
    private void data2CIM (ScheduledTaskCronData obj, CIMInstance inst)
    	    throws CIMException {
	// Builds ten properties in a fixed order: owner, name, the two fixed "Cron" values, the
	// command and the five schedule vectors. JobStatus, which CIM2Data reads, is not set here.
	Vector props = new Vector();

	CIMProperty prop = new CIMProperty(TASK_FIELD_OWNER);
	CIMValue val = new CIMValue(obj.getOwner());
	prop.setValue(val);
	props.addElement(prop);

	prop = new CIMProperty(TASK_FIELD_NAME);
	val = new CIMValue(obj.getName());
	prop.setValue(val);
	props.addElement(prop);

	prop = new CIMProperty(TASK_FIELD_OWNING_JOB_SCHEDULER_NAME);
	val = new CIMValue(OWNING_JOB_SCHEDULER);
	prop.setValue(val);
	props.addElement(prop);

        prop = new CIMProperty(TASK_FIELD_JOB_TYPE);
        val = new CIMValue(JOB_TYPE);
        prop.setValue(val);
        props.addElement(prop);

	prop = new CIMProperty(TASK_FIELD_COMMAND);
	val = new CIMValue(obj.getCommand());
	prop.setValue(val);
	props.addElement(prop);

	// The schedule vectors go in as they are, and CIM2Data casts them back to Vector on the way
	// out.
	prop = new CIMProperty(TASK_FIELD_HOURS);
	val = new CIMValue(obj.getHours());
	prop.setValue(val);
	props.addElement(prop);

	prop = new CIMProperty(TASK_FIELD_MINUTES);
	val = new CIMValue(obj.getMinutes());
	prop.setValue(val);
	props.addElement(prop);

	prop = new CIMProperty(TASK_FIELD_DAYS_OF_THE_WEEK);
	val = new CIMValue(obj.getDaysOfTheWeek());
	prop.setValue(val);
	props.addElement(prop);

	prop = new CIMProperty(TASK_FIELD_DAYS_OF_THE_MONTH);
	val = new CIMValue(obj.getDaysOfTheMonth());
	prop.setValue(val);
	props.addElement(prop);

	prop = new CIMProperty(TASK_FIELD_MONTHS);
	val = new CIMValue(obj.getMonths());
	prop.setValue(val);
	props.addElement(prop);

        inst.setProperties(props);
    }

    /**
     * Generate new keys based on the input ScheduledTaskCronData
     */
    private Vector data2Key (ScheduledTaskCronData obj) throws CIMException  {
	// Four key properties; only the third and fourth come from obj, so two jobs share a key
	// exactly when their owner and name match.
	Vector keys = new Vector();

        CIMProperty prop = new CIMProperty(TASK_FIELD_OWNING_JOB_SCHEDULER_NAME);
        CIMValue val = new CIMValue(OWNING_JOB_SCHEDULER);
	prop.setValue(val);
	keys.addElement(prop);

        prop = new CIMProperty(TASK_FIELD_JOB_TYPE);
        val = new CIMValue(JOB_TYPE);
        prop.setValue(val);
        keys.addElement(prop);

        prop = new CIMProperty(TASK_FIELD_OWNER);
        val = new CIMValue(obj.getOwner());
        prop.setValue(val);
        keys.addElement(prop);

        prop = new CIMProperty(TASK_FIELD_NAME);
        val = new CIMValue(obj.getName());
        prop.setValue(val);
        keys.addElement(prop);

	return keys;
    }

    /**
     * Delete the Cron based scheduled job.
     */
    public void deleteScheduledTaskCronData(ScheduledTaskCronData obj)
	    throws TaskException {
	try {
            CIMObjectPath cop = new CIMObjectPath(SCHEDULED_JOB_CRON_CLASS);
            Vector keys = data2Key(obj);
            cop.setKeys(keys);
            // Only the key built from obj's owner and name is sent, so obj's command and schedule
            // fields play no part in the deletion.
            cimClient.deleteInstance(cop);
	}
	catch (CIMProviderException cpe) {
	    Object[] params = ((CIMException)cpe).getParams();
	    if (params != null && params.length > 0) {
		String m = (String)params[0];
		throw new TaskException(m);
	    } else {
		throw new TaskException("EXM_NO_MESSAGE");
	    }
        }
	catch (CIMException ce) {
            String err = ce.getID();
            Exception e = null;
            if (err == null || err.trim().length() == 0 ) {
                   throw new TaskException("EXM_NO_MESSAGE");
            } else {
                   e = (Exception)ce;
                   throw new TaskException("EXM_REMOTE", e.getMessage());
            }
	}
        catch (Exception e)
        {
             throw new TaskException("EXM_REMOTE", e.getMessage());
        }
    }

    /**
     * Get all the Cron based scheduled jobs
     */
    public Vector getAllScheduledTaskCronData () throws TaskException {
	Vector v = new Vector();
	Enumeration enumeration = null;
	CIMInstance inst = null;
	String err = null;
	Exception e = null;

	try {
            // Enumerates the scheduled-job class through the key-less path stored by init.
            enumeration = cimClient.enumInstances(this.scheduledJobCronObjPath,
                    true, false);
	    // process each Cron job
	    while (enumeration != null && enumeration.hasMoreElements()) {
		inst = (CIMInstance)enumeration.nextElement();
		if (inst != null) {
		    ScheduledTaskCronData tsData = new ScheduledTaskCronData();
		    CIM2Data(tsData, inst);
		    v.addElement(tsData);
		}
	    }
	}
	catch (CIMProviderException cpe) {
	    Object[] params = ((CIMException)cpe).getParams();
	    if (params != null && params.length > 0) {
		String m = (String)params[0];
		throw new TaskException(m);
	    } else {
		throw new TaskException("EXM_NO_MESSAGE");
	    }
        }
	catch (CIMException ce) {
            err = ce.getID();
            if (err == null || err.trim().length() == 0 ) {
                   throw new TaskException("EXM_NO_MESSAGE");
            } else {
                   e = (Exception)ce;
                   throw new TaskException("EXM_REMOTE", e.getMessage());
            }
	}
        catch (Exception e2)
        {
             throw new TaskException("EXM_REMOTE", e2.getMessage());
        }
	
	return v;
    }

    /**
     * Returns the authorization bits 
     */
    public int getJobSchedulerPropertiesAuthorization()
    {
	// The admin permission gives AUTH_ALL (15), the user permission gives AUTH_READ_ANY (3), and
	// anything else gives AUTH_NONE (0). permissionCollection is inherited, and a null collection
	// returns 0 before either check.
	try {
            if( permissionCollection == null )
                return AUTH_NONE;

            VPermission perm = new VPermission(
                "solaris.jobs.admin");
            if (permissionCollection.implies(perm)) 
                return AUTH_ALL;
        } catch (Exception e) {}

        // Reached when the admin check fails or throws; the swallowed exception lets the user
        // check still run.
        try {
            VPermission perm = new VPermission(
                "solaris.jobs.user");
            if (permissionCollection.implies(perm)) 
                return AUTH_READ_ANY;
        } catch (Exception e) {}

        return AUTH_NONE;
    }

    /**
     * Returns the authorization bits 
     */
    public int getScheduledJobsAuthorization ()
    {
	// Same local checks as the method above, except the user permission gives AUTH_READ_SELF |
	// AUTH_WRITE_SELF, which is 0x01 | 0x04 = 5.
	try {
            if( permissionCollection == null )
                return AUTH_NONE;

            VPermission perm = new VPermission(
                "solaris.jobs.admin");
            if (permissionCollection.implies(perm)) 
                return AUTH_ALL;
        } catch (Exception e) {}

        try {
            VPermission perm = new VPermission(
                "solaris.jobs.user");
            if (permissionCollection.implies(perm)) 
                return AUTH_READ_SELF | AUTH_WRITE_SELF;
        } catch (Exception e) {}

        // With neither permission held, the server decides: its Integer result is returned with
        // its bits unchanged, and any failure, such as a missing client or a non-Integer result,
        // leaves AUTH_NONE.
        int res_int = AUTH_NONE;
        try {
            // ask the scheduler provider on the server
            CIMObjectPath cop = new CIMObjectPath(JOB_SCHEDULER_CRON_CLASS);
            Vector inParams = new Vector();
            Vector outParams = new Vector();
            // A method call on the key-less scheduler class path, sending no input parameters.
            CIMValue res_val = cimClient.invokeMethod(cop, 
                                           "getScheduledJobsAuthorization", 
                                            inParams, outParams);
            res_int = ((Integer)res_val.getValue()).intValue();
        } catch (Exception e) {}

        return res_int;
    }

    /**
     * Get the Cron based scheduled job.
     */
    public ScheduledTaskCronData getScheduledTaskCronData (ScheduledTaskCronData obj)
	    throws TaskException {
	// Looks the job up by obj's owner and name alone and returns a new object filled from the
	// server; obj itself is left unchanged.
	CIMInstance inst = null;
	String err = null;
	Exception e = null;
	ScheduledTaskCronData tsData = null;

	try {
            // get the job
            CIMObjectPath cop = new CIMObjectPath(SCHEDULED_JOB_CRON_CLASS);
            Vector keys = data2Key(obj);
            cop.setKeys(keys);
            inst = cimClient.getInstance(cop, false);
	    tsData = new ScheduledTaskCronData();
	    CIM2Data(tsData, inst);
	}
	catch (CIMProviderException cpe) {
	    Object[] params = ((CIMException)cpe).getParams();
	    if (params != null && params.length > 0) {
		String m = (String)params[0];
		throw new TaskException(m);
	    } else {
		throw new TaskException("EXM_NO_MESSAGE");
	    }
        }
	catch (CIMException ce) {
            err = ce.getID();
            if (err == null || err.trim().length() == 0 ) {
                   throw new TaskException("EXM_NO_MESSAGE");
            } else {
                   e = (Exception)ce;
                   // This method and the two scheduler methods report the localized message, while
                   // the add, delete, list and modify methods use getMessage.
                   throw new TaskException("EXM_REMOTE", e.getLocalizedMessage());
            }
	}
        catch (Exception e2)
        {
             throw new TaskException("EXM_REMOTE", e2.getLocalizedMessage());
        }

	return tsData;
    }

    /**
     * Get the job task scheduler
     */
    public TaskSchedulerCronData getTaskSchedulerCronData ()
	    throws TaskException {
	CIMInstance inst = null;
	String err = null;
	Exception e = null;
	TaskSchedulerCronData tscData = null;

	try {
            tscData = new TaskSchedulerCronData();

	    Vector keys = new Vector();
	    // The scheduler instance is addressed by only two keys, both constant class names, so
	    // every call reaches the same scheduler object.
	    CIMObjectPath cop = new CIMObjectPath(JOB_SCHEDULER_CRON_CLASS);
	    CIMProperty prop =
	    		new CIMProperty(SCHEDULER_FIELD_CREATION_CLASS_NAME);
	    CIMValue val = new CIMValue(CREATION_CLASS_NAME);
	    prop.setValue(val);
	    keys.addElement(prop);

	    prop =
	    		new CIMProperty(SCHEDULER_FIELD_SYSTEM_CREATION_CLASS_NAME);
	    val = new CIMValue(SYSTEM_CREATION_CLASS_NAME);
	    prop.setValue(val);
	    keys.addElement(prop);
	    cop.setKeys(keys);
            inst = cimClient.getInstance(cop, false);

	    // LoggingOn must arrive as a Boolean, which is unboxed here; UserPath and RootPath are
	    // cast to String.
	    tscData.setLoggingOn(((Boolean)((inst.getProperty(SCHEDULER_FIELD_LOGGING_ON).getValue()).getValue())).booleanValue());
	    tscData.setUserPath((String)((inst.getProperty(SCHEDULER_FIELD_USER_PATH).getValue()).getValue()));
	    tscData.setRootPath((String)((inst.getProperty(SCHEDULER_FIELD_ROOT_PATH).getValue()).getValue()));
	}
	catch (CIMProviderException cpe) {
	    Object[] params = ((CIMException)cpe).getParams();
	    if (params != null && params.length > 0) {
		String m = (String)params[0];
		throw new TaskException(m);
	    } else {
		throw new TaskException("EXM_NO_MESSAGE");
	    }
        }
	catch (CIMException ce) {
            err = ce.getID();
            if (err == null || err.trim().length() == 0 ) {
                   throw new TaskException("EXM_NO_MESSAGE");
            } else {
                   e = (Exception)ce;
                   throw new TaskException("EXM_REMOTE", e.getLocalizedMessage());
            }
	}
        catch (Exception e2)
        {
             throw new TaskException("EXM_REMOTE", e2.getLocalizedMessage());
        }

	return tscData;
    }

    /**
     * Initialize this wrapper.
     */
    @Override
    public void init( Object client, Object args ) throws Exception{
	// The superclass runs first, so its state, such as the permission collection, is set before
	// this class adds its own. A client that is not a CIMClient throws ClassCastException here,
	// before either path is built.
	super.init(client, args);
	cimClient = (CIMClient) client;

        try {
    	    this.jobSchedulerCronObjPath = new CIMObjectPath(JOB_SCHEDULER_CRON_CLASS);
			this.scheduledJobCronObjPath = new CIMObjectPath(SCHEDULED_JOB_CRON_CLASS);
        }
        catch (Exception e)
        {
        	// The stack trace is printed and the same exception is rethrown unchanged, so the
        	// caller still sees the failure.
        	e.printStackTrace();
            throw e;
        }
    }
    /** 
     * Is this wrapper's server a demo server?
     * @return true if yes, false if not
     */
    @Override
    protected boolean isDemo () {
        // Always reports a real server.
        return false;
    }
    
    /**
     * Does nothing, so the CIM client stored by init is not closed by this wrapper.
     */
    @Override
    protected void terminateConnection()
    {
    }
    /**
     * Compares only owner and name, the only key parts that vary. A null owner or name in data1
     * throws NullPointerException, which modifyScheduledTaskCronData reports as EXM_REMOTE.
     */
    private boolean keysAreEqual(ScheduledTaskCronData data1, ScheduledTaskCronData data2)
    {
        if( data1.getOwner().compareTo(data2.getOwner()) != 0)
            return false;

        if( data1.getName().compareTo(data2.getName()) != 0)
            return false;

        return true;
    }
    /**
     * Builds an exception and returns it instead of throwing it. Examples: ID
     * "CIM_ERR_ACCESS_DENIED" gives EXM_AUTH_SEC, "CIM_ERR_LOW_ON_MEMORY" gives EXM_LOW_MEM,
     * "GENERAL_EXCEPTION" uses the first parameter as the message, another ID gives EXM_REMOTE,
     * and a non-CIM exception also gives EXM_REMOTE.
     */
    private AdminException mapException(Exception exception)
    {
        AdminException result = null;
        if( exception instanceof CIMException )
        {
            CIMException ce = (CIMException)exception;
            String err = ce.getID();
            if (err == null || err.trim().length() == 0 ) {
                   result = new TaskException("EXM_NO_MESSAGE");
            } 
            else if (err.equals("CIM_ERR_ACCESS_DENIED"))
            {
                result = new TaskException("EXM_AUTH_SEC");
            }
            else if (err.equals("CIM_ERR_LOW_ON_MEMORY"))
            {
                result = new TaskException("EXM_LOW_MEM");
            }
            else if (err.equals("GENERAL_EXCEPTION"))
            {
                Object [] params = ce.getParams();
                if (params != null && params.length > 0) {
                    String m = (String)params[0];
                    result = new TaskException(m);
                } else {
                    result = new TaskException("EXM_NO_MESSAGE");
                }
            }
            else
            {
                Exception e = (Exception)ce;
                result = new TaskException("EXM_REMOTE", e.getLocalizedMessage());
            }
        }
        else
       {
            result = new TaskException("EXM_REMOTE", 
                                        exception.getLocalizedMessage());
       }
        return result;
    }
    /**
     * oldData must name a job that exists on the server; newData supplies every field written, the
     * keys included.
     */
    public void modifyScheduledTaskCronData(ScheduledTaskCronData oldData, ScheduledTaskCronData newData)
            throws TaskException {
        CIMInstance instance;
        Exception e = null;
        try
        {
            //  get the existing instance first; if the keys differ it
            //  is deleted and a new instance is created afterwards
            CIMObjectPath path = new CIMObjectPath(SCHEDULED_JOB_CRON_CLASS);
            Vector keys = data2Key(oldData);
            path.setKeys(keys);
            // Besides supplying the instance that may later be restored, this fetch fails for a
            // missing old job before anything has been changed.
            instance = cimClient.getInstance(path, false);

            if (keysAreEqual(oldData, newData))
            {
               //  since the keys are the same, set the modified values
                data2CIM(newData, instance);
                // data2CIM writes the same key values again, so the instance stays at the old
                // path.
                cimClient.setInstance(path, instance);
            }
            else
            {
                //  the keys are different so we must first delete the
                //  old instance and then insert the new instance
                cimClient.deleteInstance(path);
                // The new path is built from newData, so a renamed job or a job with a new owner
                // gets its own key.
                CIMObjectPath newPath = new CIMObjectPath(SCHEDULED_JOB_CRON_CLASS);
                newPath.setKeys(data2Key(newData));
                CIMInstance newInstance = new CIMInstance();
                newInstance.setClassName(SCHEDULED_JOB_CRON_CLASS);
                data2CIM(newData, newInstance);
                try
                {
                    cimClient.createInstance(newPath, newInstance);
                }
                catch (CIMException ce)
                {
                    //  put the old instance back before reporting the error
                    cimClient.createInstance(path, instance);
                    // The rethrown exception reaches the outer catches by its runtime type, so a
                    // provider error still takes the provider branch. If restoring the old
                    // instance throws, that exception is reported and the original one is lost.
                    throw ce;
                }
            }
        }
        catch (CIMProviderException cpe)
        {
            // Same mapping as the add method, applied to any failure in the fetch, update, delete,
            // create or restore above.
            Object [] params = ((CIMException)cpe).getParams();
            if (params != null && params.length > 0)
            {
                String m = (String)params[0];
                throw new TaskException(m);
            }
            else
            {
                throw new TaskException("EXM_NO_MESSAGE");
            }
        }
        catch (CIMException ce)
        {
            String err = ce.getID();
            if (err == null || err.trim().length() == 0 )
            {
                throw new TaskException("EXM_NO_MESSAGE");
            }
            else
            {
                e = (Exception)ce;
                throw new TaskException("EXM_REMOTE", e.getMessage());
            }
        }
        catch (Exception e2)
        {
            throw new TaskException("EXM_REMOTE", e2.getMessage());
        }

    }
    /**
     * Set the job task scheduler
     */
    public void setTaskSchedulerCronData (TaskSchedulerCronData obj)
	    throws TaskException {

	// Writes only the three settings, and addresses the instance with the same two constant keys
	// that getTaskSchedulerCronData uses; the key properties are not added to the instance.
	CIMInstance inst = null;
	String err = null;
	Exception e = null;

	try {
	    Vector props = new Vector();
	    CIMProperty prop =
	    		new CIMProperty(SCHEDULER_FIELD_LOGGING_ON);
	    // The logging flag is boxed because CIMValue wraps an object.
	    CIMValue val = new CIMValue(new Boolean(obj.getLoggingOn()));

			prop.setValue(val);
	    props.addElement(prop);

            prop = new CIMProperty(SCHEDULER_FIELD_USER_PATH);
            val = new CIMValue(obj.getUserPath());

	    prop.setValue(val);
	    props.addElement(prop);

            prop = new CIMProperty(SCHEDULER_FIELD_ROOT_PATH);
            val = new CIMValue(obj.getRootPath());

	    prop.setValue(val);
	    props.addElement(prop);

	    inst = new CIMInstance();
            inst.setClassName(JOB_SCHEDULER_CRON_CLASS);
            inst.setProperties(props);

	    Vector keys = new Vector();
	    CIMObjectPath cop = new CIMObjectPath(JOB_SCHEDULER_CRON_CLASS);
	    prop = new CIMProperty(SCHEDULER_FIELD_CREATION_CLASS_NAME);
	    val = new CIMValue(CREATION_CLASS_NAME);
	    prop.setValue(val);
	    keys.addElement(prop);

	    prop =
	    		new CIMProperty(SCHEDULER_FIELD_SYSTEM_CREATION_CLASS_NAME);
	    val = new CIMValue(SYSTEM_CREATION_CLASS_NAME);
	    prop.setValue(val);
	    keys.addElement(prop);
	    cop.setKeys(keys);

	    // Sends the instance with the three settings to the path built from the two constant keys;
	    // the error mapping below matches getTaskSchedulerCronData.
	    cimClient.setInstance(cop, inst);
	}
	catch (CIMProviderException cpe) {
	    Object[] params = ((CIMException)cpe).getParams();
	    if (params != null && params.length > 0) {
		String m = (String)params[0];
		throw new TaskException(m);
	    } else {
		throw new TaskException("EXM_NO_MESSAGE");
	    }
        }
	catch (CIMException ce) {
            err = ce.getID();
            if (err == null || err.trim().length() == 0 ) {
                   throw new TaskException("EXM_NO_MESSAGE");
            } else {
                   e = (Exception)ce;
                   throw new TaskException("EXM_REMOTE", e.getLocalizedMessage());
            }
	}
        catch (Exception e2)
        {
             throw new TaskException("EXM_REMOTE", e2.getLocalizedMessage());
        }

	return;
    }
}
