package com.sun.admin.usermgr.common;

import java.io.Serializable;

/**
 * PDCUserEnvAttr contains data for a the PDC User environment attributes.
 */
public class PDCUserEnvAttr implements Serializable, Cloneable {
    /**
     * All fields default to "", so the getters return "" rather than null until a setter is
     * called. The setters accept null.
     */
    private String strServer = "";
    private String strProfilePath = "";
    private String strLocalPath = "";
    private String strSharedHomeDir = "";

    /**
     * Constructor.
     */

    public PDCUserEnvAttr(){
    }

    /**
     * Clone method.
     *
     * @return  This is the PDCUserEnvAttr cloned.
     */

    @Override
    public Object clone(){
        // All fields are strings, so this shallow copy is independent of the original.
        try{
            return super.clone();
        }
        catch (CloneNotSupportedException e){
            return null;
        }
    }

    /**
     * getServer method.
     *
     * @return  This is the name of the server which has the logon script.
     */

    public String getServer(){
        return strServer;
    }

    /**
     * setServer method.
     *
     * @param strServer The name of the server which has the logon script.
     */

    public void setServer(String strServer){
        this.strServer = strServer;
    }

    /**
     * getProfilePath method.
     *
     * @return  The path in UNC format to the user's roaming profile.
     */

    public String getProfilePath(){
        // The UNC format is the expected form, but it is not checked here. The value is returned
        // exactly as it was stored.
        return strProfilePath;
    }

    /**
     * setProfilePath method.
     * @param strProfilePath    The path in UNC format to the user's roaming profile.
     */

    public void setProfilePath(String strProfilePath){
        this.strProfilePath = strProfilePath;
    }

    /**
     * getLocalPath method.
     *
     * @return  The drive letter for the local path of the profile.
     */

    public String getLocalPath(){
        return strLocalPath;
    }

    /**
     * setLocalPath method.
     *
     * @param strLocalPath  The drive letter you want associated with the share.
     */

    public void setLocalPath(String strLocalPath){
        this.strLocalPath = strLocalPath;
    }

    /**
     * getSharedHomeDir method.
     *
     * @return  The share name to map to.
     */

    public String getSharedHomeDir(){
        return strSharedHomeDir;
    }

    /**
     * setSharedHomeDir method.
     *
     * @param strSharedHomeDir  The share name to map to.
     */

    public void setSharedHomeDir(String strSharedHomeDir){
        this.strSharedHomeDir = strSharedHomeDir;
    }
}
