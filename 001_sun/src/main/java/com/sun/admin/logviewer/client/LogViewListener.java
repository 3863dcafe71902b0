package com.sun.admin.logviewer.client;

/**
 * LogViewListener will be called when user wants to change view or performs an item pressed
 *
 */
public interface LogViewListener {
	/**
         * When table is clicked.
	 */
	void itemPressed(LogViewEvent e);

	void viewChanged(LogViewEvent e);

	/**
	 * Direction and attribute come from getSortOrder and getSortAttribute.
	 */
	void sortChanged(LogViewEvent e);
}
