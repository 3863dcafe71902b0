/*
 * Hands the given string to SystemObjectData.setPercentMemorySize, as one SetProperty
 * implementation.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class PercentMemorySize extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setPercentMemorySize(data1);
    }
}
