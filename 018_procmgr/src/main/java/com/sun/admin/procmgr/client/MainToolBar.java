package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.JIntSpinBox;
import com.sun.admin.cis.common.JSpinBox;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.procmgr.common.ProcessData;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Define and control the buttons and fields on the Tool Bar.
 */
public class MainToolBar extends JToolBar {

	/*--private data----------------------------------------------*/
	private ToolBarButton		tbSuspend;		// JButton
	private ToolBarButton		tbResume;		// JButton				
	JCheckBox	updateSwitch;
	JIntSpinBox	updateRate;
	Clock	clock = null;
	ContentListener	contentListener;		// Listen to selection events from the scrolling list
	String		updateRatePreferenceKey;

	private VProcMgr			theApp;
	private ProcessActionsListener	buttonClickListener;		// Listen for and handle button clicks
	Content					content = null;
		
	private final int		groupGap = 9;		// Gap between groups of buttons

	/**
	 * Class Clock updates the displayed list at regular intervals.
	 * The time between updates is a minimum of the current update rate, but
	 * can exceed that if the content is locked.
	 */
	static class Clock extends Thread {
		/*--private data----------------------------------------------*/
		private final MainToolBar toolBar;

		/**
		 * Constructor.  Keeps a reference to the toolbar whose
		 *	content is refreshed.
		 */
		Clock(MainToolBar toolBar) {
			this.toolBar = toolBar;
		}

		/**
		 * Run the thread.  A thread uses this version of <code>run()</code>
		 *	to perform its activities.
		 */
		public void run() {
		        // Counts the waits made while a refresh is in progress.
		        // Reset to 0 after each refresh.

		        int timeoutCount = 0;

			// The rate is read only once, when the thread starts. A rate change takes effect only
			// by starting a new Clock, which is what rateListener does.
			int updateRate = toolBar.updateRate.getIntValue();
			int waitTime = updateRate;

			while (true) {
			        try {
			                // waitTime is in seconds; for example, a rate of 30 sleeps 30000 ms.
			                sleep(waitTime * 1000);
				} catch (Exception e) {
				        // Interrupting the thread is the only way it ends: the sleep throws and
				        // run returns.
				        return;
				}
				if (!toolBar.content.isLocked()) {

				    // refresh current container...
				
				    ActionEvent fakeAction = new ActionEvent(
				      toolBar.theApp,
				      ActionEvent.ACTION_PERFORMED,
				      "SilentRefresh");
				    // The refresh is sent as an action with the "SilentRefresh" command, through a
				    // new listener built with false, not through buttonClickListener.
				    new ProcessActionsListener(toolBar.theApp, false).actionPerformed(fakeAction);
				    waitTime = updateRate;
				    timeoutCount = 0;
				} else {
				    // While the content is locked, the clock polls every second instead of waiting
				    // a full period, so a refresh happens soon after the lock is released.
				    waitTime = 1;
				    if (toolBar.content.isRefreshInProgress()) {
				        timeoutCount++;
				    }
				}
			}
		}
	}

	/**
	 * Class ToolBarButton defines a button to be added to the toolbar.  
	 *	
         *	The button fires an ActionEvent with the given action command
         *	to the toolbar's button click listener.
         *
         */
	 
	// NOTE: Consider making this class general enough to move into the common
	//	classes, to be shared among tools.
 
	static class ToolBarButton extends JButton implements PropertyChangeListener {

		/*--private data members----------------------------------------*/
		private final MainToolBar	toolBar;		// Immediate parent toolbar

		private ImageIcon		enabledIcon;		// Icon displayed on the button when enabled
		private Border			defaultBorder;		// Default border style
		private String text;
				
		public ToolBarButton(MainToolBar toolBar, String labelKey) {
			// This uses "???.gif" as the icon file. If that icon cannot be loaded, the label text
			// is shown instead.
			this(toolBar, labelKey, "???", "undefined");		// Dummy button settings
		}
		
