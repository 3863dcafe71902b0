/*
 * Stand-in for the console host: a message sent on a channel of the
 * message service.
 */
package com.sun.management.viper;

import java.io.Serializable;
import java.util.Date;

public class VMessage implements Serializable {

    private String sender;
    private String subject;
    private Date date;
    private Object payload;

    /**
     * @param sender who sends it
     * @param subject what it is about
     * @param date when it was sent
     * @param payload its data; must be serializable to cross processes
     */
    public VMessage(String sender, String subject, Date date,
	Object payload) {
	this.sender = sender;
	this.subject = subject;
	this.date = date;
	this.payload = payload;
    }

    public Object getPayload() {
	return payload;
    }

    public String toString() {
	return subject + " from " + sender + " at " + date;
    }
}
