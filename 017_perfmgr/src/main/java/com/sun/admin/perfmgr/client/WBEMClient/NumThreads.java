/*
 * Hands the string value unchanged to SystemObjectData.setNumThreads as a SetProperty.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class NumThreads extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setNumThreads(data1);
    }
}
