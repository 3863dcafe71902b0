package com.sun.admin.serialmgr.client;

import com.sun.management.viper.console.VScopeNode;

/**
 * Interface for receiving notification from the navigation pane.
 *
 */
public interface NavigationSelectionListener {

	/**
	 * Perform action based on the navigation view selection.
	 */
	public void valueChanged(VScopeNode node);

	/**
	 * Stop the navigation listener.
	 */
	public void toolStopped();

	/**
	 * Destroy the navigation listener.
	 */
	public void toolDestroyed();
}
