/*
 * Stand-in for the console host: the description of a service, the
 * type a service's getInfo answers (nothing reads one).
 */
package com.sun.management.viper;

public class ServiceInfo {
}
