/*
 * Forwards the string value unchanged to SystemObjectData.setVoluntaryContextSwitches, as one
 * SetProperty implementation.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class VoluntaryContextSwitches extends SetProperty {
    public void set(SystemObjectData data, final String data1) {
	data.setVoluntaryContextSwitches(data1);
    }
}
