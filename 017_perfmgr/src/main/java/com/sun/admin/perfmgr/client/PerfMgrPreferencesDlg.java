package com.sun.admin.perfmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.perfmgr.common.PerfMgrException;
import com.sun.management.viper.console.VConsoleEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Modal dialog with two tabs: General (update rate) and Attribute (column header and unit styles).
 * OK applies the changes on a worker thread. Cancel is refused while an apply is running.
 */
public class PerfMgrPreferencesDlg extends AdminDialog {

    // reference to the tool 
    private VPerfMgr theApp;
    private ResourceBundle bundle;
    private  PerfMgrProperties perfProps = null;

    private JTabbedPane tabPane;
    private ArrayList tabPanels;
    private ArrayList tabFocusListeners;

    private int updateRate = 0;       
    private String columnHeaders = "";
    private String timeUnits     = "";
    private String memUnits      = "";
    private String bandwidthUnits = "";
    private String rateUnits    = "";

    private Boolean applyInProgress = new Boolean(false);

    /**
     * UPDATE_RATE_INDEX indexes the General tab's exchange list. The other indexes address the
     * Attribute tab's list, so it shares the value 0 with COLUMN_HEADER_INDEX.
     */
    public static final int  UPDATE_RATE_INDEX = 0;
    public static final int  COLUMN_HEADER_INDEX = 0;
    public static final int  TIME_UNIT_INDEX = 1;
    public static final int  MEMORY_UNIT_INDEX = 2;
    public static final int  BANDWIDTH_UNIT_INDEX = 3;
    public static final int  RATE_UNIT_INDEX = 4;

