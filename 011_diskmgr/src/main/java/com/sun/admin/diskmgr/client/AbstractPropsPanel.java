package com.sun.admin.diskmgr.client;

import com.sun.admin.diskmgr.common.DiskMgrException;

/**
 * A sheet of a property dialog that moves values between its widgets and
 * a data object.
 */
public interface AbstractPropsPanel {

    public void dialogDataInitialize(Object obj);

    public void dialogDataExchange(Object obj) throws DiskMgrException;

    public void start();

    public void reset();

    public boolean apply();

    public boolean stop();
}
