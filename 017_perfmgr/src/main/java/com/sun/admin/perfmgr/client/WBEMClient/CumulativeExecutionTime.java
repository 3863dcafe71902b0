/*
 * Passes the string value unchanged to SystemObjectData.setCumulativeExecutionTime, implementing
 * SetProperty for that one field.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class CumulativeExecutionTime extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setCumulativeExecutionTime(data1);
    }
}
