package com.sun.admin.cis.common;

/**
 * Shared login context: the Solaris server, user name and password stored by setSolContext, plus
 * the PDC name.
 */
public interface IContext
{
    // getSolServerName returns the name of the current Solaris Server.
    public String getSolServerName();

    // getPDCName returns the name of the current PDC server.
    public String getPDCName();

    // setSolContext store the Solaris Server, user name, and user password
    // information.
    public void setSolContext (String serverName,
                        String userName,
                        String userPwd);

    // setPDCName sets the PDC name.
    public void setPDCName (String pdcName);

    // getUserName returns the user name which is currently logging into
    // the Solaris Server.
    public String getUserName();

    // getUserPwd returns the user password which is current used for
    // logging into the Solaris Server.
    public String getUserPwd();
}
