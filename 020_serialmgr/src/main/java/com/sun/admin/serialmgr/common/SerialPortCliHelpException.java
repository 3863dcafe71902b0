package com.sun.admin.serialmgr.common;

/**
 * Thrown after the usage of the serial port tool was printed for -h; the command then ends
 * without error.
 */
public class SerialPortCliHelpException extends SerialPortException {

    public SerialPortCliHelpException(String key) {
        super(key);
    } // Constructor

} // SerialPortCliHelpException
