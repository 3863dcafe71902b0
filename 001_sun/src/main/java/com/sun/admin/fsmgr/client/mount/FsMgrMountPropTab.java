package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.fsmgr.common.FsMgrException;

/**
 * Copies this component's current values into the mount object; may throw FsMgrException.
 */
public interface FsMgrMountPropTab {

    /*
     * updateMountData - update mount object with values of component
     */
    public void updateMountData() throws FsMgrException;
}
