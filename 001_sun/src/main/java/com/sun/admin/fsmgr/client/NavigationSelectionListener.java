/*
 * A callback contract for navigation selection changes and for tool stop and destroy
 * notifications.
 */
package com.sun.admin.fsmgr.client;

import com.sun.management.viper.console.VScopeNode;

public interface NavigationSelectionListener {
    public void toolDestroyed();
    public void toolStopped();
    public void valueChanged(VScopeNode node);
}
