/*
 * Hands the string value straight to SystemObjectData.setBlocksWritten through the SetProperty set
 * method.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class BlocksWritten extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setBlocksWritten(data1);
    }
}
