package com.sun.admin.volmgr.client.wizards.command;

import com.sun.admin.volmgr.client.ConcatStripeTablePanelManager;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.HasDeviceName;
import com.sun.admin.volmgr.client.wizards.HasDiskSet;
import com.sun.admin.volmgr.common.Device;

import java.util.ArrayList;

/**
 * Builds the volume management command lines (metainit, metattach,
 * metaparam, metasync, ...) from the values set on this factory.
 */
public class VolumeCommandFactory implements HasDiskSet, HasDeviceName {
  private String base;
  private String diskset;
  private String disksetFlag; // the same as the diskset but with extra formatting

  // Values used for various combinations of commands

  // the type of volume to create
  private String type;

  // the underlying components of the volume to create
  private Device [] components;

  // the names of the devices to create
  private String [] names;

  // the HotSpare Pool (HSP) name to associate with the volume to create
  private String hsp;

  // the interlace value (in blocks)
  private long interlace = 32;

  // the old name
  private String oldName;

  // The read option for RAID 1 volumes
  private int readOption;

  // The write option for RAID 1 volumes
  private int writeOption;

  // The mirror pass number
  private int passNumber = 1;

  // The primary (active) submirror for mirrors
  private Device primarySubmirror;

  // The buffer size to use during mirror syncs
  private long bufferSize = 128;

  // Regenerate parity during a RAID resync yes/no?
  private boolean regenParity = false;

  // The transactional master device for trans volumes
  private Device master;

  // The transactional logging device for trans volumes
  private Device log;

  // The number of soft partitions
  private int number = 1;

  // The soft partition size in blocks.
  private long sizeInBlocks = 1;

  // Constructor
  public VolumeCommandFactory() {
    // set the base directory

    base = Util.getBasedir();
  }

  // return the base directory
  public String getBaseDir() {
    return base;
  }

  /**
   * Set the diskset name; also builds the " -s <diskset>" flag used in the
   * commands (empty when no diskset is given).
   */
  public synchronized void setDiskSetName(String diskset) {
    this.diskset = diskset;

    // The flag starts with a space so it can follow the command path directly. "set1" gives " -s
    // set1", and null or "" adds nothing.
    if (diskset == null || diskset.equals(""))
      disksetFlag = "";
    else
      disksetFlag = " -s " + diskset;
  }

  public synchronized String getDiskSetName() {
    return diskset;
  }

  // Allow the volume type to be specified
  public synchronized void setVolumeType(String type) {
    this.type = type;
  }

  public synchronized String getVolumeType() {
    return type;
  }

  // Allow the HotSpare Pool (HSP) to be specified
  public synchronized void setHSPName(String hsp) {
    // if the HSP name includes a diskset prefix, strip it off
    // and set the diskset name accordingly.

    if (hsp != null) {
      int index = hsp.indexOf('/');
      if (index != -1) {
        // the HSP name specifies a diskset. Strip it off and
        // set the diskset name.

        setDiskSetName(hsp.substring(0, index));

        // strip off the diskset name.

        hsp = hsp.substring(index + 1);
      }
    }

    this.hsp = hsp;
  }

  public synchronized String getHSPName() {
    return hsp;
  }

  // Allow the name of the 'new device' to be specified
  public synchronized void setDeviceName(String name) {
    // A null name is stored as an empty array rather than null, so getDeviceName still returns
    // null and the "no device" checks still hold.
    setDeviceNames(name == null ? new String[0] : new String[] { name });
  }

  // Allow the name of the 'new device' to be retrieved
  public synchronized String getDeviceName() {
    String name = null;

    // Both a null array and an empty array end up here and yield null. Every command builder
    // relies on that null to return no commands.
    try {
      name = names[0];
    } catch (Exception e) {}

    return name;
  }

  /**
   * Allow a list of devices (components) to be specified.
   */
  public synchronized void setComponents(Device [] components) {
    this.components = components;
  }

  // Allow a list of components (complete devices nodes) to be retrieved
  public synchronized Device [] getComponents() {
    return components;
  }

