package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

/**
 * This card is used to choose the device for the trans master.
 */
public class TransMasterChooserCard extends SingleTransDeviceChooserCard
{
  /**
   * Card title.
   */
 private static String TITLERESOURCE = "trans_add_wiz_master_title";

  /**
   * Help file.
   */
  private static final String HELPFILE = "TransMasterChooserCard.html";

  /**
   * Card description.
   */
  private static String HEADER = "trans_add_wiz_master_header";

  /**
   * Class constructor.
   *
   * @param command VolumeCommandFactory instance.
   */
  public TransMasterChooserCard(VolumeCommandFactory command)
  {
    // The master is mandatory, so stop never passes null to setDevice on this card.
    super(command, TITLERESOURCE, HELPFILE, HEADER, false);
    initGUI();
  }

  /**
   * Retrieves the array of devices that can be used as trans masters.
   *
   * @return Array of devices available.
   */
  protected Device[] getDevices() {
    return getPossibleTransMasterDevices();
  }

  /**
   * Sets the trans master device.
   *
   * @param selected The device selected by the user.
   */
  protected boolean setDevice(Device selected) {
    // The component list is rebuilt with this master plus any log already set in the factory.
    factory.setTransMaster(selected);
    return super.setComponents();
  }
}
