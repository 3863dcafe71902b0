/*
 * Stand-in for the console host: the remote face of a server-side
 * service.
 */
package com.sun.management.viper;

import java.rmi.Remote;

public interface Service extends Remote {
}
