package com.sun.admin.perfmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.JIntSpinBox;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Panel containing the controls on the tool toolbar to set the refresh rate 
 *
 */
public class UpdatePanel extends JPanel {

	////////////////////////////// Local Variables //////////////////////////////

	/**
	 * Main application object.
	 */
	protected VPerfMgr theApp;

	/**
	 * Pointer to the resource bundle
	 */
	protected ResourceBundle bundle;

	/**
	 * Pointer to an Action String (these are a resource bundle handling data 
	 * type, use for localization...just an alternative to
	 * <code>string = bundle.getString("text", and then jlabel.setText(string));
	 * </code>
	 */
	protected ActionString actionString;

	/**
	 * Number text box for update rate 
	 */
	private JIntSpinBox updateRate;
	/**
	 * Preference key to get last set update rate.
	 */
	private String updateRatePreferenceKey;
	/**
	 * Action listener for the up/down buttons 
	 */
	private ActionListener rateListener;

	/**
	 * Clock thread to prompt auto refresh of data
	 */
	private Clock clock = null;

	/**
	 * Label indicating what this update panel concerns
	 */
	private JLabel label;

	/**
	 * A pointer to the content object for the last object selected in the tree, 
	 * needed for thread to determine if the content is locked since this object 
	 * includes a utility to check on the status of an operation.
	 */
	protected Content content;

	/** 
	 * Default update rate in seconds (30 secs) 
	 */
	public static final int DEFAULT_UPDATE_RATE = 30;
  	/**
     * Minimum update rate in seconds. Must be a non-negative number.
	 */
  	public static final int UPDATE_MIN = 0;
  	/**
     * Maximum update rate in seconds. Must be a positive value between
	 * and greater than the minimum update rate.
	 */
  	public static final int UPDATE_MAX = 99999;
  	/**
	 * longest time in ms to wait for a thread to die
     */
  	protected final static int CLOCK_JOIN_MAX = 60000;

