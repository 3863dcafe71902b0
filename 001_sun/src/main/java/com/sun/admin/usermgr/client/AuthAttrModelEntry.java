/*
 * Models one row of an authorization list: name, description, help id and two independent flags.
 * The flag read by canBeGranted is set only by setToBeGranted. The flag read by isGranted is
 * switched by grant and revoke. Both flags start false in both constructors.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.service.authorization.AuthAttrObj;

/**
 * This class implements the model of a single auth entry
 */
public class AuthAttrModelEntry {

    private String name;
    private String desc;
    private String help;

    // Attributes
    private boolean grant;
    /**
     * check holds the granted state that isGranted reports, while the field named grant only
     * records permission to give.
     */
    private boolean check;

    public AuthAttrModelEntry(AuthAttrObj aa) {
        name = aa.getAuthName();
        desc = aa.getShortDesc();
        help = aa.getLongDescId();
        grant = false;
        check = false;
    }

    public AuthAttrModelEntry(String n, String d, String h) {
        name = n;
        desc = d;
        help = h;
        grant = false;
        check = false;
    }

    public String getName() { 
        return name; 
    }

    public String getDesc() { 
        return desc; 
    }

    public String getHelp() { 
        return help;
    }
    
    /**
     * "solaris.smf." is a header, but "solaris.*" and "solaris.smf.manage" are not.
     */
    public boolean isHeader() { 
        return name.endsWith(".");
    }

    public boolean canBeGranted() { 
        return grant;
    }

    public boolean isGranted() { 
        return check;
    }
    
    public void grant() {
        check = true; 
    }
    
    public void revoke() {
        check = false;
    }
    
    public void setToBeGranted() {
        grant = true;
    } 
}
