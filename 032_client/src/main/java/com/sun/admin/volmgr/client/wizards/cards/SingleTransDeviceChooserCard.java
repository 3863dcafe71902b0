package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

/**
 * Base card for the trans master and trans log choosers, which share one factory and rebuild its
 * component list from both choices.
 */
public abstract class SingleTransDeviceChooserCard extends
  SingleDeviceChooserCard
{
  /**
   * Class member variable factory.
   */
  protected VolumeCommandFactory factory;

  /**
   * Class constructor.
   *
   * @param command VolumeCommandFactory instance.
   * @param title Localized resource bundle key for title of wizard card
   * @param helpFile Name of the help file
   * @param header Localized resource bundle key for header of wizard card
   * @param optional Flag indicating whether the card allows zero devices to be
   *        chosen
   */
  public SingleTransDeviceChooserCard(
    VolumeCommandFactory command,
    String title,
    String helpFile,
    String header,
    boolean optional)
  {
    super(title, helpFile, header, optional);
    factory = command;
  }

  /**
   * Set the components of a transactional volume after the user has
   * chosen the devices for the trans master and trans log devices.
   *
   * Sets the components based on what the VolumeCommandFactory has currently
   * for trans master and trans log devices.
   */
  protected boolean setComponents()
  {
    Device[] newComponents = null;
    Device transMaster = factory.getTransMaster();
    Device transLog = factory.getTransLog();

    // The component list holds the master first, then the log, and leaves out whichever is null.
    // Its length is 0, 1 or 2.
    if (transMaster == null && transLog == null)
    {
      newComponents = new Device[0];
    }
    else if (transLog == null)
    {
      newComponents = new Device[1];
      newComponents[0] = transMaster;
    }
    else if (transMaster == null)
    {
      newComponents = new Device[1];
      newComponents[0] = transLog;
    }
    else
    {
      newComponents = new Device[2];
      newComponents[0] = transMaster;
      newComponents[1] = transLog;
    }

    // Rebuilt from both factory values each time, so choosing on either card never drops the other
    // card's choice.
    factory.setComponents(newComponents);

    return true;
  }

  /**
   * Return an array of devices that can be used for trans master
   * or trans log devices.
   *
   * @param master True if this is for trans master, false if this is for
   *        trans logs.
   *
   * @return Array of devices.
   */
  private Device[] getPossibleTransDevices(boolean master)
  {
    String disks = factory.getDiskSetName();

    // A null or empty disk set name is passed as "", meaning the local disk set.
    if ((disks == null) || disks.equals(""))
    {
      // If user didn't select any disk sets, assume local
      disks = "";
    }

    // The use string is "master" or "log", picked by the flag.
    return Util.getApp().getServiceWrapper().getDevicesAvailableForUseAs(
      master ? "master" : "log",
      disks);
  }

  /**
   * Returns array of devices that can be used as trans masters.
   *
   * @return Array of devices available.
   */
  protected Device[] getPossibleTransMasterDevices()
  {
    return getPossibleTransDevices(true);
  }

  /**
   * Returns array of devices that can be used as trans logs.
   *
   * @return Array of devices available.
   */
  protected Device[] getPossibleTransLogDevices()
  {
    return getPossibleTransDevices(false);
  }
}