    //////////////////////////////  Public Methods  //////////////////////////////
	/**
	 * Constructor to set up toolbar panel 
	 *
	 * @param app	pointer to the main application object
	 */
	public UpdatePanel(VPerfMgr app) {
		theApp = app;
		bundle = app.getResourceBundle();
		
		// The key is the class name plus ".updateRate", e.g.
		// "com.sun.admin.perfmgr.client.UpdatePanel.updateRate". The restore on first selection
		// and the save on destroy both use it, so renaming or subclassing the class orphans any
		// stored rate.
		updateRatePreferenceKey = new StringBuffer()
			.append(this.getClass().getName())
			.append(".updateRate").toString();

		// set layout manager
		setLayout(new GridBagLayout());
		actionString = new ActionString(bundle,"RefreshRateLabel");
		(label = new JLabel(actionString.getString())).setFont(
			ResourceManager.bodyFont);
		label.setForeground(ResourceManager.bodyColor);
		
		Constraints.constrain(this,label,-1,0, 1,1,
			GridBagConstraints.NONE,GridBagConstraints.WEST,
			0.0,0.0, 0,5, 0,5);
		label.setDisplayedMnemonic(actionString.getMnemonic());
		updateRate = new JIntSpinBox(5,UPDATE_MIN,UPDATE_MAX);
		updateRate.setIntValue(DEFAULT_UPDATE_RATE);
		Constraints.constrain(this,updateRate, -1,0, 1,1);
		
		// Pinning the minimum size to the preferred size stops GridBagLayout from shrinking the
		// field to nothing when the toolbar runs short of room.
		updateRate.getTextField().setMinimumSize
			(updateRate.getTextField().getPreferredSize());
		
		// register the field to pay attention to the mnemonic
		label.setLabelFor(updateRate.getTextField());
		
		actionString = new ActionString(bundle,"UpdateRateUnits");
		label = new JLabel(actionString.getString());
		label.setFont(ResourceManager.bodyFont);
		label.setForeground(ResourceManager.bodyColor);
		Constraints.constrain(this,label,-1,0, 1,1,
			GridBagConstraints.NONE, GridBagConstraints.WEST,
			0.0,0.0, 0,5, 0,0);

		// create anonymous class to handle when a new auto update refresh rate 
		// is set
		rateListener = new ActionListener() {
			// Synchronized on this one listener instance. The buttons, the key listener and
			// setUpdateRate all call it, so two clock restarts never interleave.
			public synchronized void actionPerformed(ActionEvent e) {
				// A null clock means no node has been selected yet, or the tool was stopped. The
				// new value just stays in the spin box and is read when the next clock starts.
				if (clock == null) {
					// not monitoring a scope node yet
					return;
				} else if (clock != null) {
					// another thread is running, let him finish his loop so the 
					// rate stays in sync and then start a new thread
					clock.interrupt();
					try {
						// The join is bounded by CLOCK_JOIN_MAX (60 s). The caller blocks for up
						// to that long.
						clock.join(CLOCK_JOIN_MAX);
					} catch (InterruptedException ie) {
						// not sure there's anything we can do
						return;
					}
					// If the old thread survived the timeout, it is kept and no second clock is
					// started.
					if (clock.isAlive()) {
			  			// we timed out
						return;
					}
				}

				// create a new clock object and start it
				clock = new Clock();
				// A fresh clock reads the rate at start, so the new value takes effect now rather
				// than after the old sleep runs out.
				clock.start();
			}
		};

	    // set the action listener on the up/down arrows of the spinbox
  		updateRate.getUpButton().addActionListener(rateListener);
  		updateRate.getDownButton().addActionListener(rateListener);

		// set a key listener on the textbox of the spinbox
		updateRate.getTextField().addKeyListener(new KeyListener() {
				public void keyPressed(KeyEvent key) {
		    		// KEY_TYPED events carry VK_UNDEFINED as their key code, so only press and
		    		// release match. One Enter therefore runs the listener twice.
		    		if (key.getKeyCode() == KeyEvent.VK_ENTER
						|| key.getKeyCode() == KeyEvent.VK_TAB) {
						// key to cause update
						ActionEvent e = 
						new ActionEvent(key.getSource(), key.getID(), 
							null);
						rateListener.actionPerformed(e);
						// now shift focus back to the increment button
						updateRate.getUpButton().requestFocus();
		  			}
				}
				public void keyTyped(KeyEvent key) {
		    		keyPressed(key);
				}
				public void keyReleased(KeyEvent key) {
		    		keyPressed(key);
				}
			});
		
		// register to know when selection changes
		app.addNavigationSelectionListener(new NavigationSelectionListener () {
  				public void valueChanged(VScopeNode node) {
			  		// Content is null only before the first selection, so the stored rate is
			  		// restored once per panel.
			  		if (content == null) {
				  		// this is the first time a node has been selected.  
						// retrieve the last update rate set for perfmgr and 
						// set our update rate to the same value (just a user 
						// convenience.
						String value = 
							app.getProperties().getProperty(updateRatePreferenceKey);
						int rate = DEFAULT_UPDATE_RATE;

						try {
							// With no stored preference, value is null and Integer.parseInt(null)
							// throws NumberFormatException, which keeps the default of 30.
							rate = Integer.parseInt(value);
				  
						} catch (NumberFormatException ne) {
							// revert to default
							rate = DEFAULT_UPDATE_RATE;
				  		}
						// A stored negative rate is taken as positive, e.g. "-30" gives 30.
						updateRate.setIntValue(Math.abs(rate));
					// end if first time
				  }
				  
				  // if there's already a clock object running, kill it.
				  if (content != null && clock != null) {
					  // The old clock is stopped before content is replaced, so it does not
					  // refresh against the new node mid-cycle.
					  clock.interrupt();
					  // wait up to CLOCK_JOIN_MAX ms for the thread to die
					  try {
						  clock.join(CLOCK_JOIN_MAX);
					  } catch (InterruptedException e) {
						  return;
					  }
					  // On a timeout the clock stays non-null, so the check below starts no new
					  // thread. The surviving thread then reads the new content.
					  if (!clock.isAlive()) {
						  // the thread has finished.  clean up old clock and continue
						  clock = null;
					  }
			      }
				  
				  // get a new content object and start a thread to set the 
				  // auto update operation.
				  TreeNodeData payload = (TreeNodeData)node.getPayload();
				  content = payload.getContent();

				  if (clock == null)  {
					  // if there's no clock running, start one
					  clock = new Clock();
					  clock.start();
					}
			  }

				/**
				 * interrupt the clock thread.
				 */
				public void toolStopped() {
					// No join here. Clearing the reference makes the next selection start a fresh
					// clock.
					if (clock != null) {
						clock.interrupt();
						clock = null;
			  		}
				}

				public void toolDestroyed() {
					toolStopped();
					
					// save the update rate to the perfmgr preferences file
					int rate = DEFAULT_UPDATE_RATE;
					try {
						// Parsed from the text rather than from getIntValue. Unparseable text
						// saves the default of 30.
						rate = Integer.parseInt(updateRate.getStringValue());
					} catch (NumberFormatException ne) {
						// keep the default rate
		  			}
					app.getProperties().setProperty(
						updateRatePreferenceKey, Integer.toString(rate));
				}
			});
	}
	