  /**
   * Specify the interlace block count.
   *
   * @param interlace - the interlace size in blocks.
   */
  public synchronized void setInterlaceInBlocks(long interlace) {
    this.interlace = interlace;
  }

  // Allow the interlace block count to be retrieved
  public synchronized long getInterlaceInBlocks() {
    return interlace;
  }

  /**
   * Specify the old device name (before some event takes place, such as a
   * rename operation).
   */
  public synchronized void setOldDeviceName(String oldName) {
    // if the oldName includes a diskset prefix, strip it off
    // and set the diskset name accordingly.

    if (oldName != null) {
      int index = oldName.indexOf('/');
      if (index != -1) {
        // the old device name specifies a diskset. Strip it off and
        // set the diskset name.

        setDiskSetName(oldName.substring(0, index));

        // strip off the diskset name.

        oldName = oldName.substring(index + 1);
      }
    }

    this.oldName = oldName;
  }

  // Allow the old device name to be retrieved
  public synchronized String getOldDeviceName() {
    return oldName;
  }

  /**
   * Specify the read option to be used for mirror create and update
   * operations.
   *
   * @param readOption - one of
   *   0 (roundrobin)
   *   1 (geometric)
   *   2 (first)
   */
  public synchronized void setReadOption(int readOption) {
    this.readOption = readOption;
  }

  // Allow the read option to be retrieved
  public synchronized int getReadOption() {
    return readOption;
  }

  /**
   * Specify the write option to be used for mirror create and update
   * operations: 0 (parallel) or 1 (serial).
   */
  public synchronized void setWriteOption(int writeOption) {
    this.writeOption = writeOption;
  }

  public synchronized int getWriteOption() {
    return writeOption;
  }

  // Allow the pass number to be specified
  public synchronized void setPassNumber(int passNumber) {
    this.passNumber = passNumber;
  }

  // Allow the pass number to be retrieved
  public synchronized int getPassNumber() {
    return passNumber;
  }

  // Allow the primary (active) submirror to be specified
  public synchronized void setPrimarySubmirror(Device primarySubmirror) {
    this.primarySubmirror = primarySubmirror;
  }

  // Allow the primary (active) submirror to be retrieved
  public synchronized Device getPrimarySubmirror() {
    return primarySubmirror;
  }

  // allow the mirror sync buffer size to be specified
  public void setBufferSize(long bufferSize) {
    this.bufferSize = bufferSize;
  }

  // allow the mirror sync buffer size to be retrieved
  public long getBufferSize() {
    return bufferSize;
  }

  // allow RAID regeneration option to be specified
  public void setRegenerateParity(boolean regenParity) {
    this.regenParity = regenParity;
  }

  // allow RAID regeneration option to be retrieved
  public boolean getRegenerateParity() {
    return regenParity;
  }

  // Allow the transactional master device to be specified
  public synchronized void setTransMaster(Device master) {
    this.master = master;
  }

  // Allow the transactional master device to be retrieved
  public synchronized Device getTransMaster() {
    return master;
  }

  // Allow the transactional logging device to be specified
  public synchronized void setTransLog(Device log) {
    this.log = log;
  }

  // Allow the transactional logging device to be retrieved
  public synchronized Device getTransLog() {
    return log;
  }

  /**
   * Allow a list of device names to be specified. These are meant to be the
   * 'name' parameter of a soft partition create.
   */
  public void setDeviceNames(String [] names) {
    // if any of the names include a diskset prefix, strip it off
    // and set the diskset name accordingly.

    for (int i = 0; i < names.length; i++) {
      // Only the first '/' splits the name, so "set/d10" sets diskset "set" and leaves "d10". The
      // last prefixed name decides the diskset.
      int index = names[i].indexOf('/');
      if (index != -1) {
        // the device name specifies a diskset. Strip it off and
        // set the diskset name.

        setDiskSetName(names[i].substring(0, index));

        // strip off the diskset name from the device name.

        names[i] = names[i].substring(index + 1);
      }
    }

    this.names = names;
  }

  // Allow the list of device names to be retrieved
  public String [] getDeviceNames() {
    return names;
  }

