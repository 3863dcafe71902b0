package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrClient;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Toolbar for the mount list. It enables or disables its buttons according to the current
 * selection and the user's update rights.
 */
public class MountToolBar extends JPanel {

    private ToolBarButton tbAddMountWiz;
    private ToolBarButton tbMountNow;
    private ToolBarButton tbMountBoot;
    private ToolBarButton tbUnMountNow;
    private ToolBarButton tbUnMountBoot;
    private ToolBarButton tbDeleteMount;
    private ToolBarButton tbProperties;

    static class ToolBarButton extends JButton {
	// default icons

	private ImageIcon enabledIcon;

	// states of button
	private Border defaultBorder;

	private MountToolBar toolBar;

	public ToolBarButton(MountToolBar toolBar, String keyName) {
	    // A button built this way has the action command "undefined".
	    this(toolBar, keyName, "undefined"); // action command
	}

	/**
	 * keyName is the prefix for the resource keys keyName+"EnabledGif" and keyName+"Tooltip".
	 * keyName alone gives the text label used when there is no icon.
	 */
	public ToolBarButton(MountToolBar toolBar, String keyName,
	    String actionCommand) {
	    this.toolBar = toolBar;

	    // first try to get gifs from property file
	    this.toolBar = toolBar;
	    enabledIcon = FsMgr.getFsMgr().loadImageIcon(
		FsMgrResourceStrings.getString(keyName+"EnabledGif"),
		keyName);


	    // initialize button state
	    if (enabledIcon.getIconHeight() != -1) {
		// An icon height of -1 means no image was loaded, so the button falls back to the
		// localized text.
		setIcon(enabledIcon);
	    } else {
		setText(FsMgrResourceStrings.getString(keyName));
	    }

	    setBorderPainted(true);
	    defaultBorder = getBorder();

	    setFocusPainted(false);

	    setActionCommand(actionCommand);
	    setToolTipText(FsMgrResourceStrings.getString(
		keyName+"Tooltip"));

	    setMargin(new Insets(0, 0, 0, 0));
		// Each button gets its own listener, which tells the actions apart by action command.
		addActionListener(new MountActionsListener());
	}

    }

    public MountToolBar() {
	setLayout(new GridBagLayout());
	int y = 0;
	// -1 is GridBagConstraints.RELATIVE, so each component is placed after the previous one in row
	// 0. The order of the calls below is the left-to-right order on screen.
	int x = -1;
	// Width in pixels of the fillers that separate the button groups.
	final int spaceSize = 9;

	Constraints.constrain(this,
        tbAddMountWiz = new ToolBarButton(this, "TBNewMount", "NewMount"),
	    x, y, 1, 1, 2, 5, 3, 0);
	Constraints.constrain(this,
		tbProperties = new ToolBarButton(this, "TBProperties", "ViewMount"),
		x, y, 1, 1, 2, 2, 3, 0);
	Constraints.constrain(this, new Box.Filler(new Dimension(spaceSize,1),
				new Dimension(spaceSize,1), new Dimension(spaceSize,1)),
				x, y, 1, 1);
	Constraints.constrain(this,
		tbMountNow = new ToolBarButton(this, "TBMountNow", "MountNow"),
	    x, y, 1, 1, 2, 2, 3, 0);
	Constraints.constrain(this,
		tbMountBoot = new ToolBarButton(this, "TBMountBoot", "MountBoot"),
	    x, y, 1, 1, 2, 2, 3, 0);
	Constraints.constrain(this, new Box.Filler(new Dimension(spaceSize,1),
				new Dimension(spaceSize,1), new Dimension(spaceSize,1)),
				x, y, 1, 1);
	Constraints.constrain(this,
		tbUnMountNow = new ToolBarButton(this, "TBUnMountNow", "UnmountNow"),
	    x, y, 1, 1, 2, 2, 3, 0);
	Constraints.constrain(this,
		tbUnMountBoot = new ToolBarButton(this, "TBUnMountBoot", "UnmountBoot"),
	    x, y, 1, 1, 2, 2, 3, 0);
	Constraints.constrain(this, new Box.Filler(new Dimension(spaceSize,1),
				new Dimension(spaceSize,1), new Dimension(spaceSize,1)),
				x, y, 1, 1);
	Constraints.constrain(this,
		tbDeleteMount = new ToolBarButton(this, "TBDeleteMount", "DeleteMount"),
	    x, y, 1, 1, 2, 2, 3, 0);
	Constraints.constrain(this, new Box.Filler(new Dimension(spaceSize,1),
				new Dimension(spaceSize,1), new Dimension(spaceSize,1)),
				x, y, 1, 1);
	// The Refresh button is not kept in a field, so notifySelectionChange never changes its state.
	Constraints.constrain(this, new ToolBarButton(this, "TBRefresh", "Refresh"),
	    x, y, 1, 1, 2, 5, 3, 0);

	// stretch the toolbar to the full width
	Constraints.constrain(this,
	    new Box.Filler(
		new Dimension(1,1),
		new Dimension(1,1),
		new Dimension(1,1)), x, y, 0, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
	    2, 0, 3, 0);

	// track selection changes
	Mount.getInstance().getContentPanel().addListViewListener(
	    new MountListViewListener() {

        public void itemPressed(MountListViewEvent event) {
		    MountListView lv = event.getSource();
		    // The number of selected rows drives the button states.
		    MountToolBar.this.notifySelectionChange(lv.getNumSelections());
		}
		public void viewChanged(MountListViewEvent event) {
		    if (event.getViewType() == 1) {
			MountToolBar.this.showTableView();
		    }
		}
		public void sortChanged(MountListViewEvent event) { }
	    });
    }
    private void showTableView() {
    }

