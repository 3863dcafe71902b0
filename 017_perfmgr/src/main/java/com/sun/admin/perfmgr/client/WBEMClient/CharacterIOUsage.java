/*
 * Forwards the string value unchanged to SystemObjectData.setCharacterIOUsage as a SetProperty
 * implementation.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class CharacterIOUsage extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setCharacterIOUsage(data1);
    }
}
