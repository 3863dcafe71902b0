/*
 * Contract for per-process monitors: init builds the component, update refreshes it,
 * getDataComponent returns it.
 */
package com.sun.admin.procmgr.client;

import com.sun.admin.procmgr.common.ProcessException;

import javax.swing.JComponent;

public interface IResourceMonitor {

  public JComponent getDataComponent();

  public void init(VProcMgr theApp, String pid, String resourceName);

  public void update() throws ProcessException;
}
