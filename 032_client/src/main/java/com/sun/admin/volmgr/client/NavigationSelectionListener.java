package com.sun.admin.volmgr.client;

import com.sun.management.viper.console.VScopeNode;

/**
 *	Interface NavigationSelectionListener is implemented by
 *	classes that want to monitor and respond to events signaling
 *	a change in the current navigation selection (the thing the user
 *	has selected in the navigation tree).
 */
public interface NavigationSelectionListener {
	/**
	 * Called with the node that has just been selected in the navigation tree.
	 */
	public void valueChanged(VScopeNode beingSelected);
	// Tool is being taken down
	public void toolStopped();
	// Tool has been destroyed, won't come back
	public void toolDestroyed();
}
