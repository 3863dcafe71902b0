/*
 * Passes the string value unchanged to SystemObjectData.setUserLockTime, as one SetProperty
 * implementation.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class UserLockTime extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setUserLockTime(data1);
    }
}
