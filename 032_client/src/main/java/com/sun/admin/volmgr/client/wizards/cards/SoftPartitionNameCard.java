package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;

/**
 * Soft partition has its own specialized jobs as of how the devices
 * (soft partitions) are named when they are created. This card takes 
 * care of the complicated soft partition naming specs.
 */

public class SoftPartitionNameCard extends VolumeNameCard
{
  /**
   * Title of the card
   */
  private static String TITLE = "SoftPartitionNameCard_title";

  /**
   * Help file of the card
   */
  private static final String HELPFILE = "VolumeNameCard.html";

  /**
   * Header of the card
   */
  private static String HEADER = "SoftPartitionNameCard_header";

  /**
   * Text field label for the name of the new devices.
   */
  private static String DEVICELABEL = "SoftPartitionNameCard_label";
 
  /**
   * Instance of <code>VolumeCommandFactory</code>
   */
  private VolumeCommandFactory factory;

  /**
   * Constructor.
   */
  public SoftPartitionNameCard(VolumeCommandFactory factory)
  {
    super(factory, TITLE, HELPFILE, HEADER, DEVICELABEL);
    this.factory = factory;
  }

  /**
   * Just overriding VolumeNameCard's setDeviceName method. Calling
   * the factory's setDeviceNames() method so multiple device name
   * suggestions all get set.
   */
  protected void setDeviceName(String newName, long deviceNum)
  {
    // One name is built per soft partition the factory currently expects; a count of zero gives an
    // empty array.
    int numOfSoftParts = factory.getNumberOfSoftPartitions();
    String[] names = new String[numOfSoftParts];
    long num = deviceNum;
    // Numbers count up from deviceNum, and numbers rejected by isValidDeviceNumber are skipped.
    // Decrementing i retries the same slot while num moves on. Example: "d", 10, three partitions,
    // 11 invalid: d10, d12, d13.
    for (int i = 0; i < names.length; i++, num++) {
      if (isValidDeviceNumber(num))
        names[i] = newName + num;
      else
        i--;
    }
    factory.setDeviceNames(names);
  }
}
