package com.sun.admin.usermgr.client;

/**
 * Takes no arguments, so each implementor derives the button states from its own contents.
 */
public interface IEnableState {
    
    // **
    // * This method allows any Component to set the state of the OK/Apply/Reset management
    // * buttons.
    // **
    
    void setEnableState();
    
}
