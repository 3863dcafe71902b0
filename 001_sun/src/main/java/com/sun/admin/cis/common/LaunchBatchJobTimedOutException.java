/*
 * Thrown by LaunchBatchJob when the job never leaves the launching state in time.
 */
package com.sun.admin.cis.common;

public class LaunchBatchJobTimedOutException extends AdminException 
{
    public LaunchBatchJobTimedOutException() {
	super("EXM_LBJ1");
    }
}
