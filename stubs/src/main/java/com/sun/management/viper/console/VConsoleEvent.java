/*
 * Stand-in for the console host: an event between the console and a
 * Tool, such as "vconsole.updatescope" or "vconsole.refresh".
 */
package com.sun.management.viper.console;

import java.util.EventObject;

public class VConsoleEvent extends EventObject {

    private String id;
    private Object payload;

    /**
     * @param source who sends it
     * @param id what it is ("vconsole....")
     * @param payload its data (a VScopeNode, a String ...), or null
     */
    public VConsoleEvent(Object source, String id, Object payload) {
	super(source);
	this.id = id;
	this.payload = payload;
    }

    public String getID() {
	return id;
    }

    public Object getPayload() {
	return payload;
    }

    public String toString() {
	return id + "[" + payload + "]";
    }
}
