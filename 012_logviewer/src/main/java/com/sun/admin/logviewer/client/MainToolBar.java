/*
 * Lays out a one-row tool bar with a log-file combo box, an automatic-refresh check box and a
 * refresh-interval spin box counted in seconds. Choosing a file in the combo makes it the
 * application's file name and refreshes the current content, and configureForContent refills the
 * combo from the application's file list. While the check box is on and a Content has been
 * selected, a Clock thread wakes every interval and, unless the content is locked, issues a
 * SilentRefresh through a LogActionsListener. The interval and the on/off state are saved to the
 * console properties as one signed number in toolDestroyed and restored on the first navigation
 * selection.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.JIntSpinBox;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 *  This class implements the Main tool bar used for the View tool. 
 */

public class MainToolBar	extends JToolBar
{
   
   private ToolBarButton tbFilter;
   
   private JIntSpinBox updateRate;
   private JCheckBox updateSwitch; 

   /**
    * Non-null only while an automatic-refresh thread is running; toolStopped interrupts that
    * thread and resets this to null.
    */
   private Clock clock = null; 

   private ContentListener contentListener;
   /**
    * Set on each navigation selection; appContent is the same object cast to AppContent for the
    * Clock's refresh-in-progress check.
    */
   private Content content;
  
   private AppContent appContent;

   /** Application for which this toolbar is used. */
   private VLogViewer theApp;
  
   private ResourceBundle bundle;

   private VConsoleProperties properties;
 
    /**
     * Property name under which toolDestroyed stores the signed refresh rate and the first
     * valueChanged reads it back.
     */
    private String updateRatePreferenceKey;

 private JComboBox logCombo;
    LogActionsListener buttonClickListener;
    ComboSelectionListener comboListener = new ComboSelectionListener();
    GridBagConstraints gbc = new GridBagConstraints();
    JLabel label;
    String[] fileNameArr = null;
    
    /************************************************************************
     *                    Class Constructor                                 * 
     ***********************************************************************/
     
   LogFileOpenPanel logFileOpenPanel;
   
