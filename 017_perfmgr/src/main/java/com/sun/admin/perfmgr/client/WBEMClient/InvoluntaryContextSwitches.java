/*
 * Hands the given string unchanged to SystemObjectData.setInvoluntaryContextSwitches through the
 * SetProperty set method.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class InvoluntaryContextSwitches extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setInvoluntaryContextSwitches(data1);
    }
}
