/*
 * Stand-in for the console host: an authenticated user.
 */
package com.sun.management.viper;

public interface VIdentity {

    /** @return the user name */
    public String getName();

    /** @return the host the user was authenticated on */
    public String getAuthenHost();
}
