/*
 * Callbacks that ListFetch makes on its own thread, for each batch and on errors.
 */
package com.sun.admin.cis.common;

public interface  ListFetchListener
{
    public void batchReady(ListFetchEvent event);
    public void errorException(Exception exception);
}
