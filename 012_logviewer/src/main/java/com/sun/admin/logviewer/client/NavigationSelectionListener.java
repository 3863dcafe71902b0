package com.sun.admin.logviewer.client;

import com.sun.management.viper.console.VScopeNode;

/**
 *  This interface defines interface for listeners who are interested in
 *  receiving the events from the NavigationSelection class.
 */
public interface NavigationSelectionListener
{

  /**
   *  Update the various pieces of model and the view based on the specified
   *	node.
   *
   *  @param node Scope node that the user has choosen.
   */
  public void valueChanged(VScopeNode node);

  
  /**
   *  Any data content related to the content or operation should pause
   *	until restarted. This message will request that all data areas be
   *	paused. The corresponding entry points are toolStopped and 
   *	toolDestroyed.
   */
  public void toolStopped();

  /**
   *  This content or operation is no longer needed. Any data areas
   *	should be discarded as well. This message will request the 
   *	release of all data areas. The corresponding entry points are
   *	toolStopped and toolDestroyed.
   */
  public void toolDestroyed();
}