    public MainToolBar(VLogViewer theApp)
    {
        
        content = null;
        appContent = null;
        this.theApp = theApp;
        bundle = theApp.getResourceBundle();
        
        setLayout(new GridBagLayout());
        JLabel label = new JLabel(ResourceStrings.getString(bundle, "log_lbl"));
        Constraints.constrain(this, label, 0, 0, 1, 1, GridBagConstraints.NONE,
		       GridBagConstraints.EAST, 0.0, 0.0,
		       0, 0, 0, 5);
        // Lists the log files; it is filled by configureForContent and read back through
        // getSelectedFileName.
        logCombo = new JComboBox();
        logCombo.setMaximumRowCount(12);
       logCombo.setSize( getPreferredSize() );
          // Add Pane1
       JPanel empty1 = new JPanel();
       Constraints.constrain(this, empty1, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
		       GridBagConstraints.WEST, 1, 0,
		       0, 0, 0, 0);
       // Only the combo and the empty panel have horizontal weight, so they take the extra width
       // while the check box, spin box and units label keep their preferred sizes.
       Constraints.constrain(this, logCombo, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
		       GridBagConstraints.WEST, 1, 0,
		       0, 0, 0, 0);

       // Automatic refresh: while the switch is on, the clock refreshes the view every
       // updateRate seconds.
       updateRatePreferenceKey = getClass().getName() + ".updateRate";
       ActionString as = new ActionString(bundle, "UpdateSwitchLabel");
       updateSwitch = new JCheckBox(as.getString(), false);
       updateSwitch.setMnemonic(as.getMnemonic());
       Constraints.constrain(this, updateSwitch, 2, 0, 1, 1, GridBagConstraints.NONE,
		       GridBagConstraints.WEST, 0, 0,
		       0, 9, 0, 0);
       updateRate = new JIntSpinBox(5, 1, 99999);
       // Starting interval in seconds, used until a saved preference is restored.
       updateRate.setIntValue(30);
       Constraints.constrain(this, updateRate, 3, 0, 1, 1, GridBagConstraints.NONE,
		       GridBagConstraints.WEST, 0, 0,
		       0, 0, 0, 0);
       Constraints.constrain(this, new JLabel(ResourceStrings.getString(bundle, "UpdateRateUnits")),
		       4, 0, 1, 1, GridBagConstraints.NONE,
		       GridBagConstraints.WEST, 0, 0,
		       0, 5, 0, 0);
       // Each toggle first stops any running Clock, so toggling never leaves two clocks running;
       // turning the switch on starts a fresh one that reads the current interval.
       updateSwitch.addItemListener(new ItemListener() {
              public void itemStateChanged(ItemEvent e) {
                 toolStopped();
                 // no clock before there is content; valueChanged starts it
                 if (updateSwitch.isSelected() && content != null) {
                    clock = new Clock();
                    clock.start();
                 }
              }
       });

       theApp.addNavigationSelectionListener(new NavigationSelectionListener() {
              public void valueChanged(VScopeNode node) {
                 // Only the first selection restores preferences, because content never returns to
                 // null afterwards; later selections keep whatever the user has set.
                 if (content == null) {
                    // Restore the update settings: a negative rate means the switch is off.
                    int rate = 30;
                    try {
                       // A missing property makes parseInt throw NumberFormatException, which
                       // keeps the default of 30. For example, a stored "-45" sets the spin box to
                       // 45 and the switch off; any item event this fires starts no clock because
                       // content is still null.
                       rate = Integer.parseInt(theApp.getProperties().getProperty(updateRatePreferenceKey));
                    } catch (NumberFormatException nfe) {
                    }
                    updateRate.setIntValue(Math.abs(rate));
                    updateSwitch.setSelected(rate > 0);
                 }
                 // Stops the clock bound to the previous content before switching, then starts a
                 // new one for the new content if the switch is on.
                 toolStopped();
                 content = ((TreeNodeData) node.getPayload()).getContent();
                 appContent = (AppContent) content;
                 if (updateSwitch.isSelected()) {
                    clock = new Clock();
                    clock.start();
                 }
              }

              public void toolStopped() {
                 MainToolBar.this.toolStopped();
              }

              public void toolDestroyed() {
                 MainToolBar.this.toolDestroyed();
              }
       });
     }

   final VLogViewer app = theApp;  

   public void toolStopped()
   {
    // ==== Stop tool bar animation.
	  if (clock != null)
	  {
       clock.interrupt();
		 clock = null;
	  }  
	}

   public void toolDestroyed()
   {
    // ==== Stop tool bar.
	  toolStopped();

    // ==== Preserve user state.
	  int rate = 30;
	  try
	  {
		 // Reads the spin box text, so an unparsable entry falls back to 30.
		 rate = Integer.parseInt(updateRate.getStringValue());
	  }
	  catch (NumberFormatException nfe)
	  {
    // ==== Use 30 as default value.
	  }
	  if (!updateSwitch.isSelected())
	  {
		 // Encodes the off state in the sign: 45 seconds with the switch off is stored as "-45",
		 // which valueChanged decodes back.
		 rate = -rate;
	  }
    // ==== Preserve toolbar state in the preferences.

	  theApp.getProperties().setProperty(
		   updateRatePreferenceKey,
		   Integer.toString(rate));

	}




public void configureForContent()
	{
        properties = theApp.getProperties();
        fileNameArr = theApp.getListOfAllFiles();
	  
        Sort.sort(fileNameArr, 1);
        logCombo.removeActionListener(comboListener);
        logCombo.removeAllItems();
	    // With the combo's default model, the first added file becomes selected, so if the
	    // application's current file is not in the list the first sorted name is shown.
	    for (int i = 0 ; i < fileNameArr.length; i++) {
            logCombo.addItem(fileNameArr[i]);
            
            if (theApp.getFileName().equals(fileNameArr[i])){
                logCombo.setSelectedItem(logCombo.getItemAt(i));
                
            
            }
        }
        
       // Attached after the fill, so the listener does not react to the fill or to the
       // selection made above.
       logCombo.addActionListener(comboListener);
            
        }
        
        
public JComboBox getLogCombo() {

    return logCombo;
    
    }
 
public String getSelectedFileName(){
      // Returns null when the combo is empty.
      return (String)logCombo.getSelectedItem();



}   
   /**
    * Any action event from the combo, such as the user picking a file, switches the application to
    * that file.
    */
   class ComboSelectionListener implements ActionListener {
              public void actionPerformed(ActionEvent e) { 
                 updateSettings();

    
    }
    
   
    }



public void updateSettings()			
	{
    // Show the file selected in logCombo and refresh the view.
        String selectedFileName = getSelectedFileName();
        theApp.setFileName(selectedFileName);
          // The refresh goes through the tree's current Content, so the view reloads for the newly
          // set file name.
          theApp.getTree().getCurrentContent().refresh();
    }

private void notifySelectionChange(int number)
	{
	}
        
    
    
        
      
