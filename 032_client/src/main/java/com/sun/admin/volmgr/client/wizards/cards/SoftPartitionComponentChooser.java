package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

/**
 * This card allows the user to choose the component used by a soft partition.
 */
public class SoftPartitionComponentChooser extends SingleDeviceChooserCard {

  /**
  * Title of the card.
  */
  private static String TITLE = "SoftPartitionComponentChooser_title";


  /**
  * Help file of the card.
  */
  private static final String HELPFILE = "SoftPartitionComponentChooser.html";

  /**
  * Header of the card.
  */
  private static String HEADER = "SoftPartitionComponentChooser_header";

  /**
  * Instance of <code>VolumeCommandFactory</code>.
  */
  private VolumeCommandFactory factory;

  /**
  * Device properties shown in the table.
  */
  private static String[] _PROPKEYS = new String[] {
    "name",
    "type",
    "size",
    "availablespace",
  };

  /**
  * Constructor.
  */
  public SoftPartitionComponentChooser(VolumeCommandFactory factory) {
    // false makes a choice mandatory, so stop never passes null to setDevice. _PROPKEYS selects
    // the columns shown, including available space.
    super(TITLE, HELPFILE, HEADER, false, _PROPKEYS);
    this.factory = factory;
    initGUI();
  }

  /**
  * Returns the devices to be displayed in the device choice table. Checks if
  * the user set a diskset name, and if so only
  * displays devices belonging to that disk set. Otherwise only the
  * local disk set devices are displayed.
  * @return Array of devices to be displayed
  */

  protected Device[] getDevices() {
    String diskSetName = factory.getDiskSetName();

    // A null or empty disk set name is passed as "", meaning the local set.
    if ((diskSetName == null) || diskSetName.equals("")) {
      // If user didn't select any disk sets, assume local
      diskSetName = "";
    }

    return Util.getApp().getServiceWrapper().getDevicesAvailableForUseAs(
            "SoftPartition", diskSetName);
  }

  /**
  * Sets the device to be used as the soft partition component when the user
  * selects it in the device table.
  */
  protected boolean setDevice(Device dev){
    // Always replaces the components with a one-element array, which SoftPartitionParamCard reads
    // as element 0.
    factory.setComponents(new Device[] {dev});
    return true;
  }

}
