/*
 * Passes the given string unchanged to SystemObjectData.setBlocksRead, as one SetProperty
 * implementation.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class BlocksRead extends SetProperty
{
    public void set(SystemObjectData data, final String data1)
    {
	data.setBlocksRead(data1);
    }
}