  // Specify the number of soft partitions to create (>0)
  public synchronized void setNumberOfSoftPartitions(int number) {
    this.number = number;
  }

  // Get the number of soft partitions to create
  public synchronized int getNumberOfSoftPartitions() {
    return number;
  }

  // Specify the soft partition size in blocks (>0)
  public synchronized void setSoftPartitionSizeInBlocks(long sizeInBlocks) {
    this.sizeInBlocks = sizeInBlocks;
  }

  // Get the soft partition size in blocks
  public synchronized long getSoftPartitionSizeInBlocks() {
    return sizeInBlocks;
  }

  // Return the diskset flag if it is set or "" if it isn't
  public synchronized String getDiskSetFlag() {
    // The flag stays null until setDiskSetName is first called, so callers get "" and the command
    // is run without a diskset.
    if (disksetFlag == null)
      return "";

    return disksetFlag;
  }

  /**
   * Return an interlace flag based on the specified size in blocks
   * (nothing for the default of 32 blocks).
   */
  protected static String getInterlaceFlag(long blocks)  {
    // 32 blocks matches the field's default, so the default interlace adds no flag to the command
    // line.
    if (blocks != 32) {
      // units 1001, 1002, 1003 map to the 'b', 'k', 'm' suffixes
      Util.DeviceSize size =
          Util.getSizeInGreatestUnits(blocks, 1001, 1003);

      switch (size.units) {
        case 1001:
          return " -i " + size.size + 'b';
        case 1002:
          return " -i " + size.size + 'k';
        case 1003:
          return " -i " + size.size + 'm';
        // Units outside 1001 to 1003 also add no flag. The command then carries no interlace
        // option at all.
        default:
          break;
      }
    }

    return "";
  }

  // Return the interlace if it is set or "" if it isn't
  protected synchronized String getInterlaceFlag() {
    return getInterlaceFlag(getInterlaceInBlocks());
  }

  // ------------------------------------------------------------------------ //
  // Command construction methods

  /**
   * Return the list of command(s) to associate the device of this command
   * factory with its HotSpare Pool (HSP). If either name is null, an empty
   * list is returned.
   *
   * @return The list of commands to associate this device with the HSP.
   */
  public synchronized String [] getAttachHSPCommands() {
    String hsp = getHSPName();
    String deviceName = getDeviceName();

    // Without both names metaparam has nothing to bind, so no command is produced.
    if (hsp == null || deviceName == null)
      return new String[0];

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();

    // The base directory is prepended directly to "usr/sbin/...", so it must end with a path
    // separator or be empty.
    return new String[] {
      base + "usr/sbin/metaparam" + disksetFlag + ' ' +
        "-h " + hsp + ' ' + deviceName
    };
  }

  /**
   * Return the list of command(s) to rename the old device name to the
   * device name of this command factory. If either name is null, an empty
   * list is returned.
   *
   * @return The list of commands to rename the device.
   */
  public synchronized String [] getRenameVolumeCommands() {
    String deviceName = getDeviceName();
    String oldDeviceName = getOldDeviceName();

    // Both names are required, and the old name is written first on the metarename line.
    if (deviceName == null || oldDeviceName == null)
      return new String[0];

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();

    return new String[] {
      base + "usr/sbin/metarename" + disksetFlag + ' ' +
        oldDeviceName + ' ' + deviceName
    };
  }