    /**
     * With no selection, only Add is enabled, and only with update rights. With a multiple
     * selection, Add (with rights) and Properties are enabled. Without rights, only Properties is
     * enabled. Otherwise the state follows the boot and now data of the single entry.
     */
    private void notifySelectionChange(int numSelected) {

	if (numSelected == 0) {
	    if (FsMgrClient.instance().hasUpdateRights()) {
            tbAddMountWiz.setEnabled(true);
	    }
	    else {
            tbAddMountWiz.setEnabled(false);
	    }
	    tbDeleteMount.setEnabled(false);
	    tbMountNow.setEnabled(false);
	    tbMountBoot.setEnabled(false);
	    tbUnMountNow.setEnabled(false);
	    tbUnMountBoot.setEnabled(false);
	    tbProperties.setEnabled(false);
	    return;
	}

	// A null item is treated as a multiple selection.
	MountCacheEntry entry = (MountCacheEntry)
	    Mount.getInstance().getContentPanel().
            getCurrentView().getSelectedItem();



	// if multiple entries are selected
	if (entry == null) {
		if (FsMgrClient.instance().hasUpdateRights()) {
            tbAddMountWiz.setEnabled(true);
		}
		else {
            tbAddMountWiz.setEnabled(false);
	    }
	    tbDeleteMount.setEnabled(false);
	    tbMountNow.setEnabled(false);
	    tbMountBoot.setEnabled(false);
	    tbUnMountNow.setEnabled(false);
	    tbUnMountBoot.setEnabled(false);
	    tbProperties.setEnabled(true);
	    return;
	}
	//if user does not have update rights
	if (!FsMgrClient.instance().hasUpdateRights()) {
        tbAddMountWiz.setEnabled(false);
	    tbDeleteMount.setEnabled(false);
	    tbMountNow.setEnabled(false);
	    tbMountBoot.setEnabled(false);
	    tbUnMountNow.setEnabled(false);
	    tbUnMountBoot.setEnabled(false);
	    tbProperties.setEnabled(true);
	    return;
	}
    // if user has update rights, allow setting....
    tbAddMountWiz.setEnabled(true);
	tbProperties.setEnabled(true);
	// if single entry is selected
	boolean isBootMount, isMountedNow;
	isBootMount = isMountedNow = false;
	boolean isSpecialMount = false;
	boolean isUFS = false;


	// Null boot data means the entry has no boot-time definition, so isBootMount stays false.
	FsMgrMountData bootData = entry.getBootData();
	if (bootData != null) {
		if(bootData.isSpecial()){
			isSpecialMount = true;
		}
	    // check for at boot mount
	    if (bootData.getBootMount().equals(FsMgrMountData.NO)) {
	    	// isUFS is only set for a UFS entry that is not mounted at boot. Such an entry cannot
	    	// be deleted.
	    	if(bootData.getFsType().equals(FsMgrMountData.UFS)){
	    		isUFS = true;
	    	}
	    	
            } else {
		// Any boot-mount value other than NO counts as mounted at boot.
		isBootMount = true;
            }
	}
	FsMgrMountData nowData = entry.getNowData();
	if (nowData != null) {
		if(nowData.isSpecial()){
			isSpecialMount = true;
		}
	    // Having now data means the file system is mounted at present.
	    isMountedNow = true;

	}
	//if selection is a special mount then disable all,
	//else do individual manipulation
	if (isSpecialMount) {
		tbMountNow.setEnabled(false);
		tbMountBoot.setEnabled(false);
		tbUnMountNow.setEnabled(false);
		tbUnMountBoot.setEnabled(false);
		tbDeleteMount.setEnabled(false);
		}
	else{
		// isSpecialMount is false in this branch, so the !isSpecialMount terms do not change the
		// results.
		tbMountNow.setEnabled(!isMountedNow && !isSpecialMount);
		tbMountBoot.setEnabled(!isBootMount && !isSpecialMount);
		tbUnMountNow.setEnabled(isMountedNow && !isSpecialMount);
		tbUnMountBoot.setEnabled(isBootMount && !isSpecialMount);
		// Delete needs the entry to be unmounted and not special. A UFS entry that is not mounted
		// at boot also blocks it.
		tbDeleteMount.setEnabled(!isMountedNow && !isUFS && !isSpecialMount);

	}



    }
}
