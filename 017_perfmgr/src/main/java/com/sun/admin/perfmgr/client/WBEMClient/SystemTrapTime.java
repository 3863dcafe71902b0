package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

/**
 * Stores the raw string value as system trap time, unconverted.
 */
final class SystemTrapTime extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setSystemTrapTime(data1);
    }
}