  /**
   * Partition 'compArray' into groups, in which each group is either a single
   * device, or multiple devices that have the same, non-null stripe.
   */
  private static Device [][] getStripeGroups(Device [] compArray) {

    ArrayList result = new ArrayList();

    for (int i = 0; i < compArray.length; i++) {
      Device curComp = compArray[i];
      Device curStripe = ConcatStripeTablePanelManager.getStripeFromSlice(curComp);
      Device [] curGroup;
      // if the stripe is not null, find the slices (in compArray) that belong
      // to that stripe . . .
      if (curStripe != null) {
        int j;
        for (j = i+1; j < compArray.length; j++) {
          Device nextComp = compArray[j];
          Device nextStripe = ConcatStripeTablePanelManager.getStripeFromSlice(nextComp);
          // Stripes are compared by reference, so a group ends at the first following component
          // whose stripe is a different object or null. Only adjacent components are grouped:
          // slices of one stripe separated by another component form separate groups.
          if (nextStripe != curStripe)
            break;
        }
        curGroup = new Device[j - i];
        System.arraycopy(compArray, i, curGroup, 0, curGroup.length);
        // Set i to the last member of the group so the loop's i++ continues at the first component
        // after it.
        i = j - 1;
      // ...otherwise, use a single slice as the group.
      } else {
        curGroup = new Device[] {
          curComp
        };
      }
      result.add(curGroup);
    }

    return (Device[][])result.toArray(new Device[result.size()][]);
  }

  // ------------------------------------------------------------------------ //

  /**
   * Return the list of command(s) to create a concatenated volume based on the
   * device name and components set in this command factory instance. If
   * either of these values is null, then an empty list of commands is
   * returned.
   *
   * @return The list of commands to create the concatenated volume.
   */
  public synchronized String [] getCreateConcatCommands() {
    String deviceName = getDeviceName();
    Device [] components = getComponents();

    if (deviceName == null || components == null)
      return new String[0];

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();

    StringBuffer buf = new StringBuffer();

    buf.append(base);
    buf.append("usr/sbin/metainit");
    buf.append(disksetFlag);
    buf.append(' ');
    buf.append(deviceName);

    // break up the list of components into groups - either an individual
    // partition, or a number of partitions that use the same, non-null
    // stripe.
    Device [][] groups = getStripeGroups(components);
    // The leading number is the count of groups. For example, slices a and b on one stripe
    // followed by an unstriped slice c give "d0 2 2 a b <interlace> 1 c".
    buf.append(' ').append(groups.length);
    // add each group
    for (int i = 0; i < groups.length; i++) {
      // outputs the # of components/slices in this group, followed by the
      // components/slices in the group.
      Device [] group = groups[i];
      buf.append(' ').append(group.length);
      for (int j = 0; j < group.length; j++)
        buf.append(' ').append(Util.getDeviceBaseName(group[j]));

      // Single-component groups get no interlace flag, even when their slice belongs to a stripe.
      // A group of more than one always has a non-null stripe, so the lookup below cannot return
      // null here.
      if (group.length > 1) {
        // use the interlace of the 0'th component's stripe
        Device stripe = ConcatStripeTablePanelManager.getStripeFromSlice(group[0]);
        // The stripe's "interlace" property must hold a Long. Any other type fails the cast, and a
        // missing property fails the unboxing.
        long interlaceVal = ((Long)stripe.getProperty("interlace")).longValue();
        buf.append(getInterlaceFlag(interlaceVal));
      }
    }

    // make a list of commands for this instance (the create command plus the
    // HSP attach commands)

    ArrayList cmdsArray = new ArrayList(2);

    cmdsArray.add(buf.toString());

    String [] attachHSPCommands = getAttachHSPCommands();

    // HSP attach commands follow the create, because metaparam needs the volume to exist.
    for (int i = 0; i < attachHSPCommands.length; i++)
      cmdsArray.add(attachHSPCommands[i]);

    return (String [])cmdsArray.toArray(new String[cmdsArray.size()]);
  }

  /**
   * Return the list of command(s) to create a striped volume based on the
   * device name and components set in this command factory instance. If
   * either of these values is null, then an empty list of commands is
   * returned.
   *
   * @return The list of commands to create the striped volume.
   */
  public synchronized String [] getCreateStripeCommands() {
    String deviceName = getDeviceName();
    Device [] components = getComponents();

    if (deviceName == null || components == null)
      return new String[0];

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();
    String interlaceFlag = getInterlaceFlag();

    StringBuffer buf = new StringBuffer();

    buf.append(base);
    buf.append("usr/sbin/metainit");
    buf.append(disksetFlag);
    buf.append(' ');
    buf.append(deviceName);
    // " 1 " declares a single stripe, followed by its component count and components. The
    // interlace flag comes after the last component.
    buf.append(" 1 ");
    buf.append(components.length);

    for (int i = 0; i < components.length; i++) {
      buf.append(' ');
      buf.append(Util.getDeviceBaseName(components[i]));
    }

    buf.append(interlaceFlag);

    // make a list of commands for this instance (the create command plus the
    // HSP attach commands)

    String [] attachHSPCommands = getAttachHSPCommands();

    // The create command always comes first, followed by any HSP attach commands. There are none
    // when the HSP or device name is unset.
    return (String [])Util.getCombinedArray(
                new String[][] {
                    new String[] { buf.toString() },
                    attachHSPCommands });
  }

