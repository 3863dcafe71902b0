/*
 * Stand-in for the console host: the remote face of the launch service.
 */
package com.sun.management.viperimpl.services;

import com.sun.management.viper.Service;
import com.sun.management.viper.services.Launch;

public interface VLaunchService extends Launch, Service {
}
