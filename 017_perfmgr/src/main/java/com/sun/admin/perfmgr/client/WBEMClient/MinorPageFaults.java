/*
 * Passes the given string to SystemObjectData.setMinorPageFaults through the SetProperty set
 * method.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class MinorPageFaults extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setMinorPageFaults(data1);
    }
}
