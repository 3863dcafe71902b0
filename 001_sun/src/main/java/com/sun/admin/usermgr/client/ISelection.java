package com.sun.admin.usermgr.client;

import java.util.Vector;

    /**
     * Selections are kept as node names. deleteSelections and notifySelectionObservers act on
     * whatever names are held at the time of the call.
     */
    public interface ISelection {
        // Returns vector of selected node names
        public Vector getSelectedNodeNames();
        
        // Adds node name to vector of selected node names
        public void setSelectedNodeName (String nodeName);
        
        // remove node from vector of selected node names
        public void removeSelectedNodeName (String nodeName);

	// remove all selected nodes.
        public void removeAllSelectedNodes();
    
        // Deletes the selected users/groups.
        public void deleteSelections();

        // Notifies the observers of the current selections.
        public void notifySelectionObservers();
    }
