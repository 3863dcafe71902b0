package com.sun.admin.usermgr.server;

import com.sun.admin.cis.common.AdminCommonTools;

public class NTNativeAPI {

    static {
        AdminCommonTools.CMN_HandleOutput("\n loading library");
        System.loadLibrary("usermgr");
        AdminCommonTools.CMN_HandleOutput(" loaded library");
    }

    public native void deleteLocalUser(String s);

    public native void addUserToDomain(String s, String s1);

    public native void addLocalUser(String s, String s1);

    public native String[] getUsersGroupInfo(String s, boolean flag);

    public native void setPrimaryGroup(String s, String s1);

    public native void setPWDAtNextLogon(String s, boolean flag);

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
