package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

/**
 * Stores the raw string value as system calls made, unconverted.
 */
final class SystemCallsMade extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setSystemCallsMade(data1);
    }
}
