/*
 * Forwards the string value to SystemObjectData.setDataPageFaultSleepTime, as one SetProperty
 * implementation.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class DataPageFaultSleepTime extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setDataPageFaultSleepTime(data1);
    }
}
