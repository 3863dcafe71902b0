/*
 * A hyperlink listener that loads a clicked link's URL into its editor pane, and resets the cursor
 * to the default when the pointer enters or leaves a link.
 */
package com.sun.admin.cis.common;

import java.awt.Cursor;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class LinkEvent implements HyperlinkListener {

  private JEditorPane pane;

  public LinkEvent(JEditorPane pane) {
    this.pane = pane;
  }

  
  public void hyperlinkUpdate(HyperlinkEvent evt) {

    HyperlinkEvent.EventType type = evt.getEventType();
    if (type == HyperlinkEvent.EventType.ENTERED) {
      pane.setCursor(Cursor.getDefaultCursor());
        return;
    } else if (type == HyperlinkEvent.EventType.EXITED) {
      pane.setCursor(Cursor.getDefaultCursor());
        return;
    }

    // Only events other than enter and exit reach here, and a failed page load is printed rather
    // than rethrown.
    try {
      pane.setPage(evt.getURL());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
