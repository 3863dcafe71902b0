package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This card is used to choose the device for the trans log.
 */
public class TransLogChooserCard extends SingleTransDeviceChooserCard
{
  /**
   * Card title.
   */
  private static String TITLERESOURCE = "trans_add_wiz_log_title";

  /**
   * Help file.
   */
  private static final String HELPFILE = "TransLogChooserCard.html";

  /**
   * Header if not optional.
   */
  private static String HEADER_REQUIRED = "trans_add_wiz_log_header_required";

  /**
   * Header if optional.
   */
  private static String HEADER_OPTIONAL = "trans_add_wiz_log_header_optional";

  /**
   * Class constructor.
   *
   * @param command VolumeCommandFactory instance.
   * @param optional Flag indicating whether choosing a log device
   * is optional.
   */
  public TransLogChooserCard(
    VolumeCommandFactory command,
    boolean optional)
  {
    // The header key follows the optional flag, so the text tells the user whether a log is
    // required.
    super(
      command,
      TITLERESOURCE,
      HELPFILE,
      optional? HEADER_OPTIONAL : HEADER_REQUIRED,
      optional);
    initGUI();
  }

  /**
   * Retrieves the array of devices that can be used as trans logs.
   *
   * @return Array of devices available.
   */
  protected Device[] getDevices() {
    Device[] possibleTransLogDevices = getPossibleTransLogDevices();
    Device transMaster = factory.getTransMaster();

    // Don't allow trans master to become trans log.
    if (transMaster != null) {
      // The array is copied into a list so matching entries can be removed through the iterator.
      Collection possLogs =
        new ArrayList(possibleTransLogDevices.length);

      for (int i=0; i<possibleTransLogDevices.length; ++i)
        possLogs.add(possibleTransLogDevices[i]);

      String masterFullName = Util.getDeviceFullName(transMaster);

      Iterator iterator = possLogs.iterator();

      while (iterator.hasNext()) {
        // Devices are matched by full name, not by object identity, so a separate Device object
        // for the master is filtered out too.
        if (Util.getDeviceFullName((Device) iterator.next()).equals(masterFullName))
          iterator.remove();
      }

      return (Device[]) possLogs.toArray(new Device[possLogs.size()]);
    }

    // Without a master chosen, the service's array is returned unfiltered.
    return possibleTransLogDevices;
  }

  /**
   * Sets the trans log device.
   *
   * @param selected The device selected by the user.
   */
  protected boolean setDevice(Device selected) {
    // selected is null when the card is optional and nothing was picked; setComponents then leaves
    // the log out of the component list.
    factory.setTransLog(selected);
    return super.setComponents();
  }
}
