/*
 * Forwards the given string to SystemObjectData.setMessagesReceived through the SetProperty set
 * method.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class MessagesReceived extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setMessagesReceived(data1);
    }
}
