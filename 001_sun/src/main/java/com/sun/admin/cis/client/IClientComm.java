/*
 * Declares what client components can ask of their host. They can place components in the tree,
 * main view, help and status areas, and read the session, user credentials, scope, server identity
 * and paths. They can also build help URLs, set focus and turn a wait indicator on or off.
 */
package com.sun.admin.cis.client;

import java.awt.Component;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JFrame;

public interface IClientComm {

    void addToTreePanel (Component component);

    void addToMainView (JComponent component);

    void addToHelpPanel (URL url);

    void addToStatusPanel (String label, int row);

    AdminClientInfo getAdminClientInfo ();

    AdminSession getAdminSession ();

    String getBasePath ();

    String getImagePath ();

    String getPackagePath ();

    JFrame	getFrame ();

    String getUserName ();

    String getUserPassword ();

    String getScopeName ();

    String getSolServerName ();

    String getServerType ();

    String getHelpUrl (String helpFile, String helpId);

    void setAppFocus (Component comp);

    void waitOff ();

    void waitOn ();

    boolean isWaitOn ();

}
