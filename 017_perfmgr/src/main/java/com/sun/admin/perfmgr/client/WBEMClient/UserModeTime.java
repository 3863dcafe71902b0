/*
 * Hands the string value unchanged to SystemObjectData.setUserModeTime, as one SetProperty
 * implementation.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class UserModeTime extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setUserModeTime(data1);
    }
}
