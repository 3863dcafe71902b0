/*
 * Receives a callback with the observed object and an accompanying argument.
 */
package com.sun.admin.cis.common;

public interface IObserver {

    public void update (Object obsevervable, Object arg);

}
