/*
 * Hands the string value unchanged to SystemObjectData.setMessagesSent, as one SetProperty
 * implementation.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class MessagesSent extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setMessagesSent(data1);
    }
}
