/*
 * Stand-in for the console host: what the launch service is to start.
 */
package com.sun.management.viper.services;

import java.io.Serializable;

public class LaunchInfo implements Serializable {

    private String type;
    private String command;
    private String[] parameters;
    private String[] envs;

    /**
     * @param type "CLI", "XAPP" or "HTML" (the prefix of an adapter)
     * @param command the program, or the URL for HTML
     * @param parameters its arguments, or null
     * @param envs added environment entries ("NAME=value"), or null
     */
    public LaunchInfo(String type, String command, String[] parameters,
	String[] envs) {
	this.type = type;
	this.command = command;
	this.parameters = parameters;
	this.envs = envs;
    }

    public String getType() {
	return type;
    }

    public String getCommand() {
	return command;
    }

    public String[] getParameters() {
	return parameters;
    }

    public String[] getEnvs() {
	return envs;
    }
}
