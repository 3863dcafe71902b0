/*
 * Builds and shows a modal dialog with an info icon, a caller's message panel and a row of
 * Continue, Filter and Cancel buttons. Every constructor stores its arguments and then calls
 * createInfoDialog, which lays out the panels, centers the dialog and makes it visible. The
 * constructor therefore returns only after the dialog is closed. Each button runs the matching
 * listener supplied by the caller and then disposes the dialog; Enter clicks the focused button,
 * or Continue, and Escape disposes it without running any listener.
 */
package com.sun.admin.cis.common;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InfoDialog {

  private JDialog dialog;
  private JButton continueBtn;
  private JButton filterBtn;
  private JButton cancelBtn;
  private JFrame parent;

  class ContinueBtnListener implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      // The caller's listener is run through a throwaway button so that it receives an ActionEvent
      // from a button; doClick calls it synchronously, and the dialog is disposed only after it
      // returns.
      AbstractButton fakeButton = new JButton();
      fakeButton.addActionListener(continue_listener);
      fakeButton.doClick();
      dialog.dispose();
    }
  }

  class FilterBtnListener implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      AbstractButton fakeButton = new JButton();
      fakeButton.addActionListener(filter_listener);
      fakeButton.doClick();
      dialog.dispose();
    }
  }

  class CancelBtnListener implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      AbstractButton fakeButton = new JButton();
      fakeButton.addActionListener(cancel_listener);
      fakeButton.doClick();
      dialog.dispose();
    }
  }

  /**
   * Added to the dialog and to every button, so the keys work whichever of them has focus.
   */
  protected static class SpecialKeyListener extends KeyAdapter {

    private InfoDialog infoDialog;


    public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        // the focused button, else Continue
        (e.getSource() instanceof JButton ?
         (JButton)e.getSource() : infoDialog.continueBtn).doClick();
      } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        // Closes without running the cancel listener, unlike the Cancel button.
        infoDialog.dialog.dispose();
      }
    }


    protected SpecialKeyListener(InfoDialog infoDialog) {
      this.infoDialog = infoDialog;
    }
  }

  //Resource Strings
  private String title = ResourceStrings.getString("info_title");

  private JPanel msgPanel;
  private String continueLbl = ResourceStrings.getString("i_continue_lbl");
  private String filterLbl = ResourceStrings.getString("i_filter_lbl");
  private String cancelLbl = ResourceStrings.getString("i_cancel_lbl");
  private java.awt.event.ActionListener continue_listener;
  private java.awt.event.ActionListener filter_listener;
  private java.awt.event.ActionListener cancel_listener;

  //Images
  // From the desktop's image folder when its connection exists, else from the images beside
  // this class.
  private static final ImageIcon infoIcon = UmbrellaConnection.sharedInstance() == null ?
    Constants.loadImageIcon("info_icon.gif") :
    new ImageIcon(UmbrellaConnection.sharedInstance().getClientComm().getImagePath() + "/cis/common/images/info_icon.gif");
  /**
   * Read once when the class loads, so centering always uses that screen size.
   */
  private static final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

  /**
   * The fourth argument labels the Continue button; the title stays the resource default and no
   * filter or cancel listener is set.
   */
  public InfoDialog(JFrame parent, JPanel msgPanel, ActionListener continue_listener, String continueLbl, String message) {
    this.parent = parent;
    this.msgPanel = msgPanel;
    this.continueLbl = continueLbl;
    this.continue_listener = continue_listener;
    createInfoDialog();
  }

  /**
   * Takes the title and all three listeners; the Continue label stays the resource default.
   */
  public InfoDialog(JFrame parent, String title, JPanel msgPanel, ActionListener continue_listener, ActionListener filter_listener, ActionListener cancel_listener) {
    this.parent = parent;
    this.title = title;
    this.msgPanel = msgPanel;
    this.continue_listener = continue_listener;
    this.filter_listener = filter_listener;
    this.cancel_listener = cancel_listener;
    createInfoDialog();
  }

  public InfoDialog(JFrame parent, String title, String message, ActionListener continue_listener, ActionListener filter_listener, String continueLbl) {
    this.parent = parent;
    this.title = title;
    this.continueLbl = continueLbl;
    this.continue_listener = continue_listener;
    this.filter_listener = filter_listener;

    JPanel reasonPanel = new JPanel();
    reasonPanel.setLayout(new GridBagLayout());
    // Wraps the message text in a FlowArea set to its preferred size and placed in a grid-bag
    // panel that grows both ways.
    FlowArea msg = new FlowArea(message, 30, Constants.ERROR_DIALOG_FONT);
    msg.setSize(msg.getPreferredSize());
    Constraints.constrain(reasonPanel, msg, 0, 0, 1, 1,
                 GridBagConstraints.BOTH, GridBagConstraints.WEST,
                 1.0, 1.0, 0, 0, 0, 0);
    // Must be set before createInfoDialog, which reads msgPanel.
    msgPanel = reasonPanel;
    createInfoDialog();
  }

  /**
   * The layout puts the icon above a filler in column 0, spanning two rows; column 1 holds the
   * message above the button row.
   */
  private void createInfoDialog() {
    //Separate dialog from main application
    dialog = new JDialog(parent, title, true);

    GridBagLayout gb = new GridBagLayout();

    JPanel dialogPanel = new JPanel();
    dialogPanel.setLayout(gb);

    SpecialKeyListener skl = new SpecialKeyListener(this);
    dialog.addKeyListener(skl);

    //fill upper panels
    JPanel upperPanel = new JPanel();
    upperPanel.setLayout(gb);
    Constraints.constrain(dialogPanel, upperPanel, 0, 0, 1, 2, GridBagConstraints.VERTICAL, GridBagConstraints.WEST,
           0.0, 1.0, 5, 5, 5, 0);

    Constraints.constrain(upperPanel, getIconLabel(), 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
           0.0, 0.0, 5, 5, 5, 5);

    // This filler takes all the extra height, which keeps the icon at the top.
    Constraints.constrain(upperPanel, new JPanel(), 0, 1, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.WEST,
           0.0, 1.0, 0, 0, 0, 0);

    //place message panel
    msgPanel.setSize(msgPanel.getPreferredSize());
    Constraints.constrain(dialogPanel, msgPanel, 1, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST,
                  1.0, 1.0, 20, 10, 20, 20);

    //fill in lower panel
    JPanel browsePanel = new JPanel();
    browsePanel.setLayout(gb);

    // Takes all the extra width, pushing the buttons to the right.
    Constraints.constrain(browsePanel, new JPanel(), 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
    GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);


    continueBtn = new JButton(continueLbl);
    continueBtn.addActionListener(new ContinueBtnListener());
    continueBtn.addKeyListener(skl);
    Constraints.constrain(browsePanel, continueBtn, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
                  0.0, 0.0, 5, 5, 5, 5);


    // The Filter and Cancel labels come straight from the resource strings, whichever constructor
    // is used.
    filterBtn = new JButton(ResourceStrings.getString("i_filter_lbl"));
    filterBtn.addActionListener(new FilterBtnListener());
    filterBtn.addKeyListener(skl);
    Constraints.constrain(browsePanel, filterBtn, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
                  0.0, 0.0, 5, 5, 5, 5);


    cancelBtn = new JButton(ResourceStrings.getString("i_cancel_lbl"));
    cancelBtn.addActionListener(new CancelBtnListener());
    cancelBtn.addKeyListener(skl);
    Constraints.constrain(browsePanel, cancelBtn, 3, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
                  0.0, 0.0, 5, 0, 5, 5);

    Constraints.constrain(dialogPanel, browsePanel, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
          1.0, 0.0, 0, 0, 0, 0);

    //Add panels
    dialog.getContentPane().setLayout(gb);
    Constraints.constrain(dialog.getContentPane(), dialogPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                          1.0, 1.0, 0, 0, 0, 0);

    // Packing first gives the dialog its final size, which centerDialog needs; setVisible comes
    // last and blocks because the dialog is modal.
    dialog.pack();
    dialog.setResizable(false);

    centerDialog();
    dialog.setVisible(true);

  }

  private JLabel getIconLabel() {
    return new JLabel(infoIcon);
  }

  /**
   * Centers on the whole screen, not on the parent frame. For example, on a 1280 by 1024 screen a
   * 400 by 200 dialog is placed at 440, 412.
   */
  public void centerDialog() {
    dialog.setLocation((screenSize.width / 2) - (dialog.getSize().width / 2),
             (screenSize.height / 2) - (dialog.getSize().height / 2));
  }

}
