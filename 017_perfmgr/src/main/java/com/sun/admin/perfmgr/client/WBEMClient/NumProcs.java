/*
 * Passes the given string unchanged to SystemObjectData.setNumProcs as a SetProperty.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class NumProcs extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setNumProcs(data1);
    }
}
