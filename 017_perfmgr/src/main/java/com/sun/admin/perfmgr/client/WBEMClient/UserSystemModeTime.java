/*
 * Passes the given string to SystemObjectData.setUserSystemModeTime through the SetProperty set
 * method.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class UserSystemModeTime extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setUserSystemModeTime(data1);
    }
}