  // ------------------------------------------------------------------------ //

  /**
   * Return the list of command(s) to attach each component to the metamirror
   * they belong to. If no components have been set in this command factory
   * instance, an empty list of commands are returned. Likewise, if the device
   * name has not been set, an empty list is returned.
   *
   * @return The list of commands to attach each component to the metamirror
   *         based on the 'components' set for this command factory instance.
   */
  public synchronized String [] getMetattachSubmirrorCommands() {
    String deviceName = getDeviceName();
    Device [] components = getComponents();

    if (deviceName == null || components == null)
      return new String[0];

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();

    // Each component gets its own metattach command, in array order.
    String [] cmds = new String[components.length];

    String preStr = base + "usr/sbin/metattach" + disksetFlag + ' ' +
                    deviceName +  ' ';

    // for each component slice, build an "attach" command

    for (int i = 0; i < components.length; i++)
      cmds[i] = preStr + Util.getDeviceBaseName(components[i]);

    return cmds;
  }

  /**
   * Return the list of command(s) to initiate a resync of a mirror based on the
   * device name and buffer size set in this command factory instance. If the
   * device name is null, then an empty list of commands is returned.
   *
   * @return The list of commands to resync the mirror.
   */
  public synchronized String [] getResyncMirrorCommands() {
    String deviceName = getDeviceName();

    if (deviceName == null)
      return new String[0];

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();
    long bufferSize = getBufferSize();
    return new String [] {
      base + "usr/sbin/metasync" + disksetFlag + ' ' + bufferSize +
      ' ' + deviceName
    };
  }

  /**
   * Return the list of command(s) to change the params of a mirror device
   * based on the device name, read option, write option and pass number set
   * in this command factory instance. If the device name is null, then an
   * empty list of commands is returned. Unknown read or write options add no
   * flag.
   *
   * @return The list of commands to change the mirror parameters.
   */
  public synchronized String [] getChangeMirrorParamsCommands() {
    String deviceName = getDeviceName();

    if (deviceName == null)
      return new String[0];

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();
    int readOption = getReadOption();
    int writeOption = getWriteOption();
    int passNumber = getPassNumber();

    String readFlag = null;

    switch (readOption) {
      case 0:
        readFlag = " -r roundrobin";
        break;
      case 1:
        readFlag = " -r geometric";
        break;
      case 2:
        readFlag = " -r first";
        break;
      default:
        readFlag = "";
        break;
    }

    String writeFlag = null;

    switch (writeOption) {
      case 0:
        writeFlag = " -w parallel";
        break;
      case 1:
        writeFlag = " -w serial";
        break;
      default:
        writeFlag = "";
        break;
    }

    // Unlike mirror creation, the pass flag is always written here, including for the default of
    // 1.
    String passFlag = " -p " + passNumber;

    return new String[] {
      base + "usr/sbin/metaparam" + disksetFlag + readFlag + writeFlag +
        passFlag + ' '  + deviceName
    };
  }

