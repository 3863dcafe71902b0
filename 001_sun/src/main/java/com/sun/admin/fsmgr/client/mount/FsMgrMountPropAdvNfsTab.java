/*
 * Builds the advanced NFS tab of the mount properties dialog, with titled groups for server port,
 * NFS version, transport protocol, retransmission count and group id semantics. The constructor
 * lays out the controls, ties each one to a help key shown in the dialog's info panel, and calls
 * setOptions to load the dialog's mount data into them. In the port, version and protocol groups
 * an automatic/specific radio pair drives EnableListener, which disables the paired control and
 * keeps its value so that choosing "specific" again restores it. updateMountData reads the
 * controls back, sets or removes each option on the dialog's mount data and hands that data back
 * to the dialog.
 */
package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.WholeNumField;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrIntegerOption;
import com.sun.admin.fsmgr.client.FsMgrPropsPanel;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.FsMgrStringOption;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMountDataException;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Implements FsMgrMountPropTab, so the dialog can drive it through setOptions and updateMountData;
 * mountData is only a working reference, fetched again from the dialog at the start of each
 * update.
 */
public class FsMgrMountPropAdvNfsTab extends FsMgrPropsPanel implements FsMgrMountPropTab
{
  FsMgrMountPropDlg             mountDlg;
  VFsMgr             theApp;
  FsMgrMountData                mountData;
  WholeNumField                 portField;
  WholeNumField                 retransField;
  JRadioButton                  autoPortRBtn;
  JRadioButton                  specPortRBtn;
  JRadioButton                  autoVersRBtn;
  JRadioButton                  specVersRBtn;
  JRadioButton                  autoProtoRBtn;
  JRadioButton                  specProtoRBtn;
  JRadioButton                  bsdRBtn;
  JRadioButton                  systemVRBtn;
  JComboBox                     versCombo;
  JComboBox                     protoCombo;
  JPanel                        portGB;
  JPanel                        versGB;
  JPanel                        protoGB;
  JPanel                        retransGB;
  JPanel                        grpidGB;
  JPanel                        invisiblePanel;
  /**
   * Item lists behind the two combos, kept as fields so EnableListener can build replacement
   * combos over the same items.
   */
  Vector                        vVers;
  Vector                        vProto;
  /**
   * Port number set aside when "auto" is chosen; only values above zero are restored, so the
   * initial 0 means nothing was saved.
   */
  int                           portVal;
  /**
   * Combo indexes set aside when "auto" is chosen; -1 means nothing saved yet, and restoring
   * happens only for values of 0 or more.
   */
  int                           versVal = -1;
  int                           protoVal = -1;
  /**
   * Help keys handed to FsMgrHelpListener together with the dialog's info panel; each control
   * registers one as it is built.
   */
  private static final String NFSVER_DEFAULT_HELP =
          new String("fs_ctx_dlg_mountprop_nfs_tab_advnfs_nfsver_default");
  private static final String NFSVER_HELP =
          new String("fs_ctx_dlg_mountprop_nfs_tab_advnfs_nfsver_number");
  private static final String PORT_DEFAULT_HELP =
          new String("fs_ctx_dlg_mountprop_nfs_tab_advnfs_port_mapper");
  private static final String PORT_HELP =
          new String("fs_ctx_dlg_mountprop_nfs_tab_advnfs_port_number");
  private static final String PROTO_DEFAULT_HELP =
          new String("fs_ctx_dlg_mountprop_nfs_tab_advnfs_proto_default");
  private static final String PROTO_HELP =
          new String("fs_ctx_dlg_mountprop_nfs_tab_advnfs_proto_id");
  private static final String RETRANS_HELP =
          new String("fs_ctx_dlg_mountprop_nfs_tab_nfs_retrans");
  private static final String SEMANTICS_HELP =
          new String("fs_ctx_dlg_mountprop_nfs_tab_advnfs_semantics");

