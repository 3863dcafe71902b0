package com.sun.admin.taskschedmgr.client;

import com.sun.management.viper.console.VScopeNode;

/**
 * Strategy for listening to selections in a Tree Navigator.  
 *
 */
public interface NavigationSelectionListener {

   /**
     * An action has occurred on a node.
     * 
     * @param node Node which was acted upon.
     */
    void valueChanged(VScopeNode node);
}
