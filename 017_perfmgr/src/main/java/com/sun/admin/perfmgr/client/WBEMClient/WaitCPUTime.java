/*
 * Hands the given string unchanged to SystemObjectData.setWaitCPUTime as a SetProperty.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class WaitCPUTime extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setWaitCPUTime(data1);
    }
}
