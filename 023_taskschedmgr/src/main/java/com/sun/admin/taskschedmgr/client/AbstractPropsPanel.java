/*
 * Declares three abstract hooks for panel subclasses: two take a record object, and the exchange
 * hook may throw TaskException, while the third returns a help name. It also adds a getter that
 * returns the protected focusListener field as it is.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.taskschedmgr.common.TaskException;

import java.awt.event.FocusListener;

import javax.swing.JPanel;

public abstract class AbstractPropsPanel extends JPanel {

  protected abstract void dialogDataInitialize(Object ofRecord) ;
  protected abstract void dialogDataExchange(Object ofRecord) throws TaskException ;
  protected abstract String getHelpName ();

  protected FocusListener getFocusListener() {
    return focusListener;
  }

  /**
   * The panel's help listener; null unless a subclass sets it.
   */
  protected FocusListener focusListener;

}