	/**
	 * Get the current value for the refresh rate.
	 *
	 * @return Refresh rate value in seconds.
	 */
	public int getUpdateRate() {
		return updateRate.getIntValue();
	}
	
	/**
	 * Set the refresh rate to the specified value.  The valid range is defined 
	 * by <code>UPDATE_MIN</code> to <code>UPDATE_MAX</code>.
	 *
	 * @param rate Refresh rate in seconds.
	 */
	public void setUpdateRate(int rate) {
		// Out-of-range values are ignored silently and leave the spin box unchanged.
		if (rate < UPDATE_MIN || rate > UPDATE_MAX) {
			// invalid rate.

	    	return;
		}

		updateRate.setIntValue(rate);
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_FIRST, null);
		// Restarts the clock so the new rate applies at once.
		rateListener.actionPerformed(e);
	}
	
	/**
	 * Get the text field portion of the spinbox.
	 */
	public JTextField getTextField() {
		return updateRate.getTextField();
	}
		  
	/*
	 * Get the up button of the spinbox.
	 */
	public JButton getUpButton() {
		return updateRate.getUpButton();
	}
	
	/**
	 * Get the down button of the spinbox.
	 */
	public JButton getDownButton() {
		return updateRate.getDownButton();
	}

	///////////////////////////// Private classes //////////////////////////////////

	/**
	 * Helper class to implement the actions required of the refresh rate
	 */
	private class Clock extends Thread {
		/*
	  	 * Run the thread, pausing as directed. Abort the loop if there is 
		 * 1) an interrupt, or 2) the update rate is zero (meaning ignore monitor).
	  	 */
		public void run() {
			int rate, currentRate;

			// get the current rate (in seconds)
			rate = currentRate = updateRate.getIntValue();

			// A rate of 0 ends the loop. If the rate is 0 at start, the loop never runs and no
			// refresh happens until a rate change starts a new clock.
			while (rate != 0) {
				// update the rate on the an interruptable thread
				rate = updateRate.getIntValue();

				try {
			 		// Sleeps the previous cycle's rate. The largest value is 99999 * 1000 =
			 		// 99,999,000 ms, which fits in an int.
			 		sleep(currentRate * 1000);
				} catch (Exception e) {
					// An interrupt during sleep ends the thread. This is how the listeners stop
					// it.
					return;
				}

				// refresh the data based on the current rate and the content
				// objects filter.  The user may update the rate while this thread 
				// is running but we dont care.  On the next run, we'll use the new 
				// rate
				if (rate != 0 && !content.isLocked()) {
			  		try {
						// The refresh runs on the event thread, and this loop waits for it to
						// finish, so refreshes from one clock never overlap.
						SwingUtilities.invokeAndWait(
							new Runnable() {
			    					public void run() {
										// this override will give the silent nature 
										// to this refresh
			    						ActionEvent e = new ActionEvent(theApp, 
											ActionEvent.ACTION_FIRST, "perfmgr.silentrefresh");
										PerfMgrActionsListener p = 
										new PerfMgrActionsListener(theApp, false);
										p.actionPerformed(e);
			    					}
				  			});
				    } catch (InterruptedException ie) {
					    return;
				    } catch (Exception e) {
					    // ignore, we'll retry later
			  		}
				    // reset old refresh rate value to current
				    currentRate = rate;
				} else if (rate != 0) {
					// we couldn't get the lock reset the sleep value to 1 second, 
					// so we can try the refresh later
					currentRate = 1;
				}
			}
  		}
	}

}
