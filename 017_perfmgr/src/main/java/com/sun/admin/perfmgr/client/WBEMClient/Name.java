/*
 * Forwards the string value unchanged to SystemObjectData.setName as a SetProperty.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class Name extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setName(data1);
    }
}
