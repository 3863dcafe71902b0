package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

/**
 * Stores the raw string value as system mode time, unconverted.
 */
final class SystemModeTime extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setSystemModeTime(data1);
    }
}