  /**
   * Return the list of command(s) to create a mirrored volume and attach the
   * submirror sequentially based on the value of 'name' and 'component
   * submirrors' set in this command factory instance.
   */
  public synchronized String [] getCreateMirrorCommands() {
    String deviceName = getDeviceName();
    Device[] components = getComponents();
    Device submirror0 = getPrimarySubmirror();

    if (deviceName == null || submirror0 == null || components == null)
      return new String[0];

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();

    int readOption = getReadOption();
    int writeOption = getWriteOption();
    int passNumber = getPassNumber();

    String readFlag = null;

    // These are the metainit mirror options. Roundrobin (0) and parallel (1) add nothing, which
    // differs from the metaparam flags in getChangeMirrorParamsCommands.
    switch (readOption) {
      case 0:
        // use roundrobin by default.
        readFlag = "";
        break;
      case 1:
        readFlag = "-g ";
        break;
      case 2:
        readFlag = "-r ";
        break;
      default:
        readFlag = "";
        break;
    }

    String writeFlag = null;

    switch (writeOption) {
      case 0:
        // use parallel by default;
        writeFlag = "";
        break;
      case 1:
        writeFlag = "-S ";
        break;
      default:
        writeFlag = "";
        break;
    }

    String passFlag = "";

    // A pass number of 1 matches the field default and is left off. Any other value is written as
    // "<n> " after the other options.
    if (passNumber != 1)
      passFlag = new StringBuffer().append(passNumber).append(" ").toString();

    String baseName = Util.getDeviceBaseName(submirror0);

    // Every option carries its own trailing space, so the command can end in a space. readOption
    // 1, writeOption 1 and pass 3 give "metainit d0 -m d1 -g -S 3 ".
    String createCmd = base +
      "usr/sbin/metainit" + disksetFlag + ' ' + deviceName + ' ' +
        "-m " + baseName + ' ' + readFlag + writeFlag + passFlag;

    // get the list of attach commands.

    String [] cmds = getMetattachSubmirrorCommands();

    String [] allCmds = new String [cmds.length + 1];

    // add the original create command as the first in the list.

    allCmds[0] = createCmd;

    // copy the other commands over after the original create command.

    System.arraycopy(cmds, 0, allCmds, 1, cmds.length);

    return allCmds;
  }

  /**
   * Return the list of command(s) to initiate a resync of a RAID based on the
   * device name and parity regeneration option set in this command factory
   * instance. If the device name is null, then an empty list of commands is
   * returned.
   *
   * @return The list of commands to resync the RAID volume.
   */
  public synchronized String [] getResyncRAIDCommands() {
    String deviceName = getDeviceName();

    if (deviceName == null)
      return new String[0];

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();
    // "-p " carries its own trailing space so the device name follows it directly.
    String regenFlag = getRegenerateParity() ? "-p " : "";

    return new String [] {
      base + "usr/sbin/metasync" + disksetFlag + ' ' + regenFlag + deviceName
    };
  }

  /**
   * Return the list of command(s) to create a RAID volume based on the
   * device name and components set in this command factory instance. If
   * either of these values is null, then an empty list of commands is
   * returned.
   *
   * @return The list of commands to create the RAID volume.
   */
  public synchronized String [] getCreateRAIDCommands() {
    String deviceName = getDeviceName();
    Device [] components = getComponents();

    if (deviceName == null || components == null)
      return new String[0];

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();
    String interlaceFlag = getInterlaceFlag();

    StringBuffer buf = new StringBuffer();

    buf.append(base);
    buf.append("usr/sbin/metainit");
    buf.append(disksetFlag);
    buf.append(' ');
    buf.append(deviceName);
    // The components follow "-r", and the interlace flag, if any, is added last.
    buf.append(" -r");

    for (int i = 0; i < components.length; i++) {
      buf.append(' ');
      buf.append(Util.getDeviceBaseName(components[i]));
    }

    buf.append(interlaceFlag);

    // make a list of commands for this instance (the create command plus the
    // HSP attach commands)

    String [] attachHSPCommands = getAttachHSPCommands();

    return (String [])Util.getCombinedArray(
                new String[][] {
                    new String[] { buf.toString() },
                    attachHSPCommands });
  }

  // ------------------------------------------------------------------------ //

  /**
   * Return the list of command(s) to add a transactional logging device.
   */
  public synchronized String [] getAddTransLogCommands() {
    String deviceName = getDeviceName();
    Device log = getTransLog();

    if (deviceName == null || log == null)
      return new String[0];

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();

    String attachCmd = base +
      "usr/sbin/metattach" + disksetFlag + ' ' + deviceName +
      ' ' + Util.getDeviceBaseName(log);

    return new String[] { attachCmd };
  }