		/**
		 * Constructor.  
		 *
		* @param labelKey	Key in the label resource definition file for this
		*			button.  From this resource we get the button's
		*			text and, with "Tooltip" appended, its tooltip.
		* @param logicalName	Base name of the button's image file.
		* @param actionCommandName	The action command to assign to this button.
		*/
		public ToolBarButton(MainToolBar toolBar, String labelKey, String logicalName, String actionCommandName) {
			this.toolBar = toolBar;
			ResourceBundle resourceBundle = toolBar.theApp.getResourceBundle();

			// Load the icon used when the button is enabled
			enabledIcon = toolBar.theApp.loadImageIcon(logicalName + ".gif");
			text = ResourceStrings.getString(resourceBundle, labelKey);

			// Set the button content.  If we had a problem loading
			// the icon, default to using the text label.
			if (enabledIcon != null && enabledIcon.getIconHeight() != -1) {
				setIcon(enabledIcon);			// Display the enabled icon (default)
			} else {
				// icon not available, use text label
				setText(text);
			}

			setBorderPainted(true);
			// Remember the default border
			defaultBorder = getBorder();
			setFocusPainted(false);

			setActionCommand(actionCommandName);
			setToolTipText(ResourceStrings.getString(resourceBundle, labelKey+"Tooltip"));

			setMargin(new Insets(0, 0, 0, 0));			// Prevent image buttons from appearing too big
			setFont(ResourceManager.bodyFont);			// set font for button label 


			// set up an actionlistener for button presses to be handled by the app
			addActionListener(toolBar.buttonClickListener);
			// set up a propertychangelistener to handle changes in button
			// display properties
			toolBar.theApp.addPropertyChangeListener(this);
		}

		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("vconsole.buttondisplay")) {
				String buttonDisplay = toolBar.theApp.getProperties().getProperty("vconsole.buttondisplay");
				// The current value is read from the app properties. Any value other than the
				// three handled here leaves the button as it is.
				if (buttonDisplay.equals("vconsole.textonly")) {
					// display text only
					setIcon(null);
					setText(text);
					setMargin(new Insets(0, 0, 0, 0));			// Prevent image buttons from appearing too big
				} else if (buttonDisplay.equals("vconsole.icononly")) {
					// display icon only
					setIcon(enabledIcon);
					setText("");
					// A null margin makes the button use the look and feel's default margin.
					setMargin(null);
				} else if (buttonDisplay.equals("vconsole.textandicon")) {
					// display both
					setIcon(enabledIcon);		
					setText(text);
					setMargin(new Insets(0, 0, 0, 0));			// Prevent image buttons from appearing too big
				}
			}
		}

		/**
		 *	Configure for an "activated" display (flush, depressed).
		 *	Other normal button methods (e.g., setEnabled()) will not 
		 *	override this state until a subsequent call to showAsEnabled().
		 */
		public void showAsDepressed() {
			// Only the border changes here. setEnabled does not touch the border, so the depressed
			// look stays until showAsEnabled.
			setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		}

		/**
		 *	Undo the effects of a previous call to showAsDepessed().
		 */
		public void showAsEnabled() {

			setBorder(defaultBorder);
			// Restoring the button also re-enables it, whatever state it had before.
			setEnabled(true);
		}
	}

	/**
	 * Create an instance of a toolbar for the tool.
	 */
	public MainToolBar(VProcMgr app) {

		theApp = app;

		buttonClickListener = new ProcessActionsListener(theApp);

		ResourceBundle	resourceBundle = theApp.getResourceBundle();
		// This key is the runtime class name plus ".updateRate"; it is used both to restore and to
		// save the rate.
		updateRatePreferenceKey = this.getClass().getName() + ".updateRate";
		//---------------------------------------------------------------------

		setLayout(new GridBagLayout());
		
		//
		// Create the buttons and add them to this toolbar.
		//
		tbSuspend	= new ToolBarButton(this, "TBSuspendProcess", "toolbar_suspend", "Suspend");		// suspend a process
		Constraints.constrain(this, tbSuspend, GridBagConstraints.RELATIVE, 
				GridBagConstraints.REMAINDER, 1, 1, 
				0, 5, 0, 0);
		tbResume	= new ToolBarButton(this, "TBResumeProcess", "toolbar_resume", "Resume");		// resume a process
		Constraints.constrain(this, tbResume, GridBagConstraints.RELATIVE, 
				GridBagConstraints.REMAINDER, 1, 1, 
				0, 2, 0, 0);

		// This is a fixed groupGap-wide (9 px) spacer that separates the buttons from the update
		// controls.
		Constraints.constrain(this,
			new Box.Filler(new Dimension(groupGap,1), new Dimension(groupGap,1), new Dimension(groupGap,1)),
			GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1);

		//
		// "Update" switch
		//
		
		JPanel updateGroup = new JPanel();		// we'll add it to 'this' later, after
								// configuring it
		updateGroup.setLayout(new GridBagLayout());
		
		//
		// Label and switch to turn auto-update on/off
		//
		ActionString label = new ActionString(resourceBundle, "UpdateSwitchLabel");
		updateSwitch = new JCheckBox(label.getString(), false);
		Constraints.constrain(updateGroup, updateSwitch, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1);
		updateSwitch.setMnemonic(label.getMnemonic());
		updateSwitch.setFont(ResourceManager.bodyFont);
		updateRate = new JIntSpinBox(5, 1, 99999);
		// The 30-second default matches the fallback used when the preference is missing.
		updateRate.setIntValue(30);
		Constraints.constrain(updateGroup, updateRate, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1);
		((JSpinBox)updateRate).getTextField().setEnabled(false);
		((JSpinBox)updateRate).getUpButton().setEnabled(false);
		((JSpinBox)updateRate).getDownButton().setEnabled(false);
		((JSpinBox)updateRate).getTextField().setFont(ResourceManager.bodyFont);
		((JSpinBox)updateRate).getTextField().setMinimumSize(((JSpinBox)updateRate).getTextField().getPreferredSize());
		label = new ActionString(resourceBundle, "UpdateRateUnits");
		JComponent jc = new JLabel(label.getString());
		Constraints.constrain(updateGroup, jc, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 0, 0);
		jc.setFont(ResourceManager.bodyFont);
		jc.setForeground(ResourceManager.bodyColor);
		// The item listener is not attached yet, so this cannot start a clock.
		updateSwitch.setSelected(false);
		updateSwitch.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// With no content yet, no clock starts. valueChanged starts one when content
					// arrives and the switch is on.
					if (content != null) {
						clock = new Clock(MainToolBar.this);
						clock.start();
					}

					// enable the update rate entry stuff too
					((JSpinBox)updateRate).getTextField().setEnabled(true);
					((JSpinBox)updateRate).getUpButton().setEnabled(true);
					((JSpinBox)updateRate).getDownButton().setEnabled(true);
				} else {
					// Interrupting the clock ends its loop. Clearing the field tells rateListener
					// that updates are off.
					if (clock != null) {
						clock.interrupt();
					}
					clock = null;

					// disable the update rate entry stuff too
					((JSpinBox)updateRate).getTextField().setEnabled(false);
					((JSpinBox)updateRate).getUpButton().setEnabled(false);
					((JSpinBox)updateRate).getDownButton().setEnabled(false);
				}
			}
		});
		// Replaces the running clock so the new rate is picked up. A clock reads the rate only
		// when it starts.
		final ActionListener rateListener = new ActionListener() {
			public synchronized void actionPerformed(ActionEvent e) {
				if (clock == null) {
					return;			// Updates are turned off
				}

				clock.interrupt();
				clock = new Clock(MainToolBar.this);
				clock.start();
			}
		};
		((JSpinBox)updateRate).getUpButton().addActionListener(rateListener);
		((JSpinBox)updateRate).getDownButton().addActionListener(rateListener);
		((JSpinBox)updateRate).getTextField().addKeyListener(new KeyListener() {		// invoke update rate handler on ENTER keypress
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// rateListener ignores the event's contents, so this event only needs to
					// trigger it.
					ActionEvent dummyEvent = new ActionEvent(e.getSource(), e.getID(), null);
					rateListener.actionPerformed(dummyEvent);
				}
			}
			public void keyReleased(KeyEvent e) {}
			public void keyTyped(KeyEvent e) {}
		});

		Constraints.constrain(this, updateGroup, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 9, 0, 0);

		//
		// Filler to take up all remaining space on toolbar
		// 
		Constraints.constrain(this,
			new Box.Filler(new Dimension(1,1), new Dimension(1,1), new Dimension(1,1)),
			GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 
			GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
			1.0, 0.0, 0, 0, 0, 0);

		//----------------------------------------------------------------------------------------
		//
		// Add an action listener to the content that will enable or disable
		// command buttons based on the current selection.
		//
		contentListener = new ContentListener() {
			// Every selection change in the content re-evaluates the button states.
			public void itemPressed(ContentEvent evt) {
				Content content = evt.getSource();
					notifySelectionChange(content.getNumSelections());
			}
		};
		//--------------------------------------------------------------------------------------------------


		// Update the toolbar's state whenever a new tree node is selected
		theApp.addNavigationSelectionListener(new NavigationSelectionListener() {
			public void valueChanged(VScopeNode newNode) {
				// Preferences are restored only while content is still null, which is before the
				// first navigation selection.
				if (content == null) {
					// Restore the update settings from preferences.
					// A positive value means updates are on; a negative
					// or zero value means updates are off.
					Properties p = theApp.getProperties();
					String updateRateString = p.getProperty(updateRatePreferenceKey);
					int updateRateValue = 30;		// Default to 30 seconds
					try {
						// A missing key gives parseInt a null, which throws NumberFormatException
						// just like a non-numeric value. In both cases the 30 default stays.
						updateRateValue = Integer.parseInt(updateRateString);
					} catch (NumberFormatException e) {
					}

					// The sign encodes the switch: a stored -45 restores a 45-second rate with
					// updates off.
					updateRate.setIntValue(Math.abs(updateRateValue));
					// Content is still null here, so the item listener does not start a clock. The
					// clock for this node starts below.
					updateSwitch.setSelected(updateRateValue > 0);
				}

				if (content != null) {
					// The old content's listener is detached and its clock stopped first, so only
					// one clock runs and only the new content drives the buttons.
					content.removeContentListener(contentListener);
					if (clock != null) {
						clock.interrupt();
						clock = null;
					}
				}
				// The node payload must be a TreeNodeData, or this cast throws.
				TreeNodeData userObject = (TreeNodeData)newNode.getPayload();
				content = userObject.getContent();
				content.addContentListener(contentListener);
				configureForContent();
				notifySelectionChange(content.getNumSelections());
				if (updateSwitch.isSelected()) {
					clock = new Clock(MainToolBar.this);
					clock.start();
				}
			}

			public void toolStopped() {
				// Stop the timer thread.

				if (clock != null) {
					clock.interrupt();
					clock = null;
				}
			}

			// Save the update settings to preferences.
			public void toolDestroyed() {
				// The clock is stopped before the settings are saved.
				toolStopped();
				int updateRateValue = 30;
				try {
					// This reads the text field. If the value does not parse, the 30 default is
					// saved.
					updateRateValue = Integer.parseInt(updateRate.getStringValue());
				} catch (NumberFormatException e) {
				}

				if (updateSwitch.isSelected() == false) {
					// Updates that are off are stored as a negative rate; for example, 45 becomes
					// "-45", which valueChanged decodes.
					updateRateValue = -updateRateValue;
				}

				Properties p = theApp.getProperties();
				p.setProperty(updateRatePreferenceKey, Integer.toString(updateRateValue));

			}

		});

	}

	/**
	 *	Hook for configuring the toolbar for newly displayed content.
	 *	Currently nothing needs to be reconfigured.
	 */
	final void configureForContent() {

		theApp.getProperties();
		theApp.getApplicationContext();
	}

	/**
	 *	Update appropriate components in response to a change in
	 *	the selected status of one or more nodes.
	 */
	final void notifySelectionChange(int numSelections) {

		VConsoleProperties	props = theApp.getProperties();

		//
		// setting properties is only allowed if there is exactly one object
		// selected
		//
		if (numSelections == 1) {
			// The properties action is enabled only when exactly one object is selected.
			props.setProperty("vconsole.propertiesenabled", "true");

            		// Look at the state of the selected process
            		VScopeNode	selNode = (VScopeNode)content.getSelected().elementAt(0);
            		// The first selected node's payload must be a ProcessData.
            		ProcessData	data = (ProcessData)selNode.getPayload();
	    		//--- now enable the buttons that are relevant to the selected data item ---
	    		if (data.getPSTATE().equals("S")) {
				tbSuspend.setEnabled(true);
				tbResume.setEnabled(false);
			} else if (data.getPSTATE().equals("O")) {
				tbSuspend.setEnabled(true);
				tbResume.setEnabled(false);
			} else if (data.getPSTATE().equals("T")){
				tbSuspend.setEnabled(false);
				tbResume.setEnabled(true);
			} else {	// we don't know what the state is, so deactivate the buttons
				tbSuspend.setEnabled(false);
				tbResume.setEnabled(false);
			}

			// Without admin authorization, only the process owner may suspend or resume it
			if (!theApp.getProcMgr().hasAdminAuthorization()) {
				// Check to see if current user owns this process
			    	String userName = theApp.getInfrastructure().getIdentity().getName();
			    	
			    	// This is an exact string match. A non-owner gets both buttons disabled,
			    	// whatever the process state.
			    	if( data.getPUSER().compareTo( userName ) != 0 ){
				    	tbSuspend.setEnabled(false);
				    	tbResume.setEnabled(false);
			    	}
			}

		} else {
			// We've selected multiple items or no items
			props.setProperty("vconsole.propertiesenabled", "false");
			tbSuspend.setEnabled(false);
			tbResume.setEnabled(false);
		}

		// Delete is enabled for any selection of one or more items.
		boolean deleteEnabled = (numSelections != 0);
		props.setProperty("vconsole.deleteenabled", deleteEnabled ? "true" : "false");
	}
}
