package com.sun.admin.cis.common;

/*
 *	Private first class to pass data throughout the selection processing
 *
 */
class SelPTreeNode {
	/**
	 * Fields are package-visible so selection code can read and replace them directly.
	 */
	DblTreeNode newparent = null;
	int index = 0;
	public SelPTreeNode() {
	}
}
