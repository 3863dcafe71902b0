/*
 * Stand-in for the console host: the state of the console a Tool may
 * change.
 */
package com.sun.management.viper.console;

public class VConsoleModel {

    private boolean sortEnabled = true;

    /**
     * @return true when the user may sort the result pane by its columns
     */
    public boolean getSortEnabled() {
	return sortEnabled;
    }

    public void setSortEnabled(boolean enabled) {
	sortEnabled = enabled;
    }
}
