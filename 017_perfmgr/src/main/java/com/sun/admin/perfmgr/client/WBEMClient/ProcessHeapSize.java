/*
 * Forwards the string value unchanged to SystemObjectData.setProcessHeapSize through the
 * SetProperty set method.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class ProcessHeapSize extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setProcessHeapSize(data1);
    }
}
