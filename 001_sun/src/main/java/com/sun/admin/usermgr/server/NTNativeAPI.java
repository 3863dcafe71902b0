/*
 * Adds, deletes and updates accounts kept by ntdomain.Domain. Updates read a user as a Properties
 * record, change it and store it again with Domain.putUser. Each jni-prefixed method builds a new
 * NTNativeAPI and forwards to the matching plain method. jniGetUsersGroupInfo also prints every
 * group and keeps its result in strGroups.
 */
package com.sun.admin.usermgr.server;

import com.sun.admin.cis.common.AdminCommonTools;

import java.util.Properties;

import ntdomain.Domain;

/**
 * The calls on the NT domain's accounts.  The domain controller is the
 * stand-in ntdomain.Domain.
 */
public class NTNativeAPI {

    public void deleteLocalUser(String userName) {
        Domain.deleteUser(userName);
    }

    public void addUserToDomain(String userName, String password) {
        // Adds the user only when no account of that name exists, so a repeated call keeps the old
        // account and password. The third argument is true here and false in addLocalUser.
        if (Domain.getUser(userName) == null)
            Domain.putUser(Domain.newUser(userName, password, true));
    }

    public void addLocalUser(String userName, String password) {
        if (Domain.getUser(userName) == null)
            Domain.putUser(Domain.newUser(userName, password, false));
    }

    // the global (when global is true) or local groups of the account; none for an unknown one
    public String[] getUsersGroupInfo(String userName, boolean global) {
        Properties user = Domain.getUser(userName);
        // An unknown user gives an empty array, not null, so callers can loop over the result
        // directly.
        if (user == null)
            return new String[0];
        return Domain.memberships(user, global);
    }

    public void setPrimaryGroup(String userName, String groupName) {
        Properties user = Domain.getUser(userName);
        // Unknown users are ignored without error. The membership is set before the primary group
        // property, and putUser then stores the changed record.
        if (user != null) {
            Domain.setMembership(user, groupName, true);
            user.setProperty("primary group", groupName);
            Domain.putUser(user);
        }
    }

    public void setPWDAtNextLogon(String userName, boolean mustChange) {
        Properties user = Domain.getUser(userName);
        if (user != null) {
            Domain.setMustChange(user, mustChange);
            Domain.putUser(user);
        }
    }

    public void jniAddUserToDomain(String userName, String password) {
        NTNativeAPI nativeApi = new NTNativeAPI();
        nativeApi.addUserToDomain(userName, password);
    }

    public void jniAddLocalUser(String userName, String password) {
        NTNativeAPI nativeApi = new NTNativeAPI();
        nativeApi.addLocalUser(userName, password);
    }

    public void jniDeleteLocalUser(String userName) {
        NTNativeAPI nativeApi = new NTNativeAPI();
        nativeApi.deleteLocalUser(userName);

    }

    public void jniSetPWDAtNextLogon(String userName, boolean mustChange) {
        NTNativeAPI nativeApi = new NTNativeAPI();
        nativeApi.setPWDAtNextLogon(userName, mustChange);

    }

    /**
     * Overwritten on every call, so it holds only the latest lookup.
     */
    private String[] strGroups;

    public String[] jniGetUsersGroupInfo(String userName, boolean global) {
        NTNativeAPI nativeApi = new NTNativeAPI();
        strGroups = nativeApi.getUsersGroupInfo(userName, global);
        // For groups {"Users", "Admins"} this prints "Group[0] = Users" then "Group[1] = Admins".
        // An empty result prints nothing.
        for (int i = 0; i < strGroups.length; i++) {
            AdminCommonTools.CMN_HandleOutput("Group[" + i + "] = " + strGroups[i] + "\n");
        }

        return strGroups;

    }

    public void jniSetPrimaryGroup(String userName, String groupName) {
        NTNativeAPI nativeApi = new NTNativeAPI();
        nativeApi.setPrimaryGroup(userName, groupName);

    }
}
