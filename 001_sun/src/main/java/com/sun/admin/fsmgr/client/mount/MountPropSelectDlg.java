/*
 * Asks which set of mount properties to edit for one cache entry: the current ones or the
 * boot-time ones. The Now button starts selected, and the two radio buttons share a ButtonGroup.
 * OK disposes the dialog and sends an ActionEvent to a new MountActionsListener. The event's
 * command is "EditNow" or "EditBoot", and its source is this dialog, so getCacheEntry can give the
 * entry. Cancel and closing the window both dispose the dialog and send no event.
 */
package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class MountPropSelectDlg extends AdminDialog {

  /**
   * Self reference for the inner listeners, where `this` would mean the listener object.
   */
  MountPropSelectDlg	propSelectDialog = this;
  private static final String OVERVIEW_HELP = new String("fs_ctx_dlg_mountprop_which");
  private static final String DIALOG_TITLE = FsMgrResourceStrings.getString("mount_prop_select_dlg_title");
  private static final String NOW_RADIO_BUTTON = FsMgrResourceStrings.getString("mount_prop_select_now_button");
  private static final String BOOT_RADIO_BUTTON = FsMgrResourceStrings.getString("mount_prop_select_boot_button");
  private static final String DIALOG_EXPLAIN = FsMgrResourceStrings.getString("mount_prop_select_explain");
  private static final String DIALOG_NOTE = FsMgrResourceStrings.getString("mount_prop_select_note");
  private static final String SPACE = new String(" ");
  JRadioButton nowPropButton;
  JRadioButton bootPropButton;
  MountCacheEntry cacheEntry;

  public MountPropSelectDlg(MountCacheEntry entry) {
    super(FsMgr.getFsMgr().getFrame(), DIALOG_TITLE, false);
    this.cacheEntry = entry;

    getOKBtn().addActionListener(new okButtonListener());
    getCancelBtn().addActionListener(new CancelButtonListener());

    Container rightPanel = new JPanel();
    rightPanel.setLayout(new GridBagLayout());

    FlowArea explain = new FlowArea(DIALOG_EXPLAIN);
    Constraints.constrain(rightPanel, explain, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                          GridBagConstraints.WEST, 1.0, 0.0, 5, 5, 5, 5);

    // Button group for the radio buttons
    ButtonGroup group = new ButtonGroup();

    nowPropButton = new JRadioButton(NOW_RADIO_BUTTON);
    Constraints.constrain(rightPanel, nowPropButton, 0, 1, 1, 1,
                          GridBagConstraints.NONE, GridBagConstraints.WEST,
                          1.0, 0.0, 10, 30, 0, 0);
    // Selected by default, so pressing OK with no change edits the current data. The group keeps
    // exactly one button on.
    nowPropButton.setSelected(true);
    group.add(nowPropButton);

    bootPropButton = new JRadioButton(BOOT_RADIO_BUTTON);
    Constraints.constrain(rightPanel, bootPropButton, 0, 2, 1, 1, GridBagConstraints.NONE,
                          GridBagConstraints.WEST, 1.0, 0.0, 5, 30, 0, 0);
    group.add(bootPropButton);

    // An empty filler panel with vertical weight 1.0 takes up extra height, which keeps the
    // buttons near the top.
    Constraints.constrain(rightPanel, new JPanel(), 0, 3, 1, 1, GridBagConstraints.BOTH,
                          GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);

    getRightPanel().add(rightPanel);

    pack();
    // Replaces the packed size with a fixed dialog size chosen from the inherited hidden flag.
    setSize(getMySize(hidden));

    // Closing the window acts like Cancel: it disposes the dialog and publishes nothing.
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent winEvent) {
          propSelectDialog.dispose();
        }
      });

    setDefaultFocusListener(new FsMgrHelpListener(getInfoPanel(), OVERVIEW_HELP), true);
  }

  /**
   * Returns the no-help size when hidden is true and the help size otherwise.
   */
  public Dimension getMySize(boolean hidden) {
    if (hidden)
      return(Constants.MEDIUM_NOHELP_DLG);
    return(Constants.MEDIUM_HELP_DLG);
  }

  public MountCacheEntry getCacheEntry() {
    return(cacheEntry);
  }

  class okButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      // The radio buttons are still readable after dispose, so the choice below still holds.
      propSelectDialog.dispose();

      ActionEvent publishedEvt;
      if (nowPropButton.isSelected())
        publishedEvt = new ActionEvent(propSelectDialog, java.awt.event.ActionEvent.ACTION_PERFORMED, "EditNow");
      else
        publishedEvt = new ActionEvent(propSelectDialog, java.awt.event.ActionEvent.ACTION_PERFORMED, "EditBoot");
      // The dialog is the event source, which gives the listener access to getCacheEntry.
      new MountActionsListener().actionPerformed(publishedEvt);
    }
  }

  class CancelButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      propSelectDialog.dispose();
    }
  }
}
