/*
 * Stand-in for the console host: the names of the console's own
 * services, for ToolInfrastructure.getServiceByName.
 */
package com.sun.management.viper.services;

public class ServiceList {

    public static final String AUTHORIZATION =
	"com.sun.management.viper.services.Authorization";

    public static final String MESSAGE =
	"com.sun.management.viper.services.Message";

    public static final String LOG =
	"com.sun.management.viper.services.Log";
}
