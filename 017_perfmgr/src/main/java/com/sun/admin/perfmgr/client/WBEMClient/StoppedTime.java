package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

/**
 * Stores the raw string value as stopped time, unconverted.
 */
final class StoppedTime extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setStoppedTime(data1);
    }
}