  public FsMgrMountPropAdvNfsTab(VFsMgr theApp, FsMgrMountPropDlg dlg) {
	this.theApp = theApp;
    this.mountDlg = dlg;

    GridBagLayout gridbag = new GridBagLayout();
    setLayout(gridbag);

    // Must be read before setOptions runs at the end of the constructor, because setOptions reads
    // every option from this object.
    mountData = mountDlg.getMountData();

    TitledBorder b = BorderFactory.createTitledBorder(
                     FsMgrResourceStrings.getString("mount_prop_advnfs_nfsport"));
    portGB = new JPanel();
    portGB.setLayout(gridbag);
    portGB.setBorder(b);

    // Each group panel takes one row of the tab's single column (rows 0 to 4), stretched
    // horizontally; the same GridBagLayout object is also set on every group panel.
    Constraints.constrain(this, portGB, 0, 0, 1, 1,
                          GridBagConstraints.HORIZONTAL,
                          GridBagConstraints.WEST,
                          1.0, 0.0, 10, 10, 10, 10);
    // One listener serves all six auto/specific buttons and tells them apart by the action command
    // set on each button.
    ButtonGroup group = new ButtonGroup();
    EnableListener enableListener = new EnableListener();
    autoPortRBtn = new JRadioButton(
                   FsMgrResourceStrings.getString("mount_prop_nfs_auto"));
    // Both radio buttons of a group share the group's default help key; only the value control
    // below gets its own key.
    theApp.addHelpListener(autoPortRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), PORT_DEFAULT_HELP));
    Constraints.constrain(portGB, autoPortRBtn, 0, 0, 1, 1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.WEST,
                          1.0, 0.0, 0, 10, 0, 0);
    autoPortRBtn.setActionCommand("autoPort");
    autoPortRBtn.addActionListener(enableListener);
    group.add(autoPortRBtn);
    specPortRBtn = new JRadioButton(
                   FsMgrResourceStrings.getString("mount_prop_nfs_spec"));
    theApp.addHelpListener(specPortRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), PORT_DEFAULT_HELP));
    Constraints.constrain(portGB, specPortRBtn, 0, 1, 1, 1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.WEST,
                          0.0, 0.0, 0, 10, 0, 5);
    specPortRBtn.setActionCommand("specPort");
    specPortRBtn.addActionListener(enableListener);
    group.add(specPortRBtn);
    JLabel portLabel = new JLabel(
                          FsMgrResourceStrings.getString("mount_prop_advnfs_port"));
    Constraints.constrain(portGB, portLabel, 1, 1, 1, 1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.WEST,
                          0.0, 0.0, 0, 5, 5, 5);
    portField = new WholeNumField(-1, 5);
    // Pinning the minimum size to the preferred size keeps GridBagLayout from shrinking the field
    // to nothing when the tab is short of space.
    portField.setMinimumSize(portField.getPreferredSize());
    theApp.addHelpListener(portField,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), PORT_HELP));
    Constraints.constrain(portGB, portField, 2, 1, 1, 1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.WEST,
                          1.0, 0.0, 0, 5, 5, 5);

    b = BorderFactory.createTitledBorder(
                      FsMgrResourceStrings.getString("mount_prop_advnfs_nfsversion"));
    versGB = new JPanel();
    versGB.setLayout(gridbag);
    versGB.setBorder(b);
    Constraints.constrain(this, versGB, 0, 1, 1, 1,
                          GridBagConstraints.HORIZONTAL,
                          GridBagConstraints.WEST,
                          1.0, 0.0, 0, 10, 10, 10);
    ButtonGroup group1 = new ButtonGroup();
    autoVersRBtn = new JRadioButton(
                     FsMgrResourceStrings.getString("mount_prop_nfs_auto"));
    theApp.addHelpListener(autoVersRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), NFSVER_DEFAULT_HELP));
    Constraints.constrain(versGB, autoVersRBtn, 0, 0, 1, 1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.WEST,
                          1.0, 0.0, 0, 10, 0, 0);
    autoVersRBtn.setActionCommand("autoVers");
    autoVersRBtn.addActionListener(enableListener);
    group1.add(autoVersRBtn);
    specVersRBtn = new JRadioButton(
                     FsMgrResourceStrings.getString("mount_prop_nfs_spec"));
    theApp.addHelpListener(specVersRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), NFSVER_DEFAULT_HELP));
    Constraints.constrain(versGB, specVersRBtn, 0, 1, 1, 1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.WEST,
                          0.0, 0.0, 0, 10, 0, 5);
    specVersRBtn.setActionCommand("specVers");
    specVersRBtn.addActionListener(enableListener);
    group1.add(specVersRBtn);
    JLabel versionLabel = new JLabel(
                            FsMgrResourceStrings.getString("mount_prop_advnfs_version"));
    Constraints.constrain(versGB, versionLabel, 1, 1, 1, 1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.WEST,
                          0.0, 0.0, 0, 5, 5, 5);
    // Item order is load-bearing: index 0 stands for version 2 and index 1 for version 3, matching
    // the -2 and +2 index mapping in setOptions and updateMountData.
    vVers = new Vector();
    vVers.addElement(FsMgrResourceStrings.getString("mount_prop_advnfs_nfsv2"));
    vVers.addElement(FsMgrResourceStrings.getString("mount_prop_advnfs_nfsv3"));
    versCombo = new JComboBox(vVers);
    theApp.addHelpListener(versCombo,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), NFSVER_HELP));
    Constraints.constrain(versGB, versCombo, 2, 1, 1, 1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.WEST,
                          1.0, 0.0, 0, 5, 5, 5);
    versCombo.setBackground(Color.white);

    b = BorderFactory.createTitledBorder(
                      FsMgrResourceStrings.getString("mount_prop_advnfs_transproto"));
    protoGB = new JPanel();
    protoGB.setLayout(gridbag);
    protoGB.setBorder(b);
    Constraints.constrain(this, protoGB, 0, 2, 1, 1,
                          GridBagConstraints.HORIZONTAL,
                          GridBagConstraints.WEST,
                          1.0, 0.0, 0, 10, 10, 10);
    ButtonGroup group2 = new ButtonGroup();
    autoProtoRBtn = new JRadioButton(
                     FsMgrResourceStrings.getString("mount_prop_nfs_auto"));
    theApp.addHelpListener(autoProtoRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), PROTO_DEFAULT_HELP));
    Constraints.constrain(protoGB, autoProtoRBtn, 0, 0, 1, 1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.WEST,
                          1.0, 0.0, 0, 10, 0, 0);
    autoProtoRBtn.setActionCommand("autoProto");
    autoProtoRBtn.addActionListener(enableListener);
    group2.add(autoProtoRBtn);
    specProtoRBtn = new JRadioButton(
                     FsMgrResourceStrings.getString("mount_prop_nfs_spec"));
    theApp.addHelpListener(specProtoRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), PROTO_DEFAULT_HELP));
    Constraints.constrain(protoGB, specProtoRBtn, 0, 1, 1, 1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.WEST,
                          0.0, 0.0, 0, 10, 0, 5);
    specProtoRBtn.setActionCommand("specProto");
    specProtoRBtn.addActionListener(enableListener);
    group2.add(specProtoRBtn);
    JLabel protoLabel = new JLabel(
                          FsMgrResourceStrings.getString("mount_prop_advnfs_proto"));
    Constraints.constrain(protoGB, protoLabel, 1, 1, 1, 1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.WEST,
                          0.0, 0.0, 0, 5, 5, 5);
    vProto = new Vector();
    // If the list cannot be fetched, the failure is only logged and vProto stays an empty vector,
    // so the combo has no items and updateMountData never sets PROTO because the selected index is
    // -1.
    try
    {
      vProto = theApp.getFsMgr().getNetCfgList();
    } catch (AdminException me) {
      AdminCommonTools.CMN_HandleOutput("AdminException: getNetCfgList()");
    }
    protoCombo = new JComboBox(vProto);
    theApp.addHelpListener(protoCombo,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), PROTO_HELP));
    Constraints.constrain(protoGB, protoCombo, 2, 1, 1, 1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.WEST,
                          1.0, 0.0, 0, 5, 5, 5);
    protoCombo.setBackground(Color.white);

    b = BorderFactory.createTitledBorder(
                      FsMgrResourceStrings.getString("mount_prop_advnfs_nfsretrans"));
    retransGB = new JPanel();
    retransGB.setLayout(gridbag);
    retransGB.setBorder(b);
    Constraints.constrain(this, retransGB, 0, 3, 1, 1,
                          GridBagConstraints.HORIZONTAL,
                          GridBagConstraints.WEST,
                          1.0, 0.0, 0, 10, 10, 10);
    JLabel retransLabel = new JLabel(
                            FsMgrResourceStrings.getString("mount_prop_advnfs_retrans"));
    Constraints.constrain(retransGB, retransLabel, 0, 0, 1, 1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.WEST,
                          0.0, 0.0, 10, 10, 10, 5);
    // retransField starts out showing whatever WholeNumField is given here, and setOptions leaves
    // it untouched when the mount data has no RETRANS option.
    retransField = new WholeNumField(5, 5);
    retransField.setMinimumSize(retransField.getPreferredSize());
    theApp.addHelpListener(retransField,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), RETRANS_HELP));
    Constraints.constrain(retransGB, retransField, 1, 0, 1, 1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.WEST,
                          1.0, 0.0, 10, 5, 10, 0);

    b = BorderFactory.createTitledBorder(
                      FsMgrResourceStrings.getString("mount_prop_advnfs_semantics"));
    grpidGB = new JPanel();
    grpidGB.setLayout(gridbag);
    grpidGB.setBorder(b);
    Constraints.constrain(this, grpidGB, 0, 4, 1, 1,
                          GridBagConstraints.HORIZONTAL,
                          GridBagConstraints.WEST,
                          1.0, 0.0, 0, 10, 15, 10);
    // The semantics buttons get no action command or listener; their state is only read by
    // updateMountData.
    ButtonGroup group3 = new ButtonGroup();
    systemVRBtn = new JRadioButton(
                    FsMgrResourceStrings.getString("mount_prop_advnfs_systemv"));
    theApp.addHelpListener(systemVRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), SEMANTICS_HELP));
    Constraints.constrain(grpidGB, systemVRBtn, 0, 0, 1, 1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.WEST,
                          1.0, 0.0, 0, 10, 0, 0);
    group3.add(systemVRBtn);
    bsdRBtn = new JRadioButton(
                    FsMgrResourceStrings.getString("mount_prop_advnfs_bsd"));
    theApp.addHelpListener(bsdRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), SEMANTICS_HELP));
    Constraints.constrain(grpidGB, bsdRBtn, 0, 1, 1, 1,
                          GridBagConstraints.NONE,
                          GridBagConstraints.WEST,
                          1.0, 0.0, 0, 10, 5, 5);
    group3.add(bsdRBtn);

    // Runs only after every control exists, because each doClick fires EnableListener, which
    // enables, disables or replaces the fields and combos.
    setOptions();
    // Assigns the tab-level help key to the focusListener field inherited from FsMgrPropsPanel.
    focusListener = new FsMgrHelpListener(mountDlg.getInfoPanel(), "fs_ctx_dlg_mountprop_nfs_tab_advnfs");
  }

  /**
   * Copies the current mount options into the controls; for each group an absent option selects
   * "auto" or the default, and a present one selects "specific" and fills in its value.
   */
  public void setOptions()
  {
    FsMgrIntegerOption port = (FsMgrIntegerOption)mountData.getOption(FsMgrMountData.PORT);
    if (port != null) {
       // The click comes before setValue because the "specific" branch of EnableListener may
       // restore a saved portVal, and the value from the mount data has to win.
       specPortRBtn.doClick();
       portField.setValue(port.getValue());
    } else {
       autoPortRBtn.doClick();
    }

    FsMgrIntegerOption vers = (FsMgrIntegerOption)mountData.getOption(FsMgrMountData.VERS);
    if (vers != null) {
       specVersRBtn.doClick();
       // Turns a version number into a combo index: version 3 gives 3 - 2 = 1, the second item;
       // version 2 gives index 0.
       versCombo.setSelectedIndex(vers.getValue() - 2);
    } else {
       autoVersRBtn.doClick();
    }

    FsMgrStringOption proto = (FsMgrStringOption)mountData.getOption(FsMgrMountData.PROTO);
    if (proto != null) {
       specProtoRBtn.doClick();
       // The item must equal an entry of the protocol list; for a value not in the list the
       // non-editable combo keeps its current selection.
       protoCombo.setSelectedItem(proto.getValue());
    } else {
       autoProtoRBtn.doClick();
    }

    FsMgrIntegerOption nfsRetrans =
        (FsMgrIntegerOption)mountData.getOption(FsMgrMountData.RETRANS);
    if (nfsRetrans != null)
       retransField.setValue(nfsRetrans.getValue());

    FsMgrBooleanOption grpid =
        (FsMgrBooleanOption)mountData.getOption(FsMgrMountData.GRPID);
    // Group id semantics count as BSD only when GRPID exists and is true; a missing or false
    // option selects System V.
    if (grpid != null && (grpid.getValue()))
       bsdRBtn.doClick();
    else
       systemVRBtn.doClick();
  }

  /**
   * Reads each control back and sets or removes the matching option on the dialog's mount data,
   * then stores it on the dialog; a failing setOption is only logged and the remaining options are
   * still processed.
   */
  public void updateMountData()
      throws FsMgrException
  {
    mountData = mountDlg.getMountData();

    if (specPortRBtn.isSelected()) {
      // With "specific" selected and a value of zero or less, PORT is neither set nor removed, so
      // whatever mountData already holds stays.
      if (portField.getValue() > 0) {
         try { 
           mountData.setOption(FsMgrMountData.PORT, portField.getValue());
         } catch (FsMgrMountDataException mde) {
           AdminCommonTools.CMN_HandleOutput("mountData.setOption(PORT, int)");
         }
      }
    } else { //default is selected
      mountData.removeOption(FsMgrMountData.PORT);
    }

    if (specVersRBtn.isSelected()) {
      if (versCombo.getSelectedIndex() >= 0) {
         try {
           // Turns the index back into a version number passed as text: index 1 becomes "3", index
           // 0 becomes "2".
           mountData.setOption(FsMgrMountData.VERS,
                               Integer.toString(versCombo.getSelectedIndex() + 2));
         } catch (FsMgrMountDataException mde) {
           AdminCommonTools.CMN_HandleOutput("mountData.setOption(VERS, int)");
         }
      }
    } else { //default is selected
      mountData.removeOption(FsMgrMountData.VERS);
    }

    if (specProtoRBtn.isSelected()) {
      // An empty protocol list leaves the index at -1, so PROTO is then left unchanged in
      // mountData.
      if (protoCombo.getSelectedIndex() >= 0) {
         try {
           mountData.setOption(FsMgrMountData.PROTO, 
                               (String)(protoCombo.getSelectedItem()));
         } catch (FsMgrMountDataException mde) {
           AdminCommonTools.CMN_HandleOutput("mountData.setOption(PROTO, string)");
         }
      }
    } else {
      mountData.removeOption(FsMgrMountData.PROTO);
    }

    // Retransmission 5 is treated as the default and removed, as is any value of zero or less; for
    // example 8 is stored, while 5 or 0 clears RETRANS.
    if (retransField.getValue() != 5 && retransField.getValue() > 0) {
      try {
        mountData.setOption(FsMgrMountData.RETRANS, retransField.getValue());
      } catch (FsMgrMountDataException mde) {
        AdminCommonTools.CMN_HandleOutput("mountData.setOption(RETRANS, string)");
      }
    } else {
      mountData.removeOption(FsMgrMountData.RETRANS);
    }

    // GRPID is written only as true; choosing System V removes the option instead of storing
    // false.
    if (bsdRBtn.isSelected()) {
      try {
        mountData.setOption(FsMgrMountData.GRPID, true);
      } catch (FsMgrMountDataException mde) {
        AdminCommonTools.CMN_HandleOutput("mountData.setOption(GRPID, true)");
      }
    } else {
      mountData.removeOption(FsMgrMountData.GRPID);
    }

    // The edited data goes back to the dialog, so other tabs that call getMountData see these
    // changes.
    mountDlg.setMountData(mountData);
  }

  /**
   * Switches a group between automatic and specific mode; the auto branches keep the control's
   * current value in portVal, versVal or protoVal before disabling it, and the specific branches
   * re-enable it and restore that value.
   */
  public class EnableListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      // Any command not matched by the first five tests falls to the final branch and is handled
      // as autoProto, so a new command needs its own test ahead of it.
      if (evt.getActionCommand().equals("specPort")) {
         portField.setEditable(true);
         portField.setEnabled(true);
         // Only a port above zero was saved, so a field that was empty or zero stays as it is when
         // re-enabled.
         if (portVal > 0)
            portField.setValue(portVal);
      } else if (evt.getActionCommand().equals("autoPort")) {
         // The value is saved before the field is cleared to -1, so it can come back on the next
         // "specific" click.
         portVal = portField.getValue();
         if (portVal > 0)
            portField.setValue(-1);
         portField.setEditable(false);
         portField.setEnabled(false);
      } else if (evt.getActionCommand().equals("specVers")) {
         versCombo.setEnabled(true);
         if (versVal >= 0)
            versCombo.setSelectedIndex(versVal);
      } else if (evt.getActionCommand().equals("autoVers")) {
         // Saving the index before the combo is swapped out is what lets the specific branch
         // restore the choice, because the fresh combo starts on its own default item.
         versVal = versCombo.getSelectedIndex();
         versGB.remove(versCombo);
         versCombo = new JComboBox(vVers);
         // The replacement is a new component, so the help listener and layout constraints must be
         // registered again; the old combo's registrations are not carried over.
         theApp.addHelpListener(versCombo,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), NFSVER_HELP));
         Constraints.constrain(versGB, versCombo, 2, 1, 1, 1,
                               GridBagConstraints.NONE,
                               GridBagConstraints.WEST,
                               1.0, 0.0, 0, 5, 10, 5);
         versCombo.setBackground(Color.white);
         // The group panel's contents changed, so layout is redone and the tab repainted to show
         // the new combo.
         FsMgrMountPropAdvNfsTab.this.invalidate();
         FsMgrMountPropAdvNfsTab.this.revalidate();
         FsMgrMountPropAdvNfsTab.this.repaint();
         // The fresh combo is disabled last, after layout, leaving the "auto" state with a
         // disabled combo showing its default item.
         versCombo.setEnabled(false);
      } else if (evt.getActionCommand().equals("specProto")) {
         protoCombo.setEnabled(true);
         if (protoVal >= 0)
            protoCombo.setSelectedIndex(protoVal);
      } else { //autoProto
         // Mirrors the autoVers branch for the protocol combo: save the index in protoVal, swap in
         // a fresh disabled combo over vProto and relayout the tab.
         protoVal = protoCombo.getSelectedIndex();
         protoGB.remove(protoCombo);
         protoCombo = new JComboBox(vProto);
         theApp.addHelpListener(protoCombo,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), PROTO_HELP));
         Constraints.constrain(protoGB, protoCombo, 2, 1, 1, 1,
                               GridBagConstraints.NONE,
                               GridBagConstraints.WEST,
                               1.0, 0.0, 0, 5, 10, 5);
         protoCombo.setBackground(Color.white);
         FsMgrMountPropAdvNfsTab.this.invalidate();
         FsMgrMountPropAdvNfsTab.this.revalidate();
         FsMgrMountPropAdvNfsTab.this.repaint();
         protoCombo.setEnabled(false);
      }
    }
  }
}
