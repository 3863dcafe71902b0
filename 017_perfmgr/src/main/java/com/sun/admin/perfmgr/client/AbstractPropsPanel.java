package com.sun.admin.perfmgr.client;

import com.sun.admin.perfmgr.common.PerfMgrException;

import javax.swing.JPanel;

/**
 * The abstract class for panels used in Properties Sheet (Options button)
 */
public abstract class AbstractPropsPanel extends JPanel {
	/**
	 * Each Options-sheet panel implements these; only the data-exchange step may fail, with a
	 * PerfMgrException.
	 */
	protected abstract void dialogDataInitialize(Object object);

	protected abstract void dialogDataExchange(Object object) throws PerfMgrException;

	protected abstract String getHelpName();
}
