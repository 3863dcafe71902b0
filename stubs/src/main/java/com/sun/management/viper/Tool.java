/*
 * Stand-in for the console host: the interface every console Tool and
 * command-line Tool implements.
 */
package com.sun.management.viper;

import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;

import java.io.InputStream;
import java.io.PrintStream;

/**
 * The console drives a Tool in this order: the no-argument constructor,
 * setToolContext, setProperties, addConsoleActionListener, init,
 * getScopeNode, start; stop and start again when the selection moves
 * inside the tool's tree; stop and destroy when it quits.  A
 * command-line Tool gets setToolContext, init and runCommandLine.
 */
public interface Tool {

    public void setToolContext(ToolContext context);

    public void setProperties(VConsoleProperties properties);

    public void addConsoleActionListener(VConsoleActionListener listener);

    public void init(ToolInfrastructure infrastructure)
	throws CriticalStopException;

    public VScopeNode getScopeNode();

    public void start() throws CriticalStopException;

    public void stop() throws CriticalStopException;

    public void destroy();

    /**
     * @return the exit code of the command
     */
    public int runCommandLine(String[] args, InputStream in,
	PrintStream out, PrintStream err);
}
