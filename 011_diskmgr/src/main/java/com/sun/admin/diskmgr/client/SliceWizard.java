package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.admin.diskmgr.common.SliceData;
import com.sun.management.viper.console.gui.wizard.VWizard;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * This class provides the container class for the
 * Slice wizard.
 * A Slice Wizard lets a user create several slices on a disk
 */
public class SliceWizard extends VWizard {

  /**
   * Member variables
   */
  DiskData    diskData;
  ResourceBundle   bundle;
  VDiskMgr    theApp;
  private     int numSlices = 0;
  private     boolean backup = true;  // create default backup slice -- default = true
  private     boolean bCustom = false;   // used custom or standard slice wizard
  private     boolean bSizeAsPercent = true;  // True=size is in percent; False=size is in cyl.
  SliceGenStep genStep = null;


  /**
   * Sets the title from the disk name and adds a single card, sized by SliceReviewStep for this
   * disk's capacity.
   */
  public SliceWizard(VDiskMgr vapp, DiskData diskData) {
    // Get a pointer to the main application and the resource bundle
    theApp = vapp;
    this.diskData = diskData;
    bundle = theApp.getResourceBundle();

    // Set the title
    String title = ResourceStrings.getString(bundle,"SliceWizTitle");
    Object[] arguments = {
      new String(this.diskData.getDiskName())
    };
    setTitle(MessageFormat.format(title, arguments));

    genStep = new SliceGenStep (theApp,this);

    // Set its preferred size and add it
    genStep.setPreferredSize(SliceReviewStep.getMaxStepSize(bundle, this.diskData.getDiskCapacity()));
      addCard("SliceGenStep", genStep);
    }

  /**
   * Access to the DiskData
   */
  protected DiskData getDiskData() {
    return diskData;
  }

  /**
   * Vector of the disk's slices, sorted by partition
   */
  protected Vector getSlices() {
      // Sorts the DiskData's own slice vector in place and returns that same vector, so callers
      // see and share the sorted order.
      diskData.sortSlicesByPartition();
    return diskData.getVSlices();
  }

  /*
   * Resets Slices Data for re-calculation when options is changed by user.
   */
  protected void resetSliceData() {

      // Builds one fresh SliceData per existing slice index, discarding earlier values; the slice
      // count stays the same as before.
      Vector vSlices = new Vector();
      for (int nIndx=0; nIndx<diskData.getVSlices().size(); nIndx++) {
          SliceData slcData = new SliceData(diskData,(short)nIndx);

          // With backup on, index 2 gets tag 5; with backup off, no slice is tagged here.
          if ((this.backup == true) && (nIndx == 2)) {
              slcData.setTag((short)5); // backup slice tag
          }
          vSlices.addElement (slcData);
      }

      diskData.setVSlices (vSlices);
      diskData.sortSlicesByPartition();
  }

  /**
   * doFinish actions for the wizard.
   * Formats the disk on a separate thread.
   */
  public void doFinish() {
    Thread thread = new Thread() {
      // The parent frame is read when the thread object is built, on the calling thread, before
      // run starts.
      JFrame parent = getParentFrame();
      public void run() {
        // catch any exceptions from the client
        theApp.waitOn();
        // The wizard stays hidden while formatting. It is shown again only on DiskMgrException; on
        // success, cancelWizard closes it.
        parent.setVisible(false);
        try
        {
          theApp.getDiskMgr().formatDisk(diskData);
          theApp.getTree().getCurrentContent().refresh();
          cancelWizard();
        } catch (DiskMgrException e) {
            parent.setVisible (true);
          theApp.reportErrorException(e, parent);
        }
        // Busy state is cleared after success and after a caught DiskMgrException.
        theApp.waitOff();
      }
    };
    thread.start();
  }

  public void cancelWizard() {
      super.cancelWizard();
  }

  /*
   * Returns the number of slices that were created.
   */
  public int getNumSlices ()  {
      return numSlices;
  }

  /*
   * Sets the number of slices that were created.
   */
  public void setNumSlices(int nVal) {
      numSlices = nVal;
  }

  public void createBackup (boolean createBackup) {
      backup = createBackup;
  }
  public boolean hasBackup() {
      return backup;
  }
  public void setCustom (boolean bValue) {
      bCustom = bValue;
  }
  public boolean isCustom () {
      return bCustom;
  }
  public void setSizeAsPercent (boolean bValue) {
      bSizeAsPercent = bValue;
  }

  public boolean isSizePercent () {
      return bSizeAsPercent;
  }

  final JFrame getParentFrame() {
    // Assumes the wizard container is a JFrame; any other container throws ClassCastException.
    return (JFrame)getContainer();
  }

}
