/*
 * Converts a string to epoch milliseconds and stores it as the record's timestamp; "-1" or text
 * that Long.parseLong rejects, such as "12a", yields the current time instead.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

final class Timestamp extends SetProperty {
    public void set(SystemObjectData data, final String data1) {

	long timestamp = 0;
	
	if (data1.equals("-1")) {
	    timestamp = System.currentTimeMillis();
	} else {
	    try {
		timestamp = Long.parseLong(data1);
	    } catch (NumberFormatException ex) {
		timestamp = System.currentTimeMillis();
	    }
	}
	data.setTimestamp(timestamp);
    }
}