    public PerfMgrPreferencesDlg(VPerfMgr theApp, JFrame parent)
    {
	super(parent, "", true);	// title is assigned below
	this.theApp = theApp;
	bundle = theApp.getResourceBundle();
	perfProps = theApp.getPerfProperties();

	// set title
	setTitle(ResourceStrings.getString(bundle, "PerfPreferencesTitle"));
	GenInfoPanel infoPanel = getInfoPanel();	// action listener infoPanel argument
	Vector actionListeners = new Vector(11);	// action listener vector argument

	// add the tabbed panes
	tabPane = new JTabbedPane();
	tabPanels = new ArrayList();

	ActionString tabName;
	AbstractPropsPanel tabPanel;

	// create the General Preferences tab
	//
	tabName = new ActionString(bundle, "GenPrefTabName");
	tabPanel = new PerfMgrGenPrefsPanel(theApp, actionListeners, infoPanel);
	tabPane.addTab(tabName.getString(), null, tabPanel);
	tabPanels.add(tabPanel);

	// create the Attribute Preferences tab
	//
	tabName = new ActionString(bundle, "AttrPrefTabName");
	tabPanel = new PerfMgrAttrPrefsPanel(theApp, actionListeners, infoPanel);
	tabPane.addTab(tabName.getString(), null, tabPanel);
	tabPanels.add(tabPanel);

	// add the tabbed pane to the RightPanel
	getRightPanel().add(BorderLayout.CENTER, tabPane);

	// initialize the dialog general panel
	tabPanel = (AbstractPropsPanel)tabPanels.get(0);
	// tabPanels holds General at 0 and Attribute at 1, following the add order above. The gets
	// here and in onApply depend on that order.
	tabPanel.dialogDataInitialize(new Integer(theApp.getToolBar().getUpdateRate()));

	// initialize the dialog attribute panel
	tabPanel = (AbstractPropsPanel)tabPanels.get(1);
	ArrayList attr = new ArrayList();
	// ArrayList.add(int, Object) throws if an index skips ahead, so these adds must run in index
	// order 0 to 4.
	attr.add(COLUMN_HEADER_INDEX, perfProps.getProperty(PerfMgrProperties.COLUMNHEADERSTYLE));
	attr.add(TIME_UNIT_INDEX, perfProps.getProperty(PerfMgrProperties.TIMEUNITSTYLE));
	attr.add(MEMORY_UNIT_INDEX, perfProps.getProperty(PerfMgrProperties.MEMORYUNITSTYLE));
	attr.add(BANDWIDTH_UNIT_INDEX, perfProps.getProperty(PerfMgrProperties.BANDWIDTHUNITSTYLE));
	attr.add(RATE_UNIT_INDEX, perfProps.getProperty(PerfMgrProperties.RATEUNITSTYLE)); 
	tabPanel.dialogDataInitialize(attr);

	// apply the changes and close the dialog on OK
	getOKBtn().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) 
		{
		    // ignore the request while an apply is already in progress
		    synchronized (applyInProgress) {
			if (applyInProgress.booleanValue()) {
			    return;
			} else {
			    // The flag is set before the worker starts, so a second OK click arriving before
			    // the worker runs is dropped.
			    applyInProgress = Boolean.TRUE;
			}
		    }

		    // launch apply logic on a separate thread
		    (new Thread() {
			private boolean failed = false;

			public void run() {
			    // call apply which updates the preference properties
			    try {
				// A freshly created Thread is never the dispatch thread, so onApply always reaches
				// the event thread through invokeAndWait.
				if (EventQueue.isDispatchThread()) {
				    onApply();
				} else {
				    SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
					    try {
						onApply();
					    } catch (PerfMgrException e) {
						failed = true;
						showApplyError(e);
					    }
					}
				    });
				}
			    } catch (Exception ex) {
				failed = true;
				showApplyError(ex);
			    }

			    // close the dialog unless the apply failed
			    if (!failed) {
				dispose();
			    }

			    // clear the synchronization flag
			    synchronized (applyInProgress) {
				// The flag is cleared only after dispose, so Cancel stays refused until the dialog
				// is gone.
				applyInProgress = Boolean.FALSE;
			    }
			}
		    }).start();
		}
	    });

	// remove the apply button
	getbuttonPanel().remove(getApplyBtn());

	// add a special cancel listener to deny the cancel operation
	// if apply logic is in progress
	getCancelBtn().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) 
		{
		    // don't allow the dialog to be closed if an apply of this 
		    // dialogs changes is still in progress
		    synchronized (applyInProgress) {
			if (applyInProgress.booleanValue()) {
			    return;
			}
		    }
		    // close the dialog
		    dispose();
		}
	    });


	// must pack in order to compute the size of the dialog
	pack();

	// add a focus listener to the dialog so that it can display the tool context sensitive help
	setDefaultFocusListener(new PerfMgrHelpListener(theApp, actionListeners, infoPanel,
							"ctx_dlg_preferences_overview"), true);

	// add a focus listener for each tab
	tabFocusListeners = new ArrayList();
	// Listeners are stored in tab order, so an index into tabFocusListeners matches the tab index
	// returned by getSelectedIndex.
	for (int i=0; i < tabPane.getTabCount(); i++) {
	    AbstractPropsPanel theTabPanel = (AbstractPropsPanel)tabPane.getComponentAt(i);
	    PerfMgrHelpListener theHelpListener = new PerfMgrHelpListener(theApp, actionListeners, 
									  infoPanel, theTabPanel.getHelpName());
	    // add the help listener to the list
	    tabFocusListeners.add(theHelpListener);
	}

	// for the tab pane focus listener
	TabPaneFocusListener tabPaneFocusListener = new TabPaneFocusListener();
	// for the tab pane focus traversal listener
	tabPane.addFocusListener(tabPaneFocusListener);
	// for the tab pane change listener (sets the focus)
	tabPane.addChangeListener(new TabPaneChangeListener(tabPaneFocusListener));


	//
	// final adjustments
	//

	// center the dialog on the screen
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// pack() above supplies the size used here. For example, a 1280x1024 screen and a 400x300
	// dialog give the location (440, 362).
	setLocation(screenSize.width/2 - this.getSize().width/2, 
		    screenSize.height/2 - this.getSize().height/2);
	
    }

    private void showApplyError(Throwable t) {
	final Throwable c = (t.getCause() != null) ? t.getCause() : t;
	Runnable r = new Runnable() {
	    public void run() {
		JOptionPane.showMessageDialog(PerfMgrPreferencesDlg.this,
		    (c.getMessage() != null) ? c.getMessage() : c.toString(),
		    getTitle(), JOptionPane.ERROR_MESSAGE);
	    }
	};
	if (EventQueue.isDispatchThread()) {
	    r.run();
	} else {
	    SwingUtilities.invokeLater(r);
	}
    }

    /**
     * Passes focus on the tab pane to the help listener of the selected tab, so the context help
     * matches that tab.
     */
    class TabPaneFocusListener implements FocusListener {

	public void focusGained(FocusEvent e) 
	    {
		tabPane.requestFocus();
		int selectedIndex = tabPane.getSelectedIndex();
		// This relies on a tab being selected. With no tabs the index is -1 and get throws.
		FocusListener selectedTabFocusListener = (FocusListener)tabFocusListeners.get(selectedIndex);
		FocusEvent newFocusEvent = new FocusEvent(tabPane, FocusEvent.FOCUS_GAINED);
		selectedTabFocusListener.focusGained(newFocusEvent);
	    }

	public void focusLost(FocusEvent e) 
	    {
	    }

    }

    class TabPaneChangeListener implements ChangeListener {

	private FocusListener focusListener;

	public TabPaneChangeListener(FocusListener focusListener)
	    {
		this.focusListener = focusListener;
	    }

	/**
	 * A tab switch is reported as a focus gain, so the help text follows the newly selected tab.
	 */
	public void stateChanged(ChangeEvent event)
	    {
		FocusEvent newFocusEvent = new FocusEvent(tabPane, FocusEvent.FOCUS_GAINED);
		focusListener.focusGained(newFocusEvent);
	    }
	
    }


    /**
     * Reads every panel value before setting any, so the comparisons below still see the stored
     * values. The update rate is always set. Each style fires its own event only if it changed,
     * and a single updatepreferences event follows if any style changed.
     */
    public void onApply()
	throws PerfMgrException
    {
	// Retrieve all parameters prior to any parameter set calls

	// General Preferences tab panel values
	AbstractPropsPanel tabPanel = (AbstractPropsPanel)tabPanels.get(0);
	ArrayList attr = new ArrayList();
	tabPanel.dialogDataExchange(attr);
	updateRate = ((Integer)attr.get(UPDATE_RATE_INDEX)).intValue();

	// Attribute Preferences tab panel values
	tabPanel = (AbstractPropsPanel)tabPanels.get(1);
	attr = new ArrayList();
	tabPanel.dialogDataExchange(attr);
	columnHeaders = (String)attr.get(COLUMN_HEADER_INDEX);
	timeUnits = (String)attr.get(TIME_UNIT_INDEX);
	memUnits = (String)attr.get(MEMORY_UNIT_INDEX);
	bandwidthUnits = (String)attr.get(BANDWIDTH_UNIT_INDEX);
	rateUnits = (String)attr.get(RATE_UNIT_INDEX);

	//
	// Set the new context property values
	//

	// Set the new update rate
	theApp.getToolBar().setUpdateRate(updateRate);

	//
	// hand VConsoleEvents to the tool to properly set the property and refresh the tree
	//

	boolean fireUpdatePrefEvent = false;

	// Col Headers
	if (!perfProps.getProperty(PerfMgrProperties.COLUMNHEADERSTYLE).equals(columnHeaders)) {
	    // getProperty falls back to the default, so a blank stored value compares as the default
	    // here.
	    VConsoleEvent theAction = new VConsoleEvent(theApp, "perfmgr.setcolumnheaders", columnHeaders);
	    theApp.consoleAction(theAction);
	    fireUpdatePrefEvent = true;
	}

	// Time Units
	if (!perfProps.getProperty(PerfMgrProperties.TIMEUNITSTYLE).equals(timeUnits)) {
	    VConsoleEvent theAction = new VConsoleEvent(theApp, "perfmgr.settimeunits", timeUnits);
	    theApp.consoleAction(theAction);
	    fireUpdatePrefEvent = true;
	}

	// Memory Units
	if (!perfProps.getProperty(PerfMgrProperties.MEMORYUNITSTYLE).equals(memUnits)) {
	    VConsoleEvent theAction = new VConsoleEvent(theApp, "perfmgr.setmemoryunits", memUnits);
	    theApp.consoleAction(theAction);
	    fireUpdatePrefEvent = true;
	}
	    
	// Bandwidth Units
	if (!perfProps.getProperty(PerfMgrProperties.BANDWIDTHUNITSTYLE).equals(bandwidthUnits)) {
	    VConsoleEvent theAction = new VConsoleEvent(theApp, "perfmgr.setbandwidthunits", bandwidthUnits);
	    theApp.consoleAction(theAction);
	    fireUpdatePrefEvent = true;
	}

	// Rate Units
	if (!perfProps.getProperty(PerfMgrProperties.RATEUNITSTYLE).equals(rateUnits)) {
	    VConsoleEvent theAction = new VConsoleEvent(theApp, "perfmgr.setrateunits", rateUnits);
	    theApp.consoleAction(theAction);
	    fireUpdatePrefEvent = true;
	}

	// Update Preferences such that the display reflects the property changes
	if (fireUpdatePrefEvent == true) {
	    // Fired once, after all the style events, and only if at least one style differed.
	    VConsoleEvent theAction = new VConsoleEvent(theApp, "perfmgr.updatepreferences", 
							theApp.getTree().getCurrentContent().getTreeNode());
	    theApp.consoleAction(theAction);
	}
    }
}
