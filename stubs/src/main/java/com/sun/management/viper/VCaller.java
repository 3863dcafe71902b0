/*
 * Stand-in for the console host: the user on whose behalf a service
 * call runs.
 */
package com.sun.management.viper;

public interface VCaller {

    /** @return the host the call comes from */
    public String callFromHost();

    /** @return the home directory of the caller */
    public String getHome();

    public int getUid();

    public int getGid();
}