	/** Uses Clock to indicate it's action. */

	private class Clock		extends Thread
	{
		public void run()
		{
    // ==== Add settable timer to notify refresh
			int sleep = updateRate.getIntValue();
			int skip = 0;

    // ==== Start keeping track of elapsed time. */
			while (true)
			{
				try
				{
					// The interval is in seconds, so a rate of 30 waits 30000 ms. An interrupt
					// from toolStopped ends the thread: if it arrives during a refresh, the flag
					// stays set and the next sleep throws at once.
					Thread.currentThread().sleep(sleep * 1000);
				}
				catch (Exception e)
				{
					return; // Done. Process was interrupted.
				}

				// A locked content is not refreshed; the loop instead retries every second until
				// it unlocks, then returns to the full interval.
				if (!content.isLocked())
				{
      // ==== Applications are not marked as busy.
					ActionEvent request = new ActionEvent(
						theApp,
						ActionEvent.ACTION_PERFORMED,
						"SilentRefresh");
					new LogActionsListener(theApp, false).actionPerformed(request);
					// The interval is re-read only after a refresh, so a spin box change takes
					// effect after the next refresh, not during the current wait.
					sleep = updateRate.getIntValue();
					skip = 0;
				}
				else
				{
					sleep = 1;
					if (appContent.isRefreshInProgress())
					{
						skip++;
					}
				}
			}
		}
	}

 /**
  * Button that shows an icon when one loads and its label text otherwise, and can switch between a
  * lowered bevel and its original border to show a pressed state.
  */
 class ToolBarButton		extends JButton
	{
		private ImageIcon enabledIcon;
		private Border defaultBorder;

		public ToolBarButton(String labelID)
		{
			this(labelID, "???", "undefined");
		}

		public ToolBarButton(String labelID, String image, String command)
		{
			// Assigns the outer tool bar's bundle field, not a field of the button.
			bundle = theApp.getResourceBundle();

			enabledIcon = theApp.loadImageIcon(image + ".gif");
			// ImageIcon reports a height of -1 when the image failed to load, so both a null icon
			// and a failed load fall back to the text label.
			if (enabledIcon == null || enabledIcon.getIconHeight() == -1)
			{
				setText(ResourceStrings.getString(bundle, labelID));
			}
			else
			{
				setIcon(enabledIcon);
			}

    // ==== Button appearance
			setBorderPainted(true);
			// Captured after setBorderPainted so that showAsEnabled can restore exactly this
			// border after showAsDepressed has replaced it.
			defaultBorder = getBorder();
			setFocusPainted(false);

			setActionCommand(command);

    // ==== button description
			setToolTipText(ResourceStrings.getString(bundle, labelID + "Tooltip"));

    // ==== button size
			setMargin(null);

			addActionListener(buttonClickListener);
		}

		public void showAsDepressed()
		{
    // Use a beveled border to indicate state
			setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		}

		/**
		 * Restores the saved border and enables the button, undoing showAsDepressed.
		 */
		public void showAsEnabled()
		{
    // Use normal border to indicate state
			setBorder(defaultBorder);
    // ==== Allow the button to be pushed
			setEnabled(true);
		}
	}
 
}
