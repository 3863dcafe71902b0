/*
 * Reacts to a tab switch by focusing the tabbed pane and then passing a synthetic focus-gained
 * event to the selected panel's own focus listener, so the panel behaves as if it had just been
 * focused.
 */
package com.sun.admin.fsmgr.client;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Invoked whenever a tab is changed in the
 * tab pane in the Edit Properties dialog box.
 */
public class FsMgrTabPaneChangeListener implements ChangeListener {

    public void stateChanged(ChangeEvent e) {

       JTabbedPane sourceTabbedPane = (JTabbedPane) e.getSource();

       sourceTabbedPane.requestFocus();

       // Every tab must hold an FsMgrPropsPanel, or this cast throws ClassCastException.
       FsMgrPropsPanel panel = 
            (FsMgrPropsPanel)sourceTabbedPane.getSelectedComponent();
       
       if (panel != null) { 
          FocusListener focusListen = panel.getFocusListener();
          if ( focusListen != null ) {
             focusListen.focusGained(
                            new FocusEvent(sourceTabbedPane, 
                                 FocusEvent.FOCUS_GAINED));
          }
       }
    }
}
