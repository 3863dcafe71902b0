package com.sun.admin.usermgr.client;

/**
 * Callers pass no target view, so each implementor decides what the new state is.
 */
public interface IChangeView {
    
    // **
    // * This method triggers a view change.
    // **
    public void changeViewState();

}