  /**
   * Return the list of command(s) to create a transactional metadevice volume
   * based on the device name and master device set in this command factory
   * instance. If either of these values is null, then an empty list of
   * commands is returned.
   *
   * @return The list of commands to create the transactional volume.
   */
  public synchronized String [] getCreateTransCommands() {
    String deviceName = getDeviceName();
    Device master = getTransMaster();

    if (deviceName == null || master == null)
      return new String[0];

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();

    String initCmd = base +
      "usr/sbin/metainit" + disksetFlag + ' ' + deviceName + ' ' +
        "-t " + Util.getDeviceBaseName(master);

    // append an add log command to the list if a log is specified.

    String [] cmds = getAddTransLogCommands();

    String [] allCmds = new String[cmds.length + 1];

    // The trans volume is created before the log is attached, because metattach names the new
    // device.
    allCmds[0] = initCmd;

    System.arraycopy(cmds, 0, allCmds, 1, cmds.length);

    return allCmds;
  }

  /**
   * Return the soft partition size argument to use when creating a soft
   * partition.
   */
  protected synchronized String getSoftPartitionSizeArgument() {
    long sizeArg = getSoftPartitionSizeInBlocks();

    // units 1001 to 1005 map to the 'b', 'k', 'm', 'g', 't' suffixes
    Util.DeviceSize returnSize =
      Util.getSizeInGreatestUnits(sizeArg, 1001, 1005);

    // Units 1001 to 1005 give a 'b', 'k', 'm', 'g' or 't' suffix, with a leading space so the
    // result follows the slice name directly.
    switch (returnSize.units) {
      case 1001:
        // For block units the original block count is used rather than returnSize.size. The
        // default case does the same.
        return " " + sizeArg + 'b';
      case 1002:
        return " " + returnSize.size + 'k';
      case 1003:
        return " " + returnSize.size + 'm';
      case 1004:
        return " " + returnSize.size + 'g';
      case 1005:
        return " " + returnSize.size + 't';
      default:
        // use blocks as the default.
        return " " + sizeArg + 'b';
    }
  }

  /**
   * Return the list of command(s) to create a list of soft partitions, based
   * on the number of soft partitions, the slices to use, and the size of a
   * soft partition.
   *
   * @return The list of commands to create the soft partitions in the list.
   */
  public synchronized String [] getCreateSoftPartitionCommands() {
    // get the device names, components, size (in blocks) and number of soft
    // partitions up front, and see if they're all acceptable. If not, return
    // an empty list of commands.

    String [] deviceNames = getDeviceNames();
    Device [] components = getComponents();
    int number = getNumberOfSoftPartitions();
    long sizeInBlocks = getSoftPartitionSizeInBlocks();

    if (deviceNames == null || deviceNames.length != number ||
        components == null || components.length == 0 || number <= 0 ||
        sizeInBlocks <= 0)
      return new String[0];

    // get an argument representation of the underlying slice.

    Device slice = components[0]; // use the zero'th component.
    String sliceArg = Util.getDeviceBaseName(slice);
    //  if the device is really a whole disk (not a partition or slice), then
    //  the first soft partition is created with "-e" on the whole disk.
    boolean isDiskType = "Disk".equals(slice.getProperty("type"));

    // build a command for each soft partition

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();
    String sizeArg = getSoftPartitionSizeArgument();

    String [] cmds = new String[number];

    // Only components[0] is used, and each device name gets one command of the same size. names
    // and the number of soft partitions must agree, or no commands are returned.
    for (int i = 0; i < number; i++) {
      // for whole disk devices, the soft partitions after the first one
      // use slice 0 of the disk.
      if (i == 1 && isDiskType)
        sliceArg += "s0";
      cmds[i] = base + "usr/sbin/metainit" + disksetFlag +
                    ' ' + deviceNames[i] +
                    " -p " + ((i == 0 && isDiskType) ? "-e " : "") +
                    sliceArg + sizeArg;
    }

    return cmds;
  }

