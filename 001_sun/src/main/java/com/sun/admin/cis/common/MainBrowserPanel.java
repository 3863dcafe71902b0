package com.sun.admin.cis.common;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * <p>JPanel that handles html content.</p>
 *
 *
 */
public class MainBrowserPanel
extends JPanel {
  // the main editor 'panel' that handles the html page display
  private JEditorPane editorPane;
  private JScrollPane infoScroller = null;


  public MainBrowserPanel() {
    this.setLayout(new BorderLayout());
    editorPane = new JEditorPane();
    // The pane must stay non-editable: JEditorPane fires hyperlink events only when it is not
    // editable.
    editorPane.setEditable(false);

    // listen for when the user clicks on hyperlinks
    LinkEvent myLinkEvent = new LinkEvent(editorPane);
    editorPane.addHyperlinkListener(myLinkEvent);

    infoScroller =  new JScrollPane(editorPane);

    add("Center", infoScroller);
  }


  /**
   * sets the html page to display.
   */
  public void setUrl(URL url) {
    try {
      // Load failures are only printed to standard output; the caller is not told and gets no
      // exception.
      editorPane.setPage(url);
    } catch (MalformedURLException e) {
      System.out.println("Malformed URL: " + e);
    } catch (IOException e) {
      System.out.println("IOException: " + e);
    }
  }

  public JEditorPane getJEditorPane(){
    return editorPane;
  }

}
