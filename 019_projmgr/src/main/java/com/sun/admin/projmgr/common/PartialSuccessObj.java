package com.sun.admin.projmgr.common;

/**
 *   This class is used to store information about Projects operations that
 *   can fail per instance.  For instance, when you are adding and
 *   deleting a project or project attribute in a single operation the
 *   the operation can succeed for a particular instance.  An example
 *   of how to use it is follows:
 *
 *   PartialSuccessObj obj = new PartialSuccessObj();
 *   ...
 *   obj.setGroupFailed(true);
 *   obj.setGroupException(e);
 *   ...
 *   obj.setUserRoleFailed(false);
 *   ...
 *   boolean result = obj.getUserRoleFailed()
 *
 *   The following class is just a data container
**/

public class PartialSuccessObj {

    /**
     * Each part has a flag and an exception, and they are set independently. Setting an exception
     * does not set the flag, so callers test the flag and may still find a null exception.
     */
    private boolean userRoleFailed;
    private Exception userRoleException = null;
    private boolean groupFailed;
    private Exception groupException = null;

    /**
     * A new object reports no failure for either part and holds no exceptions.
     */
    public PartialSuccessObj() {
        userRoleFailed = false;
        groupFailed = false;
    }

    /**
     * Sets the flag to indicate that the part of the operation
     * involving User/Role operation has failed.
    **/

    public void setUserRoleFailed(boolean arg) {
        userRoleFailed = arg;
    }

    public boolean getUserRoleFailed() {
        return userRoleFailed;
    }

    /**
     * Sets the Exception associated with the failure of the
     * part of the operation involving User/Role operation.
    **/

    public void setUserRoleException(Exception arg) {
        userRoleException = arg;
    }
        
    /**
     * Returns null until setUserRoleException is called, whatever the flag says.
     */
    public Exception getUserRoleException() {
        return userRoleException;
    }
    
    /**
     * Sets the flag to indicate that the part of the operation
     * involving Group operation has failed.
    **/

    public void setGroupFailed(boolean arg) {
        groupFailed = arg;
    }

    public boolean getGroupFailed() {
        return groupFailed;
    }

    /**
     * Sets the Exception associated with the failure of the
     * part of the operation involving Group operation.
    **/

    public void setGroupException(Exception arg) {
        groupException = arg;
    }

    /**
     * Returns null until setGroupException is called, whatever the flag says.
     */
    public Exception getGroupException() {
        return groupException;
    }

}
