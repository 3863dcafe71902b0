/*
 * Forwards the given string to SystemObjectData.setUserLockWaitSleepTime through the SetProperty
 * set method.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class UserLockWaitSleepTime extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setUserLockWaitSleepTime(data1);
    }
}
