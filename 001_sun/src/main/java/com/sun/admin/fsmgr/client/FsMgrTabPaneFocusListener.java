/*
 * Relays focus gains to a tab change listener as change events, and ignores focus losses.
 */
package com.sun.admin.fsmgr.client;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.event.ChangeEvent;

public class FsMgrTabPaneFocusListener implements FocusListener {

   FsMgrTabPaneChangeListener changeListener;

   public FsMgrTabPaneFocusListener( FsMgrTabPaneChangeListener c ) {
      changeListener = c;
   }

   public void focusGained(FocusEvent e) {
      // The focused component becomes the event source, which stateChanged casts to JTabbedPane.
      changeListener.stateChanged(new ChangeEvent(e.getComponent()));
   }

   public void focusLost(FocusEvent e) {
   }
}
