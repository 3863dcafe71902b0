package com.sun.admin.volmgr.client.util;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.volmgr.client.ServiceWrapper;
import com.sun.admin.volmgr.client.VVolMgr;
import com.sun.admin.volmgr.client.components.DiskPropDialog;
import com.sun.admin.volmgr.client.components.HostPropDialog;
import com.sun.admin.volmgr.client.components.SlicePropDialog;
import com.sun.admin.volmgr.client.components.SoftPartitionPropDialog;
import com.sun.admin.volmgr.client.disksets.DiskSetPropDialog;
import com.sun.admin.volmgr.client.hsps.HSPPropDialog;
import com.sun.admin.volmgr.client.metadb.MetadbPropDialog;
import com.sun.admin.volmgr.client.volumes.ConcatStripePropDialog;
import com.sun.admin.volmgr.client.volumes.MirrorPropDialog;
import com.sun.admin.volmgr.client.volumes.RAIDPropDialog;
import com.sun.admin.volmgr.client.volumes.TransPropDialog;
import com.sun.admin.volmgr.common.Device;
import com.sun.admin.volmgr.common.util.CommandResult;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.gui.propsheet.VPropertySheetEditor;
import com.sun.management.viper.util.ConsoleUtility;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.lang.reflect.Array;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class Util {

    /**
     * These initializers run in textual order the first time the class is used, and the next two
     * lines dereference app. No VVolMgr instance may therefore be missing at that point, or
     * initialization fails with ExceptionInInitializerError and the class stays unusable for the
     * rest of the run.
     */
    private static VVolMgr         app = VVolMgr.getLastInstance();
    private static ResourceBundle  bundle = app.getResourceBundle();
    private static ServiceWrapper  wrapper = app.getServiceWrapper();

    private final static int SMALLICON = 16;
    private final static int LARGEICON = 32;
    public static final String AVAILABLE_SPACE = "availablespace";  // DO NOT localize - used as Hash key


    // Mdd_flags flags ...
    public static final String MDDB_FLAGS_STRING = "RSFDMaWm  pc luo tB"; // DO NOT localize

    // Mdd_st_state states
    public static final int HSS_UNUSED     = 0x0000;   /* slice unused */
    /**
     * The HSS values are consecutive codes starting at 0, not bit flags; getSpareState compares
     * them for equality.
     */
    public static final int HSS_AVAILABLE  = 0x0001;   /* ready for use */
    public static final int HSS_RESERVED   = 0x0002;   /* taken over by an RCS */
    public static final int HSS_BROKEN     = 0x0003;   /* broken */

    // Mdd_rus_state RAID UNIT state
    public static final int RUS_INIT          = 0x0001; // Unit initializing
    /**
     * The RUS values are single bits, but getRAIDState and the percent-done check compare them for
     * equality, so a state with two bits set shows as invalid there.
     */
    public static final int RUS_OKAY          = 0x0002; // Unit okay
    public static final int RUS_ERRED         = 0x0004; // Unit Errored
    public static final int RUS_LAST_ERRED    = 0x0008; // Last component has errored
    public static final int RUS_DOI           = 0x0010; // Unit open init failed
    public static final int RUS_REGEN         = 0x0020; // Regenerating unit

    // Mdd_rcs component state
    public static final int RCS_INIT          = 0x0001; // Component being initialized
    public static final int RCS_OKAY          = 0x0002; // Component okay
    public static final int RCS_ERRED         = 0x0004; // Component has errored
    public static final int RCS_LAST_ERRED    = 0x0008; // Component was only erred
    public static final int RCS_RESYNC        = 0x0010; // Component being resync'd
    public static final int RCS_INIT_ERRED    = 0x0020; // Component init failed
    public static final int RCS_REGEN         = 0x0040; // Component being regen'd

    // Recompblk ric_md_ri_state RECOMP STATES
    public static final int MD_RI_INPROGRESS   	= 0x0001; // req in prog
    public static final int MD_GROW_INPROGRESS 	= 0x0002; // grow req in prog

    // Mdd_ri_st component state
    public static final int CS_OKAY		= 0x0001;	/* Component okay */
    public static final int CS_ERRED		= 0x0002;	/* Component has errored */
    public static final int CS_RESYNC		= 0x0004;	/* Component being resync'd */
    public static final int CS_LAST_ERRED	= 0x0008;	/* Component was only erred */

    /*
     *	ldl state
     */
    public static final int LDL_ERROR		= 1;	// io error
    public static final int LDL_HERROR		= 2;	// hard error

    /*
     * trans states (mdt_cannod_t -> mdt_tcn_state_t)
     */
    public static final int TRANS_NEED_OPEN	= 0x01;	/* not opened yet */
    public static final int TRANS_OPENED	= 0x02;	/* open and running */
    public static final int TRANS_DETACHING	= 0x04;	/* log device going away */
    public static final int TRANS_DETACHED	= 0x08;	/* log device has gone */
    public static final int TRANS_DETACH_SKIP	= 0x10;	/* skip detach on close */
    public static final int TRANS_ATTACHING	= 0x20;	/* attach in progress */
    public static final int TRANS_ROLL_ON_WRITE	= 0x40;
    public static final int TRANS_NEED_SCANROLL	= 0x80;

    /* md_status bits */
    public static final int	 MD_SM_RESYNC_TARGET	=	0x01;	/* targeted as resync recip */

    /*
     * Mirror Component States (STD_COMP_STATES)
     */

    public static final int SMS_UNUSED            = 0x00;
    public static final int SMS_RUNNING           = 0x01;
    public static final int SMS_COMP_ERRED        = 0x02;
    public static final int SMS_COMP_RESYNC       = 0x04;
    public static final int SMS_ATTACHED          = 0x08;
    public static final int SMS_ATTACHED_RESYNC   = 0x10;
    public static final int SMS_OFFLINE           = 0x20;
    public static final int SMS_OFFLINE_RESYNC    = 0x40;
    public static final int SMS_ALL_ERRED         = 0x80;
    public static final int SMS_INUSE             = 0xffff;
    /**
     * SMS_LIMPING is 0x06 and SMS_ACTIVE is 0x57 (0x01|0x02|0x04|0x10|0x40). SMS_ATTACHED and
     * SMS_OFFLINE are not part of SMS_ACTIVE.
     */
    public static final int SMS_LIMPING          = ( SMS_COMP_RESYNC | SMS_COMP_ERRED );
    public static final int SMS_IGNORE           = 0x4000;
    public static final int SMS_ACTIVE	= (SMS_RUNNING | SMS_COMP_ERRED | SMS_COMP_RESYNC |
                                           SMS_ATTACHED_RESYNC | SMS_OFFLINE_RESYNC);

    /*
     * Mirror Minor Unit Struct Error State (MD_STATE)
     */

    public static final int	 MD_UN_RESYNC_ACTIVE	=	0x0010000;

    public static final int	 MD_UN_WAR		=	0x0020000;
    public static final int  MD_UN_OFFLINE_SM	=	0x0040000;
    public static final int	 MD_UN_OPT_NOT_DONE	=	0x0080000;
    /**
     * MD_UN_KEEP_DIRTY is 0xc0000, i.e. MD_UN_OFFLINE_SM | MD_UN_OPT_NOT_DONE, so a test against
     * it matches when either bit is set.
     */
    public static final int	 MD_UN_KEEP_DIRTY	=	0x00c0000;
    public static final int	 MD_UN_RESYNC_CANCEL	=	0x0100000; /* stop in progress */
    public static final int	 MD_UN_REPLAYED		=	0x0200000; /* replayed log */
    public static final int	 MD_UN_RENAMING		=	0x0400000; /* device rename in progress */
    /**
     * This is 0x10000 | 0x80000 | 0x400000 = 0x490000; a nonzero AND with it means at least one of
     * the three bits is set.
     */
    public static final int	 MD_UN_MOD_INPROGRESS	= MD_UN_RESYNC_ACTIVE |
                                    MD_UN_OPT_NOT_DONE |
                                    MD_UN_RENAMING;


    /**
     * Cache for icons..
     */
    static private Hashtable iconCache = new Hashtable();

    /**
     * The Comparator class used to sort devices by their name (used as
     * a key in the Device HashTable).
     * XXX I guess this should be in Device?
     */
    public static final Comparator deviceNameComparator = new Comparator () {
            // This is case-sensitive String order, and a device without a "name" throws
            // NullPointerException. Having equals always return false only means this comparator
            // equals no other object, which the Comparator contract allows.
            public int compare(Object o1, Object o2) {
                String name1 = (String) ((Device) o1).getProperty("name");
                String name2 = (String) ((Device) o2).getProperty("name");

                return name1.compareTo(name2);
            }

            public boolean equals(Object o) {
                return false;
            }
    };

    private static String baseDir = null;


    /**
     * Private constructor is used because this object has only static functions.
     */
    private Util() {}

    /**
     * Get the vold basedir.
     */

        public static String getBasedir() {
                // The first non-null answer is kept; a null answer is asked for again on the next
                // call.
                if (baseDir == null) {
                        baseDir = app.getServiceWrapper().getBasedir();
                }
                return baseDir;
        }
    /**
     * Get an image icon normally from a file. However you can pass in the
     * fully specified image location starting from images/
     *
     * @param icon icon filename or reference to the fully specified image
     */
    public static ImageIcon loadImageIcon(String icon) {

        // The cache is keyed by the name as passed and never evicted. Hashtable refuses null
        // values, so if the loader returns null the put below throws NullPointerException instead
        // of caching.
        ImageIcon ico = (ImageIcon) iconCache.get(icon);
        if (ico != null) {
            return ico;
        }

        ImageIcon icn = ConsoleUtility.loadImageIcon("images/" + icon, app.getClass());

        /*
         * if this ever becomes a problem the work around
         * is to not cache them and see if the garbage
         * collector takes care of them.
         */
        iconCache.put(icon, icn);
        return icn;
    }

    /**
     * Method that is called to get an icon for a particular device type.
     * The icon file name is built from the lower case type and the size,
     * e.g. "mirror_16.gif".
     */
    private static ImageIcon getIcon(String type, int size) {

        // getIcon("Mirror", 16) loads "images/mirror_16.gif".
        StringBuffer name = new StringBuffer();

        name.append(type.toLowerCase ());
        name.append('_');
        name.append(size);
        name.append(".gif");

        return loadImageIcon(name.toString());
    }

    /**
     * Method that is called to get a small icon for a particular device.
     */
    public static ImageIcon getSmallIcon(String type) {
        return getIcon(type, SMALLICON);
    }

    /**
     * Method that is called to get a small icon for a particular device.
     */
    public static ImageIcon getSmallIcon(Device device) {
        return getSmallIcon((String) device.get("type"));
    }

    /**
     * Method that is called to get a large icon for a particular device type.
     */
    public static ImageIcon getLargeIcon(String type) {
        return getIcon(type, LARGEICON);
    }

    /**
     * Method that is called to get a large icon for a particular device.
     */
    public static ImageIcon getLargeIcon(Device device) {
        return getLargeIcon((String) device.get("type"));
    }


    /**
     * Sets the text of the label to the string retrieved from the
     * resource bundle for the given key.
     *
     */
    public static ActionString initLabel(JLabel label, String key) {
        ActionString a = Util.getActionString(key);
        label.setText(a.getString());
        return a;
    }

    /**
     * Initializes a label for a component.
     */
    public static ActionString
    initLabel(JLabel label, String key, Component comp) {
        ActionString a = initLabel(label, key);
        label.setDisplayedMnemonic(a.getMnemonic());
        // Linking the label to comp makes the label's mnemonic move focus to comp.
        label.setLabelFor(comp);
        return a;
    }

    /**
     * Initializes button.
     */
    public static ActionString initButton(AbstractButton button, String key) {
        ActionString a = Util.getActionString(key);
        button.setText(a.getString());
        button.setMnemonic(a.getMnemonic());

        return a;
    }

    /**
     * View property sheet for the specified device.
     */
    public static void viewProperties(Device device) {
        ViewPropertiesThread thread = new ViewPropertiesThread(device);
        thread.start();
    }

    /**
     * Return a property sheet dialog for the given device.
     */
    public static VPropertySheetEditor getPropertyDialog(Device device) {

        VVolMgr    app = getApp();

        // Returns null with no app, no device, or a type that has no dialog; a device without a
        // type throws NullPointerException. Slices and hot spares share one dialog.
        if (app == null || device == null)
            return null;

        String deviceType = (String)device.getProperty("type");

        if (deviceType.equals("Trans")) {
            return new TransPropDialog(device);
        }
        else if (deviceType.equals("Mirror")) {
            return new MirrorPropDialog(device);
        }
        else if (deviceType.equals("Concat") || deviceType.equals("Stripe")) {
            return new ConcatStripePropDialog(device);
        }
        else if (deviceType.equals("Raid")) {
            return new RAIDPropDialog(device);
        }
        else if (deviceType.equals("Disk")) {
            return new DiskPropDialog(device);
        }
        else if (deviceType.equals("Slice") || deviceType.equals("HotSpare")) {
            return new SlicePropDialog(device);
        }
        else if (deviceType.equals("SoftPartition")) {
            return new SoftPartitionPropDialog(device);
        }
        else if (deviceType.equals("Host")) {
            return new HostPropDialog(device);
        }
        else if (deviceType.equals("Hsp")) {
            return new HSPPropDialog(device);
        }
        else if (deviceType.equals("Metadb")) {
            return new MetadbPropDialog(device);
        }
        else if (deviceType.equals("Diskset")) {
            return new DiskSetPropDialog(device);
        }

        // Bad - should be a terminal state.  Throw an exception instead?
        return null;

    }

    /**
     * Save the commands to the command log
     */
    public static void logCommands(String commands[], String desc) {
        StringBuffer toSave = new StringBuffer();
        String description = getResourceString(desc);
        if (description != null) {
            // An entry is "# description", then one command per line, then a blank line separating
            // it from the next entry.
            toSave.append("# ").append(description).append("\n");
        }

        for (int i = 0; i < commands.length; i++) {
            toSave.append(commands[i]).append("\n");
        }

        toSave.append("\n");
        // ask the console to append the text to the command log
        app.fireConsoleAction(new
            VConsoleEvent(app, "vconsole.appendcommandlog", toSave.toString()));
    }

    /**
     * Exec the array of commands and print error message box with
     * detailed command result if needed.
     *
     * @return Array of successfully executed commands
     */
    private static String[] executeCommands(String[] commands) {

        // Invoke the service
        CommandResult[] rslt = getApp().getServiceWrapper().exec(commands);
        // Results are matched to commands by index, so the service must return one result per
        // command, in order. The loop stops at the first non-zero exit code and shows a single
        // error dialog. The returned array is the successful prefix, and results after the failure
        // are never reported.
        ArrayList cmdAL = new ArrayList(rslt.length);

        // Display information about command error(if any)
        for (int i = 0; i < rslt.length; i++) {
            if (rslt[i].getExitCode() != 0) {
                String cmdRslt = getResourceString("CommandResult_general", // NOI18N
                        rslt[i].toString(
                        getResourceString("CommandResult_command"), // NOI18N
                        getResourceString("CommandResult_exitcode"), // NOI18N
                        getResourceString("CommandResult_stdout"), // NOI18N
                        getResourceString("CommandResult_stderr"))); // NOI18N
                new ErrorDialog(null,
                                cmdRslt);
                break;
            }
            else
                cmdAL.add(commands[i]);
        } //for

        String[] executed = new String[cmdAL.size()];
        return (String[])cmdAL.toArray(executed);
    } //executeCommands

    /**
     * Try executing the given commands and log the commands to the
     * command log.
     *
     * @param desc Optional description of the executed command. This
     * can be either a resource key the will be replaced by the proper
     * String or a normal String
     *
     * @return A boolean indicating whether all the commands were executed
     */
    public static boolean executeCommands(String[] commands, String desc) {
        // Only the successful prefix is logged. The return value is the
        // only sign that not all of them succeeded.
        String[] executed = executeCommands(commands);
        logCommands(executed, desc);
        return executed.length == commands.length;
    }


    /**
     * Execute the commands and save each successfully executed command
     * to the log together with its description.
     *
     * @param commands Array containing the commands.
     * @param descriptions Array containing description messages
     *                     describing the associated command.
     */
    public static boolean executeCommands(String[] commands, String descriptions[]) {
        // Only the successful prefix is logged, one entry per command with the description at the
        // same index. commands[i] equals executed[i] because executed is a prefix. A descriptions
        // array shorter than that prefix falls back to "" for the rest.
        String[] executed = executeCommands(commands);
        for (int i=0; i<executed.length; i++) {
            String desc = "";
            try {
                desc = descriptions[i];
            } catch (ArrayIndexOutOfBoundsException aioobe) {}

            logCommands(new String[] {commands[i]}, desc);
        }
        return executed.length == commands.length;
    }

    /**
     * @return the next available Volume number in the given disk set.
     *
     * @param diskSetName The name of the diskset on which the function
     * works against. If the disk set name is null or blank, the local
     * disk set volumes will be counted.
     */
    public static int getNextAvailableVolumeNumber(String diskSetName) {

        // Null and "" both select the set device whose name is "".
        if (diskSetName == null) {
            diskSetName = ""; // the local disk set name
        }

        Vector diskSets = app.getServiceWrapper().getDevices("Diskset");
        if (diskSets == null || diskSets.isEmpty()) {
            return 0;
        }

        Device diskSet = null;
        Enumeration iter = diskSets.elements();
        while (iter.hasMoreElements()) {
            Device temp = (Device)iter.nextElement();
            if (((String)temp.getProperty("name")).equals(diskSetName)) {
                diskSet = temp;
                break;
            }
        }

        // An unmatched set name gives 0, the same answer as a set with no volumes.
        if (diskSet == null) { // should never happen!
            return 0;
        }

        // get the extents of the diskset
        Vector extents = app.getServiceWrapper().getAntecedents(diskSet, "ExtentInDiskGroup");
        if (extents == null || extents.isEmpty()) { // no volume yet
            return 0;
        }

        Vector dnumsVector = new Vector();
        iter = extents.elements();
        while (iter.hasMoreElements()) {
            Device extent = (Device)iter.nextElement();
            String type = (String)extent.getProperty("type");
            // Replicas share this association but are skipped before the name is parsed, so their
            // names never reach parseInt.
            if (type.equals("Metadb")) {
                continue;
            }
            // the format of the device name is "dXX"
            String nameProp = (String)extent.getProperty("name");
            // get the XX out of the name above
            int dnum = Integer.parseInt(nameProp.substring(nameProp.lastIndexOf("d")+1));
            dnumsVector.addElement(new Integer(dnum));
        }

        Sort.sort(dnumsVector, new DeviceCompare());

        // Find the first smallest available device number.
        int index = 0;
        // This returns the smallest non-negative number missing from the list and depends on the
        // list being ascending: [0, 1, 3] gives 2, [0, 1, 2] gives 3, [2, 5] gives 0. Each entry
        // advances index once, so the numbers are expected to be distinct; [0, 0, 1] gives 3.
        iter = dnumsVector.elements();
        while (iter.hasMoreElements()) {
            int dnum = ((Integer)iter.nextElement()).intValue();
            if ((index) < dnum) {
                // the current dnum is greater than the index, therefore,
                // index is the smallest available number.
                return index;
            }
            index++;
        }

        // no available before the max dnum, the next available one is
        // the max plus one!
        return index;
    }

    /**
     * @return the next available Hot Spare Number in the given disk set.
     *
     * @param diskSetName The name of the diskset on which the function
     * works against. If the disk set name is null or blank, the local
     * disk set volumes will be counted.
     */
    public static int getNextAvailableHSPNumber(String diskSetName) {

        if (diskSetName == null) {
            diskSetName = ""; // the local disk set name
        }

        Vector diskSets = app.getServiceWrapper().getDevices("Diskset");
        if (diskSets == null || diskSets.isEmpty()) {
            return 0;
        }

        Device diskSet = null;
        Enumeration iter = diskSets.elements();
        while (iter.hasMoreElements()) {
            Device temp = (Device)iter.nextElement();
            if (((String)temp.getProperty("name")).equals(diskSetName)) {
                diskSet = temp;
                break;
            }
        }

        if (diskSet == null) { // should never happen!
            return 0;
        }

        // get the HSPs the diskset
        Vector extents = app.getServiceWrapper().getAntecedents(diskSet, "ExtentRedundancyComponent");
        if (extents == null || extents.isEmpty()) { // no HSP yet
            return 0;
        }

        Vector dnumsVector = new Vector();
        iter = extents.elements();

        while (iter.hasMoreElements()) {
            Device extent = (Device)iter.nextElement();
            // the format of the device name is "hspXX"
            String nameProp = (String)extent.getProperty("name");
            // get the XX out of the name above
            int dnum = Integer.parseInt(nameProp.substring(nameProp.lastIndexOf("p")+1));
            dnumsVector.addElement(new Integer(dnum));
        }

        Sort.sort(dnumsVector, new DeviceCompare());

        // Find the first smallest available device number.
        int index = 0;
        // This is the same gap search as for volumes, so it also needs ascending, distinct
        // numbers: [0, 2] gives 1.
        iter = dnumsVector.elements();
        while (iter.hasMoreElements()) {
            int dnum = ((Integer)iter.nextElement()).intValue();
            if ((index) < dnum) {
                // the current dnum is greater than the index, therefore,
                // index is the smallest available number.
                return index;
            }
            index++;
        }

        // no available before the max dnum, the next available one is
        // the max plus one!
        return index;
    }


    /**
     * @return the device size in blocks
     *
     */
    public static long getDeviceSize(Device device)
    {
        Object deviceType = device.getProperty("type");
        boolean sliceSized =
            "Slice".equals(deviceType) || "HotSpare".equals(deviceType);
        // Slices and hot spares keep their size under "slice size" and everything else under
        // "size"; a missing value counts as 0 blocks.
        String sliceProperty = sliceSized ? "slice size" : "size";
        Long totalDisk = (Long) device.getProperty(sliceProperty);

        if (totalDisk == null)
            return 0;

        return totalDisk.longValue();
    }


    public static String getReadableSizeWithUnits(long sizeInBytes)
    {
        String[] units = {"param_bytes", // NOI18N
        			"param_kilobytes", // NOI18N
        		  	"param_megabytes", // NOI18N
        		  	"param_gigabytes", // NOI18N
                          "param_terabytes", // NOI18N
        		};

        // use the next unit once the value would round up to 1024
        long divisor = 1;
        // Values are shown rounded to two decimals, so the next unit takes over exactly where
        // rounding would print 1024.00. Example: 1048570 bytes is below 1023.995 * 1024 =
        // 1048570.88 and prints 1023.99 in kilobytes. 1048571 bytes moves to megabytes and prints
        // 1.0.
        double limit = 1023.995;
        int i = 0;
        // The loop never moves past the last entry, so a terabyte or more is always printed in
        // terabytes, e.g. 2048 TB prints 2048.0.
        for (; i < units.length && !(i == units.length - 1 ||
        	sizeInBytes < limit); i++) {
            divisor *= 1024;
            limit *= 1024.0;
        }

        // The number comes from Double's own toString, so it always uses '.' and keeps one digit
        // after it. 1536 bytes gives 1.5 and 1024 bytes gives 1.0 in kilobytes.
        return getResourceString(units[i],
                new StringBuffer().append(Math.round((double) sizeInBytes / divisor * 100.0) / 100.0).append("").toString());
    }

    /**
     * @return the device size as a String including the units (MB, GB, etc).
     *
     */
    public static String getDeviceSizeWithUnits(Device device) {
	// Device sizes are counted in 512-byte blocks. 2048 blocks become 1048576 bytes and print as
	// 1.0 in megabytes.
	return Util.getReadableSizeWithUnits(Util.getDeviceSize(device) * 512);
    }


    /**
     * @return the device available space in blocks
     *
     */
    public static long getDeviceAvailableSpace(Device device) {
        return app.getServiceWrapper().getFreeSpace(device);
    }

    /**
     * @return a boolean indicate if a device is a volume
     *
     */
    public static boolean isAVolume(Device device)
    {
        Object deviceType = device.getProperty("type");

        if ("Trans".equals(deviceType) || "Mirror".equals(deviceType)
            || "Concat".equals(deviceType) || "Stripe".equals(deviceType)
            || "Raid".equals(deviceType) || "SoftPartition".equals(deviceType)) {
            return true;
        }

        return false;
    }

    /**
     * A helper to find the mount point of a device or of any of its
     * dependents in a recursive way.
     *
     */
    private static String getRecursiveDependentMountPoint(Device device)
    {
        String retString = null;
        String nameProperty = (String)device.getProperty("mountpoint");
        if (nameProperty != null && !nameProperty.equals(""))
            return nameProperty;

        Vector usageVector =
            app.getServiceWrapper().getAllDependents(device);

        int vectorSize = usageVector.size();
        for (int i=0; i<vectorSize; i++)
        {
            // This is depth-first, so the first non-empty mount point found anywhere above the
            // device wins. It needs getAllDependents to return a Vector rather than null, and the
            // dependents must not lead back to the device or the recursion never ends.
            retString = getRecursiveDependentMountPoint((Device)
                                                        usageVector.get(i));
            if (retString != null)
                break;
        }

        return retString;
    }

    /**
     * Find out whether a volume can be renamed.
     *
     */
    public static boolean canBeRenamed(Device device)
    {
        // A volume can't be renamed if it is mounted itself or sits under anything mounted.
        return (isAVolume(device) &&
                getRecursiveDependentMountPoint(device) == null);
    }


    /**
     * @return a String describing the usage of the device.
     * including the mountpoint of the device included in the usage description.
     */
    public static String getDeviceUsage(Device device)
    {
        if (device == null)
            return "";

        String retString = null;
        String nameProperty = (String) device.getProperty("mountpoint");
        if (nameProperty != null && !nameProperty.equals(""))
            retString = nameProperty;

        Vector usageVector = app.getServiceWrapper().getAllDependents(device);
        if (usageVector != null) {
            int vectorSize = usageVector.size();
            for (int i=0; i<vectorSize; i++)
            {
                Device tempDevice = (Device) usageVector.get(i);

                String currUsageDevice = (String)
                    tempDevice.getProperty("name");
                String deviceType = (String)tempDevice.getProperty("type");

                if (deviceType.equals("Diskset")) // we don't care about that...
                    continue;

                String currUsage = null;

                if (deviceType.equals("Trans")) {
                    // The role is read from the device being described rather than from the trans,
                    // because the role belongs to the component.
                    String transCompType = (String)
                        device.getProperty("trans component type");

                    if (transCompType != null) {
                        if (transCompType.equals("master"))
                            currUsage =
                                getResourceString("master_use", // NOI18N
                                                  currUsageDevice);
                        else if (transCompType.equals("log"))
                            currUsage =
                                getResourceString("log_use", // NOI18N
                                                  currUsageDevice);
                    }
                }
                else if (deviceType.equals("Mirror"))
                    currUsage =
                        getResourceString("submirror_use", currUsageDevice); // NOI18N
                else if (deviceType.equals("Concat") || deviceType.equals("Stripe")
                         || deviceType.equals("Raid"))
                    currUsage =
                        getResourceString("component_use", currUsageDevice); // NOI18N
                else if (deviceType.equals("Hsp"))
                    currUsage =
                        getResourceString("hsp_use", currUsageDevice); // NOI18N

                else if (deviceType.equals("Metadb"))
                    currUsage =
                        getResourceString("replica_use"); // NOI18N

                // The device's own mount point comes first, then each use, joined by ", ".
                if (currUsage == null) // a disk or extent is no use of the device
                    continue;
                if (retString == null)
                    retString = currUsage;
                else
                    retString = retString + ", " + currUsage; // NOI18N

            }
        }
        if (retString == null) {
            retString = getResourceString("no_use");
        }
        return retString;
    }

    /**
     * Formats the specified property for the specified device.
     * Returns a String for External display. This function
     * is used to handle all translation of property values
     * into their proper display values.
     *
     */
    public static String formatProperty(Device device, String property)
    {
        if ((device == null) || (property == null))
            return "";

        // Size and available space are worked out before the property lookup, so they are
        // formatted even when the device holds no value under that name.
        if (property.equals("size") || property.equals("slice size")) {  // NOI18N
            return getDeviceSizeWithUnits(device);
        }

        // AVAILABLE_SPACE is intercepted here and answered by the service in 512-byte blocks, so
        // it never needs an entry in the device.
        if (property.equals(AVAILABLE_SPACE)) {
            long size = getDeviceAvailableSpace(device);
            return getReadableSizeWithUnits(size * 512);
        }

        Object value = device.getProperty(property);

        // for real numeric values, we otherwise don't want to return ""
        if (value == null)
            return "";

        // The value must be an Integer. Types not matched below fall through to the generic lookup
        // at the end, which uses the number's text as a resource key.
        if (property.equals("state")) {  // NOI18N
            String deviceType = (String) device.getProperty("type");
            int state = ((Integer) value).intValue();

            if (deviceType != null) {
                if (deviceType.equals("SoftPartition"))
                    return getSoftPartitionState(state);

                 else if (deviceType.equals("Metadb")) // NOI18N
                    return getMetadbState(device, state);

                 else if (deviceType.equals("Trans")) // NOI18N
                    return getTransState(device, state);

                else if (deviceType.equals("Mirror")) { // NOI18N
                    String transCompType = (String)
                        device.getProperty("trans component type");

                    if (transCompType != null && transCompType.equals("log")) // NOI18N
                        return getTransLogState(device, state);
                    else
                        return "";
                }

                else if (deviceType.equals("Concat") || deviceType.equals("Stripe")) { // NOI18N
                    String transCompType = (String)
                        device.getProperty("trans component type");

                    if (isaSubmirror(device)) // NOI18N
                        return getSubmirrorState(device, state);
                    else if (transCompType != null && transCompType.equals("log")) // NOI18N
                        return getTransLogState(device, state);
                    else
                        return "";
                }

                else if (deviceType.equals("Raid")) { // NOI18N
                    String transCompType = (String)
                        device.getProperty("trans component type");

                    if (transCompType != null && transCompType.equals("log")) // NOI18N
                        return getTransLogState(device, state);
                    else
                        return getRAIDState(device, state);
                }

                else if (deviceType.equals("HotSpare")) // NOI18N
                    return getSpareState(device, state);

                else if (deviceType.equals("Slice")) { // NOI18N
                    String transCompType = (String)device.getProperty
                        ("trans component type");

                    // For slices the order matters: RAID membership is checked first, then stripe
                    // or concat membership, then the trans log role. A slice in several roles
                    // shows the first match.
                    if (isaRAIDComponent(device))
                        return getRAIDCompState(device, state);
					else if (isPartOfSimpleMetaDevice(device))
						return getStripeCompState(device, state);
                    else if (transCompType != null &&
                             transCompType.equals("log")) // NOI18N
                        return getTransLogState(device, state);
                    else
                        return "";
                }
            }
        }

        if (property.equals("percent done")) { // NOI18N
            String deviceType = (String) device.getProperty("type");
            int flags = 0;

            if (deviceType != null) {
                Integer propertyInt = (Integer) device.getProperty("flags");
                if (propertyInt != null)
                    flags = propertyInt.intValue();

                int state = 0;
                propertyInt = (Integer) device.getProperty("state");
                if (propertyInt != null)
                    state = propertyInt.intValue();

                if (deviceType.equals("Mirror")) {
                    if ((state & Util.MD_UN_RESYNC_ACTIVE) > 0)
                        return getResourceString("resyncinprogress", value);
                    else
                        return ""; // NOI18N
                }
                else if (deviceType.equals("Raid")) {
                    // The unit state is compared for equality, while the flags are tested bit by
                    // bit. When both flag bits are set, resync wins over grow.
                    if (state == Util.RUS_REGEN)
                        return getResourceString("regeninprogress", value);
                    else if ((flags & Util.MD_RI_INPROGRESS) > 0)
                        return getResourceString("resyncinprogress", value);
                    else if ((flags & Util.MD_GROW_INPROGRESS) > 0)
                        return getResourceString("initinprogress", value);
                    else
                        return "";
                }
            }
        }

        // Any other value is used as its own resource key, which is how enumerated property values
        // get translated.
        return getResourceString(value.toString());
    }

    /**
     * Returns the String to be displayed for the State of a component
     * of a stripe or concat.
     *
     */
	public static String getStripeCompState(Device device, int stripeState)
	{
		if (device == null)
			return "";

		String valueStr;

		/* valueString will contain:
		 *		CS_OKAY 		Okay
		 *		CS_ERRED 		Needs Maintenance
		 *		CS_RESYNC 		Resyncing
		 *		CS_LAST_ERRED	Last Erred
		 */

		switch (stripeState) {
			case Util.CS_OKAY:
				valueStr = getResourceString("okay");
				break;

			case Util.CS_LAST_ERRED:
				valueStr = getResourceString("last_errored");
				break;

			case Util.CS_RESYNC:
				valueStr = getResourceString("resyncing");
				break;

			case Util.CS_ERRED:
				valueStr = getResourceString("maintenance");
				break;

			default:
				valueStr = getResourceString("invalid");
				break;
		}
		return valueStr;
	}

    /**
     * Returns the String to be displayed for the State of a RAID component.
     *
     */
    public static String getRAIDCompState(Device device, int raidCompState)
    {
        if (device == null)
            return "";

        String valueStr;

        /* valueString will contain:
         *		RCS_INIT 		Initializing
         *		RCS_OKAY 		Okay
         *		RCS_ERRED 		Needs Maintenance
         *		RCS_LAST_ERRED	Last Erred
         *		RCS_RESYNC		Resyncing
         *		RCS_INIT_ERRED	Needs Maintenance
         */

        switch (raidCompState) {
            case RCS_OKAY:
                valueStr = getResourceString("okay");
                break;

            case RCS_INIT:
                valueStr = getResourceString("initializing");
                break;

            case RCS_LAST_ERRED:
                valueStr = getResourceString("last_errored");
                break;

            case RCS_RESYNC:
                valueStr = getResourceString("resyncing");
                break;

            case RCS_INIT_ERRED:
            case RCS_ERRED:
                valueStr = getResourceString("maintenance");
                break;

            default:
                valueStr = getResourceString("invalid");
        }

        return valueStr;
    }

    /**
     * Returns the String to be displayed for the State of a hot spare.
     * If the device is null it returns an empty string.
     */
    public static String getSpareState(Device device, int spareState) {

        if (device == null)
            return "";  // NOI18N

        String valueStr;

        /* valueString will contain:
         *		HSS_UNUSED     = 	Unused
         *		HSS_AVAILABLE  = 	Available
         *		HSS_RESERVED   = 	in use by a raid
         *		HSS_BROKEN     = 	broken
         */

        switch (spareState) {
            case HSS_UNUSED:
                valueStr = getResourceString("unused");
                break;

            case HSS_AVAILABLE:
                valueStr = getResourceString("available");
                break;

            case HSS_RESERVED:
                valueStr = getResourceString("inuse");
                break;

            case HSS_BROKEN:
                valueStr = getResourceString("broken");
                break;

            default:
                valueStr = getResourceString("invalid");
        }

        return valueStr;
    }

    /**
     * Returns the String to be displayed for the State of a RAID volume.
     * If the device is null it returns an empty string.
     */
    public static String getRAIDState(Device device, int raidState) {

        if (device == null)
            return "";  // NOI18N

        String valueStr;

        /* valueString will contain:
         * #define RUS_INIT          0x0001  // Unit initializing
         * #define RUS_OKAY          0x0002  // Unit okay
         * #define RUS_ERRED         0x0004  // Unit Errored
         * #define RUS_LAST_ERRED    0x0008  // Last component has errored
         * #define RUS_DOI           0x0010  // Unit open init failed
         * #define RUS_REGEN         0x0020  // Regenerating unit
         */

        switch (raidState) {
            case RUS_OKAY:
                valueStr = getResourceString("okay");
                break;

            case RUS_REGEN:
                valueStr = getResourceString("regen");
                break;

            case RUS_INIT:
                valueStr = getResourceString("initializing");
                break;

            case RUS_DOI:
                valueStr = getResourceString("init_failed");
                break;

            case RUS_ERRED:
            case RUS_LAST_ERRED:
                valueStr = getResourceString("needs_maintenance");
                break;

            default:
                valueStr = getResourceString("invalid");
        }
        return valueStr;
    }

    /**
     * Returns the String to be displayed for the State for a Soft
     * Partition.
     */
    public static String getSoftPartitionState(int state) {
        String key;

        switch (state) {
            case 3:
                key = "okay";
                break;
            case 2:
                key = "deleting";
                break;
            case 0:
                key = "creating";
                break;
            case 4:
                key = "error";
                break;
            case 5:
                key = "recovering";
                break;
            case 1:
                key = "attaching";
                break;
            default:
                key = "unknown";
        }

        return getResourceString(key);
    }


    /**
     * Returns the String to be displayed for the State for a Metadb
     *
     * @param value The flags of the replica; each set bit is shown as the
     * corresponding character of MDDB_FLAGS_STRING.
     */
    public static String getMetadbState(Device device, int value) {

        if (device == null)
            return "";	// NOI18N

        String valueStr = new String("");  // NOI18N
		String flagString = Util.MDDB_FLAGS_STRING;

		/*
		 * should only enclose the ON characters
		 * RSFDMaWm         pc luo tB
		 */
		for (int i = 0; i < flagString.length(); ++i) {

			// Bit i selects character i, so the result always has the length of MDDB_FLAGS_STRING
			// (19) and bits from 19 up are ignored. A value of 0x3 shows the first two characters
			// followed by 17 spaces. A set bit where the string holds a space also shows as a
			// space.
			if ((value & (1 << i)) != 0) {
				valueStr = valueStr + flagString.charAt(i);
			} else {
				valueStr = valueStr + " ";  // NOI18N
			}
		}

		return valueStr;
    }

    /**
     * Returns the String to be displayed for the State of a specified
     * Trans Device.
     *
     * @param device Trans device for which the state should be returned
     *
     *		TRANS_NEED_OPEN		0x01	/not opened yet
     *		TRANS_OPENED		0x02	/open and running
     *		TRANS_DETACHING		0x04	/log device going away
     *		TRANS_DETACHED		0x08	/log device has gone
     *		TRANS_DETACH_SKIP	0x10	/skip detach on close
     *		TRANS_ATTACHING		0x20	/attach in progress
     *
     */
    public static String getTransState(Device device, int state) {

        if (device == null)
            return "";

		int trans_flags = 0;

		Integer propertyInt = (Integer) device.getProperty("flags");
		if (propertyInt != null)
			trans_flags = propertyInt.intValue();

		// These are tested in order: detached outranks detaching, which outranks attaching. Only
		// when none is set does the log state from "trans flags" decide.
		if ((trans_flags & TRANS_DETACHED) > 0) {
			return getResourceString("detached");
		}
		       
		if ((trans_flags & TRANS_DETACHING) > 0) {
			return getResourceString("detaching");
		}
						
		if ((trans_flags & TRANS_ATTACHING) > 0) {
			return getResourceString("attaching");
		}
				
		return getTransLogState(device, state);

    } 

    /**
     * Returns the String to be displayed for the trans_log state for a Trans
     * from the "trans flags" property of the device.
     *
     *  LDL_ERROR		1	io error
     *  LDL_HERROR		2	hard error
     *
     */
    public static String getTransLogState(Device device, int state) {

        if (device == null)
            return "";  // NOI18N

        String valueStr;
		int trans_log_flags = 0;
	
		Integer propertyInt = (Integer) device.getProperty("trans flags");
		if (propertyInt != null)
			trans_log_flags = propertyInt.intValue();

		// LDL_ERROR is tested first, so flags of 3 read "error".
		if ((trans_log_flags & Util.LDL_ERROR) > 0) {
			valueStr = getResourceString("error");	
		}
		else if ((trans_log_flags & Util.LDL_HERROR) > 0) {
			valueStr = getResourceString("harderror");
		}
		else {
			valueStr = getResourceString("okay");
		}

		return valueStr;

    }

    /**
     * Returns the String to be displayed for the State of a submirror.
     * If there is no parent mirror it returns an empty string.
     * Uses the flags field of the Submirror device as well as the state
     * field of the parent mirror.
     */
    public static String getSubmirrorState(Device device, int mirrorState) {

        if (device == null)
            return "";

        String valueStr;

        int mirror_state = 0;

        int flags = 0;
        boolean was_detached = false;

	    Device mirrorDevice = null;

        Integer propertyInt = (Integer) device.getProperty("flags");
        if (propertyInt != null)
            flags = propertyInt.intValue();

	    // Get the Parent Mirror of submirror
        Vector v = app.getServiceWrapper().getDependents(device, "BasedOn");
        if (v != null) {
            Enumeration iter = v.elements();
            while (iter.hasMoreElements()) {
                Device temp = (Device)iter.nextElement();
                if (((String)temp.getProperty("type")).equals("Mirror")) {
                    mirrorDevice = temp;
                    break;
                }
            }
        }

        // No parent mirror means no state is shown, because part of the decision rests on the
        // mirror's own state and not on the state argument.
        if (mirrorDevice == null)
            return "";

        // lowest submirror flag bit
        if ((flags & 0x01) > 0)
            was_detached = true;

        propertyInt = (Integer) mirrorDevice.getProperty("state");
        if (propertyInt != null)
            mirror_state = propertyInt.intValue();

        // Okay needs the running bit. It excludes only the case where the parent mirror still has
        // MD_UN_OPT_NOT_DONE set and this submirror's lowest flag bit is set; the second half
        // reduces to !(optNotDone && was_detached). The branches are tried in order, so a running
        // submirror that fails this test still reaches the resync check below.
        if (((mirrorState & SMS_RUNNING) > 0) &&
            (((mirror_state & MD_UN_OPT_NOT_DONE) <= 0) ||
             ((mirror_state & MD_UN_OPT_NOT_DONE) > 0) &&
             !was_detached)) {

            valueStr = getResourceString("okay");
        }
        else if (((mirrorState & (SMS_COMP_RESYNC | SMS_ATTACHED_RESYNC | SMS_OFFLINE_RESYNC)) > 0) ||
                 ((mirror_state & MD_UN_OPT_NOT_DONE) > 0))
        {
            // Both a resync bit on the submirror and the mirror's MD_UN_OPT_NOT_DONE lead here.
            // Whether the result reads resyncing or needs maintenance depends only on the mirror's
            // MD_UN_RESYNC_ACTIVE bit.
            if ((mirror_state & MD_UN_RESYNC_ACTIVE) > 0)
                valueStr = getResourceString("resyncing");
            else
                valueStr = getResourceString("needs_maintenance");
        }
        else if ((mirrorState & (SMS_COMP_ERRED | SMS_ATTACHED | SMS_OFFLINE)) > 0)
            valueStr = getResourceString("needs_maintenance");
        else
            valueStr = "";

        return valueStr;
    }


    /**
     * Returns true if a Device is the child of a MIRROR.
     * or if it is a submirror.
     *
     */
    public static boolean isaSubmirror(Device device) {
        if (device == null)
            return false;

        Vector v = app.getServiceWrapper().getDependents(device, "BasedOn");
        if ((v != null) &&
            (v.size() > 0))
        {
			Enumeration iter = v.elements();
			while (iter.hasMoreElements()) {
				Device temp = (Device)iter.nextElement();
				if (((String)temp.getProperty("type")).equals("Mirror")) {
					return true;
				}
			}
        }

		return false;
    }


    /**
     * Returns true if a Device is the child of a RAID.
     *
     */
    public static boolean isaRAIDComponent(Device device) {
        if (device == null)
            return false;

        Vector v = app.getServiceWrapper().getDependents(device, "BasedOn");
        if ((v != null) &&
            (v.size() > 0))
        {
			Enumeration iter = v.elements();
			while (iter.hasMoreElements()) {
				Device temp = (Device)iter.nextElement();
				if (((String)temp.getProperty("type")).equals("Raid")) {
					return true;
				}
			}
        }
		return false;
    }

    /**
     * Returns true if a Device is the child of a Stripe or Concat.
     *
     */
    public static boolean isPartOfSimpleMetaDevice(Device device) {
        if (device == null)
            return false;

        Vector v = app.getServiceWrapper().getDependents(device, "BasedOn");
        if ((v != null) &&
            (v.size() > 0))
        {
			Enumeration iter = v.elements();
			while (iter.hasMoreElements()) {
				Device temp = (Device)iter.nextElement();
				String type = (String)temp.getProperty("type");
				if (type.equals("Stripe") || type.equals("Concat")) {
					return true;
				}
			}
        }

		return false;
    }


	/**
	 * Only mirrors and stripes can pass; every other type gives false, and a device without a type
	 * throws NullPointerException.
	 */
	public static boolean canMountRoot(Device device)
	{
		String deviceType = (String)device.getProperty("type");

		if (deviceType.equals("Mirror"))
		{
			Vector v = app.getServiceWrapper().getAntecedents(device, "BasedOn");
			if ((v != null) && (v.size() > 0))
			{
				Enumeration iter = v.elements();
				while (iter.hasMoreElements())
				{
					Device temp = (Device)iter.nextElement();
					Vector vv = app.getServiceWrapper().getAntecedents(temp, "BasedOn");
					// A mirror qualifies only if every submirror rests on exactly one component; a
					// null lookup for a submirror is let through. A mirror with no components
					// falls through to false at the end.
					if (vv != null && vv.size() != 1)
					{
						return false;
					}
				}
				return true;
			}
		} 
		else
		if (deviceType.equals("Stripe"))
		{
			Vector v = app.getServiceWrapper().getAntecedents(device, "BasedOn");
			// A stripe qualifies only with exactly one component.
			if ((v != null) && (v.size() == 1))
			{
				return true;
			}
		}

		return false;
	}
	/**
	 * Returns a double suitable for displays in the property sheet dialog.
	 * It eliminates the 'e+' stuff and allows only 0,1, or 2 digits 
	 * to the right of the decimal point when the number is shown.  For
	 * example, pow(10.0, 16.0) is 1.0E16, while formatDouble(pow(10.0, 16.0)).toString()
	 * is <b>10000000000000000</b>.  formatDouble(0.1).toString() returns 
	 * <b>0.1</b>, and formatDouble(298.12356).toString() returns <b>298.12</b>.
	 *
	 * <p>Note that this method formats with US conventions, so the text it
	 * parses always uses '.' as the decimal point, whatever the default locale.
	 */
	
	public static Double formatDouble(double d) {
		// The pattern ".##" has no grouping separator and at most two fraction digits, which
		// DecimalFormat rounds half-even. So 298.12356 becomes "298.12", 1e16 becomes
		// "10000000000000000", and 0.1 becomes ".1", all of which Double parses back. The round
		// trip relies on the format using '.', as Double's parser accepts no other decimal point.
		MessageFormat mf = new MessageFormat("{0,number,.##}", Locale.US);  // NOI18N
		Object [] o = new Object[1];
		o[0] = new Double(d);
		return new Double(mf.format(o));		
	}		



    /**
     * Unit codes 1001 to 1005 are blocks, KB, MB, GB and TB, the same codes getSizeInGreatestUnits
     * uses.
     */
    public static String getUnitText(int unit) {
        String key;
        switch (unit) {
            case 1001: key = "blocks";
            	break;

            case 1002: key = "kilobytes";
    		break;

            case 1003: key = "megabytes";
            	break;

            case 1004: key = "gigabytes";
            	break;

            case 1005: key = "terabytes";
            	break;

            default:
                key = "units_unknown";
        }

        return getResourceString(key);
    }

    public static String getUnitText(long sizeInBlocks, int unit) {
        String key;

        switch (unit) {
            case 1001: key = "param_blocks"; // NOI18N
            	break;

            case 1002: key = "param_kilobytes"; // NOI18N
    		break;

            case 1003: key = "param_megabytes"; // NOI18N
            	break;

            case 1004: key = "param_gigabytes"; // NOI18N
            	break;

            case 1005:  key = "param_terabytes"; // NOI18N
            	break;

            default:
                key = "units_unknown";  // NOI18N
                // With an unknown unit the size is not shown at all.
                return getResourceString(key);
        }

        return getResourceString(key, Long.toString(sizeInBlocks));
    }

    public static ComponentListener makeModal(final JFrame frame, final Window comp) {
        return makeModal(frame, comp, false);
    }

    /**
     * Make comp not accept input to anything except comp.
     */
    public static ComponentListener makeModal(final JFrame frame,
                                              final Window comp,
                                              final boolean initiallyVisible)
    {
        ModalWindowHelper modalWindowHelper = new ModalWindowHelper(frame);
        ComponentListener modalComponentListener =
            new ModalComponentListener(frame, modalWindowHelper);

        if (initiallyVisible) {
            // A window that is already showing fires no componentShown when the listener is added
            // below, so the shown handling is run by hand first, with a null event.
            modalComponentListener.componentShown(null);
        }

        comp.addComponentListener(modalComponentListener);
        return modalComponentListener;
    }

    /**
     * Returns an ActionListener that executes the specified commands when
     * it gets called.
     *
     * Log them to the command log if they were successful and display
     * an error message dialog if they failed.
     *
     * @param desc A description of what this comment does. It can
     * either be a resource key which will be replaces by the proper
     * String, or a normal String
     *
     * @see executeCommands()
     */
    public static ActionListener getConfirmListener(final String[] desc, final String[] commands) {
        // The listener holds the caller's arrays, not copies, so changes made to them before the
        // action fires change what runs. The parameter order here (desc, commands) is the reverse
        // of executeCommands.
        return new ActionListener() {
            public void actionPerformed(ActionEvent a) {
                executeCommands(commands, desc);
            }
        };
    }

    /**
     * @param objects A 2 dimmensional Array[][] containing the
     * objects to put into an Array[];
     *
     * @return An Object[] combining all Objects within the arrays
     * part of the array given.
     */
    public static Object[] getCombinedArray(Object [][] objects) {
        int lengthSum = 0;
        for (int i=0; i<objects.length; i++) {
            lengthSum += objects[i].length;
        }

        // The result's element type is taken from the runtime class of the outer array. A
        // Device[][] yields a Device[] that can be cast back, while an Object[][] yields an
        // Object[]. A null row throws NullPointerException, and a row whose elements don't fit
        // that type throws ArrayStoreException.
        Object[] retArray = (Object[])Array.newInstance(objects.getClass().getComponentType().getComponentType(), lengthSum);

        int destPos=0;
        for (int i=0; i<objects.length; i++) {
            System.arraycopy(objects[i], 0, retArray, destPos, objects[i].length);
            destPos += objects[i].length;
        }

        return retArray;
}

    /**
     * @param devices Array[] containing the devices to use
     * @return An Array of Strings containing the names in order of the
     * given Device[].
     */
    public static String[] getDeviceNameArray(Device[] devices) {
        String[] retArray = new String[devices.length];
        for (int i=0; i<devices.length; i++) {
            Device device = devices[i];
            if (device != null) {
                retArray[i] = (String) device.getProperty("name"); // NOI18N
            }
        }
        return retArray;
    }


    /** Gets the first object of the specified <code>type</code> that is
     * associated by the specified <code>association</code>.
     * If searchDependents is true the dependents of the device are searched,
     * otherwise its antecedents.
     * Eg.
     * getTypeFromAssociation(theDevice,
     *                        "Diskset",
     *			                  "ExtentInDiskGroup",
     *                        true);
     */
    private static Device getTypeFromAssociation(Device device,
                                                 Object type,
                                                 String association,
                                                 boolean searchDependents)
    {
        Vector v = null;

        if (searchDependents)
            v = app.getServiceWrapper().getDependents(device, association);
        else
            v = app.getServiceWrapper().getAntecedents(device, association);

        if (v != null) {
            int vSize = v.size();
            for (int i = 0; i < vSize; i++) {
                Device temp = (Device)v.get(i);
                // The first match in the order the service returns wins. searchDependents chooses
                // dependents (true) or antecedents (false).
                if (temp != null && type.equals(temp.getProperty("type"))) {
                    return temp;
                }
            }
            return null;
        }

        else
        {
            return null;
        }
    }

    /** Gets the Parent Diskset Device of the specified <code>volume</code>
     */
    private static Device getDiskSetFromVolume (Device volume){

        Device diskSet = null;

        diskSet = getTypeFromAssociation(volume,
                                        "Diskset",
                                        "ExtentInDiskGroup",
                                        true);

        if (diskSet != null)
            return diskSet;

        // does not come directly from diskset, need to look at its
        // child components.
        Vector depend = app.getServiceWrapper().getAllDependents(volume);

        if (depend != null) {
            int dSize = depend.size();
            for (int i = 0; i < dSize; i++) {
                // Each dependent goes back through getDiskSet, so the first dependent that
                // resolves to a set decides. This relies on dependents never leading back to the
                // volume.
                diskSet = getDiskSet((Device)depend.get(i));
                if (diskSet != null)
                    return diskSet;
            }
            return null;
        }
        else
            return null;
    }

    /** Gets the Parent Diskset Device of the specified <code>Hot Spare Pool</code>
     */
    private static Device getDiskSetFromHSP (Device HSP){

        return getTypeFromAssociation(HSP,
                                     "Diskset",
                                     "ExtentRedundancyComponent",
                                     true);
    }

    /** Gets the Parent Diskset Device of the specified <code>disk</code>
     */
    private static Device getDiskSetFromDisk (Device disk){

        return getTypeFromAssociation(disk,
                                     "Diskset",
                                     "DriveInDiskGroup",
                                     true);
    }


    /** Gets the Parent Diskset Device of the specified <code>slice</code>
     */
    private static Device getDiskSetFromSlice(Device slice){

        Device disk = getTypeFromAssociation(slice,
                                      "Disk",
                                      "ResidesOn",
                                      true);

        if (disk != null) {
            return getDiskSetFromDisk(disk);
        }
        else {
            return null;
        }
    }

    /** Gets the Parent Diskset Device of the specified <code>host</code>
     */
    private static Device getDiskSetFromHost (Device host){

        return getTypeFromAssociation(host,
                                     "Diskset",
                                     "HostInDiskGroup",
                                     true);
    }

    /** Gets the Parent Diskset Device of the specified <code>device</code>
     */
    public static Device getDiskSet(Device device){

        Object type = device.getProperty("type");

        if ("Diskset".equals(type)) {
            return device;
        } else if ("Concat".equals(type) || "Stripe".equals(type) ||
        "Raid".equals(type) || "Mirror".equals(type) ||
        "Trans".equals(type) || "Metadb".equals(type)|| "SoftPartition".equals(type)) {
            return getDiskSetFromVolume(device);
        } else if ("Hsp".equals(type)) {
            return getDiskSetFromHSP(device);
        } else if ("Disk".equals(type)) {
            return getDiskSetFromDisk(device);
        } else if ("Slice".equals(type) || "HotSpare".equals(type)) {
            return getDiskSetFromSlice(device);
        } else if ("Host".equals(type)) {
            return getDiskSetFromHost(device);
        }

        return null;
    }

    /** Gets the name of the Parent Diskset Device of the specified <code>device</code>
     */
    public static String getDiskSetName(Device device) {
        String dsName = null;

        Device ds = getDiskSet(device);
        if (ds != null)
            dsName = getDeviceFullName(ds);

        return dsName;
    }

    /** Gets the name of the Parent Diskset Device of the specified <code>device</code>
     * to be used for display in property sheets and the status board
     */
    public static String getDisplayableDiskSetName(Device device) {
            String dsName = getDiskSetName(device);
        if (dsName == null || dsName.equals(""))
            dsName = Util.getResourceString("diskset_none");
        return  dsName;
    }

    /** Gets the flag for the commands that are done in diskset.
     * Example: metadevice -s diskset...
     */
    public static String getDiskSetFlag(Device device) {
        String dsName = getDiskSetName(device);
        if (dsName != null && !dsName.equals("")) {
            // The flag starts with a space so it can be appended straight after a command: set
            // "set1" gives " -s set1". The local set, named "", and no set at all both give "".
            return new StringBuffer().append(" -s ").append(dsName).toString();
        } else
            return "";
    }

    /**
     * Gets the Parent Hot Spare Pool of the specified <code>slice</code>
     */
    public static Device getHSPFromSlice (Device slice) {

        return getTypeFromAssociation(slice,
                                     "Hsp",
                                     "ExtentRedundancyComponent",
                                     true);
    }

    /**
     * Gets the Hot Spare Pool used of the specified <code>volume</code>
     */
    public static Device getHSPFromVolume (Device volume) {

        return getTypeFromAssociation( volume,
                                      "Hsp",
                                      "ExtentRedundancyComponent",
                                      false);
    }

    /**
     * Gets the parent Hot Spare Pool of the given <code>device</code>
     */
    public static Device getHSP(Device device) {

        Object type = device.getProperty("type");

        if ("Hsp".equals(type)) {
            return device;
        }
        // SoftPartition is not in this list, so it gets null like any unlisted type.
        if ("Concat".equals(type) || "Stripe".equals(type) ||
        "Raid".equals(type) || "Mirror".equals(type) ||
        "Trans".equals(type) || "Metadb".equals(type)) {
            return getHSPFromVolume(device);
        }
        if ("Slice".equals(type) || "HotSpare".equals(type)) {

            return getHSPFromSlice(device);
        }

        return null;
    }

    /**
     * Gets the name of the parent Hot Spare Pool of the given <code>device</code>.
     */
    public static String getDisplayableHSPName(Device device)
    {
		Device hsp = getHSP(device);

		if (hsp != null)
		{
			String hspName = getDeviceFullName(hsp);
			if (!hspName.equals(""))
				return hspName;
		}

		// Not used or invalid device type
		return getResourceString("hsp_none");
	}

    /**
     * Gets the components of the volume,
     * i.e. all volumes share a relation called BasedOn to there
     * components (e.g. for a mirror to it slices, submirrors, or metadevices).
     */
    private static Device[] getComponentsOfVolume(Device volume)
    {
        Vector v = app.getServiceWrapper().getAntecedents(volume, "BasedOn");
        return (Device [])v.toArray(new Device[v.size()]);
    }

    /**
     * Gets the components of the Hot Spare Pool through the
     * ExtentRedundancyComponent relation.
     */
    private static Device[] getComponentsOfHSP(Device HSP){

        Vector v = app.getServiceWrapper().getAntecedents(HSP, "ExtentRedundancyComponent");
        return (Device [])v.toArray(new Device[v.size()]);
    }

    /**
     * Gets the drives of the Disk Set through the DriveInDiskGroup relation.
     */
    private static Device[] getComponentsOfDiskSet(Device diskset){

        Vector v = app.getServiceWrapper().getAntecedents(diskset, "DriveInDiskGroup");
        return (Device [])v.toArray(new Device[v.size()]);
    }

    /**
     * Gets the components of the disk or replica through the ResidesOn
     * relation.
     */
    private static Device[] getComponentsOfDiskOrMetaDB(Device diskset){

        Vector v = app.getServiceWrapper().getAntecedents(diskset, "ResidesOn");
        return (Device [])v.toArray(new Device[v.size()]);
    }

    /**
     * Types not listed, such as Trans, SoftPartition or Slice, get null, so callers must check.
     * The helpers above expect the service to return a Vector, not null.
     */
    public static Device[] getComponentsOf(Device device){

        Object type = device.getProperty("type");

        if ("Concat".equals(type) || "Stripe".equals(type) ||
        "Raid".equals(type) || "Mirror".equals(type)) {
            return getComponentsOfVolume(device);
        }

        if ("Metadb".equals(type) || "Disk".equals(type)) {
            return getComponentsOfDiskOrMetaDB(device);
        }

        if ("Hsp".equals(type)) {
            return getComponentsOfHSP(device);
        }

        if ("Diskset".equals(type)) {
            return getComponentsOfDiskSet(device);
        }

        return null;
    }

    /**
     * Returns the real name of the device without any of the extra
     * cluster specific container stuff..
     */
    public static String getDeviceBaseName(Device device) {

        String deviceName = (String) device.getProperty("name");

        if (deviceName != null) {

        	/*
        	 * the device names in the disk cluster shall be displayed:
        	 *
        	 *  'name' of 'diskset name' original
        	 *  'diskset_name'/'name'
        	 */

        	int separator = deviceName.indexOf('/');	// NOI18n
        	// Only the first '/' and the first "of " are used: "set1/d10" becomes "d10", and
        	// "Stripe 0 of set1/d10" becomes "Stripe 0 of d10".
        	if (separator != -1) {

        		String newDevName = deviceName.substring(separator+1);

                        int ofpos = deviceName.indexOf("of "); // NOI18
                        if (ofpos != -1) {
                            int devofpos = ofpos +3; // the 3 is for "of "
                            String oftext = deviceName.substring(0,devofpos);
                            newDevName = oftext + newDevName;
                        }

        		deviceName = newDevName;
            } // '/' disk sets

        } // !null


        return deviceName;
    }

    /**
     * Returns the full name of the device.
     */
    public static String getDeviceFullName(Device device) {
        return (String) device.getProperty("name");
    }


    /**
     * Looks up the localized string for the key.
     */
    static public String getResourceString(String key) {
        return ResourceStrings.getString(bundle, key);
    }

    /**
     * Looks up the localized string for the key and formats it with
     * the given parameters.
     */
    static public String getResourceString(String key, Object[] params) {
        return MessageFormat.format(getResourceString(key), params);
    }

    /**
     * Convienience method for getResourceString taking one parameter
     */
    static public String getResourceString(String key, Object param) {
        return getResourceString(key, new Object[] {param});
    }

    /**
     * Get to the resource for labels involving action
     */
    static public ActionString getActionString(String key)
    {
        return new ActionString(bundle, key);
    }

    /**
     * to be use when an app (like the status board)
     * needs centains info (like the services)
     * from the core
     */
    public static VVolMgr getApp () {
        return app;
    }

    /**
     * Rules in order: ":Back" is internal, any '/' makes a link external, and otherwise only a
     * name ending in ".html" is internal. "help.html" is internal; "help.txt" and "a/b.html" are
     * external.
     */
    public static boolean isExternalLink(String link) {
        if (link.equals(":Back")) {
            return false;
        } else if (link.indexOf(":/") >= 0) {
            return true;
        } else if (link.indexOf("/") >= 0) {
            return true;
        } else if (!link.endsWith(".html")) {
            return true;
        }
        return false;
    }

    /**
     * return true if the device is an Inner Stripe
     */
    static public boolean isInnerStripe(Device device) {
        String name = Util.getDeviceFullName(device);
        return  (name.startsWith("Stripe "));
    }

	public static String getDisplayableReadOption(int option)
	{
		String valueStr;

		switch (option) {
			case 1:
				valueStr = getResourceString("readoption_geometric");
				break;

			case 2:
				valueStr = getResourceString("readoption_first");
				break;

			case 0:
				valueStr = getResourceString("readoption_roundrobin");
				break;

			default:
				valueStr = getResourceString("readoption_unknown");
				break;
		}

		return valueStr;
	}

	public static String getDisplayableWriteOption(int option)
	{
		String valueStr;

		switch (option) {
			case 0:
				valueStr = getResourceString("writeoption_parallel");
				break;

			case 1:
				valueStr = getResourceString("writeoption_serial");
				break;

			default:
				valueStr = getResourceString("writeoption_unknown");
				break;
		}

		return valueStr;
	}

    /**
     * return true if the device is a Local Disk Set
     */
    static public boolean isLocalDiskSet(Device device) {
    	if ( "Diskset".equals(device.getProperty("type")) )
    	  return ("".equals(device.getProperty("name"))?true:false);
    	
    	return false;
    }

     /**
      * return the count of the replicas in this diskset
      */
    static public int getReplicaCount(String setName)
    {
    	// The count resolves each replica's set and compares full names; pass "" for the local
    	// set.
    	Vector  v = Util.getApp().getServiceWrapper().getDevices("Metadb");
    	if (v == null) return 0;
    	
    	int count = 0;
    	
    	for (int counter=0, limit=v.size(); counter < limit; counter++) {
    		Device replica = (Device)v.get(counter);
    		Device set = Util.getDiskSet(replica);
    		if (set != null) {
    			String setname = Util.getDeviceFullName(set);
    			if ( setname != null && setname.equals(setName) )
    				count++;
    		}
    	}
    	return count;
    }
    
    /**
     * return the count of the replicas in the local diskset
     */
   static public int getLocalReplicaCount()
   {
     return getReplicaCount("");
   }
   
    static public DeviceSize getSizeInGreatestUnits(long size, int units) {
        return getSizeInGreatestUnits(size, units, 1005);
    }

    // units: 1001 blocks, 1002 KB, 1003 MB, 1004 GB, 1005 TB
    static public DeviceSize
    getSizeInGreatestUnits(long size, int units, int largestAllowedUnit) {
        // Zero always comes back as 0 blocks, whatever unit was passed in.
        if (size == 0) {
            return new DeviceSize(0, 1001);
        }

        // A value moves up a unit only while it divides exactly: by 2 from blocks to KB, then by
        // 1024 per step. 4194304 blocks become 2097152 KB, then 2048 MB, then 2 GB, and stop there
        // because 2 is not a multiple of 1024. 3 blocks stay 3 blocks. Moving up stops on reaching
        // largestAllowedUnit, and an unknown units code comes back unchanged.
        boolean divide = true;
        while (divide) {
            divide = false;
            switch (units) {
                case 1005:
                break;

                case 1004:
                     if ((largestAllowedUnit == 1004) ||
                         ((size % 1024) != 0)) {
                        break;
                     } else {
                        units = 1005;
                        size = size / 1024;
                        divide = true;
                     }
                break;

                case 1003:
                     if ((largestAllowedUnit == 1003) ||
                         ((size % 1024) != 0)) {
                        break;
                     } else {
                        units = 1004;
                        size = size / 1024;
                        divide = true;
                     }
                break;

                case 1002:
                     if ((largestAllowedUnit == 1002) ||
                         ((size % 1024) != 0)) {
                        break;
                     } else {
                        units = 1003;
                        size = size / 1024;
                        divide = true;
                     }
                break;

                case 1001:
                     if ((largestAllowedUnit == 1001) ||
                         ((size % 2) != 0)) {
                        break;
                     } else {
                        units = 1002;
                        size = size / 2;
                        divide = true;
                     }
                break;

            } // end switch
        }
        return new DeviceSize(size, units);
    }

    /**
     * return array of devices (components, really) of the soft partition
     */
    public static Device[] getParentDevicesFromSoftPartition(Device softpart) {
        // Find the parent extent (there will be only one)
        Vector parents =
            app.getServiceWrapper().getAntecedents(softpart, "BasedOn");

        Device parentExtent;
        for (int counter = 0, limit = parents.size();
        counter < limit; counter++) {
            parentExtent = (Device)parents.get(counter);
            // Only the first antecedent of type "Extent" is used, and none gives an empty array. A
            // parent without a type throws NullPointerException.
            if ( parentExtent.getProperty("type").equals("Extent") ) {
                // Get its components
                Vector temp =
                    app.getServiceWrapper().getAntecedents(parentExtent,
                                                           "BasedOn");
                return (Device[])temp.toArray(new Device[temp.size()]);
            } // end if extent
        } // end for

        return new Device[0];
    }

    /**
     * return array of all hosts in the diskset in which this device exists
     */
    public static Device[] getHostsFromDevice(Device device) {
        Device set = Util.getDiskSet(device);

        if (set == null) return new Device[0];

        Vector temp =
            Util.getApp().getServiceWrapper().getAntecedents(set,
                                                             "HostInDiskGroup");

        return (Device[])temp.toArray(new Device[temp.size()]);
    }

    /**
     * determine who owns this disk set
     *
     * return null if we can't figure out who
     *
     * XXX optimize
     */
    public static Device getDiskSetOwner(Device diskset) {
        Device[] hosts = getHostsFromDevice(diskset);

        Device owner = null;
        for (int counter = 0;
        counter < hosts.length; counter++) {
            // Every host must carry a Boolean "owner" property, because a missing one throws
            // NullPointerException on unboxing. The first owner found is returned.
            if ( ((Boolean)hosts[counter].getProperty("owner")).booleanValue() ) {
                // Found the owner, return it
                owner = hosts[counter];
                break;
            }
        }

        return owner;

    }

    /**
     * Returns true if the first host name resolves to one of the
     * addresses of the second host name.
     */

    public static boolean areSameHost(String a, String b) {

	try {
	    // Each call does host name lookups and may block. Only the first address of a is compared,
	    // against every address of b, and an unresolvable name on either side gives false.
	    InetAddress aString = InetAddress.getByName(a);
	    InetAddress bInetAddresses[] = InetAddress.getAllByName(b);

	    for (int i = 0; i < bInetAddresses.length; i++) {
		    if (aString.equals(bInetAddresses[i]))
			return true;
	    }
	} catch (UnknownHostException e) {
	    // XXX should have a way to report this...
	}
	return false;
    }

    /**
     * Determine if the given volume belongs to the server's disk set
     *
     * XXX can I just do name compare?
     *
     * XXX if multiple servers with same EXTERNAL name this will break
     */
    public static boolean serverOwnsDiskSet(Device device) {

        // Get the owner, if any
        Device set = Util.getDiskSetOwner(Util.getDiskSet(device));
        
        // The device must resolve to a disk set; otherwise getDiskSet(null) is reached inside
        // getHostsFromDevice and throws NullPointerException. Ownership is decided by name
        // resolution, comparing the owner's base name with the management server name.
        boolean returnValue=false;
        
        if ( set!=null )
        	returnValue = areSameHost(getDeviceBaseName(set), getManagementServerName());
        return returnValue;
        
    }

    // returns true if the server owns all the disk sets, false otherwise
    public static boolean serverOwnsAllDiskSets() {
        Vector diskSets = Util.getApp().getServiceWrapper().getDevices("Diskset");

        int size = diskSets.size();
        // This does one pair of lookups per set and stops at the first set not owned; no sets at
        // all gives true.
        for(int x = 0; x < size; x++) {
            if(!serverOwnsDiskSet((Device)diskSets.get(x)))
                return false;
        }
        return true;
    }


    // returns an array of all the disk sets that the server owns
    public static Device[] getOwnedDiskSets() {
        Vector diskSets =
            Util.getApp().getServiceWrapper().getDevices("Diskset");

        // Remove the disksets we don't own from the list
        Iterator iter = diskSets.iterator();
        // Removal goes through the iterator, which is the only way to drop elements from the
        // Vector during the loop without ConcurrentModificationException.
        while (iter.hasNext()) {
            if (!serverOwnsDiskSet((Device)iter.next())) {
                iter.remove();
            }
        }

        return (Device[])diskSets.toArray(new Device[diskSets.size()]);
    }

  public static String getManagementServerName() {
      return app.getApplicationContext().getManagementServerName();
  }

  /**
     * Returns the percentage difference in size between the smallest and largest
     * of the given devices. For example, if the smallest and largest were
     * 10 MB and 10.2 MB, this method would return 0.02.
     * If all the devices were of the same size, it would return 0.0. If either
     * the smallest or largest had a size of 0, this method will return 0.0.
     */
    public static double getDeviceSizeDifferenceAsPercentage(Device[] devices)
    {
        long smallest = (long)-1;
        long largest = (long)-1;

        for(int x = 0; x < devices.length; x++){
            long temp = getDeviceSize(devices[x]);

            if(smallest == -1 || temp < smallest)
                smallest = temp;

            if(largest == -1 || temp > largest)
                largest = temp;
        }
        // An empty array leaves both values at -1, and a zero size would divide by zero; both
        // cases return 0.0. The result is a fraction, not a percentage: 1000 and 1020 blocks give
        // 0.02.
        if(smallest <= 0 || largest <= 0)
            return (double)0.0f;

        return (largest - (double)smallest)/(double)smallest;
    }

    /**
     * Returns the difference in size between the smallest and largest
     * of the given devices in blocks.
     * If all the devices were of the same size, it would return 0. If either
     * the smallest or largest had a size less than 0, this method will return 0.
     */
    public static long getDeviceSizeDifferenceInBlocks(Device[] devices)
    {
        long smallest = (long)-1;
        long largest = (long)-1;

        for(int x = 0; x < devices.length; x++){
            long temp = getDeviceSize(devices[x]);

            if(smallest == -1 || temp < smallest)
                smallest = temp;

            if(largest == -1 || temp > largest)
                largest = temp;
        }
        // Only an empty array keeps -1 here; zero sizes are compared like any other.
        if(smallest < 0 || largest < 0)
            return (long)0.0f;

        return (largest - smallest);
    }

    /**
     * Returns true if the difference in size between the smallest and
     * largest of the arguments is significant (100 MB or 10% of the smallest).
     */
    public static boolean areSizeDifferencesSignificant(Device[] devices) {

        double percentDifference = Util.getDeviceSizeDifferenceAsPercentage(devices);
        // 0.1 is a fraction of the smallest size, so 1000 and 1100 blocks give exactly 0.1 and
        // count as significant.
        if(percentDifference >= 0.1)
            return true;

        long blocksDifference = Util.getDeviceSizeDifferenceInBlocks(devices);
        // 100 * 2048 blocks of 512 bytes is 100 MB. Sizes of 4096000 and 4310000 blocks differ by
        // only about 5%, but their gap of 214000 blocks makes them significant.
        if(blocksDifference >= 100 * 2048)
            return true;

        return false;
    }

    /**
     * A size together with its units.
     */
    public static class DeviceSize {

        public long size;
        public int units;

        public
        DeviceSize(long size, int units) {
            this.size = size;
            this.units = units;
        }
    }
}
