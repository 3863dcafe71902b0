package com.sun.admin.logviewer.common;

/**
 * Raised when an encoded log record does not have the layout its reader expects, such as a
 * missing field or text where a number belongs. The message id is a key of the log viewer's
 * exception bundle.
 */
public class CorruptDataException extends LogViewerException {

    public CorruptDataException(String msgId) {
	super(msgId);
    }
}
