/*
 * Stand-in for the console host: receives console events (from the
 * console, or from a Tool).
 */
package com.sun.management.viper.console;

import java.util.EventListener;

public interface VConsoleActionListener extends EventListener {

    public void consoleAction(VConsoleEvent event);
}
