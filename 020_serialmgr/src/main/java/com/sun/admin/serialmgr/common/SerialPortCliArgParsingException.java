package com.sun.admin.serialmgr.common;

/**
 * Thrown when the command-line arguments of the serial port tool can't be parsed. The extra
 * arguments are added in order, as message substitution values.
 */
public class SerialPortCliArgParsingException extends SerialPortException {

    public SerialPortCliArgParsingException(String key) {
        super(key);
    } // Constructor

    public SerialPortCliArgParsingException(String key, String arg) {
        super(key, arg);
    } // Constructor

    public SerialPortCliArgParsingException(String key, String arg0, String arg1) {
        super(key, arg0, arg1);
    } // Constructor

} // SerialPortCliArgParsingException
