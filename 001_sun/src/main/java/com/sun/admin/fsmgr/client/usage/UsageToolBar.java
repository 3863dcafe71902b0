package com.sun.admin.fsmgr.client.usage;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.fsmgr.client.FsMgr;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Tool bar panel holding a Refresh button. Its buttons all report to the UsageActionsListener
 * owned by this instance.
 */
public class UsageToolBar extends JPanel {

	/**
	 * This is set at field initialization, before the constructor runs. Buttons built in the
	 * constructor read it through tb.buttonClickListener.
	 */
	UsageActionsListener buttonClickListener = new UsageActionsListener();

	ToolBarButton tbRefresh;

	/**
	 * Constructs a UsageToolBar.
	 */
	public UsageToolBar() {
		
		int c = -1;
		setLayout(new GridBagLayout());

		tbRefresh = new ToolBarButton(this, "TBRefresh", "Refresh");
		Constraints.constrain(this, tbRefresh, c, 0, 1, 1, 2, 5, 3, 0);

		Box.Filler horizontalStrut = new Box.Filler(new Dimension(1, 1), new Dimension(1, 1), new Dimension(1, 1));
		// The filler gets weight 1.0, so it takes the spare width and the button stays packed at
		// the start.
		Constraints.constrain(this, horizontalStrut, c, 0, 0, 1, 2, 17, 1.0, 0.0, 2, 0, 3, 0);

		Usage.getInstance().getContentPanel().addListViewListener(new UsageListViewListener() {
			public void itemPressed(UsageListViewEvent e) {
				UsageListView view = e.getSource();
				notifySelectionChange(view.getNumSelections());
			}

			public void viewChanged(UsageListViewEvent e) {
				// 1 is the table view
				if (e.getViewType() == 1) {
					showTableView();
				}
			}

			public void sortChanged(UsageListViewEvent e) {
			}
		});
	}

	private void showTableView() {
	}

	private void notifySelectionChange(int numSelections) {
		// Refresh is enabled on any selection change, including a change to zero selections.
		tbRefresh.setEnabled(true);
	}

	static class ToolBarButton extends JButton {

		private UsageToolBar toolBar;
		private ImageIcon enabledIcon;
		private Border defaultBorder;

		/**
		 * A button made this way has the action command "undefined".
		 */
		public ToolBarButton(UsageToolBar tb, String id) {
			this(tb, id, "undefined");
		}

		public ToolBarButton(UsageToolBar tb, String id, String actionCmd) {
			toolBar = tb;
			String imageName;
			toolBar = tb;

			FsMgr tm = FsMgr.getFsMgr();
			ResourceBundle rb = tm.getResourceBundle();

			imageName = ResourceStrings.getString(rb, id + "EnabledGif");
			enabledIcon = tm.loadImageIcon(imageName, id);

			// ImageIcon reports a height of -1 when the image did not load. The button then shows
			// the resource text instead.
			if (enabledIcon.getIconHeight() != -1) {
				setIcon(enabledIcon);
			} else {
				setText(ResourceStrings.getString(rb, id));
			}
			setBorderPainted(true);
			// The border is saved here so showAsEnabled can restore it after showAsDepressed has
			// replaced it with a lowered bevel.
			defaultBorder = getBorder();

			setFocusPainted(false);
			setActionCommand(actionCmd);

			String tooltip = ResourceStrings.getString(rb, id + "Tooltip");
			setToolTipText(tooltip);

			setMargin(new Insets(0, 0, 0, 0));

			addActionListener(tb.buttonClickListener);
		}

		public void showAsDepressed() {
			setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		}

		public void showAsEnabled() {
			setBorder(defaultBorder);
			setEnabled(true);
		}
	}
}
