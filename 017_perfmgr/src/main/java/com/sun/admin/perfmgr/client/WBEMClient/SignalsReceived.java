package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

/**
 * Stores the raw string value as signals received, unconverted.
 */
final class SignalsReceived extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setSignalsReceived(data1);
    }
}
