/*
 * Hands the string value unchanged to SystemObjectData.setProcessVMSize through the SetProperty
 * set method.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class ProcessVMSize extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setProcessVMSize(data1);
    }
}
