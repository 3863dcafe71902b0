/*
 * Passes the string value unchanged to SystemObjectData.setPercentCPUTime through the SetProperty
 * set method.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class PercentCPUTime extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setPercentCPUTime(data1);
    }
}
