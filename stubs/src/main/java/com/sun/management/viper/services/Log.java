/*
 * Stand-in for the console host: the log service.
 */
package com.sun.management.viper.services;

import java.rmi.RemoteException;

public interface Log {

    /**
     * Write one record.
     *
     * @param source the program writing it
     * @param category "application", "system" or "security"
     * @param severity its severity
     * @param messageId the bundle key of the summary
     * @param detailId the bundle key of the details
     * @param params the arguments of both messages
     * @param bundle the name of the bundle of the messages
     * @param oid the id of the object the record is about
     */
    public void writeLog(String source, String category, int severity,
	String messageId, String detailId, String[] params, String bundle,
	String oid) throws LogException, RemoteException;
}
