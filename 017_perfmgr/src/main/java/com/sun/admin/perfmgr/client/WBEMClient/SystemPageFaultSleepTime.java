package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

/**
 * Stores the raw string value as system page fault sleep time.
 */
final class SystemPageFaultSleepTime extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setSystemPageFaultSleepTime(data1);
    }
}
