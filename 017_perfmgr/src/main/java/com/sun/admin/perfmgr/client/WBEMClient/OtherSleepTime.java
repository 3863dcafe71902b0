/*
 * Forwards the given string to SystemObjectData.setOtherSleepTime, as one SetProperty
 * implementation.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class OtherSleepTime extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setOtherSleepTime(data1);
    }
}
