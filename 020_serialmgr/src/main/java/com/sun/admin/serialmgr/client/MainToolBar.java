package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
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
 * The main tool bar for the serial port manager application.
 *
 */
public class MainToolBar extends JToolBar {

	// ------------------------------------------------------------------------
	// Static Classes

	/**
	 * Push button which appears in the tool bar menu.
	 */
	static class ToolBarButton extends JButton {

		private final MainToolBar toolBar;
		private ImageIcon enabledIcon;
		private Border defaultBorder;

		/**
		 * Constructor.
		 * 
		 * @param toolBar
		 *            Reference to the tool bar.
		 * @param textKey
		 *            Key to find button text
		 */
		public ToolBarButton(MainToolBar toolBar, String textKey) {
			// The placeholder icon name "???" gives "???.gif", and the action command "undefined"
			// matches no command, so SerialActionsListener reaches its final "Unimplemented
			// feature" branch.
			this(toolBar, textKey, "???", "undefined");
		}

		/**
		 * Constructor.
		 * 
		 * @param toolBar
		 *            Reference to the tool bar.
		 * @param textKey
		 *            Key to find button text
		 * @param iconPrefix
		 *            Base name of the button icon image
		 * @param actionCommand
		 *            Action command sent when the button is pressed
		 */
		public ToolBarButton(MainToolBar toolBar, String textKey,
				String iconPrefix, String actionCommand) {

			// Save tool bar.

			this.toolBar = toolBar;

			// Configure as button.

			ResourceBundle bundle = toolBar.theApp.getResourceBundle();

			String imageName = new StringBuffer(String.valueOf(iconPrefix))
					.append(".gif").toString();
			enabledIcon = toolBar.theApp.loadImageIcon(imageName);

			// A height of -1 means the image did not load, so the button shows its resource text
			// instead of an icon.
			if (enabledIcon != null && enabledIcon.getIconHeight() != -1) {
				setIcon(enabledIcon);
			} else {
				setText(ResourceStrings.getString(bundle, textKey));
			}

			setBorderPainted(true);
			// Saved after border painting is switched on so that showAsEnabled can restore it
			// after showAsDepressed has replaced it with a lowered bevel.
			defaultBorder = getBorder();
			setFocusPainted(false);

			setActionCommand(actionCommand);
			// The tooltip key is the text key plus "Tooltip", for example "Refresh" looks up
			// "RefreshTooltip".
			setToolTipText(ResourceStrings.getString(bundle, new StringBuffer(
					String.valueOf(textKey)).append("Tooltip").toString()));
			setMargin(new Insets(0, 0, 0, 0));

			// Buttons must be built after the tool bar constructor has assigned
			// buttonClickListener, or they are wired to a null listener.
			addActionListener(toolBar.buttonClickListener);
		}

		// --------------------------------------------------------------------
		// Public Methods

		/**
		 * Recessed button.
		 */
		public void showAsDepressed() {
			setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		}

		/**
		 * Enabled button.
		 */
		public void showAsEnabled() {
			setBorder(defaultBorder);
			setEnabled(true);
		}
	}

	// ------------------------------------------------------------------------
	// Constant Attributes

	/**
	 * The horizontal space between button groups.
	 */
	private final int groupGap = 9;

	// ------------------------------------------------------------------------
	// Instance Attributes

	private ContentListener contentListener;
	private Content content;
	private VSerialMgr theApp;

	SerialActionsListener buttonClickListener;

	// ------------------------------------------------------------------------
	// Constructors

	/**
	 * Constructor.
	 * 
	 * @param theApp
	 *            Reference to the application.
	 */
	public MainToolBar(VSerialMgr theApp) {

		this.theApp = theApp;

		// Initialize tool bar.

		buttonClickListener = new SerialActionsListener(theApp);

		setLayout(new GridBagLayout());

		// Fixed filler, groupGap pixels wide, that keeps a 9 pixel gap before the button groups.
		Constraints.constrain(
				this,
				new Box.Filler(new Dimension(groupGap, 1), new Dimension(
						groupGap, 1), new Dimension(groupGap, 1)), -1, 0, 1, 1);

		// Takes the remaining columns with weight 1.0 so that extra width goes here and the
		// earlier components stay packed to the west.
		Constraints.constrain(this,
				new Box.Filler(new Dimension(1, 1), new Dimension(1, 1),
						new Dimension(1, 1)), -1, 0, GridBagConstraints.REMAINDER, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
				0, 0, 0, 0);

		// Add listener to track selections in the content view.

		contentListener = new ContentListener() {
			public void itemPressed(ContentEvent ce) {
				Content c = ce.getSource();
				notifySelectionChange(c.getNumSelections());
			}
		};

		// Listen for selections in the navigation view.

		theApp
				.addNavigationSelectionListener(new NavigationSelectionListener() {
					public void valueChanged(VScopeNode node) {
						// Detach from the previous content first, so that selections in a view no
						// longer shown stop driving the enabled states.
						if (content != null) {
							content.removeContentListener(contentListener);
						}

						// Every navigation node is assumed to carry a TreeNodeData payload whose
						// content is not null.
						TreeNodeData userObject = (TreeNodeData) node
								.getPayload();
						content = userObject.getContent();
						content.addContentListener(contentListener);

						configureForContent();
						// Recompute from the new content's current selection count, since no
						// content event fires just because the view changed.
						notifySelectionChange(content.getNumSelections());
					}

					public void toolStopped() {
					}

					public void toolDestroyed() {
					}
				});

	}

	// ------------------------------------------------------------------------
	// Private Methods

	/**
	 * Disable delete if the user lacks delete authorization.
	 */
	private void configureForContent() {

		VConsoleProperties consoleProperties = theApp.getProperties();
		if (!theApp.getSerialMgr().hasDeleteAuthorization()) {
			consoleProperties.setProperty("vconsole.deleteenabled", "false");
		}
		
	}

	/**
	 * Adjust the enabled state of the buttons to reflect the current number of
	 * items selected.
	 * 
	 * @param numSelections
	 *            Number of items that are currently selected.
	 */
	private void notifySelectionChange(int numSelections) {

		VConsoleProperties props = theApp.getProperties();

		// Process properties.

		if (numSelections == 1) {
			props.setProperty("vconsole.propertiesenabled", "true");
		} else {
			props.setProperty("vconsole.propertiesenabled", "false");
		}

		// Process delete.

		boolean canDelete = true;
		if (numSelections == 0) {
			canDelete = false;
		}
		// Delete is enabled for one or more selected items.
		props.setProperty("vconsole.deleteenabled", ((canDelete) ? "true"
				: "false"));

		// Must stay after the selection rule so that missing authorization always overrides it.
		if (!theApp.getSerialMgr().hasDeleteAuthorization()) {
			props.setProperty("vconsole.deleteenabled", "false");
		}

	}
}
