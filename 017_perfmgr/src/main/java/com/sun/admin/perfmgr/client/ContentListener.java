package com.sun.admin.perfmgr.client;

/**
 * The ContentListener interface defines an object which listens to
 * the associated content panel
 */

public interface ContentListener {

	/**
	 * The click count may carry a selection size; clearing sends 0.
	 */
	public void itemPressed(ContentEvent e);

}
