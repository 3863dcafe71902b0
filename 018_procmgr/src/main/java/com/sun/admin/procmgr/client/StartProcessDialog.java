package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.procmgr.common.ProcessData;
import com.sun.admin.procmgr.common.ProcessException;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Dialog for starting a new process.
 * The dialog is divided into two main areas.  The left
 * panel is a button panel and general information that
 * may change dynamically.  On the right side are the
 * panels that group the process properties.
 * The buttons are OK, Apply, and Cancel.  OK applies
 * the changes and closes the window.  Apply applies
 * the changes and  redisplays the data.  Cancel
 * closes the window, no changes are applied.
 **/

public class StartProcessDialog extends AdminDialog {
    // data controled by this dialog
    private ProcessData originalProcObj;

    private ResourceBundle	bundle;
    private Vector	groupPanels;
    private VProcMgr theApp;
    /**
     * OK, Apply and Cancel all check this flag, so only one apply runs at a time and Cancel cannot
     * close the dialog during one.
     */
    Boolean applyInProgress = new Boolean(false);


    // ********************************************************
    // ********************************************************
    // ****						****
    // ****		Constructors			****
    // ****						****
    // ********************************************************
    // ********************************************************

    /**
     * Construct a instance of a StartProcessDialog.
     *
     * @param theApp	the top-level application object
     * @param parentWin	the parent frame
     * @param oldProcObj	original Process object or a copy of it
     * @see		ProcessData
     **/
    public StartProcessDialog(VProcMgr theApp,
			      JFrame parentWin,
			      ProcessData oldProcObj) {
	super(parentWin, "", true);

	this.theApp = theApp;

	bundle = theApp.getResourceBundle();
	this.setTitle(ResourceStrings.getString(bundle, "NewProc"));
	GenInfoPanel infoPanel = getInfoPanel();

	// Vector shared by the properties panel and the help listener
	Vector helpCache = new Vector(8);

	// "right" panel initialization AND creation
	groupPanels = new Vector();
	groupPanels.addElement(new ProcGenPropsPanel(theApp, helpCache,
						     infoPanel, oldProcObj));

	Container	pCon = getRightPanel();
	pCon.setLayout(new GridBagLayout());
	for (int i = 0; i < groupPanels.size(); i++)
	    Constraints.constrain(pCon, (JPanel) groupPanels.elementAt(i),
			      0, GridBagConstraints.RELATIVE,
			      1, 1,
			      GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.NORTHWEST,
			      1.0f, 0.0f,
			      10, 5, 20, 5);
	Constraints.constrain(pCon,
			      new Box.Filler(new Dimension(10,10),
							  new Dimension(10,10),
							  new Dimension(10,10)),
			      0, GridBagConstraints.RELATIVE,
			      1, 0,
			      GridBagConstraints.VERTICAL,
			      GridBagConstraints.NORTHWEST,
			      0.0f, 1.0f,
			      0, 0, 0, 0);

	JButton okBtn = getOKBtn();
	okBtn.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
		    // A click while an apply is running is ignored.
		    synchronized (applyInProgress) {
			if (applyInProgress.booleanValue() == true)
			    return;
			else
			    applyInProgress = Boolean.TRUE;
		    }

		    // onApply sleeps while it waits for the view refresh, so it runs on its own thread
		    // rather than the event thread.
		    Thread main = new Thread() {
			    @Override
			    public void run() {
				try {
				    onApply();
				    // The dialog closes only after a successful apply. On ProcessException it
				    // stays open with the entered data, and either way the flag is cleared.
				    dispose();
				} catch (ProcessException  ex) {}
				synchronized (applyInProgress) {
				    applyInProgress = Boolean.FALSE;
				}
			    }
			};
		    main.start();
		}
	    }
				);

	getbuttonPanel();

	JButton b = getApplyBtn();

	b.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
		    synchronized (applyInProgress) {
			if (applyInProgress.booleanValue() == true)
			    return;
			else
			    applyInProgress = Boolean.TRUE;
		    }
		    // Apply runs the same work as OK but keeps the dialog open afterwards.
		    Thread main = new Thread() {
			    @Override
			    public void run() {
				try {
				    onApply();
				} catch (ProcessException  ex) {}
				synchronized (applyInProgress) {
				    applyInProgress = Boolean.FALSE;
				}
			    }
			};
		    main.start();
		}
	    }
				);

	// We know this is a CancelButton.
	getCancelBtn().addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
		    // Cancel does nothing while an apply is running.
		    synchronized (applyInProgress) {
			if (applyInProgress.booleanValue() == true)
			    return;
		    }
		    dispose();
		}
	    }
				);

	pack();

	// ********************************************************
	// Help Notifiers
	// ********************************************************

	setDefaultFocusListener(new ProcMgrContextHelpListener(theApp,
								helpCache,
								infoPanel,
								"dlg_startproc_" + "overview"),
				true);

	// ********************************************************
	// Center it
	// ********************************************************

	Toolkit tk = Toolkit.getDefaultToolkit();
	Dimension screenDim = tk.getScreenSize();
	// Centers the dialog on the screen. For example, a screen 1280 wide and a dialog 400 wide give
	// x = 640 - 200 = 440.
	setLocation(screenDim.width / 2 - getSize().width / 2,
		    screenDim.height / 2 - getSize().height / 2);

	// End Center the window

	// ********************************************************
	// initialize data displayed
	// ********************************************************

	originalProcObj = oldProcObj;
    }

    // ********************************************************
    // ********************************************************
    // ****  				 	     		 ****
    // ****    "Callbacks" to common button/etc operations	 ****
    // ****								 ****
    // ********************************************************
    // ********************************************************
    /**
     * Callback Hook - implementation of "apply" functionality.
     * Throws a ProcessException if the process could not be started
     * (don't neccessarily want to close window if didn't apply).
     *
     * @see		Content
     * @see		ProcessData
     **/
    public void onApply()
	throws ProcessException {
	// Each apply builds a fresh ProcessData. The owner is set before the panels exchange their
	// data, so a panel can replace it.
	ProcessData procData = new ProcessData();

        // Set the default process owner to the currently-logged-in
        // user
        procData.setPUSER(theApp.getInfrastructure().getIdentity().getName());

	theApp.getTree().getCurrentContent().getDataCache();

	Content vc = theApp.getTree().getCurrentContent();

	// Make progress panel
	ProgressPanel pp = new ProgressPanel(theApp.getFrame(), 3, 30, false);

	try {
	    for (int i = 0; i < groupPanels.size(); i++)
		((AbstractPropsPanel) groupPanels.elementAt(i)).dialogDataExchange(procData);

	    pp.setTitle(ResourceStrings.getString(bundle, "StartProcessTitle"));
	    pp.setVisible(true);
	    pp.setText(MessageFormat.format(ResourceStrings.getString(bundle, "StartingProcess"), new Object[] { procData.getCmd() }));

            try {
                theApp.getProcMgr().startProcess(procData);
            } catch (Exception e) {
                throw e;
            }

	    pp.appendText(ResourceStrings.getString(bundle, "RepaintingCurrentView"));
	    vc.refresh(true);
	    // Polls every 100 ms until the refresh ends, so the selection clear and info bar update
	    // act on the refreshed view.
	    while (vc.isRefreshInProgress())
		try { Thread.sleep(100); } catch (Exception ez) {}
	    vc.clearSelection();
	    vc.updateInfoBar();

	    pp.setVisible(false);
	    pp.dispose();

	} catch (ProcessException pex) {
	    pp.setVisible(false);
	    pp.dispose();
	    // A ProcessException with an empty message is rethrown without a report. Any other
	    // exception is always reported and then wrapped.
	    if(pex.getLocalizedMessage().length() > 0)
		theApp.reportErrorException(pex);
	    throw pex;
	} catch (Exception gex) {
	    pp.setVisible(false);
	    pp.dispose();
	    theApp.reportErrorException(gex);
	    throw new ProcessException(gex.getMessage());
	}
	// If we successfully created, reset (since we just opened with a copy)
	// so have a newly initialized object.
	for (int i = 0; i < groupPanels.size(); i++) {
	    // After a successful start the panels are reset to a new, blank ProcessData, so the next
	    // Apply starts from defaults.
	    originalProcObj = new ProcessData();
	    ((AbstractPropsPanel) groupPanels.elementAt(i)).dialogDataInitialize(originalProcObj);
	}
    }
}
