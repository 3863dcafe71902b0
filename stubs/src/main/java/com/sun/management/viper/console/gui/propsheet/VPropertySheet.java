/*
 * Stand-in for the console host: one sheet (tab) of a property dialog.
 */
package com.sun.management.viper.console.gui.propsheet;

import com.sun.management.viper.console.gui.deck.VBaseCard;

public class VPropertySheet extends VBaseCard {

    /**
     * @param name the name of the tab
     * @param description what the sheet shows (not shown)
     */
    public VPropertySheet(String name, String description) {
	super();
	setName(name);
	setTitle(name);
    }
}