  /**
   * Return the command to grow a soft partition based on the size in blocks
   * of the soft partition.
   *
   * @return The command to grow the soft partition.
   */
  public synchronized String getGrowSoftPartitionCommand() {
    String deviceName = getDeviceName();
    long sizeInBlocks = getSoftPartitionSizeInBlocks();

    // Unlike the other builders, this returns a single string, and "" when there is nothing to
    // run.
    if (deviceName == null || sizeInBlocks <= 0)
      return "";

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();
    String sizeArg = getSoftPartitionSizeArgument();

    return base + "usr/sbin/metattach" + disksetFlag + ' ' +
              deviceName + sizeArg;
  }

  /**
   * Create 1 command to attach all components to the metadevice with the
   * device name of this command factory.
   *
   * @param useInterlace - Whether or not to use the 'interlace' value provided
   *                       by getInterlaceFlag()
   * @return The metattach command to attach all elements within the metadevice.
   */
  private synchronized String [] getMetattachCommands(boolean useInterlace) {
    String deviceName = getDeviceName();
    Device [] components = getComponents();

    if (deviceName == null || components == null)
      return new String[0];

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();
    // Only stripe attaches pass the interlace. RAID attaches always omit it.
    String interlaceFlag = useInterlace ? getInterlaceFlag() : "";

    StringBuffer attachCmd = new StringBuffer();

    attachCmd.append(base);
    attachCmd.append("usr/sbin/metattach");
    attachCmd.append(disksetFlag);
    // Options go before the device name, so the interlace flag sits between the diskset flag and
    // the metadevice name.
    attachCmd.append(interlaceFlag);
    attachCmd.append(' ');
    attachCmd.append(deviceName);

    // All components go on a single metattach command rather than one command per component.
    for (int i = 0; i < components.length; i++) {
      attachCmd.append(' ');
      attachCmd.append(Util.getDeviceBaseName(components[i]));
    }

    return new String[] { attachCmd.toString() };
  }

  /**
   * Create 1 command to attach all components to the stripe with the
   * device name of this command factory, using the interlace value.
   *
   * @return The metattach command to attach all elements within the metadevice.
   */
  public String [] getMetattachStripeCommands() {
    return getMetattachCommands(true);
  }

  /**
   * Create 1 command to attach all components to the RAID volume with the
   * device name of this command factory.
   *
   * @return The metattach command to attach all elements within the metadevice.
   */
  public String [] getMetattachRAIDCommands() {
    return getMetattachCommands(false);
  }

  /**
   * Return a metareplace command to replace the old component with the new
   * component.
   *
   * @return The metareplace command.
   */
  public synchronized String [] getMetareplaceCommands() {
    String name = getDeviceName();
    Device [] components = getComponents();

    // Exactly two components are required: components[0] is the one being replaced and
    // components[1] is its replacement.
    if (name == null || components == null || components.length != 2)
      return new String[0];

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();

    return new String[] {
      base + "usr/sbin/metareplace" + disksetFlag + " -f " +
        name + ' ' + Util.getDeviceBaseName(components[0]) + ' ' +
        Util.getDeviceBaseName(components[1])
    };
  }

  /**
   * Return the list of command(s) to associate each of the components with
   * the metaparam hotspare pool.
   */
  public synchronized String [] getAttachComponentsToHSPCommands() {
    String hotSpare = getHSPName();
    Device [] components = getComponents();

    if (hotSpare == null || components == null)
      return new String[0];

    String base = getBaseDir();
    String disksetFlag = getDiskSetFlag();

    // This needs only the HSP name and components, not the device name. Each component gets one
    // metaparam command.
    String [] cmds = new String[components.length];

    String preStr = base + "usr/sbin/metaparam" + disksetFlag +
                    ' ' + "-h " + hotSpare + ' ';

    // for each component slice, build an "attach to hsp" command

    for (int i = 0; i < components.length; i++)
      cmds[i] = preStr + Util.getDeviceBaseName(components[i]);

    return cmds;
  }

  // ------------------------------------------------------------------------ //

}
