package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.fsmgr.client.Content;
import com.sun.admin.fsmgr.client.ContentEvent;
import com.sun.admin.fsmgr.client.ContentListener;
import com.sun.admin.fsmgr.client.FsMgrActionsListener;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.management.viper.console.VConsoleProperties;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * ToolBar for the Share Manager. It enables or disables its buttons according to the current
 * selection and the user's write authorization.
 */
public class ShareToolBar extends JToolBar implements PropertyChangeListener {

    private ToolBarButton tbNewShare;
    private ToolBarButton tbUnShare;
    private ToolBarButton tbProperties;
    private ToolBarButton tbRefresh;

    private VFsMgr theApp;
    private ShareContent content;

    static class ToolBarButton extends JButton {

	private ImageIcon enabledIcon;
	private String text;

	/**
	 * keyName is the prefix for the resource keys keyName+"EnabledGif" and keyName+"Tooltip".
	 * keyName alone gives the text label.
	 */
	public ToolBarButton(ShareToolBar toolBar, String keyName,
	    String actionCommand, ActionListener listener) {

	    ResourceBundle bundle = toolBar.theApp.getResourceBundle();
	    enabledIcon = toolBar.theApp.loadImageIcon(
		ResourceStrings.getString(bundle, keyName+"EnabledGif"));
	    text = ResourceStrings.getString(bundle, keyName);

	    // Text and icon until the console's button display setting is known.
	    showAs(true, true);

	    setBorderPainted(true);
	    setFocusPainted(false);

	    setActionCommand(actionCommand);
	    setToolTipText(ResourceStrings.getString(bundle,
		keyName+"Tooltip"));

	    setMargin(new Insets(0, 0, 0, 0));
	    addActionListener(listener);
	}

	/**
	 * An icon that could not be loaded is never shown, so such a button keeps its text.
	 */
	void showAs(boolean withText, boolean withIcon) {
	    boolean hasIcon = (enabledIcon != null) && (enabledIcon.getIconHeight() != -1);
	    setIcon((withIcon && hasIcon) ? enabledIcon : null);
	    setText((withText || !hasIcon) ? text : null);
	}
    }

    public ShareToolBar(VFsMgr app, ShareContent shareContent) {
	theApp = app;
	content = shareContent;
	setLayout(new GridBagLayout());
	// GridBagConstraints.RELATIVE places each component after the previous one in row 0. The
	// order of the calls below is the left-to-right order on screen.
	int x = GridBagConstraints.RELATIVE;
	int y = 0;
	// Width in pixels of the fillers that separate the button groups.
	final int spaceSize = 9;
	ShareActionsListener sal = new ShareActionsListener(theApp);

	Constraints.constrain(this,
	    tbNewShare = new ToolBarButton(this, "TBNewShare",
		ShareActionsListener.NEW_SHARE, sal),
	    x, y, 1, 1, 2, 5, 3, 0);
	Constraints.constrain(this,
	    tbProperties = new ToolBarButton(this, "TBProperties",
		ShareActionsListener.VIEW_PROPS, sal),
	    x, y, 1, 1, 2, 2, 3, 0);
	Constraints.constrain(this, new Box.Filler(new Dimension(spaceSize,1),
	    new Dimension(spaceSize,1), new Dimension(spaceSize,1)),
	    x, y, 1, 1);
	Constraints.constrain(this,
	    tbUnShare = new ToolBarButton(this, "TBUnshare",
		ShareActionsListener.UNSHARE, sal),
	    x, y, 1, 1, 2, 2, 3, 0);
	Constraints.constrain(this, new Box.Filler(new Dimension(spaceSize,1),
	    new Dimension(spaceSize,1), new Dimension(spaceSize,1)),
	    x, y, 1, 1);
	Constraints.constrain(this,
	    tbRefresh = new ToolBarButton(this, "TBRefresh",
		FsMgrActionsListener.REFRESH, new FsMgrActionsListener(theApp)),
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
	content.addContentListener(new ContentListener() {
	    public void itemPressed(ContentEvent event) {
		notifySelectionChange(event.getSource().getNumSelections());
	    }
	});
    }

    /**
     * Follows the console's button display setting ("vconsole.buttondisplay").
     */
    public void setProperties(VConsoleProperties props) {
	if (props != null) {
	    setButtonDisplay(props.getProperty("vconsole.buttondisplay"));
	    props.addPropertyChangeListener(this);
	}
    }

    /**
     * Values other than the three display modes leave the buttons as they are.
     */
    public void setButtonDisplay(String buttonDisplay) {
	boolean withText = true;
	boolean withIcon = true;
	if ("vconsole.textonly".equals(buttonDisplay)) {
	    withIcon = false;
	} else if ("vconsole.icononly".equals(buttonDisplay)) {
	    withText = false;
	} else if (!"vconsole.textandicon".equals(buttonDisplay)) {
	    return;
	}
	tbNewShare.showAs(withText, withIcon);
	tbProperties.showAs(withText, withIcon);
	tbUnShare.showAs(withText, withIcon);
	tbRefresh.showAs(withText, withIcon);
    }

    public void propertyChange(PropertyChangeEvent evt) {
	if (evt.getPropertyName().equals("vconsole.buttondisplay")) {
	    setButtonDisplay(theApp.getProperties().getProperty(
		"vconsole.buttondisplay"));
	}
    }

    /**
     * New needs write authorization, Unshare needs it and a selected entry, and Properties needs a
     * selected entry.
     */
    private void notifySelectionChange(int numSelected) {

	boolean canWrite = theApp.getFsMgr().hasWriteAuthorization();
	ShareCacheEntry entry = null;
	if (numSelected != 0) {
	    entry = (ShareCacheEntry)content.getSelectedEntry();
	}

	tbNewShare.setEnabled(canWrite);
	tbProperties.setEnabled(entry != null);
	tbUnShare.setEnabled(canWrite && entry != null);
    }
}
