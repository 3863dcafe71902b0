/*
 * Passes the given string to SystemObjectData.setProcessResidentSetSize, as one SetProperty
 * implementation.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class ProcessResidentSetSize extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setProcessResidentSetSize(data1);
    }
}
