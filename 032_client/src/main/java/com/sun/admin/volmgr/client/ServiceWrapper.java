/*
 * Wraps the volume manager service fetched from the tool infrastructure, along with the user's
 * permissions, and forwards each query to the service unchanged. Each query catches
 * RemoteException, reports it through the tool's last made instance only the first time any call
 * of this wrapper fails, and returns an empty Vector or array, null, zero or false instead. exec
 * differs: its failure is not reported but handed back as a single result carrying the error
 * message. The write right is checked against the permissions read once at construction.
 */
package com.sun.admin.volmgr.client;

import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.volmgr.common.Device;
import com.sun.admin.volmgr.common.util.CommandResult;
import com.sun.admin.volmgr.server.SVMServicesIF;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VException;
import com.sun.management.viper.VPermission;
import com.sun.management.viper.services.Authorization;
import com.sun.management.viper.services.ServiceList;

import java.rmi.RemoteException;
import java.security.PermissionCollection;
import java.util.Vector;

/**
 * The tool's way to the volume manager service on the managed system.
 * A call that fails on the way is reported (the first time) and answered
 * with nothing: an empty list, no device, zero or false, so the views
 * stay usable.
 */
public class ServiceWrapper {

    /**
     * Name under which the infrastructure is asked for the service.
     */
    public static final String SERVICE_NAME =
        "com.sun.admin.volmgr.server.SVMServices";

    /**
     * Permission the user needs to change volumes, checked by hasVolMgrWriteAuth.
     */
    public static final String VOLMGR_WRITE_RIGHT =
        "solaris.admin.volmgr.write";

    private SVMServicesIF service;
    /**
     * Stays null when reading the user's permissions fails, which denies the write right.
     */
    private PermissionCollection permissions;
    /**
     * Set at the first reported failure and never cleared, so later failures of any call go
     * unreported.
     */
    private boolean reported = false;

    public ServiceWrapper(ToolInfrastructure infrastructure)
        throws VException {
        // A VException from this lookup leaves the constructor, so no wrapper is made.
        service = (SVMServicesIF)
            infrastructure.getServiceByName(SERVICE_NAME);

        Authorization auth = (Authorization)
            infrastructure.getServiceByName(ServiceList.AUTHORIZATION);
        try {
            // Any exception here is swallowed, leaving permissions null.
            permissions = auth.readUserPermissions(
                infrastructure.getIdentity());
        } catch (Exception e) {
            // no permissions read: no write right
        }
    }

    /**
     * Whether the user may change the volumes.
     */
    public boolean hasVolMgrWriteAuth() {
        // False when no permissions were read; otherwise the collection decides whether it implies
        // the write permission.
        return permissions != null &&
            permissions.implies(new VPermission(VOLMGR_WRITE_RIGHT));
    }

    private void report(RemoteException e) {
        if (!reported) {
            reported = true;
            // Goes through the tool's last made instance, so a VVolMgr must have been constructed
            // before any failure is reported.
            VVolMgr.getLastInstance().reportErrorException(e);
        }
    }

    /**
     * Runs the commands on the managed system, stopping at the first that
     * fails.
     */
    public CommandResult[] exec(String[] commands) {
        try {
            return service.exec(commands, true);
        } catch (RemoteException e) {
            // The failure becomes one result with exit code -1 and the exception's message as its
            // error text, named after the first command, or after the empty string when none were
            // given; callers see it as a failed command.
            return new CommandResult[] {
                new CommandResult(commands.length > 0 ? commands[0] : "",
                    -1, "", e.getLocalizedMessage())
            };
        }
    }

    public boolean canCreateSps(Device device, int number, long size) {
        try {
            return service.canCreateSps(device, number, size);
        } catch (RemoteException e) {
            report(e);
            // False on failure, so no soft partitions seem creatable.
            return false;
        }
    }

    public String getBasedir() {
        try {
            return service.getBasedir();
        } catch (RemoteException e) {
            report(e);
            // Unlike the list queries, this answers null on failure, so callers must check for it.
            return null;
        }
    }

    public Vector getAllDependents(Device device) {
        try {
            return service.getAllDependents(device);
        } catch (RemoteException e) {
            report(e);
            // A fresh empty Vector on failure, so callers can loop over the result without a null
            // check.
            return new Vector();
        }
    }

    public Vector getAntecedents(Device device, String relation) {
        try {
            return service.getAntecedents(device, relation);
        } catch (RemoteException e) {
            report(e);
            return new Vector();
        }
    }

    public Vector getDependents(Device device, String relation) {
        try {
            return service.getDependents(device, relation);
        } catch (RemoteException e) {
            report(e);
            return new Vector();
        }
    }

    public Vector getDevices(String type) {
        try {
            return service.getDevices(type);
        } catch (RemoteException e) {
            report(e);
            return new Vector();
        }
    }

    public Vector getDevices(String type, ListProperties properties) {
        try {
            return service.getDevices(type, properties);
        } catch (RemoteException e) {
            report(e);
            return new Vector();
        }
    }

    public Device[] getDevicesAvailableForUseAs(String type, String setName) {
        try {
            return service.getDevicesAvailableForUseAs(type, setName);
        } catch (RemoteException e) {
            report(e);
            // An empty array, not null, on failure.
            return new Device[0];
        }
    }

    public Device updateState(Device device) {
        try {
            return service.updateState(device);
        } catch (RemoteException e) {
            report(e);
            // Null on failure; DeviceStatisticalInformation.sample turns a null device into
            // all-zero counters.
            return null;
        }
    }

    public long getFreeSpace(Device device) {
        try {
            return service.getFreeSpace(device);
        } catch (RemoteException e) {
            report(e);
            // Zero on failure, which looks the same as a device with no free space.
            return 0;
        }
    }

    public int getNumberOfPossibleSps(Device device, long size) {
        try {
            return service.getNumberOfPossibleSps(device, size);
        } catch (RemoteException e) {
            report(e);
            return 0;
        }
    }

    public long getPosssibleSpSize(Device device, int number) {
        try {
            return service.getPosssibleSpSize(device, number);
        } catch (RemoteException e) {
            report(e);
            return 0;
        }
    }

    public int[] getUsedHspNumbers(String setName) {
        try {
            return service.getUsedHspNumbers(setName);
        } catch (RemoteException e) {
            report(e);
            // Empty on failure, as if no numbers were in use.
            return new int[0];
        }
    }

    public int[] getUsedVolumeNumbers(String setName) {
        try {
            return service.getUsedVolumeNumbers(setName);
        } catch (RemoteException e) {
            report(e);
            return new int[0];
        }
    }
}
