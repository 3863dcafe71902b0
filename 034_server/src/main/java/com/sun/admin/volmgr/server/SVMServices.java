package com.sun.admin.volmgr.server;

import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.volmgr.common.Device;
import com.sun.admin.volmgr.common.DeviceFilter;
import com.sun.admin.volmgr.common.util.Command;
import com.sun.admin.volmgr.common.util.CommandResult;
import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.ServiceInfrastructure;
import com.sun.management.viper.VException;
import com.sun.management.viper.VIdentity;
import com.sun.management.viper.VMessage;
import com.sun.management.viper.VService;
import com.sun.management.viper.services.Authorization;
import com.sun.management.viper.services.LogException;
import com.sun.management.viper.services.MessageException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class SVMServices extends VService implements SVMServicesIF {

    private SVM svm;

    // resource bundle name for resource class.
    private static final String MSGRESOURCECLASS =
    "com.sun.admin.volmgr.common.resources.LogMessages";


    private SVMRefreshMessenger messenger;

    /** logservice */
    private com.sun.management.viper.services.Log logSvc;

    /** authorization service */
    private Authorization        authsvc;

    /** user identity */
    private VIdentity            userIdent;

    public SVMServices() throws RemoteException {
        super();
        svm = SVM.instance();
    }

    public void init(ServiceInfrastructure inf)
        throws CriticalStopException {
            super.init(inf);
            getLogSvc();
        try {
            messenger = 
                new SVMRefreshMessenger(inf, "Refresh");

            svm.addEventListener(new SVMEventListener() {
                public void handleSVMEvent(SVMEvent event) {
                    VMessage refreshMessage =
                        new VMessage("Refresh Server",
                            "Refresh",
                            new Date(), event);
                    try {
                        messenger.sendMessage(refreshMessage);
                    } catch (MessageException e) {}
                }
            });
        } catch (Exception e) {
            try {
                writeLog (300, "LM_3000", "LM_3000", null, null);
            } catch (com.sun.management.viper.services.LogException e1) {
                // Too bad. Cannot log anymore
            }
        }
    }

    public boolean canCreateSps(Device p, int number, long size)
        throws RemoteException {
        return svm.canCreateSps(p, number, size);
    }

    /**
    * Get the basedir for this host.
    * @return the basedir
    */
    public String getBasedir() throws RemoteException {
        return svm.getBasedir();
    }

    public Vector getAvailableDisks() throws RemoteException {
        return svm.getAvailableDisks();
    }

    /**
     * Returns a list of all slices avaliable on this disk.
     *
     * @param p     The device.
     *
     * @return an array of slice devices. 
     */
    public Device[] getAvailableSlices(Device p) throws RemoteException {
        return svm.getAvailableSlices(p);
    }

    /**
     * Executes <b>cmd</b>.
     * @param c The command to execute along with its arguments.
     * @return The output of the command.
     */
    public CommandResult[] exec(String[] c, boolean validateCommand)
        throws RemoteException {
        Command cmd = new Command(c);
        cmd.exec(validateCommand);
        return cmd.getResults();
    }

    /**
     * Retrieves all Devices that the passed device accesses.
     *
     * @param p The device to get antecedents for.
     *
     * @returns Vector of Device objects.
     */
    public Vector getAllAntecedents(Device p) throws RemoteException {
        return svm.getAllAntecedents(p);
    }

    /**
     * Retrieves all Devices that access the passed device.
     *
     * @param p The device to get dependents for.
     *
     * @returns Vector of Device objects.
     */
    public Vector getAllDependents(Device p) throws RemoteException {
        return svm.getAllDependents(p);
    }

    public Vector getAntecedents(Device p, String relation)
        throws RemoteException {
        return svm.getAntecedents(p, relation);
    }

    public Vector getDependents(Device p, String relation)
        throws RemoteException {
        return svm.getDependents(p, relation);
    }

    /**
     * Returns all devices of the given type.
     */
    public Vector getDevices(String type) throws RemoteException {
        return svm.getDevices(type);
    }

    /**
     * Gets the device with its state updated.
     * @param p The Device that is asking for the update.
     *
     * @returns the updated Device.
     */
    public Device updateState(Device p) throws RemoteException {
        return svm.updateState(p);
    }

    public Vector getDevices(String type, ListProperties lp)
        throws RemoteException {
        Vector v;
        v = svm.getDevices(type);
        return getFilteredDevices(v, lp);
    }

    public long getFreeSpace(Device p) throws RemoteException {
        return svm.getFreeSpace(p);
    }

    public int getNumberOfPossibleSps(Device p, long size)
        throws RemoteException {
        return svm.getNumberOfPossibleSps(p, size);
    }

    public long getPosssibleSpSize(Device p, int spNumber)
        throws RemoteException {
        return svm.getPossibleSpSize(p, spNumber);
    }

    /**
     * Gets a list of volume numbers that are currently used
     * in the diskset defined by <b>dsName</b>.
     * If <b>dsName</b> is null, get the use volume number
     * for the local.
     *
     * @return Array of volume number.
     */
    public int[] getUsedVolumeNumbers(String dsName) {
        if (dsName == null) {
            dsName = new String("");
        }

        Vector vNames = new Vector();

        getDeviceNames("Concat", dsName, vNames);
        getDeviceNames("Stripe", dsName, vNames);
        getDeviceNames("Mirror", dsName, vNames);
        getDeviceNames("Raid", dsName, vNames);
        getDeviceNames("Trans", dsName, vNames);
        getDeviceNames("SoftPartition", dsName, vNames);

        int[] volNum = new int[ vNames.size() ];

        for (int i = 0; i < vNames.size(); i++) {
            String name = (String)vNames.get(i);
            int index = name.lastIndexOf("d");
            if (index != -1) {
                volNum[i] =
                    Integer.valueOf(name.substring(index + 1)).intValue();
            }
        }
        return volNum;
    }

    /**
     * Gets a list of hsp numbers that are currently used
     * in the diskset defined by <b>dsName</b>.
     * If <b>dsName</b> is null, get the hsp number
     * for the local.
     *
     * @return Array of hsp numbers.
     */
    public int[] getUsedHspNumbers(String dsName) {
        if (dsName == null) {
            dsName = new String("");
        }

        Vector vNames = new Vector();

        getDeviceNames("Hsp", dsName, vNames);

        int[] hspNum = new int[ vNames.size() ];

        for (int i = 0; i < vNames.size(); i++) {
            String name = (String)vNames.get(i);
            int index = name.lastIndexOf("p");
            if (index != -1) {
                hspNum[i] = Integer.valueOf(name.substring(index + 1))
                .intValue();
            }
        }
        return hspNum;
    }

    /**
     * Get list of volume/hsp names for a device type and diskset name.
     *
     * @param dt device type
     * @param dsn diskset name
     * @param result list to accumulate the device names
     */
    private void getDeviceNames (String dt, String dsn, Vector result) {
        Vector devices = null;
        try {
            devices = svm.getDevices(dt);
        } catch (RemoteException rex) {}

        if (devices != null) {
            for (int i=0; i<devices.size(); i++) {
                Device p = (Device)devices.get(i);

                String setname = getDiskSetName(p);
                if (setname != null && setname.equals(dsn)) {
                    String vname = (String)p.getProperty("name");
                    if (vname != null) {
                        result.add(vname);
                    }
                }
            }
        }
    }

    /**
     * Get the diskset name of a device
     *
     * @param p the device
     *
     */
    private String getDiskSetName(Device p) {
        if (p == null)
            return null;

        // top level device: look up its diskset directly
        Boolean isTopLevel = 
            (Boolean)p.getProperty("top level device");
        if (isTopLevel != null && isTopLevel.booleanValue()) {
            String devType = (String)p.getProperty("type");
            String rType = "ExtentInDiskGroup";
            if (devType.equals("Hsp")) {
                rType = "ExtentRedundancyComponent";
            }

            Vector deps = null;
            try {
                deps = svm.getDependents(p, rType);
            } catch (RemoteException rex) {}
            if (deps != null) {
                for (int i=0; i<deps.size(); i++) {
                    Device pp = (Device)deps.get(i);
                    String dt = (String)pp.getProperty("type");
                    if (dt.equals("Diskset")) {
                        return (String) pp.getProperty("name");
                    }
                }
                return null;
            } else {
                return null;
            }
        }

        // determine the relation being check
        String relation = "BasedOn";
        String ttype =
            (String)p.getProperty("trans component type");

        if (ttype != null && ttype.equals("log")) {
            relation = "TransLogOn";
        }

        // recurse to the bottom device
        Vector deps = null;
        try {
            deps =  svm.getDependents(p, relation);
        } catch (RemoteException rex) {}
        if (deps != null && deps.size() > 0) {
            return getDiskSetName((Device)deps.get(0));
        }

        return null;
    }

    public Device[] getDevicesAvailableForAttach(String type, String dsn)
        throws RemoteException {

    // check the arguents only for concate, stripe, or raid
    if (!"Concat".equals(type) && !"Stripe".equals(type)
        && !"Raid".equals(type)) {
        throw new RemoteException(
            "Invalid type: " + type);
    }

    if (dsn == null)
        dsn = new String("");
    Device diskset = getDiskset(dsn);
    if (diskset == null)
        return (Device[]) (new Vector()).toArray(new Device[0]);

    // get normal disks and slices.
    Vector result = new Vector();
    Device[] v = getAvailableSlices(diskset);

    for (int i = 0; i < v.length; i++) {
        Device p = v[i];
        if (!useSliceForMD(p, type))
            continue;

        if (type.equals("Concat")) {
            String mountPoint = (String) p.getProperty("mountpoint");

            if (mountPoint == null || mountPoint.length() == 0)
            result.add(p);
        } else {
                result.add(p);
            }
        }

        // get available slice based SPs
        getAvailableSliceBasedSPs(dsn, result);

        return (Device[]) result.toArray(new Device[result.size()]);
    }

    public Device[] getDevicesAvailableForUseAs(String dt, String dsn)
        throws RemoteException {

        if (dt.equals("Diskset")) {
            Vector avDisks = getAvailableDisks();
            ArrayList list = new ArrayList();
            if (avDisks != null) {
                for (int i=0; i<avDisks.size(); i++) {
                    boolean hasMountpoint = false;
                    Device d = (Device)avDisks.get(i);

                    // check if it has mountpoints
                    Vector antes = getAntecedents(d, "ResidesOn");
                    if (antes != null) {
                        for (int j=0; j<antes.size(); j++) {
                            Device s = (Device)antes.get(j);
                            String str =  (String)s.getProperty("mountpoint");
                            if (str != null && str.length() > 0) {
                                hasMountpoint = true;
                                break;
                            }
                        }
                    }

                    if (!hasMountpoint) {
                        list.add(d);
                    }
                }
            }
            return  (Device[]) list.toArray(new Device[list.size()]);
        }

        if (dsn == null)
            return new Device[0];
        Device diskset = getDiskset(dsn);
        if (diskset == null && !dt.equals("Metadb"))
            return new Device[0];

        Vector vlist = new Vector();

        if (dt.equals("Metadb")) {
            // For metadb, slices only; before the local set exists (no
            // replicas yet), those of the disks in no set.
            Vector sources = new Vector();
            if (diskset != null)
                sources.add(diskset);
            else if (dsn.equals(""))
                sources.addAll(getAvailableDisks());
            for (int j = 0; j < sources.size(); j++) {
            Device[] v = getAvailableSlices((Device) sources.get(j));
            for (int i = 0; i < v.length; i++) {
                Device p = v[i];
                    if (useSliceForDB(p))
                        vlist.add(p);
                }
            }

        } else if (dt.equals("Concat") || dt.equals("Stripe") ||
            dt.equals("Raid") || dt.equals("Hsp")) {
            // For concat, stripe, raid, and hsp - get slices
            Device[] v = getAvailableSlices(diskset);

            for (int i = 0; i < v.length; i++) {
                Device p = v[i];
                if (!useSliceForMD(p, dt))
                    continue;

                    vlist.add(p);
                }

            // get available slice based SPs
            if (!dt.equals("Hsp")) {
                getAvailableSliceBasedSPs(dsn, vlist);
            }

        } else if (dt.equals("Trans") || dt.equals("master")) {
            // get entities that are not in trans and not one top level
            Vector ants = getAntecedents(diskset, "ExtentInDiskGroup");
            if (ants != null) {
                for (int i=0; i<ants.size(); i++) {
                    Device p = (Device)ants.get(i);
                    String type = (String)p.getProperty("type");
                    if (type.equals("Raid") ||
                        type.equals("Mirror") ||
                        type.equals("Stripe") ||
                        type.equals("Concat")) {
                        Vector deps = getDependents(p, "ResidesOn");
                        Vector deps1 = getDependents(p, "BasedOn");
                        if ((deps == null || deps.isEmpty()) &&
                            (deps1 == null || deps1.isEmpty())) {
                            vlist.addElement(p);
                        }
                    }
                }
            }

            // also get concats not used as swap
            Device[] ps =
                getDevicesAvailableForUseAs("Concat", dsn);
            for (int i =0; i<ps.length; i++) {
                String mountPoint = (String)
                    ps[i].getProperty("mountpoint");
                if (mountPoint != null && mountPoint.equals("swap"))
                    continue;
                vlist.add(ps[i]);
            }

        } else if (dt.equals("log")) {

            // get entities that are not in trans and not one top level
            Vector ants = getAntecedents(diskset, "ExtentInDiskGroup");
            if (ants != null) {
                for (int i=0; i<ants.size(); i++) {
                    Device p = (Device)ants.get(i);
                    String type = (String)p.getProperty("type");
                    if (type.equals("Raid") ||
                        type.equals("Mirror") ||
                        type.equals("Stripe") ||
                        type.equals("Concat")) {
                        Vector deps = getDependents(p, "ResidesOn");
                        Vector deps1 = getDependents(p, "BasedOn");
                        if ((deps == null || deps.isEmpty()) &&
                            (deps1 == null || deps1.isEmpty())) {
                            String mountPoint = (String)
                                p.getProperty("mountpoint");
                            if (mountPoint == null || mountPoint.length() == 0)
                                vlist.addElement(p);
                        }
                    }
                }
            }

            // also get devices available for raids
            Device[] ps = getDevicesAvailableForUseAs("Raid", dsn);
            for (int i =0; i<ps.length; i++)
                vlist.add(ps[i]);

        } else if (dt.equals("Mirror")) {

            // get eligible concats and stripes
            Vector ants = getAntecedents(diskset, "ExtentInDiskGroup");
            if (ants != null) {
                for (int i=0; i<ants.size(); i++) {
                    Device p = (Device)ants.get(i);
                    String type = (String)p.getProperty("type");
                    if (type.equals("Stripe") ||
                        type.equals("Concat")) {
                        Vector deps = getDependents(p, "ResidesOn");
                        Vector deps1 = getDependents(p, "BasedOn");
                        if ((deps == null || deps.isEmpty()) &&
                            (deps1 == null || deps1.isEmpty())) {
                            vlist.addElement(p);
                        }
                    }
                }
            }

        } else if (dt.equals("SoftPartition")) {
            Device[] v = getAvailableSlices(diskset);

            for (int i = 0; i < v.length; i++) {
                Device p = v[i];
                if (!useSliceForMD(p, dt))
                    continue;
                vlist.add(p);
            }

            vlist.addAll(getAvailableSPDisks(diskset));

            // slices that already hold extents
            Vector ants = getAntecedents(diskset, "DriveInDiskGroup");
            if (ants != null) {
                for (int i=0; i<ants.size(); i++) {
                    Device d = (Device)ants.get(i);
                    Vector ants1 = getAntecedents(d, "ResidesOn");
                    if (ants1 != null) {
                        for (int j=0; j<ants1.size(); j++) {
                            Device s = (Device)ants1.get(j);
                            Vector deps = getDependents(s, "BasedOn");
                            if (deps != null) {
                                for (int k=0; k<deps.size(); k++) {
                                    Device p = (Device)deps.get(k);
                                    String type =
                                        (String)p.getProperty("type");
                                    if (type.equals("Extent")) {
                                        vlist.add(s);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Get metadevices that could have SP on it
            getMDForSP(dsn, getDevices("Concat"), vlist);
            getMDForSP(dsn, getDevices("Stripe"), vlist);
            getMDForSP(dsn, getDevices("Raid"), vlist);
            getMDForSP(dsn, getDevices("Mirror"), vlist);

        }

        return (Device[]) vlist.toArray(new Device[vlist.size()]);
    }

    private ArrayList getAvailableSPDisks(Device d) throws RemoteException {
        ArrayList disks = new ArrayList();
        if (d == null)
            return disks;

        Integer setno = (Integer)d.getProperty("setnumber");
        if (setno == null)
            return disks;

        Vector adisks;
        if (setno.intValue() == 0) {
            adisks = getAvailableDisks();

        } else {
            adisks = getAntecedents(d, "DriveInDiskGroup");
        }

        for (int i=0; i<adisks.size(); i++) {
            Device p = (Device)adisks.get(i);
            if (svm.canCreateSps(p, 1, 1))
                disks.add(p);
        }

        return disks;
    }

    private void getMDForSP(String dsn, Vector mds, Vector result)
        throws RemoteException {

        if (mds == null)
            return;
        for (int i=0; i<mds.size(); i++) {
            Device p = (Device)mds.get(i);

            // diskSet name must match
            String setname = getDiskSetName(p);
            if (dsn.equals(setname)) {
                String mountPoint = (String) p.getProperty("mountpoint");
                if (mountPoint != null && mountPoint.length() > 0) {
                    continue;
                    }

                // check 1st component if any
                Vector deps = getDependents(p, "BasedOn");
                if (deps != null && deps.size() > 0) {
                    // Must be an extent
                    Device d = (Device) deps.get(0);
                    String type =
                        (String) d.getProperty("type");
                    if (type.equals("Extent")) {
                        result.addElement(p);
                    }
                } else {
                    result.addElement(p);
                }
            }
        }
    }

    /**
     * Adds the unused slice based SPs of the diskset to result.
     */
    private void getAvailableSliceBasedSPs(String dsn, Vector result)
    throws RemoteException {
        Vector spList = getDevices("SoftPartition");
        if (spList != null) {
            for (int i=0; i<spList.size(); i++) {
                Device p = (Device)spList.get(i);

                // diskSet name must match
                String setname = getDiskSetName(p);
                if (dsn.equals(setname)) {
                    // this must be on slice
                    Boolean onSlice = (Boolean)
                        p.getProperty("on slice");
                    if (onSlice != null && onSlice.booleanValue()) {
                        String mountPoint = (String) p.getProperty("mountpoint");
                        if (mountPoint == null || mountPoint.length() <= 0) {
                            Vector deps = getDependents(p, "BasedOn");
                            if (deps == null || deps.size() == 0) {
                                result.addElement(p);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the diskset with the name.
     * @param dsname the name of the diskset
     * @return the diskset Device with that name
     */
    private Device getDiskset(String dsname) throws RemoteException {
    Device diskset = null;
        Vector v = getDevices("Diskset");
        if (v == null)
            return diskset;
    // Check if we already have a diskset with this name

        for (Enumeration e=v.elements(); e.hasMoreElements();){
            Device p = (Device) e.nextElement();
            if (   ((String) p.getProperty("name"))
                 .equals(dsname) == true) {
                diskset = p;
                break;
            }
        }

        return diskset;
    }

    /**
    * To determine whether we can use a slice for creating a metadb.
    * @param p the slice
    * @return return true if we can use this slice
    */
    private boolean useSliceForDB(Device p) throws RemoteException {

    long slicesize = 0;

    // Check size
    Long sl = (Long) p.getProperty("slice size");
    if (sl != null)
        slicesize = sl.longValue();

    if (slicesize == 0)
        return false;

    // Check mountpoint
    String mountPoint = (String) p.getProperty("mountpoint");
    if (mountPoint != null && mountPoint.length() > 0)
        return false;

    // Check whether this is already one metadb
    String pname = (String) p.getProperty("name");
    Vector v = getDevices("Metadb");
    if (v == null) v = new Vector();
    boolean isMetadb = false;

    for (Enumeration e=v.elements(); e.hasMoreElements();){
        Device pp = (Device) e.nextElement();
            if (pname.equals((String) pp.getProperty("name"))) {
            isMetadb = true;
            break;
        }
    }
    if (isMetadb)
        return false;

    // Check overlapping slices
    Vector overSlices = getOverlapSlices(p);

    for (Enumeration e=overSlices.elements(); e.hasMoreElements();){
        Device pp = (Device) e.nextElement();

        // check mountpoint
            String mp1 = (String) pp.getProperty("mountpoint");
            if (mp1 != null && mp1.length() > 0)
        return false;

        // check any metadb residing
        Vector deps = getDependents(pp, "ResidesOn");
        if (deps != null) {
        for (Enumeration ee=deps.elements(); ee.hasMoreElements();){
            Device ppp = (Device) ee.nextElement();
            String type = (String)ppp.getProperty("type");

            if (type.equals("Metadb"))
            return false;
        }
        }
    }

    return true;
    }

    /**
    * To determine whether we can use a slice for creating a
    * metadevice.
    * @param p the slice
    * @param type the Device type
    * @return return true if we can use this slice
    */
    private boolean useSliceForMD(Device p, String type) throws RemoteException{

    long slicesize = 0;

    // Check size
    Long sl = (Long) p.getProperty("slice size");
    if (sl != null)
        slicesize = sl.longValue();

    if (slicesize == 0)
        return false;

    // Check mountpoint
    if (type.equals("Stripe") || type.equals("Raid") ||
    type.equals("SoftPartition") || type.equals("Hsp")) {
        String mountPoint = (String) p.getProperty("mountpoint");
        if (mountPoint != null && mountPoint.length() > 0)
        return false;
    }

    // Check overlapping slices
    Vector overSlices = getOverlapSlices(p);

    for (Enumeration e=overSlices.elements(); e.hasMoreElements();){
        Device pp = (Device) e.nextElement();

        // check for any component based on pp
        Vector deps = getDependents(pp, "BasedOn");
        if (deps != null && deps.size() > 0)
        return false;

            // check mountpoint
            String mp1 = (String) pp.getProperty("mountpoint");
            if (mp1 != null && mp1.length() > 0)
        return false;
    }

    return true;
    }

    /**
    * Get all overlapping slices of this slice
    * @param p the slice
    * @return list of overlapping slices
    */
    private Vector getOverlapSlices(Device p) throws RemoteException {

    // get its disk
    Vector v = getDependents(p, "ResidesOn");
    if (v == null)
        return new Vector();

    Device disk = null;
    for (Enumeration e=v.elements(); e.hasMoreElements();){
        Device pp = (Device) e.nextElement();

        String pp_type = (String) pp.getProperty("type");
        if (pp_type.equals("Disk")) {
        disk = pp;
        break;
        }
    }
    if (disk == null)
        return new Vector();

    // get all slices on the disk
    Vector allSlices = getAntecedents(disk, "ResidesOn");
    if (allSlices == null)
        return new Vector();

    // get slice start block
    long start = 0;
    Long x = (Long) p.getProperty("slice start block");
    if (x != null)
        start = x.longValue();

    //get slice size
    long size = 0;
    x = (Long) p.getProperty("slice size");
    if (x != null)
        size = x.longValue();

    Vector overlapSlices = new Vector();

    for (Enumeration e=allSlices.elements(); e.hasMoreElements();){
        Device pp = (Device) e.nextElement();
        String type = (String)pp.getProperty("type");
        if (!type.equals("Slice"))
        continue;

        if (p.equals(pp))
        continue;

        long start1 = 0;
        Long x1 = (Long) pp.getProperty("slice start block");
        if (x1 != null)
            start1 = x1.longValue();

        long size1 = 0;
        Long y1 = (Long) pp.getProperty("slice size");
        if (y1 != null)
            size1 = y1.longValue();

        if (size1 == 0)
            continue;

        if (start <= start1) {
            if ((start + size) > start1)
            overlapSlices.add(pp);
               } else {
            if ((start1 + size1) > start)
                overlapSlices.add(pp);
               }
    }

    return overlapSlices;
    }

    /**
    * Query via ListProperties, filter the returned devices
    * using device filter.
    */
    private Vector getFilteredDevices(Vector devList, ListProperties lp) {

        // checking
        if (devList == null || lp == null)
            return devList;

        Vector filters = lp.getFilters();
        if (lp.getFilters() == null)
            return devList;

        // filtering
        Vector newList = new Vector();
        int size = devList.size();

        for (int i=0; i<size; i++) {
            Device d = (Device)devList.get(i);
            boolean matched = true;
                DeviceFilter fo;
            for (int j=0; j<filters.size(); j++) {
                try {
                    fo = (DeviceFilter)filters.get(j);
                } catch (java.lang.ClassCastException cce) {
                    continue;
                }
                fo.setDevice(d);
                fo.setSvm(svm);
                if (!fo.matches()) {
                    matched = false;
                    break;
                }
            }
            if (matched) {
                newList.add(d);
            }
        }
        return newList;
    }



    // getLogSvc
    /**
       * Method which gets the log service. Once found it is cached for the
       * life of the service.
       * @return the log service
       */
    public synchronized com.sun.management.viper.services.Log getLogSvc() {
        if (logSvc == null) {
            try {
                logSvc = (com.sun.management.viper.services.Log)
                    inf.getServiceByName  (com.sun.management.viper.
                        services.Log.class.getName());
            } catch (VException e) {}
            }
        return logSvc;
    }


    /**
       * Method which places a logview entry.
       * @param id severtiy of log message
       * @param mID key which hash in to message resource bundle.
       * @param mdID detail key in the message resource bundle.
       * @param stuff additional message parameters
       * @param oid object id
       * @throws LogException if logging is not initialzied.
       */
    private void writeLog(int id,
                            String mID,
                            String mdID,
                            String[] stuff,
                            String oid) throws LogException {

        if (logSvc == null) { // may not have been initialzied
            throw new com.sun.management.viper.services.
                LogException("Could not initialize log service");
        } else {
            // VService doesn't set user name and host
            // so we need to add them to the params.
            String [] loggerParams = null;
            int paramSize = (stuff != null ? stuff.length : 0) + 2;

            loggerParams = new String[paramSize];
            // Add principal name which perfoms the action
            loggerParams[0] = inf.getIdentity().getName();
            // Add host name executing the client
            try {
                loggerParams[1] = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException u) {}

            if (stuff != null) { // copy existing params into new array
                System.arraycopy(stuff, 0, loggerParams, 2, stuff.length);
            }
            try {
                logSvc.writeLog("SOURCE", "application", id,
                            mID, mdID, loggerParams, MSGRESOURCECLASS, oid);
            } catch (java.rmi.RemoteException re) {
                throw new com.sun.management.viper.services.
                    LogException(re.getMessage());
            }
        }
    }
}
