package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

/**
 * Stores the raw string value as swap operations, unconverted.
 */
final class SwapOperations extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setSwapOperations(data1);
    }
}
