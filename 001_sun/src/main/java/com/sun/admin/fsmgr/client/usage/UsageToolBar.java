/*
 * Builds a tool bar with one Refresh button and, after it, a 1x1 filler that carries a horizontal
 * weight of 1.0, so the filler can take up spare width. Each ToolBarButton reads its text, tooltip
 * and icon name from the application's resource bundle, using its id as the key prefix, and sends
 * its clicks to the listener this tool bar creates. theApp and buttonClickListener must be set
 * before any button is built, because the button constructor reads both through its toolbar
 * reference.
 */
package com.sun.admin.fsmgr.client.usage;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.fsmgr.client.FsMgrActionsListener;
import com.sun.admin.fsmgr.client.VFsMgr;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Tool bar holding a Refresh button. Its buttons all report to the FsMgrActionsListener
 * owned by this instance.
 */
public class UsageToolBar extends JToolBar {

	/**
	 * Set in the constructor before the buttons are built; buttons read it through
	 * tb.buttonClickListener.
	 */
	FsMgrActionsListener buttonClickListener;

	VFsMgr theApp;

	ToolBarButton tbRefresh;

	/**
	 * Constructs a UsageToolBar.
	 */
	public UsageToolBar(VFsMgr theApp, UsageContent content) {
		
		this.theApp = theApp;
		buttonClickListener = new FsMgrActionsListener(theApp);
		// The same value c is passed as the grid position of both components.
		int c = -1;
		setLayout(new GridBagLayout());

		tbRefresh = new ToolBarButton(this, "TBRefresh", FsMgrActionsListener.REFRESH);
		Constraints.constrain(this, tbRefresh, c, 0, 1, 1, 2, 5, 3, 0);

		Box.Filler horizontalStrut = new Box.Filler(new Dimension(1, 1), new Dimension(1, 1), new Dimension(1, 1));
		Constraints.constrain(this, horizontalStrut, c, 0, 0, 1, 2, 17, 1.0, 0.0, 2, 0, 3, 0);
	}

	static class ToolBarButton extends JButton {

		private UsageToolBar toolBar;
		private ImageIcon enabledIcon;
		private Border defaultBorder;

		/**
		 * Gives the button the action command "undefined", so clicks reach the listener without a
		 * real command.
		 */
		public ToolBarButton(UsageToolBar tb, String id) {
			this(tb, id, "undefined");
		}

		public ToolBarButton(UsageToolBar tb, String id, String actionCmd) {
			toolBar = tb;
			String imageName;

			ResourceBundle rb = tb.theApp.getResourceBundle();

			imageName = ResourceStrings.getString(rb, id + "EnabledGif");
			enabledIcon = tb.theApp.loadImageIcon(imageName);

			// The text is always shown; the icon joins it when one could be loaded.
			if (enabledIcon != null && enabledIcon.getIconHeight() != -1) {
				setIcon(enabledIcon);
			}
			setText(ResourceStrings.getString(rb, id));
			setBorderPainted(true);
			// The border is saved here so that showAsEnabled can put it back after showAsDepressed
			// has replaced it with a lowered bevel.
			defaultBorder = getBorder();

			setFocusPainted(false);
			setActionCommand(actionCmd);

			String tooltip = ResourceStrings.getString(rb, id + "Tooltip");
			setToolTipText(tooltip);

			setMargin(new Insets(0, 0, 0, 0));

			// Every button shares the tool bar's one listener, so it must already be set when this
			// runs.
			addActionListener(tb.buttonClickListener);
		}

		public void showAsDepressed() {
			setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		}

		public void showAsEnabled() {
			setBorder(defaultBorder);
			// Unlike showAsDepressed, this also changes state by re-enabling the button.
			setEnabled(true);
		}
	}
}
