/*
 * Builds a single-card wizard that sets up fdisk partitions on one disk, titled with that disk's
 * name. The card is an FdiskGenStep that is given this wizard. doFinish applies the shared
 * DiskData through the disk manager on a worker thread, refreshes the current tree content and
 * closes the wizard. The partition count and the size-as-percent flag are plain fields, kept here
 * so a step holding this wizard can read and set them.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.management.viper.console.gui.wizard.VWizard;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class FdiskWizard extends VWizard {

    DiskData       diskData;
    ResourceBundle bundle;
    VDiskMgr       theApp;

    FdiskGenStep   genStep;
    private int    numPartitions = 0;

    private boolean bSizeAsPercent = true;



    public FdiskWizard(VDiskMgr theApp, DiskData diskData) {

	super();

	this.theApp = theApp;
	this.diskData = diskData;
	bundle = this.theApp.getResourceBundle();

	String title = ResourceStrings.getString(bundle, "FdiskWizTitle");
	Object[] args = {new String(this.diskData.getDiskName())};
	setTitle(MessageFormat.format(title, args));

	genStep = new FdiskGenStep(this.theApp,this);
	// The card's preferred size comes from FdiskReviewStep's sizing for this disk's capacity, not
	// from its own contents.
	genStep.setPreferredSize(FdiskReviewStep.getMaxStepSize(bundle,
	    this.diskData.getDiskCapacity()));
	addCard("FdiskGenStep", genStep);
		
    }


    protected DiskData getDiskData() {
	return (diskData);
    }


    public void doFinish() {

	final JFrame parent = getParentFrame();
	// The fdisk call runs on its own thread so the Swing event thread stays free while the disk is
	// changed.
	Thread worker = new Thread() {
	    public void run() {		

	        theApp.waitOn();
	        // The frame is hidden during the operation; the catch shows it again so the error can
	        // be reported over it and the user can retry.
	        parent.setVisible(false);
		try {
		    theApp.getDiskMgr().fdiskDisk(diskData);
		    theApp.getTree().getCurrentContent().refresh();
		    // Closing happens only after fdisk and the refresh succeed.
		    cancelWizard();
			
		} catch (DiskMgrException e) {
		     parent.setVisible(true);
		     theApp.reportErrorException(e, parent);
		}
	        // This runs after either the success path or the caught DiskMgrException, so the wait
	        // state set above is cleared in both cases.
	        theApp.waitOff();
	    }
	};
	worker.start();
    } 


    public void cancelWizard() {
	super.cancelWizard();	
    } 


    public int getNumPartitions() {
	return (numPartitions);
    }


    public void setNumPartitions(int number) {
	numPartitions = number;
    }


    public void setSizeAsPercent(boolean state) {
	bSizeAsPercent = state;
    }


    public boolean isSizePercent() {
	return (bSizeAsPercent);
    }


    // ---------------------------------------------------------------------
    // convenience methods
    // ---------------------------------------------------------------------
    final JFrame getParentFrame() {
	// Assumes the wizard's container is a JFrame; any other container raises ClassCastException.
	return ((JFrame) getContainer());
    }
}
