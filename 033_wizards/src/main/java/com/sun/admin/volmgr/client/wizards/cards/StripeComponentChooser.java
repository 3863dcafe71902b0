package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.AddDeviceListener;
import com.sun.admin.volmgr.client.DeviceTableSelectorManager;
import com.sun.admin.volmgr.client.NoOverlapSliceListener;
import com.sun.admin.volmgr.client.util.GUIUtil;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

/**
 * This card picks up the devices for a stripe/concat volume.
 */

public class StripeComponentChooser extends MultiDeviceChooserCard
{
  /**
   * <code>VolumeCommandFactory</code> instance.
   */
  private VolumeCommandFactory factory;

  /**
   * Resources
   */
  private static String TITLERESOURCE = "volume_add_wiz_comp_title";
  private static final String HELPFILE = "CreateVolumeComponentChooser.html";
  private static String HEADER = "volume_add_wiz_comp_header";

  /**
   * One static listener instance is shared by every StripeComponentChooser.
   */
  private static AddDeviceListener noOverlapSliceListener =
    new NoOverlapSliceListener();

  public StripeComponentChooser(VolumeCommandFactory command)
  {
    super(TITLERESOURCE, HELPFILE, HEADER);
    factory = command;
    initGUI();
  }

  /**
   * Builds the device list that the user can choose from.
   *
   * @return List of devices that user can choose from.
   */
  protected Device[] getDevices() {
    String disks = factory.getDiskSetName();

    // A null or empty disk set name is passed as "", meaning the local disk set.
    if ((disks == null) || disks.equals(""))
    {
      // If user didn't select any disk sets, assume local
      disks = "";
    }

    return Util.getApp().getServiceWrapper().getDevicesAvailableForUseAs(
      "Stripe", disks);
  }

  /**
   * Sets the devices into the factory.
   *
   * @param devs Array of devices to set to.
   */
  protected boolean setDevices(Device[] devs) {
    // When the chosen devices differ significantly in size, the user must confirm. Declining
    // returns false and leaves the factory's components as they were.
    if (Util.areSizeDifferencesSignificant(devs)){
      String confirmMsg =
        Util.getResourceString("CreateVolumeComponentChooser_unused_space_confirm");

      if (!GUIUtil.getConfirmation(
        this,
        Util.getResourceString("CreateVolumeComponentChooser_unused_space_title"),
        confirmMsg))
      {
        return false;
      }
    }

    factory.setComponents(devs);
    return true;
  }

  protected DeviceTableSelectorManager createManager()
  {
    // The listener is added to each manager this card creates, on top of whatever the superclass
    // manager already does.
    DeviceTableSelectorManager manager = super.createManager();
    // No overlapping slices are allowed for a stripe volume.
    manager.addAddDeviceListener(noOverlapSliceListener);
    return manager;
  }

}
