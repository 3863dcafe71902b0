package com.sun.admin.usermgr.server;

import com.sun.admin.cis.common.AdminCommonTools;

import java.util.Properties;

import ntdomain.Domain;

/**
 * The calls on the NT domain's accounts.  The domain controller is the
 * stand-in ntdomain.Domain: s is an account name, s1 a password or group.
 */
public class NTNativeAPI {

    public void deleteLocalUser(String s) {
        Domain.deleteUser(s);
    }

    public void addUserToDomain(String s, String s1) {
        if (Domain.getUser(s) == null)
            Domain.putUser(Domain.newUser(s, s1, true));
    }

    public void addLocalUser(String s, String s1) {
        if (Domain.getUser(s) == null)
            Domain.putUser(Domain.newUser(s, s1, false));
    }

    // the global (flag true) or local groups of the account; none for an unknown one
    public String[] getUsersGroupInfo(String s, boolean flag) {
        Properties user = Domain.getUser(s);
        if (user == null)
            return new String[0];
        return Domain.memberships(user, flag);
    }

    public void setPrimaryGroup(String s, String s1) {
        Properties user = Domain.getUser(s);
        if (user != null) {
            Domain.setMembership(user, s1, true);
            user.setProperty("primary group", s1);
            Domain.putUser(user);
        }
    }

    public void setPWDAtNextLogon(String s, boolean flag) {
        Properties user = Domain.getUser(s);
        if (user != null) {
            Domain.setMustChange(user, flag);
            Domain.putUser(user);
        }
    }

    public void jniAddUserToDomain(String s, String s1) {
        // Each jni wrapper calls the native method on a new instance rather than on this one.
        NTNativeAPI _lnnaNativeApi = new NTNativeAPI();
        _lnnaNativeApi.addUserToDomain(s, s1);
    }

    public void jniAddLocalUser(String s, String s1) {
        NTNativeAPI _lnnaNativeApi = new NTNativeAPI();
        _lnnaNativeApi.addLocalUser(s, s1);
    }

    public void jniDeleteLocalUser(String s) {
        NTNativeAPI _lnnaNativeApi = new NTNativeAPI();
        _lnnaNativeApi.deleteLocalUser(s);

    }

    public void jniSetPWDAtNextLogon(String s, boolean flag) {
        NTNativeAPI _lnnaNativeApi = new NTNativeAPI();
        _lnnaNativeApi.setPWDAtNextLogon(s, flag);

    }

    private String[] strGroups;

    public String[] jniGetUsersGroupInfo(String s, boolean flag) {
        NTNativeAPI _lnnaNativeApi = new NTNativeAPI();
        // The field is overwritten on every call. The native call must return a non-null array, or
        // the loop below throws NullPointerException.
        strGroups = _lnnaNativeApi.getUsersGroupInfo(s, flag);
        for (int i = 0; i < strGroups.length; i++) {
            AdminCommonTools.CMN_HandleOutput("Group[" + i + "] = " + strGroups[i] + "\n");
        }

        return strGroups;

    }

    public void jniSetPrimaryGroup(String s, String s1) {
        NTNativeAPI _lnnaNativeApi = new NTNativeAPI();
        _lnnaNativeApi.setPrimaryGroup(s, s1);

    }
}
