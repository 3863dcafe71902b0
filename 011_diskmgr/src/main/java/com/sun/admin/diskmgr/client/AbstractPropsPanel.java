package com.sun.admin.diskmgr.client;

/**
 * A sheet of a property dialog that moves values between its widgets and
 * a data object.
 */
public interface AbstractPropsPanel {
}
